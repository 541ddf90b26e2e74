/*
 * Manages one group through an ITuyaGroup created from the group id. An anonymous IGroupListener
 * forwards data point and info updates to the OnGroupStatusListener, and publishDps sends commands
 * to the whole group. When updated data shows a different number of member devices, the group
 * instance is unregistered, destroyed and rebuilt.
 */
package com.tuya.smart.commonbiz.manager;

import com.tuya.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Map;

public class OperateAndStatusGroupManager extends OperateAndStatusManager<GroupBean> {

    private OnGroupStatusListener mOnGroupStatusListener;
    private ITuyaGroup mTuyaGroup;

    public OperateAndStatusGroupManager(GroupBean d, OnGroupStatusListener listener) {
        super(d);
        mOnGroupStatusListener = listener;
        // mIGroupListener is a field initializer, so it is already built when init runs, and
        // registration never passes null.
        init(d);
    }

    private void init(GroupBean data) {
        mTuyaGroup = TuyaHomeSdk.newGroupInstance(data.getId());
        // register ignores its argument and uses mTuyaGroup, so the group instance must be created
        // first.
        register(data);
    }

    @Override
    public void updateData(GroupBean data) {
        if(isGroupContainDeviceCountChange(data)){//Group下 设备数与缓存不同时重新初始化Group
            mTuyaGroup.unRegisterGroupListener();
            mTuyaGroup.onDestroy();
            init(data);
        }
    }

    /**
     * A null device list counts as zero. A cached bean with 3 devices against new data with 4
     * gives true, while a null list against an empty one gives false.
     */
    private boolean isGroupContainDeviceCountChange(GroupBean groupBean) {
        int cacheCount=0;
        if(mDataCache.getDeviceBeans() !=null){
            cacheCount= mDataCache.getDeviceBeans().size();
        }
        int groupBeanCount=0;
        if(groupBean.getDeviceBeans() !=null){
            groupBeanCount= groupBean.getDeviceBeans().size();
        }
        return cacheCount!=groupBeanCount;
    }

    @Override
    protected void register(GroupBean data) {
        mTuyaGroup.registerGroupListener(mIGroupListener);
    }

    @Override
    public void onDestroy() {
        mTuyaGroup.unRegisterGroupListener();
        mTuyaGroup.onDestroy();
    }

    @Override
    public void publishDps(String command, IResultCallback callback) {
        mTuyaGroup.publishDps(command, callback);
    }


    private IGroupListener mIGroupListener =new IGroupListener() {
        @Override
        public void onDpUpdate(long groupId, String dpStr) {
            if (mOnGroupStatusListener !=null ){
                mOnGroupStatusListener.onDpUpdate(groupId,dpStr);
            }
        }

        @Override
        public void onDpCodeUpdate(long groupId, Map<String, Object> map) {

        }

        @Override
        public void onGroupInfoUpdate(long groupId) {
            if (mOnGroupStatusListener!=null){
                mOnGroupStatusListener.onGroupInfoUpdate(groupId);
            }
        }

        @Override
        public void onGroupRemoved(long groupId) {

        }
    };

}
