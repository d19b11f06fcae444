/*
 * Shows a TV sign-up or login choice screen whose title, description, option buttons and guest and
 * cross-link texts come from a parcelable UI config passed in the fragment arguments. onCreate
 * reads the mode and config, then onViewCreated binds the views and fills the page for the current
 * mode. onClick routes presses: an option button opens a sign-up or login fragment for its grant
 * type, the guest text finishes the activity, and the other-entry text flips the mode and refills
 * the same views. ssoMode is the shared state that decides which page is drawn and which child
 * fragment each option opens.
 */
package com.zentevia.asiaplay.tv.fragment.sso

import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.sso.SSOConstants.SSOMode
import com.zentevia.asiaplay.tv.sso.ui.SSOOptionsChoiceHandler
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel
import com.zentevia.asiaplay.tv.token.GrantType
import com.zentevia.asiaplay.tv.utils.CollectionUtils
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R

class SSOEntryChoiceFragment : NewBaseFragment(), View.OnClickListener {
    private val tag = this.javaClass.simpleName
    /**
     * Overwritten in onCreate. If arguments are null, the safe call yields null, so neither page
     * is populated and option clicks push nothing.
     */
    private var ssoMode: String? = SSOMode.SIGN_UP.name
    private var uiConfigModel: SSOUIConfigModel? = null
    private lateinit var mOptionsChoiceHandler: SSOOptionsChoiceHandler

    private lateinit var mRootView: View
    private lateinit var mTitle: TextView
    private lateinit var mDescription: TextView
    private lateinit var mExistUser: TextView
    private lateinit var mGuestEntry: TextView
    private lateinit var mOtherEntry: TextView
    private lateinit var mOptionButtonsContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toggleSsoMode writes the same "sso_model" key back, so a recreated fragment comes back
        // in the last mode shown.
        ssoMode = arguments?.getString("sso_model", SSOMode.SIGN_UP.name)
        uiConfigModel = arguments?.getParcelable("sso_ui_config_model")
        mOptionsChoiceHandler = SSOOptionsChoiceHandler(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_sso_entry_choice, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must run first because the populate methods write to lateinit views, and
        // reading one before it is assigned throws UninitializedPropertyAccessException. Any mode
        // string other than SIGN_UP or LOGIN leaves the layout as inflated.
        bindViews()
        if (ssoMode == SSOMode.SIGN_UP.name) {
            populateSignUpPage()
        } else if (ssoMode == SSOMode.LOGIN.name) {
            populateLoginPage()
        }
    }

    private fun populateSignUpPage() {
        // With no sign-up options the method returns before touching any view. The screen then
        // keeps whatever it showed before, even after a toggle that has already changed ssoMode.
        if (CollectionUtils.isEmpty(uiConfigModel?.signUpPageDetails?.options)) return
        uiConfigModel?.run {
            mTitle.text = signUpPageDetails?.title
            mDescription.text = signUpPageDetails?.description
            // The link to the login page is shown only when the login page has options. Otherwise
            // pressing it would reach the early return in populateLoginPage and change nothing
            // visible.
            if (CollectionUtils.isEmpty(loginPageDetails?.options)) {
                mExistUser.text = ""
                mExistUser.visibility = View.GONE
                mOtherEntry.text = ""
                mOtherEntry.visibility = View.GONE
            } else {
                mExistUser.setText(R.string.AndroidTV_SignupPage_LoginCTA01)
                mExistUser.visibility = View.VISIBLE
                mOtherEntry.text = (Html.fromHtml(
                    resources.getString(R.string.AndroidTV_SignupPage_LoginCTA02)
                ))
                mOtherEntry.visibility = View.VISIBLE
            }
            if (signUpPageDetails?.guestAcceptable == true) {
                mGuestEntry.text =
                    (Html.fromHtml(resources.getString(R.string.AndroidTV_LoginSignupPage_GuestCTA)))
                mGuestEntry.visibility = View.VISIBLE
                // With the guest text visible, the two texts reference each other's ids. Their
                // remaining focus slots get their own id or NO_ID.
                FocusTool.setNextFocusIds(mGuestEntry, View.NO_ID, mGuestEntry.id, mOtherEntry.id, mGuestEntry.id)
                FocusTool.setNextFocusIds(
                    mOtherEntry,
                    mGuestEntry.id,
                    mOtherEntry.id,
                    mOtherEntry.id,
                    mOtherEntry.id
                )
            } else {
                mGuestEntry.text = ""
                mGuestEntry.visibility = View.GONE
                // With the guest text gone, the other-entry text points only at itself or NO_ID,
                // so no focus target refers to the hidden guest view.
                FocusTool.setNextFocusIds(mOtherEntry, View.NO_ID, mOtherEntry.id, mOtherEntry.id, mOtherEntry.id)
            }
        }
        // Cleared before adding because toggleSsoMode refills the same container. This fragment is
        // passed twice as listener, so option presses come back to onClick.
        mOptionsChoiceHandler.removeOptionViews()
        mOptionsChoiceHandler.addOptions(
            uiConfigModel?.signUpPageDetails?.options!!,
            mOptionButtonsContainer,
            this,
            this
        )
        mOptionsChoiceHandler.focusDefaultOption()
    }

    private fun populateLoginPage() {
        // Mirrors populateSignUpPage with the two configs swapped: the login page needs login
        // options, and its link to sign-up depends on the sign-up options.
        if (CollectionUtils.isEmpty(uiConfigModel?.loginPageDetails?.options)) return
        uiConfigModel?.run {
            mTitle.text = loginPageDetails?.title
            mDescription.text = loginPageDetails?.description
            if (CollectionUtils.isEmpty(signUpPageDetails?.options)) {
                mExistUser.text = ""
                mExistUser.visibility = View.GONE
                mOtherEntry.text = ""
                mOtherEntry.visibility = View.GONE
            } else {
                mExistUser.setText(R.string.AndroidTV_LogInPage_SignupCTA1)
                mExistUser.visibility = View.VISIBLE
                mOtherEntry.text = (Html.fromHtml(
                    resources.getString(R.string.AndroidTV_LogInPage_SignupCTA2)
                ))
                mOtherEntry.visibility = View.VISIBLE
            }
            if (loginPageDetails?.guestAcceptable == true) {
                mGuestEntry.text =
                    (Html.fromHtml(resources.getString(R.string.AndroidTV_LoginSignupPage_GuestCTA)))
                mGuestEntry.visibility = View.VISIBLE
                FocusTool.setNextFocusIds(mGuestEntry, View.NO_ID, mGuestEntry.id, mOtherEntry.id, mGuestEntry.id)
                FocusTool.setNextFocusIds(
                    mOtherEntry,
                    mGuestEntry.id,
                    mOtherEntry.id,
                    mOtherEntry.id,
                    mOtherEntry.id
                )
            } else {
                mGuestEntry.text = ""
                mGuestEntry.visibility = View.GONE
                FocusTool.setNextFocusIds(mOtherEntry, View.NO_ID, mOtherEntry.id, mOtherEntry.id, mOtherEntry.id)
            }
        }
        mOptionsChoiceHandler.removeOptionViews()
        mOptionsChoiceHandler.addOptions(
            uiConfigModel?.loginPageDetails?.options!!,
            mOptionButtonsContainer,
            this,
            this
        )
        mOptionsChoiceHandler.focusDefaultOption()
        // Only the login page reports a page view; the sign-up page sends none.
        AnalyticsTracker.getInstance().trackPageView(activity, "LoginSelectionPage")
    }

    private fun bindViews() {
        mTitle = mRootView.findViewById(R.id.fragment_sso_entry_choice_title)
        mDescription = mRootView.findViewById(R.id.fragment_sso_entry_choice_description)
        mGuestEntry = mRootView.findViewById(R.id.fragment_sso_entry_choice_guest_browse_option_text)
        mExistUser =
            mRootView.findViewById(R.id.fragment_sso_entry_choice_already_a_member_text)
        mOtherEntry = mRootView.findViewById(R.id.fragment_sso_entry_choice_other_entry_text)
        mOptionButtonsContainer =
            mRootView.findViewById(R.id.fragment_sso_entry_choice_option_buttons_container)
        // Initial wiring points each text at its own id, with the guest text's first slot at
        // NO_ID. populateSignUpPage and populateLoginPage overwrite it once the guest text's
        // visibility is known.
        FocusTool.setNextFocusIds(mGuestEntry, View.NO_ID, mGuestEntry.id, mGuestEntry.id, mGuestEntry.id)
        FocusTool.setNextFocusIds(mOtherEntry, mOtherEntry.id, mOtherEntry.id, mOtherEntry.id, mOtherEntry.id)
        FocusTool.setFocusableWithListeners(mGuestEntry, true, this, this)
        FocusTool.setFocusableWithListeners(mOtherEntry, true, this, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Every option button shares this id, so the chosen option is told apart by the
            // LoginOption stored under KEY_SSO_OPTION_CONFIG. A missing tag, or a grant type other
            // than these five, matches no branch and the click does nothing.
            R.id.item_sso_entry_choice_option_button -> {
                val optionConfigModel =
                    v.getTag(R.id.KEY_SSO_OPTION_CONFIG) as SSOUIConfigModel.LoginOption?
                CPLog.debugValue(
                    tag,
                    "onClick option grantType = ${optionConfigModel?.grantType}"
                )
                when (optionConfigModel?.grantType) {
                    GrantType.MOBILE.value -> {
                        openMobileOption(optionConfigModel!!)
                    }
                    GrantType.FACEBOOK.value -> {
                        openFacebookOption(optionConfigModel!!)
                    }
                    GrantType.XL.value -> {
                        openXLHomeOption(optionConfigModel!!)
                    }
                    GrantType.INDIHOME.value -> {
                        openIndiHomeOption(optionConfigModel!!)
                    }
                    GrantType.FIRSTMEDIA.value -> {
                        openFirstMediaOption(optionConfigModel!!)
                    }
                }
            }
            R.id.fragment_sso_entry_choice_guest_browse_option_text -> {
                // Guest browsing finishes the hosting activity instead of pushing a fragment.
                activity?.finish()
            }
            R.id.fragment_sso_entry_choice_other_entry_text -> {
                toggleSsoMode()
            }
        }
    }

    // Switches between the sign-up and the login page and stores the new mode in the arguments.
    private fun toggleSsoMode() {
        if (ssoMode == SSOMode.SIGN_UP.name) {
            // The mode is stored in arguments as well as in the field. onCreate then restores it
            // on recreation, and the open methods copy it into the child fragment's arguments.
            arguments?.putString("sso_model", SSOMode.LOGIN.name)
            ssoMode = SSOMode.LOGIN.name
            populateLoginPage()
        } else if (ssoMode == SSOMode.LOGIN.name) {
            arguments?.putString("sso_model", SSOMode.SIGN_UP.name)
            ssoMode = SSOMode.SIGN_UP.name
            populateSignUpPage()
        }
    }

    /**
     * Each open method builds the child arguments the same way: a copy of this fragment's
     * arguments, mode and UI config included, plus the chosen option under
     * "sso_option_ui_config_model". It then pushes the sign-up or login variant according to
     * ssoMode.
     */
    private fun openFirstMediaOption(optionConfigModel: SSOUIConfigModel.LoginOption) {
        CPLog.debugValue(tag, "onFirstMediaOptionClicked")
        val args = Bundle()
        args.putAll(arguments)
        args.putParcelable("sso_option_ui_config_model", optionConfigModel)
        if (ssoMode == SSOMode.SIGN_UP.name) {
            pushFragment(SignUpWithFirstMediaFragment().apply { arguments = args })
        } else if (ssoMode == SSOMode.LOGIN.name) {
            pushFragment(LogInWithFirstMediaFragment().apply { arguments = args })
        }
    }

    private fun openIndiHomeOption(optionConfigModel: SSOUIConfigModel.LoginOption) {
        CPLog.debugValue(tag, "onIndiHomeOptionClicked")
        val args = Bundle()
        args.putAll(arguments)
        args.putParcelable("sso_option_ui_config_model", optionConfigModel)
        if (ssoMode == SSOMode.SIGN_UP.name) {
            pushFragment(SignUpWithIndiHomeFragment().apply { arguments = args })
        } else if (ssoMode == SSOMode.LOGIN.name) {
            pushFragment(LogInWithIndiHomeFragment().apply { arguments = args })
        }
    }

    private fun openXLHomeOption(optionConfigModel: SSOUIConfigModel.LoginOption) {
        CPLog.debugValue(tag, "onXLHomeOptionClicked")
        val args = Bundle()
        args.putAll(arguments)
        args.putParcelable("sso_option_ui_config_model", optionConfigModel)
        if (ssoMode == SSOMode.SIGN_UP.name) {
            pushFragment(SignUpWithXLHomeFragment().apply { arguments = args })
        } else if (ssoMode == SSOMode.LOGIN.name) {
            pushFragment(LogInWithXLHomeFragment().apply { arguments = args })
        }
    }

    private fun openFacebookOption(optionConfigModel: SSOUIConfigModel.LoginOption) {
        CPLog.debugValue(tag, "onFaceBookOptionClicked")
        val args = Bundle()
        args.putAll(arguments)
        args.putParcelable("sso_option_ui_config_model", optionConfigModel)
        // Facebook has no sign-up fragment here. In sign-up mode the press is only logged and the
        // built args are discarded.
        if (ssoMode == SSOMode.SIGN_UP.name) {
            CPLog.debugValue(tag, "onFaceBookOptionClicked FaceBook sign up is not supported !")
        } else if (ssoMode == SSOMode.LOGIN.name) {
            pushFragment(LogInWithFacebookFragment().apply { arguments = args })
        }
    }

    private fun openMobileOption(optionConfigModel: SSOUIConfigModel.LoginOption) {
        CPLog.debugValue(tag, "onMobileOptionClicked")
        val args = Bundle()
        args.putAll(arguments)
        args.putParcelable("sso_option_ui_config_model", optionConfigModel)
        if (ssoMode == SSOMode.SIGN_UP.name) {
            pushFragment(SignUpWithMobileFragment().apply { arguments = args })
        } else if (ssoMode == SSOMode.LOGIN.name) {
            pushFragment(LogInWithMobileFragment().apply { arguments = args })
        }
    }

    /**
     * The key, back and search handlers all return false, reporting each event as not handled by
     * this fragment.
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

    /**
     * Only the applied focus change has an effect, handed to CPFocusEffectHelper for the view's
     * focus look. The before and after callbacks do nothing.
     */
    override fun onFocusChangeApplied(v: View, hasFocus: Boolean) {
        CPFocusEffectHelper.processFocusEffect(v, hasFocus)
    }

    override fun onBeforeFocusChange(v: View, hasFocus: Boolean) {
    }

    override fun onAfterFocusChange(v: View, hasFocus: Boolean) {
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
}
