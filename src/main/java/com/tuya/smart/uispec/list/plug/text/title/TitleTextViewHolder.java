/*
 * Finds the title TextView once when the holder is built, then on each update lets
 * AbsTextViewHolder handle the item first before writing the bean's text into that view.
 */
package com.tuya.smart.uispec.list.plug.text.title;

import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.tuya.smart.uispec.list.plug.text.TextBean;
import com.tuya.smart.uispecs.R;

/**
 * A row that shows the bean's text as its title.
 */
public class TitleTextViewHolder extends AbsTextViewHolder<TextBean> {
    private final TextView titleView;

    public TitleTextViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.menu_list_title);
    }

    @Override
    public void update(TextBean item) {
        super.update(item);
        titleView.setText(item.getText());
    }
}
