/*
 * Declares what the firmware upgrade flow can ask of its screen: the status, the texts, the
 * progress bar, the operation button, the updating and latest-version panels, the loading view,
 * toasts and dialogs. All methods return void, so the only way back to the caller is the
 * BooleanConfirmAndCancelListener passed to showDialog.
 */
package com.tuya.smart.panel.newota.view;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * The firmware upgrade screen: the version texts, the progress bar with its side texts, the
 * operation button, the states and the dialogs of the upgrade.
 */
public interface IOtaUpdateView {

    void setOTAStatus(int status);

    void onStatusChanged(int status);

    void setSubTitle(String subTitle);

    void setDescription(String description);

    void setBottomText(String text);

    void setCurrentProgress(int progress);

    void stopProgressAnim();

    void showProgressBar();

    void hideProgressBar();

    /**
     * show decides whether the text beside the bar is visible, and text gives its content.
     */
    void setProgressBarLeftText(boolean show, String text);

    void setProgressBarRightText(boolean show, String text);

    void showOperationButton();

    void hideOperationButton();

    void setOperationButtonText(String text);

    /**
     * The show and hide calls come in pairs, so each panel stays in the state the last call of its
     * pair set.
     */
    void showUpdatingUI();

    void hideUpdatingUI();

    void showLatestVersionUI(String tips);

    void hideLatestVersionUI();

    void showLoadingView();

    void hideLoadingView();

    void showStatusToast(String text);

    void showAutoUpgradeStateAfterChange(boolean open);

    void showDialog(String title, String message);

    void showDialog(String title, String message, BooleanConfirmAndCancelListener listener);

    /**
     * This form also sets the cancel and confirm button labels. The listener is passed on to the
     * dialog's buttons.
     */
    void showDialog(String title, String message, String cancel, String confirm, BooleanConfirmAndCancelListener listener);

    void refreshPage();

    void finishActivity();
}
