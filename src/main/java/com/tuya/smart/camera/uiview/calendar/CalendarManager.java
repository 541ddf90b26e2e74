package com.tuya.smart.camera.uiview.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The state of a camera playback's calendar: today, the chosen day, the month shown and, per month
 * (key yyyyMM), the days that hold video. When days are added the calendar shows as a dialog of
 * the shown month's days with video; a tap on a day, a month shift or "today" goes to the
 * listeners. While a month is being asked for (setQuery), its days are not offered.
 */
public class CalendarManager {

    public interface OnCalenderOperateListener {
        void onPreMonthClick(int year, int month);

        void onNextMonthClick(int year, int month);

        void onTodayClick();

        void cancel();
    }

    private final Context mContext;
    private final int mYear;
    private final int mMonth;
    private final int mDay;
    private int mChosenYear;
    private int mChosenMonth;
    private int mChosenDay;
    private int mShownYear;
    private int mShownMonth;
    private boolean mQuery;
    private final Map<String, List<String>> mUsableDays = new HashMap<>();
    private Calendar.OnChooseListener mChooseListener;
    private OnCalenderOperateListener mOperateListener;

    public CalendarManager(Context context) {
        mContext = context;
        java.util.Calendar today = java.util.Calendar.getInstance();
        mYear = today.get(java.util.Calendar.YEAR);
        mMonth = today.get(java.util.Calendar.MONTH) + 1;
        mDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        setCurrentSelectedDay(mYear, mMonth, mDay);
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        mChooseListener = listener;
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        mOperateListener = listener;
    }

    public int getCurYear() {
        return mYear;
    }

    public int getCurMonth() {
        return mMonth;
    }

    public int getCurDay() {
        return mDay;
    }

    public void setQuery(boolean query) {
        mQuery = query;
    }

    public void addUsableDays(Map<String, List<String>> days) {
        mUsableDays.putAll(days);
        show();
    }

    private void show() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        final List<String> days = getShownUsableDays();
        new AlertDialog.Builder(mContext)
                .setTitle(String.format(Locale.US, "%04d/%02d", mShownYear, mShownMonth))
                .setItems(days.toArray(new String[0]), (dialog, which) -> chooseDay(Integer.parseInt(days.get(which))))
                .setNegativeButton(R.string.ipc_calendar_previous, (dialog, which) -> shiftMonth(-1))
                .setPositiveButton(R.string.ipc_calendar_next, (dialog, which) -> shiftMonth(1))
                .setNeutralButton(R.string.ipc_calendar_today, (dialog, which) -> today())
                .show();
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        mChosenYear = year;
        mChosenMonth = month;
        mChosenDay = day;
        mShownYear = year;
        mShownMonth = month;
    }

    public String getTodayString2() {
        return format(mYear, mMonth, mDay);
    }

    public String getChooseDayString2() {
        return format(mChosenYear, mChosenMonth, mChosenDay);
    }

    private static String format(int year, int month, int day) {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }

    public int getShownYear() {
        return mShownYear;
    }

    public int getShownMonth() {
        return mShownMonth;
    }

    /** The days ("dd") of the shown month that hold video; none while the month is asked for. */
    public List<String> getShownUsableDays() {
        List<String> days = mUsableDays.get(String.format(Locale.US, "%04d%02d", mShownYear, mShownMonth));
        return mQuery || days == null ? new ArrayList<String>() : days;
    }

    /** A tap on a day of the shown month. */
    public void chooseDay(int day) {
        boolean overdue = mShownYear * 10000 + mShownMonth * 100 + day > mYear * 10000 + mMonth * 100 + mDay;
        if (mChooseListener != null) {
            mChooseListener.onSingleChoose(mShownYear, mShownMonth, day, overdue, 0, 0);
        }
    }

    /** Shows the month before (-1) or after (1) the shown one. */
    public void shiftMonth(int step) {
        int months = mShownYear * 12 + mShownMonth - 1 + step;
        mShownYear = months / 12;
        mShownMonth = months % 12 + 1;
        if (mOperateListener == null) {
            return;
        }
        if (step < 0) {
            mOperateListener.onPreMonthClick(mShownYear, mShownMonth);
        } else {
            mOperateListener.onNextMonthClick(mShownYear, mShownMonth);
        }
    }

    public void today() {
        if (mOperateListener != null) {
            mOperateListener.onTodayClick();
        }
    }
}
