/*
 * Keeps one process-wide text-to-speech engine and a live view of the current home's devices, and
 * forwards device events to a single registered ITuyaTtsListener. initExecutor registers a
 * family-detail observer and starts the engine. Each family detail that arrives rebuilds the home
 * instance if the home id changed, then registers a device listener on every owned and shared
 * device; their data-point and info updates are relayed to the listener. ttsSpeaker requests audio
 * focus before speaking, and the utterance callbacks abandon it when speech ends or fails.
 * destroyExecutor unregisters the observer, the home listener and the device listeners, and clears
 * the listener slot.
 */
package com.tuya.smart.pods.tts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public enum PodsServiceExecutor {
    INSTANCE;
    private static final String TAG = "PodsServiceExecutor";
    ITuyaHome iTuyaHome;
    private TextToSpeech tts;
    /**
     * Focus changes are only logged, so speech is not paused or stopped when focus is lost.
     */
    private final AudioManager.OnAudioFocusChangeListener mNavFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int von) {
                    Log.i(TAG, "Nav focus change:" + von);
                }
            };

    private Handler mHandler;
    /**
     * Set true only by onInit of the current engine, after a language was accepted with
     * LANG_AVAILABLE; ttsSpeaker speaks only while this is true.
     */
    private boolean ttsStatus = false;
    /**
     * Single listener slot: addDpsChangedListener replaces any earlier one, so only the latest
     * registrant gets events.
     */
    private ITuyaTtsListener iTuyaDspListener;

    /**
     * Speaks the text and replaces anything queued. When the engine is missing or not ready, the
     * text is dropped and initTts is started instead, so a later call can speak once
     * initialization succeeds. Empty or null text returns before the engine is touched.
     */
    public void ttsSpeaker(TtsType ttsType, String string) {
        L.d(TAG, "ttsSpeaker() called with: ttsType = [" + ttsType + "], content = [" + string + "]");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        if (tts != null && ttsStatus) {
            // PAUSE_RESUME asks for transient focus, which makes other players pause; any other
            // type asks for transient may-duck focus, which lets them keep playing at a lower
            // volume.
            if (ttsType == TtsType.PAUSE_RESUME) {
                handleNavStart(true);
            } else {
                handleNavStart(false);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
            // This id is what onDone checks before it releases audio focus.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TUYA_TTS_SPEAKER");
            // QUEUE_FLUSH drops pending utterances and interrupts the current one, so only the
            // latest text is heard.
            tts.speak(string, TextToSpeech.QUEUE_FLUSH, params);
        } else {
            initTts();
        }
    }

    /**
     * Forwards data-point updates to the listener with the device id and payload, and turns device
     * info updates into a home refresh notice; removal, online and network events are ignored.
     */
    private IDevListener iDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            if (iTuyaDspListener != null) {
                iTuyaDspListener.onDpsUpdate(devId, dpStr);
            }
        }

        @Override
        public void onRemoved(String devId) {
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            if (iTuyaDspListener != null) {
                iTuyaDspListener.onHomeDetailRefresh();
            }
        }
    };

    private UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String s) {

        }

        @Override
        public void onDone(String utteranceId) {
            // Only the utterance id set in ttsSpeaker releases focus on completion, while onError
            // below releases it for any id.
            if (TextUtils.equals("TUYA_TTS_SPEAKER", utteranceId)) {
                handleNavEnd();
            }
        }

        @Override
        public void onError(String s) {
            handleNavEnd();
        }
    };

    /**
     * AudioFocus
     */
    private AudioAttributes mNavAudioAttrib;
    private AudioManager mAudioManager;

    {
        // Runs once, when the enum constant is created, so MicroContext must already hold the
        // application when this class is first used.
        mHandler = new Handler(Looper.getMainLooper());
        mAudioManager = (AudioManager) MicroContext.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Audio attributes exist only from API 21; the AudioFocusRequest path in handleNavStart
        // needs API 26, so it always finds them built.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mNavAudioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                    .build();
        }
    }

    /**
     * Device instances for the current home, keyed by device id. They are reused across refreshes
     * and emptied when the home changes or the executor is destroyed.
     */
    private ConcurrentHashMap<String, ITuyaDevice> deviceHashMap = new ConcurrentHashMap<>();

    /**
     * Relays device additions and removals in the home to the listener; group and mesh events are
     * ignored.
     */
    private ITuyaHomeStatusListener iTuyaHomeStatusListener = new ITuyaHomeStatusListener() {

        @Override
        public void onDeviceRemoved(String devId) {
            if (iTuyaDspListener != null) {
                iTuyaDspListener.onDeviceRemove(devId);
            }
        }

        @Override
        public void onDeviceAdded(String devId) {
            if (iTuyaDspListener != null) {
                iTuyaDspListener.onDeviceAdd(devId);
            }
        }

        @Override
        public void onGroupRemoved(long groupId) {
        }

        @Override
        public void onGroupAdded(long groupId) {
        }

        @Override
        public void onMeshAdded(String meshId) {
        }
    };

    private void registerFamilyDetailObserver() {
        L.d(TAG, "registerFamilyDetailObserver() called");
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null) {
            service.registerFamilyDetailObserver(onFamilyDetailObserver);
        }
    }

    private void unregisterFamilyDetailObserver() {
        L.d(TAG, "registerFamilyDetailObserver() called");
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null) {
            service.unregisterFamilyDetailObserver(onFamilyDetailObserver);
        }
    }

    /**
     * Each family detail first syncs the home and its devices, then tells the listener to refresh,
     * so the listener sees the updated device set.
     */
    private OnFamilyDetailObserver onFamilyDetailObserver = new OnFamilyDetailObserver() {
        @Override
        public void onGetCurrentFamilyDetail(HomeBean homeBean) {
            L.d(TAG, "onGetCurrentFamilyDetail() called with: homeBean = [" + homeBean + "]");
            onHomeDetailRefresh(homeBean);
            if (iTuyaDspListener != null) {
                iTuyaDspListener.onHomeDetailRefresh();
            }
        }
    };

    /**
     * Synchronized so that overlapping family callbacks cannot interleave the teardown and rebuild
     * of the home and the device map. Returns without any change for a null bean, a null device
     * list or home id 0.
     */
    private synchronized void onHomeDetailRefresh(HomeBean homeBean) {
        if (homeBean == null || homeBean.getDeviceList() == null || homeBean.getHomeId() == 0) {
            return;
        }
        long homeId = homeBean.getHomeId();
        // A different home id tears down the old home and every device listener before new ones
        // are built. For example, moving from home 1 with devices A and B to home 2 with device C
        // unregisters A and B, clears the map, and ends with only C registered.
        if (iTuyaHome != null && iTuyaHome.getHomeBean() != null &&
                homeId != iTuyaHome.getHomeBean().getHomeId()) {
            iTuyaHome.unRegisterHomeStatusListener(iTuyaHomeStatusListener);
            iTuyaHome.onDestroy();
            iTuyaHome = null;
            for (ITuyaDevice oldDevice : deviceHashMap.values()) {
                oldDevice.unRegisterDevListener();
            }
            deviceHashMap.clear();
        }
        if (iTuyaHome == null) {
            iTuyaHome = TuyaHomeSdk.newHomeInstance(homeId);
        }
        // Called on every refresh, including when the existing home instance was kept.
        iTuyaHome.registerHomeStatusListener(iTuyaHomeStatusListener);

        List<DeviceBean> deviceBeanList = homeBean.getDeviceList();
        if (deviceBeanList == null) {
            deviceBeanList = new ArrayList<>();
        }
        List<DeviceBean> shareDeviceList = homeBean.getSharedDeviceList();
        // Shared devices are appended to the owned list, so both kinds get a device listener.
        if (shareDeviceList != null && shareDeviceList.size() > 0) {
            deviceBeanList.addAll(shareDeviceList);
        }

        ITuyaDevice iTuyaDevice;
        for (DeviceBean deviceBean : deviceBeanList) {
            // A known device id reuses its instance and only a new id creates one;
            // registerDevListener is still called on each device on every refresh.
            iTuyaDevice = deviceHashMap.get(deviceBean.getDevId());
            if (iTuyaDevice == null) {
                iTuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
                deviceHashMap.put(deviceBean.getDevId(), iTuyaDevice);
            }
            iTuyaDevice.registerDevListener(iDevListener);
        }
    }

    /**
     * Starts a fresh engine only when none exists or the current one never became ready; an engine
     * that is not ready is shut down first. Initialization is asynchronous, so ttsStatus stays
     * false until onInit runs.
     */
    private void initTts() {
        if (tts == null || !ttsStatus) {
            if (tts != null) {
                tts.shutdown();
                tts = null;
            }
            // The one-element array lets the listener refer to the engine it belongs to, since the
            // anonymous class cannot read the variable that is being assigned.
            final TextToSpeech[] engine = new TextToSpeech[1];
            engine[0] = new TextToSpeech(MicroContext.getApplication(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Ignores callbacks from an engine that a later initTts call has since
                    // replaced.
                    if (engine[0] != tts) {
                        return;
                    }
                    if (status == TextToSpeech.SUCCESS) {
                        TextToSpeech tts = engine[0];
                        tts.setOnUtteranceProgressListener(utteranceProgressListener);
                        String language;
                        boolean isZh = false;
                        language = Locale.getDefault().getLanguage();
                        // Any default language containing zh selects Chinese, and every other
                        // language selects English; if that result is not LANG_AVAILABLE, English
                        // is tried once more.
                        if (!TextUtils.isEmpty(language) && language.toLowerCase().contains("zh")) {
                            isZh = true;
                        }
                        int result = tts.setLanguage(isZh ? Locale.CHINESE : Locale.ENGLISH);    //支持中文、英文
                        if (result != TextToSpeech.LANG_AVAILABLE) {
                            result = tts.setLanguage(Locale.ENGLISH);    //不支持的时候判断是否支持英文
                        }

                        // Only an exact LANG_AVAILABLE result marks the engine ready. Any other
                        // result leaves ttsStatus false, so the next ttsSpeaker call restarts
                        // initialization.
                        ttsStatus = result == TextToSpeech.LANG_AVAILABLE;
                    } else {
                        ttsStatus = false;
                    }
                }
            });
            tts = engine[0];
        }
    }

    /**
     * Exceptions from the audio service are logged and swallowed, so speech still goes ahead
     * without focus.
     */
    private void handleNavStart(boolean isNav) {
        Log.i(TAG, "Nav start");

        // Request audio focus before speaking.
        try {
            // API 26 and up build an AudioFocusRequest with the navigation-guidance attributes.
            // Older releases use the stream-based request on STREAM_MUSIC, the same stream the
            // utterance is played on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                AudioFocusRequest afr =
                        new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setOnAudioFocusChangeListener(mNavFocusListener)
                                .setAudioAttributes(mNavAudioAttrib)
                                .setFocusGain(isNav ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                                .build();
                mAudioManager.requestAudioFocus(afr);
            } else {
                mAudioManager.requestAudioFocus(
                        mNavFocusListener, AudioManager.STREAM_MUSIC, isNav ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to set active focus", e);
        }
    }

    /**
     * Called from the utterance callbacks to release the focus taken in handleNavStart.
     */
    private void handleNavEnd() {
        Log.i(TAG, "Nav end");

        // Abandon audio focus after finishing nav.
        mAudioManager.abandonAudioFocus(mNavFocusListener);
    }

    public void addDpsChangedListener(final ITuyaTtsListener ITuyaDspListener) {
        iTuyaDspListener = ITuyaDspListener;
    }

    /**
     * Clears the slot whatever listener is passed.
     */
    public void removeDpsChangedListener(final ITuyaTtsListener ITuyaDspListener) {
        iTuyaDspListener = null;
    }

    /**
     * Removes pending handler messages and detaches the observer and listeners that initExecutor
     * and onHomeDetailRefresh set up.
     */
    public void destroyExecutor() {
        L.d(TAG, "destroyExecutor() called");
        mHandler.removeCallbacksAndMessages(null);
        unregisterFamilyDetailObserver();
        if (null != iTuyaHome) {
            iTuyaHome.unRegisterHomeStatusListener(iTuyaHomeStatusListener);
        }
        iTuyaDspListener = null;
        if (deviceHashMap != null) {
            for (ITuyaDevice iTuyaDevice : deviceHashMap.values()) {
                iTuyaDevice.unRegisterDevListener();
            }
            deviceHashMap.clear();
        }
    }

    /**
     * Registers the family observer, whose callbacks fill the device map, and then starts the
     * engine.
     */
    public void initExecutor() {
        L.d(TAG, "initExecutor() called");
        registerFamilyDetailObserver();
        initTts();
    }
}
