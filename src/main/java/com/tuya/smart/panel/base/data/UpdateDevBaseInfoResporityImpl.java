/*
 * Moves a list of devices into an area of a home in two steps. First a request puts the devices
 * into the area and returns a task; then that task's result is queried. The first SDK call feeds
 * flatMap, which wraps the result query in a Single that runs on the io scheduler and is retried
 * through RetryWithDelay(5, 500). The final outcome is observed on the main thread and reported
 * once through SetDevPositionCallback. The subscription is kept in mDisposable so the stream can
 * be disposed after its first result or error.
 */
package com.tuya.smart.panel.base.data;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.panel.base.domain.respority.UpdateDevBaseInfoRespority;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UpdateDevBaseInfoResporityImpl implements UpdateDevBaseInfoRespority {

    /**
     * Shared across calls: a second setDevPosition that starts before the first finishes
     * overwrites this in onSubscribe.
     */
    private Disposable mDisposable;

    @Override
    public void setDevPosition(final long homeId, final long roomId, final List<String> devList, final SetDevPositionCallback setDevPositionCallback) {
        Observable.create(new ObservableOnSubscribe<RelationUpdateBean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<RelationUpdateBean> emmiter) throws Exception {
                // 第一个请求
                TuyaLightingKitSDK.getInstance().newAreaInstance(homeId, roomId)
                        .requestPutDeviceInArea(homeId, devList, new ITuyaResultCallback<RelationUpdateBean>() {
                            @Override
                            public void onSuccess(RelationUpdateBean result) {
                                L.d("ModifyDevBaseInfoInteractorImpl", "Request1 count success......");
                                // A null result becomes an error, so flatMap never receives null,
                                // which RxJava does not allow in onNext.
                                if (null != result) {
                                    emmiter.onNext(result);
                                } else {
                                    emmiter.onError(new Throwable());
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.d("ModifyDevBaseInfoInteractorImpl", "Request1 count failure......");
                                // The SDK's error code and message are dropped here, so the
                                // failure callback later gets empty strings.
                                emmiter.onError(new Throwable());
                            }
                        });
            }
        }).flatMap(new Function<RelationUpdateBean, Observable<DeviceTaskResultBean>>() {
            @Override
            public Observable<DeviceTaskResultBean> apply(@NonNull final RelationUpdateBean relationUpdateBean) throws Exception {
                // The task id from the first step identifies the move whose result is fetched.
                return Single.create(new SingleOnSubscribe<DeviceTaskResultBean>() {
                    @Override
                    public void subscribe(@NonNull final SingleEmitter<DeviceTaskResultBean> emmiter) throws Exception {
                        TuyaLightingKitSDK.getInstance().newAreaInstance(homeId, roomId)
                                .getAddGroupResult(relationUpdateBean.getTaskId(), new ITuyaResultCallback<DeviceTaskResultBean>() {
                                    @Override
                                    public void onSuccess(DeviceTaskResultBean result) {
                                        // A reply with no success value is treated as a failure,
                                        // so retryWhen resubscribes and asks again.
                                        if (null != result && null != result.getSuccess()) {
                                            emmiter.onSuccess(result);
                                        } else {
                                            emmiter.onError(new Throwable());
                                        }
                                    }

                                    @Override
                                    public void onError(String errCode, String error) {
                                        L.d("ModifyDevBaseInfoInteractorImpl", "Request count failure......");
                                        emmiter.onError(new Throwable(error));
                                    }
                                });
                    }
                })
                        .toObservable()
                        .retryWhen(new RetryWithDelay(5, 500))
                        .subscribeOn(Schedulers.io());
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceTaskResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(DeviceTaskResultBean deviceTaskResultBean) {
                        // Disposing on the first item ends the stream, so at most one success is
                        // reported per call.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }

                        if (null != deviceTaskResultBean && null != setDevPositionCallback) {
                            setDevPositionCallback.onSetSucccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }

                        if (null != setDevPositionCallback) {
                            // Failure always carries an empty code and message, whichever step
                            // failed.
                            setDevPositionCallback.onSetFailure("", "");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
