package com.zentevia.asiaplay.tv.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SearchEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.cloud.model3.GqlGrantBinding;
import com.zentevia.asiaplay.cloud.model3.type.GqlGrantBindingConditionType;
import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;
import com.zentevia.asiaplay.commonlib.helper.UserRecommendationDiscoverSomethingNewHelper;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.bindingmobile.BindingMobileHelper;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountParentalControlPresenter;
import com.zentevia.asiaplay.tv.device.UserDeviceService;
import com.zentevia.asiaplay.tv.dialog.DeviceManagementDialog;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.events.AppEnterToForegroundEvent;
import com.zentevia.asiaplay.tv.events.AppEnterToForegroundStickyEvent;
import com.zentevia.asiaplay.tv.events.LogoutEvent;
import com.zentevia.asiaplay.tv.events.MainActivityWindowFocusedEvent;
import com.zentevia.asiaplay.tv.events.NotifyClearAppRecordEvent;
import com.zentevia.asiaplay.tv.events.UserRoleChangeEvent;
import com.zentevia.asiaplay.tv.fragment.HomePageFragment;
import com.zentevia.asiaplay.tv.fragment.SearchFragment;
import com.zentevia.asiaplay.tv.fragment.ThematicPageFragment;
import com.zentevia.asiaplay.tv.fragment.content.GridContentFragment;
import com.zentevia.asiaplay.tv.fragment.content.MyAccountFragment;
import com.zentevia.asiaplay.tv.fragment.content.SeeAllFragment;
import com.zentevia.asiaplay.tv.fragment.content.SubGenreFragment;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.listener.FirebaseInAppMessagingTrackingClickListener;
import com.zentevia.asiaplay.tv.listener.FirebaseInAppMessagingTrackingDismissListener;
import com.zentevia.asiaplay.tv.listener.FirebaseInAppMessagingTrackingImpressionListener;
import com.zentevia.asiaplay.tv.payment3.Payment3UtililtyKt;
import com.zentevia.asiaplay.tv.payment3.RestorePurchaseManager;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.service.RecommendationsService;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.task.MobileBindingTask;
import com.zentevia.asiaplay.tv.task.ToDoTask;
import com.zentevia.asiaplay.tv.utils.ApplicationUtils;
import com.zentevia.asiaplay.tv.utils.DeeplinkHandleHelper;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.GenericConfigUtils;
import com.zentevia.asiaplay.tv.utils.GenericItemPageHelper;
import com.zentevia.asiaplay.tv.utils.NotificationUtils;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.utils.ToDoTaskChannel;
import com.zentevia.asiaplay.tv.viewmodel.MainFrameViewModel;
import com.zentevia.asiaplay.xl.tv.R;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainFrameActivity extends NewBaseFragmentActivity {
    /**
     * Log tag used by every CPLog.debugValue call in this class.
     */
    public static final String TAG2 = "MainFrameActivity";

    /**
     * Created in setupSplashScreen during onCreate and null before then; the home-tab broadcast
     * branch and onNewIntent dereference it.
     */
    public MainFrameViewModel viewModel;
    /**
     * Created in onCreate with this activity as owner, started in onResume only when the channel
     * has queued tasks, and stopped in onDestroy.
     */
    public ToDoTaskChannel.ToDoTaskPollingHandler pollingHandler;
    /**
     * The task taken on the last poll; while it is unfinished, handlePoll keeps polling without
     * taking another one, and it is reset to null when a poll finds nothing left to do.
     */
    public ToDoTask pendingToDoTask;
    /**
     * True between onResume and onPause; handlePoll takes a new task only while it is set, so
     * queued tasks wait while the activity is paused.
     */
    public boolean resumed;
    /**
     * Created lazily on the first device-limit callback and reused for later ones.
     */
    public DeviceManagementDialog deviceManagementDialog;

    /**
     * Static so the lambda posted from onActivityResult can call it; any exception from
     * resetIfAllowed is printed and swallowed.
     */
    public static void clearApplicationState() {
        try {
            CPApplication.getInstance().resetIfAllowed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes a new HomePageFragment when none is in the stack, otherwise asks the existing one to
     * reload its curations; refreshHomePage passes false and onRestart passes true.
     */
    public final void showHomePage(boolean refresh) {
        if (!hasFragmentOfClass(HomePageFragment.class)) {
            pushFragment(HomePageFragment.newInstance());
        } else {
            Fragment homePage = findFragmentByClass(HomePageFragment.class);
            // The instanceof check also skips a null result from findFragmentByClass.
            if (homePage instanceof HomePageFragment) {
                ((HomePageFragment) homePage).loadCurationsFor(refresh);
            }
        }
    }

    /**
     * Each pass hands the top fragment's class to popToClass, until the top fragment is of clazz
     * or the back stack count reaches zero; for example, with two pages above the home page, the
     * loop runs until HomePageFragment is on top. A null clazz does nothing.
     */
    public final void popBackStackTo(Class clazz) {
        if (clazz == null) {
            return;
        }

        while (getBackStackCount() > 0) {
            Fragment topFragment = getTopFragment();
            if (topFragment != null) {
                // Compares class names as strings, so a subclass of clazz does not count as a
                // match.
                if (TextUtils.equals(topFragment.getClass().getName(), clazz.getName())) {
                    break;
                }
                popToClass(topFragment.getClass());
            }
        }
    }

    public final void handleEntryIntent(Intent intent) {
        // The whole extras bundle goes to DeeplinkHandleHelper; a false result is only logged.
        // Called from both onCreate and onNewIntent.
        if (!DeeplinkHandleHelper.Companion.handleEntryBundle(intent.getExtras())) {
            CPLog.debugValue(TAG2, "dealWithEntryIntent: nothing.");
        }
    }

    public final void setupSplashScreen() {
        // Must run before anything reads viewModel; the provider ties its lifetime to this
        // activity.
        viewModel = new ViewModelProvider(this).get(MainFrameViewModel.class);
        backgroundView.setBackgroundColor(getResources().getColor(R.color.black_ff000000));
        backgroundView.setVisibility(View.VISIBLE);

        // The black background and logo mask cover the screen until the loading observable reports
        // false.
        maskView.setBackgroundResource(R.drawable.zentevia_logo_screen);
        maskView.setVisibility(View.VISIBLE);

        // A false value fades the mask over 1500 ms, then hides it and emits true on
        // pageActiveObservable; a true value shows the mask again at once. onNewIntent is what
        // sets loading back to false.
        viewModel.setLoading(true).observe(this, isReachability -> {
            if (!isReachability) {
                // The fade starts only while the mask is visible, so repeated false values do not
                // restart the animation.
                if (maskView.getVisibility() == View.VISIBLE) {
                    maskView.animate().alpha(0f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Hiding the mask and signalling an active page both wait for the fade
                            // to end.
                            maskView.setVisibility(View.GONE);
                            viewModel.pageActiveObservable.onNext(true);
                        }
                    });
                }
            } else {
                maskView.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void openSearch(String keyword) {
        // Null or empty keywords push nothing; a keyword-less search page is opened through
        // onSearchRequested instead.
        if (!TextUtils.isEmpty(keyword)) {
            pushFragment(SearchFragment.newInstance(keyword));
        }
    }

    public final void openGuestRedirect() {
        // Opens guestInitialDestination.redirectUrl with an ACTION_VIEW intent only when the
        // configuration, destination and a non-empty URL exist and the user is not logged in; runs
        // at creation and after logout.
        GqlClientConfigurations configurations = RecordHelper.getClientConfigurations();
        if (configurations != null) {
            if (configurations.guestInitialDestination != null && !TextUtils.isEmpty(configurations.guestInitialDestination.redirectUrl)) {
                if (!SSOModule.isLoggedIn()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(configurations.guestInitialDestination.redirectUrl)));
                }
            }
        }
    }

    /**
     * Receives only the in-process broadcasts listed in registerActionReceiver; each action pushes
     * a fragment, opens a page through a helper, or updates shared state. Any exception thrown
     * while handling is printed and swallowed, so a broken extra does not crash the activity.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CPLog.debugValue(TAG2, "BroadcastReceiver:onReceive");
            try {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    CPLog.debugValue(TAG2, "BroadcastReceiver:onReceive action: " + action);
                    if (TextUtils.equals(action, "ACTION_OPEN_ITEM_PAGE")) {
                        String programId = intent.getStringExtra("programId");
                        // Opens the item page only for a non-empty programId and only while the
                        // activity is not destroyed.
                        if (!TextUtils.isEmpty(programId) && !PageLifeUtils.isActivityDestroyed(MainFrameActivity.this)) {
                            Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE_FROM_ENTRY");
                            GenericItemPageHelper.openProgramPage(MainFrameActivity.this, programId, bundle);
                        }
                    } else if (TextUtils.equals(action, "ACTION_OPEN_THEMATIC_PAGE")) {
                        Fragment fragment = ThematicPageFragment.newInstance(intent.getStringExtra("thematicId"));
                        pushFragment(fragment);
                    } else if (TextUtils.equals(action, "ACTION_OPEN_MY_LIST_PAGE")) {
                        ContentModel model = intent.getParcelableExtra("EXTRA_CONTENT_MODEL_FROM_ENTRY");
                        // The incoming model's id is replaced with the localized my-list string
                        // before GridContentFragment receives it.
                        model.id = MainFrameActivity.this.getString(R.string.SIdemenu_mylist);
                        Fragment fragment = GridContentFragment.newInstance(model);
                        pushFragment(fragment);
                    } else if (TextUtils.equals(action, "ACTION_OPEN_GRID_CONTENT")) {
                        ContentModel model = intent.getParcelableExtra("EXTRA_CONTENT_MODEL_FROM_ENTRY");
                        Fragment fragment = GridContentFragment.newInstance(model);
                        pushFragment(fragment);
                    } else if (TextUtils.equals(action, "ACTION_OPEN_PARENTAL_CONTROL_PAGE")) {
                        // The parental control page is built from scratch, with the presenter
                        // class and type 12292; no extras are read.
                        ContentModel model = new ContentModel.Builder().setClassName(MyAccountParentalControlPresenter.class).setType(12292).build();
                        Fragment fragment = MyAccountFragment.newInstance2(model);
                        pushFragment(fragment);
                    } else if (TextUtils.equals(action, "ACTION_OPEN_HOME_TAB")) {
                        String tabPath = intent.getStringExtra("EXTRA_TAB_PATH_FROM_ENTRY");
                        // Null or empty tab paths are ignored; otherwise the path is emitted on
                        // the view model's tabTypeObservable.
                        if (tabPath != null && !tabPath.isEmpty()) {
                            viewModel.tabTypeObservable.onNext(tabPath);
                        }
                    } else if (TextUtils.equals(action, "ACTION_OPEN_SEE_ALL")) {
                        ContentModel model = intent.getParcelableExtra("EXTRA_CONTENT_MODEL_FROM_ENTRY");
                        if (model != null) {
                            Fragment fragment = SeeAllFragment.newInstance(model);
                            pushFragment(fragment);
                        }
                    } else if (TextUtils.equals(action, "ACTION_REQUIRE_PAYMENT")) {
                        Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE_FROM_ENTRY");
                        Payment3UtililtyKt.startPaymentFromBundle(MainFrameActivity.this, bundle);
                    } else if (TextUtils.equals(action, "ACTION_OPEN_PLAN_INTRO_PAGE")) {
                        Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE_FROM_ENTRY");
                        // The price plan id comes from the bundle's PRICE_PLAN_ID key, with null
                        // passed as the second argument.
                        Payment3UtililtyKt.startPaymentFlow(MainFrameActivity.this, null, bundle.getString("PRICE_PLAN_ID"), bundle);
                    } else if (TextUtils.equals(action, "ACTION_OPEN_SUB_GENRE_PAGE")) {
                        ContentModel model = intent.getParcelableExtra("EXTRA_CONTENT_MODEL_FROM_ENTRY");
                        if (model != null) {
                            Fragment fragment = SubGenreFragment.newInstance(model);
                            pushFragment(fragment);
                        }
                    } else if (TextUtils.equals(action, "ACTION_OPEN_SEARCH_PAGE")) {
                        String keyword = intent.getStringExtra("EXTRA_SEARCH_KEYWORD");
                        if (keyword != null) {
                            openSearch(keyword);
                        }
                    } else if (TextUtils.equals(action, "ACTION_OPEN_SSO_PAGE")) {
                        // SSO pages open only for logged-out users; SIGN_UP, LOGIN_IN and
                        // SIGN_UP_OPTIONS each pick a page, and any other value falls back to the
                        // sign-up choice page, as SIGN_UP does.
                        if (!SSOModule.isLoggedIn()) {
                            Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE_FROM_ENTRY");
                            String deepLinkAction = intent.getStringExtra("EXTRA_DEEP_LINK_ACTION");

                            switch (deepLinkAction) {
                                case "SIGN_UP":
                                    CPLog.debugValue(TAG2, "Open SignUpPage from DeepLink");
                                    SSOModule.showSignUpChoicePage(MainFrameActivity.this, bundle);
                                    break;
                                case "LOGIN_IN":
                                    CPLog.debugValue(TAG2, "Open LoginPage from DeepLink");
                                    SSOModule.showLoginChoicePage(MainFrameActivity.this, bundle);
                                    break;
                                case "SIGN_UP_OPTIONS":
                                    CPLog.debugValue(TAG2, "Open SignUpWelcomePage from DeepLink");
                                    SSOModule.showEntryWithArgs(MainFrameActivity.this, bundle);
                                    break;
                                default:
                                    CPLog.debugValue(TAG2, "Open SignUpWelcomePage from DeepLink");
                                    SSOModule.showSignUpChoicePage(MainFrameActivity.this, bundle);
                                    break;
                            }
                        }
                    } else if (TextUtils.equals(action, "ACTION_USER_ME_PROFILE_UPDATED")) {
                        // Refreshes the discover-something-new recommendations for the current
                        // account id after a profile update.
                        String accountId = RecordHelper.getUserAccountId();
                        UserRecommendationDiscoverSomethingNewHelper helper = UserRecommendationDiscoverSomethingNewHelper.getSharedInstance();
                        helper.updateForUser(getApplicationContext(), accountId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final void registerActionReceiver() {
        // Every action handled in actionReceiver must also be added here, or it is never
        // delivered. LocalBroadcastManager limits delivery to broadcasts sent inside this app
        // process; onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_OPEN_ITEM_PAGE");
        filter.addAction("ACTION_OPEN_THEMATIC_PAGE");
        filter.addAction("ACTION_OPEN_MY_LIST_PAGE");
        filter.addAction("ACTION_OPEN_GRID_CONTENT");
        filter.addAction("ACTION_OPEN_PARENTAL_CONTROL_PAGE");
        filter.addAction("ACTION_OPEN_HOME_TAB");
        filter.addAction("ACTION_OPEN_SEE_ALL");
        filter.addAction("ACTION_REQUIRE_PAYMENT");
        filter.addAction("ACTION_OPEN_PLAN_INTRO_PAGE");
        filter.addAction("ACTION_OPEN_SUB_GENRE_PAGE");
        filter.addAction("ACTION_OPEN_SSO_PAGE");
        filter.addAction("ACTION_OPEN_SEARCH_PAGE");
        filter.addAction("ACTION_USER_ME_PROFILE_UPDATED");

        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
    }

    public final void trackMainForeground() {
        // Picks the event name by account tier (trial or free first, then paid, otherwise guest)
        // and by region. For example, a paid account in Singapore sends Basic_MainForeground_SG,
        // while any region other than Taiwan, Indonesia or Singapore sends nothing.
        if (ProfileCache.getInstance().hasTrialAccount() || ProfileCache.getInstance().hasFreeAccount()) {
            if (RegionIdentifier.isTaiwan()) {
                // Premium Monthly Loop
                AnalyticsTracker.getInstance().trackEvent(this, "PremiumMonthly_MainForeground_TW");
            } else if (RegionIdentifier.isIndonesia()) {
                AnalyticsTracker.getInstance().trackEvent(this, "PremiumMonthly_MainForeground_ID");
            } else if (RegionIdentifier.isSingapore()) {
                AnalyticsTracker.getInstance().trackEvent(this, "PremiumMonthly_MainForeground_SG");
            }
        } else if (ProfileCache.getInstance().hasPaidAccount()) {
            // Basic Loop
            if (RegionIdentifier.isTaiwan()) {
                AnalyticsTracker.getInstance().trackEvent(this, "Basic_MainForeground_TW");
            } else if (RegionIdentifier.isIndonesia()) {
                AnalyticsTracker.getInstance().trackEvent(this, "Basic_MainForeground_ID");
            } else if (RegionIdentifier.isSingapore()) {
                AnalyticsTracker.getInstance().trackEvent(this, "Basic_MainForeground_SG");
            }
        } else {
            // Guest Loop
            if (RegionIdentifier.isTaiwan()) {
                AnalyticsTracker.getInstance().trackEvent(this, "Guest_MainForeground_TW");
            } else if (RegionIdentifier.isIndonesia()) {
                AnalyticsTracker.getInstance().trackEvent(this, "Guest_MainForeground_ID");
            } else if (RegionIdentifier.isSingapore()) {
                AnalyticsTracker.getInstance().trackEvent(this, "Guest_MainForeground_SG");
            }
        }
    }

    /**
     * Returning false keeps the poller running and true lets it stop. An unfinished pending task
     * gives false; queued tasks give false, but one is taken only while resumed; otherwise the
     * pending task is cleared and true is returned. For example, while paused with one queued task
     * the result is false and the task stays queued until resume.
     */
    @Override
    public boolean handlePoll(Object owner) {
        CPLog.debugValue(TAG2, "processToDoTaskRequest");
        if (pendingToDoTask != null && !ToDoTaskChannel.isTaskFinished(pendingToDoTask)) {
            CPLog.debugValue(TAG2, "processToDoTaskRequest: ProcessingTask didn't finish.");
            //有ToDoTask正在等待，所以輪詢器不用停掉
            return false;
        } else {
            if (ToDoTaskChannel.getInstance().hasTasksToDo()) {
                CPLog.debugValue(TAG2, "processToDoTaskRequest: hasTasksToDo");
                if (resumed) {
                    pendingToDoTask = ToDoTaskChannel.getInstance().pollNextTask(this);
                }
                //有ToDoTask要執行，所以輪詢器不用停掉
                return false;
            }
        }
        pendingToDoTask = null;
        return true;
    }

    @Override
    public boolean accept(ToDoTask toDoTask) {
        if (toDoTask != null) {
            CPLog.debugValue(TAG2, "performToDoTask ToDoTask=" + ToDoTask.class.getSimpleName());
            if (toDoTask instanceof MobileBindingTask) {
                CPLog.debugValue(TAG2, "performToDoTask MobileBindingTask");
                try {
                    toDoTask.setTransition(ToDoTask.ToDoTaskTransition.BEGIN);
                    GqlGrantBinding grantBinding = BindingMobileHelper.getGrantBinding();
                    // The stored grant is cleared before its conditions are checked, so it is used
                    // at most once; the binding screen is shown only when the conditions include
                    // BEGIN, passing the grant's blockThreshold.
                    if (grantBinding != null) {
                        BindingMobileHelper.clearGrantBinding();
                        if (grantBinding.conditions != null
                                && grantBinding.conditions.contains(GqlGrantBindingConditionType.BEGIN)) {
                            int blockThreshold = grantBinding.blockThreshold;
                            BindingMobileHelper.showBindingScreen(blockThreshold, GqlGrantBindingConditionType.BEGIN.name(), MainFrameActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    toDoTask.setTransition(ToDoTask.ToDoTaskTransition.FINISH);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Queues an advance-level MobileBindingTask; onCreate and refresh intents call this, and the
     * poller started in onResume hands it to accept.
     */
    public final void scheduleMobileBinding() {
        // Queue the mobile binding task
        ToDoTaskChannel.getInstance().addTask(new MobileBindingTask(ToDoTask.ToDoTaskLevel.LEVEL_ADVANCE), true);
    }

    public final void refreshHomePage() {
        showHomePage(false);
    }

    /**
     * Success and error only log. Reaching the device limit shows the shared management dialog,
     * and an unregistered device forces logout with a login request unless the feature flag
     * disables forced logout.
     */
    public final void registerCurrentDevice() {
        UserDeviceService.registerDeviceIfNeeded(this, true,
                new UserDeviceService.DeviceRegistrationCallback() {
                    @Override
                    public void onSuccess(GenericDeviceModel currentRegisteredDevice) {
                        CPLog.debugValue(TAG2, "registerCurrentDevice onSuccess");
                    }

                    @Override
                    public void onDeviceLimitReached(List<GenericDeviceModel> allDevices,
                                                     int deviceIntervalCount) {
                        // Skips the dialog once the activity is destroyed, since it is shown into
                        // this activity.
                        if (!PageLifeUtils.isActivityDestroyed(MainFrameActivity.this)) {
                            if (deviceManagementDialog == null) {
                                deviceManagementDialog = DeviceManagementDialog.newInstance();
                            }
                            deviceManagementDialog.showDevicesIn(MainFrameActivity.this,
                                    allDevices, deviceIntervalCount);
                        }
                    }

                    @Override
                    public void onError(String... params) {
                        CPLog.debugValue(TAG2, "registerCurrentDevice onError");
                    }

                    @Override
                    public void onDeviceNotRegistered() {
                        if (!FeatureModule.isForceLogoutDisabled()) {
                            UserDeviceService.forceLogoutAndRequestLogin(MainFrameActivity.this, true);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4097 with result code 4098 and a BINDING_CONDITION of END triggers the
        // reset, which is posted to the main thread; super is called in every case.
        if (requestCode == 4097 &&
                resultCode == 4098) {
            String condition = data.getStringExtra("BINDING_CONDITION");
            if (TextUtils.equals(GqlGrantBindingConditionType.END.name(), condition)) {
                //執行到這裡代表你已經綁定完手機號碼(復原狀態)
                CPApplication.getInstance().postOnMainThread(() -> {
                    clearApplicationState();
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupSplashScreen runs first so that viewModel exists before the receiver, entry intent
        // or EventBus events can use it.
        super.onCreate(savedInstanceState);
        setupSplashScreen();

        // The guard avoids a second registration of the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pollingHandler = new ToDoTaskChannel.ToDoTaskPollingHandler(this);
        //register listener
        FirebaseInAppMessaging.getInstance().addImpressionListener(new FirebaseInAppMessagingTrackingImpressionListener());
        FirebaseInAppMessaging.getInstance().addClickListener(new FirebaseInAppMessagingTrackingClickListener());
        FirebaseInAppMessaging.getInstance().addDismissListener(new FirebaseInAppMessagingTrackingDismissListener());

        registerActionReceiver();
        //handle intent
        Intent entryIntent = getIntent();
        // The home page is placed before the entry intent is handled, so any page opened by a deep
        // link stacks above it.
        refreshHomePage();
        handleEntryIntent(entryIntent);
        openGuestRedirect();
        RecommendationsService.scheduleRecommendations(getApplicationContext());
        NotificationUtils.register(getApplicationContext());
        scheduleMobileBinding();
    }

    /**
     * Undoes what onCreate and onResume set up: notifications, the poller, the EventBus
     * subscription and the local receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationUtils.unregister(getApplicationContext());
        if (pollingHandler != null) {
            pollingHandler.stop();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
    }

    /**
     * A role change reloads the existing home page without the refresh flag, or pushes one if none
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRoleChangeEvent input) {
        CPLog.debugValue(TAG2, "onMessageEvent UserRoleChangeEvent");
        refreshHomePage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleEntryIntent(intent);
        if (intent.getBooleanExtra("refresh", false)) {
            ProfileCache.getInstance().updateMeProfile(true);
            scheduleMobileBinding();
        } else if (intent.getBooleanExtra("INTENT_EXTRA_OPEN_SEARCH_PAGE", false)) {
            String keyword = intent.getStringExtra("EXTRA_KEYWORD");
            openSearch(keyword);
        }
        viewModel.setLoading(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag stops handlePoll from taking new tasks while paused.
        resumed = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Passes true so the existing home page reloads with refresh after the activity returns
        // from stopped.
        showHomePage(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        //檢查更新me的API是否需要更新了，若超過5秒要更新一次
        if (System.currentTimeMillis() - ProfileCache.getInstance().getLastUpdateTime() > 5 * 1000) {
            ProfileCache.getInstance().updateMeProfile(true);
        }
        //註冊Device
        registerCurrentDevice();
        //如果有ToDoTask,就開啟輪詢器
        if (ToDoTaskChannel.getInstance().hasTasksToDo()) {
            pollingHandler.start();
        }
        // Restores purchases of all types for the current account whenever the restore manager
        // reports it is available.
        if (RestorePurchaseManager.isRestoreAvailable(getApplicationContext())) {
            RestorePurchaseManager.restorePurchaseAllTypes(getApplicationContext(), RecordHelper.getUserAccountId(), null, null, false);
        }
    }

    @Override
    public boolean onSearchRequested() {
        try {
            Fragment currentFragment = getTopFragment();
            if (currentFragment instanceof SearchFragment) {
                SearchFragment fragment = (SearchFragment) currentFragment;
                fragment.onSearchRequested();
            } else {
                pushFragment(SearchFragment.newInstance());
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        try {
            Fragment currentFragment = getTopFragment();
            if (currentFragment instanceof SearchFragment) {
                SearchFragment fragment = (SearchFragment) currentFragment;
                fragment.onSearchRequested(searchEvent);
            } else {
                pushFragment(SearchFragment.newInstance());
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // use event bus here for fragment
        EventBus.getDefault().post(new MainActivityWindowFocusedEvent(hasFocus));
        try {
            Fragment topFragment = getTopFragment();
            if (topFragment instanceof HomePageFragment) {
                ((HomePageFragment) topFragment).onVisibilityUpdated(hasFocus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout pops back to the home page, reloads it, and opens the guest redirect if one is
     * configured.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent input) {
        CPLog.debugValue(TAG2, "onMessageEvent LogoutEvent");
        //將所有畫面POP回到首頁(留下首頁)
        popBackStackTo(HomePageFragment.class);
        refreshHomePage();
        openGuestRedirect();
    }

    /**
     * Promotion configs are downloaded again on each foreground event, with null passed as the
     * argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEnterToForegroundEvent input) {
        CPLog.debugValue(TAG2, "onMessageEvent AppEnterToForegroundEvent");
        GenericConfigUtils.downloadPromotionConfigs(null);
    }

    /**
     * Because this subscriber is sticky, it also receives an event posted before registration;
     * removing it at once means it is handled only once. A profile older than 5 s is fetched
     * first, and tracking runs on both success and failure; a fresh profile tracks immediately.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEnterToForegroundStickyEvent input) {
        CPLog.debugValue(TAG2, "onMessageEvent AppEnterToForegroundStickyEvent");
        EventBus.getDefault().removeStickyEvent(input);
        if (System.currentTimeMillis() - ProfileCache.getInstance().getLastUpdateTime() > 5 * 1000) {
            ProfileCache.getInstance().retrieveMeProfileAndNotify(new ProfileCache.MeProfileRetrieveListener() {
                @Override
                public void onSuccess(Me me) {
                    trackMainForeground();
                }

                @Override
                public void onFailure(String sessionId, JSONObject responseJSON, Throwable exception) {
                    trackMainForeground();
                }
            }, true);
        } else {
            trackMainForeground();
        }
    }

    /**
     * The sticky event is removed so the dialog is not shown again on the next registration.
     * Positive, negative and dismiss all end in clearUserData, so the user has no path that keeps
     * the data.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyClearAppRecordEvent input) {
        CPLog.debugValue(TAG2, "onMessageEvent NotifyClearAppRecordEvent");
        EventBus.getDefault().removeStickyEvent(input);
        if (!PageLifeUtils.isActivityDestroyed(this)) {
            IPopupDialogWith2ButtonsListener stateClear = new IPopupDialogWith2ButtonsListener() {
                @Override
                public void onPositiveClick() {
                    ApplicationUtils.clearUserData(CPApplication.getAppContext());
                }

                @Override
                public void onNegativeClick() {
                    ApplicationUtils.clearUserData(CPApplication.getAppContext());
                }

                @Override
                public void onDialogDismiss() {
                    onPositiveClick();
                }
            };
            Message2ButtonsDialog.newInstance().showWithButtons(getSupportFragmentManager(), true, "", "Will clear app data and exit app now", "", "DONE", stateClear);
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Adds nothing on stop; the resumed flag is cleared earlier, in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
