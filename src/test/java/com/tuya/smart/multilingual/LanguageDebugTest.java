/*
 * Robolectric test of the developer language screen against an in-process cloud serving a debug
 * string package. It builds a tar holding one language.json, registers it for the app's language
 * bucket, and opens the screen through its route. It fetches the package, then follows the rows
 * from the language list to the per-language list to the strings of one language, checking the one
 * debug string at the end.
 */
package com.tuya.smart.multilingual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.dynamic.string.AppInfoHelper;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.multilingual.activity.ChageTermsActivity;
import com.tuya.smart.multilingual.activity.LanguageDebugActivity;
import com.tuya.smart.multilingual.activity.SpecificLangResourceActivity;
import com.tuya.smart.perosnal_about.AboutTest;
import com.valrerix.cloud.CloudServer;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The developer's language screen (route "multilingual_debug"): its languages, the debug string
 * package of the app's bucket fetched from the cloud, and its strings listed by language.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageDebugTest {
    /**
     * In-process cloud holding the tar file and the bucket-to-URL map of debug packages.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // Starts only the cloud, not the whole framework.
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // Clears the user that the test logs in before stopping the cloud.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void debugStringsAreFetchedAndListedByLanguage() throws Exception {
        SceneAndTimerTest.login();
        // One language, en, with one key, app_title, so each later list is expected to hold one
        // row.
        byte[] json = "{\"en\":{\"app_title\":\"Debug title\"}}".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        // Closing the stream finishes the archive before its bytes are read. The entry size must
        // be set before putArchiveEntry because the tar header records it, and Commons Compress
        // rejects writing more bytes than that size.
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(tar)) {
            TarArchiveEntry entry = new TarArchiveEntry("language.json");
            entry.setSize(json.length);
            out.putArchiveEntry(entry);
            out.write(json);
            out.closeArchiveEntry();
        }
        cloud.files.put("debug.tar", tar.toByteArray());
        String bucket = AppInfoHelper.getInstance().getLanguageBucket();
        // The package URL is registered under the app's own bucket, with a null bucket mapped to
        // the empty string key.
        cloud.debugStringPackages.put(bucket == null ? "" : bucket, cloud.fileUrl("debug.tar"));

        Application app = RuntimeEnvironment.getApplication();
        // execute returns true when the route was handled, and the started intent is then taken
        // from the application's shadow.
        assertTrue(UrlRouter.execute(new UrlBuilder(app, "multilingual_debug")));
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<LanguageDebugActivity> controller = Robolectric.buildActivity(LanguageDebugActivity.class, next).setup();
        LanguageDebugActivity screen = controller.get();
        RecyclerView languages = screen.findViewById(R.id.rv_multilingual);
        // the head row, then the languages of the app
        assertEquals(1 + app.getResources().getStringArray(R.array.pref_language_list_values).length,
                languages.getAdapter().getItemCount());

        // Lays out the RecyclerView so its view holders exist; findViewHolderForAdapterPosition
        // returns null for rows that were never laid out.
        AboutTest.layout(languages);
        assertEquals("Debug strings are shown until you go back to the release strings", ((android.widget.TextView) languages
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_debug_lang_tips)).getText().toString());
        // The fetch row downloads the package asynchronously, so the test waits for the success
        // toast.
        languages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_words_get).performClick();
        LightingHomeTabTest.waitFor(() -> app.getString(R.string.ty_debug_language_fetch_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        // The look row opens the per-language list, which has one row because the package holds
        // only en.
        languages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_words_look).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        ActivityController<ChageTermsActivity> termsScreen = Robolectric.buildActivity(ChageTermsActivity.class, next).setup();
        ChageTermsActivity terms = termsScreen.get();
        RecyclerView byLanguage = terms.findViewById(R.id.rv_multilingual);
        assertEquals(1, byLanguage.getAdapter().getItemCount());
        AboutTest.layout(byLanguage);
        // Opening the en row lists its strings, and the row's subtitle shows the value from the
        // package.
        byLanguage.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(terms).getNextStartedActivity();
        ActivityController<SpecificLangResourceActivity> stringsScreen = Robolectric.buildActivity(SpecificLangResourceActivity.class, next).setup();
        SpecificLangResourceActivity strings = stringsScreen.get();
        RecyclerView rows = strings.findViewById(R.id.rv_multilingual);
        assertEquals(1, rows.getAdapter().getItemCount());
        AboutTest.layout(rows);
        assertEquals("Debug title", ((android.widget.TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.menu_list_sub_title)).getText().toString());
        // Finishes and destroys the screens in reverse order of opening.
        strings.finish();
        stringsScreen.pause().stop().destroy();
        terms.finish();
        termsScreen.pause().stop().destroy();
        screen.finish();
        controller.pause().stop().destroy();
    }
}
