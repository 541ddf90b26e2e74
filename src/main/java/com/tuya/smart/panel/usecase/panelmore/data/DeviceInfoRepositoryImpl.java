/*
 * Uploads a device's new icon image and then updates the device record to use it. An RxJava chain
 * runs the file upload and then PanelMoreBusiness.uploadDevice, moving to the IO scheduler for the
 * second step. The outcome is observed on the Android main thread, where exactly one of
 * onUploadSuccess or onUploadFailure is called. The subscription of the latest call is kept in
 * mDisposable.
 */
package com.tuya.smart.panel.usecase.panelmore.data;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.DeviceInfoRepository;
import com.tuya.smart.rpc.model.UploadFileModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Random;

public class DeviceInfoRepositoryImpl implements DeviceInfoRepository {

    /**
     * Upload type and business tag handed to UploadFileModel for every device icon.
     */
    private static final String UPLOAD_DEV_IMG_TYPE = "image";
    private static final String UPLOAD_DEV_IMG_BIZ = "DEVICE_ICON";


    private final Context mContext;

    /**
     * Overwritten by each uploadDeviceImg call, so it only refers to the most recent upload.
     */
    private Disposable mDisposable;

    public DeviceInfoRepositoryImpl(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void uploadDeviceImg(final String devId, final String name, File file, final UploadDeviceImgCallback uploadDeviceImgCallback) {
        final UploadFileModel uploadFileModel = new UploadFileModel(mContext);
        Random random = new Random();
        // Joins the device id, current millis and a random 0–99 as text: devId "abc", time 1000
        // and random 7 give "abc10007.png".
        final String filename = devId + System.currentTimeMillis() + random.nextInt(100) + ".png";
        Observable.create(new ObservableOnSubscribe<UploadFileModel.FileUploadData>() {
            @Override
            public void subscribe(final ObservableEmitter<UploadFileModel.FileUploadData> emmiter) throws Exception {
                // Success emits the upload data but never completes the stream. Failure becomes a
                // plain Throwable, so the response and message are not passed on.
                uploadFileModel.upload(filename, file, UPLOAD_DEV_IMG_TYPE, UPLOAD_DEV_IMG_BIZ, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, UploadFileModel.FileUploadData fileUploadData, String errorMessage) {
                        emmiter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, UploadFileModel.FileUploadData fileUploadData, String errorMessage) {
                        emmiter.onNext(fileUploadData);
                    }
                });
            }
        }).flatMap(new Function<UploadFileModel.FileUploadData, Observable<String>>() {
            @Override
            public Observable<String> apply(UploadFileModel.FileUploadData fileUploadData) throws Exception {
                return Single.create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emmiter) throws Exception {
                        // The generated filename, not a field of fileUploadData, is sent as the
                        // icon; an empty name means only the icon is posted.
                        new PanelMoreBusiness().uploadDevice(devId, name, filename, new Business.ResultListener<String>() {
                            @Override
                            public void onFailure(BusinessResponse bizResponse, String pojo, String apiName) {
                                emmiter.onError(new Throwable());
                            }

                            @Override
                            public void onSuccess(BusinessResponse bizResponse, String pojo, String apiName) {
                                emmiter.onSuccess(pojo);
                            }
                        });
                    }
                }).toObservable().subscribeOn(Schedulers.io());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                // The field may later point at a newer upload, while the local copy keeps this
                // subscription's own handle.
                mDisposable = d;
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                // The upstream never completes, so disposing after the first value ends this
                // subscription once the device record is updated.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    disposable = null;
                }
                if (uploadDeviceImgCallback != null) {
                    uploadDeviceImgCallback.onUploadSuccess(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mDisposable != null && mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                // The callback is told only that the upload failed, with no cause.
                if (uploadDeviceImgCallback != null) {
                    uploadDeviceImgCallback.onUploadFailure();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
