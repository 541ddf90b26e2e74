/*
 * Turns the area id string given at construction into a display name for the area picker.
 * getAreaLevelName chooses between an all-areas label, a comma list of ids or a single id. Each id
 * is resolved by getSingleAreaIdName, which climbs parent links through AreaChooseModel and joins
 * the names root first; the model is built in init from the presenter's context and handler.
 */
package com.tuya.smart.scene.action.presenter

import android.content.Context

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.scene.R
import com.tuya.smart.scene.action.model.AreaChooseModel

import java.util.Stack
import java.util.regex.Pattern

class DevicesAndGroupPresenter(context: Context?, var parentAreaId: String) : BasePresenter(context) {
    var context: Context? = context
    var areaChooseModel: AreaChooseModel
    var parentAreaIdLong: Long = 0

    /**
     * Matches only strings made wholly of ASCII digits, so ids like "-3" or "12a" count as
     * non-numeric.
     */
    val PATTERN: Pattern = Pattern.compile("[0-9]*")

    private fun isNumeric(str: String): Boolean {
        // the pattern also matches "", which cannot be parsed as a number
        if (str.isEmpty()) {
            return false
        }
        val isNum = PATTERN.matcher(str)
        return isNum.matches()
    }

    fun getAreaLevelName(): String {
        // This is set as a side effect; a non-numeric id such as "12,34" becomes 0 here.
        parentAreaIdLong = if (isNumeric(parentAreaId)) parentAreaId.toLong() else 0

        return when {
            // Only a numeric zero id such as "0" or "00" means all areas; non-numeric ids also
            // give 0 above but go on to the later branches.
            isNumeric(parentAreaId) && parentAreaIdLong == 0L -> {
                context!!.getString(R.string.scene_all)
            }
            parentAreaId.contains(",") -> {
                // several area ids: join the name paths with "|"
                val stringBuilder = StringBuilder()
                // Non-numeric parts are skipped, so "12,,x,34" yields only the paths of 12 and 34.
                for (areaId in parentAreaId.split(Regex(","))) {
                    if (!isNumeric(areaId)) {
                        continue
                    }

                    val name = getSingleAreaIdName(areaId.toLong())
                    if (stringBuilder.toString().isEmpty()) {
                        stringBuilder.append(name)
                    } else {
                        stringBuilder.append("|").append(name)
                    }
                }
                stringBuilder.toString()
            }
            else -> {
                getSingleAreaIdName(parentAreaIdLong)
            }
        }
    }

    // Builds "root·child·...·area" from the area and its ancestors
    private fun getSingleAreaIdName(areaId: Long): String {
        val areaBean = areaChooseModel.getAreaBeanById(areaId)
        val stack = Stack<SimpleAreaBean>()
        getParentAreaBeans(areaBean, stack)
        val sb = java.lang.StringBuilder()
        // The stack holds the area first and the root last, so popping gives the root first: area
        // 3 under 2 under 1 becomes "n1·n2·n3".
        while (!stack.isEmpty()) {
            val bean = stack.pop()
            sb.append(bean.name + "·")
        }
        // Drops the trailing separator; an unknown area id leaves the stack empty and gives an
        // empty string.
        return if (sb.toString().endsWith("·")) sb.toString().substring(0, sb.toString().length - 1) else ""
    }

    private fun getParentAreaBeans(areaBean: SimpleAreaBean?, stack: Stack<SimpleAreaBean>) {
        if (areaBean == null)
            return
        stack.push(areaBean)
        // The recursion stops once a lookup returns null, above the root or at an unknown parent.
        getParentAreaBeans(areaChooseModel.getAreaBeanById(areaBean.parentAreaId), stack)
    }

    init {
        areaChooseModel = AreaChooseModel(this.context, mHandler)
    }
}
