/*
 * Lets the user toggle weekdays for an alarm's repeat setting, keeping the choice as a
 * seven-character string of '0' and '1' flags, index 0 for Sunday through 6 for Saturday, matching
 * the sWeekDay labels. initOption must supply that string before any click or adapter update;
 * onItemClick flips one character and the matching check icon, and goBack returns the string as
 * the activity result under EXTRA_CHOOSE_DAY.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.alarm.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

import java.util.ArrayList;

public class ChooseDayPresenter extends AlarmOptionPresenter {
    private static final String TAG = "ChooseDayPresenter";


    private static final int[] sWeekDay = {
            R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday,
            R.string.saturday
    };

    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";

    private ArrayList<Integer> mOptionItem;
    private String mOption;
    private Activity mActivity;

    public ChooseDayPresenter(Activity activity) {
        super(activity);
        mActivity = activity;
        initData();
    }

    private void initData() {
        mOptionItem = new ArrayList<>();

        for (int i = 0; i < sWeekDay.length; i++) {
            mOptionItem.add(sWeekDay[i]);
        }
    }

    @Override
    public void initOption(String option) {
        mOption = option;
    }

    @Override
    public void initTitle(Toolbar toolbar){
    }

    /**
     * The clicked row's tag must hold its check ImageView. Example: mOption 0100000 and position 3
     * give pre 010 and next 000, so the result is 0101000 and the icon turns selected.
     */
    @Override
    public void onItemClick(View v, int position) {
        ImageView isSelected = (ImageView) v.getTag();

        char c = mOption.charAt(position);

        if (c == '1') {
            isSelected.setImageResource(R.drawable.alarm_un_selected);
        } else {
            isSelected.setImageResource(R.drawable.alarm_selected);
        }
        // toggle the clicked day in the seven-character loop string
        String pre = mOption.substring(0, position);
        String next = position < sWeekDay.length ? mOption.substring(position + 1, sWeekDay.length) : "";
        mOption = pre + (c == '1' ? '0' : '1') + next;


    }

    @Override
    public void goBack() {

        L.d(TAG, "option");
        Intent intent = new Intent();
        // The result carries the string with all toggles made so far, even if nothing changed.
        intent.putExtra(ChooseDayPresenter.EXTRA_CHOOSE_DAY, mOption);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void updateAdapter(AlarmOptionAdapter adapter) {
        adapter.setOptionList(mOptionItem, mOption);
        adapter.notifyDataSetChanged();
    }
}
