package com.tuya.smart.hometab.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.framework.pipeline.PipeLineManagerImpl;
import com.tuya.smart.hometab.route.RouterUtils;

/**
 * The home screen, reached by route "home" and by its launcher aliases (HomeRouter): it follows
 * a link that the launching alias carries, and starts the tab-launcher pipeline once.
 */
public class FamilyHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouterUtils.route(this, getIntent());
        PipeLineManagerImpl.startTabLauncherPipeLine();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        RouterUtils.route(this, intent);
    }
}
