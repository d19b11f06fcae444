package com.zentevia.asiaplay.tv.interfaces;

/**
 * Lets a fragment react to resume and pause from its host (back presses come through
 * OnFragmentKeyEventListener.onBackPressed).
 */
public interface FragmentLifeCycle {
    void onFragmentResume();
    void onFragmentPause();
    /**
     * True from onFragmentResume until onFragmentPause.
     */
    boolean isForeground();
}
