package com.tuya.smart.personal.ui.base.contract;

/**
 * The classic personal centre's page: it redraws when told, and asks for the red dots.
 */
public interface PersonCenterContract {

    interface View {
        void setPresenter(Presenter presenter);

        void refreshView();
    }

    interface Presenter {
        void onDestroy();

        void refreshRedDot();
    }
}
