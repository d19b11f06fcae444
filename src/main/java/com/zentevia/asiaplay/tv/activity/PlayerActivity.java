/*
 * Plays a program on a remote-driven TV screen: it reads the item from launch extras, gets a play
 * token unless one was passed or a direct URL exists, and starts the player kit wrapper from
 * onResume while mPlayerStatus is INIT. Player callbacks set mStreamingType and mPlayerStatus, and
 * most key handling, control fades and the skip or next-episode panel act only while the type is
 * CONTENT. A Rebound spring's resting value sets the bottom controls' alpha, and SeekHandler runs
 * hold-to-seek as a timed message loop. Closing paths call pause, release, log and finish in that
 * order, and onNewIntent resets state and rebuilds the player.
 */
package com.zentevia.asiaplay.tv.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentevia.asiaplay.cloud.NewServiceApiGenerator;
import com.zentevia.asiaplay.cloud.apiparam.RequestPlayTokenParams;
import com.zentevia.asiaplay.cloud.apiservice2.ProgramApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.model.MyPlay;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericResourceType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.helper.AudioHelper;
import com.zentevia.asiaplay.commonlib.helper.SubtitleHelper;
import com.zentevia.asiaplay.commonlib.room.entity.UserPreferAudio;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsPropertiesParameter;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.api.API;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.databinding.ActivityPlayerBinding;
import com.zentevia.asiaplay.tv.databinding.LabelLiveViewBinding;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.dialog.MediaPrefsSelectorDialog;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.Message3ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.SeriesModelSelectorDialog;
import com.zentevia.asiaplay.tv.events.PlayVideoHappenEvent;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogListener;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith3ButtonsListener;
import com.zentevia.asiaplay.tv.media.MediaPaymentHandler;
import com.zentevia.asiaplay.tv.models.ProgramMediaModel;
import com.zentevia.asiaplay.tv.player.ZenteViaPlayerKitWrap;
import com.zentevia.asiaplay.tv.player.ClickedViewType;
import com.zentevia.asiaplay.tv.player.FirebaseAnalyticsIMATracker;
import com.zentevia.asiaplay.tv.player.IPlayerIdleReminderCallback;
import com.zentevia.asiaplay.tv.player.PlayerDeveloperMode;
import com.zentevia.asiaplay.tv.player.PlayerIdleReminder;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.receiver.HomeReceiver;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.task.ToDoTask;
import com.zentevia.asiaplay.tv.utils.ApplicationConfigHelper;
import com.zentevia.asiaplay.tv.utils.CrashlyticUtils;
import com.zentevia.asiaplay.tv.utils.ErrorHandler;
import com.zentevia.asiaplay.tv.utils.EventBlocker;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.utils.TimeUtils;
import com.zentevia.asiaplay.tv.viewmodel.SeriesModelSelectorViewModel;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;
import com.zentevia.asiaplayplayerkit.exception.CPPlaybackException;
import com.zentevia.asiaplayplayerkit.exception.PlayerMediaInfoException;
import com.zentevia.asiaplayplayerkit.listener.CPPlayerStateBasePlayerListener;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.player.CPPlayer2;
import com.zentevia.asiaplayplayerkit.player.PlayBackAndPlayState;
import com.zentevia.asiaplayplayerkit.vcms.VCMSEnvironmentSite;
import com.zentevia.asiaplayplayerkit.view.CPPlayerView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.ads.interactivemedia.v3.api.Ad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The activity passes itself to FocusTool.setupFocus in initListeners, so each registered button
 * reports focus changes to onFocusChange, which restyles it.
 */
public class PlayerActivity extends NewBaseFragmentActivity implements View.OnFocusChangeListener {
    public static final String LOG_TAG = PlayerActivity.class.getSimpleName();
    /**
     * Read once when the class loads. It turns on the player kit logger, the developer overlay and
     * its key forwarding, and the region-based user id set on the wrapper.
     */
    public static final boolean developEnabled = DevelopController.isDevelopEnabled();
    public RelativeLayout mNewPlayerRootLayout;
    public CPPlayerView mPlayerView;
    public View mNewPlayerTitlesBackground;
    public View mNewPlayerBottomControlsBackground;
    public View mNewPlayerOverlaySection;
    public View mLoadingView;
    public RelativeLayout mNewPlayerTitlesSection;
    public TextView mNewPlayerTitleText;
    public TextView mNewPlayerSubtitleText;
    public ViewGroup mNewPlayerLiveLabelContainer;
    public TextView mNewPlayerLiveLabelText;
    public RelativeLayout mNewPlayerRightPanelSection;
    public RelativeLayout mNewPlayerSkipIntroBtn;
    public TextView mNewPlayerSkipIntroBtnText;
    public RelativeLayout mNewPlayerEndEpisodeRightPanel;
    public RelativeLayout mNewPlayerWatchCreditsBtn;
    public TextView mNewPlayerWatchCreditsBtnText;
    public RelativeLayout mNewPlayerPlayNextBtn;
    public TextView mNewPlayerPlayNextCountDownText;
    public View mNewPlayerBottomControlsSection;
    public RelativeLayout mNewPlayerProgressSection;
    public RelativeLayout mNewPlayerSeekBarSection;
    public ViewGroup mNewPlayerControlsContainer;
    public RelativeLayout mNewPlayerTimeDisplaySection;
    public TextView mNewPlayerCurrentTimeText;
    public TextView mNewPlayerTotalTimeText;
    public RelativeLayout mNewPlayerLiveSection;
    public SeekBar mNewPlayerSeekBar;
    public LinearLayout mNewPlayerBottomButtonsSection;
    public LinearLayout mNewPlayerMediaPrefsButton;
    public ImageView mNewPlayerMediaPrefsButtonIcon;
    public TextView mNewPlayerMediaPrefsButtonText;
    public LinearLayout mNewPlayerEpisodesButton;
    public ImageView mNewPlayerEpisodesButtonIcon;
    public TextView mNewPlayerEpisodesButtonText;
    public LinearLayout mNewPlayerNextEpisodeButton;
    public ImageView mNewPlayerNextEpisodeButtonIcon;
    public TextView mNewPlayerNextEpisodeButtonText;
    /**
     * Created lazily in scheduleControlHide and then reused. Because the same instance is always
     * posted, removeCallbacks on mControlsHandler can cancel whichever fade is pending, and
     * onDestroy removes it the same way.
     */
    public Runnable mHideControlsRunnable;
    /**
     * Holds the ProgressHandler from initListeners. The seek bar listener posts PROGRESS_CHANGED
     * here to apply a user-chosen position once more after 500 ms.
     */
    public Handler mProgressHandler;
    /**
     * Runs the hold-to-seek loop started by the left and right keys. onContentProgress also asks
     * it whether a seek is running, so progress ticks do not overwrite the previewed position.
     */
    public SeekHandler mSeekHandler;
    /**
     * Built at the end of onCreate. loadTrackOptions and the subtitle dialog callback call it, and
     * they run from player callbacks that arrive later on the main thread, after onCreate has
     * returned.
     */
    public SubtitleHelper mSubtitleHelper;
    /**
     * Created anew each time series data loads in renderSeasonsEpisodes. The episodes button is
     * made visible only after that, so the button's click handler normally finds it set.
     */
    public SeriesModelSelectorDialog mSeriesSelectorDialog = null;
    /**
     * Activity-scoped view model from initListeners. It loads both the series tree for the
     * selector and the play scenario used to find the next episode.
     */
    public SeriesModelSelectorViewModel mSeriesSelectorViewModel = null;
    /**
     * Kept so updateSubtitleAudioVisibility can close an open dialog when the track lists are
     * rebuilt after the stream is ready.
     */
    public MediaPrefsSelectorDialog mMediaPrefsDialog = null;
    /**
     * Used for observing program types which are relevant to series, like a series of episodes.
     */
    public Observer<GenericProgramModel> mSeriesObserver;
    /**
     * Used for observing program play information, for example the information of an episode play next.
     */
    public Observer<GenericPlayScenarioOutput> mPlayScenarioObserver;
    /**
     * Registered with the application in onCreate and removed again in onDestroy, both only when
     * the application is the app's own CPApplication class.
     */
    public LocalHomeKeyListener mHomeKeyListener;
    /**
     * Map of event blockers keyed by name; initListeners adds a 500 ms blocker under the
     * progress-seek key.
     */
    public Map<String, EventBlocker> mEventBlockers = new HashMap<>();
    /**
     * Created while the activity is constructed on the UI thread, so the fade runnable posted to
     * it runs on that thread and may touch views.
     */
    public Handler mControlsHandler = new Handler();
    /**
     * True between onResume and onPause. onPlayTokenObtained starts playback only while it is
     * true, and DRM or p004 errors close the player silently when it is false.
     */
    public boolean mIsResumed = false;
    /**
     * End value 1 means controls shown and 0 means hidden. Other methods read getEndValue to learn
     * where the controls are heading, and onSpringAtRest copies the resting value into the bottom
     * section's alpha.
     */
    public Spring mControlsSpring;
    /**
     * Created in onCreate from the API generator and used only for the play token request in
     * requestPlayMedia.
     */
    public ProgramApiService mProgramApiService = null;
    /**
     * Null before setupPlayer and after releasePlayerKit. Every method that talks to the player
     * checks it first, so calls after release do nothing.
     */
    public ZenteViaPlayerKitWrap mPlayerKitWrap;
    /**
     * INIT means playback has not begun for the current item. onResume starts playback only in
     * this state, and the dialog dismiss handlers skip resuming in it.
     */
    public PlayerStatus mPlayerStatus = PlayerStatus.INIT;
    /**
     * CONTENT only while the main video is starting or progressing. Key handlers, control fades
     * and the skip panel ignore input or do nothing in NONE and AD.
     */
    public StreamingType mStreamingType = StreamingType.NONE;
    /**
     * Exists only in develop builds outside certification mode, which is why every caller checks
     * for null before using it.
     */
    public PlayerDeveloperMode mPlayerDeveloperMode;
    /**
     * Started only once the stream turns out to be live. pausePlayback stops it, resumePlayback
     * and most key presses reschedule it, and resetState and onDestroy release it.
     */
    public PlayerIdleReminder mIdleReminder;
    public ProgramMediaModel mMediaModel;
    /**
     * The values compared in this class are movie, episode, live and trailer. onContentReadyToPlay
     * switches it to live whenever the stream is live, whatever the launch extra said.
     */
    public String mPlayType = "movie";
    public MyPlay mMyPlay;
    public GenericProgramModel mSeriesProgram = null;
    /**
     * Non-null only when the play scenario names a different episode of the loaded series. It
     * enables auto-play at the end of the closing window, the bottom next button and the closing
     * panel.
     */
    public GenericProgramModel mNextEpisodeProgram = null; // Next episode program model for the episode program type
    /**
     * Updated from progress ticks and from local seeks. It stays -1 until the first progress tick
     * arrives.
     */
    public int mCurrentPositionMs = -1; // Current playing time in milliseconds
    public int mElapsedSeconds = -1; // Elapsed play time in secs given by the launcher
    /**
     * Taken from the intent when positive, otherwise from the token's timeElapsed. It decides
     * whether playback resumed inside the closing window and whether onDestroy asks for a
     * continue-watching sync.
     */
    public int mResumeSeconds = -1; // The resume seconds to play
    /**
     * Subtitle codes from the player plus a trailing OFF entry. The prefs dialog receives indices
     * into this list, so its order must stay as built.
     */
    public List<String> mSubtitleOptions = null;
    public List<String> mAudioOptions = null;
    /**
     * -1 means no known selection; the prefs dialog is then given no index for that list.
     */
    public int mSelectedSubtitleIndex = -1;
    public int mSelectedAudioIndex = -1;
    /**
     * -1 until onContentReadyToPlay reads it from the wrapper; updateTimeDisplay and the seek
     * handler both depend on it.
     */
    public int mDurationSeconds = -1; // Video Duration in secs
    /**
     * Once set, the skip button for that part stays hidden for the rest of the current item.
     */
    public boolean mSkipIntroClicked = false;
    public boolean mSkipRecapClicked = false;
    /**
     * Set by either right-panel button. It suppresses both the closing panel and the automatic
     * jump to the next episode for the rest of the item.
     */
    public boolean mWatchCreditsClicked = false;
    /**
     * Set when a progress tick lands within one second of the part's start. The skip button
     * appears only after that, so starting playback in the middle of the part shows no button.
     */
    public boolean mIntroReached = false;
    public boolean mRecapReached = false;
    /**
     * The opening span covers both intro and recap: the earlier start and the later end, in
     * milliseconds, with -1 when neither part exists.
     */
    public long mOpeningStartMs = -1L;
    public long mOpeningEndMs = -1L;
    /**
     * The closing window, in milliseconds, during which the next-episode panel and countdown show.
     * Auto-play fires on the second this window ends.
     */
    public long mClosingStartMs = -1L;
    public long mClosingEndMs = -1L;
    /**
     * True when playback resumed inside the closing window. It hides the panel and blocks
     * auto-play until progress leaves the window.
     */
    public boolean mResumedInClosingPart = false;
    /**
     * Raw part times converted to milliseconds by parseSkipTimes; -1 when the model had no value
     * for that part.
     */
    public long mIntroStartMs = -1L;
    public long mIntroEndMs = -1L;
    public long mRecapStartMs = -1L;
    public long mRecapEndMs = -1L;
    public long mCreditsStartMs = -1L;
    public long mCreditsEndMs = -1L;
    /**
     * Incremented on each setControlsShown(true). A value of exactly 1 lets showSkipButton take
     * focus on the very first display of the controls.
     */
    public long mControlsShownCount = 0L;
    /**
     * One-shot flag per item, so automatic focus on the skip or play-next button happens once
     * instead of on every progress tick.
     */
    public boolean mFocusRequested = false;

    /**
     * Launch the player activity directly.
     *
     * @param context The activity.
     * @param model   The media model to be played.
     */
    public static void launchPlayer(Activity context, ProgramMediaModel model) {
        // A null context makes the call do nothing. The model's play id is read below, so a
        // non-null model is required whenever a context is given.
        if (context != null) {
            Intent intent = new Intent(context, PlayerActivity.class).putExtra("PLAY_MEDIA_MODEL", model);
            // PLAY_TYPE is only added for a non-empty play id; without it readIntentExtras falls
            // back to movie.
            if (!TextUtils.isEmpty(model.getPlayId())) {
                intent.putExtra("PLAY_TYPE", model.getPlayId());
            }

            // Put token for skipping play token api
            if (model.getMyPlay() != null) {
                // requestPlayMedia(false) later finds this token in mMyPlay and starts from it
                // without calling the token API.
                intent = intent.putExtra("PLAY_TOKEN", model.getMyPlay());
            }

            // Play at the partial time
            context.startActivity(model.getPlaybackStatus() > 0
                    ? intent.putExtra("TIME_ELAPSED_SECOND", model.getPlaybackStatus()) : intent);
        }
    }

    /**
     * Appends the given code in parentheses to the message, e.g. message(xxx-xxxx-xxxx)
     */
    public static String formatTitleWithSubtitle(String title, String subtitle) {
        // Example: title Cannot play and subtitle p001 give Cannot play(p001); a null title gives
        // (p001), and two nulls give an empty string.
        StringBuilder builder = new StringBuilder();
        if (title != null) {
            builder.append(title);
        }
        if (subtitle != null) {
            builder.append("(");
            builder.append(subtitle);
            builder.append(")");
        }
        return builder.toString();
    }

    /**
     * Hides the whole right panel and each of its buttons at once. updateOverlay uses this when an
     * ad takes over the screen.
     */
    public final void hideSkipAndPlayNextSections() {
        mNewPlayerRightPanelSection.setVisibility(View.GONE);
        mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
        mNewPlayerEndEpisodeRightPanel.setVisibility(View.GONE);
        mNewPlayerWatchCreditsBtn.setVisibility(View.GONE);
        mNewPlayerPlayNextBtn.setVisibility(View.GONE);
    }

    /* audio tracks and subtitles */
    public void loadTrackOptions() {
        // Called from onContentReadyToPlay, once the stream's track data exists. Without a wrapper
        // there is nothing to query, and the lists stay as they were.
        if (mPlayerKitWrap == null) {
            return;
        }
        /* Load subtitle language list */
        List<String> subtitleOptions = mPlayerKitWrap.getSubtitleLanguageList();
        // A non-empty list gets an OFF entry appended so the dialog can offer switching subtitles
        // off; a null or empty list becomes a new empty list, giving no subtitle choices. Example:
        // [en, zh] becomes [en, zh, OFF].
        if (subtitleOptions != null && subtitleOptions.size() != 0) {
            subtitleOptions.add("OFF");
        } else {
            subtitleOptions = new ArrayList<>();
        }
        mSubtitleOptions = subtitleOptions;

        CPLog.debugValue(LOG_TAG, "Multiple Subtitle - default title: " + mPlayerKitWrap.getCurrentSubtitleLanguage());
        // Apply subtitle language preference
        String preferredSubtitle = resolveSubtitleLanguage(mSubtitleOptions);
        if (!TextUtils.isEmpty(preferredSubtitle)) {
            CPLog.debugValue(LOG_TAG, "Multiple Subtitle - apply subtitle preference, language: " + preferredSubtitle);
            // OFF makes the same player call that the prefs dialog makes for its OFF choice, so
            // both paths leave the player in the same state.
            if (TextUtils.equals(preferredSubtitle, "OFF")) {
                mPlayerKitWrap.showSubtitleOn();
            } else {
                mPlayerKitWrap.setSubtitleLanguage(preferredSubtitle);
            }
            mSelectedSubtitleIndex = mSubtitleOptions.indexOf(preferredSubtitle);
        }

        /* Load audio language list */
        CPLog.debugValue(LOG_TAG, "Multiple Audio - default audio, language: " + mPlayerKitWrap.getCurrentAudioLanguage());
        // Audio choices are built only when the app config allows multiple audio; otherwise
        // mAudioOptions keeps the empty list set in readIntentExtras.
        boolean isMultipleAudioSupported = isMultiAudioSupported();
        CPLog.debugValue(LOG_TAG, "Multiple Audio - multiple audio supported: " + isMultipleAudioSupported);
        if (isMultipleAudioSupported) {
            // getAudioTracks returns an empty list when any track code is null or und, so no
            // preference can match and the index becomes -1.
            mAudioOptions = getAudioTracks();
            // Apply audio language preference
            String preferredAudio = getPreferredAudio();
            // A saved preference is applied only when the stream has that track. Otherwise the
            // index follows the track the player is already on, or becomes -1 if that track is not
            // in the list.
            if (!TextUtils.isEmpty(preferredAudio) && mAudioOptions.contains(preferredAudio)) {
                CPLog.debugValue(LOG_TAG, "Multiple Audio - apply audio preference, language: " + preferredAudio);
                mPlayerKitWrap.setAudioLanguage(preferredAudio);
                mSelectedAudioIndex = mAudioOptions.indexOf(preferredAudio);
            } else {
                String currentAudio = mPlayerKitWrap.getCurrentAudioLanguage();
                CPLog.debugValue(LOG_TAG, "Multiple Audio - apply current audio, language: " + currentAudio);
                mSelectedAudioIndex = mAudioOptions.indexOf(currentAudio);
            }
        }

        // Runs last so the prefs button's visibility reflects the lists that were just built.
        updateSubtitleAudioVisibility();
    }

    /**
     * Init the player and player skin
     */
    public final void setupPlayer() {
        // Resetting to INIT and NONE matters when onNewIntent rebuilds the player: onResume starts
        // a new play only in INIT, and keys stay ignored until content plays.
        mPlayerStatus = PlayerStatus.INIT;
        mStreamingType = StreamingType.NONE;

        CPPlayer2 player = createPlayer();
        // The wrapper ties the new player to mPlayerView; every later player call goes through
        // mPlayerKitWrap, which releasePlayerKit sets back to null.
        ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap = new ZenteViaPlayerKitWrap(this, player, mPlayerView);

        // The idle reminder draws over mNewPlayerRootLayout and controls the wrapper. It is
        // started only for live streams in onContentReadyToPlay.
        mIdleReminder = new PlayerIdleReminder(this, playerKitWrap, mNewPlayerRootLayout, new IPlayerIdleReminderCallback() {
            @Override
            public void onCountdown(long secondsUntilFinished) {
                CPLog.debugValue(LOG_TAG, "idle reminder count down. (" + secondsUntilFinished + ")");
                // Zero or below means the reminder ran out without a response, so the player
                // closes with the usual pause, release, log and finish sequence.
                if (secondsUntilFinished <= 0L) {
                    // Since the time is out, need to end the activity here
                    pausePlayback();
                    // pausePlayback has to run before this call: releasePlayerKit sets
                    // mPlayerKitWrap to null, and a later pause would no longer reach the player.
                    // logPlayerClosed reads only fields, so it still works after the release.
                    releasePlayerKit();
                    logPlayerClosed();
                    finish();
                }
            }

            @Override
            public void onIdleTimeout() {
                // Guards against the callback arriving after the activity was destroyed, when a
                // page view would no longer make sense.
                if (!PageLifeUtils.isActivityDestroyed(PlayerActivity.this)) {
                    AnalyticsTracker.getInstance().trackPageView(PlayerActivity.this, "IdleLivePage");
                }
            }

            @Override
            public void onViewClicked(ClickedViewType type) {
                // Only the continue-watch choice is handled: it restarts the idle timer and
                // records a play event tagged with the channel type.
                if (type == ClickedViewType.CONTINUE_WATCH) {
                    CPLog.debugValue(LOG_TAG, "PlayerIdleReminder onClicked = " + type.name());
                    mIdleReminder.reschedule();
                    if (mMediaModel != null) {
                        AnalyticsTracker.getInstance()
                                .trackEvent(PlayerActivity.this,
                                        "PlayEvent", new AnalyticsEventProperties.Builder()
                                                .withItemName(mMediaModel.titleEng)
                                                .withItemId(mMediaModel.programId)
                                                .withItemVariant(AnalyticsPropertiesParameter.channelType)
                                                .build());
                    }
                }
            }

            @Override
            public void onContinue() {
            }
        });

        // Develop builds tag the wrapper with the region as user id; certification mode leaves out
        // the developer overlay even in those builds.
        if (developEnabled) {
            mPlayerKitWrap.setUserId(RegionIdentifier.getRegion());

            // Init player developer mode
            if (!FeatureModule.isCertificationMode()) {
                (mPlayerDeveloperMode = new PlayerDeveloperMode())
                        .setup(mPlayerKitWrap, (ViewGroup) findViewById(R.id.player_developer_mode));
                mPlayerDeveloperMode.setupKonamiTrigger();
            }
        }

        // The callbacks below are where mStreamingType and mPlayerStatus move forward during
        // playback; the rest of the class reads these fields to decide what to show and which keys
        // to handle.
        mPlayerKitWrap.setPlayerListener(new CPPlayerStateBasePlayerListener() {
            @Override
            public void onAdCausePauseContent(Ad ad) {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onAdCausePauseContent");
                super.onAdCausePauseContent(ad);
                // NONE hides the overlay through updateOverlay and makes the key handlers ignore
                // input while the ad runs.
                mStreamingType = StreamingType.NONE;
                updateOverlay();
            }

            @Override
            public void onAdEnd(Ad ad) {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onAdEnd");
                super.onAdEnd(ad);
                // Content has not resumed yet, so keys stay ignored until a content callback sets
                // CONTENT.
                mStreamingType = StreamingType.NONE;
            }

            @Override
            public void onAdIsPlayingChanged(Ad ad, boolean isPlaying) {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onAdIsPlayingChanged : isPlaying " + isPlaying);
                super.onAdIsPlayingChanged(ad, isPlaying);
            }

            @Override
            public void onAdPause(Ad ad) {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onAdPause");
                super.onAdPause(ad);
            }

            @Override
            public void onAdPlayBackAndPlayStateChanged(Ad ad, PlayBackAndPlayState playBackAndPlayState) {
                CPLog.debugValue(LOG_TAG,
                        "PlayerKit: onAdPlayBackAndPlayStateChanged : playBackAndPlayState = " + playBackAndPlayState);
                super.onAdPlayBackAndPlayStateChanged(ad, playBackAndPlayState);
            }

            @Override
            public void onAdProgress(Ad ad, int durationInSecond) {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onAdProgress : second = " + durationInSecond);
                super.onAdProgress(ad, durationInSecond);
                // Each ad progress tick marks AD, which keeps controls hidden and input ignored
                // for as long as the ad plays.
                mStreamingType = StreamingType.AD;
            }

            @Override
            public void onAdReadyToStartPlay(Ad ad) {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onAdReadyToStartPlay");
                super.onAdReadyToStartPlay(ad);
                mStreamingType = StreamingType.AD;
                updateOverlay();
            }

            @Override
            public void onAdResumeContentReadyToContinuePlay() {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onAdResumeContentReadyToContinuePlay");
                super.onAdResumeContentReadyToContinuePlay();
                // Content is about to continue, so CONTENT turns key handling back on, and the
                // loading spinner is hidden.
                mStreamingType = StreamingType.CONTENT;
                View view = mLoadingView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdResumeToContent() {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onAdResumeToContent");
                super.onAdResumeToContent();
                // Between the end of the ad and the start of content, input is ignored and the
                // spinner shows.
                mStreamingType = StreamingType.NONE;
                View view = mLoadingView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onContentCompleted() {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onContentCompleted");
                // A completion delivered after destroy is ignored, so no second close or
                // next-episode hand-off happens.
                if (PageLifeUtils.isActivityDestroyed(PlayerActivity.this)) {
                    return;
                }
                // COMPLETE is set before any hand-off so the status reflects the finished item.
                mPlayerStatus = PlayerStatus.COMPLETE;
                // This schedules a fade only if mStreamingType is still CONTENT from the last
                // progress tick, since scheduleControlHide returns otherwise.
                showControlsBriefly();

                // With a next episode the activity stays open and hands off to playNextEpisode;
                // without one it closes.
                if (mNextEpisodeProgram != null) {
                    // Play the next episode
                    playNextEpisode(mNextEpisodeProgram);
                    return;
                }

                // Close the player itself
                pausePlayback();
                releasePlayerKit();
                logPlayerClosed();
                finish();
            }

            @Override
            public void onContentIsPlayingChanged(boolean isPlaying) {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onContentIsPlayingChanged : isPlaying " + isPlaying);
                super.onContentIsPlayingChanged(isPlaying);
            }

            @Override
            public void onContentPlayBackAndPlayStateChanged(PlayBackAndPlayState playBackAndPlayState) {
                CPLog.debugValue(LOG_TAG,
                        "PlayerKit: onContentPlayBackAndPlayStateChanged : playBackAndPlayState " + playBackAndPlayState);
                super.onContentPlayBackAndPlayStateChanged(playBackAndPlayState);
            }

            @Override
            public void onContentPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                CPLog.debugValue(LOG_TAG,
                        "PlayerKit: onContentPlayWhenReadyChanged : playWhenReady " + playWhenReady + ", reason " + reason);
                super.onContentPlayWhenReadyChanged(playWhenReady, reason);
            }

            @Override
            public void onContentPlaybackParametersChanged(float speed) {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onContentPlaybackParametersChanged : speed " + speed);
                super.onContentPlaybackParametersChanged(speed);
            }

            @Override
            public void onContentPlayerError(String errorCode, String errorDescription, Throwable t) {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onContentPlayerError: " + errorCode + " " + errorDescription);
                if (PageLifeUtils.isActivityDestroyed(PlayerActivity.this)) {
                    return;
                }

                // DRM codes and p004 go to the else branches: a silent close when the activity is
                // not resumed, a dialog when it is. Network codes and the listed p codes show the
                // dialog. Any other code changes nothing on screen and is only reported below.
                if (!isDrmError(errorCode) && !TextUtils.equals("p004", errorCode)) {
                    if (isNetworkError(errorCode) || TextUtils.equals("p001", errorCode)
                            || TextUtils.equals("p003", errorCode) || TextUtils.equals("p006", errorCode)
                            || TextUtils.equals("p007", errorCode) || TextUtils.equals("p008", errorCode)
                            || TextUtils.equals("p009", errorCode) || TextUtils.equals("p010", errorCode)) {
                        // Show error dialog and return to previous screen
                        showErrorDialog(errorCode);
                    }
                } else if (!mIsResumed) {
                    // Release player and exit activity
                    pausePlayback();
                    releasePlayerKit();
                    logPlayerClosed();
                    finish();
                } else {
                    showErrorDialog(errorCode);
                }

                // Suppress any exception while uploading the errors
                try {
                    // Network errors and p001 are recorded as media-info exceptions; DRM errors
                    // and p004 are recorded with extra error info taken from the throwable.
                    if (isNetworkError(errorCode) || TextUtils.equals("p001", errorCode)) {
                        String message = t != null ? t.getMessage() : "";
                        CrashlyticUtils.recordException(new PlayerMediaInfoException(errorCode + " " + message, t));
                    }
                    if (isDrmError(errorCode) || TextUtils.equals("p004", errorCode)) {
                        String message = t != null ? t.getMessage() : "";
                        CrashlyticUtils.recordExceptionWithInfo(CrashlyticUtils.getErrorInfo(t),
                                new CPPlaybackException(errorCode + " " + message, t));
                    }
                } catch (Throwable e) {
                    // Ignore
                }
            }

            @Override
            public void onContentProgress(int currentTimeSecond) {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onContentProgress : " + currentTimeSecond + " sec");
                if (PageLifeUtils.isActivityDestroyed(PlayerActivity.this)) {
                    return;
                }

                // isSeeking turns true on the first NEXT2 message, so during the short delay
                // before it the ticks still move the bar.
                if (mSeekHandler.isSeeking()) {
                    // The seek action syncs the progress to the bar by itself
                    return;
                }

                // A progress tick is the first sure sign that content is playing, so both fields
                // are set here even if a start callback was missed.
                mPlayerStatus = PlayerStatus.PLAY;
                mStreamingType = StreamingType.CONTENT;

                if (developEnabled && !FeatureModule.isCertificationMode() && mPlayerDeveloperMode != null) {
                    mPlayerDeveloperMode.refreshInfo();
                }

                // Example: a tick at 95 s sets 95000 ms; the seek bar's max is also in
                // milliseconds, so the value goes straight to the bar.
                mCurrentPositionMs = currentTimeSecond * 1000;
                mNewPlayerSeekBar.setProgress(mCurrentPositionMs);

                // Skip parts and the closing logic apply only to on-demand content; live and
                // trailer just refresh the panel.
                if (!TextUtils.equals(mPlayType, "trailer") && !TextUtils.equals(mPlayType, "live")) {
                    // Ticks arrive in whole seconds, so a one-second tolerance catches the start.
                    // Example: intro start 30000 ms and a tick at 29 s give |29000 - 30000| =
                    // 1000, which counts as reached.
                    if (Math.abs(mCurrentPositionMs - mIntroStartMs) <= 1000L) {
                        mIntroReached = true;
                    }
                    if (Math.abs(mCurrentPositionMs - mRecapStartMs) <= 1000L) {
                        mRecapReached = true;
                    }

                    updateSkipSections();

                    // The countdown text and auto-play apply only when the model's type is the
                    // episode type.
                    if (TextUtils.equals(mMediaModel != null ? mMediaModel.type : "", GenericResourceType.EPISODE.getType())) {
                        updateCountdown(mCurrentPositionMs);

                        // The window is compared in whole seconds. Leaving it clears
                        // mResumedInClosingPart, so a later pass through the window shows the
                        // panel again.
                        long closingStartSecs = mClosingStartMs / 1000L;
                        long closingEndSecs = mClosingEndMs / 1000L;
                        long currentSecs = currentTimeSecond;
                        if (closingEndSecs < currentSecs || closingStartSecs > currentSecs) {
                            mResumedInClosingPart = false;
                        }
                        // Auto-play fires on the exact second the window ends, unless credits were
                        // chosen or playback resumed inside. When the window ends at the video
                        // end, as without a credits time, a check fails and onContentCompleted
                        // plays the next episode instead. Example: credits at 2600 s in a 2700 s
                        // video end the window at 2620 s, and that tick plays the next episode.
                        if (!mWatchCreditsClicked && closingEndSecs == currentSecs
                                && !mResumedInClosingPart
                                && mDurationSeconds * 1000 >= mCurrentPositionMs
                                && mDurationSeconds * 1000 != (int) mClosingEndMs
                                && mNextEpisodeProgram != null) {
                            // Play the next episode
                            playNextEpisode(mNextEpisodeProgram);
                        }
                    }
                } else {
                    updateSkipSections();
                }
            }

            @Override
            public void onContentReadyToPlay() {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onContentReadyToPlay");
                if (PageLifeUtils.isActivityDestroyed(PlayerActivity.this)) {
                    return;
                }
                // READY with NONE: the video is loaded but not yet progressing, so keys stay
                // ignored until the first content callback.
                mPlayerStatus = PlayerStatus.READY;
                mStreamingType = StreamingType.NONE;

                mLoadingView.setVisibility(View.GONE);
                // Liveness comes from the stream itself and overrides the launch play type; the
                // idle reminder is started only here, only for live.
                if (mPlayerKitWrap.isLiveStreaming()) {
                    mPlayType = "live";
                    if (mIdleReminder != null) {
                        mIdleReminder.start();
                    }
                }

                // Load the track information for the track select ui
                loadTrackOptions();
                // Tracks are loaded first and the duration read after; the closing window and the
                // seek bar below both need the duration.
                mDurationSeconds = mPlayerKitWrap.getDurationSeconds();

                int videoDurationMills = mDurationSeconds * 1000;
                // Without a credits time the closing window is the last 20 s. Example: a 3000 s
                // video gives a window from 2980000 to 3000000 ms.
                if (mClosingStartMs == -1L) {
                    mClosingStartMs = videoDurationMills - 20000;
                    mClosingEndMs = videoDurationMills;
                } else {
                    long durationMills = videoDurationMills;
                    // When credits start less than 20 s before the end, the window is cut at the
                    // video end. Example: duration 2610 s and credits at 2600 s move the end from
                    // 2620000 to 2610000 ms.
                    if (durationMills - mClosingStartMs < 20000L) {
                        mClosingEndMs = durationMills;
                    }
                }

                // Resuming inside the window suppresses the panel and auto-play. Example: resume
                // at 2605 s with the window starting at 2600 s gives true.
                mResumedInClosingPart = mResumeSeconds > 0
                        && mResumeSeconds >= mClosingStartMs / 1000L
                        && mResumeSeconds <= videoDurationMills / 1000;

                // Sync progress
                if (mResumeSeconds > 0) {
                    // The bar starts at the resume point, in milliseconds, before the first
                    // progress tick arrives.
                    mNewPlayerSeekBar.setProgress(mResumeSeconds * 1000);
                } else {
                    mNewPlayerSeekBar.setProgress(0);
                }

                // Max is the duration in milliseconds, and each key step moves the bar 10000 ms,
                // which is 10 s.
                mNewPlayerSeekBar.setMax(mDurationSeconds * 1000);
                mNewPlayerSeekBar.setKeyProgressIncrement(10000);
                // For live the bar is pinned full at 1 of 1 with its thumb hidden, so it shows no
                // position and leaves seek mode off.
                if (TextUtils.equals(mPlayType, "live")) {
                    // Make seekBar unseekable
                    mNewPlayerSeekBar.setMax(1);
                    mNewPlayerSeekBar.setProgress(1);
                    mNewPlayerSeekBar.setKeyProgressIncrement(1);

                    if (mNewPlayerSeekBar.getThumb().getAlpha() == 255) {
                        mNewPlayerSeekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.new_play_progress_no_focus, null));
                        mNewPlayerSeekBar.getThumb().mutate().setAlpha(0);
                    }

                    // Hide time display
                    mNewPlayerTimeDisplaySection.setVisibility(View.GONE);

                    // Show live text
                    mNewPlayerLiveSection.setVisibility(View.VISIBLE);
                }

                // Controls show on ready; the timed fade starts later from a content callback,
                // since scheduleControlHide needs CONTENT.
                setControlsShown(true);

                // Focus goes to the seek bar unless the right panel is up or a panel button
                // already took the one-shot focus.
                if (mNewPlayerRightPanelSection.getVisibility() != View.VISIBLE && !mFocusRequested) {
                    focusSeekBar();
                }
            }

            @Override
            public void onContentStartToPlay() {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onContentStartToPlay");
                if (PageLifeUtils.isActivityDestroyed(PlayerActivity.this)) {
                    return;
                }
                // START_PLAY with CONTENT makes the overlay visible through updateOverlay and
                // starts the 5 s fade timer.
                mPlayerStatus = PlayerStatus.START_PLAY;
                mStreamingType = StreamingType.CONTENT;
                updateOverlay();
                showControlsBriefly();
            }

            @Override
            public void onContentTracksInfoChanged() {
                CPLog.debugValue(LOG_TAG, "PlayerKit: onContentTracksInfoChanged");
                super.onContentTracksInfoChanged();
            }
        });
    }

    /**
     * Tension 40 and friction 6 only set how long the spring takes to settle, because alpha is
     * written only at rest. Clamping keeps the resting value at exactly 0 or 1, which the alpha ==
     * 0 and alpha == 1 checks elsewhere rely on. The chain ends by starting the spring at 1, so
     * controls begin shown.
     */
    public final void setupSpring() {
        mControlsSpring = SpringSystem.create().createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40.0, 6.0)).addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                // onSpringActivate fires when the spring starts moving. The alpha still holds the
                // old resting value, so 0 means the controls are fading in and 1 means out.
                if (TextUtils.equals(mPlayType, "trailer")) {
                    if (mNewPlayerBottomControlsSection.getAlpha() == 0.0F) {
                        CPLog.debugValue(LOG_TAG, "spring fade in...");
                        CPLog.debugValue(LOG_TAG, "spring.getStartValue(): " + spring.getStartValue());
                        CPLog.debugValue(LOG_TAG, "spring.getEndValue(): " + spring.getEndValue());
                        CPLog.debugValue(LOG_TAG, "spring.getCurrentValue(): " + spring.getCurrentValue());
                        setControlsShown(true);
                    } else if (mNewPlayerBottomControlsSection.getAlpha() == 1.0F) {
                        CPLog.debugValue(LOG_TAG, "spring fade out...");
                        CPLog.debugValue(LOG_TAG, "spring.getStartValue(): " + spring.getStartValue());
                        CPLog.debugValue(LOG_TAG, "spring.getEndValue(): " + spring.getEndValue());
                        CPLog.debugValue(LOG_TAG, "spring.getCurrentValue(): " + spring.getCurrentValue());
                        // For trailers the hide is applied only when the spring started from 1.
                        if (spring.getStartValue() == 1.0) {
                            setControlsShown(false);
                            if (!TextUtils.equals(mPlayType, "trailer")) {
                                mNewPlayerSeekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.new_play_progress_no_focus, null));
                                mNewPlayerSeekBar.getThumb().mutate().setAlpha(0);
                            }
                        }
                    }
                } else if (mNewPlayerBottomControlsSection.getAlpha() == 0.0F) {
                    // Hiding also swaps the bar to the unfocused drawable and clears the thumb,
                    // which ends seek mode, since the key handlers treat thumb alpha 255 as seek
                    // mode.
                    CPLog.debugValue(LOG_TAG, "spring fade in");
                    setControlsShown(true);
                } else if (mNewPlayerBottomControlsSection.getAlpha() == 1.0F) {
                    CPLog.debugValue(LOG_TAG, "spring fade out");
                    setControlsShown(false);
                    mNewPlayerSeekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.new_play_progress_no_focus, null));
                    mNewPlayerSeekBar.getThumb().mutate().setAlpha(0);
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // When the spring settles, its value becomes the alpha of the bottom controls.
                mNewPlayerBottomControlsSection.setAlpha((float) spring.getCurrentValue());
            }
        }).setOvershootClampingEnabled(true).setEndValue(1.0).setCurrentValue(1.0);
    }

    /**
     * Bind views
     *
     * @see ActivityPlayerBinding
     */
    public final void bindViews(ActivityPlayerBinding viewBinding) {
        // Must run before any other setup, since every later method uses these fields; onCreate
        // calls it right after setContentView.
        mNewPlayerRootLayout = viewBinding.rootLayout;
        mPlayerView = viewBinding.videoView;
        mNewPlayerTitlesBackground = viewBinding.topGradientSection;
        mNewPlayerBottomControlsBackground = viewBinding.bottomGradientSection;
        mNewPlayerOverlaySection = viewBinding.cpIcon;
        mLoadingView = viewBinding.loadingBar;
        mNewPlayerTitlesSection = viewBinding.titlesSection;
        mNewPlayerTitleText = viewBinding.programTitle;
        mNewPlayerSubtitleText = viewBinding.programSubTitle;
        // The live label comes from a nested binding inside the main one.
        LabelLiveViewBinding labelLiveView = viewBinding.labelLiveBinding;
        mNewPlayerLiveLabelContainer = labelLiveView.labelContainer;
        mNewPlayerLiveLabelText = labelLiveView.labelText;
        mNewPlayerRightPanelSection = viewBinding.anchorControlsSection;
        mNewPlayerSkipIntroBtn = viewBinding.skipTrailButton;
        mNewPlayerSkipIntroBtnText = viewBinding.skipTrailButtonText;
        mNewPlayerEndEpisodeRightPanel = viewBinding.aboutEndContainer;
        mNewPlayerWatchCreditsBtn = viewBinding.clickToEndButton;
        mNewPlayerWatchCreditsBtnText = viewBinding.clickToEndButtonText;
        mNewPlayerPlayNextBtn = viewBinding.clickToNextEpisodeButton;
        mNewPlayerPlayNextCountDownText = viewBinding.clickToNextEpisodeButtonText;
        mNewPlayerBottomControlsSection = viewBinding.bottomControlsSection;
        mNewPlayerProgressSection = viewBinding.seekBarAndOptionsSection;
        mNewPlayerSeekBarSection = viewBinding.seekBarSection;
        mNewPlayerControlsContainer = viewBinding.timelineIndicatorContainer;
        mNewPlayerTimeDisplaySection = viewBinding.timeIndicators;
        mNewPlayerCurrentTimeText = viewBinding.alreadyDisplayTime;
        mNewPlayerTotalTimeText = viewBinding.totalLength;
        mNewPlayerLiveSection = viewBinding.liveIndicators;
        mNewPlayerSeekBar = viewBinding.seekBar;
        mNewPlayerBottomButtonsSection = viewBinding.optionsSection;
        mNewPlayerMediaPrefsButton = viewBinding.mediaPrefsSection;
        mNewPlayerMediaPrefsButtonIcon = viewBinding.mediaPrefsImage;
        mNewPlayerMediaPrefsButtonText = viewBinding.mediaPrefsText;
        mNewPlayerEpisodesButton = viewBinding.seasonsEpisodesSection;
        mNewPlayerEpisodesButtonIcon = viewBinding.episodeImage;
        mNewPlayerEpisodesButtonText = viewBinding.episodeText;
        mNewPlayerNextEpisodeButton = viewBinding.playNextSection;
        mNewPlayerNextEpisodeButtonIcon = viewBinding.playNextImage;
        mNewPlayerNextEpisodeButtonText = viewBinding.playNextText;
    }

    /**
     * Baseline for a new item: gradients, overlay, spinner and right panel hidden, time text
     * hidden until a duration is known, and the two series buttons hidden until series data loads.
     */
    public final void resetViewVisibility() {
        mNewPlayerTitlesBackground.setVisibility(View.GONE);
        mNewPlayerBottomControlsBackground.setVisibility(View.GONE);
        mNewPlayerOverlaySection.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNewPlayerTitlesSection.setVisibility(View.VISIBLE);
        mNewPlayerTitleText.setVisibility(View.VISIBLE);
        mNewPlayerSubtitleText.setVisibility(View.GONE);
        mNewPlayerLiveLabelContainer.setVisibility(View.GONE);
        mNewPlayerRightPanelSection.setVisibility(View.GONE);
        mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
        mNewPlayerEndEpisodeRightPanel.setVisibility(View.GONE);
        mNewPlayerWatchCreditsBtn.setVisibility(View.GONE);
        mNewPlayerPlayNextBtn.setVisibility(View.GONE);
        mNewPlayerBottomControlsSection.setVisibility(View.VISIBLE);
        mNewPlayerProgressSection.setVisibility(View.VISIBLE);
        mNewPlayerSeekBarSection.setVisibility(View.VISIBLE);
        mNewPlayerSeekBar.setVisibility(View.VISIBLE);
        mNewPlayerTimeDisplaySection.setVisibility(View.GONE);
        mNewPlayerLiveSection.setVisibility(View.GONE);
        mNewPlayerBottomButtonsSection.setVisibility(View.VISIBLE);
        mNewPlayerMediaPrefsButton.setVisibility(View.VISIBLE);
        mNewPlayerEpisodesButton.setVisibility(View.GONE);
        mNewPlayerNextEpisodeButton.setVisibility(View.GONE);
    }

    public final void initListeners() {
        EventBlocker progressSeekEventBlocker = EventBlocker.create(500L, TimeUnit.MILLISECONDS);
        mEventBlockers.put("KEY_EVENT_BLOCKER_PROGRESS_SEEK", progressSeekEventBlocker);
        // Scoped to this activity, so its loads last until destroy, and the observers attached
        // later use this activity as lifecycle owner.
        mSeriesSelectorViewModel = new ViewModelProvider(this).get(SeriesModelSelectorViewModel.class);

        // Both handlers take the looper of the calling thread, which is the UI thread in onCreate,
        // and hold the activity only through a weak reference.
        mProgressHandler = new ProgressHandler(this);
        mSeekHandler = new SeekHandler(this);

        // Init seek bar visibility
        if (mNewPlayerSeekBar.getThumb().getAlpha() == 255) {
            mNewPlayerSeekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.new_play_progress_no_focus, null));
            mNewPlayerSeekBar.getThumb().mutate().setAlpha(0);
        }
        // The spring must exist before resetViewVisibility runs and before any key or callback
        // reaches setControlAlpha.
        setupSpring();

        resetViewVisibility();

        // Setting focus related views
        FocusTool.setupFocus(mNewPlayerSkipIntroBtn, 14, true, null, this);
        // These calls and the one above pass this activity as focus listener, so onFocusChange
        // restyles each of these views when focus moves.
        FocusTool.setupFocus(mNewPlayerWatchCreditsBtn, 14, true, null, this);
        FocusTool.setupFocus(mNewPlayerPlayNextBtn, 14, true, null, this);
        FocusTool.setupFocus(mNewPlayerMediaPrefsButton, 12, true, null, this);
        FocusTool.setupFocus(mNewPlayerEpisodesButton, 12, true, null, this);
        FocusTool.setupFocus(mNewPlayerNextEpisodeButton, 12, true, null, this);
        FocusTool.setupFocus(mNewPlayerSeekBarSection, -1, true, null, this);

        // The listener fires for programmatic setProgress calls as well; only user changes issue
        // seeks.
        mNewPlayerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change refreshes the time text, including progress ticks and the bar moves
                // made while a key is held.
                updateTimeDisplay(progress);
                this.progress = progress;
                int progressSecs = progress / 1000;

                // Show progress and wait for a period to sync
                if (fromUser) {
                    // A user change seeks at once and also queues PROGRESS_CHANGED 500 ms later,
                    // replacing any earlier one, so after a burst of steps the last value is
                    // applied once more. Example: stepping 60000 to 80000 ms seeks to 70 s then 80
                    // s, and 500 ms after the last step seeks to 80 s again.
                    mProgressHandler.removeMessages(ProgressHandler.PROGRESS_CHANGED);
                    Message message = mProgressHandler.obtainMessage(ProgressHandler.PROGRESS_CHANGED);
                    message.arg1 = progressSecs;
                    mProgressHandler.sendMessageDelayed(message, 500L);
                    setPlaybackProgress(progressSecs);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Uses the value saved by onProgressChanged, converted to seconds.
                setPlaybackProgress(progress / 1000);
            }
        });

        // region Setting Click Listener for what's in the right panel
        mNewPlayerWatchCreditsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag blocks the closing panel and auto-play for the rest of this item; the
                // panel is hidden only on the first click.
                if (!mWatchCreditsClicked) {
                    mWatchCreditsClicked = true;
                    mNewPlayerRightPanelSection.setVisibility(View.GONE);
                }

                // The controls fade out 500 ms after the click, leaving the credits on screen.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setControlAlpha(0.0);
                    }
                }, 500L);
            }
        });

        mNewPlayerPlayNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the same flag as watch credits, so the panel cannot come back while the
                // next item is being set up.
                if (!mWatchCreditsClicked) {
                    mWatchCreditsClicked = true;
                    mNewPlayerRightPanelSection.setVisibility(View.GONE);
                }

                if (mNextEpisodeProgram != null) {
                    playNextEpisode(mNextEpisodeProgram);
                }
            }
        });

        // Setting Click Listener for Bottom Section
        mNewPlayerMediaPrefsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when there is no subtitle or audio choice; otherwise playback
                // pauses while the dialog is open and resumes on dismiss.
                if (!hasMultipleTracks()) {
                    return;
                }
                CPLog.debugValue(LOG_TAG, "PlayerMediaPrefsSection OnClicked.");

                pausePlayback();
                for (String subtitleLanguage : mSubtitleOptions) {
                    CPLog.debugValue(LOG_TAG, "Available Subtitle: " + subtitleLanguage);
                }
                for (String audioLanguage : mAudioOptions) {
                    CPLog.debugValue(LOG_TAG, "Available Audio: " + audioLanguage);
                }
                // Pass the available subtitle and audio track list
                mMediaPrefsDialog = MediaPrefsSelectorDialog.newInstance(mSubtitleOptions, mAudioOptions, true);
                // Apply the selected subtitle and audio indices
                if (mSelectedSubtitleIndex >= 0) {
                    // Indices of -1 are left out, so the dialog is given no selection for that
                    // list.
                    mMediaPrefsDialog.setSubtitleIndex(mSelectedSubtitleIndex);
                }
                if (mSelectedAudioIndex >= 0) {
                    mMediaPrefsDialog.setAudioIndex(mSelectedAudioIndex);
                }
                mMediaPrefsDialog.setSelectedCallback(new MediaPrefsSelectorDialog.OnMediaPrefsSelectedCallback() {
                    @Override
                    public void onAudioSelected(String audioLanguage) {
                        // A selection can arrive after destroy; it is ignored then.
                        if (PageLifeUtils.isActivityDestroyed(PlayerActivity.this)) {
                            return;
                        }
                        if (mPlayerKitWrap != null) {
                            CPLog.debugValue(LOG_TAG, "Multiple Audio - apply audio, language: " + audioLanguage);
                            mPlayerKitWrap.setAudioLanguage(audioLanguage);
                            mSelectedAudioIndex = mAudioOptions.indexOf(audioLanguage);

                            // The preference is stored per user and per program id from
                            // getCurrentProgramId. It is not stored while that id is null, which
                            // for series-like types means the series has not loaded yet.
                            String programId = getCurrentProgramId();
                            if (programId != null) {
                                String userId = RecordHelper.getUserAccountId();
                                CPLog.debugValue(LOG_TAG, "Multiple Audio - save audio preference, userId: " + userId + "language: " + audioLanguage);
                                AudioHelper.savePreferredAudio(PlayerActivity.this, userId, programId, audioLanguage);
                            }
                        }
                        mMediaPrefsDialog.dismissDialog();
                    }

                    @Override
                    public void onSubtitleSelected(String subtitleLanguage) {
                        if (mPlayerKitWrap != null) {
                            // A real language is drawn by the subtitle helper instead of the
                            // player: the player switches track but hides its own subtitles, and
                            // the helper shows them and stores the choice. OFF reverses both.
                            if (!TextUtils.equals(subtitleLanguage, "OFF")) {
                                CPLog.debugValue(LOG_TAG, "Multiple Subtitle - apply subtitle, language: " + subtitleLanguage);
                                mPlayerKitWrap.setSubtitleLanguage(subtitleLanguage);
                                mPlayerKitWrap.hideSubtitle();
                                mSubtitleHelper.showSubtitle();

                                CPLog.debugValue(LOG_TAG, "Multiple Subtitle - save subtitle preference, language: " + subtitleLanguage);
                                mSubtitleHelper.setSubtitle(subtitleLanguage);
                            } else {
                                mSubtitleHelper.hideSubtitle();
                                mPlayerKitWrap.showSubtitleOn();
                            }
                            // indexOf yields -1 when the chosen entry is not in the current list.
                            mSelectedSubtitleIndex = mSubtitleOptions.indexOf(subtitleLanguage);
                        }
                        mMediaPrefsDialog.dismissDialog();
                    }
                });
                mMediaPrefsDialog.setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // INIT means nothing is playing yet, so closing the dialog does not start
                        // playback.
                        if (mPlayerStatus != PlayerStatus.INIT) {
                            resumePlayback();
                        }
                    }
                });
                mMediaPrefsDialog.show(getSupportFragmentManager());
            }
        });

        mNewPlayerEpisodesButton.setOnClickListener(new View.OnClickListener() {
            private void resumeIfNoEpisodeSelected() {
                // Picking an episode starts a new play through playNextEpisode, so only a dismiss
                // without a pick resumes the current one.
                if (!mSeriesSelectorDialog.isEpisodeSelected() && mPlayerStatus != PlayerStatus.INIT) {
                    resumePlayback();
                }
            }

            @Override
            public void onClick(View view) {
                CPLog.debugValue(LOG_TAG, "PlayerSeasonsEpisodesSection OnClicked.");

                pausePlayback();
                // The dialog exists only after series data loaded, and the episodes button is made
                // visible only at that point.
                if (mSeriesSelectorDialog != null) {
                    mSeriesSelectorDialog.setEpisodeChangeCallback(new SeriesModelSelectorDialog.OnChangeEpisodeCallback() {
                        @Override
                        public void onEpisodeChanged(GenericProgramModel selectedModel) {
                            if (selectedModel != null) {
                                // Choosing the episode that is already playing just records the
                                // event and closes the dialog.
                                if (mMediaModel != null && !TextUtils.equals(mMediaModel.programId, selectedModel.id)) {
                                    CPLog.debugValue(LOG_TAG, "OnChangeEpisodeClicked origin = " + mMediaModel.programId + ", selected = " + selectedModel.id);
                                    playNextEpisode(selectedModel);
                                }

                                AnalyticsTracker.getInstance()
                                        .trackEvent(PlayerActivity.this,
                                                "PlayerChooseEpisode",
                                                new AnalyticsEventProperties.Builder()
                                                        .withItemName(selectedModel.titleEng)
                                                        .withItemId(selectedModel.id)
                                                        .withItemVariant(AnalyticsPropertiesParameter.seriesType)
                                                        .build());

                                // Close the dialog
                                mSeriesSelectorDialog.dismissDialog();
                            }
                        }
                    });

                    /* Resume playback when the dialog is dismissed */
                    mSeriesSelectorDialog.setDismissListener(() -> resumeIfNoEpisodeSelected());

                    mSeriesSelectorDialog.show(getSupportFragmentManager());
                }
            }
        });

        mNewPlayerNextEpisodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNextEpisodeProgram != null) {
                    playNextEpisode(mNextEpisodeProgram);
                }
            }
        });
        // endregion
    }

    /**
     * Read the intent extras to get main info.
     */
    public final void readIntentExtras() {
        // A missing intent or extras bundle leaves the previous values, which after resetState are
        // the defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extrasBundle = getIntent().getExtras();
            mMediaModel = extrasBundle.getParcelable("PLAY_MEDIA_MODEL");
            mPlayType = extrasBundle.getString("PLAY_TYPE", "movie");
            // -1 marks no elapsed time, so onPlayTokenObtained falls back to the token's own
            // value.
            mElapsedSeconds = extrasBundle.containsKey("TIME_ELAPSED_SECOND") ? extrasBundle.getInt("TIME_ELAPSED_SECOND") : -1;
            mMyPlay = extrasBundle.getParcelable("PLAY_TOKEN");
        }

        // Reset subtitle and audio options
        mSubtitleOptions = new ArrayList<>();
        // Both option lists start empty, so hasMultipleTracks and the prefs button work on
        // non-null lists before track data arrives.
        mAudioOptions = new ArrayList<>();

        // Parse opening and ending times on program model
        parseSkipTimes();
    }

    public final boolean isNetworkError(String errorCode) {
        // Codes for which the error dialog is shown and a media-info exception is recorded.
        return TextUtils.equals("network-api-0001", errorCode)
                || TextUtils.equals("network-api-0002", errorCode)
                || TextUtils.equals("network-api-0003", errorCode)
                || TextUtils.equals("network-api-0004", errorCode);
    }

    public final boolean isDrmError(String errorCode) {
        // Codes handled like p004: a dialog only when resumed, otherwise a silent close, with the
        // throwable's error info recorded.
        return TextUtils.equals("network-asset-0001", errorCode)
                || TextUtils.equals("network-asset-0002", errorCode)
                || TextUtils.equals("network-drmasset-0001", errorCode)
                || TextUtils.equals("rendering-drm-0001", errorCode)
                || TextUtils.equals("rendering-asset-0001", errorCode)
                || TextUtils.equals("rendering-asset-0002", errorCode);
    }

    public final boolean hasMultipleTracks() {
        // True as soon as one subtitle option exists, or multiple audio is supported and one audio
        // track exists. Example: subtitles [en, OFF] with no audio still return true.
        boolean hasTextSelect = mSubtitleOptions != null && mSubtitleOptions.size() > 0;
        boolean hasAudioSelect = isMultiAudioSupported() && mAudioOptions != null && mAudioOptions.size() > 0;
        return hasTextSelect || hasAudioSelect;
    }

    /**
     * Set play token and request play video.
     *
     * @param myPlay The play token for playing vcms contents.
     */
    public void onPlayTokenObtained(MyPlay myPlay) {
        if (PageLifeUtils.isActivityDestroyed(this)) {
            return;
        }

        CPLog.debugValue(LOG_TAG, "onPlayTokenObtained, ready to start play video.");
        mMyPlay = myPlay;
        // Use the specified elapsed time as priority
        int startSecond = mResumeSeconds = mElapsedSeconds <= 0 ? myPlay.timeElapsed : mElapsedSeconds;
        // When not resumed the token is stored and the start waits: onResume calls
        // requestPlayMedia(false), which reuses mMyPlay while the status is still INIT.
        if (mIsResumed) {
            ProgramMediaModel model = mMediaModel;
            startPlayWithToken(myPlay, model.playVideoCode, model.programId, startSecond, model.isAvailable());
        }
    }

    public void onPlayTokenRequestFailed(JSONObject errorResponse) {
        // A null body leaves the screen as it is; nothing is shown and nothing is closed.
        if (errorResponse == null) {
            return;
        }
        CPLog.debugValue(LOG_TAG, "onPlayTokenRequestFailed : " + errorResponse.toString());

        String errorCode = errorResponse.optString("code");
        String errorMsg = errorResponse.optString("message");
        // 140001 and 300002 close the player without a dialog; 300001 shows the device limit,
        // 930017 the downloaded-elsewhere dialog, 121001 the unavailable dialog, and anything else
        // goes to parseErrorAndShow.
        if (ErrorHandler.isErrorCode(errorCode, "140001")
                || ErrorHandler.isErrorCode(errorCode, "300002")) {
            showPlayError(errorCode, errorMsg);
        } else if (ErrorHandler.isErrorCode(errorCode, "300001")) {
            JSONObject info = errorResponse.optJSONObject("info");
            // optInt gives 0 when info has no clientLimit; the value 1 is used only when info
            // itself is missing.
            showPlayLimitDialog(info != null ? info.optInt("clientLimit") : 1);
        } else if (ErrorHandler.isErrorCode(errorCode, "930017")) {
            CPLog.debugValue(LOG_TAG, "onPlayTokenRequestFailed: ERROR_CODE_THE_VIDEO_IS_DOWNLOADED_IN_YOUR_DEVICE!");
            showDownloadedDialog(errorResponse);
        } else if (ErrorHandler.isErrorCode(errorCode, "121001")) {
            CPLog.debugValue(LOG_TAG, "onPlayTokenRequestFailed: ERROR_CODE_PLAY__NOT_ON_SHELF_MOVIE!");
            showUnavailableDialog();
        } else {
            parseErrorAndShow(errorResponse);
        }
    }

    public final void showPlayError(String errorCode, String errorMessage) {
        // The message is only logged; the player closes without showing it.
        if (!TextUtils.isEmpty(errorMessage)) {
            CPLog.debugValue(LOG_TAG, "Cannot play due to \"" + errorMessage + "\", errorCode : " + errorCode);
        }
        pausePlayback();
        releasePlayerKit();
        logPlayerClosed();
        finish();
    }

    public final void parseErrorAndShow(JSONObject errorObject) {
        String errorResponse = null;
        String errorDescription = null;
        String code = null;
        String codeOld = null;
        try {
            // optString returns an empty string for a missing key, so the fallbacks below test for
            // emptiness rather than null.
            errorResponse = errorObject.optString("code");
            code = errorObject.optString("error");
            codeOld = errorObject.optString("message");
            errorDescription = errorObject.optString("error_description");
        } catch (Exception e) {
            // Ignore.
        }
        // The code prefers the code field over error, and the message prefers message over
        // error_description. Example: only error invalid_token and error_description expired give
        // code invalid_token and message expired.
        String errorCode = TextUtils.isEmpty(errorResponse) ? code : errorResponse;
        String errorMsg = !TextUtils.isEmpty(codeOld) ? codeOld : errorDescription;
        showPlayError(errorCode, errorMsg);
    }

    public final void logPlayerLaunch(long currentPlayPosition) {
        // Trailer and any other type map to no analytics type and are not tracked.
        if (!TextUtils.isEmpty(mPlayType)) {
            String type;
            if (TextUtils.equals(mPlayType, "episode")) {
                type = AnalyticsPropertiesParameter.seriesType;
            } else if (TextUtils.equals(mPlayType, "live")) {
                type = "LIVE";
            } else if (TextUtils.equals(mPlayType, "movie")) {
                type = AnalyticsPropertiesParameter.movieType;
            } else {
                type = null;
            }
            if (!TextUtils.isEmpty(type) && mMediaModel != null) {
                AnalyticsTracker.getInstance()
                        .trackEvent(this,
                                "PlayerLaunch",
                                new AnalyticsEventProperties.Builder()
                                        .withItemName(mMediaModel.titleEng)
                                        .withItemId(mMediaModel.programId)
                                        .withItemVariant(type)
                                        .withCurrentSecond(currentPlayPosition)
                                        .build());
            }
        }
    }

    public final void pausePlayback() {
        // The status changes only when the player was actually playing, so a paused or released
        // player keeps its status; the idle reminder stops either way.
        ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
        if (playerKitWrap != null && playerKitWrap.isPlaying()) {
            mPlayerKitWrap.pausePlayback();
            mPlayerStatus = PlayerStatus.PAUSE;
        }
        PlayerIdleReminder reminder = mIdleReminder;
        if (reminder != null) {
            reminder.stop();
        }
    }

    public final void resumePlayback() {
        // The idle reminder is rescheduled even when playback was already running.
        ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
        if (playerKitWrap != null && !playerKitWrap.isPlaying()) {
            mPlayerKitWrap.startPlayback();
            mPlayerStatus = PlayerStatus.PLAY;
        }
        PlayerIdleReminder reminder = mIdleReminder;
        if (reminder != null) {
            reminder.reschedule();
        }
    }

    public final void startPlayWithToken(MyPlay myPlay, String playVideoCode, String programId, int startSecond, boolean isAvailable) {
        String playType = mPlayType;
        // Parsed as (not movie and not episode) or startSecond at most 0: live, trailer and fresh
        // starts play at once, while movies and episodes with a saved position ask first.
        if (!TextUtils.equals(playType, "movie") && !TextUtils.equals(playType, "episode") || startSecond <= 0) {
            playVideo(myPlay.zenteviaVideoId, playType, myPlay.vcmsAccessToken,
                    RecordHelper.getUserDeviceId(), myPlay.purchaseOrderId,
                    TokenHelper.getInstance().getAccessTokenString(),
                    programId, myPlay.playToken, playVideoCode, startSecond);
            return;
        }
        // Available items get a third choice that closes the player and asks the app to open the
        // item page; otherwise only restart and continue are offered.
        if (isAvailable) {
            showContinueWatchDialog(new IPopupDialogWith3ButtonsListener() {
                @Override
                public void onPositiveClick() {
                    // Release the current player, and get back to the item page
                    pausePlayback();
                    releasePlayerKit();
                    logPlayerClosed();
                    finish();

                    CPLog.debugValue(LOG_TAG, "Send ACTION_OPEN_ITEM_PAGE");
                    // The broadcast goes through the application-wide local broadcast manager, so
                    // it is still sent although finish was already called.
                    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(CPApplication.getAppContext());
                    Intent intent = new Intent("ACTION_OPEN_ITEM_PAGE");
                    intent.putExtra("programId", programId);
                    manager.sendBroadcast(intent);
                }

                @Override
                public void onNeutralClick() {
                    // The restart choice plays from 0 s.
                    playVideo(myPlay.zenteviaVideoId, playType, myPlay.vcmsAccessToken,
                            RecordHelper.getUserDeviceId(), myPlay.purchaseOrderId,
                            TokenHelper.getInstance().getAccessTokenString(),
                            programId, myPlay.playToken, playVideoCode, 0);
                    AnalyticsTracker.getInstance().trackScreen(PlayerActivity.this, "ClickRestartOnRestart");
                }

                @Override
                public void onNegativeClick() {
                    // The continue choice plays from the saved second.
                    playVideo(myPlay.zenteviaVideoId, playType, myPlay.vcmsAccessToken,
                            RecordHelper.getUserDeviceId(), myPlay.purchaseOrderId,
                            TokenHelper.getInstance().getAccessTokenString(),
                            programId, myPlay.playToken, playVideoCode, startSecond);
                    AnalyticsTracker.getInstance().trackScreen(PlayerActivity.this, "ClickContinueOnRestart");
                }

                @Override
                public void onDialogDismiss() {
                    // Dismissing without a choice closes the player.
                    pausePlayback();
                    releasePlayerKit();
                    logPlayerClosed();
                    finish();
                }
            });
        } else {
            showContinueWatchDialog(new IPopupDialogWith2ButtonsListener() {
                @Override
                public void onPositiveClick() {
                    playVideo(myPlay.zenteviaVideoId, playType, myPlay.vcmsAccessToken,
                            RecordHelper.getUserDeviceId(), myPlay.purchaseOrderId,
                            TokenHelper.getInstance().getAccessTokenString(),
                            programId, myPlay.playToken, playVideoCode, 0);
                    AnalyticsTracker.getInstance().trackScreen(PlayerActivity.this, "ClickRestartOnRestart");
                }

                @Override
                public void onNegativeClick() {
                    playVideo(myPlay.zenteviaVideoId, playType, myPlay.vcmsAccessToken,
                            RecordHelper.getUserDeviceId(), myPlay.purchaseOrderId,
                            TokenHelper.getInstance().getAccessTokenString(),
                            programId, myPlay.playToken, playVideoCode, startSecond);
                    AnalyticsTracker.getInstance().trackScreen(PlayerActivity.this, "ClickContinueOnRestart");
                }

                @Override
                public void onDialogDismiss() {
                    pausePlayback();
                    releasePlayerKit();
                    logPlayerClosed();
                    finish();
                }
            });
        }
        // Recorded as soon as either dialog variant is requested.
        AnalyticsTracker.getInstance().trackScreen(this, "RestartPopUp");
    }

    public final void playNextEpisode(GenericProgramModel model) {
        // Current playback pauses first; the payment handler then decides whether the new item may
        // start.
        pausePlayback();
        // Set only when switching to a different program; it carries the previous program id in
        // the new model.
        String playbackNote = mMediaModel != null && !TextUtils.equals(mMediaModel.programId, model.id)
                ? mMediaModel.programId : null;

        MediaPaymentHandler.create().startWatchMedia(this, new MediaPaymentHandler.MediaPaymentCallback() {
            @Override
            public void onInterruption(String errorCode) {
                pausePlayback();
                releasePlayerKit();
                logPlayerClosed();
                finish();
            }

            @Override
            public void onResult(Bundle result, String pcErrorCode) {
                // Only parental-control codes are acted on here; a null code means the flow was
                // not interrupted by it.
                if (pcErrorCode != null) {
                    handleParentalControl(pcErrorCode);
                }
            }
        }, new ProgramMediaModel(model).setPlaybackNote(playbackNote));
    }

    public final void updateTimeDisplay(int displayTime) {
        // Live streams never show the time text.
        if (TextUtils.equals(mPlayType, "live")) {
            mNewPlayerTimeDisplaySection.setVisibility(View.GONE);
            return;
        }
        int durationSeconds = mDurationSeconds;
        // Positions past the duration leave the text unchanged. Before the duration is known it is
        // -1, so the bound is -1000 and every call returns early, keeping the time hidden.
        if (displayTime > durationSeconds * 1000) {
            return;
        }
        // Both values go to formatDuration in milliseconds. Example: a 5400 s duration passes
        // 5400000.
        String displayTotalTimeStr = TimeUtils.formatDuration(durationSeconds * 1000);
        String displayTimeStr = TimeUtils.formatDuration(displayTime);
        CPLog.debugValue(LOG_TAG, "syncDisplayTime : " + displayTimeStr);

        mNewPlayerCurrentTimeText.setText(displayTimeStr);
        mNewPlayerTotalTimeText.setText(displayTotalTimeStr);
        mNewPlayerTimeDisplaySection.setVisibility(View.VISIBLE);
    }

    /**
     * Update subtitle and audio options visibility
     */
    public void updateSubtitleAudioVisibility() {
        // Called whenever track lists may change; an open dialog would hold the old lists, so it
        // is closed.
        if (mMediaPrefsDialog != null && mMediaPrefsDialog.isShown()) {
            // Close the dialog if showing
            mMediaPrefsDialog.dismissDialog();
        }
        // For on-demand content the button follows hasMultipleTracks; live and trailer always hide
        // it.
        if (!TextUtils.equals(mPlayType, "live") && !TextUtils.equals(mPlayType, "trailer")) {
            if (!hasMultipleTracks()) {
                mNewPlayerMediaPrefsButton.setVisibility(View.GONE);
            } else {
                mNewPlayerMediaPrefsButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Hide media select option if play is Live or Trailer.
        mNewPlayerMediaPrefsButton.setVisibility(View.GONE);
    }

    public final void updateSkipSections() {
        // Nothing changes during ads or loading, so the panel state holds until content plays
        // again.
        if (mStreamingType != StreamingType.CONTENT) {
            return;
        }
        if (!TextUtils.equals(mPlayType, "trailer") && !TextUtils.equals(mPlayType, "live")) {
            long currentPosition = mCurrentPositionMs;
            CPLog.debugValue(LOG_TAG, "CurrentDisplayTimeInSecs: " + currentPosition);
            CPLog.debugValue(LOG_TAG, "OpeningPartStartTime: " + mOpeningStartMs);
            CPLog.debugValue(LOG_TAG, "OpeningPartEndTimeMilliSec: " + mOpeningEndMs);
            CPLog.debugValue(LOG_TAG, "ClosingPartStartTime: " + mClosingStartMs);
            CPLog.debugValue(LOG_TAG, "ClosingPartEndTime: " + mClosingEndMs);
            // Opening needs both bounds set. Example: opening 0 to 120000 ms with position 60000
            // ms is inside.
            boolean isInOpeningTime = mOpeningStartMs != -1L
                    && mOpeningEndMs != -1L
                    && currentPosition >= mOpeningStartMs
                    && currentPosition <= mOpeningEndMs;
            // Closing needs an episode with a known next episode; without one the closing panel
            // never shows.
            boolean isInClosingTime = mClosingStartMs != -1L
                    && mClosingEndMs != -1L
                    && currentPosition >= mClosingStartMs
                    && currentPosition <= mClosingEndMs
                    && mMediaModel != null
                    && TextUtils.equals(mMediaModel.type, GenericResourceType.EPISODE.getType())
                    && mNextEpisodeProgram != null;

            // Outside both windows every part of the panel is hidden.
            if (!isInOpeningTime && !isInClosingTime) {
                mNewPlayerRightPanelSection.setVisibility(View.GONE);
                mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
                mNewPlayerPlayNextBtn.setVisibility(View.GONE);
                mNewPlayerWatchCreditsBtn.setVisibility(View.GONE);
                return;
            }

            if (TextUtils.equals(mPlayType, "trailer") || TextUtils.equals(mPlayType, "live")) {
                isInOpeningTime = false;
                isInClosingTime = false;
            }

            if (isInOpeningTime) {
                // The intro is checked before the recap, so where they overlap the intro button
                // wins.
                int partType = -1;
                if (currentPosition >= mIntroStartMs && currentPosition <= mIntroEndMs) {
                    partType = 0;
                } else if (currentPosition >= mRecapStartMs && currentPosition <= mRecapEndMs) {
                    partType = 1;
                }

                // Example: intro 30 to 90 s and playback resumed at 60 s: the position is inside
                // but mIntroReached is false, so no button. Playing through 30 s sets it and shows
                // the skip intro button.
                if (partType == 0) {
                    if (!mSkipIntroClicked) {
                        if (!mIntroReached) {
                            mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
                            mNewPlayerRightPanelSection.setVisibility(View.GONE);
                        } else {
                            showSkipButton(0);
                        }
                    } else {
                        mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
                        mNewPlayerRightPanelSection.setVisibility(View.GONE);
                    }
                } else if (partType == 1) {
                    if (!mSkipRecapClicked) {
                        if (!mRecapReached) {
                            mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
                            mNewPlayerRightPanelSection.setVisibility(View.GONE);
                        } else {
                            showSkipButton(1);
                        }
                    } else {
                        mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
                        mNewPlayerRightPanelSection.setVisibility(View.GONE);
                    }
                } else {
                    mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
                    mNewPlayerRightPanelSection.setVisibility(View.GONE);
                }
            } else if (isInClosingTime) {
                // Display the play next buttons with the right panel
                if (!mWatchCreditsClicked && !mResumedInClosingPart) {
                    // Shown unless credits were chosen or playback resumed inside the window.
                    showNextEpisodeControls();
                    mResumedInClosingPart = false;
                } else {
                    mNewPlayerPlayNextBtn.setVisibility(View.GONE);
                    mNewPlayerWatchCreditsBtn.setVisibility(View.GONE);
                }
            } else if (!TextUtils.equals(mPlayType, "trailer") && mNewPlayerRightPanelSection.getVisibility() == View.VISIBLE) {
                mNewPlayerRightPanelSection.setVisibility(View.GONE);
                mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
                mNewPlayerPlayNextBtn.setVisibility(View.GONE);
                mNewPlayerWatchCreditsBtn.setVisibility(View.GONE);
            }
            return;
        }
        // Live clears the whole panel; trailers leave it as it is.
        if (TextUtils.equals(mPlayType, "live")) {
            mNewPlayerRightPanelSection.setVisibility(View.GONE);
            mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
            mNewPlayerPlayNextBtn.setVisibility(View.GONE);
            mNewPlayerWatchCreditsBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Load the next episode of the current episode and display the next episode button
     */
    public final void renderPlayNextEpisode() {
        CPLog.debugValue(LOG_TAG, "renderPlayNextEpisodeSection");
        // Only episodes can have a next episode; any other type clears it.
        if (mMediaModel != null && TextUtils.equals(mMediaModel.type, GenericResourceType.EPISODE.getType())) {
            String resourceId = mMediaModel.programId;
            // The observer is created and attached once; later calls just trigger a new load, and
            // the same observer receives the result.
            if (mPlayScenarioObserver == null) {
                mPlayScenarioObserver = new Observer<GenericPlayScenarioOutput>() {
                    @Override
                    public void onChanged(GenericPlayScenarioOutput output) {
                        if (output != null && output.playProgram != null) {
                            if (mSeriesProgram != null) {
                                // The series tree is indexed by its grandchildren's ids, episodes
                                // under seasons. The scenario's program counts only if it is one
                                // of them and not the one playing; otherwise the previous next
                                // episode and button stay unchanged.
                                Map<String, GenericProgramModel> episodeMap = GenericModelUtils.indexGrandchildrenById(mSeriesProgram);
                                if (episodeMap.containsKey(output.playProgram.id)
                                        && !TextUtils.equals(mMediaModel.programId, output.playProgram.id)) {
                                    mNextEpisodeProgram = episodeMap.get(output.playProgram.id);
                                    mNewPlayerNextEpisodeButton.setVisibility(View.VISIBLE);
                                }
                            }
                            return;
                        }
                        // A null scenario or program clears the next episode and hides the button.
                        mNewPlayerNextEpisodeButton.setVisibility(View.GONE);
                        mNextEpisodeProgram = null;
                    }
                };
                // Observing with this activity as owner stops delivery after destroy.
                mSeriesSelectorViewModel.loadPlayScenario(null, resourceId).observe(this, mPlayScenarioObserver);
            } else {
                mSeriesSelectorViewModel.loadPlayScenario(null, resourceId);
            }
            return;
        }
        CPLog.debugValue(LOG_TAG, "renderPlayNextEpisodeSection, error program type or null program object");
        mNewPlayerNextEpisodeButton.setVisibility(View.GONE);
        mNextEpisodeProgram = null;
    }

    public final void renderSeasonsEpisodes() {
        CPLog.debugValue(LOG_TAG, "renderSeasonsEpisodesSection");
        // An open selector belongs to the previous item, so it is closed first.
        if (mSeriesSelectorDialog != null && mSeriesSelectorDialog.isShown()) {
            mSeriesSelectorDialog.dismissDialog();
        }
        if (mMediaModel != null && TextUtils.equals(mMediaModel.type, GenericResourceType.EPISODE.getType())) {
            // Same once-only observer pattern as renderPlayNextEpisode.
            if (mSeriesObserver == null) {
                mSeriesObserver = new Observer<GenericProgramModel>() {
                    @Override
                    public void onChanged(GenericProgramModel output) {
                        if (output != null && mMediaModel != null) {
                            mSeriesProgram = output;

                            // The series title replaces the episode title set by
                            // renderProgramInfo.
                            if (!TextUtils.isEmpty(mSeriesProgram.title)) {
                                mNewPlayerTitleText.setText(mSeriesProgram.title);
                                mNewPlayerTitleText.setVisibility(View.VISIBLE);
                            } else {
                                mNewPlayerTitleText.setVisibility(View.GONE);
                            }

                            Map<String, GenericProgramModel> episodeMap = GenericModelUtils.indexGrandchildrenById(mSeriesProgram);
                            if (episodeMap.containsKey(mMediaModel.programId)) {
                                GenericProgramModel targetModel = episodeMap.get(mMediaModel.programId);
                                // The subtitle line is titlePlaying, a colon and the title, for
                                // example EP3: Homecoming, and is shown only when both parts
                                // exist.
                                if (!TextUtils.isEmpty(targetModel.title) && !TextUtils.isEmpty(targetModel.titlePlaying)) {
                                    mNewPlayerSubtitleText.setText(targetModel.titlePlaying + ": " + targetModel.title);
                                    mNewPlayerSubtitleText.setVisibility(View.VISIBLE);
                                } else {
                                    mNewPlayerSubtitleText.setVisibility(View.GONE);
                                }
                            } else {
                                mNewPlayerSubtitleText.setVisibility(View.GONE);
                            }

                            // A new dialog per load, preselecting the season by parentId and the
                            // episode by programId.
                            mSeriesSelectorDialog = SeriesModelSelectorDialog.newInstance();
                            mSeriesSelectorDialog.setProgramModel(output);
                            mSeriesSelectorDialog.setSelectedSeasonId(mMediaModel.parentId);
                            mSeriesSelectorDialog.setSelectedEpisodeId(mMediaModel.programId);
                            mNewPlayerEpisodesButton.setVisibility(View.VISIBLE);

                            // The next-episode lookup needs mSeriesProgram, so it runs only after
                            // the series arrives.
                            renderPlayNextEpisode();
                            return;
                        }
                        // A null result hides both series buttons and clears the series and next
                        // episode.
                        mNewPlayerEpisodesButton.setVisibility(View.GONE);
                        mNewPlayerNextEpisodeButton.setVisibility(View.GONE);
                        mSeriesProgram = null;
                        mNextEpisodeProgram = null;
                    }
                };
                mSeriesSelectorViewModel.loadProgram(mMediaModel.programId).observe(this, mSeriesObserver);
            } else {
                mSeriesSelectorViewModel.loadProgram(mMediaModel.programId);
            }
            return;
        }
        CPLog.debugValue(LOG_TAG, "renderSeasonsEpisodesSection, not episode program type or null program object");
        mNewPlayerEpisodesButton.setVisibility(View.GONE);
        mNewPlayerNextEpisodeButton.setVisibility(View.GONE);
        mSeriesProgram = null;
        mNextEpisodeProgram = null;
    }

    public final void renderProgramInfo() {
        if (mMediaModel == null) {
            return;
        }
        // Set the media title
        if (!TextUtils.isEmpty(mMediaModel.title)) {
            mNewPlayerTitleText.setText(mMediaModel.title);
            mNewPlayerTitleText.setVisibility(View.VISIBLE);
        } else {
            mNewPlayerTitleText.setVisibility(View.GONE);
        }
        // Load the series of the episode program type
        renderSeasonsEpisodes();
        // This runs before track data exists, so the prefs button reflects the empty lists until
        // the ready callback rebuilds them.
        updateSubtitleAudioVisibility();
        // Returns at once at this point, because the stream type is still NONE.
        updateSkipSections();
    }

    public final void requestPlayMedia(boolean requestNewToken) {
        if (PageLifeUtils.isActivityDestroyed(this)) {
            return;
        }

        if (mMediaModel == null) {
            return;
        }

        // The spinner stays until onContentReadyToPlay hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        // A token from the intent or an earlier request is reused unless a new one is forced.
        if (mMyPlay != null && !requestNewToken) {
            CPLog.debugValue(LOG_TAG, "requestPlayMedia has token: " + mMyPlay);
            onPlayTokenObtained(mMyPlay);
        } else {
            String deviceId = RecordHelper.getUserDeviceId();
            String programId = mMediaModel.programId;
            // The display type and play id are sent with the device id; force asks the server for
            // a fresh token.
            String programType = GenericModelUtils.toDisplayType(mMediaModel.type);
            String watchType = mMediaModel.getPlayId();

            CPLog.debugValue(LOG_TAG, "requestPlayMedia: request play token: "
                    + "deviceId: " + deviceId + ", programId: " + programId
                    + ", programType: " + programType + ", watchType: " + watchType
                    + ", isForce: " + requestNewToken);

            RequestPlayTokenParams params = new RequestPlayTokenParams(programId, watchType, programType, deviceId);
            params.force(requestNewToken);
            mProgramApiService.requestPlayTokenForMovie(params)
                    .enqueue(new CompatibleApiResponseCallback<MyPlay>() {
                        @Override
                        public void onSuccess(MyPlay response) {
                            if (PageLifeUtils.isActivityDestroyed(PlayerActivity.this)) {
                                return;
                            }

                            // A null response starts nothing, and the spinner stays.
                            if (response == null) {
                                return;
                            }

                            CPLog.debugValue(LOG_TAG, "requestPlayMedia: request play token succeed.");
                            onPlayTokenObtained(response);
                        }

                        @Override
                        public void onError(int statusCode, JSONObject errorResponse, String responseString, Throwable throwable) {
                            if (PageLifeUtils.isActivityDestroyed(PlayerActivity.this)) {
                                return;
                            }

                            CPLog.debugValue(LOG_TAG, "requestPlayMedia: request play token failed."
                                    + " status code: " + statusCode
                                    + ", error response: " + responseString);
                            onPlayTokenRequestFailed(errorResponse);
                        }
                    });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        CPLog.debugValue(LOG_TAG, "dispatchKeyEvent: " + event);
        // Develop builds see every key first, before any other handling.
        if (developEnabled && !FeatureModule.isCertificationMode()) {
            if (mPlayerDeveloperMode != null) {
                mPlayerDeveloperMode.onKeyEvent(event);
            }
        }

        // If it is not playing the content
        if (mStreamingType != StreamingType.CONTENT) {
            // Outside content playback, keys go straight to normal dispatch.
            return super.dispatchKeyEvent(event);
        }

        // While the idle reminder shows, its buttons get the keys.
        if (mIdleReminder != null && mIdleReminder.getReminderVisibility() == View.VISIBLE) {
            return super.dispatchKeyEvent(event);
        }

        // region The ok btn
        int keyCode = event.getKeyCode();
        // Only key-down of OK or Enter is handled here; other keys go on to normal dispatch and
        // onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            CPLog.debugValue(LOG_TAG, "The ok btn pressed...");
            CPLog.debugValue(LOG_TAG, "mNewPlayerTitlesSection.getVisibility(): " + mNewPlayerTitlesSection.getVisibility());
            CPLog.debugValue(LOG_TAG, "mNewPlayerRightPanelSection.getVisibility(): " + mNewPlayerRightPanelSection.getVisibility());
            CPLog.debugValue(LOG_TAG, "mNewPlayerBottomControlsSection.getAlpha(): " + mNewPlayerBottomControlsSection.getAlpha());

            // With everything hidden, OK shows the controls, focuses the bar and toggles play or
            // pause; for live it only shows the controls.
            if (mNewPlayerTitlesSection.getVisibility() == View.GONE
                    && mNewPlayerRightPanelSection.getVisibility() == View.GONE
                    && mNewPlayerBottomControlsSection.getAlpha() == 0.0F) {
                showControlsBriefly();
                focusSeekBar();

                if (TextUtils.equals(mPlayType, "live")) {
                    return true;
                }

                if (mPlayerKitWrap != null) {
                    if (mPlayerKitWrap.isPlaying()) {
                        pausePlayback();
                        updatePlayPauseIcon(false);
                        if (mMediaModel != null) {
                            AnalyticsTracker.getInstance()
                                    .trackEvent(this,
                                            "PauseEvent", new AnalyticsEventProperties.Builder()
                                                    .withItemName(mMediaModel.titleEng)
                                                    .withItemId(mMediaModel.programId)
                                                    .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                                    .build());
                        }
                    } else {
                        resumePlayback();
                        updatePlayPauseIcon(true);
                        if (mMediaModel != null) {
                            AnalyticsTracker.getInstance()
                                    .trackEvent(this,
                                            "PlayEvent", new AnalyticsEventProperties.Builder()
                                                    .withItemName(mMediaModel.titleEng)
                                                    .withItemId(mMediaModel.programId)
                                                    .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                                    .build());
                        }
                    }
                }
                return true;
            }
            // With only the right panel showing and none of its buttons focused, OK shows the
            // controls, focuses the skip button and toggles playback. This case does not return,
            // so the event goes on to the check below and to normal dispatch.
            if (mNewPlayerTitlesSection.getVisibility() == View.GONE
                    && mNewPlayerRightPanelSection.getVisibility() == View.VISIBLE
                    && mNewPlayerBottomControlsSection.getAlpha() == 0.0F) {
                if (!mNewPlayerSkipIntroBtn.hasFocus() && !mNewPlayerWatchCreditsBtn.hasFocus() && !mNewPlayerPlayNextBtn.hasFocus()) {
                    if (mNewPlayerSkipIntroBtn.getVisibility() == View.VISIBLE
                            || mNewPlayerWatchCreditsBtn.getVisibility() == View.VISIBLE
                            || mNewPlayerPlayNextBtn.getVisibility() == View.VISIBLE) {
                        showControlsBriefly();
                        mNewPlayerSkipIntroBtn.requestFocus();

                        if (TextUtils.equals(mPlayType, "live")) {
                            return true;
                        }

                        if (mPlayerKitWrap != null) {
                            if (mPlayerKitWrap.isPlaying()) {
                                pausePlayback();
                                updatePlayPauseIcon(false);
                                if (mMediaModel != null) {
                                    AnalyticsTracker.getInstance()
                                            .trackEvent(this,
                                                    "PauseEvent", new AnalyticsEventProperties.Builder()
                                                            .withItemName(mMediaModel.titleEng)
                                                            .withItemId(mMediaModel.programId)
                                                            .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                                            .build());
                                }
                            } else {
                                resumePlayback();
                                updatePlayPauseIcon(true);
                                if (mMediaModel != null) {
                                    AnalyticsTracker.getInstance()
                                            .trackEvent(this,
                                                    "PlayEvent", new AnalyticsEventProperties.Builder()
                                                            .withItemName(mMediaModel.titleEng)
                                                            .withItemId(mMediaModel.programId)
                                                            .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                                            .build());
                                }
                            }
                        }
                    }
                } else {
                    CPLog.debugValue(LOG_TAG, "\u53ea\u6709right panel\u770b\u5f97\u5230\u800c\u4e14\u73fe\u5728\u6709\u5176\u4e2d\u4e00\u500bbtn\u53ef\u4ee5\u88abfocus\u7684\u6642\u5019\uff0c\u9019\u6642\u6309\u4e0bok...");
                    CPLog.debugValue(LOG_TAG, "mNewPlayerSkipTrailBtn.hasFocus(): " + mNewPlayerSkipIntroBtn.hasFocus());
                }
            }

            // In seek mode, with the bar focused and its thumb shown, OK toggles playback and
            // still passes the event on.
            if (mNewPlayerSeekBarSection.hasFocus() && mNewPlayerSeekBar.getThumb().getAlpha() != 0) {
                CPLog.debugValue(LOG_TAG, "\u7576Seekbar\u986f\u793a\u7684\u6642\u5019");

                if (TextUtils.equals(mPlayType, "live")) {
                    return true;
                }

                if (mPlayerKitWrap != null) {
                    if (mPlayerKitWrap.isPlaying()) {
                        pausePlayback();
                        updatePlayPauseIcon(false);
                        if (mMediaModel != null) {
                            AnalyticsTracker.getInstance()
                                    .trackEvent(this,
                                            "PauseEvent", new AnalyticsEventProperties.Builder()
                                                    .withItemName(mMediaModel.titleEng)
                                                    .withItemId(mMediaModel.programId)
                                                    .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                                    .build());
                        }
                    } else {
                        resumePlayback();
                        updatePlayPauseIcon(true);
                        if (mMediaModel != null) {
                            AnalyticsTracker.getInstance()
                                    .trackEvent(this,
                                            "PlayEvent", new AnalyticsEventProperties.Builder()
                                                    .withItemName(mMediaModel.titleEng)
                                                    .withItemId(mMediaModel.programId)
                                                    .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                                    .build());
                        }
                    }
                }
            }
        }
        // endregion The ok btn

        return super.dispatchKeyEvent(event);
    }

    public final void parseSkipTimes() {
        // Nothing is parsed without a program id, leaving every time at -1.
        if (mMediaModel != null && !TextUtils.isEmpty(mMediaModel.programId)) {
            ProgramMediaModel model = mMediaModel;
            // Convert seconds to milliseconds
            if (model.introStartTime > -1L) {
                // Values of -1 stay unset; 0 or more is converted, so 45 s becomes 45000 ms.
                mIntroStartMs = model.introStartTime * 1000L;
            }
            if (model.introEndTime > -1L) {
                mIntroEndMs = model.introEndTime * 1000L;
            }
            if (model.recapStartTime > -1L) {
                mRecapStartMs = model.recapStartTime * 1000L;
            }
            if (model.recapEndTime > -1L) {
                mRecapEndMs = model.recapEndTime * 1000L;
            }
            if (model.creditsStartTime > -1L) {
                mCreditsStartMs = model.creditsStartTime * 1000L;
            }
            if (model.creditsEndTime > -1L) {
                mCreditsEndMs = model.creditsEndTime * 1000L;
            }

            /* Get opening start time */
            if (mIntroStartMs != -1L) {
                // Opening start is the earlier start and opening end the later end. Example: recap
                // 0 to 45 s and intro 45 to 120 s give an opening of 0 to 120000 ms.
                if (mRecapStartMs != -1L) {
                    mOpeningStartMs = mIntroStartMs < mRecapStartMs ? mIntroStartMs : mRecapStartMs;
                } else {
                    mOpeningStartMs = mIntroStartMs;
                }
            } else {
                mOpeningStartMs = mRecapStartMs != -1L ? mRecapStartMs : -1L;
            }

            /* Get opening end time */
            if (mIntroEndMs != -1L) {
                if (mRecapEndMs != -1L) {
                    mOpeningEndMs = mIntroEndMs > mRecapEndMs ? mIntroEndMs : mRecapEndMs;
                } else {
                    mOpeningEndMs = mIntroEndMs;
                }
            } else {
                mOpeningEndMs = mRecapEndMs != -1L ? mRecapEndMs : -1L;
            }

            /* Get countdown start and end time */
            if (mCreditsStartMs != -1L) {
                // The closing window runs 20 s from credits start; credits end is not used for it.
                // Example: credits at 2600 s give 2600000 to 2620000 ms. Without a credits time
                // the start is -1, and onContentReadyToPlay uses the last 20 s instead.
                mClosingStartMs = mCreditsStartMs;
                mClosingEndMs = mCreditsStartMs + 20000L;
            } else {
                mClosingStartMs = -1L;
            }
            CPLog.debugValue(LOG_TAG, "OpeningPartStartTime: " + mOpeningStartMs);
            CPLog.debugValue(LOG_TAG, "OpeningPartEndTimeMilliSec: " + mOpeningEndMs);
            CPLog.debugValue(LOG_TAG, "ClosingPartStartTime: " + mClosingStartMs);
            CPLog.debugValue(LOG_TAG, "ClosingPartEndTime: " + mClosingEndMs);
        }
    }

    /**
     * To clear current status of titles, episodes, program media info, and etc.
     */
    public final void resetState() {
        // Called by onNewIntent before readIntentExtras. parseSkipTimes only overwrites times the
        // new model sets, so without this reset stale values from the previous item would survive.
        mMediaModel = null;
        mPlayType = "movie";
        mMyPlay = null;
        if (mIdleReminder != null) {
            // The old reminder is released here; setupPlayer creates a new one.
            mIdleReminder.release();
        }
        mIdleReminder = null;

        mSeriesProgram = null;
        mNextEpisodeProgram = null;

        mCurrentPositionMs = -1;
        mElapsedSeconds = -1;
        mResumeSeconds = -1;
        mSubtitleOptions = null;
        mAudioOptions = null;
        mSelectedSubtitleIndex = -1;
        mSelectedAudioIndex = -1;
        mDurationSeconds = -1;

        mSkipIntroClicked = false;
        mSkipRecapClicked = false;
        mWatchCreditsClicked = false;
        mIntroReached = false;
        mRecapReached = false;

        mOpeningStartMs = -1L;
        mOpeningEndMs = -1L;
        mClosingStartMs = -1L;
        mClosingEndMs = -1L;
        mResumedInClosingPart = false;

        mIntroStartMs = -1L;
        mIntroEndMs = -1L;
        mRecapStartMs = -1L;
        mRecapEndMs = -1L;
        mCreditsStartMs = -1L;
        mCreditsEndMs = -1L;
        mControlsShownCount = 0L;
        mFocusRequested = false;
    }

    public final void updateCountdown(int positionMs) {
        // Seconds left are truncated. Example: window end 2620000 ms at position 2605000 ms shows
        // 15.
        int leftSecs = ((int) mClosingEndMs - positionMs) / 1000;
        String countDown = String.format(getString(R.string.Player_Button_PlayNext), Integer.valueOf(leftSecs));
        mNewPlayerPlayNextCountDownText.setText(countDown);
    }

    /**
     * Move the focus to the seek bar
     */
    public final void focusSeekBar() {
        // Live has no seekable bar, so focus stays where it is.
        if (TextUtils.equals(mPlayType, "live")) {
            return;
        }
        CPLog.debugValue(LOG_TAG, "Seek bar should be on focus!");
        mNewPlayerSeekBarSection.requestFocus();
    }

    /**
     * Minus 10000 milliseconds
     */
    public final void seekBack() {
        if (mPlayerKitWrap == null) {
            return;
        }

        // Live ignores the step.
        if (!TextUtils.equals(mPlayType, "live")) {
            // Example: position 6000 ms clamps to 0; the bar and text update before the player is
            // told to rewind 10.
            int progressValue = mCurrentPositionMs - 10000;
            if (progressValue < 0) {
                progressValue = 0;
            }
            mCurrentPositionMs = progressValue;

            mNewPlayerSeekBar.setProgress(progressValue);
            updateTimeDisplay(mCurrentPositionMs);
            mPlayerKitWrap.rewind(10);

            if (mMediaModel != null) {
                AnalyticsTracker.getInstance()
                        .trackEvent(this,
                                "Play10secBackEvent", new AnalyticsEventProperties.Builder()
                                        .withItemName(mMediaModel.titleEng)
                                        .withItemId(mMediaModel.programId)
                                        .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                        .build());
            }
        }
    }

    public final void scheduleControlHide(int delayMillis) {
        CPLog.debugValue(LOG_TAG, "delayToHideControlPanel in");
        // Fades happen only during content.
        if (mStreamingType != StreamingType.CONTENT) {
            return;
        }
        Spring spring = mControlsSpring;
        // An end value of 0 or less means the controls are hidden or going away, so they are
        // brought back first.
        if (spring != null && spring.getEndValue() <= 0.0) {
            CPLog.debugValue(LOG_TAG, "delayToHideControlPanel set to 1");
            setControlAlpha(1.0);
        }
        // Created once and reused, so removeCallbacks can cancel whichever copy is pending.
        if (mHideControlsRunnable == null) {
            mHideControlsRunnable = new Runnable() {
                @Override
                public void run() {
                    // While paused the fade is pushed back 5 s at a time, so the controls stay up
                    // until playback runs.
                    if (mPlayerKitWrap != null && mPlayerKitWrap.isPlaying()) {
                        CPLog.debugValue(LOG_TAG, "delayToHideControlPanel set to 0");
                        setControlAlpha(0.0);
                    } else {
                        CPLog.debugValue(LOG_TAG, "delayToHideControlPanel delay");
                        mControlsHandler.removeCallbacks(mHideControlsRunnable);
                        mControlsHandler.postDelayed(mHideControlsRunnable, 5000L);
                    }
                }
            };
        }
        // Each call restarts the countdown; showControlsBriefly passes 5000 ms.
        mControlsHandler.removeCallbacks(mHideControlsRunnable);
        mControlsHandler.postDelayed(mHideControlsRunnable, delayMillis);
    }

    /**
     * Plus 10000 milliseconds
     */
    public final void seekForward() {
        if (mPlayerKitWrap == null) {
            return;
        }
        if (!TextUtils.equals(mPlayType, "live")) {
            // The local position moves 10000 ms before the player is told. Example: 60000 ms
            // becomes 70000 ms.
            int progressValue = mCurrentPositionMs += 10000;
            mNewPlayerSeekBar.setProgress(progressValue);
            updateTimeDisplay(mCurrentPositionMs);
            mPlayerKitWrap.fastForward(10);

            if (mMediaModel != null) {
                AnalyticsTracker.getInstance()
                        .trackEvent(this,
                                "Play10secForwardEvent", new AnalyticsEventProperties.Builder()
                                        .withItemName(mMediaModel.titleEng)
                                        .withItemId(mMediaModel.programId)
                                        .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                        .build());
            }
        }
    }

    /**
     * Destroy the player kit
     */
    public void releasePlayerKit() {
        CPLog.debugValue(LOG_TAG, "PlayerKit: destroyPlayerKit");
        // The status changes even when there is no wrapper.
        mPlayerStatus = PlayerStatus.STOP_RELEASED;
        ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
        // Setting the field to null makes repeat calls do nothing and turns later player calls
        // into no-ops.
        if (playerKitWrap != null) {
            playerKitWrap.stopAndRelease();
            mPlayerKitWrap.release();
            mPlayerKitWrap = null;
        }
    }

    /**
     * Seek to the position in seconds
     */
    public final void setPlaybackProgress(int progressInSecond) {
        ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
        // Takes seconds; callers divide milliseconds by 1000.
        if (playerKitWrap != null) {
            playerKitWrap.seekTo(progressInSecond);
        }
    }

    public final void showNextEpisodeControls() {
        mNewPlayerRightPanelSection.setVisibility(View.VISIBLE);
        mNewPlayerEndEpisodeRightPanel.setVisibility(View.VISIBLE);
        // The watch-credits button needs a positive credits start; the play-next button always
        // shows.
        if (mCreditsStartMs <= 0L) {
            mNewPlayerWatchCreditsBtn.setVisibility(View.GONE);
        } else {
            mNewPlayerWatchCreditsBtn.setVisibility(View.VISIBLE);
        }
        mNewPlayerPlayNextBtn.setVisibility(View.VISIBLE);
        mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
        // Focus moves to play next only once per item and only if neither panel button has it; the
        // controls then fade so the panel stands alone.
        if (!mNewPlayerWatchCreditsBtn.hasFocus() && !mNewPlayerPlayNextBtn.hasFocus() && !mFocusRequested) {
            mFocusRequested = true;
            FocusTool.requestFocus(this, mNewPlayerPlayNextBtn);

            // Hide the bottom controls while the right panel is shown
            if (mNewPlayerBottomControlsSection.getAlpha() != 0.0F) {
                setControlAlpha(0.0);
            }
        }
    }

    public final void handleParentalControl(String parentalControlExitFromFamo) {
        // Only the setup code acts; any other parental-control code leaves the player running.
        if (TextUtils.equals(parentalControlExitFromFamo, "PARENTAL_CONTROL_SETUP")) {
            Intent intent = new Intent("ACTION_OPEN_PARENTAL_CONTROL_PAGE");
            LocalBroadcastManager.getInstance(CPApplication.getAppContext()).sendBroadcast(intent);
            pausePlayback();
            releasePlayerKit();
            logPlayerClosed();
            finish();
        }
    }

    public final void setPlayerViewsVisible(boolean visible) {
        mNewPlayerBottomControlsBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
        mNewPlayerBottomControlsSection.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    public final void setControlAlpha(double alphaValue) {
        // Outside content the spring is left alone; updateOverlay calls animateControlSpring
        // directly when it must hide controls during ads.
        if (mStreamingType == StreamingType.CONTENT) {
            animateControlSpring(alphaValue);
        }
    }

    public final void setControlsShown(boolean isShown) {
        if (isShown) {
            setTitlesVisible(true);
            setPlayerViewsVisible(true);
            mControlsShownCount += 1L;
        } else {
            setTitlesVisible(false);
            setPlayerViewsVisible(false);
        }
        // Panel visibility is re-evaluated on every show or hide.
        updateSkipSections();
    }

    public final void animateControlSpring(double alphaValue) {
        Spring spring = mControlsSpring;
        if (spring != null) {
            spring.setEndValue(alphaValue);
        }
    }

    public final void showSkipButton(int partType) {
        // Shows the right panel with only the skip button. The click listener is replaced on each
        // call, so it always matches the part currently shown.
        mNewPlayerRightPanelSection.setVisibility(View.VISIBLE);
        mNewPlayerSkipIntroBtn.setVisibility(View.VISIBLE);
        mNewPlayerEndEpisodeRightPanel.setVisibility(View.GONE);
        mNewPlayerWatchCreditsBtn.setVisibility(View.GONE);
        mNewPlayerPlayNextBtn.setVisibility(View.GONE);
        if (partType == 0) {
            mNewPlayerSkipIntroBtnText.setText(getString(R.string.Player_Button_SkipIntro));
            mNewPlayerSkipIntroBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mSkipIntroClicked) {
                        mSkipIntroClicked = true;
                        mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
                        mNewPlayerRightPanelSection.setVisibility(View.GONE);
                    }
                    // When the position is also inside the recap, skipping jumps past the whole
                    // opening; otherwise to the intro end. Example: intro 30 to 90 s and position
                    // 40 s outside the recap seek to 90 s.
                    if (mCurrentPositionMs >= mRecapStartMs && mCurrentPositionMs <= mRecapEndMs) {
                        setPlaybackProgress((int) mOpeningEndMs / 1000);
                    } else {
                        setPlaybackProgress((int) mIntroEndMs / 1000);
                    }
                }
            });

            // Parsed as alpha == 0 or (first show and no focus taken yet): focus goes to the
            // button when the controls are hidden, or on their first display.
            if (mNewPlayerBottomControlsSection.getAlpha() == 0.0F || mControlsShownCount == 1L && !mFocusRequested) {
                mFocusRequested = true;
                if (!mNewPlayerSkipIntroBtn.hasFocus()) {
                    FocusTool.requestFocus(this, mNewPlayerSkipIntroBtn);
                }
            }
        } else if (partType == 1) {
            mNewPlayerSkipIntroBtnText.setText(getString(R.string.Player_Button_SkipRecap));
            mNewPlayerSkipIntroBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mSkipRecapClicked) {
                        mSkipRecapClicked = true;
                        mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
                        mNewPlayerRightPanelSection.setVisibility(View.GONE);
                    }
                    // Mirror of the intro case: a position also inside the intro jumps past the
                    // whole opening, otherwise to the recap end.
                    if (mCurrentPositionMs >= mIntroStartMs && mCurrentPositionMs <= mIntroEndMs) {
                        setPlaybackProgress((int) mOpeningEndMs / 1000);
                    } else {
                        setPlaybackProgress((int) mRecapEndMs / 1000);
                    }
                }
            });

            if (mNewPlayerBottomControlsSection.getAlpha() == 0.0F || mControlsShownCount == 1L && !mFocusRequested) {
                mFocusRequested = true;
                if (!mNewPlayerSkipIntroBtn.hasFocus()) {
                    FocusTool.requestFocus(this, mNewPlayerSkipIntroBtn);
                }
            }
        } else {
            mNewPlayerRightPanelSection.setVisibility(View.GONE);
            mNewPlayerSkipIntroBtn.setVisibility(View.GONE);
        }
    }

    public final void setTitlesVisible(boolean visible) {
        mNewPlayerTitlesBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
        mNewPlayerTitlesSection.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    public final void showPlayLimitDialog(int clientLimit) {
        if (PageLifeUtils.isActivityDestroyed(this)) {
            return;
        }
        // The client limit fills the title text, for example 2.
        String title = String.format(getString(R.string.Player_CannotPlay_Title), String.valueOf(clientLimit));
        Message2ButtonsDialog.newInstance()
                .showWithButtons(getSupportFragmentManager(), true, title, getString(R.string.Player_CannotPlay_Message), "",
                        getString(R.string.Player_CannotPlay_Button),
                        new IPopupDialogWith2ButtonsListener() {
                            @Override
                            public void onPositiveClick() {
                                pausePlayback();
                                releasePlayerKit();
                                logPlayerClosed();
                                finish();
                            }

                            @Override
                            public void onNegativeClick() {
                                pausePlayback();
                                releasePlayerKit();
                                logPlayerClosed();
                                finish();
                            }

                            @Override
                            public void onDialogDismiss() {
                                // Dismiss behaves like a button press and closes the player.
                                onPositiveClick();
                            }
                        });
        AnalyticsTracker.getInstance().trackScreen(this, "PlayingLimit");
    }

    public final void updateOverlay() {
        // Content shows titles and controls. NONE and AD hide everything, including the overlay
        // icon and spinner, and send the spring to 0 directly, since setControlAlpha would skip it
        // outside content.
        if (mStreamingType == StreamingType.CONTENT) {
            setPlayerViewsVisible(true);
            setTitlesVisible(true);
        } else {
            // Ad playing: hide all the control views
            View overlayView = mNewPlayerOverlaySection;
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
            View loadingView = mLoadingView;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            hideSkipAndPlayNextSections();
            setPlayerViewsVisible(false);
            setTitlesVisible(false);
            animateControlSpring(0.0);
        }
    }

    public final void showOverlayAnimation(int resId) {
        // A 2 s fade from 1 to 0 that shows the given icon at start and hides the overlay at end.
        AnimationSet overlaySet = new AnimationSet(true);
        AlphaAnimation overlayFade = new AlphaAnimation(1.0F, 0.0F);
        overlayFade.setDuration(2000L);
        overlaySet.addAnimation(overlayFade);
        overlaySet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mNewPlayerOverlaySection.setBackgroundResource(resId);
                mNewPlayerOverlaySection.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNewPlayerOverlaySection.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mNewPlayerOverlaySection.setVisibility(View.VISIBLE);
        mNewPlayerOverlaySection.startAnimation(overlaySet);
    }

    @Override
    public synchronized void onBackPressed() {
        CPLog.debugValue(LOG_TAG, "onBackPressed");
        // Back works in steps: a visible idle reminder is rescheduled, visible controls fade out,
        // and only otherwise does the player close.
        PlayerIdleReminder reminder = mIdleReminder;
        if (reminder != null && reminder.getReminderVisibility() == View.VISIBLE) {
            mIdleReminder.reschedule();
        } else if (mStreamingType == StreamingType.CONTENT && mControlsSpring.getEndValue() == 1.0) {
            setControlAlpha(0.0);
        } else {
            pausePlayback();
            releasePlayerKit();
            logPlayerClosed();
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CPLog.debugValue(LOG_TAG, "LifeCycle : onCreate");
        super.onCreate(savedInstanceState);

        ActivityPlayerBinding viewBinding = ActivityPlayerBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        bindViews(viewBinding);

        // Enable the player kit logger if app is a develop application
        PlayerLogger.enableLogger(developEnabled);

        // Add home listener
        mHomeKeyListener = new LocalHomeKeyListener(this);
        // Registered only when the application is the app's own class.
        Application application = getApplication();
        if (application instanceof CPApplication) {
            ((CPApplication) application).addHomeListener(mHomeKeyListener);
        }

        mProgramApiService = NewServiceApiGenerator.createService(ProgramApiService.class);

        // Order matters: listeners create the handlers and spring, the intent fills mMediaModel,
        // setupPlayer needs the bound views, and renderProgramInfo needs the model. Playback
        // itself starts in onResume.
        initListeners();

        readIntentExtras();

        setupPlayer();

        renderProgramInfo();

        // Built after setupPlayer; player callbacks arrive later on the main thread, so it exists
        // by the first ready callback.
        mSubtitleHelper = new SubtitleHelper.Builder(this)
                .setLanguage(ApiHostEnvironment.resolveLanguageTag(Locale.getDefault(), RegionIdentifier.getRegion()))
                .setPreferences(RecordHelper.getRecordPreferences(this))
                .build();
    }

    @Override
    public void onDestroy() {
        CPLog.debugValue(LOG_TAG, "LifeCycle : onDestroy");
        mIsResumed = false;
        // Cancels a pending fade so it cannot run after destroy.
        mControlsHandler.removeCallbacks(mHideControlsRunnable);
        pausePlayback();
        releasePlayerKit();
        PlayerIdleReminder reminder = mIdleReminder;
        if (reminder != null) {
            reminder.release();
        }
        mIdleReminder = null;

        // If the bar ends more than 1 s from where playback started, the app is told to refresh
        // continue-watching. Example: resume 120 s and bar at 300000 ms give |300 - 120| = 180, so
        // the broadcast is sent. Live and trailer never send it.
        int resumeSeconds = Math.max(mResumeSeconds, 0);
        if (Math.abs(mNewPlayerSeekBar.getProgress() / 1000 - resumeSeconds) > 1
                && (TextUtils.equals(mPlayType, "episode") || TextUtils.equals(mPlayType, "movie"))) {
            CPLog.debugValue(LOG_TAG, "Send ACTION_SYNC_CONTINUE_WATCH");
            LocalBroadcastManager.getInstance(CPApplication.getAppContext()).sendBroadcast(new Intent("ACTION_SYNC_CONTINUE_WATCH"));
        }

        if (mHomeKeyListener != null) {
            Application application = getApplication();
            if (application instanceof CPApplication) {
                ((CPApplication) application).removeHomeListener(mHomeKeyListener);
            }
        }
        super.onDestroy();

        CrashlyticUtils.clearPlayingInfo();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The shared focus effect runs for every view first; the branches below add colours.
        CPFocusEffectHelper.processFocusEffect(view, hasFocus);
        int id = view.getId();
        // Skip and credits buttons invert to a white background with black text on focus; play
        // next gets only the shared effect.
        if (id == mNewPlayerSkipIntroBtn.getId()) {
            if (hasFocus) {
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white_ffffffff));
                mNewPlayerSkipIntroBtn.setBackground(colorDrawable);
                mNewPlayerSkipIntroBtnText.setTextColor(Color.BLACK);
            } else {
                mNewPlayerSkipIntroBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rect_gray_999999_border, null));
                mNewPlayerSkipIntroBtnText.setTextColor(Color.WHITE);
            }
        } else if (id == mNewPlayerWatchCreditsBtn.getId()) {
            if (hasFocus) {
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white_ffffffff));
                mNewPlayerWatchCreditsBtn.setBackground(colorDrawable);
                mNewPlayerWatchCreditsBtnText.setTextColor(Color.BLACK);
            } else {
                mNewPlayerWatchCreditsBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rect_gray_999999_border, null));
                // The credits text returns to gray, unlike the skip button's white.
                mNewPlayerWatchCreditsBtnText.setTextColor(getResources().getColor(R.color.gray_ff999999));
            }
        } else if (id != mNewPlayerPlayNextBtn.getId()) {
            // Bottom buttons tint icon and text orange on focus and white otherwise.
            if (id == mNewPlayerMediaPrefsButton.getId()) {
                if (hasFocus) {
                    mNewPlayerMediaPrefsButtonIcon.setColorFilter(getResources().getColor(R.color.orange_fff26f21));
                    mNewPlayerMediaPrefsButtonText.setTextColor(getResources().getColor(R.color.orange_fff26f21));
                } else {
                    mNewPlayerMediaPrefsButtonIcon.setColorFilter(Color.WHITE);
                    mNewPlayerMediaPrefsButtonText.setTextColor(Color.WHITE);
                }
            } else if (id == mNewPlayerEpisodesButton.getId()) {
                if (hasFocus) {
                    mNewPlayerEpisodesButtonIcon.setColorFilter(getResources().getColor(R.color.orange_fff26f21));
                    mNewPlayerEpisodesButtonText.setTextColor(getResources().getColor(R.color.orange_fff26f21));
                } else {
                    mNewPlayerEpisodesButtonIcon.setColorFilter(Color.WHITE);
                    mNewPlayerEpisodesButtonText.setTextColor(Color.WHITE);
                }
            } else if (id == mNewPlayerNextEpisodeButton.getId()) {
                if (hasFocus) {
                    mNewPlayerNextEpisodeButtonIcon.setColorFilter(getResources().getColor(R.color.orange_fff26f21));
                    mNewPlayerNextEpisodeButtonText.setTextColor(getResources().getColor(R.color.orange_fff26f21));
                } else {
                    mNewPlayerNextEpisodeButtonIcon.setColorFilter(Color.WHITE);
                    mNewPlayerNextEpisodeButtonText.setTextColor(Color.WHITE);
                }
            } else if (id == mNewPlayerSeekBarSection.getId()) {
                CPLog.debugValue(LOG_TAG, "mNewPlayerSeekBar.getThumb().getAlpha(): " + mNewPlayerSeekBar.getThumb().getAlpha());
                CPLog.debugValue(LOG_TAG, "mNewPlayerSeekBarSection on focus: " + hasFocus);
                // Hide the seek bar thumb and change the progress drawable when it loses focus
                if (hasFocus) {
                    // Gaining focus enters seek mode: focus drawable and thumb at 255, except for
                    // live. Losing focus leaves seek mode.
                    if (mNewPlayerSeekBar.getThumb().getAlpha() == 0 && !TextUtils.equals(mPlayType, "live")) {
                        mNewPlayerSeekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.new_play_progress_on_focus, null));
                        mNewPlayerSeekBar.getThumb().mutate().setAlpha(255);
                    }
                } else if (mNewPlayerSeekBar.getThumb().getAlpha() == 255) {
                    mNewPlayerSeekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.new_play_progress_no_focus, null));
                    mNewPlayerSeekBar.getThumb().mutate().setAlpha(0);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.verbose("onKeyDown " + event);
        // Back goes to normal handling so onBackPressed runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        // If it is not playing the content
        if (mStreamingType != StreamingType.CONTENT) {
            // Every other key is consumed outside content, so ads and loading cannot be
            // controlled.
            return true;
        }

        PlayerIdleReminder reminder = mIdleReminder;
        if (reminder != null) {
            // While the reminder shows, keys go to it; any other key resets its timer.
            if (reminder.getReminderVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            mIdleReminder.reschedule();
        }

        // Media keys return false when they do not apply, such as play while already playing,
        // leaving the key unconsumed.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            return handleMediaPlayPause();
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            return closeIfPlayerNull();
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            return handleMediaPlay();
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            return handleMediaPause();
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up is handled only for on-demand content. Returning false lets the framework
                // move focus, returning true blocks it. From the seek bar, up is allowed only with
                // the right panel and controls both showing; from a bottom button, only while
                // controls show.
                if (!TextUtils.equals(mPlayType, "live") && !TextUtils.equals(mPlayType, "trailer")) {
                    if (!mNewPlayerMediaPrefsButton.hasFocus()
                            && !mNewPlayerEpisodesButton.hasFocus()
                            && !mNewPlayerNextEpisodeButton.hasFocus()) {
                        if (mNewPlayerSeekBarSection.hasFocus()
                                && mNewPlayerRightPanelSection.getVisibility() == View.VISIBLE
                                && mNewPlayerBottomControlsSection.getAlpha() != 0.0F) {
                            showControlsBriefly();
                            return false;
                        }
                        return true;
                    }
                    if (mNewPlayerBottomControlsSection.getAlpha() != 0.0F) {
                        showControlsBriefly();
                        return false;
                    }
                }
                return true;
            // Down from the skip button with controls hidden brings up the controls; with controls
            // showing, default handling takes it. With only credits or next showing, down is
            // blocked.
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (TextUtils.equals(mPlayType, "live")) {
                    return true;
                }
                if (TextUtils.equals(mPlayType, "trailer")) {
                    if (mNewPlayerBottomControlsSection.getAlpha() == 0.0F) {
                        showControlsBriefly();
                        focusSeekBar();
                    }
                    return true;
                }
                CPLog.debugValue(LOG_TAG, "\u6309\u4e86\u5411\u4e0b\u9375...");
                CPLog.debugValue(LOG_TAG, "PlayerTitlesSection.getVisibility : " + mNewPlayerTitlesSection.getVisibility());
                CPLog.debugValue(LOG_TAG, "PlayerRightPanelSection.getVisibility : " + mNewPlayerRightPanelSection.getVisibility());
                CPLog.debugValue(LOG_TAG, "PlayerBottomControlsSection.getVisibility : " + mNewPlayerBottomControlsSection.getVisibility());
                if (mNewPlayerRightPanelSection.getVisibility() == View.VISIBLE) {
                    if (mNewPlayerSkipIntroBtn.getVisibility() == View.VISIBLE) {
                        if (mNewPlayerBottomControlsSection.getAlpha() == 0.0F) {
                            showControlsBriefly();
                            focusSeekBar();
                            return true;
                        }
                        break;
                    }
                    if (mNewPlayerWatchCreditsBtn.getVisibility() != View.VISIBLE
                            && mNewPlayerPlayNextBtn.getVisibility() != View.VISIBLE) {
                        break;
                    }
                    return true;
                }
                // With nothing on screen, down only reveals the controls with the bar focused.
                if (mNewPlayerTitlesSection.getVisibility() == View.GONE
                        && mNewPlayerRightPanelSection.getVisibility() == View.GONE
                        && mNewPlayerBottomControlsSection.getAlpha() == 0.0F) {
                    CPLog.debugValue(LOG_TAG, "\u6309\u4e86\u5411\u4e0b\u9375...right panel\u6c92\u6709\u986f\u793a\uff0c\u8981\u53eb\u51facontrol panel");
                    focusSeekBar();
                    showControlsBriefly();
                    return true;
                }
                // From the seek bar, focus goes to the first visible bottom button.
                if (mNewPlayerSeekBarSection.getVisibility() == View.VISIBLE && mNewPlayerSeekBarSection.hasFocus()) {
                    CPLog.debugValue(LOG_TAG, "\u5df2Focus\u5728 SeekBarSection \u7684\u6642\u5019");
                    // Move focus in order of MediaPrefsBtn > EpisodesBtn > NextEpisodeBtn
                    if (mNewPlayerBottomButtonsSection.getVisibility() == View.VISIBLE) {
                        if (mNewPlayerMediaPrefsButton.getVisibility() == View.VISIBLE) {
                            mNewPlayerMediaPrefsButton.requestFocus();
                        } else if (mNewPlayerEpisodesButton.getVisibility() == View.VISIBLE) {
                            mNewPlayerEpisodesButton.requestFocus();
                        } else if (mNewPlayerNextEpisodeButton.getVisibility() == View.VISIBLE) {
                            mNewPlayerNextEpisodeButton.requestFocus();
                        }
                    }
                    showControlsBriefly();
                    return true;
                }
                break;
            }
            // Left in the right panel moves from play next to watch credits; in the bottom row it
            // moves to the nearest visible button on the left. The key is always consumed.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (TextUtils.equals(mPlayType, "live")) {
                    return true;
                }
                if (mNewPlayerRightPanelSection.getVisibility() == View.VISIBLE && mNewPlayerRightPanelSection.hasFocus()) {
                    if (mNewPlayerSkipIntroBtn.getVisibility() == View.VISIBLE && mNewPlayerSkipIntroBtn.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u756b\u9762\u4e0a\u5df2\u7d93\u51fa\u73fe \u7565\u904e\u7247\u982d \u7684\u6642\u5019");
                    } else if (mNewPlayerPlayNextBtn.getVisibility() == View.VISIBLE && mNewPlayerPlayNextBtn.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u756b\u9762\u4e0a\u5df2\u7d93\u51fa\u73fe 20\u79d2\u64ad\u653e\u4e0b\u4e00\u96c6 \u7684\u6642\u5019");
                        if (mNewPlayerWatchCreditsBtn.getVisibility() == View.VISIBLE) {
                            mNewPlayerWatchCreditsBtn.requestFocus();
                        }
                    } else if (mNewPlayerWatchCreditsBtn.getVisibility() == View.VISIBLE && mNewPlayerWatchCreditsBtn.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u756b\u9762\u4e0a\u5df2\u7d93\u51fa\u73fe \u770b\u5b8c\u7247\u5c3e \u7684\u6642\u5019");
                    }
                    return true;
                }
                if (mNewPlayerBottomButtonsSection.getVisibility() == View.VISIBLE && mNewPlayerBottomButtonsSection.hasFocus()) {
                    if (mNewPlayerMediaPrefsButton.getVisibility() == View.VISIBLE && mNewPlayerMediaPrefsButton.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u5df2Focus\u5728 \u5b57\u5e55/\u97f3\u8ecc \u7684\u6642\u5019");
                    } else if (mNewPlayerEpisodesButton.getVisibility() == View.VISIBLE && mNewPlayerEpisodesButton.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u5df2Focus\u5728 \u96c6\u6578 \u7684\u6642\u5019");
                        if (mNewPlayerMediaPrefsButton.getVisibility() == View.VISIBLE) {
                            mNewPlayerMediaPrefsButton.requestFocus();
                        }
                    } else if (mNewPlayerNextEpisodeButton.getVisibility() == View.VISIBLE && mNewPlayerNextEpisodeButton.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u5df2Focus\u5728 \u4e0b\u4e00\u96c6 \u7684\u6642\u5019");
                        if (mNewPlayerEpisodesButton.getVisibility() == View.VISIBLE) {
                            mNewPlayerEpisodesButton.requestFocus();
                        } else if (mNewPlayerMediaPrefsButton.getVisibility() == View.VISIBLE) {
                            mNewPlayerMediaPrefsButton.requestFocus();
                        }
                    }
                    showControlsBriefly();
                    return true;
                }
                // With nothing on screen, left reveals the controls and also starts a seek; arg2
                // records whether playback was running so COMPLETE can resume it. Auto-repeat
                // sends NEXT again, which the handler ignores once a seek has begun.
                if (mNewPlayerTitlesSection.getVisibility() == View.GONE && mNewPlayerBottomControlsSection.getAlpha() == 0.0F) {
                    CPLog.debugValue(LOG_TAG, "\u756b\u9762\u6c92\u6709\u4efb\u4f55\u6771\u897f\u7684\u6642\u5019...");
                    setControlsShown(true);
                    showControlsBriefly();
                    focusSeekBar();
                    // To handle to seek
                    Message message = mSeekHandler.obtainMessage();
                    message.what = SeekHandler.NEXT;
                    message.arg1 = keyCode;
                    ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
                    message.arg2 = playerKitWrap != null && playerKitWrap.isPlaying() ? 1 : 0;
                    mSeekHandler.sendMessage(message);
                    return true;
                }
                // In seek mode each press or repeat feeds the handler; the seek is committed on
                // key up.
                if (mNewPlayerBottomControlsSection.getAlpha() != 0.0F && mNewPlayerSeekBarSection.hasFocus()
                        && mNewPlayerSeekBar.getThumb().getAlpha() == 255) {
                    CPLog.debugValue(LOG_TAG, "\u756b\u9762\u4e0a\u5df2\u7d93\u51fa\u73feseekBar\u4e26\u4e14\u6709focus\u7684\u6642\u5019");
                    showControlsBriefly();
                    Message message = mSeekHandler.obtainMessage();
                    message.what = SeekHandler.NEXT;
                    message.arg1 = keyCode;
                    ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
                    message.arg2 = playerKitWrap != null && playerKitWrap.isPlaying() ? 1 : 0;
                    mSeekHandler.sendMessage(message);
                }
                return true;
            // Mirror of left: in the right panel from watch credits to play next, in the bottom
            // row to the next visible button on the right.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (TextUtils.equals(mPlayType, "live")) {
                    return true;
                }
                if (mNewPlayerRightPanelSection.getVisibility() == View.VISIBLE && mNewPlayerRightPanelSection.hasFocus()) {
                    if (mNewPlayerSkipIntroBtn.getVisibility() == View.VISIBLE && mNewPlayerSkipIntroBtn.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u756b\u9762\u4e0a\u5df2\u7d93\u51fa\u73fe \u7565\u904e\u7247\u982d \u7684\u6642\u5019");
                    } else if (mNewPlayerPlayNextBtn.getVisibility() == View.VISIBLE && mNewPlayerPlayNextBtn.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u756b\u9762\u4e0a\u5df2\u7d93\u51fa\u73fe 20\u79d2\u64ad\u653e\u4e0b\u4e00\u96c6 \u7684\u6642\u5019");
                    } else if (mNewPlayerWatchCreditsBtn.getVisibility() == View.VISIBLE && mNewPlayerWatchCreditsBtn.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u756b\u9762\u4e0a\u5df2\u7d93\u51fa\u73fe \u770b\u5b8c\u7247\u5c3e \u7684\u6642\u5019");
                        if (mNewPlayerPlayNextBtn.getVisibility() == View.VISIBLE) {
                            mNewPlayerPlayNextBtn.requestFocus();
                        }
                    }
                    return true;
                }
                if (mNewPlayerBottomButtonsSection.getVisibility() == View.VISIBLE && mNewPlayerBottomButtonsSection.hasFocus()) {
                    if (mNewPlayerMediaPrefsButton.getVisibility() == View.VISIBLE && mNewPlayerMediaPrefsButton.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u5df2Focus\u5728 \u5b57\u5e55/\u97f3\u8ecc \u7684\u6642\u5019");
                        if (mNewPlayerEpisodesButton.getVisibility() == View.VISIBLE) {
                            mNewPlayerEpisodesButton.requestFocus();
                        } else if (mNewPlayerNextEpisodeButton.getVisibility() == View.VISIBLE) {
                            mNewPlayerNextEpisodeButton.requestFocus();
                        }
                    } else if (mNewPlayerEpisodesButton.getVisibility() == View.VISIBLE && mNewPlayerEpisodesButton.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u5df2Focus\u5728 \u96c6\u6578 \u7684\u6642\u5019");
                        if (mNewPlayerNextEpisodeButton.getVisibility() == View.VISIBLE) {
                            mNewPlayerNextEpisodeButton.requestFocus();
                        }
                    } else if (mNewPlayerNextEpisodeButton.getVisibility() == View.VISIBLE && mNewPlayerNextEpisodeButton.hasFocus()) {
                        CPLog.debugValue(LOG_TAG, "\u5df2Focus\u5728 \u4e0b\u4e00\u96c6 \u7684\u6642\u5019");
                    }
                    showControlsBriefly();
                    return true;
                }
                if (mNewPlayerTitlesSection.getVisibility() == View.GONE && mNewPlayerBottomControlsSection.getAlpha() == 0.0F) {
                    CPLog.debugValue(LOG_TAG, "\u756b\u9762\u6c92\u6709\u4efb\u4f55\u6771\u897f\u7684\u6642\u5019...");
                    setControlsShown(true);
                    showControlsBriefly();
                    focusSeekBar();
                    // To handle to seek
                    Message message = mSeekHandler.obtainMessage();
                    message.what = SeekHandler.NEXT;
                    message.arg1 = keyCode;
                    ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
                    message.arg2 = playerKitWrap != null && playerKitWrap.isPlaying() ? 1 : 0;
                    mSeekHandler.sendMessage(message);
                    return true;
                }
                if (mNewPlayerBottomControlsSection.getAlpha() != 0.0F && mNewPlayerSeekBarSection.hasFocus()
                        && mNewPlayerSeekBar.getThumb().getAlpha() == 255) {
                    CPLog.debugValue(LOG_TAG, "\u756b\u9762\u4e0a\u5df2\u7d93\u51fa\u73feseekBar\u4e26\u4e14\u6709focus\u7684\u6642\u5019");
                    showControlsBriefly();
                    Message message = mSeekHandler.obtainMessage();
                    message.what = SeekHandler.NEXT;
                    message.arg1 = keyCode;
                    ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
                    message.arg2 = playerKitWrap != null && playerKitWrap.isPlaying() ? 1 : 0;
                    mSeekHandler.sendMessage(message);
                }
                return true;
            default:
                break;
        }
        // Other keys get default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        CPLog.verbose("onKeyUp " + event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }

        // If it is not playing the content
        if (mStreamingType != StreamingType.CONTENT) {
            return true;
        }

        PlayerIdleReminder reminder = mIdleReminder;
        if (reminder != null && reminder.getReminderVisibility() == View.VISIBLE) {
            return super.onKeyUp(keyCode, event);
        }

        // Finish the seek when the left/right key is released
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Releasing left or right in seek mode commits the target through COMPLETE; otherwise
            // the seek state is reset, and a pending NEXT2 then stops itself.
            if (mNewPlayerSeekBarSection.hasFocus() && mNewPlayerSeekBar.getThumb().getAlpha() == 255) {
                Message message = mSeekHandler.obtainMessage();
                message.what = SeekHandler.COMPLETE;
                message.arg1 = keyCode;
                mSeekHandler.sendMessage(message);
            } else {
                SeekHandler.cancelSeek(mSeekHandler);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        /* Reset views and states */
        setIntent(intent);
        // Views and state are reset before the new extras are read, and the old player is released
        // before a new one is built. The onResume that follows a new intent then starts the new
        // item, since setupPlayer leaves the status at INIT.
        resetViewVisibility();
        resetState();

        /* Read intent and handle a new play */
        readIntentExtras();
        releasePlayerKit();
        setupPlayer();
        renderProgramInfo();
    }

    @Override
    public void onPause() {
        CPLog.debugValue(LOG_TAG, "LifeCycle : onPause");
        super.onPause();
        // Clearing the flag makes a token arrival wait and a DRM error close silently.
        mIsResumed = false;
        pausePlayback();
    }

    @Override
    public void onResume() {
        CPLog.debugValue(LOG_TAG, "LifeCycle : onResume");
        super.onResume();
        mIsResumed = true;

        /* When play with media model, then request play video immediately */
        ProgramMediaModel model = mMediaModel;
        // Only a fresh item starts: a direct URL plays as is, otherwise a token is reused or
        // requested.
        if (model != null && mPlayerStatus == PlayerStatus.INIT) {
            if (!TextUtils.isEmpty(model.videoUrl)) {
                startPlayMediaUrl(mMediaModel.videoUrl);
            } else {
                requestPlayMedia(false);
            }
        }

        /* Resume live play */
        if (TextUtils.equals(mPlayType, "live")) {
            // Live resumes on every return; on-demand content stays paused until the viewer
            // presses play.
            resumePlayback();
        }
    }

    @Override
    public void onVisibleBehindCanceled() {
        pausePlayback();
        super.onVisibleBehindCanceled();
    }

    /* Load the audio preference of the user for the current program */
    public final String getPreferredAudio() {
        // Looked up per user and per program id from getCurrentProgramId; null when that id is
        // missing or nothing is saved.
        String userId = RecordHelper.getUserAccountId();
        String programId = getCurrentProgramId();
        if (programId != null) {
            UserPreferAudio userAudio = AudioHelper.getPreferredAudio(this, userId, programId);
            if (userAudio != null) {
                String preferredAudio = userAudio.getLanguage();
                CPLog.debugValue(LOG_TAG, "Multiple Audio - audio preference exist, userId: " + userId + ", language: " + preferredAudio);
                return preferredAudio;
            }
        }
        return null;
    }

    public final String resolveSubtitleLanguage(List<String> subtitleOptions) {
        // Null, none or off in any case become OFF. Example: None gives OFF, and en stays en.
        String helperSelected = mSubtitleHelper.selectSubtitle(subtitleOptions);
        return helperSelected == null || "none".equalsIgnoreCase(helperSelected) || "off".equalsIgnoreCase(helperSelected)
                ? "OFF" : helperSelected;
    }

    /**
     * To display the popup dialog 'keep watching'.
     *
     * @param listener Callback when a button is clicked.
     */
    public final void showContinueWatchDialog(IPopupDialogListener listener) {
        // The listener's type picks the dialog: three buttons with an info choice labelled for
        // episodes or other items, or two buttons.
        if (listener instanceof IPopupDialogWith3ButtonsListener) {
            Message3ButtonsDialog.newInstance()
                    .showWithButtons(getSupportFragmentManager(), false, "",
                            getString(R.string.Player_ContinuousWatch_Question),
                            TextUtils.equals(mPlayType, "episode")
                                    ? getString(R.string.Continuewatchinguse_btn_episodeandInfo)
                                    : getString(R.string.Continuewatchinguse_btn_moreinfo),
                            getString(R.string.Continuewatchinguse_btn_continuewatch),
                            getString(R.string.Continuewatchinguse_btn_playfrombegin),
                            (IPopupDialogWith3ButtonsListener) listener);
        } else if (listener instanceof IPopupDialogWith2ButtonsListener) {
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(getSupportFragmentManager(), false, "",
                            getString(R.string.Player_ContinuousWatch_Question),
                            getString(R.string.Continuewatchinguse_btn_playfrombegin),
                            getString(R.string.Continuewatchinguse_btn_continuewatch),
                            (IPopupDialogWith2ButtonsListener) listener);
        }
    }

    /**
     * To display that the program is unavailable.
     */
    public final void showUnavailableDialog() {
        if (PageLifeUtils.isActivityDestroyed(this)) {
            return;
        }

        // Every way out of this dialog closes the player.
        String message = getString(R.string.poster_wording_Unavailable);
        Message2ButtonsDialog.newInstance()
                .showWithButtons(getSupportFragmentManager(), false, "", message, "",
                        getString(R.string.word_button_ok_but_confirm_on_zh),
                        new IPopupDialogWith2ButtonsListener() {
                            @Override
                            public void onPositiveClick() {
                                pausePlayback();
                                releasePlayerKit();
                                logPlayerClosed();
                                finish();
                            }

                            @Override
                            public void onNegativeClick() {
                                pausePlayback();
                                releasePlayerKit();
                                logPlayerClosed();
                                finish();
                            }

                            @Override
                            public void onDialogDismiss() {
                                onPositiveClick();
                            }
                        });
    }

    public final String getCurrentProgramId() {
        String programId;
        // Non-series-like types use their own program id; series-like types use the loaded series
        // id, which is null until series data arrives.
        if (mMediaModel != null && !GenericModelUtils.isSeriesLikeType(mMediaModel.type)) {
            programId = mMediaModel.programId;
        } else {
            programId = mSeriesProgram != null ? mSeriesProgram.id : null;
        }
        return programId;
    }

    /**
     * To display that the video is downloaded in another device.
     */
    public final void showDownloadedDialog(JSONObject errorResponse) {
        if (PageLifeUtils.isActivityDestroyed(this)) {
            return;
        }

        String deviceName = null;
        try {
            // A response without info logs the stack trace, and the name stays null.
            deviceName = errorResponse.getJSONObject("info").optString("deviceName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message2ButtonsDialog.newInstance()
                .showWithButtons(getSupportFragmentManager(), false, "",
                        String.format(getString(R.string.Player_stop_already_download_in_your_device), deviceName),
                        getString(R.string.word_button_cancel),
                        getString(R.string.word_button_ok_but_confirm_on_zh),
                        new IPopupDialogWith2ButtonsListener() {
                            @Override
                            public void onPositiveClick() {
                                pausePlayback();
                                releasePlayerKit();
                                logPlayerClosed();
                                finish();
                            }

                            @Override
                            public void onNegativeClick() {
                                pausePlayback();
                                releasePlayerKit();
                                logPlayerClosed();
                                finish();
                            }

                            @Override
                            public void onDialogDismiss() {
                                onPositiveClick();
                            }
                        });
    }

    public final List<String> getAudioTracks() {
        ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
        // With no wrapper, or any null or und code, the result is an empty list. Example: [en, zh]
        // is returned as is; [en, und] gives [].
        if (playerKitWrap != null) {
            List<String> languageCodes = playerKitWrap.getAudioLanguageList();
            boolean audioRecognized = true;
            for (String languageCode : languageCodes) {
                if (languageCode == null || languageCode.equals("und")) {
                    CPLog.debugValue(LOG_TAG, "Multiple Audio - audioTracks unrecognized");
                    audioRecognized = false;
                    break;
                }
            }
            if (audioRecognized) {
                return languageCodes;
            }
        }
        return new ArrayList<>();
    }

    /**
     * To display the playback error dialog.
     */
    public final void showErrorDialog(String errorCode) {
        if (PageLifeUtils.isActivityDestroyed(this)) {
            return;
        }
        // All exits, including dismiss, close the player.
        IPopupDialogWith2ButtonsListener listener = new IPopupDialogWith2ButtonsListener() {
            @Override
            public void onPositiveClick() {
                pausePlayback();
                releasePlayerKit();
                logPlayerClosed();
                finish();
            }

            @Override
            public void onNegativeClick() {
                pausePlayback();
                releasePlayerKit();
                logPlayerClosed();
                finish();
            }

            @Override
            public void onDialogDismiss() {
                onPositiveClick();
            }
        };
        String message;
        // Codes map to message groups; the grouped network, DRM and asset messages carry the code
        // in parentheses, while the default passes the code into its format string.
        switch (errorCode) {
            case "network-drmasset-0001":
            case "network-api-0003":
            case "network-api-0004":
            case "rendering-drm-0001":
                message = formatTitleWithSubtitle(getString(R.string.watcherrormsg_contacus), errorCode);
                break;
            case "network-api-0001":
            case "network-api-0002":
            case "network-asset-0001":
            case "network-asset-0002":
                message = formatTitleWithSubtitle(getString(R.string.watcherrormsg_checkbyself), errorCode);
                break;
            case "p001":
                message = getString(R.string.play_warning_system_error);
                break;
            case "p003":
                message = getString(R.string.play_warning_territory_error);
                break;
            case "p004":
                message = getString(R.string.play_warning_network_error);
                break;
            case "p010":
                message = getString(R.string.Player_DM_kickthisdevice);
                break;
            case "rendering-asset-0001":
            case "rendering-asset-0002":
                message = formatTitleWithSubtitle(getString(R.string.watcherrormsg_reinstall), errorCode);
                break;
            default:
                message = getString(R.string.play_warning_other_error, errorCode);
                break;
        }
        Message2ButtonsDialog.newInstance()
                .showWithButtons(getSupportFragmentManager(), false, "", message, "", getString(R.string.word_button_close), listener);
        // The displayed message is recorded with the program id, or with an empty id when there is
        // no model.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEventProperties.Builder builder = new AnalyticsEventProperties.Builder();
        ProgramMediaModel model = mMediaModel;
        tracker.trackEvent(this, "ErrorOccurred", builder.withItemId(model != null ? model.programId : "").withErrorMessage(message).build());
    }

    public final void startPlayMediaUrl(String videoUrl) {
        // Used for models with a direct video URL; no token or continue-watch prompt is involved.
        if (mPlayerKitWrap == null) {
            return;
        }

        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        mLoadingView.setVisibility(View.VISIBLE);
        CPLog.debugValue(LOG_TAG, "startPlayMedia: " + videoUrl);
        mPlayerKitWrap.playVideo(videoUrl);
        updatePlayPauseIcon(true);
    }

    /**
     * Start to play the video with the given play parameters
     */
    public final void playVideo(String videoId, String playType, String vcmsAccessToken, String deviceId,
                                String purchaseOrderId, String accessToken, String programId, String playToken,
                                String playVideoCode, int startSecond) {
        if (mPlayerKitWrap == null) {
            return;
        }

        mLoadingView.setVisibility(View.VISIBLE);

        // The first matching develop environment wins; production is both the first check and the
        // fallback.
        String environmentSite = DevelopController.isProdEnvironment()
                ? VCMSEnvironmentSite.getProductionEnvironmentSite()
                : DevelopController.isSitEnvironment()
                ? VCMSEnvironmentSite.getSITEnvironmentSite()
                : DevelopController.isUatEnvironment()
                ? VCMSEnvironmentSite.getUATEnvironmentSite()
                : DevelopController.isUatRcEnvironment()
                ? VCMSEnvironmentSite.getUATRCEnvironmentSite()
                : DevelopController.isVipEnvironment()
                ? VCMSEnvironmentSite.getVIPEnvironmentSite()
                : VCMSEnvironmentSite.getProductionEnvironmentSite();

        // Tokens are not written to the log
        CPLog.debugValue(LOG_TAG, String.format(Locale.getDefault(), "playVideo: \n%s\n %d\n %s\n %s\n %s\n %s\n %s\n %s\n %s\n ",
                videoId, Integer.valueOf(startSecond), playType, deviceId, purchaseOrderId, "***",
                programId, "***", playVideoCode));

        CPLog.debugValue(LOG_TAG, "StartPlayVideo!");
        ProgramMediaModel model = mMediaModel;
        // Crash reports carry the title, program id and video id from here until onDestroy clears
        // them.
        CrashlyticUtils.setPlayingInfo(model != null ? model.title : "", model != null ? model.programId : "", videoId);

        // A new IMA ad tracker per play, tagged with the current program.
        FirebaseAnalyticsIMATracker imaTracker = new FirebaseAnalyticsIMATracker(getApplicationContext());
        if (mMediaModel != null) {
            imaTracker.setProgramInfo(mMediaModel.programId, mMediaModel.titleEng, mMediaModel.type);
        }
        mPlayerKitWrap.setIMATrackListener(imaTracker);

        // The start position is in seconds; the watch-log URL, environment site and user id go
        // along.
        mPlayerKitWrap.playPremiumContent(videoId, vcmsAccessToken, startSecond, playType, deviceId,
                purchaseOrderId, accessToken, programId, playToken, API.watchLogUrl, playVideoCode,
                environmentSite, RecordHelper.getUserAccountId(), 4, 4);

        logPlayerLaunch(startSecond);

        updatePlayPauseIcon(true);

        // Only movies post the event on the default bus.
        if (TextUtils.equals(playType, "movie")) {
            EventBus.getDefault().post(new PlayVideoHappenEvent());
        }
    }

    public final boolean handleMediaPause() {
        // Returns false, leaving the key unconsumed, when there is no player or it is already
        // paused; live consumes the key without pausing.
        ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
        if (playerKitWrap == null) {
            return false;
        }
        if (!playerKitWrap.isPlaying()) {
            return false;
        }
        if (TextUtils.equals(mPlayType, "live")) {
            return true;
        }
        showControlsBriefly();
        pausePlayback();
        updatePlayPauseIcon(false);
        if (mMediaModel != null) {
            AnalyticsTracker.getInstance()
                    .trackEvent(this,
                            "PauseEvent", new AnalyticsEventProperties.Builder()
                                    .withItemName(mMediaModel.titleEng)
                                    .withItemId(mMediaModel.programId)
                                    .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                    .build());
        }
        return true;
    }

    public final boolean handleMediaPlay() {
        // Mirror of handleMediaPause for the play key.
        ZenteViaPlayerKitWrap playerKitWrap = mPlayerKitWrap;
        if (playerKitWrap == null) {
            return false;
        }
        if (playerKitWrap.isPlaying()) {
            return false;
        }
        if (TextUtils.equals(mPlayType, "live")) {
            return true;
        }
        showControlsBriefly();
        resumePlayback();
        updatePlayPauseIcon(true);
        if (mMediaModel != null) {
            AnalyticsTracker.getInstance()
                    .trackEvent(this,
                            "PlayEvent", new AnalyticsEventProperties.Builder()
                                    .withItemName(mMediaModel.titleEng)
                                    .withItemId(mMediaModel.programId)
                                    .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                    .build());
        }
        return true;
    }

    /**
     * To track and upload player close event to the analytics api.
     */
    public final void logPlayerClosed() {
        // Without a model nothing is logged.
        if (mMediaModel == null) {
            return;
        }

        String type;
        if (TextUtils.equals(mPlayType, "episode")) {
            type = AnalyticsPropertiesParameter.seriesType;
        } else if (TextUtils.equals(mPlayType, "live")) {
            type = "LIVE";
        } else {
            // Trailers and other types return without logging.
            if (!TextUtils.equals(mPlayType, "movie")) {
                return;
            }
            type = AnalyticsPropertiesParameter.movieType;
        }

        AnalyticsTracker.getInstance()
                .trackEvent(this,
                        "PlayerClosed", new AnalyticsEventProperties.Builder()
                                .withItemName(mMediaModel.titleEng)
                                .withItemId(mMediaModel.programId)
                                .withItemVariant(type)
                                .withCurrentSecond(mCurrentPositionMs / 1000)
                                .build());

        // Tracking by region for premium, basic and guest users
        if (TextUtils.equals(mPlayType, "movie") || TextUtils.equals(mPlayType, "episode")) {
            // Trial or free accounts are logged as PremiumMonthly, paid accounts without either as
            // Basic, and the rest as Guest, each only for the three listed regions.
            if (!ProfileCache.getInstance().hasTrialAccount() && !ProfileCache.getInstance().hasFreeAccount()) {
                if (ProfileCache.getInstance().hasPaidAccount()) {
                    if (RegionIdentifier.isTaiwan()) {
                        AnalyticsTracker.getInstance().trackScreen(this, "Basic_PlayerClosed_TW");
                    } else if (RegionIdentifier.isIndonesia()) {
                        AnalyticsTracker.getInstance().trackScreen(this, "Basic_PlayerClosed_ID");
                    } else if (RegionIdentifier.isSingapore()) {
                        AnalyticsTracker.getInstance().trackScreen(this, "Basic_PlayerClosed_SG");
                    }
                } else if (RegionIdentifier.isTaiwan()) {
                    AnalyticsTracker.getInstance().trackScreen(this, "Guest_PlayerClosed_TW");
                } else if (RegionIdentifier.isIndonesia()) {
                    AnalyticsTracker.getInstance().trackScreen(this, "Guest_PlayerClosed_ID");
                } else if (RegionIdentifier.isSingapore()) {
                    AnalyticsTracker.getInstance().trackScreen(this, "Guest_PlayerClosed_SG");
                }
            } else if (RegionIdentifier.isTaiwan()) {
                AnalyticsTracker.getInstance().trackScreen(this, "PremiumMonthly_PlayerClosed_TW");
            } else if (RegionIdentifier.isIndonesia()) {
                AnalyticsTracker.getInstance().trackScreen(this, "PremiumMonthly_PlayerClosed_ID");
            } else if (RegionIdentifier.isSingapore()) {
                AnalyticsTracker.getInstance().trackScreen(this, "PremiumMonthly_PlayerClosed_SG");
            }
        }
    }

    public final boolean handleMediaPlayPause() {
        // Toggles by the player's current state; live consumes the key without any change.
        if (mPlayerKitWrap == null) {
            return false;
        }
        if (TextUtils.equals(mPlayType, "live")) {
            return true;
        }
        if (mPlayerKitWrap.isPlaying()) {
            showControlsBriefly();
            pausePlayback();
            updatePlayPauseIcon(false);
            if (mMediaModel != null) {
                AnalyticsTracker.getInstance()
                        .trackEvent(this,
                                "PauseEvent", new AnalyticsEventProperties.Builder()
                                        .withItemName(mMediaModel.titleEng)
                                        .withItemId(mMediaModel.programId)
                                        .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                        .build());
            }
        } else {
            showControlsBriefly();
            resumePlayback();
            updatePlayPauseIcon(true);
            if (mMediaModel != null) {
                AnalyticsTracker.getInstance()
                        .trackEvent(this,
                                "PlayEvent", new AnalyticsEventProperties.Builder()
                                        .withItemName(mMediaModel.titleEng)
                                        .withItemId(mMediaModel.programId)
                                        .withItemVariant(TextUtils.equals(mMediaModel.type, GenericResourceType.MOVIE.getType()) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                        .build());
            }
        }
        return true;
    }

    /**
     * Closes the player if it exists
     */
    public final boolean closeIfPlayerNull() {
        // Closes when a player exists and returns true; returns false otherwise so the key stays
        // unconsumed.
        if (mPlayerKitWrap != null) {
            pausePlayback();
            releasePlayerKit();
            logPlayerClosed();
            finish();
            return true;
        }
        return false;
    }

    public final CPPlayer2 createPlayer() {
        return new CPPlayer2();
    }

    public final void handleHomeKey() {
    }

    @Override
    public boolean handlePoll(Object event) {
        // Declines every polled event.
        return false;
    }

    @Override
    public boolean accept(ToDoTask toDoTask) {
        // Declines every task.
        return false;
    }

    /**
     * Hide the controls after a while
     */
    public final void showControlsBriefly() {
        scheduleControlHide(5000);
    }

    public final void setCurrentPosition(int currentPosition) {
        // Used by SeekHandler to store the committed target in milliseconds.
        mCurrentPositionMs = currentPosition;
    }

    @Override
    public String getPageName() {
        return null;
    }

    public final void updatePlayPauseIcon(boolean isPlaying) {
        // The icon reflects the new state: the pause icon after pausing, the play icon after
        // resuming.
        showOverlayAnimation(!isPlaying ? R.drawable.icon_player_pause : R.drawable.icon_player_on);
    }

    public final SeekBar getSeekBar() {
        return mNewPlayerSeekBar;
    }

    public final int getCurrentPosition() {
        // In milliseconds, unlike getDurationSeconds.
        return mCurrentPositionMs;
    }

    public final int getDurationSeconds() {
        return mDurationSeconds;
    }

    public final boolean isMultiAudioSupported() {
        return ApplicationConfigHelper.isMultipleAudioSupported(this);
    }

    /**
     * CONTENT gates keys, fades and the skip panel; NONE and AD leave them inactive.
     */
    public enum StreamingType {
        NONE,
        CONTENT,
        AD
    }

    /**
     * INIT means no playback has begun for the current item; STOP_RELEASED follows
     * releasePlayerKit.
     */
    public enum PlayerStatus {
        INIT,
        READY,
        START_PLAY,
        PLAY,
        COMPLETE,
        PAUSE,
        STOP_RELEASED
    }

    /**
     * Handles the seek by holding the left or right key.
     */
    public static class SeekHandler extends Handler {
        // Start of a seek: records the time and pauses the playback
        public static final int NEXT = 0x00001111;
        // Moves the seek bar while the key is held
        public static final int NEXT2 = 0x00002222;
        // Seeks to the chosen position when the key is released
        public static final int COMPLETE = 0x00003333;
        /**
         * Delay between the first NEXT and the first NEXT2; a key released within it becomes a
         * single 10 s step.
         */
        public static final long PLAY_INFO_DELAY = 150L;
        /**
         * Interval of the NEXT2 loop that moves the bar while the key is held.
         */
        public static final long SEEK_PROGRESS_INTERVAL = 30L;
        /**
         * Multiplier in calculateProgressBySeek; the divider is max(duration / MIN_TIME_PER_STEP,
         * 1) times this.
         */
        public static final int SLOW_PER_STEP = 30;
        /**
         * Base rate; MIN_STEP_RATE adds to it once per halving of the held whole seconds.
         */
        public static final double MIN_STEP_CHANGED = 2.5;
        /**
         * A float literal widened to double, so its value is about 0.1000000015.
         */
        public static final double MIN_STEP_RATE = 0.1f;
        /**
         * Seconds of duration per divider step.
         */
        public static final int MIN_TIME_PER_STEP = 300;

        /**
         * Set by the first NEXT; nonzero means a seek request is active.
         */
        public long seekStartTime = 0L;
        /**
         * Position in milliseconds captured on the first NEXT2; offsets are added to or taken from
         * it.
         */
        public int seekBaseProgress = 0;
        public int seekTargetProgress = 0;
        /**
         * Set by the first NEXT2 and used as the start of the hold; isSeeking reads it.
         */
        public long seekStartedAt = 0L;
        /**
         * Whether to resume on COMPLETE, taken from arg2 of the first NEXT.
         */
        public boolean resumeAfterSeek = false;
        /**
         * Weak, so queued messages do not keep a finished activity alive.
         */
        public final WeakReference<PlayerActivity> activityRef;

        public SeekHandler(PlayerActivity activity) {
            super(Looper.myLooper());
            activityRef = new WeakReference<>(activity);
        }

        public final void reset() {
            // Zeroing seekStartTime makes any queued NEXT2 end the loop.
            seekStartTime = 0L;
            seekStartedAt = 0L;
            seekBaseProgress = 0;
            seekTargetProgress = 0;
            resumeAfterSeek = false;
        }

        /**
         * The seek offset in milliseconds, growing with the duration and the holding time
         */
        public final int calculateProgressBySeek(long durationSeconds, long startTime) {
            // Example for a 600 s video: at 1000 ms held, seconds is 1, the loop runs once and
            // rate is 2.6, so 1000 * 60 * 1 * 2.6 = 156000 ms. At 500 ms the loop does not run,
            // giving 500 * 60 * 0.5 * 2.5 = 37500 ms.
            int used = (int) (System.currentTimeMillis() - startTime);
            if (used >= 0 && durationSeconds > 0L) {
                // Longer videos seek faster: each full 300 s adds 30, with 30 as the minimum.
                // Example: 600 s gives 60, and 3000 s gives 300.
                int divider = Math.max((int) durationSeconds / MIN_TIME_PER_STEP, 1) * SLOW_PER_STEP;
                double seconds = used / 1000.0;
                double rate = MIN_STEP_CHANGED;
                // The loop runs once per bit of the whole seconds held: once at 1 s, twice from 2
                // to 3 s, three times from 4 to 7 s.
                for (int step = (int) seconds; step > 0; step /= 2) {
                    rate += MIN_STEP_RATE;
                }
                return (int) (used * divider * (seconds == 0.0 ? 1.0 : seconds * rate));
            }
            return 0;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayerActivity activity = activityRef.get();
            // A destroyed or collected activity drops the message.
            if (PageLifeUtils.isActivityDestroyed(activity)) {
                return;
            }
            int what = msg.what;
            if (what == NEXT) {
                int keyCode = msg.arg1;
                boolean wasPlaying = msg.arg2 > 0;
                // Removing queued NEXT and ignoring repeats once seekStartTime is set means
                // auto-repeat does not restart the seek.
                removeMessages(NEXT);
                if (seekStartTime > 0L || keyCode == 0) {
                    return;
                }
                seekStartTime = System.currentTimeMillis();
                resumeAfterSeek = wasPlaying;
                // Pause playback in order to preview
                activity.pausePlayback();
                // After PLAY_INFO_DELAY the NEXT2 loop begins.
                Message message = obtainMessage();
                message.what = NEXT2;
                message.arg1 = keyCode;
                sendMessageDelayed(message, PLAY_INFO_DELAY);
            } else if (what == NEXT2) {
                int keyCode = msg.arg1;
                // Queued copies are cleared so only one loop runs.
                removeMessages(NEXT);
                removeMessages(NEXT2);
                // A reset while the loop was pending, such as from onKeyUp, ends it here.
                if (seekStartTime == 0L || keyCode == 0) {
                    reset();
                    return;
                }
                // The base position is captured on the first pass only.
                if (seekStartedAt == 0L) {
                    seekStartedAt = System.currentTimeMillis();
                    seekTargetProgress = seekBaseProgress = activity.getCurrentPosition();
                }
                int baseProgress = seekBaseProgress;
                // With a base of 0 or -1 the bar is not moved, but the loop keeps running until
                // key up.
                if (baseProgress > 0) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        seekTargetProgress = baseProgress + calculateProgressBySeek(activity.getDurationSeconds(), seekStartedAt);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        seekTargetProgress = baseProgress - calculateProgressBySeek(activity.getDurationSeconds(), seekStartedAt);
                    }
                    int targetProgress = seekTargetProgress;
                    // The target stays inside the bar: below 0 becomes 1 ms, past the end becomes
                    // the duration minus 1 ms. Example: a 600 s video, base 500000 and offset
                    // 156000 give 656000, clamped to 599999.
                    if (targetProgress < 0) {
                        seekTargetProgress = 1;
                    } else if (targetProgress > activity.getDurationSeconds() * 1000) {
                        seekTargetProgress = activity.getDurationSeconds() * 1000 - 1;
                    }
                    activity.getSeekBar().setProgress(seekTargetProgress);
                }
                Message message = obtainMessage();
                message.what = NEXT2;
                message.arg1 = keyCode;
                sendMessageDelayed(message, SEEK_PROGRESS_INTERVAL);
            } else if (what == COMPLETE) {
                int keyCode = msg.arg1;
                removeMessages(NEXT);
                removeMessages(NEXT2);
                removeMessages(COMPLETE);
                if (seekStartTime == 0L || keyCode == 0) {
                    reset();
                    return;
                }
                // If the loop ran, its target goes to the bar, text, player and position; a
                // release before the first NEXT2 becomes a single 10 s step instead.
                if (seekStartedAt > 0L) {
                    activity.getSeekBar().setProgress(seekTargetProgress);
                    activity.updateTimeDisplay(seekTargetProgress);
                    activity.setPlaybackProgress(seekTargetProgress / 1000);
                    activity.setCurrentPosition(seekTargetProgress);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    activity.seekForward();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    activity.seekBack();
                }
                if (resumeAfterSeek) {
                    activity.resumePlayback();
                }
                reset();
            }
            super.handleMessage(msg);
        }

        /**
         * Cancel the seek action.
         */
        public static void cancelSeek(SeekHandler handler) {
            // Resets every field, so a pending NEXT2 ends the loop.
            handler.reset();
        }

        public boolean isSeeking() {
            // True from the first NEXT2 until reset; progress ticks skip bar updates meanwhile.
            return seekStartedAt > 0L;
        }
    }

    /**
     * Seeks the player to the progress chosen on the seek bar
     */
    public static class ProgressHandler extends Handler {
        /**
         * arg1 of this message is the target in seconds.
         */
        public static final int PROGRESS_CHANGED = 0x00001001;

        public WeakReference<PlayerActivity> activityRef;

        public ProgressHandler(PlayerActivity activity) {
            super(Looper.myLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayerActivity activity = activityRef.get();
            if (PageLifeUtils.isActivityDestroyed(activity)) {
                return;
            }
            if (msg.what == PROGRESS_CHANGED) {
                // Seeks to arg1 seconds; this is the delayed re-apply queued by the seek bar
                // listener.
                activity.setPlaybackProgress(msg.arg1);
            }
            super.handleMessage(msg);
        }
    }

    public static class LocalHomeKeyListener implements HomeReceiver.ReceiveListener {
        /**
         * Weak, so the registration with the application does not hold the activity.
         */
        public WeakReference<PlayerActivity> activityRef;

        public LocalHomeKeyListener(PlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onHomeKeyPressed(String reason) {
            PlayerActivity activity = activityRef.get();
            // Forwards to handleHomeKey only while the activity is still referenced.
            if (activity != null) {
                activity.handleHomeKey();
            }
        }
    }
}
