/*
 * Hosts a single MessageFragment for one alarm source, with a toolbar edit button that starts
 * editing that fragment. MessageEditComplete restores the button.
 */
package com.tuya.smart.message.base.activity.message;

import android.os.Bundle;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.event.MessageEditComplete;

/**
 * Route "message_details": the records of one alarm source (extras "type" 4 and "msg_src_id").
 */
public class MessageDetailActivity extends BaseMessageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_detail);
        initToolbar();
        showEdit();
        // On recreation the fragment manager restores the fragment itself, so a new one is added
        // only on the first create. The type defaults to 4, and the source id may be null.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment at once, so findFragmentById in the edit button's
            // listener finds it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_message, MessageFragment.newInstance(getIntent().getIntExtra("type", 4),
                            getIntent().getStringExtra("msg_src_id")))
                    .commitNow();
        }
    }

    private void showEdit() {
        setTitle(getString(R.string.message_center_alarm));
        android.widget.TextView edit = getToolBar().findViewById(R.id.tv_right_color);
        edit.setText(R.string.edit);
        edit.setOnClickListener(v -> ((MessageFragment) getSupportFragmentManager().findFragmentById(R.id.fl_message)).startEdit());
    }

    @Override
    protected void messageInEdit() {
        // While editing, the toolbar shows its done item.
        setMenuItemDoneVisible(true);
    }

    public void onEvent(MessageEditComplete complete) {
        showEdit();
    }
}
