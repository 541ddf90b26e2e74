/*
 * Splits the pop-up into a presenter driven only through lifecycle calls (start, onRegister,
 * destroy) and a passive view it fills: title, rows, listeners for both buttons, then either the
 * found-device page or closing the activity.
 */
package com.tuya.smart.activator.auto.ui.discover.presenter;

import android.view.View;

import com.tuya.smart.activator.auto.ui.discover.fragment.DiscoverDeviceFragment;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.List;

/**
 * The "found N devices" pop-up: its presenter, and the view with its add / not-add buttons.
 */
public interface IPopupConfigContract {
    interface Presenter {
        void onRegister();

        void start();

        void destroy();
    }

    interface PopupView {
        void setPresenter(Presenter presenter);

        void onLeftListener(View.OnClickListener listener);

        void onRightListener(View.OnClickListener listener);

        void onActivityFinish();

        void onJumpToConfigPage(List<DeviceScanConfigBean> beans);

        void onUpdateTitle(String title);

        void onAddItem(List<DiscoverDeviceFragment.Item> items);
    }
}
