/*
 * Renders ButtonTextBean items with the baselist_delegate_text_button layout and a
 * ButtonTextViewHolder, and routes row clicks to an OnTextItemClickListener through its own
 * Clickable. Clicks reach that listener because generateOperator hands out the operator from the
 * Clickable, which sets a click listener on each holder's item view. The click listener then reads
 * the bean from the view tag that update sets.
 */
package com.tuya.smart.uispec.list.plug.text.button;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.Clickable;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;
import com.tuya.smart.uispecs.R;

public class ButtonTextUIDelegate extends BaseUIDelegate<ButtonTextBean, ButtonTextViewHolder> {

    private IClickAble mClickAble = new Clickable();

    public ButtonTextUIDelegate(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean item) {
        return item instanceof ButtonTextBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_text_button;
    }

    public void setOnTextItemClickListener(OnTextItemClickListener mOnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(mOnTextItemClickListener);
    }

    @Override
    protected void updateViewHolder(ButtonTextViewHolder viewHolder, ButtonTextBean item) {
        // The delegate's holder listener is reattached on every bind, so a recycled holder always
        // carries the current one.
        viewHolder.setHoldViewInterface(mHolderViewListener);
        viewHolder.update(item);
    }

    @Override
    protected ButtonTextViewHolder generateViewHolder(View view) {
        return new ButtonTextViewHolder(view);
    }

    @Override
    protected IOperator generateOperator() {
        return mClickAble.generateOperator();
    }
}
