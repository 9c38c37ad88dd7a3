/*
 * Checks that openURL starts a view intent for the link. installApk does nothing for a missing
 * file; for an existing one it starts the package installer view and then kills the process.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class OpenUrlInstallApkTest extends LaunchedApp {

	@Test
	public void urlsAndApksOpenInTheirViewers() throws Exception {
		LuaJavaBridge.openURL("https://example.com/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/news"), view.getData());

		// The file is not created yet, so the first install call has nothing to open.
		File apk = new File(activity.getCacheDir(), "update.apk");
		LuaJavaBridge.installApk(apk.getPath());
		// For a missing file no activity starts and the process stays alive.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		assertTrue(apk.createNewFile());
		LuaJavaBridge.installApk(apk.getPath());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Once the install intent is sent, the app kills its own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
