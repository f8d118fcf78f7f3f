/*
 * Tests of the daily login award against the local Parse server. A first launch saves a UserLogin
 * row and awards day 1, and claiming stores the counter and timestamp and schedules an
 * AlarmReceiver alarm. A relaunch within 23 hours awards nothing, while a later one raises the
 * streak, wrapping from 7 to 1. Tests seed the "default" preferences to stand for earlier launches
 * and claims.
 */
package com.alveren.biggun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class LoginAwardTest extends GameTestBase {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE);

	@Test
	public void firstLaunchSavesLoginAndAwardsDayOneThenClaimSetsReminder() throws Exception {
		// ANDROID_ID is set before launch so that the server user id, which ends in "-d3v1ce", can
		// be checked.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "d3v1ce");
		GameActivity activity = launch();
		String userServerId = prefs.getString("UserServerId", "");
		assertTrue(userServerId.endsWith("-d3v1ce"));
		assertEquals(1, activity._nLoginCounter);
		// The first argument of awardCrystal is the streak day, here 1.
		assertTrue(lastCall(activity).startsWith("awardCrystal(1, "));

		List<ParseObject> rows = ParseQuery.getQuery("UserLogin").whereEqualTo("UserId", userServerId).find();
		assertEquals(1, rows.size());
		// The login time the activity keeps is the saved row's creation time from the server, not
		// the device clock.
		assertEquals(rows.get(0).getCreatedAt().getTime(), activity._loginTimestamp);

		// The claim time is taken before awardClaimed, so the alarm is expected about 23 h 5 min
		// after it, within 5 s.
		long claimed = new Date().getTime();
		GameActivity.awardClaimed();
		idle();
		assertEquals(1, prefs.getInt("LoginCounter", 0));
		assertEquals(activity._loginTimestamp, prefs.getLong("LastLoginTimestamp", 0));
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// (23 * 60 + 5) * 60 * 1000 = 83,100,000 ms.
		long ahead = (23 * 60 + 5) * 60 * 1000L;
		assertTrue(Math.abs(alarm.getTriggerAtMs() - claimed - ahead) < 5000);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	private GameActivity launchAfterClaim(int loginCounter, long hoursAgo) {
		prefs.edit().putString("UserServerId", "u-1").putInt("LoginCounter", loginCounter)
				.putLong("LastLoginTimestamp", new Date().getTime() - hoursAgo * 3600 * 1000).commit();
		return launch();
	}

	@Test
	public void launchWithin23HoursAwardsNothingNew() {
		GameActivity activity = launchAfterClaim(3, 22);
		// Inside the window the engine gets day -1, the activity's counter is 0, and the stored
		// counter stays at 3.
		assertTrue(lastCall(activity).startsWith("awardCrystal(-1, "));
		assertEquals(0, activity._nLoginCounter);
		assertEquals(3, prefs.getInt("LoginCounter", 0));
	}

	@Test
	public void launchAfter23HoursRaisesStreakAndSevenWrapsToOne() {
		// After 24 h, a stored 3 becomes day 4, while a stored 7 wraps to day 1.
		assertEquals(4, launchAfterClaim(3, 24)._nLoginCounter);
		GameActivity seventh = launchAfterClaim(7, 24);
		assertEquals(1, seventh._nLoginCounter);
		assertTrue(lastCall(seventh).startsWith("awardCrystal(1, "));
	}

	private Notification remind(int loginCounter) {
		prefs.edit().putInt("LoginCounter", loginCounter).commit();
		// The broadcast goes straight to AlarmReceiver, as the scheduled alarm would send it.
		context.sendBroadcast(new Intent(context, AlarmReceiver.class));
		idle();
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(notifications).getNotification(19820123);
	}

	@Test
	public void reminderNamesTheNextRewardAndOpensTheGame() {
		Notification notification = remind(2);
		// The crystal count in the text follows the stored counter: 2 gives 6 crystals and 7 gives
		// 5.
		assertEquals("每日签到登录领奖啦！6个水晶等你拿", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
		// The last of the pending intent's saved intents opens GameActivity.
		assertEquals(GameActivity.class.getName(), intents[intents.length - 1].getComponent().getClassName());
		assertEquals("每日签到登录领奖啦！5个水晶等你拿", remind(7).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
