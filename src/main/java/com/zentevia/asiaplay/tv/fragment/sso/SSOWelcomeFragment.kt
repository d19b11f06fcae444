/*
 * Shows a TV welcome screen where the user picks sign-up or log-in, or opens the terms-of-use and
 * privacy-policy dialogs. onCreate reads an SSOUIConfigModel from the fragment arguments,
 * onCreateView inflates the layout, and onViewCreated binds the views, fills their text and
 * applies a region-specific background and film title. onKeyDown moves D-pad focus through the two
 * buttons and the two links, and onResume puts focus on the sign-up button. A button click pushes
 * an SSOEntryChoiceFragment that carries this fragment's arguments plus a mode string, and a link
 * click shows a ConditionDialog with a URL from WebCMS.
 */
package com.zentevia.asiaplay.tv.fragment.sso

import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.dialog.ConditionDialog
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.region.RegionIdentifier
import com.zentevia.asiaplay.tv.sso.SSOConstants
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel
import com.zentevia.asiaplay.tv.utils.ApplicationUtils
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.WebCMS
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R

class SSOWelcomeFragment : NewBaseFragment(), View.OnClickListener {
    private lateinit var mFilmName: TextView
    private lateinit var mDescription: TextView
    private lateinit var mSignUpButton: TextView
    private lateinit var mLogInButton: TextView
    private lateinit var mTermsOfUse : TextView
    private lateinit var mPrivacyPolicy : TextView
    /**
     * Stays null when there are no arguments or the key is missing, and then both button clicks do
     * nothing.
     */
    private var ssoUIConfigModel: SSOUIConfigModel? = null
    /**
     * Set in onCreateView; initViews looks up every child through it, so initViews must run only
     * after inflation.
     */
    private lateinit var mRootView:View
    private lateinit var mAppVersion: TextView
    /**
     * Used as the log tag in onClick.
     */
    val className: String = javaClass.simpleName


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Read under the key "sso_ui_config_model"; onClick copies the same arguments into the
            // next fragment.
            ssoUIConfigModel = it.getParcelable("sso_ui_config_model")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_sso_welcome, container, false)
        return mRootView
    }

    override fun onResume() {
        super.onResume()
        // Any exception thrown while setting focus is printed and swallowed, so the page view
        // below is still tracked.
        try {
            val activity = activity as NewBaseFragmentActivity?
            if (!PageLifeUtils.isActivityDestroyed(activity)) {
                // When the button already holds focus, the focus-effect helper is called;
                // otherwise FocusTool requests focus with the activity.
                if (mSignUpButton.hasFocus()) {
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mSignUpButton)
                } else {
                    FocusTool.requestFocus(activity, mSignUpButton)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        AnalyticsTracker.getInstance()
            .trackPageView(getActivity(), "SignUpLoginSelectionPage")
    }

    // Moves focus between the sign-up/log-in buttons and the agreement links with the D-pad.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // True means the key was consumed. The layout is treated as a column: sign-up, then
        // log-in, then a row with terms on the left and privacy on the right. For example, DOWN
        // from log-in goes to terms, and UP from either link goes back to log-in.
        val handledFocusMovement: Boolean
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                handledFocusMovement = when {
                    // Sign-up is the top item, so UP is consumed and focus stays put.
                    mSignUpButton.hasFocus() -> true
                    mLogInButton.hasFocus() -> {
                        mSignUpButton.requestFocus()
                        true
                    }
                    mTermsOfUse.hasFocus() || mPrivacyPolicy.hasFocus() -> {
                        mLogInButton.requestFocus()
                        true
                    }
                    else -> false
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                handledFocusMovement = when {
                    // The links form the bottom row, so DOWN is consumed and focus cannot leave
                    // the screen.
                    mTermsOfUse.hasFocus() || mPrivacyPolicy.hasFocus() -> true
                    mSignUpButton.hasFocus() -> {
                        mLogInButton.requestFocus()
                        true
                    }
                    mLogInButton.hasFocus() -> {
                        mTermsOfUse.requestFocus()
                        true
                    }
                    else -> false
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> handledFocusMovement = when {
                // The buttons sit alone in their rows, so LEFT is swallowed and focus stays on the
                // button.
                mSignUpButton.hasFocus() || mLogInButton.hasFocus() -> true
                mTermsOfUse.hasFocus() -> true
                mPrivacyPolicy.hasFocus() -> {
                    mTermsOfUse.requestFocus()
                    true
                }
                else -> false
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> handledFocusMovement = when {
                // RIGHT is swallowed on the buttons and on privacy, the rightmost link; only terms
                // moves right.
                mSignUpButton.hasFocus() || mLogInButton.hasFocus() -> true
                mPrivacyPolicy.hasFocus() -> true
                mTermsOfUse.hasFocus() -> {
                    mPrivacyPolicy.requestFocus()
                    true
                }
                else -> false
            }
            else -> handledFocusMovement = false
        }

        return handledFocusMovement
    }

    private fun showConditionDialog(title: String, url: String) {
        ConditionDialog.newInstance().showWithContent(
            parentFragmentManager,
            title,
            true,
            url,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    private fun initViews() {
        mDescription = mRootView.findViewById(R.id.fragment_sso_welcome_description)
        // With a null model or null welcome details, the description is set to null text.
        mDescription.text = ssoUIConfigModel?.welcomePageDetails?.message

        mSignUpButton = mRootView.findViewById(R.id.fragment_sso_welcome_sign_up_button)
        mLogInButton = mRootView.findViewById(R.id.fragment_sso_welcome_log_in_button)
        // This fragment is passed for both listener arguments; its onClick dispatches on the view
        // id.
        FocusTool.setFocusableWithListeners(mSignUpButton, true, this, this)
        FocusTool.setFocusableWithListeners(mLogInButton, true, this, this)

        mTermsOfUse = mRootView.findViewById(R.id.fragment_sso_welcome_agreement_term_use)
        // The label is wrapped in <u> tags so the link text shows underlined.
        mTermsOfUse.text = Html.fromHtml(
            "<u>" + resources.getString(R.string.SignUpPage_TermsOfUse) + "</u>"
        )

        mPrivacyPolicy = mRootView.findViewById(R.id.fragment_sso_welcome_agreement_privacy_policy)
        mPrivacyPolicy.text = Html.fromHtml(
            "<u>" + resources.getString(R.string.SignUpPage_PrivacyPolicy) + "</u>"
        )
        FocusTool.setFocusableWithListeners(mTermsOfUse, true, this, this)
        FocusTool.setFocusableWithListeners(mPrivacyPolicy, true, this, this)

        mAppVersion = mRootView.findViewById(R.id.fragment_sso_welcome_app_version)
        mAppVersion.text = ApplicationUtils.getAppNameWithVersion(context)

        mFilmName = mRootView.findViewById(R.id.fragment_sso_welcome_app_film_name)
        // Cleared first, so a region other than the three below shows no film name and keeps the
        // layout's default background.
        mFilmName.text = ""
        updateBackgroundForRegion()
    }

    /**
     * Regions are checked in order and only the first match is applied.
     */
    private fun updateBackgroundForRegion() {
        when {
            RegionIdentifier.isTaiwan() -> {
                mRootView.setBackgroundResource(R.drawable.welcome_sign_up_background_tw)
                mFilmName.setText(R.string.Welcome_Signup_LoginPage_MovieName2_TW)
            }
            RegionIdentifier.isSingapore() -> {
                mRootView.setBackgroundResource(R.drawable.welcome_sign_up_background_sg)
                mFilmName.setText(R.string.Welcome_Signup_LoginPage_MovieName2_SG)
            }
            RegionIdentifier.isIndonesia() -> {
                mRootView.setBackgroundResource(R.drawable.welcome_sign_up_background_id)
                mFilmName.setText(R.string.Welcome_Signup_LoginPage_MovieName2_ID)
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.fragment_sso_welcome_sign_up_button -> {
                // The also block runs only when the config model was read in onCreate.
                ssoUIConfigModel?.also {
                    val bundle = Bundle().apply {
                        // The arguments cannot be null here, since the model came from them. They
                        // are copied whole, then "sso_model" is added as the enum name, "SIGN_UP".
                        putAll(arguments)
                        putString("sso_model", SSOConstants.SSOMode.SIGN_UP.name)
                    }
                    val fragment = SSOEntryChoiceFragment().apply {
                        arguments = bundle
                    }
                    pushFragment(fragment)
                }
            }
            R.id.fragment_sso_welcome_log_in_button -> {
                ssoUIConfigModel?.also {
                    val bundle = Bundle().apply {
                        putAll(arguments)
                        // Same bundle as for sign-up, but with the mode name "LOGIN", so
                        // SSOEntryChoiceFragment can tell the two flows apart.
                        putString("sso_model", SSOConstants.SSOMode.LOGIN.name)
                    }
                    val fragment = SSOEntryChoiceFragment().apply {
                        arguments = bundle
                    }
                    pushFragment(fragment)
                }
            }
            R.id.fragment_sso_welcome_agreement_term_use -> {
                // The legal URL is fetched once for this log line and again for the dialog.
                CPLog.debugValue(className, "terms of use = " + WebCMS.getLegalUrl(context))
                val title = getString(R.string.Home_Footer_Information_TermsOfUse)
                val url = WebCMS.getLegalUrl(context)
                showConditionDialog(title, url)
            }
            R.id.fragment_sso_welcome_agreement_privacy_policy -> {
                // The privacy URL is likewise fetched twice: once to log it and once to open the
                // dialog.
                CPLog.debugValue(className, "privacy policy = " + WebCMS.getPrivacyUrl(context))
                val title = getString(R.string.Home_Footer_Information_PrivacyPolicy)
                val url = WebCMS.getPrivacyUrl(context)
                showConditionDialog(title, url)
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Key-up events are never consumed here.
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        // Long presses are never consumed here.
        return false
    }

    override fun onFocusChangeApplied(v: View?, isFocused: Boolean) {
        // Draws or clears the focus highlight on the view whose focus changed.
        CPFocusEffectHelper.processFocusEffect(v, isFocused)
    }

    override fun onBeforeFocusChange(v: View?, isFocused: Boolean) {

    }

    override fun onAfterFocusChange(v: View?, isFocused: Boolean) {

    }

    override fun onBackPressed(): Boolean {
        // Back is not handled here, so the caller falls through to its default handling.
        return false
    }

    override fun onSearchRequested(): Boolean {
        // Search requests are not handled here; both overloads return false.
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }
}
