/*
 * A three-button selector for DAY, MONTH and YEAR. Each button carries tags holding its checked
 * and unchecked background resources and its DateUnit, so one click handler serves all three
 * buttons. The handler restores the old button's look, applies the checked look to the new one and
 * reports the new unit. The day button starts as checked, and no listener call is made for that
 * starting state.
 */
package com.tuya.smart.lighting.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.tuya.smart.lighting.chart.R
import kotlinx.android.synthetic.main.lighting_chart_date_unit_bar.view.*

class DateUnitBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {


    // Always one of the three buttons. It is set in init before any click can arrive, which the
    // lateinit relies on.
    private lateinit var mCheckedButton: Button

    private var mOnDateUnitChangeListener: ((DateUnit) -> Unit)? = null

    init {
        View.inflate(context, R.layout.lighting_chart_date_unit_bar, this)
        btDay.setOnClickListener(this)
        btMonth.setOnClickListener(this)
        btYear.setOnClickListener(this)
        // Tags keyed by resource IDs let onClick read back each button's drawables and unit
        // without a lookup table.
        btDay.setTag(R.id.lighting_chart_checked, R.drawable.lighting_chart_time_unit_day_checked_bg)
        btDay.setTag(R.id.lighting_chart_unchecked, R.drawable.lighting_chart_time_unit_day_bg)
        btDay.setTag(R.id.lighting_chart_time_unit, DateUnit.DAY)
        btMonth.setTag(R.id.lighting_chart_checked, R.drawable.lighting_chart_time_unit_month_checked_bg)
        btMonth.setTag(R.id.lighting_chart_unchecked, R.drawable.lighting_chart_time_unit_month_bg)
        btMonth.setTag(R.id.lighting_chart_time_unit, DateUnit.MONTH)
        btYear.setTag(R.id.lighting_chart_checked, R.drawable.lighting_chart_time_unit_year_checked_bg)
        btYear.setTag(R.id.lighting_chart_unchecked, R.drawable.lighting_chart_time_unit_year_bg)
        btYear.setTag(R.id.lighting_chart_time_unit, DateUnit.YEAR)
        mCheckedButton = btDay
    }

    override fun onClick(view: View) {
        // Clicking the button that is already checked does nothing, so the listener fires only
        // when the unit actually changes.
        if (view === mCheckedButton) {
            return
        }
        // The previous button is reset before mCheckedButton is reassigned, because afterwards the
        // old reference is gone.
        mCheckedButton.setBackgroundResource(mCheckedButton.getTag(R.id.lighting_chart_unchecked) as Int)
        mCheckedButton.setTextColor(context.getResources().getColor(R.color.primary_button_select_color))
        mCheckedButton = view as Button
        mCheckedButton.setBackgroundResource(mCheckedButton.getTag(R.id.lighting_chart_checked) as Int)
        mCheckedButton.setTextColor(context.getResources().getColor(R.color.lighting_chart_time_unit_bar_unchecked))
        mOnDateUnitChangeListener?.invoke(mCheckedButton.getTag(R.id.lighting_chart_time_unit) as DateUnit)
    }

    // Replaces any earlier listener. Until one is set, clicks still change the buttons' look but
    // report nothing.
    fun setOnDateUnitChangeListener(onDateUnitChangeListener: ((DateUnit) -> Unit)) {
        mOnDateUnitChangeListener = onDateUnitChangeListener
    }
}
