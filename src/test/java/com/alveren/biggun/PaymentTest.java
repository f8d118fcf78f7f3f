/*
 * Tests of the payment path through the SkyPay stub. mellarioPay with its confirm flag set shows a
 * price dialog and orders only on the positive button, and the stub's answer, unpaid by default,
 * reaches the game through the handler. After each test the stub goes back to unpaid, because its
 * single static instance outlives the test.
 */
package com.alveren.biggun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.mellario.pay.Payment;
import com.mellario.pay.sdk.SkyPayServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PaymentTest extends GameTestBase {

	@After
	public void answerUnpaid() {
		SkyPayServer.getInstance().setAnswerPaid(false);
	}

	private static List<String> orders() {
		return logs("SkyPayServer");
	}

	@Test
	public void confirmDialogShowsPriceAndOnlyConfirmOrders() {
		launch();
		Payment.initPayInfo();
		Payment.mellarioPay(1, true);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog shows a real price for point 1, while the logged order's description carries
		// N.NN in its place.
		assertEquals("金币不足？只需花费4.0元，即可获得20000个金币", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(orders().isEmpty());

		Payment.mellarioPay(1, true);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, orders().size());
		String order = orders().get(0);
		// The stub logs "order " followed by the order string, and pay point 1 goes out as
		// payPointNum=1.
		assertTrue(order, order.startsWith("order payMethod=sms&"));
		assertTrue(order, order.contains("&channelId=" + Payment.CHANNELID + "&payPointNum=1&"));
		assertTrue(order, order.endsWith("&orderDesc=金币不足？只需花费N.NN元，即可获得20000个金币"));
	}

	@Test
	public void paidAnswerAddsTheItemTheGameAskedForAndUnpaidAddsNothing() {
		GameActivity activity = launch();
		SharedPreferences prefs = activity.getSharedPreferences("default", Context.MODE_PRIVATE);
		Payment.initPayInfo();
		int calls = told(activity).size();
		// Without confirmation the order goes out at once, and the unpaid answer leaves the engine
		// and the cache untouched.
		Payment.mellarioPay(1, false);
		idle();
		assertEquals(calls, told(activity).size());
		assertEquals(-1, prefs.getInt("CACHED_ITEM", -1));

		SkyPayServer.getInstance().setAnswerPaid(true);
		Payment.mellarioPay(1, false);
		idle();
		// A paid answer gives addCrystal(1), caches 1 and logs Buy {2=2}.
		assertEquals("addCrystal(1)", lastCall(activity));
		assertEquals(1, prefs.getInt("CACHED_ITEM", -1));
		assertTrue(logs("FlurryAgent").contains("logEvent Buy {2=2}"));

		GameActivity.checkBuyCache(1);
		idle();
		// Pay point 12 is sent as payPointNum=11, yet the engine still gets addCrystal(12), and
		// with the cache cleared by checkBuyCache(1) nothing is cached.
		Payment.mellarioPay(12, false);
		idle();
		assertTrue(orders().get(orders().size() - 1).contains("&payPointNum=11&"));
		assertEquals("addCrystal(12)", lastCall(activity));
		assertEquals(-1, prefs.getInt("CACHED_ITEM", -1));
	}
}
