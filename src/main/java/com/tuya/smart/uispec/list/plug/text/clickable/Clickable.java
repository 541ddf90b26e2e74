/*
 * Supplies one click listener and a lazily created operator that attaches that listener to a text
 * row's item view. On a click it reports the view to ViewTrackerAgent. If a listener has been set,
 * it then passes on the TextBean stored in the view's tag.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.TextBean;

public class Clickable implements IClickAble {
    private IOperator<AbsTextViewHolder> mOperator;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // The listener field is read at click time, so setting or replacing it after views are
            // bound still takes effect.
            if(mOnTextItemClickListener != null){
                // This relies on AbsTextViewHolder.update having set the bean as the tag. A null
                // tag is passed on as null.
                mOnTextItemClickListener.onItemClick((TextBean) v.getTag());
            }
        }
    };
    private OnTextItemClickListener mOnTextItemClickListener = null;

    @Override
    public void setOnTextItemClickListener(OnTextItemClickListener mOnTextItemClickListener) {
         this.mOnTextItemClickListener = mOnTextItemClickListener;
    }

    public Clickable() {
    }

    @Override
    public IOperator generateOperator() {
        // The operator is built once and reused, so every holder shares one operator and one click
        // listener.
        if(mOperator == null){
            mOperator = new IOperator<AbsTextViewHolder>() {
                @Override
                public void listenerBind(AbsTextViewHolder holder) {
                    holder.itemView.setOnClickListener(mOnClickListener);
                }
            };
        }
        return mOperator;
    }
}
