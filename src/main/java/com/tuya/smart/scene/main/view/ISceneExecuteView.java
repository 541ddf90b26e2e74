/*
 * Screen that runs a scene; it takes the content height limits, scene name and task rows.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SceneTaskWrapper;

import java.util.List;

public interface ISceneExecuteView {
    void resetContentLayoutHeight(int maxHeight, int height);

    void updateSceneName(String sceneName);

    void updateSceneTaskList(List<SceneTaskWrapper> list);
}
