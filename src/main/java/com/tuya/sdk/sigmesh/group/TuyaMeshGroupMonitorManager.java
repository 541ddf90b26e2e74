/*
 * Relays group-change push messages for one group to an IGroupListener. The constructor subscribes
 * this object to MQ_37_GroupChangedBean through the device plugin, onResult passes only that bean
 * type on, and onMqtt37 reports mode 0 as onGroupRemoved and mode 2 as onGroupInfoUpdate when the
 * group ID matches. onDestroy unsubscribes, and until it is called the instance stays registered.
 * When the plugin service is absent nothing is registered, so no events arrive.
 */
package com.tuya.sdk.sigmesh.group;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.confusebean.MQ_37_GroupChangedBean;
import com.tuya.smart.sdk.api.IGroupListener;

public class TuyaMeshGroupMonitorManager implements IDeviceMqttProtocolListener {

    private final long mGroupId;

    private final IGroupListener mIGroupListener;

    public TuyaMeshGroupMonitorManager(long groupId, IGroupListener listener) {
        if (listener == null) {
            // A listener is required; there is nothing to deliver events to without one.
            throw new IllegalArgumentException();
        }
        this.mGroupId = groupId;
        ITuyaDevicePlugin itdp = PluginManager.service(ITuyaDevicePlugin.class);
        if (itdp != null) {
            itdp.getTuyaSmartDeviceInstance().registerDeviceMqttListener(MQ_37_GroupChangedBean.class, this);
        }
        this.mIGroupListener = listener;
    }


    public void onDestroy() {
        ITuyaDevicePlugin itdp = PluginManager.service(ITuyaDevicePlugin.class);
        if (itdp != null) {
            itdp.getTuyaSmartDeviceInstance().unRegisterDeviceMqttListener(MQ_37_GroupChangedBean.class, this);
        }
    }

    /**
     * Messages for other groups, and modes other than 0 and 2, are ignored.
     */
    private void onMqtt37(MQ_37_GroupChangedBean mq_37_groupChangedBean) {
        //mode -- 0 组解散
        if (mq_37_groupChangedBean.getMode() == 0) {
            if (mIGroupListener != null && mq_37_groupChangedBean.getGroupId() == mGroupId) {
                mIGroupListener.onGroupRemoved(mq_37_groupChangedBean.getGroupId());
            }
        } else if (mq_37_groupChangedBean.getMode() == 2) {
            if (mIGroupListener != null && mq_37_groupChangedBean.getGroupId() == mGroupId) {
                mIGroupListener.onGroupInfoUpdate(mGroupId);
            }
        }
    }

    @Override
    public void onResult(Object bean) {
        // The listener is registered for this bean type only, but the type check guards the cast
        // anyway.
        if (bean instanceof MQ_37_GroupChangedBean) {
            onMqtt37((MQ_37_GroupChangedBean) bean);
        }
    }
}
