/*
 * Receives the engine's play answer and, holding the loader's lock, stores the result, clears the
 * shared parsing flag and wakes every thread waiting on that lock.
 */
package com.c;

import com.tvbus.engine.EngineManager;

// Hands the engine's answer back to the loader that waits for it.
public class PlayCallback implements EngineManager.PlayListener
{
    private TvCoreLoader loader;

    public PlayCallback(TvCoreLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onPlay(String result)
    {
        Object lock = TvCoreLoader.getLock(loader);
        synchronized (lock)
        {
            TvCoreLoader.setParseResult(loader, result);
            TvCoreLoader.parsing = false;
            lock.notifyAll();
        }
    }
}
