/*
 * Shared base for the per-mode panels of a light control dialog. Subclass constructors set the
 * context, presenter and dialog view fields, and each subclass reports its mode.
 * getContentTypeLightBean then reads the dialog's current lighting data and packs it into current,
 * maximum and minimum arrays. The white and colour subclasses pass these arrays to their control
 * widgets.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.ui.presenter.IAreaDpControlPresenter;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.util.Constant;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.uitl.LightingColorTemperatureUtils;
import com.tuya.smart.uispecs.component.util.PercentUtils;

import java.util.Arrays;

public abstract class AbsDpModeView {
    private static final String TAG = "AbsDpModeView";

    protected IAreaDpControlPresenter areaDpControlPresenter;
    protected Context context;
    protected IDpControlDialogView dpControlDialogView;

    /**
     * Chooses which branch getContentTypeLightBean fills. For any mode other than white or colour,
     * the three arrays are still set but stay all zero.
     */
    abstract AreaDpMode getDpMode();

    abstract View getView();

    public ContentTypeLightBean getContentTypeLightBean() {
        ContentTypeLightBean bean = new ContentTypeLightBean();
        try {
            // With no lighting data, the bean is returned with none of its colour arrays set.
            if (dpControlDialogView.getLightingDpsWrapper() == null) {
                return bean;
            }
            // Index 2 is filled only in colour mode; in white mode it stays 0.
            float[] currentArr = new float[3];
            int[] maxArr = new int[2];
            int[] minArr = new int[2];
            LightingDpsWrapper dpsWrapper = dpControlDialogView.getLightingDpsWrapper();
            // Example: brightness 80 and temperature percent 40 give current {80, 40, 0}, max
            // {100, 100} and min {0, 0}.
            if (getDpMode() == AreaDpMode.MODE_WHITE_LIGHT) {//白光
                maxArr[0] = 100;
                minArr[0] = 0;
                currentArr[0] = dpsWrapper.getBrightness();

                maxArr[1] = 100;
                minArr[1] = 0;
                currentArr[1] = dpsWrapper.getTemperaturePercent();

            } else if (getDpMode() == AreaDpMode.MDOE_COLORFUL_LIGHT) {//彩光

                // Empty colour data falls back to a fixed default string, so the parser always
                // gets input.
                if (TextUtils.isEmpty(dpControlDialogView.getLightingDpsWrapper().getColorData())) {
                    currentArr = LightingColorTemperatureUtils.stringToHSV("000003e803e8");
                } else {
                    currentArr = LightingColorTemperatureUtils.stringToHSV(dpControlDialogView.getLightingDpsWrapper().getColorData());
                }
                L.d(TAG, Arrays.toString(currentArr));
                //亮度百分比
                ValueSchemaBean brightSchemaProperty = Constant.getBrightSchemaProperty();
                // The third parsed value is cast to int, which drops any fraction, and is then
                // rescaled from the brightness schema's min and max into a percent.
                currentArr[2] = PercentUtils.valueToPercent((int) currentArr[2],
                        brightSchemaProperty.getMin(), brightSchemaProperty.getMax());
                // In colour mode the first slot's range is 0 to 1000 and the second's is 0 to 100.
                maxArr[0] = 1000;
                maxArr[1] = 100;
                minArr[0] = 0;
                minArr[1] = 0;
            }

            bean.setColorCurrent(currentArr);
            bean.setColorMax(maxArr);
            bean.setColorMin(minArr);
        } catch (Exception e) {

        }

        return bean;
    }
}
