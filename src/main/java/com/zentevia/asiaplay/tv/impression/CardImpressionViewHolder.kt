/*
 * Keeps a card's impression state in view tags rather than in fields. Whether an event was sent
 * and when the card began to appear are stored on itemView, and when its image loaded is stored on
 * imageView. loadImage fills imageView through Glide and records the load time that
 * CardImpressionTracker compares against: -1 for a failed load, and 0 while loading or unknown.
 */
package com.zentevia.asiaplay.tv.impression

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.xl.tv.R

open class CardImpressionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imageView: ImageView? = null
    /**
     * An unset tag reads as false. Setting either value also clears the start appear time to -1.
     */
    var isEventSent: Boolean
        get() {
            val sent = itemView.getTag(R.id.IMPRESSION_CARD_EVENT_SENT)
            return if (sent == null) false else sent as Boolean
        }
        set(value) {
            itemView.setTag(R.id.IMPRESSION_CARD_EVENT_SENT, value)
            startAppearTime = -1
        }
    /**
     * Reads -1 for a failed load and a positive elapsed-realtime stamp once loaded. Anything else
     * reads as 0, including a null imageView or a load still running.
     */
    var imageLoadedTime: Long
        get() {
            if (imageView != null) {
                val time = imageView!!.getTag(R.id.IMPRESSION_CARD_IMAGE_LOADED)
                if (time != null) {
                    if (time as Long == -1L) {
                        return -1
                    }
                    if (time > 0) {
                        return time
                    }
                }
            }
            return 0
        }
        set(imageLoaded) {
            if (imageView != null) {
                imageView!!.setTag(R.id.IMPRESSION_CARD_IMAGE_LOADED, imageLoaded)
            }
        }
    var startAppearTime: Long
        get() {
            // While the event is marked sent, this reads -1 whatever the stored tag holds.
            if (isEventSent) {
                return -1
            }
            val time = itemView.getTag(R.id.IMPRESSION_CARD_START_APPEAR)
            return if (time == null) -1 else time as Long
        }
        set(appearTime) {
            itemView.setTag(R.id.IMPRESSION_CARD_START_APPEAR, appearTime)
        }

    fun loadImage(
        url: String?,
        placeholder: Int,
        transitionOptions: DrawableTransitionOptions,
        callBack: LoadImpressionImageCallBack?
    ) {
        // Without an imageView nothing is loaded and no time is recorded.
        val image = imageView ?: return

        if (url != null && !TextUtils.isEmpty(url)) {
            // Reset to 0 before the request, so a time left from an earlier image is not read
            // while this one loads.
            imageLoadedTime = 0

            Glide.with(
                CPApplication.getInstance().getApplicationContext()
            ).load(url)
                .fitCenter()
                .centerInside()
                .transition(transitionOptions)
                .placeholder(placeholder)
                .error(placeholder)
                .skipMemoryCache(true)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageLoadedTime = -1
                        // Returning true stops Glide from passing the failure on to the target.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Stamped with the same elapsed-realtime clock the tracker uses, before
                        // the drawable is shown.
                        imageLoadedTime = SystemClock.elapsedRealtime()

                        // Returning true below keeps Glide from setting the resource itself, so
                        // the drawable is set here by hand before the callback runs.
                        image.setImageDrawable(resource)
                        if (callBack != null) {
                            callBack.onImageLoaded()
                        }
                        return true
                    }
                })
                .into(image)
        } else {
            // For a null or empty url, any pending request on the view is cleared and the
            // placeholder is shown. The stored load time is left as it was.
            Glide.with(
                CPApplication.getInstance().getApplicationContext()
            ).clear(image)
            image.setImageResource(placeholder)
        }
    }

    interface LoadImpressionImageCallBack {
        fun onImageLoaded()
    }
}
