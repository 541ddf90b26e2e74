/*
 * Puts an encrypted file on the local cloud and has the panel module download it by URL with its
 * key, then checks the decrypted copy in the public pictures folder. The second test points at a
 * file that was never stored and expects the failure callback. Each test starts its own runtime
 * with a camera UI path. It waits for either callback through one shared reference, which
 * idleUntil polls. setUp and tearDown start and stop the cloud around each test.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.panelcaller.PanelCallerServiceTest;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils;
import com.valrerix.cloud.CloudServer;
import com.valrerix.rn.PanelRuntime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A panel's download of an encrypted picture from the cloud: it is decrypted with its key and
 * saved to the album.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTEncryptImageDownloadTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void encryptedImageIsSavedDecrypted() throws Exception {
        File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "porch.jpg");
        // The plain content is a known text, so the saved file can be compared with it exactly.
        Files.write(plain.toPath(), "porch at night".getBytes(StandardCharsets.UTF_8));
        // EncryptUtils from the upload module makes the sealed file, using the same key that is
        // later handed to downloadImage.
        File encrypted = EncryptUtils.encryptFile("0123456789abcdef", plain,
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "sealed/porch.jpg").getAbsolutePath());
        // The cloud serves these bytes under album/porch.jpg, and fileUrl gives the URL for that
        // key.
        cloud.files.put("album/porch.jpg", Files.readAllBytes(encrypted.toPath()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The UI path is set to a camera panel's, and the module is called by its plain name
        // string.
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(activity.getApplication(),
                NativeHostBuilder.build().setUIPath("cam_1.0_5.34")));
        JavaOnlyMap params = new JavaOnlyMap();
        params.putString("taskId", "porch1");
        params.putString("imagePath", cloud.fileUrl("album/porch.jpg"));
        params.putString("encryptKey", "0123456789abcdef");
        AtomicReference<Object> done = new AtomicReference<>();
        // Success stores its first argument and failure stores "failed" in the same reference, so
        // idleUntil returns as soon as either one has run.
        Callback success = args -> done.set(args[0]);
        Callback failure = args -> done.set("failed");
        runtime.call("TYRCTEncryptImageDownloadManager", "downloadImage", params, success, failure);

        // On success, the callback's map has success set to true.
        assertTrue(((ReadableMap) PanelCallerServiceTest.idleUntil(done::get)).getBoolean("success"));
        // The decrypted file is named after the taskId, as image-porch1.jpg under EncryptImage in
        // the public pictures directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EncryptImage/image-porch1.jpg");
        assertEquals("porch at night", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        runtime.destroy();
    }

    @Test
    public void aPictureGoneFromTheCloudIsToldAsFailed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(activity.getApplication(),
                NativeHostBuilder.build().setUIPath("cam_1.0_5.34")));
        JavaOnlyMap params = new JavaOnlyMap();
        params.putString("taskId", "porch2");
        // Nothing was put at album/gone.jpg, so the download finds no picture there.
        params.putString("imagePath", cloud.fileUrl("album/gone.jpg"));
        params.putString("encryptKey", "0123456789abcdef");
        AtomicReference<Object> done = new AtomicReference<>();
        Callback success = args -> done.set(args[0]);
        Callback failure = args -> done.set("failed");
        runtime.call("TYRCTEncryptImageDownloadManager", "downloadImage", params, success, failure);

        assertEquals("failed", PanelCallerServiceTest.idleUntil(done::get));
        runtime.destroy();
    }
}
