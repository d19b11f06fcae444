/*
 * Turns a program's tag data into PropertiesViewItem lists and pushes them into either a
 * four-corner overlay view or a flowing tag container. Each public entry point reads dimension
 * resources for label height, text size, gaps and padding, then calls createViewItems, which maps
 * each tag model through createViewItem and drops the tags that produce null. Corner binding ends
 * in layoutCornerTags, which clears the corner view, sets its spacing and then fills the corners.
 * Flat lists end in populateTagContainer, which clears the container, sets its gaps, adds the
 * items and refreshes visibility. Both corner entry points pass an empty bottom-right list, and
 * bottom-right tags go through the separate container methods instead.
 */
package com.zentevia.asiaplay.tv.utils

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zentevia.asiaplay.cloud.models.GenericProgramModel
import com.zentevia.asiaplay.cloud.models.GenericTagPropertiesModel
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.commonlib.util.PropertiesViewItem
import com.zentevia.asiaplay.commonlib.widget.CornerType
import com.zentevia.asiaplay.commonlib.widget.FlowItemCornerContainersView
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout
import com.zentevia.asiaplay.xl.tv.R

object PropertiesViewItemHelper {

    @JvmStatic
    fun bindCornerTags(context: Context, programModel: GenericProgramModel?, cornerContainersView: FlowItemCornerContainersView) {
        if (programModel?.tagInfo != null) {
            // Corner labels here use label_height and label_text_size, the smaller pair, unlike
            // the label_large_* sizes used by the flat-list methods.
            val verticalLabelHeight = context.resources.getDimensionPixelSize(R.dimen.label_height)
            val bottomLabelHeight = context.resources.getDimensionPixelSize(R.dimen.label_height)
            val labelTextSize = context.resources.getDimensionPixelSize(R.dimen.label_text_size)
            val tagInfo = programModel.tagInfo
            // Goes through bindCornerTagItems, which adds the default item_label_tags padding and
            // gaps before laying out the corners.
            bindCornerTagItems(
                context,
                createViewItems(context, tagInfo.topLeft, verticalLabelHeight, labelTextSize),
                createViewItems(context, tagInfo.topRight, verticalLabelHeight, labelTextSize),
                createViewItems(context, tagInfo.bottomLeft, bottomLabelHeight, labelTextSize),
                ArrayList<PropertiesViewItem>(), // bottomRightTagsItems,
                cornerContainersView)
            cornerContainersView.visibility = View.VISIBLE
        } else {
            cornerContainersView.visibility = View.GONE
        }
    }

    @JvmStatic
    fun populateTags(context: Context, tagsList: List<GenericTagPropertiesModel>?, container: FlowItemsContainerLayout, viewHeightPixel: Int, textSizePixel: Int) {
        populateTagContainer(context, tagsList, container, viewHeightPixel, textSizePixel,
            context.resources.getDimensionPixelSize(R.dimen.item_label_tags_horizontal_gap),
            context.resources.getDimensionPixelSize(R.dimen.item_label_tags_vertical_gap))
    }

    @JvmStatic
    fun populateTagContainer(context: Context, tagsList: List<GenericTagPropertiesModel>?, container: FlowItemsContainerLayout, viewHeightPixel: Int, textSizePixel: Int,
                             horizontalGapPixel: Int, verticalGapPixel: Int) {
        // Items are built before the try block, so a null or empty tagsList still reaches
        // clearItems, leaving the container with no items and letting updateVisibility decide
        // whether it shows.
        val propertiesViewItemList = createViewItems(context, tagsList, viewHeightPixel, textSizePixel)
        try {
            // Clearing first keeps tags from an earlier bind from piling up when the same
            // container is reused.
            container.clearItems()
            // Gaps are assigned before addItems, so the new items are added under the spacing
            // passed in by this call.
            container.itemsHorizontalGapPixel = horizontalGapPixel
            container.itemsVerticalGapPixel = verticalGapPixel
            container.addItems(propertiesViewItemList)
            container.updateVisibility()
        } catch (e: Exception) {
            println(e.printStackTrace())
        }
    }

    @JvmStatic
    fun populateHotPicks(context: Context, genericProgramModel: GenericProgramModel?, container: FlowItemsContainerLayout) {
        val tagsList = genericProgramModel?.tagInfo?.hotPicks
        val viewHeightPixel = context.resources.getDimensionPixelSize(R.dimen.label_large_height)
        val textSizePixel = context.resources.getDimensionPixelSize(R.dimen.label_large_text_size)
        populateTags(context, tagsList, container, viewHeightPixel, textSizePixel)
    }

    @JvmStatic
    fun populateItemPage(context: Context, genericProgramModel: GenericProgramModel?, container: FlowItemsContainerLayout) {
        val tagsList = genericProgramModel?.tagInfo?.itemPage
        val viewHeightPixel = context.resources.getDimensionPixelSize(R.dimen.label_large_height)
        val textSizePixel = context.resources.getDimensionPixelSize(R.dimen.label_large_text_size)
        populateTags(context, tagsList, container, viewHeightPixel, textSizePixel)
    }

    @JvmStatic
    fun bindCornerTagsWithPadding(context: Context, programModel: GenericProgramModel?, cornerContainersView: FlowItemCornerContainersView) {
        if (programModel?.tagInfo != null) {
            val verticalLabelHeight = context.resources.getDimensionPixelSize(R.dimen.label_height)
            val bottomLabelHeight = context.resources.getDimensionPixelSize(R.dimen.label_height)
            val labelTextSize = context.resources.getDimensionPixelSize(R.dimen.label_large_text_size)
            val tagInfo = programModel.tagInfo
            layoutCornerTags(
                createViewItems(context, tagInfo.topLeft, verticalLabelHeight, labelTextSize),
                createViewItems(context, tagInfo.topRight, verticalLabelHeight, labelTextSize),
                createViewItems(context, tagInfo.bottomLeft, bottomLabelHeight, labelTextSize),
                ArrayList<PropertiesViewItem>(), // bottomRightTagsItems,
                cornerContainersView,
                context.resources.getDimensionPixelSize(R.dimen.item_row_card_thematic_single_labels_container_padding),
                context.resources.getDimensionPixelSize(R.dimen.item_row_card_thematic_single_labels_horizontal_gap),
                context.resources.getDimensionPixelSize(R.dimen.item_row_card_thematic_single_labels_vertical_gap))
            cornerContainersView.visibility = View.VISIBLE
        } else {
            cornerContainersView.visibility = View.GONE
        }
    }

    @JvmStatic
    fun populateExclusiveBottomRightTags(context: Context, genericProgramModel: GenericProgramModel?, container: FlowItemsContainerLayout) {
        val tagsList = genericProgramModel?.tagInfo?.bottomRight
        val res = context.resources
        populateTagContainer(context, tagsList, container, context.resources.getDimensionPixelSize(R.dimen.label_large_height),
            res.getDimensionPixelSize(R.dimen.item_row_card_thematic_single_exclusive_label_text_size),
            res.getDimensionPixelSize(R.dimen.item_row_card_thematic_single_labels_horizontal_gap),
            res.getDimensionPixelSize(R.dimen.item_row_card_thematic_single_labels_vertical_gap))
    }

    @JvmStatic
    fun populateBottomRightTags(context: Context, genericProgramModel: GenericProgramModel?, container: FlowItemsContainerLayout) {
        val tagsList = genericProgramModel?.tagInfo?.bottomRight
        val viewHeightPixel = context.resources.getDimensionPixelSize(R.dimen.label_large_height)
        val textSizePixel = context.resources.getDimensionPixelSize(R.dimen.label_large_text_size)
        populateTags(context, tagsList, container, viewHeightPixel, textSizePixel)
    }

    @JvmStatic
    fun createViewItems(context: Context, tagsList: List<GenericTagPropertiesModel>?, viewHeightPixel: Int, textSizePixel: Int): ArrayList<PropertiesViewItem> {
        val propertiesViewItemList = ArrayList<PropertiesViewItem>()
        if (tagsList != null && !tagsList.isEmpty()) {
            tagsList.forEach { tagModel ->
                val propertiesViewItem = createViewItem(context, tagModel, viewHeightPixel, textSizePixel)
                if (propertiesViewItem != null) {
                    propertiesViewItemList.add(propertiesViewItem)
                }
            }
        }
        return propertiesViewItemList
    }

    /**
     * Returns null in three cases: when the context is an AppCompatActivity that PageLifeUtils
     * reports as destroyed, when the tag is neither TEXT with a textStyle nor IMAGE with an
     * imageStyle, or when an exception is thrown while building. A TEXT style with a null
     * textStyle therefore produces no item.
     */
    fun createViewItem(context: Context, tagModel: GenericTagPropertiesModel, viewHeightPixel: Int, textSizePixel: Int): PropertiesViewItem? {
        var typeface: Typeface?
        try {
            if (context is AppCompatActivity && PageLifeUtils.isActivityDestroyed(context)) {
                return null
            }

            if (tagModel.styleType === GenericTagPropertiesModel.TagStyleType.TEXT && tagModel.textStyle != null) {
                val propertiesViewItem = PropertiesViewItem()
                propertiesViewItem.type = "TEXT"

                propertiesViewItem.text = tagModel.textStyle.title
                propertiesViewItem.textColor = tagModel.textStyle.textColor
                propertiesViewItem.bold = tagModel.textStyle.textBold
                propertiesViewItem.spanText = tagModel.textStyle.symbol
                propertiesViewItem.spanColor = tagModel.textStyle.symbolColor
                propertiesViewItem.backgroundColor = tagModel.textStyle.backgroundColor
                propertiesViewItem.rounded = tagModel.textStyle.backgroundBorderRadius
                propertiesViewItem.shadowEnabled = tagModel.textStyle.backgroundShadow
                propertiesViewItem.shadowColor = tagModel.textStyle.backgroundShadowColor

                // The caller's height and text size are applied only to TEXT items. The IMAGE
                // branch ignores both values.
                propertiesViewItem.height = viewHeightPixel
                propertiesViewItem.textSize = textSizePixel

                // A bold value of true picks the bold font, while false or null picks the regular
                // one. If loading the asset fails, the typeface stays unset but the item is still
                // returned.
                try {
                    typeface = if (propertiesViewItem.bold == true) {
                        Typeface.createFromAsset(context.assets, "fonts/RobotoCondensed-Bold.ttf")
                    } else {
                        Typeface.createFromAsset(context.assets, "fonts/RobotoCondensed.ttf")
                    }
                    propertiesViewItem.typeface = typeface
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }

                // Padding, corner radius and shadow offsets and blur come from fixed resources, so
                // they do not scale with the height or text size the caller passes in.
                propertiesViewItem.padding = context.resources.getDimensionPixelSize(R.dimen.label_text_padding_horizontal)
                propertiesViewItem.cornerRadius = context.resources.getDimensionPixelSize(R.dimen.label_text_background_radius)
                propertiesViewItem.shadowDx = context.resources.getDimensionPixelSize(R.dimen.label_shadow_x)
                propertiesViewItem.shadowDy = context.resources.getDimensionPixelSize(R.dimen.label_shadow_y)
                propertiesViewItem.shadowRadius = context.resources.getDimensionPixelSize(R.dimen.label_shadow_blur_radius)

                return propertiesViewItem
            } else if (tagModel.styleType === GenericTagPropertiesModel.TagStyleType.IMAGE && tagModel.imageStyle != null) {
                val propertiesViewItem = PropertiesViewItem()
                propertiesViewItem.type = "IMAGE"

                // IMAGE items always take label_large_height and carry the three image sizes in
                // extraText, extraLabel and imageUrl, with no text or typeface set.
                propertiesViewItem.height = context.resources.getDimensionPixelSize(R.dimen.label_large_height)
                propertiesViewItem.extraText = tagModel.imageStyle.small
                propertiesViewItem.extraLabel = tagModel.imageStyle.medium
                propertiesViewItem.imageUrl = tagModel.imageStyle.large

                return propertiesViewItem
            }
        } catch (e: Exception) {
            println(e.printStackTrace())
        }

        return null
    }

    fun bindCornerTagItems(context: Context, topLeftTagsItems: List<PropertiesViewItem>, topRightTagsItems: List<PropertiesViewItem>,
                           bottomLeftTagsItems: List<PropertiesViewItem>, bottomRightTagsItems: List<PropertiesViewItem>,
                           cornerContainersView: FlowItemCornerContainersView) {

        layoutCornerTags(topLeftTagsItems, topRightTagsItems, bottomLeftTagsItems, bottomRightTagsItems, cornerContainersView,
            context.resources.getDimensionPixelSize(R.dimen.item_label_tags_layout_padding),
            context.resources.getDimensionPixelSize(R.dimen.item_label_tags_horizontal_gap),
            context.resources.getDimensionPixelSize(R.dimen.item_label_tags_vertical_gap))
    }

    fun layoutCornerTags(topLeftTagsItems: List<PropertiesViewItem>,
                         topRightTagsItems: List<PropertiesViewItem>,
                         bottomLeftTagsItems: List<PropertiesViewItem>,
                         bottomRightTagsItems: List<PropertiesViewItem>,
                         cornerContainersView: FlowItemCornerContainersView,
                         layoutPaddingPixel: Int,
                         tagsHorizontalGapPixel: Int,
                         tagsVerticalGapPixel: Int) {
        // Only IllegalStateException is caught here. Any other exception propagates, and in
        // bindCornerTags it would skip the line that sets the view to VISIBLE.
        try {
            // Clearing runs before the spacing and corner items are set, so corners from a
            // previous bind do not remain. The four corners are then filled in the order top-left,
            // top-right, bottom-left, bottom-right.
            cornerContainersView.clearContainers()
            cornerContainersView.layoutPaddingPixel = layoutPaddingPixel
            cornerContainersView.tagsHorizontalGapPixel = tagsHorizontalGapPixel
            cornerContainersView.tagsVerticalGapPixel = tagsVerticalGapPixel
            cornerContainersView.setCornerItems(CornerType.TOP_LEFT, topLeftTagsItems)
            cornerContainersView.setCornerItems(CornerType.TOP_RIGHT, topRightTagsItems)
            cornerContainersView.setCornerItems(CornerType.BOTTOM_LEFT, bottomLeftTagsItems)
            cornerContainersView.setCornerItems(CornerType.BOTTOM_RIGHT, bottomRightTagsItems)
        } catch (e: IllegalStateException) {
            println(e.printStackTrace())
        }

    }

}
