/*
 * Shows a delay action's duration as hours, minutes and seconds.
 */
package com.tuya.smart.scene.action.view;

public interface IDelayView {
    void showTime(int hour, int minute, int second);
}
