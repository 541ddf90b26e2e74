/*
 * Finishes each image of the batch by registering it through the version 2.0 save call, which also
 * sends the bean's title, and turning that call's outcome into the batch's success or failure
 * record.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.image;

import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;

import java.util.List;

public class UploadImageV2 extends AbsUploadImage{
    public UploadImageV2(ReactApplicationContext context, String taskId, String devId, List<ImageOldBean> imagePaths) {
        super(context, taskId, devId, imagePaths);
    }

    /**
     * The first parameter, named cloudKey here, receives the storage URL from
     * AbsUploadImage.upload and is reported as the file id, while the keys and title sent to the
     * server come from the bean.
     */
    @Override
    void saveImage(final String cloudKey, final ImageOldBean bean) {
        mUploadBusiness.saveImage(
                mDevId,
                bean.cloudKey,
                bean.localKey,
                bean.title,
                bean.fileSize,
                new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, String s, String s2) {
                        uploadFail(bean.originPath,bean.destPath,cloudKey, businessResponse);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, String s, String s2) {
                        uploadSuccess(bean.originPath,bean.destPath,cloudKey);
                    }
                }
        );
    }
}
