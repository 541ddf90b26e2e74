package com.tuya.smart.panel.alarm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.alarm.R;

import java.util.ArrayList;

/**
 * The rows of an alarm option screen (the days of the week): each row shows its name from a
 * string resource and is checked when the character at its position in the option is '1'.
 */
public class AlarmOptionAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    private String mOption = "";

    private ArrayList<Integer> mNameList = new ArrayList<>();

    public AlarmOptionAdapter(Activity context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOptionList(ArrayList<Integer> nameList, String option) {
        mNameList = nameList;
        mOption = option == null ? "" : option;
    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public Integer getItem(int position) {
        return mNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.panel_list_choose_clock_day, parent, false);
        TextView textView = convertView.findViewById(R.id.tv_weekday);
        textView.setText(mNameList.get(position));

        ImageView checkView = convertView.findViewById(R.id.iv_choose);
        // The row's tag is its check image, which the presenter flips on a click.
        convertView.setTag(checkView);
        boolean selected = position < mOption.length() && mOption.charAt(position) == '1';
        checkView.setImageResource(selected ? R.drawable.alarm_selected : R.drawable.alarm_un_selected);

        if (position == getCount() - 1) {
            convertView.findViewById(R.id.line_long).setVisibility(View.GONE);
        }
        return convertView;
    }
}
