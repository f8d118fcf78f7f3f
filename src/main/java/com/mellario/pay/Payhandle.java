/*
 * Handler given to the SkyPay server. On a PAID message it passes the static Payment.mPayPoint to
 * handlePaySuccess, so that field must still hold the order's point when the answer arrives.
 */
package com.mellario.pay;

import android.os.Handler;
import android.os.Message;

import com.mellario.pay.sdk.SkyPayServer;
import com.alveren.biggun.GameActivity;

/**
 * Gets SkyPay's answer to the order in flight. Paid hands the pay point that the game asked for
 * to the activity; unpaid adds nothing.
 */
public class Payhandle extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SkyPayServer.PAID) {
			GameActivity.getinstance().handlePaySuccess(Payment.mPayPoint);
		}
	}
}
