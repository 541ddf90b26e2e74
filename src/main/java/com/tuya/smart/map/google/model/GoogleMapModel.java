/*
 * Wraps a Google SupportMapFragment and the fused location provider behind IMapModel. initMap
 * checks Play services, builds a high-accuracy location request and asks for the map
 * asynchronously. onMapReady then centers the camera, registers the camera listeners and, when a
 * geofence is set, limits the zoom and turns zoom changes into a radius. Location results move the
 * camera only until a position has been taken (mLocationGet). Each camera idle reverse-geocodes
 * the camera target on a background thread, builds an address string and reports it through
 * resultSuccess with integer codes. locationInfo returns a snapshot of the latest values.
 */
package com.tuya.smart.map.google.model;

import android.Manifest;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.google.geofencing.Constants;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

public class GoogleMapModel extends BaseModel implements IMapModel, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener {

    /**
     * Created in initMap and cleared in onDestroy; requestLocationUpdates does nothing while this
     * or mLocationRequest is null.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationRequest mLocationRequest;
    /**
     * Starts at (0,0), which this class treats as "no position": every check here rejects a zero
     * latitude or longitude.
     */
    private LatLng mLatLng = new LatLng(0, 0);
    /**
     * Created lazily on the first camera idle.
     */
    private Geocoder geocoder;
    private GoogleMap mGoogleMap;
    /**
     * Set through setGeoFences. If it is set before the map is ready, onMapReady centers on it and
     * turns on the zoom-to-radius mapping, and getCurrentZoom takes its starting zoom from its
     * radius.
     */
    private LocationInfo mGeoFenceLocationInfo;
    /**
     * Kept in 100..1000 by the camera-change mapping in focusGeoFence while the zoom stays inside
     * the Constants bounds.
     */
    private int mRadius;

    /**
     * The coordinates returned by locationInfo, set by explicit places, location results,
     * onMapReady and successful geocodes.
     */
    private double lng;
    private double lat;

    /**
     * These are written from the geocoding thread in onCameraIdle and read by locationInfo on the
     * caller's thread.
     */
    private String mCountry = "";
    private String mProvince = "";
    private String mCity = "";
    private String mAddress;

    /**
     * Once true, location results and onMapReady stop moving the camera, so a user's pan is not
     * undone; manualPositioning resets it.
     */
    private boolean mLocationGet = false;

    /**
     * Created eagerly so getMapView can hand it out for embedding before initMap runs.
     */
    private SupportMapFragment mapFragment = new SupportMapFragment();

    public GoogleMapModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }



    /**
     * Returns true only for SUCCESS. A user-resolvable error shows the library's error dialog
     * (this cast requires an Activity context) and leaves the screen through ActivityUtils.back
     * when the dialog is dismissed. Any other error just returns false.
     */
    private boolean initGoogleApiAvailable(final Context context) {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

        int result = googleAPI.isGooglePlayServicesAvailable(context);

        if (result != ConnectionResult.SUCCESS) {

            if (googleAPI.isUserResolvableError(result)) {

                Dialog dialog = googleAPI.getErrorDialog((Activity) context, result, 2404);
                dialog.show();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ActivityUtils.back((Activity) context, 1);
                    }
                });
            }
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {

        // Only the references are released here; the location updates themselves are removed in
        // onPause.
        if (mFusedLocationProviderClient != null) {

            mFusedLocationProviderClient = null;
            mLocationRequest = null;
            googleLocationCallback = null;
        }

        // Any exception the fragment throws is printed and swallowed, so teardown goes on.
        try {

            if (mapFragment != null) {

                mapFragment.onDestroy();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {

        try {

            if (mapFragment != null) {

                mapFragment.onLowMemory();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public boolean initMap() {

        // Failing here returns before the client is created, so later positioning calls do
        // nothing.
        if (!initGoogleApiAvailable(mContext)) {

            return false;
        }

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(TuyaBaseSdk.getApplication());

        mLocationRequest = new LocationRequest();
        // Asks for updates every 10 s and accepts them as often as every 5 s.
        mLocationRequest.setInterval(10 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The map arrives later in onMapReady, so mGoogleMap stays null until then and callers
        // must allow for that.
        mapFragment.getMapAsync(this);

        return true;
    }

    @Override
    public void positioning() {

        requestLocationUpdates();
    }

    @Override
    public void manualPositioning() {
        // Clearing the flag lets the next location result move the camera again.
        mLocationGet = false;
        requestLocationUpdates();
    }

    @Override
    public LocationInfo locationInfo() {

        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCountry(mCountry);
        locationInfo.setCity(mCity);
        locationInfo.setAddress(mAddress);
        locationInfo.setProvince(mProvince);
        locationInfo.setLng(lng);
        locationInfo.setLat(lat);
        locationInfo.setGeoFenceRadius(mRadius);

        return locationInfo;
    }

    @Override
    public void setGeoFences(LocationInfo locationInfo) {

        mGeoFenceLocationInfo = locationInfo;
    }

    @Override
    public void showPlaceAddress(TuyaLatLonAddress bean) {
        if (bean == null) {
            return;
        }
        // A zero coordinate is treated as unset and ignored.
        if (bean.getLongitude() == 0 || bean.getLatitude() == 0) {
            return;
        }
        // Stored even when the map is not ready, so onMapReady can center on it later because
        // mLocationGet is still false.
        mLatLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        if (mGoogleMap != null) {
            mLocationGet = true;
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    mLatLng, getCurrentZoom()));

        }
        lat = mLatLng.latitude;
        lng = mLatLng.longitude;

    }

    @Override
    public Fragment getMapView() {
        return mapFragment;
    }

    @Override
    public void onStart() {

        try {

            if (mapFragment != null) {

                mapFragment.onStart();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        if (mapFragment != null) {

            mapFragment.onResume();
        }
    }

    @Override
    public boolean isForeign() {
        return true;
    }

    @Override
    public void onPause() {

        try {

            if (mapFragment != null) {

                mapFragment.onPause();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // onResume does not restart updates, so positioning must be called again after a pause.
        if (mFusedLocationProviderClient != null && googleLocationCallback != null) {

            mFusedLocationProviderClient.removeLocationUpdates(googleLocationCallback);
        }
    }

    @Override
    public void onStop() {

        try {

            if (mapFragment != null) {

                mapFragment.onStop();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (mapFragment != null) {

            mapFragment.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {

        try {

            if (mapFragment != null) {

                mapFragment.onDestroyView();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;
        int permissionCheck1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheck2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);

        // The my-location layer needs both permissions here, while requestLocationUpdates proceeds
        // with either one.
        if (permissionCheck1 == PackageManager.PERMISSION_GRANTED &&
                permissionCheck2 == PackageManager.PERMISSION_GRANTED) {

            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }

        // Centers on a place or location stored before the map was ready, unless a position has
        // already been taken.
        if (!mLocationGet && mLatLng.latitude != 0 && mLatLng.longitude != 0) {
            mLocationGet = true;
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, getCurrentZoom()));
            lat = mLatLng.latitude;
            lng = mLatLng.longitude;
        }

        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnCameraMoveListener(this);
        // Runs after the check above, so a geofence overrides any earlier centering.
        focusGeoFence();
        // Reports code 3 once setup is done.
        resultSuccess(3, "");
    }

    private void focusGeoFence() {

        // Without a geofence nothing is limited and mRadius keeps its last value.
        if (mGeoFenceLocationInfo != null) {

            mLatLng = new LatLng(mGeoFenceLocationInfo.getLat(), mGeoFenceLocationInfo.getLng());

            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, getCurrentZoom()));

            // Limits zoom to the range that the radius mapping below expects.
            mGoogleMap.setMinZoomPreference(Constants.GEOFENCE_MIN_ZOOM);
            mGoogleMap.setMaxZoomPreference(Constants.GEOFENCE_MAX_ZOOM);

            final IntEvaluator evaluator = new IntEvaluator();

            mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                    // Zoom at the minimum gives input 0 and radius 1000; zoom at the maximum gives
                    // input 1 and radius 100. The midpoint zoom of about 15.972 gives 1000 + 0.5 ×
                    // (100 − 1000) = 550, which is reported with code 5.
                    float input = (cameraPosition.zoom - Constants.GEOFENCE_MIN_ZOOM) / (Constants.GEOFENCE_MAX_ZOOM - Constants.GEOFENCE_MIN_ZOOM);
                    mRadius = evaluator.evaluate(input, 1000, 100);
                    resultSuccess(5, mRadius);
                }
            });
        }
    }

    @Override
    public void onCameraIdle() {
        if (mGoogleMap == null) {
            return;
        }
        // Taking the camera target as the position means a pan marks the position as taken, so
        // later location results no longer pull the camera away.
        final LatLng latLng = mGoogleMap.getCameraPosition().target;
        if (geocoder == null) {
            geocoder = new Geocoder(mContext);
        }

        if (latLng.longitude != 0 && latLng.latitude != 0) {

            mLocationGet = true;
        }
        mLatLng = latLng;

        // Geocoder calls block, so they run off the main thread; the fields set inside are read
        // elsewhere without synchronization.
        ThreadEnv.computation().execute(new Runnable() {

            @Override
            public void run() {

                boolean success = false;
                try {

                    List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if (addresses != null && addresses.size() > 0) {

                        Address address = addresses.get(0);
                        mCountry = address.getCountryName();
                        mProvince = address.getAdminArea();
                        mCity = address.getLocality();
                        mAddress = "";
                        String subAdminAres = address.getSubAdminArea();
                        String subLocality = address.getSubLocality();
                        String thoroughfare = address.getThoroughfare();
                        String featureName = address.getFeatureName();
                        String subThoroughfare = address.getSubThoroughfare();

                        // Province and city are turned into "" when empty, so locationInfo never
                        // returns null for them; the country is not normalized this way.
                        if (TextUtils.isEmpty(mProvince)) {
                            mProvince = "";
                        } else {
                            mAddress += mProvince + " ";
                        }

                        // A more specific part is added only if its text is not already present,
                        // and each addition removes the broader part it replaces. For province P,
                        // sub-admin S, city C, sub-locality L, thoroughfare T, sub-thoroughfare N
                        // and feature F, the string goes "P " → "S " → "S C " → "S L " → "L T " →
                        // "T N " → "T N F ".
                        if (TextUtils.isEmpty(subAdminAres)) {
                            subAdminAres = "";
                        } else if (!mAddress.contains(subAdminAres)) {

                            mAddress += subAdminAres + " ";

                            if (!TextUtils.isEmpty(mProvince)) {
                                //去除重复
                                mAddress = mAddress.replaceAll(Pattern.quote(mProvince) + " ", "");
                            }
                        }

                        if (TextUtils.isEmpty(mCity)) {
                            mCity = "";
                        } else {
                            mAddress += mCity + " ";
                        }


                        if (TextUtils.isEmpty(subLocality)) {
                            subLocality = "";
                        } else if (!mAddress.contains(subLocality)) {

                            mAddress += subLocality + " ";
                            if (!TextUtils.isEmpty(mCity)) {
                                //去除重复
                                mAddress = mAddress.replaceAll(Pattern.quote(mCity) + " ", "");
                            }
                        }

                        // A thoroughfare is added even when already present, and it removes the
                        // province and sub-admin area.
                        if (!TextUtils.isEmpty(thoroughfare)) {

                            mAddress += thoroughfare + " ";

                            if (!TextUtils.isEmpty(mProvince)) {
                                //去除重复
                                mAddress = mAddress.replaceAll(Pattern.quote(mProvince) + " ", "");
                            }

                            if (!TextUtils.isEmpty(subAdminAres)) {

                                mAddress = mAddress.replaceAll(Pattern.quote(subAdminAres) + " ", "");
                            }
                        }

                        if (!TextUtils.isEmpty(subThoroughfare) && !mAddress.contains(subThoroughfare)) {

                            mAddress += subThoroughfare + " ";
                            if (!TextUtils.isEmpty(mCity)) {
                                //去除重复
                                mAddress = mAddress.replaceAll(Pattern.quote(mCity) + " ", "");
                            }

                            if (!TextUtils.isEmpty(subLocality)) {
                                // This part is quoted before use as a regex, so it matches
                                // literally.
                                subLocality = Pattern.quote(subLocality);
                                mAddress = mAddress.replaceAll(subLocality + " ", "");
                            }

                        }

                        if (!TextUtils.isEmpty(featureName) && !mAddress.contains(featureName)) {

                            mAddress += featureName + " ";

                            if (!TextUtils.isEmpty(mProvince)) {
                                //去除重复
                                mAddress = mAddress.replaceAll(Pattern.quote(mProvince) + " ", "");
                            }

                            if (!TextUtils.isEmpty(subAdminAres)) {

                                mAddress = mAddress.replaceAll(Pattern.quote(subAdminAres) + " ", "");
                            }
                        }


                        // Coordinates change only when a match was found. With an empty result,
                        // success is still true, but mAddress and the other fields keep their
                        // previous values.
                        lat = latLng.latitude;
                        lng = latLng.longitude;

                    }
                    success = true;
                } catch (IOException e) {

                    e.printStackTrace();
                    // An IOException reports an empty address with success false; the other fields
                    // keep their old values.
                    mAddress = "";
                }
                // The address is sent twice, under codes 1 and 6, and the success flag under code
                // 7.
                resultSuccess(1, mAddress);
                resultSuccess(6, mAddress);
                resultSuccess(7, success);

            }
        });
    }

    @Override
    public void onCameraMove() {

        // Reported on every camera move, before the idle geocode.
        resultSuccess(2, "");
    }

    @Override
    public void searchAddress(String address) {

    }

    private void requestLocationUpdates() {

        // Created again after onDestroy has cleared it.
        if (googleLocationCallback == null) {

            googleLocationCallback = new GoogleLocationCallback();
        }

        if (mFusedLocationProviderClient != null && mLocationRequest != null) {

            // Stops only when both permissions are denied; one of them is enough to continue.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                L.e(getClass().getSimpleName(), Manifest.permission.ACCESS_FINE_LOCATION + " is denied");
                return;
            }

            // Results are delivered on mHandler's looper, so the callback runs on that thread.
            mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, googleLocationCallback, mHandler.getLooper());
        }
    }

    /**
     * Defaults to 16. With a geofence, radius r gives input (r − 100) / 900, and zoom = MAX +
     * input × (MIN − MAX). So r = 100 gives about 17.626, r = 550 about 15.972 and r = 1000 about
     * 14.318, the inverse of the camera-change mapping. The input is not clamped, so a radius
     * outside 100..1000 gives a zoom outside the constants.
     */
    private float getCurrentZoom() {

        float zoom = 16f;

        if (mGeoFenceLocationInfo != null) {

            // map the radius range 100..1000 onto the zoom range max..min
            float input = (mGeoFenceLocationInfo.getGeoFenceRadius() - 100f) / (1000f - 100f);
            zoom = new FloatEvaluator().evaluate(input, Constants.GEOFENCE_MAX_ZOOM, Constants.GEOFENCE_MIN_ZOOM);
        }
        return zoom;
    }

    private GoogleLocationCallback googleLocationCallback;

    private class GoogleLocationCallback extends LocationCallback {

        @Override
        public void onLocationResult(LocationResult locationResult) {

            if (locationResult == null) {

                return;
            }

            // In one batch, the first non-zero location sets the flag when the map exists, and the
            // rest are ignored. Before the map is ready the flag stays false, so each location
            // overwrites mLatLng and onMapReady centers on the last one.
            for (Location location : locationResult.getLocations()) {

                if (!mLocationGet && location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {

                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    lat = mLatLng.latitude;
                    lng = mLatLng.longitude;

                    if (mGoogleMap != null) {

                        mLocationGet = true;
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, getCurrentZoom()));
                    }
                }
            }
        }
    }
}
