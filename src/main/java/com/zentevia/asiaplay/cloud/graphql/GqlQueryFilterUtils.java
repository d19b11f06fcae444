/*
 * Holds regex patterns and helpers that pull names out of query text and strip comments.
 * findGroupTwoMatches runs a pattern over the whole text and keeps each non-empty second capture
 * group, which is why every pattern here puts the wanted name in group two; GqlCacheManager uses
 * it with fragmentSpreadPattern and removeComments while loading files.
 */
package com.zentevia.asiaplay.cloud.graphql;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GqlQueryFilterUtils {

    /**
     * Group two is the operation name, so "query GetProgram(" yields "GetProgram".
     */
    public static String operationNamePattern = "(query\\s|mutation\\s)(\\w+)";
    /**
     * Group two is the first word after "{" that is followed by ":", "{" or "(", so "{ program("
     * yields "program"; an empty match is dropped by findGroupTwoMatches.
     */
    public static String fieldNamePattern = "(\\{\\s*)(\\w*)(\\s*:|\\s*\\{|\\s*\\()";
    /**
     * Matches a fragment spread, so "...ProgramFields" yields "ProgramFields".
     */
    public static String fragmentSpreadPattern = "(\\.{3})(\\w+)";
    public static String commentPattern = "#.*";
    public static String commentMarker = "#";

    public static ArrayList<String> findGroupTwoMatches(String queryString, String pattern) {
        ArrayList<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(pattern)) {
            Pattern p = Pattern.compile(pattern);
            if (!TextUtils.isEmpty(queryString)) {
                Matcher matcher = p.matcher(queryString);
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
     * Returns "" when nothing matches or the pattern is empty.
     */
    public static String findFirstGroupTwoMatch(String queryString, String pattern) {
        if (!TextUtils.isEmpty(pattern)) {
            ArrayList<String> fields = findGroupTwoMatches(queryString, pattern);
            if (fields.size() > 0) {
                return fields.get(0);
            }
        }
        return "";
    }

    /**
     * Removes from the first "#" to the end of the line.
     */
    public static String removeComments(String input) {
        String result;
        if (TextUtils.isEmpty(input) || !input.contains(commentMarker)) {
            result = input;
        } else {
            result = input.replaceAll(commentPattern, "");
        }
        return result;
    }

}
