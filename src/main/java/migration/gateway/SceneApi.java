/*
 * Extends Business with no added members and, not being final, can itself be subclassed.
 */
package migration.gateway;

import com.calverex.smart.android.network.Business;

public class SceneApi extends Business {
}
