/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (no longer served) generates from
 * layout personal_cl_activity_personal_info: each view of the layout that the code names, looked
 * up on the Activity by its id.
 */
package kotlinx.android.synthetic.main.personal_cl_activity_personal_info

import android.app.Activity
import android.widget.TextView
import com.tuya.smart.personal.R

val Activity.tv_personal_info_nickname: TextView
    get() = findViewById(R.id.tv_personal_info_nickname)

val Activity.tv_personal_info_company: TextView
    get() = findViewById(R.id.tv_personal_info_company)
