/*
 * Uploads a new group icon image and then sets it as the group's icon. An RxJava chain runs the
 * file upload and then PanelMoreBusiness.uploadGroupImg on the IO scheduler, and delivers the
 * outcome on the Android main thread. Unlike the device flow, this one sends the cloud key
 * returned by the upload rather than the local filename. Exactly one of onUploadSuccess or
 * onUploadFailure is called per upload.
 */
package com.tuya.smart.panel.usecase.panelmore.data;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.GroupInfoRepository;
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

public class GroupInfoRepositoryImpl implements GroupInfoRepository {

    private static final String UPLOAD_DEV_IMG_TYPE = "image";
    /**
     * Business tag for group icons, distinct from the device icon tag.
     */
    private static final String UPLOAD_DEV_IMG_BIZ = "DEVICE_GROUP_ICON";

    private final Context mContext;

    /**
     * Overwritten by each uploadGroupImg call, so it only refers to the most recent upload.
     */
    private Disposable mDisposable;

    public GroupInfoRepositoryImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void uploadGroupImg(final long groupId, final File file, final UploadGroupImgCallback uploadGroupImgCallback) {
        final UploadFileModel uploadFileModel = new UploadFileModel(mContext);
        Random random = new Random();
        // The first two terms are numbers, so they are added before the text is joined: time 1000,
        // groupId 5 and random 7 give 1012, then "1012.png".
        final String filename = System.currentTimeMillis() + groupId + random.nextInt(100) + ".png";
        Observable.create(new ObservableOnSubscribe<UploadFileModel.FileUploadData>() {
            @Override
            public void subscribe(final ObservableEmitter<UploadFileModel.FileUploadData> emmiter) throws Exception {
                // Success emits the upload data without completing; failure becomes a plain
                // Throwable.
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
            public Observable<String> apply(final UploadFileModel.FileUploadData fileUploadData) throws Exception {
                return Single.create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emmiter) throws Exception {
                        // When fileUploadData is null, the Single signals an error, so the
                        // failure callback runs.
                        if (fileUploadData != null) {
                            // A null or empty cloudKey makes the next line throw. Single.create
                            // turns that exception into onError, so the failure callback runs.
                            String iconUrl = fileUploadData.cloudKey;
                            // strip the leading path separator of the cloud key
                            iconUrl = iconUrl.substring(1, iconUrl.length());
                            // The cloud key, not the local filename, becomes the group's icon
                            // path.
                            new PanelMoreBusiness().uploadGroupImg(groupId, iconUrl, new Business.ResultListener<String>() {
                                @Override
                                public void onFailure(BusinessResponse bizResponse, String pojo, String apiName) {
                                    emmiter.onError(new Throwable());
                                }

                                @Override
                                public void onSuccess(BusinessResponse bizResponse, String pojo, String apiName) {
                                    emmiter.onSuccess(pojo);
                                }
                            });
                        } else {
                            emmiter.onError(new Throwable());
                        }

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
                // Because the upstream never completes, disposing here ends the subscription after
                // the single group update.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    disposable = null;
                }
                if (uploadGroupImgCallback != null) {
                    uploadGroupImgCallback.onUploadSuccess(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mDisposable != null && mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                if (uploadGroupImgCallback != null) {
                    // The callback learns only that a step failed: the upload, the missing key or
                    // the group update.
                    uploadGroupImgCallback.onUploadFailure();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
