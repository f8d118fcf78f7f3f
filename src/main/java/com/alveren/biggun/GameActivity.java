/*
 * Hosts the native game and acts as its Java bridge. onCreate records this instance and a
 * GameActivityHandler, then runs a daily login check against Parse. Static methods post requests
 * to that handler, so dialogs, the progress bar and preference writes run on the main thread. The
 * login flow saves a UserLogin row and compares its server creation time with the stored
 * LastLoginTimestamp to choose the awardCrystal call; the counter and timestamp it leaves in
 * fields are saved only when the handler processes AWARD_CLAIMED. Purchases stay in the
 * CACHED_ITEM preference until checkBuyCache is called with a nonzero argument.
 */
package com.alveren.biggun;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NativeActivity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.alveren.biggun.Util.DeviceInformation;
import com.alveren.biggun.Util.ShareFileUtil;
import com.alveren.biggun.Util.ShareUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameActivity extends NativeActivity {
	/**
	 * Both statics are set in onCreate, and the static entry points below use them without null
	 * checks, so those entry points must not run before onCreate.
	 */
	private static GameActivityHandler _handler = null;
	private static GameActivity _instance = null;
	public ProgressBar progressBar;
	public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
	
	/**
	 * Streak day from 1 to 7 and the server time of this login in ms. The login callbacks set
	 * them, and the handler persists them on AWARD_CLAIMED.
	 */
	public int _nLoginCounter = 0;
	public long _loginTimestamp = 0;
	
	public static GameActivity getinstance()
	{
		return _instance;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set first so the static entry points can reach this activity and its handler.
		_instance = this;
		_handler = new GameActivityHandler(this);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//Let the volume keys control the music stream
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//initial device information
		DeviceInformation.getDeviceInformation(this);
		// Runs after device information is gathered, because a first login builds the user id from
		// DeviceInformation.getDeviceId().
		login();
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
        NotificationManager nManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Clears any notification posted under this fixed id when the game opens.
        nManager.cancel(19820123);
	}
	
	/**
	 * Schedules a one-shot wakeup broadcast to AlarmReceiver 83,100,000 ms ahead (82,800,000 for
	 * 23 h plus 300,000 for 5 min). That is just past the 23-hour gap getLoginAward needs for the
	 * next award. The same request code, intent and FLAG_UPDATE_CURRENT give an equal
	 * PendingIntent, so each call replaces the earlier alarm rather than adding another.
	 */
	protected void registerNotification(){
		AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(this, AlarmReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar c = Calendar.getInstance();
	
		// fire 23 hours and 5 minutes from now
		am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + AlarmManager.INTERVAL_HOUR * 23 + 5 * 60 * 1000L, pi);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so events logged while the activity is visible fall
		// in one session.
		FlurryAgent.onStartSession(this, FLURRY_API_KEY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// call native side to process
		nativeOnWindowFocusChanged(hasFocus);

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy()
	{
		_pool.shutdown(); // queued uploads still run, then the worker thread ends
		super.onDestroy();
	}

	/**
	 * Single worker thread: dump uploads queued by sendDumpFiles run one at a time, in submission
	 * order.
	 */
	public final ExecutorService _pool = Executors.newSingleThreadExecutor();
	public String _searchDir;
	/**
	 * A first launch is detected by a zero LastLoginTimestamp, not by a missing user id. It stores
	 * a new id made of a random UUID plus the device id, then records a UserLogin row.
	 * LastLoginTimestamp is written only when AWARD_CLAIMED is handled, so a launch that never
	 * reaches that step counts as a first login again next time, with a fresh id.
	 */
	private void login() {

		SharedPreferences prefs = getSharedPreferences("default", MODE_PRIVATE);
		String strUserServerId = prefs.getString("UserServerId", "");
		long lastLoginTimestamp = prefs.getLong("LastLoginTimestamp", 0);
		if (lastLoginTimestamp == 0) {
			SharedPreferences.Editor editor = prefs.edit();
			strUserServerId = UUID.randomUUID().toString() + "-"
					+ DeviceInformation.getDeviceId();
			editor.putString("UserServerId", strUserServerId);
			editor.commit();

			final ParseObject userLogin = new ParseObject("UserLogin");
			userLogin.put("UserId", strUserServerId);
			userLogin.put("Locale", getLocaleCountry());
			userLogin.saveInBackground(new SaveCallback() {
				
				@Override
				public void done(ParseException e) {
					if (e == null) {
						userLogin.fetchInBackground(new GetCallback<ParseObject>() {

							@Override
							public void done(final ParseObject po, ParseException e) {
								if (e == null && po != null) {
									// The login time comes from the row's server-side creation
									// time rather than the device clock, and day 1 is awarded.
									_loginTimestamp = po.getCreatedAt().getTime();
									_nLoginCounter = 1;
									awardCrystal(_nLoginCounter, isWeekend(po.getCreatedAt()));
								}
							}
						});
					}
				}
			});
		} else {
			//have login before
			getLoginAward(strUserServerId, lastLoginTimestamp);
		}
	}
	
	/**
	 * Returns true for Wednesday, Saturday and Sunday in the device's default time zone; the
	 * result is passed to awardCrystal as its isWeekend flag.
	 */
	private boolean isWeekend(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int nDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		
		return (nDayOfWeek == Calendar.WEDNESDAY || nDayOfWeek == Calendar.SATURDAY || nDayOfWeek == Calendar.SUNDAY);
	}
	
	/**
	 * Returns the default locale's country code, or an empty string when there is no locale.
	 */
	private String getLocaleCountry() {
		String strCountry = "";
		Locale locale = Locale.getDefault();
		if (locale != null) {
			strCountry = locale.getCountry();
		}
		
		return strCountry;
	}
	
	/**
	 * Records a new UserLogin row and measures the seconds from the last saved login to that row's
	 * server creation time. More than 82,800 s (23 h) moves to the next streak day: a gap of 24 h
	 * (86,400 s) qualifies. A gap of 20 h (72,000 s) instead calls awardCrystal with day index -1
	 * and leaves the fields unchanged.
	 */
	private void getLoginAward(String strUserServerId, final long lastLoginTimestamp) {
		
		final ParseObject userLogin = new ParseObject("UserLogin");
		userLogin.put("UserId", strUserServerId);
		userLogin.put("Locale", getLocaleCountry());
		userLogin.saveInBackground(new SaveCallback() {
			
			@Override
			public void done(ParseException e) {
				userLogin.fetchInBackground(new GetCallback<ParseObject>() {
					
					@Override
					public void done(ParseObject po, ParseException e) {
						if (e == null && po != null) {
							Date date = po.getCreatedAt();
							long timeSpan = (date.getTime() - lastLoginTimestamp) / 1000;
							if (timeSpan > 23 * 3600) {
								//get login award
								getAwardCrystal(date);
							}
							else {
								awardCrystal(-1, isWeekend(date));
							}
						}
					}
				});
			}
		});
	}
	
	/**
	 * Advances the stored streak: 0 to 6 become 1 to 7, and 7 or more wraps to 1 (stored 7 gives
	 * day 1). Only the fields change here; the preference is updated when AWARD_CLAIMED is
	 * handled.
	 */
	private void getAwardCrystal(Date date) {
		SharedPreferences prefs = getSharedPreferences("default", MODE_PRIVATE);
		_loginTimestamp = date.getTime();
		_nLoginCounter = prefs.getInt("LoginCounter", 0);
		if (_nLoginCounter < 7) {
			_nLoginCounter++;
		}
		else {
			_nLoginCounter = 1;
		}
		
		awardCrystal(_nLoginCounter, isWeekend(date));
	}
	
	private native void nativeOnWindowFocusChanged(boolean focus);
	public native void addCrystal(int itemIndex);
	private native void awardCrystal(int dayIndex, boolean isWeekend);
	
	/**
	 * Creates the bar only once, as a hidden panel window. Both handler paths can call it, so a
	 * show request works even without a prior create request.
	 */
	public void setupLoadingProgressBar()
	{
		if (progressBar == null) {
			progressBar = new ProgressBar(this);
			setupLayoutParams(progressBar, Gravity.CENTER);
		}
	}
	
	/**
	 * With nCheck 0, re-adds the crystal of a cached purchase, where a CACHED_ITEM of -1 means
	 * none is cached. Any other value clears the cache back to -1.
	 */
	public void handleCheckBuyCache(int nCheck)
	{
		SharedPreferences prefs = getSharedPreferences("default", MODE_PRIVATE);
		if (nCheck == 0)
		{
			int buyIndex = prefs.getInt("CACHED_ITEM",  -1);
			if (buyIndex >= 0)
			{
				//add the crystal of the cached purchase again
				addCrystal(buyIndex);
			}
		}
		else
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("CACHED_ITEM", -1);
			
			// Commit the edits!
			editor.commit();
		}
	}
	
	//When we success to buy some one, we should cache it, to make sure it was
	//recorded into the our system
	public void saveBuyCache(int nIndex)
	{
		// Holds only one purchase: a new index overwrites any earlier one that was not cleared.
		SharedPreferences prefs = getSharedPreferences("default", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt("CACHED_ITEM", nIndex);
		
		editor.commit();
	}
	
	/**
	 * Adds the view straight to the window manager as an application panel, sized to its content
	 * and placed by gravity. FLAG_NOT_FOCUSABLE leaves key focus with the game window. The view
	 * starts invisible until SHOW_LOAD_PROGRESS sets its visibility.
	 */
	private void setupLayoutParams(final View view, int gravity)
	{
		LayoutParams layoutParams = new LayoutParams();
		layoutParams.type = LayoutParams.TYPE_APPLICATION_PANEL;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = gravity;
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(view, layoutParams);
		view.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Returns the manifest versionName, or an empty string if the package lookup fails.
	 */
	public String getAppVersion()
	{
		String version = "";
		
		PackageManager pm = getPackageManager();
		PackageInfo pi;
		try
		{
			pi = pm.getPackageInfo(getPackageName(), 0);
			if (pi != null)
				version = pi.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return version;
	}
	
	/**
	 * Turns a null from DeviceInformation into an empty string, as getAndroidOsVersion also does.
	 */
	public String getDeviceType()
	{
		String deviceType = DeviceInformation.getDeviceType();
		if (deviceType == null)
			deviceType = "";
		
		return deviceType;
	}
	
	public String getAndroidOsVersion()
	{
		String androidVersion = DeviceInformation.getOsVersion();
		if (androidVersion == null)
			androidVersion = "";
		
		return androidVersion;
	}
	
	public String getAndroidSdkVersion()
	{
		int androidSDK = DeviceInformation.getAndroidSdkInt();
		
		return getLocaleCountry() + androidSDK;
	}
	
	/**
	 * Points the public _searchDir field at the app's files directory, then queues an
	 * UploadDumpService on the single-thread pool. It needs onCreate to have set _instance.
	 */
	public static void sendDumpFiles()
	{	
		_instance._searchDir = _instance.getApplicationInfo().dataDir;
		_instance._searchDir = _instance._searchDir + "/files";
		_instance._pool.execute(new UploadDumpService());
	}
	
	//Flurry perform to log the event, we perform a handler for it.
	public static void flurryLogEvent(String strEventId, String strKey, String strValue)
	{
		// FlurryLogEvent is an inner class of the handler, so it is created through the handler
		// instance and travels as the message's obj.
		_handler.sendMessage(_handler.obtainMessage(GameActivityHandler.FLURRY_LOG_EVENT,
				_handler.new FlurryLogEvent(strEventId, strKey, strValue)));
	}
	
	public static void rate(){
		_handler.sendMessage(_handler.obtainMessage(GameActivityHandler.RATE_GAME));
	}
	
	/**
	 * Unlike the other static calls, this one runs on the calling thread rather than going through
	 * the handler.
	 */
	public static void share(){
		File shareFile = ShareFileUtil.getShareFileFromAsset(_instance, "Share/share.jpg");
		ShareUtil.share(_instance, shareFile);
	}
	
	/**
	 * shouldShow travels as arg1, and the handler passes it unchanged to View.setVisibility, so it
	 * must be a View visibility constant.
	 */
	public static void showLoadProgress(int shouldShow)
	{
		_handler.sendMessage(_handler.obtainMessage(GameActivityHandler.SHOW_LOAD_PROGRESS, shouldShow, 0));
	}
	
	public static void checkBuyCache(int nCheck)
	{
		_handler.sendMessage(_handler.obtainMessage(GameActivityHandler.CHECK_BUY_CACHE, nCheck, 0));
	}
	
	public static void createLoadingProgress()
	{
		_handler.sendMessage(_handler.obtainMessage(GameActivityHandler.CREATE_LOADING_PROGRESS));
	}
	
	public static void awardClaimed()
	{
		// The handler's AWARD_CLAIMED case persists the streak and schedules the reminder alarm.
		_handler.sendMessage(_handler.obtainMessage(GameActivityHandler.AWARD_CLAIMED));
	}
	
	//Call this function after users buy some: cache it, add the crystal and log the purchase
	public void handlePaySuccess(int buyIndex)
	{
		// Only indexes below 7 are cached for re-crediting; higher indexes are credited once with
		// nothing cached.
		if (buyIndex < 7)
			saveBuyCache(buyIndex);

		addCrystal(buyIndex);
		
		Map<String, String> paramMap = new HashMap<String, String>();
		// Logs one parameter whose key and value are both the 1-based index, so index 0 gives "1"
		// -> "1".
		paramMap.put(String.valueOf(buyIndex + 1), String.valueOf(buyIndex + 1));
		FlurryAgent.logEvent("Buy", paramMap);
	}

	static {
		// Loaded when the class initializes, before any of its native methods can be called.
		System.loadLibrary("cocos2dcpp");
	}
}
