/*
 * Drives the scene features end to end under Robolectric: the lighting routes, the scene screens
 * and the home-screen widget. Each test starts a new CloudServer, logs in with a home, stores one
 * light ("light1", data point "1" off) in the cloud's devices and makes that home the current
 * family. Scenes are created through the scene manager with one dpIssue task that turns data point
 * "1" on, so a scene run shows up as that data point becoming true in the light's cloud record.
 * Asynchronous SDK results land in AtomicReferences read with await, while screen and cloud state
 * are polled with idleUntil or waitFor.
 */
package com.tuya.smart.scene;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.panel.base.event.GeneralEventModel;
import com.tuya.smart.panel.base.event.IGeneralEvent;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.lighting.sdk.LightingDeviceTest;
import com.tuya.smart.scene.main.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.main.activity.SceneSortActivity;
import com.tuya.smart.scene.ui.activity.ManualAndSmartSearchActivity;
import com.tuya.smart.scenewidget.SceneDataManager;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuya.smart.scenewidget.utils.Constant;
import com.tuya.smart.sdk.TuyaSdk;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The scene module as the program reaches it (the lighting screens' routes, the scene screens,
 * the home-screen widget), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneModuleTest {
    /**
     * The cloud for the current test; its devices map is written directly to place devices without
     * going through the SDK.
     */
    private CloudServer cloud;
    /**
     * The light's cloud record; tests poll its "dps" object to see whether a scene run switched
     * data point "1" to true.
     */
    private JSONObject light;
    private long homeId;
    /**
     * Starting context for routes; shadowOf(caller) hands back the intent each route started, so
     * the screen can be built from it.
     */
    private Activity caller;

    /**
     * The home id comes from the login, so the light record and the family switch both have to
     * follow loginWithHome.
     */
    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        CloudSupport.startFramework();
        homeId = SceneAndTimerTest.loginWithHome();
        light = new JSONObject();
        light.put("devId", "light1");
        light.put("name", "Desk light");
        light.put("homeId", homeId);
        JSONObject dps = new JSONObject();
        dps.put("1", false);
        light.put("dps", dps);
        cloud.devices.put("light1", light);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        ((AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(homeId, "Office");
    }

    /**
     * Resets the current family to id 0 with an empty name before stopping the cloud, so the next
     * test does not begin with this test's home selected.
     */
    @After
    public void tearDown() {
        ((AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Creates a scene in the current home whose only action sets data point "1" of light1 to true,
     * and blocks in await until the Result callback has stored the created SceneBean.
     */
    private SceneBean createScene(String name) {
        SceneTask task = new SceneTask();
        task.setEntityId("light1");
        task.setEntityName("Desk light");
        task.setActionExecutor("dpIssue");
        task.setExecutorProperty(Collections.<String, Object>singletonMap("1", true));
        List<SceneTask> tasks = new ArrayList<>();
        tasks.add(task);
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, 0, name, false, null, null, tasks, null, 1,
                new SceneAndTimerTest.Result<SceneBean>(created));
        return (SceneBean) await(created);
    }

    /**
     * Route "executeScene" has to open MatrixSceneExecuteActivity; setting up that screen from the
     * started intent runs the scene, and the test then checks both the cloud and the task row.
     */
    @Test
    public void executeSceneRunsItInTheCloudAndShowsItsProgress() {
        SceneBean scene = createScene("Lights on");
        // the home, as its page loads it, with the light on line
        light.put("isOnline", true);
        // The home detail is awaited before routing, so the home data with the light marked online
        // is loaded before the progress screen looks up the scene's device.
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sceneBean", scene);
        bundle.putString("sceneId", scene.getId());

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, "executeScene", bundle, 4099)));

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MatrixSceneExecuteActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MatrixSceneExecuteActivity> progressScreen = Robolectric.buildActivity(MatrixSceneExecuteActivity.class, started).setup();
        MatrixSceneExecuteActivity progress = progressScreen.get();
        // The run is asynchronous, so the loop idles until the cloud's copy of the light has data
        // point "1" true.
        idleUntil(() -> Boolean.TRUE.equals(light.getJSONObject("dps").get("1")));
        assertEquals("Lights on", ((TextView) progress.findViewById(R.id.tv_scene_name)).getText().toString());
        RecyclerView tasks = progress.findViewById(R.id.rv_execute_task);
        assertEquals(1, tasks.getAdapter().getItemCount());
        // the light reports the data point that the scene set
        String done = progress.getString(R.string.scene_execute_success);
        // The row's status only turns to the success text after the light reports back, so it is
        // polled; checking the child count first keeps getChildAt(0) from returning null.
        LightingHomeTabTest.waitFor(() -> tasks.getChildCount() == 1
                && done.contentEquals(((TextView) tasks.getChildAt(0).findViewById(R.id.tv_task_status)).getText()));
        assertEquals(done, ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_task_status)).getText().toString());
        progress.finish();
        // Runs the rest of the activity lifecycle after finish so the screen's teardown code
        // executes before the next test.
        progressScreen.pause().stop().destroy();
    }

    /**
     * No cloud call is made here: the scene is built locally and handed to the screen as JSON in
     * "extra_execute_scene". With three actions (a delay of 1 minute 30 seconds, then two lamp
     * tasks), only two rows appear: the delay gets no row of its own, its time appears as "Delayed
     * 1min30s" on the first lamp's row, and the second lamp's row shows the plain running text.
     */
    @Test
    public void aDelayShowsItsMinutesAndSecondsOnTheActionAfterItOnly() {
        List<SceneTask> actions = new ArrayList<>();
        SceneTask delay = new SceneTask();
        delay.setActionExecutor("delay");
        java.util.Map<String, Object> time = new java.util.HashMap<>();
        time.put("minutes", "1");
        time.put("seconds", "30");
        delay.setExecutorProperty(time);
        actions.add(delay);
        for (String lamp : new String[] {"lamp2", "lamp3"}) {
            SceneTask task = new SceneTask();
            task.setEntityId(lamp);
            task.setActionExecutor("dpIssue");
            task.setExecutorProperty(Collections.<String, Object>singletonMap("1", true));
            actions.add(task);
        }
        SceneBean scene = new SceneBean();
        scene.setName("Later");
        scene.setActions(actions);
        ActivityController<MatrixSceneExecuteActivity> screen = Robolectric.buildActivity(MatrixSceneExecuteActivity.class,
                new Intent().putExtra("extra_execute_scene", JSONObject.toJSONString(new SmartSceneBean(scene)))).setup();
        RecyclerView tasks = screen.get().findViewById(R.id.rv_execute_task);
        LightingHomeTabTest.waitFor(() -> tasks.getChildCount() == 2);
        assertEquals("Delayed 1min30s", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_task_status)).getText().toString());
        assertEquals(screen.get().getString(R.string.scene_execute_running),
                ((TextView) tasks.getChildAt(1).findViewById(R.id.tv_task_status)).getText().toString());
        screen.pause().stop().destroy();
    }

    /**
     * Fetches the home's scenes from the cloud and blocks until they arrive; each call is a new
     * round trip, so it can be used inside polling loops.
     */
    private List<SceneBean> sceneList() {
        AtomicReference<Object> listed = new AtomicReference<>();
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new SceneAndTimerTest.Result<List<SceneBean>>(listed));
        @SuppressWarnings("unchecked")
        List<SceneBean> scenes = (List<SceneBean>) await(listed);
        return scenes;
    }

    /**
     * The three scenes are created in the order Morning, Evening, Night, and the cache is seeded
     * with the cloud's list so the sort screen (type 1) shows them in that order.
     */
    @Test
    public void sortScreenSavesTheDraggedOrderAndDeletes() {
        createScene("Morning");
        createScene("Evening");
        createScene("Night");
        SceneCacheDataManager.getInstance().updateSceneList(sceneList());
        SceneSortActivity sort = Robolectric.buildActivity(SceneSortActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = sort.findViewById(R.id.rv_scene_sort);
        // Without measure and layout the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        // Position 2 is the third scene, Night, so the delete leaves Morning and Evening.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_scene_delete).performClick();
        // the row goes once the cloud's answer is in, before the user drags
        idleUntil(() -> sceneList().size() == 2 && list.getAdapter().getItemCount() == 2);
        // Moving position 1 to 0 puts Evening ahead of Morning; save then stores that order and
        // finishes the screen, which the asserts read back from the cloud.
        sort.move(1, 0);
        sort.findViewById(R.id.tv_sort_save).performClick();

        idleUntil(sort::isFinishing);
        List<SceneBean> scenes = sceneList();
        assertEquals("Evening", scenes.get(0).getName());
        assertEquals("Morning", scenes.get(1).getName());
    }

    /**
     * Creating the widget makes the provider load the home's manual scenes into SceneDataManager;
     * a grid-click broadcast with a ShortcutCommandBean holding the scene id then runs that scene
     * in the cloud.
     */
    @Test
    public void widgetListsTheManualScenesAndRunsTheTappedOne() {
        SceneBean scene = createScene("Lights on");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(SceneControlWidgetProvider.class,
                R.layout.widget_scene_control_widget);
        idleUntil(() -> SceneDataManager.getInstance().getData().size() == 1);
        assertEquals("Lights on", SceneDataManager.getInstance().getData().get(0).getName());

        new SceneControlWidgetProvider().onReceive(app, new Intent(Constant.WIDGET_ACTION_GRID_CLICK)
                .putExtra(Constant.WIDGET_OPERATE_CLICK_DATA, JSONObject.toJSONString(new ShortcutCommandBean(scene.getId()))));
        idleUntil(() -> Boolean.TRUE.equals(light.getJSONObject("dps").get("1")));
        // signs out and tells the widget, so its presenter stops watching the family service (later tests' logins)
        AtomicReference<Object> out = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().logout(new LightingDeviceTest.Done(out));
        await(out);
        new SceneControlWidgetProvider().onReceive(app, new Intent(Constant.WIDGET_UI_UPDATE_EVENT));
        // Idles the looper of every thread named SceneIntentService so the work queued by the
        // update event runs before the test returns; the cast treats those threads as
        // HandlerThreads.
        Thread.getAllStackTraces().keySet().stream().filter(t -> "SceneIntentService".equals(t.getName()))
                .forEach(t -> shadowOf(((HandlerThread) t).getLooper()).idle());
    }

    /** A panel that is open while a scene is saved. */
    public static class OpenPanel implements IGeneralEvent {
        /**
         * Holds only the latest event, formatted as "<action> <suc>", for example "createScene
         * true", since each event overwrites it.
         */
        final AtomicReference<Object> heard = new AtomicReference<>();

        @Override
        public void onEvent(GeneralEventModel model) {
            heard.set(model.getBundle().getString("action") + " " + model.getBundle().getBoolean("suc"));
        }
    }

    /**
     * Route "createScene" with areaId 7 has to open ManualAddActivity; after saving, the same
     * bundle plus the saved bean goes to route "editScene", and the rename has to update that
     * scene in place rather than add a second one.
     */
    @Test
    public void createAndEditSceneRoutesOpenTheEditorAndSaveInTheCloud() {
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", 7L);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, "createScene", bundle, 4097)));
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ManualAddActivity.class.getName(), started.getComponent().getClassName());
        ManualAddActivity editor = Robolectric.buildActivity(ManualAddActivity.class, started).setup().get();
        // an action screen adds its task to the scene being edited and asks the editor to refresh
        SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask("light1", Collections.<String, Object>singletonMap("1", true));
        task.setEntityName("Desk light");
        // Puts the task into the scene held by SceneDataModelManager; updateSceneTask(-1) then
        // sends the refresh event, after which the editor shows one task row.
        SceneDataModelManager.getInstance().sceneTaskCreate(null, task);
        SceneEventSender.updateSceneTask(-1);
        idleUntil(() -> ((LinearLayout) editor.findViewById(R.id.ll_scene_tasks)).getChildCount() == 1);
        ((EditText) editor.findViewById(R.id.et_scene_name)).setText("Meeting");
        // an open panel hears of the saved scene through route panelAction
        OpenPanel panel = new OpenPanel();
        // The panel is registered only around the save, so it hears the save's event and none from
        // later tests.
        TuyaSdk.getEventBus().register(panel);
        editor.findViewById(R.id.tv_scene_save).performClick();
        idleUntil(editor::isFinishing);
        TuyaSdk.getEventBus().unregister(panel);
        assertEquals("createScene true", panel.heard.get());
        SceneBean saved = sceneList().get(0);
        assertEquals("Meeting", saved.getName());
        // The area id goes in as the long 7 and is read back from the cloud as the string "7".
        assertEquals("7", saved.getAreaId());
        assertEquals("light1", saved.getActions().get(0).getEntityId());

        // The reused bundle still holds areaId 7, now alongside the saved scene.
        bundle.putSerializable("sceneBean", saved);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(caller, "editScene", bundle, 4098)));
        started = shadowOf(caller).getNextStartedActivity();
        ActivityController<ManualEditActivity> editScreen = Robolectric.buildActivity(ManualEditActivity.class, started).setup();
        ManualEditActivity edit = editScreen.get();
        EditText name = edit.findViewById(R.id.et_scene_name);
        assertEquals("Meeting", name.getText().toString());
        name.setText("Meeting room");
        edit.findViewById(R.id.tv_scene_save).performClick();
        idleUntil(() -> "Meeting room".equals(sceneList().get(0).getName()));
        // Still one scene, so saving from the edit screen changed the existing scene instead of
        // creating another.
        assertEquals(1, sceneList().size());
        edit.finish();
        editScreen.pause().stop().destroy();
    }
    /**
     * For each name, a manual scene "Run <name>" is created only to borrow its actions, then a
     * lighting schedule named <name> is created with them. The manual scene "Run Morning lights"
     * also contains the key, yet one row is expected, so with type 0 the search covers the
     * schedules and not the manual scenes.
     */
    @Test
    public void searchListsTheSchedulesWhoseNameHoldsTheKey() {
        for (String name : new String[]{"Morning lights", "Evening lights"}) {
            SceneBean schedule = SceneBean.createSceneBean(name, null, false, null, null,
                    createScene("Run " + name).getActions(), null, 1);
            AtomicReference<Object> created = new AtomicReference<>();
            TuyaHomeSdk.getSceneManagerInstance().scheduleCreateLighting(homeId, schedule, null,
                    new SceneAndTimerTest.Result<SceneBean>(created));
            await(created);
        }
        ActivityController<ManualAndSmartSearchActivity> screen = Robolectric.buildActivity(ManualAndSmartSearchActivity.class,
                new Intent().putExtra("type", 0)).setup();
        ManualAndSmartSearchActivity search = screen.get();
        EditText key = search.findViewById(R.id.et_search);
        key.setText("Morning");
        // The search runs on the IME search action, not on each text change.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView list = search.findViewById(R.id.rv_scene_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Morning lights", SceneDataModelManager.getInstance().getSearchSceneBeans().get(0).getName());
        // leaving the screen lets go of the family observer it registered (later tests' logins would reach it)
        search.finish();
        screen.destroy();
    }
}
