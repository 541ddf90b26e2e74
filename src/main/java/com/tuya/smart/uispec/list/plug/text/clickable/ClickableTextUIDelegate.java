/*
 * Renders ClickableTextBean items with the baselist_delegate_text_clickable layout and a
 * ClickableTextViewHolder, and forwards row clicks to an OnTextItemClickListener through its own
 * Clickable. generateOperator returns the single cached operator of that Clickable, which binds
 * the click listener to each holder's item view. The bean reaches the listener through the view
 * tag set during update.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispecs.R;

public class ClickableTextUIDelegate extends BaseUIDelegate<ClickableTextBean, ClickableTextViewHolder> {
    private IClickAble mClickable = new Clickable();

    public ClickableTextUIDelegate(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean item) {
        return item instanceof ClickableTextBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_text_clickable;
    }

    public void setOnTextItemClickListener(OnTextItemClickListener mOnTextItemClickListener) {
         mClickable.setOnTextItemClickListener(mOnTextItemClickListener);
    }

    @Override
    protected IOperator generateOperator() {
        return mClickable.generateOperator();
    }

    @Override
    protected void updateViewHolder(ClickableTextViewHolder viewHolder, ClickableTextBean item) {
        // Unlike ButtonTextUIDelegate, this delegate does not pass the holder listener on; only
        // the bean is bound.
        viewHolder.update(item);
    }

    @Override
    protected ClickableTextViewHolder generateViewHolder(View view) {
        return new ClickableTextViewHolder(view);
    }
}
