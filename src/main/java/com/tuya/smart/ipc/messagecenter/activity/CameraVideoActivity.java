/*
 * Plays a message's cloud video through the presenter. The address and key come from explicit
 * extras when present, otherwise from the split attachment address. startPlay, reached through the
 * view interface, begins playback, and the other view methods show progress, play state and
 * download progress. The play button chooses between pause, restart and resume from the
 * presenter's state. The static splitter is shared with the audio screen.
 */
package com.tuya.smart.ipc.messagecenter.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.camera.utils.ObjectUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.messagecenter.presenter.CameraVideoPlayerPresenter;
import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.tuya.smart.ipc.messagecenter.view.ICameraVideoPlayView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.Map;

/**
 * A message's encrypted cloud video: its address "url@key" (as encrypted attachments are), or
 * "playUrl" and "encryptKey" with the start "playDuration". It plays when the player is ready; the
 * button pauses, resumes, or plays again after the end; download saves it, share sends it, delete
 * removes the message.
 */
public class CameraVideoActivity extends BaseActivity implements ICameraVideoPlayView {

    private CameraVideoPlayerPresenter mPresenter;
    private Button mPlay;
    private TextView mProgress;
    private String mUrl;
    private String mKey;

    /** An encrypted attachment "url@key" as {url, key}; the key is empty when there is none. */
    static String[] splitMedia(String media) {
        // A null address gives {null, ""}, so callers get a two-element array for any input.
        if (media == null) {
            return new String[]{null, ""};
        }
        // The last '@' splits the text, so 'a@b/v.mp4@k1' yields address 'a@b/v.mp4' and key 'k1';
        // with no '@' the whole text is the address.
        int at = media.lastIndexOf('@');
        return at < 0 ? new String[]{media, ""} : new String[]{media.substring(0, at), media.substring(at + 1)};
    }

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
        // The explicit playUrl and encryptKey extras take precedence over the attachment address;
        // encryptKey may be null here.
        if (getIntent().hasExtra("playUrl")) {
            mUrl = getIntent().getStringExtra("playUrl");
            mKey = getIntent().getStringExtra("encryptKey");
        } else {
            String[] media = splitMedia(getIntent().getStringExtra(BaseCameraMediaActivity.EXTRA_URL));
            mUrl = media[0];
            mKey = media[1];
        }
        mProgress = findViewById(R.id.camera_media_progress);
        mPlay = findViewById(R.id.camera_media_play);
        mPresenter = new CameraVideoPlayerPresenter(this, getIntent().getStringExtra("extra_camera_uuid"), this);
        mPlay.setOnClickListener(v -> {
            // A tap pauses while playing, starts over from the configured start once playback has
            // ended, and otherwise resumes.
            if (mPresenter.isPlaying()) {
                mPresenter.videoPause();
            } else if (mPresenter.isPlayEnd()) {
                startPlay();
            } else {
                mPresenter.videoResume();
            }
        });
        findViewById(R.id.camera_media_download).setOnClickListener(v -> mPresenter.downloadVideo(mUrl, mKey));
        findViewById(R.id.camera_media_share).setOnClickListener(v -> mPresenter.shareVideo(mUrl, mKey));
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
    public void startPlay() {
        // Enables the button and starts playing from playDuration, which is 0 when absent, using
        // the address and key fixed in onCreate.
        mPlay.setEnabled(true);
        mPresenter.videoPlay(mUrl, getIntent().getIntExtra("playDuration", 0), mKey);
    }

    @Override
    public void updatePlayProgress(Map progress) {
        // Values are shown as they arrive, without the division by 1000 that the audio screen
        // applies.
        mProgress.setText(getString(R.string.ipc_media_progress, (int) ObjectUtils.getLong(progress.get("progress")),
                (int) ObjectUtils.getLong(progress.get("duration"))));
    }

    @Override
    public void updatePlayStateView(VideoPlayerController.VideoPlayState state) {
        // Any state other than PLAY offers play.
        mPlay.setText(state == VideoPlayerController.VideoPlayState.PLAY ? R.string.ipc_media_pause : R.string.ipc_media_play);
    }

    @Override
    public void finishPlay() {
        // When playback ends the button offers play, and the next tap restarts through startPlay.
        mPlay.setText(R.string.ipc_media_play);
    }

    @Override
    public void showDownloadDialog() {
        // The download progress reuses the progress line and starts at 0.
        mProgress.setText(getString(R.string.ipc_media_downloading, 0));
    }

    @Override
    public void showDownloadProgress(int progress) {
        mProgress.setText(getString(R.string.ipc_media_downloading, progress));
    }

    @Override
    public void hideDownloadDialog() {
        // Clearing the text also blanks any play progress until the next update.
        mProgress.setText("");
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
