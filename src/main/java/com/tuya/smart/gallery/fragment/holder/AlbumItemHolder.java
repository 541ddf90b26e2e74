/*
 * Fills an album row with the album's name, its count and a cover. An image cover loads through
 * Fresco, resized to 40dp, with the Uri and orientation handed to ImageRotateProcessor. A video
 * cover is the frame at time zero, taken by MediaMetadataRetriever on the thread that calls
 * bindData. A null album leaves the row as it was.
 */
package com.tuya.smart.gallery.fragment.holder;

import android.media.MediaMetadataRetriever;
import android.provider.MediaStore.Files.FileColumns;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.AlbumBean;
import com.tuya.smart.gallery.imageprocess.ImageRotateProcessor;

public class AlbumItemHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView mCoverImage;
    private TextView mCoverNameTv;
    private TextView mAlbumCountTv;
    public AlbumItemHolder(View itemView) {
        super(itemView);
        mCoverImage = itemView.findViewById(R.id.album_cover_image);
        mCoverNameTv = itemView.findViewById(R.id.album_name);
        mAlbumCountTv = itemView.findViewById(R.id.album_media_count);

    }

    public void bindData(final AlbumBean albumBean) {

        if (albumBean != null){
            mCoverNameTv.setText(albumBean.getBucketDisplayName());
            mAlbumCountTv.setText(albumBean.getCount());
            if(albumBean.getMediaType() == FileColumns.MEDIA_TYPE_IMAGE){
                // 40dp is converted to pixels with the display density, for example 120 pixels at
                // density 3, and is used as the resize bound for the decode.
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40, mCoverImage.getResources().getDisplayMetrics());
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(albumBean.getImgUri())
                        .setResizeOptions(new ResizeOptions(dp, dp))
                        .setPostprocessor(new ImageRotateProcessor(albumBean.getImgUri(), albumBean.getOrientation()))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .build();
                mCoverImage.setController(controller);
            }else if (albumBean.getMediaType() == FileColumns.MEDIA_TYPE_VIDEO) {
                // This decodes synchronously inside bindData. Media types other than image and
                // video set no cover, so a recycled row keeps its earlier image.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(mCoverImage.getContext(), albumBean.getVideoUri());
                mCoverImage.setImageBitmap(media.getFrameAtTime(0));
            }

        }
    }
}
