/*
 * Builds a dialog body with a seek bar and plus/minus buttons for choosing one integer value
 * described by a ContentTypeSeekBarBean. The bean type picks the bar scale: the bean's own
 * min..max for the number type, or a 0–100 or 1–100 percent scale for the two percent types.
 * getData turns the bar position back into the bean's range and is the single source for every
 * reported value. Each bar change writes that value into the bean, while a finished drag or a
 * button press also sends it to a ConfirmReturnListener along with the bean's position.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.SeekBar;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.PercentUtils;

import java.lang.ref.WeakReference;

/**
 * 进度条
 */
public class SceneContentProgressManager implements ISceneContentManager {

    public static final int PROGRESS_TYPE_NUM = 0;
    public static final int PROGRESS_TYPE_PERCENT = 1;
    public static final int PROGRESS_TYPE_PERCENT_ZERO = 2;
    public static final int PROGRESS_TYPE_PERCENT_ONE = 3;
    private WeakReference<Context> activityWeakReference;
    private View mContentView;
    private ImageView ivAdd;
    private ImageView ivDelete;
    private TextView mTvLeft;
    private TextView mTvRight;
    private SeekBar seekbar;
    private ContentTypeSeekBarBean mBean;
    /**
     * Index handed back with every onStop call so the listener can tell which item changed; the -1
     * default is replaced in the constructor.
     */
    private int position = -1;
    private IDialogListener listener;
    /**
     * Starting bar position in the bar's own scale: the raw current value for the number type, or
     * its percentage for the two percent types.
     */
    private int setcurrent;
    /**
     * Bound to the main looper so the delayed floater calls in showIndicator run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public SceneContentProgressManager(Context context, ContentTypeSeekBarBean bean, IDialogListener listener) {
        activityWeakReference = new WeakReference<>(context);
        mBean = bean;
        this.listener = listener;
        position = bean.getPosition();
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.scene_layout_family_dialog_content_percent_progress, null);
        initView();
    }

    private void initView() {
        ivAdd = mContentView.findViewById(R.id.iv_add);
        ivDelete = mContentView.findViewById(R.id.iv_delete);
        mTvLeft = mContentView.findViewById(R.id.tv_left);
        mTvRight = mContentView.findViewById(R.id.tv_right);
        seekbar = mContentView.findViewById(R.id.seekbar);
        seekbar.setStep(mBean.getStep());
        seekbar.setScale(mBean.getScale());
        int max = mBean.getMax();
        int min = mBean.getMin();
        setcurrent = mBean.getCurrent();
        // Any type other than the number type gets a percent-style bar, but only types 2 and 3
        // rescale min, max and the start value; type 1 keeps the bean's raw range.
        if (mBean.getType() == PROGRESS_TYPE_NUM) {
            seekbar.setProgressType(mBean.getType());
        } else {
            seekbar.setProgressType(PROGRESS_TYPE_PERCENT);
            if (mBean.getType() == PROGRESS_TYPE_PERCENT_ZERO) {
                min = 0;
                max = 100;
                setcurrent = PercentUtils.valueToPercent(mBean.getCurrent(), mBean.getMin(), mBean.getMax());
            } else if (mBean.getType() == PROGRESS_TYPE_PERCENT_ONE) {
                min = 1;
                max = 100;
                setcurrent = PercentUtils.valueToPercentFromOne(mBean.getCurrent(), mBean.getMin(), mBean.getMax());
            }
        }
        seekbar.setUnit(mBean.getUnit());
        seekbar.setMax(max);
        seekbar.setMin(min);
        seekbar.setProgress(setcurrent);
        seekbar.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // getData already converts percent back to the bean's range, so the bean always
                // stores real values; an unchanged value (equal to getFirst) stores a null object
                // to mark "no change".
                mBean.setCurrent((int) getData());
                if (mBean.getFirst() != (int) getData()) {
                    mBean.setCurrentObject(getData());
                } else {
                    mBean.setCurrentObject(null);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Only a ConfirmReturnListener is told; other listener types get no live updates.
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(position, getData());
                }
            }
        });
        mTvLeft.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
        ivAdd.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        // Icons are applied only when at least two ids exist: index 1 goes to plus and index 0 to
        // minus, otherwise the layout's own images stay.
        if (mBean.getIconResourceId() != null && mBean.getIconResourceId().length > 1) {
            ivAdd.setImageResource(mBean.getIconResourceId()[1]);
            ivDelete.setImageResource(mBean.getIconResourceId()[0]);
        }
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The step is added in the bar's scale, so in percent modes it moves the
                // percentage, not the underlying value.
                seekbar.setProgress(seekbar.getProgress() + mBean.getStep());
                seekbar.showFloater();
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(position, getData());
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                seekbar.setProgress(seekbar.getProgress() - mBean.getStep());
                seekbar.showFloater();
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(position, getData());
                }
            }
        });
    }

    public void showIndicator() {
        // The floater appears after 400 ms and is hidden at 1500 ms, so it stays up for about 1.1
        // s; each call posts its own pair of runnables.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekbar.showFloater(seekbar);
            }
        }, 400);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekbar.hideFloater();
            }
        }, 1500);
    }

    public void hideIndicator() {
        seekbar.hideFloater();
    }

    @Override
    public void onDestroy() {
        // Only the context reference is dropped; the inflated view and the bean stay held by this
        // object.
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        return mContentView;
    }

    @Override
    public Object getData() {
        // For the two percent types the matching PercentUtils call maps the 0–100 or 1–100
        // position back into the bean's min..max; the number type returns the position unchanged.
        int currentProgress = seekbar.getProgress();
        if (mBean.getType() == PROGRESS_TYPE_PERCENT_ZERO) {
            currentProgress = PercentUtils.percentToValue(currentProgress, mBean.getMin(), mBean.getMax());
        } else if (mBean.getType() == PROGRESS_TYPE_PERCENT_ONE) {
            currentProgress = PercentUtils.percentToValueFromOne(currentProgress, mBean.getMin(), mBean.getMax());
        }
        return currentProgress;
    }
}
