package com.tuya.smart.familylist;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The family switcher as the home tab opens it (the registered AbsFamilyListService): it lists the
 * user's families, and a click makes the picked one current and closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilySwitchTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own framework and cloud, and tearDown stops them.
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        // The saved user is cleared before the cloud stops, so a later test does not start logged
        // in.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void pickedFamilyBecomesCurrent() {
        long office = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.getHomeManagerInstance().createHome("Warehouse", "30.1", "", "120.2", 1, new HomeResult(created));
        long warehouse = ((HomeBean) await(created)).getHomeId();
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Office is made current first, so the click on Warehouse is a real change that can be
        // waited for.
        family.shiftCurrentFamily(office, "Office");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbsFamilyListService switcher = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyListService.class.getName());
        switcher.show(activity, null);
        AtomicReference<Dialog> shown = new AtomicReference<>();
        // Other dialogs may be on the shown list, so only a showing one that holds a RecyclerView
        // is taken.
        idleUntil(() -> {
            for (Dialog candidate : ShadowDialog.getShownDialogs()) {
                if (candidate.isShowing() && find(candidate.getWindow().getDecorView()) != null) {
                    shown.set(candidate);
                }
            }
            return shown.get() != null;
        });
        Dialog dialog = shown.get();
        RecyclerView list = find(dialog.getWindow().getDecorView());
        // Nothing lays the list out on its own here; without this measure and layout, 1000 wide
        // and up to 2000 tall, the list has no child rows to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        // Two homes: Office from the login and the Warehouse created above.
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // getText returns a CharSequence, hence contentEquals rather than equals.
            if ("Warehouse".contentEquals(((TextView) row.findViewById(com.tuya.smart.familylist.ui.R.id.tv_title)).getText())) {
                row.performClick();
            }
        }
        idleUntil(() -> family.getCurrentHomeId() == warehouse);
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, the view itself
     * included, or null if there is none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
