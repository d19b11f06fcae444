/*
 * The private constructor leaves create() as the only way in; each call returns a new instance
 * whose value is never set.
 */
package com.zentevia.asiaplay.tv.repository;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that never holds a value, for a switchMap branch that has nothing to load: its
 * observers are not called.
 */
public class AbsentLiveData<T> extends LiveData<T> {
    private AbsentLiveData() {
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
