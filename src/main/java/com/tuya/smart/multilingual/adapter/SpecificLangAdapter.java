/*
 * Binds a list of MenuBean rows into a shared menu-item layout, showing a title and an optional
 * subtitle, with an arrow for clickable items. setData replaces the list and redraws. Each bind
 * calls ViewHolder.update, which first restores defaults and then applies the bean's values,
 * because holders are reused between rows. The layout's switch and its text are always hidden and
 * untagged here.
 */
package com.tuya.smart.multilingual.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.multilingual.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.utils.ResourceUtils;
import com.tuya.smart.utils.ViewUtils;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class SpecificLangAdapter extends RecyclerView.Adapter<SpecificLangAdapter.ViewHolder> {

    private Context mContext;

    private ArrayList<MenuBean> menuBeans;

    /**
     * These are static because the static ViewHolder can only reach static state. Each constructor
     * call overwrites both values for every adapter, so the last context used wins.
     */
    private static int padding;
    private static int mSubTitleColor;

    public SpecificLangAdapter(Context context) {
        this.mContext = context;
        // 6 dp converted to pixels, used as the gap between the subtitle text and its arrow.
        padding = TyCommonUtil.dip2px(TuyaSdk.getApplication(), 6.0F);
        mSubTitleColor = ResourceUtils.getColor(mContext, R.color.list_sub_color);
        menuBeans = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_menu_item_view, parent, false);
        return new ViewHolder(view);
    }

    public void setData(List<MenuBean> menuBeanList) {
        menuBeans.clear();
        if (menuBeanList != null) {
            menuBeans.addAll(menuBeanList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An out-of-range position or a null bean leaves the holder showing its previous content.
        if (menuBeans.size() > position) {
            MenuBean bean = menuBeans.get(position);
            if (null != bean) {
                holder.update(bean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return menuBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subTitleView;
        private final SwitchButton sSb;
        private final TextView mSbText;
        private final View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.fl_item);
            titleView = (TextView) itemView.findViewById(R.id.menu_list_title);
            subTitleView = (TextView) itemView.findViewById(R.id.menu_list_sub_title);
            sSb = (SwitchButton) itemView.findViewById(R.id.sb_subtitle);
            mSbText = (TextView) itemView.findViewById(R.id.sb_subtitle_text);
        }

        public void update(MenuBean bean) {
            IMenuBean menuBean = bean.getData();
            titleView.setText(menuBean.getTitle());
            // A size of 0 means unset and falls back to the ts_16 dimension. Sizes are applied in
            // pixels, not sp.
            if (bean.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bean.getTitleSize());
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(R.dimen.ts_16));
            }
            // The title color is a resource id resolved through TyTheme; 0 selects the default
            // theme color.
            if (bean.getTitleColor() != 0) {
                titleView.setTextColor(TyTheme.INSTANCE.getColor(mView.getContext(), bean.getTitleColor()));
            } else {
                titleView.setTextColor(TyTheme.INSTANCE.getColor(mView.getContext(), R.color.ty_theme_color_b6_n1));
            }
            // Every recycled holder is reset before binding so that state from a previous row
            // cannot carry over.
            subTitleView.setVisibility(View.VISIBLE);
            sSb.setVisibility(View.GONE);
            mSbText.setVisibility(View.GONE);
            sSb.setTag(null);
            bindSubTitleView(menuBean, this);
            mView.setContentDescription(bean.getItemContentDesc());
            mView.setBackgroundColor(TyTheme.INSTANCE.getColor(MicroContext.getApplication(), R.color.ty_theme_color_b6));
            subTitleView.setContentDescription(bean.getSubTitleContentDesc());
            sSb.setContentDescription(bean.getSwitchBtnContentDesc());
        }
        private void bindSubTitleView(IMenuBean bean, ViewHolder holder) {
            TextView subTitle = holder.subTitleView;
            String subTitleStr = bean.getSubTitle();
            if (!TextUtils.isEmpty(subTitleStr)) {
                ViewUtils.setViewVisible(subTitle);
                subTitle.setText(subTitleStr);
                // Unlike the title, the subtitle color is a ready color value, and -1 rather than
                // 0 selects the shared default.
                if (bean.getSubTitleColor() != -1) {
                    subTitle.setTextColor(bean.getSubTitleColor());
                } else {
                    subTitle.setTextColor(mSubTitleColor);
                }
            } else {
                ViewUtils.setViewGone(subTitle);
                subTitle.setText("");
            }
            if (bean.isClick()) {
                // A clickable item shows the subtitle view even with no text so the arrow still
                // appears. The padding is then 0 so no empty gap sits before the arrow.
                ViewUtils.setViewVisible(subTitle);
                if (TextUtils.isEmpty(subTitleStr)) {
                    subTitle.setCompoundDrawablePadding(0);
                } else {
                    subTitle.setCompoundDrawablePadding(padding);
                }
                ViewUtils.setTextViewDrawableRight(subTitle, R.drawable.arrow_more);
            } else {
                ViewUtils.setTextViewDrawableGone(subTitle);
            }
        }
    }
}
