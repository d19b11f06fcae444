/*
 * Turns any text into an HTTP header value. It walks the text one Unicode code point at a time,
 * copies printable ASCII and replaces everything else with its percent-encoded UTF-8 bytes.
 */
package com.zentevia.asiaplay.cloud.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpUtils {

    /**
     * Makes a text fit to be an HTTP header value: printable ASCII stays as it is and every other
     * character is percent-encoded as UTF-8. Null gives an empty text.
     */
    public static String encodeHeader(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); ) {
            // Reading by code point keeps a surrogate pair together, so an emoji becomes one
            // four-byte escape rather than two broken halves. For example, é comes out as %C3%A9.
            int cp = value.codePointAt(i);
            if (cp >= 0x20 && cp < 0x7f) {
                sb.append((char) cp);
            } else {
                try {
                    sb.append(URLEncoder.encode(new String(Character.toChars(cp)), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported.
                }
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
