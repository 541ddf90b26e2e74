/*
 * Lists one day's camera messages under check items for the message kinds. An edit button follows,
 * and in edit mode a delete button labelled with the count. The presenter is asked to load the
 * day; each view callback replaces local state, and show() rebuilds the whole list. Item ids carry
 * a prefix plus the index into mKinds or mMessages, so checks map back to beans. Kinds act as a
 * single choice, and a message tap is passed to the presenter both as a click and as a media
 * click.
 */
package com.tuya.smart.ipc.messagecenter.activity;

import android.content.Intent;
import android.text.format.DateFormat;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.TimeZoneUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.ipc.messagecenter.model.IMoreMotionPanelModel;
import com.tuya.smart.ipc.messagecenter.presenter.CameraMoreMotionPresenter;
import com.tuya.smart.ipc.messagecenter.view.IMoreMotionView;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Route camera_message: the camera's messages of one day ("extra_time", seconds, else today),
 * filtered by kind; a tap opens a message's attachment; in edit mode taps pick messages and the
 * delete button removes them.
 */
public class CameraMoreMotionActivity extends BaseListActivity implements IMoreMotionView {

    static final String ID_EDIT = "motion_edit";
    static final String ID_DELETE = "motion_delete";
    /**
     * Kind and message ids are the prefix plus an index, so motion_kind_2 is the third kind.
     */
    private static final String KIND = "motion_kind_";
    private static final String MESSAGE = "motion_msg_";

    private CameraMoreMotionPresenter mPresenter;
    private List<CameraMessageClassifyBean> mKinds = new ArrayList<>();
    private List<CameraMessageBean> mMessages = new ArrayList<>();
    private int mDeleteCount;

    @Override
    protected void initPresenter() {
        mPresenter = new CameraMoreMotionPresenter(this, mDevId, this);
        setPresenter(mPresenter);
        // The value is in seconds; multiplying by 1000L keeps the product in long, since
        // 1,700,000,000 × 1000 is beyond the int range.
        int time = getIntent().getIntExtra("extra_time", 0);
        if (time > 0) {
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // The day string is computed in the camera's time zone, so the same instant can give a
            // different yyyyMMdd than the phone's zone would.
            day.setTimeZone(TimeZoneUtils.getTimeZone(this, mDevId));
            mPresenter.getCameraMotionList(day.format(new Date(time * 1000L)));
        } else {
            mPresenter.getCameraMotionList();
        }
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_message);
    }

    private void show() {
        List<IDisplayableItem> items = new ArrayList<>();
        for (int i = 0; i < mKinds.size(); i++) {
            CameraMessageClassifyBean kind = mKinds.get(i);
            items.add(DelegateUtil.generateCheckItem(KIND + i, kind.getDescribe(), NormaItem.LOCATE.MIDDLE, kind.isSelected()));
        }
        // Any select-mode state above zero counts as editing.
        boolean editing = mPresenter.getSelectMode().getState() > 0;
        for (int i = 0; i < mMessages.size(); i++) {
            CameraMessageBean message = mMessages.get(i);
            // Message time is in seconds and is formatted as wall-clock time in the phone's zone.
            String time = DateFormat.format("HH:mm:ss", message.getTime() * 1000).toString();
            // Check marks show only while editing, so a picked message shows no mark outside edit
            // mode.
            items.add(DelegateUtil.generateCheckItem(MESSAGE + i, message.getMsgTitle(), time, NormaItem.LOCATE.MIDDLE,
                    editing && message.isDelete()));
        }
        items.add(DelegateUtil.generateButtonItem(ID_EDIT, getString(editing ? R.string.ty_cancel : R.string.ipc_message_edit)));
        if (editing) {
            items.add(DelegateUtil.generateButtonItem(ID_DELETE, getString(R.string.ipc_message_delete, mDeleteCount)));
        }
        updateSettingList(items);
    }

    @Override
    public void onClick(String id) {
        if (ID_EDIT.equals(id)) {
            // Toggles between edit and non-edit, then redraws so the buttons and checks follow.
            boolean editing = mPresenter.getSelectMode().getState() > 0;
            mPresenter.setSelectMode(editing ? IMoreMotionPanelModel.SelectModeEnum.UN_EDIT : IMoreMotionPanelModel.SelectModeEnum.EDIT);
            show();
        } else if (ID_DELETE.equals(id)) {
            mPresenter.deleteMessage();
        }
    }

    @Override
    public void onChecked(String id, boolean checked) {
        if (id.startsWith(KIND)) {
            CameraMessageClassifyBean chosen = mKinds.get(Integer.parseInt(id.substring(KIND.length())));
            // Unchecks every other kind locally before the presenter filters by the chosen one.
            for (CameraMessageClassifyBean kind : mKinds) {
                kind.setSelected(kind == chosen);
            }
            mPresenter.setSelectClassify(chosen);
        } else if (id.startsWith(MESSAGE)) {
            CameraMessageBean message = mMessages.get(Integer.parseInt(id.substring(MESSAGE.length())));
            // Both calls run on every tap, in this order; which of them acts is up to the
            // presenter.
            mPresenter.cameraMessageClick(message);
            mPresenter.onMediaClick(message);
        }
    }

    /**
     * Calendar data is ignored here; the list shows no calendar.
     */
    @Override
    public void updateCalendarData(Map<String, List<String>> calendarMap) {
    }

    @Override
    public void queryCalendarData() {
        Calendar now = Calendar.getInstance(TimeZoneUtils.getTimeZone(this, mDevId));
        // Calendar.MONTH counts from 0, so January is sent as 1; the year and month come from the
        // camera's time zone.
        mPresenter.queryCalendarData(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    @Override
    public void updateMotionView(List<CameraMessageBean> messages) {
        // Copies the list so that clearing it here leaves the caller's list untouched.
        mMessages = new ArrayList<>(messages);
        show();
    }

    @Override
    public void changeMotionRecycleView(boolean edit) {
        show();
    }

    @Override
    public void deleteAllView() {
        mMessages.clear();
        show();
    }

    @Override
    public void updateDeleteMessageCount(int count) {
        mDeleteCount = count;
        show();
    }

    @Override
    public void updateClassifyData(List<CameraMessageClassifyBean> classifies) {
        mKinds = new ArrayList<>(classifies);
        show();
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }
}
