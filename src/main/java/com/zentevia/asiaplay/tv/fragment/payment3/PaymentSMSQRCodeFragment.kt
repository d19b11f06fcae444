/*
 * Runs a TV payment screen that shows a QR code, an optional button that texts a payment link to
 * the user's phone, and a countdown to when the offer expires. onCreate reads the arguments (plan,
 * price, payment method, SMS text, expiry seconds) and creates PaymentHandler. onViewCreated fills
 * the header, plan, pricing, QR and SMS button, records the start time and starts the handler's
 * tick loop. Each tick calls updateCountDown through the companion until it reports a timeout,
 * which goes to the listener. The listener and QR text are set only by the three-argument
 * constructor; with the empty constructor no QR is drawn and timeout and back are not forwarded.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.RxSubscriber
import com.zentevia.asiaplay.cloud.apiparam.SendMeTVPaymentSMSMessageParams
import com.zentevia.asiaplay.cloud.apiservice.ProfileInfoApiService
import com.zentevia.asiaplay.cloud.model.ErrorData
import com.zentevia.asiaplay.cloud.model.SendMeTVPaymentSMSMessageResult
import com.zentevia.asiaplay.cloud.model3.GqlCalculatedPriceOutput
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.databinding.FragmentPaymentSmsQrCodeBinding
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.interfaces.IPaymentQRCodeListener
import com.zentevia.asiaplay.tv.payment3.PaymentContext
import com.zentevia.asiaplay.tv.profile.ProfileCache
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.QRCodeGenerator
import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R
import java.lang.ref.WeakReference

class PaymentSMSQRCodeFragment : NewBaseFragment, View.OnClickListener {

    private var pricePlan: GqlPricePlan? = null
    private var calculatedPrice: GqlCalculatedPriceOutput? = null
    private var paymentMethod: GqlPaymentMethod? = null
    private var smsMessage: String? = null
    /**
     * Filled with Bundle.getInt, so a missing key gives 0. With 0 the countdown shows 00:00 and
     * never reports a timeout.
     */
    private var expireTime: Int? = null
    /**
     * Set in onViewCreated just before the first tick; all remaining time is measured from here.
     */
    private var startTimeMillis: Long = 0

    /**
     * Empty by default, so applyQrCodeState draws no code unless the constructor supplied text.
     */
    private var qrText: String? = ""
    private var qrMargin = 0
    private var qrForegroundColor = Color.BLACK
    private var qrBackgroundColor = Color.TRANSPARENT
    private var containerBackgroundColor = Color.WHITE

    /**
     * Created in onCreate, first used in onViewCreated and released in onDestroy, so it exists for
     * the fragment's whole life.
     */
    private lateinit var handler: PaymentHandler

    private var headerTitleView: TextView? = null
    private var planInfoContainer: ViewGroup? = null
    private var posterImage: ImageView? = null
    private var planSubTitleView: TextView? = null

    private var planTitleView: TextView? = null
    private var originalPriceView: TextView? = null
    private var calculatedPriceView: TextView? = null
    private var perMonthView: TextView? = null
    private var vatView: TextView? = null
    private var highlightView: TextView? = null
    private var recurringDescriptionsLayout: LinearLayout? = null
    private var paymentDescriptionView: TextView? = null

    private lateinit var contentContainer: ViewGroup
    private lateinit var qrContainer: ViewGroup
    private lateinit var orTextView: TextView
    private lateinit var smsButton: TextView
    private lateinit var countDownView: TextView

    private val TAG = javaClass.simpleName
    /**
     * Time the SMS button stays in its greyed "sent" state before restoreSmsButton resets it.
     */
    private val RETRY_DELAY_MILLIS = 2000L

    private var paymentContext: PaymentContext<*, *>? = null
    private lateinit var listener: IPaymentQRCodeListener

    /**
     * Needs contentContainer, so it is valid only after onCreateView has bound the views. It
     * redraws the QR only for non-empty text, but always applies the container background.
     */
    fun applyQrCodeState() {
        if (qrText != null && qrText!!.isNotEmpty()) {
            generateQrCode()
        }
        contentContainer.setBackgroundColor(containerBackgroundColor)
    }

    constructor()

    /**
     * Only this path sets the listener. Every use of it checks isInitialized, so a fragment
     * rebuilt with the empty constructor keeps working, but it reports nothing.
     */
    constructor(
        paymentContext: PaymentContext<*, *>, qrStr: String, listener: IPaymentQRCodeListener,
    ) : this() {
        this.paymentContext = paymentContext
        this.qrText = qrStr
        this.listener = listener
    }

    companion object {
        const val ARG_PRICE_PLAN = "PRICE_PLAN"
        const val ARG_CALCULATED_PRICE = "CALCULATED_PRICE"
        const val ARG_PAYMENT_METHOD = "PAYMENT_METHOD"
        const val ARG_EXPIRE_TIME = "EXPIRE_TIME"
        const val ARG_SMS_MESSAGE = "SMS_MESSAGE"

        /**
         * Runs from the delayed post in markSmsSent and does nothing once the fragment is
         * destroyed. It restores the colours and focus listeners, then updateSmsButton recomputes
         * the text and visibility from the cached profile and focuses the button again.
         */
        fun restoreSmsButton(fragment: PaymentSMSQRCodeFragment) {
            if (!PageLifeUtils.isFragmentDestroyed(fragment)) {
                fragment.run {
                    smsButton.run {
                        setBackgroundColor(Color.BLACK)
                        setTextColor(Color.WHITE)
                    }
                    FocusTool.setFocusableWithListeners(smsButton, true, fragment, this)

                    updateSmsButton()
                }
            }
        }

        /**
         * Returns true once the countdown has expired, which tells PaymentHandler to stop
         * rescheduling.
         */
        fun tickCountDown(fragment: PaymentSMSQRCodeFragment): Boolean {
            return fragment.updateCountDown()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        arguments?.let {
            readArguments(it)
        }

        // The handler holds the fragment weakly so that queued tick messages don't keep a
        // destroyed fragment reachable.
        handler = PaymentHandler(WeakReference(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentPaymentSmsQrCodeBinding.inflate(inflater)
        bindViews(binding)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any queued tick and clears the reference, so no tick touches the views after
        // destruction.
        handler.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindHeader()
        bindPricePlan()
        bindPricing()
        applyQrCodeState()
        updateSmsButton()

        // The start time must be set before the first tick; otherwise elapsed time would be
        // counted from 0 and the display would read as already expired.
        startTimeMillis = System.currentTimeMillis()
        handler.sendCountDownMessage()
    }

    /**
     * Splits a second count into minutes and seconds, e.g. 125 gives (2, 5). Zero or negative
     * input gives (0, 0).
     */
    private fun splitSeconds(sec: Int): Pair<Int, Int> {
        var second = sec
        var minute = 0

        if (second > 0) {
            minute = second / 60
            second %= 60

            while (second >= 60) {
                second %= 60
            }
        } else {
            second = 0
        }

        return Pair(minute, second)
    }

    /**
     * Remaining time is expireTime minus the elapsed whole seconds. For example, expireTime 300
     * with 61.4 s elapsed gives 300 - 61 = 239, shown as 03:59. Both parts are zero-padded to two
     * digits and fill the format string as minute, then second.
     */
    private fun updateCountDown(): Boolean {
        if (expireTime != null) {
            val remainSecond = expireTime!! - ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
            val minute: String
            val second: String
            if (remainSecond > 0) {
                val minuteSecond = splitSeconds(remainSecond)
                minute = if (minuteSecond.first < 10) "0" + "${minuteSecond.first}" else "${minuteSecond.first}"
                second = if (minuteSecond.second < 10) "0" + "${minuteSecond.second}" else "${minuteSecond.second}"
            } else {
                minute = "00"
                second = "00"
            }
            val str = getString(R.string.payment_sms_remain_time)
            val remainText = String.format(str, minute, second)
            countDownView.text = remainText

            // The timeout fires only for a positive expireTime. It writes RESULT=false into the
            // arguments, when there are any, before handing them to onTimeout, and returns true so
            // the tick loop stops.
            if (expireTime!! > 0 && remainSecond <= 0) {
                //Timeout
                arguments?.putBoolean("RESULT", false)

                if (::listener.isInitialized) {
                    listener.onTimeout(arguments)
                }
                return  true
            }
        }

        return false
    }

    override fun onFocusChangeApplied(view: View, hasFocus: Boolean) {
        CPFocusEffectHelper.processFocusEffect(view, hasFocus)
    }

    override fun onBeforeFocusChange(view: View, hasFocus: Boolean) {

    }

    override fun onAfterFocusChange(view: View, hasFocus: Boolean) {

    }

    /**
     * Only the SMS button is dispatched; clicks on any other view are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.payment_pay_countdown_sms_qr_code_sms_button -> {
                sendSms()
            }
        }
    }

    /**
     * Back is consumed here when a listener is set, and dismissal is left to the listener.
     */
    override fun onBackPressed(): Boolean {
        if (::listener.isInitialized) {
            listener.onDialogDismiss()
            return true
        }
        return false
    }

    /**
     * The key and search handlers all return false, so these events are never consumed here.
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

    /**
     * Both views are hidden first, so they appear only when the cached profile has a phone number.
     * The button text is the Payment_Send_Link format filled with that number.
     */
    private fun updateSmsButton() {
        orTextView.visibility = View.GONE
        smsButton.visibility = View.GONE

        val profileCache = ProfileCache.getInstance()
        val me2Info = profileCache?.me
        val me2Cellphone = me2Info?.cellPhone

        if (!TextUtils.isEmpty(me2Cellphone)) {
            context?.let {
                try {
                    val sendLinkFormat = it.resources.getString(R.string.Payment_Send_Link)

                    smsButton.text = String.format(sendLinkFormat, me2Cellphone)
                    orTextView.visibility = View.VISIBLE
                    smsButton.visibility = View.VISIBLE
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(smsButton)
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(smsButton)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds a square code sized from the dialog dimension and centres it in qrContainer. Any
     * earlier code view is removed first, so repeated calls leave exactly one. Errors are printed
     * and leave the container as it was.
     */
    private fun generateQrCode() {
        context?.let { context ->
            try {
                val size = context.resources.getDimensionPixelSize(R.dimen.standard_qr_code_dialog_content_qr_width_height)
                val qrImageView = QRCodeGenerator(context).generateImageView(size, size,
                    qrMargin, qrText!!, qrForegroundColor, qrBackgroundColor)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER
                qrContainer.removeAllViewsInLayout()
                qrContainer.addView(qrImageView, layoutParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun readArguments(arguments: Bundle) {
        pricePlan = arguments.getParcelable(ARG_PRICE_PLAN)
        calculatedPrice = arguments.getParcelable(ARG_CALCULATED_PRICE)
        paymentMethod = arguments.getParcelable(ARG_PAYMENT_METHOD)
        smsMessage = arguments.getString(ARG_SMS_MESSAGE)
        // getInt returns 0 when the expiry key is absent, so expireTime is never null after this
        // line.
        expireTime = arguments.getInt(ARG_EXPIRE_TIME)
    }

    /**
     * Caches the binding's views in fields. The original price, highlight, recurring descriptions
     * and plan info start hidden, and the bind methods reveal them only when data exists. The
     * original price gets the strike-through flag once here.
     */
    private fun bindViews(binding: FragmentPaymentSmsQrCodeBinding) {
        headerTitleView = binding.payHeaderContainer.title

        binding.payInfoContainer.run {
            planInfoContainer = videoInfoContainer
            posterImage = videoPoster
            planSubTitleView = videoName
            planInfoContainer?.visibility = View.GONE
        }

        binding.payInfoContainer.run {
            planTitleView = planName
            calculatedPriceView = priceCalculated
            originalPriceView = priceOriginal?.apply {
                visibility = View.GONE
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
        binding.payInfoContainer.run {
            perMonthView = pricePerMonth
            vatView = priceVat
            highlightView = highlight?.apply {
                visibility = View.GONE
            }
        }
        binding.payInfoContainer.run {
            recurringDescriptionsLayout = recurringDescriptionsContainer?.apply {
                visibility = View.GONE
            }
        }

        paymentDescriptionView = binding.paySmsQrCodeDescription
        contentContainer = binding.payLayoutQrCodeContentContainer
        qrContainer = binding.payContentQrContainer
        qrContainer.apply {
            removeAllViews()
        }

        binding.payCountdownSmsQrCodeOrText.run {
            orTextView = this
        }

        binding.payCountdownSmsQrCodeSmsButton.run {
            smsButton = this
        }
        binding.payCountdownSmsQrCodeCountDown.run {
            countDownView = this
        }

        // The focus listeners are registered here only if the layout shows the button at bind
        // time. restoreSmsButton registers them again after each send.
        if (smsButton.visibility == View.VISIBLE) {
            FocusTool.setFocusableWithListeners(smsButton, true, this, this)
        }
    }

    /**
     * With a poster URL it loads the poster through Glide, sets the title and subtitle, and shows
     * the info block. Without one it sets only the title and keeps the block hidden.
     */
    private fun bindPricePlan() {
        pricePlan?.let {
            val photoUrl = it.posters?.medium?.photoUrl
            if (photoUrl != null) {
                posterImage?.context?.let { context ->
                    Glide.with(context).load(photoUrl).fitCenter().centerInside().dontAnimate()
                        .placeholder(R.drawable.vector_poster_placeholder)
                        .error(R.drawable.vector_poster_placeholder)
                        .into(posterImage!!)
                }

                planTitleView?.text = it.title?.title
                planSubTitleView?.text = it.title?.subTitle
                planInfoContainer?.visibility = View.VISIBLE
            } else {
                planTitleView?.text = it.title?.title
                planInfoContainer?.visibility = View.GONE
            }

            // The original price and highlight are shown only when their text is non-empty;
            // otherwise they stay hidden as set in bindViews.
            it.descriptions?.let { descriptions ->
                if (descriptions.originalPrice?.description.isNullOrEmpty() == false) {
                    originalPriceView?.apply {
                        visibility = View.VISIBLE
                        text = descriptions.originalPrice?.description
                    }
                }
                if (descriptions.highlight?.isEmpty() == false) {
                    highlightView?.apply {
                        visibility = View.VISIBLE
                        text = descriptions.highlight
                    }
                }
            }
            // The layout is hidden and cleared, then rebuilt with one view per description. It is
            // shown only if at least one non-empty description added a child, so an all-empty list
            // leaves it hidden.
            recurringDescriptionsLayout?.let { layout ->
                layout.visibility = View.GONE

                if (!pricePlan?.descriptions?.recurringDescriptions.isNullOrEmpty()) {
                    layout.removeAllViews()

                    pricePlan!!.descriptions!!.recurringDescriptions.forEach { descriptionStr ->
                        addRecurringDescription(layout, descriptionStr)
                    }

                    if (layout.childCount > 0) {
                        layout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The calculated price from the arguments wins. Only when it is absent is the plan's own
     * calculated price description used, and if neither exists the view stays hidden. Per-month
     * and VAT text each show only when non-empty.
     */
    private fun bindPricing() {
        var pricingBound = false
        calculatedPriceView?.visibility = View.GONE

        calculatedPrice?.let {
            it.calculatedPrice?.let { pricing ->
                calculatedPriceView?.text = pricing.description
                calculatedPriceView?.visibility = View.VISIBLE
                pricingBound = true
            }
        }
        if (!pricingBound) {
            pricePlan?.descriptions?.let {
                it.calculatedPrice?.let { pricing ->
                    calculatedPriceView?.text = pricing.description
                    calculatedPriceView?.visibility = View.VISIBLE
                }
            }
        }
        perMonthView?.visibility = View.GONE
        vatView?.visibility = View.GONE
        pricePlan?.descriptions?.let {
            if (!it.perMonth.isNullOrEmpty()) {
                perMonthView?.text = it.perMonth
                perMonthView?.visibility = View.VISIBLE
            }

            if (!it.vat.isNullOrEmpty()) {
                vatView?.text = it.vat
                vatView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Empty strings add no view. The text size converts the pixel dimension back to
     * density-independent units before applying it as sp, e.g. 24 px at density 2 gives 12 sp.
     */
    private fun addRecurringDescription(
        container: LinearLayout,
        contentStr: String,
    ) {
        if (contentStr.isNotEmpty()) {
            context?.let {
                val descriptionView = RobotoCondencedBoldTextView(it)
                container.addView(descriptionView)
                descriptionView.run {
                    text = contentStr
                    setTextColor(it.resources.getColor(R.color.gray_ff999999))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, it.resources.getDimension(R.dimen.payment_method_recurring_description_text_size) / it.resources.displayMetrics.density)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                }
            }
        }
    }

    /**
     * The description is formatted with the payment method's title; a missing method passes null
     * into the format.
     */
    private fun bindHeader() {
        headerTitleView?.text = getString(R.string.payment_string)

        paymentDescriptionView?.text = getString(R.string.payment_purchasePage_description, paymentMethod?.title)
    }

    /**
     * Does nothing without an SMS message. Otherwise the button is greyed before the request is
     * queued, and the click is tracked for analytics.
     */
    private fun sendSms() {
        val message = smsMessage
        if (!message.isNullOrEmpty()) {
            markSmsSent()
            requestSendSms(message)

            AnalyticsTracker.getInstance().trackScreen(context, "PaymentSMSSendClick")
        }
    }

    /**
     * The request is queued asynchronously, and its result does not change the button, which is
     * reset by timer alone.
     */
    private fun requestSendSms(message: String) {
        val apiService: ProfileInfoApiService =
            ServiceGenerator.createService(ProfileInfoApiService::class.java)
        val call =
            apiService.sendMeTVPaymentSMSMessage(SendMeTVPaymentSMSMessageParams(message))
        call.enqueue(SendSMSMessageCallback())
    }

    /**
     * All three callbacks are empty, so success and error responses leave the screen unchanged.
     */
    class SendSMSMessageCallback() : RxSubscriber<SendMeTVPaymentSMSMessageResult>(SendSMSMessageCallback::class.java.getSimpleName()) {
        override fun onPreStart() {

        }

        override fun onNotifyRx(result: SendMeTVPaymentSMSMessageResult?) {

        }

        override fun onNotifyErrorRx(errorData: ErrorData?) {

        }
    }

    /**
     * Returns early if the button is hidden. Otherwise it shows the "sent" style, makes the button
     * unfocusable to block repeat sends, and posts restoreSmsButton after RETRY_DELAY_MILLIS.
     */
    private fun markSmsSent() {
        if (smsButton.visibility != View.VISIBLE) {
            return
        }
        smsButton.apply {
            setBackgroundResource(R.drawable.rect_0_7dp_solid_white_border_gray_999999)
            setText(R.string.payment_QR_dialog_sms_sent)
            // The two-argument getColor exists only from API 23, so older devices use the older
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextColor(this@PaymentSMSQRCodeFragment.resources.getColor(R.color.gray_ff999999, null))
            } else {
                setTextColor(this@PaymentSMSQRCodeFragment.resources.getColor(R.color.gray_ff999999))
            }
        }
        FocusTool.setFocusableWithListeners(smsButton, false, null, null)

        smsButton.postDelayed({
            restoreSmsButton(this)
        }, RETRY_DELAY_MILLIS)
    }

    /**
     * Runs on the main looper, so ticks can update views directly. Each tick reschedules the next
     * one until a timeout or release.
     */
    class PaymentHandler (outerClass: WeakReference<PaymentSMSQRCodeFragment>) :
        Handler(Looper.getMainLooper()) {

        val fragmentRef: WeakReference<PaymentSMSQRCodeFragment> = outerClass

        companion object {
            const val MSG_COUNT_DOWN_TIMER = 0x1001
        }

        fun release() {
            removeCountDownMessage()
            fragmentRef.clear()
        }

        /**
         * Messages that arrive after the reference is cleared or collected are dropped. A tick
         * reschedules itself 499 ms later unless it timed out, so the display updates about twice
         * a second.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            fragmentRef.get()?.let { fragment ->
                when (msg.what) {
                    MSG_COUNT_DOWN_TIMER -> {
                        CPLog.debugValue(
                            "PaymentHandler::handleMessage",
                            "MSG_COUNT_DOWN_TIMER"
                        )
                        val timeout = tickCountDown(fragment)

                        if (!timeout) {
                            sendEmptyMessageDelayed(MSG_COUNT_DOWN_TIMER, 499)
                        }
                    }
                }
            }
        }

        /**
         * Sends the first tick immediately; later ticks come from handleMessage.
         */
        fun sendCountDownMessage() {
            sendEmptyMessage(MSG_COUNT_DOWN_TIMER)
        }

        /**
         * Removes only queued tick messages, which is all this handler sends.
         */
        fun removeCountDownMessage() {
            removeMessages(MSG_COUNT_DOWN_TIMER)
        }
    }
}
