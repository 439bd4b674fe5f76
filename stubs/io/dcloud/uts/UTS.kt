/*
 * Stand-in for the uni-app runtime's UTS types (io.dcloud.uts), a host program that no registry
 * here serves: the objects, arrays, maps, callbacks and number helpers that the plug-in uses, with
 * JavaScript's meaning.
 */
package io.dcloud.uts

import java.math.BigDecimal

/** Marks a field that is never null in the JSON form. */
annotation class JsonNotNull

open class UTSObject

open class UTSJSONObject : UTSObject()

/** A JavaScript function handed in by a page; it takes any arguments. */
abstract class UTSCallback {
    abstract fun invoke(vararg args: Any?): Any?
}

/** A JavaScript array. */
open class UTSArray<T> : ArrayList<T>() {
    /** Appends the items and returns the new length. */
    fun push(vararg items: T): Number {
        addAll(items)
        return size
    }
}

/** Array literal. */
fun <T> _uA(vararg items: T): UTSArray<T> {
    val array = UTSArray<T>()
    array.addAll(items)
    return array
}

/** A JavaScript Map, built from [key, value] pairs. */
open class Map<K, V>(entries: UTSArray<out UTSArray<*>>) : LinkedHashMap<K, V>() {
    init {
        for (entry in entries) {
            @Suppress("UNCHECKED_CAST")
            put(entry[0] as K, entry[1] as V)
        }
    }
}

/** JavaScript's ===: numbers are equal by value, whatever their Kotlin type. */
fun numberEquals(a: Number?, b: Number?): Boolean {
    if (a == null || b == null) {
        return a == b
    }
    return a.toDouble() == b.toDouble()
}

object UTSNumber {
    fun from(value: Number): Number = value
}

/** JavaScript's Number.prototype.toString(radix): 121.0 gives "121", 31.5 gives "31.5". */
fun Number.toString(radix: Int): String {
    val value = toDouble()
    if (value == Math.rint(value) && Math.abs(value) < 1e21) {
        return java.lang.Long.toString(value.toLong(), radix)
    }
    return BigDecimal.valueOf(value).toPlainString()
}
