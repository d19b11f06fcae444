/*
 * Java-callable shortcuts that copy varargs or arrays into new Kotlin lists, so later changes to
 * the source array don't reach them.
 */
package com.zentevia.asiaplay.commonlib.util

object CollectionUtils {

    @JvmStatic
    fun <T> asList(vararg items: T): List<T> {
        return items.toList()
    }

    /**
     * A list that can still grow, unlike the fixed-size one of Arrays.asList.
     */
    @JvmStatic
    fun <T> asMutableList(items: Array<T>): MutableList<T> {
        return items.toMutableList()
    }

    @JvmStatic
    fun <T> makeArrayList(vararg items: T): ArrayList<T> {
        return arrayListOf(*items)
    }
}
