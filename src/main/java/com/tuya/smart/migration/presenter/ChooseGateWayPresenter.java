/*
 * Drives the gateway choice screen: it reads the allowed ids and the home name from the launching
 * intent, turns them into list items through ChooseGatewayModel, and keeps at most one item
 * selected as the user taps. save then ends the activity. It returns the chosen device code with
 * SubDeviceMigrationPresenter.resultCode, or returns no result when nothing is chosen.
 */
package com.tuya.smart.migration.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.migration.bean.GatewayBean;
import com.tuya.smart.migration.model.ChooseGatewayModel;
import com.tuya.smart.migration.view.IChooseGatewayView;

import java.util.ArrayList;
import java.util.List;

public class ChooseGateWayPresenter extends BasePresenter {

    private Context mContext;
    private IChooseGatewayView view;
    private ChooseGatewayModel chooseGatewayModel;
    private List<GatewayBean> enableDeviceBeans = new ArrayList<>();
    private String selectedDevCode;
    private ArrayList<String> enableIds;
    private String homeName;

    public ChooseGateWayPresenter(Context mContext, IChooseGatewayView view, Intent intent) {
        this.mContext = mContext;
        this.view = view;
        this.enableIds = intent.getStringArrayListExtra("enableIds");
        this.homeName = intent.getStringExtra("homeName");
        this.chooseGatewayModel = new ChooseGatewayModel(mContext);
    }

    public void initData() {
        // Without ids the list is never shown, and enableDeviceBeans stays the empty list it was
        // created with.
        if (enableIds != null && enableIds.size() > 0) {
            enableDeviceBeans = chooseGatewayModel.getGatewayList(getHomeId(), enableIds, homeName);
            view.showRecyclerView(enableDeviceBeans);
        }
    }

    /**
     * Tapping the selected item again clears it; tapping another item selects it and clears the
     * rest. Example: with items A (selected) and B, tapping B leaves A off and B on, with
     * selectedDevCode set to B's code.
     */
    public void onItemClick(GatewayBean clickBean) {
        if (enableDeviceBeans == null) return;
        for (GatewayBean bean : enableDeviceBeans) {
            if (TextUtils.equals(clickBean.getDeviceCode(), bean.getDeviceCode())) {
                bean.setSelected(!bean.isSelected());
                if (bean.isSelected()) {
                    selectedDevCode = bean.getDeviceCode();
                } else {
                    selectedDevCode = null;
                }
            } else {
                bean.setSelected(false);
            }
        }
        view.showRecyclerView(enableDeviceBeans);
    }

    public void save() {
        // With nothing chosen the activity just finishes, so the caller receives Android's default
        // cancelled result.
        if (TextUtils.isEmpty(selectedDevCode)) {
            ((Activity) mContext).finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("selectedDevCode", selectedDevCode);
            ((Activity) mContext).setResult(SubDeviceMigrationPresenter.resultCode, intent);
            ((Activity) mContext).finish();
        }
    }


    private long getHomeId() {
        // Falls back to home id 0 when the family service is not found.
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = 0;
        if (absFamilyService != null) {
            homeId = absFamilyService.getCurrentHomeId();
        }
        return homeId;
    }

}
