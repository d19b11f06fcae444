/*
 * Shows a bitmap delivered by a Glide request in a given ImageView, and empties the view when
 * Glide clears the load.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide CustomTarget to load bitmap into ImageView
 */
class ImageViewBitmapTarget(
    private val imageView: ImageView
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // The transition is ignored, so the bitmap appears at once.
        imageView.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(null)
    }
}
