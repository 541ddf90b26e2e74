/*
 * Adapter for the area list: getItemViewType picks a row kind from each area's room source and
 * client counts, and onCreateViewHolder maps that kind to a layout and holder. Types 1 and 3 give
 * an AbnormalAreaViewHolder, type 2 a blank placeholder view, and any other type a
 * NormalAreaViewHolder. The listener is handed to holders only at creation, so setDeviceListener
 * must be called before rows are created. setData only stores the list; the caller must notify the
 * adapter afterwards.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

public class AreaBeanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DeviceListAdapter";
    private List<AreaBeanWrapper> areaBeanList;
    private Context context;
    private DeviceListListener listener;

    public AreaBeanListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.d(TAG, "onCreateViewHolder-->viewType:"+viewType);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1){
            View itemView = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_device_list_item2, parent, false);
            AbnormalAreaViewHolder abnormalAreaViewHolder = new AbnormalAreaViewHolder(context, itemView);
            abnormalAreaViewHolder.setListener(listener);
            viewHolder = abnormalAreaViewHolder;
        }else if (viewType==2){
            // A bare View with no content or listener, so these rows draw nothing.
            return new EmptyViewHolder(new View(context));
        }else if (viewType==3){
            View itemView = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_device_list_item2, parent, false);
            AbnormalAreaViewHolder abnormalAreaViewHolder = new AbnormalAreaViewHolder(context, itemView);
            abnormalAreaViewHolder.setListener(listener);
            viewHolder = abnormalAreaViewHolder;
        } else{
            View itemView = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_ground_list_item, parent, false);
            NormalAreaViewHolder normalAreaViewHolder = new NormalAreaViewHolder(context, itemView);
            normalAreaViewHolder.setListener(listener);
            viewHolder = normalAreaViewHolder;
        }
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against a null or emptied list. With no list, getItemCount is 0 and binding is
        // not normally requested.
        if (areaBeanList == null || areaBeanList.size() <= 0) {
            return;
        }
        AreaBeanWrapper areaBeanWrapper = areaBeanList.get(position);
        if (holder instanceof NormalAreaViewHolder) {
            ((NormalAreaViewHolder) holder).setData(areaBeanWrapper, position);
        } else if (holder instanceof AbnormalAreaViewHolder) {
            // The row's view type is passed on to the holder along with its data.
            int viewType = getItemViewType(position);
            ((AbnormalAreaViewHolder) holder).setData(areaBeanWrapper, position,viewType);
        }
    }

    @Override
    public int getItemCount() {
        return areaBeanList == null ? 0 : areaBeanList.size();
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up on the next
     * bind.
     */
    public void setData(List<AreaBeanWrapper> areaBeanList) {
        this.areaBeanList = areaBeanList;
    }

    public void setDeviceListener(DeviceListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes a non-null list; it is only reached for positions below getItemCount.
        AreaBeanWrapper areaBeanWrapper = areaBeanList.get(position);
        AreaBean areaBean = areaBeanWrapper.getAreaBean();
        int type;
        // Source 2: 5 clients gives 0 and 0 clients gives 2 (blank). Any other source gives 0 when
        // both client and lighting-client counts are positive. If either is zero, source 1 gives 1
        // and all others give 0. For example, source 1 with 4 clients and 0 lighting clients gives
        // 1.
        if (areaBean.getRoomSource() == 2) {
            type = areaBean.getClientCount() > 0 ? 0 : 2;
        } else {
            if (areaBean.getClientCount() > 0 && areaBean.getLightingClientCount() > 0) {
                //房间有灯具-并且是灯具时
                type = 0;
            } else if (areaBean.getRoomSource() == 1) {
                type = 1;
            } else {
                type = 0;
            }
        }
        return type;
    }

    /**
     * Callbacks that row holders raise with the bound wrapper and its adapter position. The
     * abnormal-area holder calls onItemClick, onItemLongClick and onEditClick.
     */
    public interface DeviceListListener {
        void onItemClick(AreaBeanWrapper areaBeanWrapper, int position);

        void onItemLongClick(AreaBeanWrapper areaBeanWrapper, int position);

        void onSeekBarStopTracking(AreaBeanWrapper areaBeanWrapper, int position, int percent);

        void onEditClick(AreaBeanWrapper areaBeanWrapper, int position);

        void onSwitchClick(AreaBeanWrapper areaBeanWrapper, int position);
    }

}
