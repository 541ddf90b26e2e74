/*
 * Pairs the scene widget's view, which takes a title, a no-home state, run status and grid items,
 * with a presenter that loads scenes, runs one from a ShortcutCommandBean and reacts to account
 * changes.
 */
package com.tuya.smart.scenewidget.iview;

import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;

import java.util.List;

public interface SceneContract {
    interface View {
        void setPresenter(Presenter presenter);

        void updateTitle(String name);

        void noHome();

        void updateExecuteStatus();

        void updateGridView(List<WidgetItemBean> data);
    }

    interface Presenter {
        void requestSceneList();

        void operateOpenScene(ShortcutCommandBean bean);

        void onAccountChanged();

        void onDestroy();
    }
}
