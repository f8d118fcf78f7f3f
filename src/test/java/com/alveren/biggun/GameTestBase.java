/*
 * Shared base for the Robolectric tests. It resets Parse after each test, starts GameActivity and
 * waits for its first engine award, and offers helpers that read the engine stub's call list and a
 * tag's INFO log lines. Waiting idles the paused main looper and sleeps 20 ms in turns, so that a
 * server reply handled on another thread can post back to the main thread.
 */
package com.alveren.biggun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import cocos2dcpp.ShadowGameActivity;

import com.parse.ParseReset;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as its manifest starts it, against the Parse server on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	/** Each test builds a new GameApplication, which initialises Parse once more. */
	@After
	public void resetParse() {
		ParseReset.reset();
	}

	/** Starts GameActivity and waits for its login award, so that later engine calls come in order. */
	static GameActivity launch() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		awaitLoginAward(activity);
		return activity;
	}

	/** Runs the main looper until the login's round trip with the Parse server has told the game its award. */
	static void awaitLoginAward(GameActivity activity) {
		runMainLooperUntil(() -> told(activity).stream().anyMatch(call -> call.startsWith("awardCrystal")));
	}

	/** What the game engine stand-in was told. */
	static List<String> told(GameActivity activity) {
		return ((ShadowGameActivity) Shadow.extract(activity)).told;
	}

	/**
	 * Gives the last engine call, and throws IndexOutOfBoundsException when the engine was told
	 * nothing.
	 */
	static String lastCall(GameActivity activity) {
		List<String> calls = told(activity);
		return calls.get(calls.size() - 1);
	}

	/**
	 * Keeps only INFO messages, the level the stubs log at, in the order they were logged.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.type == Log.INFO)
				messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Runs every task on the main looper that is due now, while tasks delayed into the future stay
	 * queued.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done, for the replies of the Parse server. */
	static void runMainLooperUntil(BooleanSupplier done) {
		// At most 1000 rounds of 20 ms, about 20 seconds, pass before the assertion below fails
		// with "timed out".
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
