package com.calverex.smart.android.mvp.presenter;

/**
 * The second version's name of {@link com.tuya.smart.android.mvp.presenter.BasePresenter}.
 */
public class BasePresenter extends com.tuya.smart.android.mvp.presenter.BasePresenter {
}
