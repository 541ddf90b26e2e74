/*
 * Turns a numeric data point into a slider-style shortcut. Range, step, scale and unit come
 * straight from the bean. The current value is captured once, when the parser is built.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.INumDpParseBean;

public class NumParser extends BaseShortcutDataParser<INumDpParseBean> {
    private int mCurrentValue = 0;

    public NumParser(String uiBeanId, INumDpParseBean data) {
        super(uiBeanId, data);
        // The value is read only here, so getCurValue does not follow later bean updates. The cast
        // needs an Integer, so a null value, or a value of any other type, makes the constructor
        // throw.
        mCurrentValue = (int) data.getCurDpValue();
    }

    public int getMax() {
        return mData.getMax();
    }

    public int getMin() {
        return mData.getMin();
    }

    public int getStep() {
        return mData.getStep();
    }

    public int getScale() {
        return mData.getScale();
    }

    public int getCurValue() {
        return mCurrentValue;
    }

    public String getUnit() {
        return mData.getUnit();
    }

    @Override
    public String getTitle() {
        if (mData != null) {
            return mData.getName();
        }
        return "";
    }

    /**
     * The progress value is handed to the bean unchanged; with no data the result is an empty
     * string.
     */
    public String getDps(int progress) {

        return mData == null ? "" : mData.getDps(progress);
    }

}
