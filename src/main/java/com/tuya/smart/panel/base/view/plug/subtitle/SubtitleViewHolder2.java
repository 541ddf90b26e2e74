/*
 * Binds a SubtitleClickableBean2 to a list row with a title, a subtitle and a red-dot image. It
 * looks up the three views once in the constructor and refreshes them on each update call.
 */
package com.tuya.smart.panel.base.view.plug.subtitle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.panel.R;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

public class SubtitleViewHolder2 extends AbsTextViewHolder<SubtitleClickableBean2> {

    private TextView title;
    private TextView subtitle;
    private ImageView ivRedDot;

    public SubtitleViewHolder2(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.menu_list_title);
        subtitle = itemView.findViewById(R.id.menu_list_sub_title);
        ivRedDot = itemView.findViewById(R.id.iv_red_dot);
    }

    @Override
    public void update(SubtitleClickableBean2 bean) {
        super.update(bean);
        title.setText(bean.getText());
        // The dot and the subtitle never show together. Both visibilities are set on every update,
        // so a recycled row never keeps the state of a previous item.
        if (bean.hasNew()) {
            subtitle.setVisibility(View.GONE);
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
            subtitle.setVisibility(View.VISIBLE);
            // An empty or null subtitle is written as an empty string, so text from an earlier
            // item does not remain.
            if (TextUtils.isEmpty(bean.getSubTitle())) {
                subtitle.setText("");
            } else {
                subtitle.setText(bean.getSubTitle());
            }
        }
    }
}
