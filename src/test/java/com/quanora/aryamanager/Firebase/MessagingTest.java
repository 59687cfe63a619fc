/*
 * Feeds a data-only push message straight into FirebaseMessagingService.onMessageReceived and
 * checks the single notification it posts. The title and text come from the data's title and
 * message keys. Tapping the notification opens Activity_Main, and its notification channel is
 * registered.
 */
package com.quanora.aryamanager.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.quanora.aryamanager.activity.Activity_Main;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    @Test
    public void pushedMessageShowsNotificationOpeningDashboard() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "DCR submitted");
        data.put("message", "Ram Bahadur Thapa submitted his DCR for 2083-09-03");
        // create() runs the service's onCreate before the message is delivered by a direct call.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("DCR submitted", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ram Bahadur Thapa submitted his DCR for 2083-09-03", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent recovers the intent wrapped in the PendingIntent.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Activity_Main.class.getName(), opens.getComponent().getClassName());
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        // From Android 8 on, a notification needs an existing channel to be shown.
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
    }
}
