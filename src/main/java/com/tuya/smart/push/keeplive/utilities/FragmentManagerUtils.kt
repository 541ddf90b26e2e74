/*
 * Begins a transaction, lets the lambda configure and return it, commits it, and returns the int
 * from commit.
 */
@file:JvmName("FragmentManagerUtils")
@file:JvmMultifileClass

package com.tuya.smart.push.keeplive.utilities

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction): Int {
    return beginTransaction().func().commit()
}
