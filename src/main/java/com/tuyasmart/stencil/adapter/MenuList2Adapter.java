/*
 * Holds a private copy of the menu rows and binds each to a row view inflated from
 * stencil_menu_list2_item. ViewHolder.bind sets the title, the subtitle and the switch from each
 * MenuBean and routes taps to the one OnMenuClickListener. Row taps reach that listener only for
 * rows whose data is marked clickable, while switch changes reach it for every row that has a
 * switch. The listener can be set or replaced at any time, and rows bound afterwards use the new
 * one.
 */
package com.tuyasmart.stencil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuyasmart.stencil.R;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of menu rows (title and subtitle) in a RecyclerView.
 */
public class MenuList2Adapter extends RecyclerView.Adapter<MenuList2Adapter.ViewHolder> {
    protected final Context mContext;
    /**
     * Filled only by setData, which copies the list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<MenuBean> mData = new ArrayList<>();

    /** Told when a clickable row is tapped or a row's switch is turned. */
    public interface OnMenuClickListener {
        void onMenuClick(MenuBean menu);

        void onSwitchChecked(MenuBean menu, boolean checked);
    }

    /**
     * May be null; the bound callbacks check it when they fire, and until then nothing is told.
     */
    private OnMenuClickListener mListener;

    public MenuList2Adapter(Context context) {
        mContext = context;
    }

    /**
     * Clears the rows first, so a null list shows an empty menu, then redraws every row.
     */
    public void setData(List<MenuBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount()-1.
     */
    public MenuBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, but not attached (false), so the layout params come from
        // the RecyclerView and the RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stencil_menu_list2_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is read at bind time, so a listener set later applies only to rows bound
        // after that.
        holder.bind(getItem(position), mListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mSubTitle;
        private final CompoundButton mSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.menu_list_title);
            mSubTitle = itemView.findViewById(R.id.menu_list_subtitle);
            // Any of the three views may be missing from the layout, and bind skips those that
            // are.
            mSwitch = itemView.findViewById(R.id.menu_list_switch);
        }

        /** Switch mode 1 is a switch turned on, 2 one turned off, 0 no switch. */
        void bind(final MenuBean bean, final OnMenuClickListener listener) {
            if (mSwitch != null) {
                // Removing the old listener before setChecked keeps a recycled row from telling
                // the listener about the state change made by binding.
                mSwitch.setOnCheckedChangeListener(null);
                // Switch mode 0 hides the switch, and any other mode shows it.
                mSwitch.setVisibility(bean.getSwitchMode() == 0 ? View.GONE : View.VISIBLE);
                // Only mode 1 is checked, so mode 2, and any other non-zero mode, shows an
                // unchecked switch.
                mSwitch.setChecked(bean.getSwitchMode() == 1);
                // Attached after setChecked, so only the user's changes from here on reach
                // onSwitchChecked.
                mSwitch.setOnCheckedChangeListener((button, checked) -> {
                    if (listener != null) {
                        listener.onSwitchChecked(bean, checked);
                    }
                });
            }
            itemView.setOnClickListener(v -> {
                // A tap reaches onMenuClick only if the row's data is present and isClick() is
                // true; otherwise it is dropped.
                if (listener != null && bean.getData() != null && bean.getData().isClick()) {
                    listener.onMenuClick(bean);
                }
            });
            if (mTitle != null) {
                // setText with a null title shows an empty text view.
                mTitle.setText(bean.getTitle());
            }
            if (mSubTitle != null) {
                mSubTitle.setText(bean.getSubTitle());
            }
        }
    }
}
