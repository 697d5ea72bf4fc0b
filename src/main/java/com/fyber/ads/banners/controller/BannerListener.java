package com.fyber.ads.banners.controller;

/**
 * Listener type implemented by {@link BannerAd}; it declares no methods.
 */
public interface BannerListener {

}
