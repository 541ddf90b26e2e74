/*
 * Checks the Wi-Fi list rules used during pairing: how scan results are ordered and which ones the
 * filters pick out. A helper builds scan results with a given signal level and bands. The test
 * sorts a small map in place and checks its key order, then asks the 5 GHz and unsuitable-name
 * filters about single results.
 */
package com.tuya.smart.activator.ui.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.activator.ui.kit.utils.wifiutil.WifiFilter;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.WifiScanResult;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.WifiSort;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.WifiSortType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class WifiListRulesTest {

    /**
     * Builds a scan result with a fixed WPA2 capability string. It calls setFrequency once per
     * frequency given, and the test expects the bands to add up: a result built with 2412 and 5180
     * counts as dual-band.
     */
    private static WifiScanResult result(String ssid, int level, int... frequencies) {
        WifiScanResult result = new WifiScanResult(ssid, "[WPA2-PSK-CCMP]");
        result.setLevel(level);
        for (int frequency : frequencies) {
            result.setFrequency(frequency);
        }
        return result;
    }

    @Test
    public void deviceHotspotsComeFirstAndFiveGigahertzOnlyIsHidden() {
        LinkedHashMap<String, WifiScanResult> results = new LinkedHashMap<>();
        results.put("office", result("office", -40, 2412, 5180));
        results.put("SmartLife-1A2B", result("SmartLife-1A2B", -40, 2437));
        // Both entries have the same level, -40, so signal strength cannot decide the order. The
        // sort moves the hotspot-style name ahead of "office" even though it was inserted second,
        // rewriting the map's iteration order.
        WifiSort.INSTANCE.sort(WifiSortType.RSSI_SSID, results);
        assertEquals("[SmartLife-1A2B, office]", new ArrayList<>(results.keySet()).toString());

        assertTrue(WifiFilter.INSTANCE.getFiveGFilter().invoke(result("five", -40, 5180)));
        assertFalse(WifiFilter.INSTANCE.getFiveGFilter().invoke(result("both", -40, 2412, 5180)));
        // An ordinary name on 2412 makes the unsuitable-name filter return true.
        assertTrue(WifiFilter.INSTANCE.getNotSuitableSSIDFilter().invoke(result("office", -40, 2412)));
    }
}
