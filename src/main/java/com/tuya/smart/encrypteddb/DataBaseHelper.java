/*
 * Opens and shapes the SQLCipher-encrypted database that the key-value and log stores share. A
 * single lazily built instance is created from the context and key held in EncryptedDb, so
 * EncryptedDb.loadLibs must have stored both before the first getInstance call or it throws.
 * onCreate builds the log, key_value and temporary_log tables on a new file, and onUpgrade brings
 * a version-1 file to the same shape. Callers then get the writable handle by passing the same key
 * bytes.
 */
package com.tuya.smart.encrypteddb;

import android.content.Context;
import android.text.TextUtils;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String CIPHER_DB_NAME = "tuyasmart_encrypt_analysis.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * helper to other threads.
     */
    private static volatile DataBaseHelper DBHelper;

    private DataBaseHelper(Context context) {
        super(context, CIPHER_DB_NAME, null, DATABASE_VERSION);
        // The native SQLCipher libraries must be loaded before the helper can open or create the
        // encrypted file.
        SQLiteDatabase.loadLibs(context);
    }

    public static DataBaseHelper getInstance() {
        // Double-checked: the unlocked test skips locking once the instance exists, and the second
        // test inside the lock stops two racing threads from each building one.
        if (DBHelper == null) {
            synchronized (DataBaseHelper.class) {
                if (DBHelper == null) {
                    // Both a context and a non-empty key are required; the key is what the
                    // database file is encrypted with.
                    if (EncryptedDb.mContext == null
                            || TextUtils.isEmpty(EncryptedDb.mDbKey)) {
                        throw new IllegalArgumentException(
                                "EncryptedDb.mContext == null, must init first");
                    }
                    DBHelper = new DataBaseHelper(EncryptedDb.mContext);
                    // Besides the helper's own file, this opens or creates a separate encrypted
                    // file named "database" under the app's files directory with the same key; the
                    // returned handle is not kept.
                    SQLiteDatabase.openOrCreateDatabase(
                            EncryptedDb.mContext.getFilesDir().getAbsolutePath() + "/database",
                            EncryptedDb.mDbKey.getBytes(),
                            null);
                }
            }
        }
        return DBHelper;
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet; all four statements run on
     * the handle passed in.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + "log"
                + " (id INTEGER PRIMARY KEY,type INTEGER  DEFAULT 0"
                + ",eventId text DEFAULT ''"
                + ",timestamp INTEGER  DEFAULT 0"
                + ",log text DEFAULT ''"
                + ");";
        db.execSQL(sql);

        String sql1 = "CREATE TABLE IF NOT EXISTS " + "key_value"
                + " (id INTEGER PRIMARY KEY,uid text DEFAULT ''"
                + ",key text DEFAULT ''"
                + ",value text DEFAULT ''"
                + ");";
        db.execSQL(sql1);

        // log is created without createId and gains it here, the same statement onUpgrade runs, so
        // new and upgraded files end with identical log columns.
        String altertableSql = "ALTER TABLE log ADD createId text DEFAULT ''";

        db.execSQL(altertableSql);


        // temporary_log has the same columns as log after the ALTER, plus repeatKey.
        String tempLog = "CREATE TABLE IF NOT EXISTS " + "temporary_log"
                + " (id INTEGER PRIMARY KEY,type INTEGER  DEFAULT 0"
                + ",eventId text DEFAULT ''"
                + ",timestamp INTEGER  DEFAULT 0"
                + ",log text DEFAULT ''"
                + ",createId text DEFAULT ''"
                + ",repeatKey text DEFAULT ''"
                + ");";

        db.execSQL(tempLog);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version-1 file is migrated: it gets createId on log and the temporary_log table,
        // matching what onCreate produces.
        if (oldVersion == 1) {
            String altertableSql = "ALTER TABLE log ADD createId text DEFAULT ''";

            db.execSQL(altertableSql);


            String tempLog = "CREATE TABLE IF NOT EXISTS " + "temporary_log"
                    + " (id INTEGER PRIMARY KEY,type INTEGER  DEFAULT 0"
                    + ",eventId text DEFAULT ''"
                    + ",timestamp INTEGER  DEFAULT 0"
                    + ",log text DEFAULT ''"
                    + ",createId text DEFAULT ''"
                    + ",repeatKey text DEFAULT ''"
                    + ");";

            db.execSQL(tempLog);
        }

    }

    /**
     * Runs the given SQL text as is on the writable handle.
     */
    public void createDatabaseSheet(String sql) {
        getWriteableDatabase().execSQL(sql);
    }

    public SQLiteDatabase getWriteableDatabase() {
        // Checks only the key; the context was already required when getInstance first built the
        // helper.
        if (TextUtils.isEmpty(EncryptedDb.mDbKey)) {
            throw new IllegalArgumentException(
                    "EncryptedDb.mContext == null, must init first");
        }
        // The stored key bytes are what SQLCipher uses to decrypt the file, so every caller must
        // pass the same key.
        return getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
    }
}
