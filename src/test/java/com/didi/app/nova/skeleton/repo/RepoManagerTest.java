/*
 * Checks RepoManager: getRepo builds one repo per class and caches it, findRepo only looks it up,
 * and reset destroys the repos and reports this to the monitor. It also checks that an observer
 * can dispose its own Subscription from inside the callback, while the repo keeps taking new
 * values.
 */
package com.didi.app.nova.skeleton.repo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Repos are made once a class and dropped on reset, with their observers; resources carry their
 * status.
 */
public class RepoManagerTest {
    /**
     * The constructor is private, yet getRepo still builds the repo, as the assertions below show.
     */
    public static class NumberRepo extends Repo<Resource<Integer>> {
        // as the message repo's: only the repo manager makes it
        private NumberRepo() {
        }
    }

    @Test
    public void oneRepoAClassUntilReset() {
        final List<String> events = new ArrayList<>();
        // Records each create and destroy that the manager reports.
        RepoManager manager = new RepoManager.Builder().monitor(new RepoManager.RepoMonitor() {
            @Override
            public void onRepoCreate(Repo repo) {
                events.add("create");
            }

            @Override
            public void onRepoDestroy(Repo repo) {
                events.add("destroy");
            }
        }).build();
        // findRepo never creates a repo; before the first getRepo it returns null.
        assertNull(manager.findRepo(NumberRepo.class));
        NumberRepo repo = manager.getRepo(NumberRepo.class);
        // A second getRepo returns the cached instance, and the monitor logs no second create.
        assertSame(repo, manager.getRepo(NumberRepo.class));
        assertSame(repo, manager.findRepo(NumberRepo.class));

        final List<Resource.Status> seen = new ArrayList<>();
        repo.observe(new RepoCallback<Resource<Integer>>() {
            @Override
            public void call(Resource<Integer> data, Subscription source) {
                seen.add(data.status);
                if (data.status == Resource.Status.ERROR) {
                    // Disposing inside the callback stops later deliveries to this observer only.
                    source.dispose();
                }
            }
        });
        repo.setValue(Resource.<Integer>loading());
        repo.setValue(Resource.<Integer>error(500, "down"));
        // Not delivered, because the observer disposed itself on ERROR, yet it is still stored as
        // the repo's value.
        repo.setValue(Resource.success(1));
        // the observer stopped itself on the error; the repo still keeps the newest value
        assertEquals("[LOADING, ERROR]", seen.toString());
        assertEquals(Integer.valueOf(1), repo.getValue().data);

        // Destroys the cached repo: the monitor logs one destroy after the single create.
        manager.reset();
        assertEquals("[create, destroy]", events.toString());
        assertNull(manager.findRepo(NumberRepo.class));
        // After reset, getRepo builds a fresh instance instead of returning the old one.
        assertNotSame(repo, manager.getRepo(NumberRepo.class));
    }
}
