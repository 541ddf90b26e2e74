/*
 * Asks the server for a notice matching the current time and, when one comes back, opens the
 * notice screen through a RouterPresenter bound to the given activity. onDestroy is meant for the
 * end of the activity: it releases the network business and makes the router drop its activity
 * reference.
 */
package com.tuya.smart.login_privacy.presenter;

import android.app.Activity;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.login_privacy.bean.NoticeMsgBean;
import com.tuya.smart.login_privacy.business.NoticeBusiness;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticePresenter {
    private NoticeBusiness mNoticeBusiness = new NoticeBusiness();
    private IRouterPresenter mRouterPresenter;

    public NoticePresenter(Activity activity) {
        mRouterPresenter = new RouterPresenter(activity);
    }

    public void checkNoticeTipsFromServer() {
        // Formats local time in the default time zone as year, month, day, 24-hour hour, minute
        // and second, separated by dots.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
        String date = simpleDateFormat.format(new Date());
        mNoticeBusiness.checkNoticeMsg(new Business.ResultListener<NoticeMsgBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, NoticeMsgBean bizResult, String apiName) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, NoticeMsgBean bizResult, String apiName) {
                // A successful response without a body means there is no notice to show.
                if (bizResult != null) {
                    // 接收到公告，跳转 activity ，展示
                    mRouterPresenter.goToUserTipsActivity(bizResult);
                }
            }
        }, date);
    }

    public void onDestroy() {
        if (mNoticeBusiness != null) {
            mNoticeBusiness.onDestroy();
        }
        if (mRouterPresenter != null) {
            mRouterPresenter.onDestroy();
        }
    }
}
