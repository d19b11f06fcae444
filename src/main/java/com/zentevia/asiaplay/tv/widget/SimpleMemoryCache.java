/*
 * Keeps values in memory with a last-access timestamp and treats an entry as expired once more
 * than the TTL has passed since it was last read or written. With a positive capacity, an
 * access-ordered LinkedHashMap evicts the least recently used entry when a put grows it past the
 * capacity; otherwise a ConcurrentHashMap holds any number of entries. Every access locks on the
 * map itself, and expired entries are removed either lazily in get or in bulk in clear, which an
 * optional single-thread scheduler can run periodically.
 */
package com.zentevia.asiaplay.tv.widget;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SimpleMemoryCache<K, T> implements Cache<K, T> {
    public static final String logTag = "SimpleMemoryCache";
    public final Map<K, CacheEntity> entries;
    public long ttlMillis;
    public final int capacity;

    public SimpleMemoryCache(long ttlSeconds, int initialCapacity) {
        this(ttlSeconds, 0, initialCapacity);
    }

    /**
     * @param ttlSeconds            entry lifetime since last access, in seconds
     * @param cleanupPeriodSeconds  cleanup interval
     * @param initialCapacity       maximum number of entries; when not positive, 16 without eviction
     */
    public SimpleMemoryCache(long ttlSeconds, long cleanupPeriodSeconds, int initialCapacity) {
        if (initialCapacity > 0) {
            this.capacity = initialCapacity;
            // The true access-order flag makes each get move its entry to the tail, so the eldest
            // entry is the least recently used: with capacity 3, putting a, b, c, reading a, then
            // putting d drops b.
            entries = new LinkedHashMap<K, CacheEntity>(capacity, 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, CacheEntity> eldest) {
                    return size() > capacity;
                }
            };
        } else {
            this.capacity = 16;
            entries = new ConcurrentHashMap<>(capacity);
        }
        // A non-positive ttlSeconds leaves ttlMillis at 0, so an entry counts as expired once the
        // clock is even one millisecond past its last access.
        ttlMillis = 0;
        if (ttlSeconds > 0) {
            ttlMillis = ttlSeconds * 1000;
        }
        if (ttlSeconds > 0 && cleanupPeriodSeconds > 0) {
            ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
            executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(true);
            try {
                // An initial delay of 0 runs the first sweep at once, then every
                // cleanupPeriodSeconds.
                executor.scheduleAtFixedRate(this::clear, 0, cleanupPeriodSeconds, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // shutdown() accepts no new tasks; the policy set above keeps the scheduled
                // periodic clear() running.
                executor.shutdown();
            }
        }
    }

    public void remove(K k) {
        if (entries != null) {
            synchronized (entries) {
                entries.remove(k);
            }
        }
    }

    /**
     * Removes only expired entries. Keys are collected under one lock, then deleted one at a time,
     * each under its own lock followed by a yield, so get and put on other threads can run between
     * deletions.
     */
    @Override
    public void clear() {
        if (entries == null) return;
        Log.d(logTag, "clear");
        ArrayList<K> removalList;
        synchronized (entries) {
            Iterator<Map.Entry<K, CacheEntity>> cacheEntityIterator = this.entries.entrySet().iterator();
            long now = System.currentTimeMillis();
            removalList = new ArrayList<>(this.entries.size()/2 + 1);
            while (cacheEntityIterator.hasNext()) {
                Map.Entry<K, CacheEntity> entityEntry = cacheEntityIterator.next();
                K key = entityEntry.getKey();
                CacheEntity entity = entityEntry.getValue();
                // Example: ttlMillis 30000 and lastAccess 1000 make the entry expired from 31001
                // on.
                if (entity != null && now > (entity.lastAccess+ttlMillis)) {
                    removalList.add(key);
                }
            }
        }
        for (K key : removalList) {
            synchronized (entries) {
                entries.remove(key);
                Log.d(logTag, "delete " + key);
            }
            Thread.yield();
        }
    }

    @Override
    public T get(K k) {
        if (entries == null) return null;
        synchronized (entries) {
            CacheEntity cacheEntity = entries.get(k);
            if (cacheEntity == null)
                return null;
            long now = System.currentTimeMillis();
            if (now > (ttlMillis + cacheEntity.lastAccess)) {
                // remove locks the same monitor again, which does not block because Java monitors
                // are reentrant.
                remove(k);
                return null;
            }
            cacheEntity.lastAccess = now;
            return cacheEntity.value;
        }
    }

    @Override
    public void put(K k, T v) {
        if (entries == null) return;
        synchronized (entries) {
            entries.put(k, new CacheEntity(v));
        }
    }

    public class CacheEntity {
        public long lastAccess;
        public T value;
        public CacheEntity(T t) {
            lastAccess = System.currentTimeMillis();
            this.value = t;
        }
    }
}
