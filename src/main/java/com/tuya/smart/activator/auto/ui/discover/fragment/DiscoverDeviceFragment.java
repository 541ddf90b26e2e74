/*
 * A passive pop-up view: it renders what the presenter pushes (title text, a row per item,
 * listeners for the two buttons) and forwards its lifecycle to that presenter. setPresenter must
 * come before onViewCreated, where start and then onRegister run; destroy runs in onDestroy.
 * onJumpToConfigPage opens the found-device page with the given beans and then finishes the host
 * activity.
 */
package com.tuya.smart.activator.auto.ui.discover.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.auto.ui.discover.presenter.IPopupConfigContract;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.List;

/**
 * The pop-up's body: its title, one row for each found device, and "not add" / "add".
 */
public class DiscoverDeviceFragment extends Fragment implements IPopupConfigContract.PopupView {

    /** A found device as the pop-up lists it. */
    public static class Item {
        public String deviceName;
        public String iconUrl;
    }

    private IPopupConfigContract.Presenter mPresenter;
    private TextView mTitle;
    private LinearLayout mItems;
    /**
     * Left is the "not add" button, right is "add"; their listeners come from the presenter.
     */
    private View mLeft;
    private View mRight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up here only, so the listener, title and item calls must come after
        // onCreateView.
        View view = inflater.inflate(R.layout.activator_discover_fragment, container, false);
        mTitle = view.findViewById(R.id.tv_discover_title);
        mItems = view.findViewById(R.id.ll_discover_items);
        mLeft = view.findViewById(R.id.btn_discover_not_add);
        mRight = view.findViewById(R.id.btn_discover_add);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without a presenter the layout stays empty and nothing is registered.
        if (mPresenter != null) {
            mPresenter.start();
            mPresenter.onRegister();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Tied to onDestroy, not onDestroyView, so the presenter outlives a destroyed view.
            mPresenter.destroy();
        }
    }

    @Override
    public void setPresenter(IPopupConfigContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLeftListener(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    @Override
    public void onRightListener(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }

    @Override
    public void onActivityFinish() {
        // Null once the fragment is detached; then nothing is finished.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** The found devices are paired on the found-device page; the pop-up closes. */
    @Override
    public void onJumpToConfigPage(List<DeviceScanConfigBean> beans) {
        if (getActivity() != null) {
            ScanConfigFindDeviceActivity.openScanFindAction(getActivity(), beans);
        }
        // Runs even when not attached, and then does nothing.
        onActivityFinish();
    }

    @Override
    public void onUpdateTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void onAddItem(List<Item> items) {
        // Rows are appended, never replaced; the same items passed twice show twice.
        for (Item item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.deviceName);
            mItems.addView(row);
        }
    }
}
