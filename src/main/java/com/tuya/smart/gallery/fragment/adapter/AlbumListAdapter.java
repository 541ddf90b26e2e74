/*
 * Holds the album rows shown in the picker's album list. swapCursor copies every cursor row into
 * an AlbumBean, closes the cursor and refreshes the list. Each bound row forwards its own bean to
 * the listener when tapped.
 */
package com.tuya.smart.gallery.fragment.adapter;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.gallery.Const;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.AlbumBean;
import com.tuya.smart.gallery.fragment.holder.AlbumItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The album list: turns AlbumLoadCursor's rows (the "all" row first) into AlbumBeans; a tapped
 * album goes to the listener.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumItemHolder> {
    /**
     * Cleared and refilled in place by swapCursor. getData hands out this same live list.
     */
    private final List<AlbumBean> mList = new ArrayList<>();
    private final OnAlbumClickListener mListener;

    public interface OnAlbumClickListener {
        void onAlbumClick(AlbumBean albumBean);
    }

    public AlbumListAdapter(OnAlbumClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public AlbumItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumItemHolder holder, int position) {
        final AlbumBean albumBean = mList.get(position);
        holder.bindData(albumBean);
        // The listener is set again on every bind, so a recycled view always reports the bean at
        // its current position.
        holder.itemView.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            mListener.onAlbumClick(albumBean);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<AlbumBean> getData() {
        return mList;
    }

    /** Copies the rows into beans and closes the cursor; null only clears the list. */
    public void swapCursor(Cursor cursor) {
        // Cleared first, so a null or already closed cursor leaves an empty list.
        mList.clear();
        if (cursor != null && !cursor.isClosed()) {
            while (cursor.moveToNext()) {
                AlbumBean albumBean = new AlbumBean();
                // The cursor must supply these MediaStore columns plus "_count" and the two Const
                // columns.
                albumBean.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                albumBean.setBucketDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                albumBean.setCount(cursor.getString(cursor.getColumnIndex("_count")));
                albumBean.setMediaType(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)));
                albumBean.setOrientation(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.ORIENTATION)));
                String imageId = cursor.getString(cursor.getColumnIndex(Const.FILE_COLUMNS_IMAGE_ID));
                String videoUri = cursor.getString(cursor.getColumnIndex(Const.FILE_COLUMNS_VIDEO_URI));
                // An image id becomes a content URI under the external images table; for example
                // "42" gives that table's URI with "/42" appended. The video column already holds
                // a full URI and is parsed as it is. Either, both or neither may be set.
                if (!TextUtils.isEmpty(imageId)) {
                    albumBean.setImgUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId));
                }
                if (!TextUtils.isEmpty(videoUri)) {
                    albumBean.setVideoUri(Uri.parse(videoUri));
                }
                mList.add(albumBean);
            }
            // Closed here after copying, so the cursor must not be used again once it is passed
            // in.
            cursor.close();
        }
        // Runs on every call, including null, so a cleared list also redraws.
        notifyDataSetChanged();
    }
}
