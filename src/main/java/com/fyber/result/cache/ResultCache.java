package com.fyber.result.cache;

import com.fyber.operations.Operation;
import com.fyber.request.core.cache.CacheValidator;
import com.fyber.request.params.response.ResponseResult;
import com.fyber.result.Failure;
import com.fyber.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ResultCache {

	public Map<String, Entry> entries = new HashMap<String, Entry>();

	// Checked in order by Requester before a cached entry is reused
	public final List<CacheValidator> validators = new ArrayList<CacheValidator>();

	public static final Failure UNKNOWN_ERROR = new Failure(Failure.ErrorType.TYPE_UNKNOWN, "", "Unknown error");

	public final class Entry {
		public Operation.Result result;
		public Calendar timestamp;
		// Cleared by Requester once a validator rejects the entry
		public boolean available = true;
		public int fillCount;

		private Entry() {
		}

		public void markReused() {
			fillCount++;
		}

		// A Failure is delivered as a failure (type 1), any other result as a success (type 0)
		public ResponseResult toResult() {
			return new ResponseResult(result instanceof Failure ? 1 : 0, result);
		}
	}

	public final void register(final Operation.Result result, final String unitId, final String requestId) {

		// A second registration under the same key replaces only the result and keeps the
		// existing entry and its timestamp.
		Entry entry = entries.get(ResultCache.keyOf(unitId, requestId));
		if (entry == null) {
			entry = new Entry();
			entries.put(ResultCache.keyOf(unitId, requestId), entry);
		}
		entry.result = result;
	}

	// Uses the unit id as key when it is set, otherwise the request id
	public static String keyOf(final String unitId, final String requestId) {
		// A null or empty unit id falls back to the request id. HashMap accepts the null key that
		// results if both are unset.
		if (StringUtils.notNullNorEmpty(unitId)) {
			return unitId;
		}
		return requestId;
	}

}
