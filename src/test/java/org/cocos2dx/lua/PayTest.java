/*
 * Checks payment. Without role data the pay fails at once. With it, the server creates a signed
 * order that is handed to the QuickSDK stub, and a zero price comes back from the server as an
 * error toast.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Payment;
import com.quicksdk.entity.OrderInfo;

import host.LuaSession;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends LaunchedApp {

	@Test
	public void payCreatesASignedOrderThenHandsItToQuickSdk() throws Exception {
		JSONObject pay = new JSONObject().put("func", "pay").put("account", "u1").put("goodsname", "元宝")
				.put("goodsnumber", 2).put("productid", "gold60");
		LuaJavaBridge.callPlatformFunc(pay.put("goodsprice", 6).toString());
		// Only the toast's prefix is checked.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("创建订单异常"));

		// Role data is submitted first, and the following pay succeeds.
		LuaJavaBridge.callPlatformFunc(role(2, "张三").toString());
		// The same JSON object still holds goodsprice 6.
		LuaJavaBridge.callPlatformFunc(pay.toString());
		assertTrue(idleUntil(() -> Payment.getInstance().getOrderInfo() != null));
		OrderInfo order = Payment.getInstance().getOrderInfo();
		// The order id the server made, with its dashes removed, becomes the channel order id.
		assertEquals(LuaSession.server.orderIds.get(0).replace("-", ""), order.getCpOrderID());
		// The amount is price times count: 6 × 2 = 12.
		assertEquals(12, order.getAmount(), 0);
		assertEquals("gold60", order.getGoodsID());

		// The server refuses money of 0 or less; this is the second toast of the test.
		LuaJavaBridge.callPlatformFunc(pay.put("goodsprice", 0).toString());
		assertTrue(idleUntil(() -> ShadowToast.shownToastCount() == 2));
		assertEquals("创建订单失败:金额错误", ShadowToast.getTextOfLatestToast());
	}
}
