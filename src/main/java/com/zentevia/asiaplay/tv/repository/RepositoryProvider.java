/*
 * Keeps one cached DataRepository per class for the whole process and creates missing ones by
 * reflection. getRepository looks up the class name in a map and returns the stored object when it
 * is an instance of the requested class. Otherwise the factory builds one through the class's
 * public no-argument constructor, and the provider stores it. onCleared notifies every cached
 * repository, and clear empties the map; the two are independent, so a caller that wants both
 * should call onCleared first.
 */
package com.zentevia.asiaplay.tv.repository;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class RepositoryProvider {
    private final HashMap<String, DataRepository> repositories;
    private final Factory factory;

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM runs class
     * initialization once, so a single provider is created lazily without explicit locking.
     */
    private static class RepositoryProviderHolder {
        private final static RepositoryProvider INSTANCE = new RepositoryProvider();

        public static RepositoryProvider getInstance() {
            return INSTANCE;
        }
    }

    public static RepositoryProvider getInstance() {
        return RepositoryProviderHolder.getInstance();
    }

    private RepositoryProvider() {
        repositories = new HashMap<>();
        this.factory = DefaultRepositoryFactory.getInstance();
    }

    /**
     * Drops the cached instances without calling their onCleared; later getRepository calls build
     * fresh ones.
     */
    public void clear() {
        repositories.clear();
    }

    public void onCleared() {
        for (Map.Entry<String, DataRepository> entry : repositories.entrySet()) {
            DataRepository repository = entry.getValue();
            repository.onCleared();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends DataRepository> T getRepository(Class<T> repositoryClass) {
        String key = repositoryClass.getName();
        DataRepository dataRepository = repositories.get(key);
        // isInstance is false for null, so a class not yet cached falls through to creation, and
        // the new instance replaces whatever was stored under that key.
        if (repositoryClass.isInstance(dataRepository)) {
            //noinspection unchecked
            return (T) dataRepository;
        } else {
            dataRepository = factory.createRepository(repositoryClass);
            repositories.put(key, dataRepository);
            return (T) dataRepository;
        }
    }

    /**
     * Implementations of [Factory] interface are responsible to instantiate repository.
     */
    public interface Factory {
        /**
         * Creates a new instance of the given `repositoryClass`.
         * <p>
         *
         * @param repositoryClass a `repositoryClass` to create.
         * @return a newly created repository.
         */
        <T extends DataRepository> T createRepository(Class<T> repositoryClass);
    }

    /**
     * Simple factory, which calls empty constructor on the give class.
     */
    public static class NewInstanceFactory implements Factory {

        @SuppressWarnings("ClassNewInstance")
        @Override
        public <T extends DataRepository> T createRepository(Class<T> repositoryClass) {
            //noinspection TryWithIdenticalCatches
            try {
                // getConstructor finds only a public no-argument constructor, so a class without
                // one fails with NoSuchMethodException. An exception thrown inside the constructor
                // arrives as InvocationTargetException, and both are rethrown as RuntimeException.
                Constructor<T> constructor = repositoryClass.getConstructor();
                return constructor.newInstance();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + repositoryClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + repositoryClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + repositoryClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + repositoryClass, e);
            }
        }
    }

    /**
     * Simple factory, which calls empty constructor on the give class.
     */
    public static class DefaultRepositoryFactory extends NewInstanceFactory {
        private static DefaultRepositoryFactory instance;

        public static DefaultRepositoryFactory getInstance() {
            // Created on the first call and kept afterwards; the provider fetches it once, in its
            // own constructor.
            if (null == instance) {
                instance = new DefaultRepositoryFactory();
            }

            return instance;
        }

        @Override
        public <T extends DataRepository> T createRepository(Class<T> repositoryClass) {
            return super.createRepository(repositoryClass);
        }
    }
}
