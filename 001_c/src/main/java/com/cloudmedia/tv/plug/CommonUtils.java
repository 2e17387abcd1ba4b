/*
 * Bundles small helpers: a shared instance that reads the clock, form-style UTF-8 URL encoding,
 * and an MD5 hex digest of a whole file.
 */
package com.cloudmedia.tv.plug;

import java.io.File;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

public class CommonUtils
{
    private static final CommonUtils instance = new CommonUtils();

    public static CommonUtils getInstance()
    {
        return instance;
    }

    public long currentTimeMillis()
    {
        return System.currentTimeMillis();
    }

    public static String encodeUrl(String url)
    {
        return URLEncoder.encode(url, StandardCharsets.UTF_8);
    }

    // The file's MD5 in hex, or null when it can't be read.
    public static String md5(File file)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            // %032x keeps the leading zeros that BigInteger drops, so the result is always 32 hex
            // digits.
            return String.format("%032x", new BigInteger(1, digest));
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
