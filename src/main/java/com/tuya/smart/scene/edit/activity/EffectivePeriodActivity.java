/*
 * Builds its rows in code inside a generic list layout: an interval row that toggles between all
 * day and custom, editable start and end fields, a repeat row and a city row. The repeat and city
 * rows hand off to screens that the presenter opens. The presenter pushes values in through the
 * setters and reads them back through the getters when save is tapped. The getters, not the
 * fields, decide what is saved, because all-day mode ignores whatever has been typed. Results from
 * the screens started here reach the presenter through onActivityResult.
 */
package com.tuya.smart.scene.edit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.utils.SceneRows;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.edit.presenter.EffectivePeriodPresenter;
import com.tuya.smart.scene.edit.view.IEffectivePeriodView;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.util.TimeZone;

/**
 * When a scene may run (EffectivePeriodPresenter): all day or from a start to an end time, the
 * repeat days and the city; save makes it the scene's time-check pre-condition.
 */
public class EffectivePeriodActivity extends BaseActivity implements IEffectivePeriodView {

    /**
     * Interval values are compared as strings; any value other than ALL_DAY counts as a custom
     * period.
     */
    private static final String ALL_DAY = "allDay";
    private static final String CUSTOM = "custom";

    private EffectivePeriodPresenter mPresenter;
    private TextView mInterval;
    /**
     * Starts as all day until the presenter calls initChooseState.
     */
    private String mTimeInterval = ALL_DAY;
    private EditText mStart;
    private EditText mEnd;
    private TextView mRepeat;
    private TextView mCity;
    private String mTimeZoneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        LinearLayout list = findViewById(R.id.ll_scene_list);
        // Tapping flips the mode: from "allDay" it calls initChooseState("custom"), which relabels
        // the row and enables both time fields; tapping again switches back.
        mInterval = SceneRows.addRow(list, "", v -> initChooseState(ALL_DAY.equals(mTimeInterval) ? CUSTOM : ALL_DAY));
        mStart = new EditText(this);
        mEnd = new EditText(this);
        list.addView(mStart);
        list.addView(mEnd);
        mRepeat = SceneRows.addRow(list, "", v -> mPresenter.gotoOptionActivity());
        mCity = SceneRows.addRow(list, getString(R.string.location_permission), v -> mPresenter.gotoSelectLocation());
        // Created after the row listeners, which is fine because they read mPresenter only when
        // tapped.
        mPresenter = new EffectivePeriodPresenter(this, this);
        findViewById(R.id.tv_scene_list_action).setOnClickListener(v -> {
            // The condition is built from the getters first; only then does the screen close.
            mPresenter.saveCondition();
            finish();
        });
    }

    @Override
    public void setStartTime(String start) {
        mStart.setText(start);
    }

    @Override
    public void setEndTime(String end) {
        mEnd.setText(end);
    }

    @Override
    public void setTimeZoneId(String timeZoneId) {
        mTimeZoneId = timeZoneId;
    }

    @Override
    public void initChooseState(String timeInterval) {
        // Null or empty falls back to all day, so the mode is never left unset.
        mTimeInterval = TextUtils.isEmpty(timeInterval) ? ALL_DAY : timeInterval;
        boolean allDay = ALL_DAY.equals(mTimeInterval);
        mInterval.setText(allDay ? R.string.scene_period_all_day : R.string.scene_period_custom);
        mStart.setEnabled(!allDay);
        mEnd.setEnabled(!allDay);
    }

    @Override
    public void setRepeateTime(String loops) {
        mRepeat.setText(SceneUtil.loopsToShowRepeat(loops));
    }

    @Override
    public void setLocationCityName(String cityName) {
        mCity.setText(cityName);
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean place) {
        setLocationCityName(place.getCity());
    }

    @Override
    public String getStartTime() {
        // In all-day mode the presenter's full-day bounds are returned and the typed text is
        // ignored.
        return ALL_DAY.equals(mTimeInterval) ? EffectivePeriodPresenter.EFFECTIVE_PERIOD_START : mStart.getText().toString();
    }

    @Override
    public String getEndTime() {
        return ALL_DAY.equals(mTimeInterval) ? EffectivePeriodPresenter.EFFECTIVE_PERIOD_END : mEnd.getText().toString();
    }

    @Override
    public String getTimeInterval() {
        return mTimeInterval;
    }

    @Override
    public String getTimeZone() {
        // If the presenter has given no id, the device's default time zone id is used.
        return TextUtils.isEmpty(mTimeZoneId) ? TimeZone.getDefault().getID() : mTimeZoneId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
