package com.tuya.smart.map;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.map.mvp.model.IMapModel;

import java.util.List;

/**
 * The Amap (China) map service: makes the map model of the map screen and looks addresses up for points.
 */
public abstract class AbsAmapService extends MicroService {

    public abstract IMapModel getMapModel(Context context, Handler handler);

    public abstract void getLocationAddress(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener);
}
