/*
 * Sends the install referrer broadcast to the app's package and reads the Flurry stub's log. The
 * referrer's utm_source becomes the event key, and its utm_medium, a dash and the default locale's
 * country become the value, all inside one session start and end.
 */
package com.alveren.biggun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ReferrerReceiverTest extends GameTestBase {

	private final String country = Locale.getDefault().getCountry();

	/** The install referrer broadcast, as the store sends it, to the receiver the manifest names. */
	private void install(Intent referrer) {
		Context context = RuntimeEnvironment.getApplication();
		// setPackage limits the broadcast to this app's receivers.
		context.sendBroadcast(referrer.setPackage(context.getPackageName()));
		idle();
	}

	private Intent referrer(String value) {
		return new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", value);
	}

	@Test
	public void referrerLogsSourceAndMediumWithCountry() {
		install(referrer("utm_source=ads&utm_medium=cpc&x=1"));
		assertEquals(Arrays.asList("onStartSession " + GameActivity.FLURRY_API_KEY,
				"logEvent Receiver {ads=cpc-" + country + "}", "onEndSession"), logs("FlurryAgent"));
	}

	@Test
	public void missingReferrerCountsAsDirectAndMissingSourceAsOther() {
		// An intent with no extras logs nothing, and one with extras but no referrer logs as
		// direct. A referrer without utm_source keeps the whole string under the key other.
		install(new Intent("com.android.vending.INSTALL_REFERRER"));
		assertTrue(logs("FlurryAgent").isEmpty());
		install(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("other", "x"));
		assertTrue(logs("FlurryAgent").contains("logEvent Receiver {direct=-" + country + "}"));
		install(referrer("utm_medium=cpc&x=1"));
		assertTrue(logs("FlurryAgent").contains("logEvent Receiver {other=utm_medium=cpc&x=1-" + country + "}"));
	}
}
