/*
 * Renders EmptyBean items in the delegate list. It claims any item that is an EmptyBean, uses the
 * baselist_delegate_empty layout, creates an EmptyViewHolder and lets the holder apply the bean's
 * height and background. The context is kept because the holder needs it to turn dp into pixels.
 */
package com.tuya.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispecs.R;

public class EmptyDelegate extends BaseUIDelegate<EmptyBean, EmptyViewHolder> {
    private Context mContext;

    public EmptyDelegate(Context mContext) {
        super(mContext);
        this.mContext =  mContext;
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean item) {
        return item instanceof EmptyBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_empty;
    }

    @Override
    protected void updateViewHolder(EmptyViewHolder viewHolder, EmptyBean item) {
        viewHolder.update(mContext, item);
    }

    @Override
    protected EmptyViewHolder generateViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    protected IOperator generateOperator() {
        return null;
    }
}
