package com.brilatra.mj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The game's activity; AlarmNotification posts through its context.
 */
public class HelloLua extends Activity {

	public static Context mainActivityContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivityContext = this;
	}
}
