// Stand-in for the Kotlin Android Extensions synthetic view properties (kotlinx.android.synthetic),
// which the current Kotlin compiler no longer generates: one property per id of layout lighting_homepage_device_management_fragment.
package kotlinx.android.synthetic.main.lighting_homepage_device_management_fragment

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import com.valrerix.commerciallighting.R

/**
 * Each id gets a lookup on Activity, Dialog, View and Fragment. An id that is not found throws
 * NullPointerException here, because each type is declared non-null, where the plugin's accessor
 * hands back null.
 */
val Activity.rlDragRecyclerView: com.tuya.smart.uispecs.component.dragview.DragRecyclerView get() = findViewById<com.tuya.smart.uispecs.component.dragview.DragRecyclerView>(R.id.rlDragRecyclerView)
val Dialog.rlDragRecyclerView: com.tuya.smart.uispecs.component.dragview.DragRecyclerView get() = findViewById<com.tuya.smart.uispecs.component.dragview.DragRecyclerView>(R.id.rlDragRecyclerView)
val View.rlDragRecyclerView: com.tuya.smart.uispecs.component.dragview.DragRecyclerView get() = findViewById<com.tuya.smart.uispecs.component.dragview.DragRecyclerView>(R.id.rlDragRecyclerView)
/**
 * requireView throws IllegalStateException when the fragment has no view, where the plugin gives
 * null.
 */
val Fragment.rlDragRecyclerView: com.tuya.smart.uispecs.component.dragview.DragRecyclerView get() = requireView().findViewById<com.tuya.smart.uispecs.component.dragview.DragRecyclerView>(R.id.rlDragRecyclerView)
val Activity.rlEmptyView: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.rlEmptyView)
val Dialog.rlEmptyView: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.rlEmptyView)
val View.rlEmptyView: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.rlEmptyView)
val Fragment.rlEmptyView: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.rlEmptyView)
val Activity.ll_manager: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_manager)
val Dialog.ll_manager: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_manager)
val View.ll_manager: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_manager)
val Fragment.ll_manager: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.ll_manager)
val Activity.tvMoveToTop: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvMoveToTop)
val Dialog.tvMoveToTop: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvMoveToTop)
val View.tvMoveToTop: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvMoveToTop)
val Fragment.tvMoveToTop: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tvMoveToTop)
val Activity.tvRemoveDevices: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvRemoveDevices)
val Dialog.tvRemoveDevices: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvRemoveDevices)
val View.tvRemoveDevices: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvRemoveDevices)
val Fragment.tvRemoveDevices: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tvRemoveDevices)
