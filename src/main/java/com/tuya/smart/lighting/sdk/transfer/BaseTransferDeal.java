/*
 * Base of a chain of transfer steps, where each step handles an input of type T and points to the
 * next through nextDeal. deal() runs onDeal and, when the result is DEAL_WAITING_NEXT, hands the
 * same input to the next step; once the chain runs out it returns DEAL_FLOW_OVER. Any other flag
 * stops the walk, which lets an asynchronous step resume the chain itself from its callback.
 * cancel() walks the whole chain calling onCancel. Each step keeps logging params filled in by the
 * constructor and sends them with event(). Shared helpers cache groups and collect distinct device
 * ids.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.lighting.sdk.api.IDeviceTransferListener;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseTransferDeal<T> {

    /**
     * Raw type, so steps with different T can be linked. Each step's onDeal must accept whatever
     * the previous step passes on.
     */
    private BaseTransferDeal nextDeal;

    /**
     * Of these flags, only DEAL_WAITING_NEXT makes deal() continue down the chain; every other
     * value is returned to the caller unchanged.
     */
    public static final int DEAL_WAITING_FOR = 0;//异步操作 等待响应 中断 调用 next
    public static final int DEAL_OVER_OPEN_PANEL = 1;//传输结束 开面板
    public static final int DEAL_WAITING_NEXT = 2;//不需等待操作后面流程
    public static final int DEAL_FLOW_OVER = 3;//任务完成
    public static final int DEAL_OPEN_ERROR = 4;//异常捕获

    public static final String TY_EVENT_SKYE_9042 = "ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o";
    public static final String TY_EVENT_SKYE_9038 = "ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL";

    //record all error message
    protected final List<String> errorMsg = new ArrayList<>();
    //logger params
    protected final HashMap<String, Object> params = new HashMap<>();

    protected IDeviceTransferListener transferListener;
    protected ITuyaGroupModel mGroupModel;
    protected List<FilterGroup> filterGroups;//input 传递数据
    protected long gid;//房间已添加分组id
    protected long areaId;//产线已添加分组areaId
    protected List<String> devIds;//设备列表

    /**
     * The group model comes from ITuyaGroupPlugin during construction, so that plugin must be
     * available before any step is built. The logged class name is the concrete subclass's,
     * because getClass() is resolved at runtime.
     */
    public BaseTransferDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener listener) {
        this.gid = gid;
        this.areaId = areaId;
        this.devIds = devIds;
        this.transferListener = listener;
        mGroupModel = PluginManager.service(ITuyaGroupPlugin.class).newGroupModelInstance();
        LightingLoggerHelper.gid(params, gid);
        LightingLoggerHelper.areaId(params, areaId);
        LightingLoggerHelper.devIds(params, devIds);
        LightingLoggerHelper.params(params, "errorMsg", errorMsg);
        LightingLoggerHelper.className(params, this.getClass().getCanonicalName());
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public BaseTransferDeal setEntrance(String entrance) {
        LightingLoggerHelper.entrance(params, entrance);
        return this;
    }

    /**
     * Logs params under eventId as they stand at the moment of the call. Subclasses call this when
     * their step finishes.
     */
    public void event(String eventId) {
        PluginManager.service(ITuyaLogPlugin.class).event(eventId, params);
    }

    public abstract int onDeal(T input);

    public abstract void onCancel();

    public BaseTransferDeal getNextDeal() {
        return nextDeal;
    }

    /**
     * Returns the step just attached, not this. So a.setNextDeal(b).setNextDeal(c) builds the
     * chain a → b → c.
     */
    public BaseTransferDeal setNextDeal(BaseTransferDeal nextDeal) {
        this.nextDeal = nextDeal;
        return this.nextDeal;
    }

    /**
     * Example: in the chain a → b → c, suppose a and b return DEAL_WAITING_NEXT. Then the result
     * is c's flag, or DEAL_FLOW_OVER if c also returns DEAL_WAITING_NEXT. If a returns
     * DEAL_WAITING_FOR, b and c are not run here and DEAL_WAITING_FOR is returned.
     */
    public int deal(T input) {
        int flag = onDeal(input);
        if (flag == DEAL_WAITING_NEXT) {
            if (getNextDeal() != null) {
                flag = getNextDeal().deal(input);
            } else {
                flag = DEAL_FLOW_OVER;
            }
        }
        return flag;
    }

    //缓存分组及设备已加入的分组
    protected void addGroupsToCache(List<FilterGroup> filterGroups) {
        // For each filter group, this adds its addable group to the plugin's group cache. It also
        // adds every group joined by the group's devices, including devices marked for deletion.
        // Nothing happens if the list, the plugin or its cache is null. A group joined by several
        // devices is passed to addGroup once per device.
        if (filterGroups == null) {
            return;
        }
        ITuyaGroupPlugin iTuyaGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (iTuyaGroupPlugin != null) {
            if (iTuyaGroupPlugin.getGroupCacheInstance() == null) {
                return;
            }
            for (FilterGroup filterGroup : filterGroups) {
                if (iTuyaGroupPlugin != null && filterGroup.getCanBeAddedGroup() != null) {
                    iTuyaGroupPlugin.getGroupCacheInstance().addGroup(filterGroup.getCanBeAddedGroup());
                }
                // Both device lists are merged so that devices to keep and devices to delete get
                // their joined groups cached in the same pass.
                ArrayList<ComplexDeviceBean> allDeviceBeans = new ArrayList<>();
                List<ComplexDeviceBean> deviceBeans = filterGroup.getDevices();
                List<ComplexDeviceBean> needDeleteBeans = filterGroup.getNeedDeleteDevices();
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    allDeviceBeans.addAll(deviceBeans);
                }
                if (needDeleteBeans != null && needDeleteBeans.size() > 0) {
                    allDeviceBeans.addAll(needDeleteBeans);
                }
                if (allDeviceBeans.size() > 0) {
                    for (ComplexDeviceBean deviceBean : allDeviceBeans) {
                        if (deviceBean != null && deviceBean.getJoinedGroups() != null) {
                            List<GroupBean> groupBeans = deviceBean.getJoinedGroups();
                            for (GroupBean joinGroup : groupBeans) {
                                iTuyaGroupPlugin.getGroupCacheInstance().addGroup(joinGroup);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps first-seen order and drops repeats: devices with ids a, b, a give [a, b]. A null or
     * empty list gives an empty result.
     */
    protected List<String> getDevIds(List<ComplexDeviceBean> devs) {
        ArrayList<String> devIds = new ArrayList<>();
        if (devs != null && devs.size() > 0) {
            for (ComplexDeviceBean deviceBean : devs) {
                if (devIds.contains(deviceBean.getDevId())) {
                    continue;
                }
                devIds.add(deviceBean.getDevId());
            }
        }
        return devIds;
    }

    /**
     * Cancels this step first and then each later step in chain order; earlier steps are not
     * touched.
     */
    public void cancel() {
        onCancel();
        if (getNextDeal() != null) {
            getNextDeal().cancel();
        }
    }
}
