/*
 * checkUpdate sends one request with the app's version, replacing any earlier one, and reports
 * through the callback. A failure becomes CHECKFAILED, an answer without a version becomes
 * NONEWVERSION, and any other answer is turned into an UpdateDO whose status UpdateUtil decides.
 * The stored flag is written on each successful answer, true or false, but not on failure.
 */
package com.tuya.smart.perosnal_about.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.business.UpdateBusiness;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.tuyasmart.stencil.app.Wgine;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

/**
 * Checks the cloud for a newer release of the app and tells how far its download is. Whether one
 * waits is kept in "update_has_new_version", which the about menu's update row shows.
 */
public class ApkUpdateModel {
    private final Context mContext;
    /**
     * Present only while a check is under way; it is made anew for each check.
     */
    private UpdateBusiness mBusiness;

    public interface UpdateCallback {
        void onResult(UpdateDOWrapper updateDOWrapper);
    }

    public ApkUpdateModel(Context context) {
        mContext = context;
    }

    public void checkUpdate(final UpdateCallback callback) {
        // Drops an earlier check, so only the latest answer reaches a callback.
        onDestroy();
        mBusiness = new UpdateBusiness();
        mBusiness.checkUpdate(Wgine.appVersion, new Business.ResultListener<UpdateBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UpdateBean bizResult, String apiName) {
                callback.onResult(new UpdateDOWrapper(UpdateDOWrapper.Status.CHECKFAILED, null));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UpdateBean bizResult, String apiName) {
                // A non-empty version means a newer release is offered; a null result or an empty
                // version means none.
                boolean hasNew = bizResult != null && !TextUtils.isEmpty(bizResult.getVersion());
                PreferencesGlobalUtil.set("update_has_new_version", hasNew);
                if (!hasNew) {
                    callback.onResult(new UpdateDOWrapper(UpdateDOWrapper.Status.NONEWVERSION, null));
                    return;
                }
                UpdateDO updateDO = UpdateUtil.toUpdateDO(mContext, bizResult);
                // The status comes from the converted record, not from the raw answer.
                callback.onResult(new UpdateDOWrapper(UpdateUtil.statusOf(updateDO), updateDO));
            }
        });
    }

    /** Drops a check under way: its answer is no longer handed on. */
    public void onDestroy() {
        if (mBusiness != null) {
            mBusiness.onDestroy();
            mBusiness = null;
        }
    }
}
