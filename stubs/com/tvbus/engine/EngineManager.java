package com.tvbus.engine;

import android.content.Context;

// A plain stand-in for the TVBus engine, whose native core is fetched at run time: each play
// answers on a thread of its own with the local address made from the channel.
public class EngineManager
{
    public interface PlayListener
    {
        void onPlay(String result);
    }

    private static final EngineManager instance = new EngineManager();
    private Object current;

    public static EngineManager getInstance()
    {
        return instance;
    }

    public void init(Context context)
    {
    }

    public synchronized void play(String address, PlayListener listener)
    {
        Object play = current = new Object();
        new Thread(() -> {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
            }
            synchronized (this)
            {
                if (current != play)
                    return;
            }
            listener.onPlay(address.startsWith("tvbus://") ? "http://127.0.0.1:8902/" + address.substring(8) : "error");
        }).start();
    }

    // Ends the current play: its answer is not delivered.
    public synchronized void stopPlay()
    {
        current = null;
    }
}
