/*
 * Detects a notched screen by trying vendor probes in order and stopping at the first yes;
 * reflective probes return null on any failure, so an absent class or method reads as no.
 */
package org.cocos2dx.lua;

import android.content.Context;

public class APNUtil {

	/**
	 * 是否刘海屏: the vendors' own checks (Oppo, Huawei, Vivo, Xiaomi)
	 */
	public static boolean hasNotchScreen(Context context) {
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")
				|| Boolean.TRUE.equals(invoke(context, "com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen"))
				|| Boolean.TRUE.equals(invoke(context, "android.util.FtFeature", "isFeatureSupport", 0x20))
				|| "1".equals(invoke(context, "android.os.SystemProperties", "get", "ro.miui.notch"));
	}

	private static Object invoke(Context context, String className, String method, Object... args) {
		try {
			Class<?>[] types = new Class<?>[args.length];
			for (int i = 0; i < args.length; i++) {
				// Integer arguments are matched as primitive int so getMethod finds signatures
				// like isFeatureSupport(int); other arguments use their runtime class.
				types[i] = args[i] instanceof Integer ? int.class : args[i].getClass();
			}
			Class<?> clazz = context.getClassLoader().loadClass(className);
			return clazz.getMethod(method, types).invoke(null, args);
		} catch (Exception e) {
			return null;
		}
	}
}
