package com.tuyasmart.stencil.utils;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * Builds the messages that models send to their presenters' handlers.
 */
public class MessageUtil {

    public static Message getMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    /** arg1 carries the number, e.g. the string resource of a toast or a list position. */
    public static Message getMessage(int what, int arg1) {
        Message msg = getMessage(what);
        msg.arg1 = arg1;
        return msg;
    }

    public static Message getMessage(int what, Object obj) {
        Message msg = getMessage(what);
        msg.obj = obj;
        return msg;
    }

    /** obj wrapped in a Result, as the success side of a model call. */
    public static Message getResultMessage(int what, Object obj) {
        return getMessage(what, new Result<>(obj));
    }

    /** A failed call: a Result holding the error code and message. */
    public static Message getCallFailMessage(int what, String errorCode, String error) {
        return getMessage(what, new Result<>(errorCode, error));
    }

    /** A failed call on obj: the Result holds the error and obj, so the receiver can undo it. */
    public static Message getCallFailMessage(int what, String errorCode, String error, Object obj) {
        Result<Object> result = new Result<>(errorCode, error);
        result.obj = obj;
        return getMessage(what, result);
    }
}
