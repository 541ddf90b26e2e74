package com.tuya.smart.login.base.view;

public interface IChangePhoneEmailNumberView {
    void jumpToChangeAccount();

    /**
     * type: 3 both call and SMS notifications remain, 2 calls only, 1 SMS only, -1 none.
     */
    void showDialogNotification(int type);

    void showTopLimit();
}
