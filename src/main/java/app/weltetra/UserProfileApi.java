/*
 * Final subclass of Business that adds no fields or methods of its own.
 */
package app.weltetra;

import com.calverex.smart.android.network.Business;

public final class UserProfileApi extends Business {
}
