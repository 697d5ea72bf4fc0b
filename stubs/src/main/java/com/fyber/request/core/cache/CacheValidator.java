// Stand-in for the ad SDK's cache validator (the SDK is not served here): decides whether a cached
// response still answers a request.
package com.fyber.request.core.cache;

import com.fyber.request.params.AdRequestParams;
import com.fyber.result.cache.ResultCache;

public interface CacheValidator {
	boolean isValid(ResultCache.Entry response, AdRequestParams request);
}
