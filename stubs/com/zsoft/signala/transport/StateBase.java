// Stand-in for the SignalA client: a connection state as OnStateChanged reports it.
package com.zsoft.signala.transport;

import com.zsoft.signala.ConnectionState;

public class StateBase {
	private final ConnectionState state;

	public StateBase(ConnectionState state) {
		this.state = state;
	}

	public ConnectionState getState() {
		return state;
	}
}
