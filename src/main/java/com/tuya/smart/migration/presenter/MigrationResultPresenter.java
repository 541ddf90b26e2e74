/*
 * Fills the result screen from the extras that MigrationLoadingPresenter puts on its intent. For
 * FINISH it formats a success text from the time, the source gateway's name and the target's name.
 * For FAILED it formats a failure text and keeps the source and target ids, so that retry can
 * reopen the migration route with them. clickBack routes to the home page.
 */
package com.tuya.smart.migration.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.migration.R;
import com.tuya.smart.migration.view.IMigrationResultView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MigrationResultPresenter extends BasePresenter {

    private Context mContext;
    private IMigrationResultView view;
    private String status;
    private Intent intent;
    private String targetGwId;
    private String devId;
    private String name;

    public MigrationResultPresenter(Context mContext, IMigrationResultView view, Intent intent) {

        this.mContext = mContext;
        this.view = view;
        this.status = intent.getStringExtra("transferStatus");
        this.intent = intent;
    }

    public void initData() {
        if (intent == null) return;
        // Any status other than FINISH or FAILED shows neither text.
        if (TextUtils.equals(status, "FINISH")) {
            String sourceGwId = intent.getStringExtra("sourceGwId");
            String targetGwName = intent.getStringExtra("targetGwName");
            long currentTimeMillis = intent.getLongExtra("currentTimeMillis", 0);
            DeviceBean sourceDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(sourceGwId);
            // A source gateway no longer in the local cache is named as an empty string.
            String name = sourceDevice != null ? sourceDevice.getName() : "";
            String des = String.format(mContext.getResources().getString(R.string.ty_migration_success_desc),
                    stampToDate(currentTimeMillis),
                    name,
                    targetGwName);

            view.showSuccess(des);
        }
        if (TextUtils.equals(status, "FAILED")) {
            String sourceGwId = intent.getStringExtra("sourceGwId");
            targetGwId = intent.getStringExtra("targetGwId");
            long currentTimeMillis = intent.getLongExtra("currentTimeMillis", 0);
            String failedCode = intent.getStringExtra("failedCode");
            DeviceBean sourceDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(sourceGwId);
            DeviceBean targetDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(targetGwId);

            // devId and targetGwId are set only in this branch, and name only when the source
            // device is cached, so retry after a success sends nulls for them.
            devId = sourceGwId;
            String sourceDName = "";
            if (sourceDevice != null) {
                name = sourceDevice.getName();
                sourceDName = name;
            }
            String targetDName = targetDevice != null ? targetDevice.getName() : "";
            // A missing code becomes an empty string so that the formatted text does not show
            // "null".
            failedCode = TextUtils.isEmpty(failedCode) ? "" : failedCode;
            String des = String.format(mContext.getResources().getString(R.string.ty_migration_fail_desc),
                    stampToDate(currentTimeMillis),
                    failedCode,
                    sourceDName,
                    targetDName);
            view.showFailed(des);
        }
    }

    public void retry() {
        // The extra keys match those SubDeviceMigrationPresenter reads, with retry set so that
        // screen pre-fills the target gateway.
        UrlBuilder urlBuilder = new UrlBuilder(mContext, "GatewayMigration");
        Bundle bundle = new Bundle();
        bundle.putString("dev_id", devId);
        bundle.putString("dev_name", name);
        bundle.putString("target_id", targetGwId);
        bundle.putBoolean("retry", true);
        bundle.putString("transferStatus", "NONE");
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
        ((Activity) mContext).finish();
    }

    public void clickBack() {
        UrlRouter.execute(mContext,"tuyaSmart://home");
    }

    public static String stampToDate(long timestamp) {
        // Zero, the default when the extra is absent, yields an empty string rather than the epoch
        // time.
        if (timestamp == 0) return "";
        String res;
        // The pattern gives the locale's AM/PM marker followed by a 12-hour clock, e.g. 15:05
        // becomes "PM03:05" in an English locale; the new formatter made on each call uses the
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ahh:mm");
        res = simpleDateFormat.format(new Date(timestamp));
        return res;

    }

}
