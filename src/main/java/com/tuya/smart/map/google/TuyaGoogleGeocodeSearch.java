/*
 * Reverse-geocodes a list of points one at a time on a computation thread with the platform
 * Geocoder, then hands the results to the listener on the UI thread. Each result keeps its point's
 * coordinates, and the address and sub-address are filled in only when the geocoder finds a match.
 * Any exception stops the whole batch and reports onTuyaRegeocodeError, with no partial list. Both
 * callbacks are skipped if the activity is finishing by then.
 */
package com.tuya.smart.map.google;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;

import java.util.ArrayList;
import java.util.List;

public class TuyaGoogleGeocodeSearch{

    public void getLocationAddress(final Activity activity, final List<TuyaLatLonPoint> points
            , final OnTuyaGeocodeSearchListener listener) {
        final int listSize = points.size();
        // Written only by the worker thread and passed to the UI thread once the loop has
        // finished.
        final List<TuyaLatLonAddress> addresses = new ArrayList<>(listSize);
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {

                for (TuyaLatLonPoint point: points){

                    Geocoder geocoder = new Geocoder(activity);
                    final TuyaLatLonAddress address = new TuyaLatLonAddress();
                    address.setLatitude(point.latitude);
                    address.setLongitude(point.longitude);

                    try {

                        // Asks for at most one match per point.
                        List<Address> addressList = geocoder.getFromLocation(address.getLatitude(), address.getLongitude(), 1);
                        // With no match, the point is still added below, carrying only its
                        // coordinates.
                        if (addressList != null && addressList.size() > 0){
                            Address temp = addressList.get(0);
                            // getMaxAddressLineIndex returns -1 when there are no lines, giving 0
                            // iterations and an empty address; an index of 1 gives two lines
                            // joined by one space.
                            int maxLine = temp.getMaxAddressLineIndex() + 1;

                            StringBuilder tempAddr = new StringBuilder();
                            for (int i = 0; i < maxLine; i++){
                                tempAddr.append(temp.getAddressLine(i));
                                if (i < maxLine - 1) {
                                    tempAddr.append(" ");
                                }
                            }
                            address.setAddress(tempAddr.toString());
                            address.setSubAddress(temp.getSubLocality() + " "
                                    + temp.getThoroughfare() + " " + temp.getSubThoroughfare());
                        }
                        
                    } catch (Exception e) {
                        e.printStackTrace();

                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onTuyaRegeocodeError();
                                }
                            });
                        }
                        // Leaves the whole runnable, so later points are never geocoded and the
                        // success callback is never sent.
                        return;
                    }
                    addresses.add(address);

                }

                if (!activity.isFinishing()){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTuyaRegeocodeSearched(addresses);
                        }
                    });
                }

            }
        });
    }

}
