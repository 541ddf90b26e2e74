// Stand-in for the Kotlin Android Extensions synthetic view properties (kotlinx.android.synthetic),
// which the current Kotlin compiler no longer generates: one property per id of layout monitor_activity_subentry_energy.
package kotlinx.android.synthetic.main.monitor_activity_subentry_energy

import android.app.Activity
import com.valrerix.commerciallighting.R

val Activity.dateChange: com.tuya.smart.uispecs.component.datepicker.DateChangeBarView get() = findViewById<com.tuya.smart.uispecs.component.datepicker.DateChangeBarView>(R.id.dateChange)
val Activity.swipeLayout: com.tuya.smart.uispecs.component.SwipeToLoadLayout get() = findViewById<com.tuya.smart.uispecs.component.SwipeToLoadLayout>(R.id.swipeLayout)
val Activity.rv_recycler: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_recycler)
