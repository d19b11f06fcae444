/*
 * Runs the parental-control screen of the TV account section as a small state machine. The int
 * field state chooses what the view holder shows and what the confirm button submits. createView
 * builds the view holder and the ProfileViewModel, subscribes to the profile and parental-control
 * LiveData, then loads both, and each new config resets the screen to the list state. Clicks move
 * between steps: changing the PIN checks the old PIN before updating; the forgot path sends an SMS
 * code, verifies it, then sets a new PIN with that token; the switch enables or disables control.
 * Key and focus handlers call startBridge when Back or left leaves the view.
 */
package com.zentevia.asiaplay.tv.content.presenter.myaccount;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model3.type.ParentalControlStatus;
import com.zentevia.asiaplay.tv.content.IContentBridge;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountParentalControlViewHolder;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifyReceiver;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifySender;
import com.zentevia.asiaplay.tv.model.ParentalControlConfig;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.KeyboardHelper;
import com.zentevia.asiaplay.tv.utils.ParentalControlHelper;
import com.zentevia.asiaplay.tv.viewmodel.ProfileViewModel;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

public class MyAccountParentalControlPresenter extends ContentPresenter implements IActionNotifySender {
    /**
     * Scoped to the fragment through ViewModelProvider in createView, and null before that, so
     * every method that loads data relies on createView having run.
     */
    public ProfileViewModel profileViewModel;
    /**
     * Created only in createView and reused by attachView, so its non-null state is what
     * isViewCreated and releaseViews test.
     */
    public MyAccountParentalControlViewHolder viewHolder;
    /**
     * Filled by the profile observer when the profile has a non-empty cellPhone, or by the phone
     * entered in state 103. When it is set, the forgot and setup paths skip phone entry, and every
     * SMS token request sends it.
     */
    public String phoneNumber;
    // 100 list, 101 reset pin, 102 verify sms code, 103 enter phone number, 104 set new pin
    public int state = 100;
    /**
     * Last non-null config delivered by the observer; the cancel and reset buttons redraw from it
     * without a network call and the switch reads its status. It is null until the first load
     * arrives.
     */
    public ParentalControlConfig config;
    /**
     * Stored only after validateSmsToken reports a valid code, then sent together with the new PIN
     * in state 104.
     */
    public String verificationCode;
    /**
     * Set through setActionReceiver and may stay null, which onFocusChange checks before
     * notifying.
     */
    public IActionNotifyReceiver actionNotifyReceiver;

    /**
     * The loading dialog shown here is not dismissed in this method; the parental-control observer
     * dismisses it when a non-null config arrives. The profile is loaded alongside so phoneNumber
     * can be filled before the user reaches the forgot or setup paths.
     */
    private void refreshData() {
        PacManLoadingDialog.showInFragment(fragment);
        profileViewModel.loadUserProfile();
        profileViewModel.loadParentalControl(fragment.getActivity());
    }

    /**
     * Called by the confirm button and acts on the current state; state 100 has no case, so
     * confirm does nothing on the list. Errors from the previous attempt are cleared first so only
     * this attempt's errors remain visible.
     */
    private void submitCurrentStep() {
        viewHolder.clearErrors();
        switch (state) {
            case 101:
                // The input with id 106 is used as the new PIN and the one with id 105 as the
                // current PIN.
                String newCode = viewHolder.validateInputById(106);
                String oldCode = viewHolder.validateInputById(105);
                // Both PINs must be exactly four characters before any request is made; otherwise
                // the else branch marks the short fields without touching the network.
                if (!TextUtils.isEmpty(oldCode) && oldCode.length() == 4 && !TextUtils.isEmpty(newCode) && newCode.length() == 4) {
                    PacManLoadingDialog.showInFragment(fragment);
                    // The update is two-step: the old PIN is checked first, and only a match leads
                    // to updateParentalControl with the new and old PIN.
                    ParentalControlHelper.validatePinCode(fragment.getActivity(), oldCode, new ParentalControlHelper.OnValidatePinCodeListener() {
                        // A request error shows the incorrect-PIN text, while a PIN rejected by
                        // the service shows ErrorMsg_incorrect_pin; state stays 101 in both cases
                        // so the user can retry.
                        @Override
                        public void onError() {
                            viewHolder.setPrimaryError(R.string.parental_control_dialog_incorrect_PIN);
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onInvalidPinCode(String errorMsg) {
                            viewHolder.setPrimaryError(R.string.ErrorMsg_incorrect_pin);
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onValidateResult(boolean match) {
                            // A false match shows the incorrect-PIN error and closes the loading
                            // dialog, because only the match branch continues.
                            if (match) {
                                // Argument order is new PIN first, then old PIN.
                                ParentalControlHelper.updateParentalControl(fragment.getActivity(), newCode, oldCode, new ParentalControlHelper.OnUpdateParentalControlListener() {
                                    @Override
                                    public void onError() {
                                        viewHolder.setPrimaryError(R.string.parental_control_dialog_incorrect_PIN);
                                        PacManLoadingDialog.dismissInstance();
                                    }

                                    @Override
                                    public void onBusy(String errorMsg) {
                                        viewHolder.setPrimaryError(R.string.parental_control_dialog_incorrect_PIN);
                                        PacManLoadingDialog.dismissInstance();
                                    }

                                    @Override
                                    public void onFailed(String errorMsg) {
                                        viewHolder.setPrimaryError(R.string.ErrorMsg_incorrect_code);
                                        PacManLoadingDialog.dismissInstance();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // On success the state is set back to the list. The view
                                        // is refreshed through loadParentalControl, whose new
                                        // config the observer renders.
                                        state = 100;
                                        profileViewModel.loadParentalControl(fragment.getActivity());
                                        // Only the success text and the confirm label are given;
                                        // empty strings and a null listener fill the other
                                        // arguments.
                                        Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), true,
                                                "", fragment.getResources().getString(R.string.parental_control_dialog_success), "",
                                                fragment.getResources().getString(R.string.word_button_ok_but_confirm_on_zh), null);
                                        PacManLoadingDialog.dismissInstance();
                                    }
                                });
                            } else {
                                viewHolder.setPrimaryError(R.string.parental_control_dialog_incorrect_PIN);
                                PacManLoadingDialog.dismissInstance();
                            }
                        }
                    });
                } else {
                    // Each field gets its own error id, and -1 is passed for a field that passed
                    // the length check. Example: old "12" and new "5678" give errorText =
                    // incorrect-PIN and errorNew = -1, so only the current-PIN field is marked.
                    int errorText;
                    int errorNew;
                    if ((TextUtils.isEmpty(oldCode) || oldCode.length() < 4)) {
                        errorText = R.string.parental_control_dialog_incorrect_PIN;
                    } else {
                        errorText = -1;
                    }

                    if ((TextUtils.isEmpty(newCode) || newCode.length() < 4)) {
                        errorNew = R.string.parental_control_dialog_incorrect_PIN;
                    } else {
                        errorNew = -1;
                    }
                    viewHolder.setErrors(errorText, errorNew);
                }
                break;
            case 103: {
                // The local variable shadows the field, so the field is written through
                // this.phoneNumber before the request. That way onSent and the later 102 and 104
                // steps use the number the user entered.
                String phoneNumber = viewHolder.validateInputById(state);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    PacManLoadingDialog.showInFragment(fragment);
                    this.phoneNumber = phoneNumber;
                    ParentalControlHelper.sendParentalControlSmsToken(fragment.getActivity(), this.phoneNumber, new ParentalControlHelper.OptListener() {
                        @Override
                        public void onBusy(String msg) {
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.ToastMsg_code_sent_failed), Toast.LENGTH_LONG).show();
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onFailed(String msg) {
                            viewHolder.setPrimaryError(R.string.incorrect_format);
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onSent(String devNumber) {
                            // Both branches move to state 102 and restore focus. Outside
                            // production, restoreInputState also receives the devNumber returned
                            // with the callback, while production shows only the phone number.
                            if (!DevelopController.isProdEnvironment()) {
                                state = 102;
                                viewHolder.restoreInputState(state, MyAccountParentalControlPresenter.this.phoneNumber, devNumber);
                                viewHolder.restoreFocus();
                            } else {
                                state = 102;
                                viewHolder.showStateWithText(state, MyAccountParentalControlPresenter.this.phoneNumber);
                                viewHolder.restoreFocus();
                            }
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.ToastMsg_code_sent), Toast.LENGTH_LONG).show();
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onError() {
                            PacManLoadingDialog.dismissInstance();
                        }
                    });
                }
                break;
            }
            case 102: {
                // This local also shadows a field; the field is written only after the code is
                // confirmed valid, so an invalid attempt never replaces a previously stored code.
                String verificationCode = viewHolder.validateInputById(state);
                if (!TextUtils.isEmpty(verificationCode)) {
                    PacManLoadingDialog.showInFragment(fragment);
                    ParentalControlHelper.validateSmsToken(fragment.getActivity(), phoneNumber, verificationCode, new ParentalControlHelper.OptValidateListener() {
                        @Override
                        public void onError() {
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onValidated(Boolean valid) {
                            // A valid code moves to state 104 and shows it; an invalid one keeps
                            // state 102 with an error. The dialog is dismissed after either
                            // branch.
                            if (valid) {
                                MyAccountParentalControlPresenter.this.verificationCode = verificationCode;
                                state = 104;
                                viewHolder.showStateWithText(state, MyAccountParentalControlPresenter.this.verificationCode);
                                viewHolder.restoreFocus();
                            } else {
                                viewHolder.setPrimaryError(R.string.VerificationIncorrect);
                            }
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onFailed(String msg) {
                            viewHolder.setPrimaryError(R.string.VerificationIncorrect);
                            PacManLoadingDialog.dismissInstance();
                        }
                    });
                }
                break;
            }
            case 104:
                // The new PIN is sent together with the phoneNumber and verificationCode kept from
                // earlier steps.
                String pinCode = viewHolder.validateInputById(state);
                if (!TextUtils.isEmpty(pinCode)) {
                    PacManLoadingDialog.showInFragment(fragment);
                    ParentalControlHelper.updateParentalControlWithToken(fragment.getActivity(), pinCode, phoneNumber, verificationCode, new ParentalControlHelper.OnUpdateParentalControlListener() {
                        @Override
                        public void onError() {
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onBusy(String errorMsg) {
                            viewHolder.setPrimaryError(R.string.parental_control_dialog_incorrect_PIN);
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            viewHolder.setPrimaryError(R.string.ErrorMsg_incorrect_code);
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onSuccess() {
                            // As with the change-PIN path, the state is reset and the config
                            // reloaded, and the observer then redraws the list.
                            state = 100;
                            profileViewModel.loadParentalControl(fragment.getActivity());
                            Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), true,
                                    "", fragment.getResources().getString(R.string.parental_control_dialog_success), "",
                                    fragment.getResources().getString(R.string.word_button_ok_but_confirm_on_zh), null);
                            PacManLoadingDialog.dismissInstance();
                        }
                    });
                }
                break;

        }
    }

    /**
     * Both observers are bound to the fragment's lifecycle. The profile observer changes
     * phoneNumber only when the profile carries a non-empty cellPhone, so a null profile or an
     * empty number leaves the current value in place.
     */
    private void observeViewModel() {
        profileViewModel.getUserProfile().observe(fragment, new Observer<Me>() {
            @Override
            public void onChanged(Me me) {
                if (me != null && !TextUtils.isEmpty(me.cellPhone)) {
                    phoneNumber = me.cellPhone;
                }
            }
        });
        profileViewModel.getParentalControl().observe(fragment, new Observer<ParentalControlConfig>() {
            @Override
            public void onChanged(ParentalControlConfig config) {
                // Every non-null config resets state to 100 and redraws the list. This is why the
                // success callbacks only need to call loadParentalControl, and it also closes the
                // dialog opened by refreshData. A null config leaves both the screen and the
                // dialog as they are.
                if (config != null) {
                    MyAccountParentalControlPresenter.this.config = config;
                    state = 100;
                    viewHolder.showStateWithConfig(state, MyAccountParentalControlPresenter.this.config);
                    PacManLoadingDialog.dismissInstance();
                }
            }
        });
    }

    /**
     * Does nothing for a null config. When inUsing is true it calls updateParentalControlOnly with
     * no PIN; when it is false it calls updateParentalControlPin with the PIN returned by the
     * input dialog. Success reloads the config for the observer to redraw, and the failure
     * callbacks only close the dialog without showing an error.
     */
    private void applyParentalControl(ParentalControlConfig config, boolean inUsing, String oldCode) {
        if (config != null) {
            PacManLoadingDialog.showInFragment(fragment);
            if (inUsing) {
                ParentalControlHelper.updateParentalControlOnly(fragment.getActivity(), new ParentalControlHelper.OnUpdateParentalControlListener() {
                    @Override
                    public void onError() {
                        PacManLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onBusy(String errorMsg) {
                        PacManLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        PacManLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onSuccess() {
                        profileViewModel.loadParentalControl(fragment.getActivity());
                        PacManLoadingDialog.dismissInstance();
                    }
                });
            } else {
                ParentalControlHelper.updateParentalControlPin(fragment.getActivity(), oldCode, new ParentalControlHelper.OnUpdateParentalControlListener() {
                    @Override
                    public void onError() {
                        PacManLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onBusy(String errorMsg) {
                        PacManLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        PacManLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onSuccess() {
                        profileViewModel.loadParentalControl(fragment.getActivity());
                        PacManLoadingDialog.dismissInstance();
                    }
                });

            }

        }
    }

    @Override
    public boolean handleBack() {
        boolean backHandling = false;
        if (viewHolder.hasFocus()) {
            startBridge();
            backHandling = true;
        }
        return backHandling;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void createView(Fragment fragment, ViewGroup root, IContentBridge contentBridge) {
        attach(fragment, contentBridge);
        viewHolder = new MyAccountParentalControlViewHolder(fragment, root, this);
        profileViewModel = new ViewModelProvider(fragment).get(ProfileViewModel.class);
        observeViewModel();
        refreshData();
    }

    @Override
    public void attachView(ViewGroup root) {
        viewHolder.attachToContainer(root);
        viewHolder.release();
        refreshData();
    }

    @Override
    public void focusContent() {
        viewHolder.restoreFocus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_myaccount_parental_control_confirm_btn:
                submitCurrentStep();
                break;
            case R.id.layout_myaccount_parental_control_cancel_btn:
                state = 100;
                viewHolder.showStateWithConfig(state, config);
                viewHolder.restoreFocus();
                break;
            case R.id.layout_myaccount_parental_control_reset_btn:
                state = 101;
                viewHolder.showStateWithConfig(state, config);
                viewHolder.restoreFocus();
                break;
            case R.id.layout_myaccount_parental_control_forgot_btn:
                if (TextUtils.isEmpty(phoneNumber)) {
                    state = 103;
                    viewHolder.showStateById(state);
                    viewHolder.restoreFocus();
                } else {
                    PacManLoadingDialog.showInFragment(fragment);
                    ParentalControlHelper.sendParentalControlSmsToken(fragment.getActivity(), phoneNumber, new ParentalControlHelper.OptListener() {
                        @Override
                        public void onBusy(String msg) {
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.ToastMsg_code_sent_failed), Toast.LENGTH_LONG).show();
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onFailed(String msg) {
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onSent(String devNumber) {
                            if (!DevelopController.isProdEnvironment()) {
                                state = 102;
                                viewHolder.restoreInputState(state, phoneNumber, devNumber);
                                viewHolder.restoreFocus();
                            } else {
                                state = 102;
                                viewHolder.showStateWithText(state, phoneNumber);
                                viewHolder.restoreFocus();
                            }
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.ToastMsg_code_sent), Toast.LENGTH_LONG).show();
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onError() {
                            PacManLoadingDialog.dismissInstance();
                        }
                    });
                }
                break;
            case R.id.layout_myaccount_parental_control_content_resend_code:
                // Resending needs both state 102 and a non-empty phone number; clicks in any other
                // state are ignored.
                if (state == 102 && !phoneNumber.isEmpty()) {
                    PacManLoadingDialog.showInFragment(fragment);
                    ParentalControlHelper.sendParentalControlSmsToken(fragment.getActivity(), phoneNumber, new ParentalControlHelper.OptListener() {
                        @Override
                        public void onBusy(String msg) {
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.ToastMsg_code_sent_failed), Toast.LENGTH_LONG).show();
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onFailed(String msg) {
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onSent(String devNumber) {
                            if (!DevelopController.isProdEnvironment()) {
                                state = 102;
                                viewHolder.restoreInputState(state, phoneNumber, devNumber);
                                viewHolder.restoreFocus();
                            } else {
                                state = 102;
                                viewHolder.showStateWithText(state, phoneNumber);
                                viewHolder.restoreFocus();
                            }
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.ToastMsg_code_sent), Toast.LENGTH_LONG).show();
                            PacManLoadingDialog.dismissInstance();
                        }

                        @Override
                        public void onError() {
                            PacManLoadingDialog.dismissInstance();
                        }
                    });
                }
                break;
            case R.id.layout_myaccount_parental_control_content_switch_container:
                // Captured in a local so the PIN dialog callback acts on the config that was
                // current at click time, even if the observer replaces the field first.
                ParentalControlConfig current = config;
                // A null config or status NONE leads to setup, ENABLED asks for the PIN and then
                // disables, and any other status enables without asking for a PIN.
                if (current != null && current.status != ParentalControlStatus.NONE) {
                    if (current.status == ParentalControlStatus.ENABLED) {
                        // click to disable service
                        ParentalControlHelper.showPinCodeInputDialog(fragment.getActivity(), phoneNumber, "",
                                fragment.getResources().getString(R.string.ParentalControl_pincode),
                                new ParentalControlHelper.OnParentalControlVerificationListener() {
                                    @Override
                                    public void onResult(boolean ok, String oldCode) {
                                        if (ok) {
                                            applyParentalControl(current, false, oldCode);
                                        }
                                    }
                                });
                    } else {
                        // click to enable service
                        applyParentalControl(current, true, null);
                    }
                } else {
                    // set up parental control service
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // A known phone number skips phone entry and goes directly to entering a
                        // new PIN.
                        state = 104;
                    } else {
                        state = 103;
                    }
                    viewHolder.showStateById(state);
                    viewHolder.restoreFocus();
                }
                break;
            default:
                if (view instanceof EditText) {
                    KeyboardHelper.showSoftKeyboard(fragment.getContext(), view);
                }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        viewHolder.setFocusedView(v, hasFocus);
        if (hasFocus && actionNotifyReceiver != null) {
            IActionNotifyReceiver.ActionNotifyInfo notifyInfo = new IActionNotifyReceiver.ActionNotifyInfo
                    .Builder()
                    .setSource(IActionNotifyReceiver.ActionNotifySource.CONTENT)
                    .setView(v).build();
            actionNotifyReceiver.onActionNotify(notifyInfo);
        }

        CPFocusEffectHelper.processFocusEffect(v, hasFocus);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (viewHolder.hasFocus()) {
            final View focusedView = viewHolder.getFocusedView();
            if (focusedView == null) {
                consumed = true;
            } else if (focusedView instanceof EditText) {
                EditText editText = (EditText) focusedView;
                if (FocusTool.handleEditTextKey(editText, keyCode)) {
                    consumed = true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyboardHelper.hideSoftKeyboard(fragment.getContext(), focusedView);
                    consumed = true;
                    // When the field has no next-down id, Enter only hides the keyboard and focus
                    // does not move.
                    final int nextFocusDownId = focusedView.getNextFocusDownId();
                    if (nextFocusDownId != View.NO_ID) {
                        // move focus to the next view down after a short delay
                        focusedView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.requestFocusById(nextFocusDownId);
                            }
                        }, 300);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (editText.getSelectionStart() == 0) {
                        consumed = true;
                        startBridge();
                    }
                }
            } else {
                if (focusedView.getNextFocusLeftId() == View.NO_ID && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    consumed = true;
                    startBridge();
                }
            }
        }
        return consumed;
    }

    @Override
    public void setActionReceiver(IActionNotifyReceiver actionNotifyReceiver) {
        this.actionNotifyReceiver = actionNotifyReceiver;
    }

    @Override
    public boolean isViewCreated() {
        // createView is what creates the view holder, so this is false until createView has run.
        return viewHolder != null;
    }

    @Override
    public void releaseViews() {
        if (viewHolder != null) {
            viewHolder.release();
        }
    }
}
