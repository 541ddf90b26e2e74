/*
 * Configures a StickerView from area data. It attaches the action icons, hands the corner points
 * to the sticker, and then sets its colours and caption. Each missing colour, text or size falls
 * back to a default, so Sticker never receives an empty colour string, which Color.parseColor
 * would reject. buildAreaView uses the edit layout: a remove icon at the right-top and a resize
 * icon at the right-bottom.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.text.TextUtils;

import com.tuya.react_sweeper_common.R;
import com.tuya.reactnativesweeper.bean.MapAreaBoxBean;
import com.tuya.reactnativesweeper.bean.MapAreaContentBean;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.util.BitmapUtil;

public class StickerUtils {

    /**
     * ARGB hex strings in the form Color.parseColor accepts.
     */
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F53D23";

    /**
     * Every call builds the edit layout.
     */
    public static void buildAreaView(MapAreaData mapAreaData, StickerView stickerView) {
        buildEditView(mapAreaData, stickerView);
    }

    private static void buildEditView(MapAreaData mapAreaData, StickerView stickerView) {
        // Each icon decodes its own bitmap from the view's resources.
        ActionIcon removeIcon = new ActionIcon(stickerView.getContext());
        removeIcon.setSrcIcon(R.drawable.panel_sticker_remove);
        stickerView.setRightTopIcon(removeIcon);

        ActionIcon resizeIcon = new ActionIcon(stickerView.getContext());
        resizeIcon.setSrcIcon(R.drawable.panel_sticker_resize);
        stickerView.setRightBottomIcon(resizeIcon);

        // The list is passed by reference into the sticker, which builds its path from it and
        // computes any rotation.
        stickerView.getSticker().setPointList(mapAreaData.getPoints());

        buildBox(mapAreaData.getType(), mapAreaData.getBox(), stickerView.getSticker());
        buildContent(mapAreaData.getContent(), stickerView.getSticker());
    }

    private static void buildActiveView(MapAreaData mapAreaData, StickerView stickerView) {
        // 激活状态，中间一个激活图标，右上角一个背景图标
        ActionIcon centerIcon = new ActionIcon(stickerView.getContext());
        centerIcon.setSrcIcon(R.drawable.panel_sticker_acitve);
        stickerView.setCenterIcon(centerIcon);

        ActionIcon rotateIcon = new ActionIcon(stickerView.getContext());
        rotateIcon.setSrcIcon(BitmapUtil.getBitmap(stickerView.getContext().getResources(), R.drawable.panel_action_icon_bg));
        stickerView.setRightTopIcon(rotateIcon);

        stickerView.getSticker().setPointList(mapAreaData.getPoints());

        buildBox(mapAreaData.getType(), mapAreaData.getBox(), stickerView.getSticker());
        buildContent(mapAreaData.getContent(), stickerView.getSticker());
    }

    private static void buildEditAndActiveIcon(MapAreaData mapAreaData, StickerView stickerView) {
        // 修改状态下，一个删除按钮，一个缩放按钮，以及功能的开启关闭按钮
        ActionIcon removeIcon = new ActionIcon(stickerView.getContext());
        removeIcon.setSrcIcon(R.drawable.panel_sticker_remove);
        stickerView.setRightTopIcon(removeIcon);

        ActionIcon resizeIcon = new ActionIcon(stickerView.getContext());
        resizeIcon.setSrcIcon(R.drawable.panel_sticker_resize);
        stickerView.setRightBottomIcon(resizeIcon);

        ActionIcon centerIcon = new ActionIcon(stickerView.getContext());
        centerIcon.setSrcIcon(R.drawable.panel_sticker_acitve);
        stickerView.setCenterIcon(centerIcon);

        stickerView.getSticker().setPointList(mapAreaData.getPoints());

        buildBox(mapAreaData.getType(), mapAreaData.getBox(), stickerView.getSticker());
        buildContent(mapAreaData.getContent(), stickerView.getSticker());
    }


    private static void buildBox(int type, MapAreaBoxBean box, Sticker sticker) {
        String defaultBgColor;
        // 类型 3 使用禁区颜色
        if (type == 3) {
            defaultBgColor = DEFAULT_VIRTUAL_COLOR;
        } else {
            defaultBgColor = DEFAULT_SWEEP_COLOR;
        }
        String defaultBorderColor = "#FFFFFF";
        // Each colour falls back on its own, so a box with only a border colour still gets the
        // default background.
        String bgColor = box == null || TextUtils.isEmpty(box.getBgColor()) ? defaultBgColor : box.getBgColor();
        String borderColor = box == null || TextUtils.isEmpty(box.getBorderColor()) ? defaultBorderColor : box.getBorderColor();
        sticker.setBoxColor(bgColor, borderColor);
    }

    private static void buildContent(MapAreaContentBean content, Sticker sticker) {
        String defaultTextColor = "#000000";
        String textColor = content == null || TextUtils.isEmpty(content.getTextColor()) ? defaultTextColor : content.getTextColor();
        // Missing text becomes an empty string, which Sticker.draw treats as no caption.
        String text = content == null || TextUtils.isEmpty(content.getText()) ? "" : content.getText();
        // A zero or negative size becomes 12 sp, matching the ActionIcon caption size.
        int textSize = content == null || content.getTextSize() <= 0 ? 12 : content.getTextSize();
        sticker.setContent(text, textColor, textSize);
    }
}
