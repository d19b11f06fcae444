/*
 * Static helpers that run parental-control flows on TV by chaining dialogs and backend calls: a
 * setup prompt, choosing a new 4-digit PIN, entering the existing PIN, and phone plus SMS-code
 * verification that ends by setting a PIN. Each show method first checks that the activity is
 * alive. It then shows a dialog whose callbacks either report to the caller's listener or call
 * another show method, so input and error dialogs form retry loops that exit through the caller's
 * listener. Backend work goes through ParentalControlApiHelper and SMSTokenApiHelper, and their
 * callbacks are remapped onto the small listener interfaces declared here. The class holds no
 * mutable state beyond its constant log tag.
 */
package com.zentevia.asiaplay.tv.utils;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.api.ParentalControlApiHelper;
import com.zentevia.asiaplay.api.SMSTokenApiHelper;
import com.zentevia.asiaplay.cloud.model3.GqlParentalControlOutput;
import com.zentevia.asiaplay.cloud.model3.GqlSmsTokenOutput;
import com.zentevia.asiaplay.cloud.model3.GqlUpdateParentalControlOutput;
import com.zentevia.asiaplay.cloud.model3.GqlValidateParentalControlOutput;
import com.zentevia.asiaplay.cloud.model3.GqlValidateSmsTokenOutput;
import com.zentevia.asiaplay.cloud.model3.type.ParentalControlResponseStatus;
import com.zentevia.asiaplay.cloud.model3.type.SmsTokenType;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.dialog.CodeBoxInput2ButtonDialog;
import com.zentevia.asiaplay.tv.dialog.CodeBoxInput3ButtonDialog;
import com.zentevia.asiaplay.tv.dialog.Input2ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.Input3ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.interfaces.IPopupInputDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.interfaces.IPopupInputDialogWith3ButtonsListener;
import com.zentevia.asiaplay.tv.model.ParentalControlConfig;
import com.zentevia.asiaplay.xl.tv.R;

public class ParentalControlHelper {
    /**
     * Shared log tag; the package-level listener classes read it through getTag when they log
     * steps of the PIN flow.
     */
    public static final String TAG = "ParentalControlHelper";
    public static String getTag() {
        return TAG;
    }

    /**
     * Only SUCCESSFUL counts; every other enum value yields false, and because this is a reference
     * comparison a null passed in spite of the annotation also yields false rather than throwing.
     */
    public static boolean isSuccessful(@NonNull ParentalControlResponseStatus status) {
        return status == ParentalControlResponseStatus.SUCCESSFUL;
    }

    /**
     * Shows a two-button message dialog on the activity's fragment manager. When the activity is
     * already destroyed, no dialog appears and the listener's onPositiveClick runs at once, so
     * callers can receive that callback without the user having seen anything.
     */
    public static void showAgeLimitDialog(@NonNull final FragmentActivity activity, String msg, String title, @Nullable final IPopupDialogWith2ButtonsListener dialogListener) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (dialogListener != null) {
                dialogListener.onPositiveClick();
            }
            return;
        }
        // An empty message is shown as blank text; an empty title falls back to the default title.
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.age_limit);
        }
        String btnYesMsg = activity.getString(R.string.yes);
        String btnNoMsg = activity.getString(R.string.no);
        Message2ButtonsDialog.newInstance().showWithButtons(activity.getSupportFragmentManager(), true, msg, title, btnNoMsg, btnYesMsg, dialogListener);
    }

    /**
     * Asks the user to set up parental control before watching, and reduces the outcome to two
     * calls. onConfirm receives the fixed string PARENTAL_CONTROL_SETUP from the negative-button
     * callback. onCancel comes from the positive-button callback, from dismissal, or straight away
     * when the activity is destroyed.
     */
    public static void showParentalControlSetupDialog(@NonNull final FragmentActivity activity, String msg, String title, @Nullable final OnParentalControlSetupConfirmListener listener) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        IPopupDialogWith2ButtonsListener dialogListener = new IPopupDialogWith2ButtonsListener() {
            @Override
            public void onPositiveClick() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onNegativeClick() {
                if (listener != null) {
                    listener.onConfirm("PARENTAL_CONTROL_SETUP");
                }
            }

            // Dismissal is routed to onPositiveClick, so closing the prompt any way other than the
            // negative button counts as cancel.
            @Override
            public void onDialogDismiss() {
                onPositiveClick();
            }
        };
        // The default message is used only when the caller's msg is empty.
        if (TextUtils.isEmpty(msg)) {
            msg = activity.getString(R.string.parental_control_dialog_selected_content);
        }
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.parental_control_dialog_setup_before_watching);
        }
        String btnCancelMsg = activity.getString(R.string.word_button_cancel);
        String btnOkMsg = activity.getString(R.string.word_button_ok_but_confirm_on_zh);
        Message2ButtonsDialog.newInstance().showWithButtons(activity.getSupportFragmentManager(), true, msg, title, btnCancelMsg, btnOkMsg, dialogListener);
    }

    /**
     * Collects a new 4-digit PIN and submits it through updateParentalControlWithToken. On success
     * the caller gets onResult(true, newPin). An empty entry, or a failed, busy or error response,
     * opens showSetPinErrorDialog with the same arguments. Its retry button calls back here, so
     * the loop keeps going until success, cancel, dismissal or a destroyed activity.
     */
    public static void showSetPinDialog(@NonNull final FragmentActivity activity, String title, String msg, String inputedCode, String inputedCode2, @Nullable final OnParentalControlVerificationListener verificationListener) {
        // Rather than showing a dialog over a destroyed activity, the flow reports failure with a
        // null PIN so the caller is not left waiting.
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (verificationListener != null) {
                verificationListener.onResult(false, null);
            }
            return;
        }
        IPopupInputDialogWith2ButtonsListener dialogNewPinListener = new IPopupInputDialogWith2ButtonsListener() {
            @Override
            public void onPositiveClick() {
                if (verificationListener != null) {
                    verificationListener.onResult(false, null);
                }
            }

            @Override
            public void onInputConfirmed(String pinCode) {
                // An empty entry is treated like a rejected PIN and goes to the error dialog
                // without any network call.
                if (TextUtils.isEmpty(pinCode)) {
                    showSetPinErrorDialog(activity, title, msg, inputedCode, inputedCode2, verificationListener);
                    return;
                }
                // Argument order matters: setPinCode receives inputedCode as the token, the typed
                // pinCode as the new PIN and inputedCode2 as the phone number, and these same two
                // inputedCode values are carried into every retry.
                updateParentalControlWithToken(activity, inputedCode, pinCode, inputedCode2, new OnUpdateParentalControlListener() {
                    @Override
                    public void onSuccess() {
                        if (verificationListener != null) {
                            verificationListener.onResult(true, pinCode);
                        }
                    }

                    // Failed, busy and error outcomes are not told apart here; each one reopens
                    // the same error dialog.
                    @Override
                    public void onFailed(String error) {
                        showSetPinErrorDialog(activity, title, msg, inputedCode, inputedCode2, verificationListener);
                    }

                    @Override
                    public void onBusy(String error) {
                        showSetPinErrorDialog(activity, title, msg, inputedCode, inputedCode2, verificationListener);
                    }

                    @Override
                    public void onError() {
                        showSetPinErrorDialog(activity, title, msg, inputedCode, inputedCode2, verificationListener);
                    }
                });
            }

            // Dismissing the PIN dialog reports failure exactly like its cancel button.
            @Override
            public void onDialogDismiss() {
                onPositiveClick();
            }
        };
        String btn1 = activity.getString(R.string.ParentalControl_set_pin_button1);
        String btn2 = activity.getString(R.string.ParentalControl_set_pin_button2);
        String placeholder = activity.getString(R.string.ParentalControl_set_pin_placeholder);
        CodeBoxInput2ButtonDialog inputDialog = CodeBoxInput2ButtonDialog.newInstance();
        // The numeric class combined with the number-password variation gives a digit keypad with
        // masked entry.
        inputDialog.setInputConfig(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, 4);
        inputDialog.show(activity.getSupportFragmentManager(), title, msg, placeholder, btn1, btn2, dialogNewPinListener);
    }

    /**
     * Offers a retry after a new PIN is rejected or the request fails. The negative-button
     * callback reopens showSetPinDialog with every original argument, including token and phone,
     * so a retry resubmits with the same token. Positive, dismissal and a destroyed activity end
     * the flow with onResult(false, null).
     */
    public static void showSetPinErrorDialog(@NonNull final FragmentActivity activity, String title, String msg, String inputedCode, String inputedCode2, @Nullable final OnParentalControlVerificationListener verificationListener) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (verificationListener != null) {
                verificationListener.onResult(false, null);
            }
            return;
        }
        IPopupDialogWith2ButtonsListener dialogListener = new IPopupDialogWith2ButtonsListener() {
            @Override
            public void onPositiveClick() {
                if (verificationListener != null) {
                    verificationListener.onResult(false, null);
                }
            }

            @Override
            public void onNegativeClick() {
                showSetPinDialog(activity, title, msg, inputedCode, inputedCode2, verificationListener);
            }

            @Override
            public void onDialogDismiss() {
                onPositiveClick();
            }
        };
        String btn1 = activity.getString(R.string.ParentalControl_pin_error_button1);
        String btn2 = activity.getString(R.string.ParentalControl_pin_error_button2);
        String errorTitle = activity.getString(R.string.ErrorMsg_incorrect_code);
        String errorMsg = activity.getString(R.string.ParentalControl_pin_error_msg);
        // Unlike the two prompts above, the error dialogs pass false as the second argument and
        // show fixed resource strings; the caller's title and msg are kept here only so that a
        // retry can rebuild the original input dialog.
        Message2ButtonsDialog.newInstance().showWithButtons(activity.getSupportFragmentManager(), false, errorTitle, errorMsg, btn1, btn2, dialogListener);
    }

    /**
     * Asks for the existing 4-digit PIN. All three buttons and dismissal are handled by
     * PinCodeInputDialogListener, which keeps phoneNumber, title and msg so that its validation
     * and SMS follow-ups can reopen this dialog, or move to SMS verification, with the same
     * context.
     */
    public static void showPinCodeInputDialog(@NonNull final FragmentActivity activity, String phoneNumber, String title, String msg, @Nullable final OnParentalControlVerificationListener verificationListener) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (verificationListener != null) {
                verificationListener.onResult(false, null);
            }
            return;
        }
        PinCodeInputDialogListener dialogListener = new PinCodeInputDialogListener(phoneNumber, activity, verificationListener, title, msg);
        String btn1 = activity.getString(R.string.ParentalControl_pincode_button1);
        String btn2 = activity.getString(R.string.ParentalControl_pincode_button2);
        String btn3 = activity.getString(R.string.ParentalControl_pin_error_button3);
        String placeholder = activity.getString(R.string.ParentalControl_pincode_placeholder);
        CodeBoxInput3ButtonDialog inputDialog = CodeBoxInput3ButtonDialog.newInstance();
        inputDialog.setInputConfig(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, 4);
        inputDialog.show(activity.getSupportFragmentManager(), title, msg, placeholder, btn1, btn2, btn3, dialogListener);
    }

    /**
     * Error step for the existing-PIN flow. Retry reopens showPinCodeInputDialog with the same
     * phoneNumber, title and msg, so on the next attempt the third button still chooses between
     * asking for a phone number and sending the SMS directly.
     */
    public static void showPinCodeErrorDialog(@NonNull final FragmentActivity activity, String phoneNumber, String title, String msg, @Nullable final OnParentalControlVerificationListener verificationListener) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (verificationListener != null) {
                verificationListener.onResult(false, null);
            }
            return;
        }
        IPopupDialogWith2ButtonsListener dialogListener = new IPopupDialogWith2ButtonsListener() {
            @Override
            public void onPositiveClick() {
                if (verificationListener != null) {
                    verificationListener.onResult(false, null);
                }
            }

            @Override
            public void onNegativeClick() {
                showPinCodeInputDialog(activity, phoneNumber, title, msg, verificationListener);
            }

            @Override
            public void onDialogDismiss() {
                onPositiveClick();
            }
        };
        String btn1 = activity.getString(R.string.ParentalControl_pin_error_button1);
        String btn2 = activity.getString(R.string.ParentalControl_pin_error_button2);
        String errorTitle = activity.getString(R.string.ParentalControl_pin_error_title);
        String errorMsg = activity.getString(R.string.ParentalControl_pin_error_msg);
        Message2ButtonsDialog.newInstance().showWithButtons(activity.getSupportFragmentManager(), false, errorTitle, errorMsg, btn1, btn2, dialogListener);
    }

    /**
     * Asks for a phone number and sends a parental-control SMS code to it. When the code is sent,
     * the flow moves to showVerifyCodeDialog with a prompt formatted from the entered number.
     * Failed, busy and error outcomes go to showPinErrorWithPhoneRetry, whose retry returns here
     * with the caller's original title and msg.
     */
    public static void showPhoneVerificationDialog(@NonNull final FragmentActivity activity, String title, String msg, @Nullable final OnParentalControlVerificationListener verificationListener) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (verificationListener != null) {
                verificationListener.onResult(false, null);
            }
            return;
        }
        IPopupInputDialogWith2ButtonsListener dialogListener = new IPopupInputDialogWith2ButtonsListener() {

            @Override
            public void onPositiveClick() {
                if (verificationListener != null) {
                    verificationListener.onResult(false, null);
                }
            }

            @Override
            public void onInputConfirmed(String phoneNumber) {
                // The typed number is captured here and carried into every later step, because the
                // verify dialog needs it both to resend and to validate the code.
                sendParentalControlSmsToken(activity, phoneNumber, new OptListener() {
                    @Override
                    public void onFailed(String error) {
                        showPinErrorWithPhoneRetry(activity, title, msg, verificationListener);
                    }

                    @Override
                    public void onBusy(String error) {
                        // Busy, which sendParentalControlSmsToken reports for a core error,
                        // differs from the other send failures only by this toast.
                        Toast.makeText(activity, activity.getString(R.string.ToastMsg_code_sent_failed), Toast.LENGTH_LONG).show();
                        showPinErrorWithPhoneRetry(activity, title, msg, verificationListener);
                    }

                    // The returned token is not used; later validation identifies the code only by
                    // phone number and the code the user types.
                    @Override
                    public void onSent(String token) {
                        // The caller's msg is replaced by the resource prompt with the entered
                        // number filled in, and that prompt is the msg used by later retries of
                        // the code step.
                        showVerifyCodeDialog(activity, title, activity.getString(R.string.ParentalControl_verifiy_code_msg, phoneNumber), phoneNumber, verificationListener);
                    }

                    @Override
                    public void onError() {
                        showPinErrorWithPhoneRetry(activity, title, msg, verificationListener);
                    }
                });
            }

            @Override
            public void onDialogDismiss() {
                onPositiveClick();
            }
        };
        String btn1 = activity.getString(R.string.ParentalControl_verifiy_phone_button1);
        String btn2 = activity.getString(R.string.ParentalControl_verifiy_phone_button2);
        String placeholder = activity.getString(R.string.ParentalControl_verifiy_phone_placeholder);
        Input2ButtonsDialog inputDialog = Input2ButtonsDialog.newInstance();
        // Both flags are Android input-type classes, and OR-ing them gives 3 | 2 = 3, the value of
        // TYPE_CLASS_PHONE, so the field gets phone-number input.
        inputDialog.setInputConfig(InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_NUMBER, 102);
        inputDialog.show(activity.getSupportFragmentManager(), title, msg, placeholder, btn1, btn2, dialogListener);
    }

    /**
     * Error step for sending the SMS code. Retry reopens the phone-number dialog rather than the
     * code dialog, so the user types the number again before another send.
     */
    public static void showPinErrorWithPhoneRetry(@NonNull final FragmentActivity activity, final String title, final String msg, @Nullable final OnParentalControlVerificationListener verificationListener) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (verificationListener != null) {
                verificationListener.onResult(false, null);
            }
            return;
        }
        IPopupDialogWith2ButtonsListener dialogListener = new IPopupDialogWith2ButtonsListener() {
            @Override
            public void onPositiveClick() {
                if (verificationListener != null) {
                    verificationListener.onResult(false, null);
                }
            }

            @Override
            public void onNegativeClick() {
                // Retry passes the caller's original title and msg, not the fixed error strings
                // shown in this dialog.
                showPhoneVerificationDialog(activity, title, msg, verificationListener);
            }

            @Override
            public void onDialogDismiss() {
                onPositiveClick();
            }
        };
        String btnCancel = activity.getString(R.string.ParentalControl_pin_error_button1);
        String btnRetry = activity.getString(R.string.ParentalControl_pin_error_button2);
        String errorTitle = activity.getString(R.string.ParentalControl_pin_error_title);
        String errorMsg = activity.getString(R.string.ParentalControl_pin_error_msg);
        Message2ButtonsDialog.newInstance().showWithButtons(activity.getSupportFragmentManager(), false, errorTitle, errorMsg, btnCancel, btnRetry, dialogListener);
    }

    /**
     * Asks for the SMS code sent to phoneNumber and, if it validates, sets it as the new PIN. The
     * chain is validateSmsToken, then updateParentalControlWithToken, and on success the caller
     * gets onResult(true, code). The third button resends the SMS and reopens this dialog with a
     * freshly formatted prompt. Empty or rejected codes go to showVerifyCodeErrorDialog; other
     * failures mostly reopen this dialog directly.
     */
    public static void showVerifyCodeDialog(@NonNull final FragmentActivity activity, String title, String msg, String phoneNumber, @Nullable final OnParentalControlVerificationListener verificationListener) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (verificationListener != null) {
                verificationListener.onResult(false, null);
            }
            return;
        }
        // Cancel, and dismissal through onDialogDismiss, report onResult(false, null).
        IPopupInputDialogWith3ButtonsListener dialogListener = new IPopupInputDialogWith3ButtonsListener() {
            @Override
            public void onCancelClick() {
                if (verificationListener != null) {
                    verificationListener.onResult(false, null);
                }
            }

            @Override
            public void onThirdButtonClick() {
                // Resending reuses the stored phoneNumber. A successful send calls this method
                // again with msg replaced by the number-formatted prompt, which later retries from
                // that dialog keep.
                sendParentalControlSmsToken(activity, phoneNumber, new OptListener() {
                    @Override
                    public void onFailed(String error) {
                        showVerifyCodeErrorDialog(activity, title, msg, phoneNumber, verificationListener);
                    }

                    @Override
                    public void onBusy(String error) {
                        // A failed resend stays in the code-entry loop, because the error dialog's
                        // retry reopens this dialog with the current msg.
                        Toast.makeText(activity, activity.getString(R.string.ToastMsg_code_sent_failed), Toast.LENGTH_LONG).show();
                        showVerifyCodeErrorDialog(activity, title, msg, phoneNumber, verificationListener);
                    }

                    @Override
                    public void onSent(String token) {
                        showVerifyCodeDialog(activity, title, activity.getString(R.string.ParentalControl_verifiy_code_msg, phoneNumber), phoneNumber, verificationListener);
                    }

                    @Override
                    public void onError() {
                        showVerifyCodeErrorDialog(activity, title, msg, phoneNumber, verificationListener);
                    }
                });
            }

            @Override
            public void onInputConfirm(String inputedCode) {
                // An empty code skips the network and counts as a wrong code.
                if (TextUtils.isEmpty(inputedCode)){
                    showVerifyCodeErrorDialog(activity, title, msg, phoneNumber, verificationListener);
                    return;
                }
                validateSmsToken(activity, phoneNumber, inputedCode, new OptValidateListener() {
                    @Override
                    public void onValidated(Boolean status) {
                        // A null status stops the flow here without notifying the caller or
                        // showing another dialog.
                        if (status == null) {
                            return;
                        }
                        if (status) {
                            // The verified SMS code itself becomes the new PIN: the token is
                            // passed empty, inputedCode goes in as newPinCode, and that same code
                            // is what the caller receives on success.
                            updateParentalControlWithToken(activity, "", inputedCode, phoneNumber, new OnUpdateParentalControlListener() {
                                @Override
                                public void onSuccess() {
                                    if (verificationListener != null) {
                                        verificationListener.onResult(true, inputedCode);
                                    }
                                }

                                // Only onFailed, the SMS-error branch of setPinCode, is shown as a
                                // wrong code; busy and error outcomes return to code entry
                                // instead.
                                @Override
                                public void onFailed(String error) {
                                    showVerifyCodeErrorDialog(activity, title, msg, phoneNumber, verificationListener);
                                }

                                @Override
                                public void onBusy(String error) {
                                    // A pin-code error from setPinCode arrives here as busy: a
                                    // toast, then the same code dialog again with the same
                                    // message.
                                    Toast.makeText(activity, activity.getString(R.string.ToastMsg_code_sent_failed), Toast.LENGTH_LONG).show();
                                    showVerifyCodeDialog(activity, title, msg, phoneNumber, verificationListener);
                                }

                                @Override
                                public void onError() {
                                    showVerifyCodeDialog(activity, title, msg, phoneNumber, verificationListener);
                                }
                            });
                        }else {
                            // A code whose validation status is not SUCCESSFUL goes to the
                            // wrong-code dialog.
                            showVerifyCodeErrorDialog(activity, title, msg, phoneNumber, verificationListener);
                        }
                    }

                    // A validation request that fails or errors is not treated as a wrong code;
                    // the code dialog is simply shown again with the same message.
                    @Override
                    public void onFailed(String error) {
                        showVerifyCodeDialog(activity, title, msg, phoneNumber, verificationListener);
                    }

                    @Override
                    public void onError() {
                        showVerifyCodeDialog(activity, title, msg, phoneNumber, verificationListener);
                    }
                });
            }

            @Override
            public void onDialogDismiss() {
                onCancelClick();
            }
        };
        String btn1 = activity.getString(R.string.ParentalControl_verifiy_code_button1);
        String btn2 = activity.getString(R.string.ParentalControl_verifiy_code_button2);
        String btn3 = activity.getString(R.string.ParentalControl_verifiy_code_button3);
        String placeholder = activity.getString(R.string.ParentalControl_verify_code_placeholder);
        Input3ButtonsDialog inputDialog = Input3ButtonsDialog.newInstance();
        // Plain numeric input without the password variation, so the SMS code stays visible while
        // it is typed, unlike the masked PIN fields.
        inputDialog.setInputConfig(InputType.TYPE_CLASS_NUMBER, 4);
        inputDialog.show(activity.getSupportFragmentManager(), title, msg, placeholder, btn1, btn2, btn3, dialogListener);
    }

    /**
     * Wrong-code step of the SMS flow. Retry reopens showVerifyCodeDialog with the same msg and
     * phoneNumber, so the user can type the code again or resend it from there.
     */
    public static void showVerifyCodeErrorDialog(@NonNull final FragmentActivity activity, String title, String msg, String phoneNumber, @Nullable final OnParentalControlVerificationListener verificationListener) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (verificationListener != null) {
                verificationListener.onResult(false, null);
            }
            return;
        }
        IPopupDialogWith2ButtonsListener dialogListener = new IPopupDialogWith2ButtonsListener() {
            @Override
            public void onPositiveClick() {
                if (verificationListener != null) {
                    verificationListener.onResult(false, null);
                }
            }

            @Override
            public void onNegativeClick() {
                showVerifyCodeDialog(activity, title, msg, phoneNumber, verificationListener);
            }

            @Override
            public void onDialogDismiss() {
                onPositiveClick();
            }
        };
        String btn1 = activity.getString(R.string.ParentalControl_pin_error_button1);
        String btn2 = activity.getString(R.string.ParentalControl_pin_error_button2);
        String errorTitle = activity.getString(R.string.ErrorMsg_incorrect_code);
        String errorMsg = activity.getString(R.string.ParentalControl_pin_error_msg);
        Message2ButtonsDialog.newInstance().showWithButtons(activity.getSupportFragmentManager(), false, errorTitle, errorMsg, btn1, btn2, dialogListener);
    }

    public interface OnParentalSettingListener {
        void onConfigLoaded(@NonNull final ParentalControlConfig config);
    }

    /**
     * Fetches the parental-control state through getParentalControl2 and gives the caller a new
     * ParentalControlConfig with only status copied from the response. A null response or a null
     * listener produces no callback.
     */
    public static void getParentalControlSetting(@NonNull final FragmentActivity activity, @Nullable final OnParentalSettingListener listener) {
        ParentalControlApiHelper.getParentalControl2(activity, new ParentalControlApiHelper.GetParentalControlCallback() {
            @Override
            public void onSuccess(GqlParentalControlOutput output) {
                if (listener == null || output == null) {
                    return;
                }
                ParentalControlConfig config = new ParentalControlConfig();
                config.status = output.status;
                listener.onConfigLoaded(config);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public interface OnParentalControlSetupConfirmListener {
        void onConfirm(String status);
        void onCancel();
    }

    /**
     * Single outcome callback for the PIN and SMS flows. isSuccess true comes with the PIN that
     * was just set or validated. Cancel, dismissal and destroyed-activity paths send false with
     * null, while PinCodeValidateListener sends false together with the rejected PIN.
     */
    public interface OnParentalControlVerificationListener {
        void onResult(boolean isSuccess, String pinCode);
    }

    /**
     * onValidateResult carries the server's verdict, onInvalidPinCode the message from the API's
     * pin-code error, and onError a failed request.
     */
    public interface OnValidatePinCodeListener {
        void onValidateResult(boolean isSuccessful);
        void onInvalidPinCode(String msg);
        void onError();
    }

    /**
     * Maps ValidatePinCodeCallback onto OnValidatePinCodeListener. For example, a response whose
     * status is anything but SUCCESSFUL yields onValidateResult(false), not onInvalidPinCode,
     * which is kept for the API's own pin-code error. A null output is dropped without a callback.
     */
    public static void validatePinCode(@NonNull final FragmentActivity activity, String pinCode, @Nullable final OnValidatePinCodeListener listener) {
        ParentalControlApiHelper.validatePinCode(activity, pinCode, new ParentalControlApiHelper.ValidatePinCodeCallback() {
            @Override
            public void onPinCodeError(String msg) {
                if (listener != null) {
                    listener.onInvalidPinCode(msg);
                }
            }

            @Override
            public void onSuccess(GqlValidateParentalControlOutput output) {
                if (listener == null || output == null) {
                    return;
                }
                if (output.status == ParentalControlResponseStatus.SUCCESSFUL) {
                    listener.onValidateResult(true);
                }else {
                    listener.onValidateResult(false);
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * The four update helpers fill this in the same way: the API's pin-code error arrives as
     * onBusy, its SMS error as onFailed, and a failed request as onError.
     */
    public interface OnUpdateParentalControlListener {
        void onSuccess();
        void onBusy(String msg);
        void onFailed(String msg);
        void onError();
    }

    /**
     * Calls turnOnParentalControl, which takes no PIN or phone number; the response body is
     * discarded and only success is reported.
     */
    public static void updateParentalControlOnly(@NonNull final FragmentActivity activity, @Nullable final OnUpdateParentalControlListener listener) {
        ParentalControlApiHelper.turnOnParentalControl(activity, new ParentalControlApiHelper.UpdateParentalControlCallback() {
            @Override
            public void onPinCodeError(String msg) {
                if (listener != null) {
                    listener.onBusy(msg);
                }
            }

            @Override
            public void onSmsError(String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(GqlUpdateParentalControlOutput output) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Submits pinCode to turnOffParentalControl; outcomes are mapped exactly as in
     * updateParentalControlOnly.
     */
    public static void updateParentalControlPin(@NonNull final FragmentActivity activity, String pinCode, @Nullable final OnUpdateParentalControlListener listener) {
        ParentalControlApiHelper.turnOffParentalControl(activity, pinCode, new ParentalControlApiHelper.UpdateParentalControlCallback() {
            @Override
            public void onPinCodeError(String msg) {
                if (listener != null) {
                    listener.onBusy(msg);
                }
            }

            @Override
            public void onSmsError(String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(GqlUpdateParentalControlOutput output) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Calls resetPinCode, which takes phoneNumber before pinCode, the reverse of this method's
     * parameter order, so the two must not be swapped when editing either side.
     */
    public static void updateParentalControl(@NonNull final FragmentActivity activity, String pinCode, String phoneNumber, @Nullable final OnUpdateParentalControlListener listener) {
        ParentalControlApiHelper.resetPinCode(activity, phoneNumber, pinCode, new ParentalControlApiHelper.UpdateParentalControlCallback() {
            @Override
            public void onPinCodeError(String msg) {
                if (listener != null) {
                    listener.onBusy(msg);
                }
            }

            @Override
            public void onSmsError(String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(GqlUpdateParentalControlOutput output) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Calls setPinCode with token, newPinCode and phoneNumber in that order. showSetPinDialog
     * passes its inputedCode as the token, while showVerifyCodeDialog passes an empty token and
     * the verified SMS code as the new PIN.
     */
    public static void updateParentalControlWithToken(@NonNull final FragmentActivity activity, String token, String newPinCode, String phoneNumber, @Nullable final OnUpdateParentalControlListener listener) {
        ParentalControlApiHelper.setPinCode(activity, token, newPinCode, phoneNumber, new ParentalControlApiHelper.UpdateParentalControlCallback() {
            @Override
            public void onPinCodeError(String msg) {
                if (listener != null) {
                    listener.onBusy(msg);
                }
            }

            @Override
            public void onSmsError(String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(GqlUpdateParentalControlOutput output) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Outcome of an SMS send: onSent carries the token from the response, onBusy a core error,
     * onFailed an SMS error, and onError a failed request.
     */
    public interface OptListener {
        void onSent(String token);
        void onFailed(String msg);
        void onBusy(String msg);
        void onError();
    }

    /**
     * Requests an SMS code of type PARENTAL_CONTROLLED for phoneNumber. A success with a null
     * output calls nothing, so a caller waiting for onSent gets no callback in that case.
     */
    public static void sendParentalControlSmsToken(@NonNull final FragmentActivity activity, String phoneNumber, @Nullable final OptListener optListener) {
        SMSTokenApiHelper.sendSmsToken2(activity, SmsTokenType.PARENTAL_CONTROLLED, phoneNumber, new SMSTokenApiHelper.SmsTokenCallback() {
            @Override
            public void onCoreError(String msg) {
                if (optListener != null) {
                    optListener.onBusy(msg);
                }
            }

            @Override
            public void onSuccess(GqlSmsTokenOutput output) {
                if (optListener != null && output != null) {
                    optListener.onSent(output.token);
                }
            }

            @Override
            public void onSmsError(String msg) {
                if (optListener != null) {
                    optListener.onFailed(msg);
                }
            }

            @Override
            public void onFailure() {
                if (optListener != null) {
                    optListener.onError();
                }
            }
        });
    }

    /**
     * onValidated reports whether the response status is SUCCESSFUL; onFailed carries an SMS error
     * message and onError a failed request.
     */
    public interface OptValidateListener {
        void onValidated(Boolean status);
        void onFailed(String msg);
        void onError();
    }

    /**
     * Checks code for phoneNumber under the same PARENTAL_CONTROLLED type used by
     * sendParentalControlSmsToken. A null output, like a null listener, yields no callback.
     */
    public static void validateSmsToken(@NonNull final FragmentActivity activity, String phoneNumber, String code, @Nullable final OptValidateListener optValidateListener) {
        SMSTokenApiHelper.validateSmsToken(activity, SmsTokenType.PARENTAL_CONTROLLED, phoneNumber, code, new SMSTokenApiHelper.ValidateSmsTokenCallback() {
            @Override
            public void onSmsError(String msg) {
                if (optValidateListener != null) {
                    optValidateListener.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(GqlValidateSmsTokenOutput output) {
                // Only the status field of the response is read.
                if (optValidateListener != null && output != null) {
                    optValidateListener.onValidated(isStatusSuccessful(output.status));
                }
            }

            @Override
            public void onFailure() {
                if (optValidateListener != null) {
                    optValidateListener.onError();
                }
            }
        });
    }

    /**
     * Unannotated form of isSuccessful for callers whose status may be null; comparing a null enum
     * reference with == is false, so null yields false without an exception.
     */
    public static boolean isStatusSuccessful(ParentalControlResponseStatus status) {
        return isSuccessful(status);
    }

}
