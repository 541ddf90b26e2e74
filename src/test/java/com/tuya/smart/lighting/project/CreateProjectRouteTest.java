/*
 * Starts the framework and cloud, signs in and opens the home screen. It then drives the project
 * creation screen by typing into its inputs and tapping its button, and checks the result in the
 * cloud's home records. The first test opens the screen through the route and types all four
 * inputs. The second test starts it with project type 1, where the address comes from a two-level
 * region picker whose result is handed back by hand. Each test assigns homeScreen, which tearDown
 * finishes before clearing the current project.
 */
package com.tuya.smart.lighting.project;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.project.view.CreateProjectActivity;
import com.tuya.smart.lighting.project.view.RegionListActivity;
import com.tuya.smart.uispecs.component.contact.ContactItemInterface;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Route create_project: the four filled inputs enable the button, which creates the project in
 * the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateProjectRouteTest {
    private CloudServer cloud;
    private Application app;
    /**
     * Set in each test rather than in setUp; tearDown reads it.
     */
    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        homeScreen.get().finish();
        homeScreen.destroy();
        // the created project outlives the test in the family service; later tests start without one
        ProjectManager.getInstance().shiftCurrentProject(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void filledFormCreatesTheProject() {
        SceneAndTimerTest.loginWithHome();
        // the app starts at home, whence the user goes on to create a project
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, ProjectRouterKt.ACTIVITY_CREATE_PROJECT)));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<CreateProjectActivity> create = Robolectric.buildActivity(CreateProjectActivity.class, started).setup();
        CreateProjectActivity screen = create.get();
        // Each form item wraps its own et_input_verify field, so type fills the inner EditText of
        // the given item.
        type(screen, R.id.viv_project_name, "Harbour hall");
        type(screen, R.id.viv_project_manage, "Ada");
        type(screen, R.id.viv_project_contact_info, "5550100");
        type(screen, R.id.viv_project_address, "Quay 3");
        // The test polls until the form shows it is complete by enabling the button.
        idleUntil(() -> screen.findViewById(R.id.btn_project_next).isEnabled());

        screen.findViewById(R.id.btn_project_next).performClick();
        // The test polls the cloud's homes by name until the new record appears.
        idleUntil(() -> project("Harbour hall") != null);
        JSONObject created = project("Harbour hall");
        // Opened through the route without a type, the project is stored with type 0.
        assertEquals(0, created.getIntValue("projectType"));
        // Manager, contact and address are stored as leaderName, leaderMobile and detail; joining
        // them checks Ada, 5550100 and Quay 3 in one comparison.
        assertEquals("Ada 5550100 Quay 3", created.getString("leaderName") + " " + created.getString("leaderMobile")
                + " " + created.getString("detail"));
        // the new project becomes the current one
        idleUntil(() -> created.getLongValue("homeId") == ProjectManager.getInstance().getCurrentProjectId());
        screen.finish();
        create.destroy();
    }

    @Test
    public void aRegionChosenInTwoStepsKeepsTheChosenOnesLocationId() {
        SceneAndTimerTest.loginWithHome();
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // as the project type picker opens it: a project of a type other than 0 lies in a region picked from a list
        CreateProjectActivity.Companion.startActivity(app, 1);
        ActivityController<CreateProjectActivity> create = Robolectric.buildActivity(CreateProjectActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CreateProjectActivity screen = create.get();
        type(screen, R.id.viv_project_name, "Park lights");
        type(screen, R.id.viv_project_manage, "Ada");
        type(screen, R.id.viv_project_contact_info, "5550100");
        // For this project type, the address item opens the region picker for a result instead of
        // taking typed text.
        screen.findViewById(R.id.item_view_project_address).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<RegionListActivity> regions = Robolectric.buildActivity(RegionListActivity.class, pick).setup();
        // DE is picked at the top level, which fills level 2; picking DE-BE there ends the choice
        // and the picker finishes itself.
        tap(regions.get(), 1, "DE");
        tap(regions.get(), 2, "DE-BE");
        assertTrue(regions.get().isFinishing());
        // The picker's result goes back to the create screen by hand, as if the picker had closed.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(regions.get()).getResultIntent());
        regions.destroy();
        idleUntil(() -> screen.findViewById(R.id.btn_project_next).isEnabled());

        screen.findViewById(R.id.btn_project_next).performClick();
        idleUntil(() -> project("Park lights") != null);
        // The stored id joins the chosen ids of both levels, top first, with a comma: DE then
        // DE-BE gives DE,DE-BE.
        assertEquals("DE,DE-BE", project("Park lights").getString("regionLocationId"));
        screen.finish();
        create.destroy();
    }

    /** Taps the region of the given location id in the list of the given level (1 the top). */
    private static void tap(RegionListActivity regions, int level, String locationId) {
        // Waits until exactly level fragments exist and this level's fragment has put its list
        // into its framelayout. A level-2 tap therefore waits for the fragment the level-1 tap
        // opened.
        idleUntil(() -> regions.getSupportFragmentManager().getFragments().size() == level
                && ((ViewGroup) regions.getSupportFragmentManager().getFragments().get(level - 1).getView().findViewById(R.id.framelayout)).getChildCount() > 0);
        ViewGroup frame = regions.getSupportFragmentManager().getFragments().get(level - 1).getView().findViewById(R.id.framelayout);
        ListView list = (ListView) frame.getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (locationId.equals(((ContactItemInterface) list.getAdapter().getItem(i)).getKey())) {
                // The row view comes from the adapter, and both position and id are i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Reached only when no row's key matches, which fails the test with the missing id.
        throw new AssertionError("no region " + locationId);
    }

    private static void type(CreateProjectActivity screen, int input, String text) {
        ((EditText) screen.findViewById(input).findViewById(R.id.et_input_verify)).setText(text);
    }

    /**
     * Returns the first cloud home whose name matches, or null; the idleUntil polls treat null as
     * not created yet.
     */
    private JSONObject project(String name) {
        for (JSONObject home : cloud.homes.values()) {
            if (name.equals(home.getString("name"))) {
                return home;
            }
        }
        return null;
    }
}
