/*
 * Checks that APNUtil.hasNotchScreen reports a notch only after the package manager declares the
 * vendor screen feature, which Robolectric's shadow package manager lets the test add.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APNUtilTest {

	@Test
	public void notchScreenFollowsTheVendorFeature() {
		Application app = RuntimeEnvironment.getApplication();
		// The default Robolectric application declares no such feature, so the check starts out
		// false.
		assertFalse(APNUtil.hasNotchScreen(app));
		shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
		assertTrue(APNUtil.hasNotchScreen(app));
	}
}
