/*
 * Shows the devices of one room as checkable rows. It reads the list afresh from the hosting
 * AddShareDevicesActivity on every bind and count call instead of keeping its own copy. A row
 * click passes that row's bean to the listener and then redraws every row, so each checkmark
 * reflects its bean's isSelected state after the listener has run.
 */
package com.tuya.smart.sharedevice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.sharedevice.bean.ShareDeviceUIBean;
import com.tuya.smart.sharedevice.ui.AddShareDevicesActivity;

import java.util.List;

/** The devices of one room on the share picker (room -1: all), each checked while it is picked. */
public class ShareDevListAdapter extends RecyclerView.Adapter<ShareDevListAdapter.SharedDeviceViewHolder> {
    /**
     * Must be an AddShareDevicesActivity, because devices() casts it and would otherwise throw
     * ClassCastException.
     */
    private final Activity mContext;
    private final long mRoomId;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ShareDeviceUIBean bean);
    }

    public ShareDevListAdapter(Activity context, long roomId) {
        mContext = context;
        mRoomId = roomId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * getItemCount and onBindViewHolder both go through here, so both see the activity's current
     * list for mRoomId.
     */
    private List<ShareDeviceUIBean> devices() {
        return ((AddShareDevicesActivity) mContext).getDevices(mRoomId);
    }

    @NonNull
    @Override
    public SharedDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SharedDeviceViewHolder(LayoutInflater.from(mContext)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SharedDeviceViewHolder holder, int position) {
        final ShareDeviceUIBean bean = devices().get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(bean.getName());
        row.setChecked(bean.isSelected());
        row.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, bean);
            }
            // Rebinds every row, not just the clicked one, so all checkmarks reread isSelected
            // after the listener has run.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return devices().size();
    }

    /**
     * Drops the listener, so later clicks reach no listener but still redraw the rows.
     */
    public void onDestroy() {
        mListener = null;
    }

    public static class SharedDeviceViewHolder extends RecyclerView.ViewHolder {
        SharedDeviceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
