/*
 * Shared transformer that passes an item, then drops any item arriving within the next 500 ms. For
 * example, items at 0, 200 and 600 ms give those at 0 and 600 ms.
 */
package com.zentevia.asiaplay.tv.rx

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import java.util.concurrent.TimeUnit

class RxUtils {

    companion object {
        @JvmStatic
        fun <T> debounce(): ObservableTransformer<T, T> {
            return ObservableTransformer<T, T> { observable: Observable<T> -> observable.throttleFirst(500, TimeUnit.MILLISECONDS) }
        }
    }

}
