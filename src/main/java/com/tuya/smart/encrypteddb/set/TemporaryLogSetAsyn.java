/*
 * Runs the temporary-log inserts, deletes, finds and counts of TemporaryLogSetSync off the
 * caller's thread, then passes each synchronous result to a listener. Each public method wraps one
 * TemporaryLogSetSync call in a Runnable, hands it to the executor from ThreadEnv.io() and returns
 * at once. The listener's onFinish runs on the thread that executes the Runnable, after the
 * database call ends. Every TemporaryLogSetSync method is static synchronized, so the database
 * work of these tasks runs one task at a time.
 */
package com.tuya.smart.encrypteddb.set;

import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.encrypteddb.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

public class TemporaryLogSetAsyn {

    /**
     * Receives the long that TemporaryLogSetSync returned: a row id or update count for insert,
     * the combined value for insertList, and -1 (DATABASE_ERROR) when the write failed.
     */
    public interface InsertFinishListener {
        void onFinish(long result);
    }

    /**
     * When logBean has a createId that is neither null nor empty, the sync layer updates the row
     * that already has that createId instead of adding one. A null listener means the result is
     * dropped.
     */
    public static void insert(final LogBean logBean, final InsertFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                long result = TemporaryLogSetSync.insert(logBean);
                if (listener != null) listener.onFinish(result);
            }
        });

    }

    /**
     * The Runnable reads logBeanList only when it runs, so changes made to the list before then
     * change what is inserted.
     */
    public static void insertList(final List<LogBean> logBeanList, final InsertFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                long result = TemporaryLogSetSync.insertList(logBeanList);
                if (listener != null) listener.onFinish(result);
            }
        });

    }

    /**
     * Receives a deleted-row count, or -1 when the database could not be used.
     */
    public interface DeleteFinishListener {
        void onFinish(long result);
    }
    /**
     * Receives the beans whose rows were deleted, or an empty list when nothing matched or the
     * lookup failed.
     */
    public interface DeleteByRepeatKeyFinishListener {
        void onFinish(List<LogBean> logBeans);
    }


    public static void delete(final LogBean logBean, final DeleteFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                long result = TemporaryLogSetSync.delete(logBean);
                if (listener != null) listener.onFinish(result);
            }
        });

    }
    public static void deleteAll(final DeleteFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                long result = TemporaryLogSetSync.deleteAll();
                if (listener != null) listener.onFinish(result);
            }
        });
    }
    public static void deleteRepeatKey(final String repeatKey, final DeleteByRepeatKeyFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                 List<LogBean>  logBeans= TemporaryLogSetSync.deleteByRepeatKey(repeatKey);
                if (listener != null) listener.onFinish(logBeans);
            }
        });

    }

    /**
     * The result sums the per-row delete counts from 0, so an empty list reports 0.
     */
    public static void deleteList(final  List<LogBean>  logBeans, final DeleteFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                long result = TemporaryLogSetSync.deleteList(logBeans);
                if (listener != null) listener.onFinish(result);
            }
        });

    }


    public interface FindFinishListener {
        void onFinish(List<LogBean> logBeans);
    }

    /**
     * limit and offset go into the SQL LIMIT clause as "offset,limit"; see
     * TemporaryLogSetSync.findByLimit.
     */
    public static void findByLimit(final int limit, final int offset, final FindFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<LogBean> logBeans = TemporaryLogSetSync.findByLimit(limit, offset);
                if (listener != null) listener.onFinish(logBeans);
            }
        });

    }
    /**
     * count is 0 both for an empty result and for a failed query, because the sync counters start
     * at DEFAULT_RESULT.
     */
    public interface FindCountFinishListener {
        void onFinish(long count);
    }
    public static void findCount(final FindCountFinishListener  listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                long result = TemporaryLogSetSync.findCount();
                if (listener != null) listener.onFinish(result);
            }
        });

    }

    /**
     * repeatKey can be used inside the Runnable without being declared final because it is never
     * reassigned.
     */
    public static void findCountByRepeatKey( String repeatKey ,  final FindCountFinishListener  listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                long result = TemporaryLogSetSync.findCountByRepeatKey(repeatKey);
                listener.onFinish(result);
            }
        });

    }
    /**
     * Loads every row into one list with no paging; findByLimit reads one window instead.
     */
    public static void findAll(final FindFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<LogBean> logBeans = TemporaryLogSetSync.findAll();
                if (listener != null) listener.onFinish(logBeans);
            }
        });

    }
    public static void findByRepeatKey( String repeatKey , final FindFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<LogBean>  logBeans = TemporaryLogSetSync.findByRepeatKey(repeatKey);
                listener.onFinish(logBeans);
            }
        });

    }

}
