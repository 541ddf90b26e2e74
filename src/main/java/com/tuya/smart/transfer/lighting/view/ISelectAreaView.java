/*
 * View callback asking that the list of selectable areas be refreshed.
 */
package com.tuya.smart.transfer.lighting.view;

public interface ISelectAreaView {
    void updateAreaList();

}
