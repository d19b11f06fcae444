/*
 * Runs the XL sign-up flow and keeps it moving through SSO callbacks. onCreate reads the login
 * option, onViewCreated starts an SSO manager for its grant type, and the manager calls back into
 * this fragment as its process listener. Entering the proceeding state shows a loading dialog and
 * resumes the process with that state's data. Entering the result state hides the dialog and then
 * either opens the main frame or shows an error. A failure either launches a permission request,
 * which restarts the process once answered, or shows a dialog whose every button pops back to this
 * fragment.
 */
package com.zentevia.asiaplay.tv.fragment.sso

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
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
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel
import com.zentevia.asiaplay.tv.sso.xl.XLSignInProceedingState
import com.zentevia.asiaplay.tv.sso.xl.XLSignInResultState
import com.zentevia.asiaplay.tv.utils.LaunchHelper
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.zentevia.asiaplay.xl.tv.R
import org.json.JSONObject

class SignUpWithXLHomeFragment : NewBaseFragment(), SSOManager.SSOProcessListener {
    /**
     * Created in startSso. It stays null when there is no login option or the factory returns
     * null, so every use is null-checked.
     */
    @JvmField
    var ssoManager: SSOManager? = null
    @JvmField
    var rootView: View? = null
    @JvmField
    var loginOption: SSOUIConfigModel.LoginOption? = null
    /**
     * Registered as a field initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires. The callback ignores whether the permission was
     * granted and restarts the process either way.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (ssoManager != null) {
                ssoManager!!.restartProcess()
            }
        }
    private val logTag: String?

    init {
        logTag = SignUpWithXLHomeFragment::class.java.getSimpleName()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = getArguments()
        // Without arguments loginOption stays null, and startSso later returns without starting
        // anything.
        loginOption = if (args == null) null else args.getParcelable("sso_option_ui_config_model")
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_blank, container, false)
        rootView = root
        return root
    }

    /**
     * This hook and the other input, focus and search hooks below return false or do nothing, so
     * the fragment consumes no keys, back presses or search requests.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onFocusChangeApplied(v: View?, focus: Boolean) {
    }

    override fun onBeforeFocusChange(v: View?, focus: Boolean) {
    }

    override fun onAfterFocusChange(v: View?, focus: Boolean) {
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starting here runs after onCreate has read loginOption, and it runs again each time the
        // view is recreated.
        startSso()
    }

    override fun onProgress(isSuccess: Boolean) {
        CPLog.debugValue(
            logTag, "onProcessInitialized $isSuccess"
        )
    }

    override fun onStateEntered(state: Class<out SSOState?>?, data: Bundle?) {
        CPLog.debugValue(
            logTag, "onProcessProceed ${state?.getSimpleName()}"
        )
        // States are matched by exact class identity, so any other state, including a subclass of
        // these two, is only logged.
        if (state == XLSignInProceedingState::class.java) {
            // The loading dialog goes up before the data is handed back, and it stays up until a
            // result or a failure dismisses it.
            PacManLoadingDialog.showInActivity(getActivity())
            if (ssoManager != null) {
                ssoManager!!.resumeProcess(data)
            }
        } else if (state == XLSignInResultState::class.java) {
            PacManLoadingDialog.dismissInstance()
            handleSignUpResult(data)
        }
    }

    override fun onStateFailed(
        state: Class<out SSOState?>?,
        errorCode: String?,
        errorMessage: String?,
        errorResponse: JSONObject?
    ) {
        CPLog.debugValue(
            logTag, "onProcessFailed ${state?.getSimpleName()}, $errorCode, $errorMessage"
        )
        PacManLoadingDialog.dismissInstance()

        // A permission failure that names a non-empty PERMISSION launches the system request
        // instead of a dialog. Without a name it falls through to handleError, which lists this
        // code and so shows a dialog.
        if ("NOT_GRANT_PERMISSION" == errorCode) {
            val permission = if (errorResponse != null) errorResponse.optString("PERMISSION") else null
            if (!permission.isNullOrEmpty()) {
                val launchActivity = permissionLauncher
                launchActivity.launch(permission)
                return
            }
        }
        handleError(state, errorCode, errorResponse)
    }

    private fun handleError(
        state: Class<out SSOState?>?,
        errorCode: String?,
        errorResponse: JSONObject?
    ) {
        // The message is built before the code is checked, even when no dialog follows.
        val message = SSOErrorHelper.getSignUpErrorMessage(this, state, errorCode, errorResponse)
        // A null code, or any code outside this list, shows nothing. The loading dialog has
        // already been dismissed, so the screen is simply left as it is.
        if (errorCode != null) {
            // only the known error codes get a dialog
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
                "INVALID_MOBILE_NUMBER" -> {}
                else -> return
            }
            showMessageDialog(message)
        }
    }

    private fun startSso() {
        if (loginOption == null) {
            return
        }
        // The login option's grant type and the client configurations give the sign-in options,
        // which reach the manager under sso_sign_in_options_model.
        val signInOptions = SSOSignInOptionsModel.fromConfigurations(
            loginOption!!.grantType, RecordHelper.getClientConfigurations()
        )
        // Only the nested "arguments" bundle and the "sso_model" string are copied from this
        // fragment's arguments. Either one is put as null when it is absent.
        val originOptions = getArguments()
        val args = Bundle()
        var originUiConfig: Bundle? = null
        var ssoModel: String? = null
        if (originOptions != null) {
            originUiConfig = originOptions.getBundle("arguments")
            ssoModel = originOptions.getString("sso_model")
        }
        args.putBundle("arguments", originUiConfig)
        args.putParcelable("sso_sign_in_options_model", signInOptions)
        args.putString("sso_model", ssoModel)

        // The fragment passes itself as the listener, so all progress arrives through onProgress,
        // onStateEntered and onStateFailed.
        ssoManager = SSOMangerFactory.create(loginOption!!.grantType, this)
        if (ssoManager != null) {
            // startProcess gets the assembled arguments and restartProcess follows at once. The
            // permission callback repeats only the restartProcess call.
            ssoManager!!.startProcess(args)
            ssoManager!!.restartProcess()
        }
    }

    private fun handleSignUpResult(data: Bundle?) {
        // data must be non-null here. A missing sso_result key reads as false and leads to the
        // invalid sign-in message.
        val isSuccess = (data!!.getBoolean("sso_result"))
        CPLog.debugValue(
            logTag, "onSignUpResult $isSuccess"
        )
        if (isSuccess) {
            // The callback checks whether this fragment's activity has been destroyed and, if so,
            // falls back to the application's top activity. It then launches the main frame with
            // the result's own "arguments" bundle.
            SSOProcessEnsurer.ensureSignedIn(getActivity()) {
                var activity: Activity? = getActivity()
                if (PageLifeUtils.isActivityDestroyed(activity)) {
                    activity = CPApplication.getInstance().getTopActivity()
                }
                LaunchHelper.Companion.startMainFrame(activity!!, data.getBundle("arguments"), true)
            }
        } else {
            val message = getResources().getString(R.string.XL_SignInInvalid_ErrorMsg)
            showMessageDialog(message)
        }
    }

    private fun showMessageDialog(message: String?) {
        // A new dialog is built for each message. Empty strings fill two text slots, so only the
        // message and the OK label carry text.
        val dialog = Message2ButtonsDialog()
        val fm = getParentFragmentManager()
        dialog.showWithButtons(
            fm,
            false,
            "",
            message,
            "",
            getResources().getString(R.string.word_button_ok),
            object : IPopupDialogWith2ButtonsListener {
                // Dismissal and both button clicks pop the back stack to this fragment's class.
                // The cast requires the host activity to be a NewBaseFragmentActivity.
                override fun onNegativeClick() {
                    (getActivity() as NewBaseFragmentActivity).popToClass(SignUpWithXLHomeFragment::class.java)
                }

                override fun onPositiveClick() {
                    (getActivity() as NewBaseFragmentActivity).popToClass(SignUpWithXLHomeFragment::class.java)
                }

                override fun onDialogDismiss() {
                    (getActivity() as NewBaseFragmentActivity).popToClass(SignUpWithXLHomeFragment::class.java)
                }
            }
        )
    }
}
