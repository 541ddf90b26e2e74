/*
 * Wraps two notice-related server calls. Each is built as ApiParams with an API name, version
 * "1.0" and one post field, and sent through Business.asyncRequest.
 */
package com.tuya.smart.login_privacy.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.login_privacy.bean.NoticeMsgBean;

public class NoticeBusiness extends Business {

    public void checkNoticeMsg(ResultListener<NoticeMsgBean> optResult, String date) {
        ApiParams apiParams = new ApiParams("tuya.m.notice.new.get", "1.0");
        apiParams.putPostData("time", date);
        // The response is parsed as NoticeMsgBean and delivered to optResult.
        asyncRequest(apiParams, NoticeMsgBean.class, optResult);
    }

    public void confirmNotice(long noticeId) {
        ApiParams apiParams = new ApiParams("tuya.m.notice.user.confirm", "1.0");
        apiParams.putPostData("noticeId", noticeId);
        // No listener is passed, so neither the result nor any failure of the confirmation reaches
        // the caller.
        asyncRequest(apiParams);
    }


}
