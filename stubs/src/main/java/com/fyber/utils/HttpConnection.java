// Stand-in for the ad SDK's HTTP client (the SDK is not served here): a GET of the URL with the
// params as request headers; keeps the answer's code, body and headers.
package com.fyber.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class HttpConnection {

	private final String url;
	private Map<String, String> params;
	private int responseCode;
	private String body;
	private Map<String, List<String>> headers;

	private HttpConnection(final String url) {
		this.url = url;
	}

	public static HttpConnection create(final String url) {
		return new HttpConnection(url);
	}

	public HttpConnection withParams(final Map<String, String> params) {
		this.params = params;
		return this;
	}

	public HttpConnection execute() throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (params != null) {
				for (final Map.Entry<String, String> param : params.entrySet()) {
					connection.setRequestProperty(param.getKey(), param.getValue());
				}
			}
			responseCode = connection.getResponseCode();
			headers = connection.getHeaderFields();
			final InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			body = out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
		return this;
	}

	public Object getBody() {
		return body;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getHeader(final String name) {
		for (final Map.Entry<String, List<String>> header : headers.entrySet()) {
			if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
				return header.getValue().get(0);
			}
		}
		return null;
	}
}
