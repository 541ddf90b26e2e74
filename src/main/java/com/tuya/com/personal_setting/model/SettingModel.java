/*
 * Builds the settings screen's menu items and handles the settings actions behind them: push
 * switching, logout, language choice and cache clearing. getItemDataList picks its source. It uses
 * the bundled configList.json "setting" entries when the Tangram "personalcenter:config" allows
 * local JSON and parsing returns data. Otherwise it uses a hard-coded default list. Each source
 * goes through the same per-item builder methods. Asynchronous results go back to the presenter
 * through the SafeHandler: requestData, the push callbacks and getBtnStatus post message codes,
 * and logout reports through resultSuccess/resultError. The view then calls getItemDataList to
 * rebuild the list.
 */
package com.tuya.com.personal_setting.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;

import com.tuya.com.personal_setting.SettingRouterConstants;
import com.tuya.com.personal_setting.utils.PersonalMenuBean;
import com.tuya.com.personal_setting.utils.PersonalMenuJsonFileParser;
import com.tuya.com.personal_setting.utils.PushStatusUtils;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuya.smart.tuyatangramapi.TangramApiService;
import com.tuya.smart.utils.FileUtil;
import com.tuyasmart.stencil.app.ApiConfig;
import com.tuyasmart.stencil.app.GlobalConfig;
import com.tuyasmart.stencil.app.Wgine;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.bean.push.PushStatusBean;
import com.tuyasmart.stencil.business.StencilHomeBusiness;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;
import com.tuyasmart.stencil.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：setting Model实现类
 */
public class SettingModel extends BaseModel implements ISettingModel {

    /**
     * Preference key read through PreferencesGlobalUtil; true means home device discovery is
     * switched off, so the scan item gets switch mode 2.
     */
    public static final String DEVICE_SCAN_CLOSE_STATE = "home_device_discover_close";

    /**
     * Tag strings serve two purposes: they are compared with each JSON entry's type in
     * getConfigMenuBeans and getMenuBeansByType, and they are set as MenuBean tags. Dispatch is by
     * value, so a JSON type "language" builds the developer debug item and "language-debug" builds
     * the language picker item.
     */
    public static final String MENU_TAG_TYPE_ABOUT = "about";
    public static final String MENU_TAG_TYPE_ACCOUNT = "account";
    public static final String MENU_TAG_TYPE_CACHE = "cache";
    public static final String MENU_TAG_TYPE_DEBUG = "language";
    public static final String MENU_TAG_TYPE_EMPTY = "empty";
    public static final String MENU_TAG_TYPE_LANGUAGE = "language-debug";
    public static final String MENU_TAG_TYPE_LOGOUT = "logout";
    public static final String MENU_TAG_TYPE_NETWORK = "network";
    public static final String MENU_TAG_TYPE_SCAN = "scan";
    public static final String MENU_TAG_TYPE_SOUND = "sound";
    public static final String MENU_TAG_TYPE_TYPE_PUSH = "push";

    public static final String SETTING_NET = "setting_net";
    public static final String SETTING_CACHE_CLEAR = "setting_cache_clear";

    /**
     * What codes posted to mHandler; the presenter reacts to 909 by rebuilding the list, and to 5
     * or 6 by hiding or showing the button.
     */
    public static final int MSG_UPDATE_SETTING_LIST = 909;
    public static final int MSG_UPDATE_BTN_STATUS_HIDE = 5;
    public static final int MSG_UPDATE_BTN_STATUS_SHOW = 6;

    /**
     * What codes passed to resultSuccess and resultError when the SDK logout finishes.
     */
    public static final int WHAT_SETTING_LOGOUT_ERROR = 3;
    public static final int WHAT_SETTING_LOGOUT_SUCCESS = 4;
    public static final String SETTING_LANG_SWITCH = "setting_lang_switch";
    public static final String SETTING_PUSH = "setting_push";
    public static final String SETTING_VOICE = "setting_voice";
    public static final String SETTING_VIBRATION = "setting_vibration";
    public static final String SETTING_WIDGET_TOOL = "setting_widget_tool";
    public static final String SETTING_ABOUT = "setting_about";
    public static final String START_NOTIFY = "start_notify";
    public static final String START_FEEDBACK = "start_feedback";
    public static final String START_OTHER = "start_other";
    public static final String SETTING_CRASH = "setting_crash";
    public static final String SETTING_LANG_DEBUG = "setting_multilingual_debug";
    public static final String MODE_DEVELOPER = "developer";

    /**
     * Values sent to the server in pushSwitch and stored locally through PushStatusUtils; the
     * server's isPushEnable string is parsed into the same range.
     */
    public static final int SETTING_PUSH_OPEN = 1;
    public static final int SETTING_PUSH_CLOSED = 0;

    private StencilHomeBusiness mBusiness = new StencilHomeBusiness();
    /**
     * Display names of the selectable languages, filled once in the constructor; langIndex is a
     * position in this list.
     */
    private List<String> mLangList = new ArrayList<>();
    /**
     * Stays null until the first getCacheDir call, which fills and keeps it.
     */
    private List<String> mCacheDirList;
    /**
     * Starts from the stored "TY_LANG" value, or 0 if none is stored; getLanguageMenu reads
     * mLangList.get(langIndex), so the value must stay below mLangList.size().
     */
    private int langIndex;

    /**
     * Copies the resource language list, keeping the Spanish entry only when the theme attribute
     * is_spain_support is true. Example: resource list [A, Spanish, B] with the attribute false
     * gives [A, B]. The stored langIndex is not shifted when an entry is removed.
     */
    public SettingModel(Context context, SafeHandler handler) {
        super(context, handler);
        String[] langs = mContext.getResources().getStringArray(R.array.setting_lang_list);
        // Reads the boolean theme attribute, with false as the default when it is not set; the
        // TypedArray is recycled right after the value is read, as Android requires.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.is_spain_support});
        boolean isShow = a.getBoolean(0, false);
        a.recycle();
        String spainStr = context.getString(R.string.lang_span);
        for (String langText : langs) {
            if (spainStr.equals(langText)) {
                if (isShow) {
                    mLangList.add(langText);
                }
            } else {
                mLangList.add(langText);
            }
        }
        // Reads the persisted language position, so the picker opens on the last choice.
        langIndex = StorageHelper.getIntValue("TY_LANG", 0);
    }

    /**
     * With network, the list refresh waits for the server push status; without network, the
     * refresh is posted at once, using whatever push state is stored locally.
     */
    @Override
    public void requestData() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            requestPushStatus();
        } else {
            getDataFromLocal();
        }
    }

    /**
     * Only posts MSG_UPDATE_SETTING_LIST; nothing is read here, and the presenter rebuilds the
     * list from local state.
     */
    private void getDataFromLocal() {
        mHandler.sendEmptyMessage(MSG_UPDATE_SETTING_LIST);
    }

    @Override
    public String[] getLangs() {
        // Returns a new array each call, so callers cannot change mLangList through it.
        return mLangList.toArray(new String[mLangList.size()]);
    }

    @Override
    public int getLangIndex() {
        return langIndex;
    }

    @Override
    public void setLangIndex(int index) {
        // Changes only the in-memory index; nothing here writes it back to "TY_LANG".
        langIndex = index;
    }

    /**
     * Sends the device id with 1 or 0 to the server. When the server accepts, the same value is
     * stored locally and the list refresh is posted. The onFailure path also stores and refreshes,
     * but only if the response object still reports success. Otherwise the local state is left
     * unchanged.
     */
    @Override
    public void switchPushStatus(final boolean open) {
        mBusiness.pushSwitch(PhoneUtil.getDeviceID(mContext), open ? SETTING_PUSH_OPEN : SETTING_PUSH_CLOSED, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean pushSwitch, String s) {
                if (businessResponse.getSuccess()) {
                    updatePushStatus(open ? SETTING_PUSH_OPEN : SETTING_PUSH_CLOSED);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean pushSwitch, String s) {
                updatePushStatus(open ? SETTING_PUSH_OPEN : SETTING_PUSH_CLOSED);
            }
        });
    }

    /**
     * Delegates to the SDK user instance; success posts WHAT_SETTING_LOGOUT_SUCCESS with true, and
     * an error posts WHAT_SETTING_LOGOUT_ERROR with the SDK's code and message.
     */
    @Override
    public void logout() {
        TuyaHomeSdk.getUserInstance().logout(new IResultCallback() {
            @Override
            public void onSuccess() {
                SettingModel.this.resultSuccess(WHAT_SETTING_LOGOUT_SUCCESS, true);
            }

            @Override
            public void onError(String code, String error) {
                SettingModel.this.resultError(WHAT_SETTING_LOGOUT_ERROR, code, error);
            }
        });
    }

    /**
     * If the request fails, the list is refreshed from local state. On success the isPushEnable
     * string is parsed and stored. Example: "1" gives 1, which is SETTING_PUSH_OPEN.
     */
    private void requestPushStatus() {
        mBusiness.pushStatusGet(PhoneUtil.getDeviceID(mContext), new Business.ResultListener<PushStatusBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, PushStatusBean pushStatusBean, String s) {
                getDataFromLocal();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, PushStatusBean pushStatusBean, String s) {
                // A null bean or an empty flag returns with no message, so the list is not
                // refreshed on this path; a non-numeric flag makes Integer.valueOf throw
                // NumberFormatException.
                if (pushStatusBean == null || pushStatusBean.getIsPushEnable().isEmpty()) {
                    return;
                }
                Integer open = Integer.valueOf(pushStatusBean.getIsPushEnable());
                updatePushStatus(open);
            }
        });
    }

    /**
     * Stores the state first and then posts the refresh, so the rebuilt list runs after the new
     * value is saved.
     */
    private void updatePushStatus(int open) {
        PushStatusUtils.updateLocalPushStatus(open);
        mHandler.sendEmptyMessage(MSG_UPDATE_SETTING_LIST);
    }

    /**
     * Attaches an IMenuBean data object that copies the item's tag, title and subtitle as they are
     * at call time. The subtitle becomes a plain String, or "" when it is null. Fields set on the
     * MenuBean after this call are not copied. The getData().setClick calls in this class run only
     * after this method has attached the data.
     */
    private void makeMockData(MenuBean item) {
        IMenuBean menuBean = new IMenuBean();
        menuBean.setTag(item.getTag());
        menuBean.setTitle(item.getTitle());
        menuBean.setSubTitle(item.getSubTitle() != null ? item.getSubTitle().toString() : "");
        item.setData(menuBean);
    }

    /**
     * Without a TangramApiService, use_local stays true, so the JSON list is still preferred
     * whenever it parses.
     */
    @Override
    public List<MenuBean> getItemDataList() {
        TangramApiService service =
                MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        boolean use_local = true;
        if (null != service) {
            use_local = service.path("personalcenter:config").valueBoolean("use_local_json", true);
        }
        // 是否使用本地JSON文件
        List<PersonalMenuBean> data = PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "setting");
        // Falls back to the defaults only when JSON is disabled or the parser returns null; an
        // empty parsed list gives an empty menu, not the defaults.
        if (use_local && null != data) {
            return getConfigMenuBeans(data);
        } else {
            // 默认数据源
            return getDefaultMenuBeans();
        }
    }

    /**
     * Order: divider, account, divider, voice, push, optional scan, divider, about, divider,
     * diagnosis, cache, then the optional developer block and the optional logout. Every divider
     * is the same divideItem instance, so changing it changes all of them.
     */
    private List<MenuBean> getDefaultMenuBeans() {
        List<MenuBean> list = new ArrayList<>();
        // 分隔栏
        MenuBean divideItem = new MenuBean();
        divideItem.setTag(MENU_TAG_TYPE_EMPTY);
        list.add(divideItem);

        // 帐号设置
        MenuBean accountItem = new MenuBean();
        accountItem.setTitle(mContext.getString(R.string.account));
        accountItem.setTag(MENU_TAG_TYPE_ACCOUNT);
        makeMockData(accountItem);
        accountItem.setUri(SettingRouterConstants.getUri("personal_info"));
        accountItem.getData().setClick("1");
        accountItem.setItemContentDesc(mContext.getString(R.string.auto_test_center_account));
        list.add(accountItem);

        // 分隔栏
        list.add(divideItem);

        // 语音播报
        MenuBean voiceItem = new MenuBean();
        voiceItem.setTitle(mContext.getString(R.string.setting_voice));
        boolean isVoiceOpen = PreferencesUtil.getBoolean(SETTING_VOICE + "_state", false);
        // Switch mode 1 means on and 2 means off, the same encoding the scan item uses.
        voiceItem.setSwitchMode(isVoiceOpen ? 1 : 2);
        voiceItem.setTag(MENU_TAG_TYPE_SOUND);
        makeMockData(voiceItem);
        list.add(voiceItem);

        // 消息推送
        MenuBean pushItem = new MenuBean();
        pushItem.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        makeMockData(pushItem);
        pushItem.setUri(SettingRouterConstants.getUri("push_setting"));
        pushItem.getData().setClick("1");
        pushItem.setTag(MENU_TAG_TYPE_TYPE_PUSH);
        list.add(pushItem);

        // 常驻设备发现
        boolean needDeviceScan = PackConfig.getBoolean("is_open_home_device_discover",
                MicroContext.getApplication().getResources().getBoolean(R.bool.is_open_home_device_discover));
        if (needDeviceScan) {
            MenuBean scanItem = new MenuBean();
            scanItem.setTitle(TuyaSdk.getApplication().getString(R.string.ty_open_home_device_discover));
            boolean isCloseScan = PreferencesGlobalUtil.getBoolean(DEVICE_SCAN_CLOSE_STATE);
            // The preference stores the "closed" state, so the value is inverted: closed gives 2
            // (off), and not closed gives 1 (on).
            int switchMode = isCloseScan ? 2 : 1;
            scanItem.setSwitchMode(switchMode);
            scanItem.setTag(MENU_TAG_TYPE_SCAN);
            makeMockData(scanItem);
            list.add(scanItem);
        }

        // 分隔栏
        list.add(divideItem);

        // 关于
        MenuBean aboutItem = new MenuBean();
        aboutItem.setTitle(mContext.getString(R.string.menu_title_about));
        aboutItem.setTag(MENU_TAG_TYPE_ABOUT);
        makeMockData(aboutItem);
        aboutItem.setIconResId(R.drawable.personal_about_about);
        aboutItem.setIcon("ty_about_icon");
        aboutItem.setUri(SettingRouterConstants.getUri("about"));
        aboutItem.getData().setClick("1");
        aboutItem.setItemContentDesc(mContext.getString(R.string.auto_test_setting_about));
        list.add(aboutItem);

        // 分隔栏
        list.add(divideItem);
        // 系统诊断
        MenuBean diagnosisItem = new MenuBean();
        diagnosisItem.setTitle(mContext.getString(R.string.network_diagnosis));
        diagnosisItem.setTag(MENU_TAG_TYPE_NETWORK);
        diagnosisItem.setUri(SettingRouterConstants.getUri("netdiagnosis_home"));
        makeMockData(diagnosisItem);
        diagnosisItem.getData().setClick("1");
        list.add(diagnosisItem);
        // 缓存清理，需要用Spannable Sting显示
        MenuBean cacheClearItem = new MenuBean();
        cacheClearItem.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        // The cache size is measured across every cache directory each time this list is built.
        cacheClearItem.setSubTitle(new SpannableString(getCacheSize()));
        cacheClearItem.setTag(MENU_TAG_TYPE_CACHE);
        makeMockData(cacheClearItem);
        cacheClearItem.setItemContentDesc(mContext.getString(R.string.auto_test_setting_clear));
        cacheClearItem.getData().setClick("1");
        list.add(cacheClearItem);

        // 添加开发者调试模式入口
        User userBean = TuyaHomeSdk.getUserInstance().getUser();
        if (userBean != null && userBean.getExtras() != null) {
            Map<String, Object> extras = userBean.getExtras();
            if (extras.containsKey(MODE_DEVELOPER) && extras.get(MODE_DEVELOPER) != null) {
                try {
                    boolean is_developer = (1 == (Integer) extras.get(MODE_DEVELOPER));
                    if (is_developer) {
                        // Adds a divider ahead of the debug item, using the same shared divideItem
                        // instance.
                        list.add(divideItem);
                        // 多语言开发者调试模式
                        MenuBean languageModeItem = new MenuBean();
                        languageModeItem.setTitle(mContext.getString(R.string.ty_debug_language_mode));
                        boolean enableDebug = StorageHelper.getBooleanValue("debug_key_is_open", false);
                        boolean enableI18N = StorageHelper.getBooleanValue("debug_resource_is_download", false);
                        boolean isAuto = StorageHelper.getBooleanValue("saved_language_is_auto", true);
                        // Shows "off" only when the debug key is closed, no debug resources are
                        // downloaded and the language is automatic. Any other mix of the three
                        // stored flags shows "on".
                        if (!enableDebug && !enableI18N && isAuto) {
                            languageModeItem.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_off)));
                        } else {
                            languageModeItem.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_on)));
                        }
                        languageModeItem.setTag(MENU_TAG_TYPE_DEBUG);
                        makeMockData(languageModeItem);
                        languageModeItem.setUri(SettingRouterConstants.getUri("multilingual_debug"));
                        languageModeItem.getData().setClick("1");
                        list.add(languageModeItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The logout row and its divider are added together, so a null logout item leaves no
        // trailing divider.
        MenuBean logoutItem = getLogOutMenu();
        if (null != logoutItem) {
            // 分隔栏
            list.add(divideItem);
            list.add(logoutItem);
        }
        return list;
    }

    /**
     * Walks the JSON entries in file order and skips null entries and entries with an empty type.
     * Each entry is handed to the builder for its tag. Unknown types go to convertToMenuBean, and
     * null results are dropped, so items that are disabled or not allowed in the current
     * environment simply do not appear.
     */
    private List<MenuBean> getConfigMenuBeans(List<PersonalMenuBean> personalJsonList) {
        List<MenuBean> allMenuList = new ArrayList<>();
        if (null == personalJsonList || personalJsonList.size() <= 0) {
            return allMenuList;
        }

        for (int i = 0; i < personalJsonList.size(); i++) {
            PersonalMenuBean itemBean = personalJsonList.get(i);
            if (null == itemBean || TextUtils.isEmpty(itemBean.getType())) {
                continue;
            }
            switch (itemBean.getType()) {
                // Whether a divider is kept depends on its bindTypes; see getEmptyMenuBean.
                case MENU_TAG_TYPE_EMPTY:
                    MenuBean emptyItemMenu = getEmptyMenuBean(itemBean, personalJsonList);
                    if (emptyItemMenu != null) {
                        // 分隔条
                        allMenuList.add(emptyItemMenu);
                    }
                    break;
                case MENU_TAG_TYPE_ACCOUNT:
                    // 帐号设置
                    MenuBean accountItem = getAccountMenu();
                    if (null != accountItem) {
                        allMenuList.add(accountItem);
                    }
                    break;
                case MENU_TAG_TYPE_TYPE_PUSH:
                    // 消息推送
                    MenuBean pushItem = getPushMenu();
                    if (null != pushItem) {
                        allMenuList.add(pushItem);
                    }
                    break;
                case MENU_TAG_TYPE_SCAN:
                    // 常驻设备发现
                    MenuBean scanItem = getDeviceScanMenu();
                    if (null != scanItem) {
                        allMenuList.add(scanItem);
                    }
                    break;
                case MENU_TAG_TYPE_SOUND:
                    // 语音播报
                    MenuBean voiceItem = getSoundMenu();
                    if (null != voiceItem) {
                        allMenuList.add(voiceItem);
                    }
                    break;
                case MENU_TAG_TYPE_NETWORK:
                    // 系统诊断
                    MenuBean diagnosisItem = getDiagnosisMenu();
                    // No null check is needed because getDiagnosisMenu returns a new bean on every
                    // call.
                    allMenuList.add(diagnosisItem);
                    break;
                case MENU_TAG_TYPE_CACHE:
                    // 缓存清理
                    MenuBean cacheClearItem = getCacheMenu();
                    if (null != cacheClearItem) {
                        allMenuList.add(cacheClearItem);
                    }
                    break;
                case MENU_TAG_TYPE_ABOUT:
                    // 关于
                    MenuBean aboutItem = getAboutMenu();
                    if (null != aboutItem) {
                        allMenuList.add(aboutItem);
                    }
                    break;
                case MENU_TAG_TYPE_LOGOUT:
                    // 退出登录
                    MenuBean logoutItem = getLogOutMenu();
                    if (null != logoutItem) {
                        allMenuList.add(logoutItem);
                    }
                    break;
                case MENU_TAG_TYPE_LANGUAGE:
                    // 开发者模式
                    MenuBean languageItem = getLanguageMenu();
                    if (null != languageItem) {
                        allMenuList.add(languageItem);
                    }
                    break;
                case MENU_TAG_TYPE_DEBUG:
                    // 多语言开发者调试模式
                    MenuBean developerItem = getDeveloperDebugMenu();
                    if (null != developerItem) {
                        allMenuList.add(developerItem);
                    }
                    break;
                default:
                    MenuBean menuBean = convertToMenuBean(itemBean);
                    if (null != menuBean) {
                        allMenuList.add(menuBean);
                    }
                    break;
            }
        }
        return allMenuList;
    }

    /**
     * A divider without bindTypes is always returned. With bindTypes, it survives only if some
     * entry in the whole JSON list has a bound type and builds a bean with a non-empty tag.
     * Example: bindTypes ["scan"] while the pack disables discovery makes getDeviceScanMenu return
     * null, index stays -1, and the divider is dropped.
     */
    private MenuBean getEmptyMenuBean(PersonalMenuBean itemBean, List<PersonalMenuBean> personalJsonList) {
        String[] bindArray = itemBean.getBindTypes();
        int index = -1;
        if (bindArray != null && bindArray.length > 0) {
            // 需要绑定一个itemBean
            for (int i = 0; i < personalJsonList.size(); i++) {
                PersonalMenuBean targetData = personalJsonList.get(i);
                for (int j = 0; j < bindArray.length; j++) {
                    String type = bindArray[j];
                    if (type.equals(targetData.getType())) {
                        MenuBean targetBean = getMenuBeansByType(targetData);
                        if (null != targetBean && !TextUtils.isEmpty(targetBean.getTag())) {
                            index = i;
                            // This break leaves only the inner loop; the outer loop goes on, and
                            // index ends at the last matching entry.
                            break;
                        }
                    }
                }
            }
            if (index == -1) {
                return null;
            }
        }
        return getEmptyMenu(itemBean);
    }

    /**
     * Builds a throwaway bean only to test whether a type would produce a visible item. An "empty"
     * type returns a fresh bean with no tag, so binding a divider to another divider never counts.
     * Probing "cache" measures the cache directories again.
     */
    private MenuBean getMenuBeansByType(PersonalMenuBean data) {
        MenuBean beanMenu = new MenuBean();
        if (data != null && data.getType() != null) {
            switch (data.getType()) {
                case MENU_TAG_TYPE_EMPTY:
                    break;
                case MENU_TAG_TYPE_ACCOUNT:
                    // 帐号设置
                    beanMenu = getAccountMenu();
                    break;
                case MENU_TAG_TYPE_TYPE_PUSH:
                    // 消息推送
                    beanMenu = getPushMenu();
                    break;
                case MENU_TAG_TYPE_SCAN:
                    // 常驻设备发现
                    beanMenu = getDeviceScanMenu();
                    break;
                case MENU_TAG_TYPE_SOUND:
                    // 语音播报
                    beanMenu = getSoundMenu();
                    break;
                case MENU_TAG_TYPE_NETWORK:
                    // 系统诊断
                    beanMenu = getDiagnosisMenu();
                    break;
                case MENU_TAG_TYPE_CACHE:
                    // 缓存清理
                    beanMenu = getCacheMenu();
                    break;
                case MENU_TAG_TYPE_ABOUT:
                    // 关于
                    beanMenu = getAboutMenu();
                    break;
                case MENU_TAG_TYPE_LOGOUT:
                    // 退出登录
                    beanMenu = getLogOutMenu();
                    break;
                case MENU_TAG_TYPE_LANGUAGE:
                    // 开发者模式
                    beanMenu = getLanguageMenu();
                    break;
                case MENU_TAG_TYPE_DEBUG:
                    // 多语言开发者调试模式
                    beanMenu = getDeveloperDebugMenu();
                    break;
                default:
                    beanMenu = convertToMenuBean(data);
                    break;

            }
        }
        return beanMenu;
    }

    /**
     * Returns null when the JSON title is empty, which removes the item. A null itemBean gives an
     * empty bean with no data attached. The tag is the raw JSON type, and a non-empty url is
     * mapped to a router uri.
     */
    private MenuBean convertToMenuBean(PersonalMenuBean itemBean) {
        MenuBean beanItem = new MenuBean();
        if (null != itemBean) {
            //有icon
            try {
                // Looks the icon up by drawable name in this package; getIdentifier returns 0 when
                // there is no match, so the item keeps no icon, and exceptions from the lookup are
                // caught and printed.
                int iconId = mContext.getResources().getIdentifier(itemBean.getIcon(), "drawable", mContext.getPackageName());
                if (iconId != 0) {
                    beanItem.setIconResId(iconId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //设置Title
            if (TextUtils.isEmpty(itemBean.getTitle())) {
                return null;
            }
            beanItem.setTitle(itemBean.getTitle());
            //有uri  判断后续的跳转
            if (!TextUtils.isEmpty(itemBean.getUrl())) {
                beanItem.setUri(SettingRouterConstants.getUri(itemBean.getUrl()));
            }
            beanItem.setTag(itemBean.getType());
            makeMockData(beanItem);
        }
        return beanItem;

    }

    /**
     * The JSON height becomes the titleSize on both the MenuBean and its data bean. The data bean
     * is built directly here rather than through makeMockData, so it carries only the tag and the
     * size.
     */
    private MenuBean getEmptyMenu(PersonalMenuBean data) {
        MenuBean emptyItem = new MenuBean();
        emptyItem.setTag(MENU_TAG_TYPE_EMPTY);
        emptyItem.setTitleSize(data.getHeight());
        IMenuBean itemBean = new IMenuBean();
        itemBean.setTag(MENU_TAG_TYPE_EMPTY);
        itemBean.setTitleSize(data.getHeight());
        emptyItem.setData(itemBean);
        return emptyItem;
    }

    /**
     * Same content as the account item in the default list: it routes to "personal_info" and is
     * clickable.
     */
    private MenuBean getAccountMenu() {
        MenuBean accountItem = new MenuBean();
        accountItem.setTitle(mContext.getString(R.string.account));
        accountItem.setTag(MENU_TAG_TYPE_ACCOUNT);
        makeMockData(accountItem);
        accountItem.setUri(SettingRouterConstants.getUri("personal_info"));
        accountItem.getData().setClick("1");
        accountItem.setItemContentDesc(mContext.getString(R.string.auto_test_center_account));
        return accountItem;
    }

    //语音播报
    private MenuBean getSoundMenu() {
        MenuBean voiceItem = new MenuBean();
        voiceItem.setTitle(mContext.getString(R.string.setting_voice));
        boolean isVoiceOpen = PreferencesUtil.getBoolean(SETTING_VOICE + "_state", false);
        voiceItem.setSwitchMode(isVoiceOpen ? 1 : 2);
        voiceItem.setTag(MENU_TAG_TYPE_SOUND);
        makeMockData(voiceItem);
        return voiceItem;
    }

    //消息推送
    private MenuBean getPushMenu() {
        MenuBean pushItem = new MenuBean();
        pushItem.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        makeMockData(pushItem);
        pushItem.setUri(SettingRouterConstants.getUri("push_setting"));
        pushItem.getData().setClick("1");
        pushItem.setTag(MENU_TAG_TYPE_TYPE_PUSH);
        return pushItem;
    }

    /**
     * Returns null when the pack configuration disables discovery; this also lets dividers bound
     * to "scan" disappear.
     */
    private MenuBean getDeviceScanMenu() {
        boolean needDeviceScan = PackConfig.getBoolean("is_open_home_device_discover",
                MicroContext.getApplication().getResources().getBoolean(R.bool.is_open_home_device_discover));
        if (needDeviceScan) {
            MenuBean scanItem = new MenuBean();
            scanItem.setTitle(TuyaSdk.getApplication().getString(R.string.ty_open_home_device_discover));
            boolean isCloseScan = PreferencesGlobalUtil.getBoolean(DEVICE_SCAN_CLOSE_STATE);
            int switchMode = isCloseScan ? 2 : 1;
            scanItem.setSwitchMode(switchMode);
            scanItem.setTag(MENU_TAG_TYPE_SCAN);
            makeMockData(scanItem);
            return scanItem;
        } else {
            return null;
        }
    }

    /**
     * The icon is set both as a resource id and by name, after makeMockData, so neither icon
     * reaches the data bean.
     */
    private MenuBean getAboutMenu() {
        MenuBean aboutItem = new MenuBean();
        aboutItem.setTitle(mContext.getString(R.string.menu_title_about));
        aboutItem.setTag(MENU_TAG_TYPE_ABOUT);
        makeMockData(aboutItem);
        aboutItem.setIconResId(R.drawable.personal_about_about);
        aboutItem.setIcon("ty_about_icon");
        aboutItem.setUri(SettingRouterConstants.getUri("about"));
        aboutItem.getData().setClick("1");
        aboutItem.setItemContentDesc(mContext.getString(R.string.auto_test_setting_about));
        return aboutItem;
    }

    /**
     * Routes to "netdiagnosis_home" and has no condition, so it never returns null.
     */
    private MenuBean getDiagnosisMenu() {
        MenuBean diagnosisItem = new MenuBean();
        diagnosisItem.setTitle(mContext.getString(R.string.network_diagnosis));
        diagnosisItem.setTag(MENU_TAG_TYPE_NETWORK);
        diagnosisItem.setUri(SettingRouterConstants.getUri("netdiagnosis_home"));
        makeMockData(diagnosisItem);
        diagnosisItem.getData().setClick("1");
        return diagnosisItem;
    }

    private MenuBean getCacheMenu() {
        MenuBean cacheClearItem = new MenuBean();
        cacheClearItem.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        cacheClearItem.setSubTitle(new SpannableString(getCacheSize()));
        cacheClearItem.setTag(MENU_TAG_TYPE_CACHE);
        makeMockData(cacheClearItem);
        cacheClearItem.setItemContentDesc(mContext.getString(R.string.auto_test_setting_clear));
        cacheClearItem.getData().setClick("1");
        return cacheClearItem;
    }

    /**
     * Built only outside the ONLINE environment. The subtitle shows mLangList.get(langIndex),
     * which throws IndexOutOfBoundsException if the stored index is not below the filtered list's
     * size.
     */
    private MenuBean getLanguageMenu() {
        if (Wgine.getEnv() != ApiConfig.EnvConfig.ONLINE) {
            MenuBean langMenubean = new MenuBean();
            langMenubean.setTitle(mContext.getString(R.string.setting_lang_title));
            langMenubean.setSubTitle(new SpannableString(mLangList.get(langIndex)));
            langMenubean.setTag(MENU_TAG_TYPE_LANGUAGE);
            makeMockData(langMenubean);
            langMenubean.getData().setClick("1");
            return langMenubean;
        } else {
            return null;
        }
    }

    /**
     * Needs both a non-ONLINE environment and GlobalConfig.DEBUG. The on/off subtitle rule is the
     * same one the default list applies to developer users.
     */
    private MenuBean getDeveloperDebugMenu() {
        if ((Wgine.getEnv() != ApiConfig.EnvConfig.ONLINE) && GlobalConfig.DEBUG) {
            MenuBean developerItem = new MenuBean();
            developerItem.setTitle(mContext.getString(R.string.ty_debug_language_mode));
            boolean enableDebug = StorageHelper.getBooleanValue("debug_key_is_open", false);
            boolean enableI18N = StorageHelper.getBooleanValue("debug_resource_is_download", false);
            boolean isAuto = StorageHelper.getBooleanValue("saved_language_is_auto", true);
            if (!enableDebug && !enableI18N && isAuto) {
                developerItem.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_off)));
            } else {
                developerItem.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_on)));
            }
            developerItem.setTag(MENU_TAG_TYPE_DEBUG);
            makeMockData(developerItem);
            developerItem.setUri(SettingRouterConstants.getUri("multilingual_debug"));
            developerItem.getData().setClick("1");
            return developerItem;
        } else {
            return null;
        }
    }

    /**
     * Sums the sizes of every directory from getCacheDir through StorageUtil and returns the
     * result as display text for the cache row's subtitle.
     */
    @Override
    public String getCacheSize() {
        return StorageUtil.getStorageSizeForM(getCacheDir());
    }

    /**
     * Builds the six paths on the first call and then returns the same list, so these paths are
     * fixed for this model's lifetime. The list holds three subfolders of the Tuya cache, the
     * deletable cache, the internal splash folder and the external Camera/Cache folder.
     */
    @Override
    public List<String> getCacheDir() {
        if (mCacheDirList == null) {
            mCacheDirList = new ArrayList<>();
            mCacheDirList.add(StorageUtil.getTuyaCacheDirectory() + "/rn");
            mCacheDirList.add(StorageUtil.getTuyaCacheDirectory() + "/h5");
            mCacheDirList.add(StorageUtil.getTuyaCacheDirectory() + "/i18n");
            mCacheDirList.add(StorageUtil.getTuyaDeletableCacheDirectory());
            mCacheDirList.add(StorageUtil.getInternalCacheDirectory(mContext, null).getAbsolutePath() + "/splash");
            mCacheDirList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/Cache/");
        }
        return mCacheDirList;
    }

    /**
     * Deletes each cached path in turn but posts no message; the caller must rebuild the list to
     * show the new size.
     */
    @Override
    public void clearCache() {
        for (String path : getCacheDir()) {
            FileUtil.delete(new File(path));
        }
    }

    /**
     * Public so the view can fetch the logout row on its own. It returns null for temporary users,
     * which removes both the row and the divider placed before it.
     */
    public MenuBean getLogOutMenu() {
        //临时用户没有退出登录
        if (!isTemporaryUser()) {
            MenuBean logoutItem = new MenuBean();
            logoutItem.setTitle(MicroContext.getApplication().getString(R.string.logout));
            logoutItem.setTag(MENU_TAG_TYPE_LOGOUT);
            makeMockData(logoutItem);
            logoutItem.getData().setClick("1");
            return logoutItem;
        }
        return null;
    }

    /**
     * Lets the business object release its pending requests when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }

    /**
     * Posts 5 to hide the button for temporary users and 6 to show it otherwise.
     */
    @Override
    public void getBtnStatus() {
        if (isTemporaryUser()) {
            mHandler.sendEmptyMessage(MSG_UPDATE_BTN_STATUS_HIDE);
        } else {
            mHandler.sendEmptyMessage(MSG_UPDATE_BTN_STATUS_SHOW);
        }
    }

    /**
     * Returns false here, so getLogOutMenu builds the logout row and getBtnStatus posts the show
     * message.
     */
    private boolean isTemporaryUser() {
        return false;
    }
}
