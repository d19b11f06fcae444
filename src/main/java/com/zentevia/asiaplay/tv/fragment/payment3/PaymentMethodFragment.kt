/*
 * Runs the payment-method step of a payment flow. It reads a price plan, a calculated price and a
 * list of payment groups from the fragment arguments, shows them in the header, poster and price
 * views, and lists one focusable row per payment method in a RecyclerView. Focus drives selection:
 * when a row gains focus, the adapter marks it selected and the snap helper centers it, while
 * scroll callbacks show or hide the edge gradients and the top mask. Clicking a row sends the
 * selected method forward through the PaymentContext, and Back sends a backward transition.
 * Arguments are read in onCreate, before onViewCreated binds the views and builds the adapter.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zentevia.asiaplay.cloud.model3.GqlCalculatedPriceOutput
import com.zentevia.asiaplay.cloud.model3.GqlPaymentGroup
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.commonlib.SnapVisibleItemToCenterHelper
import com.zentevia.asiaplay.commonlib.util.ViewClickBlocker
import com.zentevia.asiaplay.tv.activity.PaymentActivity
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener
import com.zentevia.asiaplay.tv.payment3.PaymentContext
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.widget.DividerItemDecoration
import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R

class PaymentMethodFragment : NewBaseFragment {
    /**
     * These three fields are filled only by readArguments; each stays null when its argument key
     * is missing, and the bind and adapter methods then skip the views that depend on it.
     */
    private var pricePlan : GqlPricePlan? = null
    private var calculatedPriceOutput : GqlCalculatedPriceOutput? = null
    private var paymentGroups : ArrayList<GqlPaymentGroup>? = null

    private var headerTitle: TextView? = null
    private var contentListContainer: ViewGroup? = null
    internal var contentList : RecyclerView? = null
    internal var topGradient : View? = null
    internal var bottomGradient : View? = null
    private var topMask : View? = null
    private var videoInfoContainer: ViewGroup? = null
    private var videoPoster: ImageView? = null
    private var videoName: TextView? = null

    private var planName: TextView? = null
    private var originalPrice : TextView? = null
    private var calculatedPrice : TextView? = null
    private var pricePerMonth: TextView? = null
    private var vat: TextView? = null
    private var highlight: TextView? = null
    private var recurringDescriptionsContainer: LinearLayout? = null

    /**
     * Window in milliseconds during which ViewClickBlocker ignores further clicks on the same row.
     */
    private val clickBlockIntervalMs = 3000
    /**
     * Row count above which the list container is anchored to a different guideline: for example,
     * 5 methods use the list guideline and 4 use the info guideline.
     */
    private val maxItemsWithoutGuideline = 4
    /**
     * Attached to the list in initViews; onFocusChangeApplied calls it so that the focused row is
     * scrolled to the center.
     */
    private val snapHelper = SnapVisibleItemToCenterHelper()
    /**
     * canScrollVertically(-1) is true when content is hidden above, so the top gradient and the
     * mask appear together; the bottom gradient appears when content is hidden below. All three
     * start GONE in initViews until the first scroll.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val canScrollToTop = recyclerView.canScrollVertically(-1)
            topGradient?.visibility = if (canScrollToTop) View.VISIBLE else View.GONE
            topMask?.visibility = if (canScrollToTop) View.VISIBLE else View.GONE
            bottomGradient?.visibility = if (recyclerView.canScrollVertically(1)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Set only by the one-argument constructor; onBackPressed returns false while it is unset, and
     * onMethodClicked reads it directly.
     */
    lateinit var mPaymentContext: PaymentContext<*, *>

    constructor()

    constructor(paymentContext: PaymentContext<*, *>) : this() {
        this.mPaymentContext = paymentContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ADJUST_NOTHING keeps the window from resizing or panning when a soft keyboard appears.
        activity?.window?.let {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        // Arguments are read here so that the fields are ready before onViewCreated binds the
        // views.
        arguments?.let {
            readArguments(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_payment_method, container, false)
        initViews(rootView)
        return rootView
    }

    /**
     * Returning false leaves key-up events unhandled by this fragment.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is a fragment field; removing it detaches it from the old list, and
        // initViews adds it again to the new list on the next view creation.
        contentList?.removeOnScrollListener(scrollListener)
    }

    override fun onBeforeFocusChange(v: View?, hasFocus: Boolean) {
    }

    override fun onAfterFocusChange(v: View?, hasFocus: Boolean) {
    }

    /**
     * Reacts to focus changes for any view, but only moves the selection when the view is a direct
     * child of the list, meaning a row. Selecting a row rebinds the old and new rows and centers
     * the new one. The focus effect runs on both gain and loss.
     */
    override fun onFocusChangeApplied(v: View?, hasFocus: Boolean) {
        if (v != null) {
            if (hasFocus) {
                contentList?.let { list ->
                    list.takeIf { it.indexOfChild(v) != -1 }?.let { recyclerView ->
                        val position = recyclerView.getChildAdapterPosition(v)
                        (recyclerView.adapter as ItemAdapter).updateSelectedPosition(position)
                        snapHelper.scrollPositionToCenter(position)
                    }
                }
            }
            CPFocusEffectHelper.processFocusEffect(v, hasFocus)
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consume DPAD_DOWN on the last item so focus stays inside the list
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            contentList?.let { list->
                if (list.hasFocus()) {
                    // focusedChild is the direct child row holding focus. With 3 items, position 2
                    // equals itemCount - 1, so the key is consumed.
                    val position = list.getChildAdapterPosition(list.focusedChild)
                    if (position == list.adapter!!.itemCount - 1) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    /**
     * Returns false when no PaymentContext is set, so that Back is left to the host. Otherwise it
     * moves backward and passes on the price-plan auto-pick flag, which defaults to false when
     * arguments are missing.
     */
    override fun onBackPressed(): Boolean {
        if (!::mPaymentContext.isInitialized) return false
        mPaymentContext.proceed(
            setOf(TransitionCondition.Backward),
            Bundle().apply {
                this.putBoolean("PRICE_PLAN_IS_AUTO_PICKED",
                    arguments?.getBoolean("PRICE_PLAN_IS_AUTO_PICKED") ?: false)
            },
            (activity as PaymentActivity).stateCallback)

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding happens after initViews has installed the layout listener. The adapter is set
        // last, so the listener's first layout pass can already read its selected position.
        bindPricePlan()
        bindPrices()

        updateListAdapter()
    }

    private fun readArguments(bundle: Bundle) {
        // The key names must match those used by the step that builds this fragment's arguments.
        pricePlan = bundle.getParcelable("PRICE_PLAN")
        calculatedPriceOutput = bundle.getParcelable("CALCULATED_PRICE")
        paymentGroups = bundle.getParcelableArrayList("PAYMENT_GROUP")
    }

    private fun initViews(rootView: View) {

        headerTitle = rootView.findViewById(R.id.payment_step_header_title)
        headerTitle?.setText(R.string.payment_select_payment_method)

        contentListContainer = rootView.findViewById(R.id.payment_method_content_list_container)
        // The list is looked up inside its container, so the container must be found first.
        contentList = contentListContainer?.findViewById(R.id.payment_method_content_list)

        contentList?.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            // Fixed size lets RecyclerView skip a full relayout when only row contents change, as
            // they do on selection.
            it.setHasFixedSize(true)
            it.addItemDecoration(DividerItemDecoration(
                    ResourcesCompat.getDrawable(it.resources, R.drawable.item_cell_payment_method_divider, null), 1))

            // Once the list is laid out, move focus to the selected item
            it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, so focus is placed only after the first
                    // layout and not on later layout changes. With no selection, the value is -1
                    // and focus goes to row 0.
                    it.removeOnLayoutChangeListener(this)
                    val selectedPosition = (it.adapter as? ItemAdapter)?.getSelectedPosition() ?: -1
                    focusListItemByIndex(if (selectedPosition >= 0) selectedPosition else 0)
                }
            })
            it.addOnScrollListener(scrollListener)
            snapHelper.setRecyclerView(it)
        }

        topGradient = contentListContainer?.findViewById(R.id.payment_method_content_list_top_gradient)
        bottomGradient = contentListContainer?.findViewById(R.id.payment_method_content_list_bottom_gradient)

        // Hidden until the scroll listener detects content beyond the visible area.
        topGradient?.visibility = View.GONE
        bottomGradient?.visibility = View.GONE
        topMask = rootView.findViewById(R.id.payment_method_content_list_top_mask)
        topMask?.visibility = View.GONE

        videoInfoContainer = rootView.findViewById(R.id.payment_video_info_container)
        videoPoster = videoInfoContainer?.findViewById(R.id.payment_video_poster)
        videoName = videoInfoContainer?.findViewById(R.id.payment_video_name)
        videoInfoContainer?.visibility = View.GONE

        planName = rootView.findViewById(R.id.payment_content_plan_name)
        calculatedPrice = rootView.findViewById(R.id.payment_price_calculated)
        originalPrice = rootView.findViewById(R.id.payment_price_original)
        originalPrice?.let {
            it.visibility = View.GONE
            // The strike-through is set once here; the view becomes visible only in bindPricePlan,
            // when the plan has a non-empty original-price description.
            it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        pricePerMonth = rootView.findViewById(R.id.payment_price_per_month)
        vat = rootView.findViewById(R.id.payment_price_vat)
        highlight = rootView.findViewById(R.id.payment_content_highlight)
        highlight?.visibility = View.GONE
        recurringDescriptionsContainer = rootView.findViewById(R.id.payment_recurring_descriptions_container)
        recurringDescriptionsContainer?.visibility = View.GONE
    }

    /**
     * Needs both the payment groups and the list; if either is missing, no adapter is set and the
     * list stays empty.
     */
    private fun updateListAdapter() {
        if (paymentGroups != null && contentList != null) {
            val methodModels = MethodModel.buildMethodModels(paymentGroups!!)
            contentListContainer?.let { container ->
                val layoutParams = container.layoutParams as ConstraintLayout.LayoutParams
                if (methodModels.size > maxItemsWithoutGuideline) {
                    layoutParams.topToBottom = R.id.payment_method_content_list_top_guideline
                } else {
                    layoutParams.topToBottom = R.id.payment_method_content_info_top_guideline
                }
                // Changing a ConstraintLayout anchor has no visible effect until a new layout
                // pass, hence requestLayout on both the container and the mask.
                container.requestLayout()
            }
            topMask?.requestLayout()

            // The fragment itself is passed as the rows' focus listener, and row clicks go to
            // onMethodClicked.
            val adapter = ItemAdapter(methodModels, ::onMethodClicked, this)
            contentList?.let { list->
                val itemAnimator = list.itemAnimator
                // A zero change duration makes the border swap from updateSelectedPosition
                // instant, with no cross-fade between the old and new bind.
                itemAnimator?.changeDuration = 0
                list.adapter = adapter
            }
        }
    }

    /**
     * With a poster URL, it loads the poster, shows the plan title and the subtitle, and reveals
     * the video info block. Without one, only the plan title is set and the block stays hidden. It
     * does nothing when no price plan was passed.
     */
    private fun bindPricePlan() {

        pricePlan?.let { pricePlan ->

            val photoUrl = pricePlan.posters?.medium?.photoUrl

            if (photoUrl != null) {
                videoPoster?.let {
                    Glide.with(it.context)
                        .load(photoUrl)
                        .fitCenter()
                        .centerInside()
                        .dontAnimate()
                        .placeholder(R.drawable.vector_poster_placeholder)
                        .error(R.drawable.vector_poster_placeholder)
                        .into(it)
                }

                planName?.let {
                    it.text = pricePlan.title?.title
                }
                videoName?.let {
                    it.text = pricePlan.title?.subTitle
                }

                videoInfoContainer?.visibility = View.VISIBLE
            } else {
                planName?.let {
                    it.text = pricePlan.title?.title
                }
                videoInfoContainer?.visibility = View.GONE
            }

            // The original price and highlight views stay GONE, as set in initViews, unless their
            // text is non-empty.
            pricePlan.descriptions?.let { descriptions ->
                descriptions.originalPrice?.let { originalPrice ->
                    originalPrice.description?.let {
                        if (it.isNotEmpty()) {
                            this.originalPrice?.let { txtView ->
                                txtView.visibility = View.VISIBLE
                                txtView.text = originalPrice.description
                            }
                        }
                    }
                }

                descriptions.highlight?.let {
                    if (it.isNotEmpty()) {
                        highlight?.let { txtView ->
                            txtView.visibility = View.VISIBLE
                            txtView.text = it
                        }
                    }
                }
            }

            // The container is hidden first and shown only if at least one row was added. Because
            // addRecurringDescription skips empty strings, a list like ["", ""] clears the old
            // rows and leaves the container hidden.
            recurringDescriptionsContainer?.let { layout ->
                layout.visibility = View.GONE

                pricePlan.descriptions?.recurringDescriptions?.let { contents ->
                    if (contents.isNotEmpty()) {
                        layout.removeAllViews()

                        contents.forEach {
                            addRecurringDescription(layout, it)
                        }

                        if (layout.childCount > 0) {
                            layout.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    private fun bindPrices() {

        // Each price view is hidden before binding, so it is visible only when its value is
        // present in the current arguments.
        calculatedPrice?.visibility = View.GONE

        calculatedPriceOutput?.let { calculatedPriceOutput ->
            calculatedPriceOutput.calculatedPrice?.let { calculatedPrice ->

                this.calculatedPrice?.let {
                    it.text = calculatedPrice.description
                }

                this.calculatedPrice?.let {
                    it.text = calculatedPrice.description
                    it.visibility = View.VISIBLE
                }
            }
        }

        pricePerMonth?.visibility = View.GONE
        vat?.visibility = View.GONE

        pricePlan?.let {
            it.descriptions?.let { descriptions ->

                if (!descriptions.perMonth.isNullOrEmpty()) {
                    pricePerMonth?.let { tv ->
                        tv.text = descriptions.perMonth
                        tv.visibility = View.VISIBLE
                    }
                }

                if (!descriptions.vat.isNullOrEmpty()) {
                    vat?.let { tv ->
                        tv.text = descriptions.vat
                        tv.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Builds one text row per non-empty string and does nothing when the fragment is not attached
     * to a context.
     */
    private fun addRecurringDescription(container: LinearLayout, contentStr: String) {
        if (contentStr.isNotEmpty()) {
            context?.let { context ->
                val textView = RobotoCondencedBoldTextView(context)
                container.addView(textView)

                textView.text = contentStr
                textView.setTextColor(context.resources.getColor(R.color.gray_ff999999))

                // getDimension returns pixels. Dividing by density gives the dp value, which is
                // then applied as sp: for example, 24 px at density 2.0 gives 12 sp.
                val textSize = context.resources.getDimension(R.dimen.payment_method_recurring_description_text_size) / context.resources.displayMetrics.density
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                textView.layoutParams = layoutParams
                textView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            }
        }
    }

    /**
     * Reads the row at the adapter's selected position, not at the clicked position argument, and
     * takes the method from the MethodModel stored in that row's tag during onBindViewHolder. The
     * bundle carries the method, the calculated price and both auto-pick flags, with each flag
     * defaulting to false.
     */
    private fun onMethodClicked(v: View, position: Int, item: Any?) {
        PacManLoadingDialog.showInFragment(this)
        if (ViewClickBlocker.isBlocked(v)) {
            return
        }
        // Blocks this row for clickBlockIntervalMs after a click is accepted.
        ViewClickBlocker.blockView(v, clickBlockIntervalMs)

        contentList?.let { list->
            val currentPosition = (list.adapter as ItemAdapter).getSelectedPosition()
            val holder = list.findViewHolderForAdapterPosition(currentPosition)
            (holder as? ViewHolder)?.let { viewHolder ->
                val bundle = Bundle()

                (viewHolder.itemView.tag as? MethodModel)?.paymentMethod?.let {
                    bundle.putParcelable("PAYMENT_METHOD", it)
                    bundle.putParcelable("CALCULATED_PRICE", calculatedPriceOutput)
                    bundle.putBoolean("PRICE_PLAN_IS_AUTO_PICKED",
                        arguments?.getBoolean("PRICE_PLAN_IS_AUTO_PICKED") ?: false)
                    bundle.putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED",
                        arguments?.getBoolean("PAYMENT_METHOD_IS_AUTO_PICKED") ?: false)
                }

                mPaymentContext.proceed(setOf(TransitionCondition.Forward), bundle, (activity as PaymentActivity).stateCallback)

                // Returning here leaves the loading dialog showing while the transition proceeds;
                // the dialog is dismissed below only when no row holder was found.
                return
            }
        }

        PacManLoadingDialog.dismissInstance()
    }

    /**
     * A row that is already laid out is focused at once. Otherwise the list scrolls to it and a
     * one-shot scroll listener focuses the row after the next scroll callback, once its holder
     * exists.
     */
    internal fun focusListItemByIndex(position: Int) {
        contentList?.let { list->
            var holder = list.findViewHolderForAdapterPosition(position)
            holder?.let {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(it.itemView)
            } ?: run {

                // Item not laid out yet: scroll to it and focus it once scrolling happened
                list.scrollToPosition(position)
                list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        recyclerView.removeOnScrollListener(this)

                        // holder is a var so that the captured local can be refreshed inside the
                        // callback once the row is bound.
                        holder = recyclerView.findViewHolderForAdapterPosition(position)
                        holder?.let {
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(it.itemView)
                        }
                    }
                })
            }
        }
    }

    /**
     * The row model keeps the display title, the group description and the method that is sent
     * forward on click.
     */
    class MethodModel(val title: String, val description: String, val paymentMethod: GqlPaymentMethod) {
        companion object {
            /**
             * Flattens the groups in order, skipping groups with null methods. In a group with
             * several methods each title becomes "method (group)", for example "Visa (Card)" and
             * "Master (Card)"; a one-method group "Wallet" shows just "Wallet". Every method in a
             * group shares the group's payment description, or "" when the group has none. An
             * exception while building one entry drops only that entry.
             */
            fun buildMethodModels(groups: ArrayList<GqlPaymentGroup>): ArrayList<MethodModel> {
                val models = ArrayList<MethodModel>()

                groups.forEach { group ->
                    group.methods?.let { methods ->
                        val count = ArrayList<MethodModel>().also { list ->
                            methods.forEach { method ->
                                try {
                                    val groupTitle: String = group.title
                                    val methodTitle = if (methods.size > 1) {
                                        "${method.title} (${group.title})"
                                    } else {
                                        groupTitle
                                    }

                                    val description = group.descriptions?.let { descriptions ->
                                        descriptions.paymentDescription
                                    } ?: ""
                                    list.add(MethodModel(methodTitle, description, method))
                                } catch (e: Exception) {

                                }
                            }
                        }
                        // The entries for each group are built in a separate list and appended
                        // only after the whole group is processed.
                        models.addAll(count)
                    }
                }

                return models
            }
        }

        /**
         * Equality uses all three properties, matching hashCode below, which mixes the same three
         * with the multiplier 31.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MethodModel) return false

            if (title != other.title) return false
            if (description != other.description) return false
            if (paymentMethod != other.paymentMethod) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + paymentMethod.hashCode()
            return result
        }

        override fun toString(): String {
            return "MethodModel(title=$title, description=$description, paymentMethod=$paymentMethod)"
        }
    }

    /**
     * The description and selected border start hidden; onBindViewHolder sets them for each row.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView : TextView? = itemView.findViewById(R.id.item_cell_payment_method_name)
        var logoView : ImageView? = itemView.findViewById(R.id.item_cell_payment_method_logo)
        var descriptionView : TextView? = itemView.findViewById(R.id.item_cell_payment_method_description)
        var selectedBorder : ViewGroup? = itemView.findViewById(R.id.item_cell_payment_method_selected_border)

        init {
            descriptionView?.visibility = View.GONE
            selectedBorder?.visibility = View.GONE
        }
    }

    /**
     * selectedPosition is -1 when nothing is selected. A single-method list starts with row 0
     * selected, so the initial layout focuses and borders it.
     */
    class ItemAdapter(val data: ArrayList<MethodModel>, val itemClickListener: IOnListItemClickListener?,
                      val focusChangeListener: View.OnFocusChangeListener?): RecyclerView.Adapter<ViewHolder>() {
        private var selectedPosition = -1

        init {
            if (data.size == 1) {
                selectedPosition = 0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodFragment.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_cell_payment_method, parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: PaymentMethodFragment.ViewHolder, position: Int) {
            val model = data.get(position)
            holder.titleView?.let {
                it.text = model.title
            }

            holder.logoView?.let {
                // Clearing the image first keeps a recycled row from showing the previous logo
                // while the new one loads, and leaves it empty when the method has no poster URL.
                it.setImageDrawable(null)

                model.paymentMethod.poster?.let { poster->
                    poster.photoUrl?.let { photoUrl->
                        it.setAdjustViewBounds(true)

                        Glide.with(it.context)
                            .asBitmap()
                            .load(photoUrl)
                            .fitCenter()
                            .dontAnimate()
                            .into(object : CustomTarget<Bitmap>() {
                                // The bitmap is applied by hand through a CustomTarget, and
                                // onLoadCleared leaves the current image in place.
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    it.setImageBitmap(resource)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                }
                            })
                    }
                }
            }

            holder.descriptionView?.let {
                if (model.description.isNotEmpty()) {
                    it.text = model.description
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }

            // Only the row at selectedPosition shows the border; updateSelectedPosition rebinds
            // rows so this check runs again.
            holder.selectedBorder?.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE

            FocusTool.setFocusCornerRadius(holder.itemView, 0, false)
            // The click lambda captures the bound position and the method; onMethodClicked reads
            // the row from the selection and the tag set next.
            FocusTool.setFocusableWithListeners(holder.itemView, true, {
                itemClickListener?.onListItemClick(it, position, model.paymentMethod)
            }, focusChangeListener)
            holder.itemView.tag = model
        }

        override fun getItemCount(): Int {
            return data.size
        }

        fun getSelectedPosition() = selectedPosition

        /**
         * Equal values are ignored, so refocusing the selected row triggers no rebind.
         */
        fun updateSelectedPosition(value: Int) {
            if (selectedPosition != value) {
                val oldPosition = selectedPosition

                selectedPosition = value

                // Rebinds the old and the new row so that only one shows the selected border;
                // notifyItemChanged(-1) is a no-op for the adapter when nothing was selected before.
                notifyItemChanged(oldPosition)
                notifyItemChanged(value)
            }
        }
    }
}
