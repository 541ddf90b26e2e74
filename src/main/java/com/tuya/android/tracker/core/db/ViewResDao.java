package com.tuya.android.tracker.core.db;

/**
 * The store of the image address shown at each view path.
 */
public interface ViewResDao {
    void add(ViewResBean viewResBean);

    void update(ViewResBean viewResBean);

    ViewResBean query(String viewPath);

    void clear();
}
