/*
 * Lazily creates one Volley request queue on first use and hands out that same queue from then on.
 */
package com.galriro.rtjf.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley request queue. */
public class NetContext {
	private static NetContext instance;
	private final RequestQueue jsonRequestQueue;

	private NetContext(Context context) {
		// The application context keeps the queue from holding the first caller's Activity; the
		// contexts of later callers are ignored.
		jsonRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized NetContext getInstance(Context context) {
		if (instance == null) {
			instance = new NetContext(context);
		}
		return instance;
	}

	public RequestQueue getJsonRequestQueue() {
		return jsonRequestQueue;
	}
}
