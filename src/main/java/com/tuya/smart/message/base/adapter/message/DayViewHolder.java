/*
 * Binds a date-divider row that shows a day and a localized month name taken from a
 * MessageStatusBean. bindView writes the day text directly and hands the month code to setMonth,
 * which maps it to a string resource.
 */
package com.tuya.smart.message.base.adapter.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;

public class DayViewHolder extends RecyclerView.ViewHolder {
    TextView mTvDay;
    TextView mTvMonth;

    public DayViewHolder(View itemView) {
        super(itemView);
        mTvDay = itemView.findViewById(R.id.tv_day);
        mTvMonth = itemView.findViewById(R.id.tv_month);
    }

    public void bindView(MessageStatusBean message, @SuppressLint("RecyclerView") int position, boolean refresh) {
        // If either part is missing, both views are cleared so a recycled row never keeps an
        // earlier date. This also keeps null out of the switch in setMonth.
        if (message.getDay() == null || message.getMonth() == null) {
            mTvDay.setText("");
            mTvMonth.setText("");
            return;
        }
        mTvDay.setText(message.getDay());
        setMonth(itemView.getContext(), mTvMonth, message.getMonth());
    }


    /**
     * Expects a two-digit, zero-padded month. "03" yields the message_center_mar string, while "3"
     * or "13" fall to default and set empty text.
     */
    public void setMonth(Context context, TextView tvMonth, String month) {
        // Stays empty unless a case matches, so unknown codes clear the view instead of leaving
        // old text.
        String str = "";
        switch (month) {
            case "01":
                str = context.getString(R.string.message_center_jan);
                break;
            case "02":
                str = context.getString(R.string.message_center_feb);
                break;
            case "03":
                str = context.getString(R.string.message_center_mar);
                break;
            case "04":
                str = context.getString(R.string.message_center_apr);
                break;
            case "05":
                str = context.getString(R.string.message_center_may);
                break;
            case "06":
                str = context.getString(R.string.message_center_jun);
                break;
            case "07":
                str = context.getString(R.string.message_center_jul);
                break;
            case "08":
                str = context.getString(R.string.message_center_aug);
                break;
            case "09":
                str = context.getString(R.string.message_center_sep);
                break;
            case "10":
                str = context.getString(R.string.message_center_oct);
                break;
            case "11":
                str = context.getString(R.string.message_center_nov);
                break;
            case "12":
                str = context.getString(R.string.message_center_dec);
                break;
            default:
                break;
        }
        tvMonth.setText(str);
    }

    /**
     * Inflates the row with attachToRoot false, because RecyclerView attaches item views itself.
     */
    static DayViewHolder create(ViewGroup parent) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message_data, parent, false));
    }
}
