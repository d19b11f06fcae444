/*
 * Drives a TV home screen: a hot-picks row whose focused item fills a key-visual area with a
 * poster, program details and an optional trailer, and a strip of filter tabs that each rebuild a
 * vertical pool of curated rows. Each curation package delivered by CurationPackageViewModel is
 * stored, builds the hot-picks row once, then reloads hot picks and the tabs. Selecting a tab
 * creates one HomeDataListHandler per supported curation, keyed by its unique identity and filled
 * later by per-row LiveData observers. Keys pass through menu, filter, call-to-action and list
 * handlers in turn, and two Handler subclasses debounce delayed rendering and decide when the
 * empty-result view shows.
 */
package com.zentevia.asiaplay.tv.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentevia.asiaplay.cloud.GenericAPIError;
import com.zentevia.asiaplay.cloud.callback.GqlApiCallback;
import com.zentevia.asiaplay.cloud.model2.UserContinueWatchListElement;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlDiscoverSomethingNewConfiguration;
import com.zentevia.asiaplay.cloud.model3.GqlFirebaseEvents;
import com.zentevia.asiaplay.cloud.model3.GqlGrantBinding;
import com.zentevia.asiaplay.cloud.model3.GqlMyListConnection;
import com.zentevia.asiaplay.cloud.model3.GqlPrograms;
import com.zentevia.asiaplay.cloud.model3.type.GqlGrantBindingConditionType;
import com.zentevia.asiaplay.cloud.models.GenericCurationAdModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationPackageModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationTabModel;
import com.zentevia.asiaplay.cloud.models.GenericPostersModel;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericCurationCtaType;
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType;
import com.zentevia.asiaplay.cloud.modelutils.GenericCurationPackageUtils;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.CommonUtility;
import com.zentevia.asiaplay.commonlib.ExpansiveTextViewHelper;
import com.zentevia.asiaplay.commonlib.helper.UserRecommendationDiscoverSomethingNewHelper;
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationDiscoverSomethingNew;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.ZenteViaDateFormatUtils;
import com.zentevia.asiaplay.commonlib.util.DurationTimeUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout;
import com.zentevia.asiaplay.commonlib.widget.HorizontalListGroupLayout;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.bindingmobile.BindingMobileHelper;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListContinueWatchingPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListMyDrawerPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListPurchasedRedeemedPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListWatchedHistoryPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountAboutPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountLegalPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountNotificationPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountParentalControlPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountPrivacyPolicyPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountProfilePresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountPurchaseHistoryPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountSupportCenterPresenter;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.dialog.MessageOnCancel2ButtonsDialog;
import com.zentevia.asiaplay.tv.fragment.content.MyAccountFragment;
import com.zentevia.asiaplay.tv.fragment.content.MyListFragment;
import com.zentevia.asiaplay.tv.fragment.content.SeeAllFragment;
import com.zentevia.asiaplay.tv.fragment.content.SubGenreFragment;
import com.zentevia.asiaplay.tv.home.HomeDataListHandler;
import com.zentevia.asiaplay.tv.home.HomeListInfo;
import com.zentevia.asiaplay.tv.home.adapter.HomeDataListAdapter;
import com.zentevia.asiaplay.tv.interfaces.IAlternativeCallback;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.media.MediaPaymentHandler;
import com.zentevia.asiaplay.tv.menu.IMenuBridge;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.presenter.HomeMenuPresenter;
import com.zentevia.asiaplay.tv.model3.ImageGenericCurationTabModel;
import com.zentevia.asiaplay.tv.models.ProgramMediaModel;
import com.zentevia.asiaplay.tv.payment3.Payment3UtililtyKt;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.rx.ListItemClickObject;
import com.zentevia.asiaplay.tv.rx.RxUtils;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.ClientConfigurationUtils;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.utils.CountryCodeNameMapping;
import com.zentevia.asiaplay.tv.utils.DeeplinkHandleHelper;
import com.zentevia.asiaplay.tv.utils.DimensionUtils;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.GenericCurationAdModelUtils;
import com.zentevia.asiaplay.tv.utils.GenericItemPageHelper;
import com.zentevia.asiaplay.tv.utils.MiscAPIHelper;
import com.zentevia.asiaplay.tv.utils.PropertiesViewItemHelper;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.utils.TextTools;
import com.zentevia.asiaplay.tv.viewmodel.CurationPackageViewModel;
import com.zentevia.asiaplay.tv.viewmodel.HomeProgramListViewModel;
import com.zentevia.asiaplay.tv.viewmodel.MainFrameViewModel;
import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView;
import com.zentevia.asiaplay.tv.widget.contentfilter.ContentFilterAdapter;
import com.zentevia.asiaplay.tv.widget.contentfilter.ContentFilterHandler;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;
import com.google.android.flexbox.FlexboxLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fragment passes itself twice to every row handler's bindAdapter and to the filter handler's
 * setup, and the call-to-action button gets it through FocusTool, so item clicks, button clicks
 * and the focus callbacks below all come back to this one object.
 */
public class HomePageFragment extends NewBaseFragment implements View.OnClickListener, IOnListItemClickListener {
    /**
     * Log tag for every CPLog call in this class.
     */
    public static final String TAG = HomePageFragment.class.getSimpleName();

    /**
     * Set in onCreateView; bindViews, initContentFilter and initHomeMenu all find their views
     * under it, so none of them may run before inflation.
     */
    public View rootView;

    /**
     * Outer vertical scroll holding key visual, hot picks, filter strip and content pool; it is
     * scrolled to 0 to reveal hot picks and to its bottom to bring the filter strip and pool into
     * view.
     */
    public NestedScrollView mainScrollView;
    /**
     * Hidden while a hot pick has focus and shown when focus moves into a pool row or onto a
     * filter tab, so the key-visual area is dimmed only while the user is below it.
     */
    public View keyVisualMask;
    /**
     * Target of loadKeyVisualImage; hideTrailerInfo fades it out to GONE once a trailer is
     * prepared and stopTrailer fades it back to VISIBLE.
     */
    public ImageView keyVisualImage;

    //key visual
    public FlowItemsContainerLayout programTagContainer;
    /**
     * Program detail views, filled by the set* helpers that renderProgramInfo calls for the
     * focused hot-pick program; each helper hides its own view when the program has no value for
     * it.
     */
    public TextView programNameView;
    public TextView seriesSeasonAmountView;
    public TextView seriesSeasonNotificationView;
    public TextView editorNoteView;
    public LinearLayout imdbInfoContainer;
    public TextView imdbScoreView;
    public TextView durationView;
    public ImageView resolutionIcon;
    public ImageView audioIcon;
    public TextView yearView;
    public TextView ratingView;
    public TextView countryView;
    /**
     * Starts GONE in bindViews; startTrailer makes it visible and plays a URL, and stopTrailer
     * hides it and stops playback while it is playing.
     */
    public VideoView trailerView;
    /**
     * Shown for ordinary programs and made INVISIBLE for thematic items; thematicInfoContainer
     * gets the opposite state, so exactly one of the two detail blocks is visible after a render.
     */
    public ConstraintLayout programInfoContainer;

    //thematic
    public FlowItemsContainerLayout thematicTagContainer;
    /**
     * Thematic detail views, filled by renderThematicInfo when the focused hot pick is a thematic
     * item.
     */
    public TextView thematicNameView;
    public TextView thematicDescriptionView;
    public View thematicInfoDivider;
    /**
     * Counterpart of programInfoContainer; starts INVISIBLE and becomes VISIBLE only through
     * renderThematicInfo.
     */
    public ConstraintLayout thematicInfoContainer;

    /**
     * Mask over details and key visual; HomePageHandler shows it while another hot-pick render is
     * still queued and hides it just before rendering, through setMaskVisible.
     */
    public View programInfoAndKeyVisualMask;

    /**
     * Receives the hot-picks handler's root view in initHotPicksList; clearHotPicks empties it.
     */
    public LinearLayout hotPicksContainer;

    /**
     * Inner scroll holding banners, the call-to-action block and the rows; its scroll listener
     * toggles the two gradients and schedules loading of rows that have come on screen.
     */
    public ScrollView contentPoolScrollView;
    /**
     * Its measured height is compared with the scroll position to tell when the pool is scrolled
     * to the bottom.
     */
    public LinearLayout contentPoolContainerRoot;
    /**
     * Rows are appended here in the order they are created for the selected tab, which matches
     * their list-info positions; clearContentPool removes them all.
     */
    public LinearLayout contentPoolRowsContainer;
    /**
     * Shown or hidden only through setEmptyResultVisible, driven by ContentPoolEmptyHandler and by
     * the empty-tab paths.
     */
    public FrameLayout emptyResultContainer;

    /**
     * Top and bottom fades of the pool; both start GONE and are switched by
     * mOnProgramContentPoolScrollChangeListener.
     */
    public View contentPoolTopGradient;
    public View contentPoolBottomGradient;
    public View contentPoolMask;
    /**
     * Marker drawn under the selected filter tab; moveIndicatorTo places it with a horizontal
     * translation, and focus changes toggle its visibility.
     */
    public ImageView contentPoolIndicator;


    /**
     * Banner and call-to-action blocks above the rows; both are emptied and rebuilt for every tab
     * in initOrUpdateProgramContentPoolRowsContent and start GONE.
     */
    public LinearLayout contentPoolBannerContainer;
    public LinearLayout contentPoolCallToActionContainer;

    /**
     * Created in onCreate, before any view callback can post to it; delays and debounces hot-pick
     * rendering, trailer start and row loading.
     */
    public HomePageHandler homePageHandler;
    /**
     * Created in onCreate together with homePageHandler; counts row responses for the current tab
     * to decide when the empty-result view appears.
     */
    public ContentPoolEmptyHandler contentPoolEmptyHandler;
    /**
     * Created in initHomeMenu only when the menu container exists, which is why every key, back
     * and focus-return path checks it for null.
     */
    public HomeMenuPresenter homeMenuPresenter;

    /**
     * Both view models are scoped to this fragment; curationPackageViewModel supplies packages and
     * homeProgramListViewModel supplies the program data for hot picks and each pool row.
     */
    public CurationPackageViewModel curationPackageViewModel;
    public HomeProgramListViewModel homeProgramListViewModel;
    /**
     * Activity-scoped model shared with the hosting screen; assigned in the lifecycle onStart
     * observer, so it is null until the view has first started, and the reload, tab and
     * loading-flag paths read it.
     */
    public MainFrameViewModel mainFrameViewModel;
    /**
     * Latest curation package; taken from the LiveData value, or from RecordHelper when the
     * LiveData delivers null, and read by the hot-picks and filter setup.
     */
    public GenericCurationPackageModel curationPackageModel;

    /**
     * Created once, lazily, in initHotPicksList; its list info carries the group key
     * "from_curationList", which the focus, key, back and click paths use to tell hot picks apart
     * from pool rows.
     */
    public HomeDataListHandler hotPicksHandler;
    /**
     * Created on the first initContentFilter and kept for the fragment's life; its items are reset
     * and re-appended on every package update.
     */
    public ContentFilterHandler contentFilterHandler;

    /**
     * Filled by subscribeAll in onStart and emptied by clear in onStop; clear, unlike dispose,
     * leaves the composite usable for the next start's subscriptions.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * onListItemClick only pushes into this subject; subscribeListItemClicks debounces it through
     * RxUtils before handleListItemClick runs, so rapid repeated clicks are collapsed.
     */
    public PublishSubject<ListItemClickObject> listItemClickSubject = PublishSubject.create();

    /**
     * -1 means not captured yet; the first view to gain focus donates its Z here and every view
     * that later loses focus is put back to this value. Example: first focused card has Z 0, focus
     * raises it to 1 and blur restores 0.
     */
    public float savedFocusZ = -1F;
    public float focusedZ = 1F;
    /**
     * Same -1 convention for the whole quick-play row: its original Z is captured once, the row is
     * raised to 10 while one of its items has focus and restored on blur.
     */
    public float savedGroupZ = -1F;
    public float focusedGroupZ = 10F;

    /**
     * Set by startTrailer and cleared by stopTrailer and by playback errors; the prepared and
     * completion listeners check it so a trailer that becomes ready after focus moved away is
     * stopped instead of shown or looped.
     */
    public boolean trailerPlayable = false;

    /**
     * LinkedHashMap created in onCreate, keyed by the curation's unique identity; the handlers'
     * list-info positions run 0 to size-1 for the current tab, which the find*VisibleHandler
     * lookups rely on.
     */
    public Map<String, HomeDataListHandler> programContentPoolHandlers;

    /**
     * Per-row observers keyed like the handlers; an entry means the row's LiveData already has
     * this observer attached, so a rebuild only asks the view model to load again.
     */
    public Map<String, Observer> contentPoolObservers = new HashMap<>();

    /**
     * The LiveData each cached observer is attached to, under the same key, so clearContentPool
     * can detach the exact pair.
     */
    private final Map<String, LiveData> contentPoolLiveData = new HashMap<>();

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        return fragment;
    }

    /**
     * Fires after the filter strip lays out. When the focused tab is fully visible it finds the
     * first selected tab among the fully visible positions and moves the indicator under it.
     * Example: tabs 2 to 5 fully visible, focus on 3, tab 4 selected, so the indicator moves under
     * 4; if the selected tab is off screen the indicator is left where it was.
     */
    public View.OnLayoutChangeListener mOnProgramContentPoolFilterLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (contentFilterHandler == null) return;
            RecyclerView rv = contentFilterHandler.getRecyclerView();
            LinearLayoutManager layoutManager = ((LinearLayoutManager)rv.getLayoutManager());
            // Both calls return -1 when no tab is fully visible; the check below then returns,
            // because a focused index of -1 is rejected as negative.
            int firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastIndex = layoutManager.findLastCompletelyVisibleItemPosition();
            //找出目前焦點的position
            int focusIndex = contentFilterHandler.getPositionOf(contentFilterHandler.getRecyclerView().getFocusedChild());
            CPLog.debugValue(TAG, "mOnProgramContentPoolFilterLayoutChangeListener focusIndex = " + focusIndex + ", firstIndex = " + firstIndex + ", lastIndex = " + lastIndex);
            // Repositioning happens only while the focused tab is fully on screen; no focused tab
            // gives a negative index and also stops here.
            if (focusIndex < 0 || focusIndex < firstIndex || focusIndex > lastIndex) return;

            //目標是要找出目前display中第一個有被選取的tab
            for(int i = firstIndex; i <= lastIndex; i++) {
                //如果有被選取(但不一定有focus)
                ContentFilterAdapter.ContentFilterData data = contentFilterHandler.getItemAt(i);
                // Selection, not focus, decides the indicator's place, so focusing an unselected
                // tab leaves the indicator under the selected one.
                if (data != null && data.selected) {
                    moveIndicatorTo(i);
                    break;
                }
            }
        }
    };

    /**
     * Same search as the layout listener, run on every scroll step of the filter strip so the
     * indicator follows the selected tab while the strip slides.
     */
    public RecyclerView.OnScrollListener mOnProgramContentFilterScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = ((LinearLayoutManager)contentFilterHandler.getRecyclerView().getLayoutManager());
            int firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastIndex = layoutManager.findLastCompletelyVisibleItemPosition();
            //找出目前焦點的position
            int focusIndex = contentFilterHandler.getPositionOf(contentFilterHandler.getRecyclerView().getFocusedChild());
            CPLog.debugValue(TAG, "mOnProgramContentFilterScrollListener focusIndex = " + focusIndex + ", firstIndex = " + firstIndex + ", lastIndex = " + lastIndex);
            // Only scroll steps during which the focused tab lies inside the fully visible range
            // move the indicator.
            if (focusIndex < firstIndex || focusIndex > lastIndex) return;

            //目標是要找出目前display中第一個有被選取的tab
            for(int i = firstIndex; i <= lastIndex; i++) {
                //如果有被選取(但不一定有focus)
                ContentFilterAdapter.ContentFilterData data = contentFilterHandler.getItemAt(i);
                if (data != null && data.selected) {
                    moveIndicatorTo(i);
                    break;
                }
            }
        }
    };

    /**
     * Runs on every scroll change of the pool: the bottom test is checked first, so a pool that is
     * both at the top and at the bottom hides only the bottom fade. It then schedules a row load
     * for the scroll view's hit rect after 100 ms; HomePageHandler drops a MSG_RESET_DATA while a
     * later one is still queued, so only the last change of a burst reaches preloadVisibleRows.
     */
    public ViewTreeObserver.OnScrollChangedListener mOnProgramContentPoolScrollChangeListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            //在最底部則disable底部漸層
            if (contentPoolScrollView.getScrollY() + contentPoolScrollView.getMeasuredHeight() == contentPoolContainerRoot.getMeasuredHeight()) {
                // The bottom test needs exact equality of scroll position plus viewport height
                // with the content height. Example: content 1800, viewport 600, so scrollY 1200
                // counts as bottom and 1199 does not.
                CPLog.debugValue(TAG, "mOnProgramContentPoolScrollChangeListener on Bottom");
                if (contentPoolBottomGradient != null)
                    contentPoolBottomGradient.setVisibility(View.GONE);
            }
            //在最頂部則disable頂部漸層
            else if (contentPoolScrollView.getScrollY() == 0) {
                if (contentPoolTopGradient != null)
                    contentPoolTopGradient.setVisibility(View.GONE);
            } else {
                if (contentPoolTopGradient != null)
                    contentPoolTopGradient.setVisibility(View.VISIBLE);
                if (contentPoolBottomGradient != null)
                    contentPoolBottomGradient.setVisibility(View.VISIBLE);
            }

            //找出上下左右
            Rect rect = new Rect();
            // The hit rect is the scroll view's frame in its parent's coordinates; it travels as
            // the message object to preloadVisibleRows.
            contentPoolScrollView.getHitRect(rect);
            //預先更新資料
            Message message = homePageHandler.obtainMessage();
            message.what = HomePageHandler.MSG_RESET_DATA;
            message.obj = rect;
            homePageHandler.sendMessageDelayed(message, 100);
        }
    };

    /**
     * Listens, through LocalBroadcastManager, for "ACTION_SYNC_CONTINUE_WATCH" and reloads the
     * continue-watching list, but only when the current tab has a continue-watching row; any
     * exception in the lookup or reload is caught and printed.
     */
    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CPLog.debugValue(TAG, "BroadcastReceiver:onReceive");
            try {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    CPLog.debugValue(TAG, "BroadcastReceiver:onReceive action: "+action);
                    // Any other action, or an empty one, is ignored.
                    if (TextUtils.equals(action, "ACTION_SYNC_CONTINUE_WATCH")) {
                        HomeDataListHandler listHandler = null;
                        //let's try to get the continue watching list
                        for (Map.Entry<String, HomeDataListHandler> entry : programContentPoolHandlers.entrySet()) {
                            // The first handler whose section key is of the continue-watching type
                            // is taken; its section key came from the curation's content type in
                            // createRowHandler.
                            HomeDataListHandler handler = entry.getValue();
                            if (handler != null && handler.getListInfo() != null) {
                                if (GenericCurationPackageUtils.isContinueWatchingType(handler.getListInfo().sectionKey)) {
                                    CPLog.debugValue(TAG, "BroadcastReceiver:onReceive found the continue watching list");
                                    listHandler = handler;
                                    break;
                                }
                            }
                        }
                        if (listHandler != null) {
                            CPLog.debugValue(TAG, "BroadcastReceiver:onReceive continue watching list API request");
                            // Same offset and page size as the row's initial load, so the reload
                            // fetches the same first page that the row's observer renders.
                            homeProgramListViewModel.loadContinueWatchList(0, 20);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Runs before any view exists: creates both message handlers, the ordered row map and the two
     * fragment-scoped view models, then registers the sync receiver, which onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both handlers hold the fragment weakly, so queued delayed messages do not keep it alive
        // after it is gone.
        homePageHandler = new HomePageHandler(this);
        contentPoolEmptyHandler = new ContentPoolEmptyHandler(this);
        programContentPoolHandlers = new LinkedHashMap<>();
        curationPackageViewModel = new ViewModelProvider(this).get(CurationPackageViewModel.class);
        homeProgramListViewModel = new ViewModelProvider(this).get(HomeProgramListViewModel.class);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SYNC_CONTINUE_WATCH");

        // Registered with the fragment's context from onCreate to onDestroy, so continue-watch
        // syncs are handled even while the view is stopped.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(syncReceiver, intentFilter);

    }


    /**
     * Featured packages are forwarded to the shared MainFrameViewModel subject; null deliveries
     * are dropped. It reads mainFrameViewModel, which is assigned in the view's onStart.
     */
    private void updateCurationModel(GenericCurationPackageModel curationPackageModel) {
        if (curationPackageModel == null) return;

        mainFrameViewModel.curationPackageSubject.onNext(curationPackageModel);
    }

    /**
     * Full load of the default curation packages.
     */
    public void loadCurations() {
        loadCurationsFor(false);
    }

    /**
     * True asks the view model for only the featured package, whose result reaches
     * updateCurationModel; false asks for the default packages. Nothing happens before the view
     * model exists.
     */
    public void loadCurationsFor(boolean updateOnly) {
        if (curationPackageViewModel != null) {
            if (updateOnly) {
                curationPackageViewModel.loadFeaturedCurationPackage();
            } else {
                curationPackageViewModel.loadDefaultCurationPackages();
            }
        }
    }

    /**
     * bindViews must follow inflation because it reads every child from rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_page, container, false);

        bindViews();

        return rootView;
    }

    /**
     * Order matters: the lifecycle observer is added before the LiveData observers, and a
     * lifecycle dispatches to observers in the order they were added, so on start
     * mainFrameViewModel is assigned before a curation package observer, which may use it, is
     * called.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observeLifecycle();

        observeViewModels();

        // Starts the default package request whose result reaches the observers registered just
        // above.
        loadCurations();

        // The menu is set up last, after the views it returns focus to exist.
        initHomeMenu();
    }

    /**
     * A chain of handlers, each returning true to consume the key: the menu presenter sees every
     * key first, then the filter strip, the call-to-action button and finally the rows; a key no
     * handler consumes falls back to the default focus search.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.debugValue(TAG, "onKeyDown");
        //處理Menu事件
        if (handleMenuKeyDown(keyCode, event)) return true;

        //處理Content Filter事件
        if (handleContentFilterKey(keyCode, event)) return true;

        // Consumes keys while the call-to-action button holds focus.
        if (handleCallToActionKey(keyCode, event)) return true;

        //處理上下左右事件
        if (handleListKeyDown(keyCode, event)) return true;

        // Unconsumed keys are left to the system's default focus movement.
        return false;
    }

    /**
     * Key-up goes only to the menu presenter; without a menu it is not consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (homeMenuPresenter != null)
            return homeMenuPresenter.onKeyUp(keyCode, event);
        return false;
    }

    /**
     * Long presses, like key-up, are handled only by the menu presenter.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (homeMenuPresenter != null)
            return homeMenuPresenter.onKeyLongPress(keyCode, event);
        return false;
    }

    /**
     * Back is routed by where focus is. The menu gets first say. Without list info, the
     * call-to-action button scrolls everything to the top, a filter tab past the first scrolls the
     * strip to its start and the first tab scrolls to the top, and any other view opens the menu.
     * A row item past the first scrolls its row to the start; the first item opens the menu in hot
     * picks, otherwise scrolls to the top from the first visible pool row or jumps to the first
     * visible row from a lower one.
     */
    @Override
    public boolean onBackPressed() {
        boolean menuBackProcess = false;
        if (homeMenuPresenter != null)
            menuBackProcess = homeMenuPresenter.onBackPressed();
        // When the menu consumed back, focus-based handling is skipped.
        if (menuBackProcess) return menuBackProcess;
        // focusedView is the focus tracked by the base fragment; without one, back is not consumed
        // here.
        if (focusedView != null) {
            HomeListInfo listInfo = (HomeListInfo) focusedView.getTag(R.id.KEY_HOME_LIST_INFO);
            if (listInfo == null) {
                // The call-to-action button carries no list info, so it is recognised by id.
                if (focusedView.getId() == R.id.layout_call_to_action_button) {
                    scrollToTop();
                    menuBackProcess = true;
                } else if (contentFilterHandler != null && contentFilterHandler.hasFocus()) {
                    // Position of the focused tab in the strip; index 0, or a view the handler
                    // does not know, leads to scrolling to the top.
                    int position = contentFilterHandler.getPositionOf(focusedView);
                    if (position > 0) {
                        resetFilterScroll(contentFilterHandler);
                    } else {
                        scrollToTop();
                    }
                    menuBackProcess = true;
                } else {
                    //直接開啟menu
                    openMenu();
                    // Every untagged focus outside the button and the strip consumes back by
                    // opening the menu.
                    menuBackProcess = true;
                }
            } else {
                HomeDataListHandler handler = null;
                // Hot picks are found through their group key; pool rows through their unique id
                // in the handler map.
                if (TextUtils.equals(listInfo.groupKey, "from_curationList")) {
                    handler = hotPicksHandler;
                } else {
                    handler = programContentPoolHandlers.get(listInfo.uniqueId);
                }
                // A tagged item whose handler is gone leaves back unconsumed.
                if (handler != null) {
                    // Views with list info also carry an Integer item index under this key;
                    // unboxing a missing tag would throw.
                    int listIndex = (int) focusedView.getTag(R.id.KEY_HOME_LIST_ITEM_INDEX);
                    // Back from anywhere past the first item first returns the row to its start
                    // and consumes the key.
                    if (listIndex > 0) {
                        scrollRowToStart(handler);
                        menuBackProcess = true;
                    } else if (listIndex == 0) {
                        // From the first item of hot picks, back goes to the menu; from the first
                        // item of a pool row it moves up through the pool instead.
                        if (handler.equals(hotPicksHandler)) {
                            //直接開啟menu
                            openMenu();
                        } else {
                            //判斷是否為第一個row, 如果是的話要scroll to top, 否則scroll到第一個row
                            try {
                                HomeDataListHandler first = findFirstVisibleHandler();
                                if (first != null) {
                                    // Positions are row indexes within the tab, so equal positions
                                    // mean focus is already in the first visible pool row.
                                    if (first.getListInfo().position == listInfo.position) {
                                        scrollToTop();
                                    } else {
                                        // The pool scroll is reset first, and the first row's own
                                        // scroll is posted so it runs after the layout pass that
                                        // this scroll causes.
                                        if (contentPoolScrollView != null)
                                            contentPoolScrollView.scrollTo(0, 0);
                                        contentPoolScrollView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                scrollRowToStart(first);
                                            }
                                        });
                                    }
                                } else {
                                    // No visible pool rows: back goes all the way to the top.
                                    scrollToTop();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        menuBackProcess = true;
                    }
                }
            }
        }
        return menuBackProcess;
    }

    /**
     * Leaving the page hides hot picks and every row and stops any trailer, which also cancels
     * pending hot-pick renders and trailer checks.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        CPLog.debugValue(TAG, TAG + " is on Background!");
        // Rows and hot picks are hidden before the trailer stops; the two steps touch separate
        // views.
        pauseHomeContent();
        stopTrailer();
    }

    /**
     * Coming back restores focus, re-shows hot picks and rows, logs the screen view, then fetches
     * server-defined analytics events and logs each.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        //顯示焦點
        restoreFocusOnResume();
        // True also re-shows hot picks; the tab-rebuild path passes false and shows only rows.
        resumeHomeContent(true);
        // Screen name reported to the analytics tracker on every resume.
        AnalyticsTracker.getInstance().trackScreen(getActivity(), "HomePage");
        // Each resume triggers a new fetch of the event list.
        trackHomeAnalytics();
    }

    /**
     * Search requests are swallowed while the home page is shown; both overloads report them as
     * not handled.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    /**
     * Runs after each focus change. Any change first stops the trailer, which also cancels queued
     * hot-pick renders. Gaining focus on a hot pick queues its render for 200 ms later, which in
     * turn queues a trailer check 1500 ms after that, so a trailer needs focus to rest about 1.7
     * s. Pool rows are centred in the pool scroll and their row raised; untagged views are the
     * call-to-action button and filter tabs. Finally the view's Z, and for quick-play rows the
     * row's Z, is raised on focus and restored on blur.
     */
    @Override
    public void onFocusChangeApplied(View v, boolean hasFocus) {
        CPLog.debugValue(TAG, "onFocusChangeApplied v = " + v.getId() + ", hasFocus = " + hasFocus);
        // Stopping first also removes any render queued for the previous item, so only the newest
        // focused hot pick is rendered.
        stopTrailer();
        HomeDataListHandler handler = null;
        boolean hotPicksFocused = false;
        boolean quickPlayFocused = false;
        boolean needCheckParent = false;
        // Only row items carry list info; the call-to-action button and filter tabs do not, which
        // decides which branch below handles the view.
        HomeListInfo info = v.getTag(R.id.KEY_HOME_LIST_INFO) != null ? (HomeListInfo) v.getTag(R.id.KEY_HOME_LIST_INFO) : null;
        // Every row item, hot pick or pool, leads to the parent checks below.
        if (info != null) {
            needCheckParent = true;
            // Pool rows are looked up by id; the hot-picks branch below replaces the result, since
            // hot picks are not in the pool map.
            handler = programContentPoolHandlers.get(info.uniqueId);
            // Group key "from_curationList" marks hot picks, as set in initHotPicksList.
            if (TextUtils.equals(info.groupKey, "from_curationList")) {
                handler = hotPicksHandler;
                //focused on hot picks
                hotPicksFocused = true;
            } else if (GenericCurationPackageUtils.isAdListStyle(info.packageType)) {
                // focused on the quick play
                quickPlayFocused = true;
            }
        }
        // Hot picks and pool rows scroll and mask differently; untagged views use the else branch.
        if (needCheckParent) {
            if (hotPicksFocused) {
                if (hasFocus) {
                    // The 200 ms delay lets quick focus moves replace the pending render before it
                    // runs, since each focus change removes the queued one first.
                    Message message = homePageHandler.obtainMessage();
                    message.what = HomePageHandler.MSG_RENDER_HOT_PICK_INFO;
                    message.obj = v;
                    homePageHandler.sendMessageDelayed(message, 200);
                    // Focus in hot picks brings the outer scroll back to the top if it is not
                    // already there.
                    if (mainScrollView != null && mainScrollView.getScrollY() != 0) {
                        mainScrollView.smoothScrollTo(0, 0);
                    }
                    // The mask only covers the key visual while focus is below hot picks.
                    if (keyVisualMask != null && keyVisualMask.getVisibility() != View.GONE) {
                        keyVisualMask.setVisibility(View.GONE);
                    }
                }
            } else {
                // Pool row items are centred vertically in the pool scroll each time they gain
                // focus.
                if (hasFocus) {
                    centerViewInScroll(v);
                    if (keyVisualMask != null && keyVisualMask.getVisibility() != View.VISIBLE) {
                        keyVisualMask.setVisibility(View.VISIBLE);
                    }
                }
                // Two levels up from a card is its row group; Z 1 lifts the whole row above its
                // neighbours while one of its cards is focused, and 0 restores it on blur.
                View groupView = (View) (v.getParent().getParent());
                if (groupView != null) {
                    if (hasFocus) {
                        groupView.setZ(1F);
                    } else {
                        groupView.setZ(0F);
                    }
                }
            }
        } else {
            // The call-to-action button sits above the rows inside the pool scroll, so focusing it
            // scrolls the pool back to 0.
            if (v.getId() == R.id.layout_call_to_action_button) {
                if (hasFocus) {
                    if (contentPoolScrollView != null)
                        contentPoolScrollView.scrollTo(0, 0);
                }
            } else if (v.getId() == R.id.item_cell_home_content_pool_filter_tab_container) {
                if (hasFocus) {
                    if (mainScrollView != null) {
                        // Scrolling to the scroll view's bottom coordinate overshoots its content,
                        // which the scroll view clamps to the furthest scroll position.
                        mainScrollView.scrollTo(0, mainScrollView.getBottom());
                    }
                    if (keyVisualMask != null && keyVisualMask.getVisibility() != View.VISIBLE)
                        keyVisualMask.setVisibility(View.VISIBLE);

                    if (contentPoolScrollView != null)
                        contentPoolScrollView.scrollTo(0, 0);

                    //如果有選取(但並不能確定是否有focus)
                    ContentFilterAdapter.ContentFilterData data = contentFilterHandler.getItemAt(contentFilterHandler.getPositionOf(v));
                    // The focused tab's selection state decides the indicator's visibility.
                    if (data != null && data.selected) {
                        contentPoolIndicator.setVisibility(View.INVISIBLE);
                    } else {
                        contentPoolIndicator.setVisibility(View.VISIBLE);
                    }
                } else {
                    contentPoolIndicator.setVisibility(View.VISIBLE);
                }
            }
        }

        // Z is raised on every focused view, tagged or not, and the value saved from the first
        // focused view is what every blurred view gets back.
        if (hasFocus) {
            // Captures the base Z once; later focus changes reuse it rather than reading each
            // view's own Z.
            if (savedFocusZ == -1)
                savedFocusZ = v.getZ();
            v.setZ(focusedZ);
            // Quick-play rows are the ad-list style rows created in createRowHandler; their whole
            // row is raised to 10.
            if (quickPlayFocused) {
                if (handler != null) {
                    ViewGroup group = handler.getRootView();
                    if (group != null) {
                        if (savedGroupZ == -1) {
                            savedGroupZ = group.getZ();
                        }
                        group.setZ(focusedGroupZ);
                    }
                }
            }
        } else {
            // Restores the shared saved value, which assumes unfocused views share the first
            // focused view's original Z.
            v.setZ(savedFocusZ);
            if (quickPlayFocused) {
                if (handler != null) {
                    ViewGroup group = handler.getRootView();
                    if (group != null) {
                        group.setZ(savedGroupZ);
                    }
                }
            }
        }
    }

    /**
     * Runs before a focus change is applied: a continue-watching card losing focus gets the off
     * play icon, and a filter tab losing focus loses its focus background. onAfterFocusChange does
     * the reverse on gain.
     */
    @Override
    public void onBeforeFocusChange(View v, boolean hasFocus) {
        HomeListInfo info = v.getTag(R.id.KEY_HOME_LIST_INFO) != null ? (HomeListInfo) v.getTag(R.id.KEY_HOME_LIST_INFO) : null;
        if (info != null) {
            //continue watching的card則改變play icon
            if (GenericCurationPackageUtils.isContinueWatchStyle(info.packageType)) {
                // Only the card container carries the play icon; other tagged views in a
                // continue-watching row are left alone.
                if (v.getId() == R.id.item_row_card_view_container) {
                    if (!hasFocus) {
                        // A card layout without the icon view, or with another view type under
                        // that id, is caught and printed rather than breaking focus handling.
                        try {
                            ImageView playIcon = (ImageView) v.findViewById(R.id.item_row_card_view_play_icon);
                            playIcon.setImageResource(R.drawable.icon_play_off);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Filter tabs carry no list info, so they are recognised by id here.
            if (v.getId() == R.id.item_cell_home_content_pool_filter_tab_container) {
                if (!hasFocus) {
                    // Resource 0 clears the background.
                    v.setBackgroundResource(0);
                }
            }
        }
    }

    /**
     * Mirror of onBeforeFocusChange for views gaining focus: continue-watching cards switch to the
     * on play icon and filter tabs get a focus background.
     */
    @Override
    public void onAfterFocusChange(View v, boolean hasFocus) {
        HomeListInfo info = v.getTag(R.id.KEY_HOME_LIST_INFO) != null ? (HomeListInfo) v.getTag(R.id.KEY_HOME_LIST_INFO) : null;
        if (info != null) {
            //continue watching的card則改變play icon
            if (GenericCurationPackageUtils.isContinueWatchStyle(info.packageType)) {
                if (v.getId() == R.id.item_row_card_view_container) {
                    if (hasFocus) {
                        try {
                            ImageView playIcon = (ImageView) v.findViewById(R.id.item_row_card_view_play_icon);
                            playIcon.setImageResource(R.drawable.icon_play_on);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        } else {
            if (v.getId() == R.id.item_cell_home_content_pool_filter_tab_container) {
                // Only gaining focus is handled here; losing focus was handled before the change.
                if (hasFocus) {
                    ImageView tabImage = v.findViewById(R.id.item_cell_home_content_pool_filter_tab_img);
                    // A tab showing an image gets the focus effect without a background, and a
                    // text tab gets the one with a background.
                    if (tabImage != null && tabImage.getVisibility() == View.VISIBLE) {
                        v.setBackgroundResource(R.drawable.layer_list_home_content_filter_focus_effect_without_bg);
                    } else {
                        v.setBackgroundResource(R.drawable.layer_list_home_content_filter_focus_effect_with_bg);
                    }
                }
            }
        }
    }

    /**
     * Clicks are not handled directly; they go through the subject so the debounce in
     * subscribeListItemClicks applies.
     */
    @Override
    public void onListItemClick(View v, int index, Object obj) {
        listItemClickSubject.onNext(new ListItemClickObject(v, index, obj));
    }

    /**
     * Does nothing in this class; restoreFocusOnResume and selectTabByType call it when a focus
     * target is kept or set.
     */
    public void onVisibilityUpdated(boolean visible) {
    }

    /**
     * Only the call-to-action button is handled. Its tag holds the CTA model set in
     * addCallToActionView: sign-up opens the login choice, upgrade opens the default payment
     * intro, and any non-empty action is tracked with the button title whether or not it matched.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_call_to_action_button) {
            // Null when the button was inflated but not configured, in which case the click does
            // nothing.
            GenericCurationTabModel.GenericCurationCtaModel ctaModel = (GenericCurationTabModel.GenericCurationCtaModel) v.getTag();
            if (ctaModel != null && !TextUtils.isEmpty(ctaModel.action)) {
                if (TextUtils.equals(GenericCurationCtaType.SIGN_UP.getType(), ctaModel.action)) {
                    SSOModule.showLoginChoice(getActivity());
                } else if (TextUtils.equals(GenericCurationCtaType.UPGRADE.getType(), ctaModel.action)) {
                    MediaPaymentHandler.create().startDefaultIntroPayment(getActivity());
                }
                // Tracked after the action starts, for every non-empty action including ones that
                // matched neither type.
                AnalyticsTracker.getInstance().trackEvent(getActivity(),"TabUpsellClick", new AnalyticsEventProperties.Builder()
                        .withCtaDescription(ctaModel.actionTitle)
                        .build());
            }
        }
    }

    /**
     * Called from the view's onStart; onStop clears the composite, so each start subscribes once
     * and subscriptions never outlive a stop.
     */
    public final void subscribeAll() {
        disposables.addAll(
                subscribeReloadSignal(),
                subscribeTabSelection(),
                subscribeReloadState(),
                subscribeListItemClicks()
        );
    }

    /**
     * RxUtils.debounce collapses rapid clicks before handleListItemClick runs; the subscription
     * lives from start to stop.
     */
    public final Disposable subscribeListItemClicks() {
        return listItemClickSubject
                .compose(RxUtils.debounce())
                .subscribe(this::onListItemClickObject);
    }

    /**
     * Every emission of the page-active flag may re-show the page content through
     * onPageActiveChanged.
     */
    public final Disposable subscribeReloadSignal() {
        return mainFrameViewModel.pageActiveObservable
                .subscribe(this::onPageActiveChanged);
    }

    /**
     * combineLatest emits only after both the active flag and a tab type have been seen, then on
     * every later change of either. Example: active true then type "t" runs selectTabByType("t");
     * a later false is ignored. The returned type is not used; the subscription exists for the
     * side effects.
     */
    public final Disposable subscribeTabSelection() {
        return Observable.combineLatest(mainFrameViewModel.pageActiveObservable, mainFrameViewModel.tabTypeObservable, this::onTabTypeRequested)
                .subscribe();
    }

    /**
     * Each reload flag is passed to handleReloadRequest; only true values trigger a load.
     */
    public final Disposable subscribeReloadState() {
        return mainFrameViewModel.reloadSubject
                .doOnNext(this::handleReloadRequest)
                .subscribe();
    }

    /**
     * Observers are bound to the fragment, not the view lifecycle, so they stay attached across
     * view stops; storing the observer and its LiveData under the same key lets clearContentPool
     * detach them when the tab changes.
     */
    private void observeRow(String key, LiveData liveData, Observer observer) {
        // An observer attached to a LiveData that already holds a value receives it once the owner
        // is started, which is why rows are registered in the handler map before observeRow is
        // called.
        liveData.observe(this, observer);
        contentPoolObservers.put(key, observer);
        contentPoolLiveData.put(key, liveData);
    }

    /**
     * Rx callback wrapper that lets handleListItemClick be used as a method reference with a
     * throws clause.
     */
    private void onListItemClickObject(ListItemClickObject obj) throws Exception {
        handleListItemClick(obj);
    }

    /**
     * Reacts to the shared page-active flag.
     */
    private void onPageActiveChanged(Boolean event) throws Exception {
        // Rows and hot picks resume when the page becomes active, and only if it is actually
        // visible.
        if (event && isForeground()) {
            // True shows hot picks as well as rows.
            resumeHomeContent(true);
        }
    }

    /**
     * A tab request while the page is active first pops any fragments pushed above the home page,
     * so the selected tab is visible, then selects the tab. requireActivity throws if the fragment
     * is detached.
     */
    private String onTabTypeRequested(Boolean event, String type) throws Exception {
        if (event) {
            if (requireActivity() instanceof NewBaseFragmentActivity) {
                ((NewBaseFragmentActivity)requireActivity()).popFragmentsAbove(this);
            }
            // Runs the selection on the UI thread; an unknown type selects nothing but still
            // scrolls to the strip.
            selectTabByType(type);
        }
        // The value is passed through only to satisfy combineLatest's combiner.
        return type;
    }

    /**
     * Only true starts a load; refreshHomePage pushes false, which this subscriber ignores.
     */
    private void handleReloadRequest(Boolean event) throws Exception {
        if (event) {
            curationPackageViewModel.loadCurationPackages(false);
        }
    }

    /**
     * Teardown mirrors setup: the receiver from onCreate is unregistered, the pool scroll listener
     * removed, all rows and hot picks released and the menu's event bus unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is nulled in finally, so a failed or repeated unregister is not
        // attempted again.
        if (syncReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(syncReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                syncReceiver = null;
            }
        }

        // A ViewTreeObserver that is no longer alive throws on use, hence the check before
        // removal.
        if (contentPoolScrollView != null) {
            if (contentPoolScrollView.getViewTreeObserver().isAlive())
                contentPoolScrollView.getViewTreeObserver().removeOnScrollChangedListener(mOnProgramContentPoolScrollChangeListener);
        }

        // Releases filter, hot picks and pool rows, including detaching the row observers.
        releaseViews();
        // Without a menu presenter there is nothing to unregister.
        if (homeMenuPresenter != null)
            homeMenuPresenter.unregisterEventBus();
    }

    /**
     * Selects a tab and rebuilds the pool for it. Out-of-range indexes and tabs without data are
     * ignored. Example: with 3 tabs, index 3 returns at once. The indicator is hidden and moved
     * under the tab, and image-tab wrappers are unwrapped to their curation tab before the
     * rebuild.
     */
    public final void selectContentFilterTab(int index) {
        // An empty strip is checked first so the range checks below see a real count.
        if (contentFilterHandler.getItemCount() <= 0) return;
        if (index < 0) return;
        if (index >= contentFilterHandler.getItemCount()) return;
        ContentFilterAdapter.ContentFilterData data = contentFilterHandler.getItemAt(index);
        if (data == null) return;
        // Tabs without a model have nothing to build rows from.
        if (data.data == null) return;

        // Updates selection and scrolls the strip before the indicator is moved, so the tab's view
        // is looked up at its new place.
        selectFilterTab(index);

        // 移動indicator到tab的下面中間
        contentPoolIndicator.setVisibility(View.INVISIBLE);
        moveIndicatorTo(index);

        // Image tabs wrap a curation tab; both kinds end in the same pool rebuild, and other data
        // types leave the pool unchanged.
        if (data.data instanceof ImageGenericCurationTabModel) {
            initOrUpdateProgramContentPoolRowsContent(((ImageGenericCurationTabModel)data.data).curationTab);
        } else if (data.data instanceof GenericCurationTabModel) {
            initOrUpdateProgramContentPoolRowsContent((GenericCurationTabModel)data.data);
        }
    }

    /**
     * Called when the filter handler's image loading takes its secondary path: each plain tab is
     * wrapped in an ImageGenericCurationTabModel with view type 2 and its selection kept, existing
     * image tabs are kept as they are, and any other item type is dropped. Example: [plain A
     * selected, image B] becomes [image A selected, image B]. The new list is applied on the UI
     * thread.
     */
    public final void resetImageTabs() {
        CPLog.debugValue(TAG, "resetDataToImageGenericTabModel");

        // Read from the filter handler's copy-on-write list, which stays stable while it is
        // iterated.
        CopyOnWriteArrayList<ContentFilterAdapter.ContentFilterData> dataList = contentFilterHandler.getItems();
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        final List<ContentFilterAdapter.ContentFilterData> newDataList = new ArrayList<>();
        ContentFilterAdapter.ContentFilterData newData;
        // Order is preserved, so tab indexes and the selected tab stay where they were.
        for (ContentFilterAdapter.ContentFilterData curData : dataList) {
            if (curData.data instanceof GenericCurationTabModel) {
                ImageGenericCurationTabModel tab = new ImageGenericCurationTabModel((GenericCurationTabModel) curData.data);
                newData = new ContentFilterAdapter.ContentFilterData<ImageGenericCurationTabModel>();
                newData.data = tab;
                newData.selected = curData.selected;
                // The new entry uses view type 2 for the wrapped tab.
                newData.viewType = 2;
                newDataList.add(newData);
            } else {
                // Entries that already are image tabs are reused as they are.
                if (curData.data instanceof ImageGenericCurationTabModel) {
                    newDataList.add(curData);
                }
            }
        }

        // A destroyed activity means the strip is going away; the rewrite is skipped.
        Activity activity = getActivity();
        if (PageLifeUtils.isActivityDestroyed(activity)) return;
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentFilterHandler.setItems(newDataList);
            }
        });
    }

    /**
     * Builds the hot-picks row from the package's first curation, tagged with group key
     * "from_curationList", adds its root view to the container and starts observing hot-pick
     * programs. Without a package nothing happens; with no usable first curation the handler is
     * created but no row is added.
     */
    public final void initHotPicksList() {
        CPLog.debugValue(TAG, "initHotPicksList");
        if (curationPackageModel == null) return;

        // The handler is created once and kept; later packages only refill it.
        if (hotPicksHandler == null)
            hotPicksHandler = new HomeDataListHandler(requireActivity(), true);

        // The first curation of the package is always the hot-picks source; the remaining
        // curations are not used here.
        List<GenericCurationModel> curationList = curationPackageModel.curationList;
        if (curationList != null && curationList.size() > 0) {
            GenericCurationModel curation = curationPackageModel.curationList.get(0);
            // Style and content type feed the list info and are required to build it.
            if (curation != null && curation.style != null && curation.contentType != null) {
                HomeListInfo info = new HomeListInfo.Builder()
                        .setUniqueId(curation.getUniqueIdentity())
                        .setKeyName(curation.keyName)
                        .setPackageType(curation.style.getType())
                        .setSectionKey(curation.contentType.getType())
                        .setGroupKey("from_curationList")
                        .build();
                // Title and subtitle come from the curation itself.
                hotPicksHandler.setTitle(curation.title);
                hotPicksHandler.setSubtitle(curation.subtitle);
                // The fragment is both click and focus listener for the hot-pick cards.
                hotPicksHandler.bindAdapter(info, false, R.layout.item_cell_row_card_view, R.drawable.common_program_list_divider, this, this, null);

                // The hot-picks row is added once; later refreshes replace its items, not its
                // view.
                hotPicksContainer.addView(hotPicksHandler.getRootView());

                // Program data arrives through observeHotPicks after loadHotPicksData requests it.
                observeHotPicks();
            }
        }
    }

    /**
     * Refreshes the page from the stored package: signals false on reloadSubject, resets the pool
     * scroll, fills hot picks with empty cards, requests hot-pick data and rebuilds the filter
     * tabs, which in turn rebuild the pool for tab 0.
     */
    public final void refreshHomePage() {
        CPLog.debugValue(TAG, "updateHomePage");
        // False goes out to subscribers of the shared subject; this fragment's own reload
        // subscriber ignores false, so no new package load starts here.
        mainFrameViewModel.reloadSubject.onNext(Boolean.FALSE);
        // The pool scroll view may not be bound yet; the null check covers that.
        if (contentPoolScrollView != null)
            contentPoolScrollView.scrollTo(0, 0);
        // Empty cards come before the data request so the row has items to focus while the real
        // list loads.
        showHotPicksPlaceholders();
        // Requests the first curation's programs; the result reaches observeHotPicks.
        loadHotPicksData();
        // Rebuilds the tab strip from curationPackageModel and selects the first tab.
        initContentFilter();
    }

    /**
     * Binds every view by id and sets the starting state: masks, detail containers, gradients,
     * indicator, banner, call to action, empty result and trailer start hidden and are revealed
     * later by render, focus and tab code.
     */
    public final void bindViews() {
        mainScrollView = rootView.findViewById(R.id.fragment_home_page_main_scrollview);

        keyVisualMask = rootView.findViewById(R.id.fragment_home_page_key_visual_and_hotpicks_mask);
        // The key-visual mask stays hidden until focus leaves hot picks.
        keyVisualMask.setVisibility(View.GONE);

        keyVisualImage = rootView.findViewById(R.id.fragment_home_page_key_visual_image);

        programTagContainer = rootView.findViewById(R.id.fragment_home_page_program_tag_container);
        programNameView = rootView.findViewById(R.id.fragment_home_page_program_name);
        seriesSeasonAmountView = rootView.findViewById(R.id.fragment_home_page_program_series_season_amount);
        seriesSeasonNotificationView = rootView.findViewById(R.id.fragment_home_page_program_series_season_notification);
        editorNoteView = rootView.findViewById(R.id.fragment_home_page_program_editor_note);
        imdbInfoContainer = rootView.findViewById(R.id.fragment_home_page_program_imdb_info_container);
        // The score view is looked up inside its container, whose visibility setImdbScore toggles
        // as a whole.
        imdbScoreView = imdbInfoContainer.findViewById(R.id.fragment_home_page_program_imdb_score);
        durationView = rootView.findViewById(R.id.fragment_home_page_program_duration);
        resolutionIcon = rootView.findViewById(R.id.fragment_home_page_program_resolution);
        audioIcon = rootView.findViewById(R.id.fragment_home_page_program_audio_sound);
        yearView = rootView.findViewById(R.id.fragment_home_page_program_year);
        ratingView = rootView.findViewById(R.id.fragment_home_page_program_rating);
        countryView = rootView.findViewById(R.id.fragment_home_page_program_country);
        trailerView = rootView.findViewById(R.id.fragment_home_page_key_visual_trailer);

        programInfoContainer = rootView.findViewById(R.id.fragment_home_page_program_info_container);
        // Details stay invisible, keeping their space, until the first hot pick is rendered.
        programInfoContainer.setVisibility(View.INVISIBLE);

        thematicTagContainer = rootView.findViewById(R.id.fragment_home_page_thematic_tag_container);
        thematicNameView = rootView.findViewById(R.id.fragment_home_page_thematic_name);
        thematicDescriptionView = rootView.findViewById(R.id.fragment_home_page_thematic_description);
        thematicInfoDivider = rootView.findViewById(R.id.fragment_home_page_thematic_info_divider);
        thematicInfoDivider.setVisibility(View.GONE);

        thematicInfoContainer = rootView.findViewById(R.id.fragment_home_page_thematic_info_container);
        thematicInfoContainer.setVisibility(View.INVISIBLE);

        programInfoAndKeyVisualMask = rootView.findViewById(R.id.fragment_home_page_program_info_and_key_visual_mask);
        programInfoAndKeyVisualMask.setVisibility(View.GONE);

        hotPicksContainer = rootView.findViewById(R.id.fragment_home_page_hot_picks_list_container);

        contentPoolScrollView = rootView.findViewById(R.id.fragment_home_page_program_content_pool_scrollview);
        // Pool children are looked up inside the pool scroll view, and the rows container inside
        // the pool root.
        contentPoolContainerRoot = contentPoolScrollView.findViewById(R.id.fragment_home_page_program_content_pool_container_root);
        contentPoolRowsContainer = contentPoolContainerRoot.findViewById(R.id.fragment_home_page_program_rows_container);
        emptyResultContainer = rootView.findViewById(R.id.layout_empty_result_container);
        emptyResultContainer.setVisibility(View.GONE);

        contentPoolTopGradient = rootView.findViewById(R.id.fragment_home_page_program_content_pool_top_gradient);
        contentPoolTopGradient.setVisibility(View.GONE);
        contentPoolBottomGradient = rootView.findViewById(R.id.fragment_home_page_program_content_pool_bottom_gradient);
        contentPoolBottomGradient.setVisibility(View.GONE);
        contentPoolMask = rootView.findViewById(R.id.fragment_home_page_program_content_pool_mask);
        contentPoolMask.setVisibility(View.GONE);
        contentPoolIndicator = rootView.findViewById(R.id.fragment_home_page_program_content_pool_indicator);
        contentPoolIndicator.setVisibility(View.INVISIBLE);


        contentPoolBannerContainer = contentPoolContainerRoot.findViewById(R.id.fragment_home_page_program_content_pool_banner_container);
        contentPoolBannerContainer.setVisibility(View.GONE);
        contentPoolCallToActionContainer = contentPoolContainerRoot.findViewById(R.id.fragment_home_page_program_content_pool_call_to_action_container);
        contentPoolCallToActionContainer.setVisibility(View.GONE);

        // The trailer view appears only while a trailer plays.
        trailerView.setVisibility(View.GONE);
    }

    /**
     * Opening the menu means giving it focus; without a menu presenter nothing happens.
     */
    public final void openMenu() {
        if (homeMenuPresenter != null)
            homeMenuPresenter.requestFocus();
    }

    /**
     * Marks the tab selected and scrolls the strip to it; out-of-range indexes, including any
     * index on an empty strip, are ignored.
     */
    public final void selectFilterTab(int index) {
        CPLog.debugValue(TAG, "setProgramContentPoolFilterTabSelected index = " + index);
        if (contentFilterHandler.getItemCount() <= 0) return;
        if (index < 0) return;
        if (index >= contentFilterHandler.getItemCount()) return;
        // The filter handler keeps at most one selection; updating it changes what the indicator
        // listeners find.
        contentFilterHandler.updateSelection(index);
        //移動到position的位置
        contentFilterHandler.scrollToPosition(index, false);
    }

    /**
     * Centres the indicator under a tab: translationX = tab x + (tab width / 2 - indicator width /
     * 2), with integer halves. Example: tab at x 300 and 200 wide, indicator 40 wide, gives 300 +
     * (100 - 20) = 380. A tab with no laid-out view, such as one off screen, leaves the indicator
     * unmoved.
     */
    public final void moveIndicatorTo(int index) {
        CPLog.debugValue(TAG, "setProgramContentPoolIndicatorPosition in");
        if (contentFilterHandler.getItemCount() <= 0) return;
        if (index < 0) return;
        if (index >= contentFilterHandler.getItemCount()) return;
        CPLog.debugValue(TAG, "setProgramContentPoolIndicatorPosition index = " + index);
        // Null when the tab at that position has no view bound.
        View view = contentFilterHandler.findViewByPosition(index);
        if (view != null) {
            // Measured widths are 0 before the first measure, which would put the indicator at the
            // tab's left edge.
            int tabLayoutPadding = view.getMeasuredWidth() / 2;
            int indicatorPadding = contentPoolIndicator.getMeasuredWidth() / 2;
            int diffPadding = tabLayoutPadding - indicatorPadding;
            // The tab's x is relative to the strip, so the indicator's translation assumes it
            // shares the strip's horizontal origin.
            contentPoolIndicator.setTranslationX(view.getX() + diffPadding);
        }
    }

    /**
     * Only the exact action "PARENTAL_CONTROL_SETUP" sends the local
     * "ACTION_OPEN_PARENTAL_CONTROL_PAGE" broadcast; any other value, including null, does
     * nothing. The continue-watching click passes the program id it gets from the payment result
     * as this action.
     */
    public final void openParentalControl(String action) {
        if (TextUtils.equals(action, "PARENTAL_CONTROL_SETUP")) {
            Intent intent = new Intent("ACTION_OPEN_PARENTAL_CONTROL_PAGE");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Trailer autoplay is skipped entirely in the Indonesia region; elsewhere the focused view's
     * program decides.
     */
    public final void tryPlayTrailer(View view) {
        if (RegionIdentifier.isIndonesia()) return;

        playTrailerFor(view);
    }

    /**
     * Plays the trailer of the program stored on the view under KEY_HOME_LIST_PROGRAM_ITEM; views
     * without that tag or programs without a trailer URL start nothing. The tag must hold a
     * GenericProgramModel.
     */
    public final void playTrailerFor(View view) {
        if (view == null) return;
        Object obj = view.getTag(R.id.KEY_HOME_LIST_PROGRAM_ITEM);
        if (obj == null) return;
        GenericProgramModel model = (GenericProgramModel) obj;
        if (!TextUtils.isEmpty(model.trailerVideoUrl))
            startTrailer(model.trailerVideoUrl);
    }

    /**
     * Cancels all trailer work: clears the playable flag so pending prepare or completion
     * callbacks stop, removes queued hot-pick renders and trailer checks, stops playback if
     * playing and fades the key visual back in over 500 ms.
     */
    public final void stopTrailer() {
        trailerPlayable = false;
        // Removing the render too means onFocusChangeApplied, which calls this first, always
        // cancels the previous item's render before queuing the new one.
        homePageHandler.removeMessages(HomePageHandler.MSG_RENDER_HOT_PICK_INFO);
        homePageHandler.removeMessages(HomePageHandler.MSG_POST_TRAILER_CHECK);

        // VideoView calls can throw if the player is in a bad state; failures are printed and the
        // key visual is still restored.
        try {
            if (trailerView.isPlaying()) {
                trailerView.setVisibility(View.GONE);
                trailerView.stopPlayback();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The fade runs only when the image is not already visible; visibility is set when the
        // alpha animation ends.
        if (keyVisualImage.getVisibility() != View.VISIBLE)
            keyVisualImage.animate().alpha(1).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    keyVisualImage.setVisibility(View.VISIBLE);
                }
            });
    }

    /**
     * Returns both scroll views to the top and, after that layout pass, scrolls hot picks back to
     * their first item; exceptions are caught and printed.
     */
    public final void scrollToTop() {
        try {
            if (mainScrollView != null)
                mainScrollView.scrollTo(0, 0);
            if (contentPoolScrollView != null)
                contentPoolScrollView.scrollTo(0, 0);

            // Posted so the row scroll runs after the scroll views have re-laid out.
            mainScrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollRowToStart(hotPicksHandler);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With no remembered focus, both scrolls go to the top and the first hot pick is focused, or
     * remembered if the page is in the background; with a remembered focus nothing is requested
     * here, and only onVisibilityUpdated is called.
     */
    public final void restoreFocusOnResume() {
        CPLog.debugValue(TAG, "currentFocusViewRequestFocus");
        // focusedView is kept by the base fragment and also set by focusHotPicksItem and
        // selectTabByType.
        if (focusedView == null) {
            if (mainScrollView != null)
                mainScrollView.scrollTo(0, 0);
            if (contentPoolScrollView != null)
                contentPoolScrollView.scrollTo(0, 0);
            focusHotPicksItem(0);
        } else {
            // The current foreground state is passed on.
            onVisibilityUpdated(isForeground());
        }
    }

    /**
     * Reveals a row that was built while off screen: its list and title views go back to VISIBLE,
     * which initOrUpdateProgramContentPoolRowsContent had set INVISIBLE, and the handler is told
     * to restore what it holds pending. Rows without a RecyclerView are skipped.
     */
    public final void showRowAndRestore(HomeDataListHandler programListHandler) {
        if (programListHandler == null) return;
        if (programListHandler.getRecyclerView() == null) return;
        // getTitleView is assumed non-null once the RecyclerView exists.
        programListHandler.getRecyclerView().setVisibility(View.VISIBLE);
        programListHandler.getTitleView().setVisibility(View.VISIBLE);
        // Called last so restoring happens into views that are already visible.
        programListHandler.restorePending();
    }

    /**
     * Schedules every row that reports cached items and whose root has any part on screen,
     * staggered by 500 ms in map order. Example: three such rows are revealed at 0, 500 and 1000
     * ms. Each message runs showRowAndRestore through HomePageHandler.
     */
    public final void preloadVisibleRows(Rect parentRect) {
        if (programContentPoolHandlers == null) return;
        if (parentRect == null) return;
        //找出目前要display的program list handler
        int index = 0;
        // Map order is row creation order, so upper rows are revealed first.
        for (Map.Entry<String, HomeDataListHandler> entry : programContentPoolHandlers.entrySet()) {
            HomeDataListHandler handler = entry.getValue();
            if (handler != null) {
                // Rows without cached items have nothing to reveal.
                if (handler.hasCachedItems()) {
                    if (handler.getRootView() != null) {
                        Rect rect = new Rect();
                        // getLocalVisibleRect is true when any part of the view is currently on
                        // screen.
                        if (handler.getRootView().getLocalVisibleRect(rect)) {

                            //reset data
                            Message message = homePageHandler.obtainMessage();
                            message.what = HomePageHandler.MSG_RESET_DATA_DELAY_NEXT;
                            message.obj = handler;
                            // Only scheduled rows advance the index, so the delays stay evenly
                            // spaced.
                            homePageHandler.sendMessageDelayed(message, index * 500L);
                            index++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties the tab strip; the handler object itself is kept for reuse.
     */
    public final void resetContentFilter() {
        if (contentFilterHandler != null) {
            contentFilterHandler.reset();
        }
    }

    /**
     * Scrolls the tab strip back to its first tab unless the activity is destroyed; a null handler
     * does nothing.
     */
    public final void resetFilterScroll(ContentFilterHandler handler) {
        if (PageLifeUtils.isActivityDestroyed((NewBaseFragmentActivity)getActivity())) return;
        if (handler == null) return;
        handler.scrollToPosition(0, true);
    }

    /**
     * Scrolls a row back to its first item, with the same destroyed-activity and null guards as
     * resetFilterScroll.
     */
    public final void scrollRowToStart(HomeDataListHandler handler) {
        if (PageLifeUtils.isActivityDestroyed((NewBaseFragmentActivity)getActivity())) return;
        if (handler == null) return;
        handler.scrollToPosition(0, true);
    }

    /**
     * Releases, in order, the tab strip, the hot-picks row and every pool row with its observers;
     * called from onDestroy.
     */
    public final void releaseViews() {
        // 釋放filter
        resetContentFilter();
        //釋放hot picks
        clearHotPicks();
        //釋放content pool rows(表格和row的節目資料)
        clearContentPool();
    }

    /**
     * Releases the hot-picks handler and removes its view; the handler field keeps the object, so
     * initHotPicksList is not run again by the package observer.
     */
    public final void clearHotPicks() {
        if (hotPicksHandler != null) {
            hotPicksHandler.release();
        }
        if (hotPicksContainer != null) {
            hotPicksContainer.removeAllViews();
        }
    }

    /**
     * Releases and removes every pool row, detaches every row observer from its LiveData and
     * removes all row views.
     */
    public final void clearContentPool() {
        if (programContentPoolHandlers != null) {
            Set<String> keySet = programContentPoolHandlers.keySet();
            // Keys are copied to an array first so removing entries does not disturb iteration
            // over the live key set.
            String[] keys = keySet.toArray(new String[0]);
            for(String key : keys) {
                HomeDataListHandler handler = programContentPoolHandlers.get(key);
                if (handler != null)
                    handler.release();

                CPLog.debugValue(TAG, "removeContentPoolRowsContentData " + key + " data removed.");
                // Each handler is released before it leaves the map.
                programContentPoolHandlers.remove(key);

            }
            // The map is already empty after the loop; clear keeps that true even if entries were
            // added meanwhile.
            programContentPoolHandlers.clear();
        }

        // Detaching matters because observeRow binds observers to the fragment's lifecycle, which
        // outlives a tab switch.
        if (contentPoolObservers != null) {
            // Each cached observer is detached from its LiveData before the cache is cleared.
            for (Map.Entry<String, Observer> entry : contentPoolObservers.entrySet()) {
                // Removing from contentPoolLiveData while iterating contentPoolObservers is fine
                // because they are separate maps.
                LiveData liveData = contentPoolLiveData.remove(entry.getKey());
                if (liveData != null)
                    liveData.removeObserver(entry.getValue());
            }
            contentPoolObservers.clear();
            CPLog.debugValue(TAG, "removeContentPoolLiveDataObservers");
        }

        // Row views are removed last, after their handlers are released.
        if (contentPoolRowsContainer != null) {
            contentPoolRowsContainer.removeAllViews();
        }
    }

    /**
     * True shows hot picks and rows; false shows only rows, which is how a tab rebuild avoids
     * touching hot picks.
     */
    public final void resumeHomeContent(boolean checkVisibility) {
        if (checkVisibility) {
            setHotPicksShown(true);
        }

        setRowsShown(true);
    }

    /**
     * Hides hot picks and every row; undone by resumeHomeContent.
     */
    public final void pauseHomeContent() {
        setHotPicksShown(false);
        setRowsShown(false);
    }

    /**
     * Resets the hot-picks handler with true; does nothing before the handler exists.
     */
    public final void resetHotPicks() {
        if (hotPicksHandler != null)
            hotPicksHandler.reset(true);
    }

    /**
     * Show or hide hot picks; a missing handler is ignored.
     */
    public final void setHotPicksShown(boolean shown) {
        if (hotPicksHandler != null) {
            if (shown) {
                hotPicksHandler.show();
            } else {
                hotPicksHandler.hide();
            }
        }
    }

    /**
     * Applies show or hide to every row handler in the current tab.
     */
    public final void setRowsShown(boolean shown) {
        if (programContentPoolHandlers != null) {
            for (Map.Entry<String, HomeDataListHandler> entry : programContentPoolHandlers.entrySet()) {
                HomeDataListHandler handler = entry.getValue();
                if (handler != null) {
                    if (shown) {
                        handler.show();
                    } else {
                        handler.hide();
                    }
                }
            }
        }
    }

    /**
     * True shows the empty-result view and false hides it.
     */
    public void setEmptyResultVisible(boolean emptyRows) {
        if (emptyResultContainer != null)
            emptyResultContainer.setVisibility(emptyRows ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the details-and-key-visual mask. Showing fades alpha to 1 over 300 ms and
     * sets VISIBLE when the fade ends. Hiding a mask that is not visible yet cancels any pending
     * show fade and sets GONE; hiding a visible mask fades to 0 over 300 ms and then sets GONE.
     */
    public final void setMaskVisible(boolean shown) {
        if (programInfoAndKeyVisualMask == null) return;
        if (shown) {
            // A mask already visible is left alone.
            if (programInfoAndKeyVisualMask.getVisibility() != View.VISIBLE) {
                programInfoAndKeyVisualMask.animate().alpha(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        programInfoAndKeyVisualMask.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            // Not yet visible means a show fade may still be running, so it is cancelled instead
            // of faded out.
            if (programInfoAndKeyVisualMask.getVisibility() != View.VISIBLE) {
                // The listener is removed before cancel because cancelling an animator ends it,
                // and the show listener's end callback would otherwise set the mask VISIBLE.
                programInfoAndKeyVisualMask.animate().setListener(null);
                programInfoAndKeyVisualMask.animate().cancel();
                programInfoAndKeyVisualMask.setVisibility(View.GONE);
            } else {
                // A new listener replaces any earlier one on the view's animator.
                programInfoAndKeyVisualMask.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        programInfoAndKeyVisualMask.setVisibility(View.GONE);
                    }
                });
            }

        }
    }

    /**
     * Scrolls the pool so the view's vertical centre meets the scroll view's centre, both measured
     * on screen. Example: scroll view top 400 and height 600 gives centre 700; a card at 1000 with
     * height 200 gives 1100, so the pool scrolls smoothly 400 pixels further down.
     */
    public final void centerViewInScroll(View view) {
        if (contentPoolScrollView == null) return;
        int height = contentPoolScrollView.getMeasuredHeight();
        int[] location = new int[2];
        contentPoolScrollView.getLocationOnScreen(location);
        // Screen coordinates keep both centres in one frame regardless of nesting.
        int centerY = location[1] + height / 2;

        int vHeight = view.getMeasuredHeight();
        view.getLocationOnScreen(location);
        // The same array is reused for the view's location.
        int targetY = location[1] + vHeight / 2;

        // A negative difference scrolls up; the scroll view clamps the target to its range.
        contentPoolScrollView.smoothScrollTo(0, contentPoolScrollView.getScrollY() + (targetY - centerY));
    }

    /**
     * Returns the visible row with the lowest position, or null. Positions 0 to size-1 are
     * searched in order, each by a scan of the map, so the cost grows with the square of the row
     * count. Visible here means the row's own visible flag, which observers set once data arrives.
     */
    public final HomeDataListHandler findFirstVisibleHandler() {
        HomeDataListHandler handler = null;
        // Positions are assigned 0, 1, 2 without gaps to the rows kept in the map, so this range
        // covers every row.
        for (int i = 0; i < programContentPoolHandlers.size(); ++i) {
            handler = getHandlerByListIndex(i);
            if (handler != null) {
                if (handler.isVisible())
                    return handler;
            }
        }
        return null;
    }

    /**
     * Same search from the highest position down, giving the last visible row.
     */
    public final HomeDataListHandler findLastVisibleHandler() {
        HomeDataListHandler handler = null;
        for (int i = programContentPoolHandlers.size() - 1; i >= 0; --i) {
            handler = getHandlerByListIndex(i);
            if (handler != null) {
                if (handler.isVisible())
                    return handler;
            }
        }
        return null;
    }

    /**
     * First visible row strictly after the given position; a position at or past the end gives
     * null.
     */
    public final HomeDataListHandler findNextVisibleHandler(int index) {
        HomeDataListHandler handler = null;
        for (int i = index+1; i < programContentPoolHandlers.size(); ++i) {
            handler = getHandlerByListIndex(i);
            if (handler != null) {
                if (handler.isVisible())
                    return handler;
            }
        }
        return null;
    }

    /**
     * Linear scan for the row whose list-info position equals the index; returns null when none
     * matches.
     */
    public final HomeDataListHandler getHandlerByListIndex(int index) {
        CPLog.debugValue(TAG, "getProgramListHandlerByListIndex listIndex = " + index);
        //找出目前要display的program list handler
        for (Map.Entry<String, HomeDataListHandler> entry : programContentPoolHandlers.entrySet()) {
            String key = entry.getKey();
            HomeDataListHandler programListHandler = entry.getValue();
            if (programListHandler != null) {
                // The list-info position is the row's index in the current tab, fixed when the row
                // was created.
                if (programListHandler.getListInfo().position == index) {
                    CPLog.debugValue(TAG, "getProgramListHandlerByListIndex found key = " + key + ", title = " + programListHandler.getListInfo().title + ", subTitle = " + programListHandler.getListInfo().subtitle);
                    return programListHandler;
                }
            }
        }
        CPLog.debugValue(TAG, "getProgramListHandlerByListIndex not found");
        return null;
    }

    /**
     * Acts on a debounced click. A tagged row item is opened by group and section: hot picks open
     * a thematic page or the program page; a pool item of type 6 opens the full list page for its
     * section; other pool items play continue-watching items or open the program page. Ads open
     * their deep link. A filter-tab click selects that tab. Program clicks and ad clicks are
     * tracked.
     */
    public final void handleListItemClick(ListItemClickObject obj) {
        //檢查listitem的View
        CPLog.debugValue(TAG, "onListItemClick");
        // The click object carries the clicked view, its index and its data.
        View v = obj.getView();
        int index = obj.getIndex();
        Object o = obj.getData();
        // Row items are recognised by having list info and adapter item data.
        if (v.getTag(R.id.KEY_HOME_LIST_INFO) != null && o != null && o instanceof HomeDataListAdapter.HomeItemData) {//list item
            HomeListInfo info = (HomeListInfo) v.getTag(R.id.KEY_HOME_LIST_INFO);
            Object targetObj = ((HomeDataListAdapter.HomeItemData)o).item;
            // Programs and ads are the two item kinds handled; other item kinds do nothing.
            if (targetObj instanceof GenericProgramModel) {
                GenericProgramModel program = (GenericProgramModel) targetObj;
                // Hot-pick clicks only act when the hot-picks curation is of the curations type
                // and the activity is a NewBaseFragmentActivity.
                if (TextUtils.equals(info.groupKey, "from_curationList")) {//from curation list
                    CPLog.debugValue(TAG, "onListItemClick index = " + index + ", hot picks program = " + program.toString());
                    if (getActivity() instanceof NewBaseFragmentActivity) {
                        // The section key of hot picks is the first curation's content type, set
                        // in initHotPicksList.
                        if (GenericCurationPackageUtils.isCurationsType(info.sectionKey)) {
                            //判斷是否為thematic, 如果是則一樣跳支線
                            if (GenericModelUtils.isThematic(program)) {
                                CPLog.debugValue(TAG, "onListItGemClick type is thematic");
                                // Thematic items open their own page by program id; everything
                                // else opens the shared program page.
                                ThematicPageFragment fragment = ThematicPageFragment.newInstance(program.id);
                                ((NewBaseFragmentActivity)getActivity()).pushFragment(fragment);
                            } else {
                                CPLog.debugValue(TAG, "onListItGemClick type is movie or series");
                                Activity activity = getActivity();
                                // The program page needs a live activity; a destroyed one ends the
                                // click without tracking.
                                if (PageLifeUtils.isActivityDestroyed(activity)) return;
                                //切換更新item page
                                GenericItemPageHelper.openProgram((NewBaseFragmentActivity) activity, program.id);
                            }
                            //GA tracking
                            trackProgramClick(index, program, info);
                        }
                    }
                } else {
                    // Pool clicks need the row's handler; clicks from a row that was removed do
                    // nothing.
                    HomeDataListHandler handler = programContentPoolHandlers.get(info.uniqueId);
                    if (handler != null) {
                        if (getActivity() instanceof NewBaseFragmentActivity) {
                            // Item type 6 at the clicked index sends the click to a list page for
                            // the row's section instead of a program.
                            if (handler.getItemType(index) == 6) {
                                // Continue-watching and my-drawer rows open MyListFragment with
                                // the matching presenter and type; curations rows open
                                // SeeAllFragment with the row's curation ids.
                                if (GenericCurationPackageUtils.isContinueWatchingType(info.sectionKey)) {
                                    CPLog.debugValue(TAG, "onListItemClick continue watching see all");
                                    // Type 24577 and the my-list string id match what the menu
                                    // uses for the same page.
                                    MyListFragment fragment = MyListFragment.newInstance(new ContentModel.Builder()
                                            .setClassName(MyListContinueWatchingPresenter.class)
                                            .setType(24577)
                                            .setId(getString(R.string.SIdemenu_mylist))
                                            .build());
                                    ((NewBaseFragmentActivity)getActivity()).pushFragment(fragment);
                                } else if (GenericCurationPackageUtils.isMyDrawerType(info.sectionKey)) {
                                    // Same as above with the my-drawer presenter and type 24578.
                                    CPLog.debugValue(TAG, "onListItemClick my drawer see all");
                                    MyListFragment fragment = MyListFragment.newInstance(new ContentModel.Builder()
                                            .setClassName(MyListMyDrawerPresenter.class)
                                            .setType(24578)
                                            .setId(getString(R.string.SIdemenu_mylist))
                                            .build());
                                    ((NewBaseFragmentActivity)getActivity()).pushFragment(fragment);
                                } else if (GenericCurationPackageUtils.isCurationsType(info.sectionKey)) {
                                    // The argument list becomes the "curationIdList" extra of the
                                    // see-all page.
                                    CPLog.debugValue(TAG, "onListItemClick see all values = " + info.arguments.toString());
                                    for (String str : info.arguments) {
                                        CPLog.debugValue(TAG, "SeeAllContentPresenter str = " + str);
                                    }
                                    // A fresh map per click; the arguments list itself is passed,
                                    // not a copy.
                                    HashMap<String, Object> args = new HashMap<>();
                                    args.put("curationIdList", info.arguments);
                                    SeeAllFragment fragment = SeeAllFragment.newInstance(new ContentModel.Builder()
                                            .setExtras(args)
                                            .build());
                                    ((NewBaseFragmentActivity)getActivity()).pushFragment(fragment);
                                }
                            } else {
                                // Any other item type opens or plays the clicked program.
                                CPLog.debugValue(TAG, "onListItemClick index = " + index + ", program = " + program.toString());
                                // Continue-watching items start playback directly through the
                                // payment handler with the program marked available; interruption
                                // is ignored, and a result with a program id is passed to
                                // openParentalControl.
                                if (GenericCurationPackageUtils.isContinueWatchingType(info.sectionKey)) {
                                    CPLog.debugValue(TAG, "onListItemClick type is continue watching");
                                    // activity is the activity field inherited by this fragment,
                                    // not the local variables declared in other branches.
                                    MediaPaymentHandler.create().startWatchMedia(activity,
                                            new MediaPaymentHandler.MediaPaymentCallback() {
                                                @Override
                                                public void onInterruption(String programId) {
                                                    //do nothing...
                                                }

                                                @Override
                                                public void onResult(Bundle bundle, String programId) {
                                                    // The program id is passed as the action, so only
                                                    // the exact value "PARENTAL_CONTROL_SETUP" sends the
                                                    // broadcast.
                                                    if (programId != null)
                                                        openParentalControl(programId);
                                                }
                                            },
                                            new ProgramMediaModel(program).setAvailable(true)
                                    );
                                    //GA tracking
                                    trackProgramClick(index, program, info);
                                } else if (GenericCurationPackageUtils.isMyDrawerType(info.sectionKey)) {
                                    // My-drawer items open the program page and are tracked.
                                    CPLog.debugValue(TAG, "onListItemClick type is my drawer");
                                    Activity activity = getActivity();
                                    if (PageLifeUtils.isActivityDestroyed(activity)) return;
                                    //切換更新item page
                                    GenericItemPageHelper.openProgram((NewBaseFragmentActivity) activity, program.id);
                                    //GA tracking
                                    trackProgramClick(index, program, info);
                                } else if (GenericCurationPackageUtils.isCurationsType(info.sectionKey) || GenericCurationPackageUtils.isBehaviorRecommendType(info.sectionKey) || GenericCurationPackageUtils.isComingSoonType(info.sectionKey) || GenericCurationPackageUtils.isDiscoverNewType(info.sectionKey) || GenericCurationPackageUtils.isCurationDetailType(info.sectionKey)) {
                                    //判斷type是否為channel
                                    if (GenericModelUtils.isChannel(program)) {
                                        // Channels and other programs take the same call; the
                                        // branches differ only in their log lines.
                                        CPLog.debugValue(TAG, "onListItGemClick type is channel");
                                        Activity activity = getActivity();
                                        if (PageLifeUtils.isActivityDestroyed(activity)) return;
                                        GenericItemPageHelper.openProgram((NewBaseFragmentActivity) activity, program.id);

                                    } else {
                                        CPLog.debugValue(TAG, "onListItGemClick type is movie or series");
                                        Activity activity = getActivity();
                                        if (PageLifeUtils.isActivityDestroyed(activity)) return;
                                        //切換更新item page
                                        GenericItemPageHelper.openProgram((NewBaseFragmentActivity) activity, program.id);
                                    }
                                    //GA tracking
                                    trackProgramClick(index, program, info);
                                }
                            }
                        }
                    }
                }
            } else if (targetObj instanceof GenericCurationAdModel) {
                // Ad items open through the deep-link helper and are tracked with the row's first
                // display key.
                GenericCurationAdModel model = (GenericCurationAdModel)targetObj;
                // Display keys must hold at least one entry for the tracking call below.
                List<String> values = info.getDisplayKeys();
                if (model != null) {
                    // The helper decides where the ad leads from the model itself.
                    DeeplinkHandleHelper.Companion.openCurationAdItem(model);
                    // The creative name joins the ad title and its content type with an
                    // underscore.
                    AnalyticsTracker.getInstance().trackEvent(CPApplication.getAppContext(),"AdlistClick", new AnalyticsEventProperties.Builder()
                            .withCreativeName(model.title + "_" + model.contentType)
                            .withCuration1(values.get(0)).build());
                }
            }
        } else if (o != null && o instanceof GenericCurationTabModel) {
            // Filter tabs deliver their GenericCurationTabModel as data; the index is the tab
            // position.
            GenericCurationTabModel model = (GenericCurationTabModel) o;
            // Selection rebuilds the pool before tracking; the event is only sent for tabs with a
            // type.
            selectContentFilterTab(index);
            String type = model.type;
            if (!TextUtils.isEmpty(type)) {
                AnalyticsTracker.getInstance().trackEvent(getActivity(), "TabFilter", new AnalyticsEventProperties.Builder()
                        .withTab(type)
                        .build());
            }
        }
    }

    /**
     * The menu presenter decides first whether it consumes the key; without one nothing is
     * consumed here.
     */
    public final boolean handleMenuKeyDown(int keyCode, KeyEvent event) {
        if (homeMenuPresenter != null)
            return homeMenuPresenter.onKeyDown(keyCode, event);

        return false;
    }

    /**
     * Handles keys while focus is on the filter strip. RIGHT is consumed on the last tab, and on
     * the second-to-last when the last is not visible; in both cases the develop window opens if
     * enabled. LEFT on the first tab opens the menu. DOWN moves to the visible call-to-action
     * button, or is consumed when no pool row is visible. Example: 5 tabs, focus on tab 3 and tab
     * 4 not visible, so RIGHT is consumed.
     */
    public final boolean handleContentFilterKey(int keyCode, KeyEvent event) {
        // Only a focused view that still holds focus is considered.
        if (focusedView != null && focusedView.hasFocus()) {
            if (contentFilterHandler != null && contentFilterHandler.hasFocus()) {
                // Looked up on each key because the call-to-action block is rebuilt per tab.
                View callToAction = contentPoolCallToActionContainer.findViewById(R.id.layout_call_to_action_button);
                int index = contentFilterHandler.getPositionOf(focusedView);
                // A focused view the strip does not know gives a negative index and leaves the key
                // to others.
                if (index < 0 || index >= contentFilterHandler.getItemCount()) return false;
                // Other RIGHT presses fall through to the default focus search between tabs.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Consuming at the last tab stops focus from leaving the strip to the right.
                    if (index >= (contentFilterHandler.getItemCount() - 1)) {
                        // The develop window is only offered when the develop controller is
                        // enabled; the key is consumed either way.
                        if (DevelopController.isDevelopEnabled()) {
                            DevelopController.getInstance().showDevelopWindow(focusedView);
                        }
                        return true;
                    } else {
                        // The second-to-last tab is treated like the last while the last tab is
                        // not visible.
                        if (index == (contentFilterHandler.getItemCount() - 2)) {
                            // isItemVisible reports whether the last tab currently shows.
                            if (!contentFilterHandler.isItemVisible(contentFilterHandler.getItemCount() - 1)) {
                                if (DevelopController.isDevelopEnabled()) {
                                    DevelopController.getInstance().showDevelopWindow(focusedView);
                                }
                                return true;
                            }
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // The first tab's LEFT goes to the menu; other LEFT presses move between tabs.
                    if (index == 0) {
                        //開啟menu
                        openMenu();
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // The call-to-action button sits between the strip and the rows, so DOWN
                    // reaches it first when shown.
                    if (callToAction != null && callToAction.getVisibility() == View.VISIBLE) {
                        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(callToAction);
                        return true;
                    } else {
                        // With no visible rows DOWN is consumed so focus stays on the strip;
                        // otherwise the default search moves into the rows.
                        HomeDataListHandler firstVisibleHandler = findFirstVisibleHandler();
                        if (firstVisibleHandler == null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles keys while the call-to-action button has focus: LEFT and RIGHT are always consumed,
     * UP scrolls the strip to the selected tab when the strip is visible, and DOWN is consumed
     * only when no pool row is visible.
     */
    public final boolean handleCallToActionKey(int keyCode, KeyEvent event) {
        if (focusedView != null && focusedView.hasFocus()) {
            View callToAction = contentPoolCallToActionContainer.findViewById(R.id.layout_call_to_action_button);
            if (callToAction != null && callToAction.getVisibility() == View.VISIBLE) {
                // Only keys pressed with focus on the button itself are handled; other focus falls
                // through.
                if (callToAction.hasFocus()) { //focus move between list and filter
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // UP returns to the selected tab, not to the tab nearest the button.
                        if (contentFilterHandler != null && contentFilterHandler.getVisibility() == View.VISIBLE) {
                            contentFilterHandler.scrollToPosition(contentFilterHandler.getSelectedPosition(), true);
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // When rows exist, DOWN is left to the default focus search.
                        HomeDataListHandler firstVisibleHandler = findFirstVisibleHandler();
                        if (firstVisibleHandler == null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles keys on row items. RIGHT on the last item is consumed. DOWN from hot picks goes to
     * the selected filter tab; from a pool row it is consumed on the last visible row or when the
     * next visible row has no data yet. UP is consumed in hot picks and, from the first visible
     * row, goes to the call-to-action button or else the selected tab. LEFT on the first item
     * opens the menu.
     */
    public final boolean handleListKeyDown(int keyCode, KeyEvent event) {
        if (focusedView != null && focusedView.hasFocus()) {
            // Views without list info are left to the other handlers and to default focus search.
            HomeListInfo info = (HomeListInfo) focusedView.getTag(R.id.KEY_HOME_LIST_INFO);
            if (info != null) {
                HomeDataListHandler handler = null;
                // Hot picks are resolved by group key and pool rows by unique id, as in
                // onBackPressed.
                if (TextUtils.equals(info.groupKey, "from_curationList")) {
                    handler = hotPicksHandler;
                } else {
                    handler = programContentPoolHandlers.get(info.uniqueId);
                }
                if (handler != null) {
                    // The item index tag must be an Integer on every tagged row item.
                    int intTag = (int) focusedView.getTag(R.id.KEY_HOME_LIST_ITEM_INDEX);
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Consuming here keeps focus from leaving a row past its last item.
                        if (intTag == handler.getItemCount() - 1) return true;
                    }
                    else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        //focus在Hot Picks Row的時候按下需要跳到indicator
                        if (TextUtils.equals(info.groupKey, "from_curationList")) {
                            //move selection to be focused
                            if (contentFilterHandler != null && contentFilterHandler.getVisibility() == View.VISIBLE) {
                                // Passing true is the same call used for the UP moves below.
                                contentFilterHandler.scrollToPosition(contentFilterHandler.getSelectedPosition(), true);
                                return true;
                            }
                        }
                        //to last row
                        HomeDataListHandler lastHandler = findLastVisibleHandler();
                        // DOWN on the last visible row is consumed, so focus does not leave the
                        // pool.
                        if (lastHandler != null && lastHandler.getListInfo().position == info.position) {
                            return true;
                        }

                        // DOWN into a visible row whose data is not available yet is consumed, so
                        // focus waits.
                        HomeDataListHandler nextHandler = findNextVisibleHandler(info.position);
                        // A next row with data falls through to the default focus search.
                        if (nextHandler != null && !nextHandler.isDataAvailable())
                            return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // UP from hot picks is consumed because nothing above them takes focus.
                        if (TextUtils.equals(info.groupKey, "from_curationList")) {
                            return true;
                        }
                        // Looked up per key because the block is rebuilt per tab.
                        View callToAction = contentPoolCallToActionContainer.findViewById(R.id.layout_call_to_action_button);
                        HomeDataListHandler firstVisibleHandler = findFirstVisibleHandler();
                        // Only the first visible row leaves the pool upward; UP from lower rows
                        // uses the default search between rows.
                        if (firstVisibleHandler != null && firstVisibleHandler.getListInfo().position == info.position) {
                            // The button is preferred over the tab strip when it is shown.
                            if (callToAction != null && callToAction.getVisibility() == View.VISIBLE) {
                                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(callToAction);
                                return true;
                            } else {
                                if (contentFilterHandler != null && contentFilterHandler.getVisibility() == View.VISIBLE) {
                                    contentFilterHandler.scrollToPosition(contentFilterHandler.getSelectedPosition(), true);
                                    return true;
                                }
                            }
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // LEFT on the first item of any row, hot picks included, opens the menu.
                        if (intTag == 0) {
                            openMenu();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the item index tag of the focused hot-pick view; views without it are ignored.
     */
    public final void renderHotPickInfoForView(View v) {
        if (v == null) return;
        // The index tag is what maps the view back to an adapter item.
        if (v.getTag(R.id.KEY_HOME_LIST_ITEM_INDEX) == null) return;
        renderHotPickInfo((int)v.getTag(R.id.KEY_HOME_LIST_ITEM_INDEX));
    }

    /**
     * Renders the details of the hot pick at the given adapter index: thematic items go to the
     * thematic block and other programs to the program block. Indexes without program data render
     * nothing.
     */
    public final void renderHotPickInfo(int listItemIndex) {
        if (hotPicksHandler == null) return;
        CPLog.debugValue(TAG, "renderHomeProgramInfoSection, HotPickProgram Index = " + listItemIndex);
        // The adapter can be absent before hot picks are bound.
        HomeDataListAdapter adapter = hotPicksHandler.getAdapter();
        if (adapter != null) {
            HomeDataListAdapter.HomeItemData data = adapter.getItem(listItemIndex);
            if (data != null) {
                if (data.item instanceof GenericProgramModel) {
                    GenericProgramModel targetProgram = (GenericProgramModel) data.item;
                    // The thematic check decides which detail block becomes visible.
                    if (GenericModelUtils.isThematic(targetProgram)) {
                        renderThematicInfo(targetProgram);
                    } else {
                        renderProgramInfo(targetProgram);
                    }
                }
            }
        }
    }

    /**
     * Fills every program detail view from the program, loads its key visual, then shows the
     * program block and hides the thematic one.
     */
    public final void renderProgramInfo(GenericProgramModel program) {
        if (program == null) return;
        CPLog.debugValue(TAG, "renderHomeProgramInfoSection, HotPickProgram Id = " + program.id);

        // Each setter shows or hides its own view, so a program missing a value does not leave the
        // previous program's value on screen.
        setProgramTags(program);
        setProgramName(program);
        setProgramNotification(program);
        setImdbScore(program);
        setDuration(program);
        setResolutionIconVisibility(program);
        setAudioIconVisibility(program);
        setReleaseYear(program);
        setCountries(program);
        setRatingMessage(program);
        CPLog.debugValue(TAG, "renderHomeProgramInfoSection, HotPickProgram editNote = " + program.editorPickNote);
        setEditorNote(program);
        // The image load is asynchronous; details appear before the picture.
        loadKeyVisualImage(program);

        // The containers are switched last, after every child view is filled.
        if (programInfoContainer != null)
            programInfoContainer.setVisibility(View.VISIBLE);
        if (thematicInfoContainer != null)
            thematicInfoContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills tags, name and description of a thematic item, loads its key visual, then swaps the
     * visible detail block.
     */
    public final void renderThematicInfo(GenericProgramModel program) {
        if (program == null) return;
        CPLog.debugValue(TAG, "renderHomeThematicInfoSection, HotPickThematic Id = " + program.id);

        // Tags, name and description each handle their empty cases.
        setThematicTags(program);
        setThematicName(program);
        setThematicDescription(program);
        loadKeyVisualImage(program);

        // The program block becomes INVISIBLE, keeping its space, and the thematic block VISIBLE.
        if (programInfoContainer != null)
            programInfoContainer.setVisibility(View.INVISIBLE);
        if (thematicInfoContainer != null)
            thematicInfoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the program's home key-visual poster into the key-visual image. If that fails while
     * hot picks have focus, the KEY_VISUAL poster of the currently focused hot pick is tried
     * instead, and a second failure or an empty URL clears the image. A failure while hot picks
     * lack focus keeps the previous image.
     */
    public final void loadKeyVisualImage(GenericProgramModel program) {
        if (keyVisualImage == null) return;
        // The HOME_KEY_VISUAL resolution is tried first.
        String keyVisual = GenericModelUtils.getProgramPosterUrl(program, GenericPosterResolutionType.HOME_KEY_VISUAL);
        CPLog.debugValue(TAG, "configKeyVisualImage, key visual url = " + keyVisual);
        // A CustomTarget delivers the bitmap directly to the image view instead of letting Glide
        // bind to it.
        Glide.with(getContext())
                .asBitmap()
                .load(keyVisual)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        keyVisualImage.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The fallback uses the focused item, which may differ from the program
                        // that failed when focus has moved since the request.
                        super.onLoadFailed(errorDrawable);
                        //改用目前focus的hot pick的key visual
                        RecyclerView rv = hotPicksHandler.getRecyclerView();
                        // Without hot-picks focus no fallback is attempted.
                        if (rv.hasFocus()) {
                            View v = rv.getFocusedChild();
                            if (v != null) {
                                // The adapter position of the focused card selects the data for
                                // the fallback poster.
                                int index = rv.getChildAdapterPosition(v);
                                HomeDataListAdapter.HomeItemData data = hotPicksHandler.getAdapter().getItem(index);
                                if (data != null) {
                                    if (data.item instanceof GenericProgramModel) {
                                        GenericProgramModel model = (GenericProgramModel) data.item;
                                        // The fallback uses the plain KEY_VISUAL resolution.
                                        String url = GenericModelUtils.getProgramPosterUrl(model, GenericPosterResolutionType.KEY_VISUAL);
                                        CPLog.debugValue(TAG, "configKeyVisualImage: onLoadFailed: getFocusedChild: imageUrl:" + url);
                                        if (!TextUtils.isEmpty(url)) {
                                            Glide.with(getContext())
                                                    .asBitmap()
                                                    .load(url)
                                                    .transition(BitmapTransitionOptions.withCrossFade())
                                                    .into(new CustomTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                            keyVisualImage.setImageBitmap(resource);
                                                        }

                                                        @Override
                                                        public void onLoadFailed(Drawable errorDrawable) {
                                                            // When the fallback also fails, the image is cleared
                                                            // rather than left on an unrelated picture.
                                                            keyVisualImage.setImageBitmap(null);
                                                        }

                                                        @Override
                                                        public void onLoadCleared(Drawable errorDrawable) {

                                                        }
                                                    });
                                        } else {
                                            // A focused program without a fallback URL also clears
                                            // the image.
                                            keyVisualImage.setImageBitmap(null);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Nothing is cleared when Glide releases the target, so the last image stays
                    // on screen.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Shows the release year only when it is positive; 0 or negative hides the view.
     */
    public final void setReleaseYear(GenericProgramModel program) {
        int year = program.releaseYear;
        if (year > 0) {
            yearView.setText(String.valueOf(year));
            yearView.setVisibility(View.VISIBLE);
        } else {
            yearView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the rating line. In the Indonesia region it starts a new flex line with a top margin
     * from resources, elsewhere it stays inline with no margin; an empty message hides the view
     * and resets both layout settings.
     */
    public final void setRatingMessage(GenericProgramModel program) {

        String message = program.ratingMessage;
        // The view's layout params are FlexboxLayout params, so the rating view must sit inside a
        // FlexboxLayout.
        FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) ratingView.getLayoutParams();
        if (!TextUtils.isEmpty(message)) {
            // The region decides placement only; the text is the same in both branches.
            if (RegionIdentifier.isIndonesia()) {
                ratingView.setText(message);
                float ratingMessageMarginTop = getResources().getDimension(R.dimen.rating_message_margin_top);
                // The dimension is converted with DimensionUtils before use as a margin.
                params.topMargin = DimensionUtils.convertDimension(ratingMessageMarginTop, getContext());
                // Wrap-before puts the rating at the start of a new line of the flex container.
                params.setWrapBefore(true);
            } else {
                ratingView.setText(message);
                // Outside Indonesia the margin and wrap are reset because the params are reused
                // across programs.
                params.topMargin = 0;
                params.setWrapBefore(false);
            }
            ratingView.setVisibility(View.VISIBLE);
        } else {
            // The empty case resets the same settings before hiding, so the next program starts
            // from a clean state.
            ratingView.setText("");
            params.topMargin = 0;
            params.setWrapBefore(false);
            ratingView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the program's country codes to display names, drops codes without a name and joins the
     * rest with " / ". Example: two codes named A and B, plus one unknown code, give "A / B". No
     * codes or no names hides the view.
     */
    public final void setCountries(GenericProgramModel program) {
        List<String> countries = program.countryCodes;
        String countryName = "";
        if (countries != null) {
            List<String> countryCodes = new ArrayList<>();
            // Names keep the order of the codes.
            for(String code : countries) {
                // Codes the mapping does not know return an empty name and are skipped.
                CharSequence name = CountryCodeNameMapping.getCountryName(getActivity(), code);
                if (!TextUtils.isEmpty(name))
                    countryCodes.add(name.toString());
            }
            // One name produces no separator; none produces an empty string.
            countryName = TextUtils.join(" / ", countryCodes);
        }

        // The view is shown only when the joined text is non-empty.
        if (!TextUtils.isEmpty(countryName)) {
            countryView.setText(countryName);
            countryView.setVisibility(View.VISIBLE);
        } else {
            countryView.setVisibility(View.GONE);
        }
    }

    /**
     * The audio icon is shown only when the audio list contains the exact string "5.1".
     */
    public final void setAudioIconVisibility(GenericProgramModel program) {
        List<String> audios = program.audios;
        // The comparison is exact; other spellings of the same value do not match.
        if (audios != null && audios.contains("5.1")) {
            audioIcon.setVisibility(View.VISIBLE);
        } else {
            audioIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The resolution icon is shown whenever the program's type is non-empty, whatever that type
     * is.
     */
    public final void setResolutionIconVisibility(GenericProgramModel program) {
        if (!TextUtils.isEmpty(program.type)) {
            resolutionIcon.setVisibility(View.VISIBLE);
        } else {
            resolutionIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the formatted IMDb score; when there is none the whole container hides and the text is
     * reset to "0.0".
     */
    public final void setImdbScore(GenericProgramModel program) {
        String score = GenericModelUtils.getImdbScoreText(program);
        if (!TextUtils.isEmpty(score)) {
            imdbScoreView.setText(score);
            imdbInfoContainer.setVisibility(View.VISIBLE);
        } else {
            // Reset so a hidden container never keeps the previous program's score.
            imdbScoreView.setText("0.0");
            imdbInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Duration is shown only for movies with a positive play duration, formatted by
     * DurationTimeUtils.
     */
    public final void setDuration(GenericProgramModel program) {
        // Series and zero durations hide the view.
        if (GenericModelUtils.isMovie(program) && program.playDuration > 0) {
            CPLog.debugValue(TAG, "configDuration playDuration = " + program.playDuration);
            durationView.setText(DurationTimeUtils.formatDuration(getContext(), program.playDuration));
            durationView.setVisibility(View.VISIBLE);
        } else {
            durationView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the season count and the highlight message separately. A count of 1 uses the singular
     * format string and larger counts the plural one. Example: 3 formats
     * Home_Hotpicks_TotalSeasons with 3. A count of 0 or less hides the count view, and an empty
     * highlight hides the message view.
     */
    public final void setProgramNotification(GenericProgramModel program) {
        CPLog.debugValue(TAG, "configProgramNotification type = " + program.type);
        String notification = null;
        // The highlight message is used only when non-empty; otherwise it stays null.
        if (!TextUtils.isEmpty(program.highlightMessage)) {
            notification = program.highlightMessage;
        }

        String amountNotification = "";
        // totalChildren counts the program's children, formatted as seasons.
        int totalChildren = program.totalChildren;
        if (totalChildren > 0) {
            // Singular and plural use separate string resources, each formatted with the count.
            if (totalChildren == 1)
                amountNotification = String.format(this.getString(R.string.Home_Hotpicks_TotalSeason), totalChildren);
            else {
                amountNotification = String.format(this.getString(R.string.Home_Hotpicks_TotalSeasons), totalChildren);
            }
            seriesSeasonAmountView.setText(amountNotification);
            seriesSeasonAmountView.setVisibility(View.VISIBLE);
        } else {
            seriesSeasonAmountView.setText(amountNotification);
            seriesSeasonAmountView.setVisibility(View.GONE);
        }
        // The message view is independent of the season count; each can show without the other.
        if (!TextUtils.isEmpty(notification)) {
            seriesSeasonNotificationView.setText(notification);
            seriesSeasonNotificationView.setVisibility(View.VISIBLE);
        } else {
            seriesSeasonNotificationView.setText("");
            seriesSeasonNotificationView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title, turns selection off and turns it back on 1500 ms later, so a TextView
     * marquee restarts after a pause each time the title changes. Errors are caught and printed.
     */
    public final void setProgramName(GenericProgramModel program) {
        String name = program.title;
        // The try covers the text and the posted runnable.
        try {
            programNameView.setText(name);
            //延遲後再開啟marquee
            programNameView.setSelected(false);
            // Each call posts its own runnable; several renders in quick succession leave several
            // pending, and each only sets selection true.
            programNameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    programNameView.setSelected(true);
                }
            }, 1500);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The tag container is hidden before PropertiesViewItemHelper fills it for the program;
     * whether it shows again is up to that helper.
     */
    public final void setProgramTags(GenericProgramModel program) {
        // Hiding first keeps the old tags from showing while the helper works.
        programTagContainer.setVisibility(View.GONE);
        PropertiesViewItemHelper.populateHotPicks(activity, program, programTagContainer);
    }

    /**
     * Chooses the note text: an editor's note wins, shown in quotes with a bold " - " suffix
     * label, otherwise the synopsis, otherwise the view is emptied and hidden. When the note needs
     * more lines than the view allows, ExpansiveTextViewHelper collapses it while keeping the
     * suffix.
     */
    public final void setEditorNote(GenericProgramModel program) {
        // The editor's note takes priority over the synopsis.
        if (!TextUtils.isEmpty(program.editorPickNote)) {
            // The suffix string is also given to the expand helper so it stays visible when the
            // text is cut.
            String origin = " - " + getString(R.string.editors_note_on_key_visual);
            Spannable ss = new SpannableString(origin);
            // The whole suffix, from index 0 to its length, is bold.
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, origin.length(), 0);
            // The note is wrapped in quotes, parsed as HTML with flag 2 and joined to the bold
            // suffix.
            CharSequence result = TextUtils.concat(TextTools.fromHtml("\"" + program.editorPickNote + "\"", 2), ss);
            editorNoteView.setText(result);
            // requestLayout does not measure at once, so the width read next comes from the
            // previous layout pass.
            editorNoteView.requestLayout();
            // A view not yet laid out reports width 0 here.
            int maxWidth = editorNoteView.getMeasuredWidth();
            // Line count at that width decides whether the text must collapse.
            int lineCount = CommonUtility.getTextLineCount(editorNoteView, maxWidth, result);
            // Only text longer than the view's maximum lines gets the expand helper.
            if (lineCount > editorNoteView.getMaxLines()) {//超過最大行數
                // The helper gets the view, its line limit and the suffix.
                ExpansiveTextViewHelper helper = new ExpansiveTextViewHelper(editorNoteView, editorNoteView.getMaxLines(), origin);
                helper.collapse();
                helper.updateText(result, maxWidth);
                helper.refresh();
            }
            editorNoteView.setVisibility(View.VISIBLE);
        }
        else if (!TextUtils.isEmpty(program.synopsis)) {
            // The synopsis is parsed as HTML with flag 0 and is never collapsed.
            Spannable spannable = TextTools.fromHtml(program.synopsis, 0);
            editorNoteView.setText(spannable);
            editorNoteView.setVisibility(View.VISIBLE);
        } else {
            // Empty text before hiding, so no old note reappears later.
            editorNoteView.setText("");
            editorNoteView.setVisibility(View.GONE);
        }
    }

    /**
     * Same delayed marquee restart as setProgramName, applied to the thematic title.
     */
    public final void setThematicName(GenericProgramModel program) {
        String name = program.title;
        try {
            thematicNameView.setText(name);
            //延遲後再開啟marquee
            thematicNameView.setSelected(false);
            thematicNameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    thematicNameView.setSelected(true);
                }
            }, 1500);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same hide-then-populate sequence as setProgramTags, for the thematic tag container.
     */
    public final void setThematicTags(GenericProgramModel program) {
        thematicTagContainer.setVisibility(View.GONE);
        PropertiesViewItemHelper.populateHotPicks(activity, program, thematicTagContainer);
    }

    /**
     * Same text choice and collapse logic as setEditorNote, for the thematic description; the
     * divider follows the description's visibility in every branch.
     */
    public final void setThematicDescription(GenericProgramModel program) {
        if (!TextUtils.isEmpty(program.editorPickNote)) {
            String origin = " - " + getString(R.string.editors_note_on_key_visual);
            Spannable ss = new SpannableString(origin);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, origin.length(), 0);
            CharSequence result = TextUtils.concat(TextTools.fromHtml("\"" + program.editorPickNote + "\"", 2), ss);
            thematicDescriptionView.setText(result);
            thematicDescriptionView.requestLayout();
            int maxWidth = thematicDescriptionView.getMeasuredWidth();
            int lineCount = CommonUtility.getTextLineCount(thematicDescriptionView, maxWidth, result);
            if (lineCount > thematicDescriptionView.getMaxLines()) {//超過最大行數
                ExpansiveTextViewHelper helper = new ExpansiveTextViewHelper(thematicDescriptionView, thematicDescriptionView.getMaxLines(), origin);
                helper.collapse();
                helper.updateText(result, maxWidth);
                helper.refresh();
            }
            thematicDescriptionView.setVisibility(View.VISIBLE);
            // The divider is shown whenever there is description text.
            thematicInfoDivider.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(program.synopsis)) {
            Spannable spannable = TextTools.fromHtml(program.synopsis, 0);
            thematicDescriptionView.setText(spannable);
            thematicDescriptionView.setVisibility(View.VISIBLE);
            thematicInfoDivider.setVisibility(View.VISIBLE);
        } else {
            thematicDescriptionView.setText("");
            thematicDescriptionView.setVisibility(View.GONE);
            // No description hides the divider too.
            thematicInfoDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Ties the Rx subscriptions to the view lifecycle: on start the shared MainFrameViewModel is
     * fetched from the activity's ViewModelProvider and subscriptions are made, on stop they are
     * cleared.
     */
    public final void observeLifecycle() {
        // The view lifecycle owner exists only between onCreateView and onDestroyView, which is
        // why this runs from onViewCreated.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner owner) {
                // Activity-scoped, so the same model instance is shared with the activity and any
                // other component using that provider.
                mainFrameViewModel = new ViewModelProvider(requireActivity()).get(MainFrameViewModel.class);
                // Subscribing on every start is safe because onStop clears the composite.
                subscribeAll();
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                // clear disposes the subscriptions but keeps the composite usable for the next
                // start.
                disposables.clear();
            }
        });
    }

    /**
     * Registers the package observers on the view lifecycle. Featured packages go to
     * updateCurationModel. For the main package, null falls back to the copy stored by
     * RecordHelper without refreshing; a real package is stored, builds hot picks once, passes its
     * dates to MainFrameViewModel and refreshes the page.
     */
    public final void observeViewModels() {
        if (curationPackageViewModel != null) {
            //observe curation content
            curationPackageViewModel.getFeaturedCurationPackageModel()
                    .observe(getViewLifecycleOwner(), this::updateCurationModel);

            // Bound to the view lifecycle, so deliveries stop with the view and resume with its
            // value on restart.
            curationPackageViewModel.getCurationPackageModel().observe(getViewLifecycleOwner(), new Observer<GenericCurationPackageModel>() {
                @Override
                public void onChanged(GenericCurationPackageModel model) {

                    // A null package reloads the last stored one but triggers no refresh.
                    if (model == null) {
                        try {
                            // Read errors are caught, leaving curationPackageModel as it was.
                            curationPackageModel = RecordHelper.getCurationPackageModel();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // Stored before use so a later null delivery can fall back to it.
                        RecordHelper.setCurationPackageModel(model);
                        curationPackageModel = model;

                        // Hot picks are built only for the first non-null package; later packages
                        // only refill the row.
                        if (hotPicksHandler == null) {
                            initHotPicksList();
                        }

                        // mainFrameViewModel was set in onStart, which runs before this observer
                        // can receive a value.
                        mainFrameViewModel.updateCurationDates(curationPackageModel.publishedDate, curationPackageModel.updatedDate);
                        // The refresh rebuilds hot-pick data and tabs from the package just
                        // stored.
                        refreshHomePage();
                    }
                }
            });
        }
    }

    /**
     * Fetches a list of analytics event names from the server and tracks each by name; errors are
     * only logged with their code and message.
     */
    public final void trackHomeAnalytics() {
        MiscAPIHelper.INSTANCE.obtainFirebaseEvents(context, new GqlApiCallback<List<GqlFirebaseEvents>> () {

            @Override
            public void onError(Throwable t, GqlBaseErrors errors) {
                // Errors without details are ignored.
                if (errors != null) {
                    GenericAPIError apiError = APIErrorUtils.toGenericAPIError(errors);
                    CPLog.debugValue(TAG, "FirebaseEvents code: " + apiError.code);
                    CPLog.debugValue(TAG, "FirebaseEvents message: " + apiError.message);
                }
            }

            @Override
            public void onSuccess(List<GqlFirebaseEvents> response) {
                if (response != null) {
                    // Events are tracked in list order; a null list tracks nothing.
                    for (int i = 0; response.size() > i; i++) {
                        AnalyticsTracker.getInstance().trackEvent(getActivity(), response.get(i).eventName);
                    }
                }
            }
        });
    }

    /**
     * Focuses the hot pick at a list index. When its view holder exists, it is focused if the page
     * is in the foreground, or only remembered as focusedView otherwise, so resume can restore it.
     * When the holder is not laid out, the row scrolls to the index without focusing.
     */
    public final void focusHotPicksItem(int listIndex) {
        if (hotPicksHandler == null) return;
        if (hotPicksHandler.getRecyclerView() != null) {
            // findViewHolderForAdapterPosition returns null for items that are not laid out.
            RecyclerView.ViewHolder holder = hotPicksHandler.getRecyclerView().findViewHolderForAdapterPosition(listIndex);
            if (holder != null) {
                CPLog.debugValue(TAG, "requestFocusHomeHotPicksItem focus the " + listIndex + "th item");
                // In the background focus is only recorded, not requested.
                if (isForeground())
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(holder.itemView);
                else
                    focusedView = holder.itemView;
            } else {
                // Scrolling brings the item into layout; focusing it is left to a later call.
                hotPicksHandler.scrollToPosition(listIndex, false);
            }
        }
    }

    /**
     * Sends a view_item event for a clicked program; the sequence number is 1-based, so index 0 is
     * reported as 1.
     */
    public final void trackProgramClick(int index, GenericProgramModel program, HomeListInfo info) {
        // Display keys must hold at least two entries, read as the first and second curation
        // levels below.
        List<String> values = info.getDisplayKeys();
        // context is the context field inherited by this fragment.
        AnalyticsTracker.getInstance().trackEvent(context, "view_item", new AnalyticsEventProperties.Builder()
                .withItemName(program.titleEng)
                .withItemId(program.id)
                .withItemVariant(program.type)
                .withListType("list")
                .withCuration1(values.get(0))
                .withCuration2(values.get(1))
                .withSeqNumber(index + 1)
                .withItemCategory(GenericModelUtils.getTagInfoText(program))
                .build());
    }

    /**
     * On the UI thread, finds the first tab whose curation type equals the requested type,
     * remembers its view as focusedView and selects it, rebuilding the pool; then, matched or not,
     * scrolls the outer view to the bottom 50 ms later so the strip is in view. A destroyed
     * activity skips all of it.
     */
    public void selectTabByType(String type) {
        Activity activity = getActivity();
        if (PageLifeUtils.isActivityDestroyed(activity)) return;
        // The request may come from an Rx emission on any thread, so the work is run on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GenericCurationTabModel tab;
                // Only the first match is selected; the loop breaks there.
                for(int i = 0; i < contentFilterHandler.getItemCount(); ++i) {
                    ContentFilterAdapter.ContentFilterData data = contentFilterHandler.getItemAt(i);
                    if (data != null) {
                        if (data.data != null) {
                            tab = null;
                            // Image tabs are unwrapped to their curation tab before comparing
                            // types.
                            if (data.data instanceof ImageGenericCurationTabModel) {
                                tab = ((ImageGenericCurationTabModel)data.data).curationTab;
                            } else if (data.data instanceof GenericCurationTabModel) {
                                tab = (GenericCurationTabModel) data.data;
                            }
                            if (tab != null) {
                                // TextUtils.equals treats two nulls as equal, so a null type
                                // matches a tab with a null type.
                                if (TextUtils.equals(tab.type, type)) {
                                    // The tab's view may be null when it is not laid out, which
                                    // leaves focusedView null.
                                    focusedView = contentFilterHandler.findViewByPosition(i);
                                    onVisibilityUpdated(true);
                                    // Selecting rebuilds the pool rows for the matched tab.
                                    selectContentFilterTab(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                // The delay lets the selection and pool rebuild lay out before scrolling.
                if (mainScrollView != null) {
                    mainScrollView.postDelayed(() -> scrollToBottom(), 50);
                }
            }

            private void scrollToBottom() {
                mainScrollView.scrollTo(0, mainScrollView.getBottom());
            }
        });
    }

    /**
     * Creates the filter strip once, refills its tabs from the stored package, selecting tab 0,
     * reattaches its scroll and layout listeners and starts loading tab images, whose secondary
     * outcome converts tabs to image tabs.
     */
    public final void initContentFilter() {
        CPLog.debugValue(TAG, "initProgramContentPool");
        // The handler is made once from the strip's RecyclerView and reused on later refreshes.
        if (contentFilterHandler == null) {
            RecyclerView rv = rootView.findViewById(R.id.fragment_home_page_program_content_pool_filter);
            contentFilterHandler = new ContentFilterHandler(getContext(), rv);
            // The fragment is passed as the strip's item listeners.
            contentFilterHandler.setup(0, this, this);
        }
        //更新CurationTabModel
        updateContentPool(curationPackageModel);

        RecyclerView rv = contentFilterHandler.getRecyclerView();
        // Listeners are removed before being added so repeated refreshes never stack duplicates.
        rv.removeOnScrollListener(mOnProgramContentFilterScrollListener);
        rv.addOnScrollListener(mOnProgramContentFilterScrollListener);
        rv.removeOnLayoutChangeListener(mOnProgramContentPoolFilterLayoutChangeListener);
        rv.addOnLayoutChangeListener(mOnProgramContentPoolFilterLayoutChangeListener);
        // Only the secondary outcome changes anything here.
        contentFilterHandler.loadImages(curationPackageModel, new IAlternativeCallback() {
            @Override
            public void onSecondaryChoice() {
                // resetImageTabs rewrites the tab list on the UI thread.
                resetImageTabs();
            }

            @Override
            public void onPrimaryChoice() {

            }
        });
    }

    /**
     * Replaces the tabs with the package's tab list and selects tab 0, which rebuilds the pool; a
     * package without tabs hides both the strip and the pool. A null package leaves everything as
     * it was.
     */
    public final void updateContentPool(GenericCurationPackageModel curationPackageModel) {
        CPLog.debugValue(TAG, "updateProgramContentPool");
        if (curationPackageModel == null) {
            CPLog.debugValue(TAG, "updateProgramContentPool, GenericCurationPackageModel is null");
            return;
        }
        // Old tabs are cleared first so tabs from an earlier package never remain.
        resetContentFilter();
        // The package's tab list must be non-null.
        if (curationPackageModel.tabList.size() > 0) {
            contentFilterHandler.appendModels(curationPackageModel.tabList);
            contentFilterHandler.setVisibility(View.VISIBLE);
            // Selecting tab 0 also moves the indicator and builds the pool for it.
            selectContentFilterTab(0);
        } else {
            // With no tabs there is no pool to show.
            contentFilterHandler.setVisibility(View.GONE);
            contentPoolScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills hot picks with five empty program models and focuses the first once the row lays out,
     * unless the row already has focus; nothing happens before the hot-picks handler exists.
     */
    public final void showHotPicksPlaceholders() {
        if (hotPicksHandler != null) {
            // The reset clears the previous list first.
            resetHotPicks();
            List<GenericProgramModel> programModels = new ArrayList<>();
            GenericProgramModel model;
            // Five empty cards fill the row until real data replaces them.
            for(int i = 0; i < 5; ++i) {
                model = GenericProgramModel.createEmpty();
                programModels.add(model);
            }
            // The empty list is set without recording impressions.
            hotPicksHandler.setItemsWithoutImpression(programModels, 1);
            // A one-shot layout listener: the first layout after the new items removes it, so it
            // fires once.
            hotPicksHandler.getRecyclerView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed inside the callback so later layouts do not refocus.
                    hotPicksHandler.getRecyclerView().removeOnLayoutChangeListener(this);
                    hotPicksHandler.getRecyclerView().post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup group = hotPicksHandler.getRecyclerView();
                            if (group != null) {
                                // Existing focus inside the row is not moved.
                                if (!group.hasFocus())
                                    focusHotPicksItem(0);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows an exit confirmation. The dialog's negative callback exits: when the stored grant
     * binding's conditions include END and the activity is alive, the binding dialog is shown
     * instead, with the binding's block threshold; otherwise all alive activities are finished.
     * Dialog errors are caught and printed.
     */
    public final void confirmExitApp() {
        try {
            // getActivity must be non-null here; a failure lands in the catch below.
            MessageOnCancel2ButtonsDialog.newInstance().showWithButtons(getActivity().getSupportFragmentManager(),
                    false,
                    "",
                    getString(R.string.confirm_exit_app),
                    getString(R.string.Button_no),
                    getString(R.string.Button_yes),
                    // As the log-out prompt: the first button (No) only closes, the second (Yes) leaves.
                    new IPopupDialogWith2ButtonsListener() {
                        @Override
                        public void onNegativeClick() {
                            // The binding check runs on every exit attempt.
                            GqlGrantBinding binding = BindingMobileHelper.getGrantBinding();
                            if (binding != null) {
                                List<GqlGrantBindingConditionType> conditions = binding.conditions;
                                if (conditions != null) {
                                    GqlGrantBindingConditionType type = GqlGrantBindingConditionType.END;
                                    // END must be listed in the binding's conditions for the
                                    // binding dialog to replace the exit.
                                    if (conditions.contains(type) && !PageLifeUtils.isActivityDestroyed(getActivity())) {
                                        // Returning here keeps the app open while the binding
                                        // dialog shows.
                                        BindingMobileHelper.showBindingDialog(binding.blockThreshold, type.name(), getActivity());
                                        return;
                                    }
                                }
                            }
                            // Finishes every activity the application tracks as alive.
                            CPApplication.getInstance().finishAliveActivities();
                        }

                        @Override
                        public void onPositiveClick() {

                        }

                        @Override
                        public void onDialogDismiss() {

                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets up the side menu when its container exists, with option 20480 preselected. On dismiss
     * focus returns to the remembered view or the first hot pick. Clicks are dispatched by option
     * id: 20480 reloads home curations, others open exit, login, sign-up, payment, search,
     * account, my-list and sub-genre pages, or ask to log out. IDs 12288 and 12289 open the same
     * profile page, as do 24576 and 24577 for continue watching.
     */
    public final void initHomeMenu() {
        ViewGroup container = rootView.findViewById(R.id.fragment_home_menu_container);
        // Without the container there is no menu and homeMenuPresenter stays null.
        if (container != null) {
            homeMenuPresenter = new HomeMenuPresenter();
            // 20480 is the same id that onOptionClicked treats as the home page.
            homeMenuPresenter.setSelectedOptionId(20480);
            // The bridge carries focus changes, dismissal and clicks back from the menu.
            homeMenuPresenter.setupMenu(getActivity(), container, new IMenuBridge() {
                @Override
                public void onOptionFocused(MenuOptionModel model) {

                }

                @Override
                public void onMenuDismissed() {
                    //return focus
                    View view = focusedView;
                    // A remembered focus takes priority over the first hot pick.
                    if (view != null)
                        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(view);
                    else
                        focusHotPicksItem(0);
                }

                // Dispatches on the clicked option's id; ids not listed do nothing, and a
                // non-NewBaseFragmentActivity host or a destroyed activity ignores the click.
                @Override
                public void onOptionClicked(MenuOptionModel model) {
                    if (getActivity() instanceof NewBaseFragmentActivity) {
                        // Pages are pushed onto the activity's own fragment stack.
                        if (!PageLifeUtils.isActivityDestroyed(getActivity())) {
                            NewBaseFragmentActivity activity = (NewBaseFragmentActivity) getActivity();
                            //處理各種id
                            int id = model.optionId;
                            // Choosing home reloads the default packages rather than navigating.
                            if (id == 20480) {
                                //HomePageFragment
                                loadCurationsFor(false);
                            } else if (id == 20736) {
                                // Exit asks for confirmation first.
                                confirmExitApp();
                            } else if (id == 4097) {//handle sso dialog
                                SSOModule.showLoginChoice(activity);
                            } else if (id == 4098) {
                                SSOModule.showSignUpChoicePage(activity, null);
                            } else if (id == 4099) {
                                // Both payment entries track "AllPlansClick"; 4099 uses the intro
                                // payment and 16640 the Payment3 utility.
                                MediaPaymentHandler.create().startDefaultIntroPayment(activity);
                                AnalyticsTracker.getInstance().trackEvent(getActivity(),"AllPlansClick");
                            } else if (id == 8192) {
                                activity.pushFragment(SearchFragment.newInstance());
                            } else if (id == 16640) {
                                Payment3UtililtyKt.startPayment(activity);
                                AnalyticsTracker.getInstance().trackEvent(getActivity(),"AllPlansClick");
                            } else if (id == 12288 || id == 12289) {
                                //MyAccountFragment
                                activity.pushFragment(MyAccountFragment.newInstance2(new ContentModel.Builder().setClassName(MyAccountProfilePresenter.class).setType(12289).build()));
                            } else if (id == 12290) {
                                // Account sections each open MyAccountFragment with their
                                // presenter and a type equal to the option id.
                                activity.pushFragment(MyAccountFragment.newInstance2(new ContentModel.Builder().setClassName(MyAccountPurchaseHistoryPresenter.class).setType(12290).build()));
                            } else if (id == 12291) {
                                activity.pushFragment(MyAccountFragment.newInstance2(new ContentModel.Builder().setClassName(MyAccountNotificationPresenter.class).setType(12291).build()));
                            } else if (id == 12292) {
                                activity.pushFragment(MyAccountFragment.newInstance2(new ContentModel.Builder().setClassName(MyAccountParentalControlPresenter.class).setType(12292).build()));
                            } else if (id == 12293) {
                                activity.pushFragment(MyAccountFragment.newInstance2(new ContentModel.Builder().setClassName(MyAccountSupportCenterPresenter.class).setType(12293).build()));
                            } else if (id == 12545) {
                                activity.pushFragment(MyAccountFragment.newInstance2(new ContentModel.Builder().setClassName(MyAccountAboutPresenter.class).setType(12545).build()));
                            } else if (id == 12546) {
                                activity.pushFragment(MyAccountFragment.newInstance2(new ContentModel.Builder().setClassName(MyAccountLegalPresenter.class).setType(12546).build()));
                            } else if (id == 12547) {
                                activity.pushFragment(MyAccountFragment.newInstance2(new ContentModel.Builder().setClassName(MyAccountPrivacyPolicyPresenter.class).setType(12547).build()));
                            } else if (id == 12548) {
                                //顯示確認框
                                // As in MyAccountFragment: the first button (Cancel) only closes, the second (Log out) logs out.
                                MessageOnCancel2ButtonsDialog.newInstance().showWithButtons(getActivity().getSupportFragmentManager(),
                                        false,
                                        "",
                                        getString(R.string.LogoutDialogWording),
                                        getString(R.string.LogoutDialogButton1),
                                        getString(R.string.LogoutDialogButton2),
                                        new IPopupDialogWith2ButtonsListener() {
                                            @Override
                                            public void onDialogDismiss() {
                                                CPLog.debugValue(TAG, "onBackKeyPress");
                                            }

                                            @Override
                                            public void onPositiveClick() {

                                            }

                                            @Override
                                            public void onNegativeClick() {
                                                // The activity is captured before logout so the
                                                // error path can still finish it.
                                                final Activity activity = getActivity();
                                                if (PageLifeUtils.isActivityDestroyed(activity)) return;
                                                // Logout success tracks "LogOutEvent"; an error
                                                // finishes the captured activity.
                                                SSOModule.logout(getActivity(), new SSOModule.IGuestTokenListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                        AnalyticsTracker.getInstance().trackEvent(getActivity(), "LogOutEvent");
                                                    }

                                                    @Override
                                                    public void onError(int code, Throwable data) {
                                                        // The activity captured before the call is finished,
                                                        // not the one current at callback time.
                                                        activity.finish();
                                                    }
                                                }, true);
                                            }
                                        });
                            } else if (id == 24576 || id == 24577) {
                                //MyListFragment of Continue Watching
                                activity.pushFragment(MyListFragment.newInstance(new ContentModel.Builder().setClassName(MyListContinueWatchingPresenter.class).setType(24577).setId(getString(R.string.SIdemenu_mylist)).build()));
                            } else if (id == 24578) {
                                //MyListFragment of My Drawer
                                activity.pushFragment(MyListFragment.newInstance(new ContentModel.Builder().setClassName(MyListMyDrawerPresenter.class).setType(24578).setId(getString(R.string.SIdemenu_mylist)).build()));
                            } else if (id == 24579) {
                                //MyListFragment of Purchased & Redeemed
                                activity.pushFragment(MyListFragment.newInstance(new ContentModel.Builder().setClassName(MyListPurchasedRedeemedPresenter.class).setType(24579).setId(getString(R.string.SIdemenu_mylist)).build()));
                            } else if (id == 24580) {
                                //MyListFragment of Watched History
                                activity.pushFragment(MyListFragment.newInstance(new ContentModel.Builder().setClassName(MyListWatchedHistoryPresenter.class).setType(24580).setId(getString(R.string.SIdemenu_mylist)).build()));
                            } else if ((id & 0x7100) == 0x7100 || (id & 0x7200) == 0x7200) {
                                // Reached only when no exact id above matched and the id has every
                                // bit of 0x7100 set, or every bit of 0x7200. Example: 0x7105 &
                                // 0x7100 equals 0x7100, so it matches. The option's own id is
                                // passed as a one-element "curationIdList" to SubGenreFragment.
                                ArrayList<String> list = new ArrayList<>();
                                list.add(model.id);
                                HashMap<String, Object> args = new HashMap<>();
                                args.put("curationIdList", list);
                                activity.pushFragment(SubGenreFragment.newInstance(new ContentModel.Builder().setExtras(args).build()));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests the programs of the package's first curation, using its argument values; the result
     * reaches observeHotPicks. Without a package or curation nothing is requested.
     */
    public final void loadHotPicksData() {
        if (curationPackageModel != null) {
            List<GenericCurationModel> curationList = curationPackageModel.curationList;
            if (curationList != null && curationList.size() > 0) {
                // Same first curation as initHotPicksList, so the data matches the row it fills.
                GenericCurationModel curation = curationPackageModel.curationList.get(0);
                if (curation != null) {
                    CPLog.debugValue(TAG, "retrieveHotPicksAndComingSoonProgramList");
                    // The argument values are what the program request is keyed on.
                    ArrayList<String> values = GenericCurationPackageUtils.getArgumentValues(curation);
                    // The request is asynchronous; the LiveData observer applies the result.
                    homeProgramListViewModel.loadPrograms(values);
                }
            }
        }
    }

    /**
     * Observes hot-pick programs on the fragment lifecycle. Each non-null list resets the row,
     * sets the programs, refocuses the first item after the next layout if the row lacks focus,
     * and renders item 0's details. A null list changes nothing.
     */
    public final void observeHotPicks() {
        if (homeProgramListViewModel == null) return;
        // Registered once, from initHotPicksList, since that runs only while the handler is
        // missing.
        homeProgramListViewModel.getProgramModels().observe(this, new Observer<List<GenericProgramModel>>() {
            @Override
            public void onChanged(List<GenericProgramModel> programList) {
                // A null list keeps the current cards, placeholders included.
                if (programList != null) {
                    for(GenericProgramModel p : programList) {
                        CPLog.debugValue(TAG, "retrieveHotPicksProgramList: program name = " + p.title);
                    }
                    //update hot picks
                    if (hotPicksHandler != null) {
                        // The reset clears the previous list, including the empty cards.
                        hotPicksHandler.reset(false);
                        hotPicksHandler.setItems(programList, 1, null, false);
                        // Same one-shot layout listener as in showHotPicksPlaceholders.
                        hotPicksHandler.getRecyclerView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                hotPicksHandler.getRecyclerView().removeOnLayoutChangeListener(this);
                                hotPicksHandler.getRecyclerView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewGroup group = hotPicksHandler.getRecyclerView();
                                        if (group != null) {
                                            if (!group.hasFocus())
                                                focusHotPicksItem(0);
                                        }
                                    }
                                });
                            }
                        });
                        // notifyDataChanged redraws the row after the new items are set.
                        hotPicksHandler.notifyDataChanged();

                        // Item 0's details are shown at once, without waiting for focus.
                        renderHotPickInfo(0);
                    }
                }
            }
        });
    }

    /**
     * True when the remembered focus is a hot pick, recognised by its "from_curationList" group
     * key; the trailer's prepared listener uses it so trailers play only while hot picks have
     * focus.
     */
    public final boolean isCurationListFocused() {
        if (focusedView == null) return false;
        HomeListInfo info = null;
        if (focusedView.getTag(R.id.KEY_HOME_LIST_INFO) != null) {
            info = (HomeListInfo) focusedView.getTag(R.id.KEY_HOME_LIST_INFO);
        }
        if (info != null && TextUtils.equals(info.groupKey, "from_curationList"))
            return true;
        return false;
    }

    /**
     * Counts row responses for the current tab. TRIGGER arms it with the tab's curation count,
     * hides the empty view and cancels the delayed fallback. Each RESET decrements the count: the
     * first non-empty response disarms and keeps the view hidden, and when the count reaches 0
     * with only empty responses the view is shown. DELAY, sent 10 s after a rebuild, shows the
     * view if still armed. Example: 3 curations answering 0, 0, 0 show it on the third; 0 then 5
     * disarms on the second.
     */
    public static class ContentPoolEmptyHandler extends Handler {
        /**
         * These ids are local to this handler; HomePageHandler uses the same numbers on its own
         * queue without conflict.
         */
        private static final int MSG_TRIGGER_CONTENT_POOL_EMPTY_VIEW = 4097;
        private static final int MSG_RESET_CONTENT_POOL_EMPTY = 4098;
        private static final int MSG_TRIGGER_CONTENT_POOL_EMPTY_VIEW_DELAY = 4099;

        /**
         * Decremented by every RESET, including after the view has been decided.
         */
        public int pendingRows = 0;
        /**
         * True between a TRIGGER and the first decision; while false, RESET only decrements.
         */
        public boolean emptyPending = false;

        /**
         * Weak, so queued messages neither keep the fragment alive nor act on one that has been
         * collected.
         */
        public final WeakReference<HomePageFragment> fragmentRef;

        public ContentPoolEmptyHandler(HomePageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Runs on the handler's looper; a message whose fragment is gone does nothing.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Guard kept for safety; a message is always passed here.
            if (message == null) return;
            HomePageFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            switch(message.what) {
                //設定pendingRows
                case MSG_TRIGGER_CONTENT_POOL_EMPTY_VIEW:
                    // The count comes from the tab's full curation list, before unsupported
                    // curations are filtered, so rows that never send a RESET can keep it above
                    // zero; then only the delayed message shows the view.
                    if (message.obj instanceof Integer) {
                        emptyPending = true;
                        pendingRows = (int)message.obj;

                    }
                    // A new tab always starts with the empty view hidden.
                    fragment.setEmptyResultVisible(false);
                    // A fallback queued for the previous tab must not fire for this one.
                    removeMessages(MSG_TRIGGER_CONTENT_POOL_EMPTY_VIEW_DELAY);
                    break;
                // Sent once per row response or per row that could not be created.
                case MSG_RESET_CONTENT_POOL_EMPTY:
                    if (message.obj instanceof Integer) {
                        // The count drops even when the message comes after the decision.
                        pendingRows--;
                        if (emptyPending) {
                            // Any row with records settles it as not empty.
                            if ((int)message.obj > 0) {
                                emptyPending = false;
                                fragment.setEmptyResultVisible(false);
                            } else {
                                // Only after every pending row answered with nothing is the view
                                // shown.
                                if (pendingRows <= 0) {
                                    emptyPending = false;
                                    fragment.setEmptyResultVisible(true);
                                }
                            }
                        }
                    }
                    break;
                // Fallback for rows that never answer: after 10 s an armed tracker shows the empty
                // view.
                case MSG_TRIGGER_CONTENT_POOL_EMPTY_VIEW_DELAY:
                    // A tab already settled as not empty is left alone.
                    if (emptyPending) {
                        emptyPending = false;
                        fragment.setEmptyResultVisible(true);
                    }
                    break;
            }
        }
    }

    /**
     * Fills the my-drawer row from a my-list response. A row with records is shown at once when
     * its position is 3 or less or lower than the last row shown; otherwise only when its
     * RecyclerView is already on screen. Rows not shown get their items held back and invisible
     * views. Example: row 5 answers first and is shown, so the last shown becomes 5; row 7 then
     * depends on being on screen; row 2 is shown and the last becomes 2. Every response reports
     * its record count to the empty tracker.
     */
    private void updateMyListRow(GenericCurationModel curation, final int[] maxListRow, GqlMyListConnection response) {
        //My Drawer
        HomeDataListHandler handler = programContentPoolHandlers.get(curation.getUniqueIdentity());
        // The row is found by identity at answer time, so an answer for a row removed by a tab
        // switch only updates the empty count.
        if (handler != null) {
            if (response.records != null && response.records.size() > 0) {
                CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List size = " + response.records.size());
                CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List identity = " + curation.getUniqueIdentity() + ", keyName = " + curation.keyName);
                // maxListRow starts at Integer.MAX_VALUE, so the first row to answer with records
                // is always shown.
                boolean availableToDisplay = (handler.getListInfo().position <=3  || (maxListRow[0] > handler.getListInfo().position));
                if (availableToDisplay) {
                    //設定最後有內容的row
                    maxListRow[0] = handler.getListInfo().position;
                } else {
                    //判斷這個row是不是hit
                    Rect parentRect = new Rect();
                    // The parent hit rect is filled here but the decision below rests on the row's
                    // own visibility.
                    contentPoolScrollView.getHitRect(parentRect);
                    if (handler.getRecyclerView() != null) {
                        Rect rect = new Rect();
                        // True when any part of the row's list is on screen.
                        availableToDisplay = handler.getRecyclerView().getLocalVisibleRect(rect);
                    }
                    CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: my drawer is Hit = " + availableToDisplay);
                }
                List<GenericProgramModel> recordsList = GenericModelUtils.toMixedProgramModels(response.records);
                // The last argument is true for rows not shown yet; such rows are later revealed
                // through showRowAndRestore when preloadVisibleRows finds them on screen.
                handler.setItems(recordsList, 1, null, !availableToDisplay);
                handler.setTitle(curation.title);
                handler.setSubtitle(curation.subtitle);
                // INVISIBLE keeps the row's space so positions below stay put until it is
                // revealed.
                handler.getRecyclerView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                handler.getTitleView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                // The visible flag is what the find*VisibleHandler lookups and key handling test.
                handler.setVisible(true);
            } else {
                // An empty list hides the row from those lookups.
                handler.setVisible(false);
            }
        }
        //動態處理empty result container
        Message emptyMessage = contentPoolEmptyHandler.obtainMessage();
        // A response without records counts as 0.
        emptyMessage.what = ContentPoolEmptyHandler.MSG_RESET_CONTENT_POOL_EMPTY;
        emptyMessage.obj = response.records != null ? response.records.size() : 0;
        contentPoolEmptyHandler.sendMessage(emptyMessage);
    }

    /**
     * Rebuilds the pool for one tab. An empty tab shows the empty view and hides the pool.
     * Otherwise it arms the empty tracker, clears the old rows, and for each supported curation
     * creates a hidden row at the next position, registers it and starts its data load by content
     * type; rows of unknown type are dropped. Then it queues the 10 s empty fallback, rebuilds
     * banners and the call to action, reattaches the scroll listener, shows the pool, shows rows
     * if in the foreground and clears the loading flag.
     */
    public final void initOrUpdateProgramContentPoolRowsContent(GenericCurationTabModel tab) {
        CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent");
        // A tab without curations cannot produce rows.
        if (tab == null || tab.curationList == null || tab.curationList.size() <= 0) {
            setEmptyResultVisible(true);
            contentPoolScrollView.setVisibility(View.GONE);
        } else {
            // The tracker is armed before any row can answer, including answers that arrive
            // synchronously.
            Message message = contentPoolEmptyHandler.obtainMessage();
            message.what = ContentPoolEmptyHandler.MSG_TRIGGER_CONTENT_POOL_EMPTY_VIEW;
            message.obj = tab.curationList.size();
            contentPoolEmptyHandler.sendMessage(message);

            //clear current view first
            clearContentPool();
            // The old rows are cleared first, so every identity below is new to the map.
            HomeDataListHandler handler;
            int maxPos = 0;
            String rowsContentIdentity;
            //找出要哪一個row顯示
            final int[] maxListRow = new int[] { Integer.MAX_VALUE };
            // filterSupportedPackages may drop curations, which then never report to the empty
            // tracker.
            List<GenericCurationModel> curationList = GenericCurationPackageUtils.filterSupportedPackages(tab.curationList);
            // Nothing supported means an empty pool.
            if (!(curationList == null || curationList.isEmpty())) {
                for (GenericCurationModel curation : curationList) {
                    // Curations without a content type or with an empty one are skipped without a
                    // position.
                    if (curation == null) continue;
                    if (curation.contentType == null) continue;
                    if (TextUtils.isEmpty(curation.contentType.getType())) continue;
                    // The identity keys the handler, its observer and its LiveData.
                    rowsContentIdentity = curation.getUniqueIdentity();
                    //如果這個ID已經存在就不要再執行了
                    if (programContentPoolHandlers.containsKey(rowsContentIdentity)) continue;

                    // maxPos counts rows kept so far, so positions stay gapless. Example: an ad
                    // row gets 0, a curation whose style makes no row is skipped, and the next
                    // kept row gets 1.
                    handler = createRowHandler(maxPos, tab, curation);
                    // A curation whose style has no row layout reports an empty answer so the
                    // tracker's count still goes down.
                    if (handler == null) {
                        Message emptyMessage = contentPoolEmptyHandler.obtainMessage();
                        emptyMessage.what = ContentPoolEmptyHandler.MSG_RESET_CONTENT_POOL_EMPTY;
                        emptyMessage.obj = 0;
                        contentPoolEmptyHandler.sendMessage(emptyMessage);
                        continue;
                    }

                    // Hidden until data arrives, so lookups and key handling skip rows that have
                    // nothing to show.
                    handler.setVisible(false);
                    // Registered before its data is asked for: a cached answer reaches the
                    // observers at once, and they find the row by its identity.
                    programContentPoolHandlers.put(curation.getUniqueIdentity(), handler);
                    // Cleared only by the final else; every recognised content type counts as
                    // handled even if it requests nothing.
                    boolean handled = true;
                    // Ad rows get their data from the curation itself, so they are filled and
                    // reported right away.
                    if (GenericCurationPackageUtils.isAdListType(curation.contentType.getType())) {
                        List<GenericCurationAdModel> adModelList = GenericCurationAdModelUtils.filterAdModels(curation.adList);
                        if (adModelList.size() > 0) {
                            CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent List size = " + adModelList.size());
                            CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List identity = " + curation.getUniqueIdentity() + ", keyname = " + curation.keyName);

                            // Same show-now rule as the other rows, without the on-screen check; a
                            // held-back ad row stays invisible until revealed.
                            boolean availableToDisplay = (handler.getListInfo().position <=3  || (maxListRow[0] > handler.getListInfo().position));
                            if (availableToDisplay) {
                                //設定最後有內容的row
                                maxListRow[0] = handler.getListInfo().position;
                            }

                            // Ads use item type 4.
                            handler.setItems(adModelList, 4, null, !availableToDisplay);
                            handler.setTitle(curation.title);
                            handler.setSubtitle(curation.subtitle);
                            handler.getRecyclerView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                            handler.getTitleView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                            handler.setVisible(true);
                        } else {
                            handler.setVisible(false);
                        }
                        // Reported with the filtered ad count, 0 when none passed.
                        Message emptyMessage = contentPoolEmptyHandler.obtainMessage();
                        emptyMessage.what = ContentPoolEmptyHandler.MSG_RESET_CONTENT_POOL_EMPTY;
                        emptyMessage.obj = adModelList.size();
                        contentPoolEmptyHandler.sendMessage(emptyMessage);
                    } else if (GenericCurationPackageUtils.isContinueWatchingType(curation.contentType.getType())) {
                        //Continue Watching
                        Observer observer = contentPoolObservers.get(curation.getUniqueIdentity());
                        // A cached observer means the LiveData is already observed; only a new
                        // load is requested.
                        if (observer == null) {
                            observer = new Observer<List<UserContinueWatchListElement>>() {
                                @Override
                                public void onChanged(List<UserContinueWatchListElement> userContinueWatchListElements) {
                                    // The observer looks the row up again on each change, since
                                    // rows are replaced across rebuilds.
                                    HomeDataListHandler handler = programContentPoolHandlers.get(curation.getUniqueIdentity());
                                    if (handler != null) {
                                        if (userContinueWatchListElements != null && userContinueWatchListElements.size() > 0) {
                                            CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List size = " + userContinueWatchListElements.size());
                                            CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List identity = " + curation.getUniqueIdentity() + ", keyName = " + curation.keyName);
                                            // See updateMyListRow for how the position rule
                                            // decides which rows show at once.
                                            boolean availableToDisplay = (handler.getListInfo().position <=3  || (maxListRow[0] > handler.getListInfo().position));
                                            if (availableToDisplay) {
                                                //設定最後有內容的row
                                                maxListRow[0] = handler.getListInfo().position;
                                            } else {
                                                //判斷這個row是不是hit
                                                Rect parentRect = new Rect();
                                                contentPoolScrollView.getHitRect(parentRect);
                                                if (handler.getRecyclerView() != null) {
                                                    Rect rect = new Rect();
                                                    // Rows beyond the show-now rule are shown only if
                                                    // already on screen.
                                                    availableToDisplay = handler.getRecyclerView().getLocalVisibleRect(rect);
                                                }
                                                CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: continuewatching is Hit = " + availableToDisplay);
                                            }
                                            // Continue-watch entries are converted to program
                                            // models before display.
                                            List<GenericProgramModel> recordsList = GenericModelUtils.toMixedProgramModels(userContinueWatchListElements);
                                            handler.setItems(recordsList, 1, null, !availableToDisplay);
                                            handler.setTitle(curation.title);
                                            handler.setSubtitle(curation.subtitle);
                                            handler.getRecyclerView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                            handler.getTitleView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                            handler.setVisible(true);
                                        } else {
                                            handler.setVisible(false);
                                        }
                                    }
                                    //動態處理empty result container
                                    Message emptyMessage = contentPoolEmptyHandler.obtainMessage();
                                    emptyMessage.what = ContentPoolEmptyHandler.MSG_RESET_CONTENT_POOL_EMPTY;
                                    // A null list counts as 0 for the empty tracker.
                                    emptyMessage.obj = userContinueWatchListElements != null ? userContinueWatchListElements.size() : 0;
                                    contentPoolEmptyHandler.sendMessage(emptyMessage);
                                }
                            };
                            // The load call both starts the request and returns the LiveData to
                            // observe.
                            observeRow(curation.getUniqueIdentity(), homeProgramListViewModel.loadContinueWatchList(0, 20), observer);
                        } else {
                            // Same request as the observer path; the cached observer receives the
                            // result.
                            homeProgramListViewModel.loadContinueWatchList(0, 20);
                        }
                    } else if (GenericCurationPackageUtils.isCurationsType(curation.contentType.getType())) {
                        // Curations rows need argument values and an identity; without them
                        // nothing is requested, no answer is reported and the row stays hidden,
                        // though it still takes a position.
                        if (curation.argumentList != null) {
                            ArrayList<String> values = GenericCurationPackageUtils.getArgumentValues(curation);
                            String identity = curation.getUniqueIdentity();
                            // An empty identity or no argument values also skips the request.
                            if (!TextUtils.isEmpty(identity) && values != null && values.size() > 0) {
                                if (homeProgramListViewModel != null) {
                                    Observer observer = contentPoolObservers.get(identity);
                                    if (observer == null) {
                                        observer = new Observer<GqlPrograms>() {
                                            @Override
                                            public void onChanged(GqlPrograms response) {
                                                // identity is the row's map key captured for the
                                                // observer.
                                                HomeDataListHandler handler = programContentPoolHandlers.get(identity);
                                                if (handler != null) {
                                                    if (response != null) {
                                                        if (response.records != null && response.records.size() > 0) {
                                                            CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List size = " + response.records.size());
                                                            CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List identity = " + identity);

                                                            // Same position rule, without the on-screen check
                                                            // for held-back rows.
                                                            boolean availableToDisplay = (handler.getListInfo().position <=3  || (maxListRow[0] > handler.getListInfo().position));
                                                            if (availableToDisplay) {
                                                                //設定最後有內容的row
                                                                maxListRow[0] = handler.getListInfo().position;
                                                            }

                                                            // The curation's style picks the item type: 5 for
                                                            // channels, 1 for programs, top-ranking and
                                                            // all-programs styles; other styles set no items
                                                            // here although the title and visibility are still
                                                            // updated.
                                                            if (GenericCurationPackageUtils.isChannelsStyle(curation.style.getType())) {
                                                                handler.setItems(GenericModelUtils.toProgramModels(response), 5, null, !availableToDisplay);
                                                            } else if (GenericCurationPackageUtils.isProgramsStyle(curation.style.getType())
                                                                    || GenericCurationPackageUtils.isTopRankingStyle(curation.style.getType())
                                                                    || GenericCurationPackageUtils.isProgramsAllStyle(curation.style.getType())) {
                                                                handler.setItems(GenericModelUtils.toProgramModels(response), 1, null, !availableToDisplay);
                                                            }

                                                            // Title and subtitle are set on every non-empty
                                                            // answer.
                                                            handler.setTitle(curation.title);
                                                            handler.setSubtitle(curation.subtitle);
                                                            handler.getRecyclerView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                                            handler.getTitleView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                                            handler.setVisible(true);
                                                        } else {
                                                            handler.setVisible(false);
                                                        }
                                                    } else {
                                                        // A null response hides the row.
                                                        handler.setVisible(false);
                                                    }
                                                }
                                                Message emptyMessage = contentPoolEmptyHandler.obtainMessage();
                                                emptyMessage.what = ContentPoolEmptyHandler.MSG_RESET_CONTENT_POOL_EMPTY;
                                                // Counts 0 when the response or its records are
                                                // missing.
                                                emptyMessage.obj = response != null && response.records != null ? response.records.size() : 0;
                                                contentPoolEmptyHandler.sendMessage(emptyMessage);
                                            }
                                        };
                                        // Keyed by identity so each curations row gets its own
                                        // LiveData.
                                        observeRow(identity, homeProgramListViewModel.loadProgramsByKey(identity, values, 0, 20), observer);
                                    } else {
                                        homeProgramListViewModel.loadProgramsByKey(identity, values, 0, 20);
                                    }
                                }
                            }
                        }
                    } else if (GenericCurationPackageUtils.isMyDrawerType(curation.contentType.getType())) {
                        //My Drawer
                        if (homeProgramListViewModel != null) {

                            // My-drawer rows delegate each answer to updateMyListRow.
                            Observer observer = contentPoolObservers.get(curation.getUniqueIdentity());
                            if (observer == null) {
                                // The lambda captures the curation and the shared maxListRow
                                // array.
                                observer = (Observer<GqlMyListConnection>) response -> updateMyListRow(curation, maxListRow, response);
                                observeRow(curation.getUniqueIdentity(), homeProgramListViewModel.loadMyList(0, 20), observer);
                            } else {
                                homeProgramListViewModel.loadMyList(0, 20);
                            }
                        }
                    } else if (GenericCurationPackageUtils.isBehaviorRecommendType(curation.contentType.getType())) {
                        //Series Latest
                        if (homeProgramListViewModel != null) {
                            // Behavior-recommendation rows load primary programs for their content
                            // type.
                            Observer observer = contentPoolObservers.get(curation.getUniqueIdentity());
                            if (observer == null) {
                                observer = new Observer<GqlPrograms>() {
                                    @Override
                                    public void onChanged(GqlPrograms response) {
                                        HomeDataListHandler handler = programContentPoolHandlers.get(curation.getUniqueIdentity());
                                        if (handler != null) {
                                            // A response with null records would throw here; the
                                            // response itself may be null.
                                            if (response != null && response.records.size() > 0) {
                                                CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List size = " + response.records.size());
                                                CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List identity = " + curation.getUniqueIdentity() + ", keyName = " + curation.keyName);

                                                boolean availableToDisplay = (handler.getListInfo().position <=3  || (maxListRow[0] > handler.getListInfo().position));
                                                if (availableToDisplay) {
                                                    //設定最後有內容的row
                                                    maxListRow[0] = handler.getListInfo().position;
                                                } else {
                                                    //判斷這個row是不是hit
                                                    Rect parentRect = new Rect();
                                                    contentPoolScrollView.getHitRect(parentRect);
                                                    if (handler.getRecyclerView() != null) {
                                                        Rect rect = new Rect();
                                                        availableToDisplay = handler.getRecyclerView().getLocalVisibleRect(rect);
                                                    }
                                                    CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: my drawer is Hit = " + availableToDisplay);
                                                }
                                                List<GenericProgramModel> recordsList = GenericModelUtils.toProgramModels(response);
                                                handler.setItems(recordsList, 1, null, !availableToDisplay);
                                                handler.setTitle(curation.title);
                                                handler.setSubtitle(curation.subtitle);
                                                handler.getRecyclerView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                                handler.getTitleView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                                handler.setVisible(true);
                                            } else {
                                                handler.setVisible(false);
                                            }
                                        }
                                        Message emptyMessage = contentPoolEmptyHandler.obtainMessage();
                                        emptyMessage.what = ContentPoolEmptyHandler.MSG_RESET_CONTENT_POOL_EMPTY;
                                        emptyMessage.obj = response != null ? response.records.size() : 0;
                                        contentPoolEmptyHandler.sendMessage(emptyMessage);
                                    }
                                };
                                // The content type string selects what loadPrimaryPrograms
                                // fetches.
                                observeRow(curation.getUniqueIdentity(), homeProgramListViewModel.loadPrimaryPrograms(0, 20, curation.contentType.getType()), observer);
                            } else {
                                // Requests again for an already-observed row.
                                homeProgramListViewModel.loadPrimaryPrograms(0, 20, curation.contentType.getType());
                            }
                        }
                    } else if (GenericCurationPackageUtils.isComingSoonType(curation.contentType.getType())) {
                        //Coming Soon
                        if (homeProgramListViewModel != null) {
                            // Coming-soon rows load secondary programs for their content type,
                            // with the same display rules.
                            Observer observer = contentPoolObservers.get(curation.getUniqueIdentity());
                            if (observer == null) {
                                observer = new Observer<GqlPrograms>() {
                                    @Override
                                    public void onChanged(GqlPrograms response) {
                                        HomeDataListHandler handler = programContentPoolHandlers.get(curation.getUniqueIdentity());
                                        if (handler != null) {
                                            if (response != null && response.records.size() > 0) {
                                                CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List size = " + response.records.size());
                                                CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List identity = " + curation.getUniqueIdentity() + ", keyName = " + curation.keyName);

                                                boolean availableToDisplay = (handler.getListInfo().position <=3  || (maxListRow[0] > handler.getListInfo().position));
                                                if (availableToDisplay) {
                                                    //設定最後有內容的row
                                                    maxListRow[0] = handler.getListInfo().position;
                                                } else {
                                                    //判斷這個row是不是hit
                                                    Rect parentRect = new Rect();
                                                    contentPoolScrollView.getHitRect(parentRect);
                                                    if (handler.getRecyclerView() != null) {
                                                        Rect rect = new Rect();
                                                        availableToDisplay = handler.getRecyclerView().getLocalVisibleRect(rect);
                                                    }
                                                    CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: my drawer is Hit = " + availableToDisplay);
                                                }
                                                List<GenericProgramModel> recordsList = GenericModelUtils.toProgramModels(response);
                                                handler.setItems(recordsList, 1, null, !availableToDisplay);
                                                handler.setTitle(curation.title);
                                                handler.setSubtitle(curation.subtitle);
                                                handler.getRecyclerView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                                handler.getTitleView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                                handler.setVisible(true);
                                            } else {
                                                handler.setVisible(false);
                                            }
                                        }
                                        Message emptyMessage = contentPoolEmptyHandler.obtainMessage();
                                        emptyMessage.what = ContentPoolEmptyHandler.MSG_RESET_CONTENT_POOL_EMPTY;
                                        emptyMessage.obj = response != null ? response.records.size() : 0;
                                        contentPoolEmptyHandler.sendMessage(emptyMessage);
                                    }
                                };
                                // The content type string selects what loadSecondaryPrograms
                                // fetches.
                                observeRow(curation.getUniqueIdentity(), homeProgramListViewModel.loadSecondaryPrograms(0, 20, curation.contentType.getType()), observer);
                            } else {
                                homeProgramListViewModel.loadSecondaryPrograms(0, 20, curation.contentType.getType());
                            }

                        }
                    } else if (GenericCurationPackageUtils.isDiscoverNewType(curation.contentType.getType())) {
                        //use discover something new, feature name: Recommendation
                        GqlDiscoverSomethingNewConfiguration discoverSomethingNewConfiguration = ClientConfigurationUtils.getDiscoverSomethingNewConfiguration();
                        // Stays empty unless a genre is picked below, and an empty genre requests
                        // nothing, leaving the row hidden.
                        String gcId = "";
                        // The feature needs a configuration with display switched on.
                        if (discoverSomethingNewConfiguration != null && discoverSomethingNewConfiguration.display) {
                            UserRecommendationDiscoverSomethingNewHelper helper = UserRecommendationDiscoverSomethingNewHelper.getSharedInstance();
                            String memberId = null;
                            // Logged-out users query with a null member id.
                            if (SSOModule.isLoggedIn()) {
                                memberId = RecordHelper.getUserAccountId();
                            }
                            // Counts stored recommendations, excluding the configured black list.
                            int total = helper.countRecommendations(getActivity(), discoverSomethingNewConfiguration.blackList, memberId);
                            // Only when the count reaches genreEnabledLimit are records queried,
                            // up to transferLimit of them.
                            if (total >= discoverSomethingNewConfiguration.genreEnabledLimit) {
                                List<UserRecommendationDiscoverSomethingNew> records =  helper.queryRecommendations(getActivity(), discoverSomethingNewConfiguration.transferLimit, memberId, discoverSomethingNewConfiguration.blackList);
                                if (records.size() > 0) {
                                    // Math.random gives a value in [0, 1), so the index is uniform
                                    // over 0 to size-1. Example: 4 records give an index of 0, 1,
                                    // 2 or 3.
                                    int randomPickIndex = (int) (Math.random() * records.size());
                                    UserRecommendationDiscoverSomethingNew pickedRecord = records.get(randomPickIndex);
                                    gcId = pickedRecord.getGenre();
                                    CPLog.debug("DiscoverSomethingNew: records.size:" + records.size() + ", randomPickIndex:" + randomPickIndex + ", pickedGenre:" + gcId + ", count:" + pickedRecord.getCount());
                                }
                            }
                        }
                        // Without a picked genre no request is made and no answer is reported.
                        if (!gcId.isEmpty()) {
                            if (homeProgramListViewModel != null) {
                                Observer observer = contentPoolObservers.get(curation.getUniqueIdentity());
                                // Copied to a final local so the observer and the load calls can
                                // capture it.
                                final String pickedGenre = gcId;
                                if (observer == null) {
                                    observer = new Observer<GqlPrograms>() {
                                        @Override
                                        public void onChanged(GqlPrograms response) {
                                            HomeDataListHandler handler = programContentPoolHandlers.get(curation.getUniqueIdentity());
                                            if (handler != null) {
                                                // The row shows only when the total count also
                                                // reaches the configured videoLimit. Example:
                                                // videoLimit 10 with totalCount 8 hides the row even
                                                // with 8 records.
                                                if (response != null && response.records.size() > 0 && response.totalCount.intValue() >= discoverSomethingNewConfiguration.videoLimit) {
                                                    CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List size = " + response.records.size());
                                                    CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List identity = " + curation.getUniqueIdentity() + ", keyName = " + curation.keyName);

                                                    boolean availableToDisplay = (handler.getListInfo().position <= 3 || (maxListRow[0] > handler.getListInfo().position));
                                                    if (availableToDisplay) {
                                                        //設定最後有內容的row
                                                        maxListRow[0] = handler.getListInfo().position;
                                                    } else {
                                                        //判斷這個row是不是hit
                                                        Rect parentRect = new Rect();
                                                        contentPoolScrollView.getHitRect(parentRect);
                                                        if (handler.getRecyclerView() != null) {
                                                            Rect rect = new Rect();
                                                            availableToDisplay = handler.getRecyclerView().getLocalVisibleRect(rect);
                                                        }
                                                    }
                                                    List<GenericProgramModel> recordsList = GenericModelUtils.toProgramModels(response);
                                                    handler.setItems(recordsList, 1, null, !availableToDisplay);
                                                    handler.setTitle(curation.title);
                                                    handler.setSubtitle(curation.subtitle);
                                                    handler.getRecyclerView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                                    handler.getTitleView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                                    handler.setVisible(true);
                                                } else {
                                                    handler.setVisible(false);
                                                }
                                            }
                                            Message emptyMessage = contentPoolEmptyHandler.obtainMessage();
                                            emptyMessage.what = ContentPoolEmptyHandler.MSG_RESET_CONTENT_POOL_EMPTY;
                                            emptyMessage.obj = response != null ? response.records.size() : 0;
                                            contentPoolEmptyHandler.sendMessage(emptyMessage);
                                        }
                                    };

                                    // Loads up to 20 programs of the picked genre.
                                    observeRow(curation.getUniqueIdentity(), homeProgramListViewModel.loadCategoryPrograms(0, 20, pickedGenre), observer);
                                } else {
                                    homeProgramListViewModel.loadCategoryPrograms(0, 20, pickedGenre);
                                }

                            }
                        }
                    }
                    else if (GenericCurationPackageUtils.isCurationDetailType(curation.contentType.getType())) {
                        // Curation-detail rows need the same arguments and identity as curations
                        // rows, and show programs grouped under date headers.
                        if (curation.argumentList != null) {
                            ArrayList<String> values = GenericCurationPackageUtils.getArgumentValues(curation);
                            String identity = curation.getUniqueIdentity();
                            if (!TextUtils.isEmpty(identity) && values != null && values.size() > 0) {
                                if (homeProgramListViewModel != null) {
                                    Observer observer = contentPoolObservers.get(identity);
                                    if (observer == null) {
                                        // Builds each group header: a bold white text view,
                                        // vertically centred and left aligned, with a leading icon
                                        // drawable and padding from resources.
                                        HorizontalListGroupLayout.GroupViewCreationCallback groupCallback = new HorizontalListGroupLayout.GroupViewCreationCallback() {
                                            @Override
                                            public View createGroupView(Object o) {
                                                String title = (String) o;
                                                final Resources resources = context.getResources();
                                                TextView textView = new RobotoCondencedBoldTextView(context);
                                                textView.setId(View.generateViewId());
                                                textView.setText(title);
                                                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                                textView.setTextColor(Color.WHITE);
                                                // The size resource is applied in raw pixels.
                                                float sz = resources.getDimension(R.dimen.text_layout_coming_soon_group_title_size);
                                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);

                                                //設定與icon的間距
                                                int drawablePadding = resources.getDimensionPixelSize(R.dimen.compound_drawable_coming_soon_group_padding);
                                                //設定icon
                                                Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.shape_compound_drawable_coming_soon_group, context.getTheme());
                                                // The icon is placed on the left of the header text.
                                                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                                textView.setCompoundDrawablePadding(drawablePadding);
                                                return textView;
                                            }

                                            @Override
                                            public View createFooterView(Object o) {
                                                return null;
                                            }
                                        };
                                        // On each answer the group layout's headers are rebuilt
                                        // from the programs' published dates before the items are
                                        // set.
                                        observer = new Observer<GqlPrograms>() {
                                            @Override
                                            public void onChanged(GqlPrograms gqlPrograms) {
                                                HomeDataListHandler handler = programContentPoolHandlers.get(identity);
                                                if (handler != null) {
                                                    // The group layout comes from the row handler; a row
                                                    // without one is hidden even when records arrive.
                                                    HorizontalListGroupLayout layout = handler.getGroupLayout();
                                                    if (gqlPrograms != null) {
                                                        // Records and a group layout are both required.
                                                        if (gqlPrograms.records != null && gqlPrograms.records.size() > 0 && layout != null) {
                                                            CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List size = " + gqlPrograms.records.size());
                                                            CPLog.debugValue(TAG, "initOrUpdateProgramContentPoolRowsContent: List identity = " + identity);
                                                            boolean availableToDisplay = (handler.getListInfo().position <=3  || (maxListRow[0] > handler.getListInfo().position));
                                                            if (availableToDisplay) {
                                                                //設定最後有內容的row
                                                                maxListRow[0] = handler.getListInfo().position;
                                                            }

                                                            // The header callback is attached once per layout.
                                                            if (!layout.hasGroupCallback()) layout.setGroupCallback(groupCallback);

                                                            List<GenericProgramModel> recordsList1 = GenericModelUtils.toProgramModels(gqlPrograms);

                                                            //塞groupId進去
                                                            layout.clearGroups();
                                                            // Each program gets one group entry at its index;
                                                            // programs with equal formatted dates share a header
                                                            // text.
                                                            String groupId;
                                                            GenericProgramModel model;
                                                            for(int i = 0; i < recordsList1.size(); ++i) {
                                                                try {
                                                                    model = recordsList1.get(i);
                                                                    // Programs without a published date go under the "no
                                                                    // published date" string; a date that fails to parse
                                                                    // skips that program's entry through the catch.
                                                                    groupId = model.publishedDate != null ? ZenteViaDateFormatUtils.formatGroupDate(ParseDateUtils.parse(model.publishedDate), Locale.getDefault()) : getString(R.string.ComingSoon_nopublisheddate);
                                                                    layout.addGroup(groupId, i, -1);
                                                                } catch (Exception ex) {
                                                                    ex.printStackTrace();
                                                                }
                                                            }
                                                            // Item type 2 is used for these grouped rows.
                                                            handler.setItems(recordsList1, 2, null, !availableToDisplay);

                                                            handler.setTitle(curation.title);
                                                            handler.setSubtitle(curation.subtitle);
                                                            handler.getRecyclerView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                                            handler.getTitleView().setVisibility(availableToDisplay ? View.VISIBLE : View.INVISIBLE);
                                                            handler.setVisible(true);

                                                        } else {
                                                            handler.setVisible(false);
                                                        }
                                                    } else {
                                                        handler.setVisible(false);
                                                    }
                                                }
                                                Message emptyMessage = contentPoolEmptyHandler.obtainMessage();
                                                emptyMessage.what = ContentPoolEmptyHandler.MSG_RESET_CONTENT_POOL_EMPTY;
                                                emptyMessage.obj = gqlPrograms != null && gqlPrograms.records != null ? gqlPrograms.records.size() : 0;
                                                contentPoolEmptyHandler.sendMessage(emptyMessage);
                                            }
                                        };
                                        observeRow(identity, homeProgramListViewModel.loadProgramsByKey(identity, values, 0, 20), observer);
                                    }else {
                                        homeProgramListViewModel.loadProgramsByKey(identity, values, 0, 20);
                                    }
                                }
                            }
                        }
                    } else {
                        // Content types not listed above give no row: the handler is removed and
                        // no position is used.
                        handled = false;
                    }

                    //有處理的row才加入畫面, 並更新row的位置
                    if (handled) {
                        // The position counter moves only for kept rows, matching the gapless
                        // positions set in createRowHandler.
                        maxPos++;
                        contentPoolRowsContainer.addView(handler.getRootView());
                    } else {
                        // Removed from the map because it was registered before its type was
                        // checked.
                        programContentPoolHandlers.remove(curation.getUniqueIdentity());
                    }
                }
            } else {
                // Every curation was unsupported.
                setEmptyResultVisible(true);
                contentPoolScrollView.setVisibility(View.GONE);
            }

            // Fallback for rows that never answer: after 10 s the tracker shows the empty view if
            // it is still armed.
            Message emptyMessage = contentPoolEmptyHandler.obtainMessage();
            emptyMessage.what = ContentPoolEmptyHandler.MSG_TRIGGER_CONTENT_POOL_EMPTY_VIEW_DELAY;
            contentPoolEmptyHandler.sendMessageDelayed(emptyMessage, 10000);

            //update banner and cta
            //banner
            contentPoolBannerContainer.removeAllViews();
            // Only banners with an extra-large poster add a view.
            if (tab.bannerList != null && tab.bannerList.size() > 0) {
                for (GenericPostersModel banner : tab.bannerList) {
                    addBannerImage(contentPoolBannerContainer, banner);
                }
            }
            // The banner block is shown only when at least one banner was added.
            contentPoolBannerContainer.setVisibility(contentPoolBannerContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            //cta
            contentPoolCallToActionContainer.removeAllViews();
            // Hidden by default; shown only for a tab with a description.
            contentPoolCallToActionContainer.setVisibility(View.GONE);
            // The null check is also covered by isEmpty.
            if (tab.description != null && !TextUtils.isEmpty(tab.description)) {
                contentPoolCallToActionContainer.setVisibility(View.VISIBLE);
                addCallToActionView(contentPoolCallToActionContainer, tab.description, tab);
            }

            // Remove-then-add keeps one scroll listener across tab switches.
            if (contentPoolScrollView.getViewTreeObserver().isAlive()) {
                contentPoolScrollView.getViewTreeObserver().removeOnScrollChangedListener(mOnProgramContentPoolScrollChangeListener);
                contentPoolScrollView.getViewTreeObserver().addOnScrollChangedListener(mOnProgramContentPoolScrollChangeListener);
            }
            contentPoolScrollView.setVisibility(View.VISIBLE);

            // Rows are shown; hot picks are left as they were.
            if (isForeground()) {
                resumeHomeContent(false);
            }
        }

        // Cleared on both the empty and the normal path, unless the activity is destroyed.
        if (!PageLifeUtils.isActivityDestroyed(getActivity()))
            mainFrameViewModel.setLoading(false);
    }

    /**
     * Creates a row handler for a curation, choosing card layout and group key by style: ad lists
     * get the ad card and "from_tabs_advertises", continue watching "from_tabs_continue_watching",
     * programs, top ranking and coming soon "from_tabs", all-programs "from_tabs", and channels
     * the channel card and "from_tabs_channels". Every row's list info carries the tab's type,
     * name and title, the curation's texts and arguments, and position maxPos. Other styles give
     * null.
     */
    public final HomeDataListHandler createRowHandler(int maxPos, GenericCurationTabModel tab, GenericCurationModel curationModel) {
        // A missing style gives no row; the caller has already checked the content type.
        if (curationModel == null || curationModel.style == null) return null;
        HomeDataListHandler handler;
        HomeListInfo info;

        // Ad-list style rows are the quick-play rows whose whole row is raised when focused.
        if (GenericCurationPackageUtils.isAdListStyle(curationModel.style.getType())) {
            //ad
            info = new HomeListInfo.Builder()
                    .setUniqueId(curationModel.getUniqueIdentity())
                    .setKeyName(curationModel.keyName)
                    .setPackageType(curationModel.style.getType())
                    .setSectionKey(curationModel.contentType.getType())
                    .setExtraLabel(tab.type)
                    .setSecondaryKey(tab.name)
                    .setSecondarySubtitle(tab.title)
                    .setTitle(curationModel.title)
                    .setSubtitle(curationModel.subtitle)
                    .setShowTitle(curationModel.showSeeAll)
                    .setGroupKey("from_tabs_advertises")
                    .addArguments(GenericCurationPackageUtils.getArgumentValues(curationModel))
                    .setPosition(maxPos)
                    .build();
            // Rows of these styles bind without the option the program rows pass as true.
            handler = new HomeDataListHandler(requireActivity(), true);
            handler.bindAdapter(info, false, R.layout.item_cell_row_card_view_ad, R.drawable.common_program_list_divider, this, this, null);
            return handler;
        } else if (GenericCurationPackageUtils.isContinueWatchStyle(curationModel.style.getType())) {
            //Continue Watching
            info = new HomeListInfo.Builder()
                    .setUniqueId(curationModel.getUniqueIdentity())
                    .setKeyName(curationModel.keyName)
                    .setPackageType(curationModel.style.getType())
                    .setSectionKey(curationModel.contentType.getType())
                    .setExtraLabel(tab.type)
                    .setSecondaryKey(tab.name)
                    .setSecondarySubtitle(tab.title)
                    .setTitle(curationModel.title)
                    .setSubtitle(curationModel.subtitle)
                    .setShowTitle(curationModel.showSeeAll)
                    .setGroupKey("from_tabs_continue_watching")
                    .addArguments(GenericCurationPackageUtils.getArgumentValues(curationModel))
                    .setPosition(maxPos)
                    .build();
            handler = new HomeDataListHandler(requireActivity(), true);
            handler.bindAdapter(info, false, R.layout.item_cell_row_card_view, R.drawable.common_program_list_divider, this, this, null);
            return handler;
        } else if (GenericCurationPackageUtils.isProgramsStyle(curationModel.style.getType())
                || GenericCurationPackageUtils.isTopRankingStyle(curationModel.style.getType())
                || GenericCurationPackageUtils.isComingSoonStyle(curationModel.style.getType())
        ) {
            // Programs, top ranking and coming soon share one layout; only this branch also passes
            // the list info to the handler's constructor.
            info = new HomeListInfo.Builder()
                    .setUniqueId(curationModel.getUniqueIdentity())
                    .setKeyName(curationModel.keyName)
                    .setPackageType(curationModel.style.getType())
                    .setSectionKey(curationModel.contentType.getType())
                    .setExtraLabel(tab.type)
                    .setSecondaryKey(tab.name)
                    .setSecondarySubtitle(tab.title)
                    .setTitle(curationModel.title)
                    .setSubtitle(curationModel.subtitle)
                    .setShowTitle(curationModel.showSeeAll)
                    .setGroupKey("from_tabs")
                    .addArguments(GenericCurationPackageUtils.getArgumentValues(curationModel))
                    .setPosition(maxPos)
                    .build();
            CPLog.debugValue(TAG, "createContentPoolProgramListHandler values = " + GenericCurationPackageUtils.getArgumentValues(curationModel).toString());
            // The handler receives the list info twice, in the constructor and in bindAdapter.
            handler = new HomeDataListHandler(requireActivity(), true, info);
            handler.bindAdapter(info, true, R.layout.item_cell_row_card_view, R.drawable.common_program_list_divider, this, this, null);
            return handler;
        } else if (GenericCurationPackageUtils.isProgramsAllStyle(curationModel.style.getType())) {
            // All-programs rows use the same card and group key as the branch above, without the
            // extra constructor argument.
            info = new HomeListInfo.Builder()
                    .setUniqueId(curationModel.getUniqueIdentity())
                    .setKeyName(curationModel.keyName)
                    .setPackageType(curationModel.style.getType())
                    .setSectionKey(curationModel.contentType.getType())
                    .setExtraLabel(tab.type)
                    .setSecondaryKey(tab.name)
                    .setSecondarySubtitle(tab.title)
                    .setTitle(curationModel.title)
                    .setSubtitle(curationModel.subtitle)
                    .setShowTitle(curationModel.showSeeAll)
                    .setGroupKey("from_tabs")
                    .addArguments(GenericCurationPackageUtils.getArgumentValues(curationModel))
                    .setPosition(maxPos)
                    .build();
            CPLog.debugValue(TAG, "createContentPoolProgramListHandler values = " + GenericCurationPackageUtils.getArgumentValues(curationModel).toString());
            // Bound with true, like the programs rows.
            handler = new HomeDataListHandler(requireActivity(), true);
            handler.bindAdapter(info, true, R.layout.item_cell_row_card_view, R.drawable.common_program_list_divider, this, this, null);
            return handler;
        } else if (GenericCurationPackageUtils.isChannelsStyle(curationModel.style.getType())) {
            //channel
            info = new HomeListInfo.Builder()
                    .setUniqueId(curationModel.getUniqueIdentity())
                    .setKeyName(curationModel.keyName)
                    .setPackageType(curationModel.style.getType())
                    .setSectionKey(curationModel.contentType.getType())
                    .setExtraLabel(tab.type)
                    .setSecondaryKey(tab.name)
                    .setSecondarySubtitle(tab.title)
                    .setTitle(curationModel.title)
                    .setSubtitle(curationModel.subtitle)
                    .setShowTitle(curationModel.showSeeAll)
                    .setGroupKey("from_tabs_channels")
                    .addArguments(GenericCurationPackageUtils.getArgumentValues(curationModel))
                    .setPosition(maxPos)
                    .build();
            // Channel rows use a dedicated card layout.
            handler = new HomeDataListHandler(requireActivity(), true);
            handler.bindAdapter(info, true, R.layout.item_cell_row_card_view_channel, R.drawable.common_program_list_divider, this, this, null);
            return handler;
        }
        // Styles not matched here make the caller report an empty answer and skip the curation.
        return null;
    }

    /**
     * Adds a full-width banner loaded from its extra-large poster, cropped with a cross-fade and
     * kept out of Glide's memory cache; banners without that poster are skipped.
     */
    public final void addBannerImage(ViewGroup parent, GenericPostersModel banner) {
        //只放最大的那張
        if (banner == null || TextUtils.isEmpty(GenericModelUtils.getPosterUrl(banner, GenericPosterResolutionType.EXTRA_LARGE))) return;

        // A new image view per banner; the container was emptied before banners are added.
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The memory cache is skipped for banners.
        Glide.with(getContext())
                .load(GenericModelUtils.getPosterUrl(banner, GenericPosterResolutionType.EXTRA_LARGE))
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .into(image);
        // addView without params gives the child the parent's default params; width and height are
        // changed afterwards and the layout pass that addView schedules applies them.
        parent.addView(image);
        // Params exist only after the view has been added.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Adds the call-to-action block for a tab. A tab whose CTA has an action and a resolvable CTA
     * type gets the text-and-button layout, others the text-only layout. The button is configured
     * only when the action, the type and a title are all present; it then carries the CTA model as
     * its tag and reports focus and clicks to this fragment.
     */
    public final void addCallToActionView(ViewGroup parent, String cta, GenericCurationTabModel tab) {
        // Text-only is the default layout.
        int layout = R.layout.layout_call_to_action_text_only;
        if (tab != null && tab.cta != null) {
            if (!TextUtils.isEmpty(tab.cta.action)
                    && !TextUtils.isEmpty(GenericCurationPackageUtils.getCtaType(tab)))
                layout = R.layout.layout_call_to_action_text_button;
        }
        // Inflated without a parent, so its root layout params are set after it is added.
        View ctaView = getLayoutInflater().inflate(layout, null);
        if (ctaView == null) return;

        //設定文字
        TextView ctaTextView = ctaView.findViewById(R.id.layout_call_to_action_description);
        if (ctaTextView != null) {
            ctaTextView.setText(cta);
        }
        //設定按鈕
        TextView button = ctaView.findViewById(R.id.layout_call_to_action_button);
        // The text-only layout has no button, so this block is skipped for it.
        if (button != null && tab != null && tab.cta != null) {
            if (!TextUtils.isEmpty(tab.cta.action)) {
                if (!TextUtils.isEmpty(GenericCurationPackageUtils.getCtaType(tab))
                        && !TextUtils.isEmpty(tab.cta.actionTitle)) {
                    // onClick reads this tag to decide the action.
                    button.setTag(tab.cta);
                    button.setText(tab.cta.actionTitle);
                    button.setVisibility(View.VISIBLE);
                    // The button becomes focusable, with this fragment as its focus and click
                    // listener.
                    FocusTool.setFocusableWithListeners(button, true, this, this);
                } else {
                    // With an action but no type or title, the button is emptied and hidden.
                    button.setText("");
                    button.setVisibility(View.GONE);
                }
            }
        }
        // Width and height are set after adding, as with the banners.
        parent.addView(ctaView);
        ViewGroup.LayoutParams params = ctaView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Runs the fragment's delayed UI work with a last-message-wins rule: most cases do nothing
     * while another message of the same kind is still queued. Hot-pick renders, trailer checks and
     * row loads are collapsed that way; staggered row reveals all run.
     */
    public static class HomePageHandler extends Handler {
        /**
         * Local ids; ContentPoolEmptyHandler uses the same numbers on its own queue.
         */
        private static final int MSG_RENDER_HOT_PICK_INFO = 4097;
        private static final int MSG_POST_TRAILER_CHECK = 4098;
        private static final int MSG_RESET_DATA = 4099;
        private static final int MSG_RESET_DATA_DELAY_NEXT = 4100;

        /**
         * Weak, so queued delayed messages do not keep the fragment alive.
         */
        public final WeakReference<HomePageFragment> fragmentRef;

        public HomePageHandler(HomePageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * A message for a collected fragment is dropped.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message == null) return;
            HomePageFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            // Each case reads its view or rect from message.obj.
            switch (message.what) {
                case MSG_RENDER_HOT_PICK_INFO:
                    // A newer render queued behind this one means focus is still moving, so only
                    // the mask shows and the newer message renders.
                    if (hasMessages(MSG_RENDER_HOT_PICK_INFO)) {
                        fragment.setMaskVisible(true);
                        break;
                    }

                    // Only a View object can be rendered.
                    if (message.obj instanceof View) {
                        View v = (View)message.obj;
                        // The mask hides before the details are redrawn.
                        fragment.setMaskVisible(false);
                        fragment.renderHotPickInfoForView(v);

                        // Any earlier trailer check is cancelled so only the newest item can start
                        // a trailer.
                        removeMessages(MSG_POST_TRAILER_CHECK);
                        Message postTrailerPlay = obtainMessage();
                        postTrailerPlay.what = MSG_POST_TRAILER_CHECK;
                        postTrailerPlay.obj = v;
                        // The trailer check runs 1500 ms after the details render.
                        sendMessageDelayed(postTrailerPlay, 1500);
                    }

                    break;
                case MSG_POST_TRAILER_CHECK:
                    // A newer trailer check queued means this one is outdated.
                    if (hasMessages(MSG_POST_TRAILER_CHECK)) {
                        break;
                    }

                    // The region check in tryPlayTrailer still applies.
                    if (message.obj instanceof View) {
                        fragment.tryPlayTrailer((View) message.obj);
                    }
                    break;
                case MSG_RESET_DATA:
                    // Only the last row-load request of a scroll burst runs.
                    if (hasMessages(MSG_RESET_DATA))
                        break;

                    // The rect is the pool's hit rect, sent by the scroll listener.
                    if (message.obj instanceof Rect)
                        fragment.preloadVisibleRows((Rect)message.obj);

                    break;
                case MSG_RESET_DATA_DELAY_NEXT:
                    // Each staggered row reveal runs without debouncing.
                    if (message.obj instanceof HomeDataListHandler) {
                        fragment.showRowAndRestore((HomeDataListHandler)message.obj);
                    }
                    break;
            }
        }
    }

    /**
     * Plays a trailer URL in the trailer view. Once prepared it fades the key visual out only
     * while still playable and hot picks hold focus, otherwise it stops. On completion it replays
     * from the same URL while still playable. On error it clears the flag and stops. An empty URL
     * does nothing.
     */
    public final void startTrailer(String trailerUrl) {
        if (TextUtils.isEmpty(trailerUrl)) return;
        // Set before any listener can fire, so a stop in between turns every callback into a stop.
        trailerPlayable = true;
        trailerView.setVideoURI(Uri.parse(trailerUrl));
        // Listeners are replaced on each call, so only the latest trailer's callbacks are active.
        trailerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Focus may have moved to a pool row or tab while preparing; then the trailer is
                // stopped.
                if (trailerPlayable && isCurationListFocused()) {
                    CPLog.debugValue(TAG, "AutoPlayTrailer: Trailer is ready to play!");
                    hideTrailerInfo();
                    return;
                }
                // Clears the flag and restores the key visual before stopping the player.
                stopTrailer();

                try {
                    mp.stop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Replays while playable by setting the same URI again and starting; failures or a cleared
        // flag end in stopTrailer.
        trailerView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                CPLog.debugValue(TAG, "AutoPlayTrailer: Trailer play completed!");
                // The flag turns replay into a stop once focus left.
                if (trailerPlayable) {
                    try {
                        trailerView.setVisibility(View.VISIBLE);
                        // The URI is set again before each replay start.
                        trailerView.setVideoURI(Uri.parse(trailerUrl));
                        trailerView.start();
                        CPLog.debugValue(TAG, "AutoPlayTrailer: In Replay Mode");
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                stopTrailer();
            }
        });

        // Returning true reports the error as handled.
        trailerView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                CPLog.debugValue(TAG, "AutoPlayTrailer: Trailer play failed, what: " + what + ", extra: " + extra);
                // Cleared before stopTrailer, which clears it too.
                trailerPlayable = false;
                stopTrailer();
                //回傳true則不呼叫onCompletion
                return true;
            }
        });

        CPLog.debugValue(TAG, "AutoPlayTrailer: Trailer is going to play!");
        // VideoView's start only records the request until the player is prepared, so calling it
        // right after setting the URI is expected.
        if (trailerPlayable) {
            try {
                trailerView.setVisibility(View.VISIBLE);
                trailerView.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fades the key-visual image out over 500 ms and sets it GONE when the fade ends, uncovering
     * the playing trailer; an image already GONE is left alone. stopTrailer fades it back.
     */
    public final void hideTrailerInfo() {
        if (keyVisualImage.getVisibility() != View.GONE) {
            CPLog.debugValue(TAG, "AutoPlayTrailer: Hide Program Info");
            keyVisualImage.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    keyVisualImage.setVisibility(View.GONE);
                }
            });
        }
    }
}
