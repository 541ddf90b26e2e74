/*
 * Wraps the folder list with two totals, all rules and unassigned rules, and can expand them into
 * one combined list.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.util.ArrayList;
import java.util.List;

public class SceneFolderListBean {
    private int allRuleCount;
    private int unassignedRuleCount;
    private List<SceneFolderBean> folderList;

    public void setAllRuleCount(int allRuleCount) {
        this.allRuleCount = allRuleCount;
    }

    public int getAllRuleCount() {
        return allRuleCount;
    }

    public void setUnassignedRuleCount(int unassignedRuleCount) {
        this.unassignedRuleCount = unassignedRuleCount;
    }

    public int getUnassignedRuleCount() {
        return unassignedRuleCount;
    }

    public void setFolderList(List<SceneFolderBean> folderList) {
        this.folderList = folderList;
    }

    /**
     * Each call builds a new list: the all entry first, then every stored folder in order, then
     * the unassigned entry. For example, three stored folders give five entries: index 0 is all, 1
     * to 3 are the folders, and 4 is unassigned. If folderList is null or empty, only the two
     * synthetic entries come back, with a null projectId and type 0.
     */
    public List<SceneFolderBean> getFolderListWithAllAndUnassigned() {
        /**
         * 增加全部场景和未分配场景的模型。
         */
        List<SceneFolderBean> folderListWithAllAndUnassigned = new ArrayList<>();
        SceneFolderBean allSceneFolder = new SceneFolderBean();
        SceneFolderBean unassignedSceneFolder = new SceneFolderBean();
        allSceneFolder.setTypeFlag(SceneFolderBean.TYPE_FLAG_ALL);
        allSceneFolder.setRuleCount(allRuleCount);
        unassignedSceneFolder.setTypeFlag(SceneFolderBean.TYPE_FLAG_UNASSIGNED);
        unassignedSceneFolder.setRuleCount(unassignedRuleCount);
        // The synthetic entries copy projectId and type from the first folder only. The stored
        // list is never modified, though its folder objects are shared with the result.
        if (folderList != null && folderList.size() != 0) {
            SceneFolderBean firstSceneFolder = folderList.get(0);
            allSceneFolder.setProjectId(firstSceneFolder.getProjectId());
            allSceneFolder.setType(firstSceneFolder.getType());
            unassignedSceneFolder.setProjectId(firstSceneFolder.getProjectId());
            unassignedSceneFolder.setType(firstSceneFolder.getType());
            folderListWithAllAndUnassigned.addAll(folderList);
        }
        folderListWithAllAndUnassigned.add(0, allSceneFolder);
        folderListWithAllAndUnassigned.add(unassignedSceneFolder);
        return folderListWithAllAndUnassigned;
    }

    public List<SceneFolderBean> getFolderList() {
        return folderList;
    }
}
