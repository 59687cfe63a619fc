/*
 * Receives Firebase Cloud Messaging messages and turns the "message" and "title" entries of each
 * data payload into a system notification. Tapping the notification opens Activity_Main. On
 * Android 8 and later it first creates the "messages" channel that the notification is posted to.
 */
package com.quanora.aryamanager.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.activity.Activity_Main;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * Used both by the builder and by the channel created below, so the two ids always match.
     */
    private static final String CHANNEL_ID = "messages";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Display message in notification
        showNotification(remoteMessage.getData().get("message"),
                remoteMessage.getData().get("title"),
                remoteMessage.getData().get("type"));
    }

    private void showNotification(String message, String title, String type) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_noti)
                .setAutoCancel(true)
                .setSound(soundUri);
        Intent intent = new Intent(this, Activity_Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every notification uses request code 1221, so they all share one PendingIntent that
        // FLAG_UPDATE_CURRENT refreshes each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1221, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification is shown only on a channel that the app has created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values does nothing, so running
            // this for every message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The current time in milliseconds, cut down to an int, serves as the notification id, so
        // a new message usually gets its own id and does not replace an earlier notification.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
