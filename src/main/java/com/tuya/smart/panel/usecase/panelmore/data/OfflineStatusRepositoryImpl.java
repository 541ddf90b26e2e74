/*
 * Wraps the callback-based offline-reminder requests of one shared PanelMoreBusiness in RxJava
 * Observables. The four requests cover whether reminders are supported, the warning text, the
 * current on/off state, and setting that state. Each Observable sends its request only when
 * subscribed, does that on the io scheduler, and delivers results on the Android main thread.
 * Failures reach subscribers either as onError with a bare Throwable or as a Response whose
 * success flag is false, depending on the method. No emitter here calls onComplete. onDestory
 * cancels outstanding requests and then releases the business object.
 */
package com.tuya.smart.panel.usecase.panelmore.data;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.usecase.panelmore.bean.IsSupportOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.bean.OffLineStatusBean;
import com.tuya.smart.panel.usecase.panelmore.bean.OffLineWarnText;
import com.tuya.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.tuya.smart.panel.usecase.panelmore.data.bean.Response;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class OfflineStatusRepositoryImpl implements OfflineStatusRepository {
    /**
     * Single business instance used by every request method and released by both onDestory and
     * onDestroy.
     */
    private final PanelMoreBusiness mPanelMoreBusiness = new PanelMoreBusiness();
    private static final String TAG = OfflineStatusRepositoryImpl.class.getSimpleName();

    @Override
    public Observable<Response<Boolean>> getIsSupportOffLine(final String hdId) {

        // Nothing is sent until subscription, and each new subscriber triggers its own network
        // call.
        Observable<Response<Boolean>> observable = Observable.create(new ObservableOnSubscribe<Response<Boolean>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<Boolean>> e) throws Exception {
                mPanelMoreBusiness.getIsSupportOffLine(hdId, new Business.ResultListener<IsSupportOffLineBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, IsSupportOffLineBean isSupportOffLineBean, String s) {
                        // The server's error code and message are dropped; subscribers only see an
                        // empty Throwable.
                        e.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, IsSupportOffLineBean
                            isSupportOffLineBean, String s) {
                        // Both the success flag and a non-null bean are required; otherwise
                        // subscribers get onError rather than a Response with success false.
                        if (businessResponse.getSuccess() && isSupportOffLineBean != null) {
                            Response<Boolean> response = new Response<>();
                            response.setSuccess(true);
                            response.setData(isSupportOffLineBean.isOfflineReminder());
                            e.onNext(response);
                        } else {
                            e.onError(new Throwable());
                        }
                    }
                });

            }
        });
        // subscribeOn moves the subscribe block, and so the request, onto the io scheduler
        // wherever it sits in the chain. observeOn hands the emitted Response to the main thread.
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Response<String>> getOffLineWarnText() {

        Observable<Response<String>> observable = Observable.create(new ObservableOnSubscribe<Response<String>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<String>> emmiter) throws Exception {
                // Unlike the other requests, this one is not tied to a device id.
                mPanelMoreBusiness.getOffLineWarnText(new Business.ResultListener<OffLineWarnText>() {

                    @Override
                    public void onFailure(BusinessResponse businessResponse, OffLineWarnText offLineWarnText, String s) {
                        emmiter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, OffLineWarnText
                            offLineWarnText, String s) {
                        if (businessResponse.getSuccess() && offLineWarnText != null) {
                            Response<String> warnTextResponse = new Response<String>();
                            warnTextResponse.setSuccess(true);
                            // Only the offlineSwitchRemind text of the bean is forwarded as the
                            // data.
                            warnTextResponse.setData(offLineWarnText.getOfflineSwitchRemind());
                            emmiter.onNext(warnTextResponse);
                        } else {
                            emmiter.onError(new Throwable());
                        }
                    }
                });

            }
        });
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Response<UpdateOffLineBean>> setOfflineStatus(final String hdId, final boolean status) {
        Observable<Response<UpdateOffLineBean>> observable = Observable.create(new ObservableOnSubscribe<Response<UpdateOffLineBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<UpdateOffLineBean>> emitter) throws Exception {
                mPanelMoreBusiness.uploadOffLineWarnStatus(hdId, status, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // A failed update is logged and delivered through onNext with success
                        // false, not through onError, so subscribers must check the flag.
                        L.e(TAG, "Request error   " + businessResponse.getErrorCode() + ":" + businessResponse.getErrorMsg());
                        Response<UpdateOffLineBean> offLineBeanResponse = new Response<UpdateOffLineBean>();
                        offLineBeanResponse.setSuccess(false);
                        emitter.onNext(offLineBeanResponse);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        Response<UpdateOffLineBean> offLineBeanResponse = new Response<UpdateOffLineBean>();
                        // A null server result is treated the same as false.
                        if (Boolean.TRUE.equals(aBoolean)) {
                            offLineBeanResponse.setSuccess(true);
                            UpdateOffLineBean bean = new UpdateOffLineBean();
                            // The bean echoes the status that was requested, not a value read back
                            // from the server.
                            bean.setStatus(status);
                            offLineBeanResponse.setData(bean);
                        } else {
                            offLineBeanResponse.setSuccess(false);
                        }
                        emitter.onNext(offLineBeanResponse);

                    }
                });
            }
        });
        // The operators come in a different order than in the other methods, but the result is the
        // same: the request runs on io and results arrive on the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onDestory() {
        // Pending requests are cancelled before the business object is released.
        if (mPanelMoreBusiness != null) {
            mPanelMoreBusiness.cancelAll();
            mPanelMoreBusiness.onDestroy();
        }
    }

    @Override
    public Observable<Response<Boolean>> getOfflineStatus(final String hdId) {
        Observable<Response<Boolean>> observable = Observable.create(new ObservableOnSubscribe<Response<Boolean>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<Boolean>> emmier) throws Exception {
                // The Response starts with success true and is switched to false only when the
                // result list is null or empty; in that case its data stays unset.
                final Response<Boolean> offlineStatusResponse = new Response<Boolean>();
                offlineStatusResponse.setSuccess(true);
                mPanelMoreBusiness.getOffLineWarnStatus(hdId,
                        new Business.ResultListener<ArrayList<OffLineStatusBean>>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, ArrayList<OffLineStatusBean> offLineStatusBeans, String s) {
                                // A failed request gives onError, while an empty result gives a
                                // Response with success false instead.
                                emmier.onError(new Throwable());
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, ArrayList<OffLineStatusBean> offLineStatusBeans, String s) {
                                if (offLineStatusBeans != null && offLineStatusBeans.size() > 0) {
                                    // Only the first entry's enabled flag counts; for example, a
                                    // list of [enabled=true, enabled=false] yields data true.
                                    boolean enable = offLineStatusBeans.get(0).isEnabled();
                                    offlineStatusResponse.setData(enable);
                                } else {
                                    offlineStatusResponse.setSuccess(false);
                                }
                                emmier.onNext(offlineStatusResponse);
                            }
                        });
            }
        });
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Releases the business object without calling cancelAll, unlike onDestory.
     */
    public void onDestroy() {
        mPanelMoreBusiness.onDestroy();
    }
}
