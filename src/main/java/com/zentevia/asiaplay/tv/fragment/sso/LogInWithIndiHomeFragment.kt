/*
 * Runs the single-sign-on flow for an IndiHome login option and reacts to the state callbacks of
 * the SSOManager it creates. onCreate reads the option, and onViewCreated builds the start Bundle
 * and starts the manager. onStateEntered resumes the proceeding state under a loading dialog and
 * passes the result state to handleLogInResult. On failure, a JSON error response is mapped from
 * its API error code to a message. Without one, only a fixed list of sign-in codes produces a
 * message. Every dialog closes by popping back to this fragment's class, and a successful result
 * launches the main frame once sign-in is ensured.
 */
package com.zentevia.asiaplay.tv.fragment.sso

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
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
import com.zentevia.asiaplay.tv.sso.indihome.IndiHomeSignInProceedingState
import com.zentevia.asiaplay.tv.sso.indihome.IndiHomeSignInResultState
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel
import com.zentevia.asiaplay.tv.utils.LaunchHelper
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.zentevia.asiaplay.xl.tv.R
import org.json.JSONObject

class LogInWithIndiHomeFragment: NewBaseFragment(), SSOManager.SSOProcessListener {
    /**
     * Null until startSignInProcess runs with a non-null loginOption. The callbacks reach it only
     * through safe calls.
     */
    private var ssoManager: SSOManager? = null
    lateinit var rootView: View

    /**
     * Read from the "sso_option_ui_config_model" argument. Its grantType picks both the options
     * model and the manager. When it is absent, no sign-in starts.
     */
    private var loginOption: SSOUIConfigModel.LoginOption? = null

    private val TAG = LogInWithIndiHomeFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loginOption = arguments?.getParcelable("sso_option_ui_config_model");
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_blank, container, false)
        return rootView
    }

    /**
     * All key, long-press, search and back callbacks in this class return false, and the focus
     * callbacks are empty.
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
        CPLog.debugValue(TAG, "onProcessProceed ${state?.simpleName}")
          // Classes are compared by identity. The proceeding state is resumed at once with its own
          // data while the loading dialog shows. The result state closes the dialog and then reads
          // the result. Other states are only logged.
          if (state == IndiHomeSignInProceedingState::class.java) {
              PacManLoadingDialog.showInActivity(activity)
              ssoManager?.resumeProcess(data)
          } else if (state == IndiHomeSignInResultState::class.java) {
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
        CPLog.debugValue(TAG, "onProcessFailed ${state?.simpleName}, $errorCode, $errorMessage")
        // The loading dialog is closed before choosing which error dialog, if any, to show.
        PacManLoadingDialog.dismissInstance()
        // The presence of a JSON response alone selects the path. The sign-in branch is therefore
        // always called with a null errorResponse.
        if (errorResponse != null) {
            // IndiHome API Error
            showIndiHomeError(errorResponse)
        } else {
            // Sign-in process error
            showSignInError(state, errorCode, errorResponse)
        }
    }

    /**
     * @see SSOProcessListener.onProgress
     */
    override fun onProgress(isSuccess: Boolean) {
        // Progress is logged only.
        CPLog.debugValue(TAG, "onProcessInitialized $isSuccess")
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view creates a new manager and starts the process again.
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

    /**
     * Show IndiHome API Error message
     */
    private fun showIndiHomeError(errorResponse: JSONObject?) {
        // Any null along the way ends in the generic failure text: the response, the parsed error,
        // or its code. Only the two listed codes get their own strings.
        val error: APIError? = if (errorResponse != null) APIErrorUtils.parse(errorResponse) else null
        val errorCode = if (error != null) APIErrorUtils.getErrorCode(error) else null

        // Translate by IndiHome errorCode, 850005 = IndiHomeId not found, 850006 = mobile number not found
        val message: String? = if (errorCode != null) when (errorCode) {
                "850005" -> {
                    resources.getString(R.string.sso_error_indihome_id_not_found)
                }
                "850006" -> {
                    resources.getString(R.string.sso_error_indihome_mobile_not_found)
                }
                else -> {
                    resources.getString(R.string.api_response_failure_error)
                }
            } else null

        // The fallback is needed when no code could be read. When a code was read, message is
        // already non-null.
        val showErrorMessage = message ?: resources.getString(R.string.api_response_failure_error)

        showMessage(showErrorMessage)
    }

    /**
     * Show sign-in process error message
     */
    private fun showSignInError(
        state: Class<out SSOState>?,
        errorCode: String?,
        errorResponse: JSONObject?
    ) {
        // Here errorResponse is always null, so the helper gets only the state and code. The
        // message shows only for the listed codes. Any other code, or null, leaves the blank
        // fragment with no dialog.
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
            // The options are derived from the grant type and the stored client configurations.
            val options = SSOSignInOptionsModel.fromConfigurations(
                it.grantType,
                RecordHelper.getClientConfigurations()
            )

            val args = arguments?.getBundle("arguments")
            val ssoModel = arguments?.getString("sso_model")

            // Passes through the caller's "arguments" bundle and "sso_model" string.
            // launchAfterSignIn later reads "arguments" from the result-state data.
            val data = Bundle().apply {
                putBundle("arguments", args)
                putParcelable("sso_sign_in_options_model", options)
                putString("sso_model", ssoModel)
            }

            // The fragment is the listener, so this manager's states arrive at onStateEntered and
            // onStateFailed.
            ssoManager = SSOMangerFactory.create(
                it.grantType,
                this
            )

            // The process is started with the data, then restartProcess is called with no
            // arguments. The order is kept as written.
            ssoManager?.startProcess(data)
            ssoManager?.restartProcess()
        }
    }

    private fun handleLogInResult(data: Bundle?) {
        // A null result Bundle throws here. A missing "sso_result" reads as false, so the
        // device-not-found message is shown.
        val result = data!!.getBoolean("sso_result")
        CPLog.debugValue(TAG, "onLogInResult $result")

        if (!result) {
            showMessage(
                resources.getString(R.string.indihome_id_not_found_on_device)
            )
        } else {
            // Launch once the signed-in state is ensured
            SSOProcessEnsurer.ensureSignedIn(activity) {
                // Runs only after SSOProcessEnsurer confirms the signed-in state.
                launchAfterSignIn(this, data)
            }
        }
    }

    private fun showMessage(message: String?) {
        // A fresh dialog shows the message with only the OK label set. Positive, negative and
        // dismiss all pop to this class, which requires the host to be a NewBaseFragmentActivity.
        val messageDialog = Message2ButtonsDialog()
        messageDialog.showWithButtons(
            parentFragmentManager, false,
            "", message,
            "", resources.getString(R.string.word_button_ok),
            object : IPopupDialogWith2ButtonsListener {
                override fun onPositiveClick() {
                    (activity as NewBaseFragmentActivity).popToClass(LogInWithIndiHomeFragment::class.java)
                }

                override fun onNegativeClick() {
                    (activity as NewBaseFragmentActivity).popToClass(LogInWithIndiHomeFragment::class.java)
                }

                override fun onDialogDismiss() {
                    (activity as NewBaseFragmentActivity).popToClass(LogInWithIndiHomeFragment::class.java)
                }
            }
        )
    }

    private fun launchAfterSignIn(fragment: LogInWithIndiHomeFragment, data: Bundle?) {
        // The activity may be destroyed already.
        // Use top activity instead.
        val ctx: Activity? = fragment.activity.let {
            // A destroyed activity is swapped for the application's top activity.
            if (PageLifeUtils.isActivityDestroyed(it)) {
                CPApplication.getInstance().topActivity
            } else {
                it
            }
        }

        // ctx!! throws if neither activity is available. Only the "arguments" bundle of the result
        // data reaches the main frame.
        LaunchHelper.startMainFrame(ctx!!, data?.getBundle("arguments"), true)
    }
}
