/*
 * Base for the bridge tests. Before each test it starts the stub game server and AppActivity
 * through LuaSession and waits for the guest login to reach Lua; after each test it stops the
 * server. Subclasses read what Lua was sent through lua and last, and wait on background work with
 * idleUntil.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import host.LuaSession;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts as the game does: server up, AppActivity launched, the guest signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
	/**
	 * Shares the stub bridge's static list, so every string sent to any Lua function appears here
	 * in order; StartTest expects it to hold only this launch's three messages.
	 */
	protected final List<String> lua = Cocos2dxLuaJavaBridge.received;
	protected AppActivity activity;

	@Before
	public void launch() throws Exception {
		activity = LuaSession.launch();
		// A test starts only after an onLogin message arrives; if none comes, idleUntil returns
		// false and the setup fails.
		assertTrue(idleUntil(() -> last().contains("onLogin|")));
	}

	@After
	public void stopServer() {
		LuaSession.server.stop();
	}

	/**
	 * Gives an empty string when nothing has been sent yet, so callers can use contains without
	 * checking the size first.
	 */
	protected String last() {
		return lua.isEmpty() ? "" : lua.get(lua.size() - 1);
	}

	protected static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		return LuaSession.idleUntil(done);
	}

	/** What Lua sends with submitExtendDataExtend. */
	protected static JSONObject role(int subType, String roleName) throws JSONException {
		// subType picks the kind of role event. Fields are mixed on purpose: most are strings,
		// while viplevel and the two times are numbers.
		return new JSONObject().put("func", "submitExtendDataExtend").put("subType", subType)
				.put("seedId", "1001").put("roleId", "r1001").put("roleName", roleName).put("roleLevel", "10")
				.put("zoneId", "1").put("zoneIndex", "1").put("zoneName", "一区").put("viplevel", 2)
				.put("roleCreateTime", 1700000000L).put("roleLevelUpTime", 1700003600L);
	}
}
