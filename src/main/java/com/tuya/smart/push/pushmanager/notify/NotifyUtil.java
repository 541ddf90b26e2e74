package com.tuya.smart.push.pushmanager.notify;

import java.util.Random;

public class NotifyUtil {

    /**
     * Returns RANDOM_MESSAGE_ID plus 0..9999, e.g. rand 42 gives 201491042.
     */
    public static int getRandomNotifyId() {
        int rand = new Random().nextInt(10000);
        return NotifyConfig.RANDOM_MESSAGE_ID + rand;
    }

}
