/*
 * Keeps one instance per repo class, made by reflection on the first request and kept until reset.
 * Every public method locks the manager, so a class is made at most once even when threads ask
 * together. The instance is stored before onCreate runs, so a getRepo call for the same class from
 * inside onCreate gets that instance back. A monitor given to the builder hears of each creation
 * and each destruction.
 */
package com.didi.app.nova.skeleton.repo;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes each repo class once (through its no-argument constructor, private or not) and hands out
 * that instance.
 */
public class RepoManager {
    private final Map<Class<?>, Repo> repos = new HashMap<>();
    private final RepoMonitor monitor;

    private RepoManager(RepoMonitor monitor) {
        this.monitor = monitor;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Repo> T getRepo(Class<T> repoClass) {
        Repo repo = repos.get(repoClass);
        if (repo == null) {
            try {
                // Only a no-argument constructor declared on the class itself is found, and
                // setAccessible lets a private one be used.
                Constructor<T> constructor = repoClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                repo = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing constructor, an abstract class or a constructor that throws all end
                // here; nothing is stored, so a later call tries again.
                throw new IllegalArgumentException("cannot create repo " + repoClass, e);
            }
            repos.put(repoClass, repo);
            repo.onCreate();
            if (monitor != null) {
                monitor.onRepoCreate(repo);
            }
        }
        return (T) repo;
    }

    /**
     * The repo if it was made already, else null.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findRepo(Class<T> repoClass) {
        // Never creates a repo, so onCreate and the monitor are not triggered.
        return (T) repos.get(repoClass);
    }

    /**
     * Drops every repo.
     */
    public synchronized void reset() {
        // Each repo runs onDestroy and loses its observers before the monitor hears of it;
        // clearing the map afterwards makes the next getRepo build a fresh instance.
        for (Repo repo : repos.values()) {
            repo.destroy();
            if (monitor != null) {
                monitor.onRepoDestroy(repo);
            }
        }
        repos.clear();
    }

    public interface RepoMonitor {
        void onRepoCreate(Repo repo);

        void onRepoDestroy(Repo repo);
    }

    public static class Builder {
        private RepoMonitor monitor;

        public Builder monitor(RepoMonitor monitor) {
            this.monitor = monitor;
            return this;
        }

        public RepoManager build() {
            return new RepoManager(monitor);
        }
    }
}
