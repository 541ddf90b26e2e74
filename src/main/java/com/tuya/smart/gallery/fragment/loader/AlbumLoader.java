/*
 * Loader callbacks that query the external MediaStore files table through AlbumLoadCursor and hand
 * the resulting album cursor to the album adapter. The selection depends on the show-image and
 * show-video flags, plus an optional mime-type filter. Its arguments come from QueryUtil, with the
 * maximum video length multiplied by 1000 first.
 */
package com.tuya.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.tuya.smart.gallery.fragment.adapter.AlbumListAdapter;
import com.tuya.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

/**
 * @Description: 专辑列表Loader
 */
public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String BUCKET_ORDER_BY = "datetaken DESC";
    /**
     * Its placeholders hold, in order, two media types, a mime type and a maximum duration,
     * followed by any mime-type placeholders that getSelect appends.
     */
    private static final String SELECTION_ALL = "(media_type=? OR (media_type=? AND mime_type=? AND duration<?)) AND _size>0";

    private static final String SELECTION_JUST_IMAGE = "media_type=? AND _size>0";
    private static final String SELECTION_JUST_VIDEO = "media_type=? AND mime_type=? AND duration<? AND _size>0";

    private Context mContext;
    private AlbumListAdapter mAlbumAdapter;
    private ArrayList<String> mSelectedTypes;
    private int mVideoMaxLength;
    /**
     * Both flags are unboxed in getSelect, so they must be non-null or a NullPointerException is
     * thrown.
     */
    private Boolean mIsShowImage;
    private Boolean mIsShowVideo;

    public AlbumLoader(Context context, AlbumListAdapter adapter, ArrayList<String> selectedTypes, int videoMaxLength,Boolean isShowImage,Boolean isShowVideo) {
        mContext = context;
        mAlbumAdapter = adapter;
        mSelectedTypes = selectedTypes;
        mVideoMaxLength = videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Example: videoMaxLength 15 gives 15000 as the duration bound, compared against the
        // duration column.
        return new AlbumLoadCursor(mContext, QUERY_URI, null, getSelect(),
                QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage,mIsShowVideo,null,mSelectedTypes, 1000 * mVideoMaxLength), BUCKET_ORDER_BY);
    }

    /**
     * If only images are shown, SELECTION_JUST_IMAGE is used; if only videos,
     * SELECTION_JUST_VIDEO; if both or neither, SELECTION_ALL.
     */
    private String getSelect(){

        String select;
        if(mIsShowImage && !mIsShowVideo){
            select = SELECTION_JUST_IMAGE;
        }else if(!mIsShowImage && mIsShowVideo){
            select = SELECTION_JUST_VIDEO;
        }else {
            select = SELECTION_ALL;
        }

        // Appends one placeholder per mime type, so the argument array must carry the same number
        // of type values.
        if (mSelectedTypes != null && mSelectedTypes.size() > 0) {
                select += String.format(" AND mime_type IN (%s)", QueryUtil.genQueryHolder(mSelectedTypes.size()));
        }
        return select;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAlbumAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor so it stops reading from the cursor being reset.
        mAlbumAdapter.swapCursor(null);
    }


}
