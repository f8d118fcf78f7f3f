package com.alveren.biggun;

import android.app.Application;

import com.parse.Parse;

public class GameApplication extends Application{

	public void onCreate() {
		super.onCreate();
		
		// Runs before any activity, so Parse is ready when GameActivity's login saves rows.
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
    }
}
