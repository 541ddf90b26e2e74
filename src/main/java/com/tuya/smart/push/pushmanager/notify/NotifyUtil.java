package com.tuya.smart.push.pushmanager.notify;

import java.util.Random;

public class NotifyUtil {

    /**
     * Returns RANDOM_MESSAGE_ID plus 0..9999, e.g. rand 42 gives 201491042, stepping over GOING_ID
     * and SYSTEM_MESSAGE_ID: from GOING_ID on, the id is two higher.
     */
    public static int getRandomNotifyId() {
        int rand = new Random().nextInt(10000);
        int id = NotifyConfig.RANDOM_MESSAGE_ID + rand;
        return id < NotifyConfig.GOING_ID ? id : id + 2;
    }

}
