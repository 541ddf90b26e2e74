/*
 * Fills a comparison card showing the period being compared against, the signed energy difference
 * and a coloured, arrowed percentage. The layout is inflated once in init and its three text views
 * are cached. setTitle and setNum then fill them independently, in any order and as often as
 * needed.
 */
package com.tuya.smart.lighting.monitor.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tuya.smart.lighting.monitor.api.MonitorConstants
import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnit
import com.tuya.smart.lighting.monitor.ui.R
import java.text.DecimalFormat
import kotlin.math.abs

class EnergyCompareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private lateinit var tvTitle: TextView
    private lateinit var tvNumKWH: TextView
    private lateinit var tvPercent: TextView
    /**
     * Percentages always get exactly two decimals, e.g. 12.3456 becomes "12.35" and 5 becomes
     * "5.00".
     */
    private val mFormat = DecimalFormat("0.00")

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.monitor_view_energy_compare,this,true)
        tvTitle = view.findViewById(R.id.tv_title)
        tvNumKWH = view.findViewById(R.id.tv_numKWH)
        tvPercent = view.findViewById(R.id.tv_percent)
    }

    // timeMode: 1 day, 2 month, 3 year
    fun setTitle(timeMode:Int,compareMode:Int) {
        // Only the day and month modes look at compareMode. MODE_TB picks the same period a week
        // or a year earlier, and any other value picks the immediately preceding period. Year mode
        // ignores compareMode, and an unknown timeMode clears the title.
        val title = when(timeMode){
            MonitorConstants.MODE_YEAR_MOON_DAY ->{
                context.resources.getString(if (MonitorConstants.MODE_TB==compareMode) R.string.ty_lamp_monitor_compare_same_day_last_week else R.string.ty_lamp_monitor_compare_last_day)
            }
            MonitorConstants.MODE_YEAR_MOON ->{
                context.resources.getString(if (MonitorConstants.MODE_TB==compareMode) R.string.ty_lamp_monitor_compare_same_month_last_year else R.string.ty_lamp_monitor_compare_last_month)
            }
            MonitorConstants.MODE_YEAR ->{
                context.resources.getString(R.string.ty_lamp_monitor_compare_last_year)
            }
            else -> ""
        }
        tvTitle.text = title
    }

    /**
     * Both strings take their sign from num alone, and the magnitudes are formatted separately.
     * For example, num = -3.2 and percent = -12.5 give "- " plus 3.2 in energy units and
     * "-12.50%", with a green down arrow. A num of exactly 0 takes the red, upward branch.
     */
    fun setNum(num:Double,percent:Double) {
        val reNum = abs(num)
        val rePercent = abs(percent)
        val numStr:String
        val perStr:String
        val drawable: Drawable?
        val color=if (num>=0) {
            numStr="+ ${reNum.toEnergyUnit()}"
            perStr="+${mFormat.format(rePercent)}%"
            drawable = context.resources.getDrawable(R.drawable.monitor_ic_arrow_red_top)
            context.resources.getColor(R.color.monitor_color_e02020)
        }else{
            numStr="- ${reNum.toEnergyUnit()}"
            perStr="-${mFormat.format(rePercent)}%"
            drawable = context.resources.getDrawable(R.drawable.monitor_ic_arrow_green_bottom)
            context.resources.getColor(R.color.monitor_color_52c41a)
        }
        tvNumKWH.text = numStr
        tvPercent.text = perStr
        tvPercent.setTextColor(color)
        tvPercent.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
        // Only the percentage is hidden, and only when percent is exactly 0.0. The number text
        // stays visible.
        tvPercent.visibility = if (percent==0.0) View.GONE else View.VISIBLE
    }

}
