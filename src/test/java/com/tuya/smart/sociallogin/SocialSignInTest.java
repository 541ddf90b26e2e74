/*
 * Checks that the external sign-in routes end without a logged-in user in this test setup. The
 * first test hands the social-login entry activity a successful auth reply and waits for the
 * activity to close. The second asks the carrier one-click service for a token and records both of
 * its callbacks in the order they arrive.
 */
package com.tuya.smart.sociallogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.cmccsso.api.AbsCmccSsoService;
import com.tuya.smart.cmccsso.api.CmccGetTokenListener;
import com.tuya.smart.cmccsso.bean.LoginAuthBean;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.LoginFlowTest;
import com.valrerix.cloud.CloudServer;
import com.valrerix.commerciallighting.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Social and carrier sign-in against their stand-ins: none of them signs anybody in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @Test
    public void aWeChatCodeThatTheCloudRefusesIsShownAndTheScreenCloses() throws Exception {
        // Only the cloud is started here, and the finally block stops it even when an assertion
        // fails.
        CloudServer cloud = CloudSupport.startCloud();
        try {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp answer = new SendAuth.Resp();
            // The reply reports success and carries a code, so the flow goes on to check that code
            // with the cloud instead of stopping at the reply.
            answer.errCode = BaseResp.ErrCode.ERR_OK;
            answer.state = "airtake_login_auth";
            answer.code = "wechat-code";
            entry.onResp(answer);
            // The screen closes after it reports the refusal, and idling until it is finishing
            // lets the cloud's answer arrive first.
            LoginFlowTest.idleUntil(entry::isFinishing);
            assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
            // The latest toast must carry exactly this refusal text.
            assertEquals("no wx sign-in provider to check the token with", ShadowToast.getTextOfLatestToast());
        } finally {
            CloudSupport.stopCloud(cloud);
        }
    }

    @Test
    public void withNoCarrierTheOneClickLoginReportsFailure() {
        // The service is looked up by its interface name, the same way app code finds it.
        AbsCmccSsoService carrier = MicroContext.findServiceByInterface(AbsCmccSsoService.class.getName());
        List<String> heard = new ArrayList<>();
        // Both callbacks append to heard, so the assert checks their order as well as their
        // content: the login page reports failure first, then the token.
        carrier.getToken("appId", "appKey", new CmccGetTokenListener() {
            @Override
            public void onLoginPageInComplete(boolean success, String resultCode) {
                heard.add("page " + success + " " + resultCode);
            }

            @Override
            public void onGetTokenComplete(boolean success, LoginAuthBean bean) {
                heard.add("token " + success + " " + bean.getResultCode());
            }
        });
        assertEquals(Arrays.asList("page false NO_CARRIER", "token false NO_CARRIER"), heard);
    }
}
