/*
 * Base fragment for lighting screens, mirroring the activity: it inflates the subclass layout and
 * then runs the setup hooks, this time with viewStatusObserve last. It shares the same
 * status-to-loader mapping and the same length-checked input. Its delete confirmation shows a
 * fixed message and button labels and calls doDelete.
 */
package com.tuya.smart.lighting.baselib.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tuya.smart.lighting.baselib.bean.NetworkStatus
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.uitl.LightingDialogUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.base.fragment.BaseFragment

abstract class LightingBaseFragment : BaseFragment() {

 /**
  * Resolved on first use and needs the fragment attached, as getString does.
  */
 val tintString by lazy { getString(R.string.cl_text_input_range) }

 override fun getPageName(): String {
  return javaClass.simpleName
 }

 protected open fun doDelete() {
 }
 override fun onCreateView(
  inflater: LayoutInflater, container: ViewGroup?,
  savedInstanceState: Bundle?
 ): View? {
  // attachToRoot is false because the fragment manager adds the returned view to the container
  // itself.
  return inflater.inflate(getLayoutId(), container, false)
 }

 /**
  * Unlike the activity, viewStatusObserve runs last, after initView, initData and initEvent.
  */
 override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
  super.onViewCreated(view, savedInstanceState)
  initView()
  initData()
  initEvent()
  viewStatusObserve()
 }

 abstract fun getLayoutId(): Int


 protected open fun viewStatusObserve() {

 }

 protected open fun initView() {
 }

 protected open fun initData() {

 }

 protected open fun initEvent() {

 }

 fun setViewStatusObserve(
  networkStatus: NetworkStatus,
  context: Context
 ) {
  // Shows the loader with the passed context; the hide and toast paths match the activity version.
  when(networkStatus){
   NetworkStatus.LOADING-> {
    ProgressUtils.showLoadingViewFullPage(context)
   }
   NetworkStatus.FAIL->{
    ProgressUtils.hideLoadingViewFullPage()
    showToast(networkStatus.getMsg())
   }
   NetworkStatus.SUCCESS->{
    ProgressUtils.hideLoadingViewFullPage()
   }
   else -> {

   }
  }
 }

 fun showInputDialog(
  title:String,
  editText: String,
  max:Int? = 50,
  min:Int? = 0,
  confirmAction: (String) -> Unit){
  LightingDialogUtils.showInputNotEmptyDialog(requireContext(), title, "",
   "", editText,
   object : FamilyDialogUtils.SaveListener{
    override fun onConfirm(editTest: String): Boolean {
     // The range is inclusive, with null bounds read as 0 and 50. For example, max 10 rejects an
     // 11-character entry, and confirmAction is skipped.
     if ((min?:0) > editTest.length ||(max?:50) < editTest.length) {
      showToast(String.format(tintString,min,max))
      return false
     }
     confirmAction(editTest)
     return true
    }

    override fun onCancel() {
    }

   })
 }

 protected fun checkInput(input: String, max: Int? = 50, min: Int? = 0, action: (String) -> Unit) {
  if ((min?:0) > input.length ||(max?:50) < input.length) {
   showToast(String.format(tintString,min,max))
  } else {
   action(input)
  }
 }

 fun showDeleteTip(resId:Int) {
  // requireContext throws IllegalStateException when the fragment is not attached, so call this
  // only while it is added.
  FamilyDialogUtils.showConfirmAndCancelDialog(
   requireContext(),
   getString(resId),
   getString(R.string.cl_area_delete_alert_tip),
   getString(R.string.ty_alert_confirm),
   getString(R.string.cancel),
   false,
   object : BooleanConfirmAndCancelListener {
    // Both callbacks return true. Only confirm runs doDelete, which does nothing unless a subclass
    // overrides it.
    override fun onConfirm(data: Any?): Boolean {
     doDelete()
     return true
    }
    override fun onCancel(data: Any?): Boolean {
     return true
    }
   })
 }
}
