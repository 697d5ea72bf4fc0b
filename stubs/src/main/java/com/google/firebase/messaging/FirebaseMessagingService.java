// Stand-in for Firebase messaging (com.google.firebase.messaging.FirebaseMessagingService): the
// service whose callbacks receive push messages and new tokens. Whoever plays the push server
// builds a RemoteMessage and calls onMessageReceived on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
