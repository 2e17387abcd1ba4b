/*
 * Keeps one process-wide Context in a static field; getContext gives null until setContext has
 * run.
 */
package com.cloudmedia.tv.plug;

import android.content.Context;

public class ParserURLUtils
{
    private static Context context;

    // Set by the app before the loader is first used.
    public static void setContext(Context appContext)
    {
        context = appContext;
    }

    public static Context getContext()
    {
        return context;
    }
}
