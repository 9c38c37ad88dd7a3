/*
 * Stand-in for QuickSDK, the channel's sign-in and payment SDK (not rebuilt here).
 */
package com.quicksdk;

public interface BaseCallBack {
	void onSuccess(Object... objects);

	void onFailed(Object... objects);
}
