/*
 * Cuts a Double to four decimal places toward zero by way of BigDecimal, returning 0.0 for a null
 * input instead of throwing.
 */
package com.calverex.smart.plugin.tunilocationmanager.utils;

import com.ai.ct.Tracer;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LocationConvert {
    /**
     * A NaN or infinite input makes the BigDecimal constructor throw NumberFormatException.
     */
    public static Double truncateToFourDecimals(Double value) {
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        // A real zero and a missing value both come back as 0.0.
        if (value == null) {
            return 0.0;
        }
        // 使用BigDecimal来截断
        BigDecimal bd = new BigDecimal(value);
        // For both signs, 31.23456789 becomes 31.2345 and -121.98765 becomes -121.9876; since
        // BigDecimal keeps the double's exact binary value, an input stored just under its decimal
        // form can lose one in the fourth place.
        bd = bd.setScale(4, RoundingMode.DOWN); // 4表示保留四位小数，RoundingMode.DOWN表示向下舍入（即截断）
        return bd.doubleValue(); // 返回double类型的值
    }
}
