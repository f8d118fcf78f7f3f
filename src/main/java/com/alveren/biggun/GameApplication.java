package com.alveren.biggun;

import android.app.Application;

import com.parse.Parse;

public class GameApplication extends Application{

	public void onCreate() {
		super.onCreate();
		
		// Runs before any activity, so Parse is ready when GameActivity's login saves rows.
		// The server is a setting, BuildConfig.PARSE_SERVER.
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId("YOUR_PARSE_APPLICATION_ID")
				.clientKey("YOUR_PARSE_CLIENT_KEY")
				.server(BuildConfig.PARSE_SERVER)
				.build());
    }
}
