package com.tuya.netdiagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tuya.netdiagnosis.model.DomainPort;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.valrerix.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

/**
 * The settings' network diagnosis row (route "netdiagnosis_home") probes the configured hosts,
 * here pointed at the cloud stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class NetDiagnosisTest {

    @Test
    public void theScreenListsEachHostWithItsProbe() throws Exception {
        CloudServer cloud = CloudSupport.startCloud();
        try {
            int port = new URL(cloud.apiUrl()).getPort();
            // The configured hosts are replaced by this single one, so the list should end with
            // exactly one row.
            NetDiagnosisConfig.setUrls(new DomainPort[]{new DomainPort("127.0.0.1", "API Domain", port, true, true, true)});
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(UrlRouter.execute(new UrlBuilder(app, "netdiagnosis_home")));
            Intent next = shadowOf(app).getNextStartedActivity();
            NetDiagnosisActivity screen = Robolectric.buildActivity(NetDiagnosisActivity.class, next).setup().get();
            // The list is the first child of the content view, so the screen's layout root must be
            // this ListView.
            ListView rows = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            // A finished row reads: label, host:port, resolved address, then "connected".
            String done = "API Domain 127.0.0.1:" + port + " 127.0.0.1, connected";
            long end = System.currentTimeMillis() + 10000;
            // Row 0 is compared as a string against the finished text, with the looper run every
            // 10 ms for at most 10 seconds.
            while (!done.equals(rows.getAdapter().getItem(0))) {
                assertTrue("not done in time", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, rows.getAdapter().getCount());
        } finally {
            CloudSupport.stopCloud(cloud);
        }
    }
}
