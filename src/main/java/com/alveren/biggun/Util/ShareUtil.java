/*
 * Builds one ACTION_SEND intent carrying the share text from resources and, when a file is given,
 * attaches it as a file: URI typed image/jpeg, then starts it through a chooser with no title.
 */
package com.alveren.biggun.Util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alveren.biggun.R;

import java.io.File;

public class ShareUtil {
	/**
	 * Offers the image, when there is one, and the share text to the apps that send.
	 */
	public static void share(Activity activity, File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_content));
		// A null file, as ShareFileUtil returns on failure, falls back to a text-only share.
		if (file != null) {
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		} else {
			intent.setType("text/plain");
		}
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
