/*
 * Starts the framework and cloud, signs in with an office home, creates a second home and makes
 * the office current through the family service. It then opens the project list through the
 * router, lays the list out and finds the row whose name is Warehouse. After tapping that row and
 * waiting for the screen to finish, it checks that the family service now holds the warehouse as
 * the current home.
 */
package com.tuya.smart.lighting.project;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.project.view.ProjectManageActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Route family_manage lists the user's projects; tapping another project makes it the current one
 * and closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectManageRouteTest {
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
    public void tappedProjectBecomesTheCurrentOne() {
        long office = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.getHomeManagerInstance().createHome("Warehouse", "30.1", "", "120.2", 1, new HomeResult(created));
        // This is the id of the newly created home, compared with the current home at the end.
        long warehouse = ((HomeBean) await(created)).getHomeId();
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Making the office current first means the final check can only pass if the tap changed
        // the current home.
        family.shiftCurrentFamily(office, "Office");

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, ProjectRouterKt.ACTIVITY_PROJECT_MANAGE)));
        Intent started = shadowOf(app).getNextStartedActivity();
        ProjectManageActivity screen = Robolectric.buildActivity(ProjectManageActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_project_list);
        // Two rows are expected: the signed-in home and the one just created.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // An exact measure and layout make the RecyclerView create its rows as child views, which
        // the loop below searches.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        TextView row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_project_list_item);
            if ("Warehouse".equals(name.getText().toString())) {
                row = name;
            }
        }
        row.performClick();

        // Waits until the tap has set the screen finishing before reading the current home.
        idleUntil(screen::isFinishing);
        assertEquals(warehouse, family.getCurrentHomeId());
    }
}
