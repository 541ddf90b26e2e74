/*
 * Exercises the message centre against a CloudServer started in setUp and stopped in tearDown,
 * which also clears the saved user. The test logs in, seeds three messages into the user's record
 * on the server, opens the centre by route, steps into one source's records, and deletes a record
 * in edit mode. The seeded array is the one the server keeps, so the cloud's deletion is read
 * straight from it. message builds the seed entries, and waitUntil runs the main looper until a
 * condition holds or ten seconds pass.
 */
package com.tuya.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.message.base.activity.message.MessageCenterActivity;
import com.tuya.smart.message.base.activity.message.MessageDetailActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The message centre from route "messageCenter": the alarm tab lists one row per source, a row
 * opens the source's records (which reads them), and records checked in edit mode are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void alarmSourceOpensItsRecordsWhichAreReadAndDeleted() {
        SceneAndTimerTest.login();
        String sid = TuyaHomeSdk.getUserInstance().getUser().getSid();
        JSONArray messages = new JSONArray();
        // Only the two door messages have type 1; the centre's single row below shows that the
        // type-2 message stays off the alarm tab.
        messages.add(message("m1", "door", 1, 1700000000L));
        messages.add(message("m2", "door", 1, 1700000100L));
        messages.add(message("m3", "home", 2, 1700000200L));
        // The array is stored on the user's record by reference, so later deletions show in it.
        cloud.usersByUid.get(TuyaHomeSdk.getUserInstance().getUser().getUid()).put("messages", messages);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(new UrlBuilder(from, "messageCenter")));
        ActivityController<MessageCenterActivity> centerScreen = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        MessageCenterActivity center = centerScreen.get();
        // The list view may not exist until loading is done, so its presence is checked before its
        // adapter.
        waitUntil(() -> center.findViewById(R.id.rv_message) != null
                && ((RecyclerView) center.findViewById(R.id.rv_message)).getAdapter().getItemCount() == 1);
        RecyclerView sources = center.findViewById(R.id.rv_message);
        // A RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        sources.measure(0, 0);
        sources.layout(0, 0, 1000, 2000);
        sources.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals("door", next.getStringExtra("msg_src_id"));
        ActivityController<MessageDetailActivity> detailScreen = Robolectric.buildActivity(MessageDetailActivity.class, next).setup();
        MessageDetailActivity detail = detailScreen.get();
        RecyclerView records = detail.findViewById(R.id.rv_message);
        // a day row, then the two records
        waitUntil(() -> records.getAdapter().getItemCount() == 3);
        // Opening the records marks them read, so the cloud no longer reports new alarm messages.
        assertFalse(CloudSupport.call(cloud, "tuya.m.msg.new", sid).getJSONObject("result").getBooleanValue("alarm"));

        ((TextView) detail.findViewById(R.id.tv_right_color)).performClick();
        // Lets the switch into edit mode take effect before the rows are laid out again.
        shadowOf(Looper.getMainLooper()).idle();
        records.measure(0, 0);
        records.layout(0, 0, 1000, 2000);
        // Position 1 is the first record after the day row. The checks below find m2 gone, so the
        // records run newest first.
        records.findViewHolderForAdapterPosition(1).itemView.performClick();
        detail.findViewById(R.id.tv_message_delete).performClick();
        // Two rows remain: the day row and m1.
        waitUntil(() -> records.getAdapter().getItemCount() == 2);
        assertEquals(2, messages.size());
        assertEquals("m1", messages.getJSONObject(0).getString("id"));
        detail.finish();
        detailScreen.pause().stop().destroy();
        center.finish();
        centerScreen.pause().stop().destroy();
    }

    /**
     * Every seed shares the type text and content and starts unread; only the id, source, type and
     * time differ.
     */
    private static JSONObject message(String id, String srcId, int type, long time) {
        JSONObject message = new JSONObject();
        message.put("id", id);
        message.put("msgSrcId", srcId);
        message.put("msgType", type);
        message.put("time", time);
        message.put("msgTypeContent", "Door open");
        message.put("msgContent", "The door opened");
        message.put("hasNotRead", true);
        return message;
    }

    /**
     * Same polling as LoginFlowTest.idleUntil, with a BooleanSupplier, so only the sleep's
     * interruption needs wrapping.
     */
    private static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("not done in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
