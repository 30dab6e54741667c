package com.pelnotia.android.net;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers every request carries: the device id, and the http token of a logged-in user.
 */
public class HeaderBuilder {

	public static Map<String, String> buildHeaders(String url, String id, String token) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("x-prayer-device-id", id);
		// Without a token the key header is left out rather than sent empty.
		if (token != null) {
			headers.put("x-prayer-http-key", token);
		}
		return headers;
	}
}
