/*
 * Checks that restartApp starts AppActivity again as a new task, finishes the current activity and
 * kills the process.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class RestartAppTest extends LaunchedApp {

	@Test
	public void restartLaunchesTheAppAnew() {
		LuaJavaBridge.restartApp();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
