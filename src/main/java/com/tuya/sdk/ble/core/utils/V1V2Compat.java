package com.tuya.sdk.ble.core.utils;

import com.tuya.sdk.ble.core.bean.RequestPackage;

import java.util.List;

/** Turns the first protocols' packet lists and id lists into the arrays the link and builder take. */
public final class V1V2Compat {
    private V1V2Compat() {
    }

    public static byte[][] convertListToArrays(List<RequestPackage> packages) {
        if (packages == null) {
            return new byte[0][];
        }
        byte[][] data = new byte[packages.size()][];
        for (int i = 0; i < packages.size(); i++) {
            data[i] = packages.get(i).getData();
        }
        return data;
    }

    public static int[] getIntArrayFromList(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
