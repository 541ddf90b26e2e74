/*
 * Reads and changes a device's offline-storage setting through the injected
 * OfflineStatusRepository, whose calls return RxJava Observables of Response wrappers. Each method
 * subscribes once and keeps the Disposable from onSubscribe in a field reserved for that request.
 * It disposes it as soon as the first item or an error arrives, so only the first response is
 * acted on. Turning the setting on is a two-step chain: the status is written only after the
 * warning-text fetch succeeds, and that text is attached to the result. Turning it off, reading
 * the status and checking support each take one repository call.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.impl;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.usecase.panelmore.data.bean.Response;
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class OffLineInteractorImpl implements OffLineInteractor {

    private final String TAG = OffLineInteractorImpl.class.getSimpleName();
    private final OfflineStatusRepository mOfflineStatusRepository;
    /**
     * Each of these fields holds the subscription of one kind of request from onSubscribe until
     * its first event, and is reset to null once disposed. A new call of the same method
     * overwrites the field.
     */
    private Disposable mIsSupportOffLineDisposable;
    private Disposable mGetOffLineWarnDisposable;
    private Disposable mUpdateOffLineStatusDisposable;
    private Disposable mGetOffLineStatusDisposable;
    /**
     * Holds the outer subscription of the enable chain. mGetOffLineWarnDisposable holds the nested
     * setOfflineStatus write inside that chain. mUpdateOffLineStatusDisposable is used only by the
     * disable path.
     */
    private Disposable mDisposable;

    public OffLineInteractorImpl(OfflineStatusRepository offlineStatusRepository) {
        this.mOfflineStatusRepository = offlineStatusRepository;
    }

    @Override
    public void updateOfflineStatus(final String hdId, final boolean status, final UpdateOfflineStatusListener updateOffLineStatusListener) {
        /**
         * 打开"离线保存数据"时，先获取warnText，再更新
         */
        if (!status) {
            // Disabling writes the status directly, and the listener gets the repository's
            // UpdateOffLineBean as it arrives.
            mOfflineStatusRepository.setOfflineStatus(hdId, status)
                    .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mUpdateOffLineStatusDisposable = d;
                        }

                        @Override
                        public void onNext(Response<UpdateOffLineBean> response) {
                            // Disposing on the first item cancels any later emissions or
                            // onComplete from this subscription, so one request leads to at most
                            // one listener call.
                            if (mUpdateOffLineStatusDisposable != null && !mUpdateOffLineStatusDisposable.isDisposed()) {
                                mUpdateOffLineStatusDisposable.dispose();
                                mUpdateOffLineStatusDisposable = null;
                            }
                            if (updateOffLineStatusListener != null) {
                                if (response.isSuccess()) {
                                    updateOffLineStatusListener.onUpdateSuccess(response.getData());
                                } else {
                                    // A failure reports the negation of the requested status; for
                                    // example, a failed attempt to set false passes true.
                                    updateOffLineStatusListener.onUpdateFailure(!status);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mUpdateOffLineStatusDisposable != null && !mUpdateOffLineStatusDisposable.isDisposed()) {
                                mUpdateOffLineStatusDisposable.dispose();
                                mUpdateOffLineStatusDisposable = null;
                            }
                            if (updateOffLineStatusListener != null) {
                                updateOffLineStatusListener.onUpdateFailure(!status);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // In the enable path, the warning-text response is flat-mapped into a Single that
            // performs the write, so the listener sees either one combined result or one error.
            // Both the outer chain and the inner Single subscribe on the io scheduler and observe
            // on the Android main thread, so the listener runs on the main thread.
            mOfflineStatusRepository.getOffLineWarnText()
                    .flatMap(new Function<Response<String>, ObservableSource<Response<UpdateOffLineBean>>>() {
                        @Override
                        public ObservableSource<Response<UpdateOffLineBean>> apply(final Response<String> getWarnTextResponse) throws Exception {
                            return Single.create(new SingleOnSubscribe<Response<UpdateOffLineBean>>() {
                                @Override
                                public void subscribe(final SingleEmitter<Response<UpdateOffLineBean>> emitter) throws Exception {
                                    // The result is built here rather than taken from the write
                                    // response. Its status is the requested value, and warnText
                                    // comes from the first request; the text and the data are set
                                    // only once the write succeeds.
                                    final Response<UpdateOffLineBean> updateStatusResponse = new Response<>();
                                    final UpdateOffLineBean updateOffLineBean = new UpdateOffLineBean();
                                    updateOffLineBean.setStatus(status);
                                    if (getWarnTextResponse.isSuccess()) {
                                        // The nested write is subscribed by hand inside the Single
                                        // and linked to it through the emitter. A write that
                                        // returns a non-success Response is turned into an error,
                                        // so on this path failures reach the outer observer only
                                        // through onError.
                                        mOfflineStatusRepository.setOfflineStatus(hdId, status)
                                                .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {
                                                        // Stored in a field rather than a local so that
                                                        // onNext and onError can dispose the write once it
                                                        // answers.
                                                        mGetOffLineWarnDisposable = d;
                                                    }

                                                    @Override
                                                    public void onNext(Response<UpdateOffLineBean> response) {
                                                        if (mGetOffLineWarnDisposable != null && !mGetOffLineWarnDisposable.isDisposed()) {
                                                            mGetOffLineWarnDisposable.dispose();
                                                            mGetOffLineWarnDisposable = null;
                                                        }
                                                        if (response.isSuccess()) {
                                                            updateStatusResponse.setSuccess(true);
                                                            String warnText = getWarnTextResponse.getData();
                                                            updateOffLineBean.setWarnText(warnText);
                                                            updateStatusResponse.setData(updateOffLineBean);
                                                            emitter.onSuccess(updateStatusResponse);
                                                        } else {
                                                            updateStatusResponse.setSuccess(false);
                                                            emitter.onError(new Throwable());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (mGetOffLineWarnDisposable != null && !mGetOffLineWarnDisposable.isDisposed()) {
                                                            mGetOffLineWarnDisposable.dispose();
                                                            mGetOffLineWarnDisposable = null;
                                                        }
                                                        emitter.onError(e);
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                    }
                                                });
                                    } else {
                                        // A failed warning-text fetch ends the chain before any
                                        // write is attempted, and the listener gets
                                        // onUpdateFailure(false) because the requested status here
                                        // is true.
                                        L.e(TAG, "Get warn text failure!");
                                        updateStatusResponse.setSuccess(false);
                                        emitter.onError(new Throwable());
                                    }
                                }
                            }).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(Response<UpdateOffLineBean> response) {
                            if (mDisposable != null && !mDisposable.isDisposed()) {
                                mDisposable.dispose();
                                mDisposable = null;
                            }
                            if (updateOffLineStatusListener != null) {
                                // On this path every emitted Response was built as successful by
                                // the inner Single.
                                if (response.isSuccess()) {
                                    updateOffLineStatusListener.onUpdateSuccess(response.getData());
                                } else {
                                    updateOffLineStatusListener.onUpdateFailure(!status);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mDisposable != null && !mDisposable.isDisposed()) {
                                mDisposable.dispose();
                                mDisposable = null;
                            }
                            if (updateOffLineStatusListener != null) {
                                // This covers a failed warning-text fetch, a write that errors,
                                // and a write that returns a non-success Response. The listener
                                // gets the same call in each case and cannot tell which step
                                // failed.
                                updateOffLineStatusListener.onUpdateFailure(!status);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void getOffLineStatus(String hdId, final OffLineStatusCallback offLineStatusCallback) {
        // No schedulers are set here, so the callback runs on whatever thread the repository's
        // Observable delivers on.
        mOfflineStatusRepository.getOfflineStatus(hdId)
                .subscribe(new Observer<Response<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mGetOffLineStatusDisposable = d;
                    }

                    @Override
                    public void onNext(Response<Boolean> response) {
                        if (mGetOffLineStatusDisposable != null && !mGetOffLineStatusDisposable.isDisposed()) {
                            mGetOffLineStatusDisposable.dispose();
                            mGetOffLineStatusDisposable = null;
                        }
                        if (offLineStatusCallback != null) {
                            if (response.isSuccess()) {
                                offLineStatusCallback.offLineStatus(response.getData());
                            } else {
                                // An unsuccessful Response is reported as false, which looks the
                                // same as a stored false value.
                                offLineStatusCallback.offLineStatus(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mGetOffLineStatusDisposable != null && !mGetOffLineStatusDisposable.isDisposed()) {
                            mGetOffLineStatusDisposable.dispose();
                            mGetOffLineStatusDisposable = null;
                        }
                        // On an error the callback is not called; only a log line is written.
                        L.e(TAG, "GetOffLineStatus from cloud error!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getIsSupportOffLine(String hdId, final IsSupportOffLineCallback isSupportOffLineCallback) {
        mOfflineStatusRepository.getIsSupportOffLine(hdId)
                .subscribe(new Observer<Response<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mIsSupportOffLineDisposable = d;
                    }

                    @Override
                    public void onNext(Response<Boolean> response) {
                        if (mIsSupportOffLineDisposable != null && !mIsSupportOffLineDisposable.isDisposed()) {
                            mIsSupportOffLineDisposable.dispose();
                            mIsSupportOffLineDisposable = null;
                        }
                        // The callback fires only for a non-null successful Response. A null or
                        // unsuccessful Response and onError both produce no call, so callers get
                        // no signal in those cases.
                        if (isSupportOffLineCallback != null && response != null && response.isSuccess()) {
                            isSupportOffLineCallback.isSupportOffLine(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mIsSupportOffLineDisposable != null && !mIsSupportOffLineDisposable.isDisposed()) {
                            mIsSupportOffLineDisposable.dispose();
                            mIsSupportOffLineDisposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
