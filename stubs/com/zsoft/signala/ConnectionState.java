// Stand-in for the SignalA client (com.zsoft.signala): states of a hub connection.
package com.zsoft.signala;

public enum ConnectionState {
	Disconnected, Connecting, Connected, Disconnecting
}
