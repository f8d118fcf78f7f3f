/*
 * Receives the SMS purchase SDK's callbacks. The init result goes to the IAPHandler as message
 * 10000, with the SDK's reason text as its obj. Billing results are reported to the
 * SkyGameActivity singleton through paySuccess, and the stored activity's progress dialog is
 * closed afterwards.
 */
package com.alveren.biggun;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler = null;
	private SkyGameActivity context = null;
	/**
	 * The Context is cast to SkyGameActivity, so passing any other Context throws
	 * ClassCastException at construction.
	 */
	public IAPListener(Context cx, IAPHandler h) {

		context=(SkyGameActivity)cx;
		iapHandler = h;
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + SMSPurchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// Code 1001 counts as success; Paycode and TradeID are appended to the result text only
		// when present and not blank.
		if (code == 1001) {
			
			((SkyGameActivity)SkyGameActivity.getinstance()).paySuccess(true);
			
			if (arg1 != null) {
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0)
					result += ",Paycode:" + paycode;
				String tradeid = (String) arg1.get("TradeID");
				if (tradeid != null && tradeid.trim().length() != 0)
					result += ",tradeid:" + tradeid;
			}
		} else {
			
			
			SkyGameActivity ac = (SkyGameActivity)SkyGameActivity.getinstance();
		 
			 // A failure reaches paySuccess(false) only when payId is above 9; for example, payId
			 // 5 only builds the reason text.
			 if(SkyGameActivity.payId > 9){
			
			 ((SkyGameActivity)SkyGameActivity.getinstance()).paySuccess(false);
			 }
			result = "订购结果：" + SMSPurchase.getReason(code);
		}

		// Runs on both the success and failure paths.
		context.dismissProgressDialog();
		System.out.println(result);
	}
}
