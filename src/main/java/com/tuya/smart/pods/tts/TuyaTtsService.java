/*
 * Implements ITuyaTtsService by passing every call unchanged to the single PodsServiceExecutor
 * instance, so all service objects share one engine, one device map and one listener slot.
 */
package com.tuya.smart.pods.tts;

public class TuyaTtsService implements ITuyaTtsService {
    @Override
    public void initTts() {
        PodsServiceExecutor.INSTANCE.initExecutor();
    }

    @Override
    public void destroyTts() {
        PodsServiceExecutor.INSTANCE.destroyExecutor();
    }

    @Override
    public void speakerTts(TtsType ttsType, String content) {
        PodsServiceExecutor.INSTANCE.ttsSpeaker(ttsType, content);
    }

    @Override
    public void registerDpsChangedListener(ITuyaTtsListener listener) {
        PodsServiceExecutor.INSTANCE.addDpsChangedListener(listener);
    }

    @Override
    public void unregisterDpsChangedListener(ITuyaTtsListener listener) {
        PodsServiceExecutor.INSTANCE.removeDpsChangedListener(listener);
    }
}
