/*
 * Fetches pages of device types that match a keyword, and whether search is supported, from the
 * network layer, and hands the result to a callback on the Android main thread. Each method wraps
 * a callback-style ConfigBusiness request in an Observable subscribed on the io scheduler, then
 * disposes the subscription when the first value or error arrives. The most recent subscriptions
 * are kept in fields so that a subscriber can tell whether it still owns them. Callbacks may be
 * null, and are then skipped.
 */
package com.tuya.smart.activator.device.list.search.presenter;

import com.tuya.smart.activator.device.list.business.ConfigBusiness;
import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.device.list.search.interactors.DevicesRepository;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DevicesRepositoryImpl implements DevicesRepository {

    private static final String TAG = DevicesRepositoryImpl.class.getName();
    private ConfigBusiness mConfigBusiness = new ConfigBusiness();

    /**
     * Subscription of the latest keyword request. A newer call overwrites it, so each subscriber
     * clears it only when it still points at that subscriber's own subscription.
     */
    private Disposable mKeywordDisposable;
    /**
     * Set in onSubscribe, then disposed and cleared on the first value or error of a
     * support-search request.
     */
    private Disposable mSupportSearchDisposable;

    @Override
    public void getNetDevicesByKeyword(final String keyword, final int pageNo, final int pageSize, final GetDevicesListCallback getDevicesListCallback) {
        Observable.create(new ObservableOnSubscribe<PageDevicesBean>() {
            @Override
            public void subscribe(final ObservableEmitter<PageDevicesBean> emmitter) throws Exception {
                // A failure becomes a stream error that carries the server message. A successful
                // response with a non-null page becomes the emitted value.
                mConfigBusiness.getDeviceType(pageNo, pageSize, keyword, new Business.ResultListener<PageDevicesBean>() {

                    @Override
                    public void onFailure(BusinessResponse businessResponse, PageDevicesBean pageDevicesBean, String s) {
                        L.e(TAG, "Request error   " + businessResponse.getErrorCode() + ":" + businessResponse.getErrorMsg());
                        emmitter.onError(new Throwable(businessResponse.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, PageDevicesBean pageDevicesBean, String s) {
                        if (businessResponse.getSuccess() && pageDevicesBean != null) {
                            emmitter.onNext(pageDevicesBean);
                        }

                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PageDevicesBean>() {
                    // This call's own subscription, kept apart because the shared field may be
                    // replaced by a later call before this one answers.
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mKeywordDisposable = d;
                    }

                    @Override
                    public void onNext(PageDevicesBean pageDevicesBean) {
                        // Disposing on the first page ends the subscription here, since the stream
                        // is not ended by completion.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        // Identity comparison: if a newer request has replaced the field, that
                        // subscription must stay in place for its own request to clear.
                        if (mKeywordDisposable == mDisposable) {
                            mKeywordDisposable = null;
                        }
                        // The callback is optional. When it is null, the page is dropped after
                        // cleanup.
                        if (getDevicesListCallback != null)
                            getDevicesListCallback.onGetDevicesSuccess(pageDevicesBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same cleanup as onNext, then the failure is reported to the callback
                        // without the error detail.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        if (mKeywordDisposable == mDisposable) {
                            mKeywordDisposable = null;
                        }
                        if (getDevicesListCallback != null)
                            getDevicesListCallback.onGetDevicesFailure();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Asks the server whether keyword search is available. Any failure reaches the callback as
     * false rather than as an error.
     */
    @Override
    public void getIsSupportSearch(final SupportSearchCallback supportSearchCallback) {

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emmitter) throws Exception {
                // A failure emits an error without a message, which onError below turns into
                // false. A success emits the server's boolean as it is.
                mConfigBusiness.supportSearch(new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        emmitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        emmitter.onNext(aBoolean);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mSupportSearchDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Dispose after the first answer so that the subscription ends without
                        // waiting for completion.
                        if (mSupportSearchDisposable != null && !mSupportSearchDisposable.isDisposed()) {
                            mSupportSearchDisposable.dispose();
                            mSupportSearchDisposable = null;
                        }
                        if (supportSearchCallback != null)
                            supportSearchCallback.isSupport(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSupportSearchDisposable != null && !mSupportSearchDisposable.isDisposed()) {
                            mSupportSearchDisposable.dispose();
                            mSupportSearchDisposable = null;
                        }
                        if (supportSearchCallback != null)
                            supportSearchCallback.isSupport(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
