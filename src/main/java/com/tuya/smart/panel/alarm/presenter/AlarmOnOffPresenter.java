/*
 * Backs the on/off option screen. initOption parses the current index, and setItemList plus
 * updateAlarmAdapter fill the adapter with the labels and that index. onItemClick moves the check
 * mark and records the tapped row, and goBack returns that index as an OK result under
 * EXTRA_ON_OFF before finishing the activity.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.panel.alarm.adapter.AlarmOnOffAdapter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;
import com.tuyasmart.stencil.R;

import java.util.ArrayList;

public class AlarmOnOffPresenter extends AlarmOptionPresenter {

    /**
     * Keys of the result extras read by AddAlarmPresenter.onActivityResult.
     */
    public static final String EXTRA_ON_OFF = "extra_on_off";
    public static final String EXTRA_ON_LOCATION = "extra_on_location";
    private final Activity mActivity;
    private ArrayList<String> mItemList = new ArrayList<>();
    private int mOption;
    private AlarmOnOffAdapter mAdapter;


    public AlarmOnOffPresenter(Activity activity) {
        super(activity);
        mActivity = activity;

    }


    @Override
    public void goBack() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ON_OFF, mOption);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void initTitle(Toolbar toolbar) {
        toolbar.setTitle(R.string.device_on_off);
    }

    @Override
    public void updateAdapter(AlarmOptionAdapter adapter) {

    }

    /** The tapped row becomes the option; its check mark alone shows as chosen. */
    @Override
    public void onItemClick(View view, int position) {
        ViewGroup list = (ViewGroup) view.getParent();
        // Every row's tag must be its ImageView or the cast throws; all rows are reset before the
        // tapped one is marked.
        for (int i = 0; i < list.getChildCount(); i++) {
            ((ImageView) list.getChildAt(i).getTag()).setImageResource(com.tuya.smart.alarm.R.drawable.alarm_un_selected);
        }
        ((ImageView) view.getTag()).setImageResource(com.tuya.smart.alarm.R.drawable.alarm_selected);
        mOption = position;
    }

    @Override
    public void initOption(String option) {
        // The option must be a decimal index such as "1"; any other text throws
        // NumberFormatException.
        mOption = Integer.parseInt(option);
    }

    public void setItemList(ArrayList<String> list) {
        mItemList = list;

    }

    /**
     * Call after setItemList and initOption, since the adapter is given the list and index held at
     * that moment.
     */
    public void updateAlarmAdapter(AlarmOnOffAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setOptionList(mItemList, mOption);
        mAdapter.notifyDataSetChanged();
    }


}
