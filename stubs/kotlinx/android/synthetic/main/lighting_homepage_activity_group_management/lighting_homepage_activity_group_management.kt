// Stand-in for the Kotlin Android Extensions synthetic view properties (kotlinx.android.synthetic),
// which the current Kotlin compiler no longer generates: one property per id of layout lighting_homepage_activity_group_management.
package kotlinx.android.synthetic.main.lighting_homepage_activity_group_management

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import com.valrerix.commerciallighting.R

/**
 * Each id gets one lookup per receiver: Activity, Dialog, View and Fragment. Each lookup calls
 * findViewById on every read, whereas the plugin caches the views it finds on an Activity or
 * Fragment.
 */
val Activity.ll_empty: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_empty)
val Dialog.ll_empty: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_empty)
val View.ll_empty: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_empty)
/**
 * Reading this before the fragment has a view, or after its view is gone, throws
 * IllegalStateException from requireView, where the plugin's accessor gives null.
 */
val Fragment.ll_empty: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.ll_empty)
val Activity.ll_manager: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_manager)
val Dialog.ll_manager: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_manager)
val View.ll_manager: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_manager)
val Fragment.ll_manager: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.ll_manager)
val Activity.rv_drag_view: com.tuya.smart.uispecs.component.dragview.DragRecyclerView get() = findViewById<com.tuya.smart.uispecs.component.dragview.DragRecyclerView>(R.id.rv_drag_view)
val Dialog.rv_drag_view: com.tuya.smart.uispecs.component.dragview.DragRecyclerView get() = findViewById<com.tuya.smart.uispecs.component.dragview.DragRecyclerView>(R.id.rv_drag_view)
val View.rv_drag_view: com.tuya.smart.uispecs.component.dragview.DragRecyclerView get() = findViewById<com.tuya.smart.uispecs.component.dragview.DragRecyclerView>(R.id.rv_drag_view)
val Fragment.rv_drag_view: com.tuya.smart.uispecs.component.dragview.DragRecyclerView get() = requireView().findViewById<com.tuya.smart.uispecs.component.dragview.DragRecyclerView>(R.id.rv_drag_view)
val Activity.toolbar_title: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.toolbar_title)
val Dialog.toolbar_title: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.toolbar_title)
val View.toolbar_title: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.toolbar_title)
val Fragment.toolbar_title: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.toolbar_title)
val Activity.toolbar_top_view: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_top_view)
val Dialog.toolbar_top_view: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_top_view)
val View.toolbar_top_view: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_top_view)
val Fragment.toolbar_top_view: androidx.appcompat.widget.Toolbar get() = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_top_view)
val Activity.tv_move: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_move)
val Dialog.tv_move: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_move)
val View.tv_move: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_move)
val Fragment.tv_move: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_move)
