/*
 * Final subclass of Business that adds no fields or methods of its own.
 */
package device.ota;

import com.calverex.smart.android.network.Business;

public final class FamilyApi extends Business {
}
