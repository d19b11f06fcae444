/*
 * Binds an info widget made of a title, a synopsis and a row of text buttons, reports when it is
 * seen and routes its button clicks. Button clicks enter through emitTextButtonClick, pass through
 * clickSubject and RxUtils.debounce(), and reach dispatchClick. dispatchClick opens a URL through
 * the event bridge or starts the plans screen, then reports the click to ThematicInfoWidget.
 * trackImpression reads the widget model and extra info from tags on widgetView, and runs both
 * from onVisible and from the scroll listener set by attachScrollTracking. onDestroy drops the
 * click subscription and, through the parent, the scroll listener.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.rx.RxUtils
import com.zentevia.asiaplay.tv.thematic.models.ThematicInfoRedirectType
import com.zentevia.asiaplay.tv.thematic.models.ThematicTextButtonWidgetStyle
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetModel
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class ThematicInfoWidgetViewHolder(id: String,
                                   widgetView: View,
                                   widgetStyle: ThematicInfoWidgetStyle,
                                   val context: Context? = widgetView.context,
                                   val title: TextView = widgetView.findViewById(R.id.thematic_widget_text_button_title),
                                   val synopsis: TextView = widgetView.findViewById(R.id.thematic_widget_text_button_synopsis),
                                   val buttonContainer: LinearLayout = widgetView.findViewById(R.id.thematic_widget_text_button_btn_container)
) : ThematicWidgetImpressionTrackingViewHolder<ThematicInfoWidgetStyle>(id, widgetView, widgetStyle) {

    /**
     * Holds the click subscription so that onDestroy can drop it with clear(); after that,
     * emissions to clickSubject reach no subscriber.
     */
    private val disposables = CompositeDisposable()
    private var clickSubject = PublishSubject.create<ThematicWidgetTextButtonClickObject>()
    /**
     * Subscribed once at construction, so every click object pushed into clickSubject reaches
     * dispatchClick only after RxUtils.debounce() lets it through.
     */
    private val clickDisposable = clickSubject
        .compose(RxUtils.debounce())
        .subscribe {
            dispatchClick(it)
        }

    init {
        disposables.add(clickDisposable)
    }

    /**
     * Bundles everything dispatchClick needs, so that one subject emission carries a whole click.
     */
    class ThematicWidgetTextButtonClickObject(val textButtonModel: ThematicWidgetModel.TextButtonModel,
                                              val model: ThematicWidgetModel,
                                              val bridge: ThematicEventBridge,
                                              val extraInfo: ThematicInfoWidgetExtraInfo?) {
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun isCollapsible(): Boolean {
        return false
    }

    override fun hasButtons(): Boolean {
        return buttonContainer.childCount > 0
    }

    override fun onVisible() {
        trackImpression()
    }

    /**
     * Only ghost buttons react, and they carry their ThematicTextButtonWidgetStyle in the
     * KEY_VIEW_STYLE_ID tag; when that tag is missing or holds another type, the focus change
     * leaves the button as it is.
     */
    override fun onFocusChanged(v: View?, hasFocus: Boolean) {
        if ( v is ThematicGhostButtonView) {
            val styleId = v.getTag(R.id.KEY_VIEW_STYLE_ID)
            val buttonStyle: ThematicTextButtonWidgetStyle? = if (styleId != null && styleId is ThematicTextButtonWidgetStyle)
                styleId
            else
                null

            buttonStyle?.let {
                v.applyStyle(it, hasFocus)
            }
        }

    }

    override fun applyFocusEffect() {
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(buttonContainer)
    }

    override fun trackImpression() {
        // Model and extra info come from tags on widgetView. If either is absent, the event is
        // still sent, with empty strings in place of the missing fields.
        val model = widgetView.getTag(R.id.IMPRESSION_DATA_MODEL) as ThematicWidgetModel?
        val optionalInfo = widgetView.getTag(R.id.IMPRESSION_DATA_EXTRA_INFO) as ThematicInfoWidgetExtraInfo?

        if (checkImpression(widgetView)) {
            CPLog.debugValue(
                ThematicInfoWidgetViewHolder::class.java.simpleName,
                "impressionTracking " + model?.title + ", " + optionalInfo?.itemVariant + ", " + optionalInfo?.position + ", " + optionalInfo?.label)
            // The sequence number is one-based: position 0 is sent as 1, and -1 means no extra
            // info was set.
            AnalyticsTracker.getInstance().trackEvent(
                context,
                "thematic_widget_impression",
                AnalyticsEventProperties.Builder()
                    .withItemId(id)
                    .withItemName(model?.title ?: "")
                    .withItemVariant(optionalInfo?.itemVariant ?: "")
                    .withWidgetType(model?.widgetStyle?.widgetType ?: "")
                    .withSeqNumber(if (optionalInfo == null) -1 else optionalInfo.position + 1)
                    .withWidgetTitle(model?.biTitle ?: "")
                    .build())
        }
    }

    override fun attachScrollTracking() {
        // Replaces any earlier listener, so repeated calls leave only one registered.
        // checkImpression keeps these per-scroll calls from reporting more than once.
        if (widgetView.viewTreeObserver.isAlive) {
            if (scrollListener != null) {
                widgetView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }

            scrollListener = ViewTreeObserver.OnScrollChangedListener {
                trackImpression()
            }
            widgetView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    fun emitTextButtonClick(textButtonModel: ThematicWidgetModel.TextButtonModel,
                            model: ThematicWidgetModel,
                            bridge: ThematicEventBridge,
                            extraInfo: ThematicInfoWidgetExtraInfo?) {
        clickSubject.onNext(ThematicWidgetTextButtonClickObject(textButtonModel, model, bridge, extraInfo))
    }

    fun dispatchClick(clickObject: ThematicWidgetTextButtonClickObject) {
        // Without a context nothing happens, not even the click analytics below.
        if (context == null) {
            return
        }

        val textButtonModel = clickObject.textButtonModel
        val redirectType = textButtonModel.redirectType
        // A URL button with no redirectUrl opens nothing but is still reported below. Redirect
        // types other than URL and AllPlans are only reported.
        if (redirectType == ThematicInfoRedirectType.URL) {
            val redirectUrl = textButtonModel.redirectUrl
            redirectUrl?.let {
                clickObject.bridge.openUrl(it)
            }
        } else if (redirectType == ThematicInfoRedirectType.AllPlans) {
            // Starts whichever activity handles the fixed plans deep link for ACTION_VIEW.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("zentevia://www.zentevia.com/plan-intro")))
        }
        ThematicInfoWidget.onTextButtonClicked(context, clickObject.model, textButtonModel?.title, clickObject.extraInfo)
    }


}
