package com.fyber.ads.videos.callbacks;

import java.util.Map;

/**
 * Description:
 * <p>
 * Receives the events of a video ad.
 *
 */
public interface VideoEventListener {

	/**
	 * Reports an event with all its details.
	 *
	 * @param eventId id of the event
	 * @param eventData data of the event
	 * @param ad ad that fired the event
	 * @param eventFilters additional key-value data of the event
	 */
	void reportEvent(String eventId, String eventData, VideoAdInfo ad, Map<String, String> eventFilters);

}
