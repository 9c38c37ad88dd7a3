/*
 * Checks that pushes, battery broadcasts and connectivity broadcasts all reach the Lua listener id
 * registered with setPlatfromListener.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import org.junit.Test;

public class PlatformListenerTest extends LaunchedApp {

	@Test
	public void pushesReachTheRegisteredListener() throws Exception {
		LuaJavaBridge.setPlatfromListener(7);
		LuaJavaBridge.pushPlatformFunc("onPay|ok");
		assertEquals("lua[7] <- onPay|ok", last());

		// The level is 90 on a scale of 200, so the percentage pushed is 90 × 100 / 200 = 45.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 200));
		// A condition that is already true just lets queued work run before the check.
		idleUntil(() -> true);
		assertEquals("lua[7] <- onBattery|45", last());

		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleUntil(() -> true);
		assertEquals("lua[7] <- onNetState|" + LuaJavaBridge.getNetState(), last());
	}
}
