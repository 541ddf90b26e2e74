/*
 * Drives the screen that starts a gateway migration. initData shows a retried target, then fires
 * two independent requests. One asks for the ids of gateways allowed as targets, which are
 * filtered against the home's cached devices to decide whether the pick button appears; the other
 * fetches the help link. The pick screen is opened for a result with requestCode. startMigration
 * sends the source and chosen gateways to the server and, on success, replaces this screen with
 * the progress screen.
 */
package com.tuya.smart.migration.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.migration.R;
import com.tuya.smart.migration.activity.ChooseGatewayActivity;
import com.tuya.smart.migration.activity.MigrationLoadingActivity;
import com.tuya.smart.migration.business.MigrationBusiness;
import com.tuya.smart.migration.model.MigrationModel;
import com.tuya.smart.migration.view.ISubDeviceMigrationView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubDeviceMigrationPresenter extends BasePresenter {

    private Context mContext;
    private ISubDeviceMigrationView view;

    private List<DeviceBean> enableDeviceBeans;
    private ArrayList<String> enableIds;
    private MigrationModel migrationModel;
    private MigrationBusiness business;
    private String devId;
    private String name;
    private boolean isRetry;
    private String targetGwId;

    /**
     * Static, so the help link fetched by one instance is shared across instances; it is null
     * until a service-agreement request has succeeded with a migration_help_url entry.
     */
    private static String helperUrl;
    /**
     * Pairs with startActivityForResult below; resultCode is what ChooseGateWayPresenter sets when
     * a gateway was chosen.
     */
    public static final int requestCode = 272;
    public static final int resultCode = 273;
    private static final String TAG = "SubDeviceMigrationPresenter";

    public SubDeviceMigrationPresenter(Context mContext, Intent intent, ISubDeviceMigrationView view) {
        this.mContext = mContext;
        this.view = view;
        business = new MigrationBusiness();
        migrationModel = new MigrationModel(mContext);
        devId = intent.getStringExtra("dev_id");
        name = intent.getStringExtra("dev_name");
        isRetry = intent.getBooleanExtra("retry", false);
        // target_id is read only on a retry, which MigrationResultPresenter requests.
        if (isRetry) {
            targetGwId = intent.getStringExtra("target_id");
        }
    }

    /**
     * 开始迁移网关
     *
     * @param snOrGwId 可换的网关
     */
    public void startMigration(String snOrGwId) {

        // devId, the gateway this screen was opened for, is sent as the source; the home id may be
        // 0 if the family service is absent.
        business.startMigrationGateway(devId, snOrGwId, getHomeId(), new Business.ResultListener<Map<String, Object>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map<String, Object> map, String apiName) {
                // Failure shows the server's error message in a dialog and leaves this screen open
                // for another try.
                FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map<String, Object> map, String apiName) {
                Intent intent = new Intent(mContext, MigrationLoadingActivity.class);
                intent.putExtra("dev_id", devId);
                intent.putExtra("dev_name", name);
                // The ids passed on come from the server response, not from the arguments sent.
                intent.putExtra("sourceGwId", (String) map.get("sourceGwId"));
                intent.putExtra("targetGwId", (String) map.get("targetGwId"));
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });

    }


    public void initData() {

        if (isRetry && !TextUtils.isEmpty(targetGwId)) {
            view.setTargetCode(targetGwId);
        }
        // The two requests run independently, so their callbacks may arrive in either order.
        business.getTransferGatewayEnableList(devId, getHomeId(), new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<String> strings, String apiName) {
                L.d(TAG, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<String> strings, String apiName) {
                // Kept so that goChooseDeviceActivity can pass the same ids; until this request
                // succeeds it stays null.
                enableIds = strings;
                getEnableGatewayList(strings);
            }
        });

        business.getServiceAgreement(new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject object, String apiName) {
                Map map = object.toJavaObject(Map.class);
                // An absent key leaves any earlier helperUrl in place.
                if (map == null || !map.containsKey("migration_help_url")) {
                    return;
                }
                helperUrl = (String) map.get("migration_help_url");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject object, String apiName) {

            }
        });

    }

    /**
     * 获取可用网关列表
     */
    private void getEnableGatewayList(List<String> ids) {

        enableDeviceBeans = migrationModel.getGatewayList(getHomeId(), ids);
        // The button appears only when at least one allowed id matches a device cached for the
        // current home; otherwise nothing is shown.
        if (enableDeviceBeans != null && enableDeviceBeans.size() > 0) {
            view.showGetDeviceListButton();
        }

    }


    public void goChooseDeviceActivity() {
        Intent intent = new Intent(mContext, ChooseGatewayActivity.class);
        // Passes the raw server ids; ChooseGateWayPresenter redoes the cache filtering itself.
        intent.putStringArrayListExtra("enableIds", enableIds);
        intent.putExtra("homeName", getHomeName());
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    public void getHelp() {
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(mContext, "tuyaweb");
        // helperUrl may still be null if the agreement request has not yet succeeded.
        urlBuilder.putString("Uri", helperUrl);
        urlBuilder.putString("Title", mContext.getResources().getText(R.string.ty_migration_device_helper).toString());
        UrlRouter.execute(urlBuilder);
    }


    private long getHomeId() {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = 0;
        if (absFamilyService != null) {
            homeId = absFamilyService.getCurrentHomeId();
        }
        return homeId;
    }

    /**
     * 获取当前家庭名称
     */
    private String getHomeName() {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Falls back to an empty name when the family service is missing.
        String homeName = "";
        if (absFamilyService != null) {
            homeName = absFamilyService.getCurrentHomeName();
        }
        return homeName;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the model and the request helper; the context and view fields of this
        // presenter are not cleared.
        migrationModel.onDestroy();
        business.onDestroy();
    }
}
