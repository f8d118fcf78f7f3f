package com.alveren.biggun;

public final class BuildConfig {
  public final static boolean DEBUG = true;
  public final static String PARSE_SERVER = "http://localhost:1337/parse/";
}
