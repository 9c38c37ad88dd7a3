/*
 * Checks role data. Subtypes 2, 4 and 7 only update the QuickSDK role info. Subtypes 3, 5 and 6
 * are also reported to the game server. Data without a zone does neither.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.User;

import host.LuaSession;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class SubmitExtendDataTest extends LaunchedApp {

	@Test
	public void roleDataGoesToQuickSdkAndTheReportsToTheServer() throws Exception {
		List<JSONObject> reports = LuaSession.server.roleReports;
		for (int subType : new int[] {2, 4, 7}) {
			LuaJavaBridge.callPlatformFunc(role(subType, "角色" + subType).toString());
			assertEquals("角色" + subType, User.getInstance().getGameRoleInfo().getGameRoleName());
		}
		for (int subType : new int[] {3, 5, 6}) {
			LuaJavaBridge.callPlatformFunc(role(subType, "张三").toString());
		}
		// The reports travel in the background, so the test waits until all three arrive.
		assertTrue(idleUntil(() -> reports.size() == 3));
		for (JSONObject report : reports) {
			assertTrue(report.getString("subType").matches("[356]"));
			assertEquals("r1001", report.getString("roleId"));
			// The role name reaches the server percent-encoded.
			assertEquals("%E5%BC%A0%E4%B8%89", report.getString("roleName"));
			assertEquals("1", report.getString("zoneId"));
		}
		// At least one of subtypes 3, 5 and 6 also updated the role info.
		assertEquals("张三", User.getInstance().getGameRoleInfo().getGameRoleName());

		JSONObject noZone = role(5, "李四");
		noZone.remove("zoneId");
		LuaJavaBridge.callPlatformFunc(noZone.toString());
		// The pause gives a report time to arrive if one had been sent, so the count check below
		// means something.
		Thread.sleep(300);
		idleUntil(() -> true);
		assertEquals(3, reports.size());
		assertEquals("张三", User.getInstance().getGameRoleInfo().getGameRoleName());
	}
}
