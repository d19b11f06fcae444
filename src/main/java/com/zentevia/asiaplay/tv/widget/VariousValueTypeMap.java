/*
 * Maps typed keys to values of mixed types, so each get returns the type that its key declares.
 */
package com.zentevia.asiaplay.tv.widget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VariousValueTypeMap {
    public final Map<Key<?>, Object> values = new HashMap<Key<?>, Object>();

    public <T> T get(Key<T> key) {
        return key.type.cast(values.get(key));
    }

    public Iterator entryIterator() {
        return values.entrySet().iterator();
    }

    public static <T> Key<T> createKey(String name, Class<T> type) {
        return new Key<>(name, type);
    }

    /**
     * Key keeps Object's equals and hashCode, so lookups match by identity: two createKey calls
     * with the same name and type give different keys.
     */
    public static class Key<T> {
        public final String name;
        public final Class<T> type;

        public Key(String name, Class<T> type) {
            this.name = name;
            this.type = type;
        }
    }

    public <T> void put(Key<T> key, T value) {
        values.put(key, value);
    }
}
