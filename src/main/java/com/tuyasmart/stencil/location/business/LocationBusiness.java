package com.tuyasmart.stencil.location.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuyasmart.stencil.bean.location.LocationBean;

/**
 * Asks the cloud where a position is: the country and city of the latitude and longitude that a
 * map provider (amap, google) found.
 */
public class LocationBusiness extends Business {
    public static final String API_LOCATION_COUNTRY = "tuya.m.location.country.get";

    public void getCountry(double lat, double lon, String provider, ResultListener<LocationBean> listener) {
        ApiParams apiParams = new ApiParams(API_LOCATION_COUNTRY, "1.0");
        apiParams.putPostData("lat", lat);
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("provider", provider);
        asyncRequest(apiParams, LocationBean.class, listener);
    }
}
