/*
 * Shows a list of TuyaLatLonAddress items in a RecyclerView, one text row per item, and passes a
 * tapped row's item to a listener. updateData swaps in the caller's list and redraws every row.
 * The view holder reads that same list both when binding and when clicked, so the list must stay
 * in step with what is on screen.
 */
package com.tuya.smart.map.generalmap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.generalmap.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressInnerViewHolder> {

    /**
     * Kept by reference, not copied, and null until updateData runs; getItemCount reports zero
     * rows for null.
     */
    private List<TuyaLatLonAddress> mAddressList;
    private AddressItemClickListener mClickListener;

    public AddressAdapter(AddressItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public AddressInnerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_map, viewGroup, false);

        return new AddressInnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressInnerViewHolder addressInnerViewHolder, int position) {
        addressInnerViewHolder.tvAddress.setText(mAddressList.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return mAddressList != null ? mAddressList.size() : 0;
    }

    /**
     * Redraws every row with no per-item diff, so callers pass the complete new list each time.
     */
    public void updateData(List<TuyaLatLonAddress> list) {
        mAddressList = list;
        notifyDataSetChanged();
    }

    class AddressInnerViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final TextView tvAddress;

        AddressInnerViewHolder(View itemView) {
            super(itemView);

            tvAddress = itemView.findViewById(R.id.tv_addreess);

            // The holder is its own click listener, so each row reports its own position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tracker is told before the position check, so every tap is recorded, even one
            // that reaches no listener.
            ViewTrackerAgent.onClick(v);
            // getLayoutPosition returns -1 (NO_POSITION) while the row is being laid out or
            // removed; the check below drops such taps.
            int position = getLayoutPosition();
            if (mClickListener != null && position >= 0) {
                mClickListener.onAddressItemClick(mAddressList.get(position));
            }
        }
    }

    public interface AddressItemClickListener {

        void onAddressItemClick(TuyaLatLonAddress address);

    }
}
