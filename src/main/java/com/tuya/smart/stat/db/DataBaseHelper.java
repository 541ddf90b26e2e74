/*
 * Provides one process-wide SQLite helper that creates the log table and hands out a shared
 * writable database under a reference count. Callers pair each openDatabase with a closeDatabase.
 * The handle is reopened on demand and closed only when the count falls back to zero. Upgrades are
 * passed to UpgradeHelper, and downgrades leave the schema as it is.
 */
package com.tuya.smart.stat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuya.smart.sdk.TuyaSdk;

import java.util.concurrent.atomic.AtomicInteger;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "tuyasmart_l";
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = "DataBaseHelper";

    /**
     * Counts openDatabase calls not yet matched by closeDatabase; only a count of zero lets the
     * shared handle be closed.
     */
    private volatile AtomicInteger mReference = new AtomicInteger(0);
    private static SQLiteDatabase mDatabase;
    private static DataBaseHelper DBHelper;

    /**
     * Lazily builds the singleton with double-checked locking, using the SDK application context.
     */
    public static DataBaseHelper getInstance() {
        if (null == DBHelper) {
            synchronized (DataBaseHelper.class) {
                if (null == DBHelper) {
                    DBHelper = new DataBaseHelper(TuyaSdk.getApplication());
                }
            }
        }
        return DBHelper;
    }

    public static void destroyInstance() {
        if (DBHelper != null) {
            DBHelper.close();
            DBHelper = null;
        }
    }

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two callers cannot both see a closed handle and open it twice; the count
     * rises even when the existing handle is reused.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = getWritableDatabase();
        }
        mReference.incrementAndGet();
        return mDatabase;
    }

    /**
     * The count is rechecked under the same lock openDatabase holds, so an open that lands between
     * the decrement and the close keeps the handle open.
     */
    public void closeDatabase() {
        mReference.decrementAndGet();
        if (mReference.get() == 0 && mDatabase != null) {
            synchronized (this) {
                if (mReference.get() == 0 && mDatabase != null) {
                    mDatabase.close();
                    mDatabase = null;
                }
            }
        }
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A single table holds one row per stored log entry: an event id, a timestamp and the log
        // text, which default to empty text and zero.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS table_l (" +
                "id INTEGER PRIMARY KEY," +
                "eventId text DEFAULT ''," +
                "timestamp INTEGER  DEFAULT 0," +
                "log text DEFAULT ''" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        new UpgradeHelper(sqLiteDatabase, oldVersion, newVersion).exec();
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
