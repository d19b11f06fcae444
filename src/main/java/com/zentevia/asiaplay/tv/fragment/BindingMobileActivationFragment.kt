/*
 * Lets the user type a numeric one-time password sent to a mobile number and checks it with the
 * server, or asks for the code to be sent again. onCreate reads the number from the arguments,
 * onCreateView inflates the layout, and onViewCreated binds the views, registers listeners and
 * calls setupViews. setupViews sets the texts and input type, links focus among the input, confirm
 * and resend views, and focuses the input. Confirm runs validateInput and then verifyOtp, which
 * finishes the activity on a valid result. Resend runs resendOtp, which reports failures with
 * toasts. One shared error view shows the verification errors and is hidden again once the user
 * types.
 */
package com.zentevia.asiaplay.tv.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback
import com.zentevia.asiaplay.cloud.model.ValidateOptResult
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.utils.ErrorHandler
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.KeyboardHelper
import com.zentevia.asiaplay.tv.utils.OtpApiHelper
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R
import org.json.JSONObject

class BindingMobileActivationFragment: NewBaseFragment(),View.OnClickListener {
    private val tag = javaClass.simpleName
    lateinit var mMobileNumberView: TextView
    lateinit var mInput: EditText
    private lateinit var mErrorView: TextView
    lateinit var mConfirmButton: TextView
    lateinit var mResendView: TextView
    /**
     * Stays empty when the fragment has no arguments or no value under mobileNumberKey.
     */
    var mobileNumber: String = ""
    lateinit var mRootView: View
    /**
     * newInstance writes and onCreate reads this same key, so the two must stay equal.
     */
    val mobileNumberKey = "MOBILE_NUMBER"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileNumber = arguments?.getString(mobileNumberKey) ?: ""

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mRootView = inflater.inflate(R.layout.fragment_mobile_binding_activation, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are looked up from mRootView, which is the same view onCreateView returned.
        mMobileNumberView = mRootView.findViewById(R.id.fragment_mobile_binding_activation_mobile_number)
        mInput = mRootView.findViewById(R.id.fragment_mobile_binding_activation_input)
        mErrorView = mRootView.findViewById(R.id.fragment_mobile_binding_activation_error)
        mConfirmButton = mRootView.findViewById(R.id.fragment_mobile_binding_activation_confirm_button)
        mResendView = mRootView.findViewById(R.id.fragment_mobile_binding_activation_resend)

        // This fragment is passed in as a listener; onClick handles clicks from the input, confirm
        // and resend views by their ids.
        FocusTool.setupFocus(
            mInput,
            -1,
            true,
            this,
            this
        )
        FocusTool.setFocusableWithListeners(
            mConfirmButton,
            true,
            this,
            this
        )
        FocusTool.setFocusableWithListeners(
            mResendView,
            true,
            this,
            this
        )
        setupViews()
    }

    private fun setupViews() {
        mMobileNumberView.text = mobileNumber
        mInput.hint = resources.getString(R.string.AndroidTV_InitialPasswordVerification_Placeholder)
        mInput.inputType = InputType.TYPE_CLASS_NUMBER
        mInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The error is hidden only when the text becomes non-empty. Clearing the field
                // does not show the error again.
                if(!TextUtils.isEmpty(s)) {
                    mErrorView.visibility = View.GONE
                }
            }

        })
        // The three setNextFocusIds calls link only the input, confirm and resend views. Every
        // other direction points back at the view itself, so focus cannot leave this group.
        FocusTool.setNextFocusIds(mInput, mInput.id, mInput.id, mConfirmButton.id, mInput.id)
        mErrorView.text =""
        mErrorView.visibility = View.GONE

        FocusTool.setNextFocusIds(mConfirmButton, mInput.id, mConfirmButton.id, mResendView.id, mConfirmButton.id)


        mResendView.setText(R.string.AndroidTV_InitialPasswordVerification_ResendPasswordCTA);


        FocusTool.setNextFocusIds(mResendView, mConfirmButton.id, mResendView.id, mResendView.id, mResendView.id)
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mInput)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.fragment_mobile_binding_activation_confirm_button -> {
                validateInput()
            }
            R.id.fragment_mobile_binding_activation_resend -> {
                resendOtp()
            }
            R.id.fragment_mobile_binding_activation_input -> {
                // The keyboard opens only on an explicit click, because onFocusChangeApplied hides
                // it whenever the input's focus changes.
                KeyboardHelper.showSoftKeyboard(context, v)
            }
        }
    }

    private fun validateInput() {
        val password = mInput.text.toString()
        // An empty entry shows the no-password message and sends no request.
        if(TextUtils.isEmpty(password)) {
            mErrorView.setText(R.string.AndroidTV_InitialPasswordVerification_NoPasswordErrorMsg)
            mErrorView.visibility = View.VISIBLE
        }else{
            verifyOtp(password)
        }
    }

    override fun onFocusChangeApplied(v: View?, hasFocus: Boolean) {
        if(v?.id == R.id.fragment_mobile_binding_activation_input){
            KeyboardHelper.hideSoftKeyboard(context, v)
        }

        CPFocusEffectHelper.processFocusEffect(v, hasFocus)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The EditText key handler gets the first chance; if it consumes the key, the Enter
        // handling below is skipped.
        if (focusedView is EditText) {
            if (FocusTool.handleEditTextKey(focusedView as EditText, keyCode)) {
                return true
            }
        }


        // Enter in the input hides the keyboard and moves focus to the confirm button after 100
        // ms. Returning true consumes the key, so Enter does not submit by itself.
        if(focusedView == mInput && keyCode == KeyEvent.KEYCODE_ENTER) {
            KeyboardHelper.hideSoftKeyboard(context, focusedView)
            mConfirmButton.postDelayed({
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mConfirmButton)
            },100)

            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
    override fun onBeforeFocusChange(v: View?, hasFocus: Boolean) {
    }

    override fun onAfterFocusChange(v: View?, hasFocus: Boolean) {

    }

    /**
     * Writes the number under mobileNumberKey so that onCreate of the new fragment can read it
     * back.
     */
    fun newInstance(mobileNumber: String): BindingMobileActivationFragment {
        var fragment = BindingMobileActivationFragment()
        var bundle = Bundle();
        bundle.putString(mobileNumberKey, mobileNumber)
        fragment.arguments = bundle
        return fragment
    }

    private fun verifyOtp(password: String){
        OtpApiHelper.validateOtpByPassword(mobileNumber, password, object :CompatibleCallback<ValidateOptResult?>() {
            override fun onSuccess(result: ValidateOptResult?) {
                // The activity is checked before anything else, since a valid result finishes it.
                if (PageLifeUtils.isActivityDestroyed(activity)) {
                    return
                }
                // A null result, or a null or false isValid, takes the error branch.
                if (result?.isValid == true) {
                    activity?.finish()
                }else{
                    // Returns if the fragment is gone, so mErrorView is not touched after the view
                    // is destroyed.
                    if(PageLifeUtils.isFragmentDestroyed(this@BindingMobileActivationFragment))
                        return
                    mErrorView.setText(R.string.AndroidTV_InitialPasswordVerification_ErrorMsg)
                    mErrorView.visibility = View.VISIBLE
                }
            }

            override fun onError(
                statusCode: Int,
                errorResponse: JSONObject?,
                errorString: String?,
                throwable: Throwable?
            ) {
                // Only the error code "110020" selects the duplicate-number message; every other
                // error shows the generic failure text.
                val isDuplicateNumber = ErrorHandler.hasErrorCode(errorResponse, "110020")
                if(isDuplicateNumber){
                    mErrorView.setText(R.string.AndroidTV_MobileBinding_DuplicateNumberErrorMsg)
                }else{
                    mErrorView.setText(R.string.api_response_failure_error)
                }
                mErrorView.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    private fun resendOtp(){
        OtpApiHelper.sendOtpByPassword(mobileNumber,object :CompatibleCallback<String?>() {
            override fun onSuccess(result: String?) {
                if (PageLifeUtils.isFragmentDestroyed(this@BindingMobileActivationFragment)) {
                    return
                }

                val context = context ?: return
                // An empty result is reported as a failure. A non-empty result shows nothing.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(context, R.string.api_response_failure_error, Toast.LENGTH_LONG).show()
                }
            }

            override fun onError(
                statusCode: Int,
                errorResponse: JSONObject?,
                errorString: String?,
                throwable: Throwable?
            ) {
                if (PageLifeUtils.isFragmentDestroyed(this@BindingMobileActivationFragment)) {
                    return
                }
                val context = context ?: return

                // The error codes are checked in order: "110020" first, then "110021"; any other
                // code gets the generic message.
                if(ErrorHandler.hasErrorCode(errorResponse, "110020")){
                    Toast.makeText(context, R.string.AndroidTV_MobileBinding_DuplicateNumberErrorMsg, Toast.LENGTH_LONG).show()
                }else if(ErrorHandler.hasErrorCode(errorResponse, "110021")) {
                    Toast.makeText(context, R.string.AndroidTV_MobileBinding_SMSFailedErrorMsg, Toast.LENGTH_LONG).show()
                }else{
                    Toast.makeText(context, R.string.api_response_failure_error, Toast.LENGTH_LONG).show()
                }
            }
        })
    }
}
