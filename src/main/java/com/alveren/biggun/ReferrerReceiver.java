/*
 * Logs the install referrer broadcast as a Flurry "Receiver" event with a single parameter keyed
 * by the source. The source is the utm_source value, "other" with the whole referrer as value when
 * there is none, or "direct" when the referrer extra is empty. The value gets "-" plus the locale
 * country appended, and nothing is logged when the intent has no extras.
 */
package com.alveren.biggun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReferrerReceiver extends BroadcastReceiver {
	
	private static final String EXTRAS_KEY_REFERRER = "referrer";

	/**
	 * Both patterns need an "&" after the value, and the lazy group stops at the first one, so a
	 * parameter at the end of the string is not matched. "utm_source=a&utm_medium=b" gives source
	 * "a" and an empty medium.
	 */
	private static final Pattern UTM_SOURCE_REF_PATTERN = Pattern.compile(
			".*utm_source=(.+?)&.*");

	private static final Pattern UTM_MEDIUM_REF_PATTERN = Pattern.compile(
			".*utm_medium=(.+?)&.*");
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception is swallowed, so a malformed referrer ends this call without logging.
		try {
			logReceiver(context, intent);
		} catch (Exception e) {
		}
	}

	private boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	private void logReceiver(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String referer = "";
		String source = "direct"; // default value

		if (extras != null) {
			String fullRefererString = extras.getString(EXTRAS_KEY_REFERRER);
			if (!isEmpty(fullRefererString)) { 
				source = ""; // set by utm_source, else "other" below
				Matcher utmSourceMatcher = UTM_SOURCE_REF_PATTERN
						.matcher(fullRefererString);
				Matcher utmMediumMatcher = UTM_MEDIUM_REF_PATTERN
						.matcher(fullRefererString);

				if (utmSourceMatcher.find()) {
					source = utmSourceMatcher.group(1);
				}

				if (utmMediumMatcher.find()) {
					referer = utmMediumMatcher.group(1);
				}

				if (isEmpty(source)) {
					source = "other";
					referer = fullRefererString;
				}
			}
			
			String strCountry = "";
			Locale locale = Locale.getDefault();
			if (locale != null) {
				strCountry = "-" + locale.getCountry();
			}
			// A session of its own wraps the single event, separate from the activity's onStart
			// and onStop session.
			FlurryAgent.onStartSession(context, GameActivity.FLURRY_API_KEY);
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put(source, referer + strCountry);
			FlurryAgent.logEvent("Receiver", paramMap);
			FlurryAgent.onEndSession(context);
		}
	}

}
