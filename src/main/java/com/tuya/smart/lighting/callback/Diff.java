package com.tuya.smart.lighting.callback;

/**
 * Implemented by list items so a diffing adapter can tell whether two entries are the same item
 * and, if so, whether and how its content changed.
 */
public interface Diff<T> {

    /**
     * Content is same.
     *
     * @param o the oldItem
     * @return true if the contents of the items are the same, false otherwise
     */
    boolean hasSameContent(T o);

    /**
     * Is same object.
     *
     * @param o the oldItem
     * @return boolean if the two items represent the same object or false if they are different.
     */
    boolean isSameObject(T o);

    /**
     * Return the payload for the changed object.
     *
     * @param o the oldItem
     * @return if the two items are the same, but their contents are different,
     *         use this to return the payload of the change for the bind method: 'onBindChange'.
     */
    Object diff(T o);

}
