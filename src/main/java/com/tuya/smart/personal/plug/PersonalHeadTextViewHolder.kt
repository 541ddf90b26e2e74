/*
 * Shows the avatar in the personal info header row. update lets the base text holder apply the
 * shared text fields, then sets the icon from the bean's headUrl.
 */
package com.tuya.smart.personal.plug

import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder

class PersonalHeadTextViewHolder(itemView: View) : AbsTextViewHolder<PersonalHeadTextBean>(itemView) {
    private val headViewIcon: SimpleDraweeView = itemView.findViewById(R.id.iv_head_icon)

    override fun update(dataBean: PersonalHeadTextBean) {
        super.update(dataBean)
        dataBean.let {
            val headUrl: String? = it.headUrl
            // A null or empty URL falls back to the default user drawable. Otherwise Fresco loads
            // the parsed URI with animation autoplay, so a recycled row always gets its image
            // replaced.
            if (TextUtils.isEmpty(headUrl)) {
                headViewIcon.setActualImageResource(R.drawable.personal_user_icon_default)
            } else {
                val uri: Uri = Uri.parse(headUrl)
                val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build()
                headViewIcon.controller = controller
            }
        }
    }

}
