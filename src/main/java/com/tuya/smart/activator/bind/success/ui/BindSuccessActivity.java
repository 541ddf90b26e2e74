/*
 * Hosts the page in a plain FrameLayout whose id is a framework resource id.
 */
package com.tuya.smart.activator.bind.success.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Hosts the bind-success page after a pairing.
 */
public class BindSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.list_container);
        setContentView(content);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding again would stack a duplicate. commitNow adds it
        // before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.list_container, new BindSuccessFragment())
                    .commitNow();
        }
    }
}
