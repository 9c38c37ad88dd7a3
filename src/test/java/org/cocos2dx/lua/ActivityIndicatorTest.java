/*
 * Checks the loading indicator: before setCustomDialog it is a plain ProgressDialog, and after it
 * a dialog holding the loading image view. A repeated show reuses the dialog, and hide closes it.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.njcq.guopan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ActivityIndicatorTest extends LaunchedApp {

	@Test
	public void indicatorShowsPlainThenTheCustomLoadingView() {
		// The first argument is an empty title; only the message text is given.
		LuaJavaBridge.showActivityIndicator("", "加载中");
		Dialog plain = ShadowDialog.getLatestDialog();
		assertTrue(plain instanceof ProgressDialog && plain.isShowing());
		LuaJavaBridge.hideActivityIndicator();
		assertFalse(plain.isShowing());

		LuaJavaBridge.setCustomDialog();
		LuaJavaBridge.showActivityIndicator("", "加载中");
		Dialog custom = ShadowDialog.getLatestDialog();
		assertTrue(custom.isShowing());
		assertNotNull(custom.findViewById(R.id.qk_img_loading));
		// A second show while the custom dialog is already up must not open another one, so the
		// latest dialog is still the same instance.
		LuaJavaBridge.showActivityIndicator("", "加载中");
		assertTrue(custom == ShadowDialog.getLatestDialog());
		LuaJavaBridge.hideActivityIndicator();
		assertFalse(custom.isShowing());
	}
}
