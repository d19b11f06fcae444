/*
 * Runs mobile-number sign-up on a TV screen as a series of steps driven by an SSOManager state
 * machine. The login option is read from the fragment arguments in onCreate. After the views are
 * bound, the manager is created and started, and it reports each step through onStateEntered with
 * a state class and a data Bundle. Each show*Step method then reuses the same two inputs, the
 * resend link and the send button, changing their text, input type, filters, visibility and D-pad
 * neighbours. Clicks pack the field text into a Bundle keyed for the current state and pass it to
 * resumeProcess. onStateFailed re-enables the buttons and sends the error code either to an inline
 * message or to a dialog.
 */
package com.zentevia.asiaplay.tv.fragment.sso

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zentevia.asiaplay.commonlib.regex.EmailFilter
import com.zentevia.asiaplay.commonlib.regex.PasswordFilter
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.develop.DevelopController
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener
import com.zentevia.asiaplay.tv.region.RegionIdentifier
import com.zentevia.asiaplay.tv.sso.SSOAccountHelper
import com.zentevia.asiaplay.tv.sso.SSOErrorHelper
import com.zentevia.asiaplay.tv.sso.SSOManager
import com.zentevia.asiaplay.tv.sso.SSOMangerFactory
import com.zentevia.asiaplay.tv.sso.SSOProcessEnsurer
import com.zentevia.asiaplay.tv.sso.SSOSignInOptionsModel
import com.zentevia.asiaplay.tv.sso.SSOState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpActivationVerificationState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpEmailVerificationState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpMobileActivationState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpPasswordVerificationState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpProceedingState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpResultState
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.KeyboardHelper
import com.zentevia.asiaplay.tv.utils.LaunchHelper
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R
import org.json.JSONObject

/**
 * Receives SSO state callbacks as an SSOManager.SSOProcessListener and button and input clicks as
 * a View.OnClickListener. Focus and key callbacks are overrides of NewBaseFragment hooks.
 */
class SignUpWithMobileFragment : NewBaseFragment(),
    SSOManager.SSOProcessListener, View.OnClickListener {

    /**
     * Built from the runtime class's simple name, so a subclass logs under its own name.
     */
    private val logTag = this.javaClass.simpleName
    /**
     * Stays null when no login option was passed. Every use goes through a safe call, so clicks
     * then reach no manager.
     */
    private var ssoManager: SSOManager? = null
    /**
     * Read from the "sso_option_ui_config_model" argument. Its grantType picks the manager and its
     * sign-in options.
     */
    private var loginOption: SSOUIConfigModel.LoginOption? = null

    // Views
    private lateinit var mRootView: View
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mError: TextView
    /**
     * Holds the mobile number in the first three steps, where it is editable only in step 1, and
     * the nickname in the last step.
     */
    private lateinit var mInput1: EditText
    /**
     * Holds the verification code, the password or the email, depending on the step. It is hidden
     * and disabled in step 1.
     */
    private lateinit var mInput2: EditText
    private lateinit var mEmailExplain: TextView
    private lateinit var mResendVerification: TextView
    /**
     * Disabled by onClick as soon as it is pressed. It is enabled again by onStateFailed or by the
     * next show*Step call.
     */
    private lateinit var mSendButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null if the argument is missing. In that case initSSOManager returns early and no
        // step is ever shown.
        loginOption = arguments?.getParcelable("sso_option_ui_config_model")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in a field because bindViews looks up every child view through it.
        mRootView = inflater.inflate(R.layout.fragment_sign_up_with_mobile, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must run before initSSOManager. Manager callbacks write to the lateinit view
        // fields, and a callback arriving before binding would throw
        // UninitializedPropertyAccessException.
        bindViews()
        initSSOManager()
    }

    // Callback: on sso manger ------------------------------------------------
    override fun onStateEntered(state: Class<out SSOState>?, data: Bundle?) {
        CPLog.debugValue(logTag, "onProcessProceed ${state?.simpleName}")
        // Dismisses the loading dialog that onClick showed for the submitted step. The proceeding
        // state shows it again right away.
        PacManLoadingDialog.dismissInstance()

        // Matches by exact class equality, so a null state or any other state class changes
        // nothing on screen.
        if (state == MobileSignUpMobileActivationState::class.java) {
            showMobileNumberStep(data)
        } else if (state == MobileSignUpActivationVerificationState::class.java) {
            showVerificationCodeSent(data)
        } else if (state == MobileSignUpPasswordVerificationState::class.java) {
            showPasswordStep(data)
        } else if (state == MobileSignUpEmailVerificationState::class.java) {
            showNicknameAndEmailStep(data)
        } else if (state == MobileSignUpProceedingState::class.java) {
            PacManLoadingDialog.showInActivity(activity)
        } else if (state == MobileSignUpResultState::class.java) {
            onSignUpResult(data)
        }
    }

    override fun onStateFailed(
        state: Class<out SSOState>?,
        errorCode: String?,
        errorMessage: String?,
        errorResponse: JSONObject?
    ) {
        CPLog.debugValue(logTag, "onProcessFailed ${state?.simpleName}, $errorCode, $errorMessage")
        PacManLoadingDialog.dismissInstance()

        // Only visible buttons are re-enabled. The button hidden in the current step stays
        // disabled; for example, the resend link stays off in the password step.
        if (mSendButton.visibility == View.VISIBLE) mSendButton.isEnabled = true
        // Enables the resend link again after a failed resend, so the user can retry without
        // leaving the step.
        if (mResendVerification.visibility == View.VISIBLE) mResendVerification.isEnabled =
            true

        // Runs after the dialog is dismissed and the buttons are enabled, so an error dialog from
        // handleError is not covered by the loading dialog.
        handleError(state, errorCode, errorResponse)
    }

    override fun onProgress(isSuccess: Boolean) {
        // Only logs the result; no view or state changes here.
        CPLog.debugValue(logTag, "onProcessInitialized $isSuccess")
    }

    // Callback: on focus -----------------------------------------------------
    override fun onBeforeFocusChange(v: View?, hasFocus: Boolean) {}

    override fun onAfterFocusChange(v: View?, hasFocus: Boolean) {}

    override fun onFocusChangeApplied(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            // Hides the soft keyboard whenever either input gains or loses focus. The keyboard is
            // opened only by clicking an input.
            R.id.fragment_sign_up_with_mobile_input_1,
            R.id.fragment_sign_up_with_mobile_input_2 -> {
                KeyboardHelper.hideSoftKeyboard(context, v)
            }
        }
        // Applies the focus highlight to every view routed here, including the two buttons.
        CPFocusEffectHelper.processFocusEffect(v, hasFocus)
    }

    // Callback: on click -----------------------------------------------------
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_sign_up_with_mobile_button -> {
                // Disabled at once to block repeat presses while the request is pending. v cannot
                // be null here because v?.id matched an id.
                v!!.isEnabled = false
                // When ssoManager is null, state is null and no branch runs. The button then stays
                // disabled until a step method or a failure enables it.
                val state = ssoManager?.getCurrentState()?.javaClass

                // In step 1 the typed number is sent as "mobile_number". For example, typing
                // 0912345678 sends that exact string, already limited by the region cell filter.
                if (state == MobileSignUpMobileActivationState::class.java) {
                    PacManLoadingDialog.showInActivity(activity)
                    val args = Bundle()
                    args.putString("mobile_number", mInput1.editableText.toString())
                    ssoManager?.resumeProcess(args)
                } else if (state == MobileSignUpActivationVerificationState::class.java) {
                    PacManLoadingDialog.showInActivity(activity)
                    val args = Bundle()
                    args.putBoolean("sso_mobile_resend_verification", false)
                    args.putString(
                        "verification_token",
                        mInput2.editableText.toString()
                    )
                    ssoManager?.resumeProcess(args)
                } else if (state == MobileSignUpPasswordVerificationState::class.java) {
                    PacManLoadingDialog.showInActivity(activity)
                    val args = Bundle()
                    args.putString("password", mInput2.editableText.toString())
                    ssoManager?.resumeProcess(args)
                } else if (state == MobileSignUpEmailVerificationState::class.java) {
                    PacManLoadingDialog.showInActivity(activity)
                    val args = Bundle()
                    args.putString("nickname", mInput1.editableText.toString())
                    args.putString("email", mInput2.editableText.toString())
                    ssoManager?.resumeProcess(args)
                }
            }
            R.id.fragment_sign_up_with_mobile_input_1, R.id.fragment_sign_up_with_mobile_input_2 -> {
                // Clicking either input opens the soft keyboard explicitly. The focus handler
                // closes it again when focus moves.
                KeyboardHelper.showSoftKeyboard(context, v)
            }
            R.id.fragment_sign_up_with_mobile_resend_verification -> {
                // Disabled at once, like the send button. onStateFailed enables it again if the
                // resend fails.
                v!!.isEnabled = false
                val state = ssoManager?.getCurrentState()?.javaClass

                // A resend is only sent from the verification-code step. It carries the flag as
                // true and no token, so the manager can tell it apart from a code submit.
                if (state == MobileSignUpActivationVerificationState::class.java) {
                    PacManLoadingDialog.showInActivity(activity)
                    val args = Bundle()
                    args.putBoolean("sso_mobile_resend_verification", true)
                    ssoManager?.resumeProcess(args)
                }
            }

            else -> {}
        }
    }

    // Callback: on key -------------------------------------------------------
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns false, leaving key-up handling to the base class and the system.
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // FocusTool gets the first chance at any key while an EditText has focus. If it consumes
        // the key, the Enter handling below is skipped.
        if (getFocusedView() is EditText) {
            if (FocusTool.handleEditTextKey(getFocusedView() as EditText, keyCode)) {
                return true
            }
        }

        // Enter in mInput1 moves focus to mInput2 when that field is visible and enabled, as in
        // the nickname step. Otherwise it moves to the send button, as in step 1.
        if (getFocusedView() == mInput1 && keyCode == KeyEvent.KEYCODE_ENTER) {
            KeyboardHelper.hideSoftKeyboard(context, getFocusedView())

            var nextView: View? = null
            if (mInput2.visibility == View.VISIBLE && mInput2.isEnabled) {
                nextView = mInput2
            } else if (mSendButton.visibility == View.VISIBLE && mSendButton.isEnabled) {
                nextView = mSendButton
            }
            // The focus request is posted 100 ms after the keyboard-hide call. If neither target
            // qualifies, nothing gains focus, but Enter is still consumed.
            nextView?.postDelayed({
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(
                    nextView
                )
            }, 100)
            return true
        } else if (getFocusedView() == mInput2 && keyCode == KeyEvent.KEYCODE_ENTER) {
            KeyboardHelper.hideSoftKeyboard(context, getFocusedView())

            var enableTarget: View? = null
            if (mSendButton.visibility == View.VISIBLE && mSendButton.isEnabled) {
                enableTarget = mSendButton
            }
            enableTarget?.postDelayed({
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(
                    enableTarget
                )
            }, 100)
            return true
        }

        // Keys other than Enter, and Enter on other views, are reported as not handled.
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        // Returns false, reporting the search request as not handled by this fragment.
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        // Returns false, reporting back as not consumed here.
        return false
    }

    // Functions --------------------------------------------------------------
    /**
     * Bind views
     */
    private fun bindViews() {
        // Every step view starts hidden. Nothing shows until the manager enters a step and a
        // show*Step method makes the needed views visible.
        mTitle = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_title)
        mSubTitle = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_sub_title)
        mError = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_error)
        mError.visibility = View.GONE
        mEmailExplain = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_email_explain)
        mEmailExplain.visibility = View.GONE

        mInput1 = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_input_1)
        mInput1.visibility = View.GONE
        // Each input and button passes this fragment as both listener arguments to FocusTool. The
        // fragment implements the click and focus callbacks above.
        FocusTool.setupFocus(mInput1, -1, true, this, this)

        mInput2 = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_input_2)
        mInput2.visibility = View.GONE
        FocusTool.setupFocus(mInput2, -1, true, this, this)

        mSendButton = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_button)
        mSendButton.visibility = View.GONE
        FocusTool.setFocusableWithListeners(mSendButton, true, this, this)

        // Uses a safe call, so a layout without this view is tolerated. The view is always hidden
        // on this screen.
        mRootView.findViewById<View>(R.id.fragment_sign_up_with_mobile_forget_password)?.visibility = View.GONE

        mResendVerification = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_resend_verification)
        mResendVerification.visibility = View.GONE
        FocusTool.setFocusableWithListeners(mResendVerification, true, this, this)
    }

    /**
     * Init SSO Manager
     */
    private fun initSSOManager() {
        // Without a login option the method returns early. ssoManager stays null and the screen
        // shows only the title area.
        val option = loginOption ?: return
        // Builds the sign-in options from the option's grant type and the client configurations
        // stored by RecordHelper.
        val config =
            SSOSignInOptionsModel.fromConfigurations(option.grantType, RecordHelper.getClientConfigurations())
        // Forwards the nested "arguments" bundle and the "sso_model" string from this fragment's
        // arguments unchanged.
        val args = arguments?.getBundle("arguments")
        val model = arguments?.getString("sso_model")
        val bundle = Bundle()
        bundle.putBundle("arguments", args)
        bundle.putParcelable("sso_sign_in_options_model", config)
        bundle.putString("sso_model", model)

        // The `!!` cannot fail here because option, the same value, was checked non-null above.
        // This fragment is passed as the process listener.
        ssoManager = SSOMangerFactory.create(loginOption!!.grantType, this)
        ssoManager?.startProcess(bundle)
        // startProcess receives the assembled bundle before restartProcess is called on the same
        // manager.
        ssoManager?.restartProcess()
    }

    /**
     * Show Mobile Number Step
     */
    private fun showMobileNumberStep(data: Bundle?) {
        // Step 1 asks for the mobile number and shows only mInput1 and the send button.
        mTitle.setText(R.string.Sign_up_with_mobile_number)
        mSubTitle.setText(R.string.LoginSignUpDiscovery_step_1)

        mError.text = ""
        mError.visibility = View.GONE

        // Clears any earlier number. The hint, phone input type and cell filters come from
        // RegionIdentifier.
        mInput1.setText("")
        mInput1.hint = RegionIdentifier.getPhonePlaceholder(context)
        mInput1.inputType = InputType.TYPE_CLASS_PHONE
        mInput1.filters = RegionIdentifier.createCellFilter().getInputFilters()
        mInput1.isEnabled = true
        mInput1.visibility = View.VISIBLE
        // Every neighbour id passed names input 1 or the send button, keeping D-pad focus between
        // these two views.
        FocusTool.setNextFocusIds(mInput1, R.id.fragment_sign_up_with_mobile_input_1, R.id.fragment_sign_up_with_mobile_input_1, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_input_1)

        mInput2.setText("")
        // mInput2 is disabled and hidden here. As a result, Enter in mInput1 moves to the send
        // button, per onKeyDown.
        mInput2.isEnabled = false
        mInput2.visibility = View.GONE

        mEmailExplain.visibility = View.GONE

        mResendVerification.isEnabled = false
        mResendVerification.visibility = View.GONE

        mSendButton.setText(R.string.SignUpPage_Btn_VerificationCode)
        mSendButton.isEnabled = true
        mSendButton.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(mSendButton, R.id.fragment_sign_up_with_mobile_input_1, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_button)

        // Focuses the number field so the user can type right away.
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)

        AnalyticsTracker.getInstance().trackPageView(activity, "SignUpMobileGetVerificationCodePage")
    }

    /**
     * Show Verification Code Sent View Step
     */
    private fun showVerificationCodeSent(data: Bundle?) {
        // Missing keys or missing data give an empty string, so the fields are cleared rather than
        // left holding stale text.
        val phone = data?.getString("mobile_number","") ?: ""
        val verificationToken = data?.getString("verification_token","") ?: ""

        mTitle.setText(R.string.LoginSignUpDiscovery_verification_code_sent)
        mSubTitle.setText(R.string.LoginSignUpDiscovery_step_2)

        mError.text = ""
        mError.visibility = View.GONE

        mInput1.setText(phone)
        // Shows the phone number read-only, as context for the code being entered.
        mInput1.isEnabled = false
        mInput1.visibility = View.VISIBLE

        mInput2.inputType = InputType.TYPE_CLASS_NUMBER
        // Clears the filters left by earlier steps, such as the password or email filters, before
        // numeric code entry.
        mInput2.filters = emptyArray<InputFilter>()
        mInput2.isEnabled = true
        mInput2.visibility = View.VISIBLE
        mInput2.setHint(R.string.SignUpVerificationPage_PlaceHolderVerification)
        // In production the code field starts empty. Otherwise it is prefilled with the
        // "verification_token" value from the step data.
        if (DevelopController.isProdEnvironment()) {
            mInput2.setText("")
        } else {
            mInput2.setText(verificationToken)
        }
        FocusTool.setNextFocusIds(mInput2, R.id.fragment_sign_up_with_mobile_input_2, R.id.fragment_sign_up_with_mobile_input_2, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_input_2)

        mEmailExplain.visibility = View.GONE

        // The resend link is enabled and visible only in this step. It is the only state the
        // resend click handler accepts.
        mResendVerification.isEnabled = true
        mResendVerification.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(mResendVerification, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_resend_verification, R.id.fragment_sign_up_with_mobile_resend_verification, R.id.fragment_sign_up_with_mobile_resend_verification)

        mSendButton.setText(R.string.SignUpVerificationPage_Btn_Next)
        mSendButton.isEnabled = true
        mSendButton.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(mSendButton, R.id.fragment_sign_up_with_mobile_input_2, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_resend_verification, R.id.fragment_sign_up_with_mobile_button)

        // Focuses the code field instead of the read-only phone field.
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)

        AnalyticsTracker.getInstance().trackPageView(activity, "SignUpMobileEnterVerificationCodePage")
    }

    /**
     * Show Set Password Step
     */
    private fun showPasswordStep(data: Bundle?) {
        // The phone number is shown read-only again, read from this step's data.
        val phone = data?.getString("mobile_number", "") ?: ""

        mTitle.setText(R.string.LoginSignUpDiscovery_set_up_a_password)
        mSubTitle.setText(R.string.LoginSignUpDiscovery_step_3)

        mError.text = ""
        mError.visibility = View.GONE

        mInput1.setText(phone)
        mInput1.isEnabled = false
        mInput1.visibility = View.VISIBLE

        mInput2.setText("")
        mInput2.isEnabled = true
        mInput2.setHint(R.string.SignUpPage_PlaceHolderPassword)
        // Combining TYPE_CLASS_TEXT with the password variation masks the typed characters.
        mInput2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // PasswordFilter supplies the input filters for the password field.
        mInput2.filters = PasswordFilter().getInputFilters()
        mInput2.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(mInput2, R.id.fragment_sign_up_with_mobile_input_2, R.id.fragment_sign_up_with_mobile_input_2, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_input_2)

        mEmailExplain.visibility = View.GONE

        mResendVerification.isEnabled = false
        mResendVerification.visibility = View.GONE

        mSendButton.setText(R.string.word_button_next)
        mSendButton.isEnabled = true
        mSendButton.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(mSendButton, R.id.fragment_sign_up_with_mobile_input_2, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_button)

        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)

        AnalyticsTracker.getInstance().trackPageView(activity, "SignUpMobileEnterPasswordPage")
    }

    /**
     * Show Set Nickname and Email Step
     */
    private fun showNicknameAndEmailStep(data: Bundle?) {
        // The last step collects nickname and email. Both inputs are editable, unlike in steps 2
        // and 3.
        mTitle.setText(R.string.LoginSignUpDiscovery_nickname_and_email)
        mSubTitle.setText(R.string.LoginSignUpDiscovery_step_last)

        mError.text = ""
        mError.visibility = View.GONE

        mInput1.setText("")
        mInput1.setHint(R.string.SignUpNicknamePage_PlaceHolderNickname)
        mInput1.inputType = InputType.TYPE_CLASS_TEXT
        // The nickname is capped at 20 characters by a LengthFilter, replacing the cell filters
        // set in step 1.
        mInput1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        mInput1.isEnabled = true
        mInput1.visibility = View.VISIBLE
        // Input 2 is among the neighbour ids passed here, and Enter also moves focus from mInput1
        // to mInput2.
        FocusTool.setNextFocusIds(mInput1, R.id.fragment_sign_up_with_mobile_input_1, R.id.fragment_sign_up_with_mobile_input_1, R.id.fragment_sign_up_with_mobile_input_2, R.id.fragment_sign_up_with_mobile_input_1)

        mInput2.setText("")
        mInput2.setHint(R.string.SignUpNicknamePage_PlaceHolderEmail)
        mInput2.isEnabled = true
        mInput2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // EmailFilter supplies the input filters for the email field.
        mInput2.filters = EmailFilter().getInputFilters()
        mInput2.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(mInput2, R.id.fragment_sign_up_with_mobile_input_1, R.id.fragment_sign_up_with_mobile_input_2, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_input_2)

        // The email explanation is visible only in this step.
        mEmailExplain.visibility = View.VISIBLE

        mResendVerification.isEnabled = false
        mResendVerification.visibility = View.GONE

        mSendButton.setText(R.string.word_button_next)
        mSendButton.isEnabled = true
        mSendButton.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(mSendButton, R.id.fragment_sign_up_with_mobile_input_2, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_button, R.id.fragment_sign_up_with_mobile_button)

        // Focus starts on the nickname field, the first of the two.
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)

        AnalyticsTracker.getInstance().trackPageView(activity, "SignUpMobileEnterNicknamePage")
    }

    /**
     * Handle errors
     */
    private fun handleError(state: Class<out SSOState>?, errorCode: String?, errorResponse: JSONObject?) {
        // The message is resolved once from the state, code and response. Each case then shows it
        // either inline in mError, clearing and refocusing the field at fault, or in a dialog for
        // codes tied to data entered in an earlier step.
        val errorMessage = SSOErrorHelper.getSignUpErrorMessage(this, state, errorCode, errorResponse)
        // Codes or state pairs not listed show nothing. For example, INVALID_PASSWORD reported in
        // the proceeding state leaves only the re-enabled buttons.
        when (errorCode) {
            "DUPLICATE_ACCOUNT", "INVALID_MOBILE_NUMBER" -> {
                // A duplicate account or an invalid number is shown inline only in step 1, where
                // the number field can be retyped.
                if (state == MobileSignUpMobileActivationState::class.java) {
                    mError.text = errorMessage
                    mError.visibility = View.VISIBLE
                    mInput1.setText("")
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
                }
            }
            "NOT_FOUND_MOBILE_NUMBER" -> {
                if (state == MobileSignUpMobileActivationState::class.java) {
                    mError.text = errorMessage
                    mError.visibility = View.VISIBLE
                    mInput1.setText("")
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
                } else if (state == MobileSignUpActivationVerificationState::class.java
                    || state == MobileSignUpPasswordVerificationState::class.java
                    || state == MobileSignUpEmailVerificationState::class.java
                    || state == MobileSignUpProceedingState::class.java) {
                    // In later steps mInput1 cannot be edited, so a missing-number error goes to a
                    // dialog instead.
                    showErrorDialog(errorMessage)
                }
            }
            "INVALID_PASSWORD" -> {
                if (state == MobileSignUpPasswordVerificationState::class.java) {
                    mError.text = errorMessage
                    mError.visibility = View.VISIBLE
                    mInput2.setText("")
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
                }
            }
            "NOT_FOUND_PASSWORD" -> {
                if (state == MobileSignUpPasswordVerificationState::class.java) {
                    mError.text = errorMessage
                    mError.visibility = View.VISIBLE
                    mInput2.setText("")
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
                } else if (state == MobileSignUpEmailVerificationState::class.java
                    || state == MobileSignUpProceedingState::class.java) {
                    showErrorDialog(errorMessage)
                }
            }
            "INVALID_VERIFICATION_TOKEN" -> {
                // Reported in step 1, this clears the phone field. Reported in step 2, it clears
                // the code field.
                if (state == MobileSignUpMobileActivationState::class.java) {
                    mError.text = errorMessage
                    mError.visibility = View.VISIBLE
                    mInput1.setText("")
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
                } else if (state == MobileSignUpActivationVerificationState::class.java) {
                    mError.text = errorMessage
                    mError.visibility = View.VISIBLE
                    mInput2.setText("")
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
                } else if (state == MobileSignUpProceedingState::class.java) {
                    showErrorDialog(errorMessage)
                }
            }
            "NOT_FOUND_VERIFICATION_TOKEN" -> {
                if (state == MobileSignUpActivationVerificationState::class.java) {
                    mError.text = errorMessage
                    mError.visibility = View.VISIBLE
                    mInput2.setText("")
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
                } else if (state == MobileSignUpProceedingState::class.java) {
                    showErrorDialog(errorMessage)
                }
            }
            "NOT_FOUND_EMAIL" -> {
                // A missing email is fixed inline only while the email field is editable. From the
                // proceeding state it becomes a dialog.
                if (state == MobileSignUpEmailVerificationState::class.java) {
                    mError.text = errorMessage
                    mError.visibility = View.VISIBLE
                    mInput2.setText("")
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
                } else if (state == MobileSignUpProceedingState::class.java) {
                    showErrorDialog(errorMessage)
                }
            }
            "INVALID_EMAIL" -> {
                if (state == MobileSignUpEmailVerificationState::class.java) {
                    mError.text = errorMessage
                    mError.visibility = View.VISIBLE
                    mInput2.setText("")
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
                }
            }
            "INVALID_MOBILE_AND_PASSWORD" -> {
                // A mobile-and-password error is shown only from the proceeding state, as a
                // dialog.
                if (state == MobileSignUpProceedingState::class.java) {
                    showErrorDialog(errorMessage)
                }
            }
            "NOT_FOUND_NICKNAME" -> {
                // A missing nickname clears and refocuses mInput1, the nickname field in this
                // step.
                if (state == MobileSignUpEmailVerificationState::class.java) {
                    mError.text = errorMessage
                    mError.visibility = View.VISIBLE
                    mInput1.setText("")
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
                } else if (state == MobileSignUpProceedingState::class.java) {
                    showErrorDialog(errorMessage)
                }
            }
            "CONTEXT_NOT_AVAILABLE", "ERROR_INCREDIBLE", "INVALID_OPERATOR_ID", "NOT_FOUND_ACCOUNT", "NOT_FOUND_AVAILABLE_STATE", "NOT_FOUND_OPERATOR_ID", "REQUIRE_OPERATOR_ID_TIMEOUT", "NOT_GRANT_PERMISSION" -> {
                // These general codes always open a dialog, whatever the state.
                showErrorDialog(errorMessage)
            }
        }
    }

    /**
     * Show Error Dialog
     */
    private fun showErrorDialog(errorMessage: String?) {
        // The host activity must be a NewBaseFragmentActivity, because each dialog callback casts
        // to it with `as`.
        val popup3 = Message2ButtonsDialog()
        // Shows the dialog with the resolved message, the localized OK text and a listener for its
        // button and dismiss callbacks.
        popup3.showWithButtons(parentFragmentManager, false,"",errorMessage,"",
            resources.getString(R.string.word_button_ok),object : IPopupDialogWith2ButtonsListener {
                // OK, cancel and dismiss all have the same result: popToClass with this fragment's
                // class.
                override fun onPositiveClick() {
                    (activity as NewBaseFragmentActivity).popToClass(SignUpWithMobileFragment::class.java)
                }

                override fun onNegativeClick() {
                    (activity as NewBaseFragmentActivity).popToClass(SignUpWithMobileFragment::class.java)
                }

                override fun onDialogDismiss() {
                    (activity as NewBaseFragmentActivity).popToClass(SignUpWithMobileFragment::class.java)
                }
            })
    }

    /**
     * Handle sign up result
     */
    private fun onSignUpResult(data: Bundle?) {
        // A result bundle is required, and a missing "sso_result" reads as false.
        val isSuccess = data!!.getBoolean("sso_result")
        CPLog.debugValue(logTag, "onSignUpResult $isSuccess")
        // The two SSOAccountHelper calls run only on success, but ensureSignedIn and the launch
        // below run in both cases.
        if (isSuccess) {
            SSOAccountHelper.sendEmailVerification()
            SSOAccountHelper.sendWelcomeEmail()
        }

        SSOProcessEnsurer.ensureSignedIn(activity) {
            // If the fragment's activity counts as destroyed when the callback runs, the
            // application's top activity is used instead.
            var startActivity: Activity? = activity
            if (PageLifeUtils.isActivityDestroyed(startActivity)) {
                startActivity = CPApplication.getInstance().topActivity
            }
            // Needs a non-null activity from one of the two sources. It passes the "arguments"
            // bundle from the result data and true to startMainFrame.
            LaunchHelper.startMainFrame(startActivity!!, data.getBundle("arguments"), true)
        }
    }
}
