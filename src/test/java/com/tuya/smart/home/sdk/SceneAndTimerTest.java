/*
 * Drives the scene and group-timer APIs of the SDK against a local cloud that is started before
 * each test and stopped after it. Each test logs in through the static helpers here, which other
 * test classes also call. It then calls an API with a callback that drops its answer into an
 * AtomicReference, and blocks on TuyaHomeSdkUserTest.await until that reference holds something.
 * Results and error codes land in the same reference, so a failure shows up as a failed cast or
 * assertion rather than as a hang.
 */
package com.tuya.smart.home.sdk;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.alarm.model.GroupAlarmModel;
import com.tuya.smart.sdk.api.ICreateGroupAlarmCallback;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SceneAndTimerTest {
    /**
     * The cloud for the running test. Tests put device records straight into its devices map and
     * later read those same records to see what the SDK changed.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void sceneCreatedIsListedAndRunSwitchesTheLight() {
        // The scene must belong to a home of the logged-in user, so the home is created before the
        // light is stored under its id.
        long homeId = loginWithHome();
        JSONObject light = new JSONObject();
        light.put("devId", "light1");
        light.put("homeId", homeId);
        JSONObject dps = new JSONObject();
        dps.put("1", false);
        light.put("dps", dps);
        // The last assertion reads from this same light object, so the test relies on the cloud
        // updating the instance put here.
        cloud.devices.put("light1", light);

        // One task issues data point "1" = true to light1. The light starts with "1" false, so
        // only running the scene can flip it.
        SceneTask task = new SceneTask();
        task.setEntityId("light1");
        task.setActionExecutor("dpIssue");
        task.setExecutorProperty(Collections.<String, Object>singletonMap("1", true));
        List<SceneTask> tasks = new ArrayList<>();
        tasks.add(task);
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, 0, "Lights on", false, null, null, tasks, null, 1,
                new Result<SceneBean>(created));
        // The id of the created scene is needed later to build the instance that runs it.
        String sceneId = ((SceneBean) await(created)).getId();

        AtomicReference<Object> listed = new AtomicReference<>();
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new Result<List<SceneBean>>(listed));
        // Only one scene was created for this home in this test, so the list must hold exactly
        // that one.
        List<?> scenes = (List<?>) await(listed);
        assertEquals(1, scenes.size());
        SceneBean scene = (SceneBean) scenes.get(0);
        assertEquals("Lights on", scene.getName());
        // Checks that the task's executor property survived the round trip through the cloud, not
        // just the scene name.
        assertEquals(true, scene.getActions().get(0).getExecutorProperty().get("1"));

        AtomicReference<Object> ran = new AtomicReference<>();
        TuyaHomeSdk.newSceneInstance(sceneId).executeScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ran.set(code);
            }

            @Override
            public void onSuccess() {
                ran.set(Boolean.TRUE);
            }
        });
        // Success is stored as Boolean.TRUE and an error as its code, so a refused run fails here
        // and shows the code.
        assertEquals(Boolean.TRUE, await(ran));
        // This reads the object that was put into the cloud, so it shows the run reached the
        // stored device state.
        assertEquals(true, light.getJSONObject("dps").get("1"));
    }

    @Test
    public void groupAlarmAddedIsListedBack() {
        loginWithHome();
        GroupAlarmModel model = new GroupAlarmModel();
        AlarmTimerBean timer = new AlarmTimerBean();
        timer.setTime("07:30");
        timer.setLoops("0111110");
        timer.setValue("{\"1\":true}");
        AtomicReference<Object> added = new AtomicReference<>();
        // The callback stores the new timer id on success or the error code on failure. Both are
        // non-null, so await returns either way.
        model.addGroupAlarm(42, timer, new ICreateGroupAlarmCallback() {
            @Override
            public void onSuccess(int timerId) {
                added.set(timerId);
            }

            @Override
            public void onError(String code, String error) {
                added.set(code);
            }
        });
        // The alarm added here is expected to get timer id 0. An error code string would fail this
        // comparison.
        assertEquals(0, await(added));

        AtomicReference<Object> listed = new AtomicReference<>();
        model.getGroupAlarmList(42, new IGetGroupAlarmCallback() {
            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> timers) {
                listed.set(timers);
            }

            @Override
            public void onError(String code, String error) {
                listed.set(code);
            }
        });
        List<?> timers = (List<?>) await(listed);
        assertEquals(1, timers.size());
        AlarmTimerBean back = (AlarmTimerBean) timers.get(0);
        assertEquals("07:30", back.getTime());
        assertEquals("0111110", back.getLoops());
        // The bean was never given a status in this test, so the 1 comes back through the add and
        // list path.
        assertEquals(1, back.getStatus());
        // The value is compared by substring, so a re-serialized JSON value, for example with
        // changed spacing, still passes.
        assertTrue(back.getValue().contains("\"1\":true"));
    }

    /**
     * Logs in as the default user and creates a home named "Office", returning its id. Other test
     * classes call this to get a logged-in user who owns a home.
     */
    public static long loginWithHome() {
        login();
        AtomicReference<Object> home = new AtomicReference<>();
        TuyaHomeSdk.getHomeManagerInstance().createHome("Office", "30.1", "", "120.2", 1, new TuyaHomeSdkDeviceTest.HomeResult(home));
        return ((HomeBean) await(home)).getHomeId();
    }

    public static void login() {
        // All callers of the no-argument form share this one account.
        login("cat@example.com");
    }

    /** Registers the account (once) and logs in with it. */
    public static void login(String username) {
        TuyaUserRegisterReqBean register = new TuyaUserRegisterReqBean();
        register.setCountryCode("1");
        register.setUsername(username);
        register.setPassword("Secret123");
        AtomicReference<Object> done = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().register(register, new ITuyaUserResultCallback<TuyaUserSimpleBean>() {
            @Override
            public void onSuccess(TuyaUserSimpleBean result) {
                done.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                done.set(errorCode);
            }
        });
        // This only waits for the register answer and does not check it. An error, such as a name
        // that is already taken, still falls through to the login, which is what must succeed.
        await(done);
        TuyaUserLoginWithPwdReqBean login = new TuyaUserLoginWithPwdReqBean();
        login.setCountryCode("1");
        login.setUsername(username);
        login.setPassword("Secret123");
        AtomicReference<Object> loggedIn = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().loginWithPassword(login, new ITuyaUserLoginCallback<User>() {
            @Override
            public void onPreLogin(List<TuyaMerchantBean> merchantList) {
            }

            @Override
            public void onSuccess(User result) {
                loggedIn.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                loggedIn.set(errorCode);
            }
        });
        // A login error stores its code instead of a User, which fails this check.
        assertTrue(await(loggedIn) instanceof User);
    }

    /**
     * Adapts ITuyaResultCallback to an AtomicReference: success stores the result and failure
     * stores the error code, so a caller of await tells them apart by type. A success with a null
     * result would leave the reference empty, and await would then time out.
     */
    public static class Result<T> implements ITuyaResultCallback<T> {
        private final AtomicReference<Object> ref;

        public Result(AtomicReference<Object> ref) {
            this.ref = ref;
        }

        @Override
        public void onSuccess(T result) {
            ref.set(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            ref.set(errorCode);
        }
    }
}
