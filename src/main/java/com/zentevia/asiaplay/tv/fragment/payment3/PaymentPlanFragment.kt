/*
 * Shows the payment step where the user picks a price plan: plans read from the "PRICE_PLANS"
 * argument become one focusable card each inside a scrolling list. PaymentPlanFragment owns the
 * list, the loading dialog, the scroll position and the fade gradients. Each PlanViewHolder
 * inflates and fills one card, then reports back through IPlanBridgeCallback. Select on a card
 * advances mPaymentContext with that plan, details pushes a details screen, and back cancels the
 * flow. Cards are bound 200 ms after the view is created, and a bind still pending is dropped when
 * the view is destroyed.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.PricePlanDescriptions
import com.zentevia.asiaplay.cloud.model3.PricePlanTag
import com.zentevia.asiaplay.commonlib.widget.TrapezoidTagModel
import com.zentevia.asiaplay.commonlib.widget.TrapezoidTagsLinearContainer
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity
import com.zentevia.asiaplay.tv.activity.PaymentActivity
import com.zentevia.asiaplay.tv.content.view.ContentViewHolder
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog
import com.zentevia.asiaplay.tv.dialog.payment3.PaymentResultDialog
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.payment3.PaymentContext
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.token.GrantType
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R
import com.google.android.flexbox.FlexboxLayout

import java.lang.ref.WeakReference

/**
 * The no-argument constructor leaves mPaymentContext unset, so a fragment built through it can
 * still show and bind cards, but only the secondary constructor makes select and back able to
 * proceed.
 */
class PaymentPlanFragment() : NewBaseFragment() {
    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var mPaymentContext: PaymentContext<*, *>
    /**
     * Scrolled by onBeforeFocusChange to centre the focused card. Its scrollY and measured height
     * drive both gradients.
     */
    var planScroller: ScrollView? = null
    private var planListContainer: LinearLayout? = null
    private var stepHeaderTitle: TextView? = null
    private var topGradient: View? = null
    private var bottomGradient: View? = null

    // 已綁定完成的方案卡片數量
    private var planIndex = 0
    /**
     * Stays null when no arguments or no "PRICE_PLANS" entry exist; onViewCreated then neither
     * binds cards nor shows the failure dialog.
     */
    private var pricePlans: ArrayList<GqlPricePlan>? = null
    private val tag: String = PaymentPlanFragment::class.java.simpleName

    /**
     * Filled once per plan by bindPlans, in plan order. Index 0 receives the initial focus.
     */
    private var planViewHolders = ArrayList<PlanViewHolder>()

    /**
     * Bound to the main looper so the delayed bindPlans runs on the UI thread. onDestroyView
     * clears every message on it.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * mPaymentContext is only set through this constructor. It must be set before a plan is
     * selected, or the lateinit access throws.
     */
    constructor(paymentContext: PaymentContext<*, *>) : this() {
        mPaymentContext = paymentContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here rather than in onCreateView, so pricePlans is ready before
        // bindViews and onViewCreated run.
        arguments?.let {
            readArguments(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_payment_plan, container, false).also {
            bindViews(it)
        }
    }

    /**
     * The key must match the one the caller used when building the arguments; a mismatch leaves
     * pricePlans null and the screen empty.
     */
    private fun readArguments(bundle: Bundle) {
        pricePlans = bundle.getParcelableArrayList("PRICE_PLANS")
    }

    override fun onDestroyView() {
        // Both listeners are removed before the view goes away so they cannot touch detached views
        // through planScroller or planListContainer.
        planScroller?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        planListContainer?.removeOnLayoutChangeListener(layoutChangeListener)
        // Drops a bindPlans call still waiting out its 200 ms delay, so cards are never inflated
        // into a destroyed view.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Wires the scroll listener for the top gradient and the layout listener for the bottom
     * gradient. Both gradients start hidden until the first layout or scroll decides otherwise.
     */
    private fun bindViews(rootView: View) {
        planScroller =
            rootView.findViewById<ScrollView?>(R.id.payment_plan_list_scroller)?.also { scroller ->
                scroller.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
            }
        planListContainer =
            rootView.findViewById<LinearLayout?>(R.id.payment_plan_list_container)?.also { container ->
                container.addOnLayoutChangeListener(layoutChangeListener)
            }
        stepHeaderTitle = rootView.findViewById<TextView?>(R.id.payment_step_header_title)
            ?.also { it.setText(R.string.payment_choose_plan) }

        // Hidden here and re-evaluated later: onLayoutChange hides the top one and sets the bottom
        // one, and any scroll sets the top one.
        topGradient = rootView.findViewById<View?>(R.id.payment_plan_list_top_gradient)
            ?.apply {
                this.visibility = View.GONE
            }
        bottomGradient = rootView.findViewById<View?>(R.id.payment_plan_list_bottom_gradient)
            ?.apply {
                this.visibility = View.GONE
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding waits for both the plan list and the container. The loading dialog appears first
        // and is dismissed from bindPlans or onPlanBound.
        pricePlans?.let { plans ->
            planListContainer?.let { container ->
                PacManLoadingDialog.showInActivity(activity)
                // Delayed by 200 ms on the main looper; onDestroyView cancels it if the view goes
                // first.
                mHandler.postDelayed({
                    bindPlans(plans, this, container)
                }, 200)
            }
        }

        // 沒有可用的方案時顯示失敗對話框
        if (pricePlans?.none { it.available } == true) {
            // Reached when pricePlans is non-null and no plan is available, which includes an
            // empty list, since none on an empty list is true. A null list gives null == true,
            // which is false, so no dialog is shown. The title follows the grant type: the two
            // matched types get their own subject, and any other gets the generic one.
            val title = when (RecordHelper.getGrantType()) {
                GrantType.INDIHOME.value -> R.string.IndiHome_OTPverification_Failed_Subject
                GrantType.FIRSTMEDIA.value -> R.string.FM_Payment_Failed_Subject
                else -> R.string.payment_oops
            }
            PaymentResultDialog.newInstance().showFailure(
                parentFragmentManager,
                getString(title),
                getString(R.string.payment_no_plans),
                "notFoundAvailablePricePlan"
            )
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed and treated as a cancellation with redirect type "planBackward". The
        // host must be a PaymentActivity. A screen recreated without its context leaves back to it.
        if (!::mPaymentContext.isInitialized) return false
        mPaymentContext.proceed(
            setOf(TransitionCondition.Cancellation),
            Bundle().apply {
                putString("FLOW_REDIRECT_TYPE", "planBackward")
            },
            (activity as PaymentActivity).stateCallback
        )
        return true
    }

    /**
     * If the base class has a focusedView, it is handed to CPFocusEffectHelper again on pause.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        focusedView?.run {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(this)
        }
    }

    override fun onFocusChangeApplied(v: View?, hasFocus: Boolean) {
        CPFocusEffectHelper.processFocusEffect(v, hasFocus)
    }

    /**
     * On gaining focus, scrolls so the focused view's parent is vertically centred in
     * planScroller. Example: scroller top at screen y 100 with height 600 gives a centre of 400;
     * parent top at 700 with height 200 gives a centre of 800; offsetY is 400, so the scroller
     * moves to scrollY + 400.
     */
    override fun onBeforeFocusChange(v: View?, newFocus: Boolean) {
        if (newFocus) {
            // Half the scroller height; 0 when the scroller is absent.
            val scrollerMidY = planScroller?.measuredHeight?.div(2) ?: 0
            @Suppress("UNUSED_VARIABLE")
            var scrollerMidYRef = 0
            IntArray(2).apply {
                planScroller?.getLocationOnScreen(this)
                scrollerMidYRef = this[1] + scrollerMidY
            }
            val vParent = (v?.parent as ViewGroup)
            val vParentMidY = vParent.measuredHeight?.div(2) ?: 0
            @Suppress("UNUSED_VARIABLE")
            var vParentMidYRef = 0
            IntArray(2).apply {
                vParent.getLocationOnScreen(this)
                vParentMidYRef = this[1] + vParentMidY
            }
            // Positive when the parent's centre sits below the scroller's centre, so the list
            // scrolls down; negative scrolls up.
            val offsetY = (vParentMidYRef - scrollerMidYRef)
            planScroller?.apply {
                smoothScrollTo(0, this.scrollY + offsetY)
            }
        }
    }

    override fun onAfterFocusChange(v: View?, newFocus: Boolean) {

    }

    /**
     * Key and search events return false, so none of them is consumed here and default handling
     * goes on.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    // region Functional

    private fun bindPlans(
        plans: ArrayList<GqlPricePlan>,
        frag: PaymentPlanFragment,
        container: LinearLayout
    ) {
        // Each PlanViewHolder inflates its card, adds it to the container and binds it from its
        // own constructor, so cards appear in plan order. The fragment itself is passed as the
        // focus listener of every button.
        plans.forEach {
            planViewHolders.add(
                PlanViewHolder(frag, container, it, frag, object : IPlanBridgeCallback {
                    override fun onPlanAction(bridgeData: PlanBridgeData) {
                        when (bridgeData.action) {
                            // Select shows the loading dialog and asks mPaymentContext to move
                            // forward with the chosen plan under "PRICE_PLAN". The host must be a
                            // PaymentActivity, and mPaymentContext must have been set.
                            PlanAction.SELECT -> {
                                // 選擇plan應該能直接前往下一順位階段
                                PacManLoadingDialog.showInActivity(frag.activity)
                                val bundle = Bundle().apply {
                                    putParcelable(
                                        "PRICE_PLAN",
                                        bridgeData.data
                                    )
                                }
                                frag.mPaymentContext.proceed(
                                    setOf(TransitionCondition.Forward),
                                    bundle,
                                    (frag.activity as PaymentActivity).stateCallback
                                )
                            }
                            // Details opens PaymentPlanDetailsFragment for this plan on the
                            // NewBaseFragmentActivity back stack, without advancing the payment
                            // flow.
                            PlanAction.DETAILS -> {
                                // 進到plan詳情頁面去選擇
                                val detailsFragment = PaymentPlanDetailsFragment.newInstance(
                                    bridgeData.data
                                )
                                (frag.activity as NewBaseFragmentActivity).pushFragment(
                                    detailsFragment
                                )
                            }
                        }
                    }

                    // Runs at the end of bindPlan, which a holder calls from its constructor, so
                    // it fires before that holder is added to planViewHolders. The size compared
                    // here counts only the holders added so far.
                    override fun onPlanBound() {
                        planIndex += 1
                        if (planIndex >= planViewHolders.size) {
                            PacManLoadingDialog.dismissInstance()
                        }
                    }
                })
            )
        }
        // With an empty plan list no holder is built, so onPlanBound never runs and the loading
        // dialog is closed here instead.
        if (planViewHolders.isEmpty()) {
            PacManLoadingDialog.dismissInstance()
        } else {
            planViewHolders[0].requestInitialFocus()
        }
    }

    /**
     * Called after every layout of the list container. The bottom gradient shows only while the
     * list is taller than the scroller, and the top gradient is hidden again.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onLayoutChange(
        frag: PaymentPlanFragment,
        v: View?,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Example: a scroller 600 high holding a container 900 high overflows and shows the bottom
        // gradient; with a container 500 high the gradient is gone.
        val isOverflow = frag.isPlanListOverflowing()
        frag.bottomGradient?.apply {
            this.visibility = if (isOverflow) View.VISIBLE else View.GONE
        }
        frag.topGradient?.apply {
            this.visibility = View.GONE
        }
    }

    /**
     * Kept as a field so the same instance can be added in bindViews and removed in onDestroyView.
     */
    private val layoutChangeListener =
        View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onLayoutChange(
                this,
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }

    /**
     * The top gradient is visible exactly while scrollY is above 0, that is, while any part of the
     * list is scrolled out above.
     */
    private fun updateTopGradientVisibility(frag: PaymentPlanFragment) {
        frag.topGradient?.apply {
            // 列表往下滑,有超過則出現頂上漸變
            val offsetY = frag.planScroller!!.scrollY
            this.visibility =
                if (offsetY > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Registered on the scroller's ViewTreeObserver, so it fires on scroll changes anywhere in
     * that view tree, not only on planScroller.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        updateTopGradientVisibility(this)
    }

    /**
     * Requires both views to be bound; it is only reached from the layout listener attached to
     * planListContainer after bindViews.
     */
    private fun isPlanListOverflowing(): Boolean {
        return planScroller!!.measuredHeight < planListContainer!!.measuredHeight
    }

    // endregion

    // region View holders

    enum class PlanAction {
        /**
         * SELECT proceeds with the plan; DETAILS opens its details page.
         */
        SELECT,
        DETAILS
    }

    /**
     * onPlanAction carries a button press with its plan. onPlanBound is called once at the end of
     * each bindPlan.
     */
    interface IPlanBridgeCallback {
        fun onPlanAction(bridgeData: PlanBridgeData)
        fun onPlanBound()
    }

    /**
     * Binds one plan card: the constructor inflates and attaches the card and fills it right away,
     * and button clicks come back through onClick to the callback.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open class PlanViewHolder(
        fragment: Fragment,
        viewContainer: ViewGroup,
        gqlPricePlan: GqlPricePlan?,
        private val focusListener: View.OnFocusChangeListener?,
        private val callback: IPlanBridgeCallback?
    ) : ContentViewHolder(fragment), View.OnClickListener {
        /**
         * The plan is held weakly. When it is null or the reference is cleared, bindPlan fills
         * nothing and onClick sends nothing.
         */
        private val planRef: WeakReference<GqlPricePlan>? =
            gqlPricePlan?.let { WeakReference(it) }
        var disableMask: View? = null
        var tagsContainer: TrapezoidTagsLinearContainer? = null
        var highlightLabel: TextView? = null
        var infoTitle: TextView? = null
        var infoDescription: TextView? = null
        var poster: ImageView? = null
        var priceBenefit: TextView? = null
        var priceOriginal: TextView? = null
        var priceCalculated: TextView? = null
        var pricePerMonth: TextView? = null
        var priceVat: TextView? = null
        var recurringContainer: LinearLayout? = null
        var paymentMethodContainer: ViewGroup? = null
        var paymentLogoContainer: FlexboxLayout? = null
        var paymentMoreLabel: TextView? = null
        var detailsButton: TextView? = null
        var selectButton: TextView? = null

        /**
         * Inflation must come first because bindPlan reads the views that inflateCard looks up.
         */
        init {
            inflateCard(viewContainer)
            bindPlan()
        }

        private fun inflateCard(viewContainer: ViewGroup) {
            rootView = layoutInflater.inflate(
                R.layout.item_cell_payment_plan_card,
                viewContainer,
                false
            ) as ViewGroup
            // The card takes WRAP_CONTENT in both directions, whatever the inflated layout
            // declares.
            rootView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // Added to the container before the child views are looked up, so the card appears in
            // list order.
            attachToContainer(viewContainer)
            disableMask = rootView.findViewById(R.id.payment_plan_card_disable_mask)
            tagsContainer =
                rootView.findViewById(R.id.payment_plan_card_content_tags_container)
            highlightLabel =
                rootView.findViewById(R.id.payment_plan_card_highlight_label)
            infoTitle = rootView.findViewById(R.id.payment_plan_card_content_info_title)
            infoDescription =
                rootView.findViewById(R.id.payment_plan_card_content_info_description)
            poster = rootView.findViewById(R.id.payment_plan_card_content_info_poster)
            priceBenefit =
                rootView.findViewById(R.id.payment_plan_card_content_price_benefit)
            priceOriginal =
                rootView.findViewById<TextView?>(R.id.payment_plan_card_content_price_original)
                    ?.apply {
                        // The original price is always drawn struck through, next to the
                        // calculated price.
                        this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
            priceCalculated =
                rootView.findViewById(R.id.payment_plan_card_content_price_calculated)
            pricePerMonth =
                rootView.findViewById(R.id.payment_plan_card_content_price_per_month)
            priceVat = rootView.findViewById(R.id.payment_plan_card_content_price_vat)
            recurringContainer =
                rootView.findViewById(R.id.payment_plan_card_content_recurring_descriptions_container)
            paymentMethodContainer =
                rootView.findViewById(R.id.payment_plan_card_content_payment_method_container)
            paymentLogoContainer =
                rootView.findViewById(R.id.payment_plan_card_content_payment_method_logo_container)
            paymentMoreLabel =
                rootView.findViewById(R.id.payment_plan_card_content_payment_method_more)
            detailsButton =
                rootView.findViewById(R.id.payment_plan_card_content_btn_plan_details)
            selectButton =
                rootView.findViewById(R.id.payment_plan_card_content_btn_select)
            // Both buttons become focusable, send clicks to this holder's onClick and focus
            // changes to focusListener. Their focus corner radius is set to 0.
            FocusTool.setFocusableWithListeners(selectButton, true, this, focusListener)
            FocusTool.setFocusCornerRadius(selectButton, 0, true)
            FocusTool.setFocusableWithListeners(detailsButton, true, this, focusListener)
            FocusTool.setFocusCornerRadius(detailsButton, 0, true)
        }

        /**
         * Prefers the base class's focusedView. Otherwise select when it is enabled, else details,
         * so an unavailable plan still gets a focus target.
         */
        open fun requestInitialFocus() {
            val toFocusView = focusedView ?: when {
                selectButton?.isEnabled == true -> selectButton
                else -> detailsButton
            }
            toFocusView?.run {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(this)
            }
        }

        /**
         * Fills the card from the plan. Each optional field is hidden first and shown only when it
         * has non-empty content, so an absent value leaves no blank row.
         */
        fun bindPlan() {
            planRef?.get()?.also { plan ->
                selectButton?.let { view ->
                    val enabled = plan.available
                    // An unavailable plan gets the disable mask and a disabled select button;
                    // details stays usable.
                    disableMask?.visibility = if (enabled) View.GONE else View.VISIBLE
                    view.isEnabled = enabled
                }
                // Runs after select's enabled state is set. One next-focus target is select when
                // it is enabled, otherwise details itself; the last target also points back to
                // details.
                detailsButton?.let { view ->
                    val focusNextId =
                        if (selectButton?.isEnabled == true) selectButton!!.id else view.id
                    FocusTool.setNextFocusIds(
                        view,
                        View.NO_ID,
                        focusNextId,
                        View.NO_ID,
                        view.id
                    )
                }
                plan.title?.let { title ->
                    infoTitle?.text = title.title
                    infoDescription?.text = title.subTitle
                }
                // The poster is shown only when a medium poster URL and an activity exist. Glide
                // then loads it, with the placeholder drawable standing in while loading and on
                // error.
                poster?.also { view ->
                    view.visibility = View.GONE
                    plan.posters?.medium?.photoUrl?.let { url ->
                        fragment.activity?.let { context ->
                            Glide.with(context)
                                .load(url)
                                .fitCenter()
                                .centerInside()
                                .dontAnimate()
                                .placeholder(R.drawable.vector_poster_placeholder)
                                .error(R.drawable.vector_poster_placeholder)
                                .into(view)
                            view.visibility = View.VISIBLE
                        }
                    }
                }
                // Descriptions drive the tags, the labels, the prices and the recurring lines.
                // Without them, those views keep whatever state they were inflated with.
                plan.descriptions?.also { desc ->
                    buildTagModels(desc)?.apply {
                        tagsContainer?.addTags(this)
                    }
                    highlightLabel?.apply {
                        this.visibility = View.GONE
                        desc.highlight?.takeIf { it.isNotEmpty() }?.let {
                            text = it
                            visibility = View.VISIBLE
                        }
                    }
                    priceBenefit?.apply {
                        this.visibility = View.GONE
                        desc.priceBenefit?.takeIf { it.isNotEmpty() }?.let {
                            text = it
                            visibility = View.VISIBLE
                        }
                    }
                    priceCalculated?.visibility = View.GONE
                    // The calculated price defaults to 0F when missing; it is used only to decide
                    // whether the original price is shown.
                    val calculatedPrice = desc.calculatedPrice?.let { price ->
                        priceCalculated?.text = price.description
                        priceCalculated?.visibility = View.VISIBLE
                        price.price
                    } ?: 0F
                    // Shown only when the original price is higher. Example: calculated 49 against
                    // original 79 shows 79 struck through; 79 against 79 hides it; no calculated
                    // price compares 0 with 79 and shows it.
                    priceOriginal?.also { view ->
                        view.visibility = View.GONE
                        desc.originalPrice?.also { price ->
                            if (calculatedPrice < price.price) {
                                view.text = price.description
                                view.visibility = View.VISIBLE
                            }
                        }
                    }
                    pricePerMonth?.apply {
                        this.visibility = View.GONE
                        desc.perMonth?.takeIf { it.isNotEmpty() }?.let {
                            text = it
                            visibility = View.VISIBLE
                        }
                    }
                    priceVat?.apply {
                        this.visibility = View.GONE
                        desc.vat?.takeIf { it.isNotEmpty() }?.let {
                            text = it
                            visibility = View.VISIBLE
                        }
                    }
                    // Rebuilt from scratch. Empty strings add no line, so the container shows only
                    // if at least one line was actually added.
                    recurringContainer?.also { container: LinearLayout ->
                        container.visibility = View.GONE
                        desc.recurringDescriptions?.takeIf { it.isNotEmpty() }
                            ?.let { descriptions ->
                                container.removeAllViews()
                                descriptions.forEach {
                                    addRecurringText(container, it)
                                }
                                if (container.childCount > 0) {
                                    container.visibility = View.VISIBLE
                                }
                            }
                    }
                }
                paymentMethodContainer?.apply {
                    visibility = View.GONE
                }
                paymentMoreLabel?.apply {
                    visibility = View.GONE
                }
                // Logos are cleared and rebuilt. The method row is hidden until at least one logo
                // view exists.
                paymentLogoContainer?.apply {
                    removeAllViews()
                    plan.paymentGroups?.let { groups ->
                        // 最多顯示三個付款方式logo,其餘以更多標示
                        var logoCount = 0
                        // logoCount counts methods with a photo URL across all groups in order.
                        // Once it reaches 3, each further method shows the more label instead.
                        // Example: five methods with URLs give three logos plus the label.
                        groups.forEach { group ->
                            group.methods.forEach { method ->
                                if (logoCount == 3) {
                                    paymentMoreLabel?.visibility = View.VISIBLE
                                } else {
                                    method.poster?.photoUrl?.let {
                                        renderMethodLogo(this@apply, it)
                                        logoCount++
                                    }
                                }
                            }
                        }
                    }
                    // Only logo views make the row visible; the more label alone does not.
                    if (this.childCount > 0) {
                        paymentMethodContainer?.apply {
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
            // Called even when the plan reference was null, so the fragment still counts this card
            // as bound.
            callback?.onPlanBound()
        }

        /**
         * Skips empty URLs and a missing activity. The image view is added before loading, so the
         * logo keeps its slot in the row while Glide fetches it.
         */
        private fun renderMethodLogo(container: FlexboxLayout, posterUrl: String) {
            if (posterUrl.isEmpty()) {
                return
            }
            val context = fragment.activity ?: return
            // WRAP_CONTENT width with MATCH_PARENT height plus adjustViewBounds lets each logo
            // take the row's height and scale its width to fit.
            AppCompatImageView(context).also { imageView ->
                container.addView(imageView)
                // 調整logo顯示
                imageView.layoutParams =
                    FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                imageView.adjustViewBounds = true
                Glide.with(context)
                    .asDrawable()
                    .load(posterUrl)
                    .fitCenter()
                    .dontAnimate()
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            imageView.setImageDrawable(resource)
                            imageView.adjustViewBounds = true
                            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        }

                        // On failure the error drawable is set, which may be null, and the same
                        // scaling as success is applied.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            imageView.setImageDrawable(errorDrawable)
                            imageView.adjustViewBounds = true
                            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        }

                        // Nothing is released here; the drawable stays on the image view after the
                        // load is cleared.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
        }

        @Suppress("DEPRECATION")
        private fun addRecurringText(container: LinearLayout, contentStr: String) {
            if (contentStr.isEmpty()) {
                return
            }
            val context = fragment.activity ?: return
            RobotoCondencedBoldTextView(context).also { textView ->
                container.addView(textView)
                textView.text = contentStr
                textView.setTextColor(
                    context.resources.getColor(R.color.gray_ff999999)
                )
                // getDimension returns pixels, so dividing by density gives a dp figure that is
                // then applied as sp. Example: 24 px at density 2.0 becomes 12sp.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    context.resources.getDimension(R.dimen.thematic_page_widget_info_button_text_size) /
                        context.resources.displayMetrics.density
                )
                textView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                textView.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                textView.maxLines = 1
            }
        }

        /**
         * A null tag gives null and is skipped. A tag without a theme still yields a model
         * carrying its message, with all colour fields null.
         */
        private fun toTagModel(pricePlanTag: PricePlanTag?): TrapezoidTagModel? {
            if (pricePlanTag == null) {
                return null
            }
            return pricePlanTag.pricePlanTagTheme?.let { theme ->
                TrapezoidTagModel(
                    pricePlanTag.message,
                    theme.fontColor,
                    theme.backgroundColor,
                    theme.borderColor,
                    theme.bolderColor
                )
            } ?: TrapezoidTagModel(pricePlanTag.message, null, null, null, null)
        }

        /**
         * Purchase tag first, then promotion tags in their order. Descriptions with no tags give
         * an empty list, not null.
         */
        private fun buildTagModels(planDescriptions: PricePlanDescriptions?): ArrayList<TrapezoidTagModel>? {
            if (planDescriptions == null) {
                return null
            }
            val models = ArrayList<TrapezoidTagModel>()
            toTagModel(planDescriptions.purchaseTag)?.also {
                models.add(it)
            }
            planDescriptions.promotionTags?.forEach { tag ->
                toTagModel(tag)?.also {
                    models.add(it)
                }
            }
            return models
        }

        /**
         * Maps the pressed button's id to SELECT or DETAILS; clicks on other views are ignored.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.payment_plan_card_content_btn_select -> {
                    planRef?.get()?.let { plan ->
                        callback?.onPlanAction(PlanBridgeData(PlanAction.SELECT, plan))
                    }
                }
                R.id.payment_plan_card_content_btn_plan_details -> {
                    planRef?.get()?.let { plan ->
                        callback?.onPlanAction(PlanBridgeData(PlanAction.DETAILS, plan))
                    }
                }
            }
        }

        companion object
    }

    /**
     * Sent from a card to IPlanBridgeCallback: the chosen action together with the plan it applies
     * to.
     */
    data class PlanBridgeData(val action: PlanAction, val data: GqlPricePlan)

    // endregion
}
