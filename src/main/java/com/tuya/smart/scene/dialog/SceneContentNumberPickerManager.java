/*
 * Builds the content view of a scene dialog either as one stepped value picker or as an
 * hour/minute/second countdown picker, chosen by the content type passed to the constructor. The
 * constructor inflates the layout, finds the views and then fills them from the bean. In countdown
 * mode the minute and second pickers are re-bounded whenever an outer picker moves, so the
 * selection stays within the bean's limits. The start button swaps the pickers for a running
 * CountDownTimer whose ticks write the remaining time back into the pickers. The bean's counting
 * flag and time and the countDownTimer field are shared by all of these paths.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeNumberPickerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.TimeTransferUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class SceneContentNumberPickerManager implements ISceneContentManager {
    /**
     * Hour limit used when the bean gives no maximum time; minutes and seconds then run to 59.
     */
    private static final int MAX_HOUR_24 = 24;
    private static final int MAX_MINUTE = 59;
    private static final int MAX_SECOND = 59;
    private static final int MIN_HOUR_24 = 0;
    private static final int MIN_MINUTE = 0;
    private static final int MIN_SECOND = 0;

    /**
     * Every resource lookup below dereferences this reference directly, so no view-updating method
     * may run after onDestroy has nulled it.
     */
    private WeakReference<Context> activityWeakReference;
    private IDialogListener listener;
    private View mContentView;
    private TextView unitHour, unitMinute, unitSecond, tvStart, tvHour, tvMinute, tvSecond;
    private RelativeLayout rlHour, rlMinute, rlSecond;
    private NumberPicker npHour, npMinute, npSecond;
    private LinearLayout llNumberpicker, llCountDown;
    /**
     * Cast to ContentTypeNumberPickerBean or ContentTypeCountDownBean according to type; a bean of
     * the other kind fails the cast in initData.
     */
    private AbsContentTypeViewBean mbean;
    private ContentTypeEnum type;

    private CountDownTimer countDownTimer;
    /**
     * Divisor for displayed numbers: ten to the power of the bean's decimal-digit count, so 1
     * means whole numbers.
     */
    private double scale;

    public SceneContentNumberPickerManager(Context context, AbsContentTypeViewBean bean, ContentTypeEnum type, IDialogListener listener) {
        activityWeakReference = new WeakReference<>(context);
        this.mbean = bean;
        this.listener = listener;
        this.type = type;
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.scene_layout_dialog_number_picker, (ViewGroup) null);
        // initView must run first, because initData reads and configures the fields it assigns.
        initView();
        initData();
    }

    private void initView() {
        unitHour = mContentView.findViewById(R.id.unit_hour);
        npHour = mContentView.findViewById(R.id.np_hour);
        rlHour = mContentView.findViewById(R.id.rl_hour);

        unitMinute = mContentView.findViewById(R.id.unit_minute);
        npMinute = mContentView.findViewById(R.id.np_minute);
        rlMinute = mContentView.findViewById(R.id.rl_minute);

        unitSecond = mContentView.findViewById(R.id.unit_second);
        npSecond = mContentView.findViewById(R.id.np_second);
        rlSecond = mContentView.findViewById(R.id.rl_second);

        tvHour = mContentView.findViewById(R.id.tvHour);
        tvMinute = mContentView.findViewById(R.id.tvMinute);
        tvSecond = mContentView.findViewById(R.id.tvSecond);

        llNumberpicker = mContentView.findViewById(R.id.ll_numberpicker);
        llCountDown = mContentView.findViewById(R.id.ll_countdown);

        tvStart = mContentView.findViewById(R.id.tvStart);
    }

    private void initData() {
        // The plain number picker reuses only the hour column and its unit label; the start button
        // and the other two columns are hidden.
        if (type == ContentTypeEnum.TYPE_NUMBERPICKER) {
            ContentTypeNumberPickerBean bean = (ContentTypeNumberPickerBean) mbean;
            tvStart.setVisibility(View.GONE);
            rlMinute.setVisibility(View.GONE);
            rlSecond.setVisibility(View.GONE);

            initDpNumberPickData(bean);
            unitHour.setText(bean.getUnit());

        } else {
            final ContentTypeCountDownBean bean = (ContentTypeCountDownBean) mbean;
            initCountDowData(bean);

            // For hour-minute countdowns the second column is hidden, and getData also ignores it.
            if (type == ContentTypeEnum.TYPE_COUNT_DOWN_HM) {
                rlSecond.setVisibility(View.GONE);
            }

            // The start button appears only when the bean asks for it; if the bean is already
            // counting, the countdown view is shown and a timer is started at once.
            if (bean.isNeedStartCounting()) {
                tvStart.setVisibility(View.VISIBLE);
                if (bean.isCounting()) {
                    showCountDown();
                }
                tvStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // A tap while counting reports zero seconds through onStop and goes back
                        // to the pickers; otherwise it starts counting from the picked time.
                        if (bean.isCounting()) {
                            if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                                int time = TimeTransferUtils.hmsToS(new int[]{0, 0, 0});
                                ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(bean.getPosition(), time);
                            }
                            hideCountDown();
                        } else {
                            // Saving the picked seconds in the bean lets hideCountDown rebuild the
                            // pickers at this starting value through initCountDowData.
                            bean.setTime((int) getData());
                            showCountDown();
                            if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                                ((FamilyDialogUtils.ConfirmReturnListener) listener).onStartCount(bean.getPosition(), getData());
                            }
                        }
                    }
                });
            } else {
                tvStart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picker indices run from 0 to (max - min) / step. For example, min 10, max 100, step 5 gives
     * indices 0 to 18, and current 35 starts at index 5.
     */
    private void initDpNumberPickData(final ContentTypeNumberPickerBean bean) {
        int max = (bean.getMax() - bean.getMin()) / bean.getStep();
        int min = 0;
        int current = (bean.getCurrent() - bean.getMin()) / bean.getStep();
        scale = Math.pow(10, bean.getScale());
        npHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                //整形
                if (scale == 1) {
                    return String.valueOf((int) getShowValue(bean, value, scale));
                } else {
                    return String.format("%." + bean.getScale() + "f", getShowValue(bean, value, scale));
                }
            }
        });
        npHour.setMaxValue(max);
        npHour.setMinValue(min);
        npHour.setValue(current);
        npHour.disableInput();
        npHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // currentObject is set only when the picked raw value differs from the bean's
                // first value and is reset to null when it returns to it. The bean's current value
                // is always stored unscaled.
                if (bean.getFirst() != (int) getData()) {
                    mbean.setCurrentObject(getData());
                } else {
                    mbean.setCurrentObject(null);
                }
                bean.setCurrent((int) getShowValue(bean, npHour.getValue(), 1));
            }
        });

    }

    /**
     * Maps a picker index to a value as min + index * step, divided by scale, and caps the result
     * at the bean's max.
     */
    protected double getShowValue(ContentTypeNumberPickerBean bean, double currentValue, double scale) {
        double tempValue = (bean.getMin() + currentValue * bean.getStep()) / scale;
        if (tempValue > bean.getMax()) {
            tempValue = bean.getMax();
        }
        return tempValue;
    }

    /**
     * A negative max, min or current time in the bean means unset. The limits then default to
     * 24:59:59 and 0:00:00, and the current time defaults to the minimum. Each array holds hour,
     * minute and second in that order, matching the three pickers.
     */
    private void initCountDowData(final ContentTypeCountDownBean bean) {

        final int[] max, min, current;
        if (bean.getMaxTime() > -1) {
            max = TimeTransferUtils.sToHms(bean.getMaxTime());
        } else {
            max = new int[]{MAX_HOUR_24, MAX_MINUTE, MAX_SECOND};
        }

        if (bean.getMinTime() > -1) {
            min = TimeTransferUtils.sToHms(bean.getMinTime());
        } else {
            min = new int[]{MIN_HOUR_24, MIN_MINUTE, MIN_SECOND};
        }

        if (bean.getTime() > -1) {
            current = TimeTransferUtils.sToHms(bean.getTime());
        } else {
            current = min;
        }

        npHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        npMinute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        npSecond.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        // Hour bounds go first, because the minute and second bounds below depend on the current
        // hour.
        npHour.setMaxValue(max[0]);
        npHour.setMinValue(min[0]);
        npHour.setValue(current[0]);

        // Minutes are narrowed only at a boundary hour. For example, with max {1, 30, 20} and
        // current hour 1, minutes stop at 30; at hour 0 they run to 59.
        if (current[0] == max[0]) {
            npMinute.setMaxValue(max[1]);
        } else {
            npMinute.setMaxValue(MAX_MINUTE);
        }

        if (current[0] == min[0]) {
            npMinute.setMinValue(min[1]);
        } else {
            npMinute.setMinValue(MIN_MINUTE);
        }
        npMinute.setValue(current[1]);

        // Seconds are narrowed only when both hour and minute sit on the same boundary, so 1:30 in
        // the example above caps seconds at 20.
        if (max[0] == current[0] && max[1] == current[1]) {
            npSecond.setMaxValue(max[2]);
        } else {
            npSecond.setMaxValue(MAX_SECOND);
        }

        if (min[0] == current[0] && min[1] == current[1]) {
            npSecond.setMinValue(min[2]);
        } else {
            npSecond.setMinValue(MIN_SECOND);
        }
        npSecond.setValue(current[2]);
        resetStartColor();
        // When the hour changes, minute limits are recomputed first and second limits are then
        // derived from the minute picker's value, mirroring the initial setup above.
        npHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if (newVal == max[0]) {
                    npMinute.setMaxValue(max[1]);
                    npSecond.setMaxValue(npMinute.getValue() == max[1] ? max[2] : MAX_SECOND);
                } else {
                    npMinute.setMaxValue(MAX_MINUTE);
                    npSecond.setMaxValue(MAX_SECOND);
                }
                if (newVal == min[0]) {
                    npMinute.setMinValue(min[1]);
                    npSecond.setMinValue(npMinute.getValue() == min[1] ? min[2] : MIN_SECOND);
                } else {
                    npMinute.setMinValue(MIN_MINUTE);
                    npSecond.setMinValue(MIN_SECOND);
                }
                resetStartColor();
            }
        });

        // The hour stays fixed here, so only the second limits can change, depending on whether
        // hour and minute together hit a boundary.
        npMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if (npHour.getValue() == max[0] && newVal == max[1]) {
                    npSecond.setMaxValue(max[2]);
                } else {
                    npSecond.setMaxValue(MAX_SECOND);
                }
                if (npHour.getValue() == min[0] && newVal == min[1]) {
                    npSecond.setMinValue(min[2]);
                } else {
                    npSecond.setMinValue(MIN_SECOND);
                }
                resetStartColor();
            }
        });

        npSecond.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                resetStartColor();
            }
        });

        // Columns that can never be non-zero are hidden: the hour column when the maximum hour is
        // 0, and also the minute column when the maximum minute is 0 as well.
        if (max[0] == 0) {
            rlHour.setVisibility(View.GONE);
            if (max[1] == 0) {
                rlMinute.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The start button is greyed out and unclickable while all three pickers read zero, so a
     * zero-length countdown cannot be started.
     */
    private void resetStartColor() {
        int tvStartTextColor;
        boolean isClickable = false;
        if (npHour.getValue() == 0 && npMinute.getValue() == 0 && npSecond.getValue() == 0) {
            tvStartTextColor = R.color.uispecs_text_color_disabled;
            isClickable = false;
        } else {
            tvStartTextColor = R.color.uispecs_text_color_title_second;
            isClickable = true;
        }
        tvStart.setTextColor(activityWeakReference.get().getResources().getColor(tvStartTextColor));
        tvStart.setClickable(isClickable);
    }

    /**
     * Restarts the running timer from an externally supplied remaining time in seconds. Nothing
     * happens unless the bean is counting and the time is positive.
     */
    public void resetCountDown(int countTime) {
        final ContentTypeCountDownBean bean = (ContentTypeCountDownBean) mbean;
        if (bean.isCounting()) {
            long time = countTime * 1000;
            if (time > 0) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new ContentCountDownTimer(time, 1000).start();
            }
        }
    }

    /**
     * Does the same as showCountDown but starts no timer; resetCountDown supplies the timer.
     */
    public void reShowCountDown() {
        final ContentTypeCountDownBean bean = (ContentTypeCountDownBean) mbean;
        bean.setIsCounting(true);
        tvStart.setText(activityWeakReference.get().getResources().getString(R.string.ty_cancel));
        tvStart.setBackground(activityWeakReference.get().getResources().getDrawable(R.drawable.uispecs_selector_countdown_cancel));
        tvStart.setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
        tvStart.setClickable(true);
        llNumberpicker.setVisibility(View.GONE);
        llCountDown.setVisibility(View.VISIBLE);
    }

    public void showCountDown() {
        final ContentTypeCountDownBean bean = (ContentTypeCountDownBean) mbean;
        bean.setIsCounting(true);
        tvStart.setText(activityWeakReference.get().getResources().getString(R.string.ty_cancel));
        tvStart.setBackground(activityWeakReference.get().getResources().getDrawable(R.drawable.uispecs_selector_countdown_cancel));
        tvStart.setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
        tvStart.setClickable(true);
        llNumberpicker.setVisibility(View.GONE);
        llCountDown.setVisibility(View.VISIBLE);

        initCountDown();
    }

    private void initCountDown() {
        tvHour.setText(String.format(Locale.US, "%02d", npHour.getValue()));
        tvMinute.setText(String.format(Locale.US, "%02d", npMinute.getValue()));
        tvSecond.setText(npSecond.getValue() + "");
        long time = TimeTransferUtils.hmsToS(new int[]{npHour.getValue(), npMinute.getValue(), npSecond.getValue()});
        // Widening these maxima lets onTick set any minute or second value as the time runs down,
        // even where the boundary rules had narrowed them.
        npMinute.setMaxValue(MAX_MINUTE);
        npSecond.setMaxValue(MAX_SECOND);
        // The extra 100 ms makes the first tick divide down to the full starting second count. For
        // example, 90 s becomes 90100 ms, which gives 90 s, shown as 00:01:30 rather than one
        // second less.
        countDownTimer = new ContentCountDownTimer(time * 1000 + 100, 1000).start();
    }

    public void hideCountDown() {
        final ContentTypeCountDownBean bean = (ContentTypeCountDownBean) mbean;
        bean.setIsCounting(false);
        // cancel is called without a null check, so this must follow showCountDown or
        // resetCountDown, which create the timer.
        countDownTimer.cancel();
        countDownTimer = null;
        // Rebuilding from the bean restores the picker limits that initCountDown widened and moves
        // the pickers to the bean's saved time.
        initCountDowData(bean);
        tvStart.setText(activityWeakReference.get().getResources().getString(R.string.ty_countdown_start));
        tvStart.setBackground(activityWeakReference.get().getResources().getDrawable(R.drawable.uispecs_selector_countdown_start));
        tvStart.setTextColor(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_title_second));

        // Runs after the colour set above and greys the button again if the restored pickers read
        // zero.
        resetStartColor();
        llCountDown.setVisibility(View.GONE);
        llNumberpicker.setVisibility(View.VISIBLE);
    }


    /**
     * An inner class, so each tick updates the enclosing manager's labels and pickers directly.
     */
    public class ContentCountDownTimer extends CountDownTimer {

        public ContentCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are truncated to whole seconds and split into hour, minute
            // and second. The pickers are then set from the label text, so they match what is
            // shown.
            int time[] = TimeTransferUtils.sToHms((int) (millisUntilFinished / 1000));
            tvHour.setText(String.format(Locale.US, "%02d", time[0]));
            tvMinute.setText(String.format(Locale.US, "%02d", time[1]));
            tvSecond.setText(String.format(Locale.US, "%02d", time[2]));

            npHour.setValue(Integer.parseInt(tvHour.getText().toString()));
            npMinute.setValue(Integer.parseInt(tvMinute.getText().toString()));
            npSecond.setValue(Integer.parseInt(tvSecond.getText().toString()));
        }

        @Override
        public void onFinish() {
            // Setting the bean time from zero hours, minutes and seconds makes hideCountDown
            // rebuild the pickers at that value, so the finished countdown is not offered again.
            ContentTypeCountDownBean bean = (ContentTypeCountDownBean) mbean;
            bean.setTime(TimeTransferUtils.hmsToS(new int[]{0, 0, 0}));
            hideCountDown();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further ticks from touching views after the dialog is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        // The dialog argument is not used; the same view, inflated in the constructor, is returned
        // every time.
        return mContentView;
    }

    @Override
    public Object getData() {
        // Countdown types return whole seconds, with seconds forced to zero for the hour-minute
        // type. The number picker returns the unscaled raw value, so index 5 with min 10 and step
        // 5 gives 35. Any other type yields null.
        switch (type) {
            case TYPE_COUNT_DOWN:
                return TimeTransferUtils.hmsToS(new int[]{npHour.getValue(), npMinute.getValue(), npSecond.getValue()});
            case TYPE_COUNT_DOWN_HM:
                return TimeTransferUtils.hmsToS(new int[]{npHour.getValue(), npMinute.getValue(), 0});
            case TYPE_NUMBERPICKER:
                return (int) getShowValue((ContentTypeNumberPickerBean) mbean, npHour.getValue(), 1);
            default:
                break;
        }
        return null;
    }
}
