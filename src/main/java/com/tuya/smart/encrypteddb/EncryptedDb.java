/*
 * Holds the application context and database key that DataBaseHelper reads; loadLibs must run
 * first, and only its first call with a non-empty key stores them.
 */
package com.tuya.smart.encrypteddb;

import android.content.Context;
import android.text.TextUtils;

import net.sqlcipher.database.SQLiteDatabase;

public class EncryptedDb {
    static Context mContext;

    public static String mDbKey;

    public static void loadLibs(Context context, String dbKey) {
        SQLiteDatabase.loadLibs(context);
        // Later calls still load the native libraries but never replace a context and key already
        // stored.
        if (mContext == null && !TextUtils.isEmpty(dbKey)) {
            mContext = context;
            mDbKey = dbKey;
        }
    }
}
