/*
 * A mutable holder with one public field: the header's text.
 */
package com.zentevia.asiaplay.tv.search;

/**
 * A group header row in the search suggestion list (SearchListAdapter view type 0).
 */
public class SuggestionTitle {
    public String title;
}
