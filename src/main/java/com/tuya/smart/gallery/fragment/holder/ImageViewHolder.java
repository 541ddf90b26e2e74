/*
 * Binds one image cell of the gallery grid. It sizes the picture and the selection mask to a
 * square whose side is the screen width divided by the span count, and loads the picture through
 * Fresco. The pick state shown and changed here lives in the shared GalleryPickManager singleton.
 * Tapping the picture passes the bean to the manager's image pick listener. Tapping the checkbox
 * toggles the pick, refuses a new pick when the manager reports no room, and otherwise notifies
 * the listener. Listeners are looked up at click time.
 */
package com.tuya.smart.gallery.fragment.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.imageprocess.ImageRotateProcessor;
import com.tuya.smart.uispecs.component.CheckBox;
import com.tuya.smart.utils.ToastUtil;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView mImage;
    private CheckBox mCheckBox;
    private View mMask;
    private GalleryPickManager mGalleryManager;
    private int w;

    public ImageViewHolder(View itemView, int spanCount) {
        super(itemView);
        mGalleryManager = GalleryPickManager.getInstance();
        mImage = itemView.findViewById(R.id.image_pic);
        mCheckBox = itemView.findViewById(R.id.img_check);
        mMask = itemView.findViewById(R.id.img_mask);
        // The cell side in pixels: a 1080-pixel-wide screen with span 4 gives 270, and integer
        // division drops any remainder. The layout params are changed in place.
        w = (itemView.getResources().getDisplayMetrics().widthPixels) / spanCount;
        ViewGroup.LayoutParams params = mImage.getLayoutParams();
        params.width = params.height = w;

        ViewGroup.LayoutParams maskParams = mMask.getLayoutParams();
        maskParams.width = maskParams.height = w;
    }

    public void bindData(final GalleryBean galleryBean) {
        // The decode is resized to the cell side w, and the same Uri and orientation are given to
        // ImageRotateProcessor.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(galleryBean.getImgUri())
                .setResizeOptions(new ResizeOptions(w, w))
                .setPostprocessor(new ImageRotateProcessor(galleryBean.getImgUri(), galleryBean.getOrientation()))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        mImage.setController(controller);
        // The checkbox and mask are set from the manager on every bind, because a recycled holder
        // would otherwise keep the previous bean's state.
        boolean picked = mGalleryManager.isPick(galleryBean.getId());
        mCheckBox.setChecked(picked);
        mMask.setVisibility(picked ? View.VISIBLE : View.GONE);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (mGalleryManager.getImagePickListener() != null) {
                    mGalleryManager.getImagePickListener().onItemClick(galleryBean);
                }
            }
        });

        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // isPick is the wanted new state, the opposite of whether this id is picked now.
                boolean isPick = !mGalleryManager.isPick(galleryBean.getId());
                // Only adding a pick is limited; unpicking always goes through. On refusal, the
                // toast shows the manager's max count in the tip string, and the checkbox and mask
                // are reset to the unpicked look.
                if (isPick && !mGalleryManager.enablePickMore()) {
                    ToastUtil.shortToast(v.getContext(),
                            String.format(v.getContext()
                                                          .getString(R.string.ty_max_pick_tip), mGalleryManager.getMaxCunt()));
                    mCheckBox.setChecked(false);
                    mMask.setVisibility(View.GONE);
                } else {
                    if (isPick) {
                        // Picks are keyed by the bean's id, the same id that isPick checks.
                        mGalleryManager.pickItem(galleryBean.getId(), galleryBean);
                    } else {
                        mGalleryManager.unPickItem(galleryBean.getId());
                    }
                    mCheckBox.setChecked(isPick);
                    mMask.setVisibility(isPick ? View.VISIBLE : View.GONE);
                    if (mGalleryManager.getImagePickListener() != null) {
                        mGalleryManager.getImagePickListener().onItemCheckClick();
                    }
                }
            }
        });

    }
}
