/*
 * Builds its layout in code: a text field and a read button in a vertical LinearLayout. A tap
 * disables the button and hands the trimmed text to the presenter. releaseCamera enables the
 * button again, so only one code is handled at a time. The screen closes when the QR authorization
 * screen it started returns.
 */
package com.tuya.smart.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tuya.smart.scan.R;
import com.tuya.smart.scan.model.IScanView;
import com.tuya.smart.scan.presenter.ScanPresenter;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Route scan: ScanPresenter reads a code and routes it (device pairing, virtual device, QR login,
 * browser, panel). No camera runs here, so the code's text is entered by hand; extra_source_from
 * names who asked for the scan.
 */
public class ScanActivity extends BaseActivity implements IScanView {
    private ScanPresenter mPresenter;
    private EditText mCode;
    private Button mRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCode = new EditText(this);
        mCode.setId(R.id.scan_code);
        mCode.setHint(R.string.scan_code_hint);
        mRead = new Button(this);
        mRead.setId(R.id.scan_read);
        mRead.setText(R.string.scan_read);
        // The button is disabled before the call, so a second tap cannot send another code while
        // the first is still being handled.
        mRead.setOnClickListener(v -> {
            mRead.setEnabled(false);
            mPresenter.dealDecodeMsg(mCode.getText().toString().trim());
        });
        root.addView(mCode);
        root.addView(mRead);
        setContentView(root);
        // The presenter is created after the views. The button cannot be tapped until the layout
        // is shown, and by then mPresenter is set.
        mPresenter = new ScanPresenter(this, this);
    }

    @Override
    public void releaseCamera() {
        mRead.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the QR authorization request closes the scanner, whatever its result
        // code.
        if (requestCode == ScanPresenter.REQUEST_QR_AUTH_CODE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
