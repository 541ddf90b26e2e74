/*
 * Lists GroupExprBean.GroupDetailBean entries, each naming a device and one of its switches, with
 * colors taken from TyTheme on every bind. For each row, the device and its room are looked up in
 * the TuyaHomeSdk cache. The device name plus switch name is measured against a width that each
 * holder computes once, and the result picks one of two label layouts. The first row is drawn at
 * 0.8 alpha and swallows touches. setData copies the given list into the adapter's own list and
 * refreshes all rows.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.GroupExprBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.theme.TyTheme;

import java.util.ArrayList;
import java.util.List;

public class PanelDeviceSwitvhAdapter extends RecyclerView.Adapter<PanelDeviceSwitvhAdapter.PanelMutilSwitchViewHolder> {

    private List<GroupExprBean.GroupDetailBean> mGroupDetailBeans = new ArrayList<>();

    private Context mContext ;

    public PanelDeviceSwitvhAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public PanelMutilSwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.panel_recycle_switch_item, parent, false);
        return new PanelMutilSwitchViewHolder(convertView);
    }

    /**
     * Measures with the TextView's current paint; any exception gives 0, which selects the layout
     * for text that fits.
     */
    private float measureTextLength(TextView textView, String text) {
        try {
            TextPaint paint = textView.getPaint();
            return paint.measureText(text);
        } catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(PanelMutilSwitchViewHolder holder, int position) {
        // Colors are reapplied on every bind, so recycled rows follow the current theme.
        holder.mrlPanelDeviceSwitch.setBackgroundColor(TyTheme.INSTANCE.getB6());
        holder.mPanelDeviceName.setTextColor(TyTheme.INSTANCE.B3().getN2());
        holder.mPanelDeviceSwitchName1.setTextColor(TyTheme.INSTANCE.B3().getN2());
        if (position == 0){
            holder.itemView.setAlpha(0.8f);
        } else {
            holder.itemView.setAlpha(1f);
        }
        GroupExprBean.GroupDetailBean groupDetailBean = mGroupDetailBeans.get(position);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupDetailBean.getDevId());
        // For a device absent from the SDK cache, the row uses the default icon, shows the bean's
        // own devName with the switch name beside it, and hides and clears the third label.
        if (deviceBean == null){
            holder.mIvIcon.setImageResource(R.drawable.panel_switch_device_default_icon);
            holder.mPanelDeviceSwitchName1.setVisibility(View.VISIBLE);
            holder.mPanelDeviceName.setText(groupDetailBean.getDevName());
            holder.mPanelDeviceSwitchName1.setText(groupDetailBean.getSwitchName());
            holder.mPanelSwitchName.setVisibility(View.GONE);
            holder.mPanelSwitchName.setText("");
        } else {
            // A null or empty icon URL falls back to the default drawable.
            if (deviceBean.getIconUrl() != null && !deviceBean.getIconUrl().isEmpty()){
                holder.mIvIcon.setImageURI(Uri.parse(deviceBean.getIconUrl()));
            }else{
                holder.mIvIcon.setImageResource(R.drawable.panel_switch_device_default_icon);
            }

            RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());
            // The measured text is the device name directly followed by the switch name, measured
            // with the paint of the label that would hold the switch name.
            float length = measureTextLength(holder.mPanelDeviceSwitchName1, deviceBean.getName() + groupDetailBean.getSwitchName());
            String roomName = roomBean == null ? "" : roomBean.getName();
            // Example: textSpaceWidth 880px and measured 950px give the long layout: "name[room]"
            // on the first label and the switch name moved to mPanelSwitchName. At 700px the
            // device and switch names sit side by side, and mPanelSwitchName shows the room
            // instead.
            if (length > holder.getTextSpaceWidth()){
                String devName = "";
                if (roomBean != null){
                    devName = "[" + roomBean.getName() + "]";
                }
                holder.mPanelDeviceName.setText(deviceBean.getName() + devName);
                holder.mPanelDeviceSwitchName1.setVisibility(View.GONE);
                // The moved switch label is hidden when the switch name is empty.
                if (TextUtils.isEmpty(groupDetailBean.getSwitchName())){
                    holder.mPanelSwitchName.setVisibility(View.GONE);
                }else {
                    holder.mPanelSwitchName.setVisibility(View.VISIBLE);
                }
                holder.mPanelSwitchName.setText(groupDetailBean.getSwitchName());
            } else {
                holder.mPanelDeviceSwitchName1.setVisibility(View.VISIBLE);
                holder.mPanelDeviceName.setText(deviceBean.getName());
                holder.mPanelDeviceSwitchName1.setText(groupDetailBean.getSwitchName());
                // In this layout the room label is hidden when the device has no room name.
                if (TextUtils.isEmpty(roomName)){
                    holder.mPanelSwitchName.setVisibility(View.GONE);
                }else {
                    holder.mPanelSwitchName.setVisibility(View.VISIBLE);
                }
                holder.mPanelSwitchName.setText(roomName);
            }
        }
        if (position == 0){
            // Returning true consumes every touch, so the first row does not react to presses.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mGroupDetailBeans.size();
    }

    /**
     * A null list clears all rows; synchronized keeps two concurrent calls from interleaving their
     * clear and addAll.
     */
    public synchronized void setData(List<GroupExprBean.GroupDetailBean> groupDetailBeans){
        mGroupDetailBeans.clear();
        if (groupDetailBeans != null) {
            mGroupDetailBeans.addAll(groupDetailBeans);
        }
        notifyDataSetChanged();
    }

    class PanelMutilSwitchViewHolder extends RecyclerView.ViewHolder {
            private TextView mPanelSwitchName;
            private TextView mPanelDeviceName;
            private TextView mPanelDeviceSwitchName1;
            private SimpleDraweeView mIvIcon;
            private View mask;
            private RelativeLayout mrlPanelDeviceSwitch;
            private float textSpaceWidth;
            PanelMutilSwitchViewHolder(View itemView) {
                super(itemView);
                mIvIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
                mPanelSwitchName = (TextView) itemView.findViewById(R.id.tv_panel_switch_name);
                mPanelDeviceName = (TextView) itemView.findViewById(R.id.tv_panel_device_name);
                mrlPanelDeviceSwitch = (RelativeLayout) itemView.findViewById(R.id.rl_panel_device_switch);
                mPanelDeviceSwitchName1 = (TextView) itemView.findViewById(R.id.tv_panel_switch_name1);
                // Example: a 1080px-wide screen minus four dimensions adding up to 200px leaves
                // textSpaceWidth 880px. This is screen width, not the row's measured width.
                float controlMargin = itemView.getContext().getResources().getDimension(R.dimen.dp_24);
                float iconSize = itemView.getContext().getResources().getDimension(R.dimen.mg_28);
                float dotSize = itemView.getContext().getResources().getDimension(R.dimen.mg_48);
                float padding = itemView.getContext().getResources().getDimension(R.dimen.mg_30);
                textSpaceWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels - (controlMargin + iconSize  + dotSize + padding);
            }

            public float getTextSpaceWidth() {
                return textSpaceWidth;
            }
    }
       public interface OnItemClickListener {
           void onItemClick(View itemView, int position);
       }

}
