/*
 * A base screen for Bluetooth device discovery. Subclasses supply the adapter, the next-step,
 * back, add-all and cannot-find actions, and the tracking data. This class wires up the views and
 * leaves scanning control to ScanDevicePresenter. onCreate builds the views first, then creates
 * the presenter and asks it to check permissions. The presenter answers through IScanDeviceView
 * callbacks such as startScan, showNoDeviceFind5s and showNoDeviceFind. Permission, GPS and other
 * activity results either run the permission check again or leave the screen. Scrolling the device
 * list fades in a top bar and its shadow over the first 32dp.
 */
package com.tuya.smart.activator.bluescan.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter;
import com.tuya.smart.activator.bluescan.ui.presenter.ScanDevicePresenter;
import com.tuya.smart.activator.bluescan.ui.util.AnimatorUtils;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IScanDeviceView;
import com.tuya.smart.activator.ui.kit.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.viewutil.RippleView;
import com.tuya.smart.activator.ui.kit.viewutil.TimeoutPopupWindow;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.util.DrawableUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class ScanDeviceActivity extends BaseActivity implements View.OnClickListener, IScanDeviceView, BlueScanDeviceAdapter.ChildClickListener, TimeoutPopupWindow.OnClickTimeoutListener, BlueScanDeviceAdapter.ItemDeviceTimeOutListener, TimeoutPopupWindow.OnClickAddManaulListener {
    private static final String TAG = "ScanDeviceActivity";
    protected Button btnNext;

    /**
     * Request code of the screen opened from the no-device state. Returning from it with any
     * result runs the permission check again.
     */
    protected static final int REQUEST_CODE_START_NO_DEVICE_5S = 5;

    /**
     * Request code for the GPS settings screen. A cancelled result checks permissions again, and
     * any other result leaves this screen.
     */
    public final static int GPS_REQUEST_CODE = 2020;

    protected ProgressBar progressBar;

    private ScanDevicePresenter mPresenter;

    private ImageView ivBack;
    private RecyclerView rvDeviceList;
    private TextView tvAddAllDevice;
    private TextView tvSearchHint;
    private LinearLayout llDeviceFind;
    private TextView tvSearchResultTitle;
    protected RippleView rippleView;

    /**
     * Accumulated scrolled y.
     */
    private float beforeY = 0;
    private View topView;
    private View shadowView;
    private TextView tvNoDeviceFind;
    private CardView cdNoDeviceFind;
    /**
     * Current top height.
     */
    private float currentTopHeight;

    /**
     * Assigned once in initView from getAdapter(), and read by startScan, hasDeviceAnim and
     * onDestroy.
     */
    protected BlueScanDeviceAdapter mAdapter;

    protected abstract void goNextStep();

    protected abstract BlueScanDeviceAdapter getAdapter();

    protected abstract void clickBack();

    /**
     * The returned object is attached to the back and next views as a keyed tracking tag just
     * before their subclass action runs.
     */
    protected abstract Object getFillingPointData();

    public abstract void clickAddAllDevice();

    public abstract void clickCannotSearchDevice();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        CommonUtil.initSystemBarColor(this, TyTheme.INSTANCE.getB6());
        initView();
        // The presenter is created after initView because its callbacks, such as startScan, read
        // mAdapter.
        mPresenter = new ScanDevicePresenter(this, this);
        mPresenter.checkPermission();
    }
    

    @Override
    public void startScan() {
        // Both timeouts start only while no device is listed. Returning to the permission check
        // with devices already shown therefore starts no new no-device timers.
        if (null == mAdapter.getDataList() || mAdapter.getDataList().isEmpty()) {
            mPresenter.startFindDeviceTimeout5s();
            mPresenter.startFindDeviceTimeout();
        }
    }

    private void initView() {
        rippleView = findViewById(R.id.rippleView);
        ivBack = findViewById(R.id.iv_back);
        llDeviceFind = findViewById(R.id.ll_found_device);
        tvSearchHint = findViewById(R.id.tv_search_hint);
        tvAddAllDevice = findViewById(R.id.tv_add_all_device);
        tvNoDeviceFind = findViewById(R.id.tv_no_device_find);
        cdNoDeviceFind = findViewById(R.id.cd_no_device_find);
        btnNext = findViewById(R.id.btn_next);
        topView = findViewById(R.id.topView);
        shadowView = findViewById(R.id.shadowView);

        rvDeviceList = findViewById(R.id.rv_device_list);
        tvSearchResultTitle = findViewById(R.id.tvSearchResultTitle);
        progressBar = findViewById(R.id.progress);

        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvDeviceList.getItemAnimator()).setSupportsChangeAnimations(false);

        // Called only once. The subclass must return a non-null adapter, since listeners are set
        // on it straight away.
        mAdapter = getAdapter();
        mAdapter.setOnChildClickListener(this);
        mAdapter.setItemDeviceTimeOutListener(this);
        rvDeviceList.setAdapter(mAdapter);

        tvSearchHint.setOnClickListener(this);

        tvNoDeviceFind.setOnClickListener(this);
        tvAddAllDevice.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        init5sNotFoundView();
        ivBack.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(this, R.drawable.icon_bluescan_close), TyTheme.INSTANCE.B6().getN5()));
        btnNext.setOnClickListener(this);

        // The dp_32 dimension is turned into pixels and cut to a whole number. It is the scroll
        // distance over which the top bar goes from transparent to opaque.
        currentTopHeight = (int) getResources().getDimension(R.dimen.dp_32);

        rvDeviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // beforeY adds up the vertical scroll deltas, which are negative when scrolling
                // back. With a 96px height, a sum of 48 gives alpha 0.5, and any sum of 96 or more
                // gives 1.
                beforeY += dy;
                float alpha;
                if (beforeY >= currentTopHeight) {
                    alpha = 1;
                } else if (beforeY == 0) {
                    alpha = 0;
                } else {
                    alpha = beforeY / currentTopHeight;
                }

                topView.setAlpha(alpha);
                shadowView.setAlpha(alpha);
            }
        });
    }

    private void init5sNotFoundView() {
        String notfoundDevice = getString(R.string.ty_activator_pairing_not_found_device);
        String stringMoreDevice = getString(R.string.ty_activator_pairing_more_device);
        int notfoundDeviceLength = notfoundDevice.length();
        int stringMoreDeviceLength = stringMoreDevice.length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(notfoundDevice);
        builder.append(stringMoreDevice);
        // The colour span starts after the first string and ends one character before the end of
        // the text. The clickable span below also sets the same colour when it draws.
        builder.setSpan(new ForegroundColorSpan(TyTheme.INSTANCE.getM4()),
                notfoundDeviceLength,
                builder.length() - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(TyTheme.INSTANCE.getM4());
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                if(tvNoDeviceFind.getTag() == null){
                    Map<String, Object> businessTrackMap = new HashMap<>();
                    // Tracking data for the cannot-find action: a link mode and the target
                    // category, stored under the business tracking key on this view.
                    businessTrackMap.put("linkMode", 7);
                    businessTrackMap.put("category", ActivatorContext.INSTANCE.getTargetActivatorCategory());
                    tvNoDeviceFind.setTag(R.id.network_config_track_business, businessTrackMap);
                }
                clickCannotSearchDevice();
            }
        };
        // The clickable span covers exactly the second string. For example, lengths of 10 and 6
        // give the range from 10 to 16.
        builder.setSpan(clickableSpan, notfoundDeviceLength, notfoundDeviceLength + stringMoreDeviceLength,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A ClickableSpan gets taps only with LinkMovementMethod. The transparent highlight hides
        // the tint shown on press.
        tvNoDeviceFind.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoDeviceFind.setHighlightColor(Color.TRANSPARENT);
        tvNoDeviceFind.setText(builder);
    }


    /**
     * Switches from the search hint to the device list without animation, for when devices are
     * already available.
     */
    protected final void hasDeviceNotNeedAnim() {
        tvSearchHint.setVisibility(View.GONE);
        llDeviceFind.setVisibility(View.VISIBLE);
    }

    protected final void stopFindDeviceTimeout() {
        mPresenter.stopFindDeviceTimeout();
    }

    /**
     * 有设备了变化通知
     */
    protected final void hasDeviceAnim() {
        // Acts only while the adapter's list is empty. It animates the hint into the list, stops
        // the find timeout and hides the no-device card. Once an item is listed, later calls do
        // nothing.
        if (null == mAdapter.getDataList() || mAdapter.getDataList().isEmpty()) {
            AnimatorUtils.animStatusChanged(this, tvSearchHint, llDeviceFind);
            mPresenter.stopFindDeviceTimeout();
            AnimatorUtils.viewGone(this, cdNoDeviceFind);
        }
    }

    protected final void refreshCurrentDevicesNum(int canActivityDeviceListNum, int allDeviceListNum) {
        // The format string takes two integers: first the count of devices that can be activated,
        // then the total.
        tvSearchResultTitle.setText(String.format(getString(R.string.ty_activator_add_device_title),
                canActivityDeviceListNum,
                allDeviceListNum));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ripple, the adapter's refreshing and the presenter's work, so none of them
        // keeps going after the screen is gone.
        rippleView.stopRippleAnimation();
        mAdapter.stopUiRefresh();
        mPresenter.destory();
    }

    /**
     * 全部激活按钮是否展示
     */
    public void showOrHideAllActivate(boolean show) {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so the views around it
        // do not move.
        tvAddAllDevice.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected String getPageName() {
        return getClass().getName();
    }



    @Override
    public void bluetoothClose() {
    }

    @Override
    public void showNoDeviceFind5s() {
        // Shows the card that offers help when no device has turned up in the first few seconds of
        // searching.
        AnimatorUtils.viewVisible(this, cdNoDeviceFind);
    }

    @Override
    public void showNoDeviceFind() {
        // The popup and card change happen only while the activity is not finishing. The timeout
        // event is logged either way.
        if (!isFinishing()) {
            AnimatorUtils.viewGone(this, cdNoDeviceFind);
            TimeoutPopupWindow.show(this, getString(R.string.ty_activator_scan_device_timeout_content), this, this);
        }
        ConfigBusinessLogUpdate.getInstance().eventUpdateBusinessLog("ble_search_timeout");
    }

    @Override
    public void onClick(View v) {
        // The tracking agent records every click before the click is handled.
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_add_all_device) {
            clickAddAllDevice();

        }  else if (id == R.id.iv_back){
            // Tracking data is attached as a keyed tag before the subclass handler runs.
            ivBack.setTag(R.id.network_config_track_business, getFillingPointData());
            clickBack();

        } else if (id == R.id.btn_next){
            btnNext.setTag(R.id.network_config_track_business, getFillingPointData());
            goNextStep();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_START_NO_DEVICE_5S) {
            mPresenter.checkPermission();
        } else if (requestCode == GPS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED){
                mPresenter.checkPermission();
            } else {
                onBackPressed();
            }

        } else if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK){
                mPresenter.checkPermission();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission is checked, and a grant result of 0 is PERMISSION_GRANTED. A
        // denial shows a dialog, and both of its buttons close the screen.
        if (requestCode == 222) {
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults.length > 0 && grantResults[0] == 0) {
                mPresenter.checkPermission();
            } else {
                FamilyDialogUtils.showDefaultConfirmDialog(ScanDeviceActivity.this, getString(R.string.ty_simple_confirm_title),
                        getString(R.string.ty_add_device_nopositioning_describe), new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                finish();
                            }

                            @Override
                            public void onCancelClick() {
                                finish();
                            }
                        });
            }
        }
    }
}
