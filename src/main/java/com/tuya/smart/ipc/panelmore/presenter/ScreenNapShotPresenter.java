/*
 * Shows the device's last saved snapshot image and lets the user view and save a rectangular
 * screen region on it. The constructor loads the cached image from disk, then asks the model for
 * the stored region. The model reports back through mHandler, and handleMessage routes each reply.
 * A fetched region is checked and converted to view coordinates with the DensityUtil scale factors
 * before it is drawn. A failed fetch draws a default region and also writes it back, and a
 * confirmed write closes the view.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.camera.utils.ImageUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.ipc.panelmore.model.IScreenNapShotModel;
import com.tuya.smart.ipc.panelmore.model.ScreenNapShotModel;
import com.tuya.smart.ipc.panelmore.utils.PanelMoreUtils;
import com.tuya.smart.ipc.panelmore.view.IScreenNapShotView;

public class ScreenNapShotPresenter extends BasePanelMorePresenter {

    private static final String TAG = "ScreenNapShotPresenter";
    private IScreenNapShotView mView;
    private IScreenNapShotModel mModel;
    private Context mContext;

    public ScreenNapShotPresenter(Context context, String devId,IScreenNapShotView view) {
        super(context);
        this.mContext = context;
        this.mView = view;
        // The model must exist before renderBitmap runs, because the snapshot path is built from
        // mModel.getDevId(). setmModel registers the model with the base presenter.
        this.mModel = new ScreenNapShotModel(context, devId,mHandler);
        this.setmModel(mModel);
        renderBitmap();
        mModel.getScreenNapShot();
    }

    public void setScreenSnapShot( int x, int y, int xlen, int ylen) {
        mModel.setScreenNapShot(x, y ,xlen ,ylen);
    }

    public void renderBitmap() {
        // The image is read from the device's snapshot folder under a fixed file name. If no
        // readable file is there, bitmap is null and the view is left unchanged.
        String filePath = IPCCameraUtils.silenceSnapshotPath(mModel.getDevId()) + "tuya_camera.png";
        Bitmap bitmap = ImageUtils.getImage(filePath);
        if (bitmap != null) {
            mView.renderBitmap(bitmap);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                handleScreenSet( msg);
                break;
                
            case 10002:
                handleScreenGet(msg);
                break;
                
            default:
                break;
        }
        // Both handled codes, and any other code, still go on to the base handler.
        return super.handleMessage(msg);
    }


    private void handleScreenGet(Message msg) {
        // The stored region is used only when arg1 is 0 and obj is the bean type. Any other reply
        // falls to the default branch below.
        if (msg.arg1 == 0 && msg.obj instanceof CameraMotionDesignatedScreenBean) {
            CameraMotionDesignatedScreenBean cameraMotionDesignatedScreenBean
                    = (CameraMotionDesignatedScreenBean) msg.obj;
            CameraMotionDesignatedScreenBean.Region region = cameraMotionDesignatedScreenBean.getRegion0();
            if (!verifyDataLegality(region)) {
                L.e(TAG, "region data is not legal");
                region = getDefaultRegion();
            }
            // The converted array is read as x, y, xlen, ylen, the same order that setNapShotView
            // and setScreenSnapShot take.
            int[] array = PanelMoreUtils.regionToNative(region, DensityUtil.getScaleX(), DensityUtil.getScaleY(),
                    19.2F, 10.8F);
            mView.setNapShotView(array[0], array[1], array[2], array[3]);
        } else {
            CameraMotionDesignatedScreenBean.Region defaultRegion = getDefaultRegion();
            int[] native_array_regin = PanelMoreUtils.regionToNative(defaultRegion, DensityUtil.getScaleX(), DensityUtil.getScaleY(),
                    19.2F, 10.8F);
            mView.setNapShotView(native_array_regin[0], native_array_regin[1], native_array_regin[2], native_array_regin[3]);
            // Unlike the invalid-data case above, a failed fetch also sends the default region to
            // the device, using the same converted values that were drawn.
            setScreenSnapShot(native_array_regin[0], native_array_regin[1], native_array_regin[2], native_array_regin[3]);
        }
    }

    private void changeDesignedArea(CameraMotionDesignatedScreenBean cameraMotionDesignatedScreenBean) {
    }



    /**
     * The default region is x=0, y=0, xlen=100, ylen=100.
     */
    private CameraMotionDesignatedScreenBean.Region getDefaultRegion(){
        CameraMotionDesignatedScreenBean.Region defaultRegion = new CameraMotionDesignatedScreenBean.Region();
        defaultRegion.setX(0);
        defaultRegion.setY(0);
        defaultRegion.setYlen(100);
        defaultRegion.setXlen(100);
        return defaultRegion;
    }

    /**
     * Rejects a region only when one of its four fields is negative. Zero is accepted, and no
     * upper limit is checked; for example, x=0, y=5, xlen=0, ylen=100 passes.
     */
    private boolean verifyDataLegality(CameraMotionDesignatedScreenBean.Region region) {
        if (region.getX() < 0) {
            return false;
        }

        if (region.getXlen() < 0) {
            return false;
        }

        if (region.getY() < 0) {
            return false;
        }

        if (region.getYlen() < 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the model is released through its BaseModel onDestroy.
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
    }

    public void cancelSnapshot() {
        mModel.cancelSnapshot();
    }

    public void publishSnapshot() {
        mModel.publishScreenNapshot();
    }

    /**
     * A saved region closes the screen; a failed write (arg1 1) tells the user and keeps it open.
     */
    private void handleScreenSet(Message message) {
        // Only arg1 == 1 counts as failure. Any other value is taken as success and finishes the
        // view.
        if (message.arg1 == 1) {
            ToastUtil.showToast(mContext, R.string.fail);
            return;
        }
        mView.finish();
    }
}
