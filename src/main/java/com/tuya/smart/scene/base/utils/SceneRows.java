package com.tuya.smart.scene.base.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;
import java.util.function.IntFunction;

/**
 * The plain rows of the scene screens' lists: a text row, or a menu item's title and subtitle.
 */
public final class SceneRows {

    public interface MenuClick {
        void onClick(MenuBean menuBean);
    }

    private SceneRows() {
    }

    public static TextView addRow(LinearLayout list, CharSequence text, View.OnClickListener click) {
        TextView row = new TextView(list.getContext());
        row.setText(text);
        row.setMinHeight(list.getResources().getDimensionPixelSize(R.dimen.scene_row_height));
        row.setOnClickListener(click);
        list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Puts a picker of the operators (shown as their symbols) at the top of the list, on the chosen
     * index.
     */
    public static NumberPicker addOperatorPicker(LinearLayout list, List<String> operators, int chosen) {
        NumberPicker picker = new NumberPicker(list.getContext());
        picker.setMinValue(0);
        picker.setMaxValue(operators.size() - 1);
        picker.setDisplayedValues(SceneUtil.getChooseOperatorList(operators));
        picker.setValue(Math.max(chosen, 0));
        list.addView(picker, 0);
        return picker;
    }

    /**
     * Adds a picker of the values from min to max by step (positions from 0), each shown by its
     * label.
     */
    public static NumberPicker addValuePicker(LinearLayout list, int min, int max, int step, IntFunction<String> label) {
        String[] shown = new String[(max - min) / step + 1];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = label.apply(min + i * step);
        }
        NumberPicker picker = new NumberPicker(list.getContext());
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        list.addView(picker);
        return picker;
    }

    /**
     * Replaces the list's rows with the menu items; a tap hands the item on.
     */
    public static void showMenus(LinearLayout list, List<MenuBean> menus, MenuClick click) {
        list.removeAllViews();
        for (final MenuBean menuBean : menus) {
            addRow(list, menuBean.getSubTitle() == null ? menuBean.getTitle()
                    : menuBean.getTitle() + "  " + menuBean.getSubTitle(), v -> click.onClick(menuBean));
        }
    }
}
