/*
 * Keeps its own list of group-pack wrappers and drives the RecyclerView from it. Callers append
 * pages with addData(list) and put a new pack on top with addData(wrapper). Single packs are
 * updated or removed by their group pack id, which is found by a linear scan. Taps and long
 * presses go to one GroupClickListener, and each removal reports the new size to a
 * GroupListChangeListener.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The group packs of an area's group tab: name and device count; a tap opens, a long press
 * offers the pack's operations.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {
    private final Context mContext;
    /**
     * Filled by adding the passed elements, so later changes to a caller's list do not reach this
     * adapter.
     */
    private final List<GroupPackBeanWrapper> mData = new ArrayList<>();
    private GroupClickListener mClickListener;
    private GroupListChangeListener mChangeListener;

    public interface GroupClickListener {
        void onGroupClick(GroupPackBeanWrapper groupBean);

        void onGroupLongClick(GroupPackBeanWrapper groupBean);
    }

    public interface GroupListChangeListener {
        /**
         * Receives the item count after every removeData call, even when no row matched.
         */
        void onGroupChanged(int listSize);
    }

    public GroupListAdapter(Context context) {
        mContext = context;
    }

    public void setClickListener(GroupClickListener listener) {
        mClickListener = listener;
    }

    public void setChangeListener(GroupListChangeListener listener) {
        mChangeListener = listener;
    }

    public void addData(List<GroupPackBeanWrapper> list) {
        if (list == null) {
            return;
        }
        // Appends after the existing rows, so paged loads accumulate until clearData is called.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(GroupPackBeanWrapper groupBean) {
        if (groupBean == null) {
            return;
        }
        // Index 0 puts the single pack above every loaded row.
        mData.add(0, groupBean);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the list without notifying the view; a later setNotifyDataSetChanged or addData
        // has to redraw it.
        mData.clear();
    }

    public void setNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    public void refreshGroupDevCount(GroupPackBeanWrapper groupInfo) {
        // Only the first row with this id is replaced; an unknown id changes nothing.
        int index = indexOf(groupInfo.getGroupPackBean().getGroupPackageId());
        if (index >= 0) {
            mData.set(index, groupInfo);
            notifyItemChanged(index);
        }
    }

    public void refreshGroupName(String groupPackId, String newName) {
        int index = indexOf(groupPackId);
        if (index >= 0) {
            // Renames the bean in place, so any other holder of the same wrapper also sees the new
            // name.
            mData.get(index).getGroupPackBean().setName(newName);
            notifyItemChanged(index);
        }
    }

    public void removeData(String groupPackId) {
        // Removing through the iterator drops every row with this id in one pass, not only the
        // first.
        Iterator<GroupPackBeanWrapper> iterator = mData.iterator();
        while (iterator.hasNext()) {
            GroupPackBean bean = iterator.next().getGroupPackBean();
            if (bean != null && TextUtils.equals(bean.getGroupPackageId(), groupPackId)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        if (mChangeListener != null) {
            mChangeListener.onGroupChanged(mData.size());
        }
    }

    private int indexOf(String groupPackId) {
        for (int i = 0; i < mData.size(); i++) {
            GroupPackBean bean = mData.get(i).getGroupPackBean();
            // Rows without a bean are skipped. TextUtils.equals treats two nulls as equal, so a
            // null id matches a bean whose id is null.
            if (bean != null && TextUtils.equals(bean.getGroupPackageId(), groupPackId)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lighting_homepage_group_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        final GroupPackBeanWrapper wrapper = mData.get(position);
        GroupPackBean bean = wrapper.getGroupPackBean();
        // A wrapper without a bean still binds, showing an empty name and a count of 0.
        holder.name.setText(bean == null ? "" : bean.getName());
        holder.count.setText(mContext.getString(R.string.lighting_homepage_group_device_count, bean == null ? 0 : bean.getDeviceNum()));
        // The listeners are set again on each bind and capture this row's wrapper, so a recycled
        // view reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (mClickListener != null) {
                    mClickListener.onGroupClick(wrapper);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onGroupLongClick(wrapper);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        GroupViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_group_name);
            count = itemView.findViewById(R.id.tv_group_device_count);
        }
    }
}
