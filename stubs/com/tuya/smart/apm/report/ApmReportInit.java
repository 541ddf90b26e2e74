/*
 * Stand-in for the APM SDK's page reporting: it keeps the pages to report; there is no report
 * upload behind it.
 */
package com.tuya.smart.apm.report;

import java.util.Collections;
import java.util.List;

public class ApmReportInit {

    private static volatile List<TargetPage> sTargetPages = Collections.emptyList();

    public static void init(List<TargetPage> targetPages) {
        sTargetPages = targetPages == null ? Collections.<TargetPage>emptyList() : targetPages;
    }

    public static List<TargetPage> getTargetPages() {
        return sTargetPages;
    }
}
