package com.didi.map.core.task;

import android.os.AsyncTask;

/**
 * A background job of the map and navigation: prepared on the caller's thread, run on a worker,
 * its result handed back on the main thread; the same life cycle as Android's AsyncTask, which
 * runs it.
 */
public abstract class MapTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
