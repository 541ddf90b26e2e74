/*
 * Pairs each data-point report type code with its string: 0 is report and 1 is query.
 */
package com.tuya.sdk.ble.core.contants;

public interface Contant {

    interface DpsReportTypeValue{
        String ANSWER_REPORT = "query";
        String INITIATIVE_REPORT = "report";
    }
    interface DpsReportType {
        int INITIATIVE_REPORT = 0;
        int ANSWER_REPORT = 1;
    }
}
