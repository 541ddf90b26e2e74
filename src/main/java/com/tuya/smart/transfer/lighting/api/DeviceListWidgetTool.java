/*
 * Static factory that builds a ClientListViewWidget in a chosen Mode and returns it typed as the
 * narrower interface for that mode. Callers then see only the methods meant for delete, choose or
 * plain display use.
 */
package com.tuya.smart.transfer.lighting.api;

import android.content.Context;

import com.tuya.smart.transfer.lighting.bean.Mode;
import com.tuya.smart.transfer.lighting.view.ClientListViewWidget;

/**
 * 列表View类生成
 */
public final class DeviceListWidgetTool {
    private DeviceListWidgetTool() { }
    public static IClientListDeleteWidget generateDeviceListDeleteView(Context context) {
        return new ClientListViewWidget(context, Mode.NORMAL_DELETE);
    }

    public static IClientListChooseWidget generateDeviceListChooseView(Context context) {
        return new ClientListViewWidget(context, Mode.CHOOSE);
    }

    public static IClientListShownWidget generateDeviceListNormalView(Context context) {
        return new ClientListViewWidget(context, Mode.NORMAL_SHOWN);
    }

    public static IClientListShownWidget generateDeviceListNormalHideNumberView(Context context) {
        // Same NORMAL_SHOWN mode as generateDeviceListNormalView; the extra true constructor
        // argument is the only difference between the two.
        return new ClientListViewWidget(context, Mode.NORMAL_SHOWN, true);
    }
}
