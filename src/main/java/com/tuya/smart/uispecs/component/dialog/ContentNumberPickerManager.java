/*
 * Builds up to three wheels. In number mode only the hour wheel is used, and its value is a step
 * index rather than the number itself. In count-down mode the wheels show hours, minutes and
 * (unless TYPE_COUNT_DOWN_HM) seconds. Every wheel change calls onPicked, which reads getData back
 * into the bean, sets the bean's current object and reports to a ConfirmReturnListener. Listeners
 * are attached last, so setting the starting values never reaches onPicked.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeNumberPickerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.TimeTransferUtils;

/**
 * A wheel page: one wheel over min..max in steps (TYPE_NUMBERPICKER), or hour/minute(/second)
 * wheels of a count-down (TYPE_COUNT_DOWN, TYPE_COUNT_DOWN_HM). The value is the picked number,
 * or the count-down in seconds.
 */
public class ContentNumberPickerManager extends IContentManager {

    /**
     * Cast to the number or count-down bean according to type, so the bean must match the type
     * passed in.
     */
    private final AbsContentTypeViewBean mBean;
    private final ContentTypeEnum type;
    private final IDialogListener listener;
    private final NumberPicker npHour;
    private final NumberPicker npMinute;
    private final NumberPicker npSecond;

    public ContentNumberPickerManager(Context context, AbsContentTypeViewBean bean, ContentTypeEnum type,
                                      IDialogListener listener, NumberPicker.Formatter formatter) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_number_picker, null);
        this.mBean = bean;
        this.type = type;
        this.listener = listener;
        npHour = (NumberPicker) mContentView.findViewById(R.id.np_hour);
        npMinute = (NumberPicker) mContentView.findViewById(R.id.np_minute);
        npSecond = (NumberPicker) mContentView.findViewById(R.id.np_second);
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onPicked();
            }
        };
        if (type == ContentTypeEnum.TYPE_NUMBERPICKER) {
            ContentTypeNumberPickerBean numberBean = (ContentTypeNumberPickerBean) bean;
            npMinute.setVisibility(View.GONE);
            npSecond.setVisibility(View.GONE);
            if (formatter != null) {
                npHour.setFormatter(formatter);
            }
            npHour.setMinValue(0);
            // The wheel runs over step indexes. With min 10, max 100 and step 20, integer division
            // gives a top index of 4, and index 4 means 90.
            npHour.setMaxValue((numberBean.getMax() - numberBean.getMin()) / numberBean.getStep());
            // With min 10 and step 20, a current value of 50 starts the wheel at index 2.
            npHour.setValue((numberBean.getCurrent() - numberBean.getMin()) / numberBean.getStep());
        } else {
            ContentTypeCountDownBean countDownBean = (ContentTypeCountDownBean) bean;
            npHour.setMinValue(0);
            // A max time of -1 or below allows up to 24 hours; otherwise the hour wheel stops at
            // the hours part of the max time.
            npHour.setMaxValue(countDownBean.getMaxTime() > -1 ? TimeTransferUtils.sToHms(countDownBean.getMaxTime())[0] : 24);
            npMinute.setMinValue(0);
            npMinute.setMaxValue(59);
            npSecond.setMinValue(0);
            npSecond.setMaxValue(59);
            // The seconds wheel is only hidden; getData ignores its value in this mode.
            if (type == ContentTypeEnum.TYPE_COUNT_DOWN_HM) {
                npSecond.setVisibility(View.GONE);
            }
            // The wheels start at the bean's time, raised to the minimum time if it is lower.
            resetCountDown(Math.max(countDownBean.getTime(), countDownBean.getMinTime()));
        }
        npHour.disableInput();
        npMinute.disableInput();
        npSecond.disableInput();
        npHour.setOnValueChangedListener(change);
        npMinute.setOnValueChangedListener(change);
        npSecond.setOnValueChangedListener(change);
    }

    private void onPicked() {
        // getData returns an Integer in both modes, so the cast unboxes it.
        int data = (int) getData();
        if (type == ContentTypeEnum.TYPE_NUMBERPICKER) {
            ContentTypeNumberPickerBean numberBean = (ContentTypeNumberPickerBean) mBean;
            numberBean.setCurrent(data);
            // The current object is null when the pick equals the bean's first value. For example,
            // with first 30, picking 50 stores 50 and picking 30 stores null.
            mBean.setCurrentObject(numberBean.getFirst() != data ? (Object) data : null);
        } else {
            ((ContentTypeCountDownBean) mBean).setTime(data);
            // The count-down always stores its seconds, even when unchanged from the start.
            mBean.setCurrentObject(data);
        }
        if (listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
            ((FamilyDialogUtils.ConfirmReturnListener) listener).onChange(mBean.getPosition(), data);
        }
    }

    /**
     * Sets the count-down wheels to the given seconds (none below zero).
     */
    public void resetCountDown(int time) {
        // Negative input is treated as 0; elements 0, 1 and 2 go to the hour, minute and second
        // wheels.
        int[] hms = TimeTransferUtils.sToHms(Math.max(time, 0));
        npHour.setValue(hms[0]);
        npMinute.setValue(hms[1]);
        npSecond.setValue(hms[2]);
    }

    @Override
    public Object getData() {
        if (type == ContentTypeEnum.TYPE_NUMBERPICKER) {
            ContentTypeNumberPickerBean numberBean = (ContentTypeNumberPickerBean) mBean;
            // Index back to value: min 10 + index 4 × step 20 gives 90, capped at max.
            return Math.min(numberBean.getMin() + npHour.getValue() * numberBean.getStep(), numberBean.getMax());
        }
        // In HM mode the second wheel may still hold a value from resetCountDown, so 0 is used
        // instead; 1h 30m gives hmsToS of 1, 30, 0.
        int seconds = type == ContentTypeEnum.TYPE_COUNT_DOWN_HM ? 0 : npSecond.getValue();
        return TimeTransferUtils.hmsToS(new int[]{npHour.getValue(), npMinute.getValue(), seconds});
    }
}
