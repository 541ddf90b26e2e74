/*
 * Runs batch uploads of phone pictures through the panel module against a local cloud with a
 * logged-in user. A content provider under the pictures.test authority turns a content URI into
 * its file path, which is how the module finds the picked picture. The first test registers a lock
 * device and uploads one real file with a title. Once a complete batchUploadProgress event
 * arrives, it reads the album entry stored on that device and decrypts the cloud bytes with the
 * entry's key. The second test uploads a file that does not exist; it expects the batch to end as
 * failed and a direct encrypt call to give null for that path.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A panel's batch upload: the picked image is encrypted with the key that the cloud signs it
 * with, put to the cloud and saved to the device's album under its title; JS hears the batch end.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTImageEncryptUploadTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // Clearing the saved user undoes the login that each test makes.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void pickedImageReachesTheAlbumEncrypted() throws Exception {
        SceneAndTimerTest.login();
        JSONObject lock = new JSONObject();
        lock.put("devId", "doorLock1");
        // The test keeps this object and later reads its album array, so it expects the cloud to
        // add the upload to the very device it registered.
        cloud.devices.put("doorLock1", lock);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "door.jpg");
        Files.write(image.toPath(), "front door".getBytes(StandardCharsets.UTF_8));
        // The provider is registered before the upload, because the image URI below resolves
        // through it.
        Robolectric.setupContentProvider(Pictures.class, "pictures.test");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(activity.getApplication(),
                NativeHostBuilder.build().setUIPath("lock_1.0_5.34")));
        JavaOnlyMap info = new JavaOnlyMap();
        // The URI's path is the file's absolute path, which Pictures.query returns in the _data
        // column.
        info.putString("image", "content://pictures.test" + image.getAbsolutePath());
        info.putString("title", "Visitor");
        AtomicReference<Object> taskId = new AtomicReference<>();
        // The callback's first argument is the batch task id, which is matched later against the
        // final event.
        Callback callback = args -> taskId.set(args[0]);
        runtime.call("TYRCTImageEncryptUploadManager", "batchUploadToDeviceWithTitle", "doorLock1", JavaOnlyArray.of(info), callback);

        // Progress arrives as events. The loop returns the first complete one, or null so that
        // idleUntil keeps waiting.
        ReadableMap end = PanelCallerServiceTest.idleUntil(() -> {
            for (PanelRuntime.Event event : runtime.getEvents()) {
                if ("batchUploadProgress".equals(event.name) && ((ReadableMap) event.data).getBoolean("complete")) {
                    return (ReadableMap) event.data;
                }
            }
            return null;
        });
        assertEquals(taskId.get(), end.getString("batchTaskId"));
        // One picture was sent, so one is counted as uploaded.
        assertEquals(1, end.getInt("uploaded"));
        JSONObject saved = lock.getJSONArray("album").getJSONObject(0);
        assertEquals("Visitor", saved.getString("title"));
        File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.jpg");
        // The album entry names the key and the cloud object. Decrypting those bytes must give
        // back the original text, which shows the file was encrypted with that key.
        EncryptUtils.decryptFile(saved.getString("localKey"),
                new ByteArrayInputStream(cloud.files.get(saved.getString("cloudKey"))), plain);
        assertEquals("front door", new String(Files.readAllBytes(plain.toPath()), StandardCharsets.UTF_8));
        runtime.destroy();
    }

    @Test
    public void aPictureNoLongerOnThePhoneEndsTheBatchAsFailed() throws Exception {
        SceneAndTimerTest.login();
        Robolectric.setupContentProvider(Pictures.class, "pictures.test");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(activity.getApplication(),
                NativeHostBuilder.build().setUIPath("lock_1.0_5.34")));
        JavaOnlyMap info = new JavaOnlyMap();
        // gone.jpg is never written, so the provider still returns a path but no file exists
        // there.
        info.putString("image", "content://pictures.test" + new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg"));
        // No title is given and doorLock1 is not registered in this test; the callback is ignored.
        runtime.call("TYRCTImageEncryptUploadManager", "batchUploadToDevice", "doorLock1", JavaOnlyArray.of(info), (Callback) args -> { });

        ReadableMap end = PanelCallerServiceTest.idleUntil(() -> {
            for (PanelRuntime.Event event : runtime.getEvents()) {
                if ("batchUploadProgress".equals(event.name) && ((ReadableMap) event.data).getBoolean("complete")) {
                    return (ReadableMap) event.data;
                }
            }
            return null;
        });
        // The batch still ends with a complete event, counting the one picture as failed.
        assertEquals(1, end.getInt("failed"));
        AtomicReference<Object> encrypted = new AtomicReference<>();
        // Encrypting the missing path directly gives an array whose entry for that path is null.
        runtime.call("TYRCTImageEncryptUploadManager", "encryptImagesWithEncryptKey", "0123456789abcdef",
                JavaOnlyArray.of(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath()),
                (Callback) args -> encrypted.set(args[0]));
        assertNull(((ReadableArray) encrypted.get()).getString(0));
        runtime.destroy();
    }

    /** The picture store: a picture's uri gives its file path. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns one row whose _data column holds the URI's path, whatever projection,
            // selection or sort order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
