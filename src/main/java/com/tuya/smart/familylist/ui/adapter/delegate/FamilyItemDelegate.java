/*
 * Draws FamilyItem rows for the home list. Each row shows a check mark for the chosen family, the
 * title, and a "wait join" status label for pending invitations. Pixel sizes are computed once in
 * the constructor and passed into each bind. There the title's maximum width is reduced by the
 * status label's width so that both fit within one fixed total width.
 */
package com.tuya.smart.familylist.ui.adapter.delegate;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.familylist.ui.R;
import com.tuya.smart.familylist.ui.adapter.item.FamilyItem;
import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;
import com.tuya.smart.utils.DensityUtil;
import com.tuya.smart.utils.ViewUtils;

import java.util.List;

public class FamilyItemDelegate extends AdapterDelegate<List<IHomeFuncItem>> {

    private LayoutInflater mInflater;

    private View.OnClickListener mOnClickListener;

    private Context mContext;

    /**
     * These three pixel sizes depend only on the context's density, so they are computed once here
     * and not on every bind.
     */
    private final int fTitleMaxWidth;

    private final int fStatusMargin;

    private final int fStatusMinWidth;

    public FamilyItemDelegate(Context context, View.OnClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnClickListener = listener;
        mContext = context;

        fTitleMaxWidth = DensityUtil.dip2px(context, 296);
        fStatusMargin = DensityUtil.dip2px(context, 12);
        fStatusMinWidth = DensityUtil.dip2px(context, 56);
    }

    @Override
    protected boolean isForViewType(List<IHomeFuncItem> items, int position) {
        // Claims only positions that hold a FamilyItem; the cast in onBindViewHolder depends on
        // this check.
        return items.get(position) instanceof FamilyItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.homepage_recycle_item_family, parent, false), mOnClickListener);
    }

    @Override
    protected void onBindViewHolder(List<IHomeFuncItem> items, int position,
                                    RecyclerView.ViewHolder holder, List<Object> payloads) {
        ((ViewHolder) holder).update((FamilyItem) items.get(position),
                mContext,
                fTitleMaxWidth,
                fStatusMargin,
                fStatusMinWidth);
    }

    /**
     * Returns a pixel width: fontSize is multiplied by scaledDensity to set the text size, then a
     * fresh TextPaint measures the text in its default typeface.
     */
    public static float getTextWidth(Context context, String text, int fontSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity
                * fontSize);
        return paint.measureText(text);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvChecked;
        TextView mTvTitle;
        TextView mTvStatus;

        public ViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);

            mIvChecked = itemView.findViewById(R.id.iv_checked);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvStatus = itemView.findViewById(R.id.tv_status);

            itemView.setOnClickListener(listener);
        }

        public void update(FamilyItem entity, Context context, int fTitleMaxWidth,
                           int fStatusMargin, int fStatusMinWidth) {
            // Storing the item as the row's tag lets the shared click listener get the bound
            // FamilyItem from the clicked view.
            itemView.setTag(entity);
            // INVISIBLE, unlike GONE, keeps the icon's space, so titles stay aligned whether or
            // not the row is checked.
            mIvChecked.setVisibility(entity.isChoosed() ? View.VISIBLE : View.INVISIBLE);

            // With a density of 2, the sizes are 592, 24 and 112 px. If the label measures 60 px,
            // 60+24=84 is raised to the 112 minimum, leaving the title 592-112=480 px.
            if (entity.getDealStatus() == FamilyItem.STATUS_TO_JOIN) {
                String waitJoin = String.valueOf(MicroContext.getApplication().getResources().getText(R.string.home_wait_join));

                int statusWitdh = (int) FamilyItemDelegate.getTextWidth(context, waitJoin, waitJoin.length())
                        + fStatusMargin;
                ViewUtils.setViewVisible(mTvStatus);
                if (statusWitdh < fStatusMinWidth) {
                    statusWitdh = fStatusMinWidth;
                }
                mTvStatus.setMaxWidth(statusWitdh);
                mTvStatus.setText(waitJoin);
                mTvTitle.setMaxWidth(fTitleMaxWidth - statusWitdh);
            } else {
                // The title gets back the full width when the row has no status label, because a
                // recycled view may have had a reduced max width from an earlier bind.
                ViewUtils.setViewGone(mTvStatus);
                mTvTitle.setMaxWidth(fTitleMaxWidth);
            }
            mTvTitle.setText(entity.getTitle());
        }
    }

}
