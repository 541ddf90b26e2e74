/*
 * A date bar with year, month and day tabs and a label that shows the selected date. Each mode
 * keeps its own Calendar in timeStorage, so switching tabs brings back the last date picked in
 * that mode. A tab tap runs setTabMode, then setSelectedTime, then initTabSelect, which disables
 * the active tab, formats the label and notifies the listener. Tapping the label opens
 * DatePickerDialog, and a confirmed pick goes back through setSelectedTime. Until setSelectedTime
 * or setTabMode runs, nothing is stored and tapping the label does nothing.
 */
package com.tuya.smart.uispecs.component.datepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.uispecs.commerciallighting.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateChangeBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val dayDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd") }
    private val monthDateFormat by lazy { SimpleDateFormat("yyyy-MM") }
    private val yearDateFormat by lazy { SimpleDateFormat("yyyy") }
    /**
     * Keyed by the MODE_ constants, with one Calendar per mode. Each Calendar is changed in place,
     * not replaced.
     */
    private val timeStorage by lazy { HashMap<Int, Calendar>() }

    companion object {
        const val MODE_YEAR_MOON_DAY = 1
        const val MODE_YEAR_MOON = 2
        const val MODE_YEAR = 3
    }

    /**
     * The day mode is the default, but no time is stored for it until the first setSelectedTime
     * call.
     */
    private var selectDateMode = MODE_YEAR_MOON_DAY

    private var listener:((Int,Long)->Unit)? = null

    private val TabYear: TextView
    private val TabMonth: TextView
    private val TabDay: TextView
    private val tvSelectTime: TextView

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.uispecs_view_date_change, this, true)
        TabDay = contentView.findViewById(R.id.tv_tabDay)
        TabMonth = contentView.findViewById(R.id.tv_tabMonth)
        TabYear = contentView.findViewById(R.id.tv_tabYear)
        tvSelectTime = contentView.findViewById(R.id.tv_selectTime)
        initListener()
    }

    private fun initListener() {
        TabYear.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            setTabMode(MODE_YEAR)
        }
        TabMonth.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            setTabMode(MODE_YEAR_MOON)
        }
        TabDay.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            setTabMode(MODE_YEAR_MOON_DAY)
        }
        tvSelectTime.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            showDateDialog()
        }
    }

    /**
     * 设置选中模式改变
     */
    fun setTabMode(mode: Int) {
        this.selectDateMode = mode
        // Passing -1 keeps the time already stored for the mode. On the first visit to a mode, it
        // uses the current time.
        setSelectedTime(-1)
    }

    private fun initTabSelect(){
        TabYear.isEnabled = true
        TabMonth.isEnabled = true
        TabDay.isEnabled = true
        // The disabled tab marks the active mode. The label and the listener are updated only when
        // the mode has a stored Calendar.
        timeStorage[selectDateMode]?.let {
            when(selectDateMode){
                MODE_YEAR_MOON_DAY->{
                    TabDay.isEnabled = false
                    tvSelectTime.text = dayDateFormat.format(it.timeInMillis)
                }
                MODE_YEAR_MOON->{
                    TabMonth.isEnabled = false
                    tvSelectTime.text = monthDateFormat.format(it.timeInMillis)
                }
                MODE_YEAR->{
                    TabYear.isEnabled = false
                    tvSelectTime.text = yearDateFormat.format(it.timeInMillis)
                }
            }
            // The listener receives the mode and the normalized epoch millis.
            listener?.invoke(selectDateMode,it.timeInMillis)
        }
    }

    fun setSelectedTime(time:Long) {
        // On a first visit, the current time is taken before -1 is checked.
        val calendar = timeStorage[selectDateMode] ?: Calendar.getInstance()
        if (time != -1L){
            calendar.timeInMillis = time
        }
        // The value is cut down to the mode's granularity. For example, in year mode 2023-08-15
        // becomes 2023-01-01, while the time of day stays as it was.
        when(selectDateMode){
            MODE_YEAR_MOON-> {
                calendar.set(Calendar.DAY_OF_MONTH, 1) //月时第一天
            }
            MODE_YEAR->{
                calendar.set(Calendar.DAY_OF_MONTH, 1) //月时第一天
                calendar.set(Calendar.MONTH, 0) //一月
            }
        }
        timeStorage[selectDateMode] = calendar
        initTabSelect()
    }

    private fun showDateDialog() {
        timeStorage[selectDateMode]?.let {
            val dateDialog = DatePickerDialog(context, selectDateMode)
            dateDialog.show()
            // The dialog starts at the stored time and ends at the current moment.
            dateDialog.setStartAndEndTime(it.timeInMillis, -1, Date().time)
            dateDialog.setTitle(resources.getString(R.string.ty_lamp_uispecs_time_select))
            // The picked time goes through setSelectedTime, so it is normalized and stored for the
            // current mode.
            dateDialog.setOKButton(resources.getString(R.string.ty_lamp_uispecs_complete)) { isClickOk, time ->
                setSelectedTime(time)
                true
            }
            // The cancel handler ignores the time and leaves the stored date unchanged.
            dateDialog.setResetButton(resources.getString(R.string.ty_lamp_uispecs_canel)) { isClickReset, time ->
                true
            }
        }
    }

    fun setDateChangeListener(listener:((Int,Long)->Unit)){
        this.listener = listener
    }
}
