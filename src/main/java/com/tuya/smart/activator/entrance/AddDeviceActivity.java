/*
 * Hosts the device-list fragment in a plain FrameLayout built in code.
 */
package com.tuya.smart.activator.entrance;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.tuya.smart.activator.device.list.api.TyDeviceListManager;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Route "config_device": the add-device page, which shows the device-list page of
 * TyDeviceListManager.
 */
public class AddDeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The fragment transaction needs a container with an id, so the code-built layout is given
        // a framework id.
        content.setId(android.R.id.list_container);
        setContentView(content);
        // On recreation the fragment manager restores the old fragment, and adding again would
        // stack a second copy on top of it.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.list_container, TyDeviceListManager.INSTANCE.getDeviceListFragment())
                    .commitNow();
        }
    }
}
