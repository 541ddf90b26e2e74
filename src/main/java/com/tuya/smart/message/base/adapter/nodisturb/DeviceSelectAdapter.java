/*
 * Shows a multi-select list of devices grouped by room, flattening every room's devices into one
 * run of rows and heading the first row of each room with its location name. The selection lives
 * in the set of device ids passed to the constructor. Tapping a row adds or removes that device's
 * id in the same set and redraws every row, so the caller reads the final choice from its own set.
 * getItemCount and onBindViewHolder walk the room list in the same order, which keeps each flat
 * row position matched to one room and one device.
 */
package com.tuya.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.message.R;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.Set;

public class DeviceSelectAdapter extends RecyclerView.Adapter<DeviceSelectAdapter.DeviceViewHolder> {

    /**
     * Shared with the caller and changed in place by row clicks; refresh does not reset it.
     */
    private Set<String> checkedDeviceIds;
    private Context context;
    private ArrayList<NodisturbDevicesBean> beans;

    public DeviceSelectAdapter(Context context, ArrayList<NodisturbDevicesBean> beans, Set<String> checkedDeviceIds) {
        this.context = context;
        this.beans = beans;
        this.checkedDeviceIds = checkedDeviceIds;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DeviceViewHolder(View.inflate(context, R.layout.personal_item_nodisturb_mult_choice_devices, null));
    }

    /**
     * Swaps in a new room list and rebinds all rows; the selected ids stay as they were, so ids of
     * devices no longer listed remain in the set.
     */
    public void refresh(ArrayList<NodisturbDevicesBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, final int position) {
        int mainPosition = 0;
        int childPosition = 0;
        int roomRealId = 0;
        // Maps the flat position to a room index and a device index by adding up room sizes until
        // the running total passes the position. With rooms of 2 and 3 devices, position 3 gives
        // totals 2 then 5, so it picks room 1 and device |5 - 3 - 3| = 1. Rooms with no devices
        // add nothing to the total and are never picked.
        for (int i = 0; i < beans.size(); i++) {
            int count = beans.get(i).getDevices().size();
            roomRealId += count;
            if (((position - roomRealId) < 0)) {
                mainPosition = i;
                childPosition = Math.abs(roomRealId - count - position);
                break;
            }
        }
        //设置数据
        holder.tvDeviceName.setText(beans.get(mainPosition).getDevices().get(childPosition).getDeviceName());
        // Only a room's first device shows the room title, so the title acts as a section header
        // without taking a row of its own.
        if (childPosition == 0) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(beans.get(mainPosition).getLocationName());
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        String devId = beans.get(mainPosition).getDevices().get(childPosition).getDevId();
        // Both branches set the icon, text color, bold text and icon tint, so a recycled view
        // keeps no look from the row it showed before.
        if (checkedDeviceIds.contains(devId)) {
            holder.mCheckImg.setImageResource(R.drawable.uispecs_svg_checked);
            holder.tvDeviceName.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.tvDeviceName.getPaint().setFakeBoldText(true);
            holder.mCheckImg.setColorFilter(context.getResources().getColor(R.color.primary_button_bg_color));
        } else {
            holder.mCheckImg.setImageResource(R.drawable.uispecs_svg_unchecked);
            holder.tvDeviceName.setTextColor(context.getResources().getColor(R.color.text_gray));
            holder.tvDeviceName.getPaint().setFakeBoldText(false);
            holder.mCheckImg.setColorFilter(context.getResources().getColor(R.color.personal_service_item_title_color));
        }

        // The indices are fixed at bind time; every rebind sets a new listener, so they follow the
        // current list.
        final int finalRoomIndex = mainPosition;
        final int finalDeviceIndex = childPosition;
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                String devId = beans.get(finalRoomIndex).getDevices().get(finalDeviceIndex).getDevId();
                // Toggles the id in the shared set, then rebinds every row so the checked look
                // matches the set.
                if (checkedDeviceIds.contains(devId)) {
                    checkedDeviceIds.remove(devId);
                } else {
                    checkedDeviceIds.add(devId);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The total of all rooms' device counts; room titles sit inside device rows and add
        // nothing.
        int count = 0;
        int beansCount = beans.size();
        for (int i = 0; i < beansCount; i++) {
            count += beans.get(i).getDevices().size();
        }
        return count;
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDeviceName;
        public ImageView mCheckImg;
        public RelativeLayout mRl;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mCheckImg = (ImageView) itemView.findViewById(R.id.iv_checkimg);
        }
    }
}
