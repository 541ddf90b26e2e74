package com.tuya.smart.camera.utils.broadcast;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.utils.AudioUtils;

/**
 * While a camera screen is in front: a headset plugged in (wired or Bluetooth) takes the stream's
 * sound as a call; unplugged, the sound goes back to the speaker.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            AudioUtils.choiceAudioModel(context, intent.getIntExtra("state", 0) == 1 ? 1 : 0);
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            AudioUtils.choiceAudioModel(context, state == BluetoothProfile.STATE_CONNECTED ? 1 : 0);
        }
    }
}
