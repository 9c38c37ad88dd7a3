/*
 * Checks that logout first puts Lua into waiting and re-initialises, then signs in again.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LogoutTest extends LaunchedApp {

	@Test
	public void logoutWaitsThenSignsInAgain() throws Exception {
		int before = lua.size();
		LuaJavaBridge.callPlatformFunc("{\"func\":\"logout\"}");
		// The first two messages arrive synchronously, before the call returns. The notice and the
		// login follow later, which makes four messages in all.
		assertEquals("lua[0] <- onEnterWaiting|true", lua.get(before));
		assertTrue(lua.get(before + 1).startsWith("lua[0] <- onInit|"));
		assertTrue(idleUntil(() -> lua.size() == before + 4 && last().contains("onLogin|")));
	}
}
