/*
 * The start: stands in for the device that launches the game and for its Lua scripts.
 * Under Robolectric it starts the game server stand-in, launches AppActivity as Android does,
 * then makes the Lua side's calls listed in a file (-Dcalls=FILE), one a line:
 * a LuaJavaBridge static method's name, a space, and a JSON array of its arguments.
 * After each call it prints what came back: the return value, the strings sent to Lua,
 * toasts, dialogs and the activities started.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.njcq.guopan.R;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.LuaJavaBridge;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LuaSession {
	public static GameServer server;
	private int luaSeen, toastsSeen, dialogsSeen;

	/** Starts the game server stand-in, then launches AppActivity as Android does. */
	public static AppActivity launch() throws Exception {
		server = new GameServer(RuntimeEnvironment.getApplication().getString(R.string.userlogin_url));
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Runs the main looper until done holds; false if it does not within 20 seconds. */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		launch();
		settle();
		report("launch AppActivity", null);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/session.calls")))) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			int space = line.indexOf(' ');
			JSONArray args = new JSONArray(line.substring(space + 1));
			Method method = find(line.substring(0, space), args.length());
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				// Only int and boolean parameters are converted; every other parameter gets the
				// JSON value read as a string.
				values[i] = types[i] == int.class ? args.getInt(i) : types[i] == boolean.class ? args.getBoolean(i) : args.getString(i);
			}
			Object result = method.invoke(null, values);
			settle();
			report(line, method.getReturnType() == void.class ? null : result);
		}
		server.stop();
	}

	/**
	 * Picks the first public LuaJavaBridge method with this name and argument count, unlike the
	 * Lua side, which names its method together with a signature, so overloads of equal arity are
	 * not told apart here.
	 */
	private static Method find(String name, int arity) throws NoSuchMethodException {
		for (Method method : LuaJavaBridge.class.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == arity) {
				return method;
			}
		}
		throw new NoSuchMethodException("LuaJavaBridge." + name + " with " + arity + " arguments");
	}

	/** Runs the main looper until nothing has come to it for a second (HTTP answers included). */
	private static void settle() throws InterruptedException {
		final long[] quietSince = {System.currentTimeMillis()};
		idleUntil(() -> {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				quietSince[0] = System.currentTimeMillis();
			}
			return System.currentTimeMillis() - quietSince[0] > 1000;
		});
	}

	private void report(String call, Object result) {
		System.out.println("call " + call + (result == null ? "" : " -> " + result));
		List<String> lua = Cocos2dxLuaJavaBridge.received;
		for (; luaSeen < lua.size(); luaSeen++) {
			System.out.println("  " + lua.get(luaSeen));
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			Toast toast = toasts.get(toastsSeen);
			System.out.println("  toast(" + (toast.getDuration() == Toast.LENGTH_LONG ? "long" : "short") + ") "
					+ ReflectionHelpers.getField(Shadow.extract(toast), "text"));
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog dialog = dialogs.get(dialogsSeen);
			ShadowDialog shadow = Shadow.extract(dialog);
			System.out.println("  dialog " + dialog.getClass().getSimpleName() + " title=" + shadow.getTitle()
					+ (dialog instanceof AlertDialog ? " message=" + shadowOf((AlertDialog) dialog).getMessage() : ""));
		}
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("  activity " + started.getAction() + " data=" + started.getData() + " type=" + started.getType());
		}
	}
}
