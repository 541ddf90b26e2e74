/*
 * Binds HeadTextBean items to the personal_item_head layout for the list framework. The delegate
 * claims beans by type, builds a HeadTextViewHolder for each inflated view and passes every bean
 * on to that holder's update. Click handling sits in one Clickable instance:
 * setOnTextItemClickListener stores the listener there, and generateOperator returns the operator
 * that instance builds.
 */
package com.tuya.smart.personal.plug

import android.content.Context
import android.view.View

import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.clickable.Clickable
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble

class HeadTextUIDelegate(mContext: Context): BaseUIDelegate<HeadTextBean, HeadTextViewHolder>(mContext){
    private val mClickAble: IClickAble = Clickable()

    /**
     * This type check is how the framework decides that this delegate renders a given bean.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is HeadTextBean
    }

    override fun updateViewHolder(viewHolder: HeadTextViewHolder, dataBean: HeadTextBean) {
        viewHolder.update(dataBean)
    }
    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }
    override fun generateOperator(): IOperator<*>? {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.personal_item_head
    }

    override fun generateViewHolder(view: View): HeadTextViewHolder {
        return HeadTextViewHolder(view)
    }
}
