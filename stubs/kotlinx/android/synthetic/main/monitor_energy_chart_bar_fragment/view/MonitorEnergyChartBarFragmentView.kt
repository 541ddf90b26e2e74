// Stand-in for the Kotlin Android Extensions synthetic view properties (kotlinx.android.synthetic),
// which the current Kotlin compiler no longer generates: one property per id of layout monitor_energy_chart_bar_fragment.
package kotlinx.android.synthetic.main.monitor_energy_chart_bar_fragment.view

import android.view.View
import com.valrerix.commerciallighting.R

val View.tv_pylons: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_pylons)
val View.ll_contentLayout: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_contentLayout)
val View.chart_bar: com.tuya.smart.lighting.monitor.ui.widget.EnergyBarChartView get() = findViewById<com.tuya.smart.lighting.monitor.ui.widget.EnergyBarChartView>(R.id.chart_bar)
val View.rv_category: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_category)
val View.ll_empty: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.ll_empty)
