/*
 * Binds the account profile screen: it inflates the layout, looks up its views, and lets callers
 * fill read-only fields (name, phone, status, tickets) and the editable nickname, email and
 * birthday fields from a Me object and from order and ticket lists. Text watchers compare the edit
 * fields with the profile in ProfileCache to show or hide Cancel/Done. Several methods rewire
 * D-pad links between birthday, the edit buttons and the first plan row, so the focus graph
 * depends on which of them ran last. Plan rows are built from SVOD orders wrapped in PlanOrder,
 * sorted, and drawn through PlanViewHandler, with the presenter as click and focus listener
 * throughout. The validators show a one-button dialog and return true on error, and the getters
 * turn field text into request values.
 */
package com.zentevia.asiaplay.tv.content.view.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model.Order;
import com.zentevia.asiaplay.cloud.model.TicketInfo;
import com.zentevia.asiaplay.cloud.modelutils.OrderModelUtils;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.regex.EmailFilter;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.ZenteViaDateFormatUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.ContentViewHolder;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.utils.DateUtils;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.LocaleTextTools;
import com.zentevia.asiaplay.tv.utils.RegionStringSwitcher;
import com.zentevia.asiaplay.tv.utils.TextTools;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyAccountProfileViewHolder extends ContentViewHolder {
    /**
     * Tag for the debug log written by getBirthdayRequestString.
     */
    public final String TAG = MyAccountProfileViewHolder.class.getSimpleName();

    public ScrollView scroller;

    public ViewGroup contentContainer;
    public TextView mainTitle;
    public TextView subTitle;

    public ImageView picture;
    public TextView accountName;
    public TextView accountStatus;
    public TextView accountId;
    public EditText nickname;
    public EditText email;
    public EditText birthday;

    public LinearLayout yourPlansContainer;
    public LinearLayout yourPlansContent;

    public LinearLayout editButtonsLayout;
    public TextView cancelButton;
    public TextView doneButton;
    public TextView tickets;
    public TextView upgradeNow;
    public ContentPresenter presenter;


    /**
     * The layout is inflated with attachToRoot false and then handed to attachToContainer. Views are bound
     * last, so the presenter has to be assigned before initViews wires it as click and focus
     * listener.
     */
    public MyAccountProfileViewHolder(Fragment activityFragment, ViewGroup parent, ContentPresenter presenter) {
        super(activityFragment);
        this.presenter = presenter;
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.layout_my_account_profile, parent, false);
        attachToContainer(parent);
        initViews();
    }

    /**
     * Empty on purpose: this holder frees nothing when released.
     */
    @Override
    public void release() {

    }

    /**
     * A null profile leaves every field, and the Upgrade Now visibility, untouched. Each setText
     * below also fires the change watchers, which then compare the new text with ProfileCache.
     */
    public void populateProfile(Me me) {
        if(me != null) {
            //title, nickname, nickname(edittext)
            accountName.setText(me.nickName);
            accountName.setVisibility(View.VISIBLE);
            // Drops any 20-character LengthFilter left by limitNicknameLength. EditText runs
            // setText through its filters, so the full stored nickname would otherwise be cut.
            nickname.setFilters(new InputFilter[]{});
            nickname.setText(me.nickName);

            //cell phone
            accountId.setText(me.cellPhone);

            //email
            email.setText(me.email);

            //birthday
            if (me.birthday != null) {
                // Only null is checked here; an empty string still gives empty text, because
                // formatBirthday returns "" for it without parsing.
                birthday.setText(formatBirthday(me.birthday));
            } else {
                birthday.setText("");
            }
            upgradeNow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the server date string, then formats it in the default locale's date style. Null or
     * empty input returns "" and skips parsing.
     */
    public final String formatBirthday(String updateDateTimeStr) {
        String result = "";
        if (updateDateTimeStr != null && !updateDateTimeStr.isEmpty()) {
            result = ZenteViaDateFormatUtils.formatDate(ParseDateUtils.parseDate(updateDateTimeStr), Locale.getDefault());
        }

        return result;
    }

    /**
     * Loads the same edit fields as populateProfile, but not phone or upgrade state. It points
     * focusedView at nickname, so a later restoreFocus lands on the first editable field.
     * Edit-button visibility is left to the watchers that these setText calls trigger.
     */
    public void fillEditFields(Me me) {
        if(me != null) {
            focusedView = nickname;
            nickname.setFilters(new InputFilter[]{});
            nickname.setText(me.nickName);
            accountName.setText(me.nickName);
            email.setText(me.email);
            if (me.birthday != null && !me.birthday.isEmpty()) {
                birthday.setText(formatBirthday(me.birthday));
            } else {
                birthday.setText("");
            }
        }
    }

    /**
     * Reloads the fields when a profile is given, then hides Cancel/Done and relinks birthday with
     * the first plan row even when me is null. The watchers may have just shown the buttons, so
     * this override must run last.
     */
    public void resetEditFields(Me me) {
        if(me != null) {
            accountName.setText(me.nickName);
            nickname.setFilters(new InputFilter[]{});
            nickname.setText(me.nickName);
            email.setText(me.email);
            if(me.birthday != null && !me.birthday.isEmpty()) {
                birthday.setText(formatBirthday(me.birthday));
            } else {
                birthday.setText("");
            }
        }

        focusedView = nickname;
        editButtonsLayout.setVisibility(View.GONE);
        if (yourPlansContent.getChildCount() > 0) {
            yourPlansContent.getChildAt(0).setNextFocusUpId(birthday.getId());
            birthday.setNextFocusDownId(yourPlansContent.getChildAt(0).getId());
        } else {
            // With no plan rows, pointing birthday's down link at itself keeps D-pad down from
            // leaving the field.
            birthday.setNextFocusDownId(birthday.getId());
        }
    }

    /**
     * Keeps only non-null orders whose orderType contains "SVOD"; orderType must be non-null for
     * that check. The rows are sorted with PlanOrder.compareTo. A null list yields no rows and
     * hides the plans container.
     */
    public void refreshPlans(List<Order> orders) {
        List<PlanOrder> planOrders = new ArrayList<>();
        if (orders != null) {
            for (Order order : orders) {
                if (order != null && order.orderType.contains("SVOD")) {
                    planOrders.add(new PlanOrder(order));
                }
            }
            Collections.sort(planOrders);
        }

        //clear & set plans of your plans container
        for (int i = 0; i < yourPlansContent.getChildCount(); i++) {
            View planView = yourPlansContent.getChildAt(i);
            if (planView != null) {
                // Clears each old row's tag so the PlanOrder it holds is not reachable through a
                // detached view.
                planView.setTag(null);
            }
        }
        yourPlansContent.removeAllViews();

        // A fresh inflater from the fragment's context. If the system returns none, no rows are
        // built and the container is hidden below.
        LayoutInflater layoutInflater = (LayoutInflater)fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(layoutInflater != null) {
            for (int i = 0; i < planOrders.size(); i++) {
                PlanOrder planOrder = planOrders.get(i);
                planOrder.position = i;
                View planView = layoutInflater.inflate(R.layout.item_myaccount_profile_plan, yourPlansContent, false);
                PlanViewHandler planViewHandler = new PlanViewHandler(planView, presenter, presenter);
                planViewHandler.bind(planOrder);
                // Focus wiring by row index. Row 0 links to birthday as its first target, and
                // every row names itself in the second slot. The last row also names itself in the
                // third slot. With one row, both the birthday link and the self link apply. For
                // three rows: row 0 gets birthday plus self, row 1 gets only self, and row 2 gets
                // self twice.
                if (i == planOrders.size() - 1) {
                    int nextFocusUpViewId = (i == 0) ? R.id.layout_myaccount_profile_birthday : -1;
                    FocusTool.setNextFocusIds(planView, nextFocusUpViewId, planView.getId(), planView.getId(), -1);
                } else if (i == 0) {
                    FocusTool.setNextFocusIds(planView, R.id.layout_myaccount_profile_birthday, planView.getId(), -1, -1);
                } else {
                    FocusTool.setNextFocusIds(planView, -1, planView.getId(), -1, -1);
                }

                // The PlanOrder is kept on the row view so click and focus handlers can find which
                // order a row shows.
                planView.setTag(R.id.tag_myaccount_profile_order, planOrder);
                yourPlansContent.addView(planView);
            }
        }

        // Re-derives birthday's down link after rebuilding. It goes to Done while the edit buttons
        // are visible, to the first row otherwise, and to birthday itself when there are no rows.
        if (yourPlansContent.getChildCount() > 0) {
            yourPlansContainer.setVisibility(View.VISIBLE);
            if (editButtonsLayout.getVisibility() == View.VISIBLE) {
                birthday.setNextFocusDownId(doneButton.getId());
            } else {
                birthday.setNextFocusDownId(yourPlansContent.getChildAt(0).getId());
            }
        } else {
           yourPlansContainer.setVisibility(View.GONE);
            birthday.setNextFocusDownId(birthday.getId());
        }
    }

    /**
     * A null list leaves the status text unchanged. With no SVOD order, the sign-up member string
     * is shown. Otherwise the product name in the default locale is shown, falling back to a
     * region-specific unlimited-subscriber string when the name is empty.
     */
    public void showAccountStatus(List<Order> orders){
        CharSequence accountStatusMessage = "";
        if(orders != null){
            Order signingUpStatus = OrderModelUtils.findFirstSvodOrder(orders);
            if(signingUpStatus == null){
                accountStatusMessage = fragment.getContext().getResources().getString(R.string.PlanIntro_Signup_MemberCPName);
            } else {
                accountStatusMessage = LocaleTextTools.getProductName(signingUpStatus, Locale.getDefault());
                if(TextUtils.isEmpty(accountStatusMessage)) {
                    accountStatusMessage = new RegionStringSwitcher()
                            .setTaiwan(R.string.STB_SideMenu_Subscribers_Unlimited_TW)
                            .setIndonesia(R.string.STB_SideMenu_Subscribers_Unlimited_ID)
                            .setSingapore(R.string.STB_SideMenu_Subscribers_Unlimited_SG)
                            .resolveRegionString(fragment.getContext());
                }
            }
            accountStatus.setText(accountStatusMessage);
        }
    }

    /**
     * A null list counts as zero tickets. The label reads "<single rental> x N", so three tickets
     * give "... x 3".
     */
    public void showTickets(List<TicketInfo> ticketInfoList) {
        int numberOfTickets = 0;
        if (ticketInfoList != null) {
            numberOfTickets = ticketInfoList.size();
        }

        String rentalString = String.format(Locale.getDefault(), "%s x %d", fragment.getContext().getResources().getString(R.string.single_rental), numberOfTickets);
        tickets.setText(rentalString);

        // With tickets, the label turns blue and becomes focusable between Upgrade Now and itself.
        // With none, it turns gray and loses focus and listeners, and Upgrade Now's up link points
        // at itself so focus cannot move into the label.
        if (numberOfTickets > 0) {
            tickets.setTextColor(fragment.getContext().getResources().getColor(R.color.blue_ff00a3d9));
            upgradeNow.setNextFocusUpId(tickets.getId());
            tickets.setNextFocusDownId(upgradeNow.getId());
            FocusTool.setupFocus(tickets, 12, true, presenter, presenter);
        } else {
            tickets.setTextColor(fragment.getContext().getResources().getColor(R.color.gray_ff1f1f1f));
            upgradeNow.setNextFocusUpId(upgradeNow.getId());
            FocusTool.setFocusableWithListeners(tickets, false, null, null);
        }
    }

    /**
     * Returns true when the nickname is rejected and the dialog was shown; only null or empty text
     * fails. Every way of closing the dialog sends focus back to the nickname field.
     */
    public boolean validateNickname(String inputNickname){
        boolean showErrorDialog = false;
        String warningMessage ="";
        if(TextUtils.isEmpty(inputNickname)){
            showErrorDialog = true;
            warningMessage = fragment.getContext().getResources().getString(R.string.ProfileEditPage_noNickname_error);
        }

        if(showErrorDialog) {
            Message2ButtonsDialog.newInstance().showWithButtons(fragment.getParentFragmentManager(),
                    false, "", warningMessage,"",
                    fragment.getContext().getResources().getString(R.string.word_button_close),
                    new IPopupDialogWith2ButtonsListener() {
                        @Override
                        public void onPositiveClick() {
                            if(nickname != null) {
                                nickname.requestFocus();
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            if(nickname != null) {
                                nickname.requestFocus();
                            }
                        }

                        @Override
                        public void onDialogDismiss() {
                            // Dismissing, for example with Back, follows the same path as the
                            // button, so focus is restored either way.
                            onPositiveClick();
                        }
                    });
        }

        return showErrorDialog;
    }

    /**
     * Returns true when EmailFilter rejects the address and the dialog was shown. inputEmail must
     * not be null, since isEmpty is called on it. Empty input gets the missing-email message; any
     * other rejected text gets the invalid-email message.
     */
    public boolean validateEmail(String inputEmail){
        boolean showErrorDialog = false;
        String warningMessage ="";

        showErrorDialog = !new EmailFilter().isValidEmail(inputEmail);
        if(inputEmail.isEmpty()){
            warningMessage = fragment.getContext().getResources().getString(R.string.ProfileEditPage_noEmail_error);
        } else{
            warningMessage = fragment.getContext().getResources().getString(R.string.ProfileEditPage_invalidEmail_error);
        }
        if(showErrorDialog) {
            Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), false, "", warningMessage, "",
                    fragment.getContext().getResources().getString(R.string.word_button_close),
                    new IPopupDialogWith2ButtonsListener() {
                        @Override
                        public void onPositiveClick() {
                            if(email != null) {
                                email.requestFocus();
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            if(email != null) {
                                email.requestFocus();
                            }
                        }

                        @Override
                        public void onDialogDismiss() {
                            onPositiveClick();
                        }
                    });
        }
        return showErrorDialog;
    }

    /**
     * Returns true when DateUtils.isValidDate rejects the input. The missing-birthday message is
     * chosen only for null; an empty string gets the invalid-birthday message.
     */
    public boolean validateBirthday(String inputBirthday) {
        boolean showErrorDialog = false;
        String warningMessage ="";

        showErrorDialog = !DateUtils.isValidDate(inputBirthday);
        String invalidBirthdayErrorMsg = fragment.getContext().getResources().getString(R.string.ProfileEditPage_invalidBirthday_error);
        String noBirthdayEnterErrorMsg = fragment.getContext().getResources().getString(R.string.ProfileEditPage_noBirthdayenter_error);

        warningMessage = inputBirthday == null ? noBirthdayEnterErrorMsg : invalidBirthdayErrorMsg;

        if(showErrorDialog) {
            Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), false, "", warningMessage, "",
                    fragment.getContext().getResources().getString(R.string.word_button_close),
                    new IPopupDialogWith2ButtonsListener() {
                        @Override
                        public void onPositiveClick() {
                            if(birthday != null) {
                                birthday.requestFocus();
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            if(birthday != null) {
                                birthday.requestFocus();
                            }
                        }

                        @Override
                        public void onDialogDismiss() {
                            onPositiveClick();
                        }
                    });
        }
        return showErrorDialog;
    }

    /**
     * Needs rootView and presenter set, so the constructor calls it last. Initial focus chain:
     * Upgrade Now, then nickname, email, birthday, with birthday's down link on itself until plans
     * or edit buttons exist. Tickets start disabled and gray until showTickets runs, and the edit
     * buttons and plans container start hidden.
     */
    public final void initViews() {
        Resources resources = fragment.getContext().getResources();

        //findViews
        mainTitle = rootView.findViewById(R.id.layout_my_account_profile_main_title);
        mainTitle.setText(R.string.sidemenu_myaccount);

        subTitle = rootView.findViewById(R.id.layout_my_account_profile_sub_title);
        subTitle.setText(R.string.ProfilePage_Title);

        scroller = rootView.findViewById(R.id.layout_myaccount_profile_scroller);
        contentContainer = rootView.findViewById(R.id.layout_myaccount_profile_content_container);
        picture = contentContainer.findViewById(R.id.layout_myaccount_profile_picture);

        accountName = contentContainer.findViewById(R.id.layout_myaccount_profile_account_name);
        accountName.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));

        accountStatus = contentContainer.findViewById(R.id.layout_myaccount_profile_account_status);
        accountStatus.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));

        tickets = contentContainer.findViewById(R.id.layout_myaccount_profile_tickets);
        tickets.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        tickets.setEnabled(false);
        FocusTool.setNextFocusIds(tickets, tickets.getId(), tickets.getId(), R.id.layout_myaccount_profile_upgrade_now, -1);

        accountId = contentContainer.findViewById(R.id.layout_myaccount_profile_account_id);
        accountId.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));

        nickname = contentContainer.findViewById(R.id.layout_myaccount_profile_nickname);
        nickname.setTypeface(TextTools.getRobotoRegular(fragment.getContext()));
        nickname.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        nickname.setHintTextColor(resources.getColor(R.color.gray_ff999999));
        nickname.setFilters(new InputFilter[]{});

        email = contentContainer.findViewById(R.id.layout_myaccount_profile_email);
        email.setTypeface(TextTools.getRobotoRegular(fragment.getContext()));
        email.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        email.setHintTextColor(resources.getColor(R.color.gray_ff999999));
        // Email gets EmailFilter's input filters from the start, while nickname gets a length
        // limit only after limitNicknameLength.
        email.setFilters(new EmailFilter().getInputFilters() );

        birthday = contentContainer.findViewById(R.id.layout_myaccount_profile_birthday);
        birthday.setTypeface(TextTools.getRobotoRegular(fragment.getContext()));
        birthday.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        birthday.setHintTextColor(resources.getColor(R.color.gray_ff999999));

        FocusTool.setNextFocusIds(nickname,R.id.layout_myaccount_profile_upgrade_now,nickname.getId(),R.id.layout_myaccount_profile_email, -1);
        FocusTool.setNextFocusIds(email,R.id.layout_myaccount_profile_nickname,email.getId(), R.id.layout_myaccount_profile_birthday, -1);
        FocusTool.setNextFocusIds(birthday,R.id.layout_myaccount_profile_email, birthday.getId(), birthday.getId(), -1);

        FocusTool.setupFocus(nickname, -1, true, presenter, presenter);
        FocusTool.setupFocus(email, -1, true, presenter, presenter);
        FocusTool.setupFocus(birthday, -1, true, presenter, presenter);

        // Each watcher reads all three fields, so the watchers are attached only after nickname,
        // email and birthday have all been found.
        addChangeWatcher(nickname);
        addChangeWatcher(email);
        addChangeWatcher(birthday);

        upgradeNow = contentContainer.findViewById(R.id.layout_myaccount_profile_upgrade_now);
        upgradeNow.setTypeface(TextTools.getRobotoCondensedBold(fragment.getContext()));

        editButtonsLayout = contentContainer.findViewById(R.id.layout_myaccount_profile_edit_buttons_layout);
        editButtonsLayout.setVisibility(View.GONE);

        cancelButton = editButtonsLayout.findViewById(R.id.layout_myaccount_profile_cancel);
        cancelButton.setTypeface(TextTools.getRobotoCondensedBold(fragment.getContext()));

        doneButton = editButtonsLayout.findViewById(R.id.layout_myaccount_profile_done);
        doneButton.setTypeface(TextTools.getRobotoCondensedBold(fragment.getContext()));

        FocusTool.setNextFocusIds(upgradeNow, upgradeNow.getId(), upgradeNow.getId(), R.id.layout_myaccount_profile_nickname, -1);
        // Cancel and Done both point back to birthday and reference each other, so they act as a
        // pair sitting between birthday and the plan rows.
        FocusTool.setNextFocusIds(cancelButton, R.id.layout_myaccount_profile_birthday, R.id.layout_myaccount_profile_done, cancelButton.getId(), -1);
        FocusTool.setNextFocusIds(doneButton, R.id.layout_myaccount_profile_birthday, doneButton.getId(), doneButton.getId(), R.id.layout_myaccount_profile_cancel);

        FocusTool.setupFocus(upgradeNow, 12, true, presenter, presenter);
        FocusTool.setupFocus(cancelButton, 12, true, presenter, presenter);
        FocusTool.setupFocus(doneButton, 12, true, presenter, presenter);

        yourPlansContainer = contentContainer.findViewById(R.id.layout_myaccount_profile_your_plans_container);
        yourPlansContainer.setVisibility(View.GONE);

        yourPlansContent = yourPlansContainer.findViewById(R.id.layout_myaccount_profile_your_plans_content_layout);
    }

    /**
     * Acts only when given the nickname field. For example, 25 characters are trimmed to the first
     * 20, and then a LengthFilter of 20 blocks further input. The trimming setText also fires the
     * change watchers.
     */
    public void limitNicknameLength (EditText etInput) {
        if(etInput.equals(nickname)){
            if(nickname.getEditableText().length() > 20){
                nickname.setText(nickname.getEditableText().toString().substring(0, 20));
            }
            nickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }

    /**
     * Shows Cancel/Done whenever any field differs from the cached profile. Each watcher compares
     * all three fields, so the buttons stay shown while any field is still changed. With no
     * cached profile, result stays false and the buttons
     * are hidden.
     */
    public final void addChangeWatcher(final EditText etInput) {
        etInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Me me = ProfileCache.getInstance().getMe();
                boolean result = false;
                if (me != null) {
                    // An empty field matches a null cached value, as populateProfile shows null
                    // as empty text.
                    result = !TextUtils.equals(nickname.getText(), me.nickName == null ? "" : me.nickName) || result;
                    // The same null-to-empty rule is applied to email.
                    result = !TextUtils.equals(email.getText(), me.email == null ? "" : me.email) || result;
                    boolean isBirthdayMatched = false;
                    // The stored birthday is compared in its displayed form, as produced by
                    // formatBirthday, not as the raw server string.
                    if (me.birthday != null && !me.birthday.isEmpty()) {
                        isBirthdayMatched = TextUtils.equals(birthday.getText(), formatBirthday(me.birthday));
                    } else {
                        isBirthdayMatched = TextUtils.isEmpty(birthday.getText());
                    }

                    result = !isBirthdayMatched || result;

                }

                // While a change is pending, Done sits between birthday and the plans: birthday
                // goes down to Done, Done and Cancel go down to the first row, and the first row
                // goes up to Done.
                if (result) {
                    editButtonsLayout.setVisibility(View.VISIBLE);
                    if (yourPlansContent.getChildCount() > 0) {
                        yourPlansContent.getChildAt(0).setNextFocusUpId(doneButton.getId());
                        doneButton.setNextFocusDownId(yourPlansContent.getChildAt(0).getId());
                        cancelButton.setNextFocusDownId(yourPlansContent.getChildAt(0).getId());
                    } else {
                        doneButton.setNextFocusDownId(doneButton.getId());
                        cancelButton.setNextFocusDownId(cancelButton.getId());
                    }
                    birthday.setNextFocusDownId(doneButton.getId());
                } else {
                    // With nothing changed, the direct link between birthday and the first plan
                    // row is restored, or birthday points at itself when there are no rows.
                    editButtonsLayout.setVisibility(View.GONE);
                    if (yourPlansContent.getChildCount() > 0) {
                        yourPlansContent.getChildAt(0).setNextFocusUpId(birthday.getId());
                        birthday.setNextFocusDownId(yourPlansContent.getChildAt(0).getId());
                    } else {
                        birthday.setNextFocusDownId(birthday.getId());
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Membership is tested by id lookup in each subtree. A view in the content that gains focus is
     * recorded, and plan rows are also centred on screen. A plan row losing focus sends the
     * scroller to the top and resets the remembered view to nickname.
     */
    public void onFocusChanged(View v, boolean hasFocus) {
        if (contentContainer.findViewById(v.getId()) != null && hasFocus) {
            focusedView = v;
            if (yourPlansContent.findViewById(v.getId()) != null) {
                scrollToView(fragment.getActivity(), v);
            }
        } else if (yourPlansContent.findViewById(v.getId()) != null) {
            if (scroller != null) {
                scroller.smoothScrollTo(0, 0);
                focusedView = nickname;
            }
        }
    }

    /**
     * Centres the view vertically. For example, a 1080 px screen with a 100 px view at screen y
     * 800 gives a centre of 850; at scrollY 200 the target is 200 + 850 - 540 = 510. Nothing
     * happens once the activity is destroyed or if there is no scroller.
     */
    public final void scrollToView(Activity activity, View view) {
        if (!PageLifeUtils.isActivityDestroyed(activity) && scroller != null) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            final int screenHeight = displayMetrics.heightPixels;
            final int height = view.getMeasuredHeight();
            final int[] locations = new int[2];
            view.getLocationOnScreen(locations);
            final int location = locations[1] + (height / 2);

            final int scrollTo = scroller.getScrollY() + location - (screenHeight / 2);
            scroller.smoothScrollTo(0, scrollTo);
        }
    }

    public void scrollToTop() {
        // Jumps at once, unlike the animated smoothScrollTo used elsewhere.
        scroller.scrollTo(0, 0);
    }

    /**
     * Falls back to the nickname field when no focused view has been recorded yet.
     */
    public void restoreFocus() {
        if (focusedView == null) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(nickname);
        } else {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(focusedView);
        }
    }

    /**
     * Returns null when the field is empty and "" when the text does not parse with the default
     * locale's date format. Otherwise it returns year-month-day with unpadded month and day and a
     * fixed midnight UTC suffix, so 5 March 1990 gives "1990-3-5T00:00:00Z". The calendar uses the
     * default time zone.
     */
    public String getBirthdayRequestString() {
        Editable birthdayEditable = birthday.getEditableText();
        String birthdayStr = birthdayEditable.toString();
        String result = null;

        if(!TextUtils.isEmpty(birthdayStr)) {
            result = "";
            DateFormat checkBirthdayFormat = ZenteViaDateFormatUtils.getDateFormat(Locale.getDefault());
            try {
                Date date = checkBirthdayFormat.parse(birthdayStr);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                StringBuilder sb = new StringBuilder();
                sb.append(c.get(Calendar.YEAR)).append("-")
                        .append((c.get(Calendar.MONTH) + 1)).append("-") //JDK Month are from 0 to 11
                        .append(c.get(Calendar.DAY_OF_MONTH))
                        .append("T00:00:00Z");
                result = sb.toString();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        CPLog.debugValue(TAG, "getBirthdayFieldString = " + result);
        return result;
    }

    /**
     * Raw field text, not checked; callers pass it through validateEmail.
     */
    public String getEmailText() {
        return email.getEditableText().toString();
    }

    /**
     * Raw field text, not checked; callers pass it through validateNickname.
     */
    public String getNicknameText() {
        return nickname.getEditableText().toString();
    }

    /**
     * View references for one inflated plan row. A null planView leaves them unset, so bind must
     * only follow construction with a real view.
     */
    public class PlanViewHandler {
        public LinearLayout root;
        public TextView title;
        public TextView description;
        public TextView activeFlag;

        public PlanViewHandler(View planView, View.OnClickListener presenter, View.OnFocusChangeListener parentPresenter) {
            if (planView != null) {
                root = planView.findViewById(R.id.item_myaccount_profile_plan_root);
                title = root.findViewById(R.id.item_myaccount_profile_plan_title);
                description = root.findViewById(R.id.item_myaccount_profile_plan_description);
                activeFlag = root.findViewById(R.id.item_myaccount_profile_plan_active_flag);

                FocusTool.setNextFocusIds(root, -1, planView.getId(), -1, -1);
                // Clicks go to the first listener and focus changes to the second; refreshPlans
                // passes the presenter for both.
                FocusTool.setupFocus(root, 16, true, presenter, parentPresenter);
            }
        }

        /**
         * Status 1 shows the start and end dates with the active flag, status 2 shows the dates
         * without the flag, and any other status shows the queued-plan text.
         */
        public void bind(PlanOrder planOrder) {
            if (planOrder != null) {
                Locale locale = Locale.getDefault();
                title.setText(LocaleTextTools.getProductName(planOrder.order, locale));

                if (planOrder.status == 1) {           //active
                    description.setText(ZenteViaDateFormatUtils.formatPlanDate(ParseDateUtils.parseDate(planOrder.order.orderStartDate), Locale.getDefault())
                            + " - " + ZenteViaDateFormatUtils.formatPlanDate(ParseDateUtils.parseDate(planOrder.order.orderEndDate), Locale.getDefault()));
                    activeFlag.setVisibility(View.VISIBLE);
                } else if (planOrder.status == 2) {
                    description.setText(ZenteViaDateFormatUtils.formatPlanDate(ParseDateUtils.parseDate(planOrder.order.orderStartDate), Locale.getDefault())
                            + " - " + ZenteViaDateFormatUtils.formatPlanDate(ParseDateUtils.parseDate(planOrder.order.orderEndDate), Locale.getDefault()));
                    activeFlag.setVisibility(View.GONE);
                } else {                              //inactive
                    description.setText(R.string.ProfilePage_SVODInQueued);
                    activeFlag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Wraps one SVOD order for display. refreshPlans sets position to the row index after sorting.
     * status is fixed at construction, while compareTo works from the dates each time it runs.
     */
    public class PlanOrder implements Comparable<PlanOrder> {
        public int position;
        public int status = 1;
        public Order order;

        public PlanOrder(Order order) {
            this.order = order;
            Date today = new Date();
            Date orderStartDate = ParseDateUtils.parseDate(order.orderStartDate);
            Date orderEndDate = ParseDateUtils.parseDate(order.orderEndDate);
            // In the window only when now is strictly after the start and strictly before the end.
            // Both dates must parse to non-null values, since Date.after and Date.before throw on
            // null.
            boolean isOrderActive = (today.after(orderStartDate) && today.before(orderEndDate));

            // Active, RenewFailed and RenewFail, ignoring case, give 1 inside the date window and
            // 2 outside it; any other status gives 3. For example, an Active order that ended
            // yesterday gets 2.
            if (order.orderStatus.equalsIgnoreCase("Active") ||
                    order.orderStatus.equalsIgnoreCase("RenewFailed") ||
                    order.orderStatus.equalsIgnoreCase("RenewFail")) {
                status = isOrderActive ? 1 : 2;
            } else {
                status = 3;
            }
        }

        @Override
        public int compareTo(PlanOrder target) {
            // A null target compares equal, so it keeps its place.
            if (target == null) return 0;

            Date today = new Date();
            Date thisOrderStartDate = ParseDateUtils.parseDate(order.orderStartDate);
            Date thisOrderEndDate = ParseDateUtils.parseDate(order.orderEndDate);
            Date targetOrderStartDate = ParseDateUtils.parseDate(target.order.orderStartDate);
            Date targetOrderEndDate = ParseDateUtils.parseDate(target.order.orderEndDate);

            boolean isThisOrderActive = (today.after(thisOrderStartDate) && today.before(thisOrderEndDate));
            boolean isTargetOrderActive = (today.after(targetOrderStartDate) && today.before(targetOrderEndDate));

            // When this order has an Active or renew-failed status, an order that is current now
            // sorts first, and ties among equals go to the earlier end date. Example: two current
            // Active plans ending in March and June sort March first.
            if (order.orderStatus.equalsIgnoreCase("Active") ||
                    order.orderStatus.equalsIgnoreCase("RenewFailed") ||
                    order.orderStatus.equalsIgnoreCase("RenewFail")) {
                if (isThisOrderActive && isTargetOrderActive) {
                    if (thisOrderEndDate.before(targetOrderEndDate)) return -1;
                    if (thisOrderEndDate.after(targetOrderEndDate)) return 1;
                } else {
                    if (isThisOrderActive) return -1;
                    if (isTargetOrderActive) return 1;
                    if (thisOrderEndDate.before(targetOrderEndDate)) return -1;
                    if (thisOrderEndDate.after(targetOrderEndDate)) return 1;
                }
            } else {
                // For other statuses, an Active target sorts ahead of this one, and the rest fall
                // back to the earlier end date. Equal end dates return 0, and Collections.sort
                // keeps such orders in their input order.
                if (order.orderStatus.equalsIgnoreCase("Active")) return -1;
                if (target.order.orderStatus.equalsIgnoreCase("Active")) return 1;
                if (thisOrderEndDate.before(targetOrderEndDate)) return -1;
                if (thisOrderEndDate.after(targetOrderEndDate)) return 1;
            }

            return 0;
        }
    }
}
