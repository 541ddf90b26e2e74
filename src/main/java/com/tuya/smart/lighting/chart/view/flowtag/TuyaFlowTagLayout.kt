/*
 * FlexboxLayout subclass with no added behavior, built in code from a context.
 */
package com.tuya.smart.lighting.chart.view.flowtag

import android.content.Context
import com.google.android.flexbox.FlexboxLayout

class TuyaFlowTagLayout(context: Context) : FlexboxLayout(context)
