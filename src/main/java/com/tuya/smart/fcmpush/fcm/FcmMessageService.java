package com.tuya.smart.fcmpush.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * FCM's messaging service: hands the data payload of each message that FCM delivers to
 * {@link FcmManager#onReceive}, which passes it on to the push centre.
 */
public class FcmMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        FcmManager.getInstance().onReceive(new PushModel(remoteMessage.getData()));
    }
}
