/*
 * Reads and writes the encrypted log table, mapping each row to and from a LogBean. Public methods
 * get the writable handle through DataBaseHelper and the key in EncryptedDb, then delegate to
 * private helpers that take the handle, so list operations can run them inside one transaction.
 * Through insert, a bean with a createId is written as an upsert matched on that id, while one
 * without is always appended. Every method is static synchronized on the class, so calls from
 * different threads run one at a time.
 */
package com.tuya.smart.encrypteddb.set;

import android.content.ContentValues;

import com.tuya.smart.encrypteddb.DataBaseHelper;
import com.tuya.smart.encrypteddb.EncryptedDb;
import com.tuya.smart.encrypteddb.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class LogSetSync {
    public static final int DATABASE_ERROR = -1;
    public static final int DEFAULT_RESULT = 0;

    /**
     * Updates the row whose id equals the bean's id; fields left null on the bean are absent from
     * the values, so those columns keep their stored content. Returns the rows changed, or -1 if
     * the update throws.
     */
    private static synchronized long update(SQLiteDatabase database, LogBean bean) {
        long result = DATABASE_ERROR;
        try {
            ContentValues cv = toContentValues(bean);
            try {
                result = database.update("log", cv,
                        String.format("%s=?", "id"),
                        new String[]{String.valueOf(bean.getId())});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return DATABASE_ERROR;
        }
        return result;
    }

    /**
     * Returns the new row id or -1; if the bean carries an id it is written as the row id instead
     * of letting SQLite assign one.
     */
    private static synchronized long insert(SQLiteDatabase database, LogBean bean) {
        long result = DATABASE_ERROR;
        try {
            ContentValues cv = toContentValues(bean);
            result = database.insert("log", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
            return DATABASE_ERROR;
        }
        return result;
    }

    /**
     * Chooses the path by createId: null or "" always adds a new row, any other value goes through
     * insertOrUpdate. The result is a row id, an update count, or -1.
     */
    public synchronized static long insert(LogBean bean) {
        long result = DATABASE_ERROR;
        try {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            SQLiteDatabase database = dataBaseHelper.getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            if(bean.getCreateId() == null || bean.getCreateId().equals("")){
                result = insert(database,bean);
            }else {
                result = insertOrUpdate(database,bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private static synchronized long insertOrUpdate(SQLiteDatabase database, LogBean bean) {
        long result = DATABASE_ERROR;
        try {
            database.beginTransaction();
            // All rows with this createId are read, but only the first one's id is used.
            ArrayList<LogBean> list = findByCreateId(database,bean.getCreateId());
            if(list.size() == 0){
                result = insert(database, bean);
            }else {
                // Copies the stored id onto the caller's bean so update targets that row; the bean
                // stays changed after return.
                bean.setId(list.get(0).getId());
                result = update(database,bean);
            }
            // Commits the lookup and the write together.
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }



    /**
     * Inserts every bean in one transaction and returns -1 plus the sum of the new row ids,
     * skipping failed inserts. Example: two beans stored as rows 5 and 6 give -1 + 5 + 6 = 10; an
     * empty list gives -1.
     */
    public synchronized static long insertList(List<LogBean> list) {
        long result = DATABASE_ERROR;
        try {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            SQLiteDatabase database = dataBaseHelper.getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            database.beginTransaction();
            for (LogBean bean : list) {
                long itemId = insert(database, bean);
                if (itemId != DATABASE_ERROR) {
                    result += itemId;
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public synchronized static long delete(LogBean bean) {
        long result;
        try {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            SQLiteDatabase database = dataBaseHelper.getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            result = delete(database, bean);
        } catch (Exception e) {
            e.printStackTrace();
            return DATABASE_ERROR;
        }
        return result;
    }

    /**
     * Deletes each bean's row by id in one transaction and returns how many rows went. Since id is
     * the primary key each delete removes 0 or 1 rows, e.g. three beans where one id is absent
     * give 2.
     */
    public synchronized static long deleteList(List<LogBean> list) {
        long result = DEFAULT_RESULT;
        try {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            SQLiteDatabase database = dataBaseHelper.getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            database.beginTransaction();
            for (LogBean bean : list) {
                long itemId = delete(database, bean);
                if (itemId != DATABASE_ERROR) {
                    result += itemId;
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes the row whose id matches the bean's; returns rows removed or -1 on error.
     */
    private static synchronized long delete(SQLiteDatabase database, LogBean bean) {
        long result;
        try {
            result = database.delete("log", String.format("%s=?", "id"), new String[]{String.valueOf(bean.getId())});
        } catch (Exception e) {
            e.printStackTrace();
            return DATABASE_ERROR;
        }
        return result;
    }

    public synchronized static long deleteAll() {
        long result;
        try {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            SQLiteDatabase database = dataBaseHelper.getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            // A null where clause removes every row in log.
            result = database.delete("log", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return DATABASE_ERROR;
        }
        return result;
    }

    /**
     * start is the offset and count the row limit, e.g. start 20 and count 10 give the limit
     * "20,10", skipping 20 rows and returning the next 10. No ordering is given, so row order is
     * whatever SQLite returns.
     */
    public synchronized static ArrayList<LogBean> findByLimit(int start, int count) {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            SQLiteDatabase database = dataBaseHelper.getWritableDatabase(EncryptedDb.mDbKey.getBytes());

            Cursor cursor = database.query("log", null, null,
                    null, null,
                    null, null, String.format("%s,%s", start, count));
            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Query errors are logged and yield an empty list, which insertOrUpdate reads as no match and
     * so inserts.
     */
    private static synchronized ArrayList<LogBean> findByCreateId(SQLiteDatabase database, String createId) {
        ArrayList<LogBean> list = new ArrayList<>();
        try {

            Cursor cursor = database.query("log", null, "createId=?",
                    new String[]{createId}, null,
                    null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }



    /**
     * Returns the number of rows in log, or 0 if the query fails.
     */
    public synchronized static long findCount() {
        SQLiteStatement sqLiteStatement;
        long count = 0;
        try {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            SQLiteDatabase database = dataBaseHelper.getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            sqLiteStatement = database.compileStatement("SELECT COUNT(*) FROM log");
            count = sqLiteStatement.simpleQueryForLong();
            sqLiteStatement.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Loads every log row into memory; an error returns the rows read before it, or an empty list.
     */
    public synchronized static ArrayList<LogBean> findAll() {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            SQLiteDatabase database = dataBaseHelper.getWritableDatabase(EncryptedDb.mDbKey.getBytes());

            Cursor cursor = database.query("log", null, null,
                    null, null,
                    null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads columns by name, which works because every query here passes a null projection and so
     * returns all columns.
     */
    private static synchronized LogBean toBean(Cursor cursor) {
        LogBean bean = new LogBean();
        bean.setId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
        bean.setEventId(cursor.getString(cursor.getColumnIndex("eventId")));
        bean.setT(cursor.getInt(cursor.getColumnIndex("timestamp")));
        bean.setLog(cursor.getString(cursor.getColumnIndex("log")));
        bean.setCreateId(cursor.getString(cursor.getColumnIndex("createId")));

        return bean;
    }

    /**
     * Only fields with a value go into the map: a null id, log, eventId or createId and a zero
     * timestamp are left out, so insert gets the column default and update keeps the stored value;
     * type is always written.
     */
    private static synchronized ContentValues toContentValues(LogBean bean) {
        ContentValues cv = new ContentValues();
        if (bean.getId()!=null) {
            cv.put("id", bean.getId());
        }
        cv.put("type", bean.getType());

        if (bean.getLog() != null) {
            cv.put("log", bean.getLog());
        }

        if (0 != bean.getT()) {
            cv.put("timestamp", bean.getT());
        }
        if (bean.getEventId() != null) {
            cv.put("eventId", bean.getEventId());
        }

        if (bean.getCreateId() != null) {
            cv.put("createId", bean.getCreateId());
        }

        return cv;
    }


}
