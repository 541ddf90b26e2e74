/*
 * Binds one area row of a RecyclerView list. setData fills in the name, icon, scene label and
 * device-count texts from the wrapped AreaBean, then attaches click, long-click, switch and touch
 * handlers that pass events to the listener given by setListener. Which texts show depends on the
 * counts and on the room source: source 3 switches to a plain client count plus a second
 * abnormal-count view, and source 1 adds an edit icon beside the name. Handlers read the listener
 * field only when an event fires, so setListener and setData can be called in either order.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.area.StandardDpsHelper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class NormalAreaViewHolder extends RecyclerView.ViewHolder {

    /**
     * Supplies the string, drawable and colour resources used during binding.
     */
    private Context context;

    private final View deviceItemView;

    protected final SimpleDraweeView areaIconIv;
    protected final TextView areaNameTv;
    protected final TextView sceneNameTv;
    protected final ImageView deviceSwitchIv;
    private final TextView abnormalDeviceCountTv;
    private final TextView totalDeviceTv;
    private final TextView clientCountTv;//中控个数文案
    /**
     * Takes the place of abnormalDeviceCountTv when the room source is 3; every other source hides
     * it.
     */
    private final TextView abnormalDeviceCountTv2;


    /**
     * May be null. Each handler checks for null first, so events that arrive before setListener
     * are dropped.
     */
    private AreaBeanListAdapter.DeviceListListener listener;

    /**
     * Looks up every child view once, so a recycled holder can be rebound without further lookups.
     */
    public NormalAreaViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        deviceItemView = itemView.findViewById(R.id.cl_parent);
        areaIconIv = (SimpleDraweeView) itemView.findViewById(R.id.iv_area_icon);
        deviceSwitchIv = (ImageView) itemView.findViewById(R.id.iv_dev_switch);
        areaNameTv = (TextView) itemView.findViewById(R.id.tv_area_name);
        sceneNameTv = (TextView) itemView.findViewById(R.id.tv_scene_name);
        abnormalDeviceCountTv = (TextView) itemView.findViewById(R.id.abnormal_device_count);
        totalDeviceTv = (TextView) itemView.findViewById(R.id.tv_total_device);
        clientCountTv = (TextView) itemView.findViewById(R.id.tv_client_count);
        abnormalDeviceCountTv2 = itemView.findViewById(R.id.abnormal_device_count2);
    }


    public void setListener(AreaBeanListAdapter.DeviceListListener listener) {
        this.listener = listener;
    }

    /**
     * Every view is set both ways on each call because holders are reused, so nothing left over
     * from a previous area stays visible. The position captured here is the one the handlers
     * report, until the row is bound again.
     */
    public void setData(final AreaBeanWrapper areaBeanWrapper, final int position) {
        AreaBean areaBean = areaBeanWrapper.getAreaBean();

        // A null or empty name hides the name view rather than showing a blank line.
        if (TextUtils.isEmpty(areaBean.getName())) {
            ViewUtil.setViewGone(areaNameTv);
        } else {
            ViewUtil.setViewVisible(areaNameTv);
            areaNameTv.setText(areaBean.getName());
        }

        setAreaIcon(areaBeanWrapper);

        LightDefaultSceneType lightDefaultSceneType = StandardDpsHelper.getSceneType(areaBean);
        // A scene label is shown only when the wrapper is in scene mode and the bean has a scene
        // type other than NONE. Each of the four types checked below maps to its own string
        // resource.
        if (areaBeanWrapper.getAreaDpMode() == AreaDpMode.MODE_SCENE && lightDefaultSceneType != LightDefaultSceneType.NONE) {
            ViewUtil.setViewVisible(sceneNameTv);
            if (lightDefaultSceneType == LightDefaultSceneType.WORK) {//工作
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_office));
            } else if (lightDefaultSceneType == LightDefaultSceneType.MEETING) {//会议
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_meeting));
            } else if (lightDefaultSceneType == LightDefaultSceneType.SIESTA) {//午休
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_lunch_break));
            } else if (lightDefaultSceneType == LightDefaultSceneType.OFF_DUTY) {//下班
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_off_duty));
            }
        } else {
            ViewUtil.setViewGone(sceneNameTv);
        }
        // With a client count of 0 the view is gone, but its text is still set. A count of 5 shows
        // the view with 5 formatted into the total string.
        totalDeviceTv.setVisibility(areaBean.getClientCount() > 0 ? View.VISIBLE : View.GONE);
        totalDeviceTv.setText(context.getResources().getString(R.string.lighting_homepage_normal_total_count,
                areaBean.getClientCount()));

        // A positive error count, such as 2, shows the abnormal text formatted with 2; zero hides
        // it.
        if (areaBean.getErrorClientCount() > 0) {
            ViewUtil.setViewVisible(abnormalDeviceCountTv);
            abnormalDeviceCountTv.setText(context.getResources().getString(R.string.lighting_homepage_abnormal_total_count,
                    areaBean.getErrorClientCount()));
        } else {
            ViewUtil.setViewGone(abnormalDeviceCountTv);
        }
        // This block must follow the ones above because it overrides them. For source 3 it hides
        // the total, abnormal and scene views and shows the raw client count as plain digits. The
        // abnormal count then moves to the second view.
        if (areaBean.getRoomSource() == 3) {

            clientCountTv.setVisibility(View.VISIBLE);
            clientCountTv.setText(String.valueOf(areaBean.getClientCount()));

            totalDeviceTv.setVisibility(View.GONE);
            abnormalDeviceCountTv.setVisibility(View.GONE);
            sceneNameTv.setVisibility(View.GONE);

            if (areaBean.getErrorClientCount() > 0) {
                abnormalDeviceCountTv2.setVisibility(View.VISIBLE);
                abnormalDeviceCountTv2.setText(context.getResources().getString(R.string.lighting_homepage_abnormal_total_count,
                        areaBean.getErrorClientCount()));
            } else {
                abnormalDeviceCountTv2.setVisibility(View.GONE);
            }

        } else {
            // Other sources hide both views that only source 3 uses, so a recycled row does not
            // keep them.
            clientCountTv.setVisibility(View.GONE);

            abnormalDeviceCountTv2.setVisibility(View.GONE);
        }

        // Only source 1 gets the right-hand edit drawable. The others clear their compound
        // drawables so a reused row loses the icon.
        if (areaBean.getRoomSource() != 1) {
            areaNameTv.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable rightDrawable = context.getResources().getDrawable(R.drawable.lighting_homepage_edit_icon);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // here to its minimum size.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            areaNameTv.setCompoundDrawables(null, null, rightDrawable, null);
        }
        // The switch image is hidden for every row, whatever the area state.
        deviceSwitchIv.setVisibility(View.GONE);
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
                // The listener is called before tracking here, while the click handlers track
                // first.
                if (listener != null) {
                    listener.onItemLongClick(areaBeanWrapper, position);
                }
                ViewTrackerAgent.onLongClick(v);
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            }
        });
        deviceSwitchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onSwitchClick(areaBeanWrapper, position);
                }
            }
        });
        // Turns a press on the right-hand edit icon into onEditClick; all other touches fall
        // through to the TextView's usual handling.
        areaNameTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        // Touches on the right-hand edit icon open the edit action
                        Drawable drawable = ((TextView) view).getCompoundDrawables()[2];
                        // Index 2 of getCompoundDrawables is the right drawable. It is null for
                        // rows whose source is not 1, so those rows never report an edit click.
                        if (drawable != null) {
                            // The hit zone is twice the icon width, measured from the right edge.
                            // With a width of 300 and a 24-wide icon, any press at x ≥ 252 counts.
                            if (motionEvent.getX() >= view.getWidth() - drawable.getBounds().width() * 2) {
                                listener.onEditClick(areaBeanWrapper, position);
                                return true;
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so taps outside the icon zone still
                // reach the row's normal click handling.
                return false;
            }
        });
    }

    /**
     * Returns true only when the quick switch status is 1, the room source is not 3 and the bean
     * is not read-only. A null wrapper or bean gives false.
     */
    private boolean isBrightnessVisible(AreaBeanWrapper areaBeanWrapper) {
        boolean result = false;
        if (areaBeanWrapper != null && areaBeanWrapper.getAreaBean() != null) {
            AreaBean areaBean = areaBeanWrapper.getAreaBean();
            if (areaBean.getQuickSwitchStatus() == 1 && areaBean.getRoomSource() != 3 && !areaBean.isReadOnly()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Finds the area config for the current project and the bean's room level, and uses its icon
     * URL. When no config is found, the empty URI is used instead.
     */
    private void setAreaIcon(AreaBeanWrapper areaBeanWrapper) {
        if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) {
            // The early return leaves the previous row's icon and tint in place.
            return;
        }
        AreaBean areaBean = areaBeanWrapper.getAreaBean();
        AreaConfig areaConfig = TuyaLightingKitSDK.getInstance().getProjectConfig().getAreaConfigById(
                ProjectManager.getInstance().getCurrentProjectId(), areaBean.getRoomLevel());
        if (areaConfig != null) {
            areaIconIv.setImageURI(areaConfig.getIconUrl());
        } else {
            areaIconIv.setImageURI("");
        }
        // The tint is applied on every bind, whichever icon was loaded.
        areaIconIv.setColorFilter(ContextCompat.getColor(context, R.color.primary_button_bg_color));

    }


}
