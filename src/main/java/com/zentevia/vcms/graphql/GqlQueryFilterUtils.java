/*
 * Regex helpers that pull names out of GraphQL query text and strip "#" comments from single
 * lines.
 */
package com.zentevia.vcms.graphql;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GqlQueryFilterUtils {

    /**
     * Group 2 is the name after the keyword; the keyword needs whitespace after it, so "query{"
     * yields no name.
     */
    public static String operationNamePattern = "(query\\s|mutation\\s)(\\w+)";
    public static String fragmentPattern = "(\\.{3})(\\w+)";
    public static String commentPattern = "#.*";
    public static String commentMarker = "#";

    /**
     * Collects group 2 of every match in order, keeping duplicates: "...A ...B ...A" with
     * fragmentPattern gives [A, B, A]. Empty text or pattern gives an empty list.
     */
    public static ArrayList<String> findAll(String text, String pattern) {
        final ArrayList<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(pattern)) {
            Pattern compiledPattern = Pattern.compile(pattern);

            if (!TextUtils.isEmpty(text)) {
                Matcher matcher = compiledPattern.matcher(text);
                while (matcher.find()) {
                    if (!TextUtils.isEmpty(matcher.group(2))) {
                        result.add(matcher.group(2));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Never returns null, since findAll adds only non-empty groups.
     */
    public static String findFirst(String text, String pattern) {
        if (!TextUtils.isEmpty(pattern)) {
            final ArrayList<String> result = findAll(text, pattern);
            if (result.size() > 0) {
                return result.get(0);
            }
        }
        return "";
    }

    /**
     * Removes from the first "#" to the end of the line, e.g. "id # key" becomes "id "; the
     * contains check skips the regex when no marker is present.
     */
    public static String stripComments(String original) {
        if (!TextUtils.isEmpty(original) && original.contains(commentMarker)) {
            return original.replaceAll(commentPattern, "");
        } else {
            return original;
        }
    }
}
