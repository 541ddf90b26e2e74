/*
 * Lists DevLinkBean rows in a RecyclerView, looking up each row's DeviceBean and room name in the
 * TuyaHomeSdk data cache by devId. The type passed to the constructor is handed to every
 * ViewHolder and picks the row mode: LINK_LIST shows an arrow, LINK_CHOOSE shows a checkbox and
 * its button. In choose mode, checkedNum caps selections at three; devices that are already
 * related count toward the cap once, the first time their row is bound. Only user-checked beans
 * are collected in mCheckedData and returned by getCheckedData.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DevLinkListAdapter extends RecyclerView.Adapter<DevLinkListAdapter.ViewHolder> {
    /**
     * Row modes; the same value controls widget visibility in ViewHolder and the enable/count
     * logic in onBindViewHolder.
     */
    public final static int LINK_LIST = 1;
    public final static int LINK_CHOOSE = 2;
    private List<DevLinkBean> mData;
    private Context mContext;
    /**
     * Sum of user-checked beans and related beans counted so far; compared against 3 on each check
     * attempt.
     */
    private int checkedNum;
    private List<DevLinkBean> mCheckedData;
    /**
     * Remembers which related beans were already counted so rebinding a recycled row does not
     * raise checkedNum again.
     */
    private List<DevLinkBean> mRelatedCounted;
    private int mType;

    public DevLinkListAdapter(Context context,int type) {
        mContext = context;
        mType = type;
        mCheckedData = new ArrayList<>();
        mRelatedCounted = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it need another
     * notify.
     */
    public void setData(List<DevLinkBean> Data) {
        mData = Data;
        notifyDataSetChanged();
    }

    @Override
    public DevLinkListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.panel_link_list_item, parent, false);
        return new ViewHolder(item,mType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DevLinkBean devLinkBean = mData.get(position);
        final DeviceBean deviceBean = getDeviceBean(devLinkBean);
        // A devId missing from the SDK cache stops binding before any view in the row is set.
        if (deviceBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(deviceBean.getIconUrl())){
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(deviceBean.getIconUrl())
                    .setAutoPlayAnimations(true)
                    .build();
            holder.icon.setController(controller);
        }
        holder.name.setText(deviceBean.getName());
        // The room is looked up twice; an empty name hides the room line instead of showing blank
        // text.
        if (!TextUtils.isEmpty(getDeviceRoom(devLinkBean))){
            holder.room.setVisibility(View.VISIBLE);
            holder.room.setText(getDeviceRoom(devLinkBean));
        }else {
            holder.room.setVisibility(View.GONE);
        }
        holder.chooseBtn.setTag(devLinkBean);
        // Holders are recycled, so the check state is restored from mCheckedData (using
        // DevLinkBean.equals) on every bind.
        holder.choose.setChecked(mCheckedData.contains(devLinkBean));
        // Devices already related cannot be toggled. Each such device adds one to the count the
        // first time its row is bound.
        if (mType == LINK_CHOOSE && devLinkBean != null){
            holder.chooseBtn.setEnabled(!devLinkBean.isRelate());
            holder.choose.setEnabled(!devLinkBean.isRelate());
            if (devLinkBean.isRelate() && !mRelatedCounted.contains(devLinkBean)){
                mRelatedCounted.add(devLinkBean);
                checkedNum++;
            }
        }
        // A new listener replaces the old one on each bind, capturing this row's holder and bean.
        holder.chooseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (holder.choose.isChecked()){
                    holder.choose.setChecked(false);
                    mCheckedData.remove(devLinkBean);
                    checkedNum -=1;
                }else {
                    // Example: one related device already counted gives checkedNum 1, so two more
                    // can be checked; a fourth attempt finds checkedNum 3 and only shows the
                    // link_limit toast.
                    if (checkedNum < 3){
                        holder.choose.setChecked(true);
                        mCheckedData.add(devLinkBean);
                        checkedNum+=1;
                    }
                    else if (checkedNum >= 3){
                        ToastUtil.shortToast(mContext,mContext.getString(R.string.link_limit));

                    }
                }
            }
        });

    }

    /**
     * Returns the adapter's own list, so callers see later check and uncheck changes made by the
     * user.
     */
    public List<DevLinkBean> getCheckedData(){
        return mCheckedData;
    }

    /**
     * Returns null for a null bean; otherwise the result is whatever the SDK cache holds for the
     * devId.
     */
    private DeviceBean getDeviceBean(@Nullable DevLinkBean devListBean){
        if (devListBean != null){
            return TuyaHomeSdk.getDataInstance().getDeviceBean(devListBean.getDevId());
        }else {
            return null;
        }
    }

    /**
     * Yields an empty string when there is no bean or the device has no room, which
     * onBindViewHolder uses to hide the room line.
     */
    private String getDeviceRoom(@Nullable DevLinkBean devListBean) {
        if (devListBean != null) {
            RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devListBean.getDevId());
            if (roomBean != null) {
                return roomBean.getName();
            }
        }
        return "";
    }

    /**
     * Requires setData to have been called with a list covering this position.
     */
    public String getDevId(int position){
        return mData.get(position).getDevId();
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData supplies a non-null list.
        return mData == null ? 0 : mData.size();
    }

    public  static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView arrow;
        SimpleDraweeView icon;
        TextView name;
        TextView room;
        CheckBox choose;
        View chooseBtn;
        public ViewHolder(View itemView,int type) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.sd_dev_icon);
            name = (TextView) itemView.findViewById(R.id.tv_dev_name);
            room = (TextView) itemView.findViewById(R.id.tv_dev_room);
            arrow = (ImageView) itemView.findViewById(R.id.iv_item_arrow);
            choose = (CheckBox) itemView.findViewById(R.id.cb_choose_dev);
            chooseBtn = itemView.findViewById(R.id.btn_choose_dev);
            // Any type other than the two constants leaves the layout's own visibility for these
            // widgets.
            switch (type){
                case LINK_LIST:
                    arrow.setVisibility(View.VISIBLE);
                    choose.setVisibility(View.GONE);
                    chooseBtn.setVisibility(View.GONE);
                    break;
                case LINK_CHOOSE:
                    arrow.setVisibility(View.GONE);
                    choose.setVisibility(View.VISIBLE);
                    chooseBtn.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
