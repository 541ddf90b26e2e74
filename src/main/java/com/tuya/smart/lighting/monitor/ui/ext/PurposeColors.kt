/*
 * Maps an energy purpose code from MonitorConstants to UI resources: a resolved color int, a
 * filled round point drawable, or a progress-bar background drawable. All three mappings handle
 * the same five codes. Each code gets resources whose names share one colour suffix, so a legend
 * dot, its progress bar and its chart colour match. Any other code falls back to the same
 * resources as the lighting code. When a code is added, all three when-blocks have to be kept in
 * step.
 */
package com.tuya.smart.lighting.monitor.ui.ext

import android.content.Context
import android.os.Build

import com.tuya.smart.lighting.monitor.api.MonitorConstants
import com.tuya.smart.lighting.monitor.ui.R

/**
 * Returns a resolved ARGB color int, not a resource id, so the result can be used directly as a
 * paint or text colour.
 */
fun Int.getPurposeColor(context: Context): Int {
    return when (this) {
        MonitorConstants.PURPOSE_CODE_OTHER_ENERGY -> {
            // Resources.getColor(id, theme) exists only from API 23 (M). Older versions use the
            // deprecated one-argument overload, which ignores the theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                context.resources.getColor(R.color.monitor_color_a184d1, context.theme)
            else
                context.resources.getColor(R.color.monitor_color_a184d1)
        }
        MonitorConstants.PURPOSE_CODE_LIGHTING_ENERGY -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                context.resources.getColor(R.color.monitor_color_73a0fa, context.theme)
            else
                context.resources.getColor(R.color.monitor_color_73a0fa)

        }
        MonitorConstants.PURPOSE_CODE_AIR_CONDITIONING_ENERGY -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                context.resources.getColor(R.color.monitor_color_52c41a, context.theme)
            else
                context.resources.getColor(R.color.monitor_color_52c41a)
        }
        MonitorConstants.PURPOSE_CODE_POWER_ENERGY -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                context.resources.getColor(R.color.monitor_color_7585a2, context.theme)
            else
                context.resources.getColor(R.color.monitor_color_7585a2)
        }
        MonitorConstants.PURPOSE_CODE_SPECIAL_ENERGY -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                context.resources.getColor(R.color.monitor_color_f7c739, context.theme)
            else
                context.resources.getColor(R.color.monitor_color_f7c739)
        }
        else -> {
            // Unknown codes, including ones added to MonitorConstants later, silently get the
            // lighting colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                context.resources.getColor(R.color.monitor_color_73a0fa, context.theme)
            else
                context.resources.getColor(R.color.monitor_color_73a0fa)
        }
    }
}

/**
 * Returns a drawable resource id, not a colour. The caller still has to resolve it, for example
 * with setBackgroundResource.
 */
fun Int.getPurposePointDrawableRes()=
    when (this) {
        MonitorConstants.PURPOSE_CODE_OTHER_ENERGY -> {
            R.drawable.monitor_shape_fill_r100_a184d1
        }
        MonitorConstants.PURPOSE_CODE_LIGHTING_ENERGY -> {
            R.drawable.monitor_shape_fill_r100_73a0fa
        }
        MonitorConstants.PURPOSE_CODE_AIR_CONDITIONING_ENERGY -> {
            R.drawable.monitor_shape_fill_r100_52c41a
        }
        MonitorConstants.PURPOSE_CODE_POWER_ENERGY -> {
            R.drawable.monitor_shape_fill_r100_7585a2
        }
        MonitorConstants.PURPOSE_CODE_SPECIAL_ENERGY -> {
            R.drawable.monitor_shape_fill_r100_f7c739
        }
        else -> {
            R.drawable.monitor_shape_fill_r100_73a0fa
        }
    }

/**
 * Same code-to-suffix mapping as the point drawables, but for progress-bar backgrounds. Unknown
 * codes again get the lighting variant.
 */
fun Int.getPurposeProgressDrawableRes() =
    when (this) {
        MonitorConstants.PURPOSE_CODE_OTHER_ENERGY -> {
            R.drawable.monitor_progress_bg_a184d1
        }
        MonitorConstants.PURPOSE_CODE_LIGHTING_ENERGY -> {
            R.drawable.monitor_progress_bg_73a0fa
        }
        MonitorConstants.PURPOSE_CODE_AIR_CONDITIONING_ENERGY -> {
            R.drawable.monitor_progress_bg_52c41a
        }
        MonitorConstants.PURPOSE_CODE_POWER_ENERGY -> {
            R.drawable.monitor_progress_bg_7585a2
        }
        MonitorConstants.PURPOSE_CODE_SPECIAL_ENERGY -> {
            R.drawable.monitor_progress_bg_f7c739
        }
        else -> {
            R.drawable.monitor_progress_bg_73a0fa
        }
    }
