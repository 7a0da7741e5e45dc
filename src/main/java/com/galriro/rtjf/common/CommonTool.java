/*
 * Reads connection state from ConnectivityManager's active network, and shows the logged-out
 * message as a long toast.
 */
package com.galriro.rtjf.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galriro.rtjf.utils.Utils;

public class CommonTool {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service reads as no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Wi-Fi counts only when it is the active, connected network; a connected mobile network
		// gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Tells a user who has just been logged out; safe with a receiver's Context (no dialog). */
	public static void outLogin(Context context, String message) {
		Utils.showLongToast(context, message);
	}
}
