// Stand-in for the SignalA client: calls hub methods and subscribes to hub events.
package com.zsoft.signala.hubs;

import java.util.List;

public interface IHubProxy {
	void Invoke(String method, List<String> args, HubInvokeCallback callback);

	void On(String eventName, HubOnDataCallback callback);
}
