/*
 * Contract only; each implementation decides storage, expiry and key equality.
 */
package com.zentevia.asiaplay.tv.widget;

/**
 * A keyed cache: get gives null for a key it does not hold; clear drops what has expired.
 */
public interface Cache<K, T> {
    T get(K k);

    void put(K k, T v);

    void clear();
}
