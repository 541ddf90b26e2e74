/*
 * Prints every constant name of enum type T, separated by commas, to standard output.
 */
package com.tuya.smart.homepage.mask

inline fun <reified T : Enum<T>> printAllValues() {
    print(enumValues<T>().joinToString { it.name })
}
