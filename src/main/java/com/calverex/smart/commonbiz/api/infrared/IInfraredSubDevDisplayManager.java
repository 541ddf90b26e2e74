/*
 * Contract to reset display state and test an infrared sub-device's visibility.
 */
package com.calverex.smart.commonbiz.api.infrared;

public interface IInfraredSubDevDisplayManager {
    void reset();

    /**
     * 判断子设备是否被显示
     */
    boolean isDisplayed(Long topId,String devId);
}
