/*
 * Declares one yes-or-no query that lifecycle checks can put to a fragment about the state of its
 * view.
 */
package com.zentevia.asiaplay.tool

/**
 * Implemented by a fragment that can tell whether its view has been torn down while the fragment
 * is still added (see PageLifeUtils.isFragmentDestroyed).
 */
interface OnFragmentViewDestroyedListener {
    fun isViewDestroyed(): Boolean
}
