/*
 * Binds one area row: it shows the area name, an icon taken from the current project's area
 * config, a fault count, a device count, and an edit icon after the name when the room source is
 * 1. It also wires the row's click and long click, and a press on the name's edit icon, to the
 * adapter's DeviceListListener. The listener is read when an event fires, not when data is bound,
 * so setListener can come before or after setData. Every handler checks it for null, so events are
 * dropped until a listener is set.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;

public class AbnormalAreaViewHolder extends RecyclerView.ViewHolder {

    private final TextView totalDeviceTv;//房间灯具总数
    private final TextView abnormal_device_count;//房间故障的总数灯具
    private final View deviceItemView;
    private final SimpleDraweeView areaIconIv;
    private final TextView areaNameTv;
    /**
     * Set once by the adapter when the holder is created and shared by all handlers; it may be
     * null.
     */
    private AreaBeanListAdapter.DeviceListListener listener;
    private Context context;

    public AbnormalAreaViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        deviceItemView = view.findViewById(R.id.cl_parent);
        areaIconIv = view.findViewById(R.id.iv_dev_icon);
        areaNameTv = view.findViewById(R.id.tv_area_name);
        abnormal_device_count = view.findViewById(R.id.abnormal_device_count);
        totalDeviceTv = view.findViewById(R.id.tv_total_device);
    }

    public void setListener(AreaBeanListAdapter.DeviceListListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on every bind. It resets visibility, drawables and all three listeners, so a recycled
     * holder shows and reports the current item, not the one it held before.
     */
    public void setData(AreaBeanWrapper areaBeanWrapper, int position, int type) {

        AreaBean areaBean = areaBeanWrapper.getAreaBean();
        areaNameTv.setText(areaBean.getName());
        setAreaIcon(areaBeanWrapper);
        // The fault line appears only for a positive count, e.g. 3 gives "3" formatted into the
        // string resource. Otherwise it is GONE, so it leaves no gap.
        if (areaBean.getErrorClientCount() > 0) {
            String total = String.valueOf(areaBean.getErrorClientCount());
            String tip = context.getResources().getString(R.string.lighting_homepage_abnormal_total_count,total);
            abnormal_device_count.setText(tip);
            abnormal_device_count.setVisibility(View.VISIBLE);
        } else {
            abnormal_device_count.setVisibility(View.GONE);
        }
        // 区域来源为 1 时显示编辑图标
        if (areaBean.getRoomSource() == 1) {
            Drawable editDrawable = context.getResources().getDrawable(R.drawable.lighting_homepage_edit_icon);
            // setCompoundDrawables uses the drawable's own bounds. Without setBounds they stay at
            // zero size and the icon would not be drawn.
            editDrawable.setBounds(0, 0, editDrawable.getMinimumWidth(), editDrawable.getMinimumHeight());
            areaNameTv.setCompoundDrawables(null, null, editDrawable, null);
        } else {
            // Clearing the icon matters for recycled holders. It also makes the touch handler
            // below ignore presses on rows that cannot be edited.
            areaNameTv.setCompoundDrawables(null, null, null, null);
        }
        //正常灯具总数
        totalDeviceTv.setVisibility(areaBean.getClientCount() > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so a zero count still writes "0" into the
        // hidden view.
        String total = String.valueOf(areaBean.getClientCount());
        String tip = context.getResources().getString(R.string.lighting_homepage_normal_total_count, total);
        totalDeviceTv.setText(tip);

        deviceItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onItemClick(areaBeanWrapper, position);
                }
            }
        });

        deviceItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(areaBeanWrapper, position);
                }
                ViewTrackerAgent.onLongClick(v);
                // Returning true consumes the long press.
                return true;
            }
        });

        areaNameTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Acts only on the initial press, not on move or release.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                if (listener != null) {
                    TextView textView = (TextView) v;
                    // getCompoundDrawables returns left, top, right, bottom in that order, so
                    // index 2 is the edit icon set above.
                    Drawable drawable = textView.getCompoundDrawables()[2];
                    if (drawable == null) {
                        return false;
                    }
                    // The hit zone is twice the icon width, measured from the right edge. For
                    // example, with a view 300 px wide and a 40 px icon, a press at x ≥ 220 calls
                    // onEditClick and consumes the event.
                    if (event.getX() >= (v.getWidth() - drawable.getBounds().width() * 2)) {
                        listener.onEditClick(areaBeanWrapper, position);
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Looks up the icon by room level within the current project. The tint is applied whether or
     * not a config is found.
     */
    private void setAreaIcon(AreaBeanWrapper wrapper) {
        if (wrapper == null || wrapper.getAreaBean() == null) {
            return;
        }
        AreaBean areaBean = wrapper.getAreaBean();
        AreaConfig areaConfig = TuyaLightingKitSDK.getInstance().getProjectConfig().getAreaConfigById(
                ProjectManager.getInstance().getCurrentProjectId(), areaBean.getRoomLevel());
        if (areaConfig != null) {
            areaIconIv.setImageURI(areaConfig.getIconUrl());
        } else {
            areaIconIv.setImageURI("");

        }
        areaIconIv.setColorFilter(ContextCompat.getColor(context, R.color.primary_button_bg_color));
    }

}
