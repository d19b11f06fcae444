/*
 * Shows a confirmation screen for buying a price plan in one click with an already bound card, and
 * routes the user onward through a shared PaymentContext. onCreate reads the plan, calculated
 * price, payment method, tokenizer and program from the arguments. onCreateView inflates the
 * layout, then onViewCreated looks up every view, hides the content and fills it from those
 * values, or reports an error to PaymentActivity when required data is missing. Back, "other
 * option" and "pay now" each call PaymentContext.proceed with a different TransitionCondition and
 * the activity's stateCallback. onResume logs a checkout_progress analytics event for step 3.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.zentevia.asiaplay.cloud.model3.GqlCalculatedPriceOutput
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.GqlPurchaseType
import com.zentevia.asiaplay.cloud.model3.GqlTokenizer
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.activity.PaymentActivity
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties
import com.zentevia.asiaplay.tv.analytics.AnalyticsPropertiesParameter
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.models.ProgramMediaModel
import com.zentevia.asiaplay.tv.payment3.PaymentContext
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R

class PaymentWithOneClickPayFragment() : NewBaseFragment(), View.OnClickListener {
    private val TAG: String = javaClass.simpleName
    /**
     * Set only by the secondary constructor, so an instance built with the no-argument constructor
     * leaves it uninitialized; onBackPressed checks isInitialized before using it.
     */
    private lateinit var mPaymentContext: PaymentContext<*, *>
    /**
     * Filled from the "PROGRAM_MODEL" argument in onCreate; it stays null when there are no
     * arguments or the key is absent, and the same holds for the four fields below.
     */
    private var programModel: ProgramMediaModel? = null
    private var pricePlan: GqlPricePlan? = null
    private var calculatedPrice: GqlCalculatedPriceOutput? = null
    private var paymentMethod: GqlPaymentMethod? = null
    private var tokenizer: GqlTokenizer? = null
    /**
     * Assigned in onCreateView and read by bindViews, so bindViews must not run before the view is
     * inflated.
     */
    private lateinit var root: View
    private lateinit var contentContainer: View
    private lateinit var planInfoContainer: View
    private lateinit var priceInfoContainer: View

    /**
     * All view fields up to payNowButton are lateinit and are assigned only in bindViews; reading
     * one before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var planInfoTitle: TextView
    private lateinit var planInfoSubTitle: TextView
    private lateinit var planInfoDescription1Container: View
    private lateinit var planInfoDescription1: TextView
    private lateinit var planInfoDescription2Container: View
    private lateinit var planInfoDescription2: TextView
    private lateinit var planInfoDescription3Container: View
    private lateinit var planInfoDescription3: TextView
    private lateinit var planInfoRemark: TextView
    private lateinit var posterImage: ImageView
    private lateinit var priceInfoPriceBenefit: TextView
    private lateinit var priceInfoOriginalPrice: TextView
    private lateinit var priceInfoPrice: TextView
    private lateinit var priceInfoPricePerMonth: TextView
    private lateinit var priceInfoVat: TextView
    private lateinit var priceInfoRecurringDescription: TextView
    private lateinit var creditCardNumber: TextView
    private lateinit var otherOptionButton: TextView
    private lateinit var payNowButton: TextView

    /**
     * Lets the caller inject the PaymentContext that drives transitions between payment steps.
     */
    constructor(paymentContext: PaymentContext<*, *>) : this() {
        this.mPaymentContext = paymentContext
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was created without a Bundle, and then every data
        // field stays null; bindPlanInfo later turns a missing plan or method into an error.
        arguments?.also { bundle ->
            programModel = bundle.getParcelable("PROGRAM_MODEL")
            pricePlan = bundle.getParcelable("PRICE_PLAN")
            calculatedPrice = bundle.getParcelable("CALCULATED_PRICE")
            paymentMethod = bundle.getParcelable("ONE_CLICK_BINDING_PAYMENT_METHOD")
            tokenizer = bundle.getParcelable("ONE_CLICK_BINDING_TOKENIZER")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        root = inflater.inflate(
            R.layout.fragment_openmarket_payment_with_one_click_pay, container,
            false
        )
        return root
    }

    override fun onBeforeFocusChange(v: View?, hasFocus: Boolean) {
    }

    override fun onFocusChangeApplied(v: View?, hasFocus: Boolean) {
        // The shared focus effect is applied to every view first; only the other-option button
        // gets extra styling below.
        CPFocusEffectHelper.processFocusEffect(v, hasFocus)
        v?.also {
            if (it.id == R.id.openmarket_payment_with_one_click_pay_other_option_button) {
                // Focused state: white text on a solid gray fill. The else branch restores gray
                // text on a gray bordered drawable, so the button swaps between filled and
                // outlined looks.
                if (hasFocus) {
                    otherOptionButton.setTextColor(Color.WHITE)
                    val drawable = ColorDrawable()
                    // Resources.getColor(int, Theme) exists only from API 23 (M); older devices
                    // use the one-argument form.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        drawable.color = resources.getColor(R.color.gray_ff999999, null)
                    } else {
                        drawable.color = resources.getColor(R.color.gray_ff999999)
                    }
                    otherOptionButton.background = drawable
                } else {
                    // normal state
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        otherOptionButton.setTextColor(resources.getColor(R.color.gray_ff999999, null))
                    }else{
                        otherOptionButton.setTextColor(resources.getColor(R.color.gray_ff999999))
                    }
                    otherOptionButton.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_gray_999999_border, null)
                }
            }
        }
    }

    override fun onAfterFocusChange(v: View?, hasFocus: Boolean) {
    }


    /**
     * Returning false leaves the key event unconsumed, so the host keeps its default handling; the
     * search handlers below behave the same way.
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


    override fun onResume() {
        // The tracked item depends on the plan. A CONSUMABLE plan with a program whose programId
        // is non-empty is logged as that program with category "TVOD". Every other case logs the
        // plan's id and title with category "SVOD". Example: a CONSUMABLE plan with programModel
        // null falls to the kotlin.run branch and is logged as SVOD.
        super.onResume()
        // Tracker
        val builder = AnalyticsEventProperties.Builder()
        pricePlan?.also {
            if ((GqlPurchaseType.CONSUMABLE == it.purchaseType)
            ) {
                programModel?.also { programMediaModel ->
                    if (!TextUtils.isEmpty(programMediaModel.programId)) {
                        builder.withItemId(programMediaModel.programId)
                            .withItemName(programMediaModel.title)
                            .withItemVariant(AnalyticsPropertiesParameter.movieType)
                            .withItemCategory("TVOD")
                    } else {
                        val titleName = it.title?.title
                        builder.withItemId(it.id)
                            .withItemName(titleName)
                            .withItemCategory("SVOD")
                    }
                } ?: kotlin.run {
                    val titleName = it.title?.title
                    builder.withItemId(it.id)
                        .withItemName(titleName)
                        .withItemCategory("SVOD")
                }
            } else {
                val titleName = it.title?.title
                builder.withItemId(it.id)
                    .withItemName(titleName)
                    .withItemCategory("SVOD")
            }
        }
        // Added even when pricePlan is null, so the event still carries step 3 and option
        // "confirm" with no item fields.
        builder.withCheckoutStep(3).withCheckoutOption("confirm")

        AnalyticsTracker.getInstance().trackEvent(activity, "checkout_progress", builder.build())
    }

    override fun onBackPressed(): Boolean {
        // With no context it returns false, leaving back handling to the caller. Otherwise it
        // routes a Cancellation transition with empty extras and returns true to consume the key.
        if (!::mPaymentContext.isInitialized) return false
        //路由
        val conditions = setOf(TransitionCondition.Cancellation)
        val nextExtras = Bundle()
        mPaymentContext.proceed(
            conditions,
            nextExtras,
            (activity as PaymentActivity).stateCallback
        )
        return true
    }

    private fun bindPlanInfo() {
        // A plan and a payment method are both required. If either is missing it reports
        // "notFoundAvailablePricePlan" to PaymentActivity when that activity is still alive, and
        // returns with the content still hidden by bindViews.
        if (pricePlan == null || paymentMethod == null) {
            getPaymentActivity()?.apply {
                val extras = Bundle()
                extras.putString("ERROR_TYPE", "notFoundAvailablePricePlan")
                this.handlePaymentError(extras)
            }
            return
        }

        contentContainer.visibility = View.VISIBLE

        // bind data
        creditCardNumber.text = tokenizer?.maskedNumber

        planInfoTitle.text = pricePlan?.title?.title
        // This uses also rather than ?.also, so the block also runs when the value is null; the
        // isEmpty check then hides the view. The same pattern is used for every optional field
        // below.
        pricePlan?.title?.subTitle.also {
            if (!TextUtils.isEmpty(it)) {
                planInfoSubTitle.text = it
                planInfoSubTitle.visibility = View.VISIBLE
            } else {
                planInfoSubTitle.visibility = View.GONE
            }
        }

        pricePlan?.descriptions?.descriptions.also {
            // 目前假設最多只顯示[3]個 description
            val descriptionCount = it?.size
            // Shows the first three entries only when the list has one to three items. Example:
            // size 2 shows description 1 and 2 and hides 3; a null list, an empty list or a size
            // of 4 leaves all three null, and all containers are hidden.
            val description1 = if (descriptionCount == 1 || descriptionCount == 2 || descriptionCount == 3) it?.get(0) else null
            val description2 = if (descriptionCount == 2 || descriptionCount == 3) it?.get(1) else null
            val description3 = if (descriptionCount == 3) it?.get(2) else null
            // description 1
            if (!TextUtils.isEmpty(description1)) {
                planInfoDescription1.text = description1
                planInfoDescription1Container.visibility = View.VISIBLE
            } else {
                planInfoDescription1Container.visibility = View.GONE
            }
            // description 2
            if (!TextUtils.isEmpty(description2)) {
                planInfoDescription2.text = description2
                planInfoDescription2Container.visibility = View.VISIBLE
            } else {
                planInfoDescription2Container.visibility = View.GONE
            }

            // description 3
            if (!TextUtils.isEmpty(description3)) {
                planInfoDescription3.text = description3
                planInfoDescription3Container.visibility = View.VISIBLE
            } else {
                planInfoDescription3Container.visibility = View.GONE
            }
        }

        pricePlan?.descriptions?.remark.also {
            if (!TextUtils.isEmpty(it)) {
                planInfoRemark.text = it
                planInfoRemark.visibility = View.VISIBLE
            } else {
                planInfoRemark.visibility = View.GONE
            }
        }

        // When the URL is non-empty the poster loads through Glide without animation. The same
        // vector placeholder appears while loading and on failure. An empty or null URL hides the
        // image.
        pricePlan?.posters?.medium?.photoUrl.also {
            if (!TextUtils.isEmpty(it)) {
                posterImage.visibility = View.VISIBLE
                var loaderBuilder = Glide.with(this.requireContext()).load(it).fitCenter().centerInside().dontAnimate()
                loaderBuilder = loaderBuilder.placeholder(R.drawable.vector_poster_placeholder)
                loaderBuilder = loaderBuilder.error(R.drawable.vector_poster_placeholder)
                loaderBuilder.into(posterImage)
            } else {
                posterImage.visibility = View.GONE
            }
        }

        pricePlan?.descriptions?.priceBenefit.also {
            if (!TextUtils.isEmpty(it)) {
                priceInfoPriceBenefit.text = it
                priceInfoPriceBenefit.visibility = View.VISIBLE
            } else {
                priceInfoPriceBenefit.visibility = View.GONE
            }
        }

        calculatedPrice?.also { calculatedPriceValue ->
            priceInfoOriginalPrice.visibility = View.GONE
            calculatedPriceValue.originalPrice?.apply {
                priceInfoOriginalPrice.text = this.description
                // The strike-through flag is OR-ed into the existing paint flags, so other text
                // flags are kept and the original price reads as crossed out.
                priceInfoOriginalPrice.paintFlags =
                    priceInfoOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                priceInfoOriginalPrice.visibility = View.VISIBLE
            }
            priceInfoPrice.visibility = View.GONE
            calculatedPriceValue.calculatedPrice?.apply {
                priceInfoPrice.text = this.description
                priceInfoPrice.visibility = View.VISIBLE
            }
        }

        pricePlan?.descriptions?.perMonth.also {
            if (!TextUtils.isEmpty(it)) {
                priceInfoPricePerMonth.text = it
                priceInfoPricePerMonth.visibility = View.VISIBLE
            } else {
                priceInfoPricePerMonth.visibility = View.GONE
            }
        }

        pricePlan?.descriptions?.vat.also {
            if (!TextUtils.isEmpty(it)) {
                priceInfoVat.text = it
                priceInfoVat.visibility = View.VISIBLE
            } else {
                priceInfoVat.visibility = View.GONE
            }
        }

        pricePlan?.descriptions?.recurringDescriptions.also {
            // 目前假設最多只顯示[2]個 description
            val descriptionCount = it?.size
            // At most two recurring descriptions are used, and they are joined with " / ".
            // Example: ["A", "B"] gives "A / B", ["", "B"] gives "B", and a list of three gives
            // nothing, so the view is hidden.
            val description1 = if (descriptionCount == 1 || descriptionCount == 2) it?.get(0) else null
            val description2 = if (descriptionCount == 2) it?.get(1) else null

            var priceInfoRecurringDescriptionValue: String? = null
            if (!TextUtils.isEmpty(description1) && !TextUtils.isEmpty(description2)) {
                priceInfoRecurringDescriptionValue = "$description1 / $description2"
            } else if (!TextUtils.isEmpty(description1)) {
                priceInfoRecurringDescriptionValue = description1
            } else if (!TextUtils.isEmpty(description2)) {
                priceInfoRecurringDescriptionValue = description2
            }

            if (!TextUtils.isEmpty(priceInfoRecurringDescriptionValue)) {
                priceInfoRecurringDescription.text = priceInfoRecurringDescriptionValue
                priceInfoRecurringDescription.visibility = View.VISIBLE
            } else {
                priceInfoRecurringDescription.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bindViews must run before bindPlanInfo because bindPlanInfo writes to the lateinit
        // views. bindViews also hides the content, which stays hidden unless the plan data passes
        // validation.
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        bindPlanInfo()
    }

    private fun getPaymentActivity(): PaymentActivity? {
        // Returns null when the fragment has no activity, the activity is destroyed, or the
        // activity is not a PaymentActivity, so callers can skip error reporting safely.
        return activity?.takeUnless { PageLifeUtils.isActivityDestroyed(it) }?.let {
            if (it is PaymentActivity) {
                it
            } else null
        }
    }

    private fun bindViews() {
        // Plan and price views are looked up inside their own containers, and the card number and
        // both buttons are looked up from root.
        contentContainer = root.findViewById(R.id.openmarket_payment_with_one_click_pay_content_container)
        planInfoContainer = contentContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_plan_info_container)
        priceInfoContainer = contentContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_price_info_container)

        // planInfoContainer
        planInfoTitle = planInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_plan_info_name)
        planInfoSubTitle = planInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_plan_info_subtitle)
        planInfoDescription1Container = planInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_plan_info_description1_container)
        planInfoDescription1 = planInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_plan_info_description1)
        planInfoDescription2Container = planInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_plan_info_description2_container)
        planInfoDescription2 = planInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_plan_info_description2)
        planInfoDescription3Container = planInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_plan_info_description3_container)
        planInfoDescription3 = planInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_plan_info_description3)
        planInfoRemark = planInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_plan_info_remark)
        // priceInfoContainer
        posterImage = priceInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_poster_image)
        priceInfoPriceBenefit = priceInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_price_info_price_benefit)
        priceInfoOriginalPrice = priceInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_price_info_original_price)
        priceInfoPrice = priceInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_price_info_price)
        priceInfoPricePerMonth = priceInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_price_info_price_per_month)
        priceInfoVat = priceInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_price_info_vat)
        priceInfoRecurringDescription = priceInfoContainer.findViewById(R.id.openmarket_payment_with_one_click_pay_price_info_recurring_description)
        // bottom
        creditCardNumber = root.findViewById(R.id.openmarket_payment_with_one_click_pay_credit_card_number)
        otherOptionButton = root.findViewById(R.id.openmarket_payment_with_one_click_pay_other_option_button)
        payNowButton = root.findViewById(R.id.openmarket_payment_with_one_click_pay_pay_now_button)

        // set visibility
        contentContainer.visibility = View.GONE

        // Both buttons get the same setup with this fragment passed for both listener arguments;
        // onClick branches on these two view ids.
        FocusTool.setupFocus(otherOptionButton, 14, true
            , this, this)
        FocusTool.setupFocus(payNowButton, 14, true
            , this, this)
        // Initial focus goes to pay now only while the activity is alive and the button's own
        // visibility flag is VISIBLE.
        if(!PageLifeUtils.isActivityDestroyed(activity)){
            if (payNowButton.visibility == View.VISIBLE) {
                FocusTool.requestFocus(activity, payNowButton)
            }
        }
    }


    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch, so nothing happens.
        when (v?.id) {
            R.id.openmarket_payment_with_one_click_pay_other_option_button -> {
                // "Other option" routes an Option transition with redirect type
                // "oneClickToOtherOption". It copies PROGRAM_MODEL and PRICE_PLAN_ID straight from
                // the arguments, not from the parsed fields, so a missing key passes null.
                val conditions = setOf(TransitionCondition.Option)
                val nextExtras = Bundle()
                nextExtras.putString(
                    "FLOW_REDIRECT_TYPE",
                    "oneClickToOtherOption"
                )
                nextExtras.putParcelable("PROGRAM_MODEL", arguments?.getParcelable("PROGRAM_MODEL"))
                nextExtras.putString("PRICE_PLAN_ID", arguments?.getString("PRICE_PLAN_ID"))
                mPaymentContext.proceed(
                    conditions,
                    nextExtras,
                    (activity as PaymentActivity).stateCallback
                )

            }
            R.id.openmarket_payment_with_one_click_pay_pay_now_button -> {
                // The loading dialog is shown before routing, and kotlin.run dismisses it
                // immediately when pricePlan is null, so it does not stay on screen with no
                // transition started.
                PacManLoadingDialog.showInFragment(this)
                pricePlan?.also {
                    val nextExtras = Bundle()
                    // The method sent forward is the first method of the plan's first payment
                    // group, not the paymentMethod argument; a null methods list puts a null
                    // PAYMENT_METHOD into the extras.
                    nextExtras.putParcelable("PAYMENT_METHOD", it.paymentGroups[0].methods?.get(0))
                    // Forward moves the flow to the next payment step using the activity's
                    // stateCallback, as the other transitions do.
                    val conditions = setOf(TransitionCondition.Forward)
                    mPaymentContext.proceed(
                        conditions,
                        nextExtras,
                        (activity as PaymentActivity).stateCallback
                    )

                } ?: kotlin.run {
                    PacManLoadingDialog.dismissInstance()
                }
            }
        }
    }


}
