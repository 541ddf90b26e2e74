/*
 * Stores per-user string values in the key_value table, addressed by a (uid, key) pair, with every
 * value saved as text. put looks up the existing row and updates it or inserts a new one inside a
 * single transaction, while the typed getters read the row through a private lookup and parse the
 * text back. Every public method is static synchronized on the class, so reads and writes from
 * different threads run one at a time. All of them reach the database through
 * DataBaseHelper.getInstance and the key in EncryptedDb.
 */
package com.tuya.smart.encrypteddb.set;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tuya.smart.encrypteddb.DataBaseHelper;
import com.tuya.smart.encrypteddb.EncryptedDb;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

class KeyAssignmentsSet {
    /**
     * Returned on failure; -1 is also what the insert call returns when no row is added, so
     * callers see one failure value either way.
     */
    public static final int DATABASE_ERROR = -1;
    public static final int DEFAULT_RESULT = 0;

    /**
     * Returns the new row id on insert or the count of matching rows on update. Example: put("u1",
     * "count", 5) first inserts "5" and returns its row id; a second put("u1", "count", 7)
     * rewrites that row to "7" and returns 1. The handle is opened before the try, so setup
     * failures such as a missing key are thrown to the caller.
     */
    public synchronized static long put(String uid, String key, Object value) {
        long result;
        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
        SQLiteDatabase database = dataBaseHelper.getWritableDatabase(EncryptedDb.mDbKey.getBytes());

        try {
            database.beginTransaction();
            // The lookup uses the same handle, so it runs inside this transaction together with
            // the write.
            ContentValues cv = get(uid, key, database);
            if (cv == null) {
                cv = toContentValues(key, value, uid);
                result = database.insert("key_value", null, cv);
            } else {
                // The found row's id and key go back into the update unchanged; only value is new.
                // String.valueOf turns a null value into the text "null".
                cv.put("value", String.valueOf(value));
                result = database.update("key_value", cv, String.format("%s=? and %s=?", "key", "uid"),
                        new String[]{key, uid});
            }
            // Without this mark, endTransaction in finally rolls back; an exception skips it, so a
            // failed write is undone and -1 is returned.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return DATABASE_ERROR;
        } finally {
            database.endTransaction();
        }
        return result;
    }

    public synchronized static Integer getInt(String uid, String key, Integer defaultValue) {
        try {
            ContentValues cv = get(uid, key);
            if (cv == null) {
                return defaultValue;
            }
            // Values are always stored as text, so parsing happens here; a non-numeric string such
            // as "abc" throws and is caught below.
            String result = (String) cv.get("value");
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            }
            return Integer.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a parse error, returns -1 rather than defaultValue, so a
            // stored "-1" and an error look the same to the caller.
            return DATABASE_ERROR;
        }
    }

    public synchronized static Long getLong(String uid, String key, Long defaultValue) {
        try {
            ContentValues cv = get(uid, key);
            if (cv == null) {
                return defaultValue;
            }
            String result = (String) cv.get("value");
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            }
            return Long.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
            return (long) DATABASE_ERROR;
        }
    }

    public synchronized static Boolean getBoolean(String uid, String key, Boolean defaultValue) {
        try {
            ContentValues cv = get(uid, key);
            if (cv == null) {
                return defaultValue;
            }
            String result = (String) cv.get("value");
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            }
            // Boolean.valueOf gives true only for "true" in any letter case; any other text, such
            // as "1", yields false.
            return Boolean.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors give false, not defaultValue.
            return false;
        }
    }

    public synchronized static String getString(String uid, String key, String defaultValue) {
        try {
            ContentValues cv = get(uid, key);
            if (cv == null) {
                return defaultValue;
            }
            String result = (String) cv.get("value");
            // An empty stored string is treated like a missing row and yields defaultValue.
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Looks up the (key, uid) row on a freshly obtained writable handle; if several rows match
     * only the first is returned, and any error is logged and treated as no row. The result holds
     * id, key and value but not uid.
     */
    private static synchronized ContentValues get(String uid, String key) {
        List<ContentValues> list = new ArrayList<>();
        try {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            SQLiteDatabase database = dataBaseHelper.getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            Cursor cursor = database.query("key_value", null, String.format("%s=? and %s=?", "key", "uid"), new String[]{key, uid}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    ContentValues cv = new ContentValues();
                    cv.put("id", cursor.getLong(cursor.getColumnIndex("id")));
                    cv.put("key", key);
                    cv.put("value", cursor.getString(cursor.getColumnIndex("value")));
                    list.add(cv);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;

    }

    /**
     * Same lookup as above but on a handle the caller supplies, which lets put run it inside its
     * transaction.
     */
    private static synchronized ContentValues get(String uid, String key, SQLiteDatabase database) {
        List<ContentValues> list = new ArrayList<>();
        try {
            Cursor cursor = database.query("key_value", null, String.format("%s=? and %s=?", "key", "uid"), new String[]{key, uid}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    ContentValues cv = new ContentValues();
                    cv.put("id", cursor.getLong(cursor.getColumnIndex("id")));
                    cv.put("key", key);
                    cv.put("value", cursor.getString(cursor.getColumnIndex("value")));
                    list.add(cv);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;

    }
    /**
     * Builds a full row for insert; the value is kept as its String.valueOf text, e.g. true
     * becomes "true" and 42L becomes "42".
     */
    private static ContentValues toContentValues(String key, Object value, String uid) {
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", String.valueOf(value));
        cv.put("uid", uid);
        return cv;
    }
}
