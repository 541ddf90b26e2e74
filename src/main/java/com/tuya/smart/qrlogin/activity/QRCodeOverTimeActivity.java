/*
 * Shows one TextView, built in code, holding the expired-code text. It reads no extras and sets no
 * result, so a caller waiting for a result gets the default RESULT_CANCELED.
 */
package com.tuya.smart.qrlogin.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.qrlogin.R;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Says that the scanned login code has expired.
 */
public class QRCodeOverTimeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.login_qr_expired);
        setContentView(text);
    }
}
