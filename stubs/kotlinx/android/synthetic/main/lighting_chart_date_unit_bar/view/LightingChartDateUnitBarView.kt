// Stand-in for the Kotlin Android Extensions synthetic view properties (kotlinx.android.synthetic),
// which the current Kotlin compiler no longer generates: one property per id of layout lighting_chart_date_unit_bar.
package kotlinx.android.synthetic.main.lighting_chart_date_unit_bar.view

import android.view.View
import com.valrerix.commerciallighting.R

val View.btDay: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btDay)
val View.btMonth: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btMonth)
val View.btYear: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btYear)
