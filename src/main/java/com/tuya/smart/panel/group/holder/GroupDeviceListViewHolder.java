/*
 * Renders one selectable device row in a multi-choose list from a HierarchyDataBean: name, icon,
 * check mark, an optional right-side switch icon, an offline label and a status badge. render
 * wires the check mark and the whole card to the same checked-state callback, and the left and
 * right icons to their own callbacks, each firing only if clickListener is set. The enabled flag
 * drives alpha, the offline label and the switch's visibility. The badge depends on both the
 * enabled flag and the DeviceBean looked up by the tag's device id.
 */
package com.tuya.smart.panel.group.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.controller.AbsMultiChooseViewHolder;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

public class GroupDeviceListViewHolder extends AbsMultiChooseViewHolder {

    private final ImageView checkItemView;
    private final SimpleDraweeView iconImageView;
    private final TextView itemNameView;
    private final ImageView bluetoothIconView;
    private final TextView offlineView;
    private final ImageView switchView;

    /**
     * Drawable ids for the check mark; render picks one from isChecked on every bind.
     */
    private int mCheckedDrawable = R.drawable.dev_choose_area;
    private int mUnCheckedDrawable = R.drawable.dev_unchoose_area;

    private final View cardView;
    /**
     * Read once per holder from the application resources, then reapplied on each render.
     */
    private final String offLineText;

    public GroupDeviceListViewHolder(View itemView) {
        super(itemView);
        checkItemView = itemView.findViewById(R.id.iv_choose);
        iconImageView = itemView.findViewById(R.id.iv_device_icon);
        itemNameView = itemView.findViewById(R.id.tv_device_name);
        bluetoothIconView = itemView.findViewById(R.id.iv_bluetooth_icon);
        offlineView = itemView.findViewById(R.id.tv_offline);
        switchView = itemView.findViewById(R.id.iv_switch);
        cardView = itemView.findViewById(R.id.cl_root_view);

        offLineText = MicroContext.getApplication().getResources().getString(R.string.ty_smart_scene_device_offline);
    }

    @Override
    public void render(final HierarchyDataBean areaBean, int position) {
        itemNameView.setText(areaBean.getName());
        // Type 0 sets the URL unconditionally, while type 1 sets it only when it is non-empty. An
        // empty URL under type 1, or any other type, leaves whatever image the recycled view last
        // showed.
        if (areaBean.getType() == 0) {
            iconImageView.setImageURI(areaBean.getIconUrl());
        } else if (areaBean.getType() == 1) {
            if (!TextUtils.isEmpty(areaBean.getIconUrl())) {
                iconImageView.setImageURI(areaBean.getIconUrl());
            }
        }

        checkItemView.setImageResource(areaBean.isChecked() ? mCheckedDrawable : mUnCheckedDrawable);
        // Listeners are replaced on every bind so they capture the current bean and position
        // rather than those of a previous row.
        checkItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (clickListener != null) {
                    clickListener.onCheckedStateChanged(areaBean, position);
                }
            }
        });

        // Tapping anywhere on the card has the same effect as tapping the check mark.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (clickListener != null) {
                    clickListener.onCheckedStateChanged(areaBean, position);
                }
            }
        });

        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (clickListener != null) {
                    clickListener.onItemLeftIconClick(areaBean, position);
                }
            }
        });
        // A zero id leaves the previous image in place; the enabled branch below hides the switch
        // in that case.
        if (areaBean.getRightIconResId() != 0) {
            switchView.setImageResource(areaBean.getRightIconResId());
        }
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (clickListener != null) {
                    clickListener.onItemRightIconClick(areaBean, position);
                }
            }
        });
        offlineView.setText(offLineText);
        if (areaBean.isEnable()) {
            // The switch is left out of the fade; when the row is disabled it is hidden instead.
            setAlpha(1f, checkItemView, iconImageView, itemNameView, bluetoothIconView, offlineView);
            offlineView.setVisibility(View.GONE);
            switchView.setVisibility(areaBean.getRightIconResId() != 0 ? View.VISIBLE : View.GONE);
        } else {
            setAlpha(0.5f, checkItemView, iconImageView, itemNameView, bluetoothIconView, offlineView);
            offlineView.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.GONE);
        }
        // The tag must be a ComplexDeviceBean: any other tag throws ClassCastException here, and a
        // null tag throws NullPointerException at getDevId.
        ComplexDeviceBean complexDeviceBean = (ComplexDeviceBean) areaBean.getTag();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(complexDeviceBean.getDevId());

        if (deviceBean != null) {
            boolean isSigMesh = deviceBean.isSigMesh();
            String communicationId = deviceBean.getCommunicationId();
            // The device counts as Bluetooth only when it is SIG mesh, has a non-empty
            // communication id and is not SIG mesh Wi-Fi. For example, a SIG mesh device with an
            // id that also reports isSigMeshWifi true gives false.
            boolean emptyMesh = (communicationId == null || communicationId.length() == 0);
            boolean isBLE = false;
            if (isSigMesh && !emptyMesh && !deviceBean.isSigMeshWifi()) {
                isBLE = true;
            }
            if (isBLE) {
                bluetoothIconView.setVisibility(View.VISIBLE);
                if (areaBean.isEnable()) {
                    bluetoothIconView.setImageResource(R.drawable.panel_bluetooth_icon);
                } else {
                    bluetoothIconView.setImageResource(R.drawable.panel_bluetooth_offline_icon);
                }
            } else {
                // A non-Bluetooth device shows the badge only when disabled, and then uses the
                // generic offline icon.
                if (areaBean.isEnable()) {
                    bluetoothIconView.setVisibility(View.GONE);
                } else {
                    bluetoothIconView.setVisibility(View.VISIBLE);
                    bluetoothIconView.setImageResource(R.drawable.panel_dev_offline_icon);
                }
            }
        } else {
            // With no cached device for that id, the badge is hidden whether the row is enabled or
            // not.
            bluetoothIconView.setVisibility(View.GONE);
        }

    }

    /**
     * The parameters shadow the same-named fields, so the caller chooses which views fade; both
     * calls in render pass the same five fields.
     */
    private void setAlpha(float alpha, ImageView checkItemView, SimpleDraweeView iconImageView, TextView itemNameView, ImageView bluetoothIconView, TextView offlineView) {
        checkItemView.setAlpha(alpha);
        iconImageView.setAlpha(alpha);
        itemNameView.setAlpha(alpha);
        bluetoothIconView.setAlpha(alpha);
        offlineView.setAlpha(alpha);
    }
}
