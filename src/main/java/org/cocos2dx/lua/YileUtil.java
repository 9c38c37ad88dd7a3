/*
 * Keeps a device UUID and string settings in the engine's preferences file, hashes text to MD5
 * hex, and manages one shared loading dialog. Show and hide both post to the UI thread, so the
 * static indicator is only touched there.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.njcq.guopan.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class YileUtil {
	// cocos2d-x UserDefault's file, so that Lua reads the same values
	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static boolean customDialog = false;
	private static Dialog indicator = null;

	public static String getUUID(Context context) {
		String uuid = getStringForKey(context, "uuid", "");
		// An empty stored value counts as absent, so the first call generates a random UUID and
		// persists it, and later calls return that same value.
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			setStringForKey(context, "uuid", uuid);
		}
		return uuid;
	}

	public static String getSystemName() {
		return "android";
	}

	public static String getStringForKey(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static void setStringForKey(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String MD5(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// Signum 1 keeps the number positive and %032x pads leading zeros, so a digest starting
		// with byte 0x0a still yields 32 hex digits beginning "0a".
		return String.format("%032x", new BigInteger(1, digest));
	}

	public static void setCustomDialog() {
		customDialog = true;
	}

	public static void showActivityIndicator(final Context context, final String message) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				if (indicator != null && indicator.isShowing()) {
					return;
				}
				// After setCustomDialog the custom layout is used and message is ignored; the flag
				// is never reset.
				if (customDialog) {
					indicator = new Dialog(context, R.style.qk_game_style_loading);
					indicator.setContentView(R.layout.qk_game_view_loading);
					indicator.setCancelable(false);
				} else {
					indicator = new ProgressDialog(context);
					((ProgressDialog) indicator).setMessage(message);
				}
				indicator.show();
			}
		});
	}

	public static void hideActivityIndicator(Context context) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				if (indicator != null) {
					indicator.dismiss();
					// Clearing the field lets the next show build a fresh dialog.
					indicator = null;
				}
			}
		});
	}
}
