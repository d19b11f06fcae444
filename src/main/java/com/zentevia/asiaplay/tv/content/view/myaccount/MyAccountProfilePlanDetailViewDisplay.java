/*
 * Drives the plan-detail panel of the account profile screen: it fills the panel's text views from
 * one selected order, decides whether a cancel button is shown and focusable, and routes the
 * cancel action. showOrder stores the order and its status in shared fields, calls bindOrder to
 * populate the views and then focuses the back button, while hide clears those fields and hides
 * the panel. Pressing cancel dispatches on the order's payment channel code, either to a
 * message-only dialog or to a confirmation dialog whose negative callback calls the
 * cancel-auto-renew endpoint. On success the cancel button is removed and focus returns to the
 * back button.
 */
package com.zentevia.asiaplay.tv.content.view.myaccount;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiservice.PaymentApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.Order;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.ZenteViaDateFormatUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.MessageOnCancel2ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.utils.ApplicationConfigHelper;
import com.zentevia.asiaplay.tv.utils.ClickBlocker;
import com.zentevia.asiaplay.tv.utils.ErrorHandler;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.LocaleTextTools;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

public class MyAccountProfilePlanDetailViewDisplay implements View.OnFocusChangeListener {
    /**
     * Log tag for the debug output written by bindOrder.
     */
    public final String tag = MyAccountProfilePlanDetailViewDisplay.class.getSimpleName();

    public ViewGroup rootView;
    public Fragment fragment;
    public ContentPresenter contentPresenter;

    public TextView backButton;
    public TextView cancelButton;
    public TextView planText;
    public TextView descriptionText;

    public LinearLayout servicePeriodContainer;
    public TextView servicePeriodText;
    public LinearLayout autoRenewContainer;
    public TextView autoRenewText;

    /**
     * Status copied from the PlanOrder; bindOrder shows the service period and the yes/no
     * auto-renew line only for 1 or 2, and shows the suspended text for any other value. hide
     * resets it to 1.
     */
    public int planOrderType;
    /**
     * Null while the panel is hidden; bindOrder does nothing and onCancelButtonClick opens no
     * dialog while it is null.
     */
    public Order order;

    /**
     * Last view inside rootView that gained focus, kept by onFocusChange and read by
     * hasFocusedView.
     */
    public View focusedView;

    /**
     * Fragment and root view must be non-null. initViews runs immediately, so rootView must
     * already hold the detail layout; a missing container id would make the nested findViewById
     * calls throw.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    public MyAccountProfilePlanDetailViewDisplay(final Fragment fragment, final ViewGroup rootView, final ContentPresenter contentPresenter) {
        final ViewGroup fragmentRootView = rootView;
        final ContentPresenter mContentPresenter = contentPresenter;

        Objects.requireNonNull(fragment);
        Objects.requireNonNull(fragmentRootView);

        this.fragment = fragment;
        this.rootView = fragmentRootView;
        this.contentPresenter = mContentPresenter;

        initViews();
    }

    /**
     * Hides the panel and drops the order, so a later showOrder always rebinds from fresh data.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);

        planOrderType = 1;
        order = null;

        focusedView = null;

        CPFocusEffectHelper.clearFocusEffect(backButton);
    }

    /**
     * planOrder must be non-null because its fields are read directly. bindOrder runs before the
     * focus request so the cancel button's visibility and the back button's down target are
     * already settled when focus lands.
     */
    public void showOrder(MyAccountProfileViewHolder.PlanOrder planOrder) {
        rootView.setVisibility(View.VISIBLE);

        planOrderType = planOrder.status;
        order = planOrder.order;

        bindOrder();


        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(backButton);
    }

    /**
     * Looks up every child view once and wires the initial focus graph; the panel starts hidden.
     */
    public final void initViews() {
        rootView.setVisibility(View.GONE);

        backButton = rootView.findViewById(R.id.layout_myaccount_profile_plan_detail_back);
        cancelButton = rootView.findViewById(R.id.layout_myaccount_profile_plan_detail_cancel);
        // Starts disabled; bindOrder and updateCancelButton later decide its visibility and
        // focusability.
        cancelButton.setEnabled(false);

        planText = rootView.findViewById(R.id.layout_myaccount_profile_plan_detail_plan);
        descriptionText = rootView.findViewById(R.id.layout_myaccount_profile_plan_detail_description);

        servicePeriodContainer = rootView.findViewById(R.id.layout_myaccount_profile_plan_detail_service_period_container);
        // Looked up inside its container, not in rootView directly.
        servicePeriodText = servicePeriodContainer.findViewById(R.id.layout_myaccount_profile_plan_detail_service_period);

        autoRenewContainer = rootView.findViewById(R.id.layout_myaccount_profile_plan_detail_auto_renew_container);
        autoRenewText = autoRenewContainer.findViewById(R.id.layout_myaccount_profile_plan_detail_auto_renew);

        // Three of the back button's four neighbour targets point at itself, so focus cannot leave
        // in those directions; the last is NO_ID, and bindOrder sets the down target explicitly.
        FocusTool.setNextFocusIds(backButton, backButton.getId(), backButton.getId(), backButton.getId(), View.NO_ID);
        // The cancel button's first target leads back to the back button and two more point at
        // itself.
        FocusTool.setNextFocusIds(cancelButton, backButton.getId(), cancelButton.getId(), cancelButton.getId(), View.NO_ID);
        FocusTool.setupFocus(backButton, 12, true, contentPresenter, contentPresenter);
    }

    /**
     * Opens the dialog that matches the order's payment channel; only the final else path can lead
     * to a real cancellation request.
     */
    public void onCancelButtonClick() {
        // Ignores the click while ClickBlocker reports blocked, then blocks further clicks.
        if (ClickBlocker.isBlocked()) return;
        ClickBlocker.block();
        // With no order the click is only blocked and no dialog opens.
        if (order != null) {
            if (TextUtils.equals(order.paymentChannelCode, "TStar_Activation")) {
                showTStarDialog();
            } else if (TextUtils.equals(order.paymentChannelCode, "FoxConn_GT") || TextUtils.equals(order.paymentChannelCode, "FoxConn_Activation")) {
                showFoxConnDialog();
            } else if (TextUtils.equals(order.paymentChannelCode, "FirstMedia_GT") || TextUtils.equals(order.paymentChannelCode, "FirstMedia_Activation")) {
                showFirstMediaDialog();
            } else if (TextUtils.equals(order.paymentChannelCode, "Apple_IAP")) {
//              先把 paymentChannelCode=Apple_IAP 即顯示 remind_cancel_apple_iap_plan 字串訊息
                showAppleIapDialog();
            } else if (TextUtils.equals(order.paymentChannelCode, "APTG_Activation")) {
                showAptgCancellationDialog();
            } else {
                // Every channel code not matched above gets the confirmation dialog that can call
                // requestCancelAutoRenew.
                showCancelConfirmDialog();
            }
        }
    }

    /**
     * Fills the plan name, description, service period, auto-renew line and cancel button from
     * order and planOrderType. The two channel codes also handled by showFoxConnDialog never show
     * an auto-renew line, whatever the status.
     */
    public final void bindOrder() {
        if (order != null) {
            CPLog.debugValue(tag, "cancelOrder = " + (order.cancelOrder ? "true" : "false"));

            // The default locale selects which localized product name and description are shown.
            Locale locale = Locale.getDefault();
            planText.setText(LocaleTextTools.getProductName(order, locale));
            descriptionText.setText(LocaleTextTools.getProductDescription(order, locale));

            if (planOrderType == 1 || planOrderType == 2) {
                // Both dates are parsed and reformatted for the default locale, giving text of the
                // form "<start> - <end>".
                servicePeriodText.setText(String.format(
                        "%s - %s",
                        ZenteViaDateFormatUtils.formatDate(ParseDateUtils.parseDate(order.orderStartDate), Locale.getDefault()),
                        ZenteViaDateFormatUtils.formatDate(ParseDateUtils.parseDate(order.orderEndDate), Locale.getDefault())));
                servicePeriodContainer.setVisibility(View.VISIBLE);

                // These two channel codes hide the auto-renew line, and the text is cleared so no
                // old order's value lingers.
                if (TextUtils.equals("FoxConn_Activation", order.paymentChannelCode) || TextUtils.equals("FoxConn_GT", order.paymentChannelCode)) {
                    autoRenewText.setText("");
                    autoRenewContainer.setVisibility(View.GONE);
                } else {
                    // Only the auto-renew order type shows Yes; any other type, including null,
                    // shows No.
                    final int stringRes = TextUtils.equals(order.orderType, "SVOD_Auto_Renew") ?
                            R.string.ProfilePurchaseDetails_AutoRenewYes :
                            R.string.ProfilePurchaseDetails_AutoRenewNo;

                    autoRenewText.setText(stringRes);

                    // For an auto-renew order already cancelled, the line reads, for example,
                    // "<Yes text> (<cancel_plan_time filled with the cancel date>)".
                    if (TextUtils.equals(order.orderType, "SVOD_Auto_Renew") && order.cancelOrder) {
                        autoRenewText.append(" ");
                        Resources resources = fragment.getContext().getResources();
                        String time = "(" + String.format(resources.getString(R.string.cancel_plan_time), ZenteViaDateFormatUtils.formatDate(ParseDateUtils.parseDate(order.cancelDate), Locale.getDefault())) + ")";
                        autoRenewText.append(time);
                    }
                    autoRenewContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // Statuses other than 1 and 2 hide the service period and clear its text.
                servicePeriodText.setText("");
                servicePeriodContainer.setVisibility(View.GONE);

                if (TextUtils.equals("FoxConn_Activation", order.paymentChannelCode) || TextUtils.equals("FoxConn_GT", order.paymentChannelCode)) {
                    autoRenewText.setText("");
                    autoRenewContainer.setVisibility(View.GONE);
                } else {
                    // Any other channel shows the suspended text in the auto-renew line.
                    autoRenewText.setText(R.string.MyAccount_Profile_Your_Plan_Detail_auto_renew_Suspended);
                    autoRenewContainer.setVisibility(View.VISIBLE);
                }
            }

            // The first group of codes always gets a cancel button, whatever its order type; the
            // second needs the auto-renew order type plus one of the listed codes; every other
            // order hides the button.
            if (TextUtils.equals("FoxConn_Activation", order.paymentChannelCode)
                    || TextUtils.equals("FoxConn_GT", order.paymentChannelCode)
                    || TextUtils.equals("FirstMedia_GT", order.paymentChannelCode)
                    || TextUtils.equals("FirstMedia_Activation", order.paymentChannelCode)) {
                updateCancelButton();
            } else if (TextUtils.equals(order.orderType, "SVOD_Auto_Renew") && (
                    //自動更新
                    TextUtils.equals("AllPay", order.paymentChannelCode)
                            || TextUtils.equals("So-net-micro", order.paymentChannelCode)
                            || TextUtils.equals("Adyen", order.paymentChannelCode)
                            || TextUtils.equals("IndiHome_Charge", order.paymentChannelCode)
                            || TextUtils.equals("NordeRia_Charge", order.paymentChannelCode)
                            || TextUtils.equals("Apple_IAP", order.paymentChannelCode)
                            || TextUtils.equals("Google_IAP", order.paymentChannelCode)
                            || TextUtils.equals("TStar_Activation", order.paymentChannelCode)
                            || TextUtils.equals("APTG_Activation", order.paymentChannelCode)
            )) {
                updateCancelButton();
            } else {
                // Removing focusability before hiding keeps focus from moving to the hidden
                // button, and the back button becomes its own down target.
                FocusTool.setFocusableWithListeners(cancelButton, false, null, null);
                cancelButton.setVisibility(View.GONE);
                backButton.setNextFocusDownId(backButton.getId());
            }
        }
    }

    /**
     * Shows the cancel button in one of two states; it needs a non-null order and a fragment still
     * attached to a context.
     */
    public final void updateCancelButton() {
        final Resources resources = fragment.getContext().getResources();

        cancelButton.setVisibility(View.VISIBLE);
        // For a cancelled order the button becomes a gray, non-focusable label showing the cancel
        // date on a new line, all upper-cased; for example the text is cancel_plan_time filled
        // with "\n<date>", then upper-cased.
        if (order.cancelOrder) {
            cancelButton.setText(String.format(resources.getString(R.string.cancel_plan_time), "\n" + ZenteViaDateFormatUtils.formatDate(ParseDateUtils.parseDate(order.cancelDate), Locale.getDefault())).toUpperCase(Locale.getDefault()));
            cancelButton.setTextColor(resources.getColor(R.color.gray_ff999999));
            cancelButton.setBackgroundResource(R.drawable.rect_empty_font_gray);
            FocusTool.setFocusableWithListeners(cancelButton, false, null, null);
            backButton.setNextFocusDownId(backButton.getId());
        } else {
            // The two codes also handled by showFoxConnDialog get the UNRECURRENT label; every
            // other code gets CANCEL_PLAN.
            if (TextUtils.equals("FoxConn_Activation", order.paymentChannelCode) || TextUtils.equals("FoxConn_GT", order.paymentChannelCode)) {
                cancelButton.setText(R.string.Button_UNRECURRENT);
            } else {
                cancelButton.setText(R.string.Button_CANCEL_PLAN);
            }
            cancelButton.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
            cancelButton.setBackgroundResource(R.drawable.rect_empty_dark_gray);
            // The button becomes focusable again and the back button's down target points to it,
            // so the remote can reach it.
            FocusTool.setupFocus(cancelButton, 12, true, contentPresenter, contentPresenter);
            backButton.setNextFocusDownId(cancelButton.getId());
        }
    }

    /**
     * Shows a message-only dialog for the code routed here; all three callbacks are empty, so
     * closing it changes nothing.
     */
    public final void showAptgCancellationDialog() {
        Resources resources = fragment.getContext().getResources();
        Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), false, "", resources.getString(R.string.APTG_Cancellation_Msg), "",
                resources.getString(R.string.word_button_ok_but_confirm_on_zh), new IPopupDialogWith2ButtonsListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
    }

    /**
     * Message-only dialog for the channel code routed here; no callback does anything.
     */
    public final void showAppleIapDialog() {
        Resources resources = fragment.getContext().getResources();
        Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), false, "", resources.getString(R.string.remind_cancel_apple_iap_plan), "",
                resources.getString(R.string.word_button_ok_but_confirm_on_zh), new IPopupDialogWith2ButtonsListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
    }

    /**
     * Shown after a successful cancellation; the flag picks between the two reminder strings.
     */
    public final void showSonetDialog(boolean isSonetPayment){
        String message = "";
        Resources resources = fragment.getContext().getResources();
        if(isSonetPayment){
            message = resources.getString(R.string.remind_cancel_sonet_month_pay);
        } else {
            message = resources.getString(R.string.remind_member_update);
        }
        Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), false, "", message, "",
                resources.getString(R.string.word_button_ok_but_confirm_on_zh), new IPopupDialogWith2ButtonsListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
    }

    /**
     * Builds the confirmation text from order status, payment channel and the config flag, then
     * shows a dialog in which only the negative callback sends the request.
     */
    public final void showCancelConfirmDialog() {
        final Resources resources = fragment.getContext().getResources();
        Context context = fragment.getContext();
        if (order != null) {

            // Stays empty when the order has no end date, so the date-taking strings still format.
            String endDate="";

            if(!TextUtils.isEmpty(order.orderEndDate)){
                endDate = ZenteViaDateFormatUtils.formatDate(ParseDateUtils.parseDate(order.orderEndDate), Locale.getDefault());
            }

            // Final so the dialog callback can pass it on to requestCancelAutoRenew.
            final boolean isSonet = TextUtils.equals(order.paymentChannelCode, "So-net-micro");
            String message = "";
            // Picks one of eight strings: active or not, the channel checked into isSonet or not,
            // and shouldInitialize false or true. Only the two active, non-isSonet strings take
            // the end date.
            if (TextUtils.equals("Active", order.orderStatus)) {
                message = isSonet ?
                        !ApplicationConfigHelper.shouldInitialize(context) ?
                                resources.getString(R.string.cancel_plan_confirm_micro_active ):
                                resources.getString(R.string.cancel_plan_confirm_micro_active_always) :
                        !ApplicationConfigHelper.shouldInitialize(context) ?
                                resources.getString(R.string.cancel_plan_confirm_active, endDate):
                                resources.getString(R.string.cancel_plan_confirm_active_always, endDate);
            } else {
                message = isSonet ?
                        !ApplicationConfigHelper.shouldInitialize(context) ?
                                resources.getString(R.string.cancel_plan_confirm_micro_not_active):
                                resources.getString(R.string.cancel_plan_confirm_micro_not_active_always):
                        !ApplicationConfigHelper.shouldInitialize(context) ?
                               resources.getString(R.string.cancel_plan_confirm_not_active):
                              resources.getString(R.string.cancel_plan_confirm_not_active_always);
            }

            // The negative button text comes from cancel_plan_confirm_button_no and the positive
            // from cancel_plan_confirm_button_yes.
            MessageOnCancel2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), false, "",
                    message, resources.getString(R.string.cancel_plan_confirm_button_no),
                    resources.getString(R.string.cancel_plan_confirm_button_yes),
                    new IPopupDialogWith2ButtonsListener() {
                        @Override
                        public void onPositiveClick() {
                            //should do nothing
                        }

                        @Override
                        public void onNegativeClick() {
                            // Reads the order field when the callback runs, not when the dialog
                            // was opened.
                            requestCancelAutoRenew(order.orderId, isSonet);
                        }

                        @Override
                        public void onDialogDismiss() {

                        }
                    });
        }
    }

    /**
     * Shows a loading dialog, sends the cancel-auto-renew request asynchronously and updates the
     * panel in the callback.
     */
    public final void requestCancelAutoRenew(String orderId, boolean isSonet) {
        PacManLoadingDialog.getInstance().show(fragment.getFragmentManager());

        PaymentApiService service = ServiceGenerator.createService(PaymentApiService.class);

        service.cancelAutoRenewOrder(orderId).enqueue(new CompatibleCallback<Void>() {
            @Override
            public void onSuccess(final Void response) {
                // Dismissing before the destroyed check closes the loading dialog even when the
                // fragment is gone.
                PacManLoadingDialog.getInstance().dismiss();

                // A destroyed fragment's views are no longer touched.
                if (PageLifeUtils.isFragmentDestroyed(fragment)) return;

                // Focus moves to the back button before the cancel button is hidden, and the back
                // button becomes its own down target again.
                backButton.requestFocus();
                backButton.setNextFocusDownId(backButton.getId());

                FocusTool.setFocusableWithListeners(cancelButton, false, null, null);
                cancelButton.setVisibility(View.GONE);

                // isSonet picks which follow-up reminder is shown.
                showSonetDialog(isSonet);
            }

            @Override
            public void onError(final int errorCode, final JSONObject errorResponse, final String responseString, final Throwable e) {
                PacManLoadingDialog.getInstance().dismiss();

                if (PageLifeUtils.isFragmentDestroyed(fragment)) return;

                // Passes the server error body to ErrorHandler for display.
                ErrorHandler.showErrorDialog(fragment.getActivity(), errorResponse, true, null);
            }
        });
    }

    /**
     * Message-only dialog shown by onCancelButtonClick for the two codes routed here; all
     * callbacks are empty.
     */
    public final void showFirstMediaDialog(){
        Resources resources = fragment.getContext().getResources();
        Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), false, "", resources.getString(R.string.Cancellation_Msg_FirstMedia_ID), "",
                resources.getString(R.string.word_button_ok_but_confirm_on_zh), new IPopupDialogWith2ButtonsListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
    }
    /**
     * Message-only dialog for the two codes routed here; these orders are never cancelled from
     * this panel.
     */
    public final void showFoxConnDialog(){
        Resources resources = fragment.getContext().getResources();
        Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), false, "", resources.getString(R.string.remind_cancel_foxconn_plan_on_other_device), "",
                resources.getString(R.string.word_button_ok_but_confirm_on_zh), new IPopupDialogWith2ButtonsListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
    }

    /**
     * Message-only dialog for the one code routed here; its callbacks do nothing.
     */
    public final void showTStarDialog(){
        Resources resources = fragment.getContext().getResources();
        Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), false, "", resources.getString(R.string.remind_cancel_tstar_plan), "",
                resources.getString(R.string.word_button_ok_but_confirm_on_zh), new IPopupDialogWith2ButtonsListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
    }

    /**
     * Stores the view only when it gains focus and an id lookup in rootView finds a view; losing
     * focus, or a view with NO_ID, clears the field.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (rootView.findViewById(v.getId()) != null && hasFocus) {
            focusedView = v;
        } else {
            focusedView = null;
        }
    }

    /**
     * A stored view counts only if it still reports focus now, so a stale reference returns false.
     */
    public boolean hasFocusedView() {
        return focusedView != null && focusedView.hasFocus();
    }
}
