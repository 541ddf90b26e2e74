package com.tuya.smart.lighting.project;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.lighting.project.view.CreateProjectActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Route create_project: the four filled inputs enable the button, which creates the project in
 * the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateProjectRouteTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void filledFormCreatesTheProject() {
        SceneAndTimerTest.loginWithHome();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, ProjectRouterKt.ACTIVITY_CREATE_PROJECT)));
        Intent started = shadowOf(app).getNextStartedActivity();
        CreateProjectActivity screen = Robolectric.buildActivity(CreateProjectActivity.class, started).setup().get();
        type(screen, R.id.viv_project_name, "Harbour hall");
        type(screen, R.id.viv_project_manage, "Ada");
        type(screen, R.id.viv_project_contact_info, "5550100");
        type(screen, R.id.viv_project_address, "Quay 3");
        idleUntil(() -> screen.findViewById(R.id.btn_project_next).isEnabled());

        screen.findViewById(R.id.btn_project_next).performClick();
        idleUntil(() -> project("Harbour hall") != null);
        assertEquals(0, project("Harbour hall").getIntValue("projectType"));
    }

    private static void type(CreateProjectActivity screen, int input, String text) {
        ((EditText) screen.findViewById(input).findViewById(R.id.et_input_verify)).setText(text);
    }

    private JSONObject project(String name) {
        for (JSONObject home : cloud.homes.values()) {
            if (name.equals(home.getString("name"))) {
                return home;
            }
        }
        return null;
    }
}
