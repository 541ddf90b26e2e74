/*
 * Tests the family service that MicroContext hands out for AbsFamilyService. A request for the
 * current family made while none is chosen is held back. Shifting the family then tells the shift
 * observer first and the held getter second. A FamilyManagerService built afterwards reads the
 * same family back, so the choice is kept outside the service object.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.framework.config.ModuleConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FamilyManagerServiceTest {

    @Test
    public void requestWaitsForAFamilyAndTheChosenFamilyOutlivesTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher agent and the module config load must both run before the lookup, or no
        // service is registered under the interface name.
        LauncherApplicationAgent.getInstance().onCreate(app);
        ModuleConfigLoader.getInstance().load(app);
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        assertTrue(service instanceof FamilyManagerService);
        // the service is app-wide: a project that an earlier test's login made current is let go first
        service.shiftCurrentFamily(0, "");

        final List<String> calls = new ArrayList<>();
        service.registerFamilyShiftObserver(new OnFamilyChangeObserver() {
            @Override
            public void onFamilyShift(long familyId, String familyName) {
                calls.add("shift " + familyId + " " + familyName);
            }
        });
        OnCurrentFamilyGetter getter = new OnCurrentFamilyGetter() {
            @Override
            public void onCurrentFamilyInfoGet(long familyId, String familyName) {
                calls.add("get " + familyId + " " + familyName);
            }
        };
        service.requestCurrentFamilyInfo(getter);
        // With no family current after the shift to 0, the getter is not answered yet.
        assertEquals("[]", calls.toString());

        service.shiftCurrentFamily(42, "Office");
        // The order is fixed: the registered observer hears the shift before the waiting getter is
        // answered.
        assertEquals("[shift 42 Office, get 42 Office]", calls.toString());

        // A separate instance sees 42 and Office, which shows the choice outlives the object that
        // made it.
        FamilyManagerService restarted = new FamilyManagerService();
        assertEquals(42, restarted.getCurrentHomeId());
        assertEquals("Office", restarted.getCurrentHomeName());
    }
}
