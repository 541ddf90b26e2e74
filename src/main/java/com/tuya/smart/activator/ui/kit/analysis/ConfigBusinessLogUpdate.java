/*
 * Sends device-provisioning analytics through the StatService looked up from MicroContext's
 * service manager, either as a begin/track/end sequence tied to a per-instance uuid or as one-shot
 * events. Several separate static instances exist: two are created when the class loads and three
 * are created lazily, and each keeps its own uuid and start flag. The expected order is
 * startUpdateBusinessLog, then any number of trackUpdateBusinessLog calls, then
 * endUpdateBusinessLog. Start picks a fresh uuid, track reuses it, and end closes the event and
 * calls destroy. When no StatService is found, nothing is reported, but start still sets the flag
 * and end still clears it.
 */
package com.tuya.smart.activator.ui.kit.analysis;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;

/**
 * @ClassName ConfigBusinessLogUpdate
 * @Description update 配网埋点
 */

public final class ConfigBusinessLogUpdate {
    /**
     * Created when the class loads, unlike the lazily filled fields below.
     */
    private static ConfigBusinessLogUpdate mNewConfigBuryInstance = new ConfigBusinessLogUpdate();
    /**
     * Stays null until getInstance is first called; instance2 and instanceUiFullLink follow the
     * same pattern through their own getters.
     */
    private static ConfigBusinessLogUpdate instance;
    private static ConfigBusinessLogUpdate instance2;
    private static ConfigBusinessLogUpdate instanceUiFullLink;
    /**
     * The key that links beginEvent, trackEvent and endEvent for one flow. It is replaced on every
     * start and on destroy, so a track or end only reaches the begun event if it comes before the
     * next start or destroy.
     */
    private String uuid;

    public int getConfigResult() {
        return configResult;
    }

    public void setConfigResult(int configResult) {
        this.configResult = configResult;
    }

    /**
     * Only stored on the instance and starts at 0; no method here reports it.
     */
    private int configResult = 0;

    /**
     * Private, so instances come only from the static fields; this uuid is overwritten by the
     * first start.
     */
    private ConfigBusinessLogUpdate() {
        uuid = UUID.randomUUID().toString();
    }



    public static ConfigBusinessLogUpdate getNewConfigBuryInstance(){

        return mNewConfigBuryInstance;
    }

    public static ConfigBusinessLogUpdate getInstance() {
        if (instance == null) {
            instance = new ConfigBusinessLogUpdate();
        }

        return instance;
    }

    public static ConfigBusinessLogUpdate get2Instance() {
        if (instance2 == null) {
            instance2 = new ConfigBusinessLogUpdate();
        }

        return instance2;
    }

    public static ConfigBusinessLogUpdate getInstanceUiFullLink() {
        if (instanceUiFullLink == null) {
            instanceUiFullLink = new ConfigBusinessLogUpdate();
        }

        return instanceUiFullLink;
    }


    private static ConfigBusinessLogUpdate mSpecialProjectTwo = new ConfigBusinessLogUpdate();

    public static ConfigBusinessLogUpdate getSpecialTwoInstance(){
        return mSpecialProjectTwo;
    }

    /**
     * True from a start call until destroy, even when StatService was missing, so it shows that
     * calls were made, not that data was reported.
     */
    private boolean isUpdateStart;


    @SafeVarargs
    public final void startUpdateBusinessLog(String event, Pair<String, Object>... attrs) {
        // Turns the pairs into a map: a repeated key keeps the last pair's value, and no pairs
        // gives an empty map.
        Map<String, Object> attrMap = new HashMap();
        Pair[] pairs = attrs;
        int count = attrs.length;

        for(int i = 0; i < count; ++i) {
            Pair pair = pairs[i];
            attrMap.put((String)pair.getFirst(), pair.getSecond());
        }

        this.startUpdateBusinessLog(attrMap, event);
    }

    public void startUpdateBusinessLog(Map<String, Object> attrMap, String event) {
        // The service is looked up again on every call; a null result means the event is silently
        // not reported.
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            // A new uuid on each start means a second start without an end begins a new event, and
            // the earlier one is not ended by this class.
            this.uuid = UUID.randomUUID().toString();
            statService.beginEvent(event, uuid, (Map)null, attrMap);
        }

        this.isUpdateStart = true;
    }

    @SafeVarargs
    public final void trackUpdateBusinessLog(Pair<String, Object>... attrs) {
        Map<String, Object> attrMap = new HashMap();
        Pair[] pairs = attrs;
        int count = attrs.length;

        for(int i = 0; i < count; ++i) {
            Pair pair = pairs[i];
            attrMap.put((String)pair.getFirst(), pair.getSecond());
        }

        this.trackUpdateBusinessLog(attrMap);
    }

    public void trackUpdateBusinessLog(Map<String, Object> attrMap) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.trackEvent(this.uuid, (Map)null, attrMap);
        }

    }

    @SafeVarargs
    public final void endUpdateBusinessLog(Pair<String, Object>... attrs) {
        Map<String, Object> attrMap = new HashMap();
        Pair[] pairs = attrs;
        int count = attrs.length;

        for(int i = 0; i < count; ++i) {
            Pair pair = pairs[i];
            attrMap.put((String)pair.getFirst(), pair.getSecond());
        }

        this.endUpdateBusinessLog(attrMap);
    }

    public void endUpdateBusinessLog(Map<String, Object> attrMap) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            // Here the attributes go in the second argument position, unlike beginEvent and
            // trackEvent, which pass them last.
            statService.endEvent(this.uuid, attrMap, (Map)null, (String)null);
        }
        // Runs even when the service was not found, so the flag and uuid are always reset after an
        // end.
        this.destroy();
    }

    public void eventUpdateBusinessLog(String event) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            // One-shot events ignore uuid and isUpdateStart, so they work on any instance at any
            // time.
            statService.event(event);
        }

    }

    /**
     * This overload takes String values and calls event; the Pair overload below builds Object
     * values and calls eventObjectMap instead.
     */
    public void eventMapUpdateBusinessLog(String event, Map<String, String> attrMap) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(event, attrMap);
        }

    }

    @SafeVarargs
    public final void eventMapUpdateBusinessLog(String event, Pair<String, Object>... attrs) {
        Map<String, Object> attrMap = new HashMap();
        Pair[] pairs = attrs;
        int count = attrs.length;

        for(int i = 0; i < count; ++i) {
            Pair pair = pairs[i];
            attrMap.put((String)pair.getFirst(), pair.getSecond());
        }
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.eventObjectMap(event, attrMap);
        }
    }

    public boolean isUpdateStart(){
        return isUpdateStart;
    }

    /**
     * 重置上报状态并生成新的uuid
     */
    public void destroy(){
        isUpdateStart = false;
        uuid = UUID.randomUUID().toString();
    }
}
