package com.tuya.smart.panel.base.activity;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.presenter.GroupPanelMorePresenter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IGroupPanelMoreView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * The "more" screen of a group panel (route panel_more with extra_panel_group_id): rename,
 * position, edit, share and dismiss through GroupPanelMorePresenter (mesh groups through
 * the mesh module's presenter); the dismiss button sits in ll_group. A subclass named in
 * groupSubClzz is opened by the route in place of this screen.
 */
public class GroupPanelMoreActivity extends DevPanelMoreActivity implements IGroupPanelMoreView {

    protected static String groupSubClzz;

    /** The name the presenter last gave (the group's info, a rename); until then the intent's. */
    protected String mPanelName;

    /** The device count the presenter last gave (the group's info); null until then. */
    protected Integer mDeviceCount;

    public static Class<?> screenClass() {
        try {
            return groupSubClzz == null ? GroupPanelMoreActivity.class : Class.forName(groupSubClzz);
        } catch (ClassNotFoundException e) {
            return GroupPanelMoreActivity.class;
        }
    }

    @Override
    protected int getRemoveLayoutId() {
        return R.id.ll_group;
    }

    @Override
    public PanelMorePresenter getPresenter(Context context, IPanelMoreView view) {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance()
                .getGroupBean(getIntent().getLongExtra(PanelMorePresenter.EXTRA_PANEL_GROUP_ID, -1));
        if (meshService() != null && groupBean != null && groupBean.getMeshId() != null && groupBean.getMeshId().length() > 0) {
            return (PanelMorePresenter) meshService().getBlueMeshMoreManager().getMeshGroupPanelPresenter(context, getIntent(), view);
        }
        return new GroupPanelMorePresenter(context, getIntent(), view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the group's current name and device count (a group pack's through its own presenter)
        if (mPresenter instanceof GroupPanelMorePresenter) {
            ((GroupPanelMorePresenter) mPresenter).asyncGetGroupInfo();
        }
    }

    @Override
    protected String getMenuId() {
        return String.valueOf(getIntent().getLongExtra(PanelMorePresenter.EXTRA_PANEL_GROUP_ID, -1));
    }

    @Override
    public void updatePanelName(String name) {
        mPanelName = name;
        loadMenu();
    }

    @Override
    public void updateDeviceCount(int count) {
        mDeviceCount = count;
        loadMenu();
    }
}
