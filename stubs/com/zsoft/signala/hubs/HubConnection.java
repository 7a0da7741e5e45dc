// Stand-in for the SignalA client: a hub connection to the stand-in server's hub (url ".../r/"),
// long polling on a worker thread; state changes, events and invoke answers arrive on the main thread.
// Stopped while connecting, it drops the connection the server gives and never joins.
package com.zsoft.signala.hubs;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Looper;

import com.zsoft.signala.ConnectionState;
import com.zsoft.signala.transport.ITransport;
import com.zsoft.signala.transport.StateBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HubConnection {
	private final String url;
	private final ITransport transport;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<Map<String, HubOnDataCallback>> hubs = new CopyOnWriteArrayList<>();
	private volatile ConnectionState state = ConnectionState.Disconnected;
	private volatile String id;

	public HubConnection(String url, Context context, ITransport transport, boolean useDefaultUrl) {
		this.url = url.endsWith("/") ? url : url + "/";
		this.transport = transport;
	}

	public void OnError(Exception exception) {
	}

	public void OnStateChanged(StateBase oldState, StateBase newState) {
	}

	public IHubProxy CreateHubProxy(String hubName) throws OperationApplicationException {
		if (state != ConnectionState.Disconnected) {
			throw new OperationApplicationException("CreateHubProxy needs a disconnected connection");
		}
		final Map<String, HubOnDataCallback> events = new ConcurrentHashMap<>();
		hubs.add(events);
		return new IHubProxy() {
			@Override
			public void Invoke(final String method, final List<String> args, final HubInvokeCallback callback) {
				new Thread(() -> {
					try {
						String r = new JSONObject(transport.request(url + "send?id=" + id,
								new JSONObject().put("M", method).put("A", new JSONArray(args)).toString())).optString("R");
						main.post(() -> callback.OnResult(true, r));
					} catch (Exception e) {
						main.post(() -> callback.OnError(e));
					}
				}).start();
			}

			@Override
			public void On(String eventName, HubOnDataCallback callback) {
				events.put(eventName.toLowerCase(Locale.ROOT), callback);
			}
		};
	}

	public void removeAllHubs() {
		hubs.clear();
	}

	public void Start() {
		setState(ConnectionState.Connecting);
		new Thread(() -> {
			try {
				String nid = new JSONObject(transport.request(url + "connect", "")).getString("id");
				synchronized (this) {
					if (state != ConnectionState.Connecting) { // stopped while connecting
						abort(nid);
						return;
					}
					id = nid;
					setState(ConnectionState.Connected);
				}
				while (state == ConnectionState.Connected) {
					final JSONArray messages = new JSONArray(transport.request(url + "poll?id=" + id, null));
					if (messages.length() > 0) {
						main.post(() -> dispatch(messages));
					}
				}
			} catch (Exception e) {
				if (state != ConnectionState.Disconnected) {
					main.post(() -> OnError(e));
					setState(ConnectionState.Disconnected);
				}
			}
		}).start();
	}

	public synchronized void Stop() {
		if (state == ConnectionState.Disconnected) {
			return;
		}
		ConnectionState was = state;
		setState(ConnectionState.Disconnected);
		if (was == ConnectionState.Connected) {
			abort(id);
		}
	}

	private void abort(String connectionId) {
		new Thread(() -> {
			try {
				transport.request(url + "abort?id=" + connectionId, "");
			} catch (Exception ignored) {
			}
		}).start();
	}

	private void dispatch(JSONArray messages) {
		for (int i = 0; i < messages.length() && state == ConnectionState.Connected; i++) {
			JSONObject m = messages.optJSONObject(i);
			for (Map<String, HubOnDataCallback> events : hubs) {
				HubOnDataCallback cb = events.get(m.optString("M").toLowerCase(Locale.ROOT));
				if (cb != null) {
					cb.OnReceived(m.optJSONArray("A"));
				}
			}
		}
	}

	private void setState(ConnectionState s) {
		final StateBase old = new StateBase(state);
		state = s;
		main.post(() -> OnStateChanged(old, new StateBase(s)));
	}
}
