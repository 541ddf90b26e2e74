/*
 * Holds its own list of timers and draws one Switch row for each timer, showing the time, the
 * loops and the alias name. setData swaps the whole list, while remove and update find entries by
 * group id and then redraw. A row's switch passes the flip to the listener, and the row itself
 * never changes the bean's status.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a timer list: time, repeat days and the timer's switch; turning the switch hands the
 * timer and its new status (1 on, 0 off) to the listener.
 */
public class AlarmListAdapter extends BaseAdapter {

    public interface OnModifyTimerListener {
        void modifyTimer(AlarmTimerBean alarmTimerBean, int isOpen);
    }

    private final Context mContext;
    private final OnModifyTimerListener mListener;
    /**
     * A copy filled by setData, so adding to or removing from the caller's list afterwards does
     * not change the rows.
     */
    private final List<AlarmTimerBean> mTimers = new ArrayList<>();

    public AlarmListAdapter(Context context, OnModifyTimerListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(List<AlarmTimerBean> timers) {
        mTimers.clear();
        mTimers.addAll(timers);
        notifyDataSetChanged();
    }

    public void remove(AlarmTimerBean timer) {
        // Only the first entry whose group id matches is dropped, and the break stops the loop
        // from walking the shifted indexes.
        for (int i = 0; i < mTimers.size(); i++) {
            if (mTimers.get(i).getGroupId().equals(timer.getGroupId())) {
                mTimers.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void update(AlarmTimerBean timer) {
        // There is no break here, so every entry with the same group id is replaced by the given
        // bean.
        for (int i = 0; i < mTimers.size(); i++) {
            if (mTimers.get(i).getGroupId().equals(timer.getGroupId())) {
                mTimers.set(i, timer);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTimers.size();
    }

    @Override
    public AlarmTimerBean getItem(int position) {
        return mTimers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlarmTimerBean timer = getItem(position);
        Switch row = new Switch(mContext);
        row.setPadding(32, 24, 32, 24);
        // A null loops or alias adds nothing, and a null alias also drops its two leading spaces.
        row.setText(timer.getTime() + "  " + (timer.getLoops() == null ? "" : timer.getLoops())
                + (timer.getAliasName() == null ? "" : "  " + timer.getAliasName()));
        row.setChecked(timer.getStatus() == 1);
        row.setFocusable(false);
        // The listener is attached after setChecked, so drawing a row with its stored status does
        // not report a change.
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListener.modifyTimer(timer, isChecked ? 1 : 0);
            }
        });
        return row;
    }
}
