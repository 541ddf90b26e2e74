package com.tuya.smart.push.keeplive.utilities

/**
 * Helper class for double-check locking.
 *
 * Will create only one instance of a class even if that instance is being requested by multiple threads at the same time.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val cached = instance
        // Fast path: reads the volatile field without taking the lock.
        if (cached != null) return cached

        return synchronized(this) {
            val cachedUnderLock = instance
            if (cachedUnderLock != null) cachedUnderLock
            else {
                // The arg is used only on the first creation; later calls ignore it.
                val created = creator!!(arg)
                instance = created
                // Drops the creator after use so whatever it captured can be garbage collected.
                creator = null
                created
            }
        }
    }


    // Same double-check, but keeps the creator after the first call
    fun getInstance2(arg:A):T{
        // Unlike getInstance, creator is never cleared, so anything it captures stays reachable.
        return instance ?: synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
            }
        }
    }
}
