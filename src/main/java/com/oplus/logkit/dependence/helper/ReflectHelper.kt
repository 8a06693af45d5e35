/*
 * Wraps one target object and offers chained reads and writes of its declared fields; every access
 * repeats the class walk, because no Field is cached.
 */
package com.oplus.logkit.dependence.helper

import java.lang.reflect.Field

/**
 * Reads and writes a declared field of an object by name, looking through its class and then its
 * superclasses. A field that cannot be found reads null and is not written.
 */
class ReflectHelper private constructor(private val target: Any) {

    private fun findField(name: String): Field? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                // The nearest declaring class wins, so a subclass field hides a same-named
                // superclass one; isAccessible opens private fields for get and set.
                return type.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return null
    }

    fun getField(name: String): Any? = findField(name)?.get(target)

    fun setField(name: String, value: Any?): ReflectHelper {
        findField(name)?.set(target, value)
        // Returning this lets several writes chain on one helper.
        return this
    }

    companion object {
        @JvmStatic
        fun of(target: Any): ReflectHelper = ReflectHelper(target)
    }
}
