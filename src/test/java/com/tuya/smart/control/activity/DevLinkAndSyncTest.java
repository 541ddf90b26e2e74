/*
 * Exercises four screens reached from panelA's "more" screen against a CloudServer started per
 * test. moreRow builds a logged-in home with two two-switch panels, gives panelA the link,
 * multi-control and sync abilities, opens the more screen, taps the named row and returns the
 * intent that row starts. Each test builds its screen from that intent, drives it with clicks,
 * waits with idleUntil, and checks the device records in cloud.devices or the cloud's own answers.
 * rowsShown and the two find helpers locate lists and labelled views in the view tree. tearDown
 * closes the more screen if one was opened, resets the current family and stops the cloud.
 */
package com.tuya.smart.control.activity;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.R;
import com.tuya.smart.control.fragment.PanelMultiFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A switch panel's "more" screen opens its device link and its sync control: panelB is linked with
 * panelA, listed, and removed again; panelB's first switch is set to follow panelA's second; panelA's switches are synced with panelB's, which then shows
 * the shared group as its own; a switch of panelB joins the multi-control group of panelA's first
 * switch.
 */
@RunWith(RobolectricTestRunner.class)
public class DevLinkAndSyncTest {
    /**
     * Two boolean read-write switches with dp ids 1 and 2; used as each panel's schema and, keyed
     * by id in moreRow, as the product's schemaMap.
     */
    private static final String TWO_SWITCHES = "[{\"id\":\"1\",\"code\":\"switch_1\",\"name\":\"Switch 1\",\"type\":\"obj\",\"schemaType\":\"bool\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"2\",\"code\":\"switch_2\",\"name\":\"Switch 2\",\"type\":\"obj\",\"schemaType\":\"bool\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]";
    private CloudServer cloud;
    private Application app;
    /**
     * Set only by moreRow; tearDown closes it only when a test opened it.
     */
    private ActivityController<DevPanelMoreActivity> moreScreen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        if (moreScreen != null) {
            moreScreen.get().finish();
            moreScreen.pause().stop().destroy();
        }
        // Undoes the current family that moreRow sets, so it does not carry into the next test.
        family().shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void linksTwoPanelsListsAndRemovesTheLink() {
        ActivityController<DevLinkActivity> linksScreen = Robolectric.buildActivity(DevLinkActivity.class, moreRow(R.string.menu_title_link)).setup();
        DevLinkActivity links = linksScreen.get();
        links.findViewById(R.id.action_link).performClick();
        // The link button starts the chooser for a result; the same intent builds the chooser and
        // later carries its result back to the list.
        Intent choose = shadowOf(links).getNextStartedActivityForResult().intent;
        ChooseLinkActivity chooser = Robolectric.buildActivity(ChooseLinkActivity.class, choose).setup().get();
        // The chooser is expected to offer one device, panelB, which is the one that gets linked.
        RecyclerView choices = rowsShown(chooser, 1);
        choices.getChildAt(0).findViewById(R.id.btn_choose_dev).performClick();
        chooser.findViewById(R.id.action_done).performClick();
        idleUntil(chooser::isFinishing);
        // Done saves the link in the cloud before the chooser finishes, so panelB's record already
        // names panelA as its parent.
        assertEquals("panelA", cloud.devices.get("panelB").getString("linkParent"));

        // Robolectric does not deliver results between hand-built activities, so the chooser's
        // result is passed back by hand; the list then shows two rows, panelA heading and panelB.
        shadowOf(links).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        RecyclerView linked = rowsShown(links, 2);
        // A long click on panelB's row removes the link; afterwards neither record keeps a
        // linkParent.
        linked.getChildAt(1).performLongClick();
        idleUntil(() -> linked.getAdapter().getItemCount() == 1);
        assertNull(cloud.devices.get("panelB").getString("linkParent"));
        assertNull(cloud.devices.get("panelA").getString("linkParent"));
        links.finish();
        linksScreen.pause().stop().destroy();
    }

    @Test
    public void setsWhichSwitchOfTheHeadingPanelALinkedPanelsSwitchFollows() {
        Intent linksShown = moreRow(R.string.menu_title_link);
        // The link is written straight into the cloud records, panelA as its own parent and panelB
        // under it, so the list shows two rows without the chooser; moreRow has to run first
        // because it creates those records.
        cloud.devices.get("panelA").put("linkParent", "panelA");
        cloud.devices.get("panelB").put("linkParent", "panelA");
        ActivityController<DevLinkActivity> linksScreen = Robolectric.buildActivity(DevLinkActivity.class, linksShown).setup();
        DevLinkActivity links = linksScreen.get();
        rowsShown(links, 2).getChildAt(1).performClick();
        Intent settings = shadowOf(links).getNextStartedActivity();
        SettingLinkActivity first = Robolectric.buildActivity(SettingLinkActivity.class, settings).setup().get();
        // Tapping the first row's dp name opens a dialog listing panelA's switches to follow.
        rowsShown(first, 2).getChildAt(0).findViewById(R.id.tv_dpName).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // Lets the dialog's list lay out its rows, since findViewHolderForAdapterPosition finds
        // only rows that exist.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) choice.findViewById(R.id.rv_text)).findViewHolderForAdapterPosition(1).itemView.performClick();
        choice.findViewById(R.id.tv_confirm).performClick();
        first.findViewById(R.id.action_done).performClick();
        idleUntil(first::isFinishing);
        assertEquals("{\"2\":\"1\"}", cloud.devices.get("panelB").getString("linkDps"));

        // Reopened from the same intent, the first row has to show "Switch 2", which shows the
        // choice is read back from the cloud.
        ActivityController<SettingLinkActivity> reopenedScreen = Robolectric.buildActivity(SettingLinkActivity.class, settings).setup();
        SettingLinkActivity reopened = reopenedScreen.get();
        assertNotNull(find(rowsShown(reopened, 2).getChildAt(0), "Switch 2"));
        reopened.finish();
        reopenedScreen.pause().stop().destroy();
        links.finish();
        linksScreen.pause().stop().destroy();
    }

    @Test
    public void syncsAPanelsSwitchesWithAnother() {
        DevSyncControlActivity sync = Robolectric.buildActivity(DevSyncControlActivity.class, moreRow(R.string.ty_sync_control_item)).setup().get();
        AtomicReference<TextView> panelB = new AtomicReference<>();
        // The sync list loads asynchronously, so the test waits until a label reading "panelB"
        // exists.
        idleUntil(() -> {
            panelB.set(find(sync.getWindow().getDecorView(), "panelB"));
            return panelB.get() != null;
        });
        panelB.get().performClick();
        // Tapping panelB selects it; the menu title saves the sync and finishes the screen.
        sync.findViewById(R.id.tv_menu_title).performClick();
        idleUntil(sync::isFinishing);

        // Opening the sync screen for panelB directly checks the sync from the other side:
        // panelA's group has to show there as selected.
        Intent other = new Intent(app, DevSyncControlActivity.class).putExtra(DevSyncControlActivity.EXTRA_DEV_ID, "panelB");
        ActivityController<DevSyncControlActivity> syncedScreen = Robolectric.buildActivity(DevSyncControlActivity.class, other).setup();
        DevSyncControlActivity synced = syncedScreen.get();
        idleUntil(() -> {
            TextView group = find(synced.getWindow().getDecorView(), "panelA");
            return group != null && group.isSelected();
        });
        synced.finish();
        syncedScreen.pause().stop().destroy();
    }

    @Test
    public void addsAnotherPanelsSwitchToASwitchsMultiControlGroup() {
        ActivityController<DevMultiLinkActivity> multiScreen = Robolectric.buildActivity(DevMultiLinkActivity.class,
                moreRow(R.string.ty_device_bind_multi_control_link)).setup();
        DevMultiLinkActivity multi = multiScreen.get();
        View content = multi.findViewById(android.R.id.content);
        ViewPager switches = find(content, ViewPager.class);
        // The pager holds one page per switch, so two pages means both of panelA's switches are
        // loaded.
        idleUntil(() -> switches.getAdapter().getCount() == 2);
        // Gives the content a fixed 1000x2000 size and lays it out so the pager's fragment pages
        // get their views.
        content.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1000, 2000);
        AtomicReference<PanelMultiFragment> first = new AtomicReference<>();
        // The page for "Switch 1" is picked by its switch name rather than its position in the
        // fragment list.
        for (Fragment page : multi.getSupportFragmentManager().getFragments()) {
            if (page instanceof PanelMultiFragment && "Switch 1".equals(((PanelMultiFragment) page).getSwitchName())) {
                first.set((PanelMultiFragment) page);
            }
        }
        RecyclerView members = find(first.get().getView(), RecyclerView.class);
        // The group starts with one member before panelB's switch is added.
        idleUntil(() -> members.getAdapter().getItemCount() == 1);
        // Done starts the multi-switch list for a result, and the intent names the switch the
        // group belongs to.
        first.get().getView().findViewById(R.id.action_done).performClick();
        Intent list = shadowOf(multi).getNextStartedActivityForResult().intent;
        assertEquals("Switch 1", list.getStringExtra("sendSwitchName"));

        // the multi-switch list hands back panelB's second switch
        shadowOf(multi).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("devId", "panelB")
                .putExtra("dpId", 2).putExtra("dpName", "Switch 2").putExtra("sendSwitchName", "Switch 1"));
        // Both the page's member count and mutilCheck have to agree before the cloud is polled.
        idleUntil(() -> members.getAdapter().getItemCount() == 2 && first.get().mutilCheck());
        // the group is saved in the cloud (its answer may come after the page shows the new member)
        idleUntil(() -> {
            // Queried from panelB's dp 2 side, so a group of two details also shows the new member
            // is stored in the shared group.
            JSONObject group = CloudSupport.call(cloud, "tuya.m.linkage.multi.control.list",
                    TuyaHomeSdk.getUserInstance().getUser().getSid(), "devId", "panelB", "dpId", "2");
            JSONObject saved = group.getJSONObject("result").getJSONObject("multiGroup");
            return saved != null && saved.getJSONArray("groupDetail").size() == 2;
        });
        multi.finish();
        multiScreen.pause().stop().destroy();
    }

    /** Two switch panels in the user's home; panelA's "more" screen, its row labelled text tapped. */
    private Intent moreRow(int text) {
        long homeId = SceneAndTimerTest.loginWithHome();
        // Makes this home the family service's current one, which tearDown resets.
        family().shiftCurrentFamily(homeId, "Office");
        for (String devId : new String[]{"panelA", "panelB"}) {
            JSONObject panel = new JSONObject();
            panel.put("devId", devId);
            panel.put("name", devId);
            panel.put("homeId", homeId);
            panel.put("productId", "pSwitch");
            panel.put("schema", TWO_SWITCHES);
            JSONObject schemaMap = new JSONObject();
            // Keys each switch by its dp id, giving a map with entries "1" and "2".
            for (Object schema : JSON.parseArray(TWO_SWITCHES)) {
                schemaMap.put(((JSONObject) schema).getString("id"), schema);
            }
            JSONObject schemaInfo = new JSONObject();
            schemaInfo.put("schemaMap", schemaMap);
            JSONObject product = new JSONObject();
            product.put("id", "pSwitch");
            product.put("schemaInfo", schemaInfo);
            panel.put("productBean", product);
            cloud.devices.put(devId, panel);
        }
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        // the product's link (bit 29), multi-control (bit 32) and sync control (bit 36) abilities
        TuyaHomeSdk.getDataInstance().getDeviceBean("panelA").setAttribute((1L << 29) | (1L << 32) | (1L << 36));
        UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_PANEL_MORE)
                .putString(PanelRouter.EXTRA_PANEL_DEV_ID, "panelA")
                .putString(PanelRouter.EXTRA_PANEL_NAME, "panelA"));
        moreScreen = Robolectric.buildActivity(DevPanelMoreActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        DevPanelMoreActivity more = moreScreen.get();
        AtomicReference<TextView> row = new AtomicReference<>();
        // The more screen fills its rows asynchronously, so the test waits for a label equal to
        // the row's text.
        idleUntil(() -> {
            row.set(find(more.getWindow().getDecorView(), app.getString(text)));
            return row.get() != null;
        });
        row.get().performClick();
        // The intent the tapped row started, which each test builds its screen from.
        return shadowOf(app).getNextStartedActivity();
    }

    private static AbsFamilyService family() {
        return MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    /**
     * Waits for the adapter to hold count items, then lays the list out at 1000x2000, because
     * RecyclerView creates child views only on layout and getChildAt would otherwise find nothing.
     */
    private static RecyclerView rowsShown(Activity screen, int count) {
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals text, or null; a
     * leaf that is not a ViewGroup ends the loop at once.
     */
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

    /**
     * Same depth-first search by type; the root itself is returned when it matches, so a decor
     * view can be passed.
     */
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
