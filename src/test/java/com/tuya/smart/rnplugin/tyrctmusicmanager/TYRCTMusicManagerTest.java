/*
 * Calls startVoice on the music module by name, with a success callback and a failure callback,
 * first without the RECORD_AUDIO permission and then with it. Before the second call the shadow
 * microphone is given a synthetic loud tone. The resulting colour is read from the
 * "audioRgbChange" event that the runtime records, polled until it appears. After the test the
 * shadow audio source is cleared.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import static com.tuya.smart.panel.newota.activity.BleFirmwareUpgradeTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.valrerix.rn.PanelRuntime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A light panel's music mode, started by name as the panel's JS would: without the microphone
 * permission it fails; with it, a loud tone at the microphone reaches JS as a loud, red colour.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTMusicManagerTest {

    @After
    public void tearDown() {
        // The source set on ShadowAudioRecord is static, so it is cleared here to keep this tone
        // out of later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void loudSoundReachesThePanelAsRed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(
                activity.getApplication(), NativeHostBuilder.build()));
        AtomicReference<Object> started = new AtomicReference<>();
        // The first callback marks success with TRUE; the second keeps the first argument it is
        // given.
        runtime.call(TYRCTMusicManager.NAME, "startVoice", (Callback) args -> started.set(Boolean.TRUE),
                (Callback) args -> started.set(args[0]));
        // No permission has been granted yet, so the second callback received a map.
        assertTrue(started.get() instanceof ReadableMap);

        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // t survives across reads, so the sine wave continues smoothly from one buffer to the
            // next.
            private int t;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++, t++) {
                    // A 1000 Hz tone sampled at 8000 Hz takes eight samples per cycle, peaking at
                    // 30000, close to the short maximum of 32767. For example, t = 2 gives
                    // sin(π/2) = 1, which is 30000.
                    audioData[offsetInShorts + i] = (short) (30000 * Math.sin(2 * Math.PI * 1000 * t / 8000));
                }
                return sizeInShorts;
            }
        });
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Cleared so that the next assertion sees only the second call's outcome.
        started.set(null);
        runtime.call(TYRCTMusicManager.NAME, "startVoice", (Callback) args -> started.set(Boolean.TRUE),
                (Callback) args -> started.set(args[0]));
        assertEquals(Boolean.TRUE, started.get());
        // The colour arrives asynchronously from recording, so the runtime's events are polled
        // until one is present.
        runUntil(() -> colour(runtime) != null);
        ReadableMap colour = colour(runtime);
        assertTrue(colour.getInt("level") > 80);
        assertTrue(colour.getInt("red") > 200 && colour.getInt("blue") < 60);
        // Stopped before destroy, with callbacks that do nothing.
        runtime.call(TYRCTMusicManager.NAME, "stopVoice", (Callback) args -> { }, (Callback) args -> { });
        runtime.destroy();
    }

    /**
     * Returns the data of the first "audioRgbChange" event recorded so far, or null while there is
     * none.
     */
    private static ReadableMap colour(PanelRuntime runtime) {
        for (PanelRuntime.Event event : runtime.getEvents()) {
            if ("audioRgbChange".equals(event.name)) {
                return (ReadableMap) event.data;
            }
        }
        return null;
    }
}
