package com.tuya.smart.personal.ui.base.contract;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The classic personal centre's menu page: the user's names and the menu rows, and what the page
 * hands on to its presenter.
 */
public interface PersonCenterControllerContract {

    interface View {
        void setPresenter(Presenter presenter);

        void setNickName(String nickName);

        void setUserName(String userName);

        void updateViewWithAdapter(ArrayList<MenuBean> menuBeans);
    }

    interface Presenter {
        void gotoSettingActivity();

        void gotoExitActivity();

        void updateMenuList(String faqUrl);

        ArrayList<MenuBean> getMenuList();

        ArrayList<MenuBean> getAfterClickMenuList();

        void onMenuItemClick(int index);

        void refreshRedDot();

        boolean isTemporaryUser();

        void gotoPersonalInfoActivity();
    }
}
