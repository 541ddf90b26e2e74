/*
 * Stand-in for SQLCipher's cursor (its native library can't load in the JVM host): a cursor of
 * Android's own SQLite, which Robolectric runs.
 */
package net.sqlcipher;

import android.database.CursorWrapper;

public class Cursor extends CursorWrapper {
    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
