/*
 * Runs a TV sign-in screen for a Facebook-based SSO flow. An SSOManager, created from the login
 * option's grant type, reports state changes back through the listener callbacks, and each state
 * decides which of three panels is shown. The tutorial-selection state shows two tiles, PC web and
 * mobile app. Picking one loads a four-step image tutorial into a ViewPager, whose arrow buttons
 * page through the steps and, on the last step, resume the manager. The proceeding state shows an
 * activation-code input whose confirm button resumes the manager with the typed code, and the
 * result state either opens the main screen or shows an inline error. Views are bound in
 * onViewCreated before the manager is created, so every callback finds the lateinit views already
 * set.
 */
package com.zentevia.asiaplay.tv.fragment.sso

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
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
import com.zentevia.asiaplay.tv.sso.facebook.FacebookLoginProceedingState
import com.zentevia.asiaplay.tv.sso.facebook.FacebookLoginResultState
import com.zentevia.asiaplay.tv.sso.facebook.FacebookLoginTutorialState
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.KeyboardHelper
import com.zentevia.asiaplay.tv.utils.LaunchHelper
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.zentevia.asiaplay.tv.widget.DepthPageTransformer
import com.zentevia.asiaplay.tv.widget.ViewPagerCustomDuration
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R
import org.json.JSONObject

/**
 * Serves as its own SSO process listener and as the click and focus listener of every control.
 * currentMode and currentPage are shared by the click handler, the two tutorial setups and the
 * page listener, which keep them consistent with the pager.
 */
class LogInWithFacebookFragment : NewBaseFragment(), SSOManager.SSOProcessListener, View.OnClickListener {
    private val logTag = LogInWithFacebookFragment::class.java.simpleName

    /**
     * Values stored in currentMode; the page listener compares currentMode with them to pick the
     * title array that matches the images the pager is showing.
     */
    private val pcTutorialMode = "PC_TUTORIAL_MODE"
    private val appTutorialMode = "APP_TUTORIAL_MODE"

    /**
     * Step images for each tutorial. An array's length is the pager's page count, and the title
     * arrays loaded in onCreate are indexed by the same page position, so each title array needs
     * at least as many entries (four here).
     */
    private val pcStepImages = intArrayOf(
        R.drawable.login_fb_pc_step1,
        R.drawable.login_fb_pc_step2,
        R.drawable.login_fb_pc_step3,
        R.drawable.login_fb_pc_step4
    )
    private val appStepImages = intArrayOf(
        R.drawable.login_fb_app_step1,
        R.drawable.login_fb_app_step2,
        R.drawable.login_fb_app_step3,
        R.drawable.login_fb_app_step4
    )
    /**
     * Filled from resources in onCreate, before any view or callback reads them.
     */
    private lateinit var pcStepsMainTitle: Array<String>
    private lateinit var appStepsMainTitle: Array<String>

    private lateinit var rootView: View
    private lateinit var mainTitle: TextView
    private lateinit var subTitle: TextView

    private lateinit var selectionContainer: LinearLayout
    private lateinit var pcWebContainer: LinearLayout
    private lateinit var mobileAppContainer: LinearLayout

    private lateinit var contentContainer: ViewGroup
    private lateinit var contentViewPager: ViewPagerCustomDuration
    private lateinit var arrowIndicatorLeftText: TextView
    private lateinit var arrowIndicatorRightText: TextView
    private lateinit var arrowIndicatorLeftContainer: LinearLayout
    private lateinit var arrowIndicatorRightContainer: LinearLayout

    private lateinit var activationContainer: LinearLayout
    private lateinit var activationError: TextView
    private lateinit var activationInput: EditText
    private lateinit var activationConfirm: TextView

    /**
     * Read from the fragment arguments in onCreate. When it is absent, startSsoLogin creates no
     * manager and all three panels stay hidden.
     */
    private var loginOption: SSOUIConfigModel.LoginOption? = null
    private var ssoManager: SSOManager? = null

    private var pagerAdapter: CustomPagerAdapter? = null
    private var currentMode: String? = null
    /**
     * Mirrors the pager's selected page. It is reset to 0 whenever a tutorial is loaded and
     * updated by pageChangeListener, and the arrow clicks step from it.
     */
    private var currentPage: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Key under which the caller passes the UI configuration for this login option; its
        // grantType selects the manager.
        loginOption = arguments?.getParcelable("sso_option_ui_config_model")
        pcStepsMainTitle = resources.getStringArray(R.array.login_with_facebook_steps_main_title_pc_web)
        appStepsMainTitle = resources.getStringArray(R.array.login_with_facebook_steps_main_title_mobile_app)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept for initViews, which runs from onViewCreated after this returns.
        rootView = inflater.inflate(R.layout.fragment_login_with_facebook, container, false)
        return rootView
    }

    override fun onDestroyView() {
        // Removes the pager's page views and notifies the adapter before the base class tears down
        // the view. Because getItemPosition answers POSITION_NONE, the pager treats all the pages
        // it still tracks as gone.
        contentViewPager.removeAllViews()
        pagerAdapter?.notifyDataSetChanged()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        startSsoLogin()
    }

    /**
     * Binds every view, clears the texts and hides all three panels, so nothing is visible until
     * the SSO process enters a state. Each control registers this fragment as both its click and
     * its focus listener through FocusTool.
     */
    private fun initViews() {
        mainTitle = rootView.findViewById(R.id.fragment_login_with_facebook_title)
        subTitle = rootView.findViewById(R.id.fragment_login_with_facebook_sub_title)
        mainTitle.text = ""
        subTitle.text = ""

        selectionContainer = rootView.findViewById(R.id.fragment_login_with_facebook_icon_selection_container)
        selectionContainer.visibility = View.GONE
        pcWebContainer =
            selectionContainer.findViewById(R.id.fragment_login_with_facebook_icon_selection_pc)
        mobileAppContainer =
            selectionContainer.findViewById(R.id.fragment_login_with_facebook_icon_selection_app)
        FocusTool.setFocusableWithListeners(pcWebContainer, true, this, this)
        FocusTool.setFocusableWithListeners(mobileAppContainer, true, this, this)

        // Every directional focus target of the two tiles is either the tile itself or the other
        // tile, so D-pad navigation stays inside the selection row.
        FocusTool.setNextFocusIds(
            pcWebContainer,
            pcWebContainer.id,
            mobileAppContainer.id,
            pcWebContainer.id,
            pcWebContainer.id
        )
        FocusTool.setNextFocusIds(
            mobileAppContainer, mobileAppContainer.id,
            mobileAppContainer.id, mobileAppContainer.id, pcWebContainer.id
        )

        contentContainer = rootView.findViewById(R.id.fragment_login_with_facebook_content_container)
        contentContainer.visibility = View.GONE
        contentViewPager =
            contentContainer.findViewById(R.id.fragment_login_with_facebook_content_viewpager)
        arrowIndicatorLeftText =
            contentContainer.findViewById(R.id.fragment_login_with_facebook_arrow_indicator_left_text)
        arrowIndicatorLeftText.text = ""
        arrowIndicatorRightText =
            contentContainer.findViewById(R.id.fragment_login_with_facebook_arrow_indicator_right_text)
        arrowIndicatorRightText.text = ""
        arrowIndicatorLeftContainer =
            contentContainer.findViewById(R.id.fragment_login_with_facebook_arrow_indicator_left)
        arrowIndicatorRightContainer =
            contentContainer.findViewById(R.id.fragment_login_with_facebook_arrow_indicator_right)
        arrowIndicatorLeftContainer.visibility = View.GONE
        arrowIndicatorRightContainer.visibility = View.GONE
        FocusTool.setFocusableWithListeners(arrowIndicatorRightContainer, true, this, this)
        FocusTool.setFocusableWithListeners(arrowIndicatorLeftContainer, true, this, this)
        // The arrow pair is fenced the same way, so focus can only move between the two arrows.
        FocusTool.setNextFocusIds(
            arrowIndicatorLeftContainer,
            arrowIndicatorLeftContainer.id,
            arrowIndicatorRightContainer.id,
            arrowIndicatorLeftContainer.id,
            arrowIndicatorLeftContainer.id
        )
        FocusTool.setNextFocusIds(
            arrowIndicatorRightContainer, arrowIndicatorRightContainer.id,
            arrowIndicatorRightContainer.id, arrowIndicatorRightContainer.id, arrowIndicatorLeftContainer.id
        )

        activationContainer = rootView.findViewById(R.id.fragment_login_with_facebook_activation_container)
        activationContainer.visibility = View.GONE
        activationError =
            activationContainer.findViewById(R.id.fragment_login_with_facebook_activation_error)
        activationError.text = ""
        activationConfirm = activationContainer.findViewById(R.id.fragment_login_with_facebook_activation_confirm)
        activationInput = activationContainer.findViewById(R.id.fragment_login_with_facebook_activation_input)
        activationInput.isEnabled = true
        activationInput.setText("")
        activationInput.setHint(R.string.login_with_facebook_activation_input_hint)
        FocusTool.setFocusableWithListeners(activationInput, true, this, this)
        FocusTool.setFocusableWithListeners(activationConfirm, true, this, this)

        // The input and the confirm button form a closed pair: each directional target points at
        // one of the two, so focus moves only between them.
        FocusTool.setNextFocusIds(
            activationInput, activationInput.id,
            activationInput.id, activationConfirm.id, activationInput.id
        )
        FocusTool.setNextFocusIds(
            activationConfirm, activationInput.id,
            activationConfirm.id, activationConfirm.id, activationConfirm.id
        )
    }

    /**
     * Builds the bundle handed to the manager. It holds the caller's nested "arguments" bundle,
     * sign-in options derived from the grant type plus the client configurations, and the
     * "sso_model" string. The manager is created with this fragment as its listener, and
     * startProcess and restartProcess are then called in that order.
     */
    private fun startSsoLogin() {
        if (loginOption != null) {
            val ssoOptions = SSOSignInOptionsModel.fromConfigurations(
                loginOption?.grantType,
                RecordHelper.getClientConfigurations()
            )
            val startArguments: Bundle? = arguments?.getBundle("arguments")
            val loginModel = arguments?.getString("sso_model")
            val mergedArguments = Bundle()
            mergedArguments.putBundle("arguments", startArguments)
            mergedArguments.putParcelable("sso_sign_in_options_model", ssoOptions)
            mergedArguments.putString("sso_model", loginModel)
            ssoManager = SSOMangerFactory.create(loginOption?.grantType, this)
            ssoManager?.let {
                it.startProcess(mergedArguments)
                it.restartProcess()
            }
        }
    }

    override fun onProgress(isSuccess: Boolean) {
        // Only logs the flag; no UI reacts to this callback.
        CPLog.debugValue(logTag, "onProcessInitialized $isSuccess")
    }

    override fun onStateEntered(state: Class<out SSOState>?, data: Bundle?) {
        CPLog.debugValue(logTag, "onProcessProceed " + state?.simpleName)
        // Every state change first dismisses the loading dialog that the confirm click may have
        // shown, then switches panels by state class. Any other state class, or null, changes
        // nothing else.
        PacManLoadingDialog.dismissInstance()
        when (state) {
            FacebookLoginTutorialState::class.java -> showTutorialSelection(data)
            FacebookLoginProceedingState::class.java -> showActivationInput(data)
            FacebookLoginResultState::class.java -> handleLoginResult(data)
        }
    }

    override fun onStateFailed(
        state: Class<out SSOState>?,
        errorCode: String?,
        errorMessage: String?,
        error: JSONObject?
    ) {
        CPLog.debugValue(logTag, "onProcessFailed " + state?.simpleName + ", " + errorCode + ", " + errorMessage)
        PacManLoadingDialog.dismissInstance()
        // Re-enables the confirm button that the click handler disabled, so a new code can be
        // submitted after any failure, whatever its error code.
        if (!activationConfirm.isEnabled) {
            activationConfirm.isEnabled = true
        }
        handleSsoError(state, errorCode, error)
    }

    override fun onFocusChangeApplied(focusedView: View?, hasFocus: Boolean) {
        // Hides the soft keyboard whenever the activation input gains or loses focus, so the
        // keyboard appears only when the input is clicked. The focus highlight is applied to every
        // view.
        if (focusedView?.id == R.id.fragment_login_with_facebook_activation_input) {
            KeyboardHelper.hideSoftKeyboard(context, focusedView)
        }
        CPFocusEffectHelper.processFocusEffect(focusedView, hasFocus)
    }

    /**
     * Needed by the focus listener interface; nothing happens before or after a focus change here.
     */
    override fun onBeforeFocusChange(focusedView: View?, hasFocus: Boolean) {

    }

    override fun onAfterFocusChange(focusedView: View?, hasFocus: Boolean) {

    }

    /**
     * 如果不攔截，系統會自己把 event 送給子元件去處理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keyboard element
        if (getFocusedView() is EditText) {
            // FocusTool first gets the key for the focused EditText; if it consumes the key, the
            // checks below are skipped.
            if (FocusTool.handleEditTextKey(getFocusedView() as EditText, keyCode)) {
                return true
            }
        }

        if (getFocusedView()?.id == R.id.fragment_login_with_facebook_activation_input) {
            // ENTER on the activation input is always consumed. It closes the keyboard and, when
            // the confirm button is visible and enabled, moves focus to it after a 100 ms delay.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                KeyboardHelper.hideSoftKeyboard(context, getFocusedView())
                if (activationConfirm.visibility == View.VISIBLE) {
                    if (activationConfirm.isEnabled) {
                        activationConfirm.postDelayed(
                            {
                                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(activationConfirm)
                            }, 100
                        )
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * These handlers all return false, leaving the events to default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Dispatches on view id for the tiles, the arrows, the confirm button and the input; a click
     * from any other view does nothing.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            R.id.fragment_login_with_facebook_icon_selection_pc -> showPcTutorial()
            R.id.fragment_login_with_facebook_icon_selection_app -> showAppTutorial()
            R.id.fragment_login_with_facebook_arrow_indicator_left -> {
                // Stepping back works only from page 1 or later; on page 0 the left arrow is
                // hidden anyway.
                if (currentPage > 0) {
                    contentViewPager.setCurrentItem(currentPage - 1, true)
                }
            }
            R.id.fragment_login_with_facebook_arrow_indicator_right -> {
                // Before the last page, the right arrow animates one page forward. On the last
                // page (index 3 of the four images), it resumes the manager with no data, handing
                // control back to the SSO process.
                if (currentPage < contentViewPager.adapter!!.count - 1) {
                    contentViewPager.setCurrentItem(currentPage + 1, true)
                } else {
                    ssoManager?.resumeProcess(null)
                }
            }
            R.id.fragment_login_with_facebook_activation_confirm -> {
                // Disabled at once so repeat clicks do not submit twice. onStateFailed,
                // showActivationInput and a failed login result turn it back on.
                view.isEnabled = false
                activationError.text = ""
                val currentState: Class<out SSOState?>? = ssoManager?.currentState?.javaClass
                // The code is sent only while the manager reports the proceeding state. The
                // loading dialog shown first is dismissed by whichever state callback comes next.
                if (currentState == FacebookLoginProceedingState::class.java) {
                    PacManLoadingDialog.showInActivity(activity)
                    // The raw text is sent as typed; the next state or failure callback decides
                    // whether it was accepted.
                    val activationCode = activationInput.editableText.toString()
                    val resumeData = Bundle().apply {
                        putString("sso_facebook_activation_code", activationCode)
                    }
                    ssoManager?.resumeProcess(resumeData)
                }
            }
            R.id.fragment_login_with_facebook_activation_input -> {
                // Clicking the input is the only place the soft keyboard is opened.
                KeyboardHelper.showSoftKeyboard(context, view)
            }
        }
    }

    private fun showTutorialSelection(data: Bundle?) {
        // Shows the two tutorial tiles with the general instruction text and focuses the PC tile
        // first.
        mainTitle.setText(R.string.login_with_facebook)
        subTitle.setText(R.string.login_with_facebook_please_follow_the_instruction_to_activate_your_tv)

        selectionContainer.visibility = View.VISIBLE
        contentContainer.visibility = View.GONE
        activationContainer.visibility = View.GONE
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(pcWebContainer)
    }

    /**
     * Resets the activation panel: empty input, no error and an enabled confirm button. It then
     * focuses the input and records an analytics page view.
     */
    private fun showActivationInput(data: Bundle?) {
        mainTitle.setText(R.string.login_with_facebook)
        subTitle.setText(R.string.login_with_facebook_please_input_your_activation_code)
        activationError.text = ""

        activationInput.setText("")
        activationConfirm.isEnabled = true

        selectionContainer.visibility = View.GONE
        contentContainer.visibility = View.GONE
        activationContainer.visibility = View.VISIBLE
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(activationInput)

        AnalyticsTracker.getInstance().trackPageView(activity, "FBActivationCodeLoginPage")
    }

    /**
     * Starts the PC tutorial at page 0. The title comes from the first PC step, only the right
     * arrow is shown, labelled as next step, and a new adapter is built over the PC images. The
     * depth transformer and a scroll duration factor of 4.0 shape the page animation.
     */
    private fun showPcTutorial() {
        currentMode = pcTutorialMode
        currentPage = 0

        mainTitle.text = pcStepsMainTitle[0]
        subTitle.text = ""

        arrowIndicatorLeftContainer.visibility = View.GONE
        arrowIndicatorRightContainer.visibility = View.VISIBLE
        arrowIndicatorRightText.setText(R.string.next_step)
        arrowIndicatorLeftText.setText(R.string.prev_step)

        // Needs an attached context. Without one, pagerAdapter becomes null and the adapter!!
        // below throws.
        pagerAdapter = context?.let { CustomPagerAdapter(it, pcStepImages) }
        contentViewPager.adapter = pagerAdapter
        contentViewPager.setPageTransformer(true, DepthPageTransformer())
        contentViewPager.setScrollDurationFactor(4.0)
        contentViewPager.addOnPageChangeListener(pageChangeListener)
        // Because the adapter answers POSITION_NONE, this notification makes the pager rebuild
        // every page from the new images.
        contentViewPager.adapter!!.notifyDataSetChanged()

        selectionContainer.visibility = View.GONE
        contentContainer.visibility = View.VISIBLE
        activationContainer.visibility = View.GONE

        // Focus goes to the right arrow, because the left arrow is hidden on page 0.
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(arrowIndicatorRightContainer)
    }

    /**
     * Same setup as showPcTutorial, differing only in the mode value, the app title array and the
     * app step images.
     */
    private fun showAppTutorial() {
        currentMode = appTutorialMode
        currentPage = 0

        mainTitle.text = appStepsMainTitle[0]
        subTitle.text = ""

        arrowIndicatorLeftContainer.visibility = View.GONE
        arrowIndicatorRightContainer.visibility = View.VISIBLE
        arrowIndicatorRightText.setText(R.string.next_step)
        arrowIndicatorLeftText.setText(R.string.prev_step)

        pagerAdapter = context?.let { CustomPagerAdapter(it, appStepImages) }
        contentViewPager.adapter = pagerAdapter
        contentViewPager.setPageTransformer(true, DepthPageTransformer())
        contentViewPager.setScrollDurationFactor(4.0)
        contentViewPager.addOnPageChangeListener(pageChangeListener)
        contentViewPager.adapter!!.notifyDataSetChanged()

        selectionContainer.visibility = View.GONE
        contentContainer.visibility = View.VISIBLE
        activationContainer.visibility = View.GONE

        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(arrowIndicatorRightContainer)
    }

    private fun handleLoginResult(data: Bundle?) {
        // Requires a non-null bundle; a missing "sso_result" key reads as false, the failure path.
        val loginResult = data?.getBoolean("sso_result")!!
        CPLog.debugValue(logTag, "onLogInResult $loginResult")
        if (loginResult) {
            // On success, ensureSignedIn runs the block that opens the main screen with the
            // original "arguments" bundle. If this fragment's activity is destroyed by then, the
            // application's top activity is used instead.
            SSOProcessEnsurer.ensureSignedIn(activity) {
                var activity: Activity? = this.activity
                if (PageLifeUtils.isActivityDestroyed(activity)) {
                    activity = CPApplication.getInstance().topActivity
                }
                LaunchHelper.startMainFrame(
                    activity!!,
                    data?.getBundle("arguments"),
                    true
                )
            }
        } else {
            // On failure the activation panel stays up with an error message, a cleared input, an
            // enabled confirm button and focus back on the input.
            activationError.text = resources.getString(R.string.AndroidTV_FacebookLogin_ErrorMsg)
            activationInput.setText("")
            activationConfirm.isEnabled = true
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(activationInput)
        }
    }

    private fun handleSsoError(
        state: Class<out SSOState?>?,
        errorCode: String?,
        error: JSONObject?
    ) {
        // The message is built for every failure, including codes that end up showing nothing.
        val errorMsg = SSOErrorHelper.getLoginErrorMessage(this, state, errorCode, error)
        if (errorCode != null) {
            // The listed account and validation codes show a modal dialog. The two operator-id
            // codes show an inline error only when the failure came from the proceeding state. Any
            // other code, and a null code, show nothing; onStateFailed has already re-enabled the
            // confirm button.
            when (errorCode) {
                "NOT_FOUND_NICKNAME",
                "REQUIRE_OPERATOR_ID_TIMEOUT",
                "CONTEXT_NOT_AVAILABLE",
                "NOT_GRANT_PERMISSION",
                "NOT_FOUND_MOBILE_NUMBER",
                "ERROR_INCREDIBLE",
                "INVALID_EMAIL",
                "NOT_FOUND_ACCOUNT",
                "NOT_FOUND_PASSWORD",
                "DUPLICATE_ACCOUNT",
                "NOT_FOUND_EMAIL",
                "INVALID_VERIFICATION_TOKEN",
                "NOT_FOUND_AVAILABLE_STATE",
                "INVALID_PASSWORD",
                "NOT_FOUND_VERIFICATION_TOKEN",
                "INVALID_MOBILE_AND_PASSWORD",
                "INVALID_MOBILE_NUMBER" -> showErrorDialog(errorMsg)
                "INVALID_OPERATOR_ID", "NOT_FOUND_OPERATOR_ID" -> {
                    // Only the activation panel has an inline error field, so from any other state
                    // these two codes show nothing.
                    if (state == FacebookLoginProceedingState::class.java) {
                        activationError.text = errorMsg
                        activationInput.setText("")
                        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(activationInput)
                    }
                }
            }
        }
    }

    private fun showErrorDialog(textForDisplay: String) {
        val dialogInstance = Message2ButtonsDialog()
        // Shows the message with an empty title and second button, and OK as the positive button.
        // OK, the other button and dismissal all call popToClass with this fragment's class on the
        // host activity, which must be a NewBaseFragmentActivity or the cast throws.
        dialogInstance.showWithButtons(parentFragmentManager, false, "", textForDisplay,
            "", resources.getString(R.string.word_button_ok),
            object : IPopupDialogWith2ButtonsListener {
                override fun onPositiveClick() {
                    val parentActivity: NewBaseFragmentActivity = activity as NewBaseFragmentActivity
                    parentActivity.popToClass(LogInWithFacebookFragment::class.java)
                }

                override fun onNegativeClick() {
                    val parentActivity: NewBaseFragmentActivity = activity as NewBaseFragmentActivity
                    parentActivity.popToClass(LogInWithFacebookFragment::class.java)
                }

                override fun onDialogDismiss() {
                    val parentActivity: NewBaseFragmentActivity = activity as NewBaseFragmentActivity
                    parentActivity.popToClass(LogInWithFacebookFragment::class.java)
                }
            })
    }

    /**
     * Builds one page per drawable id in imageResources; the page count is the array length.
     */
    class CustomPagerAdapter(private val context: Context, private val imageResources: IntArray) : PagerAdapter() {
        private val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each page is inflated from item_simple_slideshow. destroyItem and isViewFromObject
            // cast the page to LinearLayout, so that layout's root has to be one.
            val itemView = layoutInflater.inflate(R.layout.item_simple_slideshow, container, false)

            val mImageRes = imageResources[position]
            val mImageView = itemView.findViewById<ImageView>(R.id.item_simple_slideshow_image)
            // A -1 entry clears the image instead of loading it; any other id is loaded into the
            // page's ImageView through Glide.
            if (mImageRes != -1) {
                Glide.with(context).load(mImageRes).into(mImageView)
            } else {
                mImageView.setImageResource(0)
            }
            // The page is added to the pager here, and the same view is returned as the page key
            // that isViewFromObject compares against.
            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as LinearLayout)
        }

        override fun getCount(): Int {
            return imageResources.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages. This is
            // how a newly chosen tutorial replaces the old pages and how onDestroyView clears
            // them.
            return PagerAdapter.POSITION_NONE
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object` as LinearLayout
        }
    }

    /**
     * Registered on the pager by each tutorial setup; it keeps the title and arrows in step with
     * the page the pager settles on.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // Syncs currentPage, then updates the title and arrows for the active mode. With no mode
        // set, only the focus step at the end runs. Example with the four PC steps: page 2 shows
        // the third PC title and the left arrow, and the right arrow still reads next step; page 3
        // turns it into done.
        override fun onPageSelected(position: Int) {
            CPLog.verboseValue(logTag, "onPageSelected $position")
            currentPage = position

            if (TextUtils.equals(pcTutorialMode, currentMode)) {
                mainTitle.text = pcStepsMainTitle[currentPage]
                subTitle.text = ""
                arrowIndicatorLeftContainer.visibility =
                    if (currentPage <= 0) View.GONE else View.VISIBLE
                updateArrowIndicator(currentPage)
            } else if (TextUtils.equals(appTutorialMode, currentMode)) {
                mainTitle.text = appStepsMainTitle[currentPage]
                subTitle.text = ""
                arrowIndicatorLeftContainer.visibility =
                    if (currentPage <= 0) View.GONE else View.VISIBLE
                updateArrowIndicator(currentPage)
            }

            // Going back to page 0 hides the left arrow, which may have held focus, so focus moves
            // to the right arrow, which stays visible.
            if (currentPage == 0) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(arrowIndicatorRightContainer)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Relabels the right arrow: done on the last page (count - 1, so page 3 of four) and next step
     * otherwise. It does nothing while the right arrow is hidden.
     */
    private fun updateArrowIndicator(position: Int) {
        if (arrowIndicatorRightContainer.visibility == View.VISIBLE) {
            val count = contentViewPager.adapter!!.count
            if (position == count - 1) {
                arrowIndicatorRightText.setText(R.string.word_button_done)
            } else {
                arrowIndicatorRightText.setText(R.string.next_step)
            }
            if (position == 0) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(arrowIndicatorRightContainer)
            }
        }
    }
}
