/*
 * Runs the camera path against a CloudServer that setUp starts and tearDown stops for each test.
 * Each test logs in with a home, puts a camera record into cloud.devices and loads the home detail
 * so the SDK holds the device, then asks the IPC core plugin for the camera's P2P type. The second
 * test also initialises the P2P plugin and creates the camera's P2P object. It drives preview,
 * connect, preview and snapshot through one reused Answer, then fires logout through the login
 * event service and checks that both the camera's connection and the P2P session check drop.
 */
package com.tuya.smart.camera.middleware.p2p;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.p2p.impl.TuyaP2PManager;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A camera that the IPC core plugin makes, reached over the P2P transport (the ITuyaP2P plugin over the P2P SDK stand-in): its
 * configuration from the cloud, connect, preview and a snapshot file; logging out tears every
 * P2P session down (global_user_event to CameraP2PModuleManager).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraP2PTest {
    private CloudServer cloud;
    private Application app;

    /** Keeps the last answer of a camera call: the data on success, "error N" on failure. */
    static class Answer implements OperationDelegateCallBack {
        /**
         * Null means no answer yet; await clears it back to null, so one Answer can serve a chain
         * of calls without a later wait seeing an earlier result.
         */
        final AtomicReference<String> value = new AtomicReference<>();

        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
            value.set(data);
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            // A failure goes into the same slot as a string, so a test tells it apart only by the
            // "error" prefix, as the preview-before-connect check does.
            value.set("error " + errCode);
        }

        /**
         * Idles the main looper until either callback has stored a value, then takes it and clears
         * the slot; exactly one answering call should come before each await, since a second
         * answer would overwrite the first.
         */
        String await() {
            idleUntil(() -> value.get() != null);
            return value.getAndSet(null);
        }
    }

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
    public void cameraWhoseSkillsNameNoP2pTypeHasTheDefaultType() {
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject camera = new JSONObject();
        camera.put("devId", "cam2");
        camera.put("name", "Yard camera");
        camera.put("homeId", homeId);
        // The skills hold only cloudGW and there is no cameraConfig, so getP2PType has no type to
        // read and the test pins its fallback of 1.
        camera.put("skills", JSONObject.parseObject("{\"cloudGW\":1}"));
        cloud.devices.put("cam2", camera);
        AtomicReference<Object> detail = new AtomicReference<>();
        // Loading the home detail is what brings cam2 into the SDK's device data; await blocks
        // until HomeResult has stored a result.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        ITuyaIPCCore core = PluginManager.service(ITuyaIPCCore.class);
        assertEquals(1, core.getP2PType("cam2"));
    }

    @Test
    public void connectsPreviewsSnapsAndTearsDownOnLogout() {
        long homeId = SceneAndTimerTest.loginWithHome();
        JSONObject camera = new JSONObject();
        camera.put("devId", "cam1");
        camera.put("name", "Door camera");
        camera.put("homeId", homeId);
        camera.put("dps", new JSONObject());
        camera.put("skills", JSONObject.parseObject("{\"p2pType\":4}"));
        // The camera config repeats type 4 from the skills and adds the P2P id and password that
        // connect uses.
        camera.put("cameraConfig", JSONObject.parseObject("{\"p2pId\":\"p2p-cam1\",\"password\":\"pw\",\"p2pType\":4}"));
        cloud.devices.put("cam1", camera);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        ITuyaP2P p2p = PluginManager.service(ITuyaP2P.class);
        assertTrue(p2p instanceof TuyaP2PManager);
        // init answers 0 here, and it runs before the camera object is created and connected.
        assertEquals(0, p2p.init("app"));
        ITuyaIPCCore core = PluginManager.service(ITuyaIPCCore.class);
        assertEquals(4, core.getP2PType("cam1"));
        ITuyaSmartCameraP2P cameraP2P = core.createCameraP2P("cam1");
        assertTrue(cameraP2P instanceof TuyaSmartCameraP2P);
        Answer answer = new Answer();

        // no preview before a connection
        cameraP2P.startPreview(4, answer);
        // Preview with no connection has to come back through onFailure; this await also empties
        // the slot before connect.
        assertTrue(answer.await().startsWith("error"));

        cameraP2P.connect("cam1", true, answer);
        // Only consumed, not checked, so the next await sees just the preview answer.
        answer.await();
        assertTrue(cameraP2P.isConnecting());
        // activeCheck on session 0 reads 1 while connected and negative after logout, giving the
        // P2P plugin's own view of the session.
        assertEquals(1, p2p.activeCheck(0));
        cameraP2P.startPreview(4, answer);
        // A successful preview answers with the clarity value passed in, 4, as the string "4".
        assertEquals("4", answer.await());
        cameraP2P.snapshot(new File(app.getFilesDir(), "snapshots").getPath(), app, answer);
        // snapshot gets a directory and answers with the path of the file it wrote; decoding it to
        // a 64-pixel-wide bitmap shows real image data was stored.
        File snapshot = new File(answer.await());
        assertTrue(snapshot.exists());
        assertEquals(64, BitmapFactory.decodeFile(snapshot.getPath()).getWidth());

        AbsLoginEventService loginEvents = MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        // Logout reaches the camera only through the login event service, so the checks below
        // prove the teardown runs without any direct call on cameraP2P.
        loginEvents.onLogout(app);
        assertFalse(cameraP2P.isConnecting());
        assertTrue(p2p.activeCheck(0) < 0);
    }
}
