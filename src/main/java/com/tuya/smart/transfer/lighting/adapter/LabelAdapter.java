/*
 * Shows a row of label chips, each built from a LabelInfoBean as a localized label name followed
 * by its count, with at most one label marked as chosen. Tapping a chip toggles the choice,
 * redraws every row so the highlight moves, and reports the new choice (or null) to the registered
 * OnLabelClick. The chosen label can also be set from outside through setChooseLabel.
 * removeLabelInfo drops an entry and can clear the choice. LabelItemDecoration adds the spacing
 * between chips.
 */
package com.tuya.smart.transfer.lighting.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.bean.LabelInfoBean;
import com.tuya.smart.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    /**
     * The adapter's own list; updateData clears and refills it, so later changes to the caller's
     * list do not reach the rows.
     */
    private List<LabelInfoBean> mData;
    private Context mContext;
    /**
     * The chosen label, or null when none is chosen; compared by identity against each row's
     * label.
     */
    private Label chooseLabel;
    private OnLabelClick onLabelClick;


    public LabelAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * A null list is ignored and the current rows stay as they are.
     */
    public void updateData(List<LabelInfoBean> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void updateData(List<LabelInfoBean> data, boolean isRefresh) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Linear search that returns the first entry whose label is the same constant, or null when
     * the label is null or no entry has it.
     */
    public LabelInfoBean findLabelInfo(Label label) {
        if (label == null) {
            return null;
        }
        if (mData.size() > 0) {
            for (LabelInfoBean labelInfoBean : mData) {
                if (labelInfoBean.getLabel() == label) {
                    return labelInfoBean;
                }
            }
        }
        return null;
    }

    public void removeLabelInfo(LabelInfoBean labelInfoBean) {
        if (mData != null && labelInfoBean != null) {
            if (mData.contains(labelInfoBean)) {
                mData.remove(labelInfoBean);
            }
            // The reset depends only on the current choice, not on which entry was removed, so
            // removing any entry while MASTER_GROUP_LOST is chosen clears it and reports null.
            if (chooseLabel == Label.MASTER_GROUP_LOST) {
                chooseLabel = null;
                if (onLabelClick != null) {
                    onLabelClick.onClick(null);
                }
            }
        }
    }

    /**
     * Every row is redrawn so the old highlight is cleared and the new one drawn.
     */
    public void setChooseLabel(Label chooseLabel) {
        this.chooseLabel = chooseLabel;
        notifyDataSetChanged();
    }

    public Label getChooseLabel(){
        return chooseLabel;
    }


    public void setOnLabelClick(OnLabelClick onLabelClick) {
        this.onLabelClick = onLabelClick;
    }

    public interface OnLabelClick {
        void onClick(Label label);
    }

    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lighting_type_item_label, null));
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        LabelInfoBean labelInfoBean = mData.get(position);
        // A label outside the three cases below leaves the chip text empty.
        String content = "";
        switch (labelInfoBean.getLabel()) {
            case UN_AREA:
                content = mContext.getResources().getString(R.string.dev_label_un_area) + " " + labelInfoBean.getCount();
                break;
            case ILLEGAL:
                content = mContext.getResources().getString(R.string.dev_label_illegal) + " " + labelInfoBean.getCount();
                break;
            case MASTER_GROUP_LOST:
                content = mContext.getResources().getString(R.string.ty_lamp_device_ungroup_category_title) + " " + labelInfoBean.getCount();
                break;
        }
        holder.tv.setText(content);
        // A chosen UN_AREA chip keeps gray text on the white fill; any other chosen label gets red
        // text. Unchosen chips always use gray text on the gray outline.
        if (chooseLabel!=null&&chooseLabel == labelInfoBean.getLabel()) {
            if (labelInfoBean.getLabel() == Label.UN_AREA) {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
            } else {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.txt_red));
            }
            holder.tv.setBackgroundResource(R.drawable.lighting_rec_fill_white);
        } else {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
            holder.tv.setBackgroundResource(R.drawable.lighting_rec_stroke_gray);
        }
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // clicking the selected label again deselects it
                if (chooseLabel != null && chooseLabel == labelInfoBean.getLabel()) {
                    chooseLabel = null;
                } else {
                    chooseLabel = labelInfoBean.getLabel();
                }
                // A full refresh is needed because the previously chosen chip, possibly far from
                // this one, must lose its highlight.
                notifyDataSetChanged();
                if (onLabelClick != null) {
                    // Receives the new choice, so tapping ILLEGAL while ILLEGAL is chosen reports
                    // null, and tapping it while UN_AREA is chosen reports ILLEGAL.
                    onLabelClick.onClick(chooseLabel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        public LabelViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
        }
    }

    /**
     * Gives every chip a gap on its right side only.
     */
    public static class LabelItemDecoration extends RecyclerView.ItemDecoration {

        Context mContext;

        public LabelItemDecoration(Context context) {
            mContext = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 16 is in dp; DensityUtil turns it into pixels for the current screen density.
            outRect.set(0, 0, DensityUtil.dip2px(mContext, 16), 0);
        }

    }
}
