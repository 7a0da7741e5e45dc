/*
 * Static helpers: toasts shown on the main thread, string and boolean settings in one private
 * preferences file, activity start and finish, an app-wide double-click guard, login input checks,
 * cache size and clearing, date strings and map-to-JSON conversion. lastClickTime is the only
 * state the helpers keep between calls.
 */
package com.galriro.rtjf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Utils {
	private static final String PREFS = "rtjf";
	private static final long FAST_CLICK_MS = 500;
	/**
	 * One timestamp for the whole app, so a click anywhere counts against the last accepted click
	 * anywhere.
	 */
	private static long lastClickTime;

	public static void showShortToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_LONG);
	}

	/** Shows the toast on the main thread, whatever thread calls. */
	private static void showToast(Context context, final String text, final int duration) {
		// The application context outlives the caller, so a toast posted from a short-lived
		// context still shows.
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(app, text, duration).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getValue(Context context, String key) {
		// A missing key reads as the empty string, a missing boolean as false.
		return prefs(context).getString(key, "");
	}

	public static void putValue(Context context, String key, String value) {
		// apply() writes to disk in the background, while the next get already sees the new value.
		prefs(context).edit().putString(key, value).apply();
	}

	public static boolean getBooleanValue(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void putBooleanValue(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static void start_Activity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	public static void finish(Activity activity) {
		activity.finish();
	}

	/** True when called again within FAST_CLICK_MS of the last accepted click. */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		// E.g. clicks at 0, 300 and 600 ms after an accepted click: 300 is rejected and does not
		// move the window, so 600 is accepted.
		if (now - lastClickTime < FAST_CLICK_MS) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean isShareAppAvilible(Context context, String packageName) {
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if (info.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/** Account must be a mobile number, password 6-16 characters; a failure is told by toast. */
	public static boolean checkLogin(Context context, String password, String userName) {
		// Eleven digits starting with 1; null fails as well.
		if (userName == null || !userName.matches("1\\d{10}")) {
			showShortToast(context, "请输入正确的手机号！");
			return false;
		}
		if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
			showShortToast(context, "密码长度为6-16位！");
			return false;
		}
		return true;
	}

	/** True when the password contains a space. */
	public static boolean checkPasswords(String password) {
		return password.contains(" ");
	}

	public static String getTotalCacheSize(Context context) throws Exception {
		long size = folderSize(context.getCacheDir());
		// The external cache counts only while external storage is mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += folderSize(context.getExternalCacheDir());
		}
		return formatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static long folderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// listFiles gives null for an unreadable directory, which then counts as 0 bytes.
		if (children != null) {
			for (File child : children) {
				size += folderSize(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children are emptied first because File.delete fails on a non-empty directory; the
			// cache directories themselves are kept.
			deleteContents(child);
			child.delete();
		}
	}

	/** "0K" when under one kilobyte, else KB/MB/GB with two decimals. */
	private static String formatSize(double size) {
		double kb = size / 1024;
		if (kb < 1) {
			return "0K";
		}
		String[] units = {"KB", "MB", "GB"};
		int unit = 0;
		// E.g. 1,536 bytes gives 1.50KB, and 5,242,880 bytes gives 5120 KB, then 5.00MB; anything
		// larger stays in GB.
		while (kb >= 1024 && unit < units.length - 1) {
			kb /= 1024;
			unit++;
		}
		return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
	}

	/** Now, as the comment server reads times: yyyy-MM-dd HH:mm:ss. */
	public static String getNowEDate() {
		// A new formatter on each call, since a SimpleDateFormat cannot be shared across threads;
		// Locale.US keeps Western digits.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** One day after now, same format. */
	public static String getAfterEDate() {
		// Adds 86,400,000 ms, a fixed 24 hours rather than a calendar day across a daylight-saving
		// change.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
	}

	public static JSONObject mapTojson(HashMap<String, Object> map) {
		return new JSONObject(map);
	}

	public static JSONObject mapTojson2(HashMap<String, Object> map) throws JSONException {
		return mapTojson(map);
	}
}
