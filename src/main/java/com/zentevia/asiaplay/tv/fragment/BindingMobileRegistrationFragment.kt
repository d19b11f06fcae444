/*
 * Collects a mobile number on a TV screen, checks it against regional rules and asks the backend
 * to send an OTP, then hands the number to BindingMobileActivity for code entry. The BLOCKING
 * argument, set by newInstance and read in onCreate, decides whether the skip link is shown and
 * what onBackPressed returns. onViewCreated finds the views and wires listeners, then refreshViews
 * sets texts, input rules and the focus graph. A click on confirm runs submitNumber, which either
 * shows an inline error or calls requestOtp, and errorView is the single place any failure text
 * appears.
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
import androidx.core.text.HtmlCompat
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.activity.BindingMobileActivity
import com.zentevia.asiaplay.tv.region.RegionIdentifier
import com.zentevia.asiaplay.tv.utils.ErrorHandler
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.KeyboardHelper
import com.zentevia.asiaplay.tv.utils.OtpApiHelper
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R
import org.json.JSONObject

class BindingMobileRegistrationFragment : NewBaseFragment(), View.OnClickListener {
    private lateinit var rootView: View
    private lateinit var inputField: EditText
    private lateinit var errorView: TextView
    private lateinit var confirmButton: TextView
    private lateinit var skipView: TextView
    private lateinit var descriptionView: TextView
    /**
     * Set only from the BLOCKING argument in onCreate, and false when there are no arguments,
     * which keeps the skip link visible.
     */
    private var blocking = false

    private val tag: String = this::class.java.simpleName

    /**
     * Returns a fresh fragment rather than configuring this one; the flag travels in the arguments
     * bundle and is read back in the new instance's onCreate.
     */
    fun newInstance(blocking: Boolean): BindingMobileRegistrationFragment {
        return BindingMobileRegistrationFragment().apply {
            arguments = Bundle().apply {
                putBoolean("BLOCKING", blocking)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blocking = arguments?.getBoolean("BLOCKING") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            inflater.inflate(R.layout.fragment_mobile_binding_registration, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputField = rootView.findViewById(R.id.fragment_mobile_binding_registration_input)
        descriptionView =
            rootView.findViewById(R.id.fragment_mobile_binding_registration_description)
        errorView = rootView.findViewById(R.id.fragment_mobile_binding_registration_error)
        confirmButton =
            rootView.findViewById(R.id.fragment_mobile_binding_registration_confirm_button)
        skipView = rootView.findViewById(R.id.fragment_mobile_binding_registration_skip_text)

        // The input and both text views share this fragment as click and focus listener, so
        // onClick and onFocusChangeApplied tell them apart by view id.
        FocusTool.setupFocus(inputField, -1, true, this, this)
        FocusTool.setFocusableWithListeners(confirmButton, true, this, this)
        FocusTool.setFocusableWithListeners(skipView, true, this, this)
        refreshViews()
    }

    private fun refreshViews() {
        if (blocking) {
            descriptionView.setText(R.string.AndroidTV_MobileBinding_Wording_NoSkip)
        } else {
            descriptionView.setText(R.string.AndroidTV_MobileBinding_Wording_Skip)
        }
        // Placeholder and filters come from RegionIdentifier, the same source submitNumber uses to
        // validate, so what can be typed and what is accepted follow one regional rule.
        inputField.hint = RegionIdentifier.getPhonePlaceholder(context)
        inputField.inputType = InputType.TYPE_CLASS_PHONE
        inputField.filters = RegionIdentifier.createCellFilter().getInputFilters()

        // The error is cleared only for non-empty text, so erasing the field leaves any shown
        // message in place.
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    errorView.visibility = View.GONE
                }
            }
        })

        // The input points to itself in three directions and to the confirm button in the
        // remaining one, so arrow navigation from it can only reach confirm.
        FocusTool.setNextFocusIds(
            inputField, inputField.id,
            inputField.id,
            confirmButton.id,
            inputField.id
        )

        errorView.text = ""
        errorView.visibility = View.GONE

        FocusTool.setNextFocusIds(
            confirmButton, inputField.id,
            confirmButton.id,
            skipView.id,
            confirmButton.id
        )

        // In blocking mode the skip link is gone, so onSkipClicked cannot be reached by clicking
        // it.
        if (blocking) {
            skipView.visibility = View.GONE
        } else {
            skipView.visibility = View.VISIBLE
        }

        skipView.text = HtmlCompat.fromHtml(
            getString(R.string.AndroidTV_MobileBinding_MaybeLaterCTA),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // The skip link leads only back to the confirm button; every other direction keeps focus
        // on the link.
        FocusTool.setNextFocusIds(
            skipView, confirmButton.id,
            skipView.id,
            skipView.id,
            skipView.id
        )

        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(inputField)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Hides the soft keyboard whenever the input gains or loses focus; the keyboard appears only
     * through onClick on the field.
     */
    override fun onFocusChangeApplied(v: View?, hasFocus: Boolean) {
        if (v?.getId() == R.id.fragment_mobile_binding_registration_input) {
            KeyboardHelper.hideSoftKeyboard(context, v)
        }
        CPFocusEffectHelper.processFocusEffect(v, hasFocus)
    }

    /**
     * Returns true only in blocking mode and false otherwise.
     */
    override fun onBackPressed(): Boolean {
        if (blocking) {
            return true
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // FocusTool gets the first chance at keys in any focused EditText; if it consumes the key,
        // the Enter handling below is skipped.
        if (getFocusedView() is EditText) {
            if (FocusTool.handleEditTextKey(getFocusedView() as EditText, keyCode)) return true
        }
        if (getFocusedView() == inputField && keyCode == KeyEvent.KEYCODE_ENTER) {
            KeyboardHelper.hideSoftKeyboard(
                context,
                getFocusedView()
            )

            // Focus moves to confirm 100 ms later through the view's message queue, after the
            // keyboard-hide call has returned, rather than inside the same key event.
            confirmButton.postDelayed({
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(confirmButton)
            }, 100)

            return true
        }
        return false
    }

    override fun onBeforeFocusChange(v: View?, hasFocus: Boolean) {
    }

    override fun onAfterFocusChange(v: View?, hasFocus: Boolean) {

    }

    override fun onClick(v: View?) {
        if (v?.getId() == R.id.fragment_mobile_binding_registration_input) {
            KeyboardHelper.showSoftKeyboard(context, v)
        } else if (v?.getId() == R.id.fragment_mobile_binding_registration_confirm_button) {
            submitNumber()
        } else if (v?.getId() == R.id.fragment_mobile_binding_registration_skip_text) {
            onSkipClicked()
        }
    }

    private fun submitNumber() {
        // Checks run in order: empty input, then the regional format via matches2, and only a
        // number passing both is sent.
        val number = inputField.text.toString()
        val filter = RegionIdentifier.createCellFilter()
        if (TextUtils.isEmpty(number)) {
            errorView.setText(R.string.AndroidTV_MobileBinding_NoNumberErrorMsg)
            errorView.visibility = View.VISIBLE
        } else if (!filter.matches2(number)) {
            errorView.setText(R.string.AndroidTV_MobileBinding_FormatErrorMsg)
            errorView.visibility = View.VISIBLE
        } else {
            requestOtp(number)
        }
    }

    private fun onSkipClicked() {
        // Skipped when the activity is already destroyed, and with no attached activity the call
        // does nothing.
        if (!PageLifeUtils.isActivityDestroyed(activity)) {
            activity?.finish()
        }
    }

    private fun requestOtp(number: String) {
        OtpApiHelper.sendOtpByPassword(number, object : CompatibleCallback<String?>() {
            override fun onSuccess(response: String?) {
                // The response body is not read; reaching here leads BindingMobileActivity to show
                // the code entry step for the submitted number.
                if (PageLifeUtils.isActivityDestroyed(activity)) {
                    return
                }
                (activity as BindingMobileActivity).showOtpEntry(number)
            }

            override fun onError(
                statusCode: Int,
                errorResponse: JSONObject?,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                // Server error codes are checked in order against specific messages, and any other
                // failure falls back to the generic API failure text.
                if (ErrorHandler.hasErrorCode(errorResponse, "110020")) {
                    errorView.setText(R.string.AndroidTV_MobileBinding_DuplicateNumberErrorMsg)
                } else if (ErrorHandler.hasErrorCode(errorResponse, "110021")) {
                    errorView.setText(R.string.AndroidTV_MobileBinding_SMSFailedErrorMsg)
                } else {
                    errorView.setText(R.string.api_response_failure_error)
                }
                errorView.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Search, key-up and long-press events are left unhandled by returning false.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    companion object
}
