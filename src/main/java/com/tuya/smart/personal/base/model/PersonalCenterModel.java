/*
 * Builds the personal-center menu and keeps the red-dot and visibility flags that the menu reads
 * in preferences. The constructor starts two network requests. Their callbacks store the FAQ URL,
 * the agreement links and a more-service visibility flag, and report changes through resultSuccess
 * with the WHAT_ codes; updateRedDot does the same for the message flags.
 * getPersonalCenterMenuList builds the menu either from a parsed local JSON config, whose entries
 * map to section builders, or from a fixed default order of sections. MenuUtils turns the
 * resulting list of IMenuBean lists into MenuBean rows and calls change on this object, which
 * attaches event names and red dots from the stored flags.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.RouterConstants;
import com.tuya.smart.message.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.business.PersonalBusiness;
import com.tuya.smart.personal.base.utils.MenuUtils;
import com.tuya.smart.personal.config.ConfigUtils;
import com.tuya.smart.personal.config.bean.LinkBean;
import com.tuya.smart.personal.utils.PersonalMenuBean;
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser;
import com.tuya.smart.tuyamall.api.TuyaMallService;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuya.smart.tuyatangramapi.TangramApiService;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MenuUtils.ChangeToMenuBeans so that MenuUtils can call change on this model while
 * converting items. Several flags that change reads are written by the request callbacks in this
 * class, so a menu built before those callbacks arrive shows the previously stored state.
 */
public class PersonalCenterModel extends BaseModel implements IPersonalCenterModel,
        MenuUtils.ChangeToMenuBeans {
    private static final String TAG = "PersonalCenterModel";
    /**
     * What codes handed to resultSuccess. Within this class only 4, 6, 16 and 17 are sent, each
     * from a request callback. The numbers are not consecutive (MORE_SERVICE_SUCCESS is 6 and
     * FAILED is 7), so receivers should match on the constants, not on ranges.
     */
    public static final int WHAT_GET_MENU_LIST_ERROR = 1;
    public static final int WHAT_GET_MENU_LIST_SUCCESS = 2;
    public static final int WHAT_GET_COMMON_CONFIG_ERROR = 3;
    public static final int WHAT_GET_COMMON_CONFIG_SUCCESS = 4;
    public static final int WHAT_GET_MORE_SERVICE_FAILED = 7;
    public static final int WHAT_GET_MORE_SERVICE_SUCCESS = 6;
    public static final int WHAT_REFRESH_TAB = 16;
    public static final int WHAT_REFRESH_LIST = 17;

    /**
     * Created once in the constructor and released through its own onDestroy when this model's
     * onDestroy runs.
     */
    private PersonalBusiness mPersonalBusiness;

    public PersonalCenterModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // Has to be assigned before updateCommonConfig, which uses it right away to start a
        // request.
        mPersonalBusiness = new PersonalBusiness();
        // Runs during construction, so both requests start as soon as the model exists, and their
        // results can be reported before any menu has been requested.
        updateCommonConfig();
    }

    /**
     * get some common info
     */
    private void updateCommonConfig() {
        // On success the privacy and service-agreement values are stored on every response. The
        // FAQ URL is stored and reported only when it differs from the stored one. For example, a
        // stored null followed by a new FAQ value gives one WHAT_GET_COMMON_CONFIG_SUCCESS report,
        // and a second identical response gives none. Errors leave all stored values as they were.
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                //save privacy, service agreement, faq
                PreferencesUtil.set("common_config_privacy", bean.getPrivacy());
                PreferencesUtil.set("common_config_serviceagreement", bean.getService_url());
                String preFAQ = PreferencesUtil.getString("common_config_faq");
                String FAQ = bean.getFaq();
                if (!TextUtils.equals(preFAQ, FAQ)) {
                    PreferencesUtil.set("common_config_faq", FAQ);
                    resultSuccess(WHAT_GET_COMMON_CONFIG_SUCCESS, FAQ);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });

        // Turns the third-integration list into the boolean more-service flag read by
        // getMoreService and getMessageAndHelpCenter. The flag is written and reported only when
        // its state flips. A non-empty list while the flag is false sets it to true and reports
        // true; a null or empty list while it is true sets it to false and reports false. Repeats
        // of the same state and failures change nothing.
        mPersonalBusiness.requestThirdIntegration(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> bizResult, String apiName) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> bizResult, String apiName) {
                // A null result is handled the same way as an empty list.
                if (bizResult != null && bizResult.size() > 0) {
                    //服务列表不为空
                    if (!PreferencesUtil.getBoolean("common_personal_more_service_is_visiable", false)) {
                        PreferencesUtil.set("common_personal_more_service_is_visiable", true);
                        resultSuccess(WHAT_GET_MORE_SERVICE_SUCCESS, true);
                    }
                } else {
                    //服务列表为空
                    if (PreferencesUtil.getBoolean("common_personal_more_service_is_visiable", false)) {
                        PreferencesUtil.set("common_personal_more_service_is_visiable", false);
                        resultSuccess(WHAT_GET_MORE_SERVICE_SUCCESS, false);
                    }
                }
            }
        });
    }

    /**
     * Starts two independent requests whose callbacks may arrive in either order. The first stores
     * the tab-level flag and reports it with WHAT_REFRESH_TAB. The second stores three
     * message-category flags, which change later combines for the item tagged message.
     */
    @Override
    public void updateRedDot() {
        //1. update red dot
        mPersonalBusiness.requestMessageUserNew(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Only logs the failure; the stored personal_tab_has_new flag keeps its previous
                // value.
                LogUtil.e(TAG, bizResponse.getErrorMsg() + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                PreferencesUtil.set("personal_tab_has_new", bizResult);
                // The receiver gets the same value that was just stored, so the stored flag and
                // the refreshed tab agree.
                resultSuccess(WHAT_REFRESH_TAB, bizResult);
            }
        });

        //2. update message red dot
        mPersonalBusiness.requestMessageNew(new Business.ResultListener<MessageHasNew>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MessageHasNew bizResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MessageHasNew bizResult, String apiName) {
                if (bizResult != null) {
                    // hasNew is the OR of the three categories; for example, alarm false, family
                    // true and notification false gives true. Each category is also stored on its
                    // own so that change can rebuild the same OR later without another request. A
                    // null result skips both storing and reporting.
                    boolean hasNew = bizResult.isAlarm() || bizResult.isFamily() || bizResult.isNotification();
                    PreferencesUtil.set("message_alarm_has_new", bizResult.isAlarm());
                    PreferencesUtil.set("message_family_has_new", bizResult.isFamily());
                    PreferencesUtil.set("message_notification_has_new", bizResult.isNotification());
                    resultSuccess(WHAT_REFRESH_LIST, hasNew);
                }
            }
        });

    }

    @Override
    public String getNickName() {
        // When no user is logged in, an empty string is returned instead of reading from a null
        // user.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        }
        return user.getNickName();
    }

    @Override
    public String getUserName() {

        // Prefers the mobile number. When that is empty it falls back to the username, but only if
        // CommonUtil.isEmail accepts it; otherwise the result is an empty string. For example, an
        // empty mobile and the username abc give an empty string.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        }
        String userName = user.getMobile();
        if (TextUtils.isEmpty(userName)) {
            userName = user.getUsername();
            if (!CommonUtil.isEmail(userName)) {
                userName = "";
            }
        }
        return userName;
    }

    @Override
    public ArrayList<MenuBean> getPersonalCenterMenuList() {
        // use_local_json defaults to true both when the Tangram service is not registered and when
        // the key is absent, so the JSON path is taken unless it is switched off explicitly.
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        boolean mUseLocalJson = true;
        if (tangramApiService != null) {
            mUseLocalJson = tangramApiService.path("personalcenter:config").valueBoolean("use_local_json", true);
        }

        // configList.json is read and parsed again on every call. When local JSON is disabled or
        // parsing yields null, the coded default order is used instead. An empty parsed list is
        // not null, so it still goes to getConfigMenuBeans, which then builds from no entries.
        ArrayList<PersonalMenuBean> mConfigMenuBeans = PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "my");
        if (!mUseLocalJson || mConfigMenuBeans == null) {
            //using coded menu
            return getDefaultMenuBeans();
        } else {
            //using the local json
            return getConfigMenuBeans(mConfigMenuBeans);
        }
    }

    /**
     * Walks the config entries in order, so the JSON order decides the section order. Known types
     * call their section builder and add the result only if it is non-empty. The type empty adds a
     * spacer. Any other type becomes a one-item section from convertToMenuBean.
     */
    private ArrayList<MenuBean> getConfigMenuBeans(List<PersonalMenuBean> configBeans) {
        List<List<IMenuBean>> list = new ArrayList<>();
        if (configBeans != null && configBeans.size() > 0) {
            for (int i = 0; i < configBeans.size(); i++) {
                PersonalMenuBean configBean = configBeans.get(i);
                // Entries that are null or have no type are skipped here, before the switch could
                // receive a null string.
                if (configBean == null || TextUtils.isEmpty(configBean.getType())) {
                    continue;
                }
                switch (configBean.getType()) {
                    case "avatar":
                        //1. head view
                        List<IMenuBean> avatarMenu = getHeadMenu();
                        if (avatarMenu != null && avatarMenu.size() > 0) {
                            list.add(avatarMenu);
                        }
                        break;
                    case "family":
                        List<IMenuBean> homeMenu = getHomePage();
                        if (homeMenu != null && homeMenu.size() > 0) {
                            list.add(homeMenu);
                        }
                        break;
                    case "area":
                        List<IMenuBean> areaMenu = getAreaMenu();
                        if (areaMenu != null && areaMenu.size() > 0) {
                            list.add(areaMenu);
                        }
                        break;
                    case "message":
                        List<IMenuBean> messageCenter = getMessageCenter();
                        if (messageCenter != null && messageCenter.size() > 0) {
                            list.add(messageCenter);
                        }
                        break;
                    case "help":
                        List<IMenuBean> helpMenuList = getFaq();
                        if (helpMenuList != null && helpMenuList.size() > 0) {
                            list.add(helpMenuList);
                        }
                        break;
                    case "mall":
                        List<IMenuBean> mallMenuList = getMall();
                        if (mallMenuList != null && mallMenuList.size() > 0) {
                            list.add(mallMenuList);
                        }
                        break;
                    case "moreService":
                        List<IMenuBean> moreServiceList = getMoreService();
                        if (moreServiceList != null && moreServiceList.size() > 0) {
                            list.add(moreServiceList);
                        }
                        break;
                    case "setting":
                        List<IMenuBean> settingMenu = getSettingMenu();
                        if (settingMenu != null && settingMenu.size() > 0) {
                            list.add(settingMenu);
                        }
                        break;
                    case "exit":
                        List<IMenuBean> exitMenu = getTemporaryMenu();
                        if (exitMenu != null && exitMenu.size() > 0) {
                            list.add(exitMenu);
                        }
                        break;
                    case "empty":
                        // Unlike the other cases, the spacer list is added whenever it is
                        // non-null; getEmptyMenuBean returns null when none of its bound types has
                        // content.
                        List<IMenuBean> menuBeans = getEmptyMenuBean(configBean, configBeans);
                        if (menuBeans != null) {
                            list.add(menuBeans);
                        }
                        break;
                    default:
                        List<IMenuBean> menu = new ArrayList<>();
                        // A custom entry without a title gives null here, and the entry is dropped
                        // rather than shown as an empty row.
                        IMenuBean menuBean = convertToMenuBean(configBean);
                        if (menuBean != null) {
                            menu.add(menuBean);
                            list.add(menu);
                        }
                        break;
                }
            }
        }

        // MenuUtils converts the grouped sections into MenuBean rows and uses this object as the
        // ChangeToMenuBeans hook, so change runs during this call.
        return (ArrayList<MenuBean>) MenuUtils.IMenuBeansChangeToMenuBeans(list, this);
    }

    /**
     * A spacer with no bind types is always produced. With bind types, it is produced only if some
     * config entry anywhere in the list, not just next to the spacer, has one of those types and
     * its section builder returns content. For example, bindTypes mall with no mall service gives
     * null, and the spacer is dropped.
     */
    private List<IMenuBean> getEmptyMenuBean(PersonalMenuBean emptyConfig, List<PersonalMenuBean> configBeans) {
        String[] bindTypes = emptyConfig.getBindTypes();
        if (bindTypes != null && bindTypes.length > 0) {
            int pos = -1;
            for (int i = 0; i < configBeans.size(); i++) {
                PersonalMenuBean confBean = configBeans.get(i);
                for (int j = 0; j < bindTypes.length; j++) {
                    // The inner break leaves only the loop over bindTypes while the outer loop
                    // continues, so pos ends at the last matching entry. Only whether pos is still
                    // -1 is used.
                    if (bindTypes[j].equals(confBean.getType())) {
                        //如果存在对应的配置或者对应配置有数据，就显示
                        List<IMenuBean> menuBeansByType = getMenuBeansByType(confBean);
                        if (menuBeansByType != null && menuBeansByType.size() > 0) {
                            pos = i;
                            break;
                        }
                    }
                }
            }

            if (pos == -1) {
                return null;
            }
        }

        List<IMenuBean> emptyMenuBean = new ArrayList<>();
        IMenuBean bean = new IMenuBean();
        bean.setTag("empty");
        // The spacer height is carried in the titleSize field, and the tag empty marks the item as
        // a spacer.
        bean.setTitleSize(emptyConfig.getHeight());
        emptyMenuBean.add(bean);
        return emptyMenuBean;
    }

    /**
     * Maps a config type to its section builder for the spacer check. It returns an empty list for
     * a null bean or type, for empty, and for any type not listed. A spacer can therefore only
     * bind to the listed section types, not to custom entries.
     */
    private List<IMenuBean> getMenuBeansByType(PersonalMenuBean bean) {
        List<IMenuBean> menuBeans = new ArrayList<>();
        if (bean == null || bean.getType() == null) {
            return menuBeans;
        }
        switch (bean.getType()) {
            case "avatar":
                //1. head view
                menuBeans = getHeadMenu();
                break;
            case "area":
                //2. area view
                menuBeans = getAreaMenu();
                break;
            case "family":
                //3. home view
                menuBeans = getHomePage();
                break;
            case "message":
                //4. message view
                menuBeans = getMessageCenter();
                break;
            case "help":
                menuBeans = getFaq();
                break;
            case "mall":
                menuBeans = getMall();
                break;
            case "moreService":
                menuBeans = getMoreService();
                break;
            case "setting":
                menuBeans = getSettingMenu();
                break;
            case "exit":
                menuBeans = getTemporaryMenu();
                break;
            case "empty":
                break;
            default:
                List<IMenuBean> menu = new ArrayList<>();
                IMenuBean menuBean = convertToMenuBean(bean);
                if (menuBean != null) {
                    menu.add(menuBean);
                }
                break;
        }
        return menuBeans;
    }

    private IMenuBean convertToMenuBean(PersonalMenuBean configBean) {
        IMenuBean menuBean = new IMenuBean();
        if (configBean != null) {
            try {
                // getIdentifier returns 0 when the app package has no drawable with that name, and
                // then no icon id is set. Any exception from the lookup is printed and ignored, so
                // a bad icon name never blocks the entry.
                int id = mContext.getResources().getIdentifier(configBean.getIcon(), "drawable", mContext.getPackageName());
                if (id != 0) {
                    menuBean.setIconResId(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The title check comes after the icon lookup. A null configBean skips the whole block
            // and yields a blank IMenuBean, not null.
            if (TextUtils.isEmpty(configBean.getTitle())) {
                return null;
            }
            menuBean.setTitle(configBean.getTitle());
            if (!TextUtils.isEmpty(configBean.getUrl())) {
                // The config url is a route name turned into a router URI; without a url the item
                // has no target.
                menuBean.setTarget(RouterConstants.getUri(configBean.getUrl()));
            }
            // The raw type becomes the tag so that change and the red-dot checks can match custom
            // entries by tag.
            menuBean.setTag(configBean.getType());
        }
        return menuBean;
    }


    /**
     * Fixed order: avatar, family, the combined message, help, order, scan and more-service group,
     * then setting and exit. Unlike the JSON path, sections are added even when empty, and a
     * different MenuUtils conversion method is used.
     */
    private ArrayList<MenuBean> getDefaultMenuBeans() {
        List<List<IMenuBean>> list = new ArrayList<>();
        //1. head view
        list.add(getHeadMenu());

        //3. home view
        list.add(getHomePage());

        //4. message view
        list.add(getMessageAndHelpCenter());

        //8. setting view
        list.add(getSettingMenu());

        //9. temporary view
        list.add(getTemporaryMenu());
        return (ArrayList<MenuBean>) MenuUtils.IPersonalMenuBeansChangeToMenuBeans(list, this);
    }

    /**
     * Sets only the event name and red-dot state of the MenuBean. The checks run one after
     * another, so a later match overwrites an earlier result. For example, an item with icon
     * personal_me_verify and click setting ends with the setting event name.
     */
    @Override
    public void change(MenuBean menuBean, IMenuBean iMenuBean) {
        if ("personal_me_verify".equals(iMenuBean.getIcon())) {
            menuBean.setEventName("event_profile_phone");
        }
        // A null click skips every click-based event name, keeping whatever the icon check set.
        if (iMenuBean.getClick() != null) {
            switch (iMenuBean.getClick()) {
                case "setting":
                    menuBean.setEventName("4Hvstmb44rDapaK1nprXT");
                    break;
                case "message":
                    menuBean.setEventName("4OvyEdiLK9KUNq1AQiHZM");
                    break;
                case "scan":
                    menuBean.setEventName("5f41264617d4e0abbe955c91be405b15");
                    break;
                case "family":
                    menuBean.setEventName("12CcnbbvnPSaJjkkhgLba");
                    break;
                case "more_service":
                    menuBean.setEventName("4VzodLLDpFRLVXFuMflAJ");
                    menuBean.setEventName("4Hvstmb44rDapaK1nprXT");
                    break;
                case "help_center":
                    menuBean.setEventName("3d3afeb5377d0eb737f1bbb164f76ec4");
                    break;
                default:
                    break;
            }
        }

        if ("personal_icon_big_message".equals(iMenuBean.getIcon())) {
            // Reads message_has_new from PreferencesGlobalUtil, a different store from the
            // PreferencesUtil flags written by updateRedDot.
            menuBean.setNeedShowRedDot(PreferencesGlobalUtil.getBoolean("message_has_new"));
        }

        // Only the tag taste passes this check, so only its event name is set in this block.
        if (!TextUtils.isEmpty(iMenuBean.getTag()) && "taste".equals(iMenuBean.getTag())) {
            switch (iMenuBean.getTag()) {
                case "taste":
                    menuBean.setEventName("event_experience_in_person_center");
                    break;
                case "scan":
                    menuBean.setEventName("event_scan_enter");
                    break;
            }
        }

        // Message items get a red dot if any of the three category flags stored by updateRedDot is
        // true; before the first successful request all three default to false. The message center
        // items carry both the big-message icon and this tag, so this assignment replaces the
        // value set from message_has_new.
        if ("message".equals(iMenuBean.getTag())) {
            menuBean.setNeedShowRedDot(PreferencesUtil.getBoolean("message_alarm_has_new", false)
                    || PreferencesUtil.getBoolean("message_family_has_new", false)
                    || PreferencesUtil.getBoolean("message_notification_has_new", false)
            );
        }

        if ("personal_icon_big_help_center".equals(iMenuBean.getIcon())) {
            // The help center dot comes from message_feedback_new, which is read here but not
            // written anywhere in this class.
            menuBean.setNeedShowRedDot(PreferencesUtil.getBoolean("message_feedback_new", false));
        }
    }

    /**
     * 获取家庭信息
     */
    private List<IMenuBean> getHomePage() {
        List<IMenuBean> bottomMenuBeen = new ArrayList<>();

        // This builder and the area, message, more-service and setting builders share a pattern.
        // ConfigUtils.path looks up a key with a default router URI, and the item is added only
        // when the LinkBean says to show it, using its link as target. Otherwise the list is empty
        // rather than null.
        LinkBean linkBean = ConfigUtils.path("family_manager", RouterConstants.getUri("family_manage"));
        if (linkBean.isShow()) {
            IMenuBean familyManagerMenu = new IMenuBean();
            familyManagerMenu.setTitle(MicroContext.getApplication().getString(R.string.family_manage));
            familyManagerMenu.setClick("family");
            familyManagerMenu.setIcon("personal_icon_big_family");
            familyManagerMenu.setTag("family");
            familyManagerMenu.setIconResId(R.drawable.personal_icon_family);
            familyManagerMenu.setBigIconResId(R.drawable.personal_icon_big_family);
            familyManagerMenu.setTarget(linkBean.getLink());
            familyManagerMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_family));
            bottomMenuBeen.add(familyManagerMenu);
        }

        return bottomMenuBeen;
    }

    private List<IMenuBean> getAreaMenu() {
        List<IMenuBean> bottomMenuBeen = new ArrayList<>();
        // No tag is set, and the click value room has no case in change, so change sets neither an
        // event name nor a red dot for this item.
        LinkBean linkBean = ConfigUtils.path("room_manager", RouterConstants.getUri("area_manage"));
        if (linkBean.isShow()) {
            IMenuBean areaManagerBean = new IMenuBean();
            areaManagerBean.setTitle(MicroContext.getApplication().getString(R.string.ty_room_management));
            areaManagerBean.setClick("room");
            areaManagerBean.setIcon("personal_icon_big_family");
            areaManagerBean.setIconResId(R.drawable.personnal_icon_room);
            areaManagerBean.setBigIconResId(R.drawable.personal_icon_big_room);
            areaManagerBean.setTarget(linkBean.getLink());
            areaManagerBean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_room));
            bottomMenuBeen.add(areaManagerBean);
        }

        return bottomMenuBeen;
    }

    private List<IMenuBean> getMessageCenter() {
        List<IMenuBean> bottomMenuBeen = new ArrayList<>();

        LinkBean linkBean = ConfigUtils.path("message_center", RouterConstants.getUri("messageCenter"));
        // The icon and tag set below are the values change matches to decide the message red dot.
        if (linkBean.isShow()) {
            IMenuBean messageCenterMenu = new IMenuBean();
            messageCenterMenu.setTitle(MicroContext.getApplication().getString(R.string.message_center));
            messageCenterMenu.setIcon("personal_icon_big_message");
            messageCenterMenu.setClick("message");
            messageCenterMenu.setTag("message");
            messageCenterMenu.setIconResId(R.drawable.personal_icon_message);
            messageCenterMenu.setBigIconResId(R.drawable.personal_icon_big_message);
            messageCenterMenu.setTarget(linkBean.getLink());
            messageCenterMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_info));
            bottomMenuBeen.add(messageCenterMenu);
        }

        return bottomMenuBeen;
    }

    private List<IMenuBean> getFaq() {
        List<IMenuBean> bottomMenuBeen = new ArrayList<>();

        // The pack config value wins, with the resource boolean as fallback. On Lollipop and later
        // only the help-center link item can be added. Below Lollipop a FAQ item and a feedback
        // item are added instead. The list therefore never holds more than two items.
        boolean isNeedFaq = PackConfig.getBoolean("is_about_menu_faq_need", MicroContext.getApplication().getResources().getBoolean(R.bool.is_about_menu_faq_need));
        //FAQ
        //in lollipop and up
        if (isNeedFaq && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinkBean faqLinkBean = ConfigUtils.path("help_center", RouterConstants.getUri("helpCenter"));
            if (faqLinkBean.isShow()) {
                IMenuBean helpCenterMenu = new IMenuBean();
                helpCenterMenu.setTitle(MicroContext.getApplication().getString(R.string.help_center));
                helpCenterMenu.setClick("help_center");
                helpCenterMenu.setTag("help");
                helpCenterMenu.setIconResId(R.drawable.personal_icon_helpcenter);
                helpCenterMenu.setIcon("personal_icon_big_help_center");
                helpCenterMenu.setTarget(faqLinkBean.getLink());
                helpCenterMenu.setBigIconResId(R.drawable.personal_icon_big_help_center);
                helpCenterMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_help));
                bottomMenuBeen.add(helpCenterMenu);
            }
        }

        if (isNeedFaq && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //below lollipop
            IMenuBean faqMenu = new IMenuBean();
            faqMenu.setTitle(MicroContext.getApplication().getString(R.string.feedback_faq));
            faqMenu.setClick("1");
            faqMenu.setIcon("ty_about_help");
            faqMenu.setTag("help");
            faqMenu.setIconResId(R.drawable.personal_icon_helpcenter);
            faqMenu.setNeedToken("0");

            // Uses the FAQ URL stored by updateCommonConfig; if none has arrived yet, the target
            // is an empty string.
            String preFaq = PreferencesUtil.getString("common_config_faq");
            faqMenu.setTarget(TextUtils.isEmpty(preFaq) ? "" : preFaq);
            faqMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_problem));
            bottomMenuBeen.add(faqMenu);
        }

        if (isNeedFaq && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //feedback
            IMenuBean feedbackMenu = new IMenuBean();
            feedbackMenu.setTitle(MicroContext.getApplication().getString(R.string.menu_title_feed_back));
            feedbackMenu.setClick("feedback");
            feedbackMenu.setIconResId(R.drawable.personal_icon_helpcenter);
            feedbackMenu.setIcon("ty_feedback_icon");
            feedbackMenu.setTag("help");
            feedbackMenu.setTarget(RouterConstants.getUri("helpAndFeedBack"));
            feedbackMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_feedback));
            bottomMenuBeen.add(feedbackMenu);
        }
        return bottomMenuBeen;
    }

    private List<IMenuBean> getMoreService() {
        List<IMenuBean> bottomMenuBeen = new ArrayList<>();

        // Depends on the flag written by the third-integration callback. Because the flag is
        // persisted, the item appears on menus built after any earlier non-empty response, even
        // before the current request finishes.
        if (PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")) {
            LinkBean linkBean = ConfigUtils.path("more_service", RouterConstants.getUri("more_service"));
            if (linkBean.isShow()) {
                IMenuBean moreServeMenu = new IMenuBean();
                moreServeMenu.setTitle(MicroContext.getApplication().getString(R.string.personal_more_services));
                moreServeMenu.setClick("more_service");
                moreServeMenu.setTag("moreService");
                moreServeMenu.setIconResId(R.drawable.personal_icon_moreserve);
                moreServeMenu.setTarget(linkBean.getLink());
                moreServeMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_more));
                bottomMenuBeen.add(moreServeMenu);
            }
        }

        return bottomMenuBeen;
    }

    private List<IMenuBean> getMall() {
        List<IMenuBean> bottomMenuBeen = new ArrayList<>();

        // Shown only when the mall service is registered, supports the mall and has a non-empty
        // user-center URL; no ConfigUtils switch is consulted for this item.
        TuyaMallService service = (TuyaMallService) MicroContext.findServiceByInterface(TuyaMallService.class.getName());
        if (service != null && service.isSupportMall() && !TextUtils.isEmpty(service.getMallUserCenterUrl())) {
            IMenuBean orderMenu = new IMenuBean();
            orderMenu.setTitle(MicroContext.getApplication().getString(R.string.ty_profile_myorder));
            orderMenu.setClick("order");
            orderMenu.setTag("mall");
            orderMenu.setIconResId(R.drawable.personal_icon_mall);
            orderMenu.setTarget(service.getMallUserCenterUrl());
            bottomMenuBeen.add(orderMenu);
        }

        return bottomMenuBeen;
    }

    @Override
    public void onDestroy() {
        // Releases the business object that owns the requests started in updateCommonConfig and
        // updateRedDot.
        mPersonalBusiness.onDestroy();
    }

    /**
     * Builds the combined middle section for the default menu in this order: message center, help
     * center (Lollipop and later), order, scan, FAQ (below Lollipop), more service, feedback
     * (below Lollipop). Its items repeat those of the separate builders used by the JSON path, so
     * a change to one item has to be made in both places. Scan is built only here.
     */
    public List<IMenuBean> getMessageAndHelpCenter() {

        Context context = MicroContext.getApplication();

        boolean isNeedFaq = PackConfig.getBoolean("is_about_menu_faq_need", context.getResources().getBoolean(R.bool.is_about_menu_faq_need));
        // Scan support uses the same pack-config-over-resource fallback as the FAQ switch.
        boolean isSupportScan = PackConfig.getBoolean("is_scan_support", context.getResources().getBoolean(R.bool.is_scan_support));
        context.getResources().getBoolean(R.bool.is_mall_support_self);
        List<IMenuBean> bottomMenuBeen = new ArrayList<>();

        //message center
        LinkBean messageCenterLinkBean = ConfigUtils.path("message_center", RouterConstants.getUri("messageCenter"));
        if (messageCenterLinkBean.isShow()) {
            IMenuBean messageCenterMenu = new IMenuBean();
            messageCenterMenu.setTitle(context.getString(R.string.message_center));
            messageCenterMenu.setIcon("personal_icon_big_message");
            messageCenterMenu.setClick("message");
            messageCenterMenu.setTag("message");
            messageCenterMenu.setIconResId(R.drawable.personal_icon_message);
            messageCenterMenu.setBigIconResId(R.drawable.personal_icon_big_message);
            messageCenterMenu.setTarget(messageCenterLinkBean.getLink());
            messageCenterMenu.setItemContentDesc(context.getString(R.string.auto_test_me_info));
            bottomMenuBeen.add(messageCenterMenu);
        }

        //FAQ
        //in lollipop and up
        if (isNeedFaq && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinkBean faqLinkBean = ConfigUtils.path("help_center", RouterConstants.getUri("helpCenter"));
            if (faqLinkBean.isShow()) {
                IMenuBean helpCenterMenu = new IMenuBean();
                helpCenterMenu.setTitle(context.getString(R.string.help_center));
                helpCenterMenu.setClick("help_center");
                helpCenterMenu.setTag("help");
                helpCenterMenu.setIconResId(R.drawable.personal_icon_helpcenter);
                helpCenterMenu.setIcon("personal_icon_big_help_center");
                helpCenterMenu.setTarget(faqLinkBean.getLink());
                helpCenterMenu.setBigIconResId(R.drawable.personal_icon_big_help_center);
                helpCenterMenu.setItemContentDesc(context.getString(R.string.auto_test_me_help));
                bottomMenuBeen.add(helpCenterMenu);
            }
        }

        //order
        TuyaMallService service = (TuyaMallService) MicroContext.findServiceByInterface(TuyaMallService.class.getName());
        if (service != null && service.isSupportMall() && !TextUtils.isEmpty(service.getMallUserCenterUrl())) {
            IMenuBean orderMenu = new IMenuBean();
            orderMenu.setTitle(context.getString(R.string.ty_profile_myorder));
            orderMenu.setClick("order");
            orderMenu.setTag("mall");
            orderMenu.setIconResId(R.drawable.personal_icon_mall);
            orderMenu.setTarget(service.getMallUserCenterUrl());
            bottomMenuBeen.add(orderMenu);
        }

        //scan
        if (isSupportScan) {
            // The default router URI for scan carries an extra_source_from query parameter, and
            // the ConfigUtils key can still replace the link or hide the item.
            LinkBean linkBean = ConfigUtils.path("scan", RouterConstants.getUri("scan?extra_source_from=1"));
            if (linkBean.isShow()) {
                IMenuBean scanMenu = new IMenuBean();
                scanMenu.setTitle(context.getString(R.string.ty_profile_scan));
                scanMenu.setClick("scan");
                scanMenu.setIcon("personal_icon_big_scan");
                scanMenu.setIconResId(R.drawable.personal_icon_big_scan);
                scanMenu.setBigIconResId(R.drawable.personal_icon_big_scan);
                scanMenu.setTag("scan");
                scanMenu.setTarget(linkBean.getLink());
                scanMenu.setItemContentDesc(context.getString(R.string.auto_test_me_scan));
                bottomMenuBeen.add(scanMenu);
            }
        }

        // The below-Lollipop items are placed after scan and around more service, which differs
        // from their order in getFaq.
        if (isNeedFaq && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //below lollipop
            IMenuBean faqMenu = new IMenuBean();
            faqMenu.setTitle(MicroContext.getApplication().getString(R.string.feedback_faq));
            faqMenu.setClick("1");
            faqMenu.setIcon("ty_about_help");
            faqMenu.setTag("help");
            faqMenu.setIconResId(R.drawable.personal_icon_helpcenter);
            faqMenu.setNeedToken("0");

            String preFaq = PreferencesUtil.getString("common_config_faq");
            faqMenu.setTarget(TextUtils.isEmpty(preFaq) ? "" : preFaq);
            faqMenu.setItemContentDesc(context.getString(R.string.auto_test_me_problem));
            bottomMenuBeen.add(faqMenu);
        }

        //more service
        if (PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")) {
            LinkBean linkBean = ConfigUtils.path("more_service", RouterConstants.getUri("more_service"));
            if (linkBean.isShow()) {
                IMenuBean moreServeMenu = new IMenuBean();
                moreServeMenu.setTitle(context.getString(R.string.personal_more_services));
                moreServeMenu.setClick("more_service");
                moreServeMenu.setTag("moreService");
                moreServeMenu.setIconResId(R.drawable.personal_icon_moreserve);
                moreServeMenu.setTarget(linkBean.getLink());
                moreServeMenu.setItemContentDesc(context.getString(R.string.auto_test_me_more));
                bottomMenuBeen.add(moreServeMenu);
            }
        }


        if (isNeedFaq && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //feedback
            IMenuBean feedbackMenu = new IMenuBean();
            feedbackMenu.setTitle(context.getString(R.string.menu_title_feed_back));
            feedbackMenu.setClick("feedback");
            feedbackMenu.setIconResId(R.drawable.personal_icon_helpcenter);
            feedbackMenu.setIcon("ty_feedback_icon");
            feedbackMenu.setTag("help");
            feedbackMenu.setTarget(RouterConstants.getUri("helpAndFeedBack"));
            feedbackMenu.setItemContentDesc(context.getString(R.string.auto_test_me_feedback));
            bottomMenuBeen.add(feedbackMenu);
        }

        return bottomMenuBeen;
    }

    public static List<IMenuBean> getSettingMenu() {
        List<IMenuBean> bottomMenuBeen = new ArrayList<>();

        // Static, so it can be called without a model instance; it depends only on ConfigUtils and
        // application resources.
        LinkBean settingLinkBean = ConfigUtils.path("setting", RouterConstants.getUri("setting"));
        if (settingLinkBean.isShow()) {
            IMenuBean settingMenu = new IMenuBean();
            settingMenu.setTitle(MicroContext.getApplication().getString(R.string.activity_title_setting));
            settingMenu.setClick("setting");
            settingMenu.setTag("setting");
            settingMenu.setIconResId(R.drawable.personal_icon_setting);
            settingMenu.setTarget(settingLinkBean.getLink());
            settingMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_set));
            bottomMenuBeen.add(settingMenu);
        }

        return bottomMenuBeen;
    }

    public static List<IMenuBean> getTemporaryMenu() {
        List<IMenuBean> menuBeans = new ArrayList<>();

        // isTemporaryUser returns false, so this list stays empty and the exit section is dropped
        // on the JSON path and empty on the default path.
        if (isTemporaryUser()) {
            IMenuBean settingMenu = new IMenuBean();
            settingMenu.setTitle(MicroContext.getApplication().getString(R.string.user_exit_experience));
            settingMenu.setClick("temporary");
            settingMenu.setTag("exit");
            settingMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_temporary_exit));
            settingMenu.setTarget(RouterConstants.getUri("login_exit_experience"));
            menuBeans.add(settingMenu);
        }

        return menuBeans;
    }

    public static boolean isTemporaryUser() {
        // Hard-coded result, independent of the logged-in user.
        return false;
    }

    //user head menu list
    public static List<IMenuBean> getHeadMenu() {
        // Always a single item with no title, icon or target; only click, tag and content
        // description are set. Because the list is never empty, both menu paths always include the
        // avatar section.
        List<IMenuBean> bottomMenuBeen = new ArrayList<>();

        IMenuBean avatarMenu = new IMenuBean();
        avatarMenu.setClick("avatar");
        avatarMenu.setTag("avatar");
        avatarMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_user_info));

        bottomMenuBeen.add(avatarMenu);
        return bottomMenuBeen;
    }
}
