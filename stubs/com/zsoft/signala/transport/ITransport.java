// Stand-in for the SignalA client: how a hub connection reaches the stand-in server's hub.
package com.zsoft.signala.transport;

import java.io.IOException;

public interface ITransport {
	/** GET when body is null, else POST; returns the answer's text. */
	String request(String url, String body) throws IOException;
}
