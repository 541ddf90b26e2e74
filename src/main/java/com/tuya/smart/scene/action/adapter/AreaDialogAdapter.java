/*
 * Shows a list of areas with a check mark on the row whose area id equals chooseId. Tapping a row
 * moves the check to it, rebinds every row and passes the tapped area to the registered
 * OnItemClickListener. chooseId is the only selection state, and both binding and the click
 * handlers read and write it.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.scene.R;

import java.util.ArrayList;
import java.util.List;

public class AreaDialogAdapter extends RecyclerView.Adapter<AreaDialogAdapter.AreaViewHolder> {
    private Context mContext;
    private List<SimpleAreaBean> datas = new ArrayList<>();
    /**
     * Id of the area drawn as checked. It is compared by value with each bean's area id while
     * binding, and clicks overwrite it.
     */
    private long chooseId;

    public AreaDialogAdapter(Context context, List<SimpleAreaBean> areaList, long chooseId) {
        mContext = context;
        // The areas are copied into the adapter's own list, so later edits to the caller's list do
        // not reach it. areaList must not be null, or addAll throws.
        datas.clear();
        datas.addAll(areaList);
        this.chooseId = chooseId;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaViewHolder(View.inflate(mContext, R.layout.scene_recycle_item_top_dialog, null));
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        final SimpleAreaBean bean = datas.get(position);

        // Example: with chooseId 5 and rows for areas 3, 5 and 7, only the second row shows the
        // check. GONE removes the icon from the layout of the other rows.
        if (bean.getAreaId() == chooseId) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }

        holder.tv_title.setText(bean.getName());
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The new id is stored before the full rebind, so the old check clears and the new
                // one appears. In the example, tapping area 7 moves the check to the third row.
                // The listener is called afterwards.
                chooseId = bean.getAreaId();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setOnItemClickListener is called. Until then, clicks only move the check.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(SimpleAreaBean bean);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        TextView tv_title;
        View rl_item;

        public AreaViewHolder(View itemView) {
            super(itemView);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_checked);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rl_item = itemView.findViewById(R.id.rl_item);
        }
    }
}
