/*
 * Builds seven day checkboxes from the incoming loops string. When the user leaves by back, their
 * states become a seven-character loops string returned as the result.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.presenter.nodisturb.NoDisturbSettingPresenter;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Picks the days a do-not-disturb entry repeats: the loops string, one "1" or "0" a day from
 * Sunday, handed back as "extra_choose_day" when the user leaves.
 */
public class NoDisturbTimerOptionActivity extends BaseActivity {

    /**
     * Box i stands for character i of the loops string.
     */
    private final CheckBox[] mDays = new CheckBox[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_timer_option);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        String loops = getIntent().getStringExtra(NoDisturbSettingPresenter.EXTRA_ITEM_VALUE);
        // The names array must hold at least seven entries.
        String[] names = getResources().getStringArray(R.array.personal_nodisturb_days);
        LinearLayout days = findViewById(R.id.ll_nodisturb_days);
        for (int i = 0; i < mDays.length; i++) {
            mDays[i] = new CheckBox(this);
            mDays[i].setText(names[i]);
            // A null or short loops string leaves the missing days unchecked; "1000001" checks
            // only the first and last box.
            mDays[i].setChecked(loops != null && loops.length() > i && loops.charAt(i) == '1');
            days.addView(mDays[i]);
        }
    }

    @Override
    public void onBackPressed() {
        StringBuilder loops = new StringBuilder();
        for (CheckBox day : mDays) {
            loops.append(day.isChecked() ? '1' : '0');
        }
        // The result is set before super.onBackPressed finishes the activity, so it is delivered.
        // It is RESULT_OK even when nothing changed.
        setResult(RESULT_OK, new Intent().putExtra("extra_choose_day", loops.toString()));
        super.onBackPressed();
    }
}
