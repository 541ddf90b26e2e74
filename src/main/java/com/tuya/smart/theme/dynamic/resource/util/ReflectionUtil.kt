/*
 * Gives reflective access to methods and fields, including private and inherited ones. The two
 * lookups start at the object's runtime class and climb through its superclasses, stopping before
 * Any, and return the first match or null. invokeMethod, setFieldValue and getFieldValue first
 * make the member accessible. They then print any reflection exception instead of throwing it.
 */
package com.tuya.smart.theme.dynamic.resource.util

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtil {

    /**
     * Parameter types must match the declaration exactly, since getDeclaredMethod does no subtype
     * matching. A method that exists only on Any itself is never found.
     */
    fun getDeclaredMethod(
        any: Any,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        var clazz: Class<*> = any.javaClass
        var declaredMethod: Method?
        while (clazz != Any::class.java) {
            try {
                declaredMethod = clazz.getDeclaredMethod(methodName, *parameterTypes)
                return declaredMethod
            } catch (ex: Exception) {
                // Any lookup failure moves to the parent class, so a missing name ends at Any and
                // returns null.
                clazz = clazz.superclass as Class<*>
            }
        }
        return null
    }

    /**
     * A null result means a missing method, a void method or a caught failure alike.
     */
    fun invokeMethod(any: Any, methodName: String, parameterTypes: Array<Class<*>>, parameters: Array<Any?>): Any? {
        var method: Method? = getDeclaredMethod(any, methodName, *parameterTypes)
        method?.setAccessible(true)
        try {
            return method?.invoke(any, *parameters)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            return null
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            return null
        }

    }

    fun getDeclaredField(any: Any, fieldName: String): Field? {
        var clazz: Class<*> = any.javaClass
        var field: Field? = null
        while (clazz != Any::class.java) {
            try {
                field = clazz.getDeclaredField(fieldName)
                return field
            } catch (ex: Exception) {
                clazz = clazz.superclass as Class<*>
            }
        }
        return null
    }

    /**
     * A field that cannot be found is skipped silently.
     */
    fun setFieldValue(any: Any, fieldName: String, value: Any?) {
        val field = getDeclaredField(any, fieldName)
        field?.setAccessible(true)
        try {
            field?.set(any, value)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }

    /**
     * Returns null both for a missing field and for a field whose value is null.
     */
    fun getFieldValue(any: Any, fieldName: String): Any? {
        var value: Any? = null
        val field = getDeclaredField(any, fieldName)
        field?.setAccessible(true)
        try {
            value = field?.get(any)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }


}
