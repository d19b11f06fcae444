/*
 * Handles the program-summary response for the grid-list curation widget. A failure or a null
 * payload hides the widget. Otherwise the data is converted to program models and handed to the
 * adapter, and then a layout hook and scroll tracking are added. Either way the holder is
 * registered with the bridge at the end, once per response.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.view.View
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlPrograms
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils
import com.zentevia.asiaplay.commonlib.util.CPLog

internal class ThematicCurationWidgetBindViewHolderClosure4(
    private val bridge: ThematicEventBridge,
    private val holder: ThematicCurationWidgetViewHolder,
    private val adapter: ThematicCurationAdapter,
    TAG: String
) : GqlApiResponseCallback<GqlPrograms>(TAG) {

    override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
        CPLog.debugValue(
            "ThematicCurationWidget::GridList",
            "getGqlProgramSummaries with curationId failed., throwable: ${throwable?.message}, statusCode: ${apiError?.code}, " +
                    "errorMessage: ${apiError?.message}, apiError errorCode :${apiError?.error}"
        )
        holder.widgetView.visibility = View.GONE
        bridge.registerWidget(holder.id, holder)
    }

    /**
     * A non-null payload always takes the binding branch, even if it converts to no items; only
     * null hides the widget.
     */
    override fun onSuccess(data: GqlPrograms?) {
        if (data == null) {
            holder.widgetView.visibility = View.GONE
        } else {
            adapter.setItems(GenericModelUtils.toProgramModels(data))
            holder.listView.addOnLayoutChangeListener(ThematicCurationWidgetBindViewHolderOnSuccessClosure4x1x1(holder))
            holder.attachScrollTracking()
        }
        bridge.registerWidget(holder.id, holder)
    }
}
