/*
 * Runs one path end to end under Robolectric. It seeds the picker's media store and the shadow
 * media APIs with a 90-second video, opens the gallery picker and taps the video, then builds the
 * cutter from the intent the picker started. The test moves the clip range, cuts, and feeds the
 * cutter's result back into the picker. All shadows are seeded before the picker opens and the
 * cutter is built, because both read them while they set up. A second cutter reuses the picker's
 * intent with another path to cut a file that has only a video track.
 */
package com.tuya.smart.tuyasmart_videocutter.ui;

import static com.tuya.smart.gallery.GalleryPickerTest.addMedia;
import static com.tuya.smart.gallery.GalleryPickerTest.grid;
import static com.tuya.smart.gallery.GalleryPickerTest.openPicker;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.gallery.GalleryPickerTest;
import com.tuya.smart.gallery.activity.GalleryPickerActivity;
import com.tuya.smart.tuyasmart_videocutter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * A video tapped in the gallery picker opens the cutter: thumbnails every six seconds, a clip of
 * at most a minute, cut into a new file that goes back through the picker as videoListJson.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCutTest {

    @Test
    public void cutsAMinuteOfAVideoPickedInTheGallery() {
        GalleryPickerTest.startWithMediaStore();
        String path = "/dcim/walk.mp4";
        // The picker entry's 90000 ms duration matches the METADATA_KEY_DURATION registered next,
        // so picker and cutter both see a 90 s video.
        addMedia(9, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "video/mp4", path, 90000, "cam", "Camera");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        // Fifteen frames, 6,000,000 microseconds apart, cover 0 s to 84 s of the 90 s video. The
        // thumbnail wait below counts exactly 15 children.
        for (int i = 0; i < 15; i++) {
            ShadowMediaMetadataRetriever.addFrame(path, i * 6_000_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 64, 48);
        // 512 is larger than the 300 bytes of sample data given to this track, so a reader sized
        // by this key can take the whole sample.
        video.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 512);
        // Two tracks are registered on the same data source, a video track and then an audio
        // track, so the first cut has both kinds.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), video, new byte[300]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1), new byte[100]);

        Bundle args = new Bundle();
        // The picker is allowed 120 here, yet none of the ranges asserted below is wider than 60
        // s.
        args.putInt("videoMaxLength", 120);
        args.putBoolean("isShowImage", false);
        args.putBoolean("isShowVideo", true);
        GalleryPickerActivity picker = openPicker(args);
        // Clicking the first cell's cover makes the picker start an activity for a result, and the
        // next line reads that intent.
        grid(picker, 1).getChildAt(0).findViewById(com.tuya.smart.gallery.R.id.sdv_video_cover).performClick();
        Intent cutIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        // setup() takes the cutter through create, start and resume, so it loads its thumbnails
        // and range without further calls.
        VideoCutActivity cutter = Robolectric.buildActivity(VideoCutActivity.class, cutIntent).setup().get();

        LinearLayout thumbs = cutter.findViewById(R.id.video_cut_thumbs);
        // Thumbnails fill in off the main path, so the test polls until all 15 are attached rather
        // than asserting at once.
        idleUntil(() -> thumbs.getChildCount() == 15);
        TextView range = cutter.findViewById(R.id.video_cut_range);
        assertEquals("0.000 s - 60.000 s", range.getText().toString());
        // Dragging the end to 90,000 ms pulls the start along to keep the clip at 60 s: 90 - 60 =
        // 30.
        cutter.moveEnd(90000);
        assertEquals("30.000 s - 90.000 s", range.getText().toString());
        // Moving the start back to 0 would make the clip 90 s wide, so the end is pushed back to
        // 60 s.
        cutter.moveStart(0);
        assertEquals("0.000 s - 60.000 s", range.getText().toString());

        cutter.findViewById(R.id.video_cut_done).performClick();
        // The cut finishes asynchronously, so the test waits for the cutter to finish itself
        // before it reads the result.
        idleUntil(cutter::isFinishing);
        Intent result = shadowOf(cutter).getResultIntent();
        // videoListJson is a JSON array. Its first object carries the written file's path as
        // videoUri and its length as size.
        JSONObject clip = JSONArray.parseArray(result.getStringExtra("videoListJson")).getJSONObject(0);
        File file = new File(clip.getString("videoUri"));
        assertTrue(file.length() > 0);
        assertEquals(file.length(), clip.getLongValue("size"));

        // Returning the cutter's intent as RESULT_OK must make the picker finish and pass the same
        // JSON on unchanged.
        shadowOf(picker).receiveResult(cutIntent, Activity.RESULT_OK, result);
        assertTrue(picker.isFinishing());
        assertEquals(result.getStringExtra("videoListJson"), shadowOf(picker).getResultIntent().getStringExtra("videoListJson"));

        // a camera's recording has no sound: it is cut without an audio track
        String silent = "/dcim/cam.mp4";
        // Only a video track is registered for this path, and no frames, so the cut runs without
        // waiting for thumbnails.
        ShadowMediaMetadataRetriever.addMetadata(silent, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(silent), video, new byte[300]);
        // putExtra changes cutIntent itself, so this cutter gets every extra of the first one with
        // only the media path replaced.
        VideoCutActivity silentCutter = Robolectric.buildActivity(VideoCutActivity.class,
                cutIntent.putExtra(VideoCutActivity.EXTRA_MEDIA_PATH, silent)).setup().get();
        silentCutter.findViewById(R.id.video_cut_done).performClick();
        idleUntil(silentCutter::isFinishing);
        clip = JSONArray.parseArray(shadowOf(silentCutter).getResultIntent().getStringExtra("videoListJson")).getJSONObject(0);
        assertTrue(new File(clip.getString("videoUri")).length() > 0);
    }
}
