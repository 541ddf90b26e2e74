/*
 * Calls the sweeper map helpers through the panel runtime by name. A small room map is rendered,
 * decoded back from base64 and measured; then a map whose data is too short is rejected. Next, LZ4
 * data compressed in the test is unpacked, and input that fails to unpack is rejected. Each call
 * gets success and failure callbacks that write the same reference, so the value's type or text
 * shows which one ran.
 */
package com.tuya.smart.rnplugin.tyrctlasermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.valrerix.rn.PanelRuntime;

import net.jpountz.lz4.LZ4Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A sweeper panel's map helpers, called by name as the panel's JS would: the room map becomes a
 * picture, turned and scaled, unless its size does not match; LZ4 map data is unpacked.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTLaserManagerTest {

    @Test
    public void roomMapBecomesAPictureAndMapDataIsUnpacked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(
                activity.getApplication(), NativeHostBuilder.build()));
        AtomicReference<Object> picture = new AtomicReference<>();
        // A 3 by 1 map is given as one hex byte per cell, together with a colour map keyed by cell
        // codes, scaling and a right turn.
        runtime.call(TYRCTLaserManager.NAME, "laserBitmapToImageBase64", 3, 1, "010209", 2,
                "{\"01\":\"#FF0000\",\"02\":\"#00FF00\"}", 2, "right",
                (Callback) args -> picture.set(args[0]), (Callback) args -> picture.set(args[0]));
        Bitmap bitmap = BitMapUtils.base64ToBitmap((String) picture.get());
        assertEquals(2, bitmap.getWidth());
        // Turning 3 by 1 to the right gives 1 by 3, and doubling that gives 2 by 6.
        assertEquals(6, bitmap.getHeight());
        runtime.call(TYRCTLaserManager.NAME, "laserBitmapToImageBase64", 3, 1, "0102", 2, "{\"01\":\"#FF0000\"}", 1, "up",
                (Callback) args -> picture.set(args[0]), (Callback) args -> picture.set(args[0]));
        // Two bytes of data cannot fill a 3 by 1 map, so the failure callback reports this text
        // instead of a picture.
        assertEquals("params is not match", picture.get());

        byte[] data = "map map map map map".getBytes(StandardCharsets.US_ASCII);
        // The data is compressed with lz4-java's safe fast compressor and sent as base64, along
        // with its original length.
        String packed = Base64.encodeToString(LZ4Factory.safeInstance().fastCompressor().compress(data), Base64.DEFAULT);
        AtomicReference<Object> unpacked = new AtomicReference<>();
        runtime.call(TYRCTLaserManager.NAME, "laserDecompressLZ4", packed, data.length,
                (Callback) args -> unpacked.set(args[0]), (Callback) args -> unpacked.set(args[0]));
        // Success gives the unpacked bytes as lowercase hex, so the expected prefix is the hex of
        // the data's first seven bytes.
        assertTrue(((String) unpacked.get()).startsWith("6d6170206d6170"));
        runtime.call(TYRCTLaserManager.NAME, "laserDecompressLZ4", "AAAA", 50,
                (Callback) args -> unpacked.set(args[0]), (Callback) args -> unpacked.set(args[0]));
        // Input that does not unpack reaches the failure callback, whose argument is a map rather
        // than a string.
        assertTrue(unpacked.get() instanceof ReadableMap);
        runtime.destroy();
    }
}
