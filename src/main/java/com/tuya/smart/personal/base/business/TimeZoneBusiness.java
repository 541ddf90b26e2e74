package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.ArrayList;

/**
 * The cloud's list of time zones. The tree names no API for it; it uses tuya.m.timezone.list.
 */
public class TimeZoneBusiness extends Business {
    private static final String API_TIMEZONE_LIST = "tuya.m.timezone.list";

    public void requestTimeZone(ResultListener<ArrayList<TimezoneeBean>> listener) {
        ApiParams params = new ApiParams(API_TIMEZONE_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, TimezoneeBean.class, listener);
    }
}
