/*
 * Loader callbacks that load the media of one album, or of every album, and pass the cursor to the
 * gallery adapter. A bucket id of "-1", which is the id AlbumLoadCursor gives its "all" row, or an
 * empty id drops the bucket filter. The flags pick between image-only, video-only and combined
 * selections, and an optional mime-type IN clause is appended. The public static getQueryString
 * builds the selection string, and QueryUtil builds matching arguments from the same inputs.
 */
package com.tuya.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.tuya.smart.gallery.fragment.adapter.GalleryAdapter;
import com.tuya.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

/**
 * @Description: 当前专辑图片加载器
 */
public class GalleryLoader implements LoaderManager.LoaderCallbacks<Cursor>{

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String ORDER_BY = "datetaken DESC";
    private static final String SELECTION_ALL = "(media_type=? OR (media_type=? AND mime_type=? AND duration<?)) AND _size>0";
    /**
     * This is SELECTION_ALL with a trailing bucket_id placeholder.
     */
    private static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE = "(media_type=? OR (media_type=? AND mime_type=? AND duration<?)) AND _size>0 AND bucket_id=?";
    private static final String SELECTION_JUST_IMAGE_WITH_BUCKET_ID = "media_type=? AND _size>0 AND bucket_id=?";
    private static final String SELECTION_JUST_IMAGE = "media_type=? AND _size>0";

    /**
     * In the bucket-filtered forms, the bucket_id placeholder comes after the media placeholders
     * and before any appended mime-type placeholders.
     */
    private static final String SELECTION_JUST_VIDEO_WITH_BUCKET_ID = "media_type=? AND mime_type=? AND duration<? AND _size>0 AND bucket_id=?";
    private static final String SELECTION_JUST_VIDEO = "media_type=? AND mime_type=? AND duration<? AND _size>0";


    private Context mContext;
    private GalleryAdapter mGalleryAdapter;
    private String mBuckId;
    private int mVideoMaxLength;
    private ArrayList<String> mImageSelectedTypes;
    private Boolean mIsShowImage;
    private Boolean mIsShowVideo;

    public GalleryLoader(Context context, String bucketId, ArrayList<String> imageSelectedTypes, GalleryAdapter adapter , int videoMaxLength,Boolean isShowImage,Boolean isShowVideo) {
        mContext = context;
        mBuckId = bucketId;
        mImageSelectedTypes = imageSelectedTypes;
        mGalleryAdapter = adapter;
        mVideoMaxLength = videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The bucket id is also passed to QueryUtil so that an argument can be supplied for the
        // bucket_id placeholder when the selection contains one.
        return new CursorLoader(mContext, QUERY_URI, null, getQueryString(mBuckId,mImageSelectedTypes,mIsShowImage,mIsShowVideo),
                QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage,mIsShowVideo,mBuckId,mImageSelectedTypes,1000 * mVideoMaxLength), ORDER_BY);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mGalleryAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mGalleryAdapter.swapCursor(null);
    }


    /**
     * Both Boolean flags are unboxed and must be non-null. Example: image-only with bucketId "123"
     * and one selected type gives "media_type=? AND _size>0 AND bucket_id=? AND mime_type IN
     * (...)".
     */
    public static String getQueryString( String bucketId,ArrayList<String> selectedTypes,Boolean isShowImage,Boolean isImageShowVideo) {
        String select ;
        if(isShowImage && !isImageShowVideo ){
            //只显示图片
            if("-1".equals(bucketId) || TextUtils.isEmpty(bucketId)){
                //图片全部
                select = SELECTION_JUST_IMAGE;
            }else {
                //单个专辑图片
                select = SELECTION_JUST_IMAGE_WITH_BUCKET_ID;
            }

        }else if(!isShowImage && isImageShowVideo){
            //只显示视频
            if("-1".equals(bucketId) || TextUtils.isEmpty(bucketId)){
                //全部视频
                select = SELECTION_JUST_VIDEO;
            }else {
                //单个视频专辑
                select = SELECTION_JUST_VIDEO_WITH_BUCKET_ID;
            }


        }else {
            // This branch covers both flags true and both false alike.
            if("-1".equals(bucketId) || TextUtils.isEmpty(bucketId)){
                select = SELECTION_ALL;
            }else {
                select = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
            }

        }

        // A null or empty type list adds no mime-type filter.
        if (selectedTypes != null && selectedTypes.size() != 0) {
            select += String.format(" AND mime_type IN (%s)", QueryUtil.genQueryHolder(selectedTypes.size()));
        }
        return select;
    }



}
