/*
 * Base for the group-pack stages of a transfer chain, adding a group-pack id, a group-pack bean
 * and a delete list to the generic transfer deal. A stage that fetches or changes the bean calls
 * passGroupPackToOtherDeals, which stores it in every later stage of this type. Those stages then
 * read mGroupPackBean rather than receiving the bean as an argument.
 */
package com.tuya.smart.lighting.sdk.group.pack.transfer;

import com.tuya.smart.lighting.sdk.bean.GroupPackBeanExt;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.transfer.BaseTransferDeal;

import java.util.List;

/**
 * 包组基类处理
 */
public abstract class BaseGroupPackDeal<T> extends BaseTransferDeal<T> {

    protected String mGroupPackId;
    protected GroupPackBeanExt mGroupPackBean;
    //待删除的设备列表
    protected List<String> deleteDevIds;


    public BaseGroupPackDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, devIds, transferListener);
    }

    public BaseGroupPackDeal(long gid, long areaId, List<String> devIds, List<String> deleteDevIds, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, devIds, transferListener);
        this.deleteDevIds = deleteDevIds;
    }


    public void setGroupPackBean(GroupPackBeanExt mGroupPackBean) {
        this.mGroupPackBean = mGroupPackBean;
    }

    public GroupPackBeanExt getGroupPackBean() {
        return mGroupPackBean;
    }

    /**
     * 传递包组信息对象，以便后续流程中使用
     */
    protected void passGroupPackToOtherDeals(GroupPackBeanExt groupPackBeanExt) {
        // The walk starts at the next link, so this stage's own field is left as it is; links of
        // other types are passed over but the walk continues through them to the end of the chain.
        BaseTransferDeal dealNext = getNextDeal();
        while (dealNext != null) {
            if (dealNext instanceof BaseGroupPackDeal) {
                BaseGroupPackDeal baseGroupPackDeal = (BaseGroupPackDeal) dealNext;
                baseGroupPackDeal.setGroupPackBean(groupPackBeanExt);
            }
            dealNext = dealNext.getNextDeal();
        }
    }

}
