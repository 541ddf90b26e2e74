/*
 * Lists favourite areas below a fixed header: position 0 is always the header, built from its own
 * layout into an EmptyViewHolder that is never bound. Every later position shows the area at
 * position − 1 in a FavorListViewHolder. The listener is copied into each row holder when it is
 * created, so setFavorListListener should come before the list is shown. setData only stores the
 * list; the caller must notify the adapter.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

public class FavorAreaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AreaBean> areaBeanList;
    private Context context;
    private FavorListListener mListener;

    public FavorAreaListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_favor_list_head, parent, false);
            return new EmptyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_favor_list_item, parent, false);
            FavorListViewHolder favorListViewHolder = new FavorListViewHolder(context, itemView);
            favorListViewHolder.setListener(mListener);
            return favorListViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The size check skips binding when the list is empty, when only the header row exists.
        if (areaBeanList == null || areaBeanList.size() <= 0) {
            return;
        }
        // position 0 is the header, so items are shifted by one
        if (holder instanceof FavorListViewHolder) {
            ((FavorListViewHolder) holder).setData(areaBeanList.get(position - 1), position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing at all, while an empty list still shows the header. For
        // example, 3 areas give 4 items, and positions 1–3 map to indices 0–2.
        return areaBeanList == null ? 0 : areaBeanList.size() + 1;
    }

    public void setData(List<AreaBean> areaBeanList) {
        this.areaBeanList = areaBeanList;
    }

    public void setFavorListListener(FavorListListener favorListener) {
        this.mListener = favorListener;
    }


    public interface FavorListListener {
        void onItemClick(AreaBean areaBean, int position);
    }
}
