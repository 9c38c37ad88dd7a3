/*
 * Stand-in for QuickSDK, the channel's sign-in and payment SDK (not rebuilt here).
 */
package com.quicksdk;

import android.app.Activity;

/** This channel supports none of the extended functions. */
public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public boolean isFunctionSupported(int functionType) {
		return false;
	}

	public void callFunction(Activity activity, int functionType) {
	}

	public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
		callBack.onFailed("unsupported");
	}
}
