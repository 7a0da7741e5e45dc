// Stand-in for the Gensee player SDK: its logger, writing to android.util.Log.
package com.gensee.utils;

import android.util.Log;

public class GenseeLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
