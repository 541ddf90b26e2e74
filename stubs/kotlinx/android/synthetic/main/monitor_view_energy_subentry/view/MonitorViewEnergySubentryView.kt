// Stand-in for the Kotlin Android Extensions synthetic view properties (kotlinx.android.synthetic),
// which the current Kotlin compiler no longer generates: one property per id of layout monitor_view_energy_subentry.
package kotlinx.android.synthetic.main.monitor_view_energy_subentry.view

import android.view.View
import com.valrerix.commerciallighting.R

val View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_title)
val View.tv_detail: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_detail)
val View.rv_subentryEnergy: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_subentryEnergy)
val View.ll_empty: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_empty)
