/*
 * Keeps the loaded messages in mDatas and builds the shown rows, mRows, from them. A day row goes
 * before each alarm record whose day or month differs from the message before it. View types are
 * the messages' own types, with 0 for day rows. Positions handed to holders and listeners are row
 * positions, so they count day rows.
 */
package com.tuya.smart.message.base.adapter.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one message list by the messages' view type (2 family, 3 notification, 4 alarm record,
 * 5 alarm source); alarm records get a day row before each new day.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MessageStatusBean message);

        void onGoNextClick(View view, int position, MessageStatusBean message);

        void onMediaClick(View view, MediaType type, int position, String url);
    }

    /**
     * View type of day rows; no message type may share it.
     */
    private static final int TYPE_DAY = 0;

    /**
     * The messages alone, as handed out by getDatas and counted by getCheckedCount.
     */
    private final List<MessageStatusBean> mDatas = new ArrayList<>();
    /**
     * What is shown: mDatas plus the day rows.
     */
    private final List<MessageStatusBean> mRows = new ArrayList<>();
    private final OnItemClickListener mListener;

    public MessageListAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    public List<MessageStatusBean> getDatas() {
        return mDatas;
    }

    /**
     * Clearing first turns addData into a replace.
     */
    public void setData(List<MessageStatusBean> datas) {
        mDatas.clear();
        addData(datas);
    }

    public void addData(List<MessageStatusBean> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // mRows is rebuilt from all of mDatas on each call, so day rows stay correct across
        // appended pages.
        mRows.clear();
        MessageStatusBean last = null;
        for (MessageStatusBean bean : mDatas) {
            // Alarm records need non-null day and month, and the comparison is with the message
            // just before, whatever its type. Records on 5 March, 5 March and 6 March give: day
            // row (5 March), record, record, day row (6 March), record.
            if (bean.getType() == 4 && (last == null || !bean.getDay().equals(last.getDay()) || !bean.getMonth().equals(last.getMonth()))) {
                MessageStatusBean day = new MessageStatusBean();
                day.setType(TYPE_DAY);
                day.setDay(bean.getDay());
                day.setMonth(bean.getMonth());
                mRows.add(day);
            }
            mRows.add(bean);
            last = bean;
        }
        notifyDataSetChanged();
    }

    /**
     * Counts messages only, never day rows.
     */
    public int getCheckedCount() {
        int count = 0;
        for (MessageStatusBean bean : mDatas) {
            if (bean.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 2, 3 and any other type fall through to MessageViewHolder.
        switch (viewType) {
            case TYPE_DAY:
                return DayViewHolder.create(parent);
            case 4:
                return MessageReportViewHolder.create(parent);
            case 5:
                return MessageGroupViewHolder.create(parent);
            default:
                return MessageViewHolder.create(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageStatusBean bean = mRows.get(position);
        if (holder instanceof DayViewHolder) {
            ((DayViewHolder) holder).bindView(bean, position, false);
            return;
        }
        if (holder instanceof MessageReportViewHolder) {
            // True for the last record of a run: the next row is a day row or another type, or
            // there is no next row. In the rows day, record, record, day, record it is true at
            // positions 2 and 4 only.
            boolean canBottom = position == mRows.size() - 1 || mRows.get(position + 1).getType() != 4;
            ((MessageReportViewHolder) holder).bindView(bean, position, canBottom, false, mListener);
        } else {
            ((MessageBaseViewHolder) holder).bindView(bean, position, false, mListener);
        }
        // The captured position is the row position, which counts day rows.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(v, position, bean));
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }
}
