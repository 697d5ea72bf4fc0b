// Stand-in for the ad SDK's events (the SDK is not served here): an ad's click, close and error,
// and the fill of a stale cached response.
package com.fyber.ads.internal;

public enum AdEvent {
	ShowClick, ShowClose, ShowError, CachedContainerFill
}
