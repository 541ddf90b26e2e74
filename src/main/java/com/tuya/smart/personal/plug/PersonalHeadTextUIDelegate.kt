/*
 * Binds PersonalHeadTextBean items to the personal_item_info_head layout. The delegate claims
 * those beans by type, creates a PersonalHeadTextViewHolder per inflated view and forwards each
 * bean to its update. Click handling goes through one Clickable instance:
 * setOnTextItemClickListener stores the listener in it, and generateOperator returns the operator
 * it builds.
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

class PersonalHeadTextUIDelegate(mContext: Context) : BaseUIDelegate<PersonalHeadTextBean, PersonalHeadTextViewHolder>(
    mContext
) {
    private val mClickAble: IClickAble = Clickable()

    /**
     * Only PersonalHeadTextBean instances are routed to this delegate.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is PersonalHeadTextBean
    }

    override fun updateViewHolder(viewHolder: PersonalHeadTextViewHolder, dataBean: PersonalHeadTextBean) {
        viewHolder.update(dataBean)
    }
    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }
    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.personal_item_info_head
    }

    override fun generateViewHolder(view: View): PersonalHeadTextViewHolder {
        return PersonalHeadTextViewHolder(view)
    }
}
