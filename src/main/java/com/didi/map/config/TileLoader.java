/*
 * Ties a background TrafficRefreshThread to a map renderer's refresh notifications. start
 * registers this loader as a listener and creates and starts the thread, stop unregisters it and
 * cancels the thread, and pause and resume forward to the thread when one exists. Without a
 * renderer, start and stop return at once.
 */
package com.didi.map.config;

import com.didi.map.core.base.RefreshListener;
import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.download.DownloadFetcher;

public class TileLoader implements RefreshListener
{

    public TileLoader(MapRenderer mapRenderer, DownloadFetcher downloadFetcher)
    {
        map = null;
        worker = null;
        downloader = null;
        map = mapRenderer;
        downloader = downloadFetcher;
    }

    @Override
    public void onRefresh()
    {
        TrafficRefreshThread thread = worker;
    }

    /**
     * Closing is the same as stopping.
     */
    public void close()
    {
        stop();
    }

    public void pause()
    {
        if (worker != null)
        {
            worker.pause();
        }
    }

    public void resume()
    {
        if (worker != null)
        {
            // onRefresh does nothing.
            worker.resumeRefresh();
            onRefresh();
        }
    }

    /**
     * The listener is added on every call, but the thread is created only when none exists; an
     * exception from starting it is swallowed and the worker stays set.
     */
    public void start()
    {
        if (map == null)
        {
            return;
        }
        map.getRefreshNotifier().addListener(this);
        if (worker == null)
        {
            worker = new TrafficRefreshThread(map, downloader);
            try
            {
                worker.start();
            }
            catch (Exception exception) { }
        }
    }

    /**
     * Clearing the worker lets a later start create a fresh thread.
     */
    public void stop()
    {
        if (map == null)
        {
            return;
        }
        map.getRefreshNotifier().removeListener(this);
        if (worker != null)
        {
            worker.cancel();
            worker = null;
        }
    }

    private MapRenderer map;
    private TrafficRefreshThread worker;
    private DownloadFetcher downloader;
}
