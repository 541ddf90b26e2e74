/*
 * Builds the timer editor in code around the GWTIMER timer, then creates the presenter and fills
 * the remark, repeat text and notice switch from it. The presenter drives the view back. update
 * rebuilds one row per data point, updateTimeMode sets 12- or 24-hour display, and
 * onGetIsSupportNotifition shows or hides the notice switch. getHour and getMinute expose the
 * picker. Results from screens started here return through onActivityResult to the presenter. A
 * subclass can supply its own presenter through createPresenter.
 */
package com.tuya.smart.panel.alarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tuya.smart.alarm.R;
import com.tuya.smart.panel.alarm.presenter.AddAlarmPresenter;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits one timer (GWTIMER, an AlarmTimerWrapperBean; route addAlarm): the time, the
 * repeat days, the value of each data point (tv_dpName), the remark and the app notice; save hands
 * them to the presenter, which stores the timer and closes the screen.
 */
public class AlarmSettingActivity extends BaseActivity implements IAddAlarmView {

    protected AddAlarmPresenter mPresenter;
    protected AlarmTimerWrapperBean mTimer;
    private TimePicker mTimePicker;
    private TextView mRepeat;
    private LinearLayout mDpList;
    private Switch mNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GWTIMER is required: mTimer is dereferenced just below for the start time and later for
        // the repeat days.
        mTimer = getIntent().getParcelableExtra("GWTIMER");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mTimePicker = new TimePicker(this);
        content.addView(mTimePicker);
        String time = mTimer.getAlarmTimerBean().getTime();
        // The time is read as hours and minutes split on ':', so "07:30" sets hour 7 and minute
        // 30. An empty value, or one without a colon, leaves the picker at its default. A
        // non-numeric part throws NumberFormatException.
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            mTimePicker.setHour(Integer.parseInt(time.split(":")[0]));
            mTimePicker.setMinute(Integer.parseInt(time.split(":")[1]));
        }
        mRepeat = new TextView(this);
        mRepeat.setPadding(32, 24, 32, 24);
        content.addView(mRepeat);
        mDpList = new LinearLayout(this);
        mDpList.setOrientation(LinearLayout.VERTICAL);
        content.addView(mDpList);
        final AdaptiveItemView remark = new AdaptiveItemView(this);
        remark.setText(getString(R.string.ty_share_edit_alias));
        content.addView(remark);
        mNotice = new Switch(this);
        // The notice switch starts hidden until onGetIsSupportNotifition reports support.
        mNotice.setVisibility(View.GONE);
        content.addView(mNotice);
        Button save = new Button(this);
        save.setText(R.string.save);
        content.addView(save);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);

        // The intent key is spelled extro_task_name and must match the caller's. It is read again
        // below for the notification check.
        mPresenter = createPresenter(getIntent().getStringExtra("extro_task_name"));
        remark.setSubtitle(mPresenter.getRemark());
        setRepeatShowTime(mTimer.getAlarmTimerBean().getLoops());
        // setChecked runs before the change listener is attached, so the initial state is not sent
        // back through setSwitchStatus.
        mNotice.setChecked(mPresenter.getSwitchStatus());
        mPresenter.getIsSupportNotification(getIntent().getStringExtra("extro_task_name"));
        mRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoRepeateActivity(mTimer.getAlarmTimerBean().getLoops());
            }
        });
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showSetRemarkDialog(remark);
            }
        });
        mNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setSwitchStatus(isChecked);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.saveData();
            }
        });
    }

    /**
     * Called once from onCreate, after mTimer and the views exist. An override may return any
     * AddAlarmPresenter subclass.
     */
    protected AddAlarmPresenter createPresenter(String taskName) {
        return new AddAlarmPresenter(this, this, mTimer, taskName);
    }

    @Override
    public void update(List<AlarmDpBean> alarmDpBeans) {
        // Rows are cleared first, so each update replaces the data point rows rather than
        // appending to them.
        mDpList.removeAllViews();
        for (final AlarmDpBean bean : alarmDpBeans) {
            AdaptiveItemView row = new AdaptiveItemView(this);
            // Every row gets the same id tv_dpName, so findViewById with that id finds only the
            // first row.
            row.setId(R.id.tv_dpName);
            row.setText(bean.getDpName());
            // A subtitle is shown only when realSelected indexes into rangeValues. With values
            // [on, off] and realSelected 1 it shows "off"; -1 or 2 leaves it blank.
            if (bean.getRealSelected() >= 0 && bean.getRealSelected() < bean.getRangeValues().size()) {
                row.setSubtitle(String.valueOf(bean.getRangeValues().get(bean.getRealSelected())));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Range values are turned into strings for the option screen, and the current
                    // index is sent as text, for example "1".
                    ArrayList<String> values = new ArrayList<>();
                    for (Object value : bean.getRangeValues()) {
                        values.add(String.valueOf(value));
                    }
                    mPresenter.gotoRepeatActivity(values, String.valueOf(bean.getRealSelected()));
                }
            });
            mDpList.addView(row);
        }
    }

    @Override
    public void updateTimeMode(TIME_MODE mode) {
        // 24-hour display applies only to MODE_24; any other mode shows 12-hour time.
        mTimePicker.setIs24HourView(mode == TIME_MODE.MODE_24);
    }

    @Override
    public int getHour() {
        return mTimePicker.getHour();
    }

    @Override
    public int getMinute() {
        return mTimePicker.getMinute();
    }

    @Override
    public void setRepeatShowTime(String chooseDay) {
        mRepeat.setText(chooseDay);
    }

    @Override
    public void onGetIsSupportNotifition(boolean support) {
        mNotice.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getTitleSegmentColor() {
        return getIntent().getIntExtra("extra_title_background_color", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
