/*
 * A single shared cache, reached through getInstance(), that each request method fills from an SDK
 * callback and then reports through SceneDataRequestListener. getSceneList splits the home's
 * scenes into the manual and smart lists. getScheduleList and getLinkageList replace the timer and
 * smart lists, and on a search they also refill the search list. Each bean read is turned into a
 * SmartSceneBean and indexed by id and rule id. Callers read the live lists through the getters
 * after onSuc.
 */
package com.tuya.smart.scene.base.manager;

import android.text.TextUtils;

import com.tuya.sdk.scene.presenter.TuyaLightingSceneManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.utils.SceneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The scenes of the current home as the scene screens last read them from the cloud: manual
 * scenes (no condition), smart scenes (with conditions), lighting schedules and linkages, the
 * search result, the scene being edited and the device uuids picked for actions.
 */
public class SceneCacheDataManager {
    /** Source types handed to {@link SceneDataRequestListener#onSuc}: 1 schedules, 3 linkages, 122 search. */
    public static final int TYPE_SCENE = 0;
    public static final int TYPE_SCHEDULE = 1;
    public static final int TYPE_LINKAGE = 3;
    public static final int TYPE_SEARCH = 122;

    /**
     * In every call made here, onError's first argument is the source type, errorMsg is the SDK's
     * message and from is the SDK's error code string.
     */
    public interface SceneDataRequestListener {
        void onSuc(int type);

        void onError(int errorCode, String errorMsg, String from);
    }

    /**
     * Holder-class singleton: the JVM creates INSTANCE when getInstance() first touches
     * SingleInstance.
     */
    private static class SingleInstance {
        private static final SceneCacheDataManager INSTANCE = new SceneCacheDataManager();
    }

    public static SceneCacheDataManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * Keyed by scene id. Nothing here removes entries from either map, so scenes from earlier
     * reads stay until a bean with the same key replaces them.
     */
    private final Map<String, SmartSceneBean> sceneBeanMap = new HashMap<>();
    /**
     * Keyed by rule id; scenes with an empty rule id are left out.
     */
    private final Map<String, SmartSceneBean> sceneBeanCodeMap = new HashMap<>();
    private final List<SmartSceneBean> manualSceneBeans = new ArrayList<>();
    private final List<SmartSceneBean> smartSceneBeans = new ArrayList<>();
    private final List<SmartSceneBean> timerSceneBeans = new ArrayList<>();
    private final List<SmartSceneBean> searchSceneBeans = new ArrayList<>();
    /**
     * Device id to uuid; a second save for the same device overwrites the first.
     */
    private final Map<String, String> sceneDevUuids = new HashMap<>();
    private SmartSceneBean curEditSmartSceneBean;
    /**
     * Stored and returned as is; nothing here reads it.
     */
    private Object manualTask;
    /** The next search page to read (1 before any read) and whether the last read was the last page. */
    public int searchCurrentPage = 1;
    /**
     * Set to true by each search delivery, since one read holds the whole result; reset only by
     * onSearchPageDestroy.
     */
    public boolean searchIsEnd;

    /**
     * The getters return the cache's own collections, so a caller that changes them changes the
     * cache.
     */
    public Map<String, SmartSceneBean> getSceneBeanMap() {
        return sceneBeanMap;
    }

    public Map<String, SmartSceneBean> getSceneBeanCodeMap() {
        return sceneBeanCodeMap;
    }

    public List<SmartSceneBean> getManualSceneBeans() {
        return manualSceneBeans;
    }

    public List<SmartSceneBean> getSmartSceneBeans() {
        return smartSceneBeans;
    }

    public List<SmartSceneBean> getTimerSceneBeans() {
        return timerSceneBeans;
    }

    public List<SmartSceneBean> getSearchSceneBeans() {
        return searchSceneBeans;
    }

    public SmartSceneBean getCurEditSmartSceneBean() {
        return curEditSmartSceneBean;
    }

    public void setCurEditSmartSceneBean(SmartSceneBean curEditSmartSceneBean) {
        this.curEditSmartSceneBean = curEditSmartSceneBean;
    }

    public Object getManualTask() {
        return manualTask;
    }

    public void setManualTask(Object manualTask) {
        this.manualTask = manualTask;
    }

    public void saveSceneDevUiid(String devId, String uuid) {
        sceneDevUuids.put(devId, uuid);
    }

    public String getSceneDevUiid(String devId) {
        return sceneDevUuids.get(devId);
    }

    /** Keeps the home's scenes: those without conditions are manual, the others smart. */
    public void updateSceneList(List<SceneBean> sceneBeans) {
        // The lists are cleared before the null check, so a null result leaves both empty.
        manualSceneBeans.clear();
        smartSceneBeans.clear();
        if (sceneBeans == null) {
            return;
        }
        for (SceneBean bean : sceneBeans) {
            SmartSceneBean smart = cache(bean);
            // Example: three scenes, one whose conditions are null or empty, give one manual and
            // two smart entries.
            if (smart.getConditions() == null || smart.getConditions().isEmpty()) {
                manualSceneBeans.add(smart);
            } else {
                smartSceneBeans.add(smart);
            }
        }
    }

    /** A lighting scene read or saved elsewhere replaces its cached copy. */
    public void updateLightingSceneCache(SceneBean bean) {
        if (bean != null) {
            cache(bean);
        }
    }

    private SmartSceneBean cache(SceneBean bean) {
        // A SmartSceneBean is cached as the same object; any other SceneBean is wrapped in a new
        // copy. The returned bean is the one stored in the maps.
        SmartSceneBean smart = bean instanceof SmartSceneBean ? (SmartSceneBean) bean : new SmartSceneBean(bean);
        sceneBeanMap.put(smart.getId(), smart);
        if (!TextUtils.isEmpty(smart.getRuleId())) {
            sceneBeanCodeMap.put(smart.getRuleId(), smart);
        }
        return smart;
    }

    public void getSceneList(final SceneDataRequestListener listener) {
        // The home id comes from SceneUtil. The lists are updated before onSuc, so the listener
        // already sees the new data.
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(SceneUtil.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                updateSceneList(result);
                listener.onSuc(TYPE_SCENE);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(TYPE_SCENE, errorMessage, errorCode);
            }
        });
    }

    /**
     * The lighting schedules of the home; a search (any of the search flags) also fills the
     * search result with those whose name holds the key.
     */
    public void getScheduleList(final SceneDataRequestListener listener, String spaceId, final String key, int chooseType,
                                final boolean searchHasOpenManual, final boolean searchHasOpenLinkage, final boolean searchHasTimer) {
        // The home id comes from SceneUtil.getHomeId(). On success the timer list is rebuilt from
        // the result, and a null result leaves it empty.
        TuyaLightingSceneManager.getInstance().getScheduleList(SceneUtil.getHomeId(), new ITuyaResultCallback<ArrayList<SceneBean>>() {
            @Override
            public void onSuccess(ArrayList<SceneBean> result) {
                timerSceneBeans.clear();
                if (result != null) {
                    for (SceneBean bean : result) {
                        timerSceneBeans.add(cache(bean));
                    }
                }
                // A search runs if any of the three flags is set.
                deliver(listener, TYPE_SCHEDULE, timerSceneBeans, key, searchHasOpenManual || searchHasOpenLinkage || searchHasTimer);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(TYPE_SCHEDULE, errorMessage, errorCode);
            }
        });
    }

    /** The lighting linkages of the home, as {@link #getScheduleList} does for schedules. */
    public void getLinkageList(final SceneDataRequestListener listener, String spaceId, final String key, int chooseType,
                               final boolean searchHasOpenManual, final boolean searchHasOpenLinkage, final boolean searchHasTimer) {
        TuyaLightingSceneManager.getInstance().getLinkageList(SceneUtil.getHomeId(), new ITuyaResultCallback<ArrayList<SceneBean>>() {
            @Override
            public void onSuccess(ArrayList<SceneBean> result) {
                // This is the same list updateSceneList fills with smart scenes, so whichever of
                // the two results arrives last decides its contents.
                smartSceneBeans.clear();
                if (result != null) {
                    for (SceneBean bean : result) {
                        smartSceneBeans.add(cache(bean));
                    }
                }
                deliver(listener, TYPE_LINKAGE, smartSceneBeans, key, searchHasOpenManual || searchHasOpenLinkage || searchHasTimer);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(TYPE_LINKAGE, errorMessage, errorCode);
            }
        });
    }

    /**
     * Without a search, the listener gets the source type. With one, the search list is rebuilt
     * from beans and the listener gets TYPE_SEARCH instead.
     */
    private void deliver(SceneDataRequestListener listener, int type, List<SmartSceneBean> beans, String key, boolean search) {
        if (!search) {
            listener.onSuc(type);
            return;
        }
        searchSceneBeans.clear();
        for (SmartSceneBean bean : beans) {
            // An empty or null key keeps every bean; otherwise the match is case-sensitive.
            // Example: key "Night" keeps "Night light" and drops "night mode".
            if (TextUtils.isEmpty(key) || (bean.getName() != null && bean.getName().contains(key))) {
                searchSceneBeans.add(bean);
            }
        }
        // The search is read in one pass, so it is marked finished and the page count moves on
        // once per delivery.
        searchIsEnd = true;
        searchCurrentPage++;
        listener.onSuc(TYPE_SEARCH);
    }

    /** Every schedule of the home, handed over with true once all are read. */
    public void requestAllTimerSceneBeans(int pageSize, final Function2<List<SmartSceneBean>, Boolean, Unit> listener) {
        // No key and no search flags, so deliver reports TYPE_SCHEDULE and the ListListener hands
        // over a copy of the timer list.
        getScheduleList(new ListListener(timerSceneBeans, listener), null, null, TYPE_SCHEDULE, false, false, false);
    }

    /** Every linkage of the home, handed over with true once all are read. */
    public void requestAllSmartSceneBeans(int pageSize, final Function2<List<SmartSceneBean>, Boolean, Unit> listener) {
        // Same as for schedules, with the linkage result in the smart list.
        getLinkageList(new ListListener(smartSceneBeans, listener), null, null, TYPE_LINKAGE, false, false, false);
    }

    /**
     * Adapts SceneDataRequestListener to a two-argument callback. The second argument is always
     * true, since each read returns the whole list.
     */
    private static class ListListener implements SceneDataRequestListener {
        private final List<SmartSceneBean> beans;
        private final Function2<List<SmartSceneBean>, Boolean, Unit> listener;

        ListListener(List<SmartSceneBean> beans, Function2<List<SmartSceneBean>, Boolean, Unit> listener) {
            this.beans = beans;
            this.listener = listener;
        }

        @Override
        public void onSuc(int type) {
            // A copy, so the receiver cannot change the cached list.
            listener.invoke(new ArrayList<>(beans), true);
        }

        @Override
        public void onError(int errorCode, String errorMsg, String from) {
            // On error the callback gets an empty list, also with true.
            listener.invoke(new ArrayList<SmartSceneBean>(), true);
        }
    }

    /**
     * Puts the search state back to its starting values: empty list, page 1, not ended.
     */
    public void onSearchPageDestroy() {
        searchSceneBeans.clear();
        searchCurrentPage = 1;
        searchIsEnd = false;
    }

    /**
     * Clears only the search state and the edited scene; the scene lists, maps, device uuids and
     * manual task are kept.
     */
    public void onDestroy() {
        onSearchPageDestroy();
        curEditSmartSceneBean = null;
    }
}
