/*
 * Plays a message's audio. The attachment address from the intent is split into address and key
 * and handed to the presenter, which drives playback. The view methods switch the button label
 * between pause and play and show elapsed and total seconds. Lifecycle calls are forwarded to the
 * presenter, and finishActivity closes the screen once the message is deleted.
 */
package com.tuya.smart.ipc.messagecenter.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.messagecenter.presenter.CameraAudioPresenter;
import com.tuya.smart.ipc.messagecenter.view.ICameraAudioView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.Map;

/**
 * A message's audio (its address "url@key", as encrypted attachments are): it plays when the
 * player is ready; the button pauses, resumes, or plays again after the end; delete removes the
 * message.
 */
public class CameraAudioActivity extends BaseActivity implements ICameraAudioView {

    private CameraAudioPresenter mPresenter;
    private Button mPlay;
    private TextView mProgress;
    private String mUrl;
    private String mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_media_player);
        initToolbar();
        setTitle(getIntent().getStringExtra("title"));
        setDisplayHomeAsUpEnabled();
        ((TextView) findViewById(R.id.camera_media_time)).setText(
                DateFormat.format("yyyy-MM-dd HH:mm:ss", getIntent().getLongExtra("date", 0) * 1000));
        // Reuses the video screen's splitter, so an address without '@' plays with an empty key.
        String[] media = CameraVideoActivity.splitMedia(getIntent().getStringExtra(BaseCameraMediaActivity.EXTRA_URL));
        mUrl = media[0];
        mKey = media[1];
        mProgress = findViewById(R.id.camera_media_progress);
        mPlay = findViewById(R.id.camera_media_play);
        mPlay.setEnabled(true);
        // Only play and delete apply to audio, so the download and share buttons of the shared
        // layout are hidden.
        findViewById(R.id.camera_media_download).setVisibility(View.GONE);
        findViewById(R.id.camera_media_share).setVisibility(View.GONE);
        // The presenter gets the address and key up front, and again on each tap.
        mPresenter = new CameraAudioPresenter(this, getIntent().getStringExtra("extra_camera_uuid"), this, mUrl, mKey);
        // The presenter decides whether a tap pauses, resumes or restarts; the view only changes
        // the label when told.
        mPlay.setOnClickListener(v -> mPresenter.playPauseAudio(mUrl, mKey));
        findViewById(R.id.camera_media_delete).setOnClickListener(
                v -> mPresenter.deleteMessage(getIntent().getStringExtra(BaseCameraMediaActivity.EXTRA_MSG_ID)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        ActivityUtils.detachActivity(this);
        super.onDestroy();
    }

    @Override
    public void showAudioPlaying() {
        mPlay.setText(R.string.ipc_media_pause);
    }

    @Override
    public void showAudioPause() {
        mPlay.setText(R.string.ipc_media_play);
    }

    @Override
    public void updatePlayProgress(Map<String, Long> progress) {
        // Both values are divided by 1000 with integer division, so 65,500 and 120,000 show as 65
        // and 120.
        mProgress.setText(getString(R.string.ipc_media_progress, progress.get("progress").intValue() / 1000,
                progress.get("duration").intValue() / 1000));
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
