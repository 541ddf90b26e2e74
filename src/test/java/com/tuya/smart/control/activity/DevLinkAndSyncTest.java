package com.tuya.smart.control.activity;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.R;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A switch panel's "more" screen opens its device link and its sync control: panelB is linked with
 * panelA, listed, and removed again; panelA's switches are synced with panelB's, which then shows
 * the shared group as its own.
 */
@RunWith(RobolectricTestRunner.class)
public class DevLinkAndSyncTest {
    private static final String TWO_SWITCHES = "[{\"id\":\"1\",\"code\":\"switch_1\",\"name\":\"Switch 1\",\"type\":\"obj\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"2\",\"code\":\"switch_2\",\"name\":\"Switch 2\",\"type\":\"obj\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]";
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        family().shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void linksTwoPanelsListsAndRemovesTheLink() {
        DevLinkActivity links = Robolectric.buildActivity(DevLinkActivity.class, moreRow(R.string.menu_title_link)).setup().get();
        links.findViewById(R.id.action_link).performClick();
        Intent choose = shadowOf(links).getNextStartedActivityForResult().intent;
        ChooseLinkActivity chooser = Robolectric.buildActivity(ChooseLinkActivity.class, choose).setup().get();
        RecyclerView choices = rowsShown(chooser, 1);
        choices.getChildAt(0).findViewById(R.id.btn_choose_dev).performClick();
        chooser.findViewById(R.id.action_done).performClick();
        idleUntil(chooser::isFinishing);
        assertEquals("panelA", cloud.devices.get("panelB").getString("linkParent"));

        shadowOf(links).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        RecyclerView linked = rowsShown(links, 2);
        linked.getChildAt(1).performLongClick();
        idleUntil(() -> linked.getAdapter().getItemCount() == 1);
        assertNull(cloud.devices.get("panelB").getString("linkParent"));
        assertNull(cloud.devices.get("panelA").getString("linkParent"));
    }

    @Test
    public void syncsAPanelsSwitchesWithAnother() {
        DevSyncControlActivity sync = Robolectric.buildActivity(DevSyncControlActivity.class, moreRow(R.string.ty_sync_control_item)).setup().get();
        AtomicReference<TextView> panelB = new AtomicReference<>();
        idleUntil(() -> {
            panelB.set(find(sync.getWindow().getDecorView(), "panelB"));
            return panelB.get() != null;
        });
        panelB.get().performClick();
        sync.findViewById(R.id.tv_menu_title).performClick();
        idleUntil(sync::isFinishing);

        Intent other = new Intent(app, DevSyncControlActivity.class).putExtra(DevSyncControlActivity.EXTRA_DEV_ID, "panelB");
        DevSyncControlActivity synced = Robolectric.buildActivity(DevSyncControlActivity.class, other).setup().get();
        idleUntil(() -> {
            TextView group = find(synced.getWindow().getDecorView(), "panelA");
            return group != null && group.isSelected();
        });
    }

    /** Two switch panels in the user's home; panelA's "more" screen, its row labelled text tapped. */
    private Intent moreRow(int text) {
        long homeId = SceneAndTimerTest.loginWithHome();
        family().shiftCurrentFamily(homeId, "Office");
        for (String devId : new String[]{"panelA", "panelB"}) {
            JSONObject panel = new JSONObject();
            panel.put("devId", devId);
            panel.put("name", devId);
            panel.put("homeId", homeId);
            panel.put("productId", "pSwitch");
            panel.put("schema", TWO_SWITCHES);
            cloud.devices.put(devId, panel);
        }
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        // the product's link (bit 29) and sync control (bit 36) abilities
        TuyaHomeSdk.getDataInstance().getDeviceBean("panelA").setAttribute((1L << 29) | (1L << 36));
        UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_PANEL_MORE)
                .putString(PanelRouter.EXTRA_PANEL_DEV_ID, "panelA")
                .putString(PanelRouter.EXTRA_PANEL_NAME, "panelA"));
        DevPanelMoreActivity more = Robolectric.buildActivity(DevPanelMoreActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AtomicReference<TextView> row = new AtomicReference<>();
        idleUntil(() -> {
            row.set(find(more.getWindow().getDecorView(), app.getString(text)));
            return row.get() != null;
        });
        row.get().performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static AbsFamilyService family() {
        return MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    private static RecyclerView rowsShown(Activity screen, int count) {
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
