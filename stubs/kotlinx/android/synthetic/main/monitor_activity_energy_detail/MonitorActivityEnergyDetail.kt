// Stand-in for the Kotlin Android Extensions synthetic view properties (kotlinx.android.synthetic),
// which the current Kotlin compiler no longer generates: one property per id of layout monitor_activity_energy_detail.
package kotlinx.android.synthetic.main.monitor_activity_energy_detail

import android.app.Activity
import com.valrerix.commerciallighting.R

val Activity.pb_scene: com.tuya.smart.uispecs.component.tab.PagerTab get() = findViewById<com.tuya.smart.uispecs.component.tab.PagerTab>(R.id.pb_scene)
val Activity.vp_viewPage: androidx.viewpager.widget.ViewPager get() = findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_viewPage)
