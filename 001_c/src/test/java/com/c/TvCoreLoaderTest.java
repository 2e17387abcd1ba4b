/*
 * Runs the loader against the engine stub and a local HTTP server. Each test starts with the
 * private singleton field nulled and any saved libtvcore.zip deleted, and ends with the proxy
 * cleared and the server stopped. One test maps plain and Base64 tvbus addresses to the local m3u8
 * address and others to ERROR; two serve a zip through the proxy.
 */
package com.c;

import static org.junit.Assert.*;

import android.util.Base64;

import com.cloudmedia.tv.plug.ParseResult;
import com.cloudmedia.tv.plug.ParserURLUtils;
import com.cloudmedia.tv.server.LocalServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvCoreLoaderTest
{
    /**
     * The assertions read the loader's download and unpacked library straight from this app files
     * path.
     */
    private static final File FILES = new File("/data/data/com.lordavel.cztv/files");
    private HttpServer server;

    @Before
    public void firstInstance() throws Exception
    {
        Field instance = TvCoreLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field drops any loader an earlier test built, so it is not reused
        // here.
        instance.set(null, null);
        ParserURLUtils.setContext(RuntimeEnvironment.getApplication());
        // Deleting the zip means the content check below sees only this test's download.
        new File(FILES, "libtvcore.zip").delete();
    }

    @After
    public void stopServer()
    {
        // Without proxyHost, proxyPort is ignored, so later connections go direct.
        System.clearProperty("http.proxyHost");
        if (server != null)
            server.stop(0);
    }

    @Test
    public void playsPlainAndBase64Addresses()
    {
        String base64 = Base64.encodeToString("tvbus://chan9".getBytes(), Base64.NO_WRAP);
        String expected = "http://127.0.0.1:" + LocalServer.port
                + "/live/ijkandroid/tb.m3u8?url=http%3A%2F%2F127.0.0.1%3A8902%2Fchan9";
        // Wakes the first lookup before the engine answers.
        Thread caller = Thread.currentThread();
        Object lock = TvCoreLoader.getLock(TvCoreLoader.getInstance());
        new Thread(() -> {
            // Spins until the test thread is in any timed wait, then notifies the lock once; the
            // first assertion checks that the engine's answer still comes back after that early
            // wake.
            while (caller.getState() != Thread.State.TIMED_WAITING)
                Thread.onSpinWait();
            synchronized (lock)
            {
                lock.notifyAll();
            }
        }).start();
        assertEquals(expected, TvCoreLoader.getInstance().getPlayUrl("tvbus://chan9"));
        assertEquals(expected, TvCoreLoader.getInstance().getPlayUrl("tvbus://" + base64));
        assertEquals(ParseResult.ERROR, TvCoreLoader.getInstance().getPlayUrl("http://chan9"));
    }

    // Serves a zip to the loader's download, through the proxy.
    private File serve(int status) throws Exception
    {
        File zip = File.createTempFile("core", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
        {
            // One entry named libtvcore.so with no bytes; closing the stream finishes the archive.
            out.putNextEntry(new ZipEntry("libtvcore.so"));
        }
        byte[] body = Files.readAllBytes(zip.toPath());
        // Port 0 lets the system pick a free port, read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // With the proxy set, every plain HTTP download goes to this server whatever host its URL
        // names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        return zip;
    }

    @Test
    public void downloadsCoreButUnzipsNoneWithOtherMd5() throws Exception
    {
        File zip = serve(200);
        assertNotNull(TvCoreLoader.getInstance());
        // -1 from mismatch means the saved file equals the served zip byte for byte.
        assertEquals(-1, Files.mismatch(zip.toPath(), new File(FILES, "libtvcore.zip").toPath()));
        assertFalse(new File(FILES, "libtvcore.so").exists());
    }

    @Test
    public void failedDownloadStillGivesLoader() throws Exception
    {
        serve(404);
        // Only a non-null loader is required; the 404 must not surface as an exception.
        assertNotNull(TvCoreLoader.getInstance());
    }
}
