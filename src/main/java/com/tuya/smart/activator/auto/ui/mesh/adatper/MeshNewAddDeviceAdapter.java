/*
 * Keeps its own copy of the rows and redraws them all on each setData. Each row shows an icon from
 * its URL or a placeholder, its name or a default, and a status image chosen by its status code.
 * Only rows in the fail-retry state answer taps, passing their bean to the owner's
 * OnRetryListener.
 */
package com.tuya.smart.activator.auto.ui.mesh.adatper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.bean.MeshAddDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the mesh add dialog: added, failed (retry on tap, or a tip) and still trying.
 */
public class MeshNewAddDeviceAdapter extends RecyclerView.Adapter<MeshNewAddDeviceAdapter.ViewHolder> {
    /**
     * Status codes read from MeshAddDeviceBean.getStatus; AddMeshDialogActivity compares saved
     * rows against them too.
     */
    public static final int ADD_DEVICE_SUCC = 1;
    public static final int ADD_DEVICE_FAIL_TRY = 2;
    public static final int ADD_DEVICE_FAIL_TIP = 3;
    public static final int ADD_DEVICE_TRYING = 4;

    public interface OnRetryListener {
        void onRetry(MeshAddDeviceBean bean);
    }

    private final Context mContext;
    /**
     * Own list, so changes to the caller's list show only after the next setData.
     */
    private final List<MeshAddDeviceBean> mBeans = new ArrayList<>();
    private final OnRetryListener mRetryListener;

    public MeshNewAddDeviceAdapter(Context context, OnRetryListener retryListener) {
        mContext = context;
        mRetryListener = retryListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final ImageView mStatusView;

        ViewHolder(View view) {
            super(view);
            mNameView = view.findViewById(R.id.tv_device_name);
            mIconView = view.findViewById(R.id.iv_device_icon);
            mStatusView = view.findViewById(R.id.iv_choose_icon);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_lightning_device_show_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MeshAddDeviceBean bean = mBeans.get(position);
        // A null or empty URL gets the placeholder drawable.
        if (!TextUtils.isEmpty(bean.getIconUrl())) {
            holder.mIconView.setImageURI(Uri.parse(bean.getIconUrl()));
        } else {
            holder.mIconView.setBackgroundResource(R.drawable.config_bitmap);
        }
        String name = TextUtils.isEmpty(bean.getName()) ? mContext.getString(R.string.config_new_device) : bean.getName();
        // A failed-retry row named "Lamp" reads "Lamp (" + retry text + ")"; an empty name uses
        // the new-device string first.
        if (bean.getStatus() == ADD_DEVICE_FAIL_TRY) {
            name = name + " (" + mContext.getString(R.string.ty_mesh_ble_retry) + ")";
        }
        holder.mNameView.setText(name);
        // INVISIBLE keeps the image's space while trying; SUCC shows the success image, every
        // other status the failure image.
        holder.mStatusView.setVisibility(bean.getStatus() == ADD_DEVICE_TRYING ? View.INVISIBLE : View.VISIBLE);
        holder.mStatusView.setBackgroundResource(bean.getStatus() == ADD_DEVICE_SUCC ? R.drawable.config_success : R.drawable.config_failure);
        // Cleared for other states so a recycled holder does not keep an earlier row's retry
        // action.
        holder.itemView.setOnClickListener(bean.getStatus() != ADD_DEVICE_FAIL_TRY ? null : v -> mRetryListener.onRetry(bean));
    }

    /**
     * Clear then copy, then redraw every row.
     */
    public void setData(List<MeshAddDeviceBean> beans) {
        mBeans.clear();
        mBeans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }
}
