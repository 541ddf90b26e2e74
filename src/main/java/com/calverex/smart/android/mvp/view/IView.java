package com.calverex.smart.android.mvp.view;

/**
 * Base of the screens' view interfaces that a presenter drives.
 */
public interface IView {
}
