// Stand-in for the SignalA client: a hub event's arguments, delivered on the main thread.
package com.zsoft.signala.hubs;

import org.json.JSONArray;

public interface HubOnDataCallback {
	void OnReceived(JSONArray args);
}
