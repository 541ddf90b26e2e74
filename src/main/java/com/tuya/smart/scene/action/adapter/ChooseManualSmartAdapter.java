/*
 * Binds ChooseSceneBean rows into a RecyclerView and reports each tap to an OnItemChooseListener
 * by position; the adapter never changes a row's check state itself. setData replaces the rows,
 * and addData appends a page and reports through a Kotlin callback whether any rows exist. Both
 * methods redraw the whole list. The nested decoration puts a fixed gap under every row.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.ChooseSceneBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The scenes (type 0) or automations that an action can run or switch; a tap tells the listener
 * the row's position.
 */
public class ChooseManualSmartAdapter extends RecyclerView.Adapter<ChooseManualSmartAdapter.Holder> {

    public interface OnItemChooseListener {
        void onChoose(int position);
    }

    private final Context mContext;
    /**
     * Type 0 hides the state label on every row; see onBindViewHolder.
     */
    private final int mType;
    private final List<ChooseSceneBean> mData = new ArrayList<>();
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnItemChooseListener mListener;

    public ChooseManualSmartAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    public void setOnItemChooseListener(OnItemChooseListener listener) {
        mListener = listener;
    }

    public void setData(List<ChooseSceneBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /** Appends a page and tells the listener whether the list is still empty. */
    public void addData(List<ChooseSceneBean> data, Function1<Boolean, Unit> emptyListener) {
        mData.addAll(data);
        notifyDataSetChanged();
        // Emptiness is checked after appending, so an empty page added to an empty list reports
        // true, while any page added to existing rows reports false.
        emptyListener.invoke(mData.isEmpty());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.scene_item_choose_scene, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        ChooseSceneBean bean = mData.get(position);
        holder.name.setText(bean.getSceneBean().getName());
        if (bean.getTextColor() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; only
            // non-null colours reach it.
            holder.name.setTextColor(Color.parseColor(bean.getTextColor()));
        }
        if (bean.getColor() != null) {
            holder.itemView.setBackgroundColor(Color.parseColor(bean.getColor()));
        }
        // For example, type 1 with a checked bean shows the label, type 1 unchecked hides it, and
        // type 0 hides it whatever the check state.
        holder.state.setVisibility(mType == 0 || !bean.isCheck() ? View.GONE : View.VISIBLE);
        // The text is set even while the label is hidden, so it is ready when a later bind shows
        // it.
        holder.state.setText(bean.getSceneBean().isEnabled() ? R.string.ty_touch : R.string.ty_disable);
        holder.check.setChecked(bean.isCheck());
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Reports the position captured at bind time; setData and addData rebind every row
                // through notifyDataSetChanged.
                mListener.onChoose(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_choose_scene_name);
            state = itemView.findViewById(R.id.tv_choose_scene_state);
            check = itemView.findViewById(R.id.cb_choose_scene);
        }
    }

    /** Space between the rows. */
    public static class ChooseManualSmartDecoration extends RecyclerView.ItemDecoration {
        private final int mSpace;

        public ChooseManualSmartDecoration(Context context) {
            mSpace = context.getResources().getDimensionPixelSize(R.dimen.scene_row_space);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // Only the bottom edge is offset, so the last row also gets the gap and the first gets
            // none above it.
            outRect.bottom = mSpace;
        }
    }
}
