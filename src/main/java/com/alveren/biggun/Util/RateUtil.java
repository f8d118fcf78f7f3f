/*
 * A single static helper that starts a view intent whose market: URI is built from the calling
 * activity's package name.
 */
package com.alveren.biggun.Util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateUtil {
	/**
	 * Opens this package's page in the store.
	 */
	public static void Rate(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
