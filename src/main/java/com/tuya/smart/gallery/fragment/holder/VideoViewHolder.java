/*
 * Binds one video cell. The cover is sized to a square whose side is the screen width divided by
 * the span count, and the duration is shown as mm:ss. A thumbnail is built from the video's file
 * path on an IO thread and then posted to the UI thread. boundPath holds the path of the latest
 * bind, so a thumbnail that finishes after the holder has been rebound is dropped. Clicking the
 * cover passes the bean to VideoPickManager's listener only when GalleryPickManager has no picked
 * items; otherwise it shows a tip.
 */
package com.tuya.smart.gallery.fragment.holder;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.fragment.manager.VideoPickManager;
import com.tuya.smart.uispecs.component.util.UiThreadUtil;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    private TextView tvVideoDuration;
    private SimpleDraweeView sdvVideoCover;
    private VideoPickManager videoPickManager;
    /**
     * Written on each bind and compared on the UI thread to discard stale thumbnails.
     */
    private String boundPath;

    public VideoViewHolder(View itemView, int spanCount) {
        super(itemView);
        videoPickManager = VideoPickManager.getInstance();
        sdvVideoCover = itemView.findViewById(R.id.sdv_video_cover);
        tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
        int w = (itemView.getResources().getDisplayMetrics().widthPixels) / spanCount;
        ViewGroup.LayoutParams params = sdvVideoCover.getLayoutParams();
        params.height = w;
        params.width = w;
    }

    public void bindData(final GalleryBean galleryBean) {
        // The video Uri holds the DATA column path, so getPath gives the file path that
        // createVideoThumbnail takes.
        String path = Uri.parse(galleryBean.getVideoUri().toString()).getPath();
        boundPath = path;
        // Clearing the cover first stops a recycled holder from showing the previous video's
        // thumbnail while the new one loads.
        sdvVideoCover.setImageBitmap(null);
        if (path != null && !path.isEmpty()) {
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A thumbnail for a path other than the latest bound one is dropped. A
                            // null thumbnail from a failed decode is still set, which leaves the
                            // cover blank.
                            if (TextUtils.equals(path, boundPath)) {
                                sdvVideoCover.setImageBitmap(thumbnail);
                            }
                        }
                    });
                }
            });

        }
        String formatDate = CommonUtil.formatDate(galleryBean.getDuration(), "mm:ss");
        tvVideoDuration.setText(TextUtils.isEmpty(formatDate) ? "" : formatDate);
        sdvVideoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The video is handed on only when no image is picked, so a tap with images picked
                // only shows the tip.
                if (GalleryPickManager.getInstance().getPickerSize() > 0) {
                    ToastUtil.shortToast(v.getContext(), v.getContext().getString(R.string.ty_gallery_choose_tip));
                } else {
                    VideoPickManager.VideoPickListener videoPickListener = VideoPickManager.getInstance()
                            .getVideoPickListener();
                    if (videoPickListener != null) {
                        videoPickListener.onItemClick(galleryBean);
                    }
                }
            }
        });
    }
}
