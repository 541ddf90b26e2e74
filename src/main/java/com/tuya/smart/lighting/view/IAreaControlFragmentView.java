package com.tuya.smart.lighting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar operations a host fragment exposes to the area control page.
 */
public interface IAreaControlFragmentView {

    /**
     * 获取toolbar
     * @return
     */
    Toolbar getToolBar();

    /**
     * 设置toolbar
     * @param toolbar
     */
    void initToolBar(View toolbar);

    /**
     * 设置标题
     * @param title
     */
    void setTitleText(String title);

    /**
     * 设置下拉标题
     * @param isArrowDown
     * @param title
     */
    void setDropDownTitle(boolean isArrowDown, String title);

    /**
     * 设置主题颜色
     * @param isBlackStyle
     */
    void changeToolBarColor(Boolean isBlackStyle);

    /**
     * 设置左侧标题
     * @return
     */
    TextView getLeftTextView(View.OnClickListener clickListener);

    /**
     * toolbar上按钮的资源
     */
    ImageView setDisplayLeftFirstIcon(View.OnClickListener clickListener);

    void displayRightIconView(View.OnClickListener clickListener);

}
