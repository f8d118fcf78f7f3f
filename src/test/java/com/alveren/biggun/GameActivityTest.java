/*
 * Robolectric tests that call GameActivity's static entry points the way the game engine would,
 * then idle the main looper and check the results. The checks go through shadows: window flags,
 * notifications, preferences, started intents, dialogs, and the Flurry and engine call lists kept
 * by the stubs. Most tests begin with launch(), which first waits for the login award, so the
 * engine calls a test counts come after that award.
 */
package com.alveren.biggun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

public class GameActivityTest extends GameTestBase {

	@Test
	public void launcherStartsTheGameWithScreenOnAndReminderCleared() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof GameApplication);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under 19820123, the id AlarmReceiver's reminder uses in
		// LoginAwardTest, so the check below shows that starting the game cancels it.
		notifications.notify(19820123, new Notification());

		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(GameActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, but unlike launch() it does
		// not wait for the login round trip.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class, launcher).setup().get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertNull(shadowOf(notifications).getNotification(19820123));
		// The user id is already stored when setup() returns, before any server reply.
		assertFalse(activity.getSharedPreferences("default", Context.MODE_PRIVATE).getString("UserServerId", "").isEmpty());
		// Exactly one Flurry call is expected: the session start with the app's key.
		assertEquals(Arrays.asList("onStartSession " + GameActivity.FLURRY_API_KEY), logs("FlurryAgent"));
	}

	@Test
	public void gameEventsAreLoggedAndSessionEndsOnStop() {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// The log is read only after idle() has run the work posted to the main looper, and the
		// stub prints the parameter map as {id=3}.
		GameActivity.flurryLogEvent("Level", "id", "3");
		idle();
		assertTrue(logs("FlurryAgent").contains("logEvent Level {id=3}"));
		// Stopping the activity ends the Flurry session.
		game.pause().stop();
		assertTrue(logs("FlurryAgent").contains("onEndSession"));
	}

	@Test
	public void loadingProgressIsCreatedHiddenAndShownOnRequest() {
		GameActivity activity = launch();
		// The bar is created hidden, and showLoadProgress takes a View visibility constant; each
		// change is checked only after idling.
		GameActivity.createLoadingProgress();
		idle();
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
		GameActivity.showLoadProgress(View.VISIBLE);
		idle();
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		GameActivity.showLoadProgress(View.INVISIBLE);
		idle();
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
	}

	@Test
	public void purchaseCacheAddsTheCachedItemAgainUntilCleared() {
		GameActivity activity = launch();
		SharedPreferences prefs = activity.getSharedPreferences("default", Context.MODE_PRIVATE);
		// Pay point 3 is stored as CACHED_ITEM and given to the engine as addCrystal(3), and the
		// Flurry Buy event uses 4 as key and value, as point 1 gives {2=2} in PaymentTest.
		activity.handlePaySuccess(3);
		assertEquals(3, prefs.getInt("CACHED_ITEM", -1));
		assertTrue(logs("FlurryAgent").contains("logEvent Buy {4=4}"));
		// With an item cached, checkBuyCache(0) adds it once more, so the last two engine calls
		// are both addCrystal(3).
		GameActivity.checkBuyCache(0);
		idle();
		assertEquals(Arrays.asList("addCrystal(3)", "addCrystal(3)"), told(activity).subList(told(activity).size() - 2, told(activity).size()));

		// checkBuyCache(1) sets the cache to -1. After that, the payment of 7 leaves it at -1, and
		// checkBuyCache(0) tells the engine nothing.
		GameActivity.checkBuyCache(1);
		idle();
		assertEquals(-1, prefs.getInt("CACHED_ITEM", 0));
		activity.handlePaySuccess(7);
		assertEquals(-1, prefs.getInt("CACHED_ITEM", 0));
		int calls = told(activity).size();
		GameActivity.checkBuyCache(0);
		idle();
		assertEquals(calls, told(activity).size());
	}

	@Test
	public void rateYesOpensTheStorePage() {
		GameActivity activity = launch();
		// rate() asks first in a dialog, and the positive button starts the market: view intent
		// for com.alveren.biggun.
		GameActivity.rate();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.alveren.biggun"), store.getData());
	}

	@Test
	public void shareSendsTheCopiedImageWithTheShareText() throws Exception {
		GameActivity activity = launch();
		// No idle is needed, because the chooser has already started when share() returns. The
		// attached file must match the Share/share.jpg asset byte for byte.
		GameActivity.share();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));
		File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		try (InputStream asset = activity.getAssets().open("Share/share.jpg")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
	}

	@Test
	public void deviceAndAppInformationForTheGame() {
		// Model and release are set before launch() so that the activity reports these values.
		ShadowBuild.setModel("Pixel 9");
		ShadowBuild.setVersionRelease("15");
		GameActivity activity = launch();
		// The result is the locale's country code followed by the SDK level; for example, "US" and
		// 34 give "US34".
		assertEquals(Locale.getDefault().getCountry() + Build.VERSION.SDK_INT, activity.getAndroidSdkVersion());
		assertEquals("Pixel 9", activity.getDeviceType());
		assertEquals("15", activity.getAndroidOsVersion());
		assertEquals("1.0", activity.getAppVersion());
	}
}
