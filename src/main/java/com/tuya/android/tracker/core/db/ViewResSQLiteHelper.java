/*
 * Opens the tracker's local SQLite database through one lazily built helper tied to the
 * application context, and creates the single view resource table when the database is first made.
 * The table and column name constants are package-visible so the DAO in this package builds its
 * statements from them.
 */
package com.tuya.android.tracker.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuya.smart.api.MicroContext;

public class ViewResSQLiteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ty_tracker.db";
    private static final int DB_VERSION = 1;
    static final String RES_TABLE = "viewResInfo";
    static final String VIEW_RES_URL = "resUrl";
    static final String VIEW_PATH = "viewPath";

    /**
     * _id auto-increments and viewPath has no unique constraint, so several rows can hold the same
     * path, which is why the DAO's query keeps only the last match.
     */
    private static final String CREATE_VIEW_RES_TABLE = "CREATE TABLE IF NOT EXISTS viewResInfo" +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "resUrl TEXT," +
            "viewPath TEXT)";

    private ViewResSQLiteHelper() {
        super(MicroContext.getApplication().getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    private static class InstanceHolder {
        private static final ViewResSQLiteHelper INSTANCE = new ViewResSQLiteHelper();
    }

    public static final ViewResSQLiteHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_VIEW_RES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
