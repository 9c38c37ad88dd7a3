/*
 * Drives the shadow ConnectivityManager through no network, Wi-Fi and several mobile networks.
 * After each change it checks getNetState (0 none, 1 mobile, 2 Wi-Fi) and the type getNetworkType
 * derives from the network's subtype, subtype name and extra info.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class NetStateTest extends LaunchedApp {

	@Test
	public void networkStateAndType() {
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		// With no active network both values are 0.
		connectivity.setActiveNetworkInfo(null);
		assertEquals(0, LuaJavaBridge.getNetState());
		assertEquals(0, LuaJavaBridge.getNetworkType());

		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, "", null));
		assertEquals(2, LuaJavaBridge.getNetState());
		assertEquals(LuaJavaBridge.NETWORK_WIFI, LuaJavaBridge.getNetworkType());

		// The mobile cases below run with Wi-Fi turned off.
		wifi.setWifiEnabled(false);
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, "EDGE", null));
		assertEquals(1, LuaJavaBridge.getNetState());
		assertEquals(LuaJavaBridge.NETWORK_2G, LuaJavaBridge.getNetworkType());
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, "HSPA", null));
		assertEquals(LuaJavaBridge.NETWORK_3G, LuaJavaBridge.getNetworkType());
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "LTE", null));
		assertEquals(LuaJavaBridge.NETWORK_4G, LuaJavaBridge.getNetworkType());
		// NR maps to no generation here, so the expected result comes from the APN in the extra
		// info.
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, "NR", "CMNET"));
		assertEquals(LuaJavaBridge.NETWORK_CMNET, LuaJavaBridge.getNetworkType());
		// A lowercase APN name gives the same kind of result, so the test expects a
		// case-insensitive match.
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, "NR", "cmwap"));
		assertEquals(LuaJavaBridge.NETWORK_CMWAP, LuaJavaBridge.getNetworkType());
		// The subtype is unknown, but the name TD-SCDMA gives 3G even though the extra info is
		// cmnet, so the name is expected to decide before the APN.
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN, "TD-SCDMA", "cmnet"));
		assertEquals(LuaJavaBridge.NETWORK_3G, LuaJavaBridge.getNetworkType());
	}

	/**
	 * Builds a connected NetworkInfo of the given type and subtype. getSubtypeName reads the
	 * mSubtypeName field, so that field is set by reflection.
	 */
	private static NetworkInfo network(int type, int subtype, String subtypeName, String extraInfo) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(extraInfo);
		ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
		return info;
	}
}
