/*
 * Builds the firmware page in code and hands all its logic to a presenter. onCreate creates two
 * areas: an updating area with titles, a progress bar, its side texts and the operation button,
 * and a latest-version text that starts hidden. startCheck then picks the presenter for the device
 * and starts the check. The presenter calls back through IOtaUpdateView to fill texts, move the
 * bar and switch between the areas, and refreshPage runs the check again. The fields are protected
 * and startCheck and onOperation can be overridden, which lets subclasses reuse this layout.
 */
package com.tuya.smart.panel.newota.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.OtaModuleRouter;
import com.tuya.smart.panel.newota.presenter.MeshOTAPresenter;
import com.tuya.smart.panel.newota.presenter.OTANormalPresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * The firmware page of a device (route update_firmware, devId): the presenter checks the modules'
 * firmware, shows a new version with its upgrade button, then the upgrade's progress, or the
 * latest-version tips.
 */
public class OTAUpdateActivity extends BaseActivity implements IOtaUpdateView {

    protected OTANormalPresenter mPresenter;
    protected TextView mSubTitle;
    protected TextView mDescription;
    protected TextView mBottomText;
    protected TextView mLatest;
    protected ProgressBar mProgressBar;
    protected TextView mProgressLeft;
    protected TextView mProgressRight;
    protected Button mOperation;
    protected LinearLayout mUpdating;

    /**
     * Opens the firmware page of devId; isNight is the night theme flag that the route carries.
     */
    public static void gotoOTAActivity(Activity activity, String devId, boolean isNight) {
        // The extras are the same ones the route passes, so both ways in open the same page. No
        // new-task flag is added, so an Activity is required.
        activity.startActivity(new Intent(activity, OTAUpdateActivity.class)
                .putExtra(OtaModuleRouter.DEVICE_ID, devId)
                .putExtra(OtaModuleRouter.NIGHT_THEME, isNight));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mUpdating = new LinearLayout(this);
        mUpdating.setOrientation(LinearLayout.VERTICAL);
        mSubTitle = new TextView(this);
        mDescription = new TextView(this);
        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgressLeft = new TextView(this);
        mProgressRight = new TextView(this);
        mBottomText = new TextView(this);
        mOperation = new Button(this);
        // All seven views go into the updating area in this order, top to bottom. Hiding that area
        // hides them all, while the latest-version text is switched on its own.
        for (View view : new View[]{mSubTitle, mDescription, mProgressBar, mProgressLeft, mProgressRight, mBottomText, mOperation}) {
            mUpdating.addView(view);
        }
        mLatest = new TextView(this);
        mLatest.setVisibility(View.GONE);
        content.addView(mUpdating);
        content.addView(mLatest);
        setContentView(content);
        // The button hides itself before the operation runs, so a quick second tap does not start
        // it again. showOperationButton brings it back.
        mOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOperationButton();
                onOperation();
            }
        });
        // The check starts only after the views and the click listener exist, because the
        // presenter's callbacks write into these views.
        startCheck(getIntent().getStringExtra(OtaModuleRouter.DEVICE_ID));
    }

    /** Makes the device's presenter, which checks its firmware. */
    protected void startCheck(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // A Bluetooth mesh device also needs its mesh id, so it gets MeshOTAPresenter, which fits
        // in mPresenter as an OTANormalPresenter. Every other device, including one missing from
        // the cache, gets OTANormalPresenter.
        mPresenter = deviceBean != null && deviceBean.isBlueMesh()
                ? new MeshOTAPresenter(this, devId, deviceBean.getMeshId(), this)
                : new OTANormalPresenter(this, devId, this);
        mPresenter.checkOTAInfo();
    }

    /** The operation button: the upgrade, after the signal check. */
    protected void onOperation() {
        mPresenter.checkRssi();
    }

    @Override
    public void setOTAStatus(int status) {
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
    }

    @Override
    public void setDescription(String description) {
        mDescription.setText(description);
    }

    @Override
    public void setBottomText(String text) {
        mBottomText.setText(text);
    }

    @Override
    public void setCurrentProgress(int progress) {
        // Takes the value as given; the bar's default maximum of 100 makes it a percentage.
        mProgressBar.setProgress(progress);
    }

    @Override
    public void stopProgressAnim() {
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setProgressBarLeftText(boolean show, String text) {
        // Visibility and text are set together, so a hidden label still keeps its text.
        mProgressLeft.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressLeft.setText(text);
    }

    @Override
    public void setProgressBarRightText(boolean show, String text) {
        mProgressRight.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressRight.setText(text);
    }

    @Override
    public void showOperationButton() {
        mOperation.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOperationButton() {
        mOperation.setVisibility(View.GONE);
    }

    @Override
    public void setOperationButtonText(String text) {
        mOperation.setText(text);
    }

    @Override
    public void showUpdatingUI() {
        // Switches only the updating area. The latest-version text is shown and hidden separately,
        // so both calls are needed to swap views.
        mUpdating.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUpdatingUI() {
        mUpdating.setVisibility(View.GONE);
    }

    @Override
    public void showLatestVersionUI(String tips) {
        mLatest.setVisibility(View.VISIBLE);
        mLatest.setText(tips);
    }

    @Override
    public void hideLatestVersionUI() {
        mLatest.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        ProgressUtil.showLoading(this, "");
    }

    @Override
    public void hideLoadingView() {
        ProgressUtil.hideLoading();
    }

    @Override
    public void showStatusToast(String text) {
        showToast(text);
    }

    @Override
    public void showAutoUpgradeStateAfterChange(boolean open) {
    }

    @Override
    public void showDialog(String title, String message) {
        // No listener is passed, so this dialog only informs.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, title, message);
    }

    @Override
    public void showDialog(String title, String message, BooleanConfirmAndCancelListener listener) {
        showDialog(title, message, "", "", listener);
    }

    @Override
    public void showDialog(String title, String message, String cancel, String confirm, BooleanConfirmAndCancelListener listener) {
        // FamilyDialogUtils takes the confirm text before the cancel text, the reverse of this
        // method's parameters, so the two are swapped here.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, title, message, confirm, cancel, listener);
    }

    @Override
    public void refreshPage() {
        // Runs the same check as startCheck on the existing presenter, so the page is redrawn from
        // a fresh check.
        mPresenter.checkOTAInfo();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after the activity's own teardown. The null check covers a
        // destroy that came before startCheck ran.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
