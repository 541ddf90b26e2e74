/*
 * Decides whether one sortBean's cell should be shown, then updates the manager's displayed list
 * and adapter to match. The closure first computes a nullable Boolean on another dispatcher and
 * stores it in the shared AtomicReference. True means show; anything else means hide. Hiding
 * removes the bean, then in a second locked pass strips the group's header and footer beans once
 * no other cell of that group remains. Showing first triggers the group's header/footer handling,
 * then inserts and sorts the bean, and every change this closure makes to displayedSortBeans
 * happens while holding manager.listMutex.
 */
package com.calverex.smart.archer

import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.archer.bean.ArcherSortBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

internal class ArcherListManagerUpdateCellClosure1x1(
    private val ref: AtomicReference<Boolean?>,
    private val manager: ArcherListManager,
    private val group: IArcherGroup,
    private val sortBean: ArcherSortBean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The result is stored before any list work, and the rest of invoke branches on the stored
        // value.
        ref.set(withContext(Dispatchers.b(), ArcherListManagerUpdateCellClosure1x1x1(manager, sortBean)))
        manager.logTag
        "Archercell show " + ref.get()
        // Both null and false take the hide path; only true shows the cell.
        if (ref.get() != true) {
            // This unlocked lookup is only a quick check; it is repeated under the lock because
            // the list may change while waiting for the mutex.
            val indexOf: Int = manager.displayedSortBeans.indexOf(sortBean)
            if (indexOf != -1) {
                val listMutex: Mutex = manager.listMutex
                listMutex.lock(null)
                try {
                    val current: Int = manager.displayedSortBeans.indexOf(sortBean)
                    if (current == -1) {
                        // Another coroutine removed the bean meanwhile; returning here still runs
                        // the finally, so the mutex is released.
                        return
                    }
                    manager.displayedSortBeans.removeAt(current)
                    manager.logTag
                    "adapter remove $current"
                    manager.updateAdapterItem(
                        current,
                        false,
                        sortBean.cell !is AbsBaseArcherCell,
                        true
                    )
                } finally {
                    listMutex.unlock(null)
                }
                // The lock is released and taken again, so the list may change between the removal
                // and this scan.
                val listMutex2: Mutex = manager.listMutex
                listMutex2.lock(null)
                try {
                    // Every remaining bean is compared against the removed one
                    val firstIterator = manager.displayedSortBeans.iterator()
                    // Starts as null for an empty list and false otherwise. Example: remaining
                    // [header A, footer A] after removing a cell of A stays false, so A's header
                    // and footer are stripped; an empty list stays null and returns.
                    var sameGroupOther: Boolean? = if (firstIterator.hasNext()) false else null
                    while (firstIterator.hasNext()) {
                        val other = firstIterator.next()
                        if (sortBean.group == other.group && sortBean.cell != other.cell &&
                            other.cellType != CellType.HEADER.index && other.cellType != CellType.FOOTER.index) {
                            sameGroupOther = true
                        }
                    }
                    // Headers and footers are only stripped when no remaining bean is another
                    // cell of the removed bean's group.
                    if (sameGroupOther == null || sameGroupOther) {
                        return
                    }
                    val sortBeans = manager.displayedSortBeans.iterator()
                    while (sortBeans.hasNext()) {
                        val sortBean2 = sortBeans.next()
                        if (sortBean2.group == group && (sortBean2.cellType == CellType.HEADER.index || sortBean2.cellType == CellType.FOOTER.index)) {
                            // The index is read before remove(), so the adapter is told the
                            // position the bean had.
                            val indexOf2: Int = manager.displayedSortBeans.indexOf(sortBean2)
                            // Removing through the iterator keeps the scan of the same list from
                            // failing with ConcurrentModificationException.
                            sortBeans.remove()
                            manager.logTag
                            "adapter remove $indexOf2"
                            manager.updateAdapterItem(
                                indexOf2,
                                false,
                                sortBean.cell !is AbsBaseArcherCell,
                                false
                            )
                        }
                    }
                } finally {
                    listMutex2.unlock(null)
                }
            } else {
                val listMutex3: Mutex = manager.listMutex
                listMutex3.lock(null)
                try {
                    manager.updateAdapterItem(
                        indexOf,
                        false,
                        sortBean.cell !is AbsBaseArcherCell,
                        true
                    )
                } finally {
                    listMutex3.unlock(null)
                }
            }
        } else {
            // The group's header/footer handling runs before the list lock is taken.
            manager.runHeaderOrFooterShow(group)
            val listMutex4: Mutex = manager.listMutex
            listMutex4.lock(null)
            try {
                // The contains check keeps a bean that is shown again from being added twice.
                if (!manager.displayedSortBeans.contains(sortBean)) {
                    manager.logTag
                    "archer add cell " + sortBean.name
                    manager.displayedSortBeans.add(sortBean)
                    val list: MutableList<ArcherSortBean> = manager.displayedSortBeans
                    if (list.size > 1) {
                        // Sorting after the add moves the bean to its comparator position, so the
                        // index looked up below is the sorted one.
                        list.sortWith(ArcherCellIndexComparator(manager))
                    }
                }

                manager.logTag
                "archer add 2 cell " + sortBean.name
                val indexOf3: Int = manager.displayedSortBeans.indexOf(sortBean)
                manager.logTag
                "notifyItemChaned $indexOf3"
                // This also runs when the bean was already present, so an already shown cell still
                // gets an adapter update.
                manager.updateAdapterItem(
                    indexOf3,
                    true,
                    sortBean.cell !is AbsBaseArcherCell,
                    true
                )
            } finally {
                listMutex4.unlock(null)
            }
        }
    }
}
