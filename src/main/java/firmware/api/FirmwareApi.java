/*
 * Final subclass of Business that adds no fields or methods of its own.
 */
package firmware.api;

import com.calverex.smart.android.network.Business;

public final class FirmwareApi extends Business {
}
