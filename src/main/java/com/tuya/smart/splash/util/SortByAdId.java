/*
 * Orders splash ads by their id parsed as a number, so lower ids sort first. It returns 1 only
 * when the first id is larger; equal ids, a non-numeric id or a non-ad object all yield -1.
 */
package com.tuya.smart.splash.util;

import com.tuya.smart.splash.bean.SplashAdBean;

import java.util.Comparator;

public class SortByAdId implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        try {
            SplashAdBean ad1 = (SplashAdBean) o1;
            SplashAdBean ad2 = (SplashAdBean) o2;

            Double id1 = Double.valueOf(ad1.getId());
            Double id2 = Double.valueOf(ad2.getId());
            if (id1 > id2) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}
