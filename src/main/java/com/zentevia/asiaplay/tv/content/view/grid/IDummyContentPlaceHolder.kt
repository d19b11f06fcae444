/*
 * Supplies the placeholder animator from a companion object, so Java callers reach it as
 * IDummyContentPlaceHolder.Companion.
 */
package com.zentevia.asiaplay.tv.content.view.grid

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import androidx.core.content.ContextCompat
import com.zentevia.asiaplay.xl.tv.R

/**
 * A card shown while content loads: its background pulses between two greys.
 */
interface IDummyContentPlaceHolder {
    companion object {
        /**
         * A repeating colour animator (dark to light grey and back); the caller adds a listener
         * that paints the animated value and starts it.
         */
        fun createPlaceholderAnimator(context: Context): ValueAnimator {
            // ArgbEvaluator blends each colour channel separately, so the two resource colours
            // fade through in-between shades instead of jumping.
            val animator = ValueAnimator.ofObject(
                ArgbEvaluator(),
                ContextCompat.getColor(context, R.color.home_placeholder_dark),
                ContextCompat.getColor(context, R.color.home_placeholder_light)
            )
            // With REVERSE and INFINITE, the sweep from dark to light takes 800 ms and the way
            // back another 800 ms. A full pulse therefore lasts 1.6 seconds, and it repeats until
            // cancel is called.
            animator.duration = 800L
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = ValueAnimator.INFINITE
            return animator
        }
    }
}
