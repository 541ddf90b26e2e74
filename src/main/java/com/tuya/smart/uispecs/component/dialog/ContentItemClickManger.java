/*
 * Shows a vertical list of icon-and-title rows and reports taps by row position. Icons and titles
 * come from two parallel arrays in the bean, read at the same index. A tap reaches the listener
 * only when it is a FamilyDialogUtils.ItemClickListener; no selection is stored here.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeItemClickBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class ContentItemClickManger extends IContentManager {

    private RecyclerView mRv;
    private ItemClickAdapter adapter;
    private ContentTypeItemClickBean bean;
    private IDialogListener listener;

    public ContentItemClickManger(Context context, ContentTypeItemClickBean bean, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_list, null);
        this.bean = bean;
        this.listener = listener;
        initView();
    }

    private void initView() {
        // The list view is looked up inside the inflated content layout rather than being its
        // root.
        mRv = mContentView.findViewById(R.id.rv_text);
        mRv.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));
        adapter = new ItemClickAdapter();
        mRv.setAdapter(adapter);
    }

    class ItemClickAdapter extends RecyclerView.Adapter<ItemClickViewHolder> {

        @Override
        public ItemClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(activityWeakReference.get(), R.layout.uipsecs_item_family_dialog_content_item_click, null);
            return new ItemClickViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemClickViewHolder holder, final int position) {
            // Index position is read from both arrays, so the title array needs at least as many
            // entries as the image array.
            holder.sdvIcon.setImageURI(bean.getImageUri()[position]);
            holder.tvTitle.setText(bean.getTitles()[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Listeners of other types get no callback, and a null listener fails the
                    // instanceof check and is skipped.
                    if (listener instanceof FamilyDialogUtils.ItemClickListener) {
                        ((FamilyDialogUtils.ItemClickListener) listener).onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the image array only.
            return bean.getImageUri().length;
        }
    }

    class ItemClickViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sdvIcon;
        private TextView tvTitle;

        public ItemClickViewHolder(View itemView) {
            super(itemView);
            sdvIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
