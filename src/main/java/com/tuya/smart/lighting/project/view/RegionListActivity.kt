/*
 * Runs a step-by-step region picker. Each level is a RegionListFragment, added to one container
 * and to the back stack, so the fragment count equals the current depth. initData opens the root
 * level. Tapping a region with sub-regions calls startSubRegion to push the next level. Tapping a
 * final choice calls selectLeafNode, which gathers every level's choice into the result and
 * finishes. Back removes one level at a time.
 */
package com.tuya.smart.lighting.project.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.baselib.util.verifyContext
import com.tuya.smart.lighting.project.R

class RegionListActivity : LightingBaseActivity() {
    override fun getLayoutId(): Int = R.layout.lighting_project_activity_region_list
    private var mLocationId: String? = null
    /**
     * Name supplied by the caller, or empty when none was given; only the root level shows it.
     */
    private val locationName: String by lazy {
        intent.getStringExtra(INTENT_REGION_NAME)
                ?: ""
    }

    override fun initEvent() {
    }

    override fun initView() {
        title = getString(R.string.cl_set_project_region)
    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun initData() {
        mLocationId = intent.getStringExtra(INTENT_REGION_ID)
        startSubRegion(null)
    }

    fun startSubRegion(locationId: String?) {
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, RegionListFragment::class.java.name)
        val bundle = Bundle()
        bundle.putString("location_id", locationId)
        // The count is read before the add, so only the first fragment, the root, receives the
        // caller's name as its title.
        if (supportFragmentManager.fragments.size == 0) {
            bundle.putString("location_name", locationName)
        }
        // The level is also the pre-add count: the root gets 0, the next level 1, and so on.
        bundle.putInt("region_level", supportFragmentManager.fragments.size)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right)
                .add(R.id.fragment_region_list, fragment).addToBackStack(locationId).commit()
    }

    override fun onBackPressed() {
        // Finishes instead of popping when one level is left, so the container is never left
        // empty.
        if (supportFragmentManager.fragments.size <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    fun selectLeafNode() {
        val fragments = supportFragmentManager.fragments
        var locations = ""
        var names = ""
        // Fragments come in the order they were added. Ids are joined with commas and each name
        // gets a leading space. For example, levels with ids "a" and "b" and names "A" and "B"
        // give "a,b" and " A B".
        for (fragment in fragments) {
            if (fragment is RegionListFragment) {
                locations = "$locations${if (locations == "") fragment.mLocationId else ",${fragment.mLocationId}"}"
                names += " ${fragment.mLocationName}"
            }
        }
        val intentResult = Intent()
        intentResult.putExtra(INTENT_REGION_ID, locations)
        intentResult.putExtra(INTENT_REGION_NAME, names)
        setResult(Activity.RESULT_OK, intentResult)
        finish()
    }

    companion object {
        const val INTENT_REGION_ID = "region_id"
        const val INTENT_REGION_NAME = "region_name"
        /**
         * 开始子地区选择页面，参数需要记录
         */
        fun startActivityForResult(context: Activity, regionId: String? = null, regionName: String? = null, requestCode: Int) {
            // Either extra may be null when the defaults are used; the picker then falls back to
            // an empty name.
            val intent = Intent(context, RegionListActivity::class.java)
            intent.putExtra(INTENT_REGION_ID, regionId)
            intent.putExtra(INTENT_REGION_NAME, regionName)
            context.startActivityForResult(verifyContext(intent, context), requestCode)
        }
    }
}
