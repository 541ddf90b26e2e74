/*
 * Supplies the cancel and confirm button row for a SceneDialog footer. The constructor inflates
 * the row and wires both buttons. getContentView records the dialog the buttons may dismiss, and
 * handleData records the content manager whose data each click passes to the listener. A click
 * dismisses the dialog only when the listener returns true. With the input check on, the confirm
 * button is dimmed and made unclickable while the input text is empty.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.ContentInputManager;
import com.tuya.smart.uispecs.component.util.ViewUtil;

import java.lang.ref.WeakReference;

public class SceneFooterConfirmAndCancelManager implements ISceneFooterManager {

    /**
     * The context is read at once in the constructor, while the caller still holds it.
     */
    private WeakReference<Context> activityWeakReference;
    private BooleanConfirmAndCancelListener mClickManager;

    private TextView mTvCancle;
    private TextView mTvConfirm;

    private String cancle;
    private String confirm;
    private View mContentView;
    // 该content中的数据不能为空，否则确定按钮不可点
    private boolean isNotEmpty;
    /**
     * Set by getContentView and null until then, so a click before that call dismisses nothing.
     */
    private Dialog dialog;
    private ISceneContentManager mContentManager;


    public SceneFooterConfirmAndCancelManager(Context context, String cancle, String confirm, BooleanConfirmAndCancelListener clicks){
        activityWeakReference = new WeakReference<>(context);
        mClickManager = clicks;
        this.cancle = cancle;
        this.confirm = confirm;
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.uipsecs_layout_family_dialog_footer_confirm_and_cancel, null);
        initView();
    }

    /**
     * The buttons are wired before the flag is stored; the flag is only read later, in handleData.
     */
    public SceneFooterConfirmAndCancelManager(Context context, String cancle, String confirm, boolean isNotEmpty, BooleanConfirmAndCancelListener clicks){
        this(context, cancle, confirm, clicks);
        this.isNotEmpty = isNotEmpty;
    }


    private void initView(){

        mTvCancle = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) mContentView.findViewById(R.id.tv_confirm);

        // A button is made visible and labelled only when its text is non-empty, so a null or
        // empty label leaves the button as the layout defines it.
        if (!TextUtils.isEmpty(cancle)) {
            mTvCancle.setVisibility(View.VISIBLE);
            mTvCancle.setText(cancle);
        }
        if(!TextUtils.isEmpty(confirm)){
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvConfirm.setText(confirm);
        }

        // Both buttons go through preventRepeatedClick and report the click to the tracker before
        // calling the listener.
        ViewUtil.preventRepeatedClick(mTvCancle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if(mClickManager != null && mClickManager instanceof BooleanConfirmAndCancelListener){
                    // Passes the content's data, or an empty string when there is no content
                    // manager. A true result dismisses the dialog and drops the reference, so a
                    // later click cannot dismiss it again.
                    if(mClickManager.onCancel(mContentManager == null ? "" : mContentManager.getData())){
                        if(dialog != null){
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                }
            }
        });
        ViewUtil.preventRepeatedClick(mTvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if(mClickManager != null){
                    if(mClickManager.onConfirm(mContentManager == null ? "" : mContentManager.getData())){
                        if(dialog != null){
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                }
            }
        });
    }

    @Override
    public View getContentView(Dialog dialog) {

        this.dialog = dialog;

        return mContentView;
    }

    /**
     * SceneDialog.show calls this after the content view exists; the manager may be null, and then
     * clicks send an empty string.
     */
    @Override
    public void handleData(ISceneContentManager manager) {
        mContentManager = manager;
        // 如果能输入，则不能为空才可以点击确定
        if(isNotEmpty && mContentManager instanceof ContentInputManager){
            // Sets the starting state from the current text: empty gives alpha 0.2 and no clicks,
            // anything else full alpha and clickable.
            String text = String.valueOf(((ContentInputManager) mContentManager).getData());
            if (TextUtils.isEmpty(text)) {
                mTvConfirm.setAlpha(.2f);
                mTvConfirm.setClickable(false);
            } else {
                mTvConfirm.setAlpha(1f);
                mTvConfirm.setClickable(true);
            }
            ((SceneContentInputManager)mContentManager).setListener(new SceneContentInputManager.TextChangeListener() {
                @Override
                public void onTextChange(String text) {
                    if (TextUtils.isEmpty(text)) {
                        mTvConfirm.setAlpha(.2f);
                        mTvConfirm.setClickable(false);
                    } else {
                        mTvConfirm.setAlpha(1f);
                        mTvConfirm.setClickable(true);
                    }
                }
            });
        }
    }

    /**
     * Clears only the context reference; the inflated row and its listeners stay.
     */
    @Override
    public void onDestroy() {
        if (activityWeakReference != null ) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }
}
