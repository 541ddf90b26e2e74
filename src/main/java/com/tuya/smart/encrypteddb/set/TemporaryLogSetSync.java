/*
 * Does the blocking reads and writes on the temporary_log table of a SQLCipher database, opened
 * through DataBaseHelper with the bytes of EncryptedDb.mDbKey as its key. Public methods open the
 * writable database and pass it to private helpers, so batch methods can run many helper calls in
 * one transaction. toContentValues converts beans on the way in and toBean converts rows on the
 * way out. Every method is static synchronized, so all calls share the class lock and run one at a
 * time, and nested calls re-enter that lock. Exceptions are caught and printed, and the caller
 * gets -1, 0, or an empty or partly filled list.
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

public class TemporaryLogSetSync {


    /**
     * Returned by the write methods when opening the database or running the statement throws;
     * SQLiteDatabase.insert also returns -1 for a failed insert.
     */
    public static final int DATABASE_ERROR = -1;
    /**
     * Starting value for counters: findCount, findCountByRepeatKey and deleteList return it when
     * nothing was counted or the query failed.
     */
    public static final int DEFAULT_RESULT = 0;



    /**
     * A non-empty createId sends the bean to insertOrUpdate, so writing the same createId twice
     * updates one row instead of adding a second. The result is the new row id after an insert,
     * the changed row count after an update, or -1.
     */
    public static synchronized long insert(LogBean logBean) {
        long result = DATABASE_ERROR;
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            if (logBean.getCreateId() != null && !logBean.getCreateId().equals("")) {
                result = insertOrUpdate(sqLiteDatabase, logBean);
            } else {
                result = insert(sqLiteDatabase, logBean);
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
        return result;
    }

    /**
     * Does the lookup and the write inside one transaction so they are committed together. When
     * several rows share the createId, only the id of the first returned row is used.
     */
    private static synchronized long insertOrUpdate(SQLiteDatabase sqLiteDatabase, LogBean logBean) {
        long result = DATABASE_ERROR;
        try {
            sqLiteDatabase.beginTransaction();
            List<LogBean> logBeans = findByCreateId(sqLiteDatabase, logBean.getCreateId());
            if (logBeans.size() == 0) {
                result = insert(sqLiteDatabase, logBean);
            } else {
                // The found id is copied into the caller's bean because update matches rows on id;
                // the bean keeps this id after the call.
                logBean.setId(logBeans.get(0).getId());
                result = update(sqLiteDatabase, logBean);
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Matches the row by id and returns the number of rows changed, which is 0 when no row has
     * that id.
     */
    private static synchronized long update(SQLiteDatabase sqLiteDatabase, LogBean logBean) {
        long result = DATABASE_ERROR;
        try {
            ContentValues values = toContentValues(logBean);
            try {
                result = sqLiteDatabase.update("temporary_log", values, "id=?",
                        new String[]{String.valueOf(logBean.getId())});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * nullColumnHack is null, so the ContentValues must not be empty; toContentValues always puts
     * type, which keeps it non-empty.
     */
    private static synchronized long insert(SQLiteDatabase sqLiteDatabase, LogBean logBean) {
        long result = DATABASE_ERROR;
        try {
            ContentValues values = toContentValues(logBean);
            try {
                result = sqLiteDatabase.insert("temporary_log", null, values);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Inserts every bean in one transaction and folds the results into one number: the sum starts
     * at -1 and each row id other than -1 is added. Example: rows given ids 5 and 6 return -1+5+6
     * = 10, and an empty list returns -1.
     */
    public static synchronized long  insertList(List<LogBean> logBeans) {
        long result = DATABASE_ERROR;
        try {
            SQLiteDatabase  sqLiteDatabase = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            sqLiteDatabase.beginTransaction();
            result = DATABASE_ERROR;
            for (LogBean logBean : logBeans) {
                long id = insert(sqLiteDatabase, logBean);
                if (id != DATABASE_ERROR) {
                    result += id;
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Deletes by the bean's id and returns the affected row count, or -1 when the database could
     * not be opened.
     */
    public static synchronized long delete(LogBean logBean) {
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            return delete(sqLiteDatabase, logBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DATABASE_ERROR;
    }

    /**
     * Finds the matching rows and deletes each by id inside one transaction. A bean is returned
     * when its delete did not report -1, even if that delete removed 0 rows.
     */
    public static synchronized List<LogBean> deleteByRepeatKey(String repeatKey) {
        List<LogBean> resultList = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            sqLiteDatabase.beginTransaction();
            List<LogBean> datas = findByRepeatKey(sqLiteDatabase, repeatKey);
            for (LogBean data : datas) {
                long id = delete(sqLiteDatabase, data);
                if (id != DATABASE_ERROR) {
                    resultList.add(data);
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Sums the per-row counts inside one transaction, starting at 0. Example: three beans of which
     * two still exist give 1+1+0 = 2. A failed delete (-1) is skipped, not subtracted.
     */
    public static synchronized long deleteList(List<LogBean>  logBeans) {
        long result = DEFAULT_RESULT;
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            sqLiteDatabase.beginTransaction();
            for (LogBean logBean : logBeans) {
                long id = delete(sqLiteDatabase, logBean);
                if (id != DATABASE_ERROR) {
                    result += id;
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static synchronized long delete(SQLiteDatabase sqLiteDatabase, LogBean logBean) {
        long result = DATABASE_ERROR;
        try {
            Long key = logBean.getId();
            // The id is bound as a string argument to the "id=?" clause.
            String where = String.format("%s=?", "id");
            String[] whereArgs = new String[]{String.valueOf(key)};
            result = sqLiteDatabase.delete("temporary_log", where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null where clause deletes every row; the return value is the number of rows removed.
     */
    public static synchronized long deleteAll() {
        long result = DATABASE_ERROR;
        try {
            result = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes()).delete("temporary_log", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * SQLite reads "a,b" in LIMIT as "offset,count". Here the offset is therefore passed first:
     * findByLimit(10, 0) yields "0,10", which returns the first ten rows.
     */
    public static synchronized ArrayList<LogBean> findByLimit(int limit , int offset) {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            // No order-by is given, so the rows that fall in a window follow SQLite's scan order,
            // not an explicit sort.
            Cursor cursor = sqLiteDatabase.query("temporary_log", null, null,
                    null, null, null, null, String.format("%s,%s",offset,limit));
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
     * Takes the caller's database so that insertOrUpdate can run it inside its open transaction;
     * an empty list means no row has this createId.
     */
    public static synchronized ArrayList<LogBean> findByCreateId(SQLiteDatabase  sqLiteDatabase,String  createId) {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            Cursor cursor = sqLiteDatabase.query("temporary_log", null, "createId=?",
                    new String[] { createId }, null, null, null, null);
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
     * Opens its own database; deleteByRepeatKey instead uses the overload below, which takes an
     * already-open database.
     */
    public static synchronized ArrayList<LogBean> findByRepeatKey(String repeatKey) {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            Cursor cursor = sqLiteDatabase.query("temporary_log", null,  "repeatKey=?",
                    new String[] {  repeatKey }, null, null, null, null);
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
     * The finally block closes the cursor even when toBean throws partway through; rows read
     * before the failure stay in the returned list.
     */
    public static synchronized ArrayList<LogBean> findByRepeatKey(SQLiteDatabase sqLiteDatabase, String repeatKey) {
        ArrayList<LogBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query("temporary_log", null, "repeatKey=?",
                    new String[] {repeatKey }, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * COUNT(*) always yields one row, so simpleQueryForLong reads it directly; 0 comes back when
     * the query fails.
     */
    public static synchronized long findCount() {
        long result = DEFAULT_RESULT;
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            String sql = "SELECT COUNT(*) FROM temporary_log";
            SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
            result = statement.simpleQueryForLong();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static synchronized long findCountByRepeatKey( String repeatKey) {
        long result = DEFAULT_RESULT;
        Cursor  cursor= null;
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            // repeatKey is bound as a parameter, not concatenated into the SQL.
            String s = "select count(*) from temporary_log where repeatKey=?";
            cursor = sqLiteDatabase.rawQuery(s, new String[] { repeatKey });
            if (cursor != null) {
                cursor.moveToFirst();
                // Column 0 holds the COUNT(*) value, and COUNT(*) always returns exactly one row
                // for moveToFirst to land on.
                result = cursor.getLong(0);
                cursor.close();
            }
        } catch (Exception e) {
            if(cursor!=null){
                cursor.close();
            }
            e.printStackTrace();
        }
        return result;
    }

    public static synchronized ArrayList<LogBean> findAll() {
        ArrayList<LogBean> list = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = DataBaseHelper.getInstance().getWritableDatabase(EncryptedDb.mDbKey.getBytes());
            Cursor cursor = sqLiteDatabase.query("temporary_log", null, null,
                    null, null, null, null, null);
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
     * Maps one cursor row to a bean by column name. id is read as an int and widened to Long, and
     * the type column is not read back.
     */
    private static synchronized LogBean toBean(Cursor cursor) {
        LogBean logBean = new LogBean();
        logBean.setId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
        logBean.setEventId(cursor.getString(cursor.getColumnIndex("eventId")));
        logBean.setT(cursor.getInt(cursor.getColumnIndex("timestamp")));
        logBean.setLog(cursor.getString(cursor.getColumnIndex("log")));
        logBean.setCreateId(cursor.getString(cursor.getColumnIndex("createId")));
        logBean.setRepeatKey(cursor.getString(cursor.getColumnIndex("repeatKey")));
        return logBean;
    }

    /**
     * Only non-null fields are put, so an update leaves the columns of null fields unchanged and
     * an insert leaves them to the table definition. type is always put, and a timestamp of 0
     * counts as unset and is left out.
     */
    private static synchronized ContentValues toContentValues(LogBean logBean) {
        ContentValues values = new ContentValues();
        if (logBean.getId() != null) {
            values.put("id", logBean.getId());
        }
        values.put("type", logBean.getType());
        if (logBean.getLog() != null) {
            values.put("log", logBean.getLog());
        }
        if (0 != logBean.getT()) {
            values.put("timestamp", logBean.getT());
        }
        if (logBean.getEventId() != null) {
            values.put("eventId", logBean.getEventId());
        }
        if (logBean.getCreateId() != null) {
            values.put("createId", logBean.getCreateId());
        }
        if (logBean.getRepeatKey() != null) {
            values.put("repeatKey", logBean.getRepeatKey());
        }

        return values;
    }
}
