package com.zentevia.asiaplay.tv.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.cloud.model3.GqlRecommendedConfigurations;
import com.zentevia.asiaplay.cloud.models.GenericMaterialModel;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericMyDrawerStatus;
import com.zentevia.asiaplay.cloud.models.type.GenericResourceType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsPropertiesParameter;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.databinding.FragmentItemPageBinding;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.events.AppEnterToBackgroundEvent;
import com.zentevia.asiaplay.tv.events.AppEnterToForegroundEvent;
import com.zentevia.asiaplay.tv.events.UserRoleChangeEvent;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.media.MediaPaymentHandler;
import com.zentevia.asiaplay.tv.models.ProgramMediaModel;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.utils.UserRecommendationTrackerHelper;
import com.zentevia.asiaplay.tv.viewmodel.ItemMembershipProgramViewModel;
import com.zentevia.asiaplay.tv.viewmodel.ItemProgramViewModel;
import com.zentevia.asiaplay.tv.viewmodel.ItemUserViewModel;
import com.zentevia.asiaplay.xl.tv.R;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemPageFragment extends NewBaseFragment implements MultipleFragmentInStack, View.OnClickListener {
    public static final String TAG = ItemPageFragment.class.getSimpleName();

    public FragmentItemPageBinding binding;
    public TextView titleView;
    public TextView episodesView;
    public TextView seasonView;
    public TextView descText;

    public FlowItemsContainerLayout flowItemsContainer;

    public PopupWindow descriptionPopup;

    public boolean canToggleNotice = true;

    public String programId;
    public GenericProgramModel currentProgram;
    public GenericProgramModel program;
    public ItemProgramViewModel programViewModel;
    public ItemUserViewModel userViewModel;
    public ItemMembershipProgramViewModel membershipViewModel;

    public Map<String, Boolean> componentEnabled = new HashMap<>();

    /* Other UI component */
    public ImageView favoriteButton2;
    public ViewGroup episodeContainer;
    public CheckBox comingSoonCheckBox;
    public ImageView audioIcon;

    public final void observeViewModels() {
        programViewModel.getProgramWithFlag().observe(getViewLifecycleOwner(), new Observer<Pair<GenericProgramModel, Boolean>>() {
            @Override
            public void onChanged(Pair<GenericProgramModel, Boolean> data) {
                // The pair carries the program model and a flag passed to updateFavoriteState;
                // either half being null drops the update, so a partial result never changes the
                // favorite state.
                if (data == null || data.first == null || data.second == null)
                    return;

                GenericProgramModel model = (GenericProgramModel) data.first;
                boolean hasModel = (Boolean) data.second;
                updateFavoriteState(model, hasModel);
            }
        });

        userViewModel.getContinueWatchProgram().observe(getViewLifecycleOwner(), new Observer<Pair<GenericProgramModel, Boolean>>() {
            @Override
            public void onChanged(Pair<GenericProgramModel, Boolean> data) {
                // A null pair or a null half is ignored rather than clearing the page, so the last
                // shown progress stays in place.
                if (data == null || data.first == null || data.second == null)
                    return;

                GenericProgramModel model = (GenericProgramModel) data.first;
                boolean isSelfRemove = data.second;
                // When the flag is true, only the last watched child is removed from the list and
                // no program info is rebound; otherwise the full refresh below runs.
                if (isSelfRemove) {
                    removeFromList(model.lastWatchChildId);
                } else {
                    updateUserProgram(model);
                    bindProgramInfo(model);
                    updateWatchProgress(model);
                    // The selected child is shown only when it is a season, so a movie or an
                    // episode selection does not switch the season view.
                    if (GenericModelUtils.isSeason(model.selectedChild)) {
                        showSelectedChild(model.selectedChild);
                    }
                }
            }
        });

        userViewModel.getWatchlistStatus().observe(getViewLifecycleOwner(), new Observer<GenericMyDrawerStatus>() {
            @Override
            public void onChanged(GenericMyDrawerStatus status) {
                updateFavoriteIcon(status);
            }
        });

        userViewModel.getFavoriteStatus().observe(getViewLifecycleOwner(), new Observer<GenericMyDrawerStatus>() {
            @Override
            public void onChanged(GenericMyDrawerStatus status) {
                updateFavoriteIcon(status);
                sendMyListSyncBroadcast();
            }
        });

        userViewModel.getAddedFlag().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean added) {
                if (added == null) {
                    return;
                }

                if (added) {
                    bindProgramInfo(program);
                }
            }
        });

        membershipViewModel.getPlayScenarioOutput().observe(getViewLifecycleOwner(), new Observer<GenericPlayScenarioOutput>() {
            @Override
            public void onChanged(GenericPlayScenarioOutput output) {
                // A null output still reaches applyPlayScenario with a null currentProgram; the
                // watch-now click then does nothing until a new scenario arrives.
                currentProgram = (output != null ? GenericModelUtils.toProgramModel(output.playProgram) : null);
                applyPlayScenario(output, currentProgram);
            }
        });

        membershipViewModel.getSelectedIds().observe(getViewLifecycleOwner(), selectedIds -> {
            updateFavoriteStateInverted(selectedIds);
        });

        membershipViewModel.getProgramIds().observe(getViewLifecycleOwner(), list -> {
            updateNoticeCheckState(list);
        });

        membershipViewModel.getAvailabilityFlag().observe(getViewLifecycleOwner(), isNoticeHit -> {
            onNoticeChanged(isNoticeHit);
        });
    }

    private void onNoticeChanged(Boolean isNoticeHit) {
        requestFavoriteStatus(program);
    }

    public final void toggleMyDrawer() {
        if (favoriteButton2 == null)
            return;

        // The button's KEY_VIEW_STATUS tag is the only record of whether the program is in the
        // list; updateFavoriteIcon keeps it in step with the icon. A missing tag counts as not
        // added.
        Object viewStatus = favoriteButton2.getTag(R.id.KEY_VIEW_STATUS);
        boolean isAddedViewStatus = viewStatus != null && (Boolean) viewStatus;
        // The tag picks which view-model call runs: loadAddedState when the program is already in
        // the list, loadFavoriteIds when it is not.
        if (isAddedViewStatus) {
            CPLog.debugValue(TAG, "Delete program from MyDrawer.");
            userViewModel.loadAddedState(program);
        } else {
            CPLog.debugValue(TAG, "Add program to MyDrawer.");
            userViewModel.loadFavoriteIds(program);
        }

    }

    /**
     * Marks the component tagged on the view as disabled, then rebuilds focus navigation so that
     * focus skips it. A null view, a non-string tag or an empty id leaves the map and focus
     * untouched.
     */
    public final void clearComponentState(View downstreamView) {
        if (downstreamView == null) {
            return;
        }
        String componentId;
        try {
            componentId = (String) downstreamView.getTag(R.id.KEY_ITEM_COMPONENT_ID);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return;
        }

        if (TextUtils.isEmpty(componentId)) {
            return;
        }

        // Entries are only ever set to false here; repeated calls for the same id just overwrite
        // the value.
        componentEnabled.put(componentId, false);

        //Rebuild focus road map
        buildFocusRoadMap();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {
            case R.id.item_page_program_watch_now: {
                CPLog.debugValue(TAG, "OnClick: item_page_program_watch_now");
                if (PageLifeUtils.isActivityDestroyed(G())) {
                    return;
                }

                if (currentProgram == null) {
                    return;
                }

                // A missing or non-integer tag leaves the action type at 0, which falls through to
                // the payment flow in the final branch.
                int actionType = 0;
                try {
                    actionType = (int) v.getTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE);
                } catch (Exception e) {
                }

                String actionBehaviorType = null;
                try {
                    actionBehaviorType = (String) v.getTag(R.id.ITEM_PAGE_PROGRAM_ACTION_BEHAVIOR_TYPE);
                } catch (Exception e) {
                }

                AnalyticsTracker.getInstance().trackEvent(G(), "WatchNowClick", new AnalyticsEventProperties.Builder().withWatchButton(actionBehaviorType).withItemName(program.titleEng).withItemId(programId).withItemVariant(program.type).build());

                // Action type 1 opens sign-in, and type 4 shows the reason text in a two-button
                // dialog. Any other value starts the payment flow for currentProgram.
                if (actionType == 1) {
                    SSOModule.showEntry(G());
                } else if (actionType == 4) {
                    String reason = null;
                    try {
                        reason = (String) v.getTag(R.id.ITEM_PAGE_PROGRAM_ACTION_REASON);
                    } catch (Exception e) {
                    }
                    // No dialog is shown when the reason tag is absent or empty.
                    if (!TextUtils.isEmpty(reason)) {
                        Message2ButtonsDialog.newInstance().showWithButtons(G().getSupportFragmentManager(), false,
                                "",
                                reason,
                                G().getString(R.string.word_button_cancel),
                                G().getString(R.string.word_button_ok_but_confirm_on_zh),
                                new IPopupDialogWith2ButtonsListener() {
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
                } else {
                    // Viewing-right verification is skipped for this flow. Playback opens only
                    // when the handler returns a non-null destination.
                    MediaPaymentHandler.createWith(MediaPaymentHandler.ResponsibilityContext.create().setSkipViewingRightVerification(true))
                            .startPayment(t0, new MediaPaymentHandler.MediaPaymentCallback() {
                                @Override
                                public void onInterruption(String errorCode) {

                                }

                                @Override
                                public void onResult(Bundle bundle, String returnTo) {
                                    if (returnTo != null)
                                        openPlayback(returnTo);
                                }
                            }, new ProgramMediaModel(currentProgram));
                }
                break;
            }
            case R.id.item_page_program_add_favorite: {
                if (favoriteButton2 == null)
                    break;

                if (SSOModule.isLoggedIn()) {
                    Object viewStatus = favoriteButton2.getTag(R.id.KEY_VIEW_STATUS);
                    boolean isAddedViewStatus = viewStatus != null && (Boolean) viewStatus;

                    // The yes/no value records the action being taken: 1 when adding (the program
                    // is not yet in the list) and 0 when removing.
                    AnalyticsEventProperties properties = new AnalyticsEventProperties.Builder().withYesNo(isAddedViewStatus ? 0 : 1).withItemName(program.titleEng).withItemId(programId)
                            .withItemVariant(GenericModelUtils.isMovie(program) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType).build();
                    AnalyticsTracker.getInstance().trackEvent(G(), "ClickMyList", properties);

                    toggleMyDrawer();
                } else {
                    SSOModule.showEntry(G());
                }
                break;
            }

            case R.id.item_page_program_series_season_option: {
                CPLog.debugValue(TAG, "OnClick: item_page_program_series_season_option");
                setSeasonMode(true);
                break;
            }
            case R.id.item_page_program_coming_soon_notice: {
                if (comingSoonCheckBox == null && !canToggleNotice)
                    break;

                if (SSOModule.isLoggedIn()) {
                    // Set before the request is issued. Nothing in this class sets it back to
                    // true.
                    canToggleNotice = false;
                    // A checked box sends loadProgramIdsByModel, and an unchecked one sends
                    // checkAvailability. The state is read after the click has already toggled the
                    // box.
                    if(comingSoonCheckBox.isChecked()) {
                        membershipViewModel.loadProgramIdsByModel(program);
                    } else {
                        membershipViewModel.checkAvailability(program);
                    }

                    AnalyticsTracker.getInstance().trackEvent(G(), "ClickNoticeMe", new AnalyticsEventProperties.Builder().withYesNo(comingSoonCheckBox.isChecked() ? 1 : 0).withItemName(program.titleEng).withItemId(programId)
                            .withItemVariant(GenericModelUtils.isMovie(program) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType).withPosition("Item").build());
                } else {
                    SSOModule.showEntry(G());
                    // A signed-out user is sent to sign-in, and the box is unchecked so that it
                    // does not show a subscription that was never made.
                    comingSoonCheckBox.setChecked(false);
                }
                break;
            }
            case R.id.item_page_program_description_container: {
                CPLog.debugValue(TAG, "OnClick: item_page_program_description_container");
                // Opening the popup is skipped when it is already showing, so repeated clicks do
                // not stack popups.
                if (descriptionPopup != null && !descriptionPopup.isShowing()) {
                    showActionPopup();
                }
                break;
            }
            case R.id.item_page_program_more_on_zentevia: {
                if (PageLifeUtils.isActivityDestroyed(G()))
                    return;

                AnalyticsTracker.getInstance().trackEvent(G(), "MoreOnZenteViaClick", new AnalyticsEventProperties.Builder().withItemName(program.titleEng).withItemId(programId)
                        .withItemVariant(GenericModelUtils.isMovie(program) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType).build());
                // When a home page is already in the stack, the activity pops back to it instead
                // of pushing a second one.
                if (G() instanceof NewBaseFragmentActivity) {
                    NewBaseFragmentActivity activity = ((NewBaseFragmentActivity) G());
                    if (activity.hasFragmentOfClass(HomePageFragment.class)) {
                        activity.popToClassWithFlag(HomePageFragment.class, false);
                    } else {
                        activity.pushFragment(HomePageFragment.createInstance());
                    }
                }
                break;
            }
        }
    }

    /**
     * The view of itemId is always recorded. Related items are recorded only when a program is
     * given. Missing client configurations pass a null recommended config rather than skipping the
     * record.
     */
    public final void trackRecommendation(String itemId, GenericProgramModel program) {
        GqlClientConfigurations configurations = RecordHelper.getClientConfigurations();
        GqlRecommendedConfigurations recommended = (configurations != null) ? configurations.recommended : null;
        UserRecommendationTrackerHelper
                .getInstance()
                .recordViewItem(M(), itemId, recommended);

        if (program != null) {
            UserRecommendationTrackerHelper
                    .getInstance()
                    .recordRelatedItemsAccordingToProgram(M(), program, recommended);
        }
    }

    @Override
    public void w() {
        super.w();

        // Any popup left open is closed before the page arguments are applied again.
        dismissPopup();

        applyPageArguments(getPageArguments());

        AnalyticsTracker.getInstance().trackPageView(G(), "ItemPage");
    }

    public final void sendMyListSyncBroadcast() {
        // Sent after every favorite-status change so that a drawer listening for this action can
        // refresh its list.
        LocalBroadcastManager.getInstance(M()).d(new Intent("ACTION_SYNC_MYLIST_DRAWER"));
    }

    @Override
    public void y() {
        super.y();
        dismissPopup();
    }

    public final void updateFavoriteIcon(GenericMyDrawerStatus status) {
        if (favoriteButton2 == null)
            return;

        // Only INBOX counts as added. Any other status, including null, shows the add icon and
        // sets the tag to false.
        if (status == GenericMyDrawerStatus.INBOX) {
            favoriteButton2.setTag(R.id.KEY_VIEW_STATUS, true);
            favoriteButton2.setImageResource(R.drawable.icon_added_favorite);
        } else {
            favoriteButton2.setTag(R.id.KEY_VIEW_STATUS, false);
            favoriteButton2.setImageResource(R.drawable.icon_add_favorite);
        }
    }

    /* Plays a trailer or an extra (EPK) of the given program */
    public final void playMaterial(GenericProgramModel model, ItemDataModel<?> itemData) {
        if (itemData == null) {
            return;
        }
        Object data = itemData.data;
        if (!(data instanceof GenericMaterialModel)) {
            return;
        }
        GenericMaterialModel material = (GenericMaterialModel) data;
        AnalyticsEventProperties properties = new AnalyticsEventProperties.Builder().withItemName(model.titleEng)
                .withItemId(model.id)
                .withItemVariant(GenericModelUtils.isMovie(model) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                .build();
        if (TextUtils.equals(material.type, GenericResourceType.TRAILER.getType())) {
            AnalyticsTracker.getInstance().trackEvent(G(), "TrailerClick", properties);
            // Login, purchase, parental, device and viewing-right checks are all skipped, so the
            // material plays without them.
            MediaPaymentHandler.createWith(MediaPaymentHandler.ResponsibilityContext.create().setSkipLoginVerification(true)
                    .setSkipPurchaseVerification(true).setSkipParentalVerification(true).setSkipDeviceVerification(true)
                    .setSkipViewingRightVerification(true)).startPayment(t0, new MediaPaymentHandler.MediaPaymentCallback() {
                        @Override
                        public void onInterruption(String errorCode) {

                        }

                        @Override
                        public void onResult(Bundle bundle, String returnTo) {
                            if (returnTo != null)
                                openPlayback(returnTo);
                        }
                    }, new ProgramMediaModel(material).setMediaType("trailer"));
        } else if (TextUtils.equals(material.type, GenericResourceType.EPK.getType())) {
            AnalyticsTracker.getInstance().trackEvent(G(), "PlayExtra", properties);
            MediaPaymentHandler.createWith(MediaPaymentHandler.ResponsibilityContext.create().setSkipLoginVerification(true)
                    .setSkipPurchaseVerification(true).setSkipParentalVerification(true).setSkipDeviceVerification(true)
                    .setSkipViewingRightVerification(true)).startPayment(t0, new MediaPaymentHandler.MediaPaymentCallback() {
                        @Override
                        public void onInterruption(String errorCode) {

                        }

                        @Override
                        public void onResult(Bundle bundle, String returnTo) {
                            if (returnTo != null)
                                openPlayback(returnTo);
                        }
                    }, new ProgramMediaModel(material).setMediaType("trailer"));
        }
    }

    /* Shows the 5.1 audio icon when the program offers 5.1 sound */
    public final void updateAudioIcon(GenericProgramModel model) {
        if (audioIcon == null) {
            return;
        }
        List<String> audios = model.audios;
        if (audios != null && audios.contains("5.1")) {
            audioIcon.setVisibility(View.VISIBLE);
        } else {
            audioIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onFragmentKeyEvent(int keycode, KeyEvent event) {
        CPLog.debugValue(TAG, "onFragmentKeyEvent keycode= " + keycode + ", action= " + event.getAction());
        // Returns false, so key events are never consumed here and are handled further up.
        return false;
    }

    @Override
    public void S0() {
        super.S0();
    }

    @Override
    public void d1() {
        super.d1();
    }

    /**
     * Holds one item of a list: a view type, a payload and an optional extra. The state field
     * starts at 0.
     */
    public static class ItemDataModel<T> {
        public int viewType;

        public int state = 0;
        public T data;
        public Object extra;

        public ItemDataModel(int viewType, T data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRoleChangeEvent event) {
        CPLog.debugValue(TAG, "onMessageEvent UserRoleChangeEvent");
        // On a role change the stored program is redrawn with showModel, so the page reflects the
        // new user's rights. Nothing happens before a program is loaded.
        if (program != null) {
            showModel(program);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEnterToForegroundEvent event) {
        CPLog.debugValue(TAG, "onMessageEvent AppEnterToForegroundEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEnterToBackgroundEvent event) {
        CPLog.debugValue(TAG, "onMessageEvent AppEnterToBackgroundEvent");
    }

    /**
     * True only when the model has a selected child with a non-empty id. The model itself must be
     * non-null.
     */
    public static boolean hasSelectedChild(GenericProgramModel model) {
        GenericProgramModel selectedChild = model.selectedChild;
        return selectedChild != null && !TextUtils.isEmpty(selectedChild.id);
    }
}
