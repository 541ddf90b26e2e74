/*
 * Lists devices and, for each device whose schema has switch data points, shows its name above a
 * nested list of power inputs, one per data point; other devices get an empty placeholder view.
 * Each device's SwitchItemAdapter is cached by device id in mDevItem, and that adapter's live
 * input map is stored in mDevPower. getDevPower returns device id → data point code → typed text.
 * getErrorMsg asks the cached item adapters in device order and returns the first complaint.
 */
package com.tuya.smart.transfer.lighting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.lighting.api.ISetAreaAndPower;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SwitchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ISetAreaAndPower {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list itself, so setData clears and refills
     * that same list and the caller sees the change.
     */
    private List<DeviceBean> deviceBeans = new ArrayList<>();

    public static final int VIEWHOLDER_TYPE_EMPTY = 0;
    public static final int VIEWHOLDER_TYPE_POWER = 1;

    /**
     * Device id → (dp code → typed text); each inner map is the item adapter's own map, so later
     * edits show up here without copying.
     */
    private Map<String, Map<String, String>> mDevPower;
    /**
     * Device id → item adapter; an entry is only made when the device's row is first bound.
     */
    private Map<String, SwitchItemAdapter> mDevItem;


    public SwitchAdapter(Context mContext, List<DeviceBean> listData) {
        this.mContext = mContext;
        this.mDevPower = new LinkedHashMap<>();
        this.mDevItem = new LinkedHashMap<>();
        deviceBeans = listData;
    }

    public void setData(List<DeviceBean> deviceBeans) {
        // Copying first means setData(sameList) still works: without the copy, clear() would empty
        // the source before addAll read it.
        List<DeviceBean> data = new ArrayList<>(deviceBeans);
        this.deviceBeans.clear();
        this.deviceBeans.addAll(data);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEWHOLDER_TYPE_EMPTY) {
            holder = new EmptyViewHolder(new View(mContext));
        } else {
            holder = new SwitchViewHolder(View.inflate(mContext, R.layout.lighting_item_switch, null));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        DeviceBean deviceBean = deviceBeans.get(position);
        Map<String, SchemaBean> map = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
        // devices with switch dps other than switch_all get the power input layout
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, SchemaBean> entry : map.entrySet()) {
            // Matching is case-insensitive: "switch_led" and "Switch_1" are kept, while
            // "switch_all" and "countdown_1" are not.
            if (!entry.getKey().toLowerCase().contains("switch_all") && entry.getKey().toLowerCase().startsWith("switch")) {
                list.add(entry.getKey());
            }
        }
        if (list.isEmpty()) {
            // The empty type uses a bare View, so the device takes no visible space.
            return VIEWHOLDER_TYPE_EMPTY;
        } else {
            return VIEWHOLDER_TYPE_POWER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SwitchViewHolder) {
            DeviceBean deviceBean = deviceBeans.get(position);
            SwitchViewHolder sHolder = (SwitchViewHolder) holder;
            sHolder.tv_switchTitle.setText(deviceBean.getName());
            Map<String, SchemaBean> map = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, SchemaBean> entry : map.entrySet()) {
                if (!entry.getKey().toLowerCase().contains("switch_all") && entry.getKey().toLowerCase().startsWith("switch")) {
                    list.add(entry.getKey());
                }
            }
            // Plain string order, so "switch_1", "switch_10", "switch_2" come in that order rather
            // than by numeric suffix.
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String dpcode1, String dpcode2) {
                    return dpcode1.compareTo(dpcode2);
                }
            });
            // The item adapter is made on the first bind of a device and reused afterwards, so
            // values typed before the row was rebound are kept.
            SwitchItemAdapter switchItemAdapter = mDevItem.get(deviceBean.getDevId());
            if (switchItemAdapter == null) {
                switchItemAdapter = new SwitchItemAdapter(mContext, list, map);
                mDevPower.put(deviceBean.getDevId(), switchItemAdapter.getDpPowers());
                mDevItem.put(deviceBean.getDevId(), switchItemAdapter);
            }
            sHolder.rcv_switch.setAdapter(switchItemAdapter);
            // A new LinearLayoutManager is set on every bind of the row.
            sHolder.rcv_switch.setLayoutManager(new LinearLayoutManager(mContext));
        }

    }

    @Override
    public int getItemCount() {
        return deviceBeans.size();
    }

    @Override
    public Map<String, Map<String, String>> getDevPower() {
        return mDevPower;
    }

    /**
     * Devices never bound have no item adapter and are skipped, so their inputs are not checked;
     * "" means every checked input passed.
     */
    @Override
    public String getErrorMsg() {
        for (DeviceBean deviceBean : deviceBeans) {
            SwitchItemAdapter switchItemAdapter = mDevItem.get(deviceBean.getDevId());
            if (null != switchItemAdapter) {
                String msg = switchItemAdapter.getErrorMsg();
                if (!TextUtils.isEmpty(msg)) {
                    return msg;
                }
            }
        }
        return "";
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class SwitchViewHolder extends RecyclerView.ViewHolder {
        TextView tv_switchTitle;
        RecyclerView rcv_switch;

        public SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_switchTitle = itemView.findViewById(R.id.tv_switch_title);
            rcv_switch = itemView.findViewById(R.id.rcv_switch);
        }


    }

}
