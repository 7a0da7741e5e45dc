package com.galriro.rtjf;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * The stand-in server for tests: started once per JVM (the address lives in a system property, so
 * every Robolectric sandbox sees the same server) with src/test/resources/server-test.json, or the
 * file named by the property stubserver.data, and the HttpConfig address properties point at it.
 * TestRTJFApplication starts it before the app.
 */
public class TestServer {

	/**
	 * Synchronized, so concurrent callers start only one server.
	 */
	public static synchronized String start() {
		String base = System.getProperty("rtjf.api", "");
		if (base.startsWith("http://127.0.0.1:")) {
			return base;
		}
		String data = System.getProperty("stubserver.data");
		// A missing file or resource fails the start with IllegalStateException.
		try (InputStream in = data != null ? new FileInputStream(data)
				: TestServer.class.getResourceAsStream("/server-test.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			// Port 0 lets the system pick a free port.
			base = StubServer.start(0, new String(out.toByteArray(), StandardCharsets.UTF_8)).base;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// All five addresses get the same base, so every client of the app reaches this one
		// server.
		for (String key : new String[] {"rtjf.quote", "rtjf.quoteA", "rtjf.quoteB", "rtjf.api", "rtjf.files"}) {
			System.setProperty(key, base);
		}
		return base;
	}

	/** Pushes as the operator: event addZbMessageList, updateNewsCzjy or changeTeacher to room liveId. */
	public static void push(String liveId, String event, String json) {
		// Goes through start(), so a push before any test setup still has a server. Any status but
		// 200 fails.
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(start() + "/operator/push?room="
					+ URLEncoder.encode(liveId, "UTF-8") + "&event=" + event).openConnection();
			c.setDoOutput(true);
			try (OutputStream os = c.getOutputStream()) {
				os.write(json.getBytes(StandardCharsets.UTF_8));
			}
			if (c.getResponseCode() != 200) {
				throw new IllegalStateException("push answered " + c.getResponseCode());
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
