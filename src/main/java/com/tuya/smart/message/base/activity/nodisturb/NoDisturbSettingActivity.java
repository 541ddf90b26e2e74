/*
 * Edits one do-not-disturb entry or makes a new one. The repeat days are kept in mLoops, and the
 * device ids in mDevIds as a comma-joined string. The pickers are started through
 * NoDisturbSettingPresenter, and their results come back via onActivityResult into setRepeateTime
 * and setSelectedDevice. Saving sends start, end, loops and ids to the presenter, which calls
 * saveAlarmSuccess to close the screen with RESULT_OK.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.presenter.nodisturb.NoDisturbSettingPresenter;
import com.tuya.smart.message.base.presenter.nodisturb.NodisturbListPresenter;
import com.tuya.smart.message.base.view.INoDisturbSettingView;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.Locale;
import java.util.Set;

/**
 * Adds or edits one timed do-not-disturb entry: start and end time, the days it repeats (picked on
 * NoDisturbTimerOptionActivity) and the devices it covers (NodisturbDeviceActivity).
 */
public class NoDisturbSettingActivity extends BaseActivity implements INoDisturbSettingView {

    private NoDisturbSettingPresenter mPresenter;
    private DeviceAlarmNotDisturbVO mEntry;
    private boolean mEdit;
    private TextView mStart;
    private TextView mEnd;
    private TextView mRepeat;
    private TextView mDevices;
    /**
     * Seven flags, one per day; the default has every day on.
     */
    private String mLoops = "1111111";
    /**
     * Empty means no device is picked.
     */
    private String mDevIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_setting);
        initToolbar();
        setTitle(getString(R.string.personal_nodisturb_title));
        setDisplayHomeAsUpEnabled();
        mPresenter = new NoDisturbSettingPresenter(this, this);
        mStart = findViewById(R.id.et_nodisturb_start);
        mEnd = findViewById(R.id.et_nodisturb_end);
        mRepeat = findViewById(R.id.tv_nodisturb_repeat);
        mDevices = findViewById(R.id.tv_nodisturb_devices);
        // Both extras come from NodisturbListPresenter. A new entry may come without them and
        // keeps the defaults.
        mEdit = getIntent().getBooleanExtra(NodisturbListPresenter.EXTRA_DEVICE_ALARM_NODISTURB_EDIT, false);
        mEntry = (DeviceAlarmNotDisturbVO) getIntent().getSerializableExtra(NodisturbListPresenter.EXTRA_DEVICE_ALARM_NODISTURB);
        if (mEntry != null) {
            mStart.setText(mEntry.getStartTime());
            mEnd.setText(mEntry.getEndTime());
            mLoops = mEntry.getLoops();
            // Null device ids become the empty string so the later isEmpty and split calls work.
            mDevIds = mEntry.getDevIds() == null ? "" : mEntry.getDevIds();
        }
        mRepeat.setText(CommonUtil.getRepeatString(this, mLoops));
        mDevices.setText(mDevIds);
        mStart.setOnClickListener(v -> pickTime(mStart));
        mEnd.setOnClickListener(v -> pickTime(mEnd));
        mRepeat.setOnClickListener(v -> mPresenter.gotoSetRepeatPeriod(mLoops));
        mDevices.setOnClickListener(v -> mPresenter.gotoSelectDevice(
                TextUtils.isEmpty(mDevIds) ? new String[0] : mDevIds.split(",")));
        findViewById(R.id.tv_nodisturb_save).setOnClickListener(v -> save());
    }

    /** Android's time picker, starting at the time shown; only a real time can be chosen. */
    private void pickTime(TextView time) {
        // The shown text must hold hour and minute joined by a colon, as the picker's own results
        // do.
        String[] hourMinute = time.getText().toString().split(":");
        // Locale.US keeps ASCII digits and %02d pads, so 7 and 5 become "07:05". true asks for the
        // 24-hour picker.
        new TimePickerDialog(this, (picker, hour, minute) -> time.setText(String.format(Locale.US, "%02d:%02d", hour, minute)),
                Integer.parseInt(hourMinute[0]), Integer.parseInt(hourMinute[1]), true).show();
    }

    private void save() {
        // The loading view stays up until saveAlarmSuccess hides it.
        showLoading(true);
        String start = mStart.getText().toString();
        String end = mEnd.getText().toString();
        // An entry is updated only when both the edit flag and the entry are present; otherwise a
        // new one is saved.
        if (mEdit && mEntry != null) {
            mPresenter.editNodisturbAlarm(mEntry.getId(), start, end, mLoops, mDevIds);
        } else {
            mPresenter.saveNodisturbAlarm(start, end, mLoops, mDevIds);
        }
    }

    @Override
    public void saveAlarmSuccess() {
        showLoading(false);
        // The result is set before finish so the calling screen receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            ProgressUtils.showLoadingViewFullPage(this);
        } else {
            ProgressUtils.hideLoadingViewFullPage();
        }
    }

    @Override
    public void setRepeateTime(String repeat) {
        // Keeps the new loops string both for saving and for the next day picker.
        mLoops = repeat;
        mRepeat.setText(CommonUtil.getRepeatString(this, repeat));
    }

    @Override
    public void setSelectedDevice(Set<String> devices) {
        // A null set clears the choice. A set {a, b} gives "a,b" or "b,a", in the set's own
        // iteration order.
        mDevIds = devices == null ? "" : TextUtils.join(",", devices);
        mDevices.setText(mDevIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
