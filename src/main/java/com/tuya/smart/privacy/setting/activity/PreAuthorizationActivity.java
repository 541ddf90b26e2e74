/*
 * Turns the list in the "auth_data" extra into a screen of property names, one per line, and on
 * the agree tap sends that same list to the privacy authorisation service. A missing extra gives
 * an empty list, so the screen is blank and agree sends an empty list. The service is looked up by
 * the abstract interface name but called as PrivacyAuthorizationServiceImpl. Success routes to
 * home and closes this screen; an error only shows a toast, so the user can tap agree again.
 */
package com.tuya.smart.privacy.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.privacy.setting.PrivacyAuthorizationServiceImpl;
import com.tuya.smart.privacy.setting.R;
import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.tuya.smart.privacy.setting.api.bean.UserExtraProperty;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Route pre_authorization (LoginActionBusiness, with the properties as "auth_data"): lists the
 * properties to authorise; agreeing authorises them in the cloud and opens home.
 */
public class PreAuthorizationActivity extends BaseActivity {
    /**
     * Set once in onCreate and never null after it; agree() sends it exactly as received.
     */
    private List<UserExtraProperty> mProperties;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity_pre_authorization);
        mProperties = (List<UserExtraProperty>) getIntent().getSerializableExtra("auth_data");
        // A missing extra becomes an empty list, so the name loop and agree() need no null checks.
        if (mProperties == null) {
            mProperties = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (UserExtraProperty property : mProperties) {
            names.add(property.getName());
        }
        ((TextView) findViewById(R.id.privacy_properties)).setText(TextUtils.join("\n", names));
        findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new authorize call.
                agree();
            }
        });
    }

    private void agree() {
        PrivacyAuthorizationServiceImpl service = (PrivacyAuthorizationServiceImpl) MicroContext.findServiceByInterface(AbsPrivacyAuthorizationService.class.getName());
        service.authorize(mProperties, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The screen stays open after an error.
                showToast(error);
            }

            @Override
            public void onSuccess() {
                // killOther is passed as the string "true", not a boolean; finish() runs right
                // after the route starts.
                UrlRouter.execute(UrlRouter.makeBuilder(PreAuthorizationActivity.this, "home").putString("killOther", "true"));
                finish();
            }
        });
    }
}
