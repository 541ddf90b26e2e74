/*
 * Registers with DeviceManager as IDeviceResultListener while its view exists and forwards the
 * pairing result to the presenter. The presenter answers with onUpdateDevList, which rebuilds one
 * inflated row per device and keeps the rows and their name fields in two parallel lists. Room
 * picks are sent to the presenter as they are made. Renames are sent only when Done is pressed.
 * Done then either finishes at once or asks the presenter to move the devices into rooms first.
 */
package com.tuya.smart.activator.bind.success.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.activator.bind.success.DeviceManager;
import com.tuya.smart.activator.bind.success.R;
import com.tuya.smart.activator.bind.success.api.TyBaseBindSuccessFragment;
import com.tuya.smart.activator.bind.success.bean.DevConfigFacadeBean;
import com.tuya.smart.activator.bind.success.bean.DeviceBaseBean;
import com.tuya.smart.activator.bind.success.bean.RoomBaseBean;
import com.tuya.smart.activator.bind.success.interfaces.IDeviceResultListener;
import com.tuya.smart.activator.bind.success.mvp.contract.BindSuccessContract;
import com.tuya.smart.activator.bind.success.mvp.present.BindSuccessPresenter;
import com.tuya.smart.activator.bind.success.view.ChooseFamilyView;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The bind-success page: each paired device with its name (editable) and a room to put it in;
 * refused devices with their error. Done renames, assigns the rooms and hands the result back.
 */
public class BindSuccessFragment extends TyBaseBindSuccessFragment implements BindSuccessContract.View, IDeviceResultListener {
    private BindSuccessPresenter mPresenter;
    private LinearLayout mDevices;
    private View mDone;
    /**
     * This list runs parallel to mNames: index i of each belongs to the same row, and done()
     * relies on that. Both are cleared and refilled together.
     */
    private final List<DevConfigFacadeBean> mRows = new ArrayList<>();
    private final List<EditText> mNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_bind_success_fragment, container, false);
        mDevices = view.findViewById(R.id.ll_bind_devices);
        mDone = view.findViewById(R.id.btn_bind_done);
        mDone.setOnClickListener(v -> done());
        mPresenter = new BindSuccessPresenter(getActivity(), this);
        // The listener is registered only after the presenter exists, because onDeviceList
        // forwards straight to it.
        DeviceManager.setDeviceResultListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view so that DeviceManager stops calling into this fragment's
        // views. A later onCreateView registers again.
        DeviceManager.setDeviceResultListener(null);
    }

    @Override
    public void onDeviceList(List<DeviceBean> deviceList, List<TyDeviceActiveLimitBean> failureList) {
        mPresenter.setDeviceList(deviceList, failureList);
    }

    @Override
    public void onUpdateDevList(List<RoomBaseBean> roomList, List<DevConfigFacadeBean> devList) {
        mDevices.removeAllViews();
        mRows.clear();
        mNames.clear();
        // Every paired row gets the same room entries, none of them selected. A picked position
        // indexes roomList, so both lists keep the same order.
        List<ChooseFamilyView.Entry> rooms = new ArrayList<>();
        for (RoomBaseBean room : roomList) {
            rooms.add(new ChooseFamilyView.Entry(room.getRoomName(), false));
        }
        for (DevConfigFacadeBean device : devList) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.activator_bind_success_item, mDevices, false);
            EditText name = row.findViewById(R.id.et_bind_device_name);
            name.setText(device.getName());
            TextView status = row.findViewById(R.id.tv_bind_device_status);
            ChooseFamilyView roomChoice = row.findViewById(R.id.cfv_bind_device_room);
            // A non-empty errorCode marks a refused device. Its name is read-only, it shows
            // failStatus, and no room picker is wired for it, so no room choice is ever sent for
            // it.
            boolean failed = !TextUtils.isEmpty(device.getErrorCode());
            name.setEnabled(!failed);
            status.setText(failed ? device.getFailStatus() : getString(R.string.success));
            if (!failed) {
                roomChoice.setDataSource(rooms);
                roomChoice.setOnClickListener(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer position) {
                        // Each pick sends this device with the chosen room's id and checked set to
                        // true. For example, picking the second entry sends roomList.get(1)'s id.
                        mPresenter.updateRoomData(new DeviceBaseBean(device.getDevId(), roomList.get(position).getRoomId(), true));
                        return Unit.INSTANCE;
                    }
                });
            }
            mRows.add(device);
            mNames.add(name);
            mDevices.addView(row);
        }
    }

    @Override
    public void onUpdateRoomList(List<RoomBaseBean> roomList) {
    }

    @Override
    public void showButtonLoading(boolean loading) {
        // Done stays disabled while the presenter reports loading, which keeps done() from running
        // again in the middle of an update.
        mDone.setEnabled(!loading);
    }

    @Override
    public void finishConfigDevsToRoom() {
        // The successful ids are reported and the rooms refreshed before the result listener is
        // told. The host activity is closed last.
        TuyaDeviceActivatorImpl.getInstance().activeDeviceSuccess(mPresenter.getSuccessDevId());
        TuyaDeviceActivatorImpl.getInstance().refreshRoomData();
        DeviceManager.notifyResultListener(true, mPresenter.getFailDevList());
        // The fragment may already be detached here, and then there is no activity to finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void done() {
        for (int i = 0; i < mRows.size(); i++) {
            DevConfigFacadeBean device = mRows.get(i);
            // The name is trimmed, so a name made only of spaces counts as empty and is not sent.
            String name = mNames.get(i).getText().toString().trim();
            // A rename is sent only for a paired row whose trimmed text is non-empty and differs
            // from the stored name. For example, "Lamp " over a stored "Lamp" trims to "Lamp" and
            // is skipped. device::setName is handed over as the success callback, so the stored
            // name is not changed here.
            if (TextUtils.isEmpty(device.getErrorCode()) && !TextUtils.isEmpty(name) && !name.equals(device.getName())) {
                mPresenter.renameTitle(device.getDevId(), name, device::setName);
            }
        }
        // Whether any room was chosen decides the exit. With no choice the page finishes directly;
        // otherwise the presenter is asked to apply the rooms.
        if (mPresenter.isRoomMapEmpty()) {
            finishConfigDevsToRoom();
        } else {
            mPresenter.updateDeviceToRoom();
        }
    }
}
