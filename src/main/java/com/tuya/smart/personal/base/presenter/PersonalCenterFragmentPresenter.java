/*
 * Presenter for a personal-center screen: it loads the menu list from the model, pushes it to the
 * view and handles taps on its items. The model is built with this presenter's handler, so its
 * results come back through handleMessage, and most of them reload the list through getMenuList.
 * mMenuBeanVLists is the cached list that the refresh, FAQ-update and click paths all share. The
 * constructor registers with the SDK event bus and onDestroy unregisters it, so each presenter
 * needs onDestroy called once its screen closes.
 */
package com.tuya.smart.personal.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.RouterConstants;
import com.tuya.smart.personal.base.model.IPersonalCenterModel;
import com.tuya.smart.personal.base.model.PersonalCenterModel;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.tuya.smart.personal.ui.base.event.FragmentRefreshModel;
import com.tuya.smart.personal.ui.base.event.PersonalRefreshRedDotModel;
import com.tuya.smart.personal.ui.base.event.PersonalUpdateMenuListEvent;
import com.tuya.smart.personal.ui.base.event.PersonalUpdateMenuListEventModel;
import com.tuya.smart.personal.ui.base.event.TabRedVisibleModel;
import com.tuya.smart.personal.utils.StatUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.event.PersonalInfoEvent;
import com.tuyasmart.stencil.event.type.PersonalInfoEventModel;
import com.tuyasmart.stencil.utils.UmengHelper;

import java.util.ArrayList;

public class PersonalCenterFragmentPresenter extends BasePresenter
        implements PersonalInfoEvent, PersonalUpdateMenuListEvent, PersonCenterControllerContract.Presenter {

    /**
     * Built with mHandler in the constructor, so results of its work reach handleMessage and not a
     * callback.
     */
    private final IPersonalCenterModel mModel;

    private final Context mContext;

    private final PersonCenterControllerContract.View mView;

    /**
     * The last list handed to the view. It is null until getMenuList first runs, and each
     * getMenuList call replaces it.
     */
    private ArrayList<MenuBean> mMenuBeanVLists;

    public PersonalCenterFragmentPresenter(Context context, PersonCenterControllerContract.View view) {
        mContext = context;
        mView = view;
        // mHandler is inherited from BasePresenter, so the model posts to the same handler whose
        // messages this class's handleMessage reads.
        mModel = new PersonalCenterModel(context, mHandler);
        mView.setPresenter(this);
        // Registration lets the onEvent overloads receive posts, and onDestroy must undo it.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void gotoSettingActivity() {
        // The cast requires the constructor's context to be an Activity; any other Context throws
        // ClassCastException here.
        RouterConstants.goSetting((Activity) mContext);
    }

    @Override
    public void gotoExitActivity() {
    }

    public void setPersonalInfo() {
        mView.setNickName(mModel.getNickName());
        mView.setUserName(mModel.getUserName());
    }


    @Override
    public boolean handleMessage(Message message) {
        // Each case reads its payload from a Result in message.obj. The config case carries the
        // FAQ URL as a String and the refresh-tab case carries a boolean.
        switch (message.what) {
            case PersonalCenterModel.WHAT_GET_COMMON_CONFIG_SUCCESS:
                String faqUrl = (String) ((Result) message.obj).getObj();
                updateMenuList(faqUrl);
                break;
            case PersonalCenterModel.WHAT_REFRESH_TAB:
                // The cast unboxes a Boolean, so a null payload would throw NullPointerException.
                boolean canAccessFeedbackData = (boolean) ((Result) message.obj).getObj();
                TabRedVisibleModel event = new TabRedVisibleModel(canAccessFeedbackData);
                TuyaSdk.getEventBus().post(event);
                getMenuList();
                break;
            case PersonalCenterModel.WHAT_GET_MORE_SERVICE_SUCCESS:
                getMenuList();
                break;
            case PersonalCenterModel.WHAT_GET_MORE_SERVICE_FAILED:
                getMenuList();
                break;
            case PersonalCenterModel.WHAT_REFRESH_LIST:
                getMenuList();
                break;
            default:
                break;
        }
        // The base handler still sees every message, including the ones handled above.
        return super.handleMessage(message);
    }

    @Override
    public void updateMenuList(String faqUrl) {
        // The call does nothing while the list is unloaded or empty, so an FAQ URL that arrives
        // before the first getMenuList is not applied.
        if (mMenuBeanVLists != null && mMenuBeanVLists.size() > 0) {
            for (MenuBean menuBean : mMenuBeanVLists) {
                // Items are matched by their localized title, so only the entry whose title equals
                // the current-language feedback_faq string is changed. Both its target and its URI
                // get the URL, so the data and the route stay the same.
                if (TextUtils.equals(
                        menuBean.getTitle(),
                        MicroContext.getApplication().getString(R.string.feedback_faq))) {
                    menuBean.getData().setTarget(faqUrl);
                    menuBean.setUri(faqUrl);
                }
            }
            mView.updateViewWithAdapter(mMenuBeanVLists);
        }
    }

    @Override
    public ArrayList<MenuBean> getMenuList() {
        // The model's list replaces the cache and is drawn at once, so any in-memory change to the
        // old beans is dropped.
        mMenuBeanVLists = mModel.getPersonalCenterMenuList();
        mView.updateViewWithAdapter(mMenuBeanVLists);
        return mMenuBeanVLists;
    }

    @Override
    public ArrayList<MenuBean> getAfterClickMenuList() {
        // Returns the cache without reloading it, so it can be null before the first getMenuList.
        return mMenuBeanVLists;
    }

    @Override
    public void onMenuItemClick(int index) {
        // Taps are ignored while the list is unloaded or when the index is past the end.
        if (mMenuBeanVLists == null || mMenuBeanVLists.size() <= index) {
            return;
        }

        MenuBean menuBean = mMenuBeanVLists.get(index);
        if (menuBean == null || menuBean.isDivider()) {
            return;
        }

        // Tags map to positions: "help" is 0 and "moreService" is 1. For both, a temporary user is
        // sent to the completion step and never reaches the item's URI.
        if (!TextUtils.isEmpty(menuBean.getTag())) {
            final String tag = menuBean.getTag();
            int position = -1;
            switch (tag) {
                case "help":
                    position = 0;
                    break;
                case "moreService":
                    position = 1;
                    break;
                default:
                    break;
            }
            switch (position) {
                case 0:
                case 1:
                    if (isTemporaryUser()) {
                        gotoCompleteUserInfoViewController();
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        String eventName = menuBean.getEventName();
        if (!TextUtils.isEmpty(eventName)) {
            // Names with the "event_" prefix go to the helper that needs a Context; all other
            // names go to StatUtils.
            if (eventName.startsWith("event_")) {
                UmengHelper.event(mContext, eventName);
            } else {
                StatUtils.event(eventName);
            }
        }

        // This clears the flag on the cached bean only; the view is not redrawn here.
        if (menuBean.isNeedShowRedDot()) {
            menuBean.setNeedShowRedDot(false);
        }
        String uri = menuBean.getUri();
        String icon = menuBean.getIcon();
        // The verify item ignores its own URI. A user with no mobile number gets the bind route,
        // and one who has a number gets the change route.
        if (!TextUtils.isEmpty(icon) && icon.equals("personal_me_verify")) {
            if (TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getMobile())) {
                uri = RouterConstants.getUri("bind_cellphone");
            } else {
                uri = RouterConstants.getUri("bind_cellphone_change");
            }
        }

        // An empty URI leaves the tap with no navigation.
        if (!TextUtils.isEmpty(uri)) {
            UrlRouter.execute(mContext, uri);
        }
    }

    @Override
    public void refreshRedDot() {
        mModel.updateRedDot();
    }

    /**
     * 进入完善页面
     */
    private void gotoCompleteUserInfoViewController() {

    }

    @Override
    public boolean isTemporaryUser() {
        return false;
    }

    @Override
    public void gotoPersonalInfoActivity() {

        if (isTemporaryUser()) {
            gotoCompleteUserInfoViewController();
            return;
        }

        UrlRouter.execute(mContext, RouterConstants.getUri("personal_info"));
        StatUtils.event("4ZQYrYdB3lxXsCuPYWpyg");
    }

    @Override
    public void onEvent(PersonalInfoEventModel eventModel) {
        getMenuList();
    }

    @Override
    public void onDestroy() {
        // The order is base teardown, then bus unregistration, then model teardown.
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        mModel.onDestroy();
    }

    public void onEvent(FragmentRefreshModel fragmentRefreshEventModel) {
        getMenuList();
    }

    @Override
    public void onEvent(PersonalUpdateMenuListEventModel eventModel) {
        getMenuList();
    }

    public void onEvent(PersonalRefreshRedDotModel eventModel) {
        mModel.updateRedDot();
    }
}
