package com.galriro.rtjf.common.manager.net;

/**
 * Settings: the company id, the room values that choice-service answers, and the server addresses.
 * Each address is read from a Java system property when used; the default is the first commit's address.
 */
public class HttpConfig {

	public static int CompanyID = 1;

	public static String MOSTCYS = "0";
	public static String SERVERIP = "";
	public static String PUBLICDT = "";

	/** Quote server of Home, Market and the instrument detail. */
	public static String quote() {
		// The property is read on every call, so setting it later changes later requests. An unset
		// property gives the default.
		return System.getProperty("rtjf.quote", "http://quote.example:12080");
	}

	/** Futures quotes of the text-live tab. */
	public static String quoteA() {
		return System.getProperty("rtjf.quoteA", "http://quote-a.example:12080");
	}

	/** Index quotes (JSON) of the text-live tab. */
	public static String quoteB() {
		return System.getProperty("rtjf.quoteB", "http://quote-b.example:8080");
	}

	/** Room API: choice-service, list-comment, bolist. */
	public static String api() {
		return System.getProperty("rtjf.api", "http://203.0.113.13:801");
	}

	/** File upload, followed by "/1.1/rtfiles/". */
	public static String files() {
		return System.getProperty("rtjf.files", "https://api.files-host.example/");
	}
}
