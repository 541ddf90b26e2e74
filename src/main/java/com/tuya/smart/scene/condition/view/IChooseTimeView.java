package com.tuya.smart.scene.condition.view;

import java.util.List;

/**
 * A length of time (in seconds) for a duration or count-down condition, with its operator.
 */
public interface IChooseTimeView {
    void showTitle(String title);

    void showOperators(String chosenOperator, List<String> operators);

    /** The index of the chosen operator. */
    int getChooseOperator();

    /** Hours and minutes, up to max seconds, starting at value seconds. */
    void showHMNumberPicker(long max, long value);

    /** Hours, minutes and seconds. */
    void showHMSNumberPicker(long max, long value);

    /** Minutes and seconds. */
    void showMSNumberPicker(long max, long value);

    void showToast(String message);
}
