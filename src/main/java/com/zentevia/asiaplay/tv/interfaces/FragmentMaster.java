/*
 * Single-method contract through which callers pass a Fragment to an implementer.
 */
package com.zentevia.asiaplay.tv.interfaces;

import androidx.fragment.app.Fragment;

public interface FragmentMaster {
    void pushFragment(Fragment target);
}
