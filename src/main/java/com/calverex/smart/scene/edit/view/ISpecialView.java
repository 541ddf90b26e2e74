/*
 * View contract for showing one special period and resetting it.
 */
package com.calverex.smart.scene.edit.view;

public interface ISpecialView {
    void showSpecialPeriod(int dpId, int startTime, int endTime, String textRepresentation);

    void resetSpecialView();
}
