/*
 * Checks what launching sends to Lua, and the notice version, notice file and server list file
 * that the first login stores.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.njcq.guopan.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class StartTest extends LaunchedApp {

	@Test
	public void launchSignsInToTheGameServer() throws Exception {
		// In order: onInit, then onAnnc, then onLogin.
		assertEquals(3, lua.size());
		assertTrue(lua.get(0).startsWith("lua[0] <- onInit|guopan|1001|njcq|"));
		// onInit carries the login URL resource, then the version name 1.0.0 and code 1, among its
		// pipe-separated fields.
		assertTrue(lua.get(0).contains("|" + activity.getString(R.string.userlogin_url) + "|1.0.0|1|0|0|"));
		assertEquals("lua[0] <- onAnnc|2", lua.get(1));
		// The key must be word characters; the token may also contain dashes.
		assertTrue(lua.get(2).matches("lua\\[0] <- onLogin\\|\\w+\\|[-\\w]+"));
		assertEquals("2", YileUtil.getStringForKey(activity, "anncVersion", "0"));
		File files = activity.getFilesDir();
		assertEquals("{\"title\":\"公告\",\"content\":\"欢迎来到游戏\"}", read(new File(files, "annc.json")));
		// The server list is stored as Lua table text, not as JSON.
		assertEquals("{{id=\"1\",name=\"一区\",host=\"127.0.0.1\",port=\"30001\"},"
				+ "{id=\"2\",name=\"二区\",host=\"127.0.0.1\",port=\"30002\"}}", read(new File(files, "serverList.json")));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
