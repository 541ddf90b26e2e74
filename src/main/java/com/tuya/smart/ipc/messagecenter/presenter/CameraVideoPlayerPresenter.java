/*
 * Connects the video playback screen to its model. View actions become model calls, and each event
 * the model posts to this presenter's handler becomes a view change. Playback calls always pair a
 * video action with a matching voice action. The download path runs from downloadVideo through
 * progress and result messages to the download dialog, and onPause cancels a download that is
 * still running.
 */
package com.tuya.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.messagecenter.model.CameraVideoPlayModel;
import com.tuya.smart.ipc.messagecenter.model.ICameraVideoPlayModel;
import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.tuya.smart.ipc.messagecenter.view.ICameraVideoPlayView;

import java.util.Map;

public class CameraVideoPlayerPresenter extends BasePresenter {
    private static final String TAG = "CameraVideoPlayerPresenter";
    private ICameraVideoPlayView playView;
    private ICameraVideoPlayModel playModel;

    public CameraVideoPlayerPresenter(Context context, String devId, ICameraVideoPlayView v) {
        super(context);
        playView = v;
        // The model posts to mHandler, so its events come back through handleMessage.
        playModel = new CameraVideoPlayModel(context, devId, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Where arg1 is checked, the view changes only when it is 0. The exceptions are 10106 and
        // 10108, which show a failure toast on the other value.
        switch (msg.what) {
            case 11005:
                playView.finishActivity();
                break;
            case 10099:
                if (msg.arg1 == 0) {
                    playView.startPlay();
                }
                break;
            case 10100:
                @SuppressWarnings("unchecked")
                Map progressData = (Map) msg.obj;
                playView.updatePlayProgress(progressData);
                break;
            case 10101:
                // Resumes the model as well as switching the icon to play.
                playModel.resumeVideo();
                playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                break;
            case 10103:
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                }
                break;
            case 10102:
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PAUSE);
                }
                break;
            case 10104:
                if (msg.arg1 == 0) {
                    playView.finishPlay();
                }
                break;
            case 10107:
                L.d(TAG, "download video msg progress " + msg.obj);
                // msg.obj must be an Integer for this message, or the cast throws.
                playView.showDownloadProgress((Integer) msg.obj);
                break;
            case 10106:
                if (msg.arg1 == 0) {
                    playView.showDownloadDialog();
                } else {
                    L.e(TAG, "download video msg err: " + msg.obj);
                    playView.showToast(R.string.fail);
                }
                break;
            case 10108:
                playView.hideDownloadDialog();
                if (msg.arg1 == 1) {
                    playView.showToast(R.string.fail);
                }
                break;
            case 10109:
                // Falls through to default, which only breaks.
                playView.hideDownloadDialog();
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 视频播放
     */
    public void generateMonitor(IRegistorIOTCListener registorIOTCListener) {
        playModel.generateMonitor(registorIOTCListener);
    }

    public boolean isPlaying() {
        return playModel.isPlaying();
    }

    public boolean isPlayEnd() {
        // Counts as ended only when the model reports STATE_COMPLETED. A paused or stopped model
        // is not ended.
        return playModel.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_COMPLETED;
    }

    public void videoPlay(String filePath, int playDuration, String key) {
        // Each of these four calls starts or stops the voice together with the video, so sound
        // follows the picture.
        playModel.playVideo(filePath, playDuration, key);
        playModel.playVideoVoice();
    }

    public void videoStop() {
        playModel.stopVideo();
        playModel.stopVideoVoice();
    }

    public void videoResume() {
        playModel.resumeVideo();
        playModel.playVideoVoice();
    }

    public void videoPause() {
        playModel.pauseVideo();
        playModel.stopVideoVoice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playModel.onDestroy();
    }


    public void shareVideo(String url, String msgId) {
        playModel.shareVideo(url, msgId);
    }

    public void deleteMessage(String id) {
        playModel.deleteMessage(id);
    }

    public void onResume() {
        playModel.onResume();
    }

    public void onPause() {
        // A running download is cancelled when the screen pauses. Otherwise nothing happens.
        if (playModel.isDownloading()) {
            playModel.cancelDownload();
        }
    }

    public void cancelDownload() {
        playModel.cancelDownload();
    }

    public void downloadVideo(String videoUrl, String key) {
        playModel.downloadVideo(videoUrl, key);
    }

    public int getSdkProvider() {
        return 2;
    }
}
