package com.tuya.android.eventbus;

import androidx.lifecycle.MutableLiveData;

/**
 * One channel of the live-data bus (TuyaLiveBusCore): a MutableLiveData that keeps the name it is
 * registered under.
 */
public class TuyaLiveData<T> extends MutableLiveData<T> {
    private final String channelName;

    TuyaLiveData(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
