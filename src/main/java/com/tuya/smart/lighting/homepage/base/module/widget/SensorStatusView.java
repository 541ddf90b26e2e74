/*
 * Renders a small status badge for a device tile: an upgrading note, an offline note, a monitor
 * alarm with its time, or the first sensor reading, and hides itself when a switch is on or
 * nothing applies. setSensorData checks these cases in that fixed order, lays out the two
 * icon-and-text pairs for the chosen case and sets a tinted background. It then applies the one
 * color that case produced to all four text views. initView runs from both constructors before any
 * of this; it inflates the layout, binds the views and gives the icon views the icon-font
 * typeface.
 */
package com.tuya.smart.lighting.homepage.base.module.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.homepage.view.bean.MonitorUIBean;
import com.tuya.smart.homepage.view.bean.SensorUIBean;
import com.tuya.smart.lighting.R;
import com.tuya.smart.theme.TyTheme;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SensorStatusView extends RelativeLayout {
    private TextView mTvStatusIcon1;
    private TextView mTvStatusIcon2;
    private TextView mTvStatusDp1;
    private TextView mTvStatusDp2;
    /**
     * Static, so every instance shares it and each initView overwrites it with the R.dimen.dp_1
     * size truncated to int; used as the first sensor icon's top padding.
     */
    private static int DP_2 = 0;

    /**
     * Icon-font glyph shown before every monitor timestamp; it draws as an icon only once the icon
     * typeface is set.
     */
    private Spanned mMonitorIcon = Html.fromHtml("\uE64F");

    /**
     * Null when no such service is registered; then the default typeface stays and sensor icons
     * are left blank.
     */
    private AbsIconFontService iconFontService;

    public SensorStatusView(Context context) {
        super(context);
        initView();
    }

    public SensorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        int mOffset = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        setPadding(mOffset, 0, mOffset, 0);

        DP_2 = (int) getResources().getDimension(R.dimen.dp_1);

        iconFontService = (AbsIconFontService) MicroServiceManager.getInstance().findServiceByInterface(AbsIconFontService.class.getName());

        // Stays at the default when the service is missing or loadIconFont throws; a null result
        // skips setting the typeface on the icon views.
        Typeface typeface = Typeface.DEFAULT;
        if (iconFontService != null) {
            try {
                typeface = iconFontService.loadIconFont();
            } catch (Exception e) {
                L.e("SensorStatusView", "error:" + e.getLocalizedMessage());
            }
        }

        // Inflating with this as root attaches the layout's children directly under this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.homepage_classic_sensor_status, this);
        mTvStatusIcon1 = view.findViewById(R.id.tv_dev_sensor_icon1);
        mTvStatusIcon2 = view.findViewById(R.id.tv_dev_sensor_icon2);
        mTvStatusDp1 = view.findViewById(R.id.tv_dev_sensor_dp1);
        mTvStatusDp2 = view.findViewById(R.id.tv_dev_sensor_dp2);

        if (typeface != null) {
            mTvStatusIcon1.setTypeface(typeface);
            mTvStatusIcon2.setTypeface(typeface);
        }
        this.setGravity(Gravity.CENTER);
    }

    /**
     * Returns the theme B3 N3 gray for the caller to paint the text with; one line keeps the note
     * from wrapping.
     */
    private int setUpdating() {
        int color = ContextCompat.getColor(getContext(), R.color.ty_theme_color_b3_n3);
        setNormalGrayBackground();
        mTvStatusDp1.setText(R.string.sl_homepage_upgrading);
        mTvStatusDp1.setMaxLines(1);
        return color;
    }

    private int setOffline() {
        int color = ContextCompat.getColor(getContext(), R.color.ty_theme_color_b3_n3);
        setNormalGrayBackground();
        mTvStatusDp1.setText(R.string.devicelist_offline_remind);
        mTvStatusDp1.setMaxLines(1);
        return color;
    }

    public void setSensorData(MonitorUIBean monitorData, List<SensorUIBean> sensorData, int switchOnSize, boolean isOnline) {
        setSensorData(monitorData, sensorData, switchOnSize, isOnline, false);
    }

    /**
     * Cases are checked in priority order: upgrading beats offline, offline beats a monitor alarm,
     * and an alarm beats switch and sensor state.
     */
    public void setSensorData(MonitorUIBean monitorData, List<SensorUIBean> sensorData, int switchOnSize, boolean isOnline,
                              boolean isUpdating) {
        // Cleared on every call so no glyph from an earlier call stays on the second icon.
        mTvStatusIcon2.setText("");

        // Kept only by branches that hide the view; as an ARGB int, -1 is opaque white.
        int color = -1;

        if (isUpdating) {
            setVisibility(View.VISIBLE);
            makeDp1MatchParent();
            mTvStatusIcon1.setVisibility(GONE);
            mTvStatusIcon2.setVisibility(GONE);
            mTvStatusDp2.setVisibility(GONE);
            mTvStatusDp1.setPadding(0, 0, 0, 0);
            color = setUpdating();
        } else if (!isOnline) {
            // The whole view is hidden, yet the offline text, gray background and color are still
            // set.
            setVisibility(View.GONE);
            makeDp1MatchParent();
            mTvStatusIcon1.setVisibility(GONE);
            mTvStatusIcon2.setVisibility(GONE);
            mTvStatusDp2.setVisibility(GONE);
            mTvStatusDp1.setPadding(0, 0, 0, 0);
            color = setOffline();
        } else if (monitorData != null) {
            setVisibility(VISIBLE);
            makeDp1MatchParent();
            mTvStatusIcon2.setVisibility(GONE);
            mTvStatusDp2.setVisibility(GONE);
            mTvStatusIcon1.setVisibility(VISIBLE);
            // -1 is the text color for unknown levels and 0xFF81828B the color for level -1.
            color = setMonitorStatus(monitorData, -1, 0xFF81828B);
        } else if (isShowSwitch(switchOnSize)) {
            // Any switch turned on hides the badge, even if sensor data exists.
            setVisibility(View.GONE);
        } else if (sensorData != null && !sensorData.isEmpty() && !isShowSwitch(switchOnSize)) {
            setVisibility(VISIBLE);
            mTvStatusIcon1.setVisibility(VISIBLE);
            mTvStatusIcon2.setVisibility(GONE);
            mTvStatusDp2.setVisibility(GONE);
            color = ContextCompat.getColor(getContext(), R.color.ty_theme_color_b3_n3);
            setNormalGrayBackground();
            makeDp1MatchParent();
            setSensorState(sensorData);
        } else {
            setVisibility(View.GONE);
        }

        // All four views get the same color, so the icon always matches its text.
        mTvStatusDp1.setTextColor(color);
        mTvStatusIcon1.setTextColor(color);
        mTvStatusDp2.setTextColor(color);
        mTvStatusIcon2.setTextColor(color);
    }

    /**
     * Two lines because timeParse puts date and time on separate lines.
     */
    private int setMonitorStatus(MonitorUIBean monitorData, int monitorTextColor, int noTs) {
        mTvStatusDp1.setMaxLines(2);
        mTvStatusIcon1.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_2), 0);
        mTvStatusDp1.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_2), 0, 0, 0);

        return setMonitorLevel(monitorData, monitorTextColor, noTs);
    }

    private void setSensorState(List<SensorUIBean> data) {
        SensorUIBean sensorData;
        // The caller only passes a non-empty list.
        int size = data.size();

        // only the first sensor entry is shown
        for (int index = 0; index < size; index++) {
            sensorData = data.get(index);
            switch (index) {
                case 0:
                    setSensorIcon(mTvStatusIcon1, sensorData);

                    // Pads the glyph down by DP_2 and puts dp_1 on each side of the gap between
                    // glyph and text.
                    mTvStatusIcon1.setPadding(0, DP_2, getResources().getDimensionPixelOffset(R.dimen.dp_1), 0);
                    mTvStatusDp1.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_1), 0, 0, 0);
                    mTvStatusDp1.setMaxLines(1);
                    mTvStatusDp1.setText(sensorData.getContent());
                    break;

                case 1:
                    return;
            }
        }
    }

    /**
     * Maps the alarm level to a text color and a background and shows the glyph with the formatted
     * time. Level 2, for example, yields orange 0xFFFF9024 over the slight drawable tinted with
     * that orange at 0.1 alpha; level 3 uses the theme M1 color over the serious drawable.
     */
    private int setMonitorLevel(MonitorUIBean monitorData, int normalColor, int noTs) {
        int textColor = normalColor;
        mTvStatusDp1.setMaxLines(2);
        Context context = getContext();

        switch (monitorData.getLevel()) {
            case 1:
                textColor = TyTheme.INSTANCE.B3().getN3();

                setNormalGrayBackground();
                mTvStatusIcon1.setText(mMonitorIcon);
                mTvStatusDp1.setText(timeParse(monitorData));
                break;

            case 2:
                textColor = 0xFFFF9024;
                Drawable slightLevelDrawable = ContextCompat.getDrawable(context, R.drawable.lighting_homepage_classic_item_monitor_slight);
                if (slightLevelDrawable != null) {
                    setTintBackground(slightLevelDrawable, TyTheme.INSTANCE.colorWithAlpha(textColor, 0.1f));
                }

                mTvStatusIcon1.setText(mMonitorIcon);
                mTvStatusDp1.setText(timeParse(monitorData));
                break;

            case 3:
                textColor = TyTheme.INSTANCE.getM1();
                Drawable seriousLevelDrawable = ContextCompat.getDrawable(context, R.drawable.lighting_homepage_classic_item_monitor_serious);

                if (seriousLevelDrawable != null) {
                    setTintBackground(seriousLevelDrawable, ContextCompat.getColor(context, R.color.ty_theme_color_m2_alpha_10));
                }
                mTvStatusIcon1.setText(mMonitorIcon);
                mTvStatusDp1.setText(timeParse(monitorData));
                break;

            case -1:
                textColor = noTs;
                setNormalGrayBackground();
                mTvStatusIcon1.setText(mMonitorIcon);
                mTvStatusDp1.setText(timeParse(monitorData));
                break;

            // Other levels change neither background nor texts, so whatever an earlier call set
            // remains, and normalColor is returned.
            default:
                break;
        }
        return textColor;
    }

    private void setNormalGrayBackground() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.lighting_homepage_classic_item_sensor_normal);
        if (drawable != null) {
            int value = TyTheme.INSTANCE.getB3();
            boolean isLight = TyTheme.INSTANCE.isLightColor(value);
            // On a light B3 theme color the tint is black at 0.05 alpha, otherwise white at 0.1,
            // so the background contrasts with either theme.
            setTintBackground(drawable, TyTheme.INSTANCE.colorWithAlpha(isLight ? Color.BLACK : Color.WHITE, isLight ? 0.05f : 0.1f));
        }
    }

    private void setTintBackground(Drawable src, int tintColor) {
        ViewCompat.setBackground(this, src);
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(tintColor));
        // SRC mode makes the tint color, with its own alpha, replace the drawable's colors rather
        // than blend with them.
        ViewCompat.setBackgroundTintMode(this, PorterDuff.Mode.SRC);
    }

    public String timeParse(MonitorUIBean monitorData) {
        // Reads the system 12/24-hour setting; only the value "12" selects the 12-hour pattern,
        // and any other value or a missing one gives 24-hour.
        String value = Settings.System.getString(getContext().getContentResolver(), Settings.System.TIME_12_24);
        String time;
        if ("12".equals(value)) {
            // A time of 14:05 becomes "02:05" plus the locale's PM marker here, and "14:05" in the
            // 24-hour branch, each after the month-day and a newline.
            time = new SimpleDateFormat("MM-dd\nhh:mma", Locale.getDefault()).format(monitorData.getTimeStamp());
        } else {
            time = new SimpleDateFormat("MM-dd\nHH:mm", Locale.getDefault()).format(monitorData.getTimeStamp());
        }
        return time;
    }

    private void makeDp1MatchParent() {
        mTvStatusIcon1.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mTvStatusDp1.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void makeDp1WrapContent() {
        mTvStatusIcon1.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvStatusDp1.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void setSensorIcon(TextView textView, SensorUIBean sensorData) {
        if (iconFontService != null) {
            // Maps the sensor's icon name to an icon-font glyph string.
            String iconStr = iconFontService.getIconFontContent(sensorData.getIcon());
            // This one glyph value is shown as blank text instead of an icon.
            if ("\uE658".equals(iconStr)) {
                textView.setText("");
            } else {
                textView.setText(Html.fromHtml(iconStr));
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * True for any nonzero count, negative ones included.
     */
    private boolean isShowSwitch(int switchOnSize) {
        return 0 != switchOnSize;
    }
}
