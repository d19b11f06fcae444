/*
 * Completes the list-with-text curation widget's program request. On error it logs the cause under
 * its own tag and hides the widget. On success it binds the converted programs, hooks
 * ThematicCurationListWithTextLayoutListener for a first-layout impression and attaches scroll
 * tracking.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlPrograms
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils
import com.zentevia.asiaplay.commonlib.util.CPLog

internal class ThematicCurationWidgetBindViewHolderClosure8(
    private val bridge: ThematicEventBridge,
    private val holder: ThematicCurationWidgetViewHolder,
    private val adapter: ThematicCurationAdapter,
    TAG: String
) : GqlApiResponseCallback<GqlPrograms>(TAG) {

    /**
     * The nullable throwable and apiError are read with safe calls, so the log line shows null for
     * any missing part rather than throwing.
     */
    override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
        CPLog.debugValue(
            "ThematicCurationWidget::ListWithText",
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
            holder.listView.addOnLayoutChangeListener(ThematicCurationListWithTextLayoutListener(holder))
            holder.attachScrollTracking()
        }
        // Reached for null and non-null data alike, matching onError, so the holder is registered
        // on each outcome.
        bridge.registerWidget(holder.id, holder)
    }
}
