/*
 * Presenter for a personal-info screen: it shows the info menu, renames the user, sets the
 * temperature unit, opens time-zone and phone-binding pages, and replaces the avatar. The model
 * posts its results to the inherited mHandler, and handleMessage turns them into a saved nickname,
 * toasts or a menu reload. The avatar path runs from the permission checks in getClick or
 * chooseFromLocal, to openCamera, which writes a per-user file, then to cropImage. From there
 * onActivityResult calls saveBitmap, which compresses the crop into a temp file and uploads it.
 * The host activity must forward onActivityResult and call saveFile, onCameraPermissionOpen or
 * onCropImagePermissionOpen once permissions are granted, because these methods resume paths that
 * were stopped by a missing permission.
 */
package com.tuya.smart.personal.base.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.RouterConstants;
import com.tuya.smart.personal.base.activity.ChooseTimeZoneActivity;
import com.tuya.smart.personal.base.model.IPersonalInfoView;
import com.tuya.smart.personal.base.model.PersonalInfoModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.provider.TuyaGWDetailContentProvider;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.ImageUtil;
import com.tuyasmart.stencil.utils.StorageUtil;
import com.tuyasmart.stencil.utils.TemperatureUtils;
import com.tuyasmart.stencil.utils.UmengHelper;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoPresenter extends BasePresenter {
    /**
     * Request codes are used with startActivityForResult and CheckPermissionUtils, and each is
     * matched in onActivityResult or by the host's permission handling.
     */
    public static final int CHOOSE_FROM_CAMERA = 1;
    public static final int CHOOSE_FROM_LOCAL = 2;
    public static final int READ_EXTERNAL_CODE = 3;
    public static final int READ_EXTERNAL_CODE_OPEN_CAMAER = 5;
    public static final int READ_EXTERNAL_CODE_CROP_IMAGE = 6;
    public static final int CHOOSE_FROM_TIMEZONE = 4;
    /**
     * A private message that makes handleMessage rebuild the menu. It is sent after a unit change
     * and after a user-info refresh.
     */
    private static final int WHAT_UPDATE_PERSONAL_INFO_LIST = 20;
    /**
     * Size argument passed to ImageUtil.compressImageOnByteArray when the avatar is saved.
     */
    private static final int IMAGE_SIZE = 200;
    private static final String TAG = "PersonalInfoPresenter";
    private static final int RANDOM_ENLARGE_MULTIPLE = 100;
    /**
     * Width and height requested from the crop activity, as outputX and outputY.
     */
    private static final int SQUARE = 50;
    /**
     * Sent as the "style" extra only from the bind-phone prompt in guideToBindPhone.
     */
    private static final int POSITIVE_STYLE = 2;
    private static final int NOUGAT_VERSION = 24;
    /**
     * Holds a crop result while storage permission is missing, until saveFile uploads it and
     * clears it.
     */
    private Intent mImageData;
    private final Activity mActivity;
    private IPersonalInfoView mView;
    private PersonalInfoModel mPersonalInfoModel;
    /**
     * A null value or "style0" selects the plain bind-phone route; any other value selects the
     * templated "style1" page.
     */
    private String mStyle;

    public PersonalInfoPresenter(Activity activity, IPersonalInfoView view) {
        mActivity = activity;
        mView = view;
        mPersonalInfoModel = new PersonalInfoModel(mActivity, mHandler);
    }

    public void updateMenuList() {
        mView.updateItemList(mPersonalInfoModel.getMenuList());
    }

    public void reNickName(String nickName) {
        // The full-page loader is hidden by saveNickName on success or by handleMessage on error.
        ProgressUtils.showLoadingViewFullPage(mActivity);
        mPersonalInfoModel.reNickName(nickName);
    }

    private void saveNickName(String nickname) {

        // The new name is written into the SDK's current user and saved, then a personal-info
        // change is broadcast before the view is updated.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        user.setNickName(nickname);
        TuyaHomeSdk.getUserInstance().saveUser(user);

        EventSender.personalInfoChanged();

        ProgressUtils.hideLoadingViewFullPage();
        mView.reNickName(nickname);
    }

    public void onMenuClick(MenuBean menuBean) {
        User user = TuyaHomeSdk.getUserInstance().getUser();

        switch (menuBean.getTag()) {
            case "bind_phone":
                final String uri;
                if (TextUtils.isEmpty(user.getMobile())) {
                    uri = "bind_cellphone";
                } else {
                    uri = "bind_cellphone_change";
                }
                // A styled bind page gets a Bundle with the title, an empty template JSON, a mode
                // map of "phone_bind", scrolling off and login required. The plain branch uses the
                // bind or change route chosen above.
                if (!TextUtils.isEmpty(mStyle) && !"style0".equals(mStyle)) {
                    Map<String, String> uiDataParam = new HashMap<>();
                    uiDataParam.put("mode", "phone_bind");
                    Bundle templateTbinfo = new Bundle();
                    templateTbinfo.putString("_title_", mActivity.getString(R.string.mobile_binding));
                    templateTbinfo.putString("_template_json_", "");
                    templateTbinfo.putSerializable("_template_data_", (Serializable) uiDataParam);
                    templateTbinfo.putBoolean("_scroll_", false);
                    templateTbinfo.putBoolean("_needlogin_", true);

                    UrlBuilder urlBuilder = new UrlBuilder(mActivity, "bind_cellphonestyle1");
                    urlBuilder.putExtras(templateTbinfo);
                    UrlRouter.execute(urlBuilder);
                } else {
                    UrlRouter.execute(mActivity, uri);
                }

                break;
            case "nick":
                mView.reNickName(mPersonalInfoModel.getNickName());
                break;
            case "unit":
                String[] units = new String[]{"℃", "℉"};
                // Pre-selects the unit whose sign matches the current one, and index 0 (℃) when
                // none matches.
                int selectIndex = 0;
                for (int i = 0; i < units.length; i++) {
                    if (TextUtils.equals(units[i], TemperatureUtils.getTempUnitSign())) {
                        selectIndex = i;
                        break;
                    }
                }

                FamilyDialogUtils.showBottomChooseDialog(mActivity,
                        units, new FamilyDialogUtils.SingleChooseListener() {
                            @Override
                            public void onChoose(int position) {
                                TempUnitEnum unit;
                                // Index 0 is Celsius and any other index is Fahrenheit, matching
                                // the order of the units array.
                                if (position == 0) {
                                    unit = TempUnitEnum.Celsius;
                                } else {
                                    unit = TempUnitEnum.Fahrenheit;
                                }
                                TuyaHomeSdk.getUserInstance().setTempUnit(unit, new IResultCallback() {
                                    @Override
                                    public void onError(String code, final String error) {
                                        // The error toast is posted through runOnUiThread, so it
                                        // shows on the main thread whatever thread the callback
                                        // uses.
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast(mActivity, error);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // The local sign is stored only after the SDK accepts the
                                        // change. The menu reload then goes through the handler
                                        // message and not a direct call.
                                        TemperatureUtils.setTempUnit(units[position]);
                                        mHandler.sendEmptyMessage(WHAT_UPDATE_PERSONAL_INFO_LIST);
                                    }
                                });
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });

                break;
            case "timeZone":
                Intent intent = new Intent(mActivity, ChooseTimeZoneActivity.class);
                // The result comes back in onActivityResult as CHOOSE_FROM_TIMEZONE, which asks
                // the model to refresh user info.
                mActivity.startActivityForResult(intent, CHOOSE_FROM_TIMEZONE);
                break;
            default:
                // Other items navigate only when their data is marked clickable and has a target;
                // the target is resolved through RouterConstants.getUri.
                if (menuBean.getData().isClick() && menuBean.getData().getTarget() != null) {
                    UrlRouter.execute(mActivity, RouterConstants.getUri(menuBean.getData().getTarget()));
                }
                break;
        }
    }

    private void guideToBindPhone() {
        // Confirming opens the same bind page as onMenuClick, and the styled variant also gets the
        // "style" extra. Both buttons log an analytics event.
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_bind_phone_num), mActivity.getString(R.string.ty_not_bind_phone_num), mActivity.getString(R.string.ty_bind_phone_num_now), mActivity.getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                UmengHelper.event(mActivity, "event_person_info_change_key_bind");
                if (!TextUtils.isEmpty(mStyle) && !mStyle.equals("style0")) {
                    Map<String, String> uiDataParam = new HashMap<>();
                    uiDataParam.put("mode", "phone_bind");
                    Bundle templateTbinfo = new Bundle();
                    templateTbinfo.putString("_title_", mActivity.getString(R.string.mobile_binding));
                    templateTbinfo.putString("_template_json_", "");
                    templateTbinfo.putSerializable("_template_data_", (Serializable) uiDataParam);
                    templateTbinfo.putBoolean("_scroll_", false);
                    templateTbinfo.putBoolean("_needlogin_", true);
                    templateTbinfo.putInt("style", POSITIVE_STYLE);
                    UrlBuilder urlBuilder = new UrlBuilder(mActivity, "bind_cellphone" + "style1");
                    urlBuilder.putExtras(templateTbinfo);
                    UrlRouter.execute(urlBuilder);
                } else {
                    UrlBuilder urlBuilder = new UrlBuilder(mActivity, "bind_cellphone");
                    UrlRouter.execute(urlBuilder);
                }

            }

            @Override
            public void onCancelClick() {
                UmengHelper.event(mActivity, "event_person_info_change_cancel");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPersonalInfoModel.onDestroy();
        // Drops any crop result still waiting for permission, so a later saveFile does nothing.
        mImageData = null;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case WHAT_UPDATE_PERSONAL_INFO_LIST:
                updateMenuList();
                break;

            case PersonalInfoModel.WHAT_RENAME_SUCCESS:
                saveNickName((String) ((Result) message.obj).getObj());
                break;

            case PersonalInfoModel.WHAT_RENAME_ERROR:
            // Both cases toast the Result's error text and hide the loader that reNickName showed.
            case 10000:
                ToastUtil.showToast(mActivity, ((Result) message.obj).error);
                ProgressUtils.hideLoadingViewFullPage();
                break;

            case PersonalInfoModel.WHAT_USER_INFO_SUCCESS:
                // A user-info refresh becomes the private update message, so the menu is rebuilt
                // in one place.
                mHandler.sendEmptyMessage(WHAT_UPDATE_PERSONAL_INFO_LIST);
                break;
            case PersonalInfoModel.WHAT_USER_INFO_ERROR:
                ToastUtil.showToast(mActivity, ((Result) message.obj).error);
                break;
            case 7:
                updateMenuList();
                break;
            default:
                break;
        }
        return super.handleMessage(message);
    }

    public View.OnClickListener getClick(final Dialog dialog) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is reported to the view tracker before it is handled.
                ViewTrackerAgent.onClick(view);
                if (R.id.choose_from_camera == view.getId()) {
                    // The camera opens only when both the camera check and the storage check
                    // return true. When a check returns false nothing opens here, and
                    // onCameraPermissionOpen or onCropImagePermissionOpen is the way to resume.
                    if (CheckPermissionUtils.requestPermission(mActivity, Manifest.permission.CAMERA, 13,
                            mActivity.getString(R.string.ty_set_photo))) {
                        if (CheckPermissionUtils.requestPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE_OPEN_CAMAER,
                                mActivity.getString(R.string.ty_set_photoalbum))) {
                            openCamera();
                        }
                    }
                } else if (R.id.choose_from_local == view.getId()) {
                    if (CheckPermissionUtils.requestPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE_CROP_IMAGE,
                            mActivity.getString(R.string.ty_set_photoalbum))) {
                        cropImage(null);
                    }
                }
                // The chooser dialog is dismissed whichever button was tapped and whatever the
                // permission result.
                dialog.dismiss();
            }
        };
        return listener;
    }

    public void chooseFromLocal() {
        if (CheckPermissionUtils.requestPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE_CROP_IMAGE,
                mActivity.getString(R.string.ty_set_photoalbum))) {
            cropImage(null);
        }
    }

    /**
     * Returns null when the context has no external cache directory. On API 24 and above it builds
     * a FileProvider URI whose authority is the package name plus ".provider"; on older versions
     * it uses a plain file URI.
     */
    private static Uri getCaptureImageOutputUri(Context context, File file) {
        Uri outputFileUri = null;
        if (context.getExternalCacheDir() != null) {
            if (Build.VERSION.SDK_INT >= NOUGAT_VERSION) {
                outputFileUri = FileProvider.getUriForFile(
                        context, context.getApplicationContext().getPackageName() + ".provider", file);
            } else {
                outputFileUri = Uri.fromFile(file);
            }
        }
        return outputFileUri;
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes over the per-user head-pic file. The old copy is deleted and the
        // directory created first, and onActivityResult later crops this same path.
        File file = new File(getHeadPicFilename());

        if (file.exists()) {
            FileUtil.deleteFileSafely(file);
        }
        mkHeadPicDirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(mActivity, file));
        mActivity.startActivityForResult(intent, CHOOSE_FROM_CAMERA);
    }

    private void cropImage(File file) {
        // With a null file the crop activity starts with no input data, which is the
        // pick-from-storage path. With a file it crops the camera capture, and "return-data" asks
        // for the result bitmap in the "data" extra that saveBitmap reads.
        Intent intent = new Intent("com.tuyasmart.action.CROP");
        if (null != file) {
            intent.setData(Uri.fromFile(file));
        }
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", SQUARE);
        intent.putExtra("outputY", SQUARE);
        intent.setClass(mActivity, CropActivity.class);
        mActivity.startActivityForResult(intent, CHOOSE_FROM_LOCAL);
    }

    private String getHeadPicPath() {
        // The path is the deletable cache directory plus the head-pic subpath and a trailing
        // separator, so file names can be appended directly.
        String path = StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator;
        return path;
    }

    private String getHeadPicFilename() {
        // For a uid "u1" the capture file is the head-pic path plus "u1", and the temp upload file
        // is the same path plus "tempu1".
        return getHeadPicPath() + TuyaHomeSdk.getUserInstance().getUser().getUid();
    }

    private String getHeadPicTempFilename() {
        return getHeadPicPath() + "temp" + TuyaHomeSdk.getUserInstance().getUser().getUid();
    }

    private void mkHeadPicDirs() {
        File targetDir = new File(getHeadPicPath());
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(mActivity);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_FROM_CAMERA:
                    cropImage(new File(getHeadPicFilename()));
                    break;
                case CHOOSE_FROM_LOCAL:
                    // When the storage check passes the crop is uploaded now; otherwise the Intent
                    // is kept for saveFile.
                    if (checkPermissionUtils.checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE)) {
                        saveBitmap(data);
                    } else {
                        mImageData = data;
                    }
                    break;
                case READ_EXTERNAL_CODE:
                    if (!checkPermissionUtils.hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        saveBitmap(data);
                    }
                    break;
                case CHOOSE_FROM_TIMEZONE:
                    // Returning from the time-zone picker only refreshes user info; the menu
                    // reload follows through handleMessage.
                    mPersonalInfoModel.updateUserInfo();
                    break;
                default:
                    ToastUtil.showToast(mActivity, R.string.ty_network_error);
                    break;
            }
        }
    }

    public void saveFile() {
        // The stored result is uploaded at most once, because the field is cleared right after.
        if (null != mImageData) {
            saveBitmap(mImageData);
            mImageData = null;
        }
    }

    public void saveBitmap(Intent data) {
        Bitmap bitmap = null;
        try {
            // A missing extras Bundle or a non-Bitmap value is caught here, which leaves bitmap
            // null and ends in the failure toast below.
            Bundle extras = data.getExtras();
            bitmap = (Bitmap) extras.get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != bitmap) {
            byte[] imgBytes = ImageUtil.compressImageOnByteArray(bitmap, IMAGE_SIZE);
            // The compressed bytes go to the temp file, and that file is uploaded. A failed write
            // ends with a toast and no upload.
            boolean success = FileUtil.byteToFile(imgBytes, getHeadPicTempFilename());
            if (success) {
                ProgressUtils.showLoadingViewFullPage(mActivity);
                PluginManager.service(ITuyaUserPlugin.class).getUserInstance().uploadUserAvatar(new File(getHeadPicTempFilename()), new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both upload callbacks switch to the UI thread before they touch
                                // the toast and the loader.
                                ToastUtil.shortToast(mActivity, R.string.image_load_failure);
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the change is broadcast and the view shows the local
                                // temp file.
                                EventSender.personalInfoChanged();
                                updateHeadPic();
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        });
                    }
                });
            } else {
                ToastUtil.shortToast(mActivity, R.string.image_load_failure);
            }
        } else {
            ToastUtil.shortToast(mActivity, R.string.image_load_failure);
        }
    }

    private void updateHeadPic() {
        // The view gets the local temp-file path, not a server URL.
        mView.updateHeadPic(getHeadPicTempFilename());
    }

    public void onCameraPermissionOpen() {
        // Resumes the camera path once permission is granted and skips the checks in getClick.
        openCamera();
    }

    public void onCropImagePermissionOpen() {
        // Resumes the pick-and-crop path with no input file once storage permission is granted.
        cropImage(null);
    }
}
