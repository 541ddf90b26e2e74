/*
 * Keeps the old database version given at construction and switches on it in exec; no branch,
 * including version 1, performs any work.
 */
package com.tuya.smart.personal.database.upgrade;

public class UpgradeHelper {
    private int oldVersion;

    public UpgradeHelper(int oldVersion) {
        this.oldVersion = oldVersion;
    }

    public void exec() {
        switch (oldVersion) {
            case 1:
                break;
            default:
                break;
        }
    }
}
