/*
 * Reports the result of database inserts and server uploads to a debug class found by name through
 * reflection, if that class is present. Each call turns the outcome into an error message, which
 * is null on success, and the data into JSON. Both strings go to a static method with the same
 * name that takes two Strings. If the class or method is missing, the stack trace is printed and
 * nothing is reported.
 */
package com.tuya.smart.event.stat.debug;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.statsdk.bean.BigData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 用于辅助打印启用对了没，测试和开发判断用
 */
public class TuyaLogDebugTool {

    private static final String INSERT_FAIL_MSG = "insert db fail";

    private static Class<?> mDebugtoolClazz;

    public static void insert2Db(long rowId, BigData bigData) {

        // A row id of -1 becomes the failure message; any other id passes null.
        String localDebugMsg = rowId == -1 ? INSERT_FAIL_MSG : null;

        Method debugMethod = getCallMethod("insert2Db");
        if (debugMethod != null) {
            try {
                // Passing null as the receiver works only because the target method is static.
                debugMethod.invoke(null, localDebugMsg, JSON.toJSONString(bigData));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

    public static void upload2Server(BusinessResult<Boolean> businessResult, List<BigData> bigData) {

        String errMsg;
        // A null result, a null flag or false all count as failure. For example, a false result
        // that has a response reports that response's error message.
        if (businessResult == null || businessResult.getBizResult() == null || !businessResult.getBizResult()) {
            if (businessResult != null && businessResult.getBizResponse() != null) {
                errMsg = businessResult.getBizResponse().getErrorMsg();
            } else {
                errMsg = "Unknown Error ,BusinessResult is null";
            }
        } else {
            errMsg = null;
        }

        Method debugMethod = getCallMethod("upload2Server");
        if (debugMethod != null) {
            try {
                debugMethod.invoke(null, errMsg, JSON.toJSONString(bigData));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }


    }


    private static Method getCallMethod(String methodName) {
        try {
            // Only a class that was found is cached. When lookup fails, the field stays null and
            // Class.forName is tried again on every call.
            if (mDebugtoolClazz == null) {
                mDebugtoolClazz = Class.forName("com.tuya.android.stat.logdebug.LogDebugTool");
            }
            // Only a method declared on that class itself with exactly (String, String) is
            // matched.
            return mDebugtoolClazz.getDeclaredMethod(methodName, String.class, String.class);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }


}
