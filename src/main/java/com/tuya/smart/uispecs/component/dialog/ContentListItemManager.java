/*
 * Shows a vertical list of rows from the bean's ListItemBean entries, each with an image, a title
 * and an arrow or a grey icon. The content layout's root view is itself the RecyclerView, so the
 * constructor sets the adapter on it directly. A row tap passes its ListItemBean to the listener,
 * and getData returns the bean's current object, which nothing here changes.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.IconView;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeListItem;

public class ContentListItemManager extends IContentManager {

    private ContentTypeListItem mContentTypeListItem;
    private ListItemAdapter mAdapter;
    private IDialogListener mListener;

    public ContentListItemManager(Context context, ContentTypeListItem contentTypeListItem, IDialogListener listener) {
        super(context, R.layout.uispecs_layout_family_dialog_content_list_item, null);
        mContentTypeListItem = contentTypeListItem;
        mListener = listener;
        // Casting mContentView assumes the inflated layout's root is a RecyclerView, otherwise the
        // constructor throws.
        mAdapter = new ListItemAdapter();
        ((RecyclerView) mContentView).setAdapter(mAdapter);
        ((RecyclerView) mContentView).setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));
    }

    @Override
    public Object getData() {
        return mContentTypeListItem.getCurrentObject();
    }

    public class ListItemAdapter extends RecyclerView.Adapter<ListItemViewHolder> {
        @NonNull
        @Override
        public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ListItemViewHolder(View.inflate(activityWeakReference.get(), R.layout.uispecs_item_family_dailog_content_list_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
            // Final so the click listener created below can capture the row's bean.
            final ContentTypeListItem.ListItemBean listItemBean = mContentTypeListItem.getListItemBeans().get(position);
            Uri image = listItemBean.getImage();
            String title = listItemBean.getTitle();
            holder.simpleDraweeView.setImageURI(image);
            holder.tv_title.setText(title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // A non-null listener must implement OnListItemClickListener, because the cast
                    // on the next line throws otherwise.
                    if (mListener!=null){
                        ((OnListItemClickListener) mListener).onItemClick(listItemBean);
                    }
                }
            });
            // Disabled rows are dimmed to 60% opacity and show the grey icon instead of the arrow,
            // yet they still take taps and report them.
            if (listItemBean.isDisabled()){
                holder.itemView.setAlpha(0.6f);
                holder.iv_grey_icon.setVisibility(View.VISIBLE);
                holder.iv_arrow.setVisibility(View.GONE);
            }else {
                // Both branches set all three values so a reused holder drops the look of its
                // previous row.
                holder.itemView.setAlpha(1);
                holder.iv_grey_icon.setVisibility(View.GONE);
                holder.iv_arrow.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // The list is read on each call, so changes to it show after the adapter is notified.
            return mContentTypeListItem.getListItemBeans().size();
        }
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView simpleDraweeView;
        TextView tv_title;
        ImageView iv_arrow;
        IconView iv_grey_icon;

        public ListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.sdv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            iv_grey_icon = itemView.findViewById(R.id.iv_grey_icon);
        }
    }

}
