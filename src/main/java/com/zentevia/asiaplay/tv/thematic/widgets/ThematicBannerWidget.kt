/*
 * createViewHolder inflates the banner layout, attaches it to the parent and wraps it in a holder
 * with a random id. bindViewHolder then sizes the image from the screen height, loads it with
 * Glide and registers the holder with the event bridge under that id. Binding therefore needs a
 * holder made by createViewHolder.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetModel
import com.zentevia.asiaplay.xl.tv.R
import java.util.UUID

/**
 * Builds and binds banner widgets: the package's big-screen banner image across the screen width,
 * tall or short. A banner has no buttons and takes no focus.
 */
object ThematicBannerWidget {

    /**
     * Every lifecycle and focus hook is empty, because the banner has nothing to collapse, focus
     * or release.
     */
    class ViewHolder(id: String, widgetView: View, widgetStyle: ThematicBannerWidgetStyle) :
        ThematicWidgetViewHolder<ThematicBannerWidgetStyle>(id, widgetView, widgetStyle) {
        val image: ImageView = widgetView.findViewById(R.id.thematic_widget_banner_image)

        override fun isCollapsible(): Boolean = false
        override fun hasButtons(): Boolean = false
        override fun onVisible() {}
        override fun onDestroy() {}
        override fun onForeground() {}
        override fun applyFocusEffect() {}
        override fun onFocusChanged(v: View?, hasFocus: Boolean) {}
    }

    fun createViewHolder(parentView: ViewGroup, viewStyle: ThematicBannerWidgetStyle): ViewHolder {
        val view = LayoutInflater.from(parentView.context)
            .inflate(R.layout.layout_thematic_widget_banner, parentView, false)
        parentView.addView(view)
        return ViewHolder(UUID.randomUUID().toString(), view, viewStyle)
    }

    /**
     * The image is as wide as the screen; a tall banner is a third of the screen height, a short
     * one a sixth.
     */
    fun bindViewHolder(
        viewHolder: ViewHolder,
        widgetModel: ThematicWidgetModel,
        extraInfo: ThematicBannerWidgetExtraInfo?,
        eventBridge: ThematicEventBridge
    ) {
        // A null extra info or a screen height of zero or less keeps the layout's own height.
        // Example: a height of 1080 gives 360 for Tall and 180 for Short; 1000 gives 333 and 166
        // after integer division.
        extraInfo?.let {
            if (it.screenHeight > 0) {
                val divider = if (viewHolder.widgetStyle == ThematicBannerWidgetStyle.Tall) 3 else 6
                viewHolder.image.layoutParams.height = it.screenHeight / divider
            }
        }
        val url = widgetModel.bannerImage?.bigScreen
        // A null or empty URL leaves whatever the image view already shows.
        if (!url.isNullOrEmpty()) {
            Glide.with(viewHolder.image.context).load(url).into(viewHolder.image)
        }
        eventBridge.registerWidget(viewHolder.id, viewHolder)
    }
}
