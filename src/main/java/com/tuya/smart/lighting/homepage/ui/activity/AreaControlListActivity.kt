/*
 * Hosts an AreaControlFragment for a single area. jump packs the area id and toggle flag into
 * intent extras, and onCreate reads them back to build the fragment, which it places into the
 * placeholder layout.
 */
package com.tuya.smart.lighting.homepage.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.homepage.ui.fragment.AreaControlFragment
import com.tuyasmart.stencil.base.activity.BaseActivity

class AreaControlListActivity: BaseActivity() {
    override fun getPageName() = TAG

    companion object {
        val TAG = AreaControlListActivity::class.java.simpleName

        @JvmStatic
        fun jump(activity: Activity, areaId: Long, toggle: Boolean) {
            val intent = Intent(activity, AreaControlListActivity::class.java)
            intent.putExtra("areaId", areaId)
            intent.putExtra("toggleable", toggle)
            activity.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_homepage_content_placeholder)
        // If the extras are missing, areaId falls back to -1 and toggleable falls back to true.
        val areaId = intent.getLongExtra("areaId", -1)
        val toggleable = intent.getBooleanExtra("toggleable", true)
        val fragment: Fragment = AreaControlFragment.newInstance( areaId, toggleable)
        // commitAllowingStateLoss does not throw when the state has already been saved, but the
        // transaction may be lost if the activity is restored.
        supportFragmentManager.beginTransaction().replace(R.id.fl_rootView, fragment).commitAllowingStateLoss()
    }
}
