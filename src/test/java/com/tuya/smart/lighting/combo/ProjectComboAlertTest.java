/*
 * Logs in an account with no plan entry in the cloud, opens the project-management screen through
 * its route, and taps the add-project control. It then waits until some showing dialog holds a
 * view with the exact text "No plan". The final check that no further activity was started shows
 * that the project form never opened. hasText does the depth-first search through each dialog's
 * view tree.
 */
package com.tuya.smart.lighting.combo;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.lighting.project.ProjectRouterKt;
import com.tuya.smart.lighting.project.R;
import com.tuya.smart.lighting.project.view.ProjectManageActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding a project is a feature of the paid plan: an account without a plan in force gets the
 * plan's alert and no project form.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectComboAlertTest {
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
    public void addingAProjectWithoutAPlanShowsThePlanAlert() {
        SceneAndTimerTest.loginWithHome();
        // Routed from the application context, so the started intent is read from the
        // application's shadow, which also consumes it before the screen is built.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, ProjectRouterKt.ACTIVITY_PROJECT_MANAGE)));
        ActivityController<ProjectManageActivity> controller = Robolectric.buildActivity(ProjectManageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ProjectManageActivity screen = controller.get();
        screen.findViewById(R.id.tv_add_project).performClick();

        // The alert comes only after the plan status is fetched, so every shown dialog is
        // rescanned on each poll.
        idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), "No plan")) {
                    return true;
                }
            }
            return false;
        });
        // Builds on the earlier read of the started intent: any start after that would have been
        // the project form.
        assertNull(shadowOf(app).getNextStartedActivity());
        screen.finish();
        controller.pause().stop().destroy();
    }

    /**
     * Matches a TextView whose whole text equals the given string, so "No plan yet" would not
     * match. It recurses into every child of a ViewGroup and returns false for any other leaf.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
