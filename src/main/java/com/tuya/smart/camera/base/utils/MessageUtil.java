package com.tuya.smart.camera.base.utils;

import android.os.Message;

/**
 * The camera modules' message builder: the stencil's, plus a message that carries both a number
 * (arg1, e.g. 0 for success and 1 for failure) and an object.
 */
public class MessageUtil extends com.tuyasmart.stencil.utils.MessageUtil {

    public static Message getMessage(int what, int arg1, Object obj) {
        Message msg = getMessage(what, arg1);
        msg.obj = obj;
        return msg;
    }
}
