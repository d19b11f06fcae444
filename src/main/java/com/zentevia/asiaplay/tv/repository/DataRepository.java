/*
 * Implementations release what they hold in onCleared; the interface declares nothing else.
 */
package com.zentevia.asiaplay.tv.repository;

/**
 * A repository that RepositoryProvider creates and keeps; onCleared lets it drop what it holds.
 */
public interface DataRepository {
    void onCleared();
}
