/*
 * Holds the one marker string that loader and callers compare results against.
 */
package com.cloudmedia.tv.plug;

public class ParseResult
{
    // The loader's answer when an address can't be played.
    public static final String ERROR = "error";
}
