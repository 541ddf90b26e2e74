/*
 * Full-width popup for picking energy purposes. Tapping a cell in a two-column grid toggles that
 * EnergyPurposeBean's isSelected flag, Reset clears every flag, and Confirm calls the registered
 * CallBack and dismisses. The selection lives in the beans themselves, so the caller reads it from
 * the same list after onConfirm. The layout and listeners are built only when the list is
 * non-empty. showAsDropDown slides the header down before showing.
 */
package com.tuya.smart.lighting.monitor.ui.widget.popupwindown

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.adapter.DeviceEnergyPopupWindowAdapter
import com.tuya.smart.lighting.monitor.ui.utils.ScreenUtils
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean

class DeviceEnergyPurposePopup(ctx: Context, view: View, dataList: ArrayList<EnergyPurposeBean>) :
    PopupWindow(ctx) {
    private var clHead: ConstraintLayout? = null
    private var resetView: TextView? = null
    private var confirmView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var cover: View? = null
    /**
     * This is the caller's own list object, and selections are written back into its beans.
     */
    private val dataList: ArrayList<EnergyPurposeBean>
    private var callBack: CallBack? = null

    init {
        this.dataList = dataList
        //数据不为空才初始化
        if (dataList.size > 0)  init(ctx, view)

    }

    private fun init(ctx: Context, view: View) { //设置contentView
        val contentView: View =
            LayoutInflater.from(ctx).inflate(R.layout.monitor_device_energy_popupwindow, null)
        setContentView(contentView)
        val _width: Int = ViewGroup.LayoutParams.MATCH_PARENT
        width = _width
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        // A background drawable lets outside touches dismiss the popup, and a transparent one
        // leaves the layout's look unchanged.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.PopupWindowPurpose
        // On API 24+ the height fills the screen below the anchor's visible bottom, minus the
        // navigation bar when it is shown. For example, a real height of 2400, an anchor bottom of
        // 400 and a bar of 120 give 1880. On older APIs the height is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            height =
                if (ScreenUtils.isShowNavBar(ctx)) {
                    (ScreenUtils.getRealHeight(ctx) - rect.bottom) - ScreenUtils.getNavigationBarHeight(
                        ctx
                    )
                } else {
                    ScreenUtils.getRealHeight(ctx) - rect.bottom
                }
        }
        clHead = contentView.findViewById<ConstraintLayout>(R.id.cl)
        resetView = contentView.findViewById(R.id.tv_reset)
        confirmView = contentView.findViewById<TextView>(R.id.tv_confirm)
        recyclerView = contentView.findViewById(R.id.rv_device_type)
        cover = contentView.findViewById(R.id.cover)
        //初始化recyclerView
        recyclerView?.layoutManager = GridLayoutManager(ctx, 2)
        // The adapter receives the same dataList, so the flag changes made below are what it
        // draws.
        val mDeviceUseAdapter = DeviceEnergyPopupWindowAdapter(ctx, dataList)
        mDeviceUseAdapter.setOnPurposeClickListener(object :
            DeviceEnergyPopupWindowAdapter.OnPurposeItemClickListener {
            override fun onPurposeClickListener(position: Int) {
                // This check ignores positions past the end of the list. The payload 0 lets the
                // adapter rebind only that item.
                if (dataList.size >= position + 1) {
                    dataList[position].isSelected = !dataList[position].isSelected
                    mDeviceUseAdapter.notifyItemChanged(position, 0)
                }
            }
        })
        recyclerView?.adapter = mDeviceUseAdapter
        //重置
        resetView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                // Only the flags are cleared here, and nothing is reported until Confirm.
                for (bean in dataList) {
                    bean.isSelected = false
                }
                mDeviceUseAdapter.notifyDataSetChanged()
            }
        })
        //确定
        confirmView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                // The callback is optional, so confirming without setCallBack only dismisses the
                // popup.
                callBack?.onConfirm()
                dismiss()
            }
        })
        //背景点击关闭
        cover?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                dismiss()
            }
        })
        //监听返回键
        contentView.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back key after dismissing.
                dismiss()
                true
            } else false
        }

        //防止穿透
        contentView.setOnClickListener(View.OnClickListener { v ->
            ViewTrackerAgent.onClick(v)
        })
    }

    interface CallBack {
        fun onConfirm()
    }

    /**
     * Only a callback set before Confirm is tapped gets notified.
     */
    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    /**
     * Slides the view down from one own-height above its place to its place over 180 ms with
     * deceleration, and fillAfter keeps it at the end position.
     */
    fun executeDownAnime(view: View) {
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            -1f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f
        )
        animation.duration = 180
        animation.interpolator = DecelerateInterpolator()
        animation.fillAfter = true
        view.startAnimation(animation)
        view.visibility = View.VISIBLE
    }

    /**
     * The header animation starts before the window is shown. For an empty list clHead is null, so
     * no animation runs.
     */
    override fun showAsDropDown(anchor: View?) {
        clHead?.let {
            executeDownAnime(it)
        }
        super.showAsDropDown(anchor)
    }
}
