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
	public static final String GAME_ALARM_NAME = "com.brilatra.mj.alarm";
	
    public static void localNotification(int id, String header, String body, int after)
    { 
        Mylog.d("TalkingDataCocos2dx", "localNotification id:"+Integer.toString(id)+", "+header+", "+body+", "+Integer.toString(after));
        if (after > 0) {
            // A later notification is posted by its alarm.
            addNoticfy(id, header, body, after, 0);
            return;
        }
        Context ctx = HelloLua.mainActivityContext;
        NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(ctx, HelloLua.class);
        PendingIntent pendIntent = PendingIntent.getActivity(ctx, 0, intent, 0); 
        
        Notification notification = new Notification.Builder(ctx).setContentTitle(header).setContentText(body).setContentIntent(pendIntent).
        setWhen(System.currentTimeMillis() + after*1000).setSmallIcon(R.drawable.icon).getNotification(); 
        notificationManager.notify(id, notification);
    } 
    
    public static void cancelNotification(int id)
    {
        Mylog.d("TalkingDataCocos2dx", "cancelNotification id :"+Integer.toString(id));
        Context ctx = HelloLua.mainActivityContext;
        cancelNotify(ctx, id);
    }
    
    
    public static void alarmNotify(Context cocos2dxContext, String paramString){

		AlarmManager localAlarmManager = 
			(AlarmManager)cocos2dxContext.getSystemService(Context.ALARM_SERVICE);
		
		long presenttime = System.currentTimeMillis()/1000;
		try {
			JSONObject root = new JSONObject(paramString);
			String packageName = root.optString("packageName",cocos2dxContext.getPackageName());
			String ticker = root.optString("ticker", "null");
			String title  = root.optString("title", "null");
			String text   = root.optString("text","null");
			String tag    = root.optString("tag", "noonce");
			long   triggerAtMillis = root.optLong("triggerAtMillis", System.currentTimeMillis()/1000);
			long   triggerOffset = root.optLong("triggerOffset", 0);
			long   intervalAtMillis = root.optLong("intervalAtMillis", 0);
			String countTimeType = root.optString("countTimeType", "rtc");
			
			// Values arrive in seconds
			triggerAtMillis *= 1000;
			triggerOffset *= 1000;
			intervalAtMillis *= 1000;
			
			int id       = root.optInt("id",0);
			
			if(0 < triggerOffset){
				triggerAtMillis += triggerOffset;			}
			Intent localIntent = new Intent(GAME_ALARM_NAME);
			Bundle localbundle = new Bundle();
			localbundle.putInt("id", id);
			localbundle.putString("packageName", packageName);
			localbundle.putString("ticker", ticker);
			localbundle.putString("title", title);
			localbundle.putString("text", text);
			localIntent.putExtras(localbundle);
			PendingIntent localPendingIntent = 
				PendingIntent.getBroadcast(cocos2dxContext, id, localIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			if(tag.equals("once")){
				localAlarmManager.set(AlarmManager.RTC, triggerAtMillis,localPendingIntent);
				Mylog.v("StaminaNotification", "localAlarmManager id :" + id + " set : " + System.currentTimeMillis() + ", final time : " + triggerAtMillis);
			} else {
				localAlarmManager.setRepeating(AlarmManager.RTC, triggerAtMillis,
						intervalAtMillis, localPendingIntent);
			}
			
		} catch (JSONException e) { /* NOP */ }
	}
    
    
    public static void cancelNotify(Context cocos2dxContext, int id){
	Mylog.v("StaminaNotification", "cancelNotify paramInt id: "+ id);
	NotificationManager localNotificationManager = 
			(NotificationManager)cocos2dxContext.getSystemService(Context.NOTIFICATION_SERVICE);
	Mylog.v("StaminaNotification", "cancelNotify 1");
	localNotificationManager.cancel(id);
	Mylog.v("StaminaNotification", "cancelNotify 2");
	AlarmManager localAlarmManager =
			(AlarmManager)cocos2dxContext.getSystemService(Context.ALARM_SERVICE);
	Intent localIntent = new Intent(GAME_ALARM_NAME);
	PendingIntent localPendingIntent = 
		PendingIntent.getBroadcast(cocos2dxContext, id,
		localIntent, PendingIntent.FLAG_NO_CREATE);
	if (localPendingIntent == null) {
		Mylog.v("StaminaNotification",
			"cancelNotify return 3");
	        return;
	}
		Mylog.v("StaminaNotification", "cancelNotify cancel 4");
		localAlarmManager.cancel(localPendingIntent);
		Mylog.v("StaminaNotification", "cancelNotify cancel 5");
	        return;
    }
    public static void cancelNotify(Context cocos2dxContext, String param){
	AlarmManager alarm = (AlarmManager)cocos2dxContext.getSystemService(Context.ALARM_SERVICE);
	try {
	    JSONObject remove = new JSONObject(param);
	    JSONArray piids = remove.optJSONArray("piids");
	    for(int i = 0; i < piids.length(); ++i){
		PendingIntent remind = null;
		Intent localIntent = new Intent(GAME_ALARM_NAME);
		remind = PendingIntent.getBroadcast(cocos2dxContext, piids.getInt(i), localIntent,
			PendingIntent.FLAG_NO_CREATE);
		if(null != remind){
		    alarm.cancel(remind );       
		}
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }
    
    public static int cancelNotify(final int key){
    	Mylog.v("StaminaNotification", "cancelNotify key : " + key);
    	Context context = HelloLua.mainActivityContext;
    	
    	cancelNotify(context, key);
    	return 1;
    }
    
    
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
			dict.put("packageName", HelloLua.class.toString());
			Mylog.v("StaminaNotification","addNoticfyHelloLua.class.toString() = " +HelloLua.class.toString());
			alarmNotify(context,dict.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return 1;
    }
    
    public static void doNotify(Context paramContext, String packageName, String ticker, String title, String text, int id){
		Mylog.v("! StaminaNotification", "doNotify id : " + id + " title : " + title + " text : " + text);
		int icon = paramContext.getResources().getIdentifier("icon","drawable", paramContext.getPackageName());
		Mylog.v("!! StaminaNotification", "doNotify id : " + id + " title : " + title + " text : " + text);
		NotificationManager mgr = (NotificationManager)paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Mylog.v("!!! StaminaNotification", "doNotify id : " + id + " title : " + title + " text : " + text);
		try {
		    Mylog.v("StaminaNotification", "doNotify !!!!!!!" + packageName + ", id : " + id);
		    Notification.Builder localBuilder = new Notification.Builder(paramContext);
		    localBuilder.setSmallIcon(R.drawable.icon);
		    localBuilder.setContentTitle(title);
		    localBuilder.setContentText(text);
		    localBuilder.setWhen(System.currentTimeMillis());
		    localBuilder.setDefaults(0xFFFFFFFF);

		    Intent localIntent = new Intent(paramContext, HelloLua.class);
		    Mylog.v("StaminaNotification", "doNotify !!!!!!!!HelloLua.class = " + HelloLua.class);
			PendingIntent localPendingIntent = PendingIntent
			        .getActivity(paramContext, 0, localIntent, 0);
				    
			localBuilder.setContentIntent(localPendingIntent);
		    Notification localNotification = localBuilder.build();
		    mgr.notify(id, localNotification);	
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
    }
    
}
