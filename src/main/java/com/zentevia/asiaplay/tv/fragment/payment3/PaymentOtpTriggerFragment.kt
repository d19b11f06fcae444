/*
 * Drives the TV payment step where the user types a six-digit one-time code, with a resend
 * countdown and a summary of the chosen plan and its price. Arguments read in onCreate feed the
 * views that onCreateView binds and onViewCreated fills, so the lifecycle order matters. Countdown
 * ticks travel from a CountDownTimer through a main-looper handler that holds the fragment weakly
 * and switches the resend link between a gray counter and an underlined, focusable link. Every
 * button outcome is handed to the shared PaymentContext or to the host PaymentActivity callback,
 * with the action and the entered code packed into a Bundle.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.zentevia.asiaplay.cloud.model3.GqlCalculatedPriceOutput
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.GqlPurchaseType
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.activity.PaymentActivity
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.databinding.FragmentPaymentOtpVerificationBinding
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.models.ProgramMediaModel
import com.zentevia.asiaplay.tv.payment3.PaymentContext
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.widget.CPCodeBoxes
import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R

import java.lang.ref.WeakReference

/**
 * The no-argument constructor only leaves paymentContext null. In that state the back key returns
 * false and the resend, next and cancel clicks throw, so the flow must build this fragment through
 * the secondary constructor.
 */
class PaymentOtpTriggerFragment() : NewBaseFragment(), View.OnClickListener {
    var pricePlan: GqlPricePlan? = null
    var paymentMethod: GqlPaymentMethod? = null
    var calculatedPriceOutput: GqlCalculatedPriceOutput? = null
    /**
     * Read from arguments. When true, back and cancel both go Backward plus Option. The resend
     * request also carries the flag forward.
     */
    var paymentMethodAutoPicked: Boolean = false
    /**
     * When true, onViewCreated starts the 60-second resend countdown as soon as the view exists.
     */
    var forwardToOtpCounting: Boolean = false
    var titleView: TextView? = null
    var confirmView: TextView? = null
    var mobileNumberView: TextView? = null
    var resendView: TextView? = null
    var updateMobileButton: TextView? = null
    var nextButton: TextView? = null
    var cancelButton: TextView? = null
    var boxesContainer: LinearLayout? = null
    var codeBoxes: CPCodeBoxes? = null
    var planInfoGroup: ViewGroup? = null
    var posterView: ImageView? = null
    var planSubTitleView: TextView? = null
    var planTitleView: TextView? = null
    var originalPriceView: TextView? = null
    var calculatedPriceView: TextView? = null
    var perMonthView: TextView? = null
    var vatView: TextView? = null
    var highlightView: TextView? = null
    var recurringDescriptionsLayout: LinearLayout? = null
    var mobileNumber: String? = null
    /**
     * Main-looper handler that receives the countdown messages. It is nulled in onDestroyView, so
     * timer callbacks that run after that post nothing.
     */
    var handler: Handler? = null
    /**
     * Created lazily by startCountDown and reused on later calls.
     */
    var countDownTimer: CountDownTimer? = null
    var programMedia: ProgramMediaModel? = null
    /**
     * Navigation engine for the payment flow. Each click outcome is passed to its proceed method
     * together with the host's stateCallback.
     */
    var paymentContext: PaymentContext<*, *>? = null
    private val simpleName: String = javaClass.simpleName
    /**
     * Countdown length. startCountDown multiplies it by 1000, so 60 becomes 60000 ms with one tick
     * per second.
     */
    private val timeoutSeconds: Long = 60L
    /**
     * Fired by CPCodeBoxes once the code is complete. It routes to the companion method, which
     * hides the keyboard and moves focus to the next button.
     */
    private val inputFinishListener: CPCodeBoxes.OnInputTextFinishListener = CPCodeBoxes.OnInputTextFinishListener { PaymentOtpTriggerFragment.onCodeInputFinished(this) }

    constructor(paymentContext: PaymentContext<*, *>) : this() {
        this.paymentContext = paymentContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are optional. Without them every model field keeps its null or false default.
        val arguments = getArguments()
        if (arguments != null) {
            readArguments(arguments)
        }
        // Created here, and again in onCreateView when onDestroyView has cleared it.
        if (this.handler == null) {
            this.handler = LocalHandler(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views must be bound before setupTexts and bindMobileNumberText run. Those methods use
        // safe calls, so with unbound views they silently do nothing.
        val binding = FragmentPaymentOtpVerificationBinding.inflate(inflater)
        bindViews(binding)
        setupTexts()
        bindMobileNumberText(this.mobileNumber)
        if (this.handler == null) {
            this.handler = LocalHandler(this)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val localHandler = this.handler
        if (localHandler != null) {
            // Removes pending messages whose obj is the timer object, then drops the handler.
            // After that the timer's handler?.obtainMessage calls do nothing.
            localHandler.removeCallbacksAndMessages(this.countDownTimer)
            this.handler = null
        }
    }

    /**
     * Key events are not consumed here, so they pass on to the default handling.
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

    override fun onFocusChangeApplied(view: View?, hasFocus: Boolean) {
        CPLog.debugValue(
            javaClass.simpleName,
            "onFragmentFocusChange ${view?.id}  $hasFocus"
        )
        // Only the hidden code input reports focus to CPCodeBoxes, which then redraws the boxes
        // for the focused or unfocused state.
        if (view?.id == R.id.cp_code_box_input) {
            val localcodeBoxes = this.codeBoxes
            localcodeBoxes?.applyFocusState(hasFocus)
        }
    }

    override fun onBeforeFocusChange(view: View?, focusListener: Boolean) {
    }

    override fun onAfterFocusChange(view: View?, focusListener: Boolean) {
    }

    override fun onBackPressed(): Boolean {
        // With an auto-picked payment method, back behaves like cancel by adding Option. Otherwise
        // it is a plain Backward step.
        val transitionConditions: Set<TransitionCondition> = if (this.paymentMethodAutoPicked) setOf(TransitionCondition.Backward, TransitionCondition.Option) else setOf(
            TransitionCondition.Backward)
        // Without a payment context, back is left unhandled by returning false.
        val localPaymentContext = this.paymentContext ?: return false
        val bundle = Bundle()
        // The cast assumes the host is a PaymentActivity; any other host throws
        // ClassCastException.
        localPaymentContext.proceed(transitionConditions, bundle, (getActivity() as PaymentActivity).stateCallback)
        return true
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Plan info and prices are bound here rather than in onCreateView, after all views have
        // been looked up.
        bindPlanInfo()
        bindPrices()
        if (this.forwardToOtpCounting) {
            startCountDown()
        }
        val localcodeBoxes = this.codeBoxes
        if (localcodeBoxes != null) {
            // Clears any earlier input so a recreated view starts with empty boxes.
            localcodeBoxes.clearInput()
            // The listener returns false, so key presses on the input still reach its normal
            // handling.
            localcodeBoxes.inputView.setOnKeyListener(OnViewCreatedKeyListener())
        }
    }

    /**
     * Builds the look of the six code cells from dimension and color resources. The normal and
     * focused colors are the same gray background and black text. Each requireContext call throws
     * if the fragment is detached.
     */
    fun createCodeBoxLayoutModel(): CPCodeBoxes.CPCodeBoxLayoutModel {
        val layoutModel = CPCodeBoxes.CPCodeBoxLayoutModel()
        layoutModel.width = requireContext().getResources().getDimension(R.dimen.item_code_box_width)
        layoutModel.height = requireContext().getResources().getDimension(R.dimen.item_code_box_height)
        layoutModel.backgroundColor = ContextCompat.getColor(requireContext(), R.color.gray_ffefefef)
        layoutModel.textColor = ContextCompat.getColor(requireContext(), R.color.black_ff000000)
        layoutModel.focusBackgroundColor = ContextCompat.getColor(requireContext(), R.color.gray_ffefefef)
        layoutModel.focusTextColor = ContextCompat.getColor(requireContext(), R.color.black_ff000000)
        layoutModel.textSize = requireContext().getResources().getDimension(R.dimen.item_code_box_text_size)
        layoutModel.showIndexHint = false
        layoutModel.cellSpacing = requireContext().getResources().getDimension(R.dimen.payment_otp_code_box_divider_spacing)
        return layoutModel
    }

    override fun onClick(view: View?) {
        if (view != null) {
            val viewId = view.id
            // Resend asks the flow to append a new step with action otpResend and carries the
            // auto-pick flag, then logs a screen event.
            if (viewId == R.id.payment_otp_resend_button) {
                val localPaymentContext = this.paymentContext ?: throw UninitializedPropertyAccessException("lateinit property mPaymentContext has not been initialized")
                val conditions: Set<TransitionCondition> = setOf(TransitionCondition.Append)
                val bundle = Bundle()
                bundle.putString("PURCHASE_ACTION", "otpResend")
                bundle.putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", this.paymentMethodAutoPicked)
                localPaymentContext.proceed(conditions, bundle, (getActivity() as PaymentActivity).stateCallback)
                AnalyticsTracker.getInstance().trackScreen(getActivity(), "ResendVerificationClick")
            } else if (viewId == R.id.payment_opt_button_next) {
                // The loading dialog is shown before the null check, so it is already up if the
                // missing context throws.
                PacManLoadingDialog.showInFragment(this)
                val paymentContext = this.paymentContext
                if (paymentContext == null) {
                    throw UninitializedPropertyAccessException("lateinit property mPaymentContext has not been initialized")
                }
                val condition: Set<TransitionCondition> = (setOf(TransitionCondition.Append))
                val bundle = Bundle()
                bundle.putString("PURCHASE_ACTION", "otpConfirm")
                // The code is read at click time. It is null only when codeBoxes was never
                // created.
                bundle.putString("OTP_CODE", codeBoxes?.code)
                val callback = (this.getActivity() as PaymentActivity).stateCallback
                paymentContext.proceed(condition, bundle, callback)
            } else if (viewId == R.id.payment_opt_button_cancel) {
                val paymentContext = this.paymentContext
                if (paymentContext == null) {
                    throw UninitializedPropertyAccessException("lateinit property mPaymentContext has not been initialized")
                }
                // Cancel always uses Backward plus Option, whatever the auto-pick flag says.
                val condition: Set<TransitionCondition> = (setOf(TransitionCondition.Backward, TransitionCondition.Option))
                val bundle = Bundle()
                val callback = (this.getActivity() as PaymentActivity).stateCallback
                paymentContext.proceed(condition, bundle, callback)
            } else if (viewId == R.id.payment_opt_update_mobile_number_button) {
                // Unlike the other buttons, this one skips PaymentContext. It calls the activity
                // callback directly with a REQUIREMENT bundle naming the mobile-number update
                // dialog, then sends checkout analytics.
                val purchaseHostCallback = (this.getActivity() as PaymentActivity).stateCallback
                val bundle = Bundle()
                bundle.putString("REQUIREMENT", PaymentRequirement.MobileNumberUpdateDialog.requirement)
                purchaseHostCallback(bundle)
                sendMobileNumberUpdateAnalytics()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Missing boolean keys read as false, and missing string or parcelable keys read as null.
     */
    fun readArguments(bundle: Bundle) {
        this.mobileNumber = bundle.getString("MOBILE_NUMBER")
        this.programMedia = bundle.getParcelable("PROGRAM_MODEL")
        this.pricePlan = bundle.getParcelable("PRICE_PLAN")
        this.paymentMethod = bundle.getParcelable("PAYMENT_METHOD")
        this.calculatedPriceOutput = bundle.getParcelable("CALCULATED_PRICE")
        this.paymentMethodAutoPicked = bundle.getBoolean("PAYMENT_METHOD_IS_AUTO_PICKED")
        this.forwardToOtpCounting = bundle.getBoolean("FORWARD_TO_OTP_COUNTING")
    }

    fun bindViews(binding: FragmentPaymentOtpVerificationBinding) {
        titleView = binding.paymentStepHeaderContainer.title
        confirmView = binding.paymentOtpTitle
        mobileNumberView = binding.paymentOtpMobileNumber
        resendView = binding.paymentOtpResendButton
        updateMobileButton = binding.paymentOptUpdateMobileNumberButton
        nextButton = binding.paymentOptButtonNext
        cancelButton = binding.paymentOptButtonCancel
        boxesContainer = binding.codeBoxContainer

        planInfoGroup = binding.paymentPayInfoContainer.videoInfoContainer
        // Starts hidden. bindPlanInfo shows it only when the plan has a medium poster URL.
        planInfoGroup?.visibility = View.GONE

        posterView = binding.paymentPayInfoContainer.videoPoster
        planSubTitleView = binding.paymentPayInfoContainer.videoName

        planTitleView = binding.paymentPayInfoContainer.planName
        calculatedPriceView = binding.paymentPayInfoContainer.priceCalculated

        originalPriceView = binding.paymentPayInfoContainer.priceOriginal
        originalPriceView?.visibility = View.GONE
        // Adds strike-through so the original price reads as crossed out when bindPlanInfo later
        // shows it.
        originalPriceView?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        perMonthView = binding.paymentPayInfoContainer.pricePerMonth
        vatView = binding.paymentPayInfoContainer.priceVat
        highlightView = binding.paymentPayInfoContainer.highlight
        highlightView?.visibility = View.GONE

        this.recurringDescriptionsLayout =
            binding.paymentPayInfoContainer.recurringDescriptionsContainer
        this.recurringDescriptionsLayout?.visibility = View.GONE

        // Six cells are built into the container found by id. This fragment is passed as the
        // second-to-last argument and the input-finish listener last.
        codeBoxes = CPCodeBoxes(
            requireContext(),
            (binding.root.findViewById<View>(R.id.code_box_container) as ViewGroup),
            6,
            createCodeBoxLayoutModel(),
            this,
            this.inputFinishListener
        )
        // The cells' root view has to be added to the container for the boxes to appear. The !!
        // asserts that the binding supplied the container.
        boxesContainer!!.addView(codeBoxes!!.rootView)


        FocusTool.setFocusCornerRadius(
            (codeBoxes!!.inputView),
            -1,
            true
        )
        // Resend starts non-focusable. Only message 1000 from the countdown makes it focusable,
        // with this fragment as its listeners.
        FocusTool.setFocusableWithListeners((resendView), false, null, null)
        FocusTool.setFocusableWithListeners(
            updateMobileButton, true,
            this,
            this
        )
        FocusTool.setFocusableWithListeners(nextButton, true, this, this)
        FocusTool.setFocusableWithListeners(cancelButton, true, this, this)


        // Each control gets explicit focus targets through FocusTool. The code input targets the
        // update button, resend targets the code input and the next button, the update button
        // targets the code input, and next and cancel target each other. -1 is passed for the
        // remaining sides.
        FocusTool.setNextFocusIds(
            codeBoxes!!.inputView,
            updateMobileButton!!.id,
            -1,
            -1,
            -1
        )
        FocusTool.setNextFocusIds(
            resendView,
            codeBoxes!!.inputView.id,
            -1,
            nextButton!!.id,
            -1
        )
        FocusTool.setNextFocusIds(
            updateMobileButton,
            -1,
            -1,
            codeBoxes!!.inputView.id,
            -1
        )
        FocusTool.setNextFocusIds(
            nextButton,
            -1,
            -1,
            cancelButton!!.id,
            -1
        )
        FocusTool.setNextFocusIds(
            cancelButton,
            nextButton!!.id,
            -1,
            -1,
            -1
        )
    }

    /**
     * On the first call this creates and starts a timer that posts a message each second. Later
     * calls call start on the same timer again.
     */
    fun startCountDown() {
        if (this.countDownTimer == null) {
            val timeoutMs = this.timeoutSeconds * 1000L
            this.countDownTimer = object : CountDownTimer(timeoutMs, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Sends what 2000 with the whole seconds left as a Long. For example 59987 ms
                    // becomes 59 through integer division.
                    handler?.obtainMessage(2000, (millisUntilFinished / 1000))?.sendToTarget()
                }

                override fun onFinish() {
                    // Sends what 1000 with no obj, so resend can be offered again.
                    handler?.obtainMessage(1000)?.sendToTarget()
                }
            }
            this.countDownTimer!!.start()
            return
        }
        countDownTimer!!.start()
    }

    // 1000: countdown finished, resend becomes available; 2000: tick with remaining seconds in obj
    class LocalHandler(counter: PaymentOtpTriggerFragment) :
        Handler(Looper.getMainLooper()) {
        /**
         * A weak reference, so a pending message does not keep the fragment alive. When the
         * fragment has been collected, the message is ignored.
         */
        var fragmentRef: WeakReference<PaymentOtpTriggerFragment>

        init {
            this.fragmentRef = WeakReference(counter)
        }

        override fun handleMessage(msg: Message) {
            val fragment = this.fragmentRef.get()
            if (fragment != null) {
                val what = msg.what
                if (what != 1000) {
                    if (what == 2000) {
                        val tvResendView = fragment.resendView
                        if (tvResendView != null) {
                            // The countdown string is formatted with msg.obj, the remaining
                            // seconds, as its argument.
                            val str = String.format(
                                tvResendView.getContext().getResources()
                                    .getString(R.string.IndiHome_OTPverification_CountDown),
                                msg.obj
                            )
                            tvResendView.setText(str)
                            tvResendView.setTextColor(
                                tvResendView.getContext().getResources()
                                    .getColor(R.color.gray_ff999999)
                            )
                            // Keeps resend non-focusable, with no listeners, while the counter
                            // runs.
                            FocusTool.setFocusableWithListeners(
                                tvResendView,
                                false,
                                null,
                                null
                            )
                        }
                    }
                } else {
                    val resendView = fragment.resendView
                    if (resendView != null) {
                        val resendText = SpannableString(
                            resendView.getContext().getResources()
                                .getString(R.string.IndiHome_OTPverification_Resend)
                        )
                        // Underlines the whole string, from index 0 to its length.
                        resendText.setSpan(UnderlineSpan(), 0, resendText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        resendView.setText(resendText)
                        resendView.setTextColor(
                            resendView.getContext().getResources()
                                .getColor(R.color.white_ffffffff)
                        )
                        // The fragment becomes the click and focus listener again, so a press
                        // reaches onClick's resend branch.
                        FocusTool.setFocusableWithListeners(
                            resendView,
                            true,
                            fragment,
                            fragment
                        )
                    }
                }
            }
            // Super is called for every message, including ones whose what is neither code.
            super.handleMessage(msg)
        }
    }

    /**
     * Fills the plan summary. Without a price plan nothing changes and the views keep the hidden
     * defaults set in bindViews.
     */
    fun bindPlanInfo() {
        val plan = this.pricePlan ?: return
        val posters = plan.posters
        val medium = posters?.medium
        val photoUrl = medium?.photoUrl
        // Any missing link in the chain posters, medium, photoUrl drops the summary group, but the
        // plan title is still set.
        if (posters == null || medium == null || photoUrl == null) {
            planTitleView?.text = plan.title?.title
            planInfoGroup?.visibility = View.GONE
        } else {
            posterView?.let { posterView ->
                Glide.with(posterView.context).load(photoUrl)
                    .fitCenter()
                    .centerInside().dontAnimate()
                    .placeholder(R.drawable.vector_poster_placeholder)
                    .error(R.drawable.vector_poster_placeholder).into(posterView)
            }
            planTitleView?.text = plan.title?.title

            planSubTitleView?.text = plan.title?.subTitle
            planInfoGroup?.visibility = View.VISIBLE
        }

        val descriptions = plan.descriptions
        if (descriptions != null) {
            val originalPrice = descriptions.originalPrice
            // The original price is shown only when its description is non-null and non-empty.
            // Otherwise it stays hidden from bindViews.
            if (!(originalPrice?.description == null || originalPrice.description.isEmpty())) {
                originalPriceView?.visibility = View.VISIBLE
                originalPriceView?.text = originalPrice.description
            }

            val highlight = descriptions.highlight
            if (!highlight.isNullOrEmpty()) {
                highlightView?.visibility = View.VISIBLE
                highlightView?.text = highlight
            }
        }

        val recurringDescriptionsContainer = recurringDescriptionsLayout ?: return
        // Hidden first, so the container is shown only when the loop below actually adds a line.
        recurringDescriptionsContainer.visibility = View.GONE
        val recurringDescriptions = plan.descriptions?.recurringDescriptions ?: return
        if (recurringDescriptions.isEmpty()) return
        // Removes lines from an earlier bind so they are not duplicated.
        recurringDescriptionsContainer.removeAllViews()
        for (content in recurringDescriptions) {
            addRecurringDescription(recurringDescriptionsContainer, content)
        }
        // Empty strings are skipped and a detached fragment adds nothing, so the count can stay 0
        // even for a non-empty list.
        if (recurringDescriptionsContainer.childCount > 0) {
            recurringDescriptionsContainer.visibility = View.VISIBLE
        }
    }

    /**
     * The price from calculatedPriceOutput wins over the plan's own calculated-price description.
     * If neither exists, the price view stays hidden.
     */
    fun bindPrices() {
        calculatedPriceView?.visibility = View.GONE
        val calculatedPrice = calculatedPriceOutput?.calculatedPrice
        if (calculatedPrice != null) {
            calculatedPriceView?.text = calculatedPrice.description
            calculatedPriceView?.visibility = View.VISIBLE
        } else {
            val descriptions = pricePlan?.descriptions
            val calculatedDescription = descriptions?.calculatedPrice
            if (calculatedDescription != null) {
                calculatedPriceView?.text = calculatedDescription.description
                calculatedPriceView?.visibility = View.VISIBLE
            }
        }

        // Per-month and VAT lines are hidden first and shown only when the plan gives non-empty
        // text for them.
        perMonthView?.visibility = View.GONE
        vatView?.visibility = View.GONE

        pricePlan?.descriptions?.let { descriptions2 ->
            if (!descriptions2.perMonth.isNullOrEmpty()) {
                perMonthView?.text = descriptions2.perMonth
                perMonthView?.visibility = View.VISIBLE
            }

            if (!descriptions2.vat.isNullOrEmpty()) {
                vatView?.text = descriptions2.vat
                vatView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Appends one gray, left-aligned text line to the container. It returns early on empty text or
     * when the fragment has no context.
     */
    fun addRecurringDescription(recurringContainer: LinearLayout, contentStr: String) {
        if (contentStr.isEmpty()) {
            return
        }
        val context = this.getContext() ?: return
        val recurringView = RobotoCondencedBoldTextView(context)
        recurringContainer.addView(recurringView)
        recurringView.text = contentStr
        recurringView.setTextColor(context.resources.getColor(R.color.gray_ff999999))
        // The pixel dimension is divided by density and applied as sp. For example 24 px at
        // density 2 gives 12, which matches the resource size when the font scale is 1.
        recurringView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP, context.resources.getDimension(R.dimen.payment_method_recurring_description_text_size) / context.resources.displayMetrics.density
        )
        recurringView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        recurringView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
    }

    /**
     * Sets the static labels. Resend and update are underlined over their full length, and the
     * confirm line has the payment method title inserted, which is null when no method was given.
     */
    fun setupTexts() {
        titleView?.let { view ->
            val context = view.context
            view.text = context.resources.getString(R.string.payment_string)
        }

        resendView?.let { view ->
            val local_text = SpannableString(
                view.context.resources.getString(R.string.IndiHome_OTPverification_Resend)
            )
            local_text.setSpan(UnderlineSpan(), 0, local_text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = local_text
        }

        updateMobileButton?.let { view ->
            val local_text = SpannableString(
                view.context.resources.getString(R.string.IndiHome_OTPverification_Btn_Update)
            )
            local_text.setSpan(UnderlineSpan(), 0, local_text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = local_text
        }

        confirmView?.let { view ->
            view.text = view.context.resources.getString(
                R.string.payment_purchasePage_confirm,
                paymentMethod?.title
            )
        }
    }

    /**
     * Reports the update-mobile click as checkout step 4. A consumable plan with a non-empty
     * programId is tagged TVOD and uses the program's id and title. Any other case is tagged SVOD
     * and uses the plan's id and title.
     */
    fun sendMobileNumberUpdateAnalytics() {
        val builder = AnalyticsEventProperties.Builder()
        if (GqlPurchaseType.CONSUMABLE == this.pricePlan?.purchaseType && !TextUtils.isEmpty(
                this.programMedia?.programId
            )
        ) {
            builder.withItemId(programMedia?.programId)
                .withItemName(programMedia?.title)
                .withItemCategory("TVOD")
        } else {
            builder.withItemId(pricePlan?.id)
                .withItemName(pricePlan?.title?.title)
                .withItemCategory("SVOD")
        }
        val checkoutBuilder = builder.withCheckoutStep(4)
            .withCheckoutOption("paymentmobilenumber")
        // Joins the method code and id with an underscore. For example, code ABC and id 7 give
        // ABC_7.
        val channelCode = if (paymentMethod != null) paymentMethod!!.code + "_" + paymentMethod!!.id else ""
        checkoutBuilder.withPaymentChannelCode(channelCode)
        AnalyticsTracker.getInstance()
            .trackEvent(getActivity(), "checkout_progress", builder.build())
    }

    /**
     * Shows the content string with the number inserted, and colors and enlarges only the number.
     */
    fun bindMobileNumberText(mobileNumber: String?) {
        val view = mobileNumberView
        if (view == null) {
            return
        }
        // With no number, the template is still shown with an empty argument, so nothing is
        // highlighted.
        if (mobileNumber.isNullOrEmpty()) {
            val phoneNumberString = view.context.resources.getString(R.string.IndiHome_OTPverification_Content1)
            view.text = String.format(
                phoneNumberString,
                ""
            )
            return
        }
        val phoneNumberString = view.context.resources.getString(R.string.IndiHome_OTPverification_Content1)
        val formattedText = String.format(
            phoneNumberString,
            mobileNumber
        )
        // Finds the number's first occurrence in the formatted text. For example, in the string
        // "Sent to 12345" the number starts at 8 and ends at 13.
        val phoneStart = formattedText.indexOf(mobileNumber)
        val phoneEndIndex = if (phoneStart >= 0) phoneStart + mobileNumber.length else -1
        // When the number does not appear as-is after formatting, the plain text is shown without
        // spans.
        if (phoneStart < 0 || phoneStart > phoneEndIndex) {
            view.text = formattedText
            return
        }
        val spannableText = SpannableString(formattedText)
        val orangeColor = ContextCompat.getColor(
            view.context, R.color.orange_fff26f21
        )
        val colorSpan = ForegroundColorSpan(orangeColor)
        val fontSize = requireContext().resources.getDimension(R.dimen.payment_otp_mobile_number_text_size)
        // The true flag makes the size a dip value, so pixels are divided by density. For example,
        // 48 px at density 2 gives 24.
        val sizeSpan = AbsoluteSizeSpan(
            (fontSize / requireContext().resources.displayMetrics.density).toInt(),
            true
        )
        // Both spans cover the half-open range from start to end, so only the number's characters
        // change.
        spannableText.setSpan(colorSpan, phoneStart, phoneEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableText.setSpan(sizeSpan, phoneStart, phoneEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = spannableText
    }

    companion object {
        /**
         * Does nothing when codeBoxes is null. Otherwise it hides the soft keyboard and sends
         * focus to the next button, through the helper's request-focus-or-effect call.
         */
        fun onCodeInputFinished(fragment: PaymentOtpTriggerFragment) {
            val cpCodeBoxes = fragment.codeBoxes
            if (cpCodeBoxes != null) {
                cpCodeBoxes.hideKeyboard()
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(fragment.nextButton)
            }
        }
    }

    /**
     * Installed on the code input in onViewCreated. It returns false for every key, so no key is
     * consumed.
     */
    class OnViewCreatedKeyListener : View.OnKeyListener {
        override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            return false
        }
    }
}
