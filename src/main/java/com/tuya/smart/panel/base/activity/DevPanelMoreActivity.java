/*
 * Builds a scroll view with two stacks, the menu rows and a remove area, then picks a presenter
 * and creates a PanelMoreUseCaseManager. On every resume and every activity result, the screen
 * asks the use case for rows by getMenuId() and the presenter's panel name. showMenu sorts those
 * rows by type into switch rows, plain rows and button rows. The group screen reuses all of this
 * by overriding getRemoveLayoutId, getPresenter and getMenuId. Row clicks come back to
 * onMenuClick, which opens the base info route for the header and hands every other id to the
 * presenter.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.manager.PanelMoreUseCaseManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextBean;
import com.tuya.smart.uispec.list.plug.text.TextBean;
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean;
import com.tuya.smart.uispec.list.plug.text.switchbt.SwitchTextBean;
import com.tuya.smart.utils.ProgressUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * The "more" screen of a device panel (route panel_more): the rows that PanelMoreUseCaseManager
 * builds, the offline reminder switch, and the remove button in ll_dev; a row's click goes to the
 * presenter, the header row opens the base info screen (route dev_base_info). A subclass named in
 * devSubClzz is opened by the route in place of this screen.
 */
public class DevPanelMoreActivity extends BaseActivity implements IPanelMoreView {

    /**
     * A class name read by screenClass; null, or a name that Class.forName cannot find, gives this
     * class. The field is static, so it holds for every instance.
     */
    protected static String devSubClzz;

    protected PanelMorePresenter mPresenter;
    protected PanelMoreUseCaseManager mUseCase;
    protected LinearLayout mMenuList;
    protected LinearLayout mRemoveLayout;

    /**
     * The route asks this which screen to open for a device.
     */
    public static Class<?> screenClass() {
        try {
            return devSubClzz == null ? DevPanelMoreActivity.class : Class.forName(devSubClzz);
        } catch (ClassNotFoundException e) {
            return DevPanelMoreActivity.class;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Created after initView and before the use case; both exist by onResume, where loadMenu
        // first uses them.
        mPresenter = getPresenter(this, this);
        mUseCase = new PanelMoreUseCaseManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows changes made on screens opened from here.
        loadMenu();
    }

    protected void initView() {
        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mMenuList = new LinearLayout(this);
        mMenuList.setOrientation(LinearLayout.VERTICAL);
        mRemoveLayout = new LinearLayout(this);
        mRemoveLayout.setOrientation(LinearLayout.VERTICAL);
        // The id comes from a hook, so the group screen's remove area is ll_group instead.
        mRemoveLayout.setId(getRemoveLayoutId());
        content.addView(mMenuList);
        content.addView(mRemoveLayout);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    protected int getRemoveLayoutId() {
        return R.id.ll_dev;
    }

    public PanelMorePresenter getPresenter(Context context, IPanelMoreView view) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance()
                .getDeviceBean(getIntent().getStringExtra(PanelMorePresenter.EXTRA_PANEL_DEV_ID));
        BlueMeshService meshService = meshService();
        // The mesh presenter is used only when the mesh service is found, the device is cached and
        // it is a sig or blue mesh device; otherwise the plain presenter is used.
        if (meshService != null && deviceBean != null && (deviceBean.isSigMesh() || deviceBean.isBlueMesh())) {
            return (PanelMorePresenter) meshService.getBlueMeshMoreManager().getMeshMorePresenter(context, getIntent(), view);
        }
        return new DevPanelMorePresenter(context, getIntent(), view);
    }

    /**
     * Mesh devices and groups get the mesh module's presenters, when that module is there.
     */
    protected static BlueMeshService meshService() {
        // Callers check the result for null before using it.
        return MicroContext.getServiceManager().findServiceByInterface(BlueMeshService.class.getName());
    }

    /**
     * The id that the menu is built for: the device id here, the group id on the group screen.
     */
    protected String getMenuId() {
        return getIntent().getStringExtra(PanelMorePresenter.EXTRA_PANEL_DEV_ID);
    }

    protected void loadMenu() {
        mUseCase.getMenuList(getMenuId(), mPresenter.getPanelName(), null, new ITuyaResultCallback<List<IUIItemBean>>() {
            @Override
            public void onSuccess(List<IUIItemBean> result) {
                showMenu(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // An error shows its text through showToast, which skips empty text.
                showToast(errorMessage);
            }
        });
    }

    protected void showMenu(List<IUIItemBean> items) {
        mMenuList.removeAllViews();
        // Both stacks are emptied because a reload places every row again.
        mRemoveLayout.removeAllViews();
        for (IUIItemBean item : items) {
            // Switch items are tested first, so an item that is also a TextBean still becomes a
            // switch row.
            if (item instanceof SwitchTextBean) {
                mMenuList.addView(switchRow((SwitchTextBean) item));
            } else if (item instanceof TextBean) {
                final TextBean bean = (TextBean) item;
                TextView row = new TextView(this);
                // the header row (rename, icon, position) shows the device's name
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(getMenuId());
                // Only the header row shows the cached device's name, falling back to the panel
                // name when no device has the menu id.
                row.setText(bean.getId() != R.id.action_show_dev_img ? bean.getText()
                        : device != null ? device.getName() : mPresenter.getPanelName());
                // a row with a value (a group pack's header: its name) shows it after its title
                if (item instanceof SubTitleClickableBean) {
                    row.append("  " + ((SubTitleClickableBean) item).getSubTitle());
                }
                row.setPadding(32, 24, 32, 24);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuClick(bean.getId());
                    }
                });
                (item instanceof ButtonTextBean ? mRemoveLayout : mMenuList).addView(row);
            }
        }
    }

    private View switchRow(SwitchTextBean bean) {
        Switch row = new Switch(this);
        row.setText(bean.getText());
        row.setPadding(32, 24, 32, 24);
        // The listener is set after the checked state, so drawing the row does not send an update.
        row.setChecked(bean.isOpen());
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mUseCase.updateSwitchState(getMenuId(), isChecked, PanelMoreUseCaseManager.SwitchType.OFFLINE_REMIND,
                        new ITuyaResultCallback<UpdateOffLineBean>() {
                            @Override
                            public void onSuccess(UpdateOffLineBean result) {
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                // On failure the menu is reloaded, so the switch is redrawn from
                                // the state the use case reports.
                                loadMenu();
                            }
                        });
            }
        });
        return row;
    }

    protected void onMenuClick(int id) {
        // The header row opens the base info screen with the device id, the group id (-1 when
        // absent), a group flag that is true only on GroupPanelMoreActivity or its subclasses, and
        // the panel name.
        if (id == R.id.action_show_dev_img) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_devid", getIntent().getStringExtra(PanelMorePresenter.EXTRA_PANEL_DEV_ID));
            bundle.putLong(PanelMorePresenter.EXTRA_PANEL_GROUP_ID, getIntent().getLongExtra(PanelMorePresenter.EXTRA_PANEL_GROUP_ID, -1));
            bundle.putBoolean("extra_is_group", this instanceof GroupPanelMoreActivity);
            bundle.putString(PanelMorePresenter.EXTRA_PANEL_NAME, mPresenter.getPanelName());
            UrlRouter.execute(UrlRouter.makeBuilder(this, PanelRouter.ACTIVITY_DEV_BASE_INFO).putExtras(bundle));
        } else {
            // Every other row id is left to the presenter to handle.
            mPresenter.onItemClick(id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The menu is reloaded after any result, whatever its code.
        loadMenu();
    }

    @Override
    public void showLoading() {
        ProgressUtil.showLoading(this, "");
    }

    @Override
    public void hideLoading() {
        ProgressUtil.hideLoading();
    }

    @Override
    public void showToast(String message) {
        // Empty or null messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            super.showToast(message);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter and the use case are both released; each was created in onCreate.
        mPresenter.onDestroy();
        mUseCase.onDestroy();
    }
}
