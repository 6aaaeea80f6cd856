/*
 * Hands out repos from one lazily built RepoManager held in static state. getRepo builds it on
 * first use, with a monitor that debug-logs each repo's creation and destruction. findRepo only
 * looks up and gives null before any build. reset clears the manager and drops it, so the next
 * getRepo builds a fresh one.
 */
package com.didi.rider.data;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.RepoManager;
import com.didi.sdk.logging.Logger2;

/**
 * 数据访问抽象良好了，但是针对不同数据类型来提供一个获取数据的“入口”，
 * 让使用者不用管数据来自哪一层，能方便的获得
 */
public final class RepoFactory {

    private static final Logger2 logger = Loggers.getLogger("RiderRepoFactory");

    private static final Object lock = new Object();

    /**
     * volatile so a manager assigned on one thread is seen by the null checks on others.
     */
    private static volatile RepoManager manager;

    /*
     * 获取Repo对象
     * */
    public static <T extends Repo> T getRepo(Class<T> repoClass) {
        if (manager == null) {
            synchronized (lock) {
                manager = new RepoManager.Builder().monitor(new RepoManager.RepoMonitor() {
                    @Override
                    public void onRepoCreate(Repo repo) {
                        logger.debug("%s#onRepoCreate() ", String.valueOf(repo));
                    }

                    @Override
                    public void onRepoDestroy(Repo repo) {
                        logger.debug("%s#onRepoDestroy() ", String.valueOf(repo));
                    }
                }).build();
            }
        }
        return manager.getRepo(repoClass);
    }

    public static <T> T findRepo(Class<T> repoClass) {
        if (manager == null) {
            return null;
        }
        return manager.findRepo(repoClass);
    }

    /**
     * 清除Repo实例
     */
    public static void reset() {
        if (manager != null) {
            manager.reset();
        }
        manager = null;
    }

}
