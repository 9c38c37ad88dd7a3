/*
 * Checks the values getConfigString returns for the device, and that keys without a value give an
 * empty string.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.DisplayMetrics;

import org.junit.Test;

public class ConfigStringTest extends LaunchedApp {

	@Test
	public void configStringsDescribeTheDevice() {
		String id = LuaJavaBridge.getConfigString("system_code");
		assertFalse(id.isEmpty());
		// system_code must be non-empty and the same on every call.
		assertEquals(id, LuaJavaBridge.getConfigString("system_code"));
		assertEquals("android", LuaJavaBridge.getConfigString("system_name"));
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// device_size is the display width and height in pixels, joined by a pipe, for example
		// 480|800.
		assertEquals(dm.widthPixels + "|" + dm.heightPixels, LuaJavaBridge.getConfigString("device_size"));
		// platform_name is empty, the same as a key the bridge does not know.
		assertEquals("", LuaJavaBridge.getConfigString("platform_name"));
		assertEquals("", LuaJavaBridge.getConfigString("unknown"));
	}
}
