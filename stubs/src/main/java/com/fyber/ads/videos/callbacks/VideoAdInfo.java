// Stand-in for the ad SDK's video ad description (the SDK is not served here); used as a type only.
package com.fyber.ads.videos.callbacks;

public interface VideoAdInfo {
}
