/*
 * Shows one live channel on a TV screen: an overview with the channel logo and a watch button, a
 * detail panel with a horizontal programme schedule that slides in and out, and a video player.
 * When the view is created, the layout is bound and both view models are observed and then asked
 * to load. The channel result fills the logo, title and schedule. The play-scenario result decides
 * what the watch button does, and clicking it opens login, shows a reason dialog, or runs
 * MediaPaymentHandler and then playMedia. The shared playerStatus field is written by the player
 * listener, pause, resume and release, and is read by startPlayback and the foreground handler.
 * onDestroyView undoes every registration made in onCreateView.
 */
package com.zentevia.asiaplay.tv.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zentevia.asiaplay.cloud.model3.PricePlanScenarioReason;
import com.zentevia.asiaplay.cloud.model3.type.PricePlanScenarioBehaviorType;
import com.zentevia.asiaplay.cloud.models.GenericEpgModel;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericEpgStyle;
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.ZenteViaDateFormatUtils;
import com.zentevia.asiaplay.commonlib.util.DurationTimeUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsPropertiesParameter;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.api.API;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.content.view.grid.IDummyContentPlaceHolder;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.events.AppEnterToBackgroundEvent;
import com.zentevia.asiaplay.tv.events.AppEnterToForegroundEvent;
import com.zentevia.asiaplay.tv.events.UserRoleChangeEvent;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.media.MediaPaymentHandler;
import com.zentevia.asiaplay.tv.models.MediaPaymentModel;
import com.zentevia.asiaplay.tv.models.ProgramMediaModel;
import com.zentevia.asiaplay.tv.player.ZenteViaPlayerKitWrap;
import com.zentevia.asiaplay.tv.player.ClickedViewType;
import com.zentevia.asiaplay.tv.player.IPlayerIdleReminderCallback;
import com.zentevia.asiaplay.tv.player.PlayerDeveloperMode;
import com.zentevia.asiaplay.tv.player.PlayerIdleReminder;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.DateUtils;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.viewmodel.ChannelMembershipProgramViewModel;
import com.zentevia.asiaplay.tv.viewmodel.ChannelProgramViewModel;
import com.zentevia.asiaplay.tv.widget.DividerItemDecoration;
import com.zentevia.asiaplay.tv.widget.FocusLinearLayoutManager;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;
import com.zentevia.asiaplayplayerkit.listener.CPPlayerStateBasePlayerListener;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.player.CPPlayer2;
import com.zentevia.asiaplayplayerkit.vcms.VCMSEnvironmentSite;
import com.zentevia.asiaplayplayerkit.view.CPPlayerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelPlayerFragment extends NewBaseFragment implements View.OnClickListener {
    public static final String logTag = ChannelPlayerFragment.class.getSimpleName();

    /**
     * These fields are static, so every instance shares the size from the last readScreenSize
     * call. A zero height means the size was never read, and setDetailVisible then hides the panel
     * at once instead of sliding it down.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Holds the on-screen y of the detail panel, captured after layout. setDetailVisible slides
     * the panel back to this y. While it is still 0, showing the panel only makes it visible and
     * does not animate it.
     */
    public int detailY = 0;

    public ViewGroup programContentContainer;
    public View programContentFlag;
    public TextView programStatus;
    public TextView programTitle;
    public View programInfoContainer;
    public TextView programTime;
    public TextView programDuration;
    public TextView programRating;
    public View timeDurationDivider;
    public View durationRatingDivider;
    public TextView programDescription;
    public ImageView programAnchor;
    public ViewGroup scheduleContainer;
    public RecyclerView scheduleList;

    public ImageView channelLogo;
    public TextView channelTitle;
    public TextView watchNowButton;

    public CPPlayerView playerView;
    public View overviewContainer;
    public View detailContainer;

    public ProgressBar loadingBar;

    public View rootView;

    public CPPlayer2 player;
    public ZenteViaPlayerKitWrap playerKitWrap;
    public ChannelProgramViewModel channelProgramViewModel;
    public ChannelMembershipProgramViewModel membershipProgramViewModel;

    public BroadcastReceiver paymentStatusReceiver;

    public PlayerDeveloperMode developerMode;
    public PlayerIdleReminder idleReminder;

    /**
     * Read from the fragment arguments in onCreate. A null or empty value makes loadChannelProgram
     * and loadMembershipProgram return without requesting anything.
     */
    public String programId;
    /**
     * channelProgram and selectedProgram are first set by newInstance. They are replaced whenever
     * the channel view model delivers a model that has a selectedChild.
     */
    public GenericProgramModel channelProgram;
    public GenericProgramModel selectedProgram;

    /**
     * startPlayback uses INIT to decide between the payment check with a first play and a plain
     * resume. The player listener moves the status through START_PLAY, READY and PLAY,
     * pausePlayback sets PAUSE, and releasePlayer ends it at STOP_RELEASED.
     */
    public PlayerStatus playerStatus = PlayerStatus.INIT;
    /**
     * Stays null until the app first goes to the background. While it is null, the foreground
     * handler only reschedules the idle reminder.
     */
    public PlayerStatus savedPlayerStatus;
    /**
     * Set to the clamped schedule index each time the panel hides, so the next show refocuses the
     * same item. The value -1 means no item is remembered yet.
     */
    public int lastFocusIndex = -1;
    /**
     * The sentinel -1 means the z has not been captured. onBeforeFocusChange stores the z of the
     * first view that ever gains focus and puts every view that loses focus back to that z.
     */
    public float defaultZ = -1;
    public float focusedZ = 1;

    public Runnable logoAlignRunnable;
    public RecyclerView.OnScrollListener focusScrollListener;
    public ValueAnimator backgroundAnimator;

    /**
     * Paints the watch button with each colour the placeholder animator produces, until
     * cancelPlaceholderAnimation stops the animator. The cast assumes the animator animates
     * Integer colour values.
     */
    public ValueAnimator.AnimatorUpdateListener backgroundColorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            Integer value = (Integer) animator.getAnimatedValue();
            if(null != watchNowButton) {
                watchNowButton.setBackgroundColor(value);
            }
        }
    };

    /**
     * Status of the player in this fragment, not of the player library. Only the shown listener
     * callbacks and the pause, resume and release methods change it.
     */
    public enum PlayerStatus {
        INIT,
        READY,
        START_PLAY,
        PLAY,
        COMPLETE,
        PAUSE,
        STOP_RELEASED,
    }

    /**
     * Reads the default display's pixel size from the activity's window manager and stores it in
     * the static fields. setDetailVisible uses the height as the off-screen y for the slide-down.
     */
    public static void readScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * The read is posted, so the panel's screen position is taken after the pending layout pass
     * and reflects the content just bound.
     */
    public final void captureDetailPosition() {
        final int[] location = new int[2];
        detailContainer.post(() -> captureDetailY(location));
    }

    /**
     * getLocationOnScreen fills the array with x at index 0 and y at index 1. Only the y is kept,
     * in detailY.
     */
    private void captureDetailY(int[] location) {
        detailContainer.getLocationOnScreen(location);
        int x = location[0];
        detailY = location[1];
    }

    /**
     * Only programId goes into the arguments. The two model fields are set directly on the
     * instance, so a fragment rebuilt from its arguments starts with them null and bindContent
     * skips the first bindProgram. parent is dereferenced here and must be non-null.
     */
    public static ChannelPlayerFragment newInstance(GenericProgramModel parent, @NonNull String programId) {
        Bundle bundle = new Bundle();
        bundle.putString("programId", programId);
        ChannelPlayerFragment paymentFragment = new ChannelPlayerFragment();
        paymentFragment.channelProgram = parent;
        paymentFragment.selectedProgram = parent.selectedChild;
        paymentFragment.setArguments(bundle);
        return paymentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            programId = bundle.getString("programId", null);
        }

        // Both view models are scoped to this fragment, so they live as long as the fragment and
        // not only as long as its view.
        channelProgramViewModel = new ViewModelProvider(this).get(ChannelProgramViewModel.class);
        membershipProgramViewModel = new ViewModelProvider(this).get(ChannelMembershipProgramViewModel.class);

        // Turns player-library logging on or off to match the develop flag each time a fragment is
        // created.
        PlayerLogger.enableLogger(DevelopController.isDevelopEnabled());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        CPLog.debugValue(logTag, "onFragmentKeyUp keycode= " + keyCode + ", action= " + event.getAction());
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.debugValue(logTag, "onFragmentKeyDown keycode= " + keyCode + ", action= " + event.getAction());
        if (idleReminder != null) {
            int visibility = idleReminder.getReminderVisibility();
            if (visibility == View.VISIBLE) {
                return false;
            } else {
                idleReminder.reschedule();
            }
        }

        if (null != focusedView) {
            int parentViewId = -1;
            if (focusedView.getParent() != null) {
                parentViewId = ((View) focusedView.getParent()).getId();
            }
            if (null != watchNowButton && focusedView.getId() == watchNowButton.getId()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Pressing down on the watch button focuses the remembered schedule item,
                        // with the index clamped into the adapter range. For example, a tag of 7
                        // with 5 items becomes 4. If that position has no laid-out view,
                        // getScheduleItemView returns null and the key falls through to the
                        // default handling.
                        if (null != scheduleList && scheduleList.getVisibility() == View.VISIBLE) {
                            if (null != scheduleList.getAdapter()) {
                                int selectedIndex = 0;
                                Object tagIndex = scheduleList.getTag(R.id.KEY_LIST_ITEM_INDEX);
                                if (null != tagIndex) {
                                    selectedIndex = (int) scheduleList.getTag(R.id.KEY_LIST_ITEM_INDEX);
                                }
                                if (selectedIndex < 0) {
                                    selectedIndex = 0;
                                } else if (selectedIndex >= scheduleList.getAdapter().getItemCount()) {
                                    selectedIndex = scheduleList.getAdapter().getItemCount() - 1;
                                }

                                View target = getScheduleItemView(selectedIndex, scheduleList);
                                if (null != target) {
                                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(target);
                                    return true;
                                }
                            }
                        }
                        break;
                }
            }
            // Pressing up from a schedule item focuses the watch button only when the button and
            // its parent are both visible. Otherwise default focus search handles the key.
            if (null != scheduleList && parentViewId == scheduleList.getId()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (null != watchNowButton && watchNowButton.getVisibility() == View.VISIBLE
                                && (null != watchNowButton.getParent() && ((View) watchNowButton.getParent()).getVisibility() == View.VISIBLE)) {
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(watchNowButton);
                            return true;
                        }
                        break;
                }
            }
        }

        // This block runs only while the wrapper reports playing. Down or Center opens the hidden
        // detail panel, and Up closes a visible one. Each of these consumes the key.
        if (isPlaying()) {
            if (DevelopController.isDevelopEnabled() && !FeatureModule.isDeveloperModeRestricted()) {
                if (null != developerMode) {
                    developerMode.onKeyEvent(event);
                }
            }
            if (detailContainer.getVisibility() != View.VISIBLE) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    setDetailVisible(true);
                    return true;
                }
            } else if (detailContainer.getVisibility() == View.VISIBLE) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    setDetailVisible(false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * To show the panel, it is made visible, focus is restored after layout, and it slides to
     * detailY over 300 ms. To hide it, the focused index is saved, the panel slides to
     * screenHeight over 200 ms and becomes GONE when the slide ends. The visibility checks make
     * repeated calls with the same value do nothing.
     */
    public final void setDetailVisible(boolean show) {
        if (null == detailContainer) {
            return;
        }
        if (show) {
            if (detailContainer.getVisibility() != View.VISIBLE) {
                detailContainer.setVisibility(View.VISIBLE);
                // Posted so the list has been laid out inside the newly visible panel before a
                // view holder is looked up. Without the post, getScheduleItemView would likely
                // return null.
                detailContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != scheduleList && lastFocusIndex > -1) {
                            View target = getScheduleItemView(lastFocusIndex, scheduleList);
                            if (null != target) {
                                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(target);
                            }
                        }
                    }
                });

                if (detailY > 0) {
                    detailContainer.animate().y(detailY).setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    detailContainer.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        } else {
            if (detailContainer.getVisibility() == View.VISIBLE) {
                // Saved before hiding because the list is not reachable once the panel is GONE. A
                // show that follows restores focus to this index.
                lastFocusIndex = getCurrentScheduleIndex();
                if (screenHeight > 0) {
                    detailContainer.animate().y(screenHeight).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            detailContainer.setVisibility(View.GONE);
                        }
                    });
                } else {
                    detailContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads the index tag on the list and clamps it into the adapter range. The method returns 0
     * when there is no list or adapter. With an empty adapter, any tag of 0 or more, including the
     * default 0, becomes count minus 1, which is -1. That value then stops setDetailVisible from
     * refocusing.
     */
    public final int getCurrentScheduleIndex() {
        if (null != scheduleList && null != scheduleList.getAdapter()) {
            int selectedIndex = 0;
            Object tagIndex = scheduleList.getTag(R.id.KEY_LIST_ITEM_INDEX);
            if (null != tagIndex) {
                selectedIndex = (int) scheduleList.getTag(R.id.KEY_LIST_ITEM_INDEX);
            }
            if (selectedIndex < 0) {
                selectedIndex = 0;
            } else if (selectedIndex >= scheduleList.getAdapter().getItemCount()) {
                selectedIndex = scheduleList.getAdapter().getItemCount() - 1;
            }

            return selectedIndex;
        }
        return 0;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        CPLog.debugValue(logTag, "onFragmentKeyEvent keycode= " + keyCode + ", action= " + event.getAction());
        return false;
    }

    @Override
    public boolean onBackPressed() {
        CPLog.debugValue(logTag, "onFragmentBackPressed");
        if (null != idleReminder) {
            int visibility = idleReminder.getReminderVisibility();
            if (visibility == View.VISIBLE) {
                idleReminder.reschedule();
                return true;
            }
        }
        if (null != focusedView && focusedView.getParent() != null) {
            int parentViewId = ((View) focusedView.getParent()).getId();
            if (null != scheduleList && parentViewId == scheduleList.getId()) {
                if (isPlaying() && detailContainer.getVisibility() != View.VISIBLE) {
                    pausePlayback();
                    return false;
                } else {
                    int selectedIndex = 0;
                    Object tag = focusedView.getTag(R.id.KEY_LIST_ITEM_INDEX);
                    if (null != tag) {
                        selectedIndex = (int) focusedView.getTag(R.id.KEY_LIST_ITEM_INDEX);
                    }
                    if (selectedIndex > 0) {
                        if (focusScheduleItem(0, scheduleList)) {
                            return true;
                        }
                    }
                }
            }
        }
        if (isPlaying() && detailContainer.getVisibility() == View.VISIBLE) {
            setDetailVisible(false);
            return true;
        }

        pausePlayback();
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    /**
     * Becomes false after releasePlayer, because the wrapper is set to null there.
     */
    public final boolean isPlaying() {
        return null != playerKitWrap && playerKitWrap.isPlaying();
    }

    /**
     * Called by the background handler before pausePlayback. The order matters, because pausing
     * would change playerStatus to PAUSE before it could be saved.
     */
    public void saveCurrentStatus() {
        savedPlayerStatus = playerStatus;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_player, container, false);
        // The fragment registers with EventBus only once even if the view is created again, and onDestroyView
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When the payment status changes, the receiver stops the idle reminder, pauses playback
        // and reloads both view models. The new play scenario then resets the watch button and the
        // channel model rebinds the schedule.
        paymentStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CPLog.debugValue(logTag, "BroadcastReceiver:onReceive");
                String action = intent.getAction();
                if(!TextUtils.isEmpty(action)){
                    CPLog.debugValue(logTag, "BroadcastReceiver:onReceive action: " + action);
                    if(TextUtils.equals(action, "ACTION_SYNC_PAYMENT_STATUS")){
                        if(null != idleReminder) {
                            idleReminder.stop();
                        }
                        pausePlayback();
                        loadMembershipProgram();
                        loadChannelProgram();
                    }
                }
            }
        };

        IntentFilter intentFilterPremium = new IntentFilter();
        intentFilterPremium.addAction("ACTION_SYNC_PAYMENT_STATUS");
        // LocalBroadcastManager only delivers broadcasts sent through it in this process.
        // onDestroyView unregisters the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(paymentStatusReceiver, intentFilterPremium);

        // The size is read before binding so that the first slide-down already has a target y.
        readScreenSize(getActivity());

        bindViews();

        // The animator runs until the first play scenario arrives or the view is destroyed. Both
        // paths call cancelPlaceholderAnimation.
        startPlaceholderAnimation();

        return rootView;
    }

    /**
     * Finds every view in the inflated root, sets up the horizontal schedule list and its scroll
     * handling, and creates the two scroll helpers. It ends by hiding every detail field, so only
     * the overview is visible until data arrives.
     */
    public final void bindViews() {
        playerView = (CPPlayerView) rootView.findViewById(R.id.channel_player_channel_video_view);
        overviewContainer = rootView.findViewById(R.id.channel_player_channel_overview_container);
        channelLogo = (ImageView) rootView.findViewById(R.id.channel_player_channel_logo);
        watchNowButton = (TextView) rootView.findViewById(R.id.channel_player_channel_watch_now);
        FocusTool.setupFocus(watchNowButton, 14, true, this, this);//set up focus event
        detailContainer = rootView.findViewById(R.id.channel_player_channel_detail_container);
        channelTitle = (TextView) rootView.findViewById(R.id.channel_player_channel_title);
        programContentContainer = (ViewGroup) rootView.findViewById(R.id.channel_player_channel_detail_program_content_container);
        programContentFlag = rootView.findViewById(R.id.channel_player_channel_detail_program_content_flag);
        programStatus = (TextView) rootView.findViewById(R.id.channel_player_channel_detail_program_status);
        programTitle = (TextView) rootView.findViewById(R.id.channel_player_channel_detail_program_title);
        programInfoContainer = rootView.findViewById(R.id.channel_player_channel_detail_program_info_container);
        programTime = (TextView) rootView.findViewById(R.id.channel_player_channel_detail_program_time);
        programDuration = (TextView) rootView.findViewById(R.id.channel_player_channel_detail_program_duration);
        programRating = (TextView) rootView.findViewById(R.id.channel_player_channel_detail_program_rating);
        timeDurationDivider = rootView.findViewById(R.id.channel_player_channel_detail_program_time_duration_divider);
        durationRatingDivider = rootView.findViewById(R.id.channel_player_channel_detail_program_duration_rating_divider);
        programDescription = (TextView) rootView.findViewById(R.id.channel_player_channel_detail_program_description);
        scheduleContainer = (ViewGroup) rootView.findViewById(R.id.channel_player_channel_detail_program_schedule_container);
        programAnchor = (ImageView) rootView.findViewById(R.id.channel_player_channel_detail_program_anchor);
        scheduleTimelineBase = rootView.findViewById(R.id.channel_player_channel_detail_program_schedule_timeline_base);
        scheduleList = (RecyclerView) rootView.findViewById(R.id.channel_player_channel_detail_program_schedule);
        // The list uses a horizontal linear layout with a fixed size, a divider drawable between
        // cells, and one ProgramScheduleAdapter that is kept for the life of the view.
        FocusLinearLayoutManager linearLayoutManager = new FocusLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        scheduleList.setHasFixedSize(true);
        scheduleList.setLayoutManager(linearLayoutManager);
        scheduleList.addItemDecoration(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_channel_program_schedule_divider, null)));
        scheduleList.setAdapter(new ProgramScheduleAdapter());
        // Each scroll frame posts the anchor alignment for the next animation frame, so the anchor
        // follows its item. logoAlignRunnable is only assigned further down, but this listener
        // reads the field when a scroll happens, after bindViews has returned.
        scheduleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scheduleList.postOnAnimation(logoAlignRunnable);
            }
        });

        // Moves the anchor arrow under the relevant schedule item. It prefers the focused child of
        // the list and otherwise uses the tagged index, but only when that index is in range. The
        // anchor is centred on the item. For example, an anchor 20 px wide under an item 200 px
        // wide at x 340 is placed at 340 + 100 - 10 = 430.
        logoAlignRunnable = new Runnable() {
            @Override
            public void run() {
                if (null == scheduleList || null == scheduleList.getAdapter() || null == programAnchor) {
                    return;
                }

                View targetView = null;
                View view = focusedView;
                if (view != null && view.getParent() != null) {
                    int pViewId = ((View) view.getParent()).getId();
                    if (null != scheduleList && pViewId == scheduleList.getId()) {
                        targetView = focusedView;
                    }
                }

                if (null == targetView) {
                    int selectedIndex = 0;
                    //not focus scroll and check last selected index
                    Object tagIndex = scheduleList.getTag(R.id.KEY_LIST_ITEM_INDEX);
                    if (null != tagIndex) {
                        selectedIndex = (int) scheduleList.getTag(R.id.KEY_LIST_ITEM_INDEX);
                    }
                    if (selectedIndex > -1 && selectedIndex < scheduleList.getAdapter().getItemCount()) {
                        targetView = getScheduleItemView(selectedIndex, scheduleList);
                    }
                }

                if (null != targetView) {
                    int w = programAnchor.getMeasuredWidth();
                    int x = targetView.getMeasuredWidth() / 2 - w / 2;
                    programAnchor.setX(targetView.getX() + x);
                }
            }
        };

        // This listener fires only once. focusScheduleItem adds it before a smooth scroll, and on
        // the first idle state it removes itself and focuses the clamped tagged index. That item
        // has a view holder only after the scroll has ended, which is why focus waits until then.
        focusScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        recyclerView.removeOnScrollListener(this);

                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager &&
                                recyclerView.getAdapter() != null) {

                            int selectedIndex = 0;
                            //not focus scroll and check last selected index
                            Object tagIndex = recyclerView.getTag(R.id.KEY_LIST_ITEM_INDEX);
                            if (null != tagIndex) {
                                selectedIndex = (int) recyclerView.getTag(R.id.KEY_LIST_ITEM_INDEX);
                            }
                            if (selectedIndex < 0) {
                                selectedIndex = 0;
                            } else if (selectedIndex >= recyclerView.getAdapter().getItemCount()) {
                                selectedIndex = recyclerView.getAdapter().getItemCount() - 1;
                            }

                            View target = getScheduleItemView(selectedIndex, recyclerView);
                            if (null != target) {
                                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(target);
                            }
                        }

                        break;
                }
            }
        };

        loadingBar = (ProgressBar) rootView.findViewById(R.id.channel_player_progress_loading_bar);

        // Only the overview container starts visible. The channel title is INVISIBLE rather than
        // GONE, so it keeps its layout space before a name arrives.
        overviewContainer.setVisibility(View.VISIBLE);
        channelLogo.setVisibility(View.GONE);
        channelTitle.setVisibility(View.INVISIBLE);
        programContentFlag.setVisibility(View.GONE);
        programStatus.setVisibility(View.GONE);
        programTitle.setVisibility(View.GONE);
        programInfoContainer.setVisibility(View.GONE);
        programTime.setVisibility(View.GONE);
        programDuration.setVisibility(View.GONE);
        programRating.setVisibility(View.GONE);
        timeDurationDivider.setVisibility(View.GONE);
        durationRatingDivider.setVisibility(View.GONE);
        programDescription.setVisibility(View.GONE);
        programAnchor.setVisibility(View.GONE);
        scheduleTimelineBase.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks a page view each time the fragment resumes.
        AnalyticsTracker.getInstance().trackPageView(getActivity(), "LivePage");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Binds the program passed to newInstance, if there is one, then observes the view models
     * before requesting their loads. The player is created before the loads, so the wrapper and
     * idle reminder exist by the time a scenario enables the watch button.
     */
    public final void bindContent() {
        if (null != selectedProgram) {
            bindProgram(selectedProgram);
        }
        observeViewModels();

        initPlayer();
        loadMembershipProgram();
        loadChannelProgram();
    }

    public final void startPlaceholderAnimation() {
        // The animator comes from the placeholder helper's companion. This runs in onCreateView,
        // where requireContext has an attached context.
        backgroundAnimator = IDummyContentPlaceHolder.Companion.createPlaceholderAnimator(requireContext());
        backgroundAnimator.addUpdateListener(backgroundColorListener);
        backgroundAnimator.start();
    }

    /**
     * Returns when the activity is already destroyed. Otherwise it resets the status to INIT and
     * builds a new CPPlayer2 and wrapper bound to playerView. The idle reminder, optional
     * developer mode and player listener are attached to that wrapper.
     */
    public final void initPlayer() {
        if(PageLifeUtils.isActivityDestroyed(getActivity())){
            return;
        }
        playerStatus = PlayerStatus.INIT;

        player = new CPPlayer2();
        playerKitWrap = new ZenteViaPlayerKitWrap(getActivity(), player, playerView);

        // Countdown ticks are ignored while the overview is showing. During the countdown the
        // detail panel is hidden. When the countdown reaches 0 or below, the panel and the
        // overview are shown and playback pauses, which hides the video.
        idleReminder = new PlayerIdleReminder(getContext(), playerKitWrap, rootView, new IPlayerIdleReminderCallback() {
            @Override
            public void onCountdown(long millisUntilFinished) {
                if (null != overviewContainer && overviewContainer.getVisibility() == View.VISIBLE) {
                    return;
                }
                CPLog.debugValue(logTag, "idle reminder count down. (" + millisUntilFinished + ")");
                setDetailVisible(false);
                if (millisUntilFinished <= 0L) {
                    setDetailVisible(true);
                    setOverviewVisible(true);
                    pausePlayback();
                }
            }

            @Override
            public void onIdleTimeout() {
                if (!PageLifeUtils.isActivityDestroyed(getActivity())) {
                    AnalyticsTracker.getInstance().trackPageView(getActivity(), "IdleLivePage");
                }
            }

            // Only a CONTINUE_WATCH click restarts the countdown, and it sends a play event when a
            // program is selected.
            @Override
            public void onViewClicked(ClickedViewType type) {
                if (type == ClickedViewType.CONTINUE_WATCH) {
                    CPLog.debugValue(logTag, "PlayerIdleReminder onClicked = " + type.name());
                    idleReminder.reschedule();
                    if (null != selectedProgram) {
                        AnalyticsTracker.getInstance().trackEvent(getActivity(),
                                "PlayEvent",
                                new AnalyticsEventProperties.Builder()
                                        .withItemName(selectedProgram.titleEng)
                                        .withItemId(selectedProgram.id)
                                        .withItemVariant(AnalyticsPropertiesParameter.channelType)
                                        .build());
                    }
                }
            }

            @Override
            public void onContinue() {

            }
        });

        // The region is passed as the user id only when develop mode is on. Developer mode, which
        // listens for a key sequence, is built only when it is not restricted.
        if (DevelopController.isDevelopEnabled()) {
            playerKitWrap.setUserId(RegionIdentifier.getRegion());
            if (!FeatureModule.isDeveloperModeRestricted()) {
                developerMode = new PlayerDeveloperMode();
                developerMode.setup(playerKitWrap, (ViewGroup) rootView.findViewById(R.id.player_developer_mode));
                developerMode.setupKonamiTrigger();
            }
        }

        // Each callback sets playerStatus and keeps the loading bar, detail panel, overview and
        // idle reminder in step with what the player reports.
        playerKitWrap.setPlayerListener(new CPPlayerStateBasePlayerListener() {
            @Override
            public void onContentCompleted() {
                // COMPLETE is set before pausePlayback. If the wrapper still reports playing at
                // that point, pausePlayback replaces it with PAUSE. The fragment then removes
                // itself from the activity's stack.
                CPLog.debugValue(logTag, "PlayerKit: onCompleted");
                playerStatus = PlayerStatus.COMPLETE;
                pausePlayback();
                ChannelPlayerFragment.this.removeSelf();
            }

            @Override
            public void onContentPlayerError(String category, String message, Throwable throwable) {
                // Stops the idle reminder, pauses playback, which hides the video, and brings back
                // the overview and the detail panel. Showing the overview from a hidden state also
                // moves focus to the watch button.
                CPLog.debugValue(logTag, "PlayerKit: onCPPlayError error " + category + ", " + message);
                loadingBar.setVisibility(View.GONE);
                if (null != idleReminder) {
                    idleReminder.stop();
                }
                pausePlayback();
                setOverviewVisible(true);
                setDetailVisible(true);
            }

            @Override
            public void onContentProgress(int time) {
                // Called with the played time in seconds, as the log shows. Every tick sets PLAY
                // and refreshes the developer overlay when it is enabled.
                CPLog.debugValue(logTag, "PlayerKit: progress : " + time + " sec");
                playerStatus = PlayerStatus.PLAY;

                if (DevelopController.isDevelopEnabled() && !FeatureModule.isDeveloperModeRestricted()) {
                    if (null != developerMode) {
                        developerMode.refreshInfo();
                    }
                }
            }

            @Override
            public void onContentReadyToPlay() {
                // Once playback is ready, the loading bar hides, the detail panel hides 2000 ms
                // later, and the idle countdown starts. The player view is made visible in case an
                // earlier pause had hidden it.
                CPLog.debugValue(logTag, "PlayerKit: onReadyToPlay");
                playerStatus = PlayerStatus.READY;
                loadingBar.setVisibility(View.GONE);
                detailContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setDetailVisible(false);
                    }
                }, 2000);

                if (null != idleReminder) {
                    idleReminder.start();
                }

                if (playerView.getVisibility() != View.VISIBLE) {
                    playerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onContentStartToPlay() {
                CPLog.debugValue(logTag, "PlayerKit: onStartToPlay");
                playerStatus = PlayerStatus.START_PLAY;
            }
        });
    }

    /**
     * Both observers use the view lifecycle owner, so they are removed with the view and a
     * recreated view observes again without duplicates.
     */
    public final void observeViewModels() {
        if (null == channelProgramViewModel) {
            return;
        }

        channelProgramViewModel.getProgramModel().observe(getViewLifecycleOwner(), new Observer<GenericProgramModel>() {
            @Override
            public void onChanged(GenericProgramModel channelProgramModel) {
                // Results that arrive before the list is bound, or a model without a
                // selectedChild, are dropped and leave the current binding in place.
                if (null == scheduleList) {
                    return;
                }

                if (null == channelProgramModel || null == channelProgramModel.selectedChild) {
                    return;
                }

                channelProgram = channelProgramModel;
                selectedProgram = channelProgramModel.selectedChild;
                bindProgram(selectedProgram);

            }
        });

        membershipProgramViewModel.getPlayScenarioOutput().observe(getViewLifecycleOwner(), new Observer<GenericPlayScenarioOutput>() {
            @Override
            public void onChanged(GenericPlayScenarioOutput playScenarioOutput) {

                // The button text comes from the scenario description. The reason message, when
                // present, is stored for onClick to show in a dialog.
                if (null == watchNowButton) {
                    return;
                }

                if (null == playScenarioOutput) {
                    return;
                }

                String actionButtonText = playScenarioOutput.description;
                String actionReason = null;

                PricePlanScenarioReason behaviorReason = playScenarioOutput.reason;
                if (null != behaviorReason) {
                    actionReason = behaviorReason.message;
                }

                // The behavior type string is stored only so that onClick can report it with the
                // click event.
                watchNowButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_BEHAVIOR_TYPE, playScenarioOutput.behaviorType.toString());
                watchNowButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_REASON, actionReason);

                // action type read in onClick: 0 play, 1 login, 4 show the reason
                if (playScenarioOutput.behaviorType == PricePlanScenarioBehaviorType.PLAYABLE
                        || playScenarioOutput.behaviorType == PricePlanScenarioBehaviorType.PAY_REQUIRED
                        || playScenarioOutput.behaviorType == PricePlanScenarioBehaviorType.REDEEMABLE) {

                    watchNowButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 0);
                } else {
                    if (playScenarioOutput.behaviorType == PricePlanScenarioBehaviorType.LOGIN_REQUIRED) {
                        watchNowButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 1);

                    } else if (playScenarioOutput.behaviorType == PricePlanScenarioBehaviorType.NOT_SUPPORTED) {
                        watchNowButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 4);

                    } else {
                        // Any other behavior type hides the button and leaves its text and action
                        // tag as they were; a later scenario that makes it playable shows it again
                        // below.
                        watchNowButton.setVisibility(View.GONE);
                        cancelPlaceholderAnimation();
                        return;
                    }

                }
                // Cancelling the placeholder animator first stops its colour updates, so the
                // orange style applied right after is not painted over by a later animation frame.
                watchNowButton.setVisibility(View.VISIBLE);
                watchNowButton.setText(actionButtonText);
                cancelPlaceholderAnimation();

                // Each scenario that can be acted on moves focus to the button and applies the
                // focused style, even if focus was somewhere else.
                FocusTool.requestFocus(getActivity(), watchNowButton);
                styleFocusedButton(watchNowButton);
            }
        });

    }

    /**
     * The title comes from the parent channel model, while the logo and details come from the
     * selected program. The logo uses the program's LARGE poster URL.
     */
    public final synchronized void bindProgram(@NonNull GenericProgramModel programModel) {
        if (null != channelProgram) {
            setTitle(channelProgram.title);
        }

        String posterUrl = GenericModelUtils.getProgramPosterUrl(programModel, GenericPosterResolutionType.LARGE);
        loadLogo(posterUrl);

        bindProgramDetails(programModel);
    }

    /**
     * An empty name clears the text and uses INVISIBLE, so the title keeps its space in the
     * layout.
     */
    public final void setTitle(String channelName) {
        if (!TextUtils.isEmpty(channelName)) {
            channelTitle.setText(channelName);
            channelTitle.setVisibility(View.VISIBLE);
        } else {
            channelTitle.setText("");
            channelTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An empty URL leaves the logo as it was, which is GONE until the first URL arrives. Glide
     * centre-crops the image into the view, caches the fetched data on disk, and shows the
     * placeholder vector when loading fails.
     */
    public final void loadLogo(String posterUrl) {
        if (TextUtils.isEmpty(posterUrl)) {
            return;
        }
        channelLogo.setVisibility(View.VISIBLE);
        Glide.with(context).load(posterUrl).centerCrop().dontAnimate().transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.vector_poster_placeholder).into(channelLogo);
    }

    /**
     * The EPG_ITEM style shows the schedule section. Any other style, or a null style, hides it
     * and shows only the synopsis. The panel position is captured again afterwards because the
     * content height may have changed.
     */
    public final void bindProgramDetails(GenericProgramModel programModel) {
        if (null != programModel.epgStyle) {

            if (TextUtils.equals(programModel.epgStyle, GenericEpgStyle.EPG_ITEM.getStyle())) {
                setProgramContentVisible(true);
                bindSchedule(programModel);
            } else {
                setProgramContentVisible(false);
                setDescription(programModel.synopsis);
            }

        } else {
            setProgramContentVisible(false);
            setDescription(programModel.synopsis);
        }

        captureDetailPosition();
    }

    /**
     * Turns the model's epgs into ProgramScheduleData rows, skipping null entries and parsing the
     * start and end strings. With no rows, the list, anchor and info row are hidden and the
     * adapter keeps its old items. Otherwise the adapter gets the rows and a selection listener,
     * and item 0 is selected.
     */
    public final void bindSchedule(@NonNull GenericProgramModel programModel) {


        if (!(scheduleList.getAdapter() instanceof ProgramScheduleAdapter)) {
            return;
        }

        List<ProgramScheduleData> items = new ArrayList<>();

        if (null != programModel.epgs && programModel.epgs.size() > 0) {
            for (GenericEpgModel model : programModel.epgs) {
                ProgramScheduleData scheduleData = null;
                if (null != model) {
                    scheduleData = new ProgramScheduleData();
                    scheduleData.title = model.title;
                    scheduleData.titleEng = model.titleEng;
                    scheduleData.duration = model.duration;
                    scheduleData.startDate = ParseDateUtils.parseDate(model.startDate);
                    scheduleData.endDate = ParseDateUtils.parseDate(model.endDate);
                    scheduleData.ratingType = model.ratingType;
                    scheduleData.ratingMessage = model.ratingMessage;
                    scheduleData.synopsis = model.synopsis;
                    items.add(scheduleData);
                }
            }
        }

        if (items.size() == 0) {
            scheduleList.setVisibility(View.GONE);
            programAnchor.setVisibility(View.GONE);
            programInfoContainer.setVisibility(View.GONE);
            return;
        }
        ProgramScheduleAdapter scheduleAdapter = (ProgramScheduleAdapter) scheduleList.getAdapter();
        scheduleAdapter.setItems(items);
        scheduleAdapter.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, ProgramScheduleData data) {
                if (null == data) {
                    return;
                }
                showScheduleDetail(data);
                programAnchor.setVisibility(View.VISIBLE);
                scheduleList.setTag(R.id.KEY_LIST_ITEM_INDEX, position);
                scheduleList.postOnAnimation(logoAlignRunnable);
            }
        });

        scheduleTimelineBase.setVisibility(View.VISIBLE);
        scheduleList.setVisibility(View.VISIBLE);
        programAnchor.setVisibility(View.VISIBLE);

        // selectItem with true calls the listener at once. Item 0's details fill the panel and the
        // index tag becomes 0 before any item has focus.
        if (items.size() > 0) {
            scheduleAdapter.selectItem(0, true);
        }
    }

    /**
     * findViewHolderForAdapterPosition only finds positions that are currently laid out.
     * Off-screen or invalid positions give null, and callers then skip the focus request.
     */
    public final View getScheduleItemView(int targetIndex, RecyclerView listView) {
        RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(targetIndex);
        if (viewHolder instanceof ProgramScheduleAdapter.ProgramScheduleViewHolder) {
            ProgramScheduleAdapter.ProgramScheduleViewHolder scheduleViewHolder = (ProgramScheduleAdapter.ProgramScheduleViewHolder) viewHolder;
            return scheduleViewHolder.rootView;
        }
        return null;
    }

    /**
     * Fills the detail area from one schedule row. Each optional field is shown only when it has a
     * value, and the two dividers are then chosen from the fields that ended up visible.
     */
    public final void showScheduleDetail(ProgramScheduleData data) {
        if (null == detailContainer) {
            return;
        }

        if (null == data) {
            return;
        }

        if (!TextUtils.isEmpty(data.title)) {
            programTitle.setText(data.title);
            programTitle.setVisibility(View.VISIBLE);
        } else {
            programTitle.setText("");
            programTitle.setVisibility(View.GONE);
        }

        programContentFlag.setVisibility(View.VISIBLE);

        // A row is Now Playing when now falls between its start and end, with both ends included.
        // For example, a row from 20:00 to 21:00 at 20:30 is Now Playing, and at 19:00 it gets the
        // UpComing string. Rows without both dates hide the time and status.
        if (null != data.startDate && null != data.endDate) {
            String startDate = ZenteViaDateFormatUtils.formatTime(data.startDate, Locale.getDefault());
            String endDate = ZenteViaDateFormatUtils.formatTime(data.endDate, Locale.getDefault());
            programTime.setText(startDate + " ~ " + endDate);
            programTime.setVisibility(View.VISIBLE);

            Date now = Calendar.getInstance().getTime();
            if (data.startDate.getTime() <= now.getTime() && data.endDate.getTime() >= now.getTime()) {
                programStatus.setText(R.string.Channel_Now_Playing);
                programStatus.setVisibility(View.VISIBLE);
            } else {
                programStatus.setText(R.string.Channel_UpComing);
                programStatus.setVisibility(View.VISIBLE);
            }

        } else {
            programTime.setVisibility(View.GONE);
            programStatus.setVisibility(View.GONE);
        }

        // Only a positive duration is formatted and shown. Zero or a negative value hides the
        // field.
        if (data.duration > 0L) {
            String durationStr = DurationTimeUtils.formatDuration(context, data.duration);
            programDuration.setText(durationStr);
            programDuration.setVisibility(View.VISIBLE);
        } else {
            programDuration.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.ratingMessage)) {
            programRating.setText(data.ratingMessage);
            programRating.setVisibility(View.VISIBLE);
        } else {
            programRating.setVisibility(View.GONE);
        }

        // Both dividers are reset and then enabled from what is visible. Time with duration shows
        // the first divider, and duration with rating shows the second. Time with rating and no
        // duration also shows the first, so exactly one separator sits between them. With all
        // three hidden, the whole info row is hidden.
        programInfoContainer.setVisibility(View.VISIBLE);
        timeDurationDivider.setVisibility(View.GONE);
        durationRatingDivider.setVisibility(View.GONE);

        if (programTime.getVisibility() == View.VISIBLE && programDuration.getVisibility() == View.VISIBLE) {
            timeDurationDivider.setVisibility(View.VISIBLE);
        }

        if (programDuration.getVisibility() == View.VISIBLE && programRating.getVisibility() == View.VISIBLE) {
            durationRatingDivider.setVisibility(View.VISIBLE);
        }

        if (programTime.getVisibility() == View.VISIBLE && programRating.getVisibility() == View.VISIBLE) {
            timeDurationDivider.setVisibility(View.VISIBLE);
        }

        if (programTime.getVisibility() != View.VISIBLE && programDuration.getVisibility() != View.VISIBLE && programRating.getVisibility() != View.VISIBLE) {
            programInfoContainer.setVisibility(View.GONE);
        }

        // Shows the selected row's synopsis, or hides the description when the row has none.
        if (!TextUtils.isEmpty(data.synopsis)) {
            programDescription.setText(data.synopsis);
            programDescription.setVisibility(View.VISIBLE);
        } else {
            programDescription.setVisibility(View.GONE);
        }
    }

    public final void setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            programDescription.setText(description);
            programDescription.setVisibility(View.VISIBLE);
        } else {
            programDescription.setVisibility(View.GONE);
        }
    }

    /**
     * The program content and the schedule container are always shown or hidden together.
     */
    public final void setProgramContentVisible(boolean show) {
        if (null != programContentContainer) {
            if (show) {
                programContentContainer.setVisibility(View.VISIBLE);
            } else {
                programContentContainer.setVisibility(View.GONE);
            }
        }

        if (null != scheduleContainer) {
            if (show) {
                scheduleContainer.setVisibility(View.VISIBLE);
            } else {
                scheduleContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.channel_player_channel_watch_now:
                CPLog.debugValue(logTag, "OnClick: channel_player_channel_watch_now");
                if (null != selectedProgram) {
                    String behaviorType = null;
                    try {
                        behaviorType = (String) view.getTag(R.id.ITEM_PAGE_PROGRAM_ACTION_BEHAVIOR_TYPE);
                    } catch (Exception e) {
                    }
                    AnalyticsTracker.getInstance().trackEvent(getActivity(),
                            "WatchNowClick",
                            new AnalyticsEventProperties.Builder()
                                    .withWatchButton(behaviorType)
                                    .withItemName(selectedProgram.titleEng)
                                    .withItemId(selectedProgram.id)
                                    .withItemVariant(AnalyticsPropertiesParameter.channelType)
                                    .build());
                }
                int actionType = 0;
                try {
                    actionType = (int) view.getTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE);
                } catch (Exception e) {
                }
                if (actionType == 1) {
                    SSOModule.startLogin(getActivity());
                } else if (actionType == 4) {
                    String actionReason = null;
                    try {
                        actionReason = (String) view.getTag(R.id.ITEM_PAGE_PROGRAM_ACTION_REASON);
                    } catch (Exception e) {
                    }
                    // The dialog opens only when a reason text is stored. Its button callbacks are
                    // empty, so the dialog only informs and can be dismissed.
                    if (!TextUtils.isEmpty(actionReason)) {
                        Message2ButtonsDialog.newInstance().showWithButtons(getActivity().getSupportFragmentManager(), false, "", actionReason,
                                getActivity().getString(R.string.word_button_cancel),
                                getActivity().getString(R.string.word_button_ok_but_confirm_on_zh), new IPopupDialogWith2ButtonsListener() {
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
                    startPlayback();
                }
                break;
        }
    }

    /**
     * Clamps the target, stores it as the list's index tag, and either focuses it directly or
     * scrolls to it. Direct focus happens only when the target is the first visible position and
     * has a view. Otherwise a smooth scroll runs and focusScrollListener focuses the target when
     * the scroll stops. For example, with positions 2 to 5 visible and a target of 0, it scrolls
     * and returns true.
     */
    public boolean focusScheduleItem(int item, RecyclerView listView) {
        if (null == listView || !(listView.getLayoutManager() instanceof LinearLayoutManager)) {
            return false;
        }
        if (null == listView.getAdapter()) {
            return false;
        }
        int targetIndex = item;
        if (targetIndex < 0) {
            targetIndex = 0;
        } else if (targetIndex >= listView.getAdapter().getItemCount()) {
            targetIndex = listView.getAdapter().getItemCount() - 1;
        }

        int firstV = ((LinearLayoutManager) (listView.getLayoutManager())).findFirstVisibleItemPosition();
        int lastV = ((LinearLayoutManager) (listView.getLayoutManager())).findLastVisibleItemPosition();


        listView.setTag(R.id.KEY_LIST_ITEM_INDEX, targetIndex);

        if (targetIndex >= firstV && targetIndex <= lastV) {
            if (firstV == targetIndex) {
                View itemView = getScheduleItemView(targetIndex, listView);
                if (null != itemView) {
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(itemView);
                    return true;
                }
            } else {
                // Removing the listener before adding it keeps at most one copy registered when
                // this runs again before the previous scroll has ended.
                listView.removeOnScrollListener(focusScrollListener);
                listView.addOnScrollListener(focusScrollListener);
                listView.smoothScrollToPosition(targetIndex);
                return true;
            }
        } else {
            listView.removeOnScrollListener(focusScrollListener);
            listView.addOnScrollListener(focusScrollListener);
            listView.smoothScrollToPosition(targetIndex);
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChangeApplied(View view, boolean hasFocus) {
        if (null != view && view.getParent() != null) {
            int pViewId = ((View) view.getParent()).getId();
            if (hasFocus) {
                int styleId = 0;
                Object styleObj = view.getTag(R.id.KEY_VIEW_STYLE_ID);
                if(null != styleObj) {
                    styleId = (int)view.getTag(R.id.KEY_VIEW_STYLE_ID);
                }
                CPLog.debugValue(logTag, "onFragmentFocusPreEffect: hasFocus viewId = " + view.getId() + ", parentViewId = " + pViewId);
                if (null != scheduleList && pViewId == scheduleList.getId()) {
                    styleScheduleItem(view, true, styleId);
                } else if (null != watchNowButton && view.getId() == watchNowButton.getId()) {
                    styleFocusedButton(watchNowButton);
                }
            }
        }
    }

    @Override
    public void onAfterFocusChange(View view, boolean hasFocus) {
        if (null != view && view.getParent() != null) {
            int pViewId = ((View) view.getParent()).getId();
            if (!hasFocus) {
                int styleId = 0;
                Object styleObj = view.getTag(R.id.KEY_VIEW_STYLE_ID);
                if(null != styleObj) {
                    styleId = (int)view.getTag(R.id.KEY_VIEW_STYLE_ID);
                }
                CPLog.debugValue(logTag, "onFragmentFocusPostEffect: notFocus viewId = " + view.getId() + ", parentViewId = " + pViewId);
                if (null != scheduleList && pViewId == scheduleList.getId()) {
                    styleScheduleItem(view, false, styleId);
                } else if (null != watchNowButton && view.getId() == watchNowButton.getId()) {
                    styleFocusedButton(watchNowButton);
                }
            }
        }
    }

    @Override
    public void onBeforeFocusChange(View view, boolean hasFocus) {
        if (null != view && view.getParent() != null) {
            int pViewId = ((View) view.getParent()).getId();
            if (null != scheduleList && pViewId == scheduleList.getId()) {
                if (null != scheduleList.getAdapter()) {
                    if (scheduleList.getAdapter() instanceof ProgramScheduleAdapter) {
                        ProgramScheduleAdapter scheduleListAdapter = (ProgramScheduleAdapter) scheduleList.getAdapter();
                        int position = scheduleList.getChildAdapterPosition(view);
                        if (position > -1 && position < scheduleListAdapter.getItemCount()) {
                            scheduleListAdapter.selectItem(position, hasFocus);
                        }
                    }
                }
            }

            if (hasFocus) {
                CPLog.debugValue(logTag, "onFocusChange: hasFocus viewId = " + view.getId() + ", parentViewId = " + pViewId);
                if (defaultZ == -1) {
                    defaultZ = view.getZ();
                }
                view.setZ(focusedZ);
            } else {
                CPLog.debugValue(logTag, "onFocusChange: notFocus viewId = " + view.getId());
                view.setZ(defaultZ);
            }
        }
    }

    /**
     * Does nothing once the activity is destroyed or when no program is selected. In INIT, it runs
     * MediaPaymentHandler with forced token checks and the viewing-right check skipped. A playable
     * result plays the media and hides the overview. A parental-control page value opens that
     * page. Any other outcome hides the loading bar. After the first play, a click only resumes
     * playback and hides the overview and the panel.
     */
    public final void startPlayback() {
        if(PageLifeUtils.isActivityDestroyed(getActivity())){
            return;
        }
        if (null == selectedProgram) {
            return;
        }

        if (playerStatus == PlayerStatus.INIT) {
            if (null != playerKitWrap) {
                CPLog.debugValue(logTag, "Start play channel program.");
                MediaPaymentHandler
                        .createWith(
                                MediaPaymentHandler.ResponsibilityContext
                                        .create()
                                        .setForceTokenVerification(true)
                                        .setSkipViewingRightVerification(true))
                        .startWatchMedia(getActivity(), new MediaPaymentHandler.MediaPaymentCallback() {
                            @Override
                            public void onResult(Bundle paymentResult, String openParentalControlPage) {
                                if (null != paymentResult) {
                                    boolean isPlayable = paymentResult.getBoolean("MEDIA_PLAYABLE", false);
                                    if (isPlayable) {
                                        MediaPaymentModel paymentModel = paymentResult.getParcelable("MEDIA_PAYMENT_MODEL");
                                        if (null != paymentModel && null != paymentModel.programMedia) {
                                            playMedia(paymentModel.programMedia);
                                            setOverviewVisible(false);
                                            return;
                                        }
                                    } else if (null != openParentalControlPage) {
                                        openParentalControl(openParentalControlPage);
                                    }
                                }
                                loadingBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onInterruption(String errorCode) {
                                loadingBar.setVisibility(View.GONE);
                            }
                        }, new ProgramMediaModel(selectedProgram).setPlayId("channel"));
            }
        } else {
            CPLog.debugValue(logTag, "Resume channel playing");
            resumePlayback();
            setOverviewVisible(false);
            setDetailVisible(false);
        }
    }

    /**
     * Plays only when the wrapper exists, the status is still INIT and the media model has its
     * play data. The loading bar stays visible until the listener reports ready or an error. The
     * video id, tokens and ids are passed to the wrapper unchanged.
     */
    public final void playMedia(ProgramMediaModel programMediaModel) {
        if (null == playerKitWrap) {
            return;
        }

        if (!(playerStatus == PlayerStatus.INIT)) {
            return;
        }

        if (null == programMediaModel.getMyPlay()) {
            return;
        }

        loadingBar.setVisibility(View.VISIBLE);

        String videoId = programMediaModel.getMyPlay().zenteviaVideoId;
        String vcmsToken = programMediaModel.getMyPlay().vcmsAccessToken;
        String dlsDeviceId = RecordHelper.getUserDeviceId();
        String poid = programMediaModel.getMyPlay().purchaseOrderId;
        String tokenString = TokenHelper.getInstance().getAccessTokenString();
        String programId = programMediaModel.programId;
        String playToken = programMediaModel.getMyPlay().playToken;
        String playType = programMediaModel.playVideoCode;
        String playIdentifier = programMediaModel.getPlayId();
        String server;

        // The first environment check that is true picks the site. When none matches, the
        // production site is used.
        if(DevelopController.isProdEnvironment()){
            server = VCMSEnvironmentSite.getProductionEnvironmentSite();
        } else if(DevelopController.isSitEnvironment()){
            server = VCMSEnvironmentSite.getSITEnvironmentSite();
        }else if(DevelopController.isUatEnvironment()){
            server = VCMSEnvironmentSite.getUATEnvironmentSite();
        }else if(DevelopController.isUatRcEnvironment()){
            server = VCMSEnvironmentSite.getUATRCEnvironmentSite();
        }else if(DevelopController.isVipEnvironment()){
            server = VCMSEnvironmentSite.getVIPEnvironmentSite();
        }else {
            server = VCMSEnvironmentSite.getProductionEnvironmentSite();
        }

        playerKitWrap.playPremiumContent(videoId, vcmsToken,
                0,
                playIdentifier,
                dlsDeviceId, poid, tokenString, programId, playToken, API.watchLogUrl, playType, server,
                RecordHelper.getUserAccountId(),
                0,
                0);

        // Sends a PlayerLaunch event once the play request has been handed to the wrapper.
        if (null != selectedProgram) {
            AnalyticsTracker.getInstance().trackEvent(getActivity(),
                    "PlayerLaunch",
                    new AnalyticsEventProperties.Builder()
                            .withItemName(selectedProgram.titleEng)
                            .withItemId(selectedProgram.id)
                            .withItemVariant(AnalyticsPropertiesParameter.channelType)
                            .build());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != idleReminder) {
            idleReminder.release();
        }
        idleReminder = null;
        releasePlayer();

        if (paymentStatusReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(paymentStatusReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                paymentStatusReceiver = null;
            }
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        cancelPlaceholderAnimation();
    }

    /**
     * Checks that the activity's top fragment has this fragment's class before calling popToClass
     * with that class. Any other activity type, or a different top fragment, leaves the stack as
     * it is.
     */
    public void removeSelf() {
        if (PageLifeUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof NewBaseFragmentActivity) {
            NewBaseFragmentActivity myActivity = (NewBaseFragmentActivity) activity;
            Fragment fragment = myActivity.getTopFragment();
            CPLog.debugValue(logTag, "removeMyself" + fragment.getClass().getName());

            if (fragment.getClass() == ChannelPlayerFragment.this.getClass()) {
                myActivity.popToClass(fragment.getClass());
            }
        }
    }

    /**
     * PAUSE is set only when the wrapper was actually playing. The player view is hidden either
     * way, so this also clears the video from the screen after an error or a release.
     */
    public final void pausePlayback() {
        if (null != playerKitWrap && playerKitWrap.isPlaying()) {
            CPLog.debugValue(logTag, "Pause channel program.");
            playerKitWrap.pausePlayback();
            playerStatus = PlayerStatus.PAUSE;
        }
        if (playerView.getVisibility() != View.GONE) {
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the wrapper and sets PLAY only when it is not already playing. The player view is
     * made visible in every case.
     */
    public final void resumePlayback() {
        if (null != playerKitWrap && !playerKitWrap.isPlaying()) {
            CPLog.debugValue(logTag, "Play channel program.");
            playerKitWrap.startPlayback();
            playerStatus = PlayerStatus.PLAY;
        }
        if (playerView.getVisibility() != View.VISIBLE) {
            playerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pauses first, then marks STOP_RELEASED, stops and releases the wrapper, and sets it to null.
     * After that, isPlaying, playMedia and startPlayback's INIT branch all see no player. The
     * closing events go out only when a program is selected.
     */
    public final void releasePlayer() {
        if (null == playerKitWrap) {
            return;
        }
        pausePlayback();
        playerStatus = PlayerStatus.STOP_RELEASED;
        playerKitWrap.stopAndRelease();
        playerKitWrap.release();
        playerKitWrap = null;
        if (null != selectedProgram) {
            AnalyticsTracker.getInstance().trackEvent(getActivity(),
                    "PlayerClosed",
                    new AnalyticsEventProperties.Builder()
                            .withItemName(selectedProgram.titleEng)
                            .withItemId(selectedProgram.id)
                            .withItemVariant(AnalyticsPropertiesParameter.channelType)
                            .build());
            //screen tracking
            if (ProfileCache.getInstance().hasTrialAccount() || ProfileCache.getInstance().hasFreeAccount()) {
                if (RegionIdentifier.isTaiwan()) {
                    AnalyticsTracker.getInstance().trackScreen(getActivity(), "PremiumMonthly_PlayerClosed_TW");
                } else if (RegionIdentifier.isIndonesia()) {
                    AnalyticsTracker.getInstance().trackScreen(getActivity(), "PremiumMonthly_PlayerClosed_ID");
                } else if (RegionIdentifier.isSingapore()) {
                    AnalyticsTracker.getInstance().trackScreen(getActivity(), "PremiumMonthly_PlayerClosed_SG");
                }
            } else if (ProfileCache.getInstance().hasPaidAccount()) {
                if (RegionIdentifier.isTaiwan()) {
                    AnalyticsTracker.getInstance().trackScreen(getActivity(), "Basic_PlayerClosed_TW");
                } else if (RegionIdentifier.isIndonesia()) {
                    AnalyticsTracker.getInstance().trackScreen(getActivity(), "Basic_PlayerClosed_ID");
                } else if (RegionIdentifier.isSingapore()) {
                    AnalyticsTracker.getInstance().trackScreen(getActivity(), "Basic_PlayerClosed_SG");
                }
            } else {
                if (RegionIdentifier.isTaiwan()) {
                    AnalyticsTracker.getInstance().trackScreen(getActivity(), "Guest_PlayerClosed_TW");
                } else if (RegionIdentifier.isIndonesia()) {
                    AnalyticsTracker.getInstance().trackScreen(getActivity(), "Guest_PlayerClosed_ID");
                } else if (RegionIdentifier.isSingapore()) {
                    AnalyticsTracker.getInstance().trackScreen(getActivity(), "Guest_PlayerClosed_SG");
                }
            }
        }
    }

    /**
     * Used for the watch button whenever it gains focus or a scenario enables it. Exceptions are
     * printed and leave the previous colours.
     */
    public final void styleFocusedButton(TextView focusedT) {
        try {
            focusedT.setBackgroundResource(R.color.orange_fff26f21);
            focusedT.setTextColor(getResources().getColor(R.color.white_ffffffff));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Style 0 switches between bright colours with the date visible when selected and dim grey
     * with the date hidden when not. Style 1 always uses the bright colours and keeps the date
     * hidden. Other ids change nothing, and a missing child view is swallowed by the catch.
     */
    public final void styleScheduleItem(View itemView, boolean selected, int viewStyleId) {
        try {
            View titleContainer = itemView.findViewById(R.id.item_cell_channel_program_schedule_title_container);
            TextView dateView = (TextView) itemView.findViewById(R.id.item_cell_channel_program_schedule_date);
            TextView titleView = (TextView) itemView.findViewById(R.id.item_cell_channel_program_schedule_title);
            TextView timeView = (TextView) itemView.findViewById(R.id.item_cell_channel_program_schedule_time);
            TextView ratingView = (TextView) itemView.findViewById(R.id.item_cell_channel_program_schedule_rating);

            switch (viewStyleId) {
                case 0:
                    if (selected) {
                        titleContainer.setBackgroundResource(R.color.gray_ff3a3a3a);
                        titleView.setTextColor(getResources().getColor(R.color.white_ffffffff));
                        timeView.setTextColor(getResources().getColor(R.color.white_ffffffff));
                        ratingView.setTextColor(getResources().getColor(R.color.gray_ff999999));

                        dateView.setVisibility(View.VISIBLE);
                    } else {
                        titleContainer.setBackgroundResource(R.color.gray_ff1f1f1f);
                        titleView.setTextColor(getResources().getColor(R.color.gray_ff525252));
                        timeView.setTextColor(getResources().getColor(R.color.gray_ff525252));
                        ratingView.setTextColor(getResources().getColor(R.color.gray_ff525252));

                        dateView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    titleContainer.setBackgroundResource(R.color.gray_ff3a3a3a);
                    titleView.setTextColor(getResources().getColor(R.color.white_ffffffff));
                    timeView.setTextColor(getResources().getColor(R.color.white_ffffffff));
                    ratingView.setTextColor(getResources().getColor(R.color.gray_ff999999));

                    dateView.setVisibility(View.INVISIBLE);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only the PARENTAL_CONTROL_SETUP value sends the local broadcast, through the application
     * context. Any other value is ignored.
     */
    public final void openParentalControl(String openParentalControlPage) {
        if (TextUtils.equals(openParentalControlPage, "PARENTAL_CONTROL_SETUP")) {
            Intent intent = new Intent("ACTION_OPEN_PARENTAL_CONTROL_PAGE");
            LocalBroadcastManager.getInstance(CPApplication.getAppContext()).sendBroadcast(intent);
        }
    }

    /**
     * Focus moves to the watch button only when the overview changes from hidden to visible, so
     * repeated calls do not take focus from another view.
     */
    public final void setOverviewVisible(boolean show) {
        if (null == overviewContainer) {
            return;
        }
        if (show) {
            if (overviewContainer.getVisibility() != View.VISIBLE) {
                overviewContainer.setVisibility(View.VISIBLE);
                FocusTool.requestFocus(getActivity(), watchNowButton);
            }
        } else {
            if (overviewContainer.getVisibility() == View.VISIBLE) {
                overviewContainer.setVisibility(View.GONE);
            }
        }
    }

    public final void cancelPlaceholderAnimation() {
        if (null != backgroundAnimator) {
            backgroundAnimator.cancel();
        }
    }

    /**
     * Requests the channel program. The result reaches the program observer, which then rebinds.
     */
    public final void loadChannelProgram() {
        if (TextUtils.isEmpty(programId)) {
            return;
        }
        if (null == channelProgramViewModel) {
            return;
        }
        channelProgramViewModel.loadProgram(programId);
    }

    /**
     * The button check makes this a no-op before the views are bound. The scenario result reaches
     * the membership observer.
     */
    public final void loadMembershipProgram() {
        if (null == watchNowButton) {
            return;
        }
        if (TextUtils.isEmpty(programId)) {
            return;
        }
        if (null == membershipProgramViewModel) {
            return;
        }
        membershipProgramViewModel.loadPlayScenario(programId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEnterToForegroundEvent event) {
        CPLog.debugValue(logTag, "onMessageEvent AppEnterToForegroundEvent");
        if (null != idleReminder) {
            idleReminder.reschedule();
        }
        PlayerStatus status = savedPlayerStatus;
        if (null == status) {
            return;
        }
        // Playback resumes on foreground only if it was started and not explicitly paused,
        // completed or released before going to background; for example a saved PLAY or READY
        // resumes, a saved INIT or PAUSE stays as it is.
        if (status != PlayerStatus.INIT && status != PlayerStatus.PAUSE && status != PlayerStatus.COMPLETE && status != PlayerStatus.STOP_RELEASED) {
            resumePlayback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEnterToBackgroundEvent event) {
        CPLog.debugValue(logTag, "onMessageEvent AppEnterToBackgroundEvent");
        if (null != idleReminder) {
            idleReminder.stop();
        }
        saveCurrentStatus();
        pausePlayback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRoleChangeEvent event) {
        CPLog.debugValue(logTag, "onMessageEvent UserRoleChangeEvent");
        if (null != idleReminder) {
            idleReminder.stop();
        }
        pausePlayback();
        loadMembershipProgram();
        loadChannelProgram();
    }

    /**
     * Called by ProgramScheduleAdapter.selectItem only for a selection, with the row's adapter
     * position and data.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position, ProgramScheduleData data);
    }

    /**
     * Bound in bindViews, hidden at start, and shown by bindSchedule only when there is at least
     * one schedule row.
     */
    public View scheduleTimelineBase;

    /**
     * Holds the schedule rows and the selection listener. setItems replaces the list only for
     * non-empty input, so a null or empty list keeps the old rows.
     */
    public class ProgramScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ProgramScheduleData> items = new ArrayList<>();
        public OnItemSelectListener itemSelectListener;

        public void setItems(List<ProgramScheduleData> items) {
            if (null == items || items.size() == 0) {
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Positions outside the range and null rows are ignored. A call with selected false never
         * reaches the listener, which is how focus loss avoids changing the details.
         */
        public void selectItem(int position, boolean selected) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            ProgramScheduleData scheduleData = items.get(position);
            if (null == scheduleData) {
                return;
            }
            if (selected) {
                if (null != itemSelectListener) {
                    itemSelectListener.onItemSelected(position, scheduleData);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_cell_channel_program_schedule_view, viewGroup, false);
            return new ProgramScheduleViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProgramScheduleData scheduleData = items.get(position);
            if (null == scheduleData) {
                return;
            }
            if (holder instanceof ProgramScheduleViewHolder) {
                ProgramScheduleViewHolder scheduleHolder = (ProgramScheduleViewHolder) holder;
                scheduleHolder.rootView.setTag(R.id.KEY_LIST_ITEM_INDEX, position);
                if (!TextUtils.isEmpty(scheduleData.title)) {
                    scheduleHolder.titleView.setText(scheduleData.title);
                    scheduleHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    scheduleHolder.titleView.setVisibility(View.INVISIBLE);
                }

                scheduleHolder.dateView.setVisibility(View.INVISIBLE);
                if (null != scheduleData.startDate && null != scheduleData.endDate) {

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(scheduleData.startDate);
                    if(DateUtils.isToday(cal)){//check today
                        scheduleHolder.dateView.setText("");
                    }else {
                        String dateStr = ZenteViaDateFormatUtils.formatDate(scheduleData.startDate, Locale.getDefault());
                        scheduleHolder.dateView.setText(dateStr);
                    }

                    String startDate = ZenteViaDateFormatUtils.formatTime(scheduleData.startDate, Locale.getDefault());
                    scheduleHolder.timeView.setText(startDate);

                    Date now = Calendar.getInstance().getTime();
                    if (scheduleData.startDate.getTime() <= now.getTime() && scheduleData.endDate.getTime() >= now.getTime()) {
                        scheduleHolder.liveLabel.setVisibility(View.VISIBLE);
                        applyScheduleStyle(scheduleHolder, 1);
                    } else {
                        scheduleHolder.liveLabel.setVisibility(View.GONE);
                        applyScheduleStyle(scheduleHolder, 0);
                    }

                } else {
                    scheduleHolder.dateView.setVisibility(View.GONE);
                    scheduleHolder.timeView.setVisibility(View.GONE);
                    scheduleHolder.liveLabel.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(scheduleData.ratingMessage)) {
                    scheduleHolder.ratingView.setText(scheduleData.ratingMessage);
                    scheduleHolder.ratingView.setVisibility(View.VISIBLE);
                } else {
                    scheduleHolder.ratingView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Stores the style id on the cell root, so that the fragment's focus callbacks restyle the
         * cell with the same scheme. 0 is the dim scheme and 1 the bright one.
         */
        public final void applyScheduleStyle(ProgramScheduleViewHolder holder, int styleId) {
            try {
                holder.rootView.setTag(R.id.KEY_VIEW_STYLE_ID, styleId);
                switch (styleId) {
                    case 0:
                        holder.titleContainer.setBackgroundResource(R.color.gray_ff1f1f1f);
                        holder.titleView.setTextColor(getResources().getColor(R.color.gray_ff525252));
                        holder.timeView.setTextColor(getResources().getColor(R.color.gray_ff525252));
                        holder.ratingView.setTextColor(getResources().getColor(R.color.gray_ff525252));
                        break;
                    case 1:
                        holder.titleContainer.setBackgroundResource(R.color.gray_ff3a3a3a);
                        holder.titleView.setTextColor(getResources().getColor(R.color.white_ffffffff));
                        holder.timeView.setTextColor(getResources().getColor(R.color.white_ffffffff));
                        holder.ratingView.setTextColor(getResources().getColor(R.color.gray_ff999999));
                        break;
                }
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (holder instanceof ProgramScheduleViewHolder) {
                ProgramScheduleViewHolder myHolder = (ProgramScheduleViewHolder) holder;
                if (myHolder.getAdapterPosition() == 0) {
                    myHolder.rootView.setNextFocusLeftId(myHolder.rootView.getId());
                }

                if (myHolder.getAdapterPosition() == getItemCount() - 1) {
                    myHolder.rootView.setNextFocusRightId(myHolder.rootView.getId());
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            // Only next-focus ids that point at the cell itself are cleared, using -1, which is
            // View.NO_ID. A recycled holder bound to a middle position then loses the edge focus
            // block.
            super.onViewDetachedFromWindow(holder);
            if (holder instanceof ProgramScheduleViewHolder) {
                ProgramScheduleViewHolder myHolder = (ProgramScheduleViewHolder) holder;

                if (myHolder.rootView.getNextFocusLeftId() == myHolder.rootView.getId()) {
                    myHolder.rootView.setNextFocusLeftId(-1);
                }

                if (myHolder.rootView.getNextFocusRightId() == myHolder.rootView.getId()) {
                    myHolder.rootView.setNextFocusRightId(-1);
                }
            }
        }

        public void setOnItemSelectListener(OnItemSelectListener listener) {
            this.itemSelectListener = listener;
        }

        public class ProgramScheduleViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public View titleContainer;
            public TextView titleView;
            public TextView dateView;
            public TextView timeView;
            public TextView ratingView;
            public View liveLabel;

            /**
             * The cell root is registered with the fragment as its focus listener. The fragment's
             * before, applied and after focus callbacks therefore handle selection, z order and
             * styling for every cell.
             */
            public ProgramScheduleViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.item_cell_channel_program_schedule_view_root);
                titleContainer = itemView.findViewById(R.id.item_cell_channel_program_schedule_title_container);
                titleView = (TextView) itemView.findViewById(R.id.item_cell_channel_program_schedule_title);
                dateView = (TextView) itemView.findViewById(R.id.item_cell_channel_program_schedule_date);
                timeView = (TextView) itemView.findViewById(R.id.item_cell_channel_program_schedule_time);
                ratingView = (TextView) itemView.findViewById(R.id.item_cell_channel_program_schedule_rating);
                liveLabel = itemView.findViewById(R.id.item_cell_channel_program_schedule_live_label);
                FocusTool.setupFocus(rootView, 12, true, null, ChannelPlayerFragment.this);
            }
        }

    }

    /**
     * A plain row built by bindSchedule from one EPG entry. Null start or end dates hide the time,
     * status and live label wherever the row is shown.
     */
    public static class ProgramScheduleData {
        public String title;
        public String titleEng;
        public Date startDate;
        public Date endDate;
        public long duration;
        public String ratingType;
        public String ratingMessage;
        public String synopsis;
    }
}
