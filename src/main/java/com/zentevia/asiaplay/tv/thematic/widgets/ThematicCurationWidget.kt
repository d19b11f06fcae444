/*
 * Builds and binds the curation widgets of the thematic page. createViewHolder inflates one shared
 * layout for all five styles, attaches it to the parent and tags the holder with a random id.
 * bindViewHolder then sets the header, margins and impression tags. It also gives the list a
 * style-specific layout manager and decoration, fills it with four empty placeholder programs, and
 * requests the curation's programs from the program-summaries GraphQL endpoint. In the
 * GridWithText and Single branches the callback is written here: it swaps in the real items or
 * hides the widget, and registers the holder with the event bridge either way. The other three
 * branches pass completion to separate closure classes, and item clicks reach analytics through
 * sendCurationItemClickedEvent.
 */
package com.zentevia.asiaplay.tv.thematic.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam
import com.zentevia.asiaplay.cloud.apiservice3.GqlProgramApiService
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlPrograms
import com.zentevia.asiaplay.cloud.models.GenericProgramModel
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetModel
import com.zentevia.asiaplay.tv.widget.DividerItemDecoration
import com.zentevia.asiaplay.tv.widget.FocusLinearLayoutManager
import com.zentevia.asiaplay.tv.widget.GridSpacingItemDecoration
import com.zentevia.asiaplay.xl.tv.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

/**
 * Holds no fields of its own; all per-widget state lives in the view holder, its adapter and the
 * callbacks bindViewHolder creates.
 */
object ThematicCurationWidget {

    /**
     * The when is used as an expression without an else, so it must cover every style; a new style
     * has to be listed here or this stops compiling.
     */
    fun createViewHolder(
        parentView: ViewGroup,
        viewStyle: ThematicCurationWidgetStyle
    ): ThematicCurationWidgetViewHolder {
        val view = when (viewStyle) {
            ThematicCurationWidgetStyle.GridList,
            ThematicCurationWidgetStyle.List,
            ThematicCurationWidgetStyle.ListWithText,
            ThematicCurationWidgetStyle.GridWithText,
            ThematicCurationWidgetStyle.Single -> {
                // With attachToRoot false, inflate returns the new view itself, taking its layout
                // params from parentView, and the explicit addView below attaches it.
                LayoutInflater.from(parentView.context).inflate(
                    R.layout.layout_thematic_widget_curation,
                    parentView,
                    false
                )
            }
        }

        // The view is attached here, so callers must not add it to a parent again; adding a child
        // that already has a parent throws IllegalStateException.
        parentView.addView(view)

        // A fresh random UUID string per holder; the callbacks use it as the key when they
        // register the holder with the event bridge.
        val viewHolder = ThematicCurationWidgetViewHolder(UUID.randomUUID().toString(), view, viewStyle)

        return viewHolder
    }

    /**
     * Expects a holder from createViewHolder, whose fixed style picks the branch below, and uses
     * widgetModel.id as the single curation id in the query. Nothing here waits for the request,
     * so the list shows placeholders until a callback calls setItems.
     */
    fun bindViewHolder(
        viewHolder: ThematicCurationWidgetViewHolder,
        widgetModel: ThematicWidgetModel,
        extraInfo: ThematicCurationWidgetExtraInfo?,
        eventBridge: ThematicEventBridge
    ) {
        // The clicked item is cast to GenericProgramModel, so the adapter must hand back program
        // models or the cast throws ClassCastException; with no context the click is dropped
        // silently.
        val curationListener = IOnListItemClickListener { _, position, item ->
            viewHolder.context?.let {
                sendCurationItemClickedEvent(it, widgetModel, item as GenericProgramModel, position)
            }
        }

        // 處理 Header View
        extraInfo?.titleColor?.let { viewHolder.title.setTextColor(it) }
        // A null or empty title hides the header; the text color from extraInfo is applied before
        // this check in both cases.
        if (widgetModel.title.isNullOrEmpty()) {
            viewHolder.title.visibility = View.GONE
        } else {
            viewHolder.title.text = widgetModel.title
        }

        // Spacing values count scale units: with top 2 and a 12px unit, the top margin becomes
        // 24px. Nothing changes if spacing is null, the context is missing, or the layout params
        // are not margin params.
        viewHolder.context?.let { context ->
            widgetModel.spacing?.let { spacing ->
                val unitSpace = context.resources.getDimensionPixelSize(R.dimen.thematic_page_general_scale_unit)
                (viewHolder.widgetView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = spacing.top * unitSpace
                    bottomMargin = spacing.bottom * unitSpace
                }
            }
        }

        // 無論如何都要帶上 data model
        viewHolder.widgetView.setTag(R.id.IMPRESSION_DATA_MODEL, widgetModel)
        // Both tags are set before any data arrives, so code reading the widget view finds them
        // even when the request later fails; the extra-info tag may hold null.
        viewHolder.widgetView.setTag(R.id.IMPRESSION_DATA_EXTRA_INFO, extraInfo)

        // 處理 List View
        val mockItems = mutableListOf<GenericProgramModel>().apply {
            // 0..3 is inclusive, so four empty placeholders are added, and the adapter shows them
            // until the request's items replace them.
            for (i in 0..3) {
                add(GenericProgramModel.createEmpty())
            }
        }

        // The branches repeat the same steps: layout manager and decoration, then an adapter over
        // the placeholders with the event bridge, then the request. Without a context the layout
        // manager and decoration are skipped, but the adapter and request still go ahead.
        when (viewHolder.widgetStyle) {
            // A four-column grid; the same 4 goes to GridLayoutManager, GridSpacingItemDecoration
            // and the adapter, so change all three together.
            ThematicCurationWidgetStyle.GridList -> {
                viewHolder.context?.let { context ->
                    viewHolder.listView.setHasFixedSize(true)
                    viewHolder.listView.setLayoutManager(
                        GridLayoutManager(
                            context,
                            4
                        )
                    )
                    // The gaps use the video-card dimens, while GridWithText uses the
                    // description-card dimens.
                    val leftPadding = context.resources.getDimensionPixelSize(
                        R.dimen.thematic_page_general_video_card_gap_horizontal
                    )
                    val topPadding = context.resources.getDimensionPixelSize(
                        R.dimen.thematic_page_general_video_card_gap_vertical
                    )
                    viewHolder.listView.addItemDecoration(
                        GridSpacingItemDecoration(4, leftPadding, topPadding, false, 0)
                    )
                }
                // screenWidth falls back to -1 when extraInfo is null; the same fallback appears
                // in every branch.
                val adapter = ThematicCurationAdapter(
                    mockItems,
                    ThematicCurationWidgetStyle.GridList,
                    curationListener,
                    extraInfo?.screenWidth ?: -1,
                    4
                )
                adapter.setEventBridge(eventBridge)
                viewHolder.listView.setAdapter(adapter)

                // Completion is handed to ThematicCurationWidgetBindViewHolderClosure4, which
                // receives the bridge, the holder, this adapter and the query string from the body
                // param.
                ServiceGenerator.createService(GqlProgramApiService::class.java)
                    .let { apiService ->
                        buildGqlBodyParam(widgetModel.id).let {
                            apiService.getGqlProgramSummaries(it)
                                .enqueue(
                                    ThematicCurationWidgetBindViewHolderClosure4(
                                        eventBridge,
                                        viewHolder,
                                        adapter,
                                        it.query
                                    )
                                )
                        }
                    }
            }

            // A horizontal list with a divider drawable between items; unlike the grid styles, the
            // adapter gets no span count.
            ThematicCurationWidgetStyle.List -> {
                viewHolder.context?.let { context ->
                    viewHolder.listView.setHasFixedSize(true)
                    viewHolder.listView.setLayoutManager(
                        FocusLinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    )
                    // A null theme makes ResourcesCompat resolve the drawable without theme
                    // attributes.
                    viewHolder.listView.addItemDecoration(
                        DividerItemDecoration(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.thematic_curation_list_divider,
                                null
                            )
                        )
                    )
                }
                val adapter = ThematicCurationAdapter(
                    mockItems,
                    ThematicCurationWidgetStyle.List,
                    curationListener,
                    extraInfo?.screenWidth ?: -1
                )
                adapter.setEventBridge(eventBridge)
                viewHolder.listView.setAdapter(adapter)

                ServiceGenerator.createService(GqlProgramApiService::class.java)
                    .let { apiService ->
                        buildGqlBodyParam(widgetModel.id).let {
                            apiService.getGqlProgramSummaries(it)
                                .enqueue(
                                    ThematicCurationWidgetBindViewHolderClosure6(
                                        eventBridge,
                                        viewHolder,
                                        adapter,
                                        it.query
                                    )
                                )
                        }
                    }
            }

            // Same setup as List but with its own divider drawable; completion goes to
            // ThematicCurationWidgetBindViewHolderClosure8.
            ThematicCurationWidgetStyle.ListWithText -> {
                viewHolder.context?.let { context ->
                    viewHolder.listView.setHasFixedSize(true)
                    viewHolder.listView.setLayoutManager(
                        FocusLinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    )
                    viewHolder.listView.addItemDecoration(
                        DividerItemDecoration(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.thematic_curation_list_with_text_divider,
                                null
                            )
                        )
                    )
                }
                val adapter = ThematicCurationAdapter(
                    mockItems,
                    ThematicCurationWidgetStyle.ListWithText,
                    curationListener,
                    extraInfo?.screenWidth ?: -1
                )
                adapter.setEventBridge(eventBridge)
                viewHolder.listView.setAdapter(adapter)

                ServiceGenerator.createService(GqlProgramApiService::class.java)
                    .let { apiService ->
                        buildGqlBodyParam(widgetModel.id).let {
                            // use list with text
                            apiService.getGqlProgramSummaries(it)
                                .enqueue(
                                    ThematicCurationWidgetBindViewHolderClosure8(
                                        eventBridge,
                                        viewHolder,
                                        adapter,
                                        it.query
                                    )
                                )
                        }
                    }
            }

            // A three-column grid with description-card gaps; the 3 is repeated in the layout
            // manager, decoration and adapter, and this branch's callback is written inline.
            ThematicCurationWidgetStyle.GridWithText -> {
                viewHolder.context?.let { context ->
                    viewHolder.listView.setHasFixedSize(true)
                    viewHolder.listView.setLayoutManager(
                        GridLayoutManager(
                            context,
                            3
                        )
                    )
                    val leftPadding = context.resources.getDimensionPixelSize(
                        R.dimen.thematic_page_general_description_card_gap_horizontal
                    )
                    val topPadding = context.resources.getDimensionPixelSize(
                        R.dimen.thematic_page_general_description_card_gap_vertical
                    )
                    viewHolder.listView.addItemDecoration(
                        GridSpacingItemDecoration(3, leftPadding, topPadding, false, 0)
                    )
                }
                val adapter = ThematicCurationAdapter(
                    mockItems,
                    ThematicCurationWidgetStyle.GridWithText,
                    curationListener,
                    extraInfo?.screenWidth ?: -1,
                    3
                )
                adapter.setEventBridge(eventBridge)
                viewHolder.listView.setAdapter(adapter)

                ServiceGenerator.createService(GqlProgramApiService::class.java)
                    .let { apiService ->
                        buildGqlBodyParam(widgetModel.id).let { param ->
                            // use grid with text
                            apiService.getGqlProgramSummaries(param)
                                .enqueue(
                                    object : GqlApiResponseCallback<GqlPrograms>(param.query) {
                                        // On failure the whole widget is hidden, but the holder is
                                        // still registered, so the bridge receives it whether or
                                        // not loading worked.
                                        override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                                            CPLog.debugValue(
                                                "ThematicCurationWidget::ListWithText",
                                                "getGqlProgramSummaries with curationId failed., " +
                                                    "throwable: ${throwable?.message}, " +
                                                    "statusCode: ${apiError?.code}, " +
                                                    "errorMessage: ${apiError?.message}, " +
                                                    "apiError errorCode :${apiError?.error}"
                                            )

                                            viewHolder.widgetView.visibility = View.GONE

                                            eventBridge.registerWidget(viewHolder.id, viewHolder)
                                        }

                                        // A null body hides the widget just as an error does,
                                        // leaving the placeholders in a hidden list. A non-null
                                        // body replaces them, and even an empty conversion result
                                        // is set while the widget stays visible.
                                        override fun onSuccess(data: GqlPrograms?) {
                                            if (data == null) {
                                                viewHolder.widgetView.visibility = View.GONE
                                            } else {
                                                // toProgramModels turns the GraphQL programs into
                                                // the model type the adapter and the click listener
                                                // expect.
                                                GenericModelUtils.toProgramModels(data).also { items ->
                                                    adapter.setItems(items)

                                                    // ============== Impression ==============
                                                    // trigger onLayoutChange once while item list already puted into and RV render completed
                                                    viewHolder.listView.addOnLayoutChangeListener(object :
                                                        View.OnLayoutChangeListener {
                                                        // Runs on the list's first layout after setItems,
                                                        // and removes itself before tracking, so later
                                                        // layout passes do not count the impression again.
                                                        override fun onLayoutChange(
                                                            v: View?,
                                                            left: Int,
                                                            top: Int,
                                                            right: Int,
                                                            bottom: Int,
                                                            oldLeft: Int,
                                                            oldTop: Int,
                                                            oldRight: Int,
                                                            oldBottom: Int
                                                        ) {
                                                            viewHolder.listView.removeOnLayoutChangeListener(this)

                                                            viewHolder.trackImpression()
                                                        }
                                                    })
                                                    // Scroll tracking is attached right away, before the
                                                    // layout-driven impression fires, and only when data
                                                    // arrived; a widget hidden for null data gets none.
                                                    viewHolder.attachScrollTracking()
                                                }
                                            }

                                            // Registration comes after the listener and scroll
                                            // tracking are set up, and it runs for null data as
                                            // well.
                                            eventBridge.registerWidget(
                                                viewHolder.id,
                                                viewHolder
                                            )
                                        }
                                    }
                                )
                        }
                    }
            }

            // A horizontal list with no item decoration; its inline callback matches GridWithText
            // except for the log tag.
            ThematicCurationWidgetStyle.Single -> {
                viewHolder.context?.let { context ->
                    viewHolder.listView.setHasFixedSize(true)
                    viewHolder.listView.setLayoutManager(
                        FocusLinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    )
                }
                // The Single style is decided by the adapter from this style value; the list setup
                // here is the same as List, minus the divider.
                val adapter = ThematicCurationAdapter(
                    mockItems,
                    ThematicCurationWidgetStyle.Single,
                    curationListener,
                    extraInfo?.screenWidth ?: -1
                )
                adapter.setEventBridge(eventBridge)
                viewHolder.listView.setAdapter(adapter)

                ServiceGenerator.createService(GqlProgramApiService::class.java)
                    .let { apiService ->
                        buildGqlBodyParam(widgetModel.id).let { param ->
                            apiService.getGqlProgramSummaries(param)
                                .enqueue(
                                    object : GqlApiResponseCallback<GqlPrograms>(param.query) {
                                        // Hides the widget and still registers the holder, the
                                        // same way the GridWithText error path does.
                                        override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                                            CPLog.debugValue(
                                                "ThematicCurationWidget::Single",
                                                "getGqlProgramSummaries with curationId failed., " +
                                                    "throwable: ${throwable?.message}, " +
                                                    "statusCode: ${apiError?.code}, " +
                                                    "errorMessage: ${apiError?.message}, " +
                                                    "apiError errorCode :${apiError?.error}"
                                            )

                                            viewHolder.widgetView.visibility = View.GONE

                                            eventBridge.registerWidget(viewHolder.id, viewHolder)
                                        }

                                        // Null data hides the widget; otherwise the items replace
                                        // the placeholders, with a one-shot impression and scroll
                                        // tracking, and registration follows in both cases.
                                        override fun onSuccess(data: GqlPrograms?) {
                                            if (data == null) {
                                                viewHolder.widgetView.visibility = View.GONE
                                            } else {
                                                GenericModelUtils.toProgramModels(data).also { items ->
                                                    adapter.setItems(items)

                                                    // ============== Impression ==============
                                                    // trigger onLayoutChange once while item list already puted into and RV render completed
                                                    viewHolder.listView.addOnLayoutChangeListener(object :
                                                        View.OnLayoutChangeListener {
                                                        override fun onLayoutChange(
                                                            v: View?,
                                                            left: Int,
                                                            top: Int,
                                                            right: Int,
                                                            bottom: Int,
                                                            oldLeft: Int,
                                                            oldTop: Int,
                                                            oldRight: Int,
                                                            oldBottom: Int
                                                        ) {
                                                            viewHolder.listView.removeOnLayoutChangeListener(this)

                                                            viewHolder.trackImpression()
                                                        }
                                                    })
                                                    viewHolder.attachScrollTracking()
                                                }
                                            }

                                            eventBridge.registerWidget(
                                                viewHolder.id,
                                                viewHolder
                                            )
                                        }
                                    }
                                )
                        }
                    }
            }

            else -> {}
        }
    }

    /**
     * Takes one id and wraps it in a one-element ids array, so "c1" gives variables
     * {"ids":["c1"]}. The query text comes from GqlCacheManager, built from the program-summaries
     * file with its fragments using the application context.
     */
    fun buildGqlBodyParam(curationId: String): GqlBodyParam {
        val curationIds = listOf(curationId)
        val queryString =
            GqlCacheManager.getInstance().buildQueryWithFragments(
                CPApplication.getAppContext(),
                GqlEndPoint.PROGRAM,
                GqlFileNameConstant.getProgramSummariesFile
            )
        // The variables object carries only the ids key; the query's other variables, if any, are
        // left unset.
        val jsonVariables = JsonObject()
        val jsonIds = JsonArray()
        curationIds.forEach { jsonIds.add(it) }
        jsonVariables.add("ids", jsonIds)

        return GqlBodyParam.Builder()
            .setQuery(queryString)
            .setVariables(jsonVariables)
            .build()
    }

    /**
     * Logs the click, then sends a view_item analytics event for the clicked program within this
     * curation.
     */
    fun sendCurationItemClickedEvent(
        context: Context,
        curationModel: ThematicWidgetModel,
        programModel: GenericProgramModel,
        position: Int
    ) {
        // A debug log of the curation title, the program's title and type, its tag text and the
        // raw position.
        CPLog.debugValue(
            ThematicCurationWidget::class.java.simpleName,
            "sendCurationItemClickedEvent ${curationModel.title}, " +
                "${programModel.title}, ${programModel.type}, " +
                "${GenericModelUtils.getTagInfoText(programModel)}, $position"
        )
        // The sequence number is position + 1, so position 0 is sent as 1. A null biTitle is sent
        // as an empty widget title, while curation1 uses the plain title.
        AnalyticsTracker.getInstance().trackEvent(
            context,
            "view_item",
            AnalyticsEventProperties.Builder()
                .withItemId(programModel.id)
                .withItemName(programModel.title)
                .withItemVariant(programModel.type)
                .withCuration1(curationModel.title)
                .withSeqNumber(position + 1)
                .withLabel(GenericModelUtils.getTagInfoText(programModel))
                .withWidgetTitle(curationModel.biTitle ?: "")
                .build()
        )
    }
}
