/*
 * Checks how the delay maps to toast length. With showToast, a delay of 2 is short and 3 is long.
 * With the alert call, a time of 3 is still short and 4 is long.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ToastTest extends LaunchedApp {

	@Test
	public void toastLengthFollowsTheDelay() {
		LuaJavaBridge.showToast("a", 2);
		assertToast("a", Toast.LENGTH_SHORT);
		LuaJavaBridge.showToast("b", 3);
		assertToast("b", Toast.LENGTH_LONG);
		LuaJavaBridge.callPlatformFunc("{\"func\":\"alert\",\"msg\":\"c\",\"time\":3}");
		assertToast("c", Toast.LENGTH_SHORT);
		LuaJavaBridge.callPlatformFunc("{\"func\":\"alert\",\"msg\":\"d\",\"time\":4}");
		assertToast("d", Toast.LENGTH_LONG);
	}

	private static void assertToast(String text, int duration) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		assertEquals(duration, ShadowToast.getLatestToast().getDuration());
	}
}
