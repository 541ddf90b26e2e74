/*
 * Binds one HierarchyDataBean to a list row: the right icon or arrow, device count, name,
 * type-dependent icon, offline hint, check image, and the row's opacity. Taps on the checkbox,
 * card, arrow and icon are forwarded to CustomHierarchyAdapter.OnAreaClickListener with the bean
 * and its position. setUiMap replaces the check drawables and card styling used by later render
 * calls, so it must be called before render for its values to show.
 */
package com.tuya.smart.uispecs.component.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.lighting.uispecs.commerciallighting.R;

import java.util.HashMap;

public class SingleChoiseViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView checkItemView;
    private final SimpleDraweeView iconImageView;
    private final TextView itemNameView;
    private final TextView deviceCountView;
    private CustomHierarchyAdapter.OnAreaClickListener clickListener;
    private final ImageView arrowImageView;
    private final CardView cardView;
    private final LinearLayout mLinearLayout;
    /**
     * Holds the show flag. When true, the checkbox is visible and tapping a type-1 card toggles
     * the check instead of opening the item.
     */
    private boolean source;
    private Context mContext;

    public SingleChoiseViewHolder(View itemView, boolean show, Context context, CustomHierarchyAdapter.OnAreaClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.source = show;
        this.mContext = context;
        cardView = (CardView) itemView.findViewById(R.id.cv_card_view);
        checkItemView = (SimpleDraweeView) itemView.findViewById(R.id.cb_item_checked);
        iconImageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
        itemNameView = (TextView) itemView.findViewById(R.id.tv_name);
        deviceCountView = (TextView) itemView.findViewById(R.id.tv_total_device);
        arrowImageView = (ImageView) itemView.findViewById(R.id.iv_arrow);
        mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_select_offline);
        // With the checkbox hidden, the card's left margin is set to the dp_17 dimension.
        if (!show) {
            checkItemView.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).leftMargin = (int) MicroContext.getApplication().getResources().getDimension(R.dimen.dp_17);
        } else {
            checkItemView.setVisibility(View.VISIBLE);

        }
    }

    private int mCheckedDrawable = com.tuya.smart.lighting.uispecs.commerciallighting.R.drawable.dev_choose_area;
    private int mUnCheckedDrawable = com.tuya.smart.lighting.uispecs.commerciallighting.R.drawable.dev_unchoose_area;
    /**
     * -1 means keep the layout's own radius and background. render applies these only after
     * setUiMap has set another value.
     */
    private float mCardViewRadius = -1;
    private int mCardViewBackgroundColor = -1;

    public void render(final HierarchyDataBean areaBean, final int position, String pid) {

        // A right icon, such as the switch icon set by GroupDeviceListWidget, takes over the arrow
        // view. Without one, the arrow shows only for type-0 rows.
        if (areaBean.getRightIconResId() != 0) {
            arrowImageView.setVisibility(View.VISIBLE);
            arrowImageView.setImageResource(areaBean.getRightIconResId());
        } else {
            if (areaBean.getType() == 0) {
                arrowImageView.setVisibility(View.VISIBLE);
            } else {
                arrowImageView.setVisibility(View.GONE);
            }
        }

        deviceCountView.setVisibility(areaBean.isShowCount() ? View.VISIBLE : View.GONE);
        deviceCountView.setText(String.valueOf(areaBean.getClientCount()));

        if (mCardViewRadius != -1)
            cardView.setRadius(mCardViewRadius);

        if (mCardViewBackgroundColor != -1)
            cardView.setBackgroundResource(mCardViewBackgroundColor);


        itemNameView.setText(areaBean.getName());

        // Type 0 shows the URL icon with a tint. Type 1 shows the URL or, when it is empty, a
        // tinted default group icon. Other types leave whatever icon a recycled view already held.
        if (areaBean.getType() == 0) {
            iconImageView.setImageURI(areaBean.getIconUrl());
            iconImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.primary_button_select_color));
        } else if (areaBean.getType() == 1) {
            if (!TextUtils.isEmpty(areaBean.getIconUrl())) {
                iconImageView.setImageURI(areaBean.getIconUrl());
            } else {
                Drawable colorDrawable= ContextCompat.getDrawable(mContext, R.drawable.ty_device_group_default_icon);
                if (colorDrawable!=null){
                    colorDrawable = DrawableCompat.wrap(colorDrawable);
                    DrawableCompat.setTint(colorDrawable,ContextCompat.getColor(mContext,R.color.primary_button_select_color));
                    iconImageView.setImageDrawable(colorDrawable);
                }

            }
        }
        if (areaBean.isShowOffLine()) {
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
        checkItemView.setImageResource(areaBean.isChecked() ? mCheckedDrawable : mUnCheckedDrawable);
        // Listeners are rebuilt on each bind, so they capture the current bean and position.
        checkItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (clickListener != null)
                    clickListener.onCheckedStateChanged(areaBean, position);
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Type-1 rows open the item when the checkbox is hidden and toggle the check when
                // it is shown. Other types always open the item.
                if (areaBean.getType() == 1) {
                    if (!source) {
                        clickListener.onItemClick(areaBean, position);
                    } else {
                        if (clickListener != null) {
                            clickListener.onCheckedStateChanged(areaBean, position);
                        }
                    }
                } else {
                    if (clickListener != null)
                        clickListener.onItemClick(areaBean, position);
                }
            }
        });
        arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                clickListener.onItemRightIconClick(areaBean, position);
            }
        });
        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                clickListener.onItemLeftIconClick(areaBean, position);
            }
        });
        // Rows tagged with an EntityBean are dimmed to 0.5 unless their product id passes
        // isSmallPid against pid, with isShowCount passed as the light flag. Other rows are dimmed
        // when disabled, for example offline devices from GroupDeviceListWidget.
        if (areaBean.getTag() != null && areaBean.getTag() instanceof EntityBean) {
            if (PidUtils.isSmallPid(((EntityBean) areaBean.getTag()).getProductId(), pid, areaBean.isShowCount())) {
                itemView.setAlpha(1f);
            } else {
                itemView.setAlpha(0.5f);
            }
        } else {
            itemView.setAlpha(areaBean.isEnable() ? 1f : 0.5f);
        }
    }


    /**
     * All four keys must be present, because each value is unboxed without a null check. A
     * drawable value of -1 keeps the default check images.
     */
    public void setUiMap(HashMap<String, Number> uiMap) {
        Number CHECK_DRAWABLE = uiMap.get("CHECK_DRAWABLE");
        Number UNCHECK_DRAWABLE = uiMap.get("UNCHECK_DRAWABLE");
        Number CARD_VIEW_RADIUS = uiMap.get("CARD_VIEW_RADIUS");
        Number CARD_VIEW_BACKGROUND = uiMap.get("CARD_VIEW_BACKGROUND");
        mCheckedDrawable = CHECK_DRAWABLE.intValue() == -1 ? com.tuya.smart.lighting.uispecs.commerciallighting.R.drawable.dev_choose_area : CHECK_DRAWABLE.intValue();
        mUnCheckedDrawable = UNCHECK_DRAWABLE.intValue() == -1 ? com.tuya.smart.lighting.uispecs.commerciallighting.R.drawable.dev_unchoose_area : UNCHECK_DRAWABLE.intValue();
        // For example, CARD_VIEW_RADIUS 8 makes the next render call setRadius(8f), while -1
        // leaves the card untouched.
        mCardViewRadius = CARD_VIEW_RADIUS.floatValue();
        mCardViewBackgroundColor = CARD_VIEW_BACKGROUND.intValue();
    }
}
