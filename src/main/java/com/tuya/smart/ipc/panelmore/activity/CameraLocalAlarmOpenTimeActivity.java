/*
 * Shows when motion alarms work and lets the user change it. The presenter reports the all-day
 * flag and the start and end times through showAllPanelView and setMitionTimePiece; each stores
 * the value and redraws the rows with showRows. Edits go the other way: the switch calls
 * setMotionAlarmModelAll and a picked time calls setMotionMonitorTimePiece. The shown times change
 * only when the presenter reports them back.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TimePicker;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraLocalAlarmOpenTimePresenter;
import com.tuya.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * When motion detection works: all day, or from a start to an end time of the same day.
 */
public class CameraLocalAlarmOpenTimeActivity extends BaseListActivity implements ILocalAlarmOpenTimeView {

    /**
     * Row ids; onClick tells the start row from the end row by them.
     */
    private static final String ALL_DAY = "all_day";
    private static final String START = "start";
    private static final String END = "end";

    private CameraLocalAlarmOpenTimePresenter mPresenter;
    /**
     * Null until the presenter reports the mode; while null the all-day switch is hidden and both
     * time rows show.
     */
    private Boolean mAllTime;
    /**
     * Shown until the presenter sends times; onClick expects both values in the "HH:mm" form.
     */
    private String mStart = "00:00";
    private String mEnd = "00:00";

    public static Intent gotoCameraLocalAlarmOpenTimeActivity(String devId, Context context) {
        return cameraIntent(context, CameraLocalAlarmOpenTimeActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraLocalAlarmOpenTimePresenter(this, this, mDevId);
        setPresenter(mPresenter);
        showRows();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_alarm_timer_settings);
    }

    private void showRows() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());
        if (mAllTime != null) {
            items.add(DelegateUtil.generateSwitchItem(ALL_DAY, getString(R.string.ipc_alarm_timer_all_day), NormaItem.LOCATE.SINGLE, mAllTime));
        }
        // Time rows show when the mode is unknown or not all day; e.g. mAllTime true gives only
        // the spacer and the switch.
        if (mAllTime == null || !mAllTime) {
            items.add(DelegateUtil.generateCheckClickItem(START, getString(R.string.ipc_alarm_timer_start), mStart,
                    NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true));
            items.add(DelegateUtil.generateCheckClickItem(END, getString(R.string.ipc_alarm_timer_end), mEnd,
                    NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        }
        updateSettingList(items);
    }

    @Override
    public void showAllPanelView(boolean allTime) {
        mAllTime = allTime;
        // Before the list adapter exists only the value is kept, and the next showRows call draws
        // it.
        if (mAdapter != null) {
            showRows();
        }
    }

    @Override
    public void setMitionTimePiece(String[] timePiece) {
        // Expects at least two entries: the start first, the end second.
        mStart = timePiece[0];
        mEnd = timePiece[1];
        if (mAdapter != null) {
            showRows();
        }
    }

    @Override
    public void onSwitched(String id, boolean open) {
        mPresenter.setMotionAlarmModelAll(open);
    }

    @Override
    public void onClick(final String id) {
        // Any id other than START edits the end time.
        final boolean start = START.equals(id);
        String[] time = (start ? mStart : mEnd).split(":");
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Locale.US keeps the digits ASCII; e.g. 7 h 5 min gives "07:05". Only the edited
                // side takes the new value; the other side is sent unchanged.
                String value = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                mPresenter.setMotionMonitorTimePiece(start ? value : mStart, start ? mEnd : value);
            }
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }

    @Override
    public void showErrorDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.ipc_alarm_timer_across_day)
                .setPositiveButton(R.string.ty_confirm, null).show();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
