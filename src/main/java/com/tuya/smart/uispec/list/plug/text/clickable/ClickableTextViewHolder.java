/*
 * Holds a clickable text row. The constructor finds the container, title and red-dot views and
 * tints an arrow drawable on the iv_more TextView with the theme's N6 color. update sets the title
 * text and shows the red dot only while hasNew is true.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.TextViewDrawableShader;

public class ClickableTextViewHolder extends AbsTextViewHolder<ClickableTextBean> {

    private final TextView titleView;
    private final View mView;
    private ImageView ivRedDot;

    public ClickableTextViewHolder(View itemView) {
        super(itemView);
        mView = itemView.findViewById(R.id.fl_item);
        titleView = itemView.findViewById(R.id.menu_list_title);
        ivRedDot = itemView.findViewById(R.id.iv_red_dot);

        TextView ivMore = itemView.findViewById(R.id.iv_more);
        // The tint is read from the theme once, at construction, so a theme change does not
        // recolor holders that already exist.
        TextViewDrawableShader.setDrawable(ivMore,
                new Drawable[]{null,
                        null,
                        ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more),
                        null},
                ColorStateList.valueOf(TyTheme.INSTANCE.B6().getN6()));
    }

    @Override
    public void update(ClickableTextBean item) {
        // Called first so that the tag holds this bean before Clickable handles any click.
        super.update(item);
        titleView.setText(item.getText());
        // GONE rather than INVISIBLE, so a row without the dot does not keep its space.
        ivRedDot.setVisibility(item.hasNew() ? View.VISIBLE : View.GONE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getmView() {
        return mView;
    }

    public ImageView getIvRedDot() {
        return ivRedDot;
    }
}
