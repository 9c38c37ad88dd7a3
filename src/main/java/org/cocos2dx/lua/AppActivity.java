/*
 * Game activity that records itself in a static field, starts the platform SDK, and can forward
 * battery and network changes to Lua as "name|value" strings or relaunch the app in a new process.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Bundle;

import com.quicksdk.Sdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	public static AppActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		PlatformSDK.initQkNotifiers();
		Sdk.getInstance().init(this, PlatformSDK.ProductCode, PlatformSDK.ProductKey);
	}

	public void monitorBatteryState() {
		// Battery-changed is a sticky broadcast, so the current level is delivered right after
		// registering, then again on each change; every call adds another receiver.
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// Integer percentage: level 45 of scale 50 gives 4500 / 50 = 90; a missing level
				// extra reads as 0.
				LuaJavaBridge.pushPlatformFunc("onBattery|" + level * 100 / scale);
			}
		}, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public void monitorNetworkState() {
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				LuaJavaBridge.pushPlatformFunc("onNetState|" + LuaJavaBridge.getNetState());
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void restart() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// CLEAR_TASK together with NEW_TASK drops the current task so the launcher activity starts
		// alone; killing the process afterwards discards all static state, including instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
