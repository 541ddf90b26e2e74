/*
 * Shows a message attachment's address, title and time, and deletes the message through the
 * presenter, offering finishActivity for closing. The static builder routes video and audio
 * attachments to their own player screens, and all of them read the same intent extras.
 */
package com.tuya.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.messagecenter.presenter.CameraPhotoPresenter;
import com.tuya.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.tuya.smart.ipc.messagecenter.view.ICameraPhotoView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * One attachment of a camera message (its picture address, which is not loaded here) with the
 * message's title and time; the button deletes the message.
 */
public class BaseCameraMediaActivity extends BaseActivity implements ICameraPhotoView {

    public static final String EXTRA_URL = "extra_media_url";
    public static final String EXTRA_TYPE = "extra_media_type";
    public static final String EXTRA_MSG_ID = "extra_msg_id";

    private CameraPhotoPresenter mPresenter;

    /** The screen of a message's attachment (its video or audio player, else this); date is in seconds. */
    public static Intent getMediaActivity(String url, int mediaType, String scheme, Context context, String devId,
                                          boolean fromPush, String title, long date, String msgId) {
        // Video and audio types go to their players; any other type, pictures included, opens this
        // screen.
        Class<?> screen = mediaType == TypeParseUtil.TYPE_VIDEO ? CameraVideoActivity.class
                : mediaType == TypeParseUtil.TYPE_AUDIO ? CameraAudioActivity.class : BaseCameraMediaActivity.class;
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TYPE, mediaType);
        // These keys are read by the player screens too, so renaming one means changing every
        // reader.
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("title", title);
        intent.putExtra("date", date);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_media);
        initToolbar();
        setTitle(getIntent().getStringExtra("title"));
        setDisplayHomeAsUpEnabled();
        // The extra holds seconds, so 1,600,000,000 becomes 1,600,000,000,000 ms before
        // formatting; a missing extra yields 0.
        long date = getIntent().getLongExtra("date", 0);
        ((TextView) findViewById(R.id.camera_media_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", date * 1000));
        // Falls back to a "playUrl" extra when no attachment address was passed.
        String url = getIntent().getStringExtra(EXTRA_URL);
        ((TextView) findViewById(R.id.camera_media_url)).setText(url != null ? url : getIntent().getStringExtra("playUrl"));
        mPresenter = new CameraPhotoPresenter(this, this);
        // The message id is read when the button is tapped.
        findViewById(R.id.camera_media_delete).setOnClickListener(v -> mPresenter.deleteMessage(getIntent().getStringExtra(EXTRA_MSG_ID)));
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity detaches and before the superclass tears
        // the activity down.
        mPresenter.onDestroy();
        ActivityUtils.detachActivity(this);
        super.onDestroy();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
