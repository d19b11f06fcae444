/*
 * Runs a FirstMedia sign-up through an SSOManager. The screen shows only a blank layout, a loading
 * spinner and message dialogs. onCreate reads a login option from the arguments, and onViewCreated
 * uses its grant type to build the manager, with this fragment as listener, and start the process.
 * The manager then calls back: a proceeding state shows the spinner and is resumed with its data,
 * a result state hides the spinner and then launches the main frame or shows an error, and a
 * failure hides the spinner and may show an error. Every dialog calls popToClass with this
 * fragment's class on either button or on dismissal.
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

/**
 * Acts as the listener for the manager it creates, so all progress of the sign-up process reaches
 * the overrides below.
 */
class SignUpWithFirstMediaFragment: NewBaseFragment(), SSOManager.SSOProcessListener {

    private val className = SignUpWithFirstMediaFragment::class.java.simpleName
    /**
     * Stays null until startSsoManager runs with a login option; while null, the resume call in
     * onStateEntered is skipped.
     */
    private var ssoManager: SSOManager? = null

    private lateinit var rootView: View
    /**
     * Its grantType selects both the manager and the sign-in options model.
     */
    private var loginOption: SSOUIConfigModel.LoginOption? = null


    override fun onFocusChangeApplied(v: View?, hasFocus: Boolean) {
    }

    override fun onBeforeFocusChange(v: View?, hasFocus: Boolean) {
    }

    override fun onAfterFocusChange(v: View?, hasFocus: Boolean) {
    }

    /**
     * This hook and the key and search hooks below return false without acting, and the focus
     * hooks above do nothing.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // Read here, before the view exists, so that onViewCreated can use it; if the key is
        // missing it stays null and no process starts.
        loginOption = arguments?.getParcelable("sso_option_ui_config_model")
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_blank, container, false)
        return rootView
    }


    /**
     * Only logged; neither value changes the screen.
     */
    override fun onProgress(isSuccess: Boolean) {
        CPLog.debugValue(className, "onProcessInitialized $isSuccess")
    }

    override fun onStateEntered(state: Class<out SSOState>?, data: Bundle?) {
        CPLog.debugValue(className, "onProcessProceed ${state?.simpleName}")
        when (state) {
            // The process waits in this state until resumeProcess is called, which passes the same
            // data bundle back unchanged.
            FirstMediaSignInProceedingState::class.java -> {
                PacManLoadingDialog.showInActivity(activity)
                ssoManager?.resumeProcess(data)
            }
            // The spinner opened at the proceeding state is closed before the result is read.
            FirstMediaSignInResultState::class.java -> {
                PacManLoadingDialog.dismissInstance()
                handleSignUpResult(data)
            }
        }
    }

    override fun onStateFailed(state: Class<out SSOState>?, errorCode: String?, errorMessage: String?, errorResponse: JSONObject?) {
        CPLog.debugValue(className, "onProcessFailed ${state?.simpleName}, $errorCode, $errorMessage")
        PacManLoadingDialog.dismissInstance()
        // The errorMessage from the manager is only logged; any text shown comes from
        // SSOErrorHelper.
        handleSignInFailure(state, errorCode, errorResponse)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startSsoManager()
    }

    private fun handleSignInFailure(state: Class<out SSOState>?, errorCode: String?, errorResponse: JSONObject?) {
        // Computed for every failure, but shown only for the codes listed below.
        var errorMessage = SSOErrorHelper.getSignUpErrorMessage(this, state, errorCode, errorResponse)

        // For any code not in this list, including null, no dialog is shown and no navigation
        // happens.
        when (errorCode) {
            "REQUIRE_OPERATOR_ID_TIMEOUT",
            "NOT_FOUND_AVAILABLE_STATE",
            "INVALID_PASSWORD",
            "INVALID_EMAIL",
            "NOT_FOUND_VERIFICATION_TOKEN",
            "CONTEXT_NOT_AVAILABLE",
            "DUPLICATE_ACCOUNT",
            "INVALID_OPERATOR_ID",
            "NOT_FOUND_NICKNAME",
            "NOT_GRANT_PERMISSION",
            "INVALID_VERIFICATION_TOKEN",
            "NOT_FOUND_OPERATOR_ID",
            "NOT_FOUND_ACCOUNT",
            "ERROR_INCREDIBLE",
            "INVALID_MOBILE_AND_PASSWORD",
            "INVALID_MOBILE_NUMBER",
            "NOT_FOUND_MOBILE_NUMBER",
            "NOT_FOUND_PASSWORD",
            "NOT_FOUND_EMAIL" -> {
                showMessageDialog(errorMessage)
            }
        }
    }

    private fun startSsoManager() {
        // With no login option nothing runs, so no callbacks arrive.
        loginOption?.run {
            val signInOptionsModel = SSOSignInOptionsModel.fromConfigurations(
                grantType, RecordHelper.getClientConfigurations())
            val extras = Bundle().apply {
                putBundle("arguments", arguments?.getBundle("arguments"))
                putParcelable("sso_sign_in_options_model", signInOptionsModel)
                putString("sso_model", arguments?.getString("sso_model"))
            }

            // The fragment passes itself as listener, so the state callbacks above receive this
            // process's states.
            ssoManager = SSOMangerFactory.create(grantType, this@SignUpWithFirstMediaFragment)
            // startProcess gets the extras first, and then restartProcess is called on the same
            // manager.
            ssoManager?.run {
                startProcess(extras)
                restartProcess()
            }
        }
    }

    private fun handleSignUpResult(data: Bundle?) {
        // data must be non-null here; a missing "sso_result" key reads as false and takes the
        // error branch.
        val success = data!!.getBoolean("sso_result")
        CPLog.debugValue(className, "onSignUpResult $success")

        if (success) {
            // The main frame is launched only from the block handed to ensureSignedIn, not
            // directly.
            SSOProcessEnsurer.ensureSignedIn(activity) {
                // Fall back to the top activity when this fragment's activity is gone
                var launchActivity: Activity? = activity
                if (PageLifeUtils.isActivityDestroyed(launchActivity)) {
                    launchActivity = CPApplication.getInstance().topActivity
                }

                // Uses the "arguments" bundle from the result data, not the one this fragment
                // received.
                LaunchHelper.startMainFrame(
                    launchActivity!!,
                    data.getBundle("arguments"),
                    true
                )
            }
        } else {
            // A false result gets one fixed account message, whatever caused it.
            val errorMessage = resources.getString(R.string.sso_error_firstmedia_account_invalid)
            showMessageDialog(errorMessage)
        }
    }

    private fun showMessageDialog(message: String) {
        // Shown through the parent fragment manager with an OK label; all three listener methods
        // below do the same thing.
        Message2ButtonsDialog().showWithButtons(
            parentFragmentManager,
            false ,"", message, "",
            resources.getString(R.string.word_button_ok), object : IPopupDialogWith2ButtonsListener {
                // The cast requires the host activity to be a NewBaseFragmentActivity; any other
                // host makes it throw.
                override fun onPositiveClick() {
                    (activity as NewBaseFragmentActivity).popToClass(SignUpWithFirstMediaFragment::class.java)
                }

                override fun onNegativeClick() {
                    (activity as NewBaseFragmentActivity).popToClass(SignUpWithFirstMediaFragment::class.java)
                }

                override fun onDialogDismiss() {
                    (activity as NewBaseFragmentActivity).popToClass(SignUpWithFirstMediaFragment::class.java)
                }
            }
        )
    }

}
