/*
 * Shows a bottom-sheet dialog with year, month and day wheels that pick a date inside a start and
 * end bound. The constructor sets default bounds and the mode, onCreate builds the views, and
 * initDateView fills the wheel ranges from the target, start and end calendars. The same method
 * runs again from setStartAndEndTime, and wheel listeners narrow the month and day ranges whenever
 * a higher wheel moves. Tapping confirm hands the chosen date as epoch milliseconds at local
 * midnight to the OK callback, whose boolean result decides whether the dialog closes.
 */
package com.tuya.smart.uispecs.component.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.example.mytestkotlin.temp.DatePickerUtil;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.uispecs.commerciallighting.R;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.Pair;

public class DatePickerDialog extends Dialog {

    private NumberPicker mNp_year, mNp_month, mNp_day;
    private TextView tvTitle;
    private TextView tvOK, tvReset;
    private View llMonth, llDay;

    private OnClickCallBack resetCallBack = null;
    private OnClickCallBack okCallBack = null;

    /**
     * Date the wheels open on; stays at the current time unless setStartAndEndTime accepts a new
     * one.
     */
    private Calendar targetCalendar = Calendar.getInstance();

    public final static int MODE_YEAR_MOON_DAY = 1;
    public final static int MODE_YEAR_MOON = 2;
    public final static int MODE_YEAR = 3;
    /**
     * One of the three MODE_ constants; it only controls which wheel rows are hidden, while
     * getDate still reads all three wheels.
     */
    private int curMode = -1;

    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();

    public DatePickerDialog(@NonNull Context context) {
        this(context, R.style.Uispec_DatePickerDialog,MODE_YEAR_MOON_DAY);
    }

    public DatePickerDialog(@NonNull Context context,int mode) {
        this(context, R.style.Uispec_DatePickerDialog,mode);
    }

    private DatePickerDialog(@NonNull Context context, @StyleRes int themeResId,int mode) {
        super(context, themeResId);
        curMode = mode;
        // Default bounds are set here, so a range given through setStartAndEndTime before the
        // dialog is first shown is kept when onCreate builds the wheels.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            startCalendar.setTimeInMillis(sdf.parse("2000-1-1").getTime());
            endCalendar.setTimeInMillis(sdf.parse("2050-1-1").getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as the window feature must be requested before content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // Clearing the background and making the decor transparent lets the layout's own shape
            // show at the screen bottom.
            getWindow().setBackgroundDrawable(null);
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            getWindow().setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
        }
        this.setContentView(R.layout.uispeces_date_picker_dialog);


        initView();
        initDateView();
        initListener();
    }

    private void initView() {
        mNp_year = findViewById(R.id.np_year);
        mNp_month = findViewById(R.id.np_month);
        mNp_day = findViewById(R.id.np_day);
        tvTitle = findViewById(R.id.wheel_id_title_bar_title);
        tvOK = findViewById(R.id.tv_confirm);
        tvReset = findViewById(R.id.tv_cancel);
        llMonth = findViewById(R.id.ll_month);
        llDay = findViewById(R.id.ll_day);

        // MODE_YEAR_MOON hides only the day row; MODE_YEAR hides month and day; any other value
        // keeps all three.
        if (curMode == MODE_YEAR_MOON){
            llDay.setVisibility(View.GONE);
        } else if (curMode == MODE_YEAR){
            llMonth.setVisibility(View.GONE);
            llDay.setVisibility(View.GONE);
        }
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With no callback the dialog just closes; otherwise it closes only when the
                // callback returns true.
                if (null == okCallBack) {
                    dismiss();
                } else {
                    if (okCallBack.callBack(v, getDate())) {
                        dismiss();
                    }
                }
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null == resetCallBack) {
                    dismiss();
                } else {
                    // Reset passes null as the date, so callbacks can tell it from a confirm.
                    if (resetCallBack.callBack(v, null)) {
                        dismiss();
                    }
                }
            }
        });
    }

    private void initDateView() {
        // Guards calls from setStartAndEndTime made before onCreate has found the views; the
        // stored calendars are used later when onCreate runs this method.
        if (null == mNp_year) {
            return;
        }

        mNp_year.setMinValue( startCalendar.get(Calendar.YEAR));
        mNp_year.setMaxValue(endCalendar.get(Calendar.YEAR));

        // Month range depends on the target year: it is clipped where that year meets the start or
        // end year.
        Pair<Integer, Integer> moonPair = DatePickerUtil.getMonthRangeForStartAndEnd(targetCalendar.get(Calendar.YEAR),
                startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
        mNp_month.setMaxValue(moonPair.getSecond());
        mNp_month.setMinValue(moonPair.getFirst());

        // Calendar.MONTH is zero-based, so +1 gives the 1–12 value the wheels and DatePickerUtil
        // use; e.g. June is 5, sent as 6.
        Pair<Integer, Integer> dayPair = DatePickerUtil.getDayRangeForStartAndEnd(targetCalendar.get(Calendar.YEAR),
                targetCalendar.get(Calendar.MONTH) + 1, startCalendar.getTimeInMillis(),
                endCalendar.getTimeInMillis());
        mNp_day.setMaxValue(dayPair.getSecond());
        mNp_day.setMinValue(dayPair.getFirst());

        mNp_year.setValue(targetCalendar.get(Calendar.YEAR));
        mNp_month.setValue(targetCalendar.get(Calendar.MONTH) + 1);
        mNp_day.setValue(targetCalendar.get(Calendar.DAY_OF_MONTH));

    }

    private void initListener() {

        mNp_year.setOnValueChangedListener(new com.tuya.smart.uispecs.component.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(com.tuya.smart.uispecs.component.NumberPicker picker, int oldVal, int newVal) {
                // A new year changes the allowed months, and the day range is recomputed from the
                // month wheel's value after its range was reset.
                Pair<Integer, Integer> moonPair = DatePickerUtil.getMonthRangeForStartAndEnd(newVal,
                        startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
                mNp_month.setMaxValue(moonPair.getSecond());
                mNp_month.setMinValue(moonPair.getFirst());

                Pair<Integer, Integer> dayPair = DatePickerUtil.getDayRangeForStartAndEnd(newVal,
                        mNp_month.getValue(), startCalendar.getTimeInMillis(),
                        endCalendar.getTimeInMillis());
                mNp_day.setMaxValue(dayPair.getSecond());
                mNp_day.setMinValue(dayPair.getFirst());
            }
        });

        mNp_month.setOnValueChangedListener(new com.tuya.smart.uispecs.component.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(com.tuya.smart.uispecs.component.NumberPicker picker, int oldVal, int newVal) {
                // A new month only changes the day range; the year is read from the year wheel.
                Pair<Integer, Integer> dayPair = DatePickerUtil.getDayRangeForStartAndEnd(mNp_year.getValue(),
                        newVal, startCalendar.getTimeInMillis(),
                        endCalendar.getTimeInMillis());
                mNp_day.setMinValue(dayPair.getFirst());
                mNp_day.setMaxValue(dayPair.getSecond());

            }
        });
    }

    private Long getDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond fields, so the result is local
        // midnight.
        calendar.clear();
        // Wheels 2024/3/5 become set(2024, 2, 5), since Calendar months start at 0.
        calendar.set(mNp_year.getValue(),mNp_month.getValue() - 1,mNp_day.getValue());
        return calendar.getTimeInMillis();
    }

    public void setStartAndEndTime(long tarGet, long start, long end) {
        // -1 for start or end keeps the current bound, e.g. start -1 keeps the default 2000-01-01.
        if (start == -1) {
            start = startCalendar.getTimeInMillis();
        }
        if (end == -1) {
            end = endCalendar.getTimeInMillis();
        }
        // A target outside the bounds, or a start after the end, makes the whole call a no-op with
        // nothing changed.
        if (tarGet < start || tarGet > end) {
            return;
        }

        if ( start>end ){
            return;
        }

        targetCalendar.setTimeInMillis(tarGet);
        startCalendar.setTimeInMillis(start);
        endCalendar.setTimeInMillis(end);

        initDateView();
    }

    @Override
    public void show() {
        super.show();
        if (getWindow()!=null){
            // Sizing is applied after super.show so the sheet spans the screen width and its
            // height follows its content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOKButton(CharSequence title, OnClickCallBack onClickCallBack) {
        // Writes straight to the views from initView, so it must be called after onCreate has run.
        tvOK.setText(title);
        okCallBack = onClickCallBack;
    }

    public void setResetButton(CharSequence title, OnClickCallBack onClickCallBack) {
        tvReset.setText(title);
        resetCallBack = onClickCallBack;
    }

    public void setLeftContent(CharSequence title){
        tvReset.setText(title);
    }

    public void setRightContent(CharSequence title){
        tvOK.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes the layout's own title view, since the stock dialog title was removed in
        // onCreate.
        tvTitle.setText(title);
    }

    public interface OnClickCallBack {
        /**
         * Returning true closes the dialog; data is the picked date in milliseconds, or null for
         * reset.
         */
        boolean callBack(View view, Long data);
    }


}
