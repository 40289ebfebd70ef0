/*
 * Schedules and cancels the game's local notifications through AlarmManager and
 * NotificationManager. addNoticfy packs its arguments into a JSON string, and alarmNotify parses
 * that string into a broadcast PendingIntent with action GAME_ALARM_NAME and the notification id
 * as request code. The cancelNotify overloads rebuild that same action and id to find the alarm
 * again. localNotification posts at once when there is no delay and otherwise hands off to
 * addNoticfy, while doNotify builds and posts a notification that opens HelloLua. Entry points
 * that take no Context rely on HelloLua.mainActivityContext already being set.
 */
package com.brilatra.mj;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brilatra.mj.util.Mylog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmNotification
{
	/**
	 * Shared by scheduling and cancelling: a PendingIntent is matched on this action plus its
	 * request code, so both sides must use the same value.
	 */
	public static final String GAME_ALARM_NAME = "com.brilatra.mj.alarm";
	
    /**
     * after is a delay in seconds. For example, after=30 becomes addNoticfy(id, header, body, 30,
     * 0), a one-shot alarm 30000 ms past the current whole second.
     */
    public static void localNotification(int id, String header, String body, int after)
    { 
        Mylog.d("TalkingDataCocos2dx", "localNotification id:"+Integer.toString(id)+", "+header+", "+body+", "+Integer.toString(after));
        if (after > 0) {
            // A later notification is posted by its alarm.
            addNoticfy(id, header, body, after, 0);
            return;
        }
        // Only reached when after <= 0, and mainActivityContext must be non-null here.
        Context ctx = HelloLua.mainActivityContext;
        NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(ctx, HelloLua.class);
        // Request code 0 with no flags, so every notification posted here shares one PendingIntent
        // that just opens HelloLua.
        PendingIntent pendIntent = PendingIntent.getActivity(ctx, 0, intent, 0); 
        
        // Because after <= 0 on this path, the time shown is now or earlier; posting under id lets
        // cancelNotification remove it later.
        Notification notification = new Notification.Builder(ctx).setContentTitle(header).setContentText(body).setContentIntent(pendIntent).
        setWhen(System.currentTimeMillis() + after*1000).setSmallIcon(R.drawable.icon).getNotification(); 
        notificationManager.notify(id, notification);
    } 
    
    /**
     * Removes both a notification already shown under id and any alarm still pending for it.
     */
    public static void cancelNotification(int id)
    {
        Mylog.d("TalkingDataCocos2dx", "cancelNotification id :"+Integer.toString(id));
        Context ctx = HelloLua.mainActivityContext;
        cancelNotify(ctx, id);
    }
    
    
    /**
     * Every time field in the JSON is in seconds and missing fields take the defaults below; a
     * parse error drops the request with no alarm set.
     */
    public static void alarmNotify(Context cocos2dxContext, String json){

		AlarmManager alarmManager = 
			(AlarmManager)cocos2dxContext.getSystemService(Context.ALARM_SERVICE);
		
		long presenttime = System.currentTimeMillis()/1000;
		try {
			JSONObject root = new JSONObject(json);
			String packageName = root.optString("packageName",cocos2dxContext.getPackageName());
			String ticker = root.optString("ticker", "null");
			String title  = root.optString("title", "null");
			String text   = root.optString("text","null");
			String tag    = root.optString("tag", "noonce");
			// The default is the current time in seconds, so after the scaling below it becomes
			// now truncated to a whole second.
			long   triggerAtMillis = root.optLong("triggerAtMillis", System.currentTimeMillis()/1000);
			long   triggerOffset = root.optLong("triggerOffset", 0);
			long   intervalAtMillis = root.optLong("intervalAtMillis", 0);
			String countTimeType = root.optString("countTimeType", "rtc");
			
			// Values arrive in seconds
			triggerAtMillis *= 1000;
			triggerOffset *= 1000;
			intervalAtMillis *= 1000;
			
			int id       = root.optInt("id",0);
			
			// Only a positive offset shifts the trigger; for example 1000 s becomes 1,000,000 ms,
			// and an offset of 60 s adds 60,000 for 1,060,000 ms.
			if(0 < triggerOffset){
				triggerAtMillis += triggerOffset;			}
			// Extras are not part of PendingIntent identity; only the action and the id used as
			// request code tell alarms apart.
			Intent intent = new Intent(GAME_ALARM_NAME);
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("packageName", packageName);
			bundle.putString("ticker", ticker);
			bundle.putString("title", title);
			bundle.putString("text", text);
			intent.putExtras(bundle);
			// FLAG_UPDATE_CURRENT swaps in the new extras, and since AlarmManager then sees the
			// same PendingIntent, scheduling an id again replaces its earlier alarm.
			PendingIntent pendingIntent = 
				PendingIntent.getBroadcast(cocos2dxContext, id, intent,PendingIntent.FLAG_UPDATE_CURRENT);
			// Only the tag "once" gives a one-shot alarm; the default "noonce" and any other tag
			// repeat every intervalAtMillis. RTC alarms do not wake the device.
			if(tag.equals("once")){
				alarmManager.set(AlarmManager.RTC, triggerAtMillis,pendingIntent);
				Mylog.v("StaminaNotification", "localAlarmManager id :" + id + " set : " + System.currentTimeMillis() + ", final time : " + triggerAtMillis);
			} else {
				alarmManager.setRepeating(AlarmManager.RTC, triggerAtMillis,
						intervalAtMillis, pendingIntent);
			}
			
		} catch (JSONException e) { /* NOP */ }
	}
    
    
    /**
     * Cancels the shown notification first and then the alarm. FLAG_NO_CREATE returns null instead
     * of creating a PendingIntent when none matches.
     */
    public static void cancelNotify(Context cocos2dxContext, int id){
	Mylog.v("StaminaNotification", "cancelNotify paramInt id: "+ id);
	NotificationManager notificationManager = 
			(NotificationManager)cocos2dxContext.getSystemService(Context.NOTIFICATION_SERVICE);
	Mylog.v("StaminaNotification", "cancelNotify 1");
	notificationManager.cancel(id);
	Mylog.v("StaminaNotification", "cancelNotify 2");
	AlarmManager alarmManager =
			(AlarmManager)cocos2dxContext.getSystemService(Context.ALARM_SERVICE);
	Intent intent = new Intent(GAME_ALARM_NAME);
	PendingIntent pendingIntent = 
		PendingIntent.getBroadcast(cocos2dxContext, id,
		intent, PendingIntent.FLAG_NO_CREATE);
	// No alarm is pending for this id, but the notification was already cancelled above.
	if (pendingIntent == null) {
		Mylog.v("StaminaNotification",
			"cancelNotify return 3");
	        return;
	}
		Mylog.v("StaminaNotification", "cancelNotify cancel 4");
		alarmManager.cancel(pendingIntent);
		Mylog.v("StaminaNotification", "cancelNotify cancel 5");
    }
    /**
     * Expects {"piids":[ids...]} and cancels only the alarms, not notifications already shown; an
     * entry that is not an int ends the loop, leaving later ids scheduled.
     */
    public static void cancelNotify(Context cocos2dxContext, String param){
	AlarmManager alarm = (AlarmManager)cocos2dxContext.getSystemService(Context.ALARM_SERVICE);
	try {
	    JSONObject remove = new JSONObject(param);
	    JSONArray piids = remove.optJSONArray("piids");
	    for(int i = 0; i < piids.length(); ++i){
		Intent intent = new Intent(GAME_ALARM_NAME);
		PendingIntent remind = PendingIntent.getBroadcast(cocos2dxContext, piids.getInt(i), intent,
			PendingIntent.FLAG_NO_CREATE);
		if(null != remind){
		    alarm.cancel(remind );       
		}
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }
    
    /**
     * Always returns 1 whether or not anything was pending.
     */
    public static int cancelNotify(final int key){
    	Mylog.v("StaminaNotification", "cancelNotify key : " + key);
    	Context context = HelloLua.mainActivityContext;
    	
    	cancelNotify(context, key);
    	return 1;
    }
    
    
    /**
     * delayTime and iteraCnt are seconds, and iteraCnt <= 0 means one shot. For example, key 7
     * with delay 3600 and iteraCnt 86400 fires at now+3,600,000 ms and then every 86,400,000 ms.
     * Always returns 1.
     */
    public static int addNoticfy(final int key, String title, String body, int delayTime, int iteraCnt){
    	Context context = HelloLua.mainActivityContext;
    	
    	JSONObject dict = new JSONObject();
    	try {
			dict.put("ticker", body);
			dict.put("title", title);
			dict.put("text", body);
			if(0 >= iteraCnt){
				dict.put("tag", "once");
			} else {
				dict.put("intervalAtMillis", iteraCnt);
			}
			dict.put("triggerOffset", delayTime);
			dict.put("id", key);
			// Class.toString yields "class " followed by the full class name, not the app package
			// name.
			dict.put("packageName", HelloLua.class.toString());
			Mylog.v("StaminaNotification","addNoticfyHelloLua.class.toString() = " +HelloLua.class.toString());
			alarmNotify(context,dict.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return 1;
    }
    
    /**
     * Posts immediately under id, replacing any notification already shown with that id;
     * DEFAULT_ALL adds the default sound, vibration and lights. IllegalArgumentException from
     * building or posting is printed, not thrown.
     */
    public static void doNotify(Context context, String packageName, String ticker, String title, String text, int id){
		Mylog.v("! StaminaNotification", "doNotify id : " + id + " title : " + title + " text : " + text);
		int icon = context.getResources().getIdentifier("icon","drawable", context.getPackageName());
		Mylog.v("!! StaminaNotification", "doNotify id : " + id + " title : " + title + " text : " + text);
		NotificationManager mgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Mylog.v("!!! StaminaNotification", "doNotify id : " + id + " title : " + title + " text : " + text);
		try {
		    Mylog.v("StaminaNotification", "doNotify !!!!!!!" + packageName + ", id : " + id);
		    Notification.Builder builder = new Notification.Builder(context);
		    builder.setSmallIcon(R.drawable.icon);
		    builder.setContentTitle(title);
		    builder.setContentText(text);
		    builder.setWhen(System.currentTimeMillis());
		    builder.setDefaults(Notification.DEFAULT_ALL);

		    // As in localNotification, request code 0 means every notification shares one
		    // PendingIntent that opens HelloLua.
		    Intent intent = new Intent(context, HelloLua.class);
		    Mylog.v("StaminaNotification", "doNotify !!!!!!!!HelloLua.class = " + HelloLua.class);
			PendingIntent pendingIntent = PendingIntent
			        .getActivity(context, 0, intent, 0);
				    
			builder.setContentIntent(pendingIntent);
		    Notification notification = builder.build();
		    mgr.notify(id, notification);	
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
    }
    
}
