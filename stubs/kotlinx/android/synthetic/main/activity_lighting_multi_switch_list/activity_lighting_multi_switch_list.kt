// Stand-in for the Kotlin Android Extensions synthetic view properties (kotlinx.android.synthetic),
// which the current Kotlin compiler no longer generates: one property per id of layout activity_lighting_multi_switch_list.
package kotlinx.android.synthetic.main.activity_lighting_multi_switch_list

import android.app.Activity
import com.valrerix.commerciallighting.R

val Activity.cl_area: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.cl_area)
val Activity.tv_selectArea: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_selectArea)
val Activity.tv_areaDevCount: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_areaDevCount)
val Activity.tv_changeArea: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_changeArea)
val Activity.swipeLayout: com.tuya.smart.uispecs.component.SwipeToLoadLayout get() = findViewById<com.tuya.smart.uispecs.component.SwipeToLoadLayout>(R.id.swipeLayout)
val Activity.rv_recycler: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_recycler)
val Activity.ll_empty: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_empty)
