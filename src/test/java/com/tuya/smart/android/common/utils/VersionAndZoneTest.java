/*
 * Checks the version helpers and the time-zone offset formatter. The version helpers compare
 * dotted strings part by part as integers, and the limit checks build on that comparison.
 */
package com.tuya.smart.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionAndZoneTest {

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // 10 beats 9 because each part is compared as an integer; a text or decimal comparison
        // would put "1.9" first.
        assertTrue(TuyaUtil.compareVersion("1.10", "1.9") > 0);
        assertTrue(TuyaUtil.compareVersion("1.0.1", "1.0.2") < 0);
        // A missing trailing part counts as zero, so "2.2" equals "2.2.0".
        assertEquals(0, TuyaUtil.compareVersion("2.2", "2.2.0"));
    }

    @Test
    public void lastVersionChecksNeedAKnownVersionAtLeastTheLimit() {
        assertTrue(TuyaUtil.checkHgwLastVersion("3.4", 3.4f));
        assertTrue(TuyaUtil.checkHgwLastVersion("3.10", 3.4f));
        assertFalse(TuyaUtil.checkHgwLastVersion("3.3", 3.4f));
        assertFalse(TuyaUtil.checkPvLastVersion(null, 2.2f));
    }

    @Test
    public void zoneOffsetsKeepSignAndMinutes() {
        // Half-hour zones keep their minutes, and negative offsets keep their sign.
        assertEquals("+05:30", TyCommonUtil.getTimezoneGCMById("Asia/Kolkata"));
        assertEquals("-03:00", TyCommonUtil.getTimezoneGCMById("America/Argentina/Buenos_Aires"));
        assertEquals("+00:00", TyCommonUtil.getTimezoneGCMById("UTC"));
    }
}
