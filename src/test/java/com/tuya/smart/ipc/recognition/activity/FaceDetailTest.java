/*
 * Seeds a home with one known face and three recognition records, then follows the face
 * recognition route through its screens. The faces list leads to the face detail screen, whose
 * adapter groups records by day. A record opens the picture pager, and the menu actions rename the
 * face and switch to edit mode, where a selected record is deleted. Each change is checked against
 * the home's JSON in the cloud, through the same objects the test seeded.
 */
package com.tuya.smart.ipc.recognition.activity;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.camera.ui.R;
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
 * A known face's records, from the face recognition screen: by day, newest first; a record opens
 * its pictures; the face is renamed, and picked records are deleted in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetailTest {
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

    private static JSONObject record(String id, long time) {
        JSONObject record = new JSONObject();
        record.put("id", id);
        record.put("faceId", "11");
        record.put("createTime", time);
        record.put("path", "http://127.0.0.1/" + id + ".png");
        record.put("location", "Door camera");
        return record;
    }

    @Test
    public void listsByDayOpensRenamesAndDeletesRecords() {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam1");
        JSONObject home = cloud.homes.get(camera.getLongValue("homeId"));
        ((AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(camera.getLongValue("homeId"), "Office");
        home.put("aiFaces", JSONArray.parseArray("[{\"id\":11,\"name\":\"Ann\",\"path\":\"http://127.0.0.1/face11.png\"}]"));
        // Rounds 1_800_000_000 down to a multiple of 86400, giving 1_799_971_200, then adds 12
        // hours to get 1_800_014_400. r1 falls at that time, r2 one minute earlier on the same day
        // and r3 one day earlier, which makes two day groups.
        long noon = 1_800_000_000L / 86400 * 86400 + 12 * 3600;
        JSONArray records = new JSONArray();
        // Records are seeded out of time order, so the newest-first order checked below comes from
        // the screen, not from the seed.
        records.add(record("r3", noon - 86400));
        records.add(record("r1", noon));
        records.add(record("r2", noon - 60));
        home.put("aiRecords", records);

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_FACE_RECOGNITION)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1")));
        ActivityController<FaceRecognitionActivity> facesScreen = Robolectric.buildActivity(FaceRecognitionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        FaceRecognitionActivity faces = facesScreen.get();
        // Waits for the row with id RECORDS + 11, which string concatenation turns into RECORDS
        // followed by 11: the records entry of face 11.
        idleUntil(() -> com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids(
                com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items(faces)).contains(FaceRecognitionActivity.RECORDS + 11));
        faces.onClick(FaceRecognitionActivity.RECORDS + 11);
        // The click starts the detail screen right away, so its intent is read without waiting.
        Intent started = shadowOf(faces).getNextStartedActivity();
        assertEquals(FaceDetailActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FaceDetailActivity> detailScreen = Robolectric.buildActivity(FaceDetailActivity.class, started).setup();
        FaceDetailActivity detail = detailScreen.get();
        // two days, the newest first with its two records
        idleUntil(() -> detail.mAdapter.getItemCount() == 2);
        assertEquals("r1", detail.mAdapter.getList().get(0).getBeanList().get(0).getId());
        assertEquals(2, detail.mAdapter.getList().get(0).getBeanList().size());

        // Opens r1, the first record of the newest day, at position 0.
        detail.onRecordClick(detail.mAdapter.getList().get(0).getBeanList().get(0), 0);
        Intent record = shadowOf(detail).getNextStartedActivity();
        assertEquals(FaceRecordDetailActivity.class.getName(), record.getComponent().getClassName());
        ActivityController<FaceRecordDetailActivity> picturesScreen = Robolectric.buildActivity(FaceRecordDetailActivity.class, record).setup();
        FaceRecordDetailActivity pictures = picturesScreen.get();
        // The pager has one page, for this record's single picture.
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.vp_face_record)).getAdapter().getCount());

        detail.onMenu(FaceDetailActivity.MENU_RENAME);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("Anna");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new name must reach the cloud's first face and the detail screen's title.
        idleUntil(() -> "Anna".equals(home.getJSONArray("aiFaces").getJSONObject(0).getString("name"))
                && "Anna".contentEquals(detail.getTitle()));

        detail.onMenu(FaceDetailActivity.MENU_EDIT);
        // In edit mode, records can be selected. This selects r3, the only record of the older
        // day.
        detail.mAdapter.getList().get(1).getBeanList().get(0).setSelect(true);
        detail.findViewById(R.id.tv_face_detail_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera_affirm_delete).performClick();
        // records is the same array the cloud holds, so its size drops from 3 to 2 once the cloud
        // deletes r3. The older day group then leaves the adapter.
        idleUntil(() -> records.size() == 2);
        assertEquals(1, detail.mAdapter.getItemCount());
        // Screens are closed newest first, down to the faces list.
        pictures.finish();
        picturesScreen.pause().stop().destroy();
        detail.finish();
        detailScreen.pause().stop().destroy();
        faces.finish();
        facesScreen.pause().stop().destroy();
    }
}
