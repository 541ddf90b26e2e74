/*
 * Shows the base station's memory card as a settings list and runs its format and unmount actions.
 * The presenter is built with the storage kind from the launching intent and first asks whether
 * storage exists; it then answers through the view methods. updateStorageView rebuilds the whole
 * list, and taps come back through onClick. The error, full and needs-format callbacks all reuse
 * one confirm dialog that formats on its positive button. Only the no-card dialog is kept in a
 * field, so that only it can be closed from outside.
 */
package com.tuya.smart.ipc.station.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.tuya.smart.ipc.station.presenter.CameraStationDeviceStoragePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The base station's memory card (opened from its storage screen with the storage kind in
 * "extra_storage_type"): capacity, format with progress and unmount; a card that is missing,
 * damaged or full is told in a dialog.
 */
public class CameraStationDeviceStorageActivity extends BaseListActivity
        implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageView {

    /**
     * Intent key for the storage kind; when it is absent, initPresenter falls back to 0.
     */
    static final String EXTRA_STORAGE_TYPE = "extra_storage_type";
    /**
     * Item ids that updateStorageView gives the format and unmount rows and that onClick matches
     * against.
     */
    static final String ID_FORMAT = "station_sd_format";
    static final String ID_UMOUNT = "station_sd_umount";

    private CameraStationDeviceStoragePresenter mPresenter;
    /**
     * Holds the most recently shown no-card dialog so dismissSDCardNoneDialog can close it; a
     * second call to showSDCardNoneDialog replaces the reference, and the earlier dialog is no
     * longer tracked.
     */
    private AlertDialog mNoneDialog;

    @Override
    protected void initPresenter() {
        mPresenter = new CameraStationDeviceStoragePresenter(this, mDevId, this, getIntent().getIntExtra(EXTRA_STORAGE_TYPE, 0));
        setPresenter(mPresenter);
        // The existence check runs right after the presenter is attached, and the screen stays
        // empty until the presenter calls back into the view.
        mPresenter.isStorageExit();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    /** Kilobytes as gigabytes with two decimals. */
    private static String gb(String kb) {
        // A null or non-numeric value makes Long.parseLong throw NumberFormatException, so that
        // row shows "-" instead of crashing the list.
        try {
            // Divides by 1024 twice in float, with Locale.US so the decimal mark is a dot; for
            // example "1536000" gives 1536000 / 1048576 ≈ 1.4648, shown as "1.46 GB".
            return String.format(Locale.US, "%.2f GB", Long.parseLong(kb) / 1024f / 1024f);
        } catch (NumberFormatException e) {
            return "-";
        }
    }

    @Override
    public void updateStorageView(CameraSDInfoBean sdInfoBean) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTitleItem("", getString(R.string.ipc_sdcard_capacity)));
        items.add(DelegateUtil.generateClickItem("total", getString(R.string.ipc_sdcard_capacity_total), gb(sdInfoBean.getTotalSpace()), null, NormaItem.LOCATE.MIDDLE, false));
        items.add(DelegateUtil.generateClickItem("used", getString(R.string.ipc_sdcard_capacity_used), gb(sdInfoBean.getUsedSpace()), null, NormaItem.LOCATE.MIDDLE, false));
        items.add(DelegateUtil.generateClickItem("free", getString(R.string.ipc_sdcard_capacity_residue), gb(sdInfoBean.getFreeSpace()), null, NormaItem.LOCATE.MIDDLE, false));
        items.add(DelegateUtil.generateClickItem(ID_FORMAT, getString(R.string.ipc_sdcard_format), "", null, NormaItem.LOCATE.MIDDLE, true));
        // The unmount row is added only when the presenter reports support; otherwise ID_UMOUNT
        // can never reach onClick.
        if (mPresenter.isSupportUmountSDCard()) {
            items.add(DelegateUtil.generateClickItem(ID_UMOUNT, getString(R.string.ipc_sdcard_umount), "", null, NormaItem.LOCATE.MIDDLE, true));
        }
        // Replaces the whole list, so each presenter update redraws every row from the new bean.
        updateSettingList(items);
    }

    @Override
    public void onClick(String id) {
        // The constant goes first in equals, so a null id matches neither branch and nothing
        // happens.
        if (ID_FORMAT.equals(id)) {
            askFormat(R.string.ipc_sdcard_format_confirm);
        } else if (ID_UMOUNT.equals(id)) {
            // Unmount starts at once, with no confirmation, unlike format.
            mPresenter.umountSDCard();
        }
    }

    /**
     * Shared confirm dialog: cancel only closes it, and formatSDcard runs only from the positive
     * button; the message tells why a format is offered.
     */
    private void askFormat(int message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.ty_cancel, null)
                .setPositiveButton(R.string.ipc_sdcard_format, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.formatSDcard();
                    }
                })
                .show();
    }

    @Override
    public void showSDCardNoneDialog() {
        mNoneDialog = new AlertDialog.Builder(this).setMessage(R.string.ipc_sdcard_none)
                .setPositiveButton(R.string.ty_confirm, null).show();
    }

    @Override
    public void dismissSDCardNoneDialog() {
        // The null check covers a call made before any no-card dialog was shown.
        if (mNoneDialog != null && mNoneDialog.isShowing()) {
            mNoneDialog.dismiss();
        }
    }

    @Override
    public void showSDCardErrorDialog() {
        // A damaged card is answered with the format offer.
        askFormat(R.string.ipc_sdcard_error);
    }

    @Override
    public void showSDCardMerroylessDialog() {
        askFormat(R.string.ipc_sdcard_full);
    }

    @Override
    public void showSDCardFormat() {
        askFormat(R.string.ipc_sdcard_need_format);
    }

    @Override
    public void showTimeOutDialog() {
        // Not stored in a field, so this dialog can only be closed by its own button.
        new AlertDialog.Builder(this).setMessage(R.string.ipc_sdcard_timeout).setPositiveButton(R.string.ty_confirm, null).show();
    }
}
