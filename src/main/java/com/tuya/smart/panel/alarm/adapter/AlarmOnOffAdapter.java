/*
 * Lists option names as rows, each with a name and a check icon. The single option value, set at
 * construction or through setOptionList, picks the same icon for every row, and the last row hides
 * its divider.
 */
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

public class AlarmOnOffAdapter extends BaseAdapter {

    private final static String TAG = "AlarmOptionAdapter";
    private final LayoutInflater mInflater;

    private int mOption;

    private ArrayList<String> mNameList = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changing it changes what the adapter shows.
     */
    public ArrayList<String> getOptionList() {
        return mNameList;
    }

    /**
     * Stores the caller's list itself without copying it, and does not call notifyDataSetChanged.
     */
    public void setOptionList(ArrayList<String> nameList, int option) {
        mNameList = nameList;
        mOption = option;
    }

    public AlarmOnOffAdapter(Activity context,int option) {
        mInflater = LayoutInflater.from(context);
        mOption = option;
    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public String getItem(int position) {
        return mNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        convertView = mInflater.inflate(R.layout.panel_list_choose_clock_day, parent, false);
        TextView textView = convertView.findViewById(R.id.tv_weekday);

        textView.setText(mNameList.get(position));

        ImageView checkView = convertView.findViewById(R.id.iv_choose);

        convertView.setTag(checkView);

        // Only an option equal to 0x31 shows the selected icon, and it does so on all rows alike;
        // any other value shows the unselected icon.
        if(mOption == 0x31){
            checkView.setImageResource(R.drawable.alarm_selected);
        }else {
            checkView.setImageResource(R.drawable.alarm_un_selected);
        }

        if (position == getCount() - 1) {
            convertView.findViewById(R.id.line_long).setVisibility(View.GONE);
        }
        return convertView;
    }
}
