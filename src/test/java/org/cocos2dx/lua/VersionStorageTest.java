/*
 * Checks that the version name and code come from the manifest. ExistSDCard and getSDCardPath
 * follow the external storage state: when storage is removed, the path is empty.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class VersionStorageTest extends LaunchedApp {

	@Test
	public void versionFromTheManifestAndStorageByItsState() {
		assertEquals("1.0.0", LuaJavaBridge.getVersion());
		assertEquals(1, LuaJavaBridge.getVersionCode());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(LuaJavaBridge.ExistSDCard());
		assertEquals(Environment.getExternalStorageDirectory().getPath(), LuaJavaBridge.getSDCardPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(LuaJavaBridge.ExistSDCard());
		assertEquals("", LuaJavaBridge.getSDCardPath());
	}
}
