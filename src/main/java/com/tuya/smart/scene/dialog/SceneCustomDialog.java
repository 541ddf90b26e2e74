/*
 * Dialog subclass that holds a scene content manager and forwards count-down time resets to it.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;

public class SceneCustomDialog extends Dialog {
    private ISceneContentManager mContentManager;

    public SceneCustomDialog(Context context) {
        super(context);
    }

    public SceneCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SceneCustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public void setContentViewPagerManager(ISceneContentManager manager){
        mContentManager = manager;
    }

    /**
     * The reset is forwarded only when the stored manager is a ContentViewpagerManager instance;
     * for any other manager, including null, the call does nothing.
     */
    public void setCountDownTimer(int position, int time){
        if (mContentManager instanceof ContentViewpagerManager){
            ((ContentViewpagerManager) mContentManager).resetCountDown(position,time);
        }
    }

}
