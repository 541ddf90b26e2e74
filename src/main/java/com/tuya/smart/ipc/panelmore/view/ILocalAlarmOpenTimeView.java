/*
 * Shows the all-day or the timed panel, fills the time pieces, reports errors and closes.
 */
package com.tuya.smart.ipc.panelmore.view;

/**
 * The motion detection schedule screen.
 */
public interface ILocalAlarmOpenTimeView {

    void showAllPanelView(boolean allTime);

    void setMitionTimePiece(String[] timePiece);

    void showErrorDialog();

    void finishActivity();
}
