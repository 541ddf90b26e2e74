/*
 * A process-wide singleton that raises a lost-item alert from a Bluetooth LE scan broadcast.
 * findShow reads the first scan result and looks up a saved name for the id taken from its
 * manufacturer data. It then turns the alarm stream to full volume, starts a looping alarm tone
 * and posts a high-priority notification. closeAntiLostAlert cancels that notification and pauses
 * the tone. The media player, notification manager and last notification are kept in fields and
 * reused across alerts, and a lock plus an is-playing check stop a second alert from starting
 * while one is sounding.
 */
package com.tuya.smart.antlost.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.antlost.R;
import com.tuya.smart.antlost.broadcast.BeaconBroadCastReceiver;
import com.tuya.smart.antlost.utils.ScanFilterUtil;
import com.tuya.smart.antlost.utils.StringUtils;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FindNotifyInstance {
    private static final String TAG = "Anti_FindNotifyInstance";
    /**
     * Used both as the channel id created in assembleNotification and in the notification builder,
     * so alerts land in that channel.
     */
    private static final String NOTIFICATION_CANCEL_ID = "tuya_common";
    /**
     * Also held strongly by alarmPlayer, so the player is not collected while in use; each use
     * checks for null and builds a new one when needed.
     */
    private WeakReference<MediaPlayer> wrfMediaPlayer;
    private MediaPlayer alarmPlayer;
    /**
     * Taken with tryLock in findShow, so a concurrent call returns at once instead of waiting.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Created when the singleton is built, so the SDK application must be available before the
     * first getInstance call; it holds saved names keyed by id strings derived from scan data.
     */
    private MMKVManager mmkv = new MMKVManager(TuyaSdk.getApplication().getApplicationContext(), "ANTI_LOST_DATA", false);
    /**
     * Set lazily by assembleNotification and null until the first alert, which is why
     * closeAntiLostAlert checks it.
     */
    private NotificationManager notificationManager;
    /**
     * The last notification built; it is rebuilt for each alert before being posted.
     */
    private Notification notification;
    /**
     * A fixed id, so each new alert replaces the previous notification and cancel removes
     * whichever one is showing.
     */
    private static final int NOTIFICATION_ID = 12001;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile FindNotifyInstance instance;

    private FindNotifyInstance() {
    }

    public static FindNotifyInstance getInstance() {
        if (instance == null) {
            synchronized (FindNotifyInstance.class) {
                if (instance == null) {
                    instance = new FindNotifyInstance();
                }
            }
        }
        return instance;
    }

    /**
     * 启动找回设备提醒
     */
    public void findShow(Context context, Intent intent) {
        // A cheap early exit, without the lock, while the alarm is already sounding.
        if (wrfMediaPlayer != null && wrfMediaPlayer.get() != null && wrfMediaPlayer.get().isPlaying()) {
            return;
        }
        // Calls that find the lock held are dropped, not queued; the unlock in finally runs only
        // after a successful tryLock.
        if (lock.tryLock()) {
            try {
                // Checked again under the lock, because another call may have started the tone
                // between the first check and tryLock.
                if (wrfMediaPlayer == null || wrfMediaPlayer.get() == null || !wrfMediaPlayer.get().isPlaying()) {
                    // Before API 26 the intent is ignored and nothing is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // -1 is the default when the intent carries no scan error code; any other
                        // value means the scan reported an error, and the alert is skipped.
                        int error = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1);
                        if (error == -1) {
                            List<ScanResult> scanResultList = (List<ScanResult>) intent.getSerializableExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
                            if (scanResultList != null && scanResultList.size() > 0) {
                                // Only the first result is used; for example, a batch of three
                                // results takes its name from the first advertiser only.
                                String deviceName = getDeviceName(scanResultList.get(0));
                                // A missing or blank saved name becomes an empty string in the
                                // notification text.
                                showAntiLostAlert(context, StringUtils.isBlank(deviceName) ? "" : deviceName);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // IOException comes from preparing the alarm tone; because alarmPlay runs before
                // the notification is built, such a failure leaves no notification.
                L.e(TAG, "mediaPlay IOException = " + JSON.toJSONString(e));
                e.printStackTrace();
            } catch (Exception e) {
                L.e(TAG, "mediaPlay Exception = " + JSON.toJSONString(e));
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    public void closeAntiLostAlert() {
        L.d(TAG, "closeAntiLostAlert called.");
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        // Pauses rather than releasing, so the next alert resumes the same prepared player.
        alarmPause();
    }

    /**
     * 设置闹铃音量最大
     */
    public void setMaxAlarmVolume(Context context) {
        L.d(TAG, "setAlarmVolume called.");
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            L.e(TAG, "setMaxAlarmVolume audioManager is null.");
            return;
        }

        // The alarm stream is raised to its maximum only when it differs, with flags 0 so no
        // volume UI or sound is shown.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        if (curVolume != maxVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);
        }

        int ringerMode = audioManager.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }
    }

    /**
     * Returns null when the result has no scan record or when no name is stored for the derived
     * id.
     */
    private String getDeviceName(ScanResult scanResult) {
        String deviceName = null;
        ScanRecord scanRecord = scanResult.getScanRecord();
        if (null != scanRecord) {
            // Reads the manufacturer data stored under id 0x4c and turns it into the lookup key.
            byte[] bytes = scanRecord.getManufacturerSpecificData().get(0x4c);
            String uuid = ScanFilterUtil.manufacturerDataToUuid(bytes);
            L.d(TAG, "getDeviceName uuid:" + uuid);
            deviceName = mmkv.getString(uuid, null);
        }
        return deviceName;
    }

    /**
     * 弹窗展示通知
     */
    private void showAntiLostAlert(Context context, String name) throws IOException {
        L.d(TAG, "showAntiLostAlert called.");
        //设置音量最大
        setMaxAlarmVolume(context);
        //注意：无通知权限的情况下，会没有通知展示
        alarmPlay(context);
        // The manager and channel are set up only once, and later alerts reuse them.
        if (null == notificationManager) {//通知
            assembleNotification(context);
        }
        // The saved name is formatted into the localized message, which becomes the notification
        // text.
        notificationBuilder(context, context.getString(R.string.ty_fdq_call_phone, name));
        showNotification();
    }

    private void alarmPlay(Context context) throws IOException {
        L.d(TAG, "alarmPlay called.");
        // The player is built only once: default alarm tone on the alarm stream, full volume,
        // prepared synchronously and looping. Later calls just start it again, resuming after a
        // pause.
        if (wrfMediaPlayer == null || wrfMediaPlayer.get() == null) {
            L.d(TAG, "mediaPlayer init.");
            MediaPlayer mediaPlayer = new MediaPlayer();
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            mediaPlayer.setDataSource(context, alert);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            alarmPlayer = mediaPlayer;
            wrfMediaPlayer = new WeakReference<>(mediaPlayer);
        }
        wrfMediaPlayer.get().start();
    }

    private void assembleNotification(Context context) {
        L.d(TAG, "assembleNotification called.");
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //Android 8.0以上必须设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel uses high importance, with lights and vibration enabled.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CANCEL_ID, TuyaSdk.getApplication().getString(R.string.push_channel_common), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(-1);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void notificationBuilder(Context context, String name) {
        // An explicit broadcast with the close action, addressed to this app's receiver and
        // limited to this package.
        Intent intent = new Intent(context, BeaconBroadCastReceiver.class);
        intent.setAction("antilost_find_close");
        intent.setPackage(context.getPackageName());

        //点击通知栏，关闭闹铃
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context
                , 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The same PendingIntent serves for tapping and for dismissing, so swiping the
        // notification away sends the same close broadcast as a tap; auto-cancel removes it on
        // tap.
        notification = new NotificationCompat.Builder(context, NOTIFICATION_CANCEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentText(name)
                .setWhen(System.currentTimeMillis())
                .build();
    }

    private void showNotification() {
        L.d(TAG, "showNotification called.");
        // Requires assembleNotification and notificationBuilder to have run first;
        // showAntiLostAlert calls both before this.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void alarmPause() {
        L.d(TAG, "alarmPause called.");
        // With no player yet, there is nothing to pause.
        if (wrfMediaPlayer != null && wrfMediaPlayer.get() != null) {
            L.d(TAG, "mediaPlayer lived.");
            wrfMediaPlayer.get().pause();
        }
    }
}
