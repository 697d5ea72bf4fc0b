// Stand-in for the ad SDK's banner mediation type BannerMediator (the SDK is not served here); used as a type only.
package com.fyber.ads.banners.mediation;

public interface BannerMediator {
}
