/*
 * Bridges Lua game scripts to Android and the platform SDK through static methods. Lua sends
 * commands as JSON to callPlatformFunc, which parses them on the calling thread and runs the
 * matching PlatformSDK call on the UI thread; results go back to Lua through pushPlatformFunc on
 * the GL thread, using the handle stored by setPlatfromListener. Other methods answer direct
 * queries about device, version, network and storage. Every method that touches the activity uses
 * one Cocos2dxActivity captured when the class loads, and if it is null those methods return early
 * or give empty or zero values.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaJavaBridge {
	private static String TAG = "AZLC";
	/**
	 * Read once, when the class is first loaded; if AppActivity has no context at that moment,
	 * this stays null and the guarded methods below do nothing.
	 */
	private static Cocos2dxActivity mContext = (Cocos2dxActivity) AppActivity.getContext();
	/**
	 * Lua function handle used by pushPlatformFunc; 0 means setPlatfromListener has not been
	 * called yet.
	 */
	private static int platformListener = 0;
	private static String currentRoom = null;

	public LuaJavaBridge() {
	}

	/**
	 * The JSON must carry a "func" key; if it is missing or the text is not JSON, the
	 * JSONException is logged and nothing is queued. A "func" value that matches no branch, or one
	 * of the empty branches, does nothing.
	 */
	public static void callPlatformFunc(String dict) {
		Log.e(TAG, "调用Lua函数");
		if (mContext != null) {
			try {
				final JSONObject jsonObject = new JSONObject(dict);
				final String func = jsonObject.getString("func");
				// The JSON object and command name are final so the Runnable can read them after
				// this method has returned.
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						try {
							if (func.equals("login")) {
								PlatformSDK.loginSDK(mContext);
							} else if (func.equals("testlogin")) {
								String account = jsonObject
										.optString("account");
								String token = jsonObject.optString("token");
								String sdk = jsonObject.optString("sdk");
								String app = jsonObject.optString("app");
								PlatformSDK.onLogin(account, token, sdk, app);
							} else if (func.equals("logout")) {
								PlatformSDK.logoutSDK(mContext);
							} else if (func.equals("pay")) {
								String account = jsonObject
										.optString("account");
								String name = jsonObject.optString("goodsname");
								// optInt gives 0 when a key is missing, so a pay request without
								// price or number passes zeros on.
								int price = jsonObject.optInt("goodsprice");
								int number = jsonObject.optInt("goodsnumber");
								String productid = jsonObject
										.optString("productid");
								// mMoney is overwritten only when the key is present, so otherwise
								// the value from an earlier pay or submit call is kept.
								if (jsonObject.has("money")) {
									PlatformSDK.mMoney = jsonObject
											.optInt("money");
								}
								PlatformSDK.payForVcoin(mContext, name, price,
										number, account, productid);
							} else if (func.equals("submitExtendDataExtend")) {
								// getString, getInt and getLong throw when a key is missing; the
								// catch then skips submitExtendDataExtend, but any fields assigned
								// before the missing key keep their new values.
								try {
									int subType = jsonObject.getInt("subType");
									PlatformSDK.mSeedId = jsonObject
											.getString("seedId");
									PlatformSDK.mSeedName = jsonObject
											.getString("roleId");
									PlatformSDK.mRoleName = jsonObject
											.getString("roleName");
									PlatformSDK.mRoleLevel = jsonObject
											.getString("roleLevel");
									PlatformSDK.mZoneId = jsonObject
											.getString("zoneId");
									PlatformSDK.mZoneIndex = jsonObject
											.getString("zoneIndex");
									PlatformSDK.mZoneName = jsonObject
											.getString("zoneName");
									PlatformSDK.mRoleVipLevel = jsonObject
											.optInt("viplevel");
									PlatformSDK.mRoleCreateTime = jsonObject
											.getLong("roleCreateTime");
									PlatformSDK.mRoleLvUpTime = jsonObject
											.getLong("roleLevelUpTime");
									PlatformSDK.mFight = jsonObject
											.optLong("fight");
									if (jsonObject.has("money")) {
										PlatformSDK.mMoney = jsonObject
												.optInt("money");
									}

									if (jsonObject.has("zsLevel")) {
										PlatformSDK.mZsLevel = jsonObject
												.optInt("zsLevel");
									}
									PlatformSDK.submitExtendDataExtend(
											mContext, subType);

								} catch (Exception e) {
									Log.e(TAG, "【-----原始数据错误-----】");
									e.printStackTrace();
									Log.e(TAG, "【-----end-----】");
								}
							} else if (func.equals("showExit")) {
								PlatformSDK.showExit(mContext, true);
							} else if (func.equals("setPlayerLevel")) {

							} else if (func.equals("relogin")) {
								PlatformSDK.reloginSDK(mContext);
							} else if (func.equals("onEvent")) {

							} else if (func.equals("startLevel")) {

							} else if (func.equals("alert")) {
								String msg = jsonObject.getString("msg");
								// A time above 3 gives a long toast, so 3 itself is short here,
								// while showToast treats a delay of 3 as long.
								int time = jsonObject.getInt("time");
								Toast.makeText(mContext, msg,
										time > 3 ? Toast.LENGTH_LONG
												: Toast.LENGTH_SHORT).show();
							} else if (func.equals("failLevel")) {

							} else if (func.equals("finishLevel")) {

							} else if (func.equals("ktplay")) {

							} else if (func.equals("showToolBar")) {
								PlatformSDK.switchToolBar(mContext, true);
							} else if (func.equals("hideToolBar")) {
								PlatformSDK.switchToolBar(mContext, false);
							}
						} catch (Exception e) {
							Log.e(TAG, "出错了");
							e.printStackTrace();
						}

					}
				});

			} catch (JSONException e) {
				Log.e(TAG, "Json解析出错");
				e.printStackTrace();
			}
		}
	}

	public static void setCustomDialog() {
		YileUtil.setCustomDialog();
	}

	/**
	 * Stores the Lua callback before initializing the SDK, so pushes caused by initialization can
	 * reach Lua.
	 */
	public static void setPlatfromListener(int listener) {
		platformListener = listener;
		PlatformSDK.init(AppActivity.instance);
	}

	public static void restartApp() {
		AppActivity.instance.restart();
	}

	/**
	 * Runs on the GL thread because the Lua state belongs to the renderer thread. The call is made
	 * even when platformListener is still 0; only the log line depends on it.
	 */
	public static void pushPlatformFunc(final String dict) {
		if (mContext != null) {
			mContext.runOnGLThread(new Runnable() {
				public void run() {
					if (platformListener != 0)
						Log.e(TAG, "往客户端推送消息");
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
							platformListener, dict);
				}
			});
		}
	}

	public static void openURL(String url) {
		if (mContext != null) {
			Uri uri = Uri.parse(url);
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	public static void showToast(final String msg, final int delay) {
		if (mContext != null) {
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					// A delay of 0 to 2 gives a short toast; 3 or more gives a long one.
					if (delay < 3) {
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	/**
	 * Only system_code, system_name and device_size produce values; every other key, including the
	 * named platform and version keys, returns an empty string. A null key throws
	 * NullPointerException.
	 */
	public static String getConfigString(String key) {
		if (mContext == null) {
			return "";
		}
		if (key.equals("system_code"))
			return YileUtil.getUUID(mContext);
		if (key.equals("system_name"))
			return YileUtil.getSystemName();
		if (key.equals("platform_name"))
			return "";
		if (key.equals("platform_tag"))
			return "";
		if (key.equals("platform_id"))
			return "";
		if (key.equals("app_sku"))
			return "";
		if (key.equals("version_name"))
			return "";
		if (key.equals("version_code"))
			return "";
		if (key.equals("assets_code"))
			return "";
		else if (key.equals("device_size")) {
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			int winW = dm.widthPixels;
			int winH = dm.heightPixels;
			// Width and height are joined with a pipe, for example 1080 by 1920 pixels gives
			// "1080|1920".
			String size = winW + "|" + winH;
			return size;
		} else {
			return "";
		}
	}

	/**
	 * Returns 0 for no usable network, 1 for a connected network while the Wi-Fi radio is not
	 * enabled, and 2 when the Wi-Fi radio reports enabled.
	 */
	public static int getNetState() {
		int netstate = 0;
		ConnectivityManager manager = (ConnectivityManager) Cocos2dxActivity
				.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager != null) {
			boolean connectivityOk;
			try {
				// getActiveNetworkInfo returns null when nothing is connected; the resulting
				// exception is caught and counts as not connected.
				connectivityOk = manager.getActiveNetworkInfo()
						.isAvailable();
			} catch (Exception e) {
				connectivityOk = false;
			}
			if (connectivityOk) {
				WifiManager wifiManager = (WifiManager) Cocos2dxActivity
						.getContext().getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);

				if (wifiManager != null
						&& wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
					netstate = 2;
				} else {
					netstate = 1;
				}
			}
		} else {
			netstate = 0;
		}
		return netstate;
	}

	public static void showActivityIndicator(String title, String txt) {
		if (mContext != null) {
			// The title and text arguments are not passed on; an empty string is always sent.
			YileUtil.showActivityIndicator(mContext, "");
		}
	}

	public static void hideActivityIndicator() {
		if (mContext != null) {
			YileUtil.hideActivityIndicator(mContext);
		}
	}

	public static void initRecord(Context context) {

	}

	public static String getVersion() {
		if (mContext == null)
			return "";
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			// Returns the versionName string; getVersionCode below returns the integer versionCode
			// instead.
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static int getVersionCode() {
		// Stays 0 when there is no context or the package lookup throws.
		int versioncode = 0;
		if (mContext != null) {
			try {
				PackageInfo pi = mContext.getPackageManager().getPackageInfo(
						mContext.getPackageName(), 0);
				System.out.print(pi.versionCode);
				versioncode = pi.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return versioncode;
	}

	public static void installApk(String apkpath) {
		if (mContext != null) {
			File apkfile = new File(apkpath);
			// A path that does not exist returns silently without starting an installer.
			if (!apkfile.exists()) {
				return;
			}
			try {
				// Mode 604 gives the owner read and write and other users read access, so the
				// package installer, running as another user, can open the file.
				String[] command = { "chmod", "604", apkpath };
				Runtime.getRuntime().exec(command);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apkfile),
					"application/vnd.android.package-archive");
			mContext.startActivity(intent);
			// The process is killed right after the install intent is sent, so nothing placed
			// after this line in Lua or Java runs.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public static boolean ExistSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns an empty string, not null, when external storage is not mounted, matching
	 * ExistSDCard.
	 */
	public static String getSDCardPath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return "";
	}

	public static void recordModeSetting(int baseMode, int systemSpecMode) {

	}

	public static void openMic() {

	}

	public static void closeMic() {

	}

	public static void playAudio(boolean bPlay) {

	}

	public static void loginRoom(String roomId) {
		// Only the current room id is recorded; no audio or network call is made here.
		if (!roomId.equals(currentRoom))
			currentRoom = roomId;

	}

	public static void logoutRoom() {
		currentRoom = null;
	}

	/**
	 * Returns one of the NETWORK_ constants below, or 0 when no network is connected or the type
	 * is neither mobile nor Wi-Fi.
	 */
	public static int getNetworkType() {
		int type = 0;
		ConnectivityManager manager = (ConnectivityManager) Cocos2dxActivity
				.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = networkInfo.getExtraInfo();
				// The APN name from getExtraInfo picks CMNET or CMWAP first; the subtype switch
				// below replaces it for every known 2G, 3G or LTE subtype.
				if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
					type = NETWORK_CMNET;
				} else {
					type = NETWORK_CMWAP;
				}
				String netTypeName = networkInfo.getSubtypeName();
				switch (networkInfo.getSubtype()) {
				// 2G 网络
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					type = NETWORK_2G;
					break;
				// 3G 网络
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					type = NETWORK_3G;
					break;
				// 4G 网络
				case TelephonyManager.NETWORK_TYPE_LTE:
					type = NETWORK_4G;
					break;
				// Unknown subtypes keep the CMNET or CMWAP value unless the subtype name is one of
				// the three 3G standards; for example an unlisted subtype named "WCDMA" gives 2,
				// while one named otherwise with APN "cmnet" gives 4.
				default:
					// 中国移动 联通 电信 三种3G制式(MTK)
					if (netTypeName.equalsIgnoreCase("TD-SCDMA")
							|| netTypeName.equalsIgnoreCase("WCDMA")
							|| netTypeName.equalsIgnoreCase("CDMA2000")) {
						type = NETWORK_3G;
					}
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				type = NETWORK_WIFI;
			}
		}
		return type;
	}

	/**
	 * Codes returned by getNetworkType; 0 is kept free to mean no connection.
	 */
	public static final int NETWORK_2G = 1;
	public static final int NETWORK_3G = 2;
	public static final int NETWORK_4G = 3;
	public static final int NETWORK_CMNET = 4;
	public static final int NETWORK_WIFI = 5;
	public static final int NETWORK_CMWAP = 6;

}
