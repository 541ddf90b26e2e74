/*
 * Shows a small popup pinned to the top-right of the activity with three add actions (device,
 * group, scene), each shown only when the cached identity holds its permission code. A click
 * dismisses the popup and then acts. Group and scene open routes straight away with the area id.
 * Adding a device first shows a full-page loader and asks the presenter to check permission for
 * the current home. showAddDeviceAlertDialog then hides the loader and either shows an alert or
 * opens device configuration. The presenter is created in the constructor and released in dismiss.
 */
package com.tuya.smart.lighting.homepage.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.homepage.ui.presenter.CheckAddPermissionPresenter;
import com.tuya.smart.lighting.homepage.ui.view.ICheckAddPermissionView;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.transfer_api.AbsTransferDeviceService;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class TopDialog extends Dialog implements View.OnClickListener, ICheckAddPermissionView {

    /**
     * Entry and separator views from the popup layout, found once in initView after the content
     * view is set.
     */
    private View addDeviceView;
    private View addGroupView;
    private View addSceneView;
    private View line1View;
    private View line2View;
    private Activity mActivity;
    /**
     * Area id passed on to the group, scene and device-configuration flows.
     */
    private long areaId;
    private CheckAddPermissionPresenter mPresenter;


    /**
     * The order matters: initDialog calls requestFeature, which Android only allows before content
     * is added. initView needs the inflated layout for findViewById. initData creates the
     * presenter last.
     */
    public TopDialog(Activity context, long areaId) {
        super(context);
        this.areaId = areaId;
        this.mActivity = context;
        initDialog();
        setContentView(R.layout.lighting_homepage_area_combination_popup_window);
        initView();
        initData();
    }

    private void initView() {
        addDeviceView = findViewById(R.id.tvAddNewDevice);
        addGroupView = findViewById(R.id.tvAddNewGroup);
        addSceneView = findViewById(R.id.tvAddNewScene);
        line1View = findViewById(R.id.line_1);
        line2View = findViewById(R.id.line_2);
        addDeviceView.setOnClickListener(this);
        addGroupView.setOnClickListener(this);
        addSceneView.setOnClickListener(this);

        // Each flag both hides its entry and, for device and scene, drives a separator below.
        boolean addDevice = IdentityCacheManager.getInstance().isContainsCode("DEVICE_ADD");
        boolean addGroup = IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_ADD");
        boolean addScene = IdentityCacheManager.getInstance().isContainsCode("scene_setting");
        addDeviceView.setVisibility(addDevice ? View.VISIBLE : View.GONE);
        addGroupView.setVisibility(addGroup ? View.VISIBLE : View.GONE);
        addSceneView.setVisibility(addScene ? View.VISIBLE : View.GONE);
        // Separators follow the device and scene flags, not the group flag. For example, with only
        // GROUP_SUB_ADD present, both lines are GONE and only the group entry shows.
        line1View.setVisibility(addDevice ? View.VISIBLE : View.GONE);
        line2View.setVisibility(addScene ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        mPresenter = new CheckAddPermissionPresenter(this);
    }

    private void initDialog() {
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // With RIGHT|TOP gravity, x is measured from the right edge and y from the top, so the
            // popup sits mg_15 in from the right and mg_50 down.
            layoutParams.y = (int) getContext().getResources().getDimension(R.dimen.mg_50);
            layoutParams.x = (int) getContext().getResources().getDimension(R.dimen.mg_15);
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // The last call wins, so the dialog ends up cancelable both by back and by touching
        // outside.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        // Clears both the window and decor backgrounds so only the layout's own background shows,
        // and reapplies wrap-content sizing when the dialog starts.
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setBackgroundColor(Color.TRANSPARENT);
            }
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View view) {
        // The click is reported to the tracker before any branch runs, including clicks on
        // unhandled ids.
        ViewTrackerAgent.onClick(view);
        if (view.getId() == R.id.tvAddNewDevice) {
            dismiss();
            addNewDevice();
        } else if (view.getId() == R.id.tvAddNewGroup) {
            dismiss();
            addNewGroup();
        } else if (view.getId() == R.id.tvAddNewScene) {
            dismiss();
            addNewScene();
        }
    }

    /**
     * Checks scene_setting again at click time. Without it, a no-permission confirm dialog appears
     * whose confirm callback does nothing.
     */
    private void addNewScene() {
        if (IdentityCacheManager.getInstance().isContainsCode("scene_setting")) {
            Bundle bundle = new Bundle();
            bundle.putLong("areaId", areaId);
            String bizKey = "createScene";
            // Built from mActivity, not the dialog context, with request code 4097 and the area id
            // in the bundle.
            UrlRouter.execute(UrlRouter.makeBuilder(mActivity, bizKey, bundle, 4097));
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.cl_not_operation_permission),
                    mActivity.getString(R.string.cl_not_operation_permission_info), new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
        }
    }

    private void addNewDevice() {
        // The loader stays up until showAddDeviceAlertDialog hides it.
        ProgressUtils.showLoadingViewFullPage(mActivity);
        // The family service is looked up by interface name, and its current home id, not areaId,
        // is what the permission check receives.
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        mPresenter.checkAddDevicePermission(familyService.getCurrentHomeId());
    }

    private void addNewGroup() {
        Bundle bundle = new Bundle();
        // Extras carry groupPack=true and the area id into the group_device_type route.
        bundle.putBoolean("groupPack", true);
        bundle.putLong("areaId", areaId);
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "group_device_type", bundle));
    }

    @Override
    public void showAddDeviceAlertDialog(boolean needShowDialog, ValidateAlertInfoBean alertInfoBean) {
        ProgressUtils.hideLoadingViewFullPage();
        if (needShowDialog) {
            initAlertView(alertInfoBean);
        } else {
            startAddDevice();
        }
    }

    private void initAlertView(ValidateAlertInfoBean alertInfoBean) {
        // Only the bean's title and message are shown, with no listener attached.
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity,
                alertInfoBean.title,
                alertInfoBean.message);
    }

    private void startAddDevice() {
        // The area id is stored on the transfer service before routing, because the config_device
        // route is opened with null extras (request code 4096).
        AbsTransferDeviceService service = (AbsTransferDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsTransferDeviceService.class.getName());
        service.setCurrentAreaId(areaId);
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "config_device", null, 4096));
    }

    @Override
    public void showAddProjectAlertDialog(boolean needShowDialog, ValidateAlertInfoBean alertInfoBean) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        mPresenter.onDestroy();
    }
}
