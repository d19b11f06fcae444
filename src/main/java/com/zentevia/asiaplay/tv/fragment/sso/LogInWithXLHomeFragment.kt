/*
 * Runs an XL single sign-on flow on a blank layout. The login option is read from the arguments in
 * onCreate, and an SSOManager is built through a factory once the view exists. The manager then
 * calls back into the SSOProcessListener overrides. A proceeding state shows a loading dialog and
 * resumes the manager. A result state dismisses that dialog and then either opens the main frame
 * after a sign-in check or shows an error dialog. A failure dismisses the loader and then either
 * asks for a missing runtime permission, whose result restarts the process, or shows a message for
 * a fixed set of error codes.
 */
package com.zentevia.asiaplay.tv.fragment.sso

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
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

class LogInWithXLHomeFragment : NewBaseFragment(), SSOManager.SSOProcessListener {
    private val logTag = javaClass.simpleName

    private lateinit var mRootView: View

    /**
     * Stays null when the arguments carry no "sso_option_ui_config_model" entry, and then
     * setupSsoManager builds no manager.
     */
    private var loginOption: SSOUIConfigModel.LoginOption? = null

    private var ssoManager: SSOManager? = null

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires. The callback ignores whether the permission was granted
     * and restarts the process either way.
     */
    private val permissionRequester = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        ssoManager?.restartProcess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginOption = arguments?.getParcelable("sso_option_ui_config_model")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_blank, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs each time the view is created, so a returning view builds and starts
        // a fresh manager, replacing the old reference.
        setupSsoManager()
    }

    override fun onStateEntered(clazz: Class<out SSOState>?, result: Bundle?) {
        CPLog.debugValue(logTag, "onProcessProceed ${clazz?.simpleName}")
        // States are matched by class identity. Any other state class is only logged.
        when {
            clazz === XLSignInProceedingState::class.java -> {
                PacManLoadingDialog.showInActivity(activity)
                // The state's result bundle is handed straight back so the manager can continue
                // from where the state stopped.
                ssoManager?.resumeProcess(result)
            }
            clazz === XLSignInResultState::class.java -> {
                PacManLoadingDialog.dismissInstance()
                handleLogInResult(result)
            }
        }
    }

    override fun onStateFailed(
        clazz: Class<out SSOState>?,
        errorCode: String?,
        errorMessage: String?,
        errorResponse: JSONObject?
    ) {
        CPLog.debugValue(logTag, "onProcessFailed ${clazz?.simpleName}, $errorCode, $errorMessage")

        PacManLoadingDialog.dismissInstance()

        // A permission failure whose response carries a non-empty "PERMISSION" value opens the
        // system permission request and shows no dialog. When that value is missing or empty, the
        // code falls through, and because "NOT_GRANT_PERMISSION" is in the shown list, a message
        // dialog appears.
        if (TextUtils.equals(errorCode, "NOT_GRANT_PERMISSION")) {
            val permission: String? = errorResponse?.optString("PERMISSION")
            if (!TextUtils.isEmpty(permission)) {
                permissionRequester.launch(permission)
                return
            }
        }
        showErrorForCode(clazz, errorCode, errorResponse)
    }

    override fun onProgress(isSuccess: Boolean) {
        CPLog.debugValue(logTag, "onProcessInitialized $isSuccess")
    }

    private fun showErrorForCode(
        clazz: Class<out SSOState>?,
        errorCode: String?,
        errorResponse: JSONObject?
    ) {
        // The message is looked up before the code is filtered, so the lookup runs even for codes
        // that end up shown nothing. A null errorCode reaches the else branch and returns.
        val errorMessage = SSOErrorHelper.getLoginErrorMessage(
            this,
            clazz,
            errorCode,
            errorResponse
        )
        // Only these known error codes are shown to the user; any other code is ignored.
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
        showMessageDialog(errorMessage)
    }

    private fun setupSsoManager() {
        loginOption?.let { option ->
            val grantType: String? = option.grantType
            val signInOptionsModel = SSOSignInOptionsModel.fromConfigurations(
                grantType, RecordHelper.getClientConfigurations()
            )
            // A new bundle carries three entries for the manager: the caller's "arguments" bundle,
            // the options built from the grant type and client configurations, and the "sso_model"
            // string, each under the key the manager reads.
            val dataBundle: Bundle? = arguments?.getBundle("arguments")
            val loginModel: String? = arguments?.getString("sso_model")
            val bundle = Bundle()
            bundle.putBundle("arguments", dataBundle)
            bundle.putParcelable("sso_sign_in_options_model", signInOptionsModel)
            bundle.putString("sso_model", loginModel)
            // The factory is chosen by grant type. If it returns null, nothing is started and no
            // state callbacks arrive.
            ssoManager = SSOMangerFactory.create(
                loginOption!!.grantType, this
            )
            ssoManager?.let {
                // startProcess receives the bundle first, then restartProcess is called right
                // away. The permission callback later reuses restartProcess alone.
                it.startProcess(bundle)
                it.restartProcess()
            }
        }
    }

    private fun handleLogInResult(result: Bundle?) {
        // A bundle without the "sso_result" key reads as false and takes the error branch.
        val isSuccess: Boolean = result?.getBoolean("sso_result")!!
        CPLog.debugValue(logTag, "onLogInResult $isSuccess")
        if (isSuccess) {
            // The launch runs in a callback, so by then this fragment's activity may already be
            // destroyed. In that case the application's top activity is used to start the main
            // frame.
            SSOProcessEnsurer.ensureSignedIn(activity) {
                var launchActivity: Activity? = activity
                if (PageLifeUtils.isActivityDestroyed(launchActivity)) {
                    launchActivity = CPApplication.getInstance().topActivity
                }
                // The "arguments" bundle from the result is passed on to the main frame unchanged.
                val dataBundle: Bundle? = result?.getBundle("arguments")
                LaunchHelper.startMainFrame(launchActivity!!, dataBundle, true)
            }
        } else {
            // A failed result always shows the same fixed invalid-sign-in message, whatever caused
            // it.
            showMessageDialog(resources.getString(R.string.XL_SignInInvalid_ErrorMsg))
        }
    }

    private fun showMessageDialog(message: String) {
        // The dialog offers a single OK label. Positive, negative and dismiss all run the same
        // action.
        Message2ButtonsDialog().apply {
            showWithButtons(
                this@LogInWithXLHomeFragment.parentFragmentManager,
                false,
                "",
                message,
                "",
                this@LogInWithXLHomeFragment.resources.getString(R.string.word_button_ok),
                object : IPopupDialogWith2ButtonsListener {
                    override fun onPositiveClick() {
                        (this@LogInWithXLHomeFragment.activity as NewBaseFragmentActivity)
                            .popToClass(LogInWithXLHomeFragment::class.java)
                    }

                    override fun onNegativeClick() {
                        (this@LogInWithXLHomeFragment.activity as NewBaseFragmentActivity)
                            .popToClass(LogInWithXLHomeFragment::class.java)
                    }

                    override fun onDialogDismiss() {
                        (this@LogInWithXLHomeFragment.activity as NewBaseFragmentActivity)
                            .popToClass(LogInWithXLHomeFragment::class.java)
                    }
                })
        }
    }

    /**
     * This hook and those below all return false or have empty bodies, so the fragment adds no
     * key, focus, search or back handling of its own.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onBeforeFocusChange(v: View?, hasFocus: Boolean) {}

    override fun onAfterFocusChange(v: View?, hasFocus: Boolean) {}

    override fun onFocusChangeApplied(v: View?, hasFocus: Boolean) {}

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean = false

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onBackPressed(): Boolean = false
}
