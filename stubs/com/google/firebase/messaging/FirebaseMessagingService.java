// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service that hands
// each message to onMessageReceived. No Google Play services here, so nothing is pushed from
// outside; a message arrives when something starts the service with the message's data as extras
// (or a test calls onMessageReceived itself).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called once per message. Does nothing here; the app's subclass overrides it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** An intent with extras is taken as one message whose data are those extras. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
