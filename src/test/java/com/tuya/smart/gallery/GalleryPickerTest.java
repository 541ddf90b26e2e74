/*
 * Runs the gallery picker against a MediaStore made of a content provider over an in-memory SQLite
 * table. That way the picker's own selections, orders and bucket grouping run on real rows.
 * startWithMediaStore starts the framework and Fresco and registers the provider. addMedia then
 * fills it, openPicker opens the picker through its route, and grid waits for the shown album's
 * items. The helpers are public and static, so other tests can reuse them. The test checks album
 * counts, the video length filter, the pick limit and the result extra.
 */
package com.tuya.smart.gallery;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.gallery.activity.GalleryPickerActivity;
import com.tuya.smart.gallery.fragment.adapter.AlbumListAdapter;
import com.tuya.smart.home.sdk.CloudSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Route gallerypicker, as the repair report opens it: albums and grid come from the MediaStore
 * (here a provider over an SQLite table, so the loaders' selections run for real); the pick is
 * limited to max_picker and goes back as pickImgs.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickerTest {

    /** The MediaStore's files table, queried with the app's own selection and order. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the insert and query paths reach the same table; each onCreate replaces it,
         * which gives every startWithMediaStore an empty store.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes an in-memory database that is gone with the object.
            db = SQLiteDatabase.create(null);
            // These are the columns the picker's queries select and filter on.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, media_type INTEGER, mime_type TEXT, _data TEXT,"
                    + " _size INTEGER, duration INTEGER, orientation INTEGER, width INTEGER, height INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored: images, videos and files queries all read the one files table,
            // with the caller's projection, selection, arguments and order.
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id goes on the end of the given URI; a failed insert yields -1 there.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the framework (routes, Fresco) and an empty MediaStore. */
    public static void startWithMediaStore() {
        CloudSupport.startFramework();
        UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), "panelAction").putString("action", "initFresco"));
        // Registered under the "media" authority, so the resolver routes MediaStore URIs to this
        // provider.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
    }

    /**
     * datetaken is set to the id, so a larger id sorts as newer; the size is fixed at 1000 and
     * orientation, width and height stay null.
     */
    public static void addMedia(long id, int type, String mime, String path, int duration, String bucket, String bucketName) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("media_type", type);
        row.put("mime_type", mime);
        row.put("_data", path);
        row.put("_size", 1000);
        row.put("duration", duration);
        row.put("bucket_id", bucket);
        row.put("bucket_display_name", bucketName);
        row.put("datetaken", id);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
    }

    /** Opens the picker by its route from a screen, as the repair report does. */
    public static GalleryPickerActivity openPicker(Bundle args) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 7 makes the route start the picker for a result; execute returns false when
        // it cannot, which fails here.
        assertTrue(UrlRouter.execute(new UrlBuilder(host, "gallerypicker").setRequestCode(7).putExtras(args)));
        // The intent the route started is used to build the real picker, so the picker gets the
        // extras exactly as the route put them.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(GalleryPickerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(GalleryPickerActivity.class, started).setup().get();
    }

    /** The grid of the shown album, once it holds count items. */
    public static RecyclerView grid(GalleryPickerActivity picker, int count) {
        ViewGroup container = picker.findViewById(R.id.gallery_container);
        // Waits until the container's first child, taken to be a RecyclerView, has count items in
        // its adapter and count laid-out rows.
        idleUntil(() -> container.getChildCount() > 0 && ((RecyclerView) container.getChildAt(0)).getAdapter().getItemCount() == count
                && ((RecyclerView) container.getChildAt(0)).getChildCount() == count);
        return (RecyclerView) container.getChildAt(0);
    }

    @Before
    public void setUp() {
        startWithMediaStore();
    }

    @Test
    public void picksImagesOfAnAlbumUpToTheLimit() {
        addMedia(1, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "image/jpeg", "/dcim/a.jpg", 0, "cam", "Camera");
        addMedia(2, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "image/png", "/dcim/b.png", 0, "cam", "Camera");
        addMedia(3, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "image/jpeg", "/shots/c.jpg", 0, "shots", "Screenshots");
        addMedia(4, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "video/mp4", "/dcim/short.mp4", 10000, "cam", "Camera");
        addMedia(5, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "video/mp4", "/dcim/long.mp4", 90000, "cam", "Camera");
        Bundle args = new Bundle();
        // One pick at most; the video durations of 10000 and 90000 fall on either side of the
        // limit of 15 given below.
        args.putInt("max_picker", 1);
        args.putInt("videoMaxLength", 15);
        args.putBoolean("isShowImage", true);
        args.putBoolean("isShowVideo", true);
        GalleryPickerActivity picker = openPicker(args);

        // all four that fit (the long video is left out), then each album with its count
        RecyclerView albums = picker.findViewById(R.id.gallery_album_list);
        AlbumListAdapter albumAdapter = (AlbumListAdapter) albums.getAdapter();
        // Three entries: the all-media entry with 4, then Camera with 3 (images 1 and 2 and the
        // short video), with Screenshots after them; the counts come back as strings.
        idleUntil(() -> albumAdapter.getItemCount() == 3);
        assertEquals("4", albumAdapter.getData().get(0).getCount());
        assertEquals("Camera", albumAdapter.getData().get(1).getBucketDisplayName());
        assertEquals("3", albumAdapter.getData().get(1).getCount());
        grid(picker, 4);

        // The title opens the album list; the second row is Camera, and picking it hides the list.
        picker.findViewById(R.id.gallery_album_title).performClick();
        idleUntil(() -> albums.getChildCount() == 3);
        albums.getChildAt(1).performClick();
        assertEquals(View.GONE, albums.getVisibility());
        RecyclerView camera = grid(picker, 3);

        // newest first: the short video, then image 2, then image 1; one pick is the limit
        CheckBox second = camera.getChildAt(1).findViewById(R.id.img_check);
        CheckBox first = camera.getChildAt(2).findViewById(R.id.img_check);
        second.performClick();
        assertTrue(second.isChecked());
        first.performClick();
        assertFalse(first.isChecked());

        picker.findViewById(R.id.gallery_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The pick goes back as the content URI of image 2 under the images collection, not as its
        // file path.
        assertEquals(Collections.singletonList(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2").toString()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("pickImgs"));
    }
}
