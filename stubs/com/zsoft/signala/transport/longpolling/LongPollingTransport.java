// Stand-in for the SignalA client: plain HTTP requests; the hub connection long-polls through it.
package com.zsoft.signala.transport.longpolling;

import com.zsoft.signala.transport.ITransport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LongPollingTransport implements ITransport {

	@Override
	public String request(String url, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(10000);
		c.setReadTimeout(30000);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try (OutputStream os = c.getOutputStream()) {
				os.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		if (c.getResponseCode() >= 400) {
			throw new IOException("HTTP " + c.getResponseCode() + " " + url);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
