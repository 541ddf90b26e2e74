/*
 * Backs a map screen where a point picked on a Google map is turned into a place name. Lookups go
 * through PlaceChooseModel, either from coordinates to a city or by geocoding to an address.
 * Results return through mHandler into handleMessage, which updates the label text and colour and
 * keeps the last PlaceFacadeBean. saveSelectCity then sends that stored bean as the place choice.
 */
package com.tuya.smart.scene.condition.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.model.PlaceChooseModel;
import com.tuya.smart.scene.condition.view.IPlaceLocationView;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;
import com.tuyasmart.stencil.event.EventSender;

public class PlaceLocationPresenter extends BasePresenter {
    private final Context mContext;
    private final IPlaceLocationView mView;
    private PlaceChooseModel mModel;
    private PlaceFacadeBean mPlaceBean;
    private static final String TAG = PlaceLocationPresenter.class.getSimpleName();

    public PlaceLocationPresenter(Context context, IPlaceLocationView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new PlaceChooseModel(mContext, mHandler);
    }

    /**
     * Coordinates are turned into strings and passed longitude first.
     */
    public void getCityNameByLatLng(LatLng latlng) {
        String lat = String.valueOf(latlng.latitude);
        String lon = String.valueOf(latlng.longitude);
        mModel.getCityInfo(lon, lat);
    }

    public void getGeoAddress(LatLng latlng, Context context) {
        mModel.getGeoAddres(latlng, context);
    }

    public void updateCamera(GoogleMap map, LatLng latLng) {
        // Animates the camera to the point at zoom level 9.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
    }

    public void saveSelectCity() {
        // Sends the bean from the last code 2 or 7 message, which is null if neither has arrived
        // yet.
        EventSender.placeChoose(mPlaceBean);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 1 shows the can-not-locate text in red. Codes 2 and 7 both replace mPlaceBean: code
        // 2 shows the city, while code 7 falls back from address to area to city. Either one shows
        // the red can-not-locate text when its chosen fields are all empty.
        switch (msg.what) {
            case 1:
                mView.updateCityName(mContext.getResources().getString(R.string.can_not_locate), Color.RED);
                break;
            case 2:
                mPlaceBean = (PlaceFacadeBean) ((Result) msg.obj).getObj();
                if (!TextUtils.isEmpty(((PlaceFacadeBean) mPlaceBean).getCity())){
                    mView.updateCityName(((PlaceFacadeBean) mPlaceBean).getCity(),Color.BLACK);
                }else {
                    mView.updateCityName(mContext.getResources().getString(R.string.can_not_locate), Color.RED);
                }
                break;
            case 7:
                mPlaceBean = (PlaceFacadeBean) ((Result) msg.obj).getObj();
                if (!TextUtils.isEmpty(((PlaceFacadeBean) mPlaceBean).getAddress())){
                    mView.updateCityName(((PlaceFacadeBean) mPlaceBean).getAddress(),Color.BLACK);
                } else if (!TextUtils.isEmpty(((PlaceFacadeBean) mPlaceBean).getArea())){
                    mView.updateCityName(((PlaceFacadeBean) mPlaceBean).getArea(),Color.BLACK);
                } else if (!TextUtils.isEmpty(((PlaceFacadeBean) mPlaceBean).getCity())){
                    mView.updateCityName(((PlaceFacadeBean) mPlaceBean).getCity(),Color.BLACK);
                } else {
                    mView.updateCityName(mContext.getResources().getString(R.string.can_not_locate), Color.RED);
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
