/*
 * Downloads a file over HTTP and expands a zip into a folder; both turn any exception into false,
 * so callers only check the boolean.
 */
package com.cloudmedia.tv.plug;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadUtils
{
    // Saves url as folder/fileName; true when the whole file came.
    public static boolean downFile(String url, String folder, String fileName)
    {
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 fails before the folder is made or anything is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            new File(folder).mkdirs();
            try (InputStream in = conn.getInputStream())
            {
                long size = Files.copy(in, new File(folder, fileName).toPath(), REPLACE_EXISTING);
                // With no length header the length is -1 and any copy counts; otherwise a short
                // copy, say 900 of 1000 bytes, returns false and leaves the partial file.
                return conn.getContentLengthLong() < 0 || size == conn.getContentLengthLong();
            }
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean unzip(String zipPath, String folder)
    {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath)))
        {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
            {
                File file = new File(folder, entry.getName());
                file.getParentFile().mkdirs();
                if (entry.isDirectory())
                    file.mkdirs();
                else
                    Files.copy(zip, file.toPath(), REPLACE_EXISTING);
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
