/*
 * Binds one favourite area row: the name and tag lines are each hidden when empty, and the icon
 * comes from the current project's area config for the area's room level. A tap reports the area
 * and its adapter position to the FavorListListener. The icon tint is applied once in the
 * constructor, since it is the same for every item the holder shows.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class FavorListViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout mFavorItem;
    private final SimpleDraweeView mAreaIconView;
    private TextView mAreaNameTv;
    private TextView mGroupNameTv;
    private FavorAreaListAdapter.FavorListListener mListener;
    private Context mContext;

    public FavorListViewHolder(Context context, View itemView) {
        super(itemView);
        mAreaIconView = itemView.findViewById(R.id.iv_area_icon);
        mFavorItem = itemView.findViewById(R.id.cl_favor_item);
        mAreaNameTv = itemView.findViewById(R.id.tv_area_name);
        mGroupNameTv = itemView.findViewById(R.id.tv_group_name);
        mContext = context;
        // A colour filter set here stays on the view across rebinds, so setData does not reapply
        // it.
        mAreaIconView.setColorFilter(ContextCompat.getColor(mContext, R.color.primary_button_bg_color));
    }

    public void setData(AreaBean areaBean, int position) {

        // Both branches set visibility explicitly, because a recycled holder may still have the
        // line hidden from an earlier item.
        if (TextUtils.isEmpty(areaBean.getName())) {
            ViewUtil.setViewGone(mAreaNameTv);
        } else {
            ViewUtil.setViewVisible(mAreaNameTv);
            mAreaNameTv.setText(areaBean.getName());
        }

        if (TextUtils.isEmpty(areaBean.getTag())) {
            ViewUtil.setViewGone(mGroupNameTv);
        } else {
            ViewUtil.setViewVisible(mGroupNameTv);
            mGroupNameTv.setText(areaBean.getTag());
        }

        // Same lookup as the abnormal-area row: the room level within the current project selects
        // the icon URL.
        AreaConfig areaConfig = TuyaLightingKitSDK.getInstance().getProjectConfig().getAreaConfigById(
                ProjectManager.getInstance().getCurrentProjectId(), areaBean.getRoomLevel());
        if (areaConfig != null) {
            mAreaIconView.setImageURI(areaConfig.getIconUrl());
        } else {
            mAreaIconView.setImageURI("");

        }
        // The listener is replaced on each bind to capture this area and position. The position is
        // the adapter position, which counts the header, so the first area reports 1.
        mFavorItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Called without a null check, so a listener must be set before any row can be
                // tapped.
                mListener.onItemClick(areaBean, position);
            }
        });

    }


    public void setListener(FavorAreaListAdapter.FavorListListener mListener) {
        this.mListener = mListener;
    }
}
