/*
 * Serves the scene list screen. requestSceneList asks the family service for the current family,
 * mGetter makes sure that home's details are loaded, and getSceneList then asks
 * SceneDataModelManager for scenes. Each outcome is posted through the base model's result methods
 * under a numeric code. Schedule and linkage lists take the same path and share
 * onRequestSceneListSuccess to turn the returned type into a code. Other methods execute, delete
 * and enable or disable scenes through TuyaHomeSdk, and on success they update the cached
 * SmartSceneBean list in SceneDataModelManager.
 */
package com.tuya.smart.scene.main.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneZigbeeManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListModel extends BaseModel implements ISceneListModel{
    private static final String TAG = "SceneListModel";

    /**
     * Scenes keyed by id, read only by updateSceneList; if a key is missing, that method does
     * nothing.
     */
    private Map<String, SmartSceneBean> mSceneMap = new HashMap<>();
    /**
     * Latest background URL list from requestDefaultBgs; it is empty until a response arrives and
     * is then replaced by whatever the response holds, null included.
     */
    private ArrayList<String> mDefaultBgs = new ArrayList<>();
    private boolean hasTop = false;
    /**
     * Source for getSceneMenuList and the list deleteCache removes from; it is created empty in
     * the constructor so both can iterate without a null check.
     */
    private ArrayList<SmartSceneBean> mSceneData;
    /**
     * Set only by requestSceneList, so it stays null until then; that is why onDestroy checks it
     * before cancelling.
     */
    private AbsFamilyService mServiceByInterface;

    /**
     * Called with the current family id. If the SDK has no cached HomeBean for that family, home
     * details are fetched first. The scene list is loaded whether that fetch succeeds or fails, so
     * a failed fetch never leaves the list unrequested.
     */
    private OnCurrentFamilyGetter mGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long familyId, String familyName) {
            if (TuyaHomeSdk.newHomeInstance(familyId).getHomeBean() == null) {
                TuyaHomeSdk.newHomeInstance(familyId).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        getSceneList();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        getSceneList();
                    }
                });
            } else {
                getSceneList();
            }
        }
    };

    public SceneListModel(Context context, SafeHandler handler) {
        super(context, handler);
        mSceneData = new ArrayList<>();
    }

    /**
     * Cancels the family request mGetter may still be waiting on, but only if requestSceneList ran
     * and found the service; then it releases the SDK scene manager and the Zigbee helper.
     */
    @Override
    public void onDestroy() {
        if (mGetter != null && mServiceByInterface != null) {
            mServiceByInterface.cancelRequestCurrentFamilyInfo(mGetter);
        }
        TuyaHomeSdk.getSceneManagerInstance().onDestroy();
        SceneZigbeeManager.onDestroy();
    }

    /**
     * Posts the result under code 20005 before anything is stored. The first URL is saved under
     * the "first_bg_url" preference only for a non-empty list. On error nothing is posted and
     * mDefaultBgs keeps its earlier value.
     */
    @Override
    public void requestDefaultBgs() {
        TuyaHomeSdk.getSceneManagerInstance().getSceneBgs(new ITuyaResultCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> result) {
                mDefaultBgs = result;
                resultSuccess(20005, result);
                if (mDefaultBgs != null && mDefaultBgs.size() > 0) {
                    PreferencesUtil.set("first_bg_url", mDefaultBgs.get(0));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public ArrayList<String> getDefaultBgs() {
        return mDefaultBgs;
    }

    @Override
    public void requestSceneList() {
        // Looks up the family service on every call; if it is not registered, nothing is requested
        // and no result is ever posted.
        mServiceByInterface = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (mServiceByInterface != null) {
            mServiceByInterface.requestCurrentFamilyInfo(mGetter);
        }
    }

    /**
     * Every failure is posted as code 1234 with the error message and the reported source,
     * whatever the original error code was.
     */
    private void getSceneList() {
        SceneDataModelManager.getInstance().getSceneList(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuc(int type) {
                onRequestSceneListSuccess(type);
            }

            @Override
            public void onError(int errorCode, String errorMsg, String from) {
                resultError(1234, errorMsg, from);
            }
        });
    }

    /**
     * Maps the cache type to a message code: schedule gives 2222, linkage 2223, search 122, and
     * any other type 1235. Each result carries only a plain Object, so the code itself is the only
     * information passed.
     */
    private void onRequestSceneListSuccess(int type) {
        if (type == SceneCacheDataManager.TYPE_SCHEDULE) {
            resultSuccess(2222, new Object());
        } else if (type == SceneCacheDataManager.TYPE_LINKAGE) {
            resultSuccess(2223, new Object());
        } else if (type == SceneCacheDataManager.TYPE_SEARCH) {
            resultSuccess(122, new Object());
        } else {
            resultSuccess(1235, new Object());
        }
    }


    /**
     * Forwards the paging and filter arguments unchanged. Success goes through
     * onRequestSceneListSuccess, so the posted code depends on the type the manager reports, not
     * on this method.
     */
    @Override
    public void getScheduleList(String type, String key, int from, boolean lazy, boolean isChange, boolean throughGroup) {
        SceneDataModelManager.getInstance().getScheduleList(type, key, from, lazy, isChange, throughGroup, new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuc(int type) {
                onRequestSceneListSuccess(type);
            }

            @Override
            public void onError(int errorCode, String errorMsg, String from) {
                resultError(1234, errorMsg, from);
            }
        });
    }

    /**
     * Same flow as getScheduleList but for linkage scenes; errors are also posted as 1234.
     */
    @Override
    public void getLinkageList(String type, String key, int from, boolean lazy, boolean isChange, boolean throughGroup) {
        SceneDataModelManager.getInstance().getLinkageList(type, key, from, lazy, isChange, throughGroup, new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuc(int type) {
                onRequestSceneListSuccess(type);
            }

            @Override
            public void onError(int errorCode, String errorMsg, String from) {
                resultError(1234, errorMsg, from);
            }
        });
    }

    /**
     * Builds one menu entry per bean in mSceneData, in list order, with location mode fixed at 1;
     * setResId supplies the icon and setSceneSubTitle the subtitle.
     */
    @Override
    public List<SceneMenuBean> getSceneMenuList() {
        List<SceneMenuBean> sceneInfos = new ArrayList<>();
        for (SmartSceneBean info : mSceneData) {
            SceneMenuBean item = new SceneMenuBean();
            item.setName(info.getName());
            item.setLocationMode(1);
            item.setCode(info.getCode());
            item.setId(info.getId());
            item.setRulerId(info.getRulerId());
            setResId(item, info);
            setSceneSubTitle(item, info);
            sceneInfos.add(item);
        }
        return sceneInfos;
    }

    /**
     * Returns null, not an empty list, so callers must check for null.
     */
    @Override
    public List<SceneMenuBean> getErrorSceneList() {
        return null;
    }


    @Override
    public Map<String, SmartSceneBean> getSceneMap() {
        return mSceneMap;
    }

    /**
     * Scenes without a code get the built-in custom drawable, and coded scenes use the bean's own
     * display icon, so only one of the two fields is set.
     */
    private void setResId(SceneMenuBean menuBean, SmartSceneBean info) {
        if (TextUtils.isEmpty(info.getCode())) {
            menuBean.setSceneResId(R.drawable.scene_custom);
        } else {
            menuBean.setDisplayIcon(info.getDisplayIcon());
        }
    }

    /**
     * An action counts only if its entity resolves to a known device, while conditions are checked
     * only for offline devices. For example, a scene whose actions target no known device gets the
     * device-null subtitle even when all its condition devices are online.
     */
    private void setSceneSubTitle(SceneMenuBean menuBean, SmartSceneBean smartSceneBean) {
        List<SceneTask> actions = smartSceneBean.getActions();
        boolean isEmptyAction = true;
        boolean hasOfflineDevice = false;
        if (actions != null) {
            for (SceneTask item : actions) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(item.getEntityId());
                if (deviceBean != null) {
                    if (!deviceBean.getIsOnline()) {
                        hasOfflineDevice = true;
                    }
                    isEmptyAction = false;
                }
            }
        }
        List<SceneCondition> conditions = smartSceneBean.getConditions();
        if (conditions != null) {
            for (SceneCondition item : conditions) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(item.getEntityId());
                if (deviceBean != null) {
                    if (!deviceBean.getIsOnline()) {
                        hasOfflineDevice = true;
                    }
                }
            }
        }
        // Scenes with an empty id get no subtitle. The empty-action warning wins over the offline
        // warning, and if neither applies the subtitle stays unset.
        if (!TextUtils.isEmpty(smartSceneBean.getId())) {
            if (isEmptyAction) {
                menuBean.setSubTitle(mContext.getString(R.string.ty_smart_scene_device_null));
                menuBean.setDescribeColor(Color.parseColor("#FF4A37"));
            } else if (hasOfflineDevice) {
                menuBean.setSubTitle(mContext.getString(R.string.ty_smart_scene_device_error));
                menuBean.setDescribeColor(Color.parseColor("#FF4A37"));
            }
        }
    }

    /**
     * Resolves the scene by id through SceneDataModelManager, not through mSceneData or mSceneMap.
     */
    @Override
    public SmartSceneBean getSceneInfo(SceneMenuBean bean) {
        return SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(bean.getId());
    }

    /**
     * Returns -1 when info or its actions are null, and 0 when at least one action can run.
     * Otherwise it returns 1 for only offline devices, 2 for only unknown entities, and 3 for both
     * or for an empty action list. Rule enable/disable, group and room actions count as runnable
     * with no device check. Example: one offline device plus one unknown entity sets result2 and
     * result3, leaves result false, and gives 3.
     */
    public static int analisysSceneCanExecute(SmartSceneBean info) {
        if (info == null || info.getActions() == null) {
            return -1;
        }
        int occurType = 0;
        boolean result = false;
        boolean result2 = false;
        boolean result3 = false;
        for (SceneTask item : info.getActions()) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(item.getEntityId());
            String actionExecutor = item.getActionExecutor();
            if (TextUtils.equals(actionExecutor, "ruleEnable") || TextUtils.equals(actionExecutor, "ruleDisable") || TextUtils.equals(actionExecutor, "deviceGroupDpIssue") || TextUtils.equals(actionExecutor, "roomDpIssue"))
                result = true;
            else if (deviceBean == null) result2 = true;
            else if (!deviceBean.getIsOnline()) {
                result3 = true;
            } else result = true;
        }
        if (!result) {
            if (result3 && result2) {
                occurType = 3;
            } else if (result3)
                occurType = 1;
            else if (result2)
                occurType = 2;
            else
                occurType = 3;
        }
        return occurType;
    }

    @Override
    public int canSceneExecute(SceneMenuBean bean) {
        SmartSceneBean info = getSceneInfo(bean);
        return 0;
    }

    /**
     * A SmartSceneBean passed as a menu entry runs by its rule id, a plain entry by its id.
     * Success posts nothing; failure posts 1236 with the code and message.
     */
    @Override
    public void execute(SceneMenuBean menuBean) {
        String sceneId;
        if (menuBean instanceof SmartSceneBean) {
            sceneId = ((SmartSceneBean) menuBean).getRuleId();
        } else {
            sceneId = menuBean.getId();
        }
        TuyaHomeSdk.newSceneInstance(sceneId).executeScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1236, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void executeLocalZigbee(List<SceneTask> actions) {
        // Each local Zigbee call first re-initialises SceneZigbeeManager with two empty lists
        // before using its local-scene object; the outcome is only logged, never posted.
        SceneZigbeeManager.init(new ArrayList<>(), new ArrayList<>());
        SceneZigbeeManager.getTuyaZigBeeLocalScene().executeLocalScene(actions, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i("HHHHHH_Zigbee", "exe local net zigbee error" + code + ":" + error);
            }

            @Override
            public void onSuccess() {
                L.i("HHHHHH_Zigbee", "exe local net zigbee suc");
            }
        });
    }

    @Override
    public void executeLocalZigbeeNew(String gwId, String dps) {
        // Same setup as executeLocalZigbee, but it targets a gateway id with a dp payload string
        // instead of a task list.
        SceneZigbeeManager.init(new ArrayList<>(), new ArrayList<>());
        SceneZigbeeManager.getTuyaZigBeeLocalScene().executeNewLocalScene(gwId, dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee error:" + code + ":" + error);
            }

            @Override
            public void onSuccess() {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee suc");
            }
        });
    }

    @Override
    public void executeSceneOnline(String gwId, String dps) {
        // Same setup again; the online path logs under the same tag as executeLocalZigbeeNew.
        SceneZigbeeManager.init(new ArrayList<>(), new ArrayList<>());
        SceneZigbeeManager.getTuyaZigBeeLocalScene().executeSceneOnline(gwId, dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee error:" + code + ":" + error);
            }

            @Override
            public void onSuccess() {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee suc");
            }
        });
    }

    /**
     * Removes only the first bean whose id matches. The break right after remove also stops the
     * for-each from continuing over a changed list, which would throw
     * ConcurrentModificationException.
     */
    @Override
    public void deleteCache(String delId) {
        for (SmartSceneBean info : mSceneData) {
            if (TextUtils.equals(info.getId(), delId)) {
                mSceneData.remove(info);
                break;
            }
        }
    }

    /**
     * On server success the bean leaves the local cache and 1239 is sent with the menu bean; on
     * failure 1238 carries the code and message. Both messages go straight to mHandler instead of
     * through resultSuccess or resultError.
     */
    @Override
    public void delete(SceneMenuBean bean) {
        final String delId = bean.getId();
        L.d(TAG, delId);
        TuyaHomeSdk.newSceneInstance(delId).deleteScene(new IResultCallback() {

            @Override
            public void onSuccess() {
                deleteCache(delId);
                mHandler.sendMessage(MessageUtil.getMessage(1239, bean));
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(1238, code, error));
            }
        });
        TuyaHomeSdk.newSceneInstance(delId).onDestroy();
    }


    /**
     * Requires at least one action; otherwise it only shows a toast. The bean's enabled flag picks
     * the call: true enables the scene, false disables it, by rule id. Errors are posted through
     * resultSuccess as 20003, with the message under the key "error". On success, the flag is set
     * on the first matching cached bean and on the bean looked up by id.
     */
    @Override
    public void updateSmartEnable(SmartSceneBean bean) {
        if (bean.getActions() != null && !bean.getActions().isEmpty()) {
            // Copies the bean's fields, but only id, rule id and the enabled flag are read by the
            // calls below.
            SceneBean scene = new SceneBean();
            scene.setActions(bean.getActions());
            scene.setBackground(bean.getBackground());
            scene.setCode(bean.getCode());
            scene.setConditions(bean.getConditions());
            scene.setEnabled(bean.isEnabled());
            scene.setRuleId(bean.getRuleId());
            scene.setStickyOnTop(bean.isTop());
            scene.setId(bean.getId());
            scene.setName(bean.getName());
            if (scene.isEnabled()) {
                TuyaHomeSdk.newSceneInstance(scene.getId()).enableScene(scene.getRuleId(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Map<String, String> map = new HashMap<>();
                        map.put("error", error);
                        resultSuccess(20003, map);
                    }

                    @Override
                    public void onSuccess() {
                        for (int i = 0; i < SceneDataModelManager.getInstance().getSmartSceneBeans().size(); i++) {
                            SmartSceneBean tem = SceneDataModelManager.getInstance().getSmartSceneBeans().get(i);
                            if (TextUtils.equals(tem.getId(), bean.getId())) {
                                tem.setEnabled(true);
                                break;
                            }
                        }
                        SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(bean.getId()).setEnabled(true);
                        L.i("SCENELISTMODEL", "scene");
                    }
                });
            } else {
                TuyaHomeSdk.newSceneInstance(scene.getId()).disableScene(scene.getRuleId(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Map<String, String> map = new HashMap<>();
                        map.put("error", error);
                        resultSuccess(20003, map);
                    }

                    @Override
                    public void onSuccess() {
                        for (int i = 0; i < SceneDataModelManager.getInstance().getSmartSceneBeans().size(); i++) {
                            SmartSceneBean tem = SceneDataModelManager.getInstance().getSmartSceneBeans().get(i);
                            if (TextUtils.equals(tem.getId(), bean.getId())) {
                                tem.setEnabled(false);
                                break;
                            }
                        }
                        SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(bean.getId()).setEnabled(false);
                        L.i("SCENELISTMODEL", "scene");
                    }
                });
            }
        } else {
            ToastUtil.shortToast(mContext, mContext.getString(R.string.ty_lamp_scene_enable_alert));
        }

    }

    /**
     * Sets the flag on the mapped bean before the request and passes entityId as both scene id and
     * rule id. A failed call posts nothing and the flag set here stays; success runs
     * updateSceneSuc. An id missing from mSceneMap does nothing.
     */
    @Override
    public void updateSceneList(final String entityId, final boolean isEnable) {
        if (mSceneMap != null) {
            SmartSceneBean info = mSceneMap.get(entityId);
            if (info != null) {
                info.setEnabled(isEnable);
                if (isEnable) {
                    TuyaHomeSdk.newSceneInstance(entityId).enableScene(entityId, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                        }

                        @Override
                        public void onSuccess() {
                            updateSceneSuc(entityId, true);
                        }
                    });
                } else {
                    TuyaHomeSdk.newSceneInstance(entityId).disableScene(entityId, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                        }

                        @Override
                        public void onSuccess() {
                            updateSceneSuc(entityId, false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Updates the first cached bean with a matching id, then posts 1235 whether or not any bean
     * matched.
     */
    private void updateSceneSuc(String entityId, boolean isEnable) {
        for (int i = 0; i < SceneDataModelManager.getInstance().getSmartSceneBeans().size(); i++) {
            SmartSceneBean tem = SceneDataModelManager.getInstance().getSmartSceneBeans().get(i);
            if (TextUtils.equals(tem.getId(), entityId)) {
                tem.setEnabled(isEnable);
                break;
            }
        }
        resultSuccess(1235, new Object());
    }

    /**
     * Returns hasTop, which starts false and is not changed anywhere in this class.
     */
    @Override
    public boolean hasTopScene() {
        return hasTop;
    }
}
