/*
 * Shows a four-column grid of images for the dialog content, where at most one image is selected
 * and tapping it again clears the choice. The bean supplies the URIs and stores the selection,
 * which getData returns. Each cell shows one of two overlays depending on whether its URI equals
 * the stored selection, and a tap updates the bean then rebinds every cell. onDestroy drops the
 * context reference the adapter uses for inflating.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.util.Utils;

public class ContentChooseImageManager extends IContentManager {

    private RecyclerView rv;
    private ChooseImageAdapter adapter;
    private ContentTypeChooseImageBean bean;

    public ContentChooseImageManager(Context context, ContentTypeChooseImageBean bean) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_rv, null);
        this.bean = bean;
        initView();
    }

    private void initView() {
        rv = mContentView.findViewById(R.id.rl_rv);
        rv.setLayoutManager(new GridLayoutManager(activityWeakReference.get(), 4));
        // Spacing is 13dp converted to pixels for the current screen density.
        rv.addItemDecoration(new ItemDecoration(Utils.convertDpToPixel(activityWeakReference.get(), 13)));
        adapter = new ChooseImageAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Clears and drops the reference so the manager stops pointing at the context.
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        // Returns the view inflated in the constructor whatever dialog is passed.
        return mContentView;
    }

    @Override
    public Object getData() {
        return bean.getCurrentObject();
    }

    static class ItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the top offset is set, so every cell, first row included, gets the spacing
            // above it and none at the sides.
            outRect.top = spacing;
        }
    }

    static class ChooseImageViewHolder extends RecyclerView.ViewHolder {

        private View viewCover, viewCoverBack;
        private SimpleDraweeView sdvDevice;

        public ChooseImageViewHolder(View itemView) {
            super(itemView);
            viewCover = itemView.findViewById(R.id.view_cover);
            sdvDevice = itemView.findViewById(R.id.sdv_device);
            viewCoverBack = itemView.findViewById(R.id.view_cover_back);
        }

    }

    class ChooseImageAdapter extends RecyclerView.Adapter<ChooseImageViewHolder> {

        @Override
        public ChooseImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(activityWeakReference.get(), R.layout.uipsecs_item_family_dialog_content_choose_image, null);
            return new ChooseImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChooseImageViewHolder holder, int position) {
            String url = bean.getImageUris()[position];
            holder.sdvDevice.setImageURI(url);
            // Selected cells show viewCover and hide viewCoverBack; others do the reverse, with
            // INVISIBLE keeping the cover's space in the layout.
            if (TextUtils.equals(url, String.valueOf(bean.getCurrentObject()))) {
                holder.viewCover.setVisibility(View.VISIBLE);
                holder.viewCoverBack.setVisibility(View.GONE);
            } else {
                holder.viewCover.setVisibility(View.INVISIBLE);
                holder.viewCoverBack.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // A tap on the selected image sets the selection to an empty string, which
                    // deselects it; any other tap moves the selection there.
                    if (TextUtils.equals(url, String.valueOf(bean.getCurrentObject()))) {
                        bean.setCurrentObject("");
                    } else {
                        bean.setCurrentObject(url);
                    }
                    // Rebinds all cells so both the old and new selection redraw their overlays.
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
