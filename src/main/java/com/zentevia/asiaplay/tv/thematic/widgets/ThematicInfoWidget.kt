/*
 * createViewHolder attaches the inflated layout to the parent and returns a holder; bindViewHolder
 * fills it and registers it with the event bridge under the holder's id. Each button's click goes
 * through the holder's emitTextButtonClick. onTextButtonClicked turns a click into a
 * thematic_widget_click analytics event built from the model and the extra info. The extra info's
 * label picks the ghost-button style, and its position gives the sequence number.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.thematic.models.ThematicTextButtonStyle
import com.zentevia.asiaplay.tv.thematic.models.ThematicTextButtonWidgetStyle
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetModel
import com.zentevia.asiaplay.xl.tv.R
import java.util.UUID

/**
 * Builds and binds text-and-buttons widgets: a title, a synopsis and a row of buttons, each
 * opening its redirect.
 */
object ThematicInfoWidget {

    /**
     * The widget view is added to parentView here; the holder gets a fresh random id.
     */
    fun createViewHolder(parentView: ViewGroup, viewStyle: ThematicInfoWidgetStyle): ThematicInfoWidgetViewHolder {
        val view = LayoutInflater.from(parentView.context)
            .inflate(R.layout.layout_thematic_widget_text_button, parentView, false)
        parentView.addView(view)
        return ThematicInfoWidgetViewHolder(UUID.randomUUID().toString(), view, viewStyle)
    }

    /**
     * Buttons whose status is false are left out. Ghost buttons take the package's button style
     * (Dark when it has none); the others are orange.
     */
    fun bindViewHolder(
        viewHolder: ThematicInfoWidgetViewHolder,
        widgetModel: ThematicWidgetModel,
        extraInfo: ThematicInfoWidgetExtraInfo?,
        eventBridge: ThematicEventBridge
    ) {
        // Model and extra info are stored on the widget view under the impression tag keys, so
        // code that holds only the view can read them back.
        viewHolder.widgetView.setTag(R.id.IMPRESSION_DATA_MODEL, widgetModel)
        viewHolder.widgetView.setTag(R.id.IMPRESSION_DATA_EXTRA_INFO, extraInfo)

        viewHolder.title.text = widgetModel.title
        // A null or empty title or synopsis hides its view instead of leaving an empty gap.
        viewHolder.title.visibility = if (widgetModel.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewHolder.synopsis.text = widgetModel.synopsis
        viewHolder.synopsis.visibility = if (widgetModel.synopsis.isNullOrEmpty()) View.GONE else View.VISIBLE

        val context = viewHolder.widgetView.context
        // A null extra info or label becomes "", and when fromStyle returns null for that name,
        // Dark is used.
        val buttonStyle = ThematicTextButtonWidgetStyle.fromStyle(extraInfo?.label ?: "")
            ?: ThematicTextButtonWidgetStyle.Dark
        // Clearing first keeps a rebind from stacking a second row of buttons on the first.
        viewHolder.buttonContainer.removeAllViews()
        widgetModel.textButtons?.forEach { textButton ->
            if (textButton.status == false) {
                return@forEach
            }
            val button = if (textButton.styles == ThematicTextButtonStyle.Ghost) {
                ThematicGhostButtonView(context).also {
                    it.setTag(R.id.KEY_VIEW_STYLE_ID, buttonStyle)
                    it.applyStyle(buttonStyle, false)
                }
            } else {
                ThematicOrangeButtonView(context)
            }
            button.text = textButton.title
            button.isFocusable = true
            button.onFocusChangeListener = eventBridge.getFocusChangeListener()
            button.setOnClickListener {
                viewHolder.emitTextButtonClick(textButton, widgetModel, eventBridge, extraInfo)
            }
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Every button, the last included, gets the same end margin as spacing.
            params.marginEnd = context.resources.getDimensionPixelSize(R.dimen.thematic_page_widget_info_button_padding_horizontal)
            viewHolder.buttonContainer.addView(button, params)
        }

        // Scroll tracking is attached after all buttons are in place and before the holder is
        // registered.
        viewHolder.attachScrollTracking()
        eventBridge.registerWidget(viewHolder.id, viewHolder)
    }

    fun onTextButtonClicked(
        context: Context,
        model: ThematicWidgetModel,
        buttonTitle: String?,
        extraInfo: ThematicInfoWidgetExtraInfo?
    ) {
        // Missing strings are sent as "". The sequence number is 1-based: position 0 reports 1,
        // and a null extra info reports -1.
        AnalyticsTracker.getInstance().trackEvent(
            context,
            "thematic_widget_click",
            AnalyticsEventProperties.Builder()
                .withItemId(model.id)
                .withItemName(model.title ?: "")
                .withLabel(buttonTitle ?: "")
                .withItemVariant(extraInfo?.itemVariant ?: "")
                .withWidgetType(model.widgetStyle?.widgetType ?: "")
                .withSeqNumber(if (extraInfo == null) -1 else extraInfo.position + 1)
                .withWidgetTitle(model.biTitle ?: "")
                .build()
        )
    }
}
