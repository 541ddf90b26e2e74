/*
 * Keeps the list of found devices and shows each row's pairing state with the button that fits it.
 * The scan page appends devices with addData, then moves rows through states either by position
 * (success, failure, retry, cancel) or by list (start, waiting). Each change ends by rebinding the
 * affected rows. A one-second tick on the main thread counts the seconds of each running row. Once
 * ITEM_TIME_OUT passes, the tick fails the row and tells the time-out listener. Per-row messages
 * live in a side map, not on the data objects.
 */
package com.tuya.smart.activator.bluescan.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The found Bluetooth devices, one row each with its pairing state and its action: add, cancel
 * while pairing, retry after a retryable failure. A pairing row counts its seconds and tells the
 * time-out listener when the pairing time has run out.
 */
public class BlueScanDeviceAdapter extends RecyclerView.Adapter<BlueScanDeviceAdapter.ViewHolder> {
    /** Seconds a row may pair before it counts as timed out. */
    private static final int ITEM_TIME_OUT = 120;

    public interface ChildClickListener {
        void onAddDeviceClick(TyDiscoverDeviceData data);

        void onRetryClick(TyDiscoverDeviceData data);

        void onCancelClick(TyDiscoverDeviceData data);
    }

    public interface ItemDeviceTimeOutListener {
        void onTimeOutItem();
    }

    private final Context mContext;
    private final List<TyDiscoverDeviceData> mDataList = new ArrayList<>();
    /**
     * Holds failure and retry texts keyed by the data object itself. TyDiscoverDeviceData does not
     * override equals or hashCode, so lookups go by object identity.
     */
    private final Map<TyDiscoverDeviceData, String> mMessages = new HashMap<>();
    /**
     * Uses the main looper, so the tick and its notify calls run on the UI thread whichever thread
     * started them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ChildClickListener mChildClickListener;
    private ItemDeviceTimeOutListener mTimeOutListener;

    /**
     * Each run advances only rows that are pairing and have a nonzero count; rows set to pairing
     * by processItemStatus keep 0 and are not counted. Example: startItemStatus sets 1 and each
     * tick adds 1. The tick that reaches 121, about 120 s later, fails the row and resets it to 0.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            boolean running = false;
            for (TyDiscoverDeviceData data : mDataList) {
                if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_PROCESS_STATE && data.getProcess() > 0) {
                    data.setProcess(data.getProcess() + 1);
                    if (data.getProcess() > ITEM_TIME_OUT) {
                        data.setProcess(0);
                        data.setDeviceState(TyDeviceStateEnum.DEVICE_FAIL_STATE);
                        notifyItemChanged(data.getPositionInList());
                        if (mTimeOutListener != null) {
                            mTimeOutListener.onTimeOutItem();
                        }
                    } else {
                        running = true;
                    }
                }
            }
            // The tick reposts itself only while some row is still counting, so it stops on its
            // own when the last row ends or times out.
            if (running) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public BlueScanDeviceAdapter(Context context) {
        mContext = context;
    }

    public void setOnChildClickListener(ChildClickListener listener) {
        mChildClickListener = listener;
    }

    public void setItemDeviceTimeOutListener(ItemDeviceTimeOutListener listener) {
        mTimeOutListener = listener;
    }

    public List<TyDiscoverDeviceData> getDataList() {
        return mDataList;
    }

    /**
     * The position is the list size before the append, so positions match list indexes while rows
     * are only appended; the position-based state methods rely on that.
     */
    public void addData(TyDiscoverDeviceData data) {
        data.setPositionInList(mDataList.size());
        mDataList.add(data);
        notifyItemInserted(data.getPositionInList());
    }

    /**
     * Counts rows in the added state; for example, 3 added out of 5 found gives 3.
     */
    public int getCurrentSuccessedDeviceNum() {
        int count = 0;
        for (TyDiscoverDeviceData data : mDataList) {
            if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Positions out of range are ignored. Resetting the seconds to 0 removes the row from the
     * tick's count, so a row that has reached any of these states no longer times out.
     */
    private void setState(int position, TyDeviceStateEnum state, String message) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        TyDiscoverDeviceData data = mDataList.get(position);
        data.setDeviceState(state);
        data.setProcess(0);
        // A null message replaces the old one, so after success or cancel the row falls back to
        // its default text.
        mMessages.put(data, message);
        notifyItemChanged(position);
    }

    public void successItemStatus(int position) {
        setState(position, TyDeviceStateEnum.DEVICE_COMPLETE_STATE, null);
    }

    /** A mesh batch's end fails each of its rows; a row already added stays added. */
    public void failureItemStatus(int position, String errorMsg) {
        if (position >= 0 && position < mDataList.size()
                && mDataList.get(position).getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE) {
            return;
        }
        setState(position, TyDeviceStateEnum.DEVICE_FAIL_STATE, errorMsg);
    }

    public void retryItemStatus(int position, String retryMsg) {
        setState(position, TyDeviceStateEnum.DEVICE_RETRY_STATE, retryMsg);
    }

    public void cancelItemStatus(int position) {
        setState(position, TyDeviceStateEnum.DEVICE_ADD_STATE, null);
    }

    /** The rows start pairing now. */
    public void startItemStatus(List<TyDiscoverDeviceData> dataList) {
        // Each row starts at 1 second, the nonzero value the tick needs in order to count it.
        for (TyDiscoverDeviceData data : dataList) {
            data.setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
            data.setProcess(1);
            notifyItemChanged(data.getPositionInList());
        }
        // Removing the pending tick first keeps a single tick chain, so starting a second batch
        // does not make the seconds advance twice per second.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    /** The rows wait behind the pairing that runs. */
    public void processItemStatus(List<TyDiscoverDeviceData> dataList) {
        for (TyDiscoverDeviceData data : dataList) {
            data.setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
            notifyItemChanged(data.getPositionInList());
        }
    }

    /** "Add all" has started (with the Wi-Fi already given or not): the rows show it. */
    public void startAllStatus(boolean hasWifi) {
        // Rebinds every row so each one shows its current state.
        notifyDataSetChanged();
    }

    /**
     * The owning view calls this when it goes away, so no posted tick outlives it.
     */
    public void stopUiRefresh() {
        mHandler.removeCallbacks(mTick);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_blue_scan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TyDiscoverDeviceData data = mDataList.get(position);
        holder.name.setText(data.getDeviceName());
        String message = mMessages.get(data);
        // Holders are recycled, so the button's visibility and listener are reset here and then
        // set by the state. Otherwise a row could keep a hidden button or another row's click.
        holder.action.setVisibility(View.VISIBLE);
        holder.action.setOnClickListener(null);
        switch (data.getDeviceState()) {
            case DEVICE_PROCESS_STATE:
                holder.state.setText(R.string.ty_activator_blue_item_adding);
                holder.action.setText(R.string.ty_cancel);
                // The lambda captures this row's data, so the click reports the device bound to
                // this row.
                holder.action.setOnClickListener(v -> {
                    if (mChildClickListener != null) {
                        mChildClickListener.onCancelClick(data);
                    }
                });
                break;
            case DEVICE_COMPLETE_STATE:
                holder.state.setText(R.string.ty_activator_blue_item_added);
                holder.action.setVisibility(View.GONE);
                break;
            case DEVICE_FAIL_STATE:
                // A failure with no message, such as a time-out from the tick, shows the generic
                // failure text.
                holder.state.setText(message != null ? message : mContext.getString(R.string.ty_activator_add_device_failure));
                holder.action.setVisibility(View.GONE);
                break;
            case DEVICE_RETRY_STATE:
                holder.state.setText(message);
                holder.action.setText(R.string.ty_activator_blue_item_retry);
                holder.action.setOnClickListener(v -> {
                    if (mChildClickListener != null) {
                        mChildClickListener.onRetryClick(data);
                    }
                });
                break;
            // Every other state, including the initial add state, offers the add button.
            default:
                holder.state.setText(R.string.ty_activator_blue_item_found);
                holder.action.setText(R.string.ty_activator_blue_item_add);
                holder.action.setOnClickListener(v -> {
                    if (mChildClickListener != null) {
                        mChildClickListener.onAddDeviceClick(data);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final Button action;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_blue_item_name);
            state = itemView.findViewById(R.id.tv_blue_item_state);
            action = itemView.findViewById(R.id.btn_blue_item_action);
        }
    }
}
