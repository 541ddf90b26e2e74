/*
 * Exercises the base station's storage screen and its memory card screen against the in-process
 * cloud. Each station is made by CameraSettingRouteTest.camera from rows that give a data point
 * id, a code, a type and a starting value. The first test opens the storage screen through the
 * router and checks that choosing the cameras publishes 1 to data point 151. The other two tests
 * open the storage screen by intent and reach the card screen from its station_sd_card item. They
 * read sizes from data point 153, confirm a format, and watch the cloud's data points and the
 * success toast. The last test also does this for a station of category xcj and checks the card
 * values read again after the format.
 */
package com.tuya.smart.ipc.station;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.ClickItem;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
import com.tuya.smart.ipc.station.activity.CameraStationDeviceStorageActivity;
import com.tuya.smart.ipc.station.activity.CameraStationStorageActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Route camera_station_storage: the base station's storage place, read from its data point, and
 * the choice of the cameras, published to the station; its memory card, read from the station's
 * data points and formatted.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStationStorageTest {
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
    public void showsThePlaceAndChoosesTheCameras() {
        // Storage type 3 on data point 150 is what the test expects to leave the STATION item
        // checked. Data point 151 starts at 0 and is moved to 1 below.
        JSONObject station = CameraSettingRouteTest.camera(cloud, "station1",
                new Object[]{"150", "station_storage_type", "value", 3},
                new Object[]{"151", "station_storage_set", "value", 0});

        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_STATION_STORAGE)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "station1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The route must resolve to the storage activity itself.
        assertEquals(CameraStationStorageActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CameraStationStorageActivity> controller = Robolectric.buildActivity(CameraStationStorageActivity.class, started).setup();
        CameraStationStorageActivity screen = controller.get();
        // The item is found by its id on every check, because the list may still be filling when
        // the wait starts.
        idleUntil(() -> ((CheckItem) items(screen).get(ids(items(screen)).indexOf("STATION"))).isChecked());

        screen.onChecked("CAMERA", true);
        // The value is compared through String.valueOf, so either an integer 1 or a string "1"
        // from the cloud passes.
        idleUntil(() -> "1".equals(String.valueOf(station.getJSONObject("dps").get("151"))));
        screen.finish();
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheStationsCardAndFormatsIt() {
        // With storage type 1 the storage screen offers a station_sd_card item. Card status, the
        // size string and the two format data points supply the card screen.
        JSONObject station = CameraSettingRouteTest.camera(cloud, "station2",
                new Object[]{"150", "station_storage_type", "value", 1},
                new Object[]{"152", "station_sd_status", "value", 1},
                new Object[]{"153", "station_sd_storage", "string", "2097152|524288|1572864"},
                new Object[]{"154", "station_sd_format", "bool", false},
                new Object[]{"155", "station_sd_format_state", "value", 0});
        // The storage screen is built straight from cameraIntent; the first test already covers
        // the router path.
        ActivityController<CameraStationStorageActivity> storageScreen = Robolectric.buildActivity(CameraStationStorageActivity.class,
                CameraStationStorageActivity.cameraIntent(app, CameraStationStorageActivity.class, "station2")).setup();
        CameraStationStorageActivity storage = storageScreen.get();
        idleUntil(() -> ids(items(storage)).contains("station_sd_card"));
        storage.onClick("station_sd_card");
        // The card screen's intent is taken from the application's record of started activities
        // and built by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<CameraStationDeviceStorageActivity> cardScreen = Robolectric.buildActivity(CameraStationDeviceStorageActivity.class, started).setup();
        CameraStationDeviceStorageActivity card = cardScreen.get();
        idleUntil(() -> ids(items(card)).contains("total"));
        // The size string fits these asserts with its first field as the total and its last as the
        // free space, each divided by 1024 twice. For example, 2097152 gives 2.00 GB and 1572864
        // gives 1.50 GB.
        assertEquals("2.00 GB", ((ClickItem) items(card).get(ids(items(card)).indexOf("total"))).getSubTitle());
        assertEquals("1.50 GB", ((ClickItem) items(card).get(ids(items(card)).indexOf("free"))).getSubTitle());

        // Format asks for confirmation first, and pressing the positive button starts it.
        card.onClick("station_sd_format");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The format answer moves data point 155 to 100, and the format command leaves 154 at
        // true.
        idleUntil(() -> Integer.valueOf(100).equals(station.getJSONObject("dps").get("155")));
        assertEquals(Boolean.TRUE, station.getJSONObject("dps").get("154"));
        // The presenter polls the progress three seconds after the station's answer to the format
        // (which may come after the cloud holds the value) and ends the format at 100.
        idleUntil(() -> {
            // Each check advances the paused main looper's clock by one second, so a poll posted
            // with a delay gets to run; plain idling would never reach it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The format counts as finished when the success string is the latest toast.
            return card.getString(com.tuya.smart.ipc.camera.ui.R.string.pps_format_succeed).equals(ShadowToast.getTextOfLatestToast());
        });
        // The card screen is taken down before the storage screen that opened it.
        card.finish();
        cardScreen.pause().stop().destroy();
        storage.finish();
        storageScreen.pause().stop().destroy();
    }

    @Test
    public void formatsABaseStationsCardToTheEnd() {
        JSONObject station = CameraSettingRouteTest.camera(cloud, "station3",
                new Object[]{"150", "station_storage_type", "value", 1},
                new Object[]{"152", "station_sd_status", "value", 1},
                new Object[]{"153", "station_sd_storage", "string", "2097152|524288|1572864"},
                new Object[]{"154", "station_sd_format", "bool", false},
                new Object[]{"155", "station_sd_format_state", "value", 0});
        // The category is set on the cloud's record before the home is loaded, so the loaded home
        // carries it.
        station.put("category", "xcj");
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(station.getLongValue("homeId")).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        // The home detail is loaded through the SDK and awaited before any screen opens.
        await(detail);
        ActivityController<CameraStationStorageActivity> storageScreen = Robolectric.buildActivity(CameraStationStorageActivity.class,
                CameraStationStorageActivity.cameraIntent(app, CameraStationStorageActivity.class, "station3")).setup();
        CameraStationStorageActivity storage = storageScreen.get();
        idleUntil(() -> ids(items(storage)).contains("station_sd_card"));
        storage.onClick("station_sd_card");
        ActivityController<CameraStationDeviceStorageActivity> cardScreen = Robolectric.buildActivity(CameraStationDeviceStorageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        CameraStationDeviceStorageActivity card = cardScreen.get();
        // Waits for the used row, because that row is read again after the format.
        idleUntil(() -> ids(items(card)).contains("used"));

        card.onClick("station_sd_format");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Right after confirming, the latest dialog is the progress dialog. It is kept so the test
        // can check that it is gone at the end.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The station answers the format; the presenter ends it at 100 and reads the card again.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Success needs both the toast and a card that has been read again and shows 0.00 GB
            // used.
            return card.getString(com.tuya.smart.ipc.camera.ui.R.string.pps_format_succeed).equals(ShadowToast.getTextOfLatestToast())
                    && "0.00 GB".equals(((ClickItem) items(card).get(ids(items(card)).indexOf("used"))).getSubTitle());
        });
        // After the card is read again, the free space equals the 2.00 GB total.
        assertEquals("2.00 GB", ((ClickItem) items(card).get(ids(items(card)).indexOf("free"))).getSubTitle());
        // The progress dialog must be dismissed once the format has ended.
        assertFalse(progress.isShowing());
        card.finish();
        cardScreen.pause().stop().destroy();
        storage.finish();
        storageScreen.pause().stop().destroy();
    }
}
