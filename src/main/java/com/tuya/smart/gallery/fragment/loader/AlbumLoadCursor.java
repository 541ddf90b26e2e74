/*
 * Builds an album list from one media query: a single "all" row followed by one row per distinct
 * bucket id. A first pass over the rows counts items per bucket. A second pass emits a row for the
 * first row of each bucket seen, using that row for the title and cover columns. The two matrix
 * cursors are merged so the "all" row always sits at position 0. If the base query returns null,
 * both cursors stay empty and an empty merged cursor is returned.
 */
package com.tuya.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.tuya.smart.gallery.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * @Description: 按 bucket_id 汇总专辑的 Cursor 加载器。
 */
public class AlbumLoadCursor extends CursorLoader {

    /**
     * Every output row follows this layout with all values as strings; for a bucket's cover, the
     * image id column is filled for images and the path column for other media types, with the
     * unused one left empty.
     */
    private static final String[] COLUMNS = {
            MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            "_count",MediaStore.Files.FileColumns.MEDIA_TYPE,MediaStore.Files.FileColumns.ORIENTATION,
            "fileColumnsImageId","fileColumnsVideoUri"};

    public AlbumLoadCursor(@NonNull Context context, @Nullable Uri uri, @Nullable String[] projection,
                           @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }


    @Override
    protected Cursor onLoadInBackground() {
        //没有按照bucketid排序
        Cursor bucketCursor = super.loadInBackground();

        //全部版块
        MatrixCursor allCursor = new MatrixCursor(COLUMNS);

        //其他版块
        MatrixCursor otherCursor = new MatrixCursor(COLUMNS);
        //首先要按照bucket_id分类，那么第一步要做的是分别统计每个bucket_id的内容个数。
        HashMap<String, Long> bucketCounts = new HashMap<>();

        // Holds the bucket ids already emitted, so each bucket yields exactly one row, taken from
        // its first row in cursor order.
        Set<String> bucketIdSet = new HashSet<>();

        if(bucketCursor != null) {
            // The first pass leaves the cursor past its end, which is why the second pass must
            // rewind with moveToFirst.
            while (bucketCursor.moveToNext()) {
                String bucketId = bucketCursor.getString(bucketCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                Long count = bucketCounts.get(bucketId);
                if (count != null) {
                    bucketCounts.put(bucketId, count + 1);
                } else {
                    bucketCounts.put(bucketId, 1L);
                }
            }

            //全部版块
            allCursor.addRow(new String[]{"-1",
                    getContext().getResources().getString(R.string.ty_gallery_all_img), String.valueOf(bucketCursor.getCount()),String.valueOf(0),String.valueOf(0),"",""});


            // On an empty cursor this is false, so the result holds only the "all" row with count
            // "0".
            if (bucketCursor.moveToFirst()) {
                do {
                    String bucketId = bucketCursor.getString(bucketCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    if (bucketIdSet.contains(bucketId)) {
                        // Inside a do-while, continue jumps to the moveToNext condition, so the
                        // cursor still advances past duplicate buckets.
                        continue;
                    }
                    String bucketTitle = bucketCursor.getString(bucketCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    Long bucketCount = bucketCounts.get(bucketId);
                    String countStr;
                    // The first pass tallied every row, so this normally holds the full total; for
                    // example, three rows in bucket "A" give countStr "3".
                    if (bucketCount != null) {
                        countStr = String.valueOf(bucketCount);
                    } else {
                        countStr = String.valueOf(1);
                    }

                    int mediaType = bucketCursor.getInt(bucketCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    int orientation = bucketCursor.getInt(bucketCursor.getColumnIndex(MediaStore.Files.FileColumns.ORIENTATION));
                    // The media type of the bucket's first row decides the cover: images store
                    // their _ID, and anything else stores its DATA path.
                    if(mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                        String imageId = bucketCursor.getString(bucketCursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        otherCursor.addRow(new String[]{String.valueOf(bucketId), bucketTitle, countStr
                                , String.valueOf(mediaType),String.valueOf(orientation),imageId,""});
                    }else {
                        String videoUri = bucketCursor.getString(bucketCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        otherCursor.addRow(new String[]{String.valueOf(bucketId), bucketTitle, countStr
                                , String.valueOf(mediaType),String.valueOf(orientation),"",videoUri});
                    }
                    bucketIdSet.add(bucketId);

                } while (bucketCursor.moveToNext());
            }
            // The source cursor can be closed here because every value it supplies has already
            // been copied into the matrix cursors.
            bucketCursor.close();


        }

        return new MergeCursor(new Cursor[]{allCursor,otherCursor});
    }
}
