/*
 * Orders pairs by their nullable Int second value in ascending order. Pairs with null come first,
 * because compareValues treats null as less than any value.
 */
package com.zentevia.asiaplay.commonlib.widget

import kotlin.comparisons.compareValues

/**
 * 依配對的第二個值 (Int) 排序的比較器。
 */
class HorizontalListGroupLayoutSpecialInlinedSortedByClosure<T> : java.util.Comparator<Pair<T, Int?>> {
    override fun compare(a: Pair<T, Int?>, b: Pair<T, Int?>): Int {
        return compareValues(a.second, b.second)
    }

}
