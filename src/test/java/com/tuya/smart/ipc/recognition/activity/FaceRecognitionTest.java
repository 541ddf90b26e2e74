/*
 * Drives the face recognition screen end to end against the cloud started in setUp. The test seeds
 * a camera with a face recognition data point and an activated face service, and gives its home
 * three known faces and one unconfirmed face. It opens the screen through the router, then flips
 * the switch, merges two faces, deletes one, and names the unconfirmed face on the add screen. The
 * test keeps references to the home's JSON arrays, so each step can be checked both in the
 * screen's item list and in the arrays the cloud changes.
 */
package com.tuya.smart.ipc.recognition.activity;

import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.item.TextItem;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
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
 * Route camera_face_recognition: the home's known faces, merged and deleted in the cloud, the
 * camera's face recognition switch, and a new face confirmed under a name.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {
    /**
     * A new cloud server is started in setUp and stopped in tearDown for every test, so each test
     * seeds its own homes and devices.
     */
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

    /**
     * Builds one face record. The id is also the suffix of the screen's item ids, so face 13 is
     * listed as FACE + 13. The unconfirmed face 21 is built with a null name.
     */
    private static JSONObject face(long id, String name) {
        JSONObject face = new JSONObject();
        face.put("id", id);
        face.put("name", name);
        face.put("path", "http://127.0.0.1/face" + id + ".png");
        return face;
    }

    @Test
    public void mergesDeletesAndConfirmsFaces() {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam1", new Object[]{"134", "ipc_face_recognition", "bool", false});
        // The face service is marked activated, and with it the test expects no ID_BUY item on the
        // screen.
        camera.put("services", JSONObject.parseObject("{\"face\":{\"ServedStatus\":\"activated\"}}"));
        // This is the cloud's own home object, so the arrays put on it below are the ones the
        // cloud serves and changes during merge, delete and confirm.
        JSONObject home = cloud.homes.get(camera.getLongValue("homeId"));
        ((AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(camera.getLongValue("homeId"), "Office");
        JSONArray faces = new JSONArray();
        faces.add(face(11, "Ann"));
        faces.add(face(12, "Ann again"));
        faces.add(face(13, "Bob"));
        home.put("aiFaces", faces);
        JSONArray unconfirmed = new JSONArray();
        unconfirmed.add(face(21, null));
        home.put("aiUnconfirmed", unconfirmed);

        // execute returns true once the route resolves. Robolectric only records the started
        // intent, so the activity is built from it by hand.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_FACE_RECOGNITION)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<FaceRecognitionActivity> controller = Robolectric.buildActivity(FaceRecognitionActivity.class, started).setup();
        FaceRecognitionActivity screen = controller.get();
        // Waits until the last known face, the confirm entry and a non-empty first title are all
        // present, so the list reflects both cloud arrays.
        idleUntil(() -> ids(items(screen)).contains(FaceRecognitionActivity.FACE + 13)
                && ids(items(screen)).contains(FaceRecognitionActivity.ID_CONFIRM)
                && !((TextItem) items(screen).get(0)).getTitle().isEmpty());
        assertFalse(ids(items(screen)).contains(FaceRecognitionActivity.ID_BUY));

        screen.onSwitched(FaceRecognitionActivity.ID_SWITCH, true);
        // Turning the switch on must publish true to data point 134 on the cloud's device record.
        idleUntil(() -> Boolean.TRUE.equals(camera.getJSONObject("dps").get("134")));

        screen.onChecked(FaceRecognitionActivity.FACE + 11, true);
        screen.onChecked(FaceRecognitionActivity.FACE + 12, true);
        // Faces 11 and 12 are checked and merged, which drops face 12 from the list and shrinks
        // the cloud's array from 3 to 2.
        screen.onClick(FaceRecognitionActivity.ID_MERGE);
        idleUntil(() -> !ids(items(screen)).contains(FaceRecognitionActivity.FACE + 12));
        assertEquals(2, faces.size());

        screen.onChecked(FaceRecognitionActivity.FACE + 13, true);
        screen.onClick(FaceRecognitionActivity.ID_DELETE);
        // Deleting face 13 shrinks the array from 2 to 1, leaving only face 11.
        idleUntil(() -> faces.size() == 1 && !ids(items(screen)).contains(FaceRecognitionActivity.FACE + 13));

        screen.onClick(FaceRecognitionActivity.ID_CONFIRM);
        // The confirm entry starts the add screen, whose intent is read from the face screen's own
        // record of started activities.
        Intent addIntent = shadowOf(screen).getNextStartedActivity();
        FaceRecognitionAddFaceActivity add = Robolectric.buildActivity(FaceRecognitionAddFaceActivity.class, addIntent).setup().get();
        idleUntil(() -> ids(items(add)).contains(FaceRecognitionAddFaceActivity.PHOTO + 21));
        // Tapping photo 21 opens a name dialog whose view is the EditText that takes the name.
        add.onClick(FaceRecognitionAddFaceActivity.PHOTO + 21);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Carl");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming empties the unconfirmed array and closes the add screen. The named face is
        // appended after face 11, so it sits at index 1.
        idleUntil(() -> unconfirmed.isEmpty() && add.isFinishing());
        assertEquals("Carl", faces.getJSONObject(1).getString("name"));
        // The face screen is closed and taken through pause, stop and destroy before tearDown
        // stops the cloud.
        screen.finish();
        controller.pause().stop().destroy();
    }
}
