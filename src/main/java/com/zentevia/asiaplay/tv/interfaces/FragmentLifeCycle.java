package com.zentevia.asiaplay.tv.interfaces;

/**
 * Lets a fragment react to resume, pause and back press from its host.
 */
public interface FragmentLifeCycle {
    void onFragmentResume();
    void onFragmentPause();
    /**
     * True from onFragmentResume until onFragmentPause.
     */
    boolean isForeground();
    /**
     * Returns true when the fragment consumed the back press.
     */
    boolean onFragmentBackPressed();
}
