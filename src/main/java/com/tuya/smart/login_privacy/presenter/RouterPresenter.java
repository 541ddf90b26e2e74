/*
 * Turns a NoticeMsgBean into an Intent for UserTipsActivity, copying the title, content, button
 * text, id and type into extras. It starts that activity from the activity given at construction,
 * and onDestroy clears that reference.
 */
package com.tuya.smart.login_privacy.presenter;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.login_privacy.activity.UserTipsActivity;
import com.tuya.smart.login_privacy.bean.NoticeMsgBean;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class RouterPresenter implements IRouterPresenter {

    private static final int RECEIVED_SHARED_TYPE_CODE = 1000;
    private static final String URL_ROUTER_TO_NET_CHECK = "netdiagnosis_home";
    private Activity mActivity;

    public RouterPresenter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void goToUserTipsActivity(NoticeMsgBean bizResult) {
        // A null notice starts nothing.
        if (bizResult != null) {
            String tipsTitle = bizResult.getTitle();
            String noticeContent = bizResult.getContent();
            String noticeMsg = bizResult.getButtonText();
            long noticeId = bizResult.getId();
            int noticeType = bizResult.getType();

            Intent intent = new Intent(mActivity, UserTipsActivity.class);
            // These extra keys, spaces included, must match the ones UserTipsActivity reads. Note
            // that the notice content travels under "Uri".
            intent.putExtra("notice title", tipsTitle);
            intent.putExtra("Uri", noticeContent);
            intent.putExtra("notice button text", noticeMsg);
            intent.putExtra("notice id", noticeId);
            intent.putExtra("notice type", noticeType);
            ActivityUtils.startActivity(mActivity, intent, 3, false);
        }
    }

    @Override
    public void onDestroy() {
        mActivity = null;
    }

}
