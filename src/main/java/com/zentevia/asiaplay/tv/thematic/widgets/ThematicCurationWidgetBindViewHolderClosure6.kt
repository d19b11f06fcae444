/*
 * Receives the program summaries for the list-style curation widget and binds them. The adapter
 * gets the converted items, a one-shot layout listener is added so an impression is tracked after
 * the list lays out, and scroll tracking is attached. Errors and null payloads hide the widget
 * instead.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlPrograms
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils
import com.zentevia.asiaplay.commonlib.util.CPLog

internal class ThematicCurationWidgetBindViewHolderClosure6(
    private val bridge: ThematicEventBridge,
    private val holder: ThematicCurationWidgetViewHolder,
    private val adapter: ThematicCurationAdapter,
    TAG: String
) : GqlApiResponseCallback<GqlPrograms>(TAG) {

    override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
        CPLog.debugValue(
            "ThematicCurationWidget::List",
            "getGqlProgramSummaries with curationId failed., throwable: ${throwable?.message}, statusCode: ${apiError?.code}, " +
                    "errorMessage: ${apiError?.message}, apiError errorCode :${apiError?.error}"
        )
        holder.widgetView.visibility = View.GONE
        bridge.registerWidget(holder.id, holder)
    }

    override fun onSuccess(data: GqlPrograms?) {
        if (data == null) {
            holder.widgetView.visibility = View.GONE
        } else {
            adapter.setItems(GenericModelUtils.toProgramModels(data))
            // A new listener is added on each successful response; it removes itself from listView
            // after its first layout callback.
            holder.listView.addOnLayoutChangeListener(ThematicCurationListLayoutListener(holder))
            holder.attachScrollTracking()
        }
        // Runs on both branches, as in onError, so registerWidget is reached for every outcome,
        // shown or hidden.
        bridge.registerWidget(holder.id, holder)
    }
}
