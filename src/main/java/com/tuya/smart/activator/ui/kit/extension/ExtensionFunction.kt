/*
 * Kotlin extensions that shorten resource lookups, dp/px conversion, permission and GPS checks,
 * and activity launching from a Context or Fragment. startActivityForResultWithAnim,
 * startActivityWithAnim, finishActivity and the Context startActivityForResult do nothing when the
 * receiver is not an Activity. getSuitableAPList merges hotspot name prefixes from the current
 * ActivatorContext category, an assets JSON file, a theme attribute and PackConfig into display
 * patterns. Plain top-level forms with JvmName annotations expose a few extensions to Java
 * callers.
 */
package com.tuya.smart.activator.ui.kit.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import android.widget.TextView

import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.utils.AssetsUtils
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil
import com.tuya.smart.tuyapackconfig.PackConfig
import com.tuyasmart.stencil.utils.ActivityUtils

 fun @receiver:ColorRes Int.res2Color(ctx: Context): Int {
    return ContextCompat.getColor(ctx, this)
}

fun @receiver:StringRes Int.res2String(ctx: Context): String {
    return ctx.resources.getString(this)
}

fun @receiver:BoolRes Int.res2Bool(ctx: Context): Boolean {
    return ctx.resources.getBoolean(this)
}

/**
 * Truncates toward zero: 10.7dp at density 1.5 gives 16.05, returned as 16.
 */
fun Float.dp2px(ctx: Context):Int{
   return (ctx.resources.displayMetrics.density * this).toInt()
}

fun Int.dp2px(ctx: Context):Int{
  return (ctx.resources.displayMetrics.density * this).toInt()
}


/**
 * Returns a float so fractional dp survive, e.g. 3px at density 2.0 is 1.5dp.
 */
fun Int.px2dp(ctx: Context):Float{
   return this / ctx.resources.displayMetrics.density
}

/**
 * TextView setTextColor
 */
fun TextView.setTextColorByResource(@ColorRes resId: Int) {
    this.setTextColor(resId.res2Color(this.context))
}

/**
 * 跳转
 */
fun Context.startActivityForResultWithAnim(intent: Intent, requestCode: Int = -1, direction: Int = 0, finish: Boolean = false){
    // Non-Activity contexts are ignored with no error and no launch.
    if (this is Activity) {
        ActivityUtils.startActivityForResult(this, intent, requestCode, direction, finish)
    }
}

fun Context.finishActivity(){
    if (this is Activity){
        this.finish()
    }
}

fun <T> Context.startActivityNoArgs(clazz: Class<T>) {
    this.startActivity(Intent(this, clazz))
}

/**
 * Returns null instead of throwing when the receiver is not a T.
 */
inline fun <reified T> Any.safelyCast() : T?{
    return this as? T
}

fun Context.startActivityWithAnim(intent: Intent, direction: Int = 0, finish: Boolean = false){
    if (this is Activity){
     ActivityUtils.startActivity(this, intent, direction, finish)
    }
}

fun Context.hasPermission(permission:String) : Boolean {
    return PermissionUtil.checkSinglePermission(permission, this)
}

fun Context.isGpsOpen(): Boolean {
    return PermissionUtil.checkSystemGPSLocation(this)
}

fun Context.getScreenWidth(): Int {
    return this.resources.displayMetrics.widthPixels
}

inline fun <reified T : Activity> Context.startActivity() {
    if (this is Activity) {
        startActivity(Intent(this, T::class.java))
    } else {
        val intent = Intent(this, T::class.java)
        // A non-Activity context has no task of its own, so Android requires
        // FLAG_ACTIVITY_NEW_TASK here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}

inline fun <reified T : Activity> Context.startActivityForResult(requestCode: Int) {
    if (this is Activity) {
        startActivityForResult(Intent(this, T::class.java), requestCode)
    }
}

inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int) {
    startActivityForResult(Intent(this.context, T::class.java), requestCode)
}

fun Context.isApkInDebug(): Boolean {
    // Reading applicationInfo is wrapped so any failure reports not debuggable.
    return try {
        val info = applicationInfo
        // True only when the debuggable bit is set in the application flags.
        info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    } catch (e: Exception) {
        false
    }
}

/**
 * 获取适配的AP热点名称列表
 */
fun Context.getSuitableAPList(): List<String>{
    // Collects patterns in insertion order: category prefixes first, then config prefixes not
    // already present.
    val apNameList = arrayListOf<String>()
    val category = ActivatorContext.targetActivatorCategory
    // 优先取品类配置的热点名称前缀（以"|"分隔）
    if (category?.display != null) {
        val apNamePrefix: String? = category.display.hotspotName
        if (!TextUtils.isEmpty(apNamePrefix)) {
            // Splitting "A|B|" gives A, B and a trailing empty piece, which dropLastWhile removes,
            // producing A-XXXX and B-XXXX.
            apNamePrefix!!.split(Regex("\\|")).dropLastWhile { it.isEmpty() }
                .forEach { apNameList.add("$it-XXXX") }
        }
    }
    // 再取assets配置，缺省时使用主题属性中的默认值
    val json = AssetsUtils.getDataFromAssets(this, "asset_resource.json")
    // The asset value wins when present; otherwise the theme attribute supplies a default, which
    // may itself be null.
    val apNameCallback = if(json.ap_mode_ssid!=null){
        json.ap_mode_ssid
    }else {
        val typedArray = this.obtainStyledAttributes(intArrayOf(R.attr.ap_default_ssid))
        val apDefaultSsid = typedArray.getString(0)
        // The TypedArray is recycled right after reading, as Android requires.
        typedArray.recycle()
        apDefaultSsid
    }
    // PackConfig 中的配置优先
    val apNamePrefix: String? = PackConfig.getString("ap_mode_ssid", apNameCallback)
    // 仍无配置且列表为空时使用默认名称
    if (TextUtils.isEmpty(apNamePrefix)) {
        // The built-in fallback name is added only if the category gave no patterns either.
        if (apNameList.isEmpty()) {
            apNameList.add("SmartLife-XXXX")
        }
    } else {
        apNamePrefix!!.split(Regex("\\|")).dropLastWhile { it.isEmpty() }.forEach {
            // Skips duplicates so a prefix set in both the category and the config appears once.
            if (!apNameList.contains("$it-XXXX")) {
                apNameList.add("$it-XXXX")
            }
        }
    }

    return apNameList
}

/**
 * Frequency in MHz with inclusive bounds: 2437 counts as 2.4 GHz, while 5180 falls in the 5 GHz
 * range below.
 */
fun Int.is24GHz() = this in 2401..2499

fun Int.is5GHz() = this in 4901..5899

/**
 * JvmName avoids a JVM signature clash, since the res2Color extension also compiles to a method
 * taking an Int and a Context.
 */
@JvmName("res2ColorOf")
fun res2Color(@ColorRes resId: Int, ctx: Context): Int = resId.res2Color(ctx)

@JvmName("res2StringOf")
fun res2String(@StringRes resId: Int, ctx: Context): String = resId.res2String(ctx)

@JvmName("finishActivityOf")
fun finishActivity(ctx: Context) = ctx.finishActivity()
