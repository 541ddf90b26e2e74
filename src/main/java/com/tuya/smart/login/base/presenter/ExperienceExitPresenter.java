/*
 * Handles leaving experience mode: it can open registration, log the current session out, or open
 * the privacy policy and service agreement pages. Network calls live in ExperienceExitMode, which
 * reports back through the inherited mHandler. Each request shows loading first, and every result
 * code in handleMessage hides it again. A successful logout closes the other activities and hands
 * over to the login event service.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.RegisterActivity;
import com.tuya.smart.login.base.model.ExperienceExitMode;
import com.tuya.smart.login.base.view.IExperienctExitView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuyasmart.stencil.app.Constant;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class ExperienceExitPresenter extends BasePresenter {

    private IExperienctExitView mExitView;
    private ExperienceExitMode mMode;
    private Context mContext;

    public ExperienceExitPresenter(Context context, IExperienctExitView exitView) {
        mContext = context;
        mExitView = exitView;
        mMode = new ExperienceExitMode(context, mHandler);
    }

    /**
     * mContext must be an Activity, or this cast fails.
     */
    public void perfectAccountInformation() {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("experience", true);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }


    public void exitExperienceMode() {
        mExitView.showLoading();
        // The result arrives as APPLY_LOG_OUT_SUCCESS or APPLY_LOG_OUT_FAIL; "guest_only" is
        // passed unchanged to the mode.
        mMode.applyLogOut("guest_only");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ExperienceExitMode.APPLY_LOG_OUT_SUCCESS:
                mExitView.hideLoading();
                startFinishResource();
                break;
            case ExperienceExitMode.APPLY_LOG_OUT_FAIL:
                Result result = (Result) msg.obj;
                mExitView.hideLoading();
                // On failure the Result's error code and message are shown as a network error tip
                // and the screen stays open.
                NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                break;
            case ExperienceExitMode.RESULT_GET_PRIVACY_SUCCESS:
                mExitView.hideLoading();
                Result result1 = (Result) msg.obj;
                CommonConfigBean bean = (CommonConfigBean) result1.getObj();
                // The privacy URL comes from the CommonConfigBean in the Result and opens under
                // the localized privacy title; the service branch below does the same with the
                // service agreement URL.
                gotoWebView(bean.getPrivacy(), mContext.getString(R.string.privacy));
                break;
            case ExperienceExitMode.RESULT_GET_PRIVACY_FAIL:
                mExitView.hideLoading();
                break;
            case ExperienceExitMode.RESULT_GET_SERVICE_SUCCESS:
                mExitView.hideLoading();
                Result serviceResult = (Result) msg.obj;
                CommonConfigBean serviceBean = (CommonConfigBean) serviceResult.getObj();
                gotoWebView(serviceBean.getService_url(), mContext.getString(R.string.service_agreement));
                break;
            case ExperienceExitMode.RESULT_GET_SERVICE_FAIL:
                mExitView.hideLoading();
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * The bundle carries the title and Login set to false for whatever screen UrlRouter opens.
     */
    void gotoWebView(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.execute(mContext, url,bundle);
    }

    public void getPrivacy() {
        mExitView.showLoading();
        mMode.getPrivacy();
    }

    public void getService() {
        mExitView.showLoading();
        mMode.getService();
    }

    /**
     * Other activities are finished first; if no login event service is registered, nothing more
     * happens and no login screen opens.
     */
    private void startFinishResource() {
        Constant.finishOtherActivity();
        AbsLoginEventService loginEventManager = (AbsLoginEventService) MicroContext.getServiceManager().findServiceByInterface(AbsLoginEventService.class.getName());
        if (loginEventManager != null) {
            loginEventManager.onLogout(mContext);
            loginEventManager.goLogin(mContext, null);
        }
    }

    @Override
    public void onDestroy() {
        // Also destroys the mode object, guarded for null.
        super.onDestroy();
        if (mMode != null) {
            mMode.onDestroy();
        }
    }
}
