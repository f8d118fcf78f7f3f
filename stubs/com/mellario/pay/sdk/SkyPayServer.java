/*
 * Stand-in for the SkyPay billing SDK, which no registry serves here. It charges nobody: each
 * order is written to android.util.Log under the tag SkyPayServer and answered unpaid through the
 * handler given to init. Only a test's own call to setAnswerPaid makes it answer paid.
 */
package com.mellario.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SkyPayServer {
	/** message.what of the answer; its obj is the order string. */
	public static final int PAID = 0;
	public static final int UNPAID = 1;

	private static final SkyPayServer INSTANCE = new SkyPayServer();
	private Handler handler;
	private boolean answerPaid = false;

	public static SkyPayServer getInstance() {
		return INSTANCE;
	}

	public void init(Handler handler) {
		this.handler = handler;
	}

	public void setAnswerPaid(boolean answerPaid) {
		this.answerPaid = answerPaid;
	}

	/** The fields as key=value pairs joined by "&", then an MD5 signature over them and the password. */
	public String getSignOrderString(SkyPaySignerInfo info) {
		String fields = "merchantId=" + info.merchantId + "&appId=" + info.appId
				+ "&appName=" + info.appName + "&appVersion=" + info.appVersion
				+ "&payType=" + info.payType + "&price=" + info.price + "&orderId=" + info.orderId;
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((fields + "&key=" + info.merchantPasswd).getBytes(StandardCharsets.UTF_8));
			StringBuilder sign = new StringBuilder();
			for (byte b : digest) {
				sign.append(String.format("%02x", b));
			}
			return fields + "&merchantSign=" + sign;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void startActivityAndPay(Activity activity, String orderInfo) {
		Log.i("SkyPayServer", "order " + orderInfo);
		handler.sendMessage(handler.obtainMessage(answerPaid ? PAID : UNPAID, orderInfo));
	}
}
