/*
 * Represents one scene folder with an id, name, type, project id and rule count. It also has a
 * type flag that marks the synthetic entries built by SceneFolderListBean, plus a selected flag.
 */
package com.tuya.smart.home.sdk.bean.scene;

public class SceneFolderBean {
    private String folderId;
    private String folderName;
    private int type;
    private String projectId;
    private int ruleCount;

    /**
     * Folders not built as synthetic entries keep 0; SceneFolderListBean sets the -1 and -2
     * constants below on the two entries it adds.
     */
    private int typeFlag = 0; // -1：全部场景 -2：未分配场景
    public static final int TYPE_FLAG_ALL = -1;
    public static final int TYPE_FLAG_UNASSIGNED = -2;
    private boolean isSelect = false; // 标识当前场景文件夹是否被选中

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setRuleCount(int ruleCount) {
        this.ruleCount = ruleCount;
    }

    public int getRuleCount() {
        return ruleCount;
    }


    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The field keeps its is prefix while the setter drops it, and isSelect() returns whatever
     * setSelect last stored.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
