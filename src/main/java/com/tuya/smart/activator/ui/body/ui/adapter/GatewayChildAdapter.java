/*
 * RecyclerView adapter that shows each sub-device category as an icon and a name. updateData swaps
 * in a new list and redraws everything. A click listener set through setOnItemClickListener is
 * passed the clicked view and its adapter position.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关子设备类型等列表adapter
 */
public class GatewayChildAdapter extends RecyclerView.Adapter<GatewayChildAdapter.GatewayChildViewHolder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before the first updateData.
     */
    private List<CategoryLevelThirdBean> list = new ArrayList<>();

    private GatewayChildAdapter.OnItemClickListener mListener;

    public GatewayChildAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public GatewayChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activator_list_dev_child_type, null);
        return new GatewayChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GatewayChildViewHolder holder, final int position) {
        // The position tag is set even when the bean turns out to be null.
        holder.itemView.setTag(position);
        CategoryLevelThirdBean bean = list.get(position);
        // A null entry is skipped, so nothing below is bound for that row.
        if (bean == null) {
            return;
        }

        holder.titleTv.setText(bean.getName());
        // With an empty icon URL the image is not touched.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            holder.iconIv.setImageURI(Uri.parse(bean.getIcon()));
        }

        // The listener is attached only if one was already set when the row was bound; a listener
        // set later reaches only rows bound after that. The position is captured at bind time.
        if (this.mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to the tracker before it is passed to the listener.
                    ViewTrackerAgent.onClick(v);
                    mListener.onItemClick(v, position);
                }
            });
        }
    }

    public void setOnItemClickListener(GatewayChildAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    static class GatewayChildViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconIv;
        TextView titleTv;

        GatewayChildViewHolder(View view) {
            super(view);
            iconIv = (SimpleDraweeView) view.findViewById(R.id.iv_device_type_icon);
            titleTv = (TextView) view.findViewById(R.id.tv_device_type);
        }
    }

    /**
     * Keeps a reference to the caller's list instead of copying it, and redraws every row.
     */
    public void updateData(List<CategoryLevelThirdBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
