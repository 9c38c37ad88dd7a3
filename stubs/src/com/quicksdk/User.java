/*
 * Stand-in for QuickSDK, the channel's sign-in and payment SDK (not rebuilt here).
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Signs in one guest account, with a new token at each login. */
public class User {
	private static final User instance = new User();
	private final String guestUid = UUID.randomUUID().toString();
	private GameRoleInfo gameRoleInfo;

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		UserInfo guest = new UserInfo(guestUid, "guest", UUID.randomUUID().toString(), "quicksdk");
		QuickSDK.getInstance().loginNotifier.onSuccess(guest);
	}

	public void logout(Activity activity) {
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
		gameRoleInfo = info;
	}

	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}
}
