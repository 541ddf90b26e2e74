/*
 * Final subclass of Business that adds no fields or methods of its own.
 */
package app.accessories;

import com.calverex.smart.android.network.Business;

public final class AppMiscApi extends Business {
}
