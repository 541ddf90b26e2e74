/*
 * Adds a refresh of electric information to the base list contract.
 */
package com.calverex.smart.ipc.old.panelmore.view;

public interface ICameraElectricView extends IBaseListView {
    void refreshElectricInfo();
}
