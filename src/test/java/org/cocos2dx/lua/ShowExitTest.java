/*
 * Checks that showExit opens a confirmation alert, and that input which is not JSON is dropped: no
 * dialog opens and Lua receives nothing.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ShowExitTest extends LaunchedApp {

	@Test
	public void showExitAsksBeforeLeaving() {
		LuaJavaBridge.callPlatformFunc("{\"func\":\"showExit\"}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("退出", shadowOf(dialog).getTitle());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage());

		int luaCalls = lua.size();
		LuaJavaBridge.callPlatformFunc("not json");
		// Only the exit dialog has been shown, so the bad input opened nothing.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(luaCalls, lua.size());
	}
}
