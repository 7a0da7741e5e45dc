/*
 * Reacts to each connectivity broadcast by checking the network state through CommonTool and
 * showing a long toast. One message appears when there is neither a network nor wifi, and another
 * when some non-wifi network is up. On wifi it shows nothing.
 */
package com.galriro.rtjf.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galriro.rtjf.common.CommonTool;
import com.galriro.rtjf.utils.Utils;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both checks must fail for the "no network" toast.
		if (!CommonTool.isNetworkAvailable(context)
				&& !CommonTool.isWifiConnected(context)) {
			Utils.showLongToast(context, "当前网络不可以用");
		} else {
			// Reached when a network is there but it is not wifi.
			if (!CommonTool.isWifiConnected(context)) {
				Utils.showLongToast(context, "当前非WIFI连接状态");
			}
		}
	}

}
