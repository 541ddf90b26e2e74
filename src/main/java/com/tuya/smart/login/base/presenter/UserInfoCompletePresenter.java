/*
 * Prepares the screen that asks a user of a temporary account to complete their details: it builds
 * the feature list shown on it and opens the privacy policy or service agreement in a web page.
 * The feature list is built from string resources once, during construction, so the view must
 * accept updates by then. Privacy and service requests go through ExperienceInformMode, which
 * posts results to mHandler; handleMessage hides the loading state and, on success, opens the
 * returned address.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.model.ExperienceInformMode;
import com.tuya.smart.login.base.view.IUserInfoCompleteView;

import java.util.ArrayList;

public class UserInfoCompletePresenter extends BasePresenter {

    private Activity mContext;
    private IUserInfoCompleteView mView;
    private ExperienceInformMode mMode;

    public UserInfoCompletePresenter(Activity context, IUserInfoCompleteView view) {
        this.mContext = context;
        this.mView = view;

        // The mode object gets this presenter's handler, so its results come back through
        // handleMessage.
        mMode = new ExperienceInformMode(mContext, mHandler);

        // Runs inside the constructor and pushes the list to the view straight away.
        initFeatureData();
    }

    private void initFeatureData() {

        ArrayList<ExperienceFeatureItemBean> featureItems = new ArrayList<>();

        // The header item built from two resources always comes first, even when the feature text
        // is empty.
        featureItems.add(getFeatureTitle());

        String featuresStr = mContext.getString(R.string.login_anonymous_complete_info_content);
        if (!TextUtils.isEmpty(featuresStr)) {
            // 标题和内容交替排列
            String[] features = featuresStr.split("<&&>");

            // Parts split on "<&&>" alternate title and content, so only an even count is used;
            // "A<&&>a<&&>B<&&>b" gives items (A, a) and (B, b), while "A<&&>a<&&>B" adds none,
            // leaving just the header.
            if (features.length % 2 == 0) {
                for (int i = 0; i < features.length; i++) {
                    ExperienceFeatureItemBean itemBean = new ExperienceFeatureItemBean();
                    itemBean.setTitle(features[i]);
                    // The pre-increment takes the next part as content, so together with the
                    // loop's own increment i moves two places per pair.
                    itemBean.setContent(features[++i]);
                    featureItems.add(itemBean);
                }
            }
        }
        mView.updateFeatures(featureItems);
    }

    private ExperienceFeatureItemBean getFeatureTitle() {
        String mTitle = mContext.getString(R.string.login_anonymous_complete_info);
        String mContent = mContext.getString(R.string.login_anonymous_complete_info_subtitle);

        ExperienceFeatureItemBean itemBean = new ExperienceFeatureItemBean();
        itemBean.setTitle(mTitle);
        itemBean.setContent(mContent);

        return itemBean;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 获取隐私条款成功
            case ExperienceInformMode.RESULT_GET_PRIVACY_SUCCESS:
                mView.hideLoading();
                // On success obj is a Result whose payload is a CommonConfigBean; its privacy
                // address is opened with the privacy title.
                gotoWebView(((CommonConfigBean) ((Result) msg.obj).getObj()).getPrivacy(), mContext.getString(R.string.privacy));
                break;
            case ExperienceInformMode.RESULT_GET_PRIVACY_FAIL:
                mView.hideLoading();
                break;
            // 获取用户协议成功
            case ExperienceInformMode.RESULT_GET_SERVICE_SUCCESS:
                mView.hideLoading();
                gotoWebView(((CommonConfigBean) ((Result) msg.obj).getObj()).getService_url(), mContext.getString(R.string.service_agreement));
                break;
            case ExperienceInformMode.RESULT_GET_SERVICE_FAIL:
                mView.hideLoading();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    /**
     * Routes the address with the title and a false "Login" flag in the bundle.
     */
    void gotoWebView(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.execute(mContext, url, bundle);
    }


    public void gotoUserInfoComplete() {
        mView.gotoBindInfoActivity();
    }

    /**
     * Shows loading before the request; it is hidden in handleMessage whether the request succeeds
     * or fails.
     */
    public void getPrivacy() {
        mView.showLoading();
        mMode.getPrivacy();
    }

    public void getService() {
        mView.showLoading();
        mMode.getService();
    }

    /**
     * Releases the mode object after the base cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMode) {
            mMode.onDestroy();
        }
    }

}
