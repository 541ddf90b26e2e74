/*
 * Reorders a caller's SSID-keyed map of Wi-Fi scan results in place. sort picks a strategy, the
 * strategy puts the map's values into ordered buckets, and fillScanResult clears the map and
 * refills it bucket by bucket. The map is kept in a shared field between those steps, so the
 * helpers work only after sort has set it. Callers see the new order only if the passed map
 * iterates in insertion order, as a LinkedHashMap does, and within a bucket results keep the order
 * the map gave them.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import com.tuya.smart.activator.ui.kit.utils.BindDeviceUtils
import com.tuya.smart.sdk.TuyaSdk

object WifiSort {
    /**
     * Reads mScanResults when invoked, not when created, so it writes into whichever map the
     * latest sort call stored, keyed by ssid like the caller's map.
     */
    private val mInsertScanResult = { it: WifiScanResult ->
        mScanResults[it.ssid] = it
    }

    /**
     * Assigned at the start of every sort call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mScanResults: MutableMap<String, WifiScanResult>

    fun sort(type: WifiSortType, scanResults: HashMap<String, WifiScanResult>) {
        mScanResults = scanResults
        when (type) {
            // NONE leaves the map and its order untouched.
            WifiSortType.NONE -> {
            }
            WifiSortType.RSSI_SSID -> {
                sortWithRSSIAndSSID()
            }
            WifiSortType.RSSI -> {
                sortWithRSSILevel()
            }
            WifiSortType.FREQUENCY_RSSI -> {
                sortWithRSSIAndFrequency()
            }
            WifiSortType.FREQUENCY -> {
                sortWithFrequency()

            }
        }
    }

    private fun sortWithRSSIAndSSID() {
        // Buckets for suitable APs, from RSSI level 3 down to 0. A level outside 0..3 matches no
        // branch, so that result is not put back when the map is refilled.
        val listsInOneGroup = arrayListOf(
                arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>()
                , arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>())

        // Same four RSSI buckets for APs that isSuitableAP rejects; they follow all suitable ones,
        // so a suitable level-0 AP still precedes a rejected level-3 AP.
        val balckWhiteLists = arrayListOf(
                arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>()
                , arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>())

        mScanResults.values.forEach { scanResult ->
            val application = TuyaSdk.getApplication()
            val isSuitable = BindDeviceUtils.isSuitableAP(application, scanResult.ssid)
            if (isSuitable) {
                when (scanResult.getRssiLevel()) {
                    3 -> listsInOneGroup[0].add(scanResult)
                    2 -> listsInOneGroup[1].add(scanResult)
                    1 -> listsInOneGroup[2].add(scanResult)
                    0 -> listsInOneGroup[3].add(scanResult)
                }
            } else {
                when (scanResult.getRssiLevel()) {
                    3 -> balckWhiteLists[0].add(scanResult)
                    2 -> balckWhiteLists[1].add(scanResult)
                    1 -> balckWhiteLists[2].add(scanResult)
                    0 -> balckWhiteLists[3].add(scanResult)
                }

            }
        }

        // unsuitable APs go after all suitable ones
        listsInOneGroup.addAll(balckWhiteLists)
        fillScanResult(listsInOneGroup)
    }

    private fun sortWithFrequency() {
        val lists = arrayListOf(
                arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>()
                , arrayListOf<WifiScanResult>())
        // Buckets: 2.4G that is not is245G, then any is245G, then everything else, so every result
        // is reinserted.
        mScanResults.values.forEach { scanResult ->
            if (scanResult.is24G() && !scanResult.is245G()) {
                lists[0].add(scanResult)
            } else if (scanResult.is245G()) {
                lists[1].add(scanResult)
            } else {
                lists[2].add(scanResult)
            }
        }

        fillScanResult(lists)
    }

    /**
     * Orders by getRssiLevel from 3 down to 0; results with the same level keep their map order.
     */
    private fun sortWithRSSILevel() {
        val lists = arrayListOf(
                arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>()
                , arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>())
        mScanResults.values.forEach { scanResult ->
            when (scanResult.getRssiLevel()) {
                3 -> lists[0].add(scanResult)
                2 -> lists[1].add(scanResult)
                1 -> lists[2].add(scanResult)
                0 -> lists[3].add(scanResult)
            }
        }
        fillScanResult(lists)
    }

    private fun sortWithRSSIAndFrequency() {
        val lists = arrayListOf(arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>()
                , arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>()
                , arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>()
                , arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>()
                , arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>()
                , arrayListOf<WifiScanResult>(), arrayListOf<WifiScanResult>())

        // Twelve buckets: 2.4G, 2.45G, then 5G, each split by level 3..0, so index = band*4 + (3 -
        // level); e.g. a 5G result at level 1 goes to 8 + 2 = 10. is24G is tested first, so a
        // result that is both is24G and is245G lands in the 2.4G group. Results matching no band
        // get no bucket.
        mScanResults.values.forEach { scanResult ->
            if (scanResult.is24G()) {
                when (scanResult.getRssiLevel()) {
                    3 -> lists[0].add(scanResult)
                    2 -> lists[1].add(scanResult)
                    1 -> lists[2].add(scanResult)
                    0 -> lists[3].add(scanResult)
                }
            } else if (scanResult.is245G()) {
                when (scanResult.getRssiLevel()) {
                    3 -> lists[4].add(scanResult)
                    2 -> lists[5].add(scanResult)
                    1 -> lists[6].add(scanResult)
                    0 -> lists[7].add(scanResult)
                }
            } else if (scanResult.is5G()) {
                when (scanResult.getRssiLevel()) {
                    3 -> lists[8].add(scanResult)
                    2 -> lists[9].add(scanResult)
                    1 -> lists[10].add(scanResult)
                    0 -> lists[11].add(scanResult)
                }
            }
        }


        fillScanResult(lists)
    }

    /**
     * Clears the shared map and reinserts each bucket in list order; the results came from that
     * same map, so no two collide on ssid.
     */
    private fun fillScanResult(allList: List<List<WifiScanResult>>) {
        mScanResults.clear()
        allList.forEach { list ->
            list.forEach { scanResult ->
                mInsertScanResult(scanResult)
            }
        }
    }
}
