/*
 * Edits one special day with a date picker and a 24-hour time picker. The presenter stays
 * registered on the event bus for the screen's lifetime, fills the pickers through showView and
 * stores the result.
 */
package com.tuya.smart.scene.edit.activity;

import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.edit.presenter.SpecialDayPresenter;
import com.tuya.smart.scene.edit.view.ISpecialView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.Locale;

/**
 * Adds or changes a special day of the scene: its date (yyyyMMdd) and time (HH:mm)
 * (SpecialDayPresenter).
 */
public class SpecialDayActivity extends BaseActivity implements ISpecialView {

    private SpecialDayPresenter mPresenter;
    private DatePicker mDate;
    private TimePicker mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_special_day);
        mDate = findViewById(R.id.dp_special_day);
        mTime = findViewById(R.id.tp_special_time);
        mPresenter = new SpecialDayPresenter(this, this);
        TuyaSdk.getEventBus().register(mPresenter);
        findViewById(R.id.tv_special_save).setOnClickListener(v -> save());
    }

    private void save() {
        // DatePicker months run 0 to 11, hence the +1, so month index 2 becomes "03"; Locale.US
        // keeps ASCII digits in both strings.
        String date = String.format(Locale.US, "%04d%02d%02d", mDate.getYear(), mDate.getMonth() + 1, mDate.getDayOfMonth());
        String time = String.format(Locale.US, "%02d:%02d", mTime.getHour(), mTime.getMinute());
        // A true result blocks the save and shows the repeat-day toast.
        if (mPresenter.isReasonableDate(date, time)) {
            ToastUtil.shortToast(this, R.string.scene_special_day_repeat);
            return;
        }
        mPresenter.saveSpecialData(date, time);
    }

    @Override
    public void showView(int year, int month, int day, String time) {
        // The presenter gives a 1-based month, so it is shifted back for the picker.
        mDate.updateDate(year, month - 1, day);
        // A time in "HH:mm" form sets the clock, so "07:05" gives hour 7 and minute 5; null, or a
        // string without a colon, leaves the picker as it is.
        if (time != null && time.contains(":")) {
            String[] parts = time.split(":");
            mTime.setHour(Integer.parseInt(parts[0]));
            mTime.setMinute(Integer.parseInt(parts[1]));
        }
    }

    @Override
    public void initNotifyNp() {
        mTime.setIs24HourView(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events from reaching the presenter after its onDestroy.
        TuyaSdk.getEventBus().unregister(mPresenter);
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
