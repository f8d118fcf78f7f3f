/*
 * Static fields filled by getDeviceInformation from Settings.Secure.ANDROID_ID and Build. Until
 * that call has run, the getters return null, or 0 for the SDK level.
 */
package com.alveren.biggun.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's id, model, OS release and SDK level, read once by getDeviceInformation.
 */
public class DeviceInformation {
	private static String _deviceId;
	private static String _deviceType;
	private static String _osVersion;
	private static int _androidSdkInt;

	/**
	 * Each call overwrites all four values, and it needs a Context only to reach the content
	 * resolver.
	 */
	public static void getDeviceInformation(Context context) {
		_deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		_deviceType = Build.MODEL;
		_osVersion = Build.VERSION.RELEASE;
		_androidSdkInt = Build.VERSION.SDK_INT;
	}

	public static String getDeviceId() {
		return _deviceId;
	}

	public static String getDeviceType() {
		return _deviceType;
	}

	public static String getOsVersion() {
		return _osVersion;
	}

	public static int getAndroidSdkInt() {
		return _androidSdkInt;
	}
}
