/*
 * Shows media in a grid. swapCursor copies each cursor row into a list of GalleryBean objects, and
 * that list is the adapter's only data. getItemViewType maps each bean's media type to an image or
 * a video view type, and onCreateViewHolder and onBindViewHolder then build and fill the matching
 * holder. Each swap replaces the whole list. The span count given to the constructor is passed to
 * every holder so it can size its cell.
 */
package com.tuya.smart.gallery.fragment.adapter;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.holder.ImageViewHolder;
import com.tuya.smart.gallery.fragment.holder.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GalleryBean> mList = new ArrayList<>();
    private int mSpanCount;
    private static final int ITEM_TYPE_IMAGE = 1;
    private static final int ITEM_TYPE_VIDEO = 2;
    public GalleryAdapter(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getMediaType();
        switch (type) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                return ITEM_TYPE_IMAGE;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                return ITEM_TYPE_VIDEO;
            default:
                // Any media type other than image or video falls back to the default view type,
                // which onCreateViewHolder builds as an empty holder.
                return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_IMAGE) {
            // With a null parent, inflate does not apply the layout_* attributes of the layout
            // root; the holders set the size of their inner views themselves from the span count.
            return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_item, null), mSpanCount);
        } else if (viewType == ITEM_TYPE_VIDEO) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item, null), mSpanCount);
        }
        // Unknown media types get an empty placeholder view, and onBindViewHolder leaves it
        // unbound.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again from the list rather than read from the holder; the
        // casts hold because onCreateViewHolder built the holder for that same type.
        if (getItemViewType(position) == ITEM_TYPE_IMAGE){
            ((ImageViewHolder) holder).bindData(mList.get(position));
        }else if (getItemViewType(position) == ITEM_TYPE_VIDEO) {
            ((VideoViewHolder) holder).bindData(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public long getItemId(int position) {
        // Parses back into a long the _ID string that swapCursor stored.
        return Long.parseLong(mList.get(position).getId());
    }

    public void swapCursor(Cursor cursor) {
        if (isDataValid(cursor)) {
            mList.clear();
            // Reading begins at the cursor's current position, so a cursor already moved past its
            // first row yields only the rows that remain.
            while (cursor.moveToNext()) {
                GalleryBean galleryBean = new GalleryBean();
                galleryBean.setId(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                galleryBean.setMediaType(cursor.getInt(cursor.getColumnIndex(FileColumns.MEDIA_TYPE)));
                galleryBean.setOrientation(cursor.getInt(cursor.getColumnIndex(FileColumns.ORIENTATION)));
                galleryBean.setWidth(cursor.getInt(cursor.getColumnIndex(FileColumns.WIDTH)));
                galleryBean.setHeight(cursor.getInt(cursor.getColumnIndex(FileColumns.HEIGHT)));
                galleryBean.setDuration(cursor.getInt(cursor.getColumnIndex(FileColumns.DURATION)));
                galleryBean.setSize(cursor.getInt(cursor.getColumnIndex(FileColumns.SIZE)));
                // Videos keep their DATA column file path as the Uri. Every other type gets a
                // content Uri made by appending the _ID to the external images Uri, so id 42
                // becomes …/images/media/42.
                if (galleryBean.getMediaType() == FileColumns.MEDIA_TYPE_VIDEO){
                    galleryBean.setVideoUri(Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))));
                } else {
                    galleryBean.setImgUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galleryBean.getId()));
                }
                mList.add(galleryBean);
            }
            // The adapter closes the cursor after copying it. Passing the same cursor again
            // therefore takes the else branch and empties the list.
            cursor.close();
            notifyDataSetChanged();
        } else {
            // A null or closed cursor empties the list and signals removal of its range.
            int count = getItemCount();
            mList.clear();
            // count is read before clearing so that the removal range covers the rows that were on
            // screen.
            notifyItemRangeRemoved(0, count);
        }
    }

    private boolean isDataValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

}
