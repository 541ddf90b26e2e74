/*
 * Implements AbsGoogleMapService. Each call makes a new GoogleMapModel, and each address lookup
 * goes to a new TuyaGoogleGeocodeSearch.
 */
package com.tuya.smart.map.google;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.map.google.model.GoogleMapModel;
import com.tuya.smart.map.mvp.model.IMapModel;

import java.util.List;

/**
 * The registered Google map service: the map screen's GoogleMapModel, and addresses for points
 * through TuyaGoogleGeocodeSearch.
 */
public class GoogleMapService extends AbsGoogleMapService {

    @Override
    public IMapModel getMapModel(Context context, Handler handler) {
        // The cast needs callers to pass a SafeHandler; any other Handler throws
        // ClassCastException here.
        return new GoogleMapModel(context, (SafeHandler) handler);
    }

    @Override
    public void getLocationAddress(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener) {
        // Answers come only through the listener, in the order the lookup delivers them.
        new TuyaGoogleGeocodeSearch().getLocationAddress(activity, points, listener);
    }
}
