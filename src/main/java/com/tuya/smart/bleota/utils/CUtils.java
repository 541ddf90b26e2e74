/*
 * Checks whether Bluetooth is switched on by reading the state of the default adapter, which is
 * fetched once and then cached in a static field.
 */
package com.tuya.smart.bleota.utils;

import android.bluetooth.BluetoothAdapter;

public class CUtils {

    private static BluetoothAdapter mBluetoothAdapter;

    public static boolean isBluetoothEnabled(){
        return getBluetoothState() == BluetoothAdapter.STATE_ON;
    }

    private static int getBluetoothState(){
        try {
            BluetoothAdapter adapter = getBluetoothAdapter();
            // A null adapter or an exception gives 0, which never equals STATE_ON, so the check
            // then reports Bluetooth as off.
            return adapter!=null?adapter.getState():0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static BluetoothAdapter getBluetoothAdapter(){
        if (mBluetoothAdapter==null){
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

}
