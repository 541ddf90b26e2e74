// Stand-in for the Kotlin Android Extensions synthetic view properties (kotlinx.android.synthetic),
// which the current Kotlin compiler no longer generates: one property per id of layout lighting_chart_date_picker.
package kotlinx.android.synthetic.main.lighting_chart_date_picker.view

import android.view.View
import com.valrerix.commerciallighting.R

val View.ivLeftArrow: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.ivLeftArrow)
val View.tvDate: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvDate)
val View.ivRightArrow: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.ivRightArrow)
