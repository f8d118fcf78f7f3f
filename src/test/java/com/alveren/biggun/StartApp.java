/*
 * Launches the app the way GameActivityTest does and prints three lines. These are the application
 * class with the Parse server from BuildConfig, the launcher activity's short name with the stored
 * user id, and the engine's call list once the award has arrived.
 */
package com.alveren.biggun;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not part of the test run: mvn test -Dtest=StartApp. Starts the app as its manifest
 * says (GameApplication, then the launcher activity), runs the main looper until the first login's
 * round trip with the Parse server has answered, and prints what the game engine was told.
 */
public class StartApp extends GameTestBase {

	@Test
	public void start() {
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("app: " + app.getClass().getSimpleName() + " started, Parse server " + BuildConfig.PARSE_SERVER);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		GameActivity activity = Robolectric.buildActivity(GameActivity.class, launcher).setup().get();
		// The user id can be printed before the login reply is awaited, because setup() has
		// already stored it.
		System.out.println("app: " + launcher.getComponent().getShortClassName() + " started, user "
				+ activity.getSharedPreferences("default", Context.MODE_PRIVATE).getString("UserServerId", ""));
		awaitLoginAward(activity);
		System.out.println("app: the engine was told " + told(activity));
	}
}
