package com.tuya.smart.ipc.panelmore.view;

import android.graphics.Bitmap;

/**
 * The detection area editor over the camera's last snapshot.
 */
public interface IScreenNapShotView {

    void renderBitmap(Bitmap bitmap);

    void setNapShotView(int x, int y, int xLen, int yLen);

    void finish();
}
