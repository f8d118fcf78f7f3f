package com.alveren.biggun;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
