/*
 * Checks the login input rules and the toasts they show: a 10-digit phone is refused, and
 * passwords of 5 or 17 characters are refused, while 11 digits with 7 characters pass silently.
 * checkPasswords is true when the text contains a space. A toast requested on a worker thread
 * appears once the main looper runs.
 */
package com.galriro.rtjf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void checkLoginNeedsPhoneAndPasswordLength() {
		// The password comes before the phone.
		assertFalse(Utils.checkLogin(context, "secret1", "1380013800"));
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		assertFalse(Utils.checkLogin(context, "12345", "13800138000"));
		assertEquals("密码长度为6-16位！", ShadowToast.getTextOfLatestToast());
		assertFalse(Utils.checkLogin(context, "12345678901234567", "13800138000"));
		// Clearing toasts makes the null check at 372 prove that valid input shows none.
		ShadowToast.reset();
		assertTrue(Utils.checkLogin(context, "secret1", "13800138000"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkPasswordsFlagsSpaces() {
		assertTrue(Utils.checkPasswords("sec ret1"));
		assertFalse(Utils.checkPasswords("secret1"));
	}

	@Test
	public void toastFromWorkerThreadShowsOnMainThread() throws Exception {
		Thread worker = new Thread(new Runnable() {
			public void run() {
				Utils.showShortToast(context, "from worker");
			}
		});
		worker.start();
		worker.join();
		// The worker only posts the toast; it shows after the main looper processes that post.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("from worker", ShadowToast.getTextOfLatestToast());
	}
}
