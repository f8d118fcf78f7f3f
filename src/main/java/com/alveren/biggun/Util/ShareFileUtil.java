/*
 * Copies an asset, stream to stream in 8 KB chunks, into the external cache folder, so that a
 * share intent can point at a real file.
 */
package com.alveren.biggun.Util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil {
	/**
	 * Copies the asset to the app's external cache folder, which the app that shares it may read,
	 * and returns the copy; null when the asset can't be read or copied.
	 */
	public static File getShareFileFromAsset(Context context, String assetName) {
		// Only the last path element is kept, so "Share/share.jpg" becomes share.jpg in the cache,
		// and a later call overwrites it.
		File file = new File(context.getExternalCacheDir(), new File(assetName).getName());
		try {
			InputStream in = context.getAssets().open(assetName);
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			return null;
		}
		return file;
	}
}
