/*
 * Carries the open database and the old and new schema versions from the helper's upgrade callback
 * into a single exec call.
 */
package com.tuya.smart.stat.db;

import android.database.sqlite.SQLiteDatabase;

public class UpgradeHelper {
    private final String TAG = "UpgradeHelper";
    private int oldVersion;
    private int newVersion;
    private SQLiteDatabase db;

    public UpgradeHelper(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        this.db = sqLiteDatabase;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    public void exec() {
        int step = oldVersion;
    }
}
