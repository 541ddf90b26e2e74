/*
 * Holds the day labels and flag string set by setOptionList and draws one row per label, reusing
 * recycled rows.
 */
package com.tuya.smart.scene.condition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of the week (Sunday first), each checked when its flag in the option string is '1';
 * a row's tag is its check box.
 */
public class TimerOptionAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Holds string resource ids: getView passes each Integer to setText, which unboxes it to the
     * resource-id overload.
     */
    private List<Integer> mDays = new ArrayList<>();
    private String mOption = "0000000";

    public TimerOptionAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces both values without calling notifyDataSetChanged, so the rows change only once the
     * list is refreshed. The option needs at least one character per day.
     */
    public void setOptionList(List<Integer> days, String option) {
        mDays = days;
        mOption = option;
    }

    @Override
    public int getCount() {
        return mDays.size();
    }

    @Override
    public Object getItem(int position) {
        return mDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.scene_item_timer_option, parent, false);
        ((TextView) row.findViewById(R.id.tv_option_day)).setText(mDays.get(position));
        CheckBoxWithAnim check = row.findViewById(R.id.cb_option_day);
        // The position indexes the flag string directly, e.g. option "0100000" checks only the row
        // at position 1.
        check.setChecked(mOption.charAt(position) == '1');
        // Set on every bind so a recycled row's tag points to its current check box.
        row.setTag(check);
        return row;
    }
}
