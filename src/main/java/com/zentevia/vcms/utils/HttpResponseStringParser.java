/*
 * Turns a response stream into a String by decoding UTF-8 through a BufferedReader and copying
 * 4096-character chunks until read returns -1.
 */
package com.zentevia.vcms.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads an HTTP response body into a string.
 */
public class HttpResponseStringParser
{
    /**
     * Reads the whole stream as UTF-8, keeping its line breaks. The stream is left open for the
     * caller to close.
     */
    public static String parse(InputStream inputStream) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        // An empty stream ends on the first read, which gives an empty string.
        while ((read = reader.read(buffer)) != -1)
        {
            // Only the count returned by read is appended, because the final chunk usually fills
            // the buffer only partly.
            builder.append(buffer, 0, read);
        }
        return builder.toString();
    }
}
