/*
 * Drives the seek-bar page of the shortcut panel: a ColorSeekBar between minus and plus icons,
 * with a text readout. Settings come from a ContentTypeSeekBarBean. For the two percent-scale
 * types, the bean's raw range is mapped onto 0–100 or 1–100 for display, and getData maps the bar
 * position back to a raw value. The bar always works as an offset from mMin. Every progress change
 * updates the fill level, the icon tints, the bean and the readout. Releasing the thumb and each
 * icon tap report the value through onStop, and setData moves the bar when a value arrives from
 * outside.
 */
package com.tuya.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.progress.ColorSeekBar;
import com.tuya.smart.uispecs.component.util.DisplayUtil;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.PercentUtils;
import com.tuya.smart.uispecs.component.util.TempUnitTransferUtils;

import java.util.Formatter;
import java.util.Locale;

/**
 * 快捷面板的百分比进度条界面
 */
public class ContentProgressManager extends IShortcutContentManager {
    private ImageView ivAdd;
    private ImageView ivDelete;
    // 显示百分比数字
    private TextView tvDisplay;
    private ColorSeekBar seekbar;
    private ContentTypeSeekBarBean mBean;
    /**
     * Page index reported with onStop. It is -1 only until the constructor copies it from the
     * bean.
     */
    private int position = -1;
    private IDialogListener listener;
    /**
     * Bean type codes. NUM shows the raw value. PERCENT_ZERO and PERCENT_ONE rescale to 0–100 or
     * 1–100. PERCENT is also the single display mode that every non-NUM type collapses to.
     */
    public static final int PROGRESS_TYPE_NUM = 0;
    public static final int PROGRESS_TYPE_PERCENT = 1;
    public static final int PROGRESS_TYPE_PERCENT_ZERO = 2;
    public static final int PROGRESS_TYPE_PERCENT_ONE = 3;
    /**
     * Only ever NUM or PERCENT. It is chosen from the bean type in initView and setData.
     */
    private int progressType = PROGRESS_TYPE_NUM;
    /**
     * Range in display units: for the percent-scale types these hold the 0–100 or 1–100 scale, not
     * the bean's raw bounds.
     */
    private int mMax = 0;
    private int mMin = 0;
    private int mStep = 0;
    /**
     * Decimal places in the readout. convertValueToMessage forces it to 0 in percent mode.
     */
    private int mScale = 0;
    private String mUnit = "";
    private String mTargetUnit = "";
    private int mCurrent;
    /**
     * Buffer and formatter reused for every readout. They are rebuilt when the default locale
     * changes.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private static final String DEFAULT_FORMATTER = "%d";
    /**
     * Normal tint comes from the theme; the disabled tint is derived from it.
     */
    private final int mIconNormalColor;
    private final int mIconDisableColor;

    public ContentProgressManager(Context context, ContentTypeSeekBarBean bean, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_percent_progress, null);
        mBean = bean;
        this.listener = listener;
        position = bean.getPosition();
        mIconNormalColor = TyTheme.INSTANCE.B4().getN3();
        mIconDisableColor = TyTheme.INSTANCE.disableColor(mIconNormalColor);
        initView();
    }


    private void initView() {
        ivAdd = (ImageView) mContentView.findViewById(R.id.iv_right);
        ivDelete = (ImageView) mContentView.findViewById(R.id.iv_left);
        tvDisplay = (TextView) mContentView.findViewById(R.id.tv_display);
        seekbar = (ColorSeekBar) mContentView.findViewById(R.id.seek_value);
        mStep = mBean.getStep();
        mScale = mBean.getScale();
        mTargetUnit = mBean.getTargetUnit();
        mMax = mBean.getMax();
        mMin = mBean.getMin();
        mCurrent = mBean.getCurrent();
        mUnit = mBean.getUnit();

        // For the percent-scale types, the bean's current raw value is converted into the new
        // scale. A bean of type PERCENT keeps its own min and max and is only shown with a % sign.
        if (mBean.getType() == PROGRESS_TYPE_NUM) {
            progressType = mBean.getType();
        } else {
            progressType = PROGRESS_TYPE_PERCENT;
            if (mBean.getType() == PROGRESS_TYPE_PERCENT_ZERO) {
                mMax = 100;
                mMin = 0;
                mCurrent = PercentUtils.valueToPercent(mBean.getCurrent(), mBean.getMin(), mBean.getMax());
            } else if (mBean.getType() == PROGRESS_TYPE_PERCENT_ONE) {
                mMax = 100;
                mMin = 1;
                mCurrent = PercentUtils.valueToPercentFromOne(mBean.getCurrent(), mBean.getMin(), mBean.getMax());
            }
        }
        // The bar has no separate minimum, so its range and progress are shifted down by mMin. For
        // example, min 1, max 100 and current 50 give bar max 99 and progress 49.
        seekbar.setMax(mMax - mMin);
        seekbar.setProgress(mCurrent - mMin);
        tvDisplay.setText(convertValueToMessage(mCurrent));

        // The fill level needs the bar's laid-out width, so it is recomputed on every global
        // layout. The listener is removed when the view detaches.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mOnSeekBarGlobalLayoutListener);
        mContentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnSeekBarGlobalLayoutListener);
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                handleProgressDrawableStyle(progress);
                handleAddAndDeleteIconStyle(progress);
                // The bean holds the raw value. currentObject holds it only while it differs from
                // the bean's first value; otherwise it is null.
                mBean.setCurrent((int) getData());
                if (mBean.getFirst() != (int) getData()) {
                    mBean.setCurrentObject(getData());
                } else {
                    mBean.setCurrentObject(null);
                }
                // progress + mMin is the value in display units, either percent or raw.
                tvDisplay.setText(convertValueToMessage(progress + mMin));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                // Only a ConfirmReturnListener is told the final value; any other listener hears
                // nothing.
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(position, getData());
                }
            }
        });

        ivAdd.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        // Icons are replaced only when at least two ids are given: index 0 for minus and index 1
        // for plus.
        if (mBean.getIconResourceId() != null && mBean.getIconResourceId().length > 1) {
            ivAdd.setImageResource(mBean.getIconResourceId()[1]);
            ivDelete.setImageResource(mBean.getIconResourceId()[0]);
        }
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The step is in bar units, which means percent points for the percent-scale
                // types. ProgressBar clamps the result to its range, and the change listener then
                // refreshes the readout and the bean.
                seekbar.setProgress(seekbar.getProgress() + mStep);
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(position, getData());
                }
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                seekbar.setProgress(seekbar.getProgress() - mStep);
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(position, getData());
                }
            }
        });

    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnSeekBarGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handleProgressDrawableStyle(seekbar.getProgress());

            // The readout may use the content width minus a fixed 126dp.
            int maxWidth = mContentView.getWidth() -
                    DisplayUtil.dp2px(mContentView.getContext(), 126);
            tvDisplay.setMaxWidth(maxWidth);
        }
    };


    /**
     * Sets layer 1 of the progress LayerDrawable to a level between 0 and 10000. At progress 0 the
     * fill already covers the thumb's share of the track, and it grows to full at max. Example:
     * track 400px, thumb 60px, offset 10 gives a thumb ratio of (60−20)/400 = 0.1. Progress 50 of
     * 100 then gives 1000·0.5 + 5000 = 5500. The calculation uses the real width, which is why the
     * layout listener calls it again.
     */
    private void handleProgressDrawableStyle(int progress) {
        int total = mMax - mMin;
        LayerDrawable layerDrawable = (LayerDrawable) seekbar.getProgressDrawable();
        Drawable progressDrawable = layerDrawable.getDrawable(1);
        float progressRadio = progress * 1.0f / total;
        int progressAreaWidth = seekbar.getWidth() - seekbar.getPaddingLeft() - seekbar.getPaddingRight();
        float thumbRadio = (seekbar.getThumb().getIntrinsicWidth() - seekbar.getThumbOffset() * 2) * 1.0f / progressAreaWidth;
        float level = thumbRadio * 10000 * (1 - progressRadio) + progressRadio * 10000;
        progressDrawable.setLevel(Math.round(level));
    }
    private void handleAddAndDeleteIconStyle(int progress) {
        // At either end, only that end's icon is greyed; the other icon keeps its previous tint.
        if (progress == 0) {
            ivDelete.setColorFilter(mIconDisableColor, PorterDuff.Mode.SRC_IN);
        } else if (progress == (mMax - mMin)) {
            ivAdd.setColorFilter(mIconDisableColor, PorterDuff.Mode.SRC_IN);
        } else {
            ivDelete.setColorFilter(mIconNormalColor, PorterDuff.Mode.SRC_IN);
            ivAdd.setColorFilter(mIconNormalColor, PorterDuff.Mode.SRC_IN);
        }
    }

    private String convertValueToMessage(int value) {
        if (progressType == PROGRESS_TYPE_PERCENT) {
            mScale = 0;
        }
        String format;
        String text;
        // Whole numbers use %d; otherwise the format is built from the scale, so scale 2 gives
        // %.2f.
        if (mScale == 0) {
            format = DEFAULT_FORMATTER;

        } else {
            format = "%." + (mScale) + "f";
        }
        // A new Formatter is made on first use or after a locale change. Otherwise the shared
        // builder is emptied, because format() appends to it.
        if (mFormatter == null || !mFormatter.locale().equals(Locale.getDefault())) {
            int fitcapacity = format.length() + String.valueOf(mMax).length();
            if (this.mFormatBuilder == null) {
                this.mFormatBuilder = new StringBuilder(fitcapacity);
            } else {
                this.mFormatBuilder.ensureCapacity(fitcapacity);
            }
            this.mFormatter = new Formatter(this.mFormatBuilder, Locale.getDefault());
        } else {
            this.mFormatBuilder.setLength(0);
        }
        if (mScale == 0) {
            text =  mFormatter.format(format, Integer.valueOf(value)).toString();
        } else {
            text = mFormatter.format(format, PercentUtils.subZeroAndDot(value, mScale)).toString();
        }

        // 百分比单位
        if (progressType == PROGRESS_TYPE_PERCENT) {
            text += "%";
        } else {
            if (mUnit != null && !TextUtils.isEmpty(mUnit)) {
                text += mUnit;
            }
        }

        // A target unit overrides the text built above. The text is rebuilt from the display value
        // by TempUnitTransferUtils, and the target unit is appended.
        if (!TextUtils.isEmpty(mTargetUnit)) {
            text = TempUnitTransferUtils.showOriginToTransfer(mUnit, mTargetUnit,value+"", mScale);
            text = text + mTargetUnit;
        }

        return text;
    }

    /**
     * Bar position plus mMin, converted back to a raw value for the percent-scale types. NUM and
     * PERCENT return it unchanged, boxed as an Integer.
     */
    @Override
    public Object getData() {
        // 百分比类型时换算回实际值
        int data = seekbar.getProgress() + mMin;
        if (mBean.getType() == PROGRESS_TYPE_PERCENT_ZERO) {
            data = PercentUtils.percentToValue(data, mBean.getMin(), mBean.getMax());
        } else if (mBean.getType() == PROGRESS_TYPE_PERCENT_ONE) {
            data = PercentUtils.percentToValueFromOne(data, mBean.getMin(), mBean.getMax());
        }
        return data;
    }

    @Override
    public void setData(Object data, IDpParseBean dpBean) {
        // Only Integer input is handled, and it is taken as a raw value. The mMin and mMax set by
        // initView are kept, and the bar is moved only when the position differs.
        if(data instanceof Integer){
            mCurrent = (Integer) data;
            mBean.setCurrent(mCurrent);
            if (mBean.getType() == PROGRESS_TYPE_NUM) {
                progressType = mBean.getType();
            } else {
                progressType = PROGRESS_TYPE_PERCENT;
                if (mBean.getType() == PROGRESS_TYPE_PERCENT_ZERO) {
                    mCurrent = PercentUtils.valueToPercent(mBean.getCurrent(), mBean.getMin(), mBean.getMax());
                } else if (mBean.getType() == PROGRESS_TYPE_PERCENT_ONE) {
                    mCurrent = PercentUtils.valueToPercentFromOne(mBean.getCurrent(), mBean.getMin(), mBean.getMax());
                }
            }
            if(mCurrent - mMin != seekbar.getProgress())
            seekbar.setProgress(mCurrent-mMin);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
