/*
 * Offers the key-value store without blocking the caller: each method hands one KeyAssignmentsSet
 * call to the executor from ThreadEnv.io() and passes the result to an optional listener. The
 * listener runs on the thread that executed the task, not on the caller's thread. Methods ending
 * in Global use the fixed uid "global", so they read and write the same rows as the per-user
 * methods called with that uid. Because KeyAssignmentsSet is synchronized, the queued tasks still
 * touch the database one at a time.
 */
package com.tuya.smart.encrypteddb.set;

import com.tuya.smart.asynclib.schedulers.ThreadEnv;

public class KeyAssignmentsSetAsyc {
    /**
     * Shared uid for app-wide values; any per-user call passing "global" as uid lands on the same
     * rows.
     */
    private static final String GLOBAL = "global";

    /**
     * The put result is the row id on insert, the count of updated rows on update, or -1 on
     * failure, boxed to Long for the listener.
     */
    public static void put(final String uid, final String key, final Object value, final PutFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                long result = KeyAssignmentsSet.put(uid, key, value);
                // A null listener is allowed; the write still happens and its result is dropped.
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }

    /**
     * The listener gets the parsed value, defaultValue when no non-empty value is stored, or -1 on
     * error.
     */
    public static void getInt(final String uid, final String key, final Integer defaultValue, final IntFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                Integer result = KeyAssignmentsSet.getInt(uid, key, defaultValue);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }

    public static void getLong(final String uid, final String key, final Long defaultValue, final LongFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                Long result = KeyAssignmentsSet.getLong(uid, key, defaultValue);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }

    /**
     * The listener gets false on error rather than defaultValue.
     */
    public static void getBoolean(final String uid, final String key, final Boolean defaultValue, final BoolFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                Boolean result = KeyAssignmentsSet.getBoolean(uid, key, defaultValue);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }

    /**
     * The listener gets "" on error rather than defaultValue.
     */
    public static void getString(final String uid, final String key, final String defaultValue, final StringFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                String result = KeyAssignmentsSet.getString(uid, key, defaultValue);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }


    /**
     * Same as put with uid "global".
     */
    public static void putGlobal(final String key, final Object value, final PutFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                long result = KeyAssignmentsSet.put(GLOBAL, key, value);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });    }

    public static void getIntGlobal(final String key, final Integer defaultValue, final IntFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                Integer result = KeyAssignmentsSet.getInt(GLOBAL, key, defaultValue);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }

    public static void getLongGlobal(final String key, final Long defaultValue, final LongFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                Long result = KeyAssignmentsSet.getLong(GLOBAL, key, defaultValue);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }

    public static void getBooleanGlobal(final String key, final Boolean defaultValue, final BoolFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                Boolean result = KeyAssignmentsSet.getBoolean(GLOBAL, key, defaultValue);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }

    public static void getStringGlobal(final String key, final String defaultValue, final StringFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                String result = KeyAssignmentsSet.getString(GLOBAL, key, defaultValue);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }


    /**
     * Callback for string reads; invoked once per request on the executor's thread.
     */
    public interface StringFinishListener {
        /**
         * 操作完成后回调函数
         */
        void onFinish(String result);
    }


    public interface BoolFinishListener {
        /**
         * 操作完成后回调函数
         */
        void onFinish(Boolean result);
    }


    public interface LongFinishListener {
        /**
         * 操作完成后回调函数
         */
        void onFinish(Long result);
    }


    public interface IntFinishListener {
        /**
         * 操作完成后回调函数
         */
        void onFinish(Integer result);
    }

    /**
     * Receives the put result: row id, update count or -1.
     */
    public interface PutFinishListener {
        /**
         * 操作完成后回调函数
         */
        void onFinish(Long result);
    }

}
