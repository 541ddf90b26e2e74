/*
 * Lists the devices of a DeviceSyncControlBean in a RecyclerView, adding one header row in front
 * when isAllOtherFamily is true. getItemCount, getItemViewType and onBindViewHolder all shift
 * positions by that one header, so the three must stay consistent when the flag changes. The
 * adapter copies the given devices into its own list, and updateData replaces both list and flag
 * together but ignores null or empty input. Body rows show the device name, falling back to a
 * second name field, and load the icon through Fresco.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DeviceSyncControlBean;

import java.util.ArrayList;
import java.util.List;

public class DevSyncInnerAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, position 0 is the header and device rows start at position 1.
     */
    private boolean isAllOtherFamily = false;
    private Context mContext;
    private static final int HEAD_VIEW = 0;
    private static final int BODY_VIEW = 1;
    /**
     * The adapter's own copy, so later changes to the caller's list do not affect the rows shown.
     */
    private List<DeviceSyncControlBean.DeviceInfo> deviceInfoList = new ArrayList<>();
    public DevSyncInnerAdpter(Context context, List<DeviceSyncControlBean.DeviceInfo> deviceInfos, boolean isAllOtherFamily) {
        this.mContext = context;
        this.deviceInfoList.addAll(deviceInfos);
        this.isAllOtherFamily = isAllOtherFamily;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // HEAD_VIEW gets the header layout; every other view type gets a device row.
        if (viewType == HEAD_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.panel_dev_sync_control_item_header, parent, false);
            return new DeviceItemHeader(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.panel_dev_sync_control_dev_item, parent, false);
            return new DeviceItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceItemHeader) {
            if (isAllOtherFamily) {
                ((DeviceItemHeader) holder).itemView.setVisibility(View.VISIBLE);
            } else {
                ((DeviceItemHeader) holder).itemView.setVisibility(View.GONE);
            }

        } else if (holder instanceof DeviceItemHolder) {
            // Example: with the header present, adapter position 1 maps to deviceInfoList index 0,
            // and position 3 maps to index 2.
            if (isAllOtherFamily) {
                position = position - 1;
            }
            // An empty getName falls back to getDevName for the row label.
            if (TextUtils.isEmpty(deviceInfoList.get(position).getName())) {
                ((DeviceItemHolder) holder).devNameTv.setText(deviceInfoList.get(position).getDevName());
            } else {
                ((DeviceItemHolder) holder).devNameTv.setText(deviceInfoList.get(position).getName());
            }

            // The Fresco controller is only built when an icon URL exists.
            if (deviceInfoList.get(position).getIconUrl() != null) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(deviceInfoList.get(position).getIconUrl())
                        .setAutoPlayAnimations(true)
                        .build();
                ((DeviceItemHolder) holder).iconIv.setController(controller);
            }
        }

    }

    /**
     * A null or empty list leaves both the old rows and the old header flag in place.
     */
    public void updateData(List<DeviceSyncControlBean.DeviceInfo> deviceInfos, boolean isAllOtherFamily) {
        if (deviceInfos != null && !deviceInfos.isEmpty()) {
            this.isAllOtherFamily = isAllOtherFamily;
            this.deviceInfoList.clear();
            this.deviceInfoList.addAll(deviceInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Example: three devices with the header give four rows; without the header, three.
        if (isAllOtherFamily) {
            return deviceInfoList.size() + 1;
        } else {
            return deviceInfoList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without the header every row is a body row, so position 0 is a device too.
        if (!isAllOtherFamily) {
            return BODY_VIEW;
        } else {
            if (position == 0) {
                return HEAD_VIEW;
            } else {
                return BODY_VIEW;
            }
        }
    }

    static class DeviceItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconIv;
        TextView devNameTv;

        public DeviceItemHolder(View itemView) {
            super(itemView);
            iconIv = (SimpleDraweeView) itemView.findViewById(R.id.iv_dev_icon);
            devNameTv = (TextView) itemView.findViewById(R.id.tv_dev_name);
        }
    }

    static class DeviceItemHeader extends RecyclerView.ViewHolder {

        public DeviceItemHeader(View itemView) {
            super(itemView);
        }
    }
}
