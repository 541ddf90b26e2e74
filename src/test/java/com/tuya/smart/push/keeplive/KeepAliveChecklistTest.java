/*
 * Tests CheckItemsViewModel as Injector builds it, with a logged-in user. The first test registers
 * a guide URL under the upper-cased phone brand. It expects the model to load that URL and an
 * empty checklist, and onTutorial to start an activity whose Uri extra is the guide. The second
 * test checks that dataLoading is true right after creation and false once the items arrive.
 */
package com.tuya.smart.push.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.keeplive.utilities.Injector;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The keep-alive checklist's view model as its injector builds it: the checklist and the phone
 * brand's guide from the cloud, and the guide opened in the web container (route "tuyaweb").
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveChecklistTest {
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
    public void checklistLoadsTheBrandsGuideAndOpensIt() {
        SceneAndTimerTest.login();
        String guide = "https://help.example/keep-alive";
        // The brand is upper-cased with Locale.ROOT so the key does not depend on the default
        // locale.
        cloud.keepAliveGuides.put(Build.BRAND.toUpperCase(Locale.ROOT), guide);
        Application app = RuntimeEnvironment.getApplication();

        CheckItemsViewModel viewModel = Injector.INSTANCE.provideCheckItemsViewModelFactory(app)
                .create(CheckItemsViewModel.class);
        // The guide and the items arrive separately, so the wait holds until both are set.
        waitUntil(() -> viewModel.getGuideUrl().getValue() != null && viewModel.getItems().getValue() != null);
        assertEquals(guide, viewModel.getGuideUrl().getValue());
        // No checklist items were seeded, so the list comes back empty.
        assertTrue(viewModel.getItems().getValue().isEmpty());

        viewModel.onTutorial();
        // The guide must open in the started activity as its Uri extra.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(guide, web.getStringExtra("Uri"));
    }

    @Test
    public void loadingLastsUntilTheChecklistComes() {
        SceneAndTimerTest.login();
        CheckItemsViewModel viewModel = Injector.INSTANCE.provideCheckItemsViewModelFactory(RuntimeEnvironment.getApplication())
                .create(CheckItemsViewModel.class);
        // Checked before any idling, so loading must already be true as the model is created.
        assertEquals(Boolean.TRUE, viewModel.getDataLoading().getValue());
        waitUntil(() -> viewModel.getItems().getValue() != null);
        // Loading must be false by the time the items are set.
        assertEquals(Boolean.FALSE, viewModel.getDataLoading().getValue());
    }

    private static void waitUntil(BooleanSupplier done) {
        // Ten seconds of real time, since the cloud replies on other threads while the main looper
        // is drained.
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
