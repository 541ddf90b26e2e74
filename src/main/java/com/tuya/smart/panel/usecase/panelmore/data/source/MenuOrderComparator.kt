/*
 * Sorts menu entries by their IMenuBean order, lowest first. An element of another type fails the
 * cast with ClassCastException.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean

class MenuOrderComparator<T> : java.util.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as IMenuBean).order, (o2 as IMenuBean).order)
    }
}
