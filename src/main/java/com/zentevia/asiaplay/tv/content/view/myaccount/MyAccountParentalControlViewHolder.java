/*
 * Drives the parental control page of the account screen, switching one inflated layout among five
 * states: on/off options, reset PIN, set PIN, mobile number entry and verification code entry. The
 * constructor inflates and attaches the layout, then initViews binds every view, hides the
 * state-specific sections and makes the interactive views focusable with the presenter as their
 * listeners. dispatchState picks a state by integer id. Each show method clears the inputs and
 * errors, toggles visibility, rewires D-pad next-focus ids and records focusedView, which
 * restoreFocus later uses. The validate methods read the visible inputs and, on a bad value, show
 * an error and return null.
 */
package com.zentevia.asiaplay.tv.content.view.myaccount;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.cloud.model3.type.ParentalControlStatus;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.ContentViewHolder;
import com.zentevia.asiaplay.tv.model.ParentalControlConfig;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.utils.DigitalUtils;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.KeyboardHelper;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

/**
 * All view fields are assigned once in initViews and then mutated by every show method, so what is
 * on screen is whatever the last show call left behind. The fields are public, so code outside
 * this class can reach the same views.
 */
public class MyAccountParentalControlViewHolder extends ContentViewHolder {
    public TextView mainTitle;
    public TextView subTitle;
    public TextView functionTitle;
    public TextView description;
    public TextView resetButton;
    public TextView forgotButton;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView primaryError;
    public TextView secondaryError;
    public TextView resendCodeView;
    public TextView secondaryInputTitle;
    public LinearLayout optionContainer;
    public RelativeLayout switchContainer;
    public LinearLayout switchOnView;
    public LinearLayout switchOffView;
    public LinearLayout bottomButtons;
    public RelativeLayout inputContainer;

    /**
     * Passed as both listener arguments to FocusTool.setFocusableWithListeners for every focusable
     * view, so focus and input events from these views go to the presenter.
     */
    public ContentPresenter presenter;

    /**
     * primaryInput is reused by different states for a PIN, a phone number or a verification code.
     * Its input filters are changed on each switch: four characters for PIN states and no filter
     * for the mobile and code states.
     */
    public EditText primaryInput;
    public EditText secondaryInput;

    public MyAccountParentalControlViewHolder(Fragment fragment, ViewGroup container, ContentPresenter presenter) {
        super(fragment);
        this.presenter = presenter;
        // The layout is inflated with attachToRoot false and added through attachToContainer.
        // initViews runs afterwards because it looks up every child through rootView.
        this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.layout_my_account_parental_control, container, false);
        attachToContainer(container);
        initViews();
    }

    public final void initViews() {
        // Colours are read from the fragment's context, so the fragment must be attached when the
        // holder is built.
        Resources resources = fragment.getContext().getResources();
        mainTitle = rootView.findViewById(R.id.layout_my_account_parental_control_main_title);
        mainTitle.setText(R.string.sidemenu_myaccount);
        subTitle = rootView.findViewById(R.id.layout_my_account_parental_control_sub_title);
        subTitle.setText(R.string.MyAccount_Parental_Control);
        functionTitle = rootView.findViewById(R.id.layout_myaccount_parental_control_function_title);
        functionTitle.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        // The title, description, buttons, option block and input block all start as GONE. Nothing
        // state-specific shows until a show method is called through dispatchState.
        functionTitle.setVisibility(View.GONE);
        description = rootView.findViewById(R.id.layout_myaccount_parental_control_description);
        description.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        description.setVisibility(View.GONE);
        resetButton = rootView.findViewById(R.id.layout_myaccount_parental_control_reset_btn);
        resetButton.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        resetButton.setVisibility(View.GONE);
        forgotButton = rootView.findViewById(R.id.layout_myaccount_parental_control_forgot_btn);
        forgotButton.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        forgotButton.setVisibility(View.GONE);
        // The reset and forgot buttons are made focusable here even though hidden. Each show
        // method decides whether they are visible.
        FocusTool.setFocusableWithListeners(resetButton, true, presenter, presenter);
        FocusTool.setFocusableWithListeners(forgotButton, true, presenter, presenter);


        bottomButtons = rootView.findViewById(R.id.layout_myaccount_parental_control_bottom_buttons_container);
        bottomButtons.setVisibility(View.GONE);
        cancelButton = bottomButtons.findViewById(R.id.layout_myaccount_parental_control_cancel_btn);
        cancelButton.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        confirmButton = bottomButtons.findViewById(R.id.layout_myaccount_parental_control_confirm_btn);
        confirmButton.setTextColor(Color.WHITE);
        FocusTool.setFocusableWithListeners(cancelButton, true, presenter, presenter);
        FocusTool.setFocusableWithListeners(confirmButton, true, presenter, presenter);

        optionContainer = rootView.findViewById(R.id.layout_myaccount_parental_control_content_option_container);
        optionContainer.setVisibility(View.GONE);
        // The on and off views sit inside one switch container. Only the container is focusable,
        // and the two children are toggled to show the current status.
        switchContainer = optionContainer.findViewById(R.id.layout_myaccount_parental_control_content_switch_container);
        switchOnView = switchContainer.findViewById(R.id.layout_myaccount_parental_control_content_switch_on);
        switchOffView = switchContainer.findViewById(R.id.layout_myaccount_parental_control_content_switch_off);

        TextView optionTitle = optionContainer.findViewById(R.id.layout_myaccount_parental_control_content_option_title);
        optionTitle.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        TextView onText = switchOnView.findViewById(R.id.layout_myaccount_parental_control_content_switch_on_text);
        onText.setTextColor(Color.WHITE);
        TextView offText = switchOffView.findViewById(R.id.layout_myaccount_parental_control_content_switch_off_text);
        offText.setTextColor(Color.WHITE);
        // Focus lands on the container, not on the on/off children, so the presenter sees a single
        // switch.
        FocusTool.setFocusableWithListeners(switchContainer, true, presenter, presenter);

        inputContainer = rootView.findViewById(R.id.layout_myaccount_parental_control_content_input_container);
        inputContainer.setVisibility(View.GONE);
        primaryInput = inputContainer.findViewById(R.id.layout_myaccount_parental_control_content_input1);
        primaryInput.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        secondaryInput = inputContainer.findViewById(R.id.layout_myaccount_parental_control_content_input2);
        secondaryInput.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        primaryError = inputContainer.findViewById(R.id.layout_myaccount_parental_control_content_input1_error);
        // Both error views start with empty text. Their visibility is managed by clearErrors,
        // setErrors, setPrimaryError and the validators.
        primaryError.setText("");
        secondaryError = inputContainer.findViewById(R.id.layout_myaccount_parental_control_content_input2_error);
        secondaryError.setText("");
        resendCodeView = inputContainer.findViewById(R.id.layout_myaccount_parental_control_content_resend_code);
        resendCodeView.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        secondaryInputTitle = inputContainer.findViewById(R.id.layout_myaccount_parental_control_content_input2_title);
        secondaryInputTitle.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));

        FocusTool.setFocusableWithListeners(primaryInput, true, presenter, presenter);
        FocusTool.setFocusableWithListeners(secondaryInput, true, presenter, presenter);
        FocusTool.setFocusableWithListeners(resendCodeView, true, presenter, presenter);

        // Done-key navigation is wired only when the feature flag is on. Without it, the inputs
        // keep their default IME options and listeners.
        if (FeatureModule.isImeDoneNavigationEnabled()) {
            primaryInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            primaryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Done action is handled. Returning true consumes it so the default
                    // editor handling does not also run.
                    if (actionId == EditorInfo.IME_ACTION_DONE) { // 判断actionId为确定事件即可
                        //关闭键盘
                        KeyboardHelper.hideSoftKeyboard(fragment.getContext(), primaryInput);
                        //弹出下一个设置聚焦
                        View targetFocus = null;
                        // The second input is visible only in the reset PIN state, so there Done
                        // moves to it. In the set PIN, mobile and code states Done goes to the
                        // confirm button instead. If neither is visible, focus stays where it is.
                        if (secondaryInput != null && secondaryInput.getVisibility() == View.VISIBLE) {
                            targetFocus = secondaryInput;
                        } else if (confirmButton != null && confirmButton.getVisibility() == View.VISIBLE) {
                            targetFocus = confirmButton;
                        }
                        if (targetFocus != null) {
                            View finalTargetFocus = targetFocus;
                            // The focus request is posted 300 ms later rather than made at once,
                            // so it runs after the keyboard hide call on a later pass of the
                            // view's message queue.
                            targetFocus.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FocusTool.requestFocus(fragment.getActivity(), finalTargetFocus);
                                }
                            }, 300);
                        }
                        return true;
                    }
                    // Other actions return false so the system can handle them as usual.
                    return false;
                }
            });
            secondaryInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            secondaryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done in the second input always targets the confirm button. The button's
                    // visibility is not checked, unlike in the primary input handler.
                    if (actionId == EditorInfo.IME_ACTION_DONE) { // 判断actionId为确定事件即可
                        //关闭键盘
                        KeyboardHelper.hideSoftKeyboard(fragment.getContext(), secondaryInput);
                        //弹出下一个设置聚焦
                        if (confirmButton != null) {
                            confirmButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FocusTool.requestFocus(fragment.getActivity(), confirmButton);
                                }
                            }, 300);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * These three wrappers fill whichever of config or value the target state needs and pass null
     * for the other.
     */
    public void showStateById(int uiStateId) {
        dispatchState(uiStateId, null, null);
    }

    public void showStateWithConfig(int uiStateId, ParentalControlConfig config) {
        dispatchState(uiStateId, config, null);
    }

    public void showStateWithText(int uiStateId, String value) {
        dispatchState(uiStateId, null, value);
    }

    /**
     * Ids map as follows: 101 shows reset PIN using config, 102 shows the code screen using value
     * as the phone number, 103 shows mobile entry and 104 shows set PIN. 103 and 104 ignore both
     * extra arguments. Any other id, 0 included, shows the main options with config. For example,
     * showStateById(7) shows the main options with a null config, so the switch shows off.
     */
    public final void dispatchState(int uiStateId, ParentalControlConfig config, String value) {
        switch (uiStateId) {
            case 101: // reset PIN
                showResetPin(config);
                break;
            case 102: // verification code
                showVerificationCode(value);
                break;
            case 103: // mobile verification
                showMobileVerification();
                break;
            case 104: // set PIN
                showSetPin();
                break;
            default:
                showMainOptions(config);
                break;
        }
    }

    /**
     * Only the verification code state (102) can be restored with typed text; every other id does
     * nothing. For example, restoreInputState(102, phone, null) rebuilds the code screen with an
     * empty input.
     */
    public void restoreInputState(int uiStateId, String phoneNumber, String verificationCode) {
        if (uiStateId == 102) {
            showVerificationCodeWithInput(phoneNumber, verificationCode);
        }
    }

    /**
     * Every show method sets focusedView, so the fallback branch runs only before any state is
     * shown or after setFocusedView(null, true). The fallback prefers the switch, then the primary
     * input if it and its container are visible. Otherwise no focus is requested.
     */
    public void restoreFocus() {
        if (focusedView == null) {
            if (switchContainer != null && switchContainer.getVisibility() == View.VISIBLE) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(switchContainer);
            } else if (primaryInput != null && inputContainer.getVisibility() == View.VISIBLE && primaryInput.getVisibility() == View.VISIBLE) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(primaryInput);
            }
        } else {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(focusedView);
        }
    }

    /**
     * A call with force false is ignored, so only forced calls replace the view restoreFocus will
     * target.
     */
    public void setFocusedView(View view, boolean force) {
        if (force) {
            focusedView = view;
        }
    }

    /**
     * Clears both texts and hides both error views, leaving no stale message from a previous
     * validation.
     */
    public void clearErrors() {
        primaryError.setText("");
        secondaryError.setText("");
        primaryError.setVisibility(View.GONE);
        secondaryError.setVisibility(View.GONE);
    }

    /**
     * A message id of zero or below means no message for that field. setPrimaryError also hides
     * the secondary error, so the secondary message must be applied after it. For example,
     * setErrors(id, 0) shows only the primary error, and setErrors(0, id) shows only the secondary
     * one.
     */
    public void setErrors(int primaryMessageId, int secondaryMessageId) {
        clearErrors();
        setPrimaryError(primaryMessageId);
        if (secondaryMessageId <= 0) {
            secondaryError.setText("");
            secondaryError.setVisibility(View.GONE);
        } else {
            secondaryError.setText(secondaryMessageId);
            secondaryError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This always clears and hides the secondary error, so calling it alone also wipes any
     * second-field message.
     */
    public void setPrimaryError(int messageId) {
        if (messageId <= 0) {
            primaryError.setText("");
            primaryError.setVisibility(View.GONE);
        } else {
            primaryError.setText(messageId);
            primaryError.setVisibility(View.VISIBLE);
        }
        secondaryError.setText("");
        secondaryError.setVisibility(View.GONE);
    }

    /**
     * Passes nulls for config and currentCode. No branch of validateInput reads either argument.
     */
    public String validateInputById(int inputTag) {
        return validateInput(inputTag, null, null);
    }

    /**
     * Tags map as follows: 101 requires only a non-empty current PIN, 102 a non-empty code, and
     * 103 a phone number passing the region filter. 104 and 105 require exactly four digits in the
     * first field and 106 the same in the second field. An unrecognised tag returns null without
     * showing any error, the same result a failed check gives.
     */
    public String validateInput(int inputTag, ParentalControlConfig config, String currentCode) {
        switch (inputTag) {
            case 101: // current PIN
                return validateCurrentPin();
            case 102: // verification code
                return validateVerificationCode();
            case 103: // mobile number
                return validatePhoneNumber();
            case 104: // new PIN
                return validatePinFormat();
            case 105: // reset: current PIN
                return validatePrimaryPin();
            case 106: // reset: new PIN
                return validateSecondaryPin();
        }
        return null;
    }

    @Override
    public void release() {

    }

    /**
     * This is the default state. The inputs and errors are wiped so text from a previous flow does
     * not linger. The option block replaces the input block and bottom buttons.
     */
    public final void showMainOptions(ParentalControlConfig config) {
        primaryInput.setText("");
        secondaryInput.setText("");
        primaryError.setText("");
        secondaryError.setText("");
        primaryError.setVisibility(View.GONE);
        secondaryError.setVisibility(View.GONE);
        functionTitle.setText(R.string.MyAccount_Parental_Control_main_title);
        description.setText(R.string.MyAccount_Parental_Control_turn_on_description);
        functionTitle.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);
        inputContainer.setVisibility(View.GONE);
        bottomButtons.setVisibility(View.GONE);
        optionContainer.setVisibility(View.VISIBLE);
        // The switch shows on, and the reset button appears, only when config is non-null and its
        // status is ENABLED. A null config or any other status shows off with no reset button.
        if (config != null && config.status == ParentalControlStatus.ENABLED) {
            switchOnView.setVisibility(View.VISIBLE);
            switchOffView.setVisibility(View.GONE);
        } else {
            switchOnView.setVisibility(View.GONE);
            switchOffView.setVisibility(View.VISIBLE);
        }
        forgotButton.setVisibility(View.GONE);
        if (config != null && config.status == ParentalControlStatus.ENABLED) {
            resetButton.setVisibility(View.VISIBLE);
        } else {
            resetButton.setVisibility(View.GONE);
        }

        // These next-focus ids point the reset button and the switch only at each other or at
        // themselves, keeping D-pad movement inside this pair. A -1 leaves that slot unset.
        FocusTool.setNextFocusIds(resetButton, resetButton.getId(), resetButton.getId(), switchContainer.getId(), -1);
        FocusTool.setNextFocusIds(switchContainer, resetButton.getId(), switchContainer.getId(), switchContainer.getId(), -1);
        // The switch is recorded as the view restoreFocus returns to in this state.
        focusedView = switchContainer;
    }

    /**
     * Shows two PIN fields: the current PIN on top and the new PIN below, each capped at four
     * characters. The forgot button appears only when config says ENABLED.
     */
    public final void showResetPin(ParentalControlConfig config) {
        primaryInput.setText("");
        secondaryInput.setText("");
        primaryError.setText("");
        secondaryError.setText("");
        primaryError.setVisibility(View.GONE);
        secondaryError.setVisibility(View.GONE);
        functionTitle.setText(R.string.MyAccount_parental_Control_reset_pin_title);
        description.setText(R.string.MyAccount_Parental_Control_enter_current_pin);
        primaryInput.setHint(R.string.ResetParentalControl_PlaceHolder);
        secondaryInput.setHint(R.string.ResetParentalControl_PlaceHolder);
        // setMaxLength replaces the whole filter list. The mobile and code states clear it again
        // so the same field can take longer text.
        setMaxLength(4, primaryInput);
        setMaxLength(4, secondaryInput);
        secondaryInputTitle.setText(R.string.MyAccount_Parental_Control_enter_new_pin);
        cancelButton.setText(R.string.word_button_cancel);
        confirmButton.setText(R.string.word_button_confirm);
        functionTitle.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);
        secondaryInputTitle.setVisibility(View.VISIBLE);
        secondaryInput.setVisibility(View.VISIBLE);
        resendCodeView.setVisibility(View.GONE);
        optionContainer.setVisibility(View.GONE);
        inputContainer.setVisibility(View.VISIBLE);
        bottomButtons.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.GONE);
        boolean hasForgot = config != null && config.status == ParentalControlStatus.ENABLED;
        forgotButton.setVisibility(hasForgot ? View.VISIBLE : View.GONE);

        // The primary input's first neighbour is the forgot button when it is shown, and otherwise
        // itself, so D-pad movement never targets the hidden button.
        FocusTool.setNextFocusIds(primaryInput, hasForgot ? forgotButton.getId() : primaryInput.getId(), primaryInput.getId(), secondaryInput.getId(), -1);
        FocusTool.setNextFocusIds(secondaryInput, primaryInput.getId(), secondaryInput.getId(), confirmButton.getId(), -1);
        FocusTool.setNextFocusIds(cancelButton, secondaryInput.getId(), confirmButton.getId(), cancelButton.getId(), -1);
        // The confirm button's fourth slot points back to cancel, so focus can move between the
        // two bottom buttons.
        FocusTool.setNextFocusIds(confirmButton, secondaryInput.getId(), confirmButton.getId(), confirmButton.getId(), cancelButton.getId());
        FocusTool.setNextFocusIds(forgotButton, forgotButton.getId(), forgotButton.getId(), primaryInput.getId(), -1);
        focusedView = primaryInput;
    }

    /**
     * Only the primary input is used here, capped at four characters. The second input and its
     * title are hidden, so the Done handler sends focus to confirm.
     */
    public final void showSetPin() {
        primaryInput.setText("");
        secondaryInput.setText("");
        primaryError.setText("");
        secondaryError.setText("");
        primaryError.setVisibility(View.GONE);
        secondaryError.setVisibility(View.GONE);
        functionTitle.setText(R.string.MyAccount_parental_Control_set_pin_title);
        description.setText(R.string.MyAccount_Parental_Control_set_pin_description);
        primaryInput.setHint(R.string.MyAccount_Parental_Control_pin_input_hint);
        setMaxLength(4, primaryInput);
        cancelButton.setText(R.string.word_button_cancel);
        confirmButton.setText(R.string.word_button_confirm);
        functionTitle.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);
        secondaryInputTitle.setVisibility(View.GONE);
        secondaryInput.setVisibility(View.GONE);
        resendCodeView.setVisibility(View.GONE);
        optionContainer.setVisibility(View.GONE);
        inputContainer.setVisibility(View.VISIBLE);
        bottomButtons.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.GONE);
        forgotButton.setVisibility(View.GONE);

        FocusTool.setNextFocusIds(primaryInput, primaryInput.getId(), primaryInput.getId(), confirmButton.getId(), -1);
        FocusTool.setNextFocusIds(cancelButton, primaryInput.getId(), confirmButton.getId(), cancelButton.getId(), -1);
        FocusTool.setNextFocusIds(confirmButton, primaryInput.getId(), confirmButton.getId(), confirmButton.getId(), cancelButton.getId());
        focusedView = primaryInput;
    }

    /**
     * Reuses the primary input for a phone number. The filter is cleared so the four-character
     * limit from a PIN state does not truncate it. The confirm button reads next here instead of
     * confirm.
     */
    public final void showMobileVerification() {
        primaryInput.setText("");
        secondaryInput.setText("");
        primaryError.setText("");
        secondaryError.setText("");
        primaryError.setVisibility(View.GONE);
        secondaryError.setVisibility(View.GONE);
        functionTitle.setText(R.string.MyAccount_parental_Control_set_pin_title);
        description.setText(R.string.MyAccount_Parental_Control_verify_mobile_description);
        primaryInput.setHint(R.string.MyAccount_Parental_Control_mobile_input_hint);
        clearInputFilter(primaryInput);
        cancelButton.setText(R.string.word_button_cancel);
        confirmButton.setText(R.string.word_button_next);
        functionTitle.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);
        secondaryInputTitle.setVisibility(View.GONE);
        secondaryInput.setVisibility(View.GONE);
        resendCodeView.setVisibility(View.GONE);
        optionContainer.setVisibility(View.GONE);
        inputContainer.setVisibility(View.VISIBLE);
        bottomButtons.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.GONE);
        forgotButton.setVisibility(View.GONE);

        FocusTool.setNextFocusIds(primaryInput, primaryInput.getId(), primaryInput.getId(), confirmButton.getId(), -1);
        FocusTool.setNextFocusIds(cancelButton, primaryInput.getId(), confirmButton.getId(), cancelButton.getId(), -1);
        FocusTool.setNextFocusIds(confirmButton, primaryInput.getId(), confirmButton.getId(), confirmButton.getId(), cancelButton.getId());
        focusedView = primaryInput;
    }

    /**
     * The phone number is inserted into the description with String.format. A null phone number
     * prints as the text null.
     */
    public final void showVerificationCode(String phoneNumber) {
        primaryInput.setText("");
        secondaryInput.setText("");
        primaryError.setText("");
        secondaryError.setText("");
        primaryError.setVisibility(View.GONE);
        secondaryError.setVisibility(View.GONE);
        functionTitle.setText(R.string.MyAccount_parental_Control_set_pin_title);
        description.setText(String.format(fragment.getContext().getString(R.string.MyAccount_Parental_Control_Verification_code_send_to_mobile), phoneNumber));
        primaryInput.setHint(R.string.MyAccount_Parental_Control_verify_code_input_hint);
        // As in mobile entry, the length filter is dropped so a code of any length can be typed.
        clearInputFilter(primaryInput);
        cancelButton.setText(R.string.word_button_cancel);
        confirmButton.setText(R.string.word_button_next);
        resendCodeView.setText(R.string.SignUpVerificationPage_ResendCode);
        functionTitle.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);
        secondaryInputTitle.setVisibility(View.GONE);
        secondaryInput.setVisibility(View.GONE);
        resendCodeView.setVisibility(View.VISIBLE);
        optionContainer.setVisibility(View.GONE);
        inputContainer.setVisibility(View.VISIBLE);
        bottomButtons.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.GONE);
        forgotButton.setVisibility(View.GONE);

        // The resend view sits between the input and the bottom buttons, so D-pad movement from
        // the input goes to resend and then to confirm.
        FocusTool.setNextFocusIds(primaryInput, primaryInput.getId(), primaryInput.getId(), resendCodeView.getId(), -1);
        FocusTool.setNextFocusIds(resendCodeView, primaryInput.getId(), resendCodeView.getId(), confirmButton.getId(), -1);
        FocusTool.setNextFocusIds(cancelButton, primaryInput.getId(), confirmButton.getId(), cancelButton.getId(), -1);
        FocusTool.setNextFocusIds(confirmButton, primaryInput.getId(), confirmButton.getId(), confirmButton.getId(), cancelButton.getId());
        focusedView = primaryInput;
    }

    /**
     * showVerificationCode clears the input, so the saved code must be set after it, not before.
     * An empty or null code leaves the field empty.
     */
    public final void showVerificationCodeWithInput(String phoneNumber, String verificationCode) {
        showVerificationCode(phoneNumber);
        primaryInput.setText(TextUtils.isEmpty(verificationCode) ? "" : verificationCode);
    }

    /**
     * Requires exactly four digits. For example, 12a4 fails the digit check and 123 fails the
     * length check; both show the incorrect-PIN message and return null. A passing value leaves
     * any earlier error on screen until something clears it.
     */
    public final String validatePinFormat() {
        String input = primaryInput.getEditableText().toString();
        if (TextUtils.isEmpty(input) || !DigitalUtils.isDigits(input) || input.length() != 4) {
            primaryError.setText(R.string.parental_control_dialog_incorrect_PIN);
            primaryError.setVisibility(View.VISIBLE);
            return null;
        }
        return input;
    }

    /**
     * Same four-digit rule as validatePinFormat, with a different message string and the length
     * tested before the digit check.
     */
    public final String validatePrimaryPin() {
        String input = primaryInput.getEditableText().toString();
        if (TextUtils.isEmpty(input) || input.length() != 4 || !DigitalUtils.isDigits(input)) {
            primaryError.setText(R.string.ErrorMsg_incorrect_pin);
            primaryError.setVisibility(View.VISIBLE);
            return null;
        }
        return input;
    }

    /**
     * Checks only that something was typed. Length and digits are not checked here, so any
     * non-empty text is returned.
     */
    public final String validateCurrentPin() {
        String input = primaryInput.getEditableText().toString();
        if (TextUtils.isEmpty(input)) {
            primaryError.setText(R.string.ErrorMsg_incorrect_pin);
            primaryError.setVisibility(View.VISIBLE);
            return null;
        }
        return input;
    }

    /**
     * Validates the second field with the four-digit rule and reports into the second error view,
     * leaving the primary error untouched.
     */
    public final String validateSecondaryPin() {
        String input = secondaryInput.getEditableText().toString();
        if (TextUtils.isEmpty(input) || input.length() != 4 || !DigitalUtils.isDigits(input)) {
            secondaryError.setText(R.string.ErrorMsg_incorrect_pin);
            secondaryError.setVisibility(View.VISIBLE);
            return null;
        }
        return input;
    }

    /**
     * An empty value fails before the region filter is consulted. A new filter is created from
     * RegionIdentifier on every call.
     */
    public final String validatePhoneNumber() {
        String input = primaryInput.getEditableText().toString();
        if (TextUtils.isEmpty(input) || !RegionIdentifier.createCellFilter().matches2(input)) {
            primaryError.setText(R.string.incorrect_format);
            primaryError.setVisibility(View.VISIBLE);
            return null;
        }
        return input;
    }

    /**
     * Only emptiness is checked here. The code's format is not examined.
     */
    public final String validateVerificationCode() {
        String input = primaryInput.getEditableText().toString();
        if (TextUtils.isEmpty(input)) {
            primaryError.setText(R.string.VerificationIncorrect);
            primaryError.setVisibility(View.VISIBLE);
            return null;
        }
        return input;
    }

    /**
     * An empty filter array removes every filter, including a length cap set by setMaxLength. A
     * null field is ignored.
     */
    public final void clearInputFilter(EditText editText) {
        if (editText != null) {
            editText.setFilters(new InputFilter[0]);
        }
    }

    /**
     * A null field or a non-positive length returns early and keeps the current filters. Otherwise
     * the single LengthFilter replaces any filters already set.
     */
    public final void setMaxLength(int length, EditText editText) {
        if (editText == null || length <= 0) {
            return;
        }
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
