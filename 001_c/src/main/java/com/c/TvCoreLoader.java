/*
 * Downloads and verifies a native core library, then uses it to turn stream links into local
 * playback URLs. The constructor reuses or downloads a zip in the app's private files directory,
 * checks it against a fixed MD5 digest, unzips it and loads the contained library with
 * System.load. getPlayUrl starts the engine with a PlayCallback and blocks on the shared lock
 * until the callback supplies parseResult and clears the static parsing flag, or until five
 * seconds pass. getInstance must run before getPlayUrl, because the constructor sets the static
 * context that engine initialisation uses.
 */
package com.c;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cloudmedia.tv.plug.CommonUtils;
import com.cloudmedia.tv.plug.DownloadUtils;
import com.cloudmedia.tv.plug.ParseResult;
import com.cloudmedia.tv.plug.ParserURLUtils;
import com.cloudmedia.tv.server.LocalServer;
import com.tvbus.engine.EngineManager;

import java.io.File;

public class TvCoreLoader
{

    private String parseResult;
    private Object lock;
    public boolean finished = false;
    private static boolean coreLoaded = false;
    private static boolean engineReady = false;
    private static Context context;
    private static String TAG = "Tvbus";
    private static String targetDownloadUrl = "http://cdn.example/work/app/is/so/tvcore/20190427/";
    private static String zipFileName = "libtvcore.zip";
    private static volatile TvCoreLoader instance;
    public static boolean parsing = false;


    private TvCoreLoader()
    {
        // The lock is created before any early return, so getLock never yields null even when the
        // library failed to load.
        lock = new Object();
        if(coreLoaded)
            return;
        context = ParserURLUtils.getContext();
        // Without a context no paths can be built, so the library stays unloaded and context stays
        // null.
        if(context == null)
            return;

        File zip = new File("/data/data/" + context.getPackageName() + "/files/" + zipFileName);
        if(zip.exists())
        {
            String md5 = CommonUtils.md5(zip);
            // A cached zip is reused only when its digest matches, ignoring case; any other digest
            // falls through to a fresh download into the same path.
            if("7AC9EDDD907690EC899EC309F63E02D6".equalsIgnoreCase(md5))
            {
                //md5校验不对的情况下会重新下载，如果这里返回了，就会一直用老的包
                if(DownloadUtils.unzip("/data/data/" + context.getPackageName() + "/files/" + zipFileName, "/data/data/" + context.getPackageName() + "/files")) {
                    File libso = new File("/data/data/" + context.getPackageName() + "/files/libtvcore.so");
                    if(libso.exists())
                    {
                        System.load("/data/data/" + context.getPackageName() + "/files/libtvcore.so");
                        coreLoaded = true;
                    }
                }
                return;
            }
        }

        //下载zip包
        if(DownloadUtils.downFile(targetDownloadUrl + zipFileName, "/data/data/" + context.getPackageName() + "/files/", zipFileName))
        {
            // zip points at the same path the download writes to, so this digest is of the freshly
            // downloaded file.
            String md5 = CommonUtils.md5(zip);
            //zip包解压缩
            if("7AC9EDDD907690EC899EC309F63E02D6".equalsIgnoreCase(md5)
                    && DownloadUtils.unzip("/data/data/" + context.getPackageName() + "/files/" + zipFileName, "/data/data/" + context.getPackageName() + "/files/"))
            {
                //加载
                File libso = new File("/data/data/" + context.getPackageName() + "/files/libtvcore.so");
                if(libso.exists())
                {
                    System.load("/data/data/" + context.getPackageName() + "/files/libtvcore.so");
                    coreLoaded = true;
                }
            }
        }

    }

    // Lets the play callback reach the lock it has to notify.
    public static Object getLock(TvCoreLoader loader)
    {
        return loader.lock;
    }

    // Lets the play callback hand back the parse result.
    public static void setParseResult(TvCoreLoader loader, String result)
    {
        loader.parseResult = result;
    }

    /**
     * Double-checked locking on a volatile field means the costly constructor runs at most once.
     */
    public static TvCoreLoader getInstance(){
        if(instance==null){
            synchronized(TvCoreLoader.class){
                if(instance==null){
                    instance = new TvCoreLoader();
                }
            }
        }
        return instance;
    }
	
	 public  final String getPlayUrl(String url)
    {
        if(url.startsWith("tvbus://") && url.endsWith("="))
        {
            url = url.replace("tvbus://","");
            url = new String(Base64.decode(url,Base64.DEFAULT));
        }
        // Clearing the field stops an earlier call's result from being returned.
        parseResult = null;
        long t = CommonUtils.getInstance().currentTimeMillis();
        EngineManager.getInstance().stopPlay();
        if(!engineReady)
        {
            // Engine initialisation happens once per process, on the first call.
            EngineManager.getInstance().init(context);
            engineReady = true;
        }
        // parsing is set before play starts, so a callback that clears it early makes the wait
        // loop exit at once.
        parsing = true;
        EngineManager.getInstance().play(url, new PlayCallback(this));
        try {
            synchronized (lock)
            {
                // The remaining time is recomputed after each wake-up, keeping the total wait
                // within 5000 ms; a wake-up at 1200 ms with parsing still true waits another 3800
                // ms.
                for (long left = 5000, end = System.currentTimeMillis() + left; parsing && left > 0; left = end - System.currentTimeMillis())
                    lock.wait(left);
                Log.i("TvbusSpider","parser spend time:" + (CommonUtils.getInstance().currentTimeMillis() - t));
                // A null, empty or "error"-containing result counts as failure, and playback is
                // stopped.
                if(TextUtils.isEmpty(parseResult) || parseResult.contains("error"))
                {
                    EngineManager.getInstance().stopPlay();
                    return ParseResult.ERROR;
                }
                else
                {
                    // On success the result is URL-encoded into the query of the local server's
                    // m3u8 endpoint on LocalServer.port.
                    return "http://127.0.0.1:" + LocalServer.port + "/live/ijkandroid/tb.m3u8?url=" + CommonUtils.encodeUrl(parseResult);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return ParseResult.ERROR;
        }

    }
}
