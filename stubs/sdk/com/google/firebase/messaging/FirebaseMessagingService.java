// Stand-in for Firebase's FirebaseMessagingService: a plain Service; no message arrives from a
// server, a run or a test delivers one by calling onMessageReceived (or onNewToken) itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
