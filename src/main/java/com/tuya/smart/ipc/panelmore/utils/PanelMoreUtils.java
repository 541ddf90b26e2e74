/*
 * Helpers for the camera settings screens. They build a two-option alarm data point bean, open the
 * alarm screen through the URL router, and convert a detection region between a view grid capped
 * at 100 and native pixel coordinates.
 */
package com.tuya.smart.ipc.panelmore.utils;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

public final class PanelMoreUtils {

    private PanelMoreUtils() {
    }

    /**
     * The range keys are fixed to true then false and are paired by position with key1 then key2;
     * selected is stored as given.
     */
    public static AlarmDpBean alarmParam(String dpId, String dpName, String key1, String key2, int selected) {
        AlarmDpBean temp = new AlarmDpBean();
        temp.setDpId(dpId);
        temp.setDpName(dpName);

        List<Object> list_key = new ArrayList<>();
        list_key.add(true);
        list_key.add(false);
        temp.setRangeKeys(list_key);

        List<String> list_name = new ArrayList<>();
        list_name.add(key1);
        list_name.add(key2);
        temp.setSelected(selected);
        temp.setRangeValues(list_name);
        return temp;
    }

    /**
     * The same device id fills both the gateway extra and the device extra.
     */
    public static void startAlarmActivity(Context mContext, String mDevId, String dpCode, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dpCode);
        bundle.putString("extra_task_name", title);
        bundle.putInt("extra_repeat_mode", 0);
        bundle.putInt("extra_title_background_color", 0);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "newAlarm", bundle));
    }


    /**
     * Returns {left, top, right edge, bottom edge} scaled to the native size and truncated to int.
     * Example: x 10, xlen 20, regionWidth 100 and nativeWidth 640 give x 64 and b (10+20)*640/100
     * = 192.
     */
    public static int[] regionToNative(CameraMotionDesignatedScreenBean.Region region, float regionWidth, float regionHeight, float nativeWidth, float nativeHeight) {
        int x = (int) (region.getX() * nativeWidth / regionWidth);
        int y = (int) (region.getY() * nativeHeight / regionHeight);
        int b = (int) (((region.getXlen() + region.getX()) * nativeWidth) / regionWidth);
        int r = (int) (((region.getYlen() + region.getY()) * nativeHeight) / regionHeight);
        return new int[]{x, y, b, r};
    }

    public static CameraMotionDesignatedScreenBean.Region nativeToRegion(int region_left, int region_top, int region_right, int region_bottom, float regionWidth, float regionHeight, float nativeWidth, float nativeHeight) {
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
        float xInView = Math.round(region_left * regionWidth / nativeWidth);
        float yInView = Math.round(region_top * regionHeight / nativeHeight);
        float xiangduichangdu = Math.round((region_right - region_left) * regionWidth / nativeWidth);
        float zhongduichangdu = Math.round((region_bottom - region_top) * regionHeight / nativeHeight);
        // Rounding can push the end of the region past 100; the length is then cut so the region
        // ends at exactly 100. Example: regionWidth 100, nativeWidth 1000, left 5 and right 1000
        // give x round(0.5)=1 and length round(99.5)=100. The sum is 101, so the length becomes
        // 99.
        if ((xInView + xiangduichangdu) >= 100) {
            xiangduichangdu = 100 - xInView;
        }
        if ((yInView + zhongduichangdu) >= 100) {
            zhongduichangdu = 100 - yInView;
        }
        region.setX(xInView);
        region.setY(yInView);
        region.setXlen(xiangduichangdu);
        region.setYlen(zhongduichangdu);
        return region;
    }
}
