package com.fyber.request.params;

import com.fyber.utils.MapUtils;
import com.fyber.utils.StringMap;
import com.fyber.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a Map decorator for storing request extra parameters
 */
public final class RequestParams implements AdParams {

	public static String AD_ID_KEY = "AD_ID";

	public Map<String, String> stringView;
	public Map<String, Object> objectParams;

	public Map<String, String> extras;

	@Override
	public AdParams putParam(final String key, final Object value) {
		return putCustomParam(key, value);
	}

	private Map<String, Object> getOrCreateMap() {

		// Creates the map and its string view together. stringView is therefore set whenever
		// objectParams was created here.
		if (objectParams == null) {

			objectParams = new HashMap<String, Object>();
			stringView = new StringMap(objectParams);

			return objectParams;
		}

		return objectParams;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getParam(String key) {
		T value = null;
		if (objectParams != null) {
			// Unchecked cast. A wrong T fails only where the caller uses the value.
			value = (T) objectParams.get(key);
		}
		return value;
	}

	public <T> T getTyped(final String key, final Class<T> clazz) {

		if (MapUtils.isNotEmpty(objectParams)) {
			final Object object = objectParams.get(key);
			if (object != null) {

				// A value of another type yields null instead of throwing. Primitive classes such
				// as int.class never match a stored boxed value.
				if (clazz.isAssignableFrom(object.getClass())) {
					return clazz.cast(object);
				}
			}
		}
		return null;
	}

	@Override
	public <T> T getParamOr(final String key, final Class<T> clazz, final T defaultValue) {

		final T typedValue = getTyped(key, clazz);
		// A missing key, a stored null and a type mismatch all yield the default.
		return typedValue != null ? typedValue : defaultValue;
	}

	/**
	 * Adds an extra attribute to the Map of parameters
	 *
	 * @param key the key value of the extra param
	 * @param value the value of the extra param
	 * @return an instance of RequestParams
	 */
	public RequestParams putCustomParam(final String key, final Object value) {

		// Null or empty keys are ignored silently, while a null value is stored.
		if (StringUtils.notNullNorEmpty(key)) {
			getOrCreateMap().put(key, value);
		}
		return this;
	}


	/**
	 * Getter for the Url value of the Request Params. <br>
	 *
	 * @return an empty String. <br>
	 *
	 */
	@Override
	public String getUrl() {
		return "";
	}

}
