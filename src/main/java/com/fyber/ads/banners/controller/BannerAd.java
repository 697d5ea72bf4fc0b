/*
 * Controller for banner ads: createAd wraps the request parameters in a Banner and passes this
 * controller in two argument positions, and createEventBuilder turns each ad event into a banner
 * event-operation builder.
 */
package com.fyber.ads.banners.controller;

import com.fyber.ads.AdController;
import com.fyber.ads.internal.AdEventsProvider;
import com.fyber.operations.AdEventOperation;

public final class BannerAd extends AdController
        implements AdEventsProvider<Object>, BannerListener {

  public com.fyber.ads.banners.mediation.BannerMediator mediator;

  protected BannerAd() {
    // Both superclass arguments are null here, unlike the rewarded-video controller, which
    // forwards its request parameters and capabilities.
    super(null, null);
  }

  @Override
  public final com.fyber.ads.Ad createAd() {
    return new com.fyber.ads.banners.Banner(getRequestParams(), this, this);
  }

  @Override
  public final AdEventOperation.Builder<? extends com.fyber.operations.EventOperation, ? extends AdEventOperation.Builder<?, ?>>
  createEventBuilder(final com.fyber.ads.internal.AdEvent event) {

    return new com.fyber.operations.banners.BannerEventOperation.Builder(event);
  }

}
