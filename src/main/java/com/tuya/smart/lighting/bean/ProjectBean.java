/*
 * Plain holder of a project's id, its name and the byCurrentUser flag. Without constructor
 * arguments, the fields start as 0, null and false, and they change only through the setters,
 * which accept any value without checks.
 */
package com.tuya.smart.lighting.bean;

/**
 * The current project as the home page shows it.
 */
public class ProjectBean {
    private long projectId;
    private String projectName;
    private boolean byCurrentUser;

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public boolean isByCurrentUser() {
        return byCurrentUser;
    }

    public void setByCurrentUser(boolean byCurrentUser) {
        this.byCurrentUser = byCurrentUser;
    }
}
