/*
 * Checks login against the game server. A repeat login for the same account keeps its login key
 * and skips the notice it already has. A test account gets its own key, an empty token gives a
 * failure toast, and a dead server gives an alert.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Toast;

import host.LuaSession;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends LaunchedApp {

	@Test
	public void loginAndTestLoginAuthenticateWithTheGameServer() throws Exception {
		String firstLogin = last();
		File annc = new File(activity.getFilesDir(), "annc.json");
		// The notice file is deleted so the test can see whether the second login writes it again.
		assertTrue(annc.delete());

		// a second login sends the stored notice version: same key, new token, no notice
		LuaJavaBridge.callPlatformFunc("{\"func\":\"login\"}");
		assertTrue(idleUntil(() -> !last().equals(firstLogin) && last().contains("onLogin|")));
		// A message reads "lua[0] <- onLogin|key|token", so index 1 after splitting on the pipe is
		// the login key.
		String key = firstLogin.split("\\|")[1];
		// The server keeps one key per sdk and account pair, so the guest gets the same key back.
		assertEquals(key, last().split("\\|")[1]);
		assertEquals("lua[0] <- onAnnc|2", lua.get(lua.size() - 2));
		// The server sends no notice when the stored version matches, so the deleted file is not
		// written again.
		assertFalse(annc.exists());

		JSONObject account = new JSONObject().put("func", "testlogin").put("account", "u1").put("sdk", "guopan").put("app", "app1");
		LuaJavaBridge.callPlatformFunc(account.put("token", "t1").toString());
		// The u1 account under sdk guopan is a different pair, so it must get a different key.
		assertTrue(idleUntil(() -> last().contains("onLogin|") && !last().contains(key)));

		// the server refuses an empty token
		LuaJavaBridge.callPlatformFunc(account.put("token", "").toString());
		assertTrue(idleUntil(() -> ShadowToast.shownToastCount() == 1));
		assertEquals("账号验证失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		// no server
		LuaSession.server.stop();
		LuaJavaBridge.callPlatformFunc(account.put("token", "t1").toString());
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录验证出现异常，请联系管理员。", shadowOf(dialog).getMessage());
	}
}
