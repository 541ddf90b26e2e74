/*
 * Puts the AMap SDK behind IMapModel. It hosts a SupportMapFragment and acts as the map's location
 * source, feeding it fixes from an AMapLocationClient. Whenever the camera stops moving, it
 * reverse-geocodes the map centre. Results go to the presenter through resultSuccess under numeric
 * codes: 3 after setup, 2 while the camera moves, 1 with an address string and 8 with a list of
 * search tips. The address fields are filled by the reverse-geocode callback and read back by
 * locationInfo. initMap must run before any camera callback, because that is where the geocoder is
 * created.
 */
package com.tuya.smart.map.amap.model;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AMapModel extends BaseModel implements IMapModel, LocationSource, AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, Inputtips.InputtipsListener {

    /**
     * The code AMap search services return on success. Both the reverse-geocode and input-tip
     * callbacks compare against it.
     */
    private static final int SEARCH_SUCCESS_CODE = 1000;

    private SupportMapFragment supportMapFragment;
    private OnLocationChangedListener mOnLocationChangedListener;
    private AMapLocationClient mLocationClient;
    private AMapLocation mLocation;
    private GeocodeSearch mGeocodeSearch;

    /**
     * Only province and city start as empty strings. The others stay null until the first
     * successful reverse geocode. mCity also scopes input-tip searches.
     */
    private String mProvince = "", mCity = "", mDistrict, mTownship, mAddress, mNeighborhood;
    private CameraUpdate mCameraUpdate;

    /**
     * The map-centre coordinates from the last time the camera stopped, reported by locationInfo.
     */
    private double lat;
    private double lng;

    private AMap aMap;

    /**
     * Set once the camera has been centred on a real fix or a chosen place, so later fixes no
     * longer move the camera.
     */
    private boolean mLocationGet = false;

    public AMapModel(Context context, SafeHandler handler) {
        super(context, handler);
        supportMapFragment = new SupportMapFragment();
    }


    @Override
    public void onDestroy() {

        // Stops and releases the location client. Nulling it lets activate build a fresh one
        // later.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLowMemory() {
        if (supportMapFragment != null) {
            supportMapFragment.onLowMemory();
        }
    }

    @Override
    public boolean initMap() {
        // If any setup step throws RemoteException, this returns false. Steps that ran before it
        // stay applied.
        boolean ret = true;
        try {
            MapsInitializer.initialize(mContext);
            aMap = supportMapFragment.getMap();
            // Registering this object as the location source and enabling my-location lets the map
            // drive activate and deactivate.
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setMyLocationButtonEnabled(false);
            // Zoom level 17 is used for every camera move in this class.
            mCameraUpdate = CameraUpdateFactory.zoomTo(17);
            aMap.animateCamera(mCameraUpdate);
            aMap.setOnCameraChangeListener(this);
            // The geocoder must exist before the first camera-stop callback, since
            // onCameraChangeFinish calls it directly.
            mGeocodeSearch = new GeocodeSearch(mContext);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
            // Reports successful setup under code 3.
            resultSuccess(3, "");
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    @Override
    public boolean isForeign() {
        return false;
    }

    @Override
    public void positioning() {
        // Does nothing until a first fix has arrived. After that it recentres on the latest fix at
        // zoom 17, with no tilt and north up.
        if (mLocation != null) {
            mCameraUpdate = CameraUpdateFactory.newCameraPosition(new
                    CameraPosition(new LatLng(mLocation.getLatitude(),
                    mLocation.getLongitude()), 17, 0, 0));
            if (aMap != null) {
                aMap.animateCamera(mCameraUpdate);
            }
        }
    }


    @Override
    public void manualPositioning() {
        // Behaves the same as positioning.
        if (mLocation != null) {
            mCameraUpdate = CameraUpdateFactory.newCameraPosition(new
                    CameraPosition(new LatLng(mLocation.getLatitude(),
                    mLocation.getLongitude()), 17, 0, 0));
            if (aMap != null) {
                aMap.animateCamera(mCameraUpdate);
            }
        }
    }

    @Override
    public LocationInfo locationInfo() {
        LocationInfo info = new LocationInfo();
        info.setProvince(mProvince);
        info.setCity(mCity);
        info.setDistrict(mDistrict);
        info.setTownship(mTownship);
        info.setNeighorhood(mNeighborhood);
        info.setAddress(mAddress);
        info.setLat(lat);
        info.setLng(lng);
        return info;
    }

    @Override
    public void searchAddress(String newText) {
        if (!TextUtils.isEmpty(newText)) {
            // Tips are limited to the city of the last reverse-geocoded centre. Before any
            // geocode, the city is the empty string.
            InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, mCity);
            Inputtips inputTips = new Inputtips(mContext, inputtipsQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        } else {
            // Empty input clears the results by sending an empty list under code 8, the same code
            // used for tips.
            resultSuccess(8, new ArrayList<TuyaLatLonAddress>());
        }
    }

    @Override
    public void showPlaceAddress(TuyaLatLonAddress address) {
        if (address == null)
            return;
        // A zero latitude or longitude is treated as no coordinates, so the camera stays put and
        // auto-centring stays enabled.
        if (address.getLongitude() != 0 && address.getLatitude() != 0) {
            mLocationGet = true;
            mCameraUpdate = CameraUpdateFactory.newCameraPosition(new
                    CameraPosition(new LatLng(address.getLatitude(),
                    address.getLongitude()), 17, 0, 0));
            aMap.animateCamera(mCameraUpdate);
        }
    }

    @Override
    public Fragment getMapView() {
        return supportMapFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        if (supportMapFragment != null) {
            supportMapFragment.onResume();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (supportMapFragment != null) {
            supportMapFragment.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void setGeoFences(LocationInfo info) {
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Code 2 is sent on every camera movement, before the final position is known.
        resultSuccess(2, "");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude,
                cameraPosition.target.longitude);
        // Looks up the new centre within 10000 m in AMap's own coordinate system. The answer
        // arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 10000f, "autonavi");
        // The coordinates are stored before the answer arrives, so until it does, locationInfo
        // pairs the new coordinates with the previous address.
        lat = cameraPosition.target.latitude;
        lng = cameraPosition.target.longitude;
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mOnLocationChangedListener = onLocationChangedListener;
        // Only one client is created. A repeated activate just swaps the listener.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.
                    AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (SEARCH_SUCCESS_CODE == i) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            mProvince = address.getProvince();
            mCity = address.getCity();
            mDistrict = address.getDistrict();
            mTownship = address.getTownship();
            mNeighborhood = address.getNeighborhood();
            // The address is township plus neighborhood, or township plus street when the
            // neighborhood is empty, and the country if that result is empty. For example,
            // township "X" with no neighborhood and street "Y" gives "XY".
            if (TextUtils.isEmpty(mNeighborhood)) {
                mAddress = mTownship + address.getStreetNumber().getStreet();
            } else {
                mAddress = mTownship + mNeighborhood;
            }
            if (TextUtils.isEmpty(mAddress)) {
                mAddress = address.getCountry();
            }
        } else {
            // On failure the address is cleared, but province, city and the other fields keep
            // their previous values.
            mAddress = "";
        }
        // Code 1 carries the address string on success and on failure.
        resultSuccess(1, mAddress);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        mLocation = aMapLocation;
        // Centres the camera only on the first non-zero fix, and never after showPlaceAddress has
        // already moved it.
        if (!mLocationGet && mLocation.getLongitude() != 0 && mLocation.getLatitude() != 0) {
            mCameraUpdate = CameraUpdateFactory.newCameraPosition(new
                    CameraPosition(new LatLng(mLocation.getLatitude(),
                    mLocation.getLongitude()), 17, 0, 0));
            aMap.animateCamera(mCameraUpdate);
            mLocationGet = true;
        }
        if (null != mOnLocationChangedListener) {
            // Forwarding every fix lets the map update its my-location display.
            mOnLocationChangedListener.onLocationChanged(mLocation);
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        if (i == SEARCH_SUCCESS_CODE) {
            List<TuyaLatLonAddress> addressList = new ArrayList<>();
            for (Tip tip : list) {
                TuyaLatLonAddress address = new TuyaLatLonAddress();
                // Tips without a point or a name are dropped, so the list can be shorter than the
                // tips received.
                if (tip.getPoint() != null && !TextUtils.isEmpty(tip.getName())) {
                    address.setLatitude(tip.getPoint().getLatitude());
                    address.setLongitude(tip.getPoint().getLongitude());
                    address.setAddress(tip.getName());
                    addressList.add(address);
                }
            }
            resultSuccess(8, addressList);
        } else {
            // On failure no list is sent. Only a toast built from the error code is shown.
            ToastUtil.showToast(mContext, i);
        }
    }
}
