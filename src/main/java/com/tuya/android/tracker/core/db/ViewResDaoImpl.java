/*
 * Reads and writes rows that pair a view path with a resource URL, in the table set up by
 * ViewResSQLiteHelper, through a lazily built singleton. Every operation takes the same instance
 * lock before getting the writable database, so within this process add, update, query and clear
 * run one at a time. add inserts a new row on each call without looking for an existing path,
 * update rewrites every row with the given path, and query returns the URL of the last matching
 * row.
 */
package com.tuya.android.tracker.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ViewResDaoImpl implements ViewResDao {
    private static volatile ViewResDaoImpl mInstance;
    private final Object mLock = new Object();

    private ViewResDaoImpl() {
    }

    public static ViewResDaoImpl getDefault() {
        // Double-checked locking: the volatile field makes the instance built inside the class
        // lock visible to threads that read it without locking.
        if(mInstance == null) {
            synchronized (ViewResDaoImpl.class) {
                if(mInstance == null) {
                    mInstance = new ViewResDaoImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void add(ViewResBean viewResBean) {
        synchronized (mLock) {
            SQLiteDatabase sqLiteDatabase = ViewResSQLiteHelper.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(ViewResSQLiteHelper.VIEW_PATH, viewResBean.getViewPath());
            values.put(ViewResSQLiteHelper.VIEW_RES_URL, viewResBean.getResUrl());
            sqLiteDatabase.insert(ViewResSQLiteHelper.RES_TABLE, null, values);
            values.clear();
        }
    }

    @Override
    public void update(ViewResBean viewResBean) {
        synchronized (mLock) {
            SQLiteDatabase sqLiteDatabase = ViewResSQLiteHelper.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(ViewResSQLiteHelper.VIEW_PATH, viewResBean.getViewPath());
            values.put(ViewResSQLiteHelper.VIEW_RES_URL, viewResBean.getResUrl());
            sqLiteDatabase.update(ViewResSQLiteHelper.RES_TABLE, values,ViewResSQLiteHelper.VIEW_PATH + "=?",new String[]{viewResBean.getViewPath()});
            values.clear();
        }
    }

    @Override
    public ViewResBean query(String viewPath) {
        // query never returns null; when no row matches, the bean comes back with its URL unset,
        // and this method never fills in the bean's view path.
        ViewResBean bean = new ViewResBean();
        synchronized (mLock) {
            SQLiteDatabase sqLiteDatabase = ViewResSQLiteHelper.getInstance().getWritableDatabase();
            Cursor cursor = sqLiteDatabase.query(ViewResSQLiteHelper.RES_TABLE, null, ViewResSQLiteHelper.VIEW_PATH + "=?", new String[]{viewPath}, null, null, null);
            if (cursor != null) {
                // When several rows share the path, each later row overwrites the URL, so the last
                // row in cursor order wins.
                while (cursor.moveToNext()) {
                    bean.setResUrl(cursor.getString(cursor.getColumnIndex(ViewResSQLiteHelper.VIEW_RES_URL)));
                }
                cursor.close();
            }
        }
        return bean;
    }

    @Override
    public void clear() {
        synchronized (mLock) {
            SQLiteDatabase sqLiteDatabase = ViewResSQLiteHelper.getInstance().getWritableDatabase();
            sqLiteDatabase.delete(ViewResSQLiteHelper.RES_TABLE, null, null);
        }
    }

}
