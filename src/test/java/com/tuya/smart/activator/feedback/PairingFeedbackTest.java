/*
 * Sends a pairing-failure feedback through the feedback presenter and checks what the in-process
 * cloud received. The view callback records "sent" or "failed", and the test waits for it before
 * reading the cloud's stored report. The report carries question codes, the network mode and a
 * text that joins the title, the checked questions and the free text with the pairing way.
 */
package com.tuya.smart.activator.feedback;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.feedback.api.ConstantKt;
import com.tuya.smart.activator.ui.body.ui.contract.presenter.NFeedbackPresenter;
import com.tuya.smart.activator.ui.body.ui.contract.view.IFeedbackView;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PairingFeedbackTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void failureReportReachesTheCloudWithTheCheckedQuestionsOfItsWayOfPairing() {
        // Only a logged-in user is needed; no home is used.
        SceneAndTimerTest.login();
        AtomicReference<Object> answer = new AtomicReference<>();
        // Each callback stores a marker the test then waits for.
        new NFeedbackPresenter(new IFeedbackView() {
            @Override
            public void onFeedbackSuccess() {
                answer.set("sent");
            }

            @Override
            public void onFeedbackFailure() {
                answer.set("failed");
            }
        }).feedback(ConstantKt.CONFIG_WAY_AP, "timeout", Arrays.asList("How to reset", "Light blinks slowly", "5 GHz"),
                Arrays.asList(true, true, false), "It never connects");

        // Waits for a callback; "failed" would fail here.
        assertEquals("sent", await(answer));
        JSONObject report = cloud.feedbacks.getJSONObject(0);
        // With questions 1 and 2 of 3 checked for the AP way, the cloud gets the codes [1, 3].
        assertEquals(Arrays.asList(1, 3), report.getJSONArray("questionCode").toJavaList(Integer.class));
        // Field name spelled as the cloud stores it; AP pairing gives 1.
        assertEquals(1, report.getIntValue("netwrokMode"));
        // Accepts jsonInput whether the cloud stored it as an object or as a JSON string.
        JSONObject input = report.get("jsonInput") instanceof JSONObject ? report.getJSONObject("jsonInput")
                : JSON.parseObject(report.getString("jsonInput"));
        // Only the checked questions appear ("5 GHz" was unchecked), followed by the free text and
        // "[AP]".
        assertEquals("timeout: How to reset, Light blinks slowly, It never connects [AP]", input.getString("content"));
    }
}
