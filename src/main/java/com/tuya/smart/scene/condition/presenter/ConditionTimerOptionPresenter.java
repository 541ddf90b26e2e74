/*
 * Keeps the weekday selection for a timer condition as seven '0' or '1' characters, held beside a
 * Sunday-to-Saturday list of day labels. Each item click flips one character and animates the
 * matching check box, updateAdapter hands the labels and the string to the list, and back returns
 * the string to the caller as "extra_choose_day". initOption must set the string before any click.
 * In the effective-period mode the last selected day cannot be cleared.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.adapter.TimerOptionAdapter;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;

public class ConditionTimerOptionPresenter extends BasePresenter {
    private int TYPE_EFFECTIVE_PERIOD = 1;
    private Activity mActivity;
    private int mType;
    private ArrayList<Integer> mOptionItem;
    private String mOption;

    private static final int[] sWeekDay = {
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday
    };

    public ConditionTimerOptionPresenter(Activity activity) {
        this.mActivity = activity;
        mType = mActivity.getIntent().getIntExtra("extra_type_effective_period", 0);
        initData();
    }

    private void initData() {
        mOptionItem = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            mOptionItem.add(sWeekDay[i]);
        }

    }

    public boolean tipNeedHide() {
        return mType == TYPE_EFFECTIVE_PERIOD;
    }

    public void initOption(String option) {
        mOption = option;
    }

    public void onItemClick(View view, int index) {
        // The check box comes from the view's tag. Flipping index 3 of "0100000" gives "0101000";
        // in effective-period mode, clicking the only '1', as at index 1 of "0100000", shows a
        // toast and leaves the string unchanged.
        CheckBoxWithAnim checkBox = (CheckBoxWithAnim) view.getTag();
        checkBox.setClickable(false);

        char clickPoint = mOption.charAt(index);
        if (mType == TYPE_EFFECTIVE_PERIOD && clickPoint == '1' && isOnlyOneChoose(mOption)) {
            ToastUtil.shortToast(mActivity, R.string.scene_no_repeat_selected);
            return;
        } else {
            if (clickPoint == '1') {
                checkBox.setChecked(false, true);
            } else {
                checkBox.setChecked(true, true);
            }
        }
        String left = mOption.substring(0, index);
        // For index 6 this is substring(7, 7), an empty string, so the result still has seven
        // characters.
        String right = index < 7 ? mOption.substring(index + 1, 7) : "";
        mOption = left + (clickPoint == '1' ? '0' : '1') + right;
    }

    public void updateAdapter(TimerOptionAdapter optionAdapter) {
        optionAdapter.setOptionList(mOptionItem, mOption);
        optionAdapter.notifyDataSetChanged();
    }

    public void back() {
        Intent data = new Intent();
        data.putExtra("extra_choose_day", mOption);
        mActivity.setResult(Activity.RESULT_OK, data);
    }

    private boolean isOnlyOneChoose(String temp) {
        int count = 0;
        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == '1') {
                count++;
            }
        }
        return count == 1;
    }
}
