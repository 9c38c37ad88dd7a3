/*
 * Stand-in for the cocos2d-x engine's Cocos2dxLuaJavaBridge, in place of the Lua VM:
 * it keeps each string sent to a Lua function, in order, as "lua[<function id>] <- <string>".
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> received = new ArrayList<String>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		String call = "lua[" + luaFunctionId + "] <- " + value;
		Log.i("Lua", call);
		received.add(call);
		return 0;
	}
}
