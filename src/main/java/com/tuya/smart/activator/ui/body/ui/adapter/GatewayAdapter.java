/*
 * Keeps its own copy of the gateway list, filled by setData, and binds each row from that copy: a
 * name, an optional icon and a button that passes the row's GwInfoBean to the listener from
 * setOnActivateListener. Rows are inflated with the context given to the constructor, and every
 * setData redraws the whole list.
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
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the found gateways: icon, name and the button that pairs the gateway.
 */
public class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.GatewayViewHolder> {

    public interface OnActivateListener {
        void onActivate(GwInfoBean gateway);
    }

    private final Context mContext;
    /**
     * An owned copy: setData copies the items in, so later changes to the caller's list only show
     * after the next setData.
     */
    private final List<GwInfoBean> mGateways = new ArrayList<>();
    private OnActivateListener mListener;

    public GatewayAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list; setData(null) empties it and getItemCount then returns 0.
     */
    public void setData(List<GwInfoBean> gateways) {
        mGateways.clear();
        if (gateways != null) {
            mGateways.addAll(gateways);
        }
        // Refreshes every row at once, with no item-level change events.
        notifyDataSetChanged();
    }

    public void setOnActivateListener(OnActivateListener listener) {
        mListener = listener;
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new GatewayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_gateway_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        GwInfoBean gateway = mGateways.get(position);
        // Falls back to the gateway's id when its name is null or empty.
        holder.mNameTv.setText(TextUtils.isEmpty(gateway.getName()) ? gateway.getId() : gateway.getName());
        // A null or empty icon leaves the image view as it is.
        if (!TextUtils.isEmpty(gateway.getIcon())) {
            holder.mIconIv.setImageURI(Uri.parse(gateway.getIcon()));
        }
        // A new click listener is set on each bind and captures that row's gateway. mListener is
        // read at click time, so a listener set after binding still applies, and with none set the
        // click does nothing.
        holder.mActivateBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onActivate(gateway);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGateways.size();
    }

    public static class GatewayViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView mIconIv;
        final TextView mNameTv;
        final TextView mActivateBtn;

        GatewayViewHolder(View view) {
            super(view);
            mIconIv = view.findViewById(R.id.iv_gateway_icon);
            mNameTv = view.findViewById(R.id.tv_gateway_name);
            mActivateBtn = view.findViewById(R.id.btn_gateway_activate);
        }
    }
}
