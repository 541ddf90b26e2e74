package com.tuya.smart.panel.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.view.IGroupPanelMoreView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.IMenuBean;

/**
 * The "more" screen of a device or group panel. It reads the panel from the intent
 * (extra_panel_dev_id, extra_panel_group_id, extra_panel_name, extra_panel_more_type), knows
 * whether the user administers the current home and which room the panel sits in, and handles the
 * messages its subclasses send: 1011 toasts the string resource in arg1, 1012 takes the new name
 * from a Result, 1013 closes the screen after the device or group was removed.
 */
public class PanelMorePresenter extends BasePresenter {

    public static final String NOT_FINISH_BEFORE_ACTIVITY = "not finish before activity";

    public static final String EXTRA_PANEL_DEV_ID = "extra_panel_dev_id";
    public static final String EXTRA_PANEL_GROUP_ID = "extra_panel_group_id";
    public static final String EXTRA_PANEL_NAME = "extra_panel_name";
    public static final String EXTRA_PANEL_MORE_TYPE = "extra_panel_more_type";

    public static final int MSG_TOAST = 1011;
    public static final int MSG_RENAME_SUCCESS = 1012;
    public static final int MSG_REMOVED = 1013;

    /**
     * Hears a name change made on the base-info screen.
     */
    public interface DevInfoChangeListener {
        void onDevInfoChange(String name);
    }

    protected Context mContext;
    protected IPanelMoreView mView;
    protected Intent mIntent;
    protected String mDevId;
    protected long mGroupId;
    protected String mPanelName;
    protected int mPanelMoreType;
    protected boolean isAdmin;
    protected long mHomeId;
    protected long currentRoomId = -1;

    public PanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context);
        mContext = context;
        mIntent = intent;
        mView = view;
        mDevId = intent.getStringExtra(EXTRA_PANEL_DEV_ID);
        mGroupId = intent.getLongExtra(EXTRA_PANEL_GROUP_ID, -1);
        mPanelName = intent.getStringExtra(EXTRA_PANEL_NAME);
        mPanelMoreType = intent.getIntExtra(EXTRA_PANEL_MORE_TYPE, 0);
        AbsFamilyService familyService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            mHomeId = familyService.getCurrentHomeId();
            RoomBean roomBean = mGroupId != -1
                    ? familyService.getRoomBeanByGroupIdFromCurrentFamily(mGroupId)
                    : familyService.getRoomBeanByDevIdFromCurrentFamily(mDevId);
            if (roomBean != null) {
                currentRoomId = roomBean.getRoomId();
            }
        }
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mHomeId);
        isAdmin = homeBean != null && homeBean.isAdmin();
    }

    /**
     * The rows shared by devices and groups have no action of their own here; subclasses handle
     * their ids after calling this.
     */
    public void onItemClick(int id) {
    }

    public void onItemClick(int id, IMenuBean bean) {
        onItemClick(id);
    }

    public String getPanelName() {
        return mPanelName;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOAST:
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
            case MSG_RENAME_SUCCESS:
                if (msg.obj instanceof Result && ((Result) msg.obj).getObj() instanceof String) {
                    mPanelName = (String) ((Result) msg.obj).getObj();
                    if (mView instanceof IGroupPanelMoreView) {
                        ((IGroupPanelMoreView) mView).updatePanelName(mPanelName);
                    }
                }
                break;
            case MSG_REMOVED:
                mView.finishActivity();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}
