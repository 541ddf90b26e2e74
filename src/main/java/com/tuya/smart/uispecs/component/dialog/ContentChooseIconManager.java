/*
 * Shows a six-column grid of images for the dialog content and tracks a single selected image in
 * the bean. The bean supplies the image URIs and holds the current selection, which getData
 * returns. Tapping a cell stores its URI as the selection and rebinds the whole grid so only the
 * matching cell shows its cover.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;

public class ContentChooseIconManager extends IContentManager {

    private RecyclerView rv;
    private ChooseIconAdapter adapter;
    private ContentTypeChooseImageBean bean;

    public ContentChooseIconManager(Context context, ContentTypeChooseImageBean bean) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_rv, null);
        this.bean = bean;
        initView();
    }

    private void initView() {
        rv = mContentView.findViewById(R.id.rl_rv);
        rv.setLayoutManager(new GridLayoutManager(activityWeakReference.get(), 6));
        adapter = new ChooseIconAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public Object getData() {
        // Returns the URI last tapped, or whatever the bean held before any tap.
        return bean.getCurrentObject();
    }

    static class ChooseIconViewHolder extends RecyclerView.ViewHolder {

        private View viewCover;
        private SimpleDraweeView sdvDevice;

        public ChooseIconViewHolder(View itemView) {
            super(itemView);
            viewCover = itemView.findViewById(R.id.view_cover);
            sdvDevice = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device);
        }
    }

    class ChooseIconAdapter extends RecyclerView.Adapter<ChooseIconViewHolder> {

        @Override
        public ChooseIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(activityWeakReference.get(), R.layout.uipsecs_item_family_dialog_content_choose_icon, null);
            return new ChooseIconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChooseIconViewHolder holder, int position) {
            String url = bean.getImageUris()[position];
            holder.sdvDevice.setImageURI(url);
            if (bean.isNeedColorFilter()) {
                // Tints each image with a theme color using SRC_IN, so only the image's opaque
                // shape takes the color.
                holder.sdvDevice.setColorFilter(activityWeakReference.get().getResources().getColor(R.color.ty_theme_color_b4_n3), PorterDuff.Mode.SRC_IN);
            } else {
                // Resets the filter for holders reused from an earlier binding.
                holder.sdvDevice.setColorFilter(0);
            }
            // String.valueOf turns a null selection into the text "null", so no cell is marked
            // until a URI is set.
            if (TextUtils.equals(url, String.valueOf(bean.getCurrentObject()))) {
                holder.viewCover.setVisibility(View.VISIBLE);
            } else {
                holder.viewCover.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Tapping the selected cell keeps it selected; there is no toggle off.
                    bean.setCurrentObject(url);
                    // A full rebind is needed so the previously selected cell hides its cover too.
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return bean.getImageUris().length;
        }
    }
}
