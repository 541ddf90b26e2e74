/*
 * Seeds two messages on one day, one with a video and one with an audio attachment, each given as
 * a cloud file URL, an @ and a key. The list screen is opened through the message route. The open
 * helper checks a row, takes the started intent from the list's shadow, and builds the media
 * activity it names. The video player is polled until it plays, then made to download. The audio
 * player is played, paused and used to delete its message.
 */
package com.tuya.smart.ipc.messagecenter;

import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.camera.utils.MD5Utils;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.messagecenter.activity.CameraAudioActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraMoreMotionActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraVideoActivity;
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

import java.io.File;
import java.nio.file.Files;

/**
 * Route camera_message: a message's encrypted video ("url@key") opens its player, which plays it
 * and downloads it into the camera's download folder; a message's audio opens the audio player,
 * which plays and pauses it and deletes the message.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageMediaTest {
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
     * Each message has code ipc_motion, its id as title, and a one-element array under the given
     * attachment key.
     */
    private static JSONObject message(String id, long time, String kind, String media) {
        JSONObject message = new JSONObject();
        message.put("id", id);
        message.put("time", time);
        message.put("msgCode", "ipc_motion");
        message.put("msgTitle", id);
        message.put(kind, new JSONArray(java.util.Collections.singletonList(media)));
        return message;
    }

    /**
     * Checking a row starts the media screen; the intent must name the expected class before it is
     * built and set up.
     */
    private static <T extends android.app.Activity> ActivityController<T> open(CameraMoreMotionActivity list, String row, Class<T> screen) {
        list.onChecked(row, true);
        Intent media = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), media.getComponent().getClassName());
        return Robolectric.buildActivity(screen, media).setup();
    }

    @Test
    public void playsAndDownloadsAVideoAndPlaysAnAudio() throws Exception {
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam1");
        // Served as v1.mp4; the downloaded copy must equal these bytes exactly.
        byte[] video = {0, 0, 0, 16, 'f', 't', 'y', 'p', 1, 2, 3};
        cloud.files.put("v1.mp4", video);
        cloud.files.put("a1.aac", new byte[]{9, 8, 7});
        // Day boundary plus 12 hours, 1,800,014,400 s, which is below 2^31 and so survives the int
        // cast for extra_time.
        long noon = 1_800_000_000L / 86400 * 86400 + 12 * 3600;
        JSONArray messages = new JSONArray();
        // m1 is 60 s newer than m2, so it lists first as motion_msg_0, and m2 becomes
        // motion_msg_1.
        messages.add(message("m1", noon, "attachVideos", cloud.fileUrl("v1.mp4") + "@key1"));
        messages.add(message("m2", noon - 60, "attachAudios", cloud.fileUrl("a1.aac") + "@key2"));
        camera.put("cameraMessages", messages);
        Bundle extras = new Bundle();
        extras.putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1");
        // The day to list is passed as epoch seconds in an int.
        extras.putInt("extra_time", (int) noon);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_MESSAGE, extras)));
        ActivityController<CameraMoreMotionActivity> listScreen = Robolectric.buildActivity(CameraMoreMotionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        CameraMoreMotionActivity list = listScreen.get();
        idleUntil(() -> ids(items(list)).contains("motion_msg_1"));

        ActivityController<CameraVideoActivity> playerScreen = open(list, "motion_msg_0", CameraVideoActivity.class);
        CameraVideoActivity player = playerScreen.get();
        Button play = player.findViewById(R.id.camera_media_play);
        // The play button reads pause once playback is running.
        idleUntil(() -> player.getString(R.string.ipc_media_pause).contentEquals(play.getText()));
        player.findViewById(R.id.camera_media_download).performClick();
        // The file is named by the MD5 of the URL without its key, plus .mp4, in the download
        // folder.
        File saved = new File(IPCCameraUtils.DOWNLOAD_PATH, MD5Utils.str2md5(cloud.fileUrl("v1.mp4")) + ".mp4");
        idleUntil(saved::exists);
        // The progress text is emptied once the download is done.
        idleUntil(() -> ((android.widget.TextView) player.findViewById(R.id.camera_media_progress)).length() == 0);
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));

        CameraAudioActivity audio = open(list, "motion_msg_1", CameraAudioActivity.class).get();
        Button audioPlay = audio.findViewById(R.id.camera_media_play);
        idleUntil(() -> audio.getString(R.string.ipc_media_pause).contentEquals(audioPlay.getText()));
        // A click while playing pauses, and the button reads play again.
        audioPlay.performClick();
        idleUntil(() -> audio.getString(R.string.ipc_media_play).contentEquals(audioPlay.getText()));
        // Deleting removes m2 from the cloud's array and finishes the audio screen.
        audio.findViewById(R.id.camera_media_delete).performClick();
        idleUntil(() -> messages.size() == 1 && audio.isFinishing());
        player.finish();
        playerScreen.pause().stop().destroy();
        list.finish();
        listScreen.pause().stop().destroy();
    }
}
