package com.tuya.smart.network.error.handler.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.network.error.handler.R;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Help screen opened from the no-network tip: what to check to get the phone back online.
 */
public class NetworkUnavailableGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_error_activity_guide);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.ty_network_unavailable_guide_title));
        ((TextView) findViewById(R.id.tv_network_error_guide)).setText(R.string.ty_network_unavailable_guide);
    }
}
