/*
 * Placed in com.parse to call the reset of its two plugin registries, core first, from test code.
 */
package com.parse;

/**
 * Lets each test's new GameApplication initialise Parse again: 1.13.1 allows one initialise a
 * process, and Parse.destroy() fails on the eventually queue that initialise made.
 */
public final class ParseReset {
	public static void reset() {
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
