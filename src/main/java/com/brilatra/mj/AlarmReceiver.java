/*
 * Turns a fired alarm broadcast back into a notification: the package name, ticker, title, text
 * and id stored as intent extras are read by key and passed to AlarmNotification.doNotify.
 */
package com.brilatra.mj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the alarms that AlarmNotification.alarmNotify sets and posts their notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		AlarmNotification.doNotify(context, extras.getString("packageName"), extras.getString("ticker"),
				extras.getString("title"), extras.getString("text"), extras.getInt("id"));
	}
}
