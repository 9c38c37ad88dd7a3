/*
 * Stand-in for QuickSDK, the channel's sign-in and payment SDK (not rebuilt here).
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Keeps the order and answers unpaid: nothing is charged here. */
public class Payment {
	private static final Payment instance = new Payment();
	private OrderInfo orderInfo;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
		orderInfo = order;
		QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", "");
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}
}
