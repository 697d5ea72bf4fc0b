/*
 * Controller for rewarded videos: it hands its request parameters and capabilities to
 * AdController, creates a RewardedVideo from getRequestParams() with itself as the second
 * argument, and maps ad events to video event-operation builders.
 */
package com.fyber.ads.videos.rewarded;

import com.fyber.ads.AdController;
import com.fyber.ads.internal.AdEventsProvider;
import com.fyber.operations.AdEventOperation;
import com.fyber.request.params.AdRequestParams;

import java.util.List;

public final class RewardedVideoAd extends AdController
        implements AdEventsProvider<Object> {

  public RewardedVideoAd(final AdRequestParams requestParams,
                         final List capabilities) {
    super(requestParams, capabilities);
  }

  @Override
  public final com.fyber.ads.Ad createAd() {
    return new com.fyber.ads.videos.RewardedVideo(getRequestParams(), this);
  }

  @Override
  public final AdEventOperation.Builder<? extends com.fyber.operations.EventOperation, ? extends AdEventOperation.Builder<?, ?>>
      createEventBuilder(final com.fyber.ads.internal.AdEvent event) {

    // Every event gets the same kind of VideoEventOperation builder, and no event is filtered out
    // here.
    return new com.fyber.operations.videos.VideoEventOperation.Builder(event);
  }

}
