/*
 * Mutable holder for three group package ids: the item's own id and the ids before and after it.
 * Every instance starts from the three-argument constructor, and the getters and setters then read
 * or replace each id on its own. Unlike the account beans, it is not Serializable.
 */
package com.tuya.smart.lighting.sdk.bean.group;

public class GroupSortBean {
    private String groupPackageId;
    private String groupPackagePreId;
    private String groupPackageNextId;
    /**
     * The only constructor; it stores the three ids as given and checks neither nulls nor
     * consistency between them.
     */
    public GroupSortBean(String groupPackageId, String groupPackagePreId, String groupPackageNextId) {
        this.groupPackageId = groupPackageId;
        this.groupPackagePreId = groupPackagePreId;
        this.groupPackageNextId = groupPackageNextId;
    }

    public String getGroupPackageId() {
        return groupPackageId;
    }

    public void setGroupPackageId(String groupPackageId) {
        this.groupPackageId = groupPackageId;
    }

    public String getGroupPackagePreId() {
        return groupPackagePreId;
    }

    public void setGroupPackagePreId(String groupPackagePreId) {
        this.groupPackagePreId = groupPackagePreId;
    }

    public String getGroupPackageNextId() {
        return groupPackageNextId;
    }

    public void setGroupPackageNextId(String groupPackageNextId) {
        this.groupPackageNextId = groupPackageNextId;
    }
}
