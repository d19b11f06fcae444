/*
 * Every method accepts null and treats it as empty instead of throwing.
 */
package com.zentevia.asiaplay.tv.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Null-safe collection checks and copies.
 */
public class CollectionUtils {

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True for a null or empty map.
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * A new HashMap with the same entries, so later changes to either map do not reach the other;
     * null gives an empty map.
     */
    public static <K, V> HashMap<K, V> copyOf(Map<K, V> map) {
        // The copy is shallow: keys and values are the same objects, and only the map structure is
        // new.
        return map == null ? new HashMap<K, V>() : new HashMap<K, V>(map);
    }
}
