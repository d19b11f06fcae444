/*
 * Runs a single-sign-on flow for the login option passed in the fragment arguments, and drives the
 * screen from the state callbacks of the SSOManager it creates. onCreate reads the option, and
 * onViewCreated builds the start Bundle and starts the manager. onStateEntered then resumes the
 * proceeding state under a loading dialog and hands the result state to handleLogInResult. A true
 * "sso_result" goes through SSOProcessEnsurer.ensureSignedIn to LaunchHelper.startMainFrame. A
 * false result or a listed failure code shows an OK dialog whose positive, negative and dismiss
 * callbacks all pop back to this fragment's class.
 */
package com.zentevia.asiaplay.tv.fragment.sso

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener
import com.zentevia.asiaplay.tv.sso.SSOErrorHelper
import com.zentevia.asiaplay.tv.sso.SSOManager
import com.zentevia.asiaplay.tv.sso.SSOMangerFactory
import com.zentevia.asiaplay.tv.sso.SSOProcessEnsurer
import com.zentevia.asiaplay.tv.sso.SSOSignInOptionsModel
import com.zentevia.asiaplay.tv.sso.SSOState
import com.zentevia.asiaplay.tv.sso.firstmedia.FirstMediaSignInProceedingState
import com.zentevia.asiaplay.tv.sso.firstmedia.FirstMediaSignInResultState
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel
import com.zentevia.asiaplay.tv.utils.LaunchHelper
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.zentevia.asiaplay.xl.tv.R
import org.json.JSONObject

class LogInWithFirstMediaFragment : NewBaseFragment(), SSOManager.SSOProcessListener {
    /**
     * Null until startSignInProcess runs with a non-null loginOption. The callbacks use safe
     * calls, so a callback that arrives earlier resumes nothing.
     */
    private var ssoManager: SSOManager? = null
    lateinit var rootView: View

    /**
     * Read from the "sso_option_ui_config_model" argument. Its grantType selects both the sign-in
     * options and the manager. When the argument is absent, startSignInProcess does nothing.
     */
    private var loginOption: SSOUIConfigModel.LoginOption? = null

    private val tag = LogInWithFirstMediaFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loginOption =
            arguments?.getParcelable("sso_option_ui_config_model")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootView =
            inflater.inflate(R.layout.fragment_blank, container, false)
        return rootView
    }

    /**
     * Every key, long-press, search and back callback in this class returns false, and the focus
     * callbacks are empty, so the fragment handles none of these events itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false;
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false;
    }

    override fun onFocusChangeApplied(view: View?, hasFocus: Boolean) {
    }

    override fun onBeforeFocusChange(view: View?, hasFocus: Boolean) {
    }

    override fun onAfterFocusChange(view: View?, hasFocus: Boolean) {
    }

    /**
     * @see SSOProcessListener.onStateEntered
     */
    override fun onStateEntered(state: Class<out SSOState>?, data: Bundle?) {
        CPLog.debugValue(tag, "onProcessProceed ${state?.simpleName}")
        // Classes are compared by identity. The proceeding state is resumed at once with the data
        // it delivered, and the loading dialog covers the wait. The result state closes that
        // dialog before the result is read. Any other state is only logged.
        if (state == FirstMediaSignInProceedingState::class.java) {
            PacManLoadingDialog.showInActivity(activity)
            ssoManager?.resumeProcess(data)
        } else if (state == FirstMediaSignInResultState::class.java) {
            PacManLoadingDialog.dismissInstance()
            handleLogInResult(data)
        }
    }

    /**
     * @see SSOProcessListener.onStateFailed
     */
    override fun onStateFailed(
        state: Class<out SSOState>?,
        errorCode: String?,
        errorMessage: String?,
        errorResponse: JSONObject?
    ) {
        CPLog.debugValue(tag, "onProcessFailed ${state?.simpleName}, $errorCode, $errorMessage")
        // The loading dialog is closed before any error dialog, even when the code is not one that
        // shows a message.
        PacManLoadingDialog.dismissInstance()
        showSignInError(state, errorCode, errorResponse)
    }

    /**
     * @see SSOProcessListener.onProgress
     */
    override fun onProgress(isSuccess: Boolean) {
        // Progress is only logged and changes nothing on screen.
        CPLog.debugValue(tag, "onProcessInitialized $isSuccess")
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The process starts only after the view exists. Each new view creates a new manager and
        // starts the process again.
        startSignInProcess()
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false;
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    private fun showSignInError(
        state: Class<out SSOState>?,
        errorCode: String?,
        errorResponse: JSONObject?
    ) {
        // The message is built for every failure, but it is shown only when errorCode is one of
        // the listed codes. Any other code, or null, shows nothing and leaves this blank fragment
        // in place.
        val message: String = SSOErrorHelper.getLoginErrorMessage(this, state, errorCode, errorResponse)
        when (errorCode) {
            "NOT_FOUND_NICKNAME",
            "REQUIRE_OPERATOR_ID_TIMEOUT",
            "CONTEXT_NOT_AVAILABLE",
            "NOT_GRANT_PERMISSION",
            "NOT_FOUND_MOBILE_NUMBER",
            "ERROR_INCREDIBLE",
            "INVALID_OPERATOR_ID",
            "INVALID_EMAIL",
            "NOT_FOUND_ACCOUNT",
            "NOT_FOUND_PASSWORD",
            "NOT_FOUND_OPERATOR_ID",
            "DUPLICATE_ACCOUNT",
            "NOT_FOUND_EMAIL",
            "INVALID_VERIFICATION_TOKEN",
            "NOT_FOUND_AVAILABLE_STATE",
            "INVALID_PASSWORD",
            "NOT_FOUND_VERIFICATION_TOKEN",
            "INVALID_MOBILE_AND_PASSWORD",
            "INVALID_MOBILE_NUMBER" -> {
                showMessage(message)
            }
        }
    }

    private fun startSignInProcess() {
        loginOption?.let {
            // The options come from the chosen grant type and the stored client configurations.
            val options = SSOSignInOptionsModel.fromConfigurations(
                it.grantType,
                RecordHelper.getClientConfigurations()
            )

            val args = arguments?.getBundle("arguments")
            val ssoModel = arguments?.getString("sso_model")

            // Carries the caller's "arguments" bundle and "sso_model" string into the process.
            // launchAfterSignIn later reads "arguments" back from the result-state data to pass to
            // the main frame.
            val data = Bundle().apply {
                putBundle("arguments", args)
                putParcelable("sso_sign_in_options_model", options)
                putString("sso_model", ssoModel)
            }

            // The fragment registers itself as the listener, so the state callbacks above come
            // from this manager.
            ssoManager = SSOMangerFactory.create(
                it.grantType,
                this
            )

            // The process is started with the data first, then restartProcess is called with no
            // arguments. The order is kept as written.
            ssoManager?.startProcess(data)
            ssoManager?.restartProcess()
        }
    }

    private fun handleLogInResult(data: Bundle?) {
        // The result state must deliver a Bundle, because a null one throws here. A missing
        // "sso_result" reads as false and leads to the invalid-account message.
        val result = data!!.getBoolean("sso_result")
        CPLog.debugValue(tag, "onLogInResult $result")

        if (!result) {
            showMessage(
                resources.getString(R.string.sso_error_firstmedia_account_invalid)
            )
        } else {
            // Launch once the signed-in state is ensured
            SSOProcessEnsurer.ensureSignedIn(activity) {
                launchAfterSignIn(this, data)
            }
        }
    }

    private fun showMessage(message: String?) {
        // A new dialog is created for each message, with only the OK label set. All three
        // callbacks cast the host to NewBaseFragmentActivity, so any other host would throw
        // ClassCastException.
        val messageDialog = Message2ButtonsDialog()
        messageDialog.showWithButtons(
            parentFragmentManager, false,
            "", message,
            "", resources.getString(R.string.word_button_ok),
            object : IPopupDialogWith2ButtonsListener {
                override fun onPositiveClick() {
                    (activity as NewBaseFragmentActivity).popToClass(LogInWithFirstMediaFragment::class.java)
                }

                override fun onNegativeClick() {
                    (activity as NewBaseFragmentActivity).popToClass(LogInWithFirstMediaFragment::class.java)
                }

                override fun onDialogDismiss() {
                    (activity as NewBaseFragmentActivity).popToClass(LogInWithFirstMediaFragment::class.java)
                }
            }
        )
    }

    private fun launchAfterSignIn(fragment: LogInWithFirstMediaFragment, data: Bundle?) {
        // The activity may be destroyed already.
        // Use top activity instead.
        val ctx: Activity? = fragment.activity.let {
            // If the fragment's activity is already destroyed, the application's top activity is
            // used instead.
            if (PageLifeUtils.isActivityDestroyed(it)) {
                CPApplication.getInstance().topActivity
            } else {
                it
            }
        }

        // ctx!! throws when no live activity is found. Only the "arguments" bundle from the result
        // data reaches the main frame.
        LaunchHelper.startMainFrame(ctx!!, data?.getBundle("arguments"), true)
    }
}
