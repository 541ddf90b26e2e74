/*
 * A date stepper view. Two arrows move a shared Calendar back or forward by the current DateUnit,
 * and a text view shows that date formatted for the unit. Each arrow press first changes the
 * calendar, then calls the change listener, then refreshes the text, so the listener sees the new
 * date while the label still shows the old one. Changing the unit reformats the text but leaves
 * the calendar as it is.
 */
package com.tuya.smart.lighting.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.tuya.smart.lighting.chart.R
import kotlinx.android.synthetic.main.lighting_chart_date_picker.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePicker @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Starts at the current moment and is the single date the arrows change; code in the same
     * module reads it to learn the selected date.
     */
    internal val calendar: Calendar = Calendar.getInstance()

    private val mDayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val mMonthFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
    private val mYearFormat = SimpleDateFormat("yyyy", Locale.getDefault())

    private var mOnDateChangeListener: (() -> Unit)? = null

    private var mDateUnit = DateUnit.DAY

    init {

        gravity = Gravity.CENTER
        View.inflate(context, R.layout.lighting_chart_date_picker, this)
        ivLeftArrow.setOnClickListener {
            when (mDateUnit) {
                // add carries into larger fields, so stepping back from the first day of a year
                // lands on the last day of the previous year.
                DateUnit.DAY -> calendar.add(Calendar.DAY_OF_MONTH, -1)
                DateUnit.MONTH -> calendar.add(Calendar.MONTH, -1)
                DateUnit.YEAR -> calendar.add(Calendar.YEAR, -1)
                else -> {
                }
            }
            mOnDateChangeListener?.invoke()
            resetDateText()
        }
        ivRightArrow.setOnClickListener {
            when (mDateUnit) {
                DateUnit.DAY -> calendar.add(Calendar.DAY_OF_MONTH, 1)
                DateUnit.MONTH -> calendar.add(Calendar.MONTH, 1)
                DateUnit.YEAR -> calendar.add(Calendar.YEAR, 1)
                else -> {
                }
            }
            mOnDateChangeListener?.invoke()
            resetDateText()
        }

        // Runs after the arrows are wired, so the first label shows the starting date in
        // yyyy-MM-dd form.
        setDateUnit(DateUnit.DAY)
    }

    fun setDateUnit(dateUnit: DateUnit) {
        mDateUnit = dateUnit
        resetDateText()
    }

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    fun setOnDateChangeListener(onDateChangeListener: () -> Unit) {
        mOnDateChangeListener = onDateChangeListener
    }

    /**
     * All three patterns are formatted in the default locale.
     */
    private fun resetDateText() {
        when (mDateUnit) {
            DateUnit.DAY -> {
                tvDate.text = mDayFormat.format(calendar.time)
            }
            DateUnit.MONTH -> {
                tvDate.text = mMonthFormat.format(calendar.time)
            }
            DateUnit.YEAR -> {
                tvDate.text = mYearFormat.format(calendar.time)
            }
            else -> {

            }
        }
    }

}
