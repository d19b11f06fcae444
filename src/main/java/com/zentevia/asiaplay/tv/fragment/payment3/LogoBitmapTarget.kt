/*
 * Puts a Glide-loaded bitmap into an AppCompatImageView and removes it when Glide clears the
 * request, so the view stops holding a bitmap Glide may reuse.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide CustomTarget to load bitmap into AppCompatImageView
 */
class LogoBitmapTarget(
    private val imageView: AppCompatImageView
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Any transition Glide passes is not applied.
        imageView.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(null)
    }
}
