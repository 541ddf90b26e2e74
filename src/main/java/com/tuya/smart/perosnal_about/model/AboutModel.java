/*
 * Builds the item list for the about screen, either from a JSON layout or from a built-in default
 * order. getAboutMenuList picks the source from a remote flag and the parse result, then hands
 * over to getConfigMenuBeans or getDefaultMenus. Both paths put their items into a single group
 * and give it to MenuUtils, which turns it into MenuBeans. On the JSON path, each known item type
 * has its own builder that returns null when the item must stay hidden, and null results are
 * dropped. Spacer entries can be bound to other types, so a spacer appears only when one of those
 * types yields a visible item.
 */
package com.tuya.smart.perosnal_about.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.Html;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.personal.RouterConstants;
import com.tuya.smart.perosnal_about.config.AboutMenuConfig;
import com.tuya.smart.perosnal_about.utils.MenuUtils;
import com.tuya.com.personal_setting.utils.PersonalMenuBean;
import com.tuya.smart.perosnal_about.utils.PersonalMenuJsonFileParser;
import com.tuya.smart.personal.R;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuya.smart.tuyatangramapi.TangramApiService;
import com.tuyasmart.stencil.app.GlobalConfig;
import com.tuyasmart.stencil.app.Wgine;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing MenuUtils.ChangeToMenuBeans lets this model adjust each converted MenuBean through
 * change().
 */
public class AboutModel extends BaseModel implements IAboutModel, MenuUtils.ChangeToMenuBeans {
    /**
     * These type strings are matched against the type field of the JSON entries. They are also set
     * as each built item's tag, which is how getEmptyMenuBean tells a visible item from an empty
     * one.
     */
    public static final String MENU_TAG_TYPE_SOURCE = "source";
    public static final String MENU_TAG_TYPE_RATE_US = "rateUs";
    public static final String MENU_TAG_TYPE_ABOUT_US = "aboutUs";
    public static final String MENU_TAG_TYPE_PRIVACY = "privacy";
    public static final String MENU_TAG_TYPE_SERVICE = "service";
    public static final String MENU_TAG_TYPE_UPLOAD_LOG = "uploadLog";
    public static final String MENU_TAG_TYPE_CURRENT_VERSION = "currentVersion";
    public static final String MENU_TAG_TYPE_CHECK_VERSION = "checkVersion";
    public static final String MENU_TAG_TYPE_EMPTY = "empty";

    public AboutModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void change(MenuBean menuBean, IMenuBean iMenuBean) {
        if (TextUtils.equals(iMenuBean.getTarget(), AboutMenuConfig.ABOUT_MENU_ITEM_TARGET_WEBSITE)) {
            menuBean.setEventName("ty_event_about_tuyasmart");
        }
    }

    @Override
    public List<MenuBean> getAboutMenuList(boolean isMeiZuPush, boolean needPrivacy, boolean needService) {
        // Starts as true, so the JSON layout is used when no TangramApiService is registered.
        // Otherwise the service's "use_local_json" value under "personalcenter:config" decides,
        // with true as its default.
        boolean useLocalJson = true;
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        if (null != tangramApiService) {
            useLocalJson = tangramApiService.path("personalcenter:config").valueBoolean("use_local_json", true);
        }
        ArrayList<PersonalMenuBean> personalMenuBeans = PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "about");
        // Falls back to the built-in order when the remote flag turns the JSON off or when the
        // parser returns null. A non-null but empty list still takes the JSON path and ends up as
        // an empty group.
        if (!useLocalJson || null == personalMenuBeans) {
            return getDefaultMenus(mContext, needPrivacy, needService);
        }
        return getConfigMenuBeans(mContext, needPrivacy, needService, personalMenuBeans);
    }

    /**
     * Wraps the default items as a single group, so MenuUtils receives the same shape as on the
     * JSON path.
     */
    private List<MenuBean> getDefaultMenus(Context context, boolean needPrivacy, boolean needService) {
        List<List<IMenuBean>> iMenuBeansAll = new ArrayList<>();
        iMenuBeansAll.add(getDefaultAboutIMenus(context, needPrivacy, needService));
        return MenuUtils.IMenuBeansChangeToMenuBeans(iMenuBeansAll);

    }

    /**
     * Builds the default order: a spacer, rate us, about (when available), privacy, service
     * agreement, open source (when enabled by resource), upload log, current version and check
     * version. It is public static, so it can be used without a model instance, and it reads
     * global state through MicroContext and GlobalConfig.
     */
    public static List<IMenuBean> getDefaultAboutIMenus(Context context, boolean needPrivacy, boolean needService) {
        boolean isZH = false;
        // "TY_LANG" set to 0 follows the application locale and 1 forces Chinese. Any other value
        // leaves isZH false, which selects the English intro key and asset.
        int langMode = StorageHelper.getIntValue("TY_LANG", 0);
        if (langMode == 0) {
            isZH = TuyaUtil.isZh(MicroContext.getApplication());
        } else if (langMode == 1) {
            isZH = true;
        }
        List<IMenuBean> iMenuBeans = new ArrayList<>();
        // The leading spacer stores its height in titleSize, here 16; getEmptyMenuBean uses the
        // same field for the JSON height.
        IMenuBean menuBeanEmpty = new IMenuBean();
        menuBeanEmpty.setTag(MENU_TAG_TYPE_EMPTY);
        menuBeanEmpty.setTitleSize(16);
        iMenuBeans.add(menuBeanEmpty);
        IMenuBean iMenuBean0 = new IMenuBean();
        iMenuBean0.setTitle(MicroContext.getApplication().getString(R.string.rate_us));
        iMenuBean0.setTarget(AboutMenuConfig.ABOUT_MENU_ITEM_RATE);
        iMenuBean0.setClick("1");
        iMenuBean0.setNeedToken("0");
        iMenuBean0.setTag(MENU_TAG_TYPE_RATE_US);
        iMenuBeans.add(iMenuBean0);
        // When the package name equals this exact value, the about item always points to the
        // built-in website target; any other package builds a customised about item.
        if (GlobalConfig.getApplication().getPackageName().equals("com.tuya.smart")) {
            IMenuBean iMenuBean1 = new IMenuBean();
            iMenuBean1.setTitle(context.getString(R.string.ty_about_tuyasmart));
            iMenuBean1.setClick("1");
            iMenuBean1.setTarget(AboutMenuConfig.ABOUT_MENU_ITEM_TARGET_WEBSITE);
            iMenuBean1.setNeedToken("0");
            iMenuBean1.setTag(MENU_TAG_TYPE_ABOUT_US);
            iMenuBean1.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_website));
            iMenuBeans.add(iMenuBean1);
        } else {// 定制版
            final String key_xml;
            final String default_url;
            final int defaultLinkResId;
            // isZH picks both the PackConfig key and the bundled asset used as the fallback page,
            // so the link and the fallback page are always in the same language.
            if (isZH) {
                key_xml = "custom_manufactory_intro_link";
                default_url = "file:///android_asset/custom_manufactory_intro.html";
                defaultLinkResId = R.string.custom_manufactory_intro_link;
            } else {
                key_xml = "custom_manufactory_intro_link_en";
                default_url = "file:///android_asset/custom_manufactory_intro_en.html";
                defaultLinkResId = R.string.custom_manufactory_intro_link_en;
            }

            // The link comes from PackConfig, with the matching string resource as the fallback;
            // if both are empty, url is empty.
            String url = PackConfig.getString(key_xml, context.getString(defaultLinkResId));
            if (existFile(context, default_url) || !TextUtils.isEmpty(url)) {// 本地存在custom_manufactory_intro.html文件
                IMenuBean iMenuBean1 = new IMenuBean();
                // The title spacing follows the context's own locale check, not the TY_LANG mode
                // used above. In Chinese there is no space between the two strings; otherwise a
                // single space joins them.
                if (TuyaUtil.isZh(context)) {
                    iMenuBean1.setTitle(context.getString(R.string.about) + context.getString(R.string.app_name));
                } else {
                    iMenuBean1.setTitle(context.getString(R.string.about) + " " + context.getString(R.string.app_name));
                }
                iMenuBean1.setClick("1");
                iMenuBean1.setTarget(TextUtils.isEmpty(url) ? default_url : url);
                iMenuBean1.setNeedToken("0");
                iMenuBean1.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_website));
                iMenuBean1.setTag(MENU_TAG_TYPE_ABOUT_US);
                iMenuBeans.add(iMenuBean1);
            }
        }
        // The privacy target is whatever getPrivateHtml returns, which is an empty string when the
        // preference is unset, so the item can appear without an address.
        if (needPrivacy) {
            IMenuBean iMenuBean3 = new IMenuBean();
            iMenuBean3.setTitle(MicroContext.getApplication().getString(R.string.privacy));
            iMenuBean3.setTarget(AboutMenuConfig.getPrivateHtml());
            iMenuBean3.setClick("1");
            iMenuBean3.setNeedToken("0");
            iMenuBean3.setTag(MENU_TAG_TYPE_PRIVACY);
            iMenuBean3.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_privacy));
            iMenuBeans.add(iMenuBean3);
        }
        if (needService) {
            IMenuBean iMenuBean4 = new IMenuBean();
            iMenuBean4.setTitle(context.getString(R.string.service_agreement));
            iMenuBean4.setTarget(AboutMenuConfig.getServiceAgreement());
            iMenuBean4.setClick("1");
            iMenuBean4.setNeedToken("0");
            iMenuBean4.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_service));
            iMenuBean4.setTag(MENU_TAG_TYPE_SERVICE);
            iMenuBeans.add(iMenuBean4);
        }
        // The open-source item depends on a boolean resource, so each build flavour can turn it on
        // or off without code changes.
        boolean needOpenSource = MicroContext.getApplication().getResources().getBoolean(R.bool.need_open_source);
        if (needOpenSource) {
            IMenuBean menuBean = new IMenuBean();
            menuBean.setTitle(MicroContext.getApplication().getString(R.string.set_sourcecomponent));
            menuBean.setTarget("file:///android_asset/open_source_description.html");
            menuBean.setTag(MENU_TAG_TYPE_SOURCE);
            menuBean.setClick("1");
            menuBean.setNeedToken("0");
            iMenuBeans.add(menuBean);
        }
        // The upload-log item carries the MENU_TAG_LOG target, which is how a click is told apart
        // from the web-page items.
        final IMenuBean iMenuBean5 = new IMenuBean();
        iMenuBean5.setTitle(context.getString(R.string.action_upload_log));
        iMenuBean5.setTarget(AboutMenuConfig.MENU_TAG_LOG);
        iMenuBean5.setClick("1");
        iMenuBean5.setTag(MENU_TAG_TYPE_UPLOAD_LOG);
        iMenuBeans.add(iMenuBean5);
        IMenuBean iMenuBean7 = new IMenuBean();
        // Release builds show the bare app version. Debug builds add the server environment: for
        // example, version 3.2.0 on DAILY shows "3.2.0(Daily)", and any environment other than
        // PREVIEW or DAILY shows "(Online)".
        String envTips = Wgine.appVersion;
        if (GlobalConfig.DEBUG) {
            switch (Wgine.getEnv()) {
                case PREVIEW:
                    envTips = Wgine.appVersion + "(Preview)";
                    break;
                case DAILY:
                    envTips = Wgine.appVersion + "(Daily)";
                    break;
                default:
                    envTips = Wgine.appVersion + "(Online)";
                    break;
            }
        }
        // getMetaData returns an empty string rather than null, so isEmpty() is safe here. Only
        // the exact value "international" is appended; for example, "3.2.0(Daily)" becomes
        // "3.2.0(Daily)(international)".
        String region = AboutModel.getMetaData(MicroContext.getApplication(), "region");
        if (!region.isEmpty() && TextUtils.equals("international", region)) {
            envTips += "(" + region + ")";
        }
        // The version row gets no click flag, unlike the other rows here that set one.
        iMenuBean7.setSubTitle(envTips);

        iMenuBean7.setTag(MENU_TAG_TYPE_CURRENT_VERSION);
        iMenuBean7.setTitle(MicroContext.getApplication().getString(R.string.current_version));
        iMenuBean7.setTarget(AboutMenuConfig.ABOUT_MENU_ITEM_VERSION);
        iMenuBean7.setNeedToken("0");
        iMenuBean7.setSubTitleContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_version));
        iMenuBeans.add(iMenuBean7);

        IMenuBean iMenuBean8 = new IMenuBean();
        // The subtitle reflects the "update_has_new_version" global preference at build time; it
        // is not refreshed if the flag changes later.
        if (PreferencesGlobalUtil.getBoolean("update_has_new_version")) {
            // The has_update string is formatted with an empty argument, and Html.fromHtml strips
            // its markup so the subtitle shows plain text.
            iMenuBean8.setSubTitle(String.valueOf(Html.fromHtml(String.format(MicroContext.getApplication().getString(R.string.has_update), ""))));
        } else {
            iMenuBean8.setSubTitle(MicroContext.getApplication().getString(R.string.no_update));
        }
        iMenuBean8.setTitle(MicroContext.getApplication().getString(R.string.version_check));
        iMenuBean8.setClick("1");
        iMenuBean8.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_check_upgrade));
        iMenuBean8.setTarget(AboutMenuConfig.ABOUT_MENU_ITEM_CHECK_VERSION);
        iMenuBean8.setTag(MENU_TAG_TYPE_CHECK_VERSION);
        iMenuBean8.setNeedToken("0");
        iMenuBeans.add(iMenuBean8);
        return iMenuBeans;
    }

    /**
     * Walks the parsed entries in order, so the JSON order is the screen order. Each entry goes
     * through the builder for its type, and builders that return null drop the item. Unknown types
     * are built from the entry's own fields.
     */
    private List<MenuBean> getConfigMenuBeans(Context context, boolean needPrivacy, boolean needService, List<PersonalMenuBean> personalMenuBeans) {
        List<IMenuBean> iMenuBeans = new ArrayList<>();
        if (null != personalMenuBeans && personalMenuBeans.size() > 0) {
            for (int i = 0; i < personalMenuBeans.size(); i++) {
                PersonalMenuBean menuBean = personalMenuBeans.get(i);
                // Entries that are null or have no type are skipped rather than shown as blank
                // rows.
                if (null == menuBean|| TextUtils.isEmpty(menuBean.getType())) {
                    continue;
                }
                switch (menuBean.getType()) {
                    case MENU_TAG_TYPE_SOURCE:
                        IMenuBean iMenuBeanSource = getOpenSourceMenu();
                        if (null != iMenuBeanSource) {
                            iMenuBeans.add(iMenuBeanSource);
                        }
                        break;
                    case MENU_TAG_TYPE_RATE_US:
                        IMenuBean iMenuBeanRaters = getRateUsMenu();
                        if (null != iMenuBeanRaters) {
                            iMenuBeans.add(iMenuBeanRaters);
                        }
                        break;
                    case MENU_TAG_TYPE_ABOUT_US:
                        IMenuBean iMenuBeanAbout = getAboutUsMenu(context);
                        if (null != iMenuBeanAbout) {
                            iMenuBeans.add(iMenuBeanAbout);
                        }
                        break;
                    case MENU_TAG_TYPE_PRIVACY:
                        IMenuBean iMenuBeanPrivacy = getPrivacyMenu(needPrivacy);
                        if (null != iMenuBeanPrivacy) {
                            iMenuBeans.add(iMenuBeanPrivacy);
                        }
                        break;
                    case MENU_TAG_TYPE_SERVICE:
                        IMenuBean iMenuBeanService = getServiceMenu(context, needService);
                        if (null != iMenuBeanService) {
                            iMenuBeans.add(iMenuBeanService);
                        }
                        break;
                    case MENU_TAG_TYPE_UPLOAD_LOG:
                        IMenuBean iMenuBeanUploadLog = getUploadMenu(context);
                        if (null != iMenuBeanUploadLog) {
                            iMenuBeans.add(iMenuBeanUploadLog);
                        }
                        break;
                    case MENU_TAG_TYPE_CURRENT_VERSION:
                        IMenuBean iMenuBeanVersion = getVersionMenu();
                        if (null != iMenuBeanVersion) {
                            iMenuBeans.add(iMenuBeanVersion);
                        }
                        break;
                    case MENU_TAG_TYPE_CHECK_VERSION:
                        IMenuBean iMenuBeanUpdate = getUpdateMenu();
                        if (null != iMenuBeanUpdate) {
                            iMenuBeans.add(iMenuBeanUpdate);
                        }
                        break;
                    // A spacer gets the whole list because whether it shows depends on other
                    // entries, not only on itself.
                    case MENU_TAG_TYPE_EMPTY:
                        IMenuBean iMenuBeanEmpty = getEmptyMenuBean(needPrivacy, needService, menuBean, personalMenuBeans);
                        if (null != iMenuBeanEmpty) {
                            iMenuBeans.add(iMenuBeanEmpty);
                        }
                        break;
                    // Types not listed above are custom entries. They are dropped when they have
                    // no title (see convertToMenuBean).
                    default:
                        IMenuBean iMenuBeanDefault = convertToMenuBean(menuBean);
                        if (null != iMenuBeanDefault) {
                            iMenuBeans.add(iMenuBeanDefault);
                        }
                        break;
                }
            }
        }
        // The result is always a single group, even when it is empty.
        List<List<IMenuBean>> iMenuBeansAll = new ArrayList<>();
        iMenuBeansAll.add(iMenuBeans);
        return MenuUtils.IMenuBeansChangeToMenuBeans(iMenuBeansAll);
    }

    /**
     * Returns a spacer whose height is the entry's height. If the entry lists bind types, the
     * spacer is kept only when some entry of a bound type builds an item with a non-empty tag. For
     * example, a spacer bound to "privacy" with needPrivacy false gets null from getPrivacyMenu,
     * index stays -1 and the spacer is dropped.
     */
    private IMenuBean getEmptyMenuBean(boolean needPrivacy, boolean needService, PersonalMenuBean menuBean, List<PersonalMenuBean> personalMenuBeans) {
        String[] bindTypes = menuBean.getBindTypes();
        if (null != bindTypes && bindTypes.length > 0) {
            // index holds the position of a matching visible entry; only whether it stays -1
            // matters, not its value.
            int index = -1;
            for (int i = 0; i < personalMenuBeans.size(); i++) {
                PersonalMenuBean perMenuBean = personalMenuBeans.get(i);
                for (int j = 0; j < bindTypes.length; j++) {
                    if (bindTypes[j].equals(perMenuBean.getType())) {
                        IMenuBean iMenuBean = getMenuBeansByType(needPrivacy, needService, perMenuBean);
                        // The tag check also rejects the untagged beans that getMenuBeansByType
                        // returns for spacers and for entries with no type.
                        if (null != iMenuBean && !TextUtils.isEmpty(iMenuBean.getTag())) {
                            index = i;
                            break;
                        }
                    }
                }
            }
            // A spacer with no bind types skips this check and is always added.
            if (index == -1) {
                return null;
            }
        }
        IMenuBean iMenuBeanEmpty = new IMenuBean();
        iMenuBeanEmpty.setTag(MENU_TAG_TYPE_EMPTY);
        // The entry's height goes into titleSize, the same field the default spacer uses.
        iMenuBeanEmpty.setTitleSize(menuBean.getHeight());
        return iMenuBeanEmpty;
    }

    /**
     * Builds an item only to test whether a type would be visible; the result is not added to any
     * list. Null or a missing tag means the type is hidden.
     */
    private IMenuBean getMenuBeansByType(boolean needPrivacy, boolean needService, PersonalMenuBean menuBean) {
        IMenuBean iMenuBean = new IMenuBean();
        // A null entry or a null type yields a new bean with no tag, which counts as hidden.
        if (null == menuBean || null == menuBean.getType()) {
            return iMenuBean;
        }
        switch (menuBean.getType()) {
            case MENU_TAG_TYPE_SOURCE:
                iMenuBean = getOpenSourceMenu();
                break;
            case MENU_TAG_TYPE_RATE_US:
                iMenuBean = getRateUsMenu();
                break;
            case MENU_TAG_TYPE_ABOUT_US:
                iMenuBean = getAboutUsMenu(mContext);
                break;
            case MENU_TAG_TYPE_PRIVACY:
                iMenuBean = getPrivacyMenu(needPrivacy);
                break;
            case MENU_TAG_TYPE_SERVICE:
                iMenuBean = getServiceMenu(mContext, needService);
                break;
            case MENU_TAG_TYPE_UPLOAD_LOG:
                iMenuBean = getUploadMenu(mContext);
                break;
            case MENU_TAG_TYPE_CURRENT_VERSION:
                iMenuBean = getVersionMenu();
                break;
            case MENU_TAG_TYPE_CHECK_VERSION:
                iMenuBean = getUpdateMenu();
                break;
            // A spacer never counts as visible content: the fresh untagged bean is returned, so
            // one spacer cannot keep another alive.
            case MENU_TAG_TYPE_EMPTY:
                break;
            default:
                iMenuBean = convertToMenuBean(menuBean);
                break;
        }
        return iMenuBean;
    }

    /**
     * Turns a custom JSON entry into an item. The icon name is looked up as a drawable in the app
     * package, the url is routed through RouterConstants.getUri, and the entry's type becomes the
     * tag. An entry with no title returns null, while a null entry returns an empty untagged bean.
     */
    private IMenuBean convertToMenuBean(PersonalMenuBean menuBean) {
        IMenuBean iMenuBean = new IMenuBean();
        if (null != menuBean) {
            try {
                // getIdentifier returns 0 when no drawable has that name. Any exception from the
                // lookup is printed and ignored, so a bad icon name only costs the icon.
                int imgId = mContext.getResources().getIdentifier(menuBean.getIcon(), "drawable", mContext.getPackageName());
                if (0 != imgId) {
                    iMenuBean.setIconResId(imgId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The title check comes after the icon lookup, so a title-less entry still runs that
            // lookup before being dropped.
            if (TextUtils.isEmpty(menuBean.getTitle())) {
                return null;
            }
            iMenuBean.setTitle(menuBean.getTitle());
            // Without a url the item has no target.
            if (!TextUtils.isEmpty(menuBean.getUrl())) {
                iMenuBean.setTarget(RouterConstants.getUri(menuBean.getUrl()));
            }
            iMenuBean.setTag(menuBean.getType());
        }
        return iMenuBean;
    }

    /**
     * Builds the same rate-us item as the default list; it never returns null, so rate us is
     * always shown when listed.
     */
    private IMenuBean getRateUsMenu() {
        List<List<IMenuBean>> iMenuBeansAll = new ArrayList<>();
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTitle(MicroContext.getApplication().getString(R.string.rate_us));
        iMenuBean.setTarget(AboutMenuConfig.ABOUT_MENU_ITEM_RATE);
        iMenuBean.setClick("1");
        iMenuBean.setNeedToken("0");
        iMenuBean.setTag(MENU_TAG_TYPE_RATE_US);
        return iMenuBean;
    }

    /**
     * Follows the same rules as the about block in getDefaultAboutIMenus. The only difference is
     * the result: null when neither the bundled asset nor a configured link exists, so
     * getConfigMenuBeans leaves the item out.
     */
    private IMenuBean getAboutUsMenu(Context context) {
        boolean isZH = false;
        int langMode = StorageHelper.getIntValue("TY_LANG", 0);
        if (langMode == 0) {
            isZH = TuyaUtil.isZh(MicroContext.getApplication());
        } else if (langMode == 1) {
            isZH = true;
        }
        String packageName = GlobalConfig.getApplication().getPackageName();
        IMenuBean iMenuBean = new IMenuBean();
        if (packageName.equals("com.tuya.smart")) {
            iMenuBean.setTitle(MicroContext.getApplication().getString(R.string.ty_about_tuyasmart));
            iMenuBean.setClick("1");
            iMenuBean.setTarget(AboutMenuConfig.ABOUT_MENU_ITEM_TARGET_WEBSITE);
            iMenuBean.setNeedToken("0");
            iMenuBean.setTag(MENU_TAG_TYPE_ABOUT_US);
            iMenuBean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_website));
        } else {
            final String key_xml;
            final String defautUrl;
            final int defaultLinkResId;
            if (isZH) {
                key_xml = "custom_manufactory_intro_link";
                defautUrl = "file:///android_asset/custom_manufactory_intro.html";
                defaultLinkResId = R.string.custom_manufactory_intro_link;
            } else {
                key_xml = "custom_manufactory_intro_link_en";
                defautUrl = "file:///android_asset/custom_manufactory_intro_en.html";
                defaultLinkResId = R.string.custom_manufactory_intro_link_en;
            }
            String url = PackConfig.getString(key_xml, context.getString(defaultLinkResId));
            // The asset check uses the application context, while the strings come from the
            // context passed in.
            if (existFile(MicroContext.getApplication(), defautUrl) || !TextUtils.isEmpty(url)) {// 本地存在custom_manufactory_intro.html文件
                if (TuyaUtil.isZh(context)) {
                    iMenuBean.setTitle(context.getString(R.string.about) + context.getString(R.string.app_name));
                } else {
                    iMenuBean.setTitle(context.getString(R.string.about) + " " + context.getString(R.string.app_name));
                }
                iMenuBean.setClick("1");
                iMenuBean.setTarget(TextUtils.isEmpty(url) ? defautUrl : url);
                iMenuBean.setNeedToken("0");
                iMenuBean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_website));
                iMenuBean.setTag(MENU_TAG_TYPE_ABOUT_US);
            } else {
                return null;
            }
        }
        return iMenuBean;
    }

    /**
     * Returns null unless the caller asked for privacy; the target may be an empty string when the
     * preference is unset.
     */
    private IMenuBean getPrivacyMenu(boolean needPrivacy) {
        if (needPrivacy) {
            IMenuBean iMenuBean = new IMenuBean();
            iMenuBean.setTitle(MicroContext.getApplication().getString(R.string.privacy));
            iMenuBean.setTarget(AboutMenuConfig.getPrivateHtml());
            iMenuBean.setClick("1");
            iMenuBean.setNeedToken("0");
            iMenuBean.setTag(MENU_TAG_TYPE_PRIVACY);
            iMenuBean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_privacy));
            return iMenuBean;
        }
        return null;
    }

    /**
     * Returns null unless the caller asked for the service agreement; its target comes from the
     * preference in the same way.
     */
    private IMenuBean getServiceMenu(Context context, boolean needService) {
        if (needService) {
            IMenuBean iMenuBean = new IMenuBean();
            iMenuBean.setTitle(context.getString(R.string.service_agreement));
            iMenuBean.setTarget(AboutMenuConfig.getServiceAgreement());
            iMenuBean.setClick("1");
            iMenuBean.setNeedToken("0");
            iMenuBean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_service));
            iMenuBean.setTag(MENU_TAG_TYPE_SERVICE);
            return iMenuBean;
        }
        return null;
    }

    /**
     * Returns null when the need_open_source resource is false.
     */
    private IMenuBean getOpenSourceMenu() {
        boolean needOpenSource = MicroContext.getApplication().getResources().getBoolean(R.bool.need_open_source);
        if (needOpenSource) {
            IMenuBean iMenuBean = new IMenuBean();
            iMenuBean.setTitle(MicroContext.getApplication().getString(R.string.set_sourcecomponent));
            iMenuBean.setTarget("file:///android_asset/open_source_description.html");
            iMenuBean.setTag(MENU_TAG_TYPE_SOURCE);
            iMenuBean.setClick("1");
            iMenuBean.setNeedToken("0");
            return iMenuBean;
        }
        return null;
    }

    /**
     * Always returns an item, so the upload-log row shows whenever the JSON lists it.
     */
    private IMenuBean getUploadMenu(Context context) {
        final IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTitle(context.getString(R.string.action_upload_log));
        iMenuBean.setTarget(AboutMenuConfig.MENU_TAG_LOG);
        iMenuBean.setClick("1");
        iMenuBean.setTag(MENU_TAG_TYPE_UPLOAD_LOG);
        return iMenuBean;
    }

    /**
     * Builds the version row with the same suffix rules as the default list: the environment
     * suffix only in debug builds, and "(international)" only for that exact region value.
     */
    private IMenuBean getVersionMenu() {
        IMenuBean iMenuBean7 = new IMenuBean();
        String envTips = Wgine.appVersion;
        if (GlobalConfig.DEBUG) {
            switch (Wgine.getEnv()) {
                case PREVIEW:
                    envTips = Wgine.appVersion + "(Preview)";
                    break;
                case DAILY:
                    envTips = Wgine.appVersion + "(Daily)";
                    break;
                default:
                    envTips = Wgine.appVersion + "(Online)";
                    break;
            }
        }
        // getMetaData returns an empty string when the value is absent, so calling isEmpty()
        // cannot fail.
        String region = AboutModel.getMetaData(MicroContext.getApplication(), "region");
        if (!region.isEmpty() && TextUtils.equals("international", region)) {
            envTips += "(" + region + ")";
        }
        iMenuBean7.setSubTitle(envTips);

        iMenuBean7.setTag(MENU_TAG_TYPE_CURRENT_VERSION);
        iMenuBean7.setTitle(MicroContext.getApplication().getString(R.string.current_version));
        iMenuBean7.setTarget(AboutMenuConfig.ABOUT_MENU_ITEM_VERSION);
        iMenuBean7.setNeedToken("0");
        iMenuBean7.setSubTitleContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_version));
        return iMenuBean7;
    }

    /**
     * Reads the update flag each time it is called, so the subtitle matches the preference at the
     * moment the list is built.
     */
    private IMenuBean getUpdateMenu() {
        IMenuBean iMenuBean8 = new IMenuBean();
        if (PreferencesGlobalUtil.getBoolean("update_has_new_version")) {
            iMenuBean8.setSubTitle(String.valueOf(Html.fromHtml(String.format(MicroContext.getApplication().getString(R.string.has_update), ""))));
        } else {
            iMenuBean8.setSubTitle(MicroContext.getApplication().getString(R.string.no_update));
        }
        iMenuBean8.setTitle(MicroContext.getApplication().getString(R.string.version_check));
        iMenuBean8.setClick("1");
        iMenuBean8.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_check_upgrade));
        iMenuBean8.setTarget(AboutMenuConfig.ABOUT_MENU_ITEM_CHECK_VERSION);
        iMenuBean8.setTag(MENU_TAG_TYPE_CHECK_VERSION);
        iMenuBean8.setNeedToken("0");
        return iMenuBean8;
    }

    @Override
    public void onDestroy() {
        cancelUpdateApk();
    }

    @Override
    public void cancelUpdateApk() {
    }

    @Override
    public void forceUpdateApk() {
    }

    /**
     * Tests whether a bundled asset exists by opening it and closing it at once; an IOException
     * means it does not exist.
     */
    private static boolean existFile(Context context, String filePath) {
        AssetManager am = context.getAssets();
        InputStream is;
        try {
            // AssetManager.open expects a path relative to the assets folder, so the URL prefix is
            // removed first; a path without that prefix is passed through unchanged.
            String name = filePath.replace("file:///android_asset/", "");
            is = am.open(name);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns the string value stored under the key in the application's manifest meta-data, or an
     * empty string when the key is absent, has no string value or the package lookup fails; the
     * result is never null.
     */
    public static String getMetaData(Context context, String mCode) {
        String resultData = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null for a missing key or a value that is not a string, and both
            // checks guard against that.
            if (null != ai.metaData && null != ai.metaData.getString(mCode)) {
                resultData += ai.metaData.getString(mCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }
}
