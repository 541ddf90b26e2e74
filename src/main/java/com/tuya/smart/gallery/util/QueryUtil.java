/*
 * Builds the parts of a MediaStore files query for an album picker: the positional selection
 * arguments, and a comma-separated run of ? placeholders that can fill the %s of MIME_TYPE_FILTER.
 * Arguments bind to placeholders by position, so the order of the returned array has to follow the
 * order of the selection clauses.
 */
package com.tuya.smart.gallery.util;

import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * [相册]
 * 相册查询类
 */
public class QueryUtil {
    public static final String MIME_TYPE_FILTER = " AND " + MediaStore.Files.FileColumns.MIME_TYPE + " IN (%s)";

    /**
     * Arguments go in a fixed order: media types first, then the bucket, then every filterList
     * entry. Image only gives the image type. Video only gives the video type, "video/mp4" and
     * mediaType. Any other flag combination gives all four. For example, video only with bucket
     * "12" gives [video type, "video/mp4", mediaType, "12"].
     */
    public static String[] getSelectionAlbumArgsForeMediaType(Boolean isShowImage, Boolean isShowVideo, String bucket, ArrayList<String> filterList, int mediaType) {
        ArrayList<String> selectionArgs = new ArrayList<>();
        if (isShowImage && !isShowVideo) {
            selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        } else if (!isShowImage && isShowVideo) {
            selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            selectionArgs.add("video/mp4");
            selectionArgs.add(String.valueOf(mediaType));
        } else {
            selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            selectionArgs.add("video/mp4");
            selectionArgs.add(String.valueOf(mediaType));
        }

        // A bucket of "-1", null or empty adds no argument, so no album restriction is bound.
        if (!("-1".equals(bucket) || TextUtils.isEmpty(bucket))) {
            selectionArgs.add(bucket);
        }

        if (filterList != null && !filterList.isEmpty()) {
            selectionArgs.addAll(filterList);
        }
        String[] selectionArsString = new String[selectionArgs.size()];
        System.arraycopy(selectionArgs.toArray(), 0, selectionArsString, 0, selectionArgs.size());
        return selectionArsString;
    }

    /**
     * Returns n placeholders joined by commas, e.g. n = 3 gives "?,?,?"; an n of 1 or less still
     * gives a single "?".
     */
    public static String genQueryHolder(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (int i = 0; i < n - 1; i++) {
            sb.append(",").append("?");
        }
        return sb.toString();
    }


}
