// Stand-in for the SignalA client: the answer to IHubProxy.Invoke, delivered on the main thread.
package com.zsoft.signala.hubs;

public interface HubInvokeCallback {
	void OnResult(boolean succeeded, String response);

	void OnError(Exception ex);
}
