package com.tuya.smart.camera.uiview.calendar;

/**
 * The camera playback's calendar: a tapped day goes to its OnChooseListener.
 */
public class Calendar {

    public interface OnChooseListener {
        /**
         * @param isOverdue the day is after today, so nothing can have been recorded on it
         */
        void onSingleChoose(int year, int month, int day, boolean isOverdue, int dateType, int type);
    }
}
