/*
 * Fills a profile header row from a HeadTextBean with an avatar, a nickname, a user name and a red
 * dot. update first lets the base text holder apply its shared fields. It then loads the avatar
 * through Fresco from headUrl, or shows a bundled default image, and sets the dot's visibility
 * from isTemporary.
 */
package com.tuya.smart.personal.plug

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder

class HeadTextViewHolder(itemView: View) : AbsTextViewHolder<HeadTextBean>(itemView) {
    private val haedViewIcon: SimpleDraweeView = itemView.findViewById(R.id.iv_head_photo)
    private val nickName: TextView = itemView.findViewById(R.id.tv_nickname)
    private val userName: TextView = itemView.findViewById(R.id.tv_username)
    private val redDotView: ImageView = itemView.findViewById(R.id.iv_tem_rad_dot)
    override fun update(dataBean: HeadTextBean) {
        super.update(dataBean)
        dataBean.let {
            val headUrl: String? = it.headUrl
            // A null or empty URL shows the default drawable. Any other value gets a new Fresco
            // controller with autoplay on, so animated avatars play.
            if (TextUtils.isEmpty(headUrl)) {
                haedViewIcon.setActualImageResource(R.drawable.personal_user_icon_default)
            } else {
                val uri: Uri = Uri.parse(headUrl)
                val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build()
                haedViewIcon.controller = controller
            }
            // Null names become empty strings, so a recycled row never keeps the text of the
            // previous bean.
            nickName.text = it.nickName ?: ""
            userName.text = it.userName ?: ""
            // When hidden, the dot is set to GONE, so it takes no layout space.
            if (it.isTemporary) {
                redDotView.visibility = View.VISIBLE
            } else {
                redDotView.visibility = View.GONE
            }
        }
    }
}
