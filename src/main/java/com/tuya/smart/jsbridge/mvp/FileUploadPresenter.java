/*
 * Lets a web page pick one local image, crop it, save it to a cache file and upload it. The
 * outcome goes back to the page through a dsbridge CompletionHandler as a JSON Response string.
 * selectSingleImage opens a bottom dialog whose local option starts the crop activity for a
 * result; that result is then passed to cropImageAfter, which stores the handler, compresses and
 * writes the bitmap, and starts the upload model. The model is built with this presenter's
 * handler, and handleMessage turns its sign failure, upload failure and success messages into the
 * final callback. A cancel and every failure are reported with success set to true and an
 * errorCode in the data.
 */
package com.tuya.smart.jsbridge.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.business.bean.Response;
import com.tuya.smart.jsbridge.utils.StorageUtil;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.rpc.model.UploadFileModel;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.utils.ImageUtil;

import java.io.File;

import wendu.dsbridge.CompletionHandler;

public class FileUploadPresenter extends BasePresenter {

    private Context mContext;

    private UploadFileModel mUploadFileModel;

    /**
     * Completion handler from the latest cropImageAfter call. Every callback reads this field, so
     * a newer call changes where an earlier upload's result is delivered.
     */
    private CompletionHandler<String> handler;

    public FileUploadPresenter(Context context) {
        super(context);
        mContext = context;
        // The model is given the inherited mHandler; the UploadFileModel MSG_ codes it uses are
        // the ones handleMessage switches on.
        this.mUploadFileModel = new UploadFileModel(context, this.mHandler);
    }

    /**
     * 图片来源弹窗
     */
    public void selectSingleImage(final Activity activity, int requestCode) {
        // 获取选择视图
        final LinearLayout choosePicView = (LinearLayout) ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(com.tuya.smart.jsbridge.R.layout.dialog_choose_image_source, null);
        final Dialog dialog = new Dialog(activity, R.style.Theme_CustomDialog_Animation_Fullscreen);

        // 隐藏拍照选择
        choosePicView.findViewById(R.id.choose_from_camera).setVisibility(View.GONE);

        // 本地选择
        choosePicView.findViewById(R.id.choose_from_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent("com.tuyasmart.action.CROP");
                // Asks the crop screen to return the cropped bitmap in the result extras at 50 by
                // 50; cropImageAfter reads it back from the "data" extra.
                intent.putExtra("return-data", true);
                intent.putExtra("outputX", 50);
                intent.putExtra("outputY", 50);
                intent.setClass(activity, CropActivity.class);
                activity.startActivityForResult(intent, requestCode);
                dialog.dismiss();
            }
        });

        // 取消选择
        choosePicView.findViewById(R.id.choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dialog.dismiss();
            }
        });

        DialogUtil.customBottomDialog(dialog, choosePicView, activity);
    }

    public void cropImageAfter(String uploadUrl, int resultCode, Intent data, CompletionHandler<String> handler) {
        this.handler = handler;

        // Any result other than RESULT_OK counts as a user cancel. It is answered with
        // REQUEST_SERVER_USER_CANCEL and an empty message, and nothing is uploaded.
        if (Activity.RESULT_OK != resultCode) {

            //用户选择取消
            if (handler != null){
                Response response = new Response();
                response.setSuccess(true);
                JSONObject data2 = new JSONObject();
                data2.put("errorCode", Response.REQUEST_SERVER_USER_CANCEL);
                data2.put("errorMsg", "");
                response.setData(data2);

                handler.complete(JSONObject.toJSONString(response));

            }

            return;
        }
        Bitmap bitmap;

        try {
            // A null intent or null extras, or a value that is not a Bitmap, throws here and is
            // reported as an image load failure. A missing "data" value gives null and is handled
            // by the else branch below.
            bitmap = (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
            uploadFailCallBack(mContext.getString(R.string.image_load_failure));
            return;
        }
        if (bitmap != null) {
            byte[] bytes = ImageUtil.compressImageOnByteArray(bitmap, 200);
            //将数据保存到本地文件缓存
            String fileName = TuyaHomeSdk.getUserInstance().getUser().getUid() + System.currentTimeMillis() + (int) (Math.random() * 100) + ".jpg";

            // Writes into an "h5" subfolder of the deletable cache directory, and the same file
            // name is given to the upload.
            String filePath = StorageUtil.getTuyaDeletableCacheDirectory(mContext) + "h5" + File.separator + fileName;
            boolean flag = FileUtil.byteToFile(bytes, filePath);
            if (flag) {
                // This loading indicator is hidden in handleMessage when the model reports failure
                // or success.
                ProgressUtil.showLoading(mContext, "");
                mUploadFileModel.upload(fileName, new File(filePath), "image", uploadUrl, null);
            } else {
                ToastUtil.showToast(mContext, R.string.image_load_failure);
                uploadFailCallBack(mContext.getString(R.string.image_load_failure));
            }
        } else {
            ToastUtil.showToast(mContext, R.string.image_load_failure);
            uploadFailCallBack(mContext.getString(R.string.image_load_failure));
        }
    }

    private void uploadFailCallBack(String msg){
        // With no handler, a failure only shows the toast, and the page gets no reply.
        if (handler != null){
            Response response = new Response();
            response.setSuccess(true);
            JSONObject data2 = new JSONObject();
            data2.put("errorCode", Response.REQUEST_SERVER_FAIL);
            data2.put("errorMsg", msg);
            response.setData(data2);

            handler.complete(JSONObject.toJSONString(response));
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Sign and upload failures share one path. The loading indicator is hidden, the error
            // text is sent to the page, and the same text is shown as a toast.
            case UploadFileModel.MSG_SIGN_FAILURE:
            case UploadFileModel.MSG_UPLOAD_FAILURE:
                ProgressUtil.hideLoading();
                Result resultE = (Result) msg.obj;
                uploadFailCallBack(resultE.error);
                ToastUtil.showToast(mContext, resultE.error);

                break;
            case UploadFileModel.MSG_UPLOAD_SUCCESS:
                ProgressUtil.hideLoading();
                Result resultS = (Result) msg.obj;
                // On success, the page receives the uploaded file's cloudKey and endUri from the
                // model's FileUploadData.
                UploadFileModel.FileUploadData fileUploadData = (UploadFileModel.FileUploadData) resultS.obj;
                if (handler != null){
                    Response response = new Response();
                    response.setSuccess(true);
                    JSONObject data = new JSONObject();
                    data.put("cloudKey", fileUploadData.cloudKey);
                    data.put("endUri", fileUploadData.endUri);
                    response.setData(data);

                    handler.complete(JSONObject.toJSONString(response));

                }

                break;
        }
        // Every message, handled or not, is also passed to the base presenter, and its return
        // value is the one returned.
        return super.handleMessage(msg);
    }
}
