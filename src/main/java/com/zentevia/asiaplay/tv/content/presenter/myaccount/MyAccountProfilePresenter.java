/*
 * Runs the My Account profile page: an editable form for nickname, email and birthday, the
 * account's plans and tickets, and a plan-detail panel held in the same root layout. createView
 * builds both views, takes a ProfileViewModel scoped to the fragment, registers the profile,
 * orders and tickets observers once and loads all three; attachView and closing the detail panel
 * reload them. Profile edits go straight to the profile API and are then re-read through
 * ProfileCache. Key handling checks the form first and the detail panel second, back checks them
 * the other way round, and both hand control to the bridge when leaving.
 */
package com.zentevia.asiaplay.tv.content.presenter.myaccount;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.UpdateMeParam;
import com.zentevia.asiaplay.cloud.apiservice.ProfileInfoApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model.TicketInfo;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.content.IContentBridge;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountProfilePlanDetailViewDisplay;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountProfileViewHolder;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog;
import com.zentevia.asiaplay.tv.dialog.TicketGroupListDialog;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifyReceiver;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifySender;
import com.zentevia.asiaplay.tv.media.MediaPaymentHandler;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.utils.AutoLocker;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.KeyboardHelper;
import com.zentevia.asiaplay.tv.viewmodel.ProfileViewModel;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyAccountProfilePresenter extends ContentPresenter implements IActionNotifySender {
    public final String logTag = MyAccountProfilePresenter.class.getSimpleName();
    public MyAccountProfileViewHolder viewHolder;
    public ProfileViewModel viewModel;
    public IActionNotifyReceiver receiver;
    /**
     * Last non-null ticket list from the view model; it stays null until one arrives, and until
     * then the tickets button does nothing.
     */
    public List<TicketInfo> tickets;
    /**
     * Plan-detail panel built inside the profile root's detail container; it sends its clicks and
     * focus changes to this presenter.
     */
    public MyAccountProfilePlanDetailViewDisplay planDetailView;

    @Override
    public boolean handleBack() {
        // The detail panel is checked first so back closes it, which also reloads the profile,
        // before back can leave the page.
        if (planDetailView.hasFocusedView()) {
            CPLog.debugValue(logTag, "onBackPressed detail back");
            hidePlanDetail();
            return true;
        } else if (viewHolder.hasFocus()) {
            CPLog.debugValue(logTag, "onBackPressed profile back");
            startBridge();
            return true;
        }
        return false;
    }

    @Override
    public void createView(Fragment inFragment, ViewGroup inFragmentRootLayout, IContentBridge inContentBridge) {
        attach(inFragment, inContentBridge);

        viewHolder = new MyAccountProfileViewHolder(inFragment, inFragmentRootLayout, this);

        // The detail container is looked up in the same root layout the profile holder uses, so
        // that layout must contain it.
        FrameLayout layoutDetailContent = (FrameLayout)inFragmentRootLayout.findViewById(R.id.layout_myaccount_profile_plan_detail_content_container);
        planDetailView = new MyAccountProfilePlanDetailViewDisplay(inFragment, layoutDetailContent, this);

        viewModel = new ViewModelProvider(inFragment).get(ProfileViewModel.class);
        // Observers are registered once, here; later reloads from attachView or hidePlanDetail
        // reuse them.
        observeViewModel();
        reloadProfile();
        trackPageView();
    }

    @Override
    public void attachView(ViewGroup inFragmentRootLayout) {
        viewHolder.attachToContainer(inFragmentRootLayout);
        // After re-attaching, the holder is released and the detail panel hidden before a fresh
        // load, so the page reopens on the form with reloaded data.
        viewHolder.release();
        planDetailView.hide();
        reloadProfile();
        trackPageView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_myaccount_profile_cancel:
                // Cancel drops edits by repopulating the form from the cached Me; no request is
                // sent.
                viewHolder.populateProfile(ProfileCache.getInstance().getMe());
                break;
            case R.id.layout_myaccount_profile_done:
                String birthday = viewHolder.getBirthdayRequestString();
                String nickname = viewHolder.getNicknameText();
                String email = viewHolder.getEmailText();
                // The update is sent only when all three validate calls return false for the
                // current nickname, email and birthday request string; any true result ends the
                // click with no request.
                if (!viewHolder.validateNickname(nickname)
                        && !viewHolder.validateEmail(email)
                        && !viewHolder.validateBirthday(birthday)) {
                    final UpdateMeParam meParam = new UpdateMeParam();
                    meParam.withNickName(nickname).withEmail(email).withBirthday(birthday);
                    submitProfileUpdate(meParam);
                }
                break;
            case R.id.layout_myaccount_profile_upgrade_now:
                AutoLocker.lock(v);
                MediaPaymentHandler.create().startDefaultIntroPayment(fragment.getActivity());
                break;
            case R.id.layout_myaccount_profile_tickets:
                // Tickets are copied into an ArrayList<Object> because showList takes that type;
                // with no ticket list yet, the click does nothing.
                if (tickets != null) {
                    ArrayList<Object> list = new ArrayList<>();
                    list.addAll(tickets);
                    TicketGroupListDialog.newInstance().showList(fragment.getFragmentManager(), "TYPE_SINGLE_RENTAL", list);
                }
                break;
            case R.id.item_myaccount_profile_plan_root:
                // Plan rows carry their PlanOrder under tag_myaccount_profile_order; a row without
                // one opens no detail.
                final Object tag = v.getTag(R.id.tag_myaccount_profile_order);
                if (tag instanceof MyAccountProfileViewHolder.PlanOrder) {
                    final MyAccountProfileViewHolder.PlanOrder planOrder = (MyAccountProfileViewHolder.PlanOrder) tag;
                    planDetailView.showOrder(planOrder);
                }
                break;
            default:
                // Although written mid-switch, the default branch still runs only for ids matching
                // no case; for an EditText it caps the nickname length and opens the soft
                // keyboard.
                if (v instanceof EditText) {
                    EditText et = (EditText) v;
                    viewHolder.limitNicknameLength(et);
                    KeyboardHelper.showSoftKeyboard(fragment.getContext(), v);
                }
                break;
            case R.id.layout_myaccount_profile_plan_detail_back:
                hidePlanDetail();
                break;
            case R.id.layout_myaccount_profile_plan_detail_cancel:
                planDetailView.onCancelButtonClick();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        viewHolder.onFocusChanged(v, hasFocus);
        planDetailView.onFocusChange(v, hasFocus);
        if (hasFocus && receiver != null) {
            final IActionNotifyReceiver.ActionNotifyInfo info = new IActionNotifyReceiver.ActionNotifyInfo.Builder()
                    .setSource(IActionNotifyReceiver.ActionNotifySource.CONTENT)
                    .setView(v)
                    .build();
            receiver.onActionNotify(info);
        }
        CPFocusEffectHelper.processFocusEffect(v, hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (viewHolder.hasFocus()) {
            final View currentItem = viewHolder.getFocusedView();
            // A focused form with no focused item consumes every key, so nothing else reacts to
            // it.
            if (null == currentItem) {
                return true;
            } else if (currentItem instanceof EditText) {
                final EditText editItem = (EditText) currentItem;
                // FocusTool gets the first chance at keys on a text field; ENTER, and LEFT with
                // the caret at position 0, are handled only if it declines. LEFT with the caret
                // elsewhere, and any other key, returns false so the field can use it.
                if (FocusTool.handleEditTextKey(editItem, keyCode)) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyboardHelper.hideSoftKeyboard(fragment.getContext(), currentItem);
                    // ENTER is consumed even when the field names no next-down view, in which case
                    // focus simply stays put after the keyboard is hidden.
                    final int nextFocus = currentItem.getNextFocusDownId();
                    // move to the next field after a short delay
                    if (nextFocus != View.NO_ID) {
                        currentItem.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.requestFocusById(nextFocus);
                            }
                        }, 300);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && editItem.getSelectionStart() == 0) {
                    startBridge();
                    return true;
                }
            } else {
                // On a non-text item LEFT follows the item's next-left id when one is set, and
                // otherwise leaves to the bridge.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    final int nextFocus = currentItem.getNextFocusLeftId();
                    if (nextFocus != View.NO_ID) {
                        viewHolder.requestFocusById(nextFocus);
                    } else {
                        startBridge();
                    }
                    return true;
                }
            }
        } else if (planDetailView.hasFocusedView()) {
            // From the detail panel a single LEFT closes it, which triggers a reload, and then
            // leaves to the bridge.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                hidePlanDetail();
                startBridge();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void focusContent() {
        viewHolder.restoreFocus();
    }

    @Override
    public void setActionReceiver(IActionNotifyReceiver notifyReceiver) {
        receiver = notifyReceiver;
    }

    @Override
    public boolean isViewCreated() {
        return (viewHolder != null);
    }

    @Override
    public void releaseViews() {
        if (viewHolder != null) {
            viewHolder.release();
        }
    }

    public final void trackPageView() {
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final String pageName = "MyProfilePage";
        tracker.trackScreen(fragment.getActivity(), pageName);
    }

    public final void reloadProfile() {
        // Starts three loads under one loading dialog; only the user-profile observer dismisses
        // it, so the dialog can close before orders or tickets arrive.
        PacManLoadingDialog.showInFragment(fragment);
        viewModel.loadUserProfile();
        viewModel.loadOrders();
        viewModel.loadTickets();
        viewHolder.scrollToTop();
    }

    public final void submitProfileUpdate(final UpdateMeParam meParam) {
        PacManLoadingDialog.showInFragment(fragment);
        // Every path of the update, both failures and success, ends by dismissing the dialog shown
        // above.
        CompatibleCallback<Void> updateCallback = new CompatibleCallback<Void>() {
            @Override
            public void onError(int httpCode, JSONObject jsonObject, String errorMessage, Throwable throwable) {
                // On an update error the form is refilled from the cached Me, dropping the unsaved
                // edits.
                viewHolder.fillEditFields(ProfileCache.getInstance().getMe());
                PacManLoadingDialog.dismissInstance();
            }

            @Override
            public void onSuccess(Void aVoid) {
                // After a successful update the profile is fetched again through ProfileCache; its
                // failure refills the form from the cache, while its success resets the form with
                // the new Me and shows the remind_member_update dialog.
                ProfileCache.getInstance().retrieveMeProfile(new ProfileCache.MeProfileRetrieveListener() {
                    @Override
                    public void onFailure(String errorMsg, JSONObject response, Throwable e) {
                        viewHolder.fillEditFields(ProfileCache.getInstance().getMe());
                        PacManLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onSuccess(Me me) {
                        viewHolder.resetEditFields(me);
                        Message2ButtonsDialog.newInstance().showWithButtons(fragment.getFragmentManager(), false, "",
                            fragment.getContext().getResources().getString(R.string.remind_member_update), "",
                            fragment.getContext().getResources().getString(R.string.word_button_ok_but_confirm_on_zh), null);
                        PacManLoadingDialog.dismissInstance();
                    }
                });
            }
        };
        ServiceGenerator.createService(ProfileInfoApiService.class).updateMe(meParam).enqueue(updateCallback);
    }

    public final void hidePlanDetail() {
        reloadProfile();    //*caution for redundant API call
        planDetailView.hide();
    }

    public final void observeViewModel() {
        viewModel.getUserProfile().observe(fragment, new Observer<Me>() {
            @Override
            public void onChanged(Me me) {
                viewHolder.populateProfile(me);
                PacManLoadingDialog.dismissInstance();
            }
        });
        // Each orders emission feeds both the account-status display and the plan list through
        // renderTickets.
        viewModel.getOrders().observe(fragment, orders -> {
            renderTickets(orders);
        });
        viewModel.getTickets().observe(fragment, new Observer<List<TicketInfo>>() {
            @Override
            public void onChanged(List<TicketInfo> tickets) {
                // A null emission leaves the stored list used by the tickets button unchanged, yet
                // showTickets still receives that null.
                if (tickets != null) {
                    MyAccountProfilePresenter.this.tickets = tickets;
                }
                viewHolder.showTickets(tickets);
            }
        });
    }

    /**
     * The same raw list is passed unchanged to both holder calls.
     */
    private void renderTickets(List ticketData) {
        viewHolder.showAccountStatus(ticketData);
        viewHolder.refreshPlans(ticketData);
    }
}
