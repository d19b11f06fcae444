/*
 * Shows a confirmation screen for a single payment method. It reads a price plan, a calculated
 * price and the method from the arguments, fills the plan name, poster, prices and recurring
 * notes, and offers Pay and Cancel buttons. Arguments are parsed in onCreate before onCreateView
 * binds the views, so the bind methods see the parsed values. Pay sends Forward to the payment
 * context with the original arguments, while Cancel and back send Backward with only the auto-pick
 * flag. A missing method triggers Backward in onCreate and reports an error to PaymentActivity
 * while the views are set up.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.zentevia.asiaplay.cloud.model3.GqlCalculatedPriceOutput
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.tv.activity.PaymentActivity
import com.zentevia.asiaplay.tv.databinding.FragmentTheOnlyPaymentMethodConfirmBinding
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.payment3.PaymentContext
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R

class TheOnlyPaymentMethodConfirmFragment() : NewBaseFragment() {
    /**
     * The payment context is set only through this constructor. A fragment recreated by the system
     * through the no-arg constructor leaves it uninitialized; navigate then does nothing and back
     * goes to the host, which starts its own payment flow.
     */
    constructor(paymentContext: PaymentContext<*, *>) : this() {
        this.mPaymentContext = paymentContext
    }

    private lateinit var binding: FragmentTheOnlyPaymentMethodConfirmBinding
    private lateinit var mPaymentContext: PaymentContext<*, *>
    /**
     * Filled only from the arguments; each bind method hides its views when the value it needs is
     * null.
     */
    private var pricePlan: GqlPricePlan? = null
    private var paymentMethod: GqlPaymentMethod? = null
    private var calculatedPriceOutput: GqlCalculatedPriceOutput? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments all three fields stay null, and setupViews reports the missing payment
        // method.
        arguments?.let { readArguments(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTheOnlyPaymentMethodConfirmBinding.inflate(inflater)
        setupViews()
        return binding.root
    }

    private fun readArguments(args: Bundle) {
        // A missing key gives null, which the bind methods treat as "hide this part".
        pricePlan = args.getParcelable("PRICE_PLAN")
        calculatedPriceOutput = args.getParcelable("CALCULATED_PRICE")
        paymentMethod = args.getParcelable("PAYMENT_METHOD")
        // This runs during onCreate, before any view exists; view setup still follows afterwards.
        if(paymentMethod == null) {
            navigate(setOf(TransitionCondition.Backward))
        }
    }

    private fun setupViews() {
        binding.stepHeaderContainer.title.setText(R.string.payment_string)
        paymentMethod?.let {
            // The host must be PaymentActivity, because the null branch casts the activity to
            // report the error through its state callback.
            binding.otpDescription.text = getString(R.string.payment_purchasePage_confirm, it.title)
        } ?: (activity as PaymentActivity).stateCallback.invoke(Bundle().apply {
            putString("ERROR_TYPE", "FirstMedia_notFoundAvailablePaymentMethod")
        })
        bindPricePlan()
        bindPrices()
        // Both buttons share one listener, which tells them apart by view identity in handleClick.
        FocusTool.setFocusableWithListeners(binding.applyTheOnlyButtonPay, true, clickListener, this)
        FocusTool.setFocusableWithListeners(binding.applyTheOnlyButtonCancel, true, clickListener, this)

        // focus effect
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(binding.applyTheOnlyButtonPay)
    }

    /**
     * Created with the fragment, but it only reads binding when a click arrives, by which time
     * onCreateView has set it.
     */
    val clickListener = View.OnClickListener { handleClick(it) }

    private fun handleClick(v: View) {
        // Any other view is ignored.
        when (v) {
            binding.applyTheOnlyButtonPay-> {
                navigate(setOf(TransitionCondition.Forward))
            }
            binding.applyTheOnlyButtonCancel-> {
                navigate(setOf(TransitionCondition.Backward))
            }
        }
    }

    private fun bindPricePlan() {
        pricePlan?.let { plan ->
            binding.methodInfoContainer.also { container->
                container.planName.text = plan.title?.title
                container.priceOriginal.run{
                    isVisible = false
                    // The original price is struck through and stays hidden until a non-empty
                    // description turns up below; for example "68.99 / monthly" is shown crossed
                    // out.
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                container.highlight.isVisible = false

                // With a poster URL, the placeholder covers both loading and failure. The info
                // block is shown only when a context exists, but the subtitle is set either way.
                plan.posters?.medium?.photoUrl?.let { posterUrl ->
                    context?.let { ctx->
                        Glide.with(ctx).load(posterUrl)
                            .fitCenter().centerInside().dontAnimate().placeholder(
                                R.drawable.vector_poster_placeholder)
                            .error(R.drawable.vector_poster_placeholder).into(container.videoPoster)
                        container.videoInfoContainer.isVisible = true
                    }
                    container.videoName.text = plan.title?.subTitle
                } ?: run {
                    // Without a poster the whole video block, subtitle included, is hidden.
                    container.videoInfoContainer.isVisible = false
                }

                plan.descriptions?.let { descriptions ->
                    descriptions.originalPrice?.also { pricePerLine ->
                        if(!pricePerLine.description.isNullOrEmpty()) {
                            container.priceOriginal.isVisible = true
                            container.priceOriginal.text = pricePerLine.description // "68.99 / monthly"
                        }
                    }
                    descriptions.highlight?.also { highlight ->
                        if(highlight.isNotEmpty()) {
                            container.highlight.isVisible = true
                            container.highlight.text = highlight
                        }
                    }
                }

                container.recurringDescriptionsContainer.run {
                    // Starts hidden and is shown only if at least one row was added. Old rows are
                    // cleared only when a new non-empty list arrives.
                    isVisible = false
                    if(!plan.descriptions?.recurringDescriptions.isNullOrEmpty()) {
                        removeAllViews()
                        plan.descriptions!!.recurringDescriptions.forEach {
                            addRecurringDescription(this, it)
                        }
                        // Rows can be skipped for empty text or a missing context, so ["", "Renews
                        // monthly"] yields one row and a visible container, while [""] keeps it
                        // hidden.
                        if (childCount > 0) {
                            isVisible = true
                        }
                    }
                }
            }
        }
    }

    private fun bindPrices() {
        binding.methodInfoContainer.also { container ->
            container.priceCalculated.isVisible = false
            (calculatedPriceOutput?.calculatedPrice ?: run{
                pricePlan?.descriptions?.calculatedPrice
            })?.also { pricePerLine ->
                container.priceCalculated.run {
                    text = pricePerLine.description // "68.99 / monthly"
                    isVisible = true
                }
            }

            // Both lines are reset to hidden on every bind and shown again only with non-empty
            // text.
            container.pricePerMonth.isVisible = false // 68.99 / monthly
            container.priceVat.isVisible = false // inclusive of VAT

            pricePlan?.descriptions?.also { descriptions->
                if(!descriptions.perMonth.isNullOrEmpty()) {
                    container.pricePerMonth.text = descriptions.perMonth // "68.99 / monthly"
                    container.pricePerMonth.isVisible = true
                }
                if(!descriptions.vat.isNullOrEmpty()) {
                    container.priceVat.text = descriptions.vat // "inclusive of VAT"
                    container.priceVat.isVisible = true
                }
            }
        }
    }

    private fun addRecurringDescription(container: LinearLayout, contentStr: String) {
        if (contentStr.isNotEmpty()) {
            context?.let { ctx ->
                val descriptionView = RobotoCondencedBoldTextView(ctx)
                // The view is added first, then given its params, which replace the defaults
                // addView assigned.
                container.addView(descriptionView)
                descriptionView.text = contentStr
                descriptionView.setTextColor(ContextCompat.getColor(ctx, R.color.gray_ff999999))
                // getDimension returns pixels, so dividing by density turns them into a dp figure
                // passed as SP. For example, 24px at density 2.0 becomes 12sp, with the user's
                // font scale applied on top.
                descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    ctx.resources.getDimension(R.dimen.payment_method_recurring_description_text_size) / ctx.resources.displayMetrics.density)
                descriptionView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                descriptionView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            }
        }
    }

    private fun navigate(conditionSet: Set<TransitionCondition>) {
        // Without a payment context nothing happens, so Pay and Cancel do nothing in a recreated
        // fragment.
        if (!::mPaymentContext.isInitialized) return
        // Forward passes the whole argument bundle on, or an empty one if there are none. Every
        // other condition passes a fresh bundle holding only PRICE_PLAN_IS_AUTO_PICKED, which is
        // false when the arguments lack it.
        val bundle = if (conditionSet.contains(TransitionCondition.Forward)) {
            arguments
        }
        else {
            Bundle().apply {
                putBoolean("PRICE_PLAN_IS_AUTO_PICKED", arguments?.getBoolean("PRICE_PLAN_IS_AUTO_PICKED") ?: false)
            }
        }  ?: Bundle()
        // The state callback is taken from the hosting PaymentActivity at call time, so the
        // fragment must still be attached.
        mPaymentContext.proceed(conditionSet,
            bundle,
            (activity as PaymentActivity).stateCallback)
    }

    /**
     * Handle key up events.
     * return `true` if consumed.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Key events are not consumed, so the host's default handling applies.
        return false
    }

    /**
     * Handle key down events.
     * return `true` if consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Handle long press.
     * return `true` if consumed.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * With a payment context, back is consumed and treated like Cancel, so the payment context
     * decides where to go rather than the default back stack; without one, the host handles it.
     */
    override fun onBackPressed(): Boolean {
        if (!::mPaymentContext.isInitialized) return false
        navigate(setOf(TransitionCondition.Backward))
        return true
    }

    /**
     * Search requests are left to the host.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * The focus hooks add nothing beyond the effect that CPFocusEffectHelper triggers in
     * setupViews.
     */
    override fun onBeforeFocusChange(v: View, hasFocus: Boolean) {

    }

    override fun onFocusChangeApplied(v: View, hasFocus: Boolean) {

    }

    override fun onAfterFocusChange(v: View, hasFocus: Boolean) {

    }
}
