/*
 * Checks that a click on a tagged button, passed on through ViewTrackerAgent.onClick, ends up as
 * an upload report carrying its page, shortened text, view path and business tag. The report
 * arrives asynchronously, so the test polls TrackerUpload.reports() until a matching title
 * appears.
 */
package com.tuya.android.tracker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.tuya.android.tracker.upload.TrackerUpload;
import com.tuya.smart.android.base.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewTrackerTest {

    @Test
    public void aTapIsReportedWithItsPageAndTextOnceTheUserAgreedToTheTerms() throws Exception {
        // Set before the activity is built and the button clicked, so the tracker already sees the
        // terms as agreed when the click happens.
        PreferencesUtil.set("user_agree_terms", true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Button save = new Button(activity);
        save.setText("Save the scene now");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reaches the tracker only through this explicit call in the listener.
                ViewTrackerAgent.onClick(v);
            }
        });
        // a page tags the view with its business data as a map
        save.setTag(activity.getResources().getIdentifier("network_config_track_business", "id",
                activity.getPackageName()), java.util.Collections.singletonMap("category", "dj"));
        activity.setContentView(save);
        save.performClick();

        Map<String, Object> report = null;
        // Polls at most 50 times with 100 ms sleeps, about 5 seconds, and stops early once a match
        // is found.
        for (int i = 0; i < 50 && report == null; i++) {
            Thread.sleep(100);
            for (Map<String, Object> each : TrackerUpload.reports()) {
                // The expected title is the button text "Save the scene now" cut to its first 15
                // characters, trailing space included.
                if ("Save the scene ".equals(each.get("title"))) {
                    report = each;
                }
            }
        }
        assertNotNull(report);
        assertEquals("event.click", report.get("eventType"));
        assertTrue(String.valueOf(report.get("currentPage")).startsWith(FragmentActivity.class.getName()));
        // The path ends with the button's index among its siblings; as the only content view it is
        // index 0.
        assertTrue(String.valueOf(report.get("xpath")).endsWith("Button[0]"));
        assertEquals(1, report.get("gap"));
        // The map set as the view's tag is expected back in the report as a JSONObject.
        assertEquals("dj", ((org.json.JSONObject) report.get("business")).optString("category"));
    }
}
