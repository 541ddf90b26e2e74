/*
 * Reverse-geocodes a list of GPS points one at a time on a background computation thread and gives
 * back one address entry per point, in the same order as the input. For each point it first
 * converts the coordinates into AMap's coordinate system to store them. It then starts an
 * asynchronous reverse-geocode query and blocks on a one-count latch until the search callback
 * fires or 20 seconds pass. After the last point, it delivers the whole list to the listener on
 * the activity's UI thread.
 */
package com.tuya.smart.map.amap;

import android.app.Activity;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TuyaAmpGeocodeSearch {

    /**
     * The latch for the point now being looked up. Each pass of the loop replaces it with a fresh
     * one-count latch, and the search callback counts it down.
     */
    private CountDownLatch mDownLatch;

    /**
     * 按照固定的经纬度列表，同步分步获取地址信息
     */
    public void getLocationAddress(final Activity activity, final List<TuyaLatLonPoint> points, final OnTuyaGeocodeSearchListener listener) {
        // Every point adds exactly one entry, even when its lookup times out or fails, so index i
        // of the result always matches index i of points.
        final List<TuyaLatLonAddress> results = new ArrayList<>(points.size());
        // The work runs off the calling thread because each point blocks on the latch below.
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                for (TuyaLatLonPoint point : points) {
                    mDownLatch = new CountDownLatch(1);
                    final TuyaLatLonAddress latLonAddress = new TuyaLatLonAddress();
                    //将经纬度转换为高德地址
                    CoordinateConverter converter = new CoordinateConverter(activity);
                    // The converted coordinates only feed the stored latitude and longitude. The
                    // reverse-geocode query below still uses the raw point.
                    converter.from(CoordinateConverter.CoordType.GPS);
                    converter.coord(new LatLng(point.latitude, point.longitude));
                    LatLng latLng = null;
                    try {
                        latLng = converter.convert();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the conversion threw or returned null, the raw GPS coordinates are
                    // stored, so every entry still has a position.
                    if (latLng != null) {
                        latLonAddress.setLatitude(latLng.latitude);
                        latLonAddress.setLongitude(latLng.longitude);
                    } else {
                        latLonAddress.setLatitude(point.latitude);
                        latLonAddress.setLongitude(point.longitude);
                    }
                    // 200 is the search radius in meters around the raw point, and "gps" tells the
                    // service which coordinate system the point uses.
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(point.latitude, point.longitude), 200, "gps");
                    GeocodeSearch geocodeSearch = new GeocodeSearch(TuyaBaseSdk.getApplication());
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                            if (regeocodeResult != null) {
                                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                                if (regeocodeAddress != null) {
                                    String formatAddress = regeocodeAddress.getFormatAddress();
                                    if (formatAddress != null) {
                                        latLonAddress.setAddress(formatAddress);
                                    }

                                    // The sub-address is joined with no separators: district,
                                    // township, then street, direction and number. For example,
                                    // district "A", township "B" and street "C" with an empty
                                    // direction and number give "ABC".
                                    String subAddress = "";
                                    String townName = regeocodeAddress.getDistrict();
                                    if (townName != null) {
                                        subAddress += townName;
                                    }
                                    String township = regeocodeAddress.getTownship();
                                    if (township != null) {
                                        subAddress += township;
                                    }

                                    StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
                                    if (streetNumber != null) {
                                        subAddress += streetNumber.getStreet();
                                        subAddress += streetNumber.getDirection();
                                        subAddress += streetNumber.getNumber();
                                    }
                                    latLonAddress.setSubAddress(subAddress);
                                }
                            }
                            // The latch is counted down whatever the result, so a null or empty
                            // answer releases the waiting loop at once instead of waiting out the
                            // timeout.
                            mDownLatch.countDown();
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                        }
                    });
                    //异步获取
                    geocodeSearch.getFromLocationAsyn(query);

                    try {
                        // Waits up to 20 seconds. On timeout the entry is still added below,
                        // holding only its coordinates.
                        mDownLatch.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt reports an error, but the loop carries on, so the success
                        // callback can still follow afterwards.
                        listener.onTuyaRegeocodeError();
                    }
                    results.add(latLonAddress);
                }

                // The result is posted to the UI thread and is dropped entirely if the activity is
                // finishing.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTuyaRegeocodeSearched(results);
                        }
                    });
                }
            }

        });
    }

}
