/*
 * Persists the last known city and location through PreferencesGlobalUtil key-value storage,
 * behind a lazily created singleton. City data is written field by field under separate keys, with
 * coordinates stored as strings and parsed back into doubles. A whole LocationBean is stored
 * separately as one fastjson string. getCity and getLocation build their results from storage on
 * each call.
 */
package com.tuya.smart.location.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

public class LocationStorage {

    private static final String TY_LOCATION = "TY_LOCATION";
    private static final String LOCATION_INFO = "LOCATION_INFO";
    private static final String LOCATION_CITY_ID = "LOCATION_CITY_ID";
    private static final String LOCATION_CITY_NAME = "LOCATION_CITY_NAME";
    private static final String LOCATION_POSX = "LOCATION_POSX";
    private static final String LOCATION_POSY = "LOCATION_POSY";

    private static LocationStorage sCityStorage;

    /**
     * The context is not kept: all storage goes through static PreferencesGlobalUtil calls, so the
     * argument passed to getInstance has no effect.
     */
    private LocationStorage(Context context) {
    }

    public static synchronized LocationStorage getInstance(Context context) {
        if (sCityStorage == null) {
            sCityStorage = new LocationStorage(context);
        }
        return sCityStorage;
    }

    public static class CityInfo {
        public String cityId;
        public String cityName;
        public double posx;
        public double posy;

        public CityInfo(String cityId, String cityName, double posx, double posy) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.posx = posx;
            this.posy = posy;
        }
    }

    /**
     * A null city is ignored. The four keys are written one after another, so synchronized keeps a
     * concurrent getCity on this instance from reading a mix of old and new fields.
     */
    public synchronized void setCity(CityInfo city) {
        if (null == city) {
            return;
        }
        setCityId(city.cityId);
        setCityName(city.cityName);
        setPosx(city.posx);
        setPosy(city.posy);
    }

    /**
     * Reads each field separately; a coordinate that was never stored reads as 0.
     */
    public synchronized CityInfo getCity() {
        return new CityInfo(getCityId(), getCityName(), getPosx(), getPosy());
    }

    public void setLocation(LocationBean locationInfo) {
        // Stores the whole bean as a single JSON string; the separate city keys are not touched
        // here.
        PreferencesGlobalUtil.set(LOCATION_INFO, JSON.toJSONString(locationInfo));
    }

    public LocationBean getLocation() {
        LocationBean bean = new LocationBean();
        // An empty stored string keeps the default LocationBean, and a parse exception is
        // swallowed, so a failed read does not reach the caller.
        try {
            String info = PreferencesGlobalUtil.getString(LOCATION_INFO);
            if (!TextUtils.isEmpty(info)) {
                bean = JSON.parseObject(info, LocationBean.class);
            }
        } catch(Exception e) {

        }

        return bean;
    }

    private void setCityId(String id) {
        PreferencesGlobalUtil.set(LOCATION_CITY_ID, id);
    }

    private void setCityName(String name) {
        PreferencesGlobalUtil.set(LOCATION_CITY_NAME, name);
    }

    private void setPosx(double posx) {
        // Stored as the decimal string, e.g. 120.5 becomes "120.5", which createDouble parses
        // back.
        PreferencesGlobalUtil.set(LOCATION_POSX, String.valueOf(posx));
    }

    private void setPosy(double posy) {
        PreferencesGlobalUtil.set(LOCATION_POSY, String.valueOf(posy));
    }

    private String getCityId() {
        return PreferencesGlobalUtil.getString(LOCATION_CITY_ID);
    }

    private String getCityName() {
        return PreferencesGlobalUtil.getString(LOCATION_CITY_NAME);
    }

    private double getPosx() {
        return createDouble(PreferencesGlobalUtil.getString(LOCATION_POSX));
    }

    private double getPosy() {
        return createDouble(PreferencesGlobalUtil.getString(LOCATION_POSY));
    }

    /**
     * Returns 0 for a missing value; a non-numeric string throws NumberFormatException.
     */
    private Double createDouble(String str) {
        if (null == str) {
            return 0d;
        }
        // Boxed Double is auto-unboxed by getPosx and getPosy.
        return Double.valueOf(str);
    }
}
