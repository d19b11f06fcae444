/*
 * Lays out four groups of flowing item views, one in each corner of this view. A guideline at the
 * horizontal middle splits the view into a left and a right ConstraintLayout. Each half holds a
 * top and a bottom FlowItemsContainerLayout pinned to its edges. Construction builds the guideline
 * first, then the halves, then the corner containers, because each step constrains to ids made in
 * the step before. Callers fill a corner with setCornerItems. The gap and margin properties push
 * their values into the containers that already exist, and each change posts a layout request.
 */
package com.zentevia.asiaplay.commonlib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.zentevia.asiaplay.commonlib.util.PropertiesViewItem

/**
 * 四個角落的Views Item群組。
 */
class FlowItemCornerContainersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 四個角落的Views Item群組父視圖之間的距離(pixel)。
     */
    var containersMarginStart: Int = 0
        set(value) {
            field = value
            // Margins are written into the four containers' existing layout params. The zero
            // initializers do not run the setter, so nothing is applied until a caller assigns a
            // value.
            applyContainersMargins()
        }

    /**
     * 四個角落的Views Item群組父視圖之間的距離(pixel)。
     */
    var containersMarginEnd: Int = 0
        set(value) {
            field = value
            applyContainersMargins()
        }

    /**
     * 四個角落的Views Item群組父視圖之間的距離(pixel)。
     */
    var containersMarginTop: Int = 0
        set(value) {
            field = value
            applyContainersMargins()
        }

    /**
     * 四個角落的Views Item群組父視圖之間的距離(pixel)。
     */
    var containersMarginBottom: Int = 0
        set(value) {
            field = value
            applyContainersMargins()
        }

    /**
     * 此 View 四周的內距大小(pixels)。
     */
    var layoutPaddingPixel: Int = 0
        set(value) {
            // Uses the one value as padding on all four sides of this view.
            setPadding(value, value, value, value)
        }

    /**
     * 水平排列元件之間的間距大小(pixels)。
     *
     * @see layoutPaddingPixel
     */
    var tagsHorizontalGapPixel: Int = 0
        set(value) {
            // Forwards the gap to every corner container. Each container keeps it and passes it to
            // its Flow, or applies it when refreshFlow later creates that Flow.
            setContainersHorizontalGap(value)
        }

    /**
     * 垂直排列元件之間的間距大小(pixels)。
     *
     * @see layoutPaddingPixel
     */
    var tagsVerticalGapPixel: Int = 0
        set(value) {
            setContainersVerticalGap(value)
        }

    /**
     * These are the left and right halves of this view, split at verticalCenterGuideline. The top
     * and bottom corners of one side share a parent.
     */
    var leftContainerParent: ConstraintLayout? = null
    var rightContainerParent: ConstraintLayout? = null
    /**
     * These stay null if initContainers throws before reaching them. The safe calls elsewhere then
     * skip the missing corners.
     */
    var topLeftContainer: FlowItemsContainerLayout? = null
    var topRightContainer: FlowItemsContainerLayout? = null
    var bottomLeftContainer: FlowItemsContainerLayout? = null
    var bottomRightContainer: FlowItemsContainerLayout? = null
    var verticalCenterGuideline: Guideline? = null

    init {
        // The guideline must exist before the halves are added, because addContainerParent reads
        // its id. Without it the halves would be constrained to NO_ID.
        addCenterGuideline()
        initContainers()
    }

    private fun setContainersHorizontalGap(itemsHorizontalGapPixel: Int) {
        topLeftContainer?.itemsHorizontalGapPixel = itemsHorizontalGapPixel
        topRightContainer?.itemsHorizontalGapPixel = itemsHorizontalGapPixel
        bottomLeftContainer?.itemsHorizontalGapPixel = itemsHorizontalGapPixel
        bottomRightContainer?.itemsHorizontalGapPixel = itemsHorizontalGapPixel
        requestLayoutDeferred()
    }

    private fun setContainersVerticalGap(itemsVerticalGapPixel: Int) {
        topLeftContainer?.itemsVerticalGapPixel = itemsVerticalGapPixel
        topRightContainer?.itemsVerticalGapPixel = itemsVerticalGapPixel
        bottomLeftContainer?.itemsVerticalGapPixel = itemsVerticalGapPixel
        bottomRightContainer?.itemsVerticalGapPixel = itemsVerticalGapPixel
        requestLayoutDeferred()
    }

    /**
     * Empties all four corners. Each corner becomes GONE through clearItems until items are added
     * again.
     */
    fun clearContainers() {
        topLeftContainer?.clearItems()
        topRightContainer?.clearItems()
        bottomLeftContainer?.clearItems()
        bottomRightContainer?.clearItems()
        requestLayoutDeferred()
    }

    fun initContainers() {
        try {
            // The fields are assigned before addContainerParent runs, because that method picks
            // left or right by matching its argument against these fields. The halves are also
            // added before the corners are attached, since the corners constrain to the ids
            // generated there.
            leftContainerParent = ConstraintLayout(context)      //初始化左邊的父View。
            rightContainerParent = ConstraintLayout(context)     //初始化右邊的父View。
            addContainerParent(leftContainerParent!!)    //加入左邊的父View。
            addContainerParent(rightContainerParent!!)   //加入右邊的父View。

            topLeftContainer = FlowItemsContainerLayout(context)     //初始化左上角。
            topRightContainer = FlowItemsContainerLayout(context)    //初始化右上角。
            bottomLeftContainer = FlowItemsContainerLayout(context)         //初始化左下角。
            bottomRightContainer = FlowItemsContainerLayout(context)        //初始化右下角。

            attachCornerContainer(CornerType.TOP_LEFT, topLeftContainer!!, leftContainerParent!!)
            attachCornerContainer(CornerType.TOP_RIGHT, topRightContainer!!, rightContainerParent!!)
            attachCornerContainer(CornerType.BOTTOM_LEFT, bottomLeftContainer!!, leftContainerParent!!)
            attachCornerContainer(CornerType.BOTTOM_RIGHT, bottomRightContainer!!, rightContainerParent!!)
        } catch (e: Exception) {
            // Any failure is printed and the rest of the setup is skipped, so later fields keep
            // their null value.
            println(e.printStackTrace())
        }
    }

    @Suppress("DEPRECATION")
    fun attachCornerContainer(
        cornerType: CornerType,
        cornerContainer: FlowItemsContainerLayout,
        cornerContainerParent: ConstraintLayout
    ) {

        // The corner wraps its content, so it takes only the space its Flow needs inside its half.
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        //根據不同的角落，設定 contraints。
        when (cornerType) {
            CornerType.TOP_LEFT,
            CornerType.TOP_RIGHT
            -> {
                // Start is relative to direction. For the right-hand corners, whose layout
                // direction is set to RTL below, start resolves to the right edge of the right
                // half.
                layoutParams.topToTop = cornerContainerParent.id
                layoutParams.startToStart = cornerContainerParent.id
            }
            CornerType.BOTTOM_LEFT,
            CornerType.BOTTOM_RIGHT
            -> {
                layoutParams.bottomToBottom = cornerContainerParent.id
                layoutParams.startToStart = cornerContainerParent.id
            }
        }

        //設定 id。
        cornerContainer.id = generateViewId()
        //應用上方設定到 layout 屬性中。
        cornerContainer.layoutParams = layoutParams


        //設定 layout direction，用於佈局對齊。
        val layoutDirection = when (cornerType) {
            // Left corners lay out left to right and right corners right to left.
            // FlowItemsContainerLayout reads this direction to choose item gravity and the Flow's
            // horizontal bias.
            CornerType.TOP_LEFT,
            CornerType.BOTTOM_LEFT -> LAYOUT_DIRECTION_LTR
            CornerType.TOP_RIGHT,
            CornerType.BOTTOM_RIGHT -> LAYOUT_DIRECTION_RTL
        }
        cornerContainer.layoutDirection = layoutDirection

        //初始化视图的可見性。
        cornerContainer.updateVisibility()

        //將子View加入父View。
        cornerContainerParent.addView(cornerContainer)

        //刷新佈局。
        cornerContainer.requestLayoutDeferred()
    }

    /**
     * Adds one half, stretched between the parent edge and the center guideline and spanning the
     * full height. An argument that matches neither field gets only the top, bottom and bias
     * settings.
     */
    fun addContainerParent(cornerContainerParent: ConstraintLayout) {
        // MATCH_CONSTRAINT makes the size fill the constraints. For a 400px-wide view with no
        // padding, the left half spans 0 to 200 and the right half spans 200 to 400.
        val layoutParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT)

        when (cornerContainerParent) {

            //將左、右兩邊的父 View 與中線設定 constraints。
            leftContainerParent -> {
                layoutParams.startToStart = LayoutParams.PARENT_ID
                // If the guideline is missing, NO_ID is used in place of its id.
                layoutParams.endToStart = verticalCenterGuideline?.id ?: NO_ID
            }
            rightContainerParent -> {
                layoutParams.startToEnd = verticalCenterGuideline?.id ?: NO_ID
                layoutParams.endToEnd = LayoutParams.PARENT_ID
            }
        }

        //將左、右兩邊的父 View 與根 View 設定 constraints。
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID

        //設定左、右兩邊的父 View與四角落的子 View 的水平對位 bias 並設定。
        layoutParams.horizontalBias = when (cornerContainerParent) {
            leftContainerParent -> 0f
            rightContainerParent -> 1f
            else -> 0f
        }

        //設定 id 到父 View。
        cornerContainerParent.id = generateViewId()
        //應用上述設定到 layout 屬性中。
        cornerContainerParent.layoutParams = layoutParams

        //將左、右兩邊的父 View 加入根 View 中。
        addView(cornerContainerParent)

        //延遲一個 frame 刷新佈局到父 View上。
        post { cornerContainerParent.requestLayout() }
    }

    /**
     * 加入中心 Guideline。
     */
    fun addCenterGuideline() {
        // The guideline is a zero-size, invisible helper. Its 0.5 percent sets the split point
        // used by both halves.
        verticalCenterGuideline = Guideline(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        //Guideline 將與根 View 的四個方向做 constraints (保留上下左右空間來定義高度和寬度)。
        layoutParams.startToStart = LayoutParams.PARENT_ID    //起始方連接根 View。
        layoutParams.endToEnd = LayoutParams.PARENT_ID  //結束方連接根 View。
        layoutParams.topToTop = LayoutParams.PARENT_ID      //上方連接根 View。
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID    //下方連接根 View。

        //將 Guideline 的 layoutParams.orientation 設定為垂直方向。
        layoutParams.orientation = LayoutParams.VERTICAL

        //設定 Guideline 的 id。
        verticalCenterGuideline?.id = generateViewId()
        //應用 layoutParams 到 Guideline 中。
        verticalCenterGuideline?.layoutParams = layoutParams
        //設定 Guideline 在整個根 View 的位置，將其放在中心位置 (50%)。
        verticalCenterGuideline?.setGuidelinePercent(0.5f)

        //將 Guideline 加入根 View。
        addView(verticalCenterGuideline)
        //刷新整個佈局。
        requestLayoutDeferred()
    }

    /**
     * 設定角落Views項目。
     */
    fun setCornerItems(cornerType: CornerType, propertiesItems: List<PropertiesViewItem>) {
        // A corner is null only if initContainers failed before creating it. In that case the call
        // does nothing.
        val container = when (cornerType) {         //根據指定的CornerType選擇相應的容器。
            CornerType.TOP_LEFT -> topLeftContainer
            CornerType.TOP_RIGHT -> topRightContainer
            CornerType.BOTTOM_LEFT -> bottomLeftContainer
            CornerType.BOTTOM_RIGHT -> bottomRightContainer
        } ?: return
        fillContainer(propertiesItems, container)   //將指定的View屬性List填入指定的容器。
    }

    /**
     * Replaces a container's contents: the old items and their Flow are removed, then every new
     * item is added in list order. An empty list leaves the container GONE.
     */
    fun fillContainer(propertiesItems: List<PropertiesViewItem>, container: FlowItemsContainerLayout) {
        try {
            container.clearItems()              //清除容器內所有元素。
            container.addItems(propertiesItems)  //將指定的View屬性清單中的每個項目新增到容器中。
            //延遲刷新佈局
            requestLayoutDeferred()
        } catch (e: java.lang.Exception) {
            println(e.printStackTrace())
        }
    }

    /**
     * Each corner gets margins only on its two outer sides. The top-left corner with start 8 and
     * top 4 gets setMargins(8, 4, 0, 0). The params object is changed in place, so the posted
     * layout request is what makes the change take effect.
     */
    fun applyContainersMargins() {
        topLeftContainer?.let {
            val layoutParams = it.layoutParams as LayoutParams
            layoutParams.setMargins(containersMarginStart, containersMarginTop, 0, 0)
        }
        topRightContainer?.let {
            val layoutParams = it.layoutParams as LayoutParams
            layoutParams.setMargins(0, containersMarginTop, containersMarginEnd, 0)
        }
        bottomLeftContainer?.let {
            val layoutParams = it.layoutParams as LayoutParams
            layoutParams.setMargins(containersMarginStart, 0, 0, containersMarginBottom)
        }
        bottomRightContainer?.let {
            val layoutParams = it.layoutParams as LayoutParams
            layoutParams.setMargins(0, 0, containersMarginEnd, containersMarginBottom)
        }
        //延遲一個 frame 刷新佈局。
        requestLayoutDeferred()
    }

    /**
     * Posts the request to the view's message queue, so it runs after the current work. If the
     * view is not attached yet, the posted action waits until it is.
     */
    fun requestLayoutDeferred() {
        post { requestLayout() }   //延遲一個 frame 刷新指定的佈局。
    }
}
