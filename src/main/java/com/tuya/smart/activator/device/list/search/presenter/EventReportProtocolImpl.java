/*
 * Sends a fire-and-forget report that a product id was chosen, and logs success or failure instead
 * of returning a result. The network call is wrapped in an Observable run on the io scheduler and
 * observed on the main thread. Its subscription is held in a field and disposed on the first value
 * or error. A response whose success flag is false is treated as an error, the same as a request
 * failure.
 */
package com.tuya.smart.activator.device.list.search.presenter;

import com.tuya.smart.activator.device.list.business.ConfigBusiness;
import com.tuya.smart.activator.device.list.search.interactors.EventReportProtocol;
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

public class EventReportProtocolImpl implements EventReportProtocol {
   public static String TAG = "EventReportProtocolImpl";
    /**
     * Subscription of the latest report. Each call overwrites it in onSubscribe.
     */
    private Disposable mDisposable;
    private final ConfigBusiness mConfigBusniess = new ConfigBusiness();

    @Override
    public void deviceChooseClick(final String pid) {

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emmitter) throws Exception {
                // The failure callback and an unsuccessful response both end the stream with an
                // error, so each answered request writes one of the two log lines below.
                mConfigBusniess.addDeviceChooseReport(pid, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        emmitter.onError(new Throwable(businessResponse.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        if (businessResponse.getSuccess())
                            emmitter.onNext(aBoolean);
                        else
                            emmitter.onError(new Throwable());
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Disposing here ends the subscription after the single report, because
                        // the emitter is never completed.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                        L.d(TAG,"Report device choose event success!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same cleanup on failure. The error message itself is not logged.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                        L.e(TAG,"Report device choose event failure!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
