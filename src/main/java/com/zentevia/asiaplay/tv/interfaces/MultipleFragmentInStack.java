package com.zentevia.asiaplay.tv.interfaces;

/**
 * Marks a fragment type that may stand in the back stack more than once; the activity then pushes
 * a new layer instead of ignoring a second push of the same tag.
 */
public interface MultipleFragmentInStack {
}
