/*
 * Checks AlarmNotification against Robolectric's alarm and notification shadows: a once or
 * repeating alarm is scheduled with the right time and interval, firing it posts the notification,
 * and each cancel form removes alarm and notification. Every test starts HelloLua first; the
 * static calls pass no context.
 */
package com.brilatra.mj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {

    private HelloLua game;
    private AlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(HelloLua.class).setup().get();
        alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private ShadowAlarmManager.ScheduledAlarm alarm() {
        // The earliest alarm still scheduled, or null when none is left.
        return shadowOf(alarms).getNextScheduledAlarm();
    }

    @Test
    public void onceAlarmPostsItsNotificationAndCancelRemovesIt() throws Exception {
        long now = System.currentTimeMillis();
        AlarmNotification.addNoticfy(5, "体力已满", "快来领取", 60, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // A delay of 60 seconds gives now + 60000 ms; the 2000 ms margin covers the time between
        // reading now and the call.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - (now + 60000)) < 2000);
        assertEquals(0, alarm.getIntervalMs());

        // The alarm is fired by sending its PendingIntent by hand; idling the main looper then
        // lets the notification for id 5 be posted.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(notifications).getNotification(5);
        assertEquals("体力已满", shadowOf(posted).getContentTitle());
        assertEquals("快来领取", shadowOf(posted).getContentText());

        // Cancelling returns 1 here and clears both the alarm and the posted notification.
        assertEquals(1, AlarmNotification.cancelNotify(5));
        assertNull(alarm());
        assertNull(shadowOf(notifications).getNotification(5));
    }

    @Test
    public void repeatingAlarmAndJsonCancel() {
        AlarmNotification.addNoticfy(6, "每日奖励", "登录领奖", 10, 3600);
        // An interval of 3600 seconds is kept as 3,600,000 ms.
        assertEquals(3600 * 1000L, alarm().getIntervalMs());
        // The JSON form lists the ids under piids.
        AlarmNotification.cancelNotify(game, "{\"piids\":[6]}");
        assertNull(alarm());
    }

    @Test
    public void localNotificationPostsNowOrByItsAlarmAndCancels() {
        long now = System.currentTimeMillis();
        // A delay of 0 posts at once; a delay of 60 only schedules an alarm, so id 4 has no
        // notification yet.
        AlarmNotification.localNotification(3, "公告", "维护完成", 0);
        AlarmNotification.localNotification(4, "活动", "即将开始", 60);
        assertEquals("公告", shadowOf(shadowOf(notifications).getNotification(3)).getContentTitle());
        assertNull(shadowOf(notifications).getNotification(4));
        assertTrue(Math.abs(alarm().getTriggerAtMs() - (now + 60000)) < 2000);
        AlarmNotification.cancelNotification(3);
        AlarmNotification.cancelNotification(4);
        assertEquals(0, shadowOf(notifications).size());
        assertNull(alarm());
    }
}
