/*
 * Static access to the SDK's application and event bus, a latitude and longitude kept in memory,
 * and a check of the logged-in account's phone code.
 */
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.sdk.eventbus.EventBus;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.android.user.bean.User;

/**
 * Application, event bus, location and account region of the SDK.
 */
public class TuyaBaseSdk {
    private static final String CHINA_PHONE_CODE = "86";
    /**
     * Both stay null until setLatAndLong is called and are not saved anywhere.
     */
    private static String sLatitude;
    private static String sLongitude;

    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }

    public static void setLatAndLong(String latitude, String longitude) {
        sLatitude = latitude;
        sLongitude = longitude;
    }

    public static String getLatitude() {
        return sLatitude;
    }

    public static String getLongitude() {
        return sLongitude;
    }

    /**
     * An account registered outside mainland China (by its phone code).
     */
    public static boolean isForeignAccount() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no logged-in user the result is false; an account counts as foreign when its phone
        // code is anything other than 86, null included.
        return user != null && !CHINA_PHONE_CODE.equals(user.getPhoneCode());
    }
}
