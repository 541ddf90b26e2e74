/*
 * Declares an empty interface; implementing it requires no methods and adds no behavior.
 */
package com.calverex.smart.rnplugin.trctcameraviewmotionmanager;

public interface ITRCTCameraViewMotionManagerSpec {
}
