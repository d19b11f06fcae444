/*
 * Runs a multi-step mobile-number sign-in on a TV screen by following an SSO state machine. The
 * fragment builds an SSOManager from its arguments and starts it. Each time onStateEntered reports
 * a new state, it redraws one shared set of views: title, subtitle, error line, two inputs and
 * three buttons. Button clicks read the manager's current state, pack the matching input text into
 * a Bundle and pass it back through resumeProcess, with a loading dialog open until the next
 * callback. onStateFailed re-enables the buttons and sends the error code either to an inline
 * message or to a modal dialog, while key handling moves D-pad focus between inputs and the send
 * button.
 */
package com.zentevia.asiaplay.tv.fragment.sso

import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zentevia.asiaplay.commonlib.regex.LoginPasswordFilter
import com.zentevia.asiaplay.commonlib.regex.PasswordFilter
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity
import com.zentevia.asiaplay.tv.develop.DevelopController
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener
import com.zentevia.asiaplay.tv.region.RegionIdentifier
import com.zentevia.asiaplay.tv.sso.SSOErrorHelper
import com.zentevia.asiaplay.tv.sso.SSOManager
import com.zentevia.asiaplay.tv.sso.SSOMangerFactory
import com.zentevia.asiaplay.tv.sso.SSOProcessEnsurer
import com.zentevia.asiaplay.tv.sso.SSOSignInOptionsModel
import com.zentevia.asiaplay.tv.sso.SSOState
import com.zentevia.asiaplay.tv.sso.mobile.MobileLoginForgotPasswordState
import com.zentevia.asiaplay.tv.sso.mobile.MobileLoginForgotResetPasswordState
import com.zentevia.asiaplay.tv.sso.mobile.MobileLoginForgotVerificationState
import com.zentevia.asiaplay.tv.sso.mobile.MobileLoginProceedingState
import com.zentevia.asiaplay.tv.sso.mobile.MobileLoginResultState
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.KeyboardHelper
import com.zentevia.asiaplay.tv.utils.LaunchHelper
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R
import org.json.JSONObject

/**
 * Serves as both the SSO process listener and the click listener for its own buttons, so every
 * manager outcome and every user action arrives in this class.
 */
class LogInWithMobileFragment : NewBaseFragment(), SSOManager.SSOProcessListener,
    View.OnClickListener {
    /**
     * Tag for debug logging, taken from the runtime class name.
     */
    private val logTag = javaClass.simpleName

    /**
     * Read once in onCreate. When it is absent, initSSOManager returns early, no process starts,
     * and every view that bindViews hid stays hidden.
     */
    private var loginOption: SSOUIConfigModel.LoginOption? = null
    /**
     * Assigned only in initSSOManager. It is null before that and when the factory returns null;
     * in that case every resumeProcess call in onClick is skipped.
     */
    private var ssoManager: SSOManager? = null

    /**
     * These lateinit views are assigned in onCreateView and bindViews, so reading them earlier
     * throws.
     */
    private lateinit var mRootView: View
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mError: TextView
    /**
     * mInput1 always holds the mobile number. mInput2 holds the password, the verification token
     * or the new password, depending on the current state.
     */
    private lateinit var mInput1: EditText
    private lateinit var mInput2: EditText
    private lateinit var mSendButton: TextView
    private lateinit var mForgotPassword: TextView
    private lateinit var mResendVerification: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Whoever creates the fragment must put the login option under this key; its grant type
        // drives initSSOManager.
        loginOption = arguments?.getParcelable("sso_option_ui_config_model")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the inflated root so bindViews can look up children from it directly.
        return inflater.inflate(R.layout.fragment_sign_up_with_mobile, container, false).also {
            mRootView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are bound before the manager is created and started, so any state callback that
        // follows finds them initialised.
        bindViews()

        initSSOManager()
    }

    /**
     * Runs for every focus change on the views registered in bindViews. When either input gains or
     * loses focus, the soft keyboard is hidden, so the keyboard opens only through a click in
     * onClick. The focus effect is then applied to whichever view changed.
     */
    override fun onFocusChangeApplied(v: View?, hasFocus: Boolean) {
        val id = v?.id
        if (id == R.id.fragment_sign_up_with_mobile_input_1 || id == R.id.fragment_sign_up_with_mobile_input_2) {
            // Hide the keyboard when an input's focus changes
            KeyboardHelper.hideSoftKeyboard(context, v!!)
        }
        CPFocusEffectHelper.processFocusEffect(v, hasFocus)
    }

    override fun onBeforeFocusChange(v: View?, hasFocus: Boolean) {
    }

    override fun onAfterFocusChange(v: View?, hasFocus: Boolean) {
    }

    /**
     * Enter on mInput1 moves to mInput2, or to the send button when mInput2 is not usable. Enter
     * on mInput2 moves to the send button. Both cases return true even when no target qualifies,
     * so Enter is consumed; every other key or view returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Let the focused input handle the key first
        val focused = getFocusedView()
        // FocusTool gets first refusal on keys typed inside an EditText; if it consumes the key,
        // none of the Enter handling below runs.
        if (focused is EditText) {
            if (FocusTool.handleEditTextKey(focused, keyCode)) {
                return true
            }
        }

        val fv = getFocusedView()
        when {
            fv === mInput1 -> {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyboardHelper.hideSoftKeyboard(context, getFocusedView())
                    var nextView: View? = null
                    // In the forgot-password form mInput2 is GONE, so Enter on mInput1 skips it
                    // and goes straight to the send button.
                    if (mInput2.visibility == View.VISIBLE && mInput2.isEnabled) {
                        nextView = mInput2
                    } else {
                        if (mSendButton.visibility == View.VISIBLE && mSendButton.isEnabled) {
                            nextView = mSendButton
                        }
                    }
                    // The focus move is posted 100 ms later rather than made inside this key
                    // event, after the keyboard-hide call above.
                    nextView?.postDelayed({
                        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(
                            nextView
                        )
                    }, 100L)
                    return true
                }
            }
            fv === mInput2 -> {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyboardHelper.hideSoftKeyboard(context, getFocusedView())
                    if (mSendButton.visibility == View.VISIBLE && mSendButton.isEnabled) {
                        mSendButton.postDelayed({
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(
                                mSendButton
                            )
                        }, 100L)
                    }
                    return true
                }
            }
        }

        return false
    }

    /**
     * The remaining key, back and search hooks all return false, so the fragment never consumes
     * these events.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onBackPressed(): Boolean = false

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean = false

    /**
     * Only logs the result; no views change here.
     */
    override fun onProgress(isSuccess: Boolean) {
        CPLog.debugValue(logTag, "onProcessInitialized $isSuccess")
    }

    /**
     * Every state entry first dismisses the loading dialog opened by onClick, then redraws the
     * shared views for that state. Classes are compared with ==, so only these exact classes
     * match; any other state leaves the screen as it was. Only the verification, reset and result
     * handlers read data.
     */
    override fun onStateEntered(state: Class<out SSOState>?, data: Bundle?) {
        CPLog.debugValue(logTag, "onProcessProceed ${state?.simpleName}")
        PacManLoadingDialog.dismissInstance()
        if (state == MobileLoginProceedingState::class.java) {
            // Log in with mobile form
            showLogInForm(data)
        } else if (state == MobileLoginForgotPasswordState::class.java) {
            // Forgot password, input mobile form
            showForgotPasswordForm(data)
        } else if (state == MobileLoginForgotVerificationState::class.java) {
            // Forgot password, input verification token form
            showVerificationForm(data)
        } else if (state == MobileLoginForgotResetPasswordState::class.java) {
            // Forgot password, input new password form
            showResetPasswordForm(data)
        } else if (state == MobileLoginResultState::class.java) {
            handleLogInResult(data)
        }
    }

    override fun onStateFailed(
        state: Class<out SSOState>?,
        errorCode: String?,
        errorMessage: String?,
        errorResponse: JSONObject?
    ) {
        CPLog.debugValue(logTag, "onProcessFailed ${state?.simpleName}, $errorCode, $errorMessage")
        // Closes the loading dialog that the failed request opened in onClick.
        PacManLoadingDialog.dismissInstance()

        // Undoes the isEnabled = false set in onClick so the user can retry; hidden buttons keep
        // whatever enabled state their form gave them.
        if (mSendButton.visibility == View.VISIBLE) {
            mSendButton.isEnabled = true
        }

        if (mResendVerification.visibility == View.VISIBLE) {
            mResendVerification.isEnabled = true
        }

        if (mForgotPassword.visibility == View.VISIBLE) {
            mForgotPassword.isEnabled = true
        }

        showErrorForState(state, errorCode, errorResponse)
    }

    /**
     * Every action button disables itself on click, which blocks repeat submission until a new
     * form or onStateFailed re-enables it. The Bundle sent depends on the manager's current state,
     * not on the button label. For example, in the verification state the send button sends the
     * token from mInput2 with the resend flag false, while the resend link sends the flag true and
     * no token.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.fragment_sign_up_with_mobile_button) {
            v!!.isEnabled = false
            // The state is matched by identity, so only these exact classes trigger a request; in
            // any other state the button just stays disabled.
            val ssoCls: Class<out SSOState>? = ssoManager?.getCurrentState()?.javaClass
            if (ssoCls === MobileLoginProceedingState::class.java) {
                // Send login by mobile info
                PacManLoadingDialog.showInActivity(activity)

                val data = Bundle().apply {
                    putString("mobile_number", mInput1.editableText.toString())
                    putString("password", mInput2.editableText.toString())
                }
                ssoManager?.resumeProcess(data)
            } else if (ssoCls === MobileLoginForgotPasswordState::class.java) {
                // Send mobile info for getting verification code
                PacManLoadingDialog.showInActivity(activity)

                val data = Bundle().apply {
                    putBoolean("sso_mobile_forgot_password", true)
                    putString("mobile_number", mInput1.editableText.toString())
                }
                ssoManager?.resumeProcess(data)
            } else if (ssoCls === MobileLoginForgotVerificationState::class.java) {
                // Send verification token
                PacManLoadingDialog.showInActivity(activity)

                val data = Bundle().apply {
                    putBoolean("sso_mobile_resend_verification", false)
                    putString("verification_token", mInput2.editableText.toString())
                }
                ssoManager?.resumeProcess(data)
            } else if (ssoCls === MobileLoginForgotResetPasswordState::class.java) {
                // Send new password
                PacManLoadingDialog.showInActivity(activity)

                val data = Bundle().apply {
                    putString("password", mInput2.editableText.toString())
                }
                ssoManager?.resumeProcess(data)
            }
        } else if (id == R.id.fragment_sign_up_with_mobile_forget_password) {
            v!!.isEnabled = false
            val ssoCls: Class<out SSOState>? = ssoManager?.getCurrentState()?.javaClass
            // Acts only in the login state. The forgot-password form that follows clears mInput1,
            // so the number has to be typed again there.
            if (ssoCls === MobileLoginProceedingState::class.java) {
                // Run forget password process
                val data = Bundle().apply {
                    putBoolean("sso_mobile_forgot_password", true)
                }
                ssoManager?.resumeProcess(data)
            }
        } else if (id == R.id.fragment_sign_up_with_mobile_resend_verification) {
            v!!.isEnabled = false
            val ssoCls: Class<out SSOState>? = ssoManager?.getCurrentState()?.javaClass
            // The resend link is visible only in the verification form, and this check limits the
            // request to that state.
            if (ssoCls === MobileLoginForgotVerificationState::class.java) {
                // Resend verification token
                PacManLoadingDialog.showInActivity(activity)

                val data = Bundle().apply {
                    putBoolean("sso_mobile_resend_verification", true)
                }
                ssoManager?.resumeProcess(data)
            }
        } else if (id == R.id.fragment_sign_up_with_mobile_input_1 || id == R.id.fragment_sign_up_with_mobile_input_2) {
            KeyboardHelper.showSoftKeyboard(context, v)
        }
    }

    /**
     * Shows both inputs, the forgot-password link and the login button; data is not read. The
     * subtitle follows the region: Indonesia and Singapore get their own wording, and every other
     * region falls back to the Taiwan text.
     */
    private fun showLogInForm(data: Bundle?) {
        mTitle.setText(R.string.Login_with_mobile_number)
        if (RegionIdentifier.isIndonesia()) {
            mSubTitle.setText(R.string.LoginSignUpDiscovery_Please_fill_in_Indonesia_mobile_number_without_country_code)
        } else if (RegionIdentifier.isSingapore()) {
            mSubTitle.setText(R.string.LoginSignUpDiscovery_Please_fill_in_Singapore_mobile_number_without_country_code)
        } else {
            mSubTitle.setText(R.string.LoginSignUpDiscovery_Please_fill_in_Taiwan_mobile_number_without_country_code)
        }

        mError.text = ""
        mError.visibility = View.GONE

        mInput1.setText("")
        mInput1.setHint(R.string.LogInPage_PlaceHolderPhone)
        mInput1.inputType = InputType.TYPE_CLASS_PHONE
        // The region decides which cell-number filters restrict what can be typed.
        mInput1.filters = RegionIdentifier.createCellFilter().getInputFilters()
        mInput1.isEnabled = true
        mInput1.visibility = View.VISIBLE
        // Of the four neighbour ids, only one leads away (to mInput2); the rest point back at
        // mInput1, so the other D-pad directions keep focus in place.
        FocusTool.setNextFocusIds(
            mInput1,
            mInput1.id,
            mInput1.id,
            mInput2.id,
            mInput1.id
        )

        mInput2.setText("")
        mInput2.setHint(R.string.LogInPage_PlaceHolderPassword)
        mInput2.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        mInput2.filters = LoginPasswordFilter().getInputFilters()
        mInput2.isEnabled = true
        mInput2.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(
            mInput2,
            mInput1.id,
            mInput2.id,
            mSendButton.id,
            mInput2.id
        )

        mForgotPassword.isEnabled = true
        mForgotPassword.visibility = View.VISIBLE
        // The forgot-password link has one way out, back to the send button, so the D-pad chain
        // runs mInput1, mInput2, send button, forgot password.
        FocusTool.setNextFocusIds(
            mForgotPassword,
            mSendButton.id,
            mForgotPassword.id,
            mForgotPassword.id,
            mForgotPassword.id
        )

        mResendVerification.isEnabled = false
        mResendVerification.visibility = View.GONE

        mSendButton.setText(R.string.LogInPage_Btn_LogIn)
        mSendButton.isEnabled = true
        mSendButton.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(
            mSendButton,
            mInput2.id,
            mSendButton.id,
            mForgotPassword.id,
            mSendButton.id
        )

        // Focus starts on the mobile field, and the focus listener keeps the keyboard closed until
        // the field is clicked.
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
    }

    /**
     * A single-input step that asks only for the mobile number, with the send button requesting a
     * code. mInput2 is cleared and hidden so the earlier password neither stays on screen nor
     * receives Enter focus.
     */
    private fun showForgotPasswordForm(data: Bundle?) {
        mTitle.setText(R.string.Login_forget_password)
        if (RegionIdentifier.isIndonesia()) {
            mSubTitle.setText(R.string.LoginSignUpDiscovery_Please_fill_in_Indonesia_mobile_number_without_country_code)
        } else if (RegionIdentifier.isSingapore()) {
            mSubTitle.setText(R.string.LoginSignUpDiscovery_Please_fill_in_Singapore_mobile_number_without_country_code)
        } else {
            mSubTitle.setText(R.string.LoginSignUpDiscovery_Please_fill_in_Taiwan_mobile_number_without_country_code)
        }

        mError.text = ""
        mError.visibility = View.GONE

        mInput1.setText("")
        // Unlike the login form, the hint here comes from the region helper.
        mInput1.setHint(RegionIdentifier.getPhonePlaceholder(context))
        mInput1.inputType = InputType.TYPE_CLASS_PHONE
        mInput1.filters = RegionIdentifier.createCellFilter().getInputFilters()
        mInput1.isEnabled = true
        mInput1.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(
            mInput1,
            mInput1.id,
            mInput1.id,
            mSendButton.id,
            mInput1.id
        )

        mInput2.setText("")
        mInput2.isEnabled = false
        mInput2.visibility = View.GONE

        mForgotPassword.isEnabled = false
        mForgotPassword.visibility = View.GONE

        mResendVerification.isEnabled = false
        mResendVerification.visibility = View.GONE

        mSendButton.setText(R.string.SignUpPage_Btn_VerificationCode)
        mSendButton.isEnabled = true
        mSendButton.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(
            mSendButton,
            mInput1.id,
            mSendButton.id,
            mSendButton.id,
            mSendButton.id
        )

        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
    }

    private fun showVerificationForm(data: Bundle?) {
        // Expects the manager to supply mobile_number; a missing Bundle or key leaves mInput1
        // without a number.
        val mobileNo = data?.getString("mobile_number", "")

        // For dev build to auto fill the verification token
        val verificationToken = if (!DevelopController.isProdEnvironment()) {
            data?.getString("verification_token", "")
        } else {
            ""
        }

        mTitle.setText(R.string.Login_forget_password)
        mSubTitle.setText(R.string.Login_forget_Please_check_your_SMS_for_ths_code)

        mError.text = ""
        mError.visibility = View.GONE

        // The number is shown read-only, for reference only; in this state onClick sends just the
        // token from mInput2.
        mInput1.setText(mobileNo)
        mInput1.isEnabled = false
        mInput1.visibility = View.VISIBLE

        if (!DevelopController.isProdEnvironment()) {
            mInput2.setText(verificationToken)
        } else {
            mInput2.setText("")
        }
        mInput2.setHint(R.string.LogInPage_PlaceHolderPassword)
        mInput2.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // The token field uses PasswordFilter, not the LoginPasswordFilter used by the login form.
        mInput2.filters = PasswordFilter().getInputFilters()
        mInput2.isEnabled = true
        mInput2.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(
            mInput2,
            mInput2.id,
            mInput2.id,
            mSendButton.id,
            mInput2.id
        )

        mForgotPassword.isEnabled = false
        mForgotPassword.visibility = View.GONE

        // This is the only form that shows the resend link. Its single outgoing D-pad direction
        // leads back to the send button.
        mResendVerification.isEnabled = true
        mResendVerification.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(
            mResendVerification,
            mSendButton.id,
            mResendVerification.id,
            mResendVerification.id,
            mResendVerification.id
        )

        mSendButton.setText(R.string.word_button_next)
        mSendButton.isEnabled = true
        mSendButton.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(
            mSendButton,
            mInput2.id,
            mSendButton.id,
            mResendVerification.id,
            mSendButton.id
        )

        // Focus goes to the token field because mInput1 is disabled in this form.
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
    }

    /**
     * The last forgot-password step. The mobile number is shown read-only, and mInput2 takes the
     * new password, which onClick sends under the password key with no other keys.
     */
    private fun showResetPasswordForm(data: Bundle?) {
        val mobileNo = data?.getString("mobile_number", "")
        mTitle.setText(R.string.Login_forget_password)
        mSubTitle.text = ""

        mError.text = ""
        mError.visibility = View.GONE

        mInput1.setText(mobileNo)
        mInput1.isEnabled = false
        mInput1.visibility = View.VISIBLE

        mInput2.setText("")
        mInput2.setHint(R.string.SignUpPage_PlaceHolderPassword)
        mInput2.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        mInput2.filters = PasswordFilter().getInputFilters()
        mInput2.isEnabled = true
        mInput2.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(
            mInput2,
            mInput2.id,
            mInput2.id,
            mSendButton.id,
            mInput2.id
        )

        mForgotPassword.isEnabled = false
        mForgotPassword.visibility = View.GONE

        mResendVerification.isEnabled = false
        mResendVerification.visibility = View.GONE

        mSendButton.setText(R.string.Button_Reset_Password)
        mSendButton.isEnabled = true
        mSendButton.visibility = View.VISIBLE
        FocusTool.setNextFocusIds(
            mSendButton,
            mInput2.id,
            mSendButton.id,
            mSendButton.id,
            mSendButton.id
        )

        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
    }

    /**
     * Fetches the user-facing text first, then decides how to show it from the error code and the
     * state that failed. Codes in the first group always open a dialog. Field-level codes show the
     * text inline, clear the affected input and refocus it. A null or unlisted code, or a listed
     * code with a state its branch does not name, shows nothing further. Example:
     * NOT_FOUND_MOBILE_NUMBER is shown inline during login but opens a dialog during reset.
     */
    private fun showErrorForState(
        state: Class<out SSOState>?,
        errorCode: String?,
        errorResponse: JSONObject?
    ) {
        val fatalErrorText = SSOErrorHelper.getLoginErrorMessage(
            this,
            state,
            errorCode,
            errorResponse
        )
        if (errorCode != null) {
            when (errorCode) {
                "ERROR_INCREDIBLE", "CONTEXT_NOT_AVAILABLE", "NOT_GRANT_PERMISSION", "NOT_FOUND_AVAILABLE_STATE", "DUPLICATE_ACCOUNT", "REQUIRE_OPERATOR_ID_TIMEOUT", "NOT_FOUND_OPERATOR_ID", "INVALID_OPERATOR_ID", "NOT_FOUND_NICKNAME", "NOT_FOUND_EMAIL", "INVALID_EMAIL" -> {
                    // Show error dialog
                    showMessageDialog(fatalErrorText)
                }
                "NOT_FOUND_MOBILE_NUMBER" -> {
                    when (state) {
                        MobileLoginProceedingState::class.java,
                        MobileLoginForgotPasswordState::class.java -> {
                            // Show the error message in input area
                            mError.text = fatalErrorText
                            mError.visibility = View.VISIBLE

                            mInput1.setText("")
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
                        }
                        MobileLoginForgotVerificationState::class.java,
                        MobileLoginForgotResetPasswordState::class.java -> {
                            // Show error dialog
                            showMessageDialog(fatalErrorText)
                        }
                    }
                }
                "INVALID_MOBILE_NUMBER" -> {
                    when (state) {
                        MobileLoginProceedingState::class.java,
                        MobileLoginForgotPasswordState::class.java -> {
                            // Show the error message in input area
                            mError.text = fatalErrorText
                            mError.visibility = View.VISIBLE

                            mInput1.setText("")
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
                        }
                    }
                }
                "NOT_FOUND_PASSWORD",
                "INVALID_PASSWORD" -> {
                    // Password codes clear mInput2, which is the password field in both the login
                    // and the reset form.
                    when (state) {
                        MobileLoginProceedingState::class.java,
                        MobileLoginForgotResetPasswordState::class.java -> {
                            // Show the error message in input area
                            mError.text = fatalErrorText
                            mError.visibility = View.VISIBLE

                            mInput2.setText("")
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
                        }
                    }
                }
                "INVALID_MOBILE_AND_PASSWORD" -> {
                    // Only the login form shows both fields, so both are cleared and focus returns
                    // to the first.
                    when (state) {
                        MobileLoginProceedingState::class.java -> {
                            mError.text = fatalErrorText
                            mError.visibility = View.VISIBLE

                            mInput1.setText("")
                            mInput2.setText("")
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
                        }
                    }
                }
                "NOT_FOUND_ACCOUNT" -> {
                    when (state) {
                        MobileLoginForgotPasswordState::class.java -> {
                            // Show the error message in input area
                            mError.text = fatalErrorText
                            mError.visibility = View.VISIBLE

                            mInput1.setText("")
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
                        }
                    }
                }
                "NOT_FOUND_VERIFICATION_TOKEN" -> {
                    when (state) {
                        MobileLoginForgotVerificationState::class.java -> {
                            // Show the error message in input area
                            mError.text = fatalErrorText
                            mError.visibility = View.VISIBLE

                            mInput2.setText("")
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
                        }
                        MobileLoginForgotResetPasswordState::class.java -> {
                            // Show error dialog
                            showMessageDialog(fatalErrorText)
                        }
                    }
                }
                "INVALID_VERIFICATION_TOKEN" -> {
                    // Show the error message in input area
                    mError.text = fatalErrorText
                    mError.visibility = View.VISIBLE

                    when (state) {
                        MobileLoginForgotPasswordState::class.java -> {
                            mInput1.setText("")
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput1)
                        }
                        MobileLoginForgotVerificationState::class.java -> {
                            mInput2.setText("")
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput2)
                        }
                    }
                }
            }
        }
    }

    private fun initSSOManager() {
        // The grant type picks both the sign-in options, built together with the client
        // configurations, and the manager implementation.
        val loginOption = this@LogInWithMobileFragment.loginOption ?: return

        val ssoOptionsModel = SSOSignInOptionsModel.fromConfigurations(
            loginOption.grantType,
            RecordHelper.getClientConfigurations()
        )
        val passingData = Bundle().apply {
            // The nested arguments Bundle and the sso_model string are forwarded unchanged from
            // this fragment's own arguments.
            putBundle("arguments", this@LogInWithMobileFragment.arguments?.getBundle("arguments"))
            putParcelable("sso_sign_in_options_model", ssoOptionsModel)
            putString("sso_model", this@LogInWithMobileFragment.arguments?.getString("sso_model"))
        }
        val manager = SSOMangerFactory.create(loginOption.grantType, this).also {
            ssoManager = it
        }
        // On a newly created manager, startProcess runs before restartProcess; a null from the
        // factory skips both calls.
        manager?.apply {
            startProcess(passingData)
            restartProcess()
        }
    }

    private fun handleLogInResult(data: Bundle?) {
        // data is force-unwrapped, so the result state must always supply a Bundle.
        val isSuccess = data!!.getBoolean("sso_result")
        CPLog.debugValue(logTag, "onLogInResult $isSuccess")
        // On success, the ensurer receives the activity and a callback that launches the main
        // frame with the same data. On failure only the inline error is shown, and inputs and
        // buttons are left as they were.
        if (isSuccess) {
            // Log in success
            SSOProcessEnsurer.ensureSignedIn(
                activity
            ) {
                launchWithArguments(this, data)
            }
        } else {
            // Log in failed, show error
            mError.text = resources.getString(R.string.LogInPage_incorrectcomination_error)
            mError.visibility = View.VISIBLE
        }
    }

    /**
     * Every way the dialog can close pops the back stack to this fragment's class, so the user
     * always comes back to this screen. The cast requires the host activity to be a
     * NewBaseFragmentActivity.
     */
    private fun showMessageDialog(message: String) {
        val dlg = Message2ButtonsDialog()
        dlg.showWithButtons(
            parentFragmentManager,
            false,
            "",
            message,
            "",
            resources.getString(R.string.word_button_ok),
            object : IPopupDialogWith2ButtonsListener {
                override fun onPositiveClick() {
                    (activity as NewBaseFragmentActivity).popToClass(LogInWithMobileFragment::class.java)
                }

                override fun onNegativeClick() {
                    (activity as NewBaseFragmentActivity).popToClass(LogInWithMobileFragment::class.java)
                }

                override fun onDialogDismiss() {
                    (activity as NewBaseFragmentActivity).popToClass(LogInWithMobileFragment::class.java)
                }
            }
        )
    }

    /**
     * Finds every view once and hides it; each show*Form method decides what becomes visible.
     * Inputs and buttons get this fragment as both focus and click listener, which is how
     * onFocusChangeApplied and onClick receive their events.
     */
    private fun bindViews() {
        mTitle = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_title)
        mSubTitle = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_sub_title)
        mError = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_error)
        mError.visibility = View.GONE
        // The layout's explanatory line is always hidden on this screen.
        mRootView.findViewById<View>(R.id.fragment_sign_up_with_mobile_email_explain)
            .visibility = View.GONE

        mInput1 = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_input_1)
        mInput1.visibility = View.GONE
        FocusTool.setupFocus(mInput1, -1, true, this, this)

        mInput2 = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_input_2)
        mInput2.visibility = View.GONE
        FocusTool.setupFocus(mInput2, -1, true, this, this)

        mSendButton = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_button)
        mSendButton.visibility = View.GONE
        FocusTool.setFocusableWithListeners(mSendButton, true, this, this)

        mForgotPassword = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_forget_password)
        mForgotPassword.visibility = View.GONE
        FocusTool.setFocusableWithListeners(mForgotPassword, true, this, this)

        mResendVerification = mRootView.findViewById(R.id.fragment_sign_up_with_mobile_resend_verification)
        mResendVerification.visibility = View.GONE
        FocusTool.setFocusableWithListeners(mResendVerification, true, this, this)
    }

    companion object {
        /**
         * If the fragment's activity is already destroyed when sign-in completes, the
         * application's top activity is used instead. The nested arguments Bundle from the result
         * data goes to the main frame. extras must be non-null and an activity must be found,
         * otherwise the !! throws.
         */
        fun launchWithArguments(fragment: LogInWithMobileFragment, extras: Bundle?) {
            val activity = if (PageLifeUtils.isActivityDestroyed(fragment.activity)) {
                CPApplication.getInstance().topActivity
            } else {
                fragment.activity
            }
            LaunchHelper.startMainFrame(activity!!, extras!!.getBundle("arguments"), true)
        }
    }
}
