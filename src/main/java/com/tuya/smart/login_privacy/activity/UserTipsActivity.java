package com.tuya.smart.login_privacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.login_privacy.R;
import com.tuya.smart.login_privacy.business.NoticeBusiness;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Shows a notice from the cloud (extras as RouterPresenter sends them: its title, its text under
 * "Uri", its button text and id); the button confirms it to the cloud and closes the notice. The
 * confirmation is not cancelled with the screen.
 */
public class UserTipsActivity extends BaseActivity {
    private final NoticeBusiness mBusiness = new NoticeBusiness();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setId(R.id.notice_title);
        title.setText(intent.getStringExtra("notice title"));
        TextView content = new TextView(this);
        content.setId(R.id.notice_content);
        content.setText(intent.getStringExtra("Uri"));
        Button confirm = new Button(this);
        confirm.setId(R.id.notice_confirm);
        confirm.setText(intent.getStringExtra("notice button text"));
        confirm.setOnClickListener(v -> {
            mBusiness.confirmNotice(intent.getLongExtra("notice id", 0));
            finish();
        });
        root.addView(title);
        root.addView(content);
        root.addView(confirm);
        setContentView(root);
    }
}
