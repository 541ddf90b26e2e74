/*
 * Presenter for a device or group "base info" screen. It loads the menu rows and lets an admin
 * rename the device or group, set its room or lighting area, and change its picture from the
 * camera, the gallery, a cloud icon list or a reset to default. The intent's "extra_is_group" flag
 * fixes the mode once in the constructor and decides which interactor exists, so device-only
 * methods such as resetIcon and saveDevBitmapByBitmap must not run in group mode. Picture flows
 * are chains of startActivityForResult calls whose answers return through onActivityResult and
 * onRequestPermissionsResult. Icon lists and rename results arrive as handler messages in
 * handleMessage, and the context is cast to Activity throughout, so it must be one.
 */
package com.tuya.smart.panel.base.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener;
import com.tuya.smart.multileveldialog.dialog.MultiLevelChooseDialog;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.IconChooseActivity;
import com.tuya.smart.panel.base.model.AreaPowerModel;
import com.tuya.smart.panel.base.model.DevBaseInfoModel;
import com.tuya.smart.panel.base.utils.PhotoBitmapUtils;
import com.tuya.smart.panel.base.view.IDevBaseInfoView;
import com.tuya.smart.panel.usecase.panelmore.bean.ProductImageBean;
import com.tuya.smart.panel.usecase.panelmore.data.DeviceInfoRepositoryImpl;
import com.tuya.smart.panel.usecase.panelmore.data.GroupInfoRepositoryImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.ModifyDevInfoInteractor;
import com.tuya.smart.panel.usecase.panelmore.interactor.impl.ModifyDevInfoInteractorImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.impl.ModifyGroupInfoInteractorImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.ModifyGroupInfoInteractor;
import com.tuya.smart.panel.usecase.panelmore.manager.DevBaseInfoUseCaseManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.global.model.ISuccessCallback;
import com.tuyasmart.stencil.provider.TuyaGWDetailContentProvider;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.ImageUtil;
import com.tuyasmart.stencil.utils.MessageUtil;
import com.tuyasmart.stencil.utils.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DevBaseInfoPresenter extends BasePresenter {
    private static final String TAG = "DEVBASEINFOPRESENTER";

    public static final String EXTRA_PANEL_NAME = "extra_panel_name";

    /**
     * Request codes shared with the host Activity, which forwards its results here.
     * CHOOSE_FROM_LOCAL is also the code under which the crop screen reports back, for both camera
     * and gallery pictures.
     */
    public static final int CHOOSE_FROM_CAMERA = 1;
    public static final int CHOOSE_FROM_LOCAL = 2;
    public static final int READ_EXTERNAL_CODE = 3;
    public static final int WRITE_EXTERNAL_CODE = 4;
    public static final int READ_EXTERNAL_CODE_OPEN_CAMAER = 5;
    public static final int READ_EXTERNAL_CODE_CROP_IMAGE = 6;
    /**
     * CHOOSE_FROM_CLOUD is the request code for the icon list. READ_FROM_CLOUD is the result code
     * that screen must return for onActivityResult to take the cloud path.
     */
    public static final int CHOOSE_FROM_CLOUD = 7;
    public static final int READ_FROM_CLOUD = 8;

    private static final int IMAGE_SIZE = 200;
    /**
     * SQUARE is both the crop output width and height in pixels and, in saveDevBitmapByBitmap, the
     * size cap in kilobytes.
     */
    private static final int SQUARE = 200;
    /**
     * API level that getPicPath compares against to pick the capture directory.
     */
    private static final int NOUGAT_VERSION = 24;

    protected String mDevId;
    protected String mPanelName;

    private DevBaseInfoModel mModel;

    protected Context mContext;
    protected long mGroupId;
    private IDevBaseInfoView mIDevInfoView;
    protected ITuyaDevice mDevice;
    private ModifyGroupInfoInteractor mModifyGroupInfoInteractor;
    private ModifyDevInfoInteractor mModifyDevInfoInteractor;
    protected boolean isAdmin;
    private DevBaseInfoUseCaseManager devBaseInfoUseCaseManager;

    /**
     * Told the current panel name each time updateData runs.
     */
    private PanelMorePresenter.DevInfoChangeListener mDevInfoChangeListener;

    /**
     * Handler message codes; both messages are consumed in handleMessage.
     */
    protected static final int MSG_TOASTE = 1011;
    protected static final int MSG_TITLE_CHANGE_SUCC = 1012;

    /**
     * True for a group screen; set once from the intent and never changed afterwards.
     */
    private boolean mDumpType;
    /**
     * -1 means no room is known; getRoomBaseInfo fills it, and the group position screen receives
     * it.
     */
    protected long currentRoomId = -1;
    /**
     * Name of the camera capture file inside getPicPath().
     */
    private String tempFileName = "img";
    /**
     * Starts true and is updated asynchronously by isDefaultIcon(), resetIcon and a successful
     * upload; false adds the reset entry to the picture menu.
     */
    private boolean isDefaultIcon = true;
    private String currentRoomName = "";
    /**
     * True only after the model returns a non-empty product icon list; the picture menu then gains
     * the icon entry at position 1.
     */
    private boolean insertDefaultIcon = false;
    private ArrayList<ProductImageBean> productImageBeans;

    /**
     * Area picked in the position dialog. It is -1 until one is chosen or after a failed move, and
     * showDialog falls back to the device's own area in that case.
     */
    protected long chooseAreaId = -1;
    /**
     * Kept in a field so the save callbacks can dismiss it once the request ends.
     */
    private MultiLevelChooseDialog dialog;
    private AreaPowerModel areaModel;

    /**
     * Reads the mode, group id, name and device id from the intent and builds the interactor that
     * matches the mode. In device mode it also starts the async default-icon query, so
     * isDefaultIcon may still hold its initial true when the picture menu first opens. The room
     * name is read from the SDK cache at once, but currentRoomId stays -1 until updateData runs.
     */
    public DevBaseInfoPresenter(Context context, Intent intent, IDevBaseInfoView view) {

        mContext = context;
        mIDevInfoView = view;
        mDumpType = intent.getBooleanExtra("extra_is_group", false);
        mModel = new DevBaseInfoModel(mContext, mHandler);
        mGroupId = intent.getLongExtra("extra_panel_group_id", -1);
        mPanelName = intent.getStringExtra(EXTRA_PANEL_NAME);
        // Admin status is cached here, and later menu and picture actions check this copy.
        isAdmin = getIsAdmin();
        mDevId = intent.getStringExtra("intent_devid");
        devBaseInfoUseCaseManager = new DevBaseInfoUseCaseManager(mContext);
        if (mDumpType) {
            GroupInfoRepositoryImpl baseRepository = new GroupInfoRepositoryImpl(context);
            mModifyGroupInfoInteractor = new ModifyGroupInfoInteractorImpl(baseRepository);
        } else {
            DeviceInfoRepositoryImpl baseRepository = new DeviceInfoRepositoryImpl(context);
            mModifyDevInfoInteractor = new ModifyDevInfoInteractorImpl(baseRepository);
            isDefaultIcon();
        }
        RoomBean roomBean = getRoomBean();
        if (roomBean != null) {
            currentRoomName = roomBean.getName();
        }
        areaModel = new AreaPowerModel();

    }

    /**
     * Asks the model on every call, unlike the isAdmin field, which is read once.
     */
    public boolean getIsAdmin() {
        return mModel.getIsAdmin();
    }

    /**
     * Only called in device mode, because the device interactor is null for groups. On error it
     * assumes the default icon, which hides the reset entry.
     */
    public void isDefaultIcon() {
        mModifyDevInfoInteractor.isDefaultIcon(mDevId, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                L.d(TAG, "default icon:" + result);
                isDefaultIcon = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.d(TAG, "error:" + errorMessage);
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                isDefaultIcon = true;
            }
        });

    }

    public DevBaseInfoModel getModel() {
        return mModel;
    }

    /**
     * Fills the view's menu list from the use-case manager, picking group or device rows by mode.
     * Errors are ignored, so the list simply stays as it was. The show-icon check runs
     * independently, and the view's icon row is shown only when it answers true.
     */
    public void getBaseInfo() {
        if (mDumpType) {

            devBaseInfoUseCaseManager.getGroupMenuList(mGroupId, getIsAdmin(), new ITuyaResultCallback<List<MenuBean>>() {
                @Override
                public void onSuccess(List<MenuBean> result) {
                    mIDevInfoView.updateData(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });


        } else {
            // Reads the id again from the host Activity's intent rather than using mDevId; an
            // empty id skips the menu request.
            String devId = ((Activity) mContext).getIntent().getStringExtra("intent_devid");
            if (!TextUtils.isEmpty(devId)) {

                devBaseInfoUseCaseManager.getDevMenuList(devId, getIsAdmin(), new ITuyaResultCallback<List<MenuBean>>() {
                    @Override
                    public void onSuccess(List<MenuBean> result) {
                        mIDevInfoView.updateData(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });
            }
        }


        devBaseInfoUseCaseManager.isSupportShowIcon(new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {

                    mIDevInfoView.showIcon();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });

    }

    /**
     * Must run before a plain device rename, since renameTitle(String) calls mDevice directly for
     * non-mesh devices. The instance is created on the UI thread, so it exists only after that
     * posted task has run.
     */
    public void updateDataTool() {
        if (!mDumpType) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDevice = TuyaHomeSdk.newDeviceInstance(getDevId());
                }
            });
        }
    }

    public String getDevId() {
        return mDevId;
    }

    /**
     * Called from updateData with the current panel name.
     */
    public void setDevInfoChangeListener(PanelMorePresenter.DevInfoChangeListener devInfoChangeListener) {
        mDevInfoChangeListener = devInfoChangeListener;
    }

    /**
     * Group pictures offer only camera and gallery: position 0 opens the camera, and any other
     * position opens the gallery.
     */
    private void setGroupImage() {
        if (!isAdmin) {
            return;
        }
        FamilyDialogUtils.showBottomChooseDialog(mContext, new String[]{
                mContext.getString(R.string.my_profile_choose_pic_from_camera),
                mContext.getString(R.string.my_profile_choose_pic_from_local)
        }, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int position) {
                if (position == 0) { //相机
                    chooseFromCamera();
                } else {
                    chooseFromLocal();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * First step of the device picture flow. When the device is in the SDK cache, the model
     * fetches its product's icon list, and handleMessage opens the menu once the answer arrives.
     * Otherwise the menu opens at once without the icon entry.
     */
    private void checkDevSupportDefaultIconChoose() {
        if (!isAdmin) {
            return;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        if (deviceBean != null) {
            String pid = deviceBean.getProductId();
            mModel.getIconListData(pid);
        } else {
            setDevImage();
        }
    }

    /**
     * Builds the menu in the order camera, optional icon list, gallery, optional reset, and the
     * click handler maps positions back through index. With the icon list and a custom icon,
     * positions 0, 1, 2 and 3 mean camera, icon list, gallery and reset. Without the icon list,
     * index stays 0, so position 1 matches ++index and opens the gallery, and position 2 resets.
     */
    private void setDevImage() {
        if (!isAdmin) {
            return;
        }
        List<String> itemList = new ArrayList<>();
        itemList.add(mContext.getString(R.string.my_profile_choose_pic_from_camera));
        if (insertDefaultIcon) {
            itemList.add(mContext.getString(R.string.ty_device_select_icon));
        }
        itemList.add(mContext.getString(R.string.my_profile_choose_pic_from_local));
        if (!isDefaultIcon) {
            itemList.add(mContext.getString(R.string.panel_reset_default_icon));
        }
        String[] items = itemList.toArray(new String[itemList.size()]);
        FamilyDialogUtils.showBottomChooseDialog(mContext, items,
                new FamilyDialogUtils.SingleChooseListener() {

                    @Override
                    public void onChoose(int position) {


                        // index is the icon entry's position when that entry is present; ++index
                        // then moves it to the gallery entry.
                        int index = 0;
                        if (insertDefaultIcon) {
                            index = 1;
                        }
                        if (position == 0) {
                            chooseFromCamera();
                        } else if (position == index + 0) {
                            chooseFromIconList();
                        } else if (position == ++index) {
                            chooseFromLocal();
                        } else {
                            resetIcon();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }


    /**
     * Device mode only. On success the server returns the default image URL, which the view shows,
     * and isDefaultIcon becomes true, so the next menu omits the reset entry.
     */
    public void resetIcon() {
        ProgressUtils.showLoadingViewFullPage(mContext);
        mModifyDevInfoInteractor.resetDefaultIcon(mDevId, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ProgressUtils.hideLoadingViewFullPage();
                mIDevInfoView.updateDeviceImg(getDevId(), result);
                isDefaultIcon = true;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoadingViewFullPage();
                L.d(TAG, "error:" + errorMessage);
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
            }
        });
    }

    /**
     * Device rename dialog prefilled with mPanelName. A null or zero-length name posts MSG_TOASTE,
     * and returning false keeps the dialog open; any other text goes to renameTitle.
     */
    protected void showRenameDialog() {
        FamilyDialogUtils.showInputNotEmptyDialog((Activity) mContext, mContext.getString(R.string.rename), "", "", mPanelName,
                mContext.getString(R.string.save),
                mContext.getString(R.string.cancel),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String name) {
                        if (name == null || name.length() == 0) {
                            mHandler.sendMessage(MessageUtil.getMessage(
                                    MSG_TOASTE,
                                    R.string.device_name_is_null));
                            return false;
                        }
                        renameTitle(name);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * On success the local name is updated, the device service is told, and MSG_TITLE_CHANGE_SUCC
     * is posted, which makes handleMessage call updateData so the listener sees the new name. On
     * error only a tip is shown.
     */
    protected void renameTitle(final String titleName) {
        IResultCallback callback = new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMsg) {
                NetworkErrorHandler.showErrorTip(mContext, errorCode, mContext.getString(R.string.fail) + " " + errorMsg);
            }

            @Override
            public void onSuccess() {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                mPanelName = titleName;
                DeviceServiceManager.onDeviceNameChanged(getDevId(), titleName);
                Result result = new Result(titleName);
                mHandler.sendMessage(MessageUtil.getMessage(
                        MSG_TITLE_CHANGE_SUCC, result));
            }

        };
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        // A cached, non-virtual SIG mesh device is renamed through its mesh instance by mesh id.
        // Every other device, including one missing from the cache, goes through mDevice.
        if (deviceBean != null && deviceBean.isSigMesh() && !deviceBean.isVirtual()) {
            TuyaHomeSdk.newSigMeshDeviceInstance(deviceBean.getMeshId())
                    .renameMeshSubDev(deviceBean.getDevId(), titleName, callback);
        } else {
            mDevice.renameDevice(titleName, callback);
        }
    }


    /**
     * Routes a tapped menu row. The three image ids pick the group or device picture flow, and the
     * rename and position rows do nothing for non-admins.
     */
    public void onItemClick(int menuId) {
        if (menuId == R.id.action_show_group_img
                || menuId == R.id.sd_panel_base_info_dev_img
                || menuId == R.id.action_show_dev_img) {
            if (mDumpType) {
                setGroupImage();
            } else {
                checkDevSupportDefaultIconChoose();
            }
        } else if (menuId == R.id.action_group_rename) {
            if (!isAdmin) {
                return;
            }
            // Group rename passes a null callback, so only the handler message reports success.
            showRenameDialog(null);
        } else if (menuId == R.id.action_rename) {
            if (!isAdmin) {
                return;
            }
            showRenameDialog();
        } else if (menuId == R.id.action_group_position) {
            if (!isAdmin) {
                return;
            }
            gotoConfigGroupPosition();
        } else if (menuId == R.id.action_dev_position) {
            if (!isAdmin) {
                return;
            }
            gotoConfigDevicePosition();
        }
    }

    /**
     * Shows a full-page loader, loads the current home's area list and then opens the area
     * chooser; on failure the server message is toasted.
     */
    protected void gotoConfigDevicePosition() {
        ProgressUtils.showLoadingViewFullPage(mContext);
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().getAreaList(familyService.getCurrentHomeId(), new ITuyaResultCallback<List<SimpleAreaBean>>() {
            @Override
            public void onSuccess(List<SimpleAreaBean> result) {
                ProgressUtils.hideLoadingViewFullPage();
                showDialog(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.shortToast(mContext, errorMessage);
            }
        });
    }

    /**
     * Preselects an area: chooseAreaId if set, else the cached device's area, else 0. For example,
     * with chooseAreaId at -1 and a cached device in area 42, the dialog opens on 42. After area 7
     * is picked, chooseAreaId becomes 7 before the save request runs.
     */
    private void showDialog(List<SimpleAreaBean> simpleAreaBeans) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        long areaId = chooseAreaId;
        if (areaId == -1) {
            if (deviceBean != null) {
                areaId = deviceBean.getAreaId();
            } else {
                areaId = 0;
            }
        }
        final List<String> devIds = new ArrayList<>();
        devIds.add(mDevId);
        dialog = new MultiLevelChooseDialog(mContext, simpleAreaBeans, 0, areaId, false, false, new OnMultiLevelChooseListener() {
            @Override
            public void onVerify(SimpleAreaBean bean) {
                chooseAreaId = bean.getAreaId();
                saveAreaExist(bean.getAreaId(), devIds);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setDialogName(mContext.getResources().getString(R.string.cl_device_position),
                mContext.getResources().getString(R.string.save));
        dialog.show();
    }

    /**
     * Moves the device into the given area. The result list holds the ids that were moved, so
     * success is judged by whether mDevId is in it. updateData runs first and resyncs chooseAreaId
     * from the cached device. On a miss or an error, chooseAreaId returns to -1 so the next dialog
     * reads the device's area again.
     */
    private void saveAreaExist(long id, List<String> deviceIds) {
        ProgressUtil.showLoading(mContext, "");
        areaModel.saveAreaExist(id, deviceIds, new ITuyaResultCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> result) {
                ProgressUtil.hideLoading();
                updateData();
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!result.isEmpty() && result.contains(mDevId)) {
                    ToastUtil.shortToast(mContext, R.string.lighting_set_suc);
                } else {
                    ToastUtil.shortToast(mContext, R.string.cl_transfer_devices_error);
                    chooseAreaId = -1L;
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtil.hideLoading();
                chooseAreaId = -1L;
                ToastUtil.shortToast(mContext, errorMessage);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the group position screen under request code 1006. Its OK result makes
     * onActivityResult call updateData to refresh the room name.
     */
    protected void gotoConfigGroupPosition() {
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_groupid", mGroupId);
        intent.putExtra("intent_action_roomid", currentRoomId);
        ((Activity) mContext).startActivityForResult(intent, 1006);
    }


    /**
     * Group rename dialog. A name that is empty after trimming is refused, and the dialog stays
     * open.
     */
    protected void showRenameDialog(final ISuccessCallback callback) {
        FamilyDialogUtils.showInputNotEmptyDialog((Activity) mContext, mContext.getString(R.string.rename), "", "", mPanelName,
                mContext.getString(R.string.save),
                mContext.getString(R.string.cancel),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String titleName) {
                        if (titleName.trim().isEmpty()) {
                            mHandler.sendMessage(MessageUtil.getMessage(
                                    MSG_TOASTE,
                                    com.tuyasmart.stencil.R.string.device_name_is_null));
                            return false;
                        }
                        renameTitle(titleName, callback);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Renames mGroupId. On success, the optional callback, the group-name event and the device
     * service are told before MSG_TITLE_CHANGE_SUCC stores the name in handleMessage. On error
     * only a tip is shown and no local state changes.
     */
    protected void renameTitle(final String titleName, final ISuccessCallback callback) {
        TuyaHomeSdk.newGroupInstance(mGroupId).renameGroup(titleName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                NetworkErrorHandler.showErrorTip(mContext, errorCode, mContext.getString(R.string.fail) + " " + errorMsg);
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(titleName);
                }
                EventSender.groupNameEdit();
                DeviceServiceManager.onGroupNameChanged(mGroupId, titleName);
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                Result result = new Result();
                result.obj = titleName;
                mHandler.sendMessage(MessageUtil.getMessage(
                        MSG_TITLE_CHANGE_SUCC, result));
            }

        });
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void cropImage(File uri) {
        // Starts the crop screen only when the storage write check passes. A null file opens it
        // without input data, which is how the gallery path begins. "return-data" asks for the
        // cropped 200 by 200 bitmap in the "data" extra, which saveDevBitmap or saveGroupBitmap
        // reads later.
        if (new CheckPermissionUtils((Activity) mContext).checkSinglePermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_CODE)) {
            Intent intent = new Intent("com.tuyasmart.action.CROP");
            if (uri != null) {
                intent.setData(Uri.fromFile(uri));
            }
            intent.putExtra("return-data", true);
            intent.putExtra("outputX", SQUARE);
            intent.putExtra("outputY", SQUARE);
            intent.setClass(mContext, CropActivity.class);
            ((Activity) mContext).startActivityForResult(intent, CHOOSE_FROM_LOCAL);
        }
    }

    /**
     * Camera capture path: getPicPath() followed by "img".
     */
    private String getPicFilename() {
        return getPicPath() + tempFileName;
    }

    private String getPicPath() {
        // From API 24 the capture file sits in the deletable cache directory; older releases use
        // the external cache directory. Both paths end in the head picture subfolder.
        if (android.os.Build.VERSION.SDK_INT >= NOUGAT_VERSION) {
            return StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator;
        } else {
            return StorageUtil.getExternalCacheDirectory(mContext, "") + TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator;
        }
    }

    /**
     * Always the deletable cache directory, whatever the API level, unlike getPicPath.
     */
    private String getHeadPicPath() {
        return StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator;
    }

    /**
     * Temp file for the compressed upload, named "temp" plus the device id and overwritten by each
     * save.
     */
    private String getHeadPicTempFilename() {
        return getHeadPicPath() + "temp" + getDevId();
    }

    /**
     * Group mode only. Reads the cropped bitmap from the "data" extra, writes it compressed to the
     * temp file and uploads it as the group image. A missing bitmap, a failed write and a failed
     * upload all end in the same failure toast.
     */
    public void saveGroupBitmap(Intent data) {
        Bitmap userPhoto = null;
        try {
            // A null intent or missing extras throws here; the exception is caught, so userPhoto
            // stays null and the failure toast follows.
            Bundle extras = data.getExtras();
            userPhoto = (Bitmap) extras.get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userPhoto != null) {
            if (FileUtil.byteToFile(ImageUtil.compressImageOnByteArray(userPhoto, SQUARE), getHeadPicTempFilename())) {
                ProgressUtils.showLoadingViewFullPage(mContext);
                mModifyGroupInfoInteractor.modifyGroupImg(mGroupId, new File(getHeadPicTempFilename()), new ModifyGroupInfoInteractor.ModifyGroupImgCallback() {
                    @Override
                    public void onModifyGroupImgSuccess(String imageUrl) {
                        ProgressUtils.hideLoadingViewFullPage();
                        mIDevInfoView.updateDeviceImg(getDevId(), imageUrl);
                    }

                    @Override
                    public void onModifyGroupImgFailure() {
                        ToastUtil.shortToast(mContext, R.string.image_load_failure);
                        ProgressUtils.hideLoadingViewFullPage();
                    }
                });
            } else {
                ToastUtil.shortToast(mContext, R.string.image_load_failure);
            }
        } else {
            ToastUtil.shortToast(mContext, R.string.image_load_failure);
        }
    }

    /**
     * Device counterpart of saveGroupBitmap: the bitmap, or null when reading it fails, goes to
     * saveDevBitmapByBitmap.
     */
    public void saveDevBitmap(Intent data) {
        Bitmap userPhoto = null;
        try {
            Bundle extras = data.getExtras();
            userPhoto = (Bitmap) extras.get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveDevBitmapByBitmap(userPhoto);
    }

    /**
     * @param bitmap
     * @discrition 将Bitmap压缩成不超过指定大小的byte[]
     */
    private byte[] compressImageOnByteArray(Bitmap bitmap, int maxSizeKb) {
        // Starts with a full-quality encode. While the result exceeds maxSizeKb, it re-encodes at
        // quality 100, 90 and so on down to 10, stopping once the bytes fit or option drops to 0.
        // At most eleven encodes therefore run, and the last one may still be over the cap. Size
        // is whole kilobytes by integer division: with a 200 KB cap, 205,800 bytes gives 200 and
        // passes, while 205,824 gives 201 and triggers another pass.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int option = 100;
        while (baos.toByteArray().length / 1024 > maxSizeKb) { // 此处为200k
            if (option <= 0) {
                break;
            }
            // Clearing the stream before each re-encode keeps the new bytes from being appended to
            // the previous attempt.
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.PNG, option, baos);
            option -= 10;
        }
        return baos.toByteArray();
    }

    /**
     * Device mode only. Compresses to about SQUARE kilobytes, writes the temp file and uploads it
     * with the current name. Success shows the new URL and clears isDefaultIcon, so the reset
     * entry appears. Null input, a failed write and a failed upload each toast the same failure.
     */
    public void saveDevBitmapByBitmap(Bitmap userPhoto) {
        if (userPhoto != null) {
            if (FileUtil.byteToFile(compressImageOnByteArray(userPhoto, SQUARE), getHeadPicTempFilename())) {
                ProgressUtils.showLoadingViewFullPage(mContext);
                mModifyDevInfoInteractor.modifyDeviceImg(getDevId(), mPanelName, new File(getHeadPicTempFilename()), new ModifyDevInfoInteractor.ModifyDeviceImgCallback() {
                    @Override
                    public void onModifyDeviceImgSuccess(String imageUrl) {
                        ProgressUtils.hideLoadingViewFullPage();
                        mIDevInfoView.updateDeviceImg(getDevId(), imageUrl);
                        isDefaultIcon = false;
                    }

                    @Override
                    public void onModifyDeviceImgFailure() {
                        ToastUtil.shortToast(mContext, R.string.image_load_failure);
                        ProgressUtils.hideLoadingViewFullPage();
                    }
                });
            } else {
                ToastUtil.shortToast(mContext, R.string.image_load_failure);
            }
        } else {
            ToastUtil.shortToast(mContext, R.string.image_load_failure);
        }

    }

    /**
     * Copies the cached room's name and id, or clears them to "" and -1 when there is no room.
     */
    private void getRoomBaseInfo() {
        RoomBean roomBean = getRoomBean();
        if (roomBean != null) {
            currentRoomName = roomBean.getName();
            currentRoomId = roomBean.getRoomId();
        } else {
            currentRoomName = "";
            currentRoomId = -1;
        }
    }

    private RoomBean getRoomBean() {
        // The group room is looked up only when a group id was given; otherwise the device room is
        // read by mDevId, even in group mode.
        if (mDumpType && mGroupId != -1) {
            return TuyaHomeSdk.getDataInstance().getGroupRoomBean(mGroupId);
        } else {
            return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDevId);
        }
    }

    /**
     * Refresh after a rename, a position change or an area move. It reloads room data, tells the
     * listener the current name, shows the room name and resyncs chooseAreaId from the cached
     * device.
     */
    public void updateData() {
        getRoomBaseInfo();
        if (mDevInfoChangeListener != null) {
            mDevInfoChangeListener.onDevInfoChange(mPanelName);
        }
        if (mIDevInfoView != null) {
            mIDevInfoView.updateDeviceLocation(currentRoomName);
        }

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            chooseAreaId = deviceBean.getAreaId();
        }
    }

    /**
     * The host Activity must forward its results here for every picture and position flow to
     * finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The icon list reports a choice with the result code READ_FROM_CLOUD and the image URL in
        // "url". An empty URL does nothing, and this path returns before the RESULT_OK checks.
        if (requestCode == CHOOSE_FROM_CLOUD && resultCode == READ_FROM_CLOUD) {
            String imgUrl = data.getStringExtra("url");
            if (!TextUtils.isEmpty(imgUrl)) {
                getBitmapByUrl(imgUrl);
            }
            return;
        }
        CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils((Activity) mContext);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_FROM_CAMERA:
                    // The captured file goes through PhotoBitmapUtils.amendRotatePhoto, and the
                    // path it returns is cropped; the crop result comes back under
                    // CHOOSE_FROM_LOCAL.
                    String amendFilePath = PhotoBitmapUtils.amendRotatePhoto(getPicFilename(), Uri.fromFile(new File(getPicFilename())), mContext);
                    cropImage(new File(amendFilePath));
                    break;
                // Both gallery and cropped camera pictures land here. Without read permission the
                // result is dropped.
                case CHOOSE_FROM_LOCAL:
                    if (checkPermissionUtils.checkSinglePermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            READ_EXTERNAL_CODE)) {
                        if (mDumpType) {
                            saveGroupBitmap(data);
                        } else {
                            saveDevBitmap(data);
                        }
                    }
                    break;
                // Position screens that return OK only need the room data refreshed.
                case 1005:
                case 1006:
                    updateData();
                    break;
            }
        }
    }

    /**
     * The icon is downloaded through Fresco and saved as the device image. The subscriber runs on
     * the UI thread. The loading view is hidden by saveDevBitmapByBitmap's
     * callbacks or by onFailureImpl.
     */
    private void getBitmapByUrl(String url) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, mContext);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // The bitmap is only valid during this callback. saveDevBitmapByBitmap writes it
                // to the temp file before returning, and a null bitmap ends in the failure toast.
                saveDevBitmapByBitmap(bitmap);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                ProgressUtils.hideLoadingViewFullPage();
            }
        }, UiThreadImmediateExecutorService.getInstance());
        ProgressUtils.showLoadingViewFullPage(mContext);
    }


    /**
     * Releases the device instance created by updateDataTool and the model.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDevice != null) {
            mDevice.onDestroy();
        }
        if (mModel != null) {
            mModel.onDestroy();
        }
    }


    /**
     * Both requests use READ_EXTERNAL_CODE_OPEN_CAMAER, so onRequestPermissionsResult re-enters
     * this method. It rechecks both permissions and opens the camera once both pass.
     */
    public void chooseFromCamera() {
        boolean per1 = CheckPermissionUtils.requestPermission((Activity) mContext,
                Manifest.permission.CAMERA, READ_EXTERNAL_CODE_OPEN_CAMAER,
                mContext.getString(R.string.ty_set_photo));
        // storage permission is only requested once the camera permission is granted
        boolean per2 = per1 && CheckPermissionUtils.requestPermission((Activity) mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE_OPEN_CAMAER,
                mContext.getString(R.string.ty_set_read_external_permission));
        if (per1 && per2) {
            openCamera();
        }
    }

    /**
     * Opens the icon chooser with the device id and the list from the last SUCCESS_GET_ICONS
     * message; its result returns as CHOOSE_FROM_CLOUD.
     */
    public void chooseFromIconList() {
        Intent intent = new Intent(mContext, IconChooseActivity.class);
        intent.putExtra("device_id_intent", getDevId());
        intent.putExtra("data_intent", productImageBeans);
        ((Activity) this.mContext).startActivityForResult(intent, CHOOSE_FROM_CLOUD);
    }

    /**
     * Creates the capture directory when it is absent and returns false only when creation fails;
     * openCamera ignores the return value.
     */
    private boolean mkHeadPicDirs() {
        File makeTmpFile = new File(getPicPath());
        // 创建附件存储根目录
        if (!makeTmpFile.exists()) {
            return makeTmpFile.mkdirs();
        }

        return true;
    }

    /**
     * Deleting the previous capture means the file at getPicFilename() can only hold the new
     * picture. The directory is then ensured, and the camera app is asked to write there.
     */
    private void openCamera() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later the output goes through a content URI, and this flag lets the
            // camera app read it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        File outFile = new File(getPicFilename());
        if (outFile.exists()) {
            FileUtil.deleteFileSafely(outFile);
        }
        mkHeadPicDirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(mContext, outFile));
        ((Activity) mContext).startActivityForResult(intent, CHOOSE_FROM_CAMERA);
    }

    /**
     * Returns a file URI, or on API 24 and later with an external cache directory, a FileProvider
     * URI. That URI uses the package name plus ".fileprovider" as authority, which must match the
     * provider declared in the manifest.
     */
    private Uri getCaptureImageOutputUri(Context context, File outFile) {
        Uri outputFileUri = Uri.fromFile(outFile);
        if (context.getExternalCacheDir() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputFileUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileprovider",
                    outFile);
        }
        return outputFileUri;
    }

    /**
     * Gallery picking is the crop screen opened without input. When the request is not yet
     * granted, the retry happens in onRequestPermissionsResult.
     */
    public void chooseFromLocal() {
        if (CheckPermissionUtils.requestPermission((Activity) mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE_CROP_IMAGE,
                mContext.getString(R.string.ty_set_photoalbum))) {
            cropImage(null);
        }
    }

    /**
     * The grant results are not inspected here; the chooser is simply run again and does its own
     * checks.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_EXTERNAL_CODE_OPEN_CAMAER) {
            chooseFromCamera();
        } else if (requestCode == READ_EXTERNAL_CODE_CROP_IMAGE) {
            chooseFromLocal();
        }
    }

    /**
     * Handles messages posted by the model and by this presenter. The icon-list answers decide
     * whether the picture menu offers the icon entry, and then they open that menu.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DevBaseInfoModel.FAILURE_GET_ICONS:
                productImageBeans = null;
                insertDefaultIcon = false;
                setDevImage();
                break;
            case DevBaseInfoModel.SUCCESS_GET_ICONS:
                // The model's Result wraps the list; a null or empty list counts as no icons.
                productImageBeans = (ArrayList<ProductImageBean>) ((Result) msg.obj).getObj();
                if (productImageBeans != null && productImageBeans.size() > 0) {
                    insertDefaultIcon = true;
                } else {
                    insertDefaultIcon = false;

                }
                setDevImage();
                break;
            case MSG_TOASTE:
                // arg1 carries the string resource id sent by the rename dialogs.
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
            case MSG_TITLE_CHANGE_SUCC:
                // Both rename paths wrap the new name in a Result. Storing it here also covers the
                // group path, which does not set mPanelName itself.
                mPanelName = (String) ((Result) msg.obj).getObj();
                updateData();
                break;
        }
        // super.handleMessage still runs for every message, handled or not.
        return super.handleMessage(msg);
    }
}
