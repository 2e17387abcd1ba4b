/*
 * A mutable static field, 8090 unless code reassigns it.
 */
package com.cloudmedia.tv.server;

public class LocalServer
{
    // The port of the app's local stream server.
    public static int port = 8090;
}
