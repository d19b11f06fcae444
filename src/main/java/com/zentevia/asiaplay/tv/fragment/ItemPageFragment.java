/*
 * Shows one program's detail page on a TV screen and lets a D-pad user play it, pick seasons and
 * episodes, and jump to related content. A model handed to newInstance, or an id from the
 * arguments, goes to programViewModel. Each result comes back through observeViewModels into
 * applyModel, which dispatches to renderMovieModel or renderSeriesModel; the series continue-watch
 * result then drives refreshWithMovie, renderMembership and renderSeasonModel, and these call the
 * bind and update methods that fill or hide each section. Play-scenario, watchlist and notice
 * results arrive through further observers and reshape the action button and the favorite and
 * coming-soon controls, while each section that becomes visible calls clearComponentState, which
 * rebuilds focusRoadMaps for onKeyDown to move focus up and down between sections. Every list on
 * the page runs on the inner ItemAdapter, whose ItemDataModel viewType picks the cell layout and
 * binding.
 */
package com.zentevia.asiaplay.tv.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.cloud.model3.GqlDiscoverSomethingNewConfiguration;
import com.zentevia.asiaplay.cloud.model3.GqlRecommendedConfigurations;
import com.zentevia.asiaplay.cloud.model3.type.PricePlanScenarioBehaviorType;
import com.zentevia.asiaplay.cloud.models.GenericAwardsModel;
import com.zentevia.asiaplay.cloud.models.GenericGenreModel;
import com.zentevia.asiaplay.cloud.models.GenericMaterialModel;
import com.zentevia.asiaplay.cloud.models.GenericPersonModel;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericCastAndCrewType;
import com.zentevia.asiaplay.cloud.models.type.GenericCastDisplayType;
import com.zentevia.asiaplay.cloud.models.type.GenericMyDrawerStatus;
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType;
import com.zentevia.asiaplay.cloud.models.type.GenericResourceType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.CommonUtility;
import com.zentevia.asiaplay.commonlib.ExpansiveTextViewHelper;
import com.zentevia.asiaplay.commonlib.helper.UserRecommendationDiscoverSomethingNewHelper;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.DurationTimeUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.commonlib.widget.FlowItemCornerContainersView;
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsPropertiesParameter;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.grid.AwardSearchContentPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.CastAndCrewSearchContentPresenter;
import com.zentevia.asiaplay.tv.content.view.grid.IDummyContentPlaceHolder;
import com.zentevia.asiaplay.tv.databinding.FragmentItemPageBinding;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.events.AppEnterToBackgroundEvent;
import com.zentevia.asiaplay.tv.events.AppEnterToForegroundEvent;
import com.zentevia.asiaplay.tv.events.UserRoleChangeEvent;
import com.zentevia.asiaplay.tv.fragment.content.GridContentFragment;
import com.zentevia.asiaplay.tv.fragment.content.SubGenreFragment;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.media.MediaPaymentHandler;
import com.zentevia.asiaplay.tv.models.ProgramMediaModel;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.ClientConfigurationUtils;
import com.zentevia.asiaplay.tv.utils.CountryCodeNameMapping;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.GenericItemPageHelper;
import com.zentevia.asiaplay.tv.utils.PropertiesViewItemHelper;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.utils.TextTools;
import com.zentevia.asiaplay.tv.utils.UserRecommendationTrackerHelper;
import com.zentevia.asiaplay.tv.viewmodel.ItemMembershipProgramViewModel;
import com.zentevia.asiaplay.tv.viewmodel.ItemProgramViewModel;
import com.zentevia.asiaplay.tv.viewmodel.ItemUserViewModel;
import com.zentevia.asiaplay.tv.widget.DividerItemDecoration;
import com.zentevia.asiaplay.tv.widget.FocusLinearLayoutManager;
import com.zentevia.asiaplay.tv.widget.GridSpacingItemDecoration;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is also the click listener for the page controls: onClick dispatches on each view's
 * resource id, and the three focus callbacks restyle views as focus moves. FocusTool.setupFocus is
 * handed this fragment twice for each focusable view.
 */
public class ItemPageFragment extends NewBaseFragment implements MultipleFragmentInStack, View.OnClickListener {
    /**
     * Log tag used by every CPLog call in this class.
     */
    public static final String TAG = ItemPageFragment.class.getSimpleName();
    /**
     * Display size in pixels, written by readScreenMetrics from onCreateView. The fields are
     * static, so every instance shares the values last read; scrollToView centers against
     * screenHeight and showActionPopup clamps the popup against both.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Top-level model of the page. newInstance sets it, and applyModel replaces it when a movie or
     * series arrives. The broadcast receiver, the user-role event, refreshWithMovie's title and
     * the click analytics all read it, so those paths need it to be set.
     */
    public GenericProgramModel program;
    /**
     * The selected child of the model given to newInstance; refreshCurrent draws it at once
     * through refreshWithMovie, before the full load returns.
     */
    public GenericProgramModel pendingModel;
    public GenericProgramModel loadedProgram;
    /**
     * Z value restored when a view loses focus; -1 means not yet captured. onBeforeFocusChange
     * stores the Z of the first view ever focused here and gives that same value back to every
     * view that later loses focus.
     */
    public float animationProgress = -1.0F;
    public float contentScale = 1.0F;
    /**
     * Created in onCreate with ViewModelProvider(this), so these three view models belong to the
     * fragment and outlive a destroyed and recreated view.
     */
    public ItemProgramViewModel programViewModel;
    public ItemUserViewModel userViewModel;

    public PopupWindow descriptionPopup;
    /**
     * Maps a component id to its neighbor nodes, built by buildFocusRoadMap. onKeyDown follows
     * rightNeighbor on DPAD_DOWN and leftNeighbor on DPAD_UP, so in this map "right" means the
     * section below and "left" the section above.
     */
    public Map<String, ItemComponentFocusRoadMap> focusRoadMaps = new HashMap<>();
    public Bundle arguments;
    public Map<String, Boolean> componentEnabledMap = new HashMap<>();
    public ItemMembershipProgramViewModel membershipViewModel;
    /**
     * False while a notice or favorite-state request is in flight. requestFavoriteStatus and the
     * coming-soon click clear it, and both favorite-state observers set it back to true when an
     * answer arrives.
     */
    public boolean canToggleNotice = true;
    public ValueAnimator colorAnimator;
    /**
     * View binding inflated in onCreateView; bindViews copies its children into the plain fields
     * the rest of the class uses.
     */
    public FragmentItemPageBinding binding;

    // View elements
    public View rootView;
    public ViewGroup titleLayout;
    public ImageView backdropImage;
    public View backdropOverlay;
    public ScrollView scrollView;
    public View divider;
    public FlowItemsContainerLayout primaryPropertiesLayout;
    public TextView titleView;
    public ViewGroup audienceSection;
    public TextView subtitleText;
    public TextView ratingText;
    public ViewGroup actionsContainer;
    public TextView statusText;
    public TextView actionButton;
    public ImageView titleImage;
    public ImageView badgeImage;
    public CheckBox comingSoonCheckBox;
    public RecyclerView actionList;
    public ViewGroup programInfoLayout;
    public TextView releaseYearText;
    public ViewGroup progressLayout;
    public ViewGroup highlightLayout;
    public TextView durationLabel;
    public TextView durationText;
    public ImageView backgroundImage;
    public ImageView backdropImage2;
    public TextView languageText;
    public TextView countriesText;
    public TextView qualityText;
    public ViewGroup descriptionContainer;
    public TextView castLabel;
    public TextView awardLabel;
    public ViewGroup episodesContainer;
    public TextView episodesTitle;
    public RecyclerView episodeCarousel;
    public ViewGroup clipContainer;
    public TextView clipLabel;
    public RecyclerView clipCarousel;
    public ViewGroup castAndCrewContainer;
    public TextView castAndCrewTitle;
    public RecyclerView castCrewList;
    public RecyclerView castCrewTagList;
    public ViewGroup extraSection;
    public TextView extraSectionTitle;
    public RecyclerView extraSectionList;
    public ViewGroup castContainer;
    public TextView castTitle;
    public RecyclerView castRecommendList;
    public ViewGroup recommendContainer;
    public TextView recommendTitle;
    public RecyclerView genreRecommendList;
    public ViewGroup awardsContainer;
    public TextView awardsTitle;
    public RecyclerView awardList;
    public ViewGroup creditsLayout;
    public FlowItemsContainerLayout secondaryPropertiesLayout;
    public TextView creditsTitle;
    public ViewGroup audienceSectionDetails;
    public TextView genreLabel;
    public TextView genreText;
    public RecyclerView genreList;

    /**
     * Reads the default display's metrics through the activity's window manager into the static
     * size fields; it runs each time a view is created.
     */
    public static void readScreenMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Only programId goes into the arguments bundle; the model and its selectedChild are kept in
     * fields. model must not be null, since its selectedChild is read here, and a fragment rebuilt
     * from its arguments alone starts with just the id.
     */
    public static ItemPageFragment newInstance(GenericProgramModel model, String programId) {
        Bundle arguments = new Bundle();
        arguments.putString("programId", programId);
        ItemPageFragment fragment = new ItemPageFragment();
        fragment.program = model;
        fragment.pendingModel = model.selectedChild;
        fragment.setArguments(arguments);
        return fragment;
    }

    // Inner Classes

    public static class ItemDataModel<T> {
        /**
         * 0 for a plain item and 1 for the selected one, as set by bindSeasonList and
         * bindItemClick; the episode binding also treats 2 as a greyed card with focus turned off.
         */
        public int state = 0;
        /**
         * Chooses the cell in ItemAdapter.onCreateViewHolder: 0 episode, 1 season grid, 2 season
         * row, 3 material, 4 cast card, 5 cast tag, 6 and 7 program card, 8 genre, 9 award.
         */
        public int viewType;
        public T data;
        /**
         * Side data for the cell; bindCastAndCrew stores the GenericCastAndCrewType here so the
         * cast cells can tell directors from cast members.
         */
        public Object extra;

        public ItemDataModel(int viewType, T data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    /**
     * Each frame of mBgColorAnimator paints its animated value as the action button's background,
     * giving the button a placeholder look while the play scenario loads. The value is cast to
     * int, so the animator must produce integer colors.
     */
    public ValueAnimator.AnimatorUpdateListener colorAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int animatedValue = (int) animation.getAnimatedValue();

            if (actionButton != null) {
                actionButton.setBackgroundColor(animatedValue);
            }
        }
    };

    /**
     * Registered through LocalBroadcastManager in onCreateView and unregistered in onDestroyView,
     * so only this app's local broadcasts for the three sync actions arrive. Any of them
     * re-renders program through showModel, which reloads the item when program has no selected
     * child and otherwise redraws it.
     */
    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CPLog.debugValue(TAG, "BroadcastReceiver:onReceive");
            // Any exception while re-rendering is printed and dropped, so one failed refresh does
            // not escape onReceive.
            try {
                String action = intent.getAction();

                if (!TextUtils.isEmpty(action)) {
                    CPLog.debugValue(TAG, "BroadcastReceiver:onReceive action: " + action);

                    if (TextUtils.equals(action, "ACTION_SYNC_CONTINUE_WATCH")
                            || TextUtils.equals(action, "ACTION_SYNC_PAYMENT_STATUS")
                            || TextUtils.equals(action, "ACTION_SYNC_PAYMENT_ITEM_PAGE_STATUS")
                    ) {
                        // program stays null until newInstance or the first movie or series result
                        // sets it, so a broadcast before that is ignored.
                        if (program != null) {
                            showModel(program);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * All four refocus helpers do the same thing: give focus, or its visual effect, to the action
     * button while the page is in the foreground. updateActionButton posts a different one per
     * action type (0 entry, 1 resume, 2 pause, 4 stop), so the request runs on a later main-thread
     * turn, after the button's new text and visibility have been applied.
     */
    private void refocusTitleOnEntry() {
        if (isForeground()) CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(actionButton);
    }

    private void refocusTitleOnResume() {
        if (isForeground()) CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(actionButton);
    }

    private void refocusTitleOnPause() {
        if (isForeground()) CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(actionButton);
    }

    private void refocusTitleOnStop() {
        if (isForeground()) CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(actionButton);
    }

    /**
     * Target of membershipViewModel.getSelectedIds: the box is checked when the program's resolved
     * id is absent from the list. A null list flips the current checked state instead. Either way,
     * notice clicks are allowed again afterwards.
     */
    private void updateFavoriteStateInverted(List<?> favorites) {
        boolean favorite;
        if (favorites != null) {
            favorite = !favorites.contains(membershipViewModel.resolveProgramId(program));
            comingSoonCheckBox.setChecked(favorite);
        } else {
            comingSoonCheckBox.toggle();
        }
        canToggleNotice = true;
    }

    /**
     * Target of getProgramIds: the box is checked when the resolved id is in the list, and a null
     * list flips it. Example: list ["a", "b"] with resolved id "b" leaves the box checked.
     */
    private void updateFavoriteState(List<?> favorites) {
        boolean favorite;
        if (favorites != null) {
            favorite = favorites.contains(membershipViewModel.resolveProgramId(program));
            comingSoonCheckBox.setChecked(favorite);
        } else {
            comingSoonCheckBox.toggle();
        }
        canToggleNotice = true;
    }

    // Functions

    public final void bindAwards(GenericProgramModel genericProgramModel) {
        // Both the list and its adapter must exist; setupViews installs the adapter, so a call
        // before setupViews does nothing. When no awards remain the section is hidden rather than
        // emptied, because ItemAdapter.setItems ignores an empty list.
        if (awardsRecyclerView == null || awardsRecyclerView.getAdapter() == null) return;
        if (awardsSection == null) return;

        List<ItemDataModel<?>> awardItemList = new ArrayList<>();

        // Awards arrive already sorted from GenericModelUtils; each becomes a view type 9 cell.
        List<GenericAwardsModel> awardsList = GenericModelUtils.getSortedAwards(genericProgramModel);
        if (awardsList != null && awardsList.size() > 0) {
            for (GenericAwardsModel item : awardsList) {
                awardItemList.add(new ItemDataModel<>(9, item));
            }
        }

        if (awardItemList.size() > 0) {
            awardsSection.setVisibility(View.VISIBLE);
            ItemAdapter itemAdapter = (ItemAdapter) awardsRecyclerView.getAdapter();
            itemAdapter.setItems(awardItemList);
            // The listener is replaced on each bind and reads the clicked cell's item, not a
            // captured list.
            itemAdapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, ItemDataModel<?> item) {
                    // Clicks after the activity is destroyed are dropped, so no fragment is pushed
                    // onto a dead stack.
                    if (!PageLifeUtils.isActivityDestroyed(getActivity())) {
                        if (item != null && item.data instanceof GenericAwardsModel) {
                            GenericAwardsModel targetModel = (GenericAwardsModel) item.data;

                            // The award search grid receives id, year and name as string extras,
                            // and its page id is year and name joined by a space; for example year
                            // 2019 and name "Golden Film" give "2019 Golden Film".
                            HashMap<String, String> parameterMap = new HashMap<>();
                            parameterMap.put("awardId", targetModel.id);
                            parameterMap.put("awardYear", String.valueOf(targetModel.year));
                            parameterMap.put("awardName", targetModel.name);
                            ContentModel contentModel = new ContentModel.Builder()
                                    .setClassName(AwardSearchContentPresenter.class)
                                    .setExtras(parameterMap)
                                    .setId(targetModel.year + " " + targetModel.name)
                                    .build();
                            GridContentFragment fragment = GridContentFragment.newInstance(contentModel);
                            pushFragment(fragment);
                        }
                    }
                }
            });
        } else {
            awardsSection.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the key visual into backgroundImage with a cross-fade, showing black while loading and
     * on error. An empty URL returns before Glide is called, so the previous image stays.
     */
    public final void loadBackdropImage(String backdropUrl) {
        if (TextUtils.isEmpty(backdropUrl)) {
            return;
        }

        Glide.with(context)
                .load(backdropUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(com.zentevia.asiaplay.xl.tv.R.color.black_ff000000)
                .error(com.zentevia.asiaplay.xl.tv.R.color.black_ff000000)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The overlay code runs only when backdropImage and backdropOverlay are
                        // set. The two nested posts each wait for a later main-thread turn, so the
                        // overlay's measured height and the drawable bounds are read after layout
                        // has run.
                        if (ItemPageFragment.this.backdropImage != null) {
                            ItemPageFragment.this.backdropImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ItemPageFragment.this.backdropOverlay != null && ItemPageFragment.this.backdropImage != null) {
                                        ItemPageFragment.this.backdropOverlay.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ItemPageFragment.this.backdropOverlay != null && ItemPageFragment.this.backdropImage != null) {
                                                    // Align the overlay with the bottom edge of the loaded backdrop drawable
                                                    int overlayHeight = ItemPageFragment.this.backdropOverlay.getMeasuredHeight();
                                                    Rect bounds = ItemPageFragment.this.backdropImage.getDrawable().copyBounds();
                                                    // Example: drawable bounds.bottom 720 and an overlay
                                                    // 200 px tall place the overlay's top at y 520, so
                                                    // its bottom meets the image's bottom.
                                                    ItemPageFragment.this.backdropOverlay.setY(bounds.bottom - overlayHeight);
                                                    ItemPageFragment.this.backdropOverlay.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                        // Returning false from both callbacks lets Glide go on and set the loaded
                        // or error drawable on the target itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(backgroundImage);
    }

    /**
     * Directors come first, then cast. The castAndCrew displayType picks the form: TAG_VIEW fills
     * the flex tag list castCrewList with view type 5 cells, and any other value, including a null
     * castAndCrew, fills the horizontal castRecyclerView with type 4 cards. Both lists and their
     * adapters must exist even though only one is shown.
     */
    public final void bindCastAndCrew(GenericProgramModel model) {
        if (castRecyclerView == null || castRecyclerView.getAdapter() == null) return;
        if (castCrewList == null || castCrewList.getAdapter() == null) return;
        if (castSection == null) return;

        List<ItemDataModel<?>> castAndCrewItemList = new ArrayList<>();

        List<GenericPersonModel> directorList = GenericModelUtils.getPersonsByType(model, GenericCastAndCrewType.DIRECTOR);
        List<GenericPersonModel> castList = GenericModelUtils.getPersonsByType(model, GenericCastAndCrewType.CAST);

        boolean isTagListView = model.castAndCrew != null && TextUtils.equals(GenericCastDisplayType.TAG_VIEW.getType(), model.castAndCrew.displayType);

        if (directorList != null) {
            for (GenericPersonModel item : directorList) {
                ItemDataModel<GenericPersonModel> dataModel = new ItemDataModel<>(isTagListView ? 5 : 4, item);
                // extra marks each entry as DIRECTOR or CAST; onBindViewHolder compares it by
                // reference to choose the director placeholder, badge and name prefix.
                dataModel.extra = GenericCastAndCrewType.DIRECTOR;
                castAndCrewItemList.add(dataModel);
            }
        }

        if (castList != null) {
            for (GenericPersonModel item : castList) {
                ItemDataModel<GenericPersonModel> dataModel = new ItemDataModel<>(isTagListView ? 5 : 4, item);
                dataModel.extra = GenericCastAndCrewType.CAST;
                castAndCrewItemList.add(dataModel);
            }
        }

        if (castAndCrewItemList.size() > 0) {
            castSection.setVisibility(View.VISIBLE);
             // One listener serves both forms: a click opens a grid of the person's work through
             // CastAndCrewSearchContentPresenter, keyed by personId and titled with the person's
             // name.
             OnItemClickListener clickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, ItemDataModel<?> item) {
                    if (!PageLifeUtils.isActivityDestroyed(getActivity())) {
                        if (item != null && item.data instanceof GenericPersonModel) {
                            GenericPersonModel targetModel = (GenericPersonModel) item.data;

                            HashMap<String, String> parameterMap = new HashMap<>();
                            parameterMap.put("personId", targetModel.id);
                            ContentModel contentModel = new ContentModel.Builder()
                                    .setClassName(CastAndCrewSearchContentPresenter.class)
                                    .setExtras(parameterMap)
                                    .setId(targetModel.name)
                                    .build();
                            GridContentFragment fragment = GridContentFragment.newInstance(contentModel);
                            pushFragment(fragment);
                        }
                    }
                }
            };

            // The tag form gets a fresh adapter on each bind and a one-shot layout listener that
            // pins left and right focus at the ends of each flex line; the card form reuses the
            // adapter from setupViews. The other form is set GONE so only one list can take focus.
            if (isTagListView) {
                ItemAdapter itemAdapter = new ItemAdapter();
                itemAdapter.setItems(castAndCrewItemList);
                itemAdapter.setClickListener(clickListener);
                castCrewList.setAdapter(itemAdapter);
                attachFocusLayoutListener(castCrewList);
                castCrewList.setVisibility(View.VISIBLE);
                castRecyclerView.setVisibility(View.GONE);
            } else {
                ItemAdapter itemAdapter = (ItemAdapter) castRecyclerView.getAdapter();
                itemAdapter.setItems(castAndCrewItemList);
                itemAdapter.setClickListener(clickListener);
                castRecyclerView.setVisibility(View.VISIBLE);
                castCrewList.setVisibility(View.GONE);
            }
        } else {
            castSection.setVisibility(View.GONE);
        }
    }

    /**
     * Shows castAndCrewRecommendations as view type 7 cards in genreRecyclerView and genreSection;
     * those views carry the ITEM_RECOMMENDATION_CAST_CREW_LIST component id.
     */
    public final void bindCastAndCrewRecommendations(GenericProgramModel genericProgramModel) {
        if (genreRecyclerView == null || genreRecyclerView.getAdapter() == null) return;
        if (genreSection == null) return;

        List<ItemDataModel<?>> recommendItemList = new ArrayList<>();

        List<GenericProgramModel> recommendationList = genericProgramModel.castAndCrewRecommendations;
        if (recommendationList != null && recommendationList.size() > 0) {
            for (GenericProgramModel item : genericProgramModel.castAndCrewRecommendations) {
                recommendItemList.add(new ItemDataModel<>(7, item));
            }
        }

        if (recommendItemList.size() > 0) {
            genreSection.setVisibility(View.VISIBLE);
            ItemAdapter itemAdapter = (ItemAdapter) genreRecyclerView.getAdapter();
            itemAdapter.setItems(recommendItemList);
            // A click opens that program's own item page and logs view_item for list
            // "LikeCastCrew". The sequence number is 1-based, so the third card logs 3.
            itemAdapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, ItemDataModel<?> item) {
                    if (item != null && item.data instanceof GenericProgramModel) {
                        GenericProgramModel targetModel = (GenericProgramModel) item.data;

                        if (!PageLifeUtils.isActivityDestroyed(getActivity())) {
                            GenericItemPageHelper.openProgram((NewBaseFragmentActivity) requireActivity(), targetModel.id);
                            AnalyticsTracker.getInstance().trackEvent(getActivity(), "view_item",
                                    new AnalyticsEventProperties.Builder()
                                            .withItemName(targetModel.titleEng)
                                            .withItemId(targetModel.id)
                                            .withItemVariant(GenericModelUtils.isMovie(targetModel) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                            .withListType("list")
                                            .withList("LikeCastCrew")
                                            .withTab("ALL")
                                            .withSeqNumber(position + 1)
                                            .withLabel(GenericModelUtils.getTagInfoText(targetModel))
                                            .build());
                        }
                    }
                }
            });
        } else {
            genreSection.setVisibility(View.GONE);
        }
    }

    /**
     * Logged-out users send no request. For logged-in users, notice clicks are blocked until
     * getSelectedIds answers and updateFavoriteStateInverted sets the box and allows them again.
     */
    public final void requestFavoriteStatus(GenericProgramModel programModel) {
        if (SSOModule.isLoggedIn()) {
            canToggleNotice = false;
            membershipViewModel.loadSelectedIdsByModel(programModel);
        }
    }

    /**
     * Coming-soon programs show the notice checkbox, fetch its state and give it focus while the
     * page is in the foreground; other programs hide it.
     */
    public final void bindFavoriteButton(GenericProgramModel model) {
        if (GenericModelUtils.isComingSoon(model)) {
            comingSoonCheckBox.setVisibility(View.VISIBLE);
            requestFavoriteStatus(model);
            if (isForeground()) CPFocusEffectHelper.requestFocusIfNonNull(comingSoonCheckBox);
        } else {
            comingSoonCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Each country code is mapped to a display name, codes without a name are skipped, and the
     * rest are joined with " / ", so names A and B give "A / B". A null list or one with no mapped
     * names leaves the text empty and hides captionText.
     */
    public final void bindCountries(GenericProgramModel genericProgramModel) {
        if (captionText == null) return;

        String countries = null;
        List<String> countryCodes = genericProgramModel.countryCodes;
        if (countryCodes != null) {
            List<String> countryNames = new ArrayList<>();
            for (String code : countryCodes) {
                CharSequence name = CountryCodeNameMapping.getCountryName(getActivity(), code);
                if (!TextUtils.isEmpty(name)) {
                    countryNames.add(name.toString());
                }
            }
            countries = TextUtils.join(" / ", countryNames);
        }

        if (!TextUtils.isEmpty(countries)) {
            captionText.setVisibility(View.VISIBLE);
            captionText.setText(countries);
        } else {
            captionText.setVisibility(View.GONE);
        }
    }

    /**
     * descriptionText holds the quoted editor's note followed by a bold " - <title>" suffix. summaryText
     * holds the synopsis. content joins them with a blank line and feeds the description popup.
     */
    public final void bindSynopsis(GenericProgramModel genericProgramModel) {
        if (descriptionContainer == null || descriptionText == null || summaryText == null) {
            return;
        }

        CharSequence editorsNote = genericProgramModel.editorPickNote;
        CharSequence synopsis = genericProgramModel.synopsis;
        // content gathers the same text the two views show and ends up in the description popup.
        CharSequence content = "";
        // This string resource is both the bold suffix after the note and the length threshold
        // checked when the synopsis is added.
        String editorsNoteKeyVisualTitle = getString(com.zentevia.asiaplay.xl.tv.R.string.editors_note_on_key_visual);

        if (!TextUtils.isEmpty(editorsNote)) {
            // The suffix " - " plus the title gets a bold span over its whole length; the note is
            // wrapped in double quotes and styled in italic by buildAsteriskStyledText before the
            // suffix is appended.
            String prefix = " - " + editorsNoteKeyVisualTitle;
            Spannable spannableTitle = new SpannableString(prefix);
            spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(), 0);
            editorsNote = CPFocusEffectHelper.buildAsteriskStyledText("\"" + editorsNote + "\"", Typeface.ITALIC);
            editorsNote = TextUtils.concat(editorsNote, spannableTitle);
            content = TextUtils.concat(content, editorsNote);

            if (!TextUtils.isEmpty(editorsNote)) {
                descriptionText.setText(editorsNote);
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.requestLayout();
            } else {
                descriptionText.setVisibility(View.GONE);
            }
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(synopsis)) {
            synopsis = CPFocusEffectHelper.buildAsteriskStyledText(synopsis.toString(), Typeface.NORMAL);
            // If content is empty or no longer than the title string, the synopsis replaces it;
            // otherwise a blank line joins them. Example: note N and title T give content "N" - T
            // with the quotes, then "\n\n" and the synopsis.
            if (TextUtils.isEmpty(content) || content.length() <= editorsNoteKeyVisualTitle.length()) {
                content = synopsis;
            } else {
                content = TextUtils.concat(content, "\n\n", synopsis);
            }

            // Add a top margin to the synopsis only if the editor's note is shown above it
            if (descriptionText.getVisibility() == View.VISIBLE) {
                // The cast requires summaryText's layout params to be LinearLayout params; the
                // dimension resource is truncated to whole pixels for the top margin.
                LinearLayout.LayoutParams awardLabelParams = (LinearLayout.LayoutParams) summaryText.getLayoutParams();
                int topMargin = (int) getResources().getDimension(com.zentevia.asiaplay.xl.tv.R.dimen.item_page_program_content_text_area_margin);
                awardLabelParams.setMargins(0, topMargin, 0, 0);
                summaryText.setLayoutParams(awardLabelParams);
            }

            summaryText.setText(synopsis);
            summaryText.setVisibility(View.VISIBLE);
            summaryText.requestLayout();
        } else {
            summaryText.setVisibility(View.GONE);
        }

        // Non-empty content refreshes the popup text and shows the container. Its left and right
        // focus targets point at itself, so horizontal D-pad presses stay on the description.
        if (!TextUtils.isEmpty(content)) {
            showDescriptionPopup(content);
            descriptionContainer.setVisibility(View.VISIBLE);
            descriptionContainer.setNextFocusLeftId(descriptionContainer.getId());
            descriptionContainer.setNextFocusRightId(descriptionContainer.getId());
            descriptionContainer.requestLayout();

            // Registers ITEM_DESCRIPTION as shown and rebuilds the focus road map.
            clearComponentState(descriptionContainer);
            // Ellipsizing needs the container's measured width, so the work waits for the next
            // global layout, removes the listener on its first call and then fits note and
            // synopsis into 3 lines.
            if (descriptionContainer.getViewTreeObserver().isAlive()) {
                // Copies for the listener, which runs later, since the locals were reassigned
                // above.
                CharSequence finalEditorsNote = editorsNote;
                CharSequence finalSynopsis = synopsis;
                descriptionContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (descriptionContainer == null || descriptionContainer.getViewTreeObserver() == null) {
                            return;
                        }
                        if (descriptionContainer.getViewTreeObserver().isAlive()) {
                            descriptionContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        if (descriptionContainer == null) {
                            return;
                        }
                        int width = descriptionContainer.getMeasuredWidth();
                        setEllipsizedTexts(finalEditorsNote, finalSynopsis, width, 3);
                    }
                });
            }

            // Unpublished programs that are not coming soon move focus to the description while
            // the page is in the foreground.
            if (GenericModelUtils.isUnpublished(genericProgramModel) && !GenericModelUtils.isComingSoon(genericProgramModel)) {
                if (isForeground()) CPFocusEffectHelper.requestFocusIfNonNull(descriptionContainer);
            }
        } else {
            descriptionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both helpers run before the test, so each updates its own views even when the other already
     * found text. The properties container and the season panel header are shown when either found
     * something.
     */
    public final void bindAudienceSection(GenericProgramModel model) {
        if (propertiesContainer == null || seasonPanelHeader == null) return;

        boolean hasSeasonCount = updateSeasonCount(model);
        boolean hasHighlightMessage = bindHighlightMessageAndDuration(model);

        if (hasSeasonCount || hasHighlightMessage) {
            propertiesContainer.setVisibility(View.VISIBLE);
            seasonPanelHeader.setVisibility(View.VISIBLE);
        } else {
            propertiesContainer.setVisibility(View.GONE);
            seasonPanelHeader.setVisibility(View.GONE);
        }
    }

    /**
     * A playDuration of 0 or less hides subtitleText; a positive value is formatted by
     * DurationTimeUtils with the context.
     */
    public final void bindDuration(GenericProgramModel genericProgramModel) {
        if (subtitleText == null) return;

        long duration = genericProgramModel.playDuration;
        if (duration > 0) {
            subtitleText.setText(DurationTimeUtils.formatDuration(getContext(), duration));
            subtitleText.setVisibility(View.VISIBLE);
        } else {
            subtitleText.setVisibility(View.GONE);
        }
    }

    public ImageView favoriteButton2;
    public TextView durationView, durationView2;
    public TextView highlightShadowView;
    public View dividerView;

    /**
     * Id of the program on the page. onCreate and applyPageArguments read it from the arguments,
     * applyModel replaces it for movies and series, and refreshCurrent and the click analytics use
     * it.
     */
    public String programId; // Product ProgramId
    /**
     * Entry bundle from the arguments; onBackPressed reads its EXTRA_FROM_DEEP_LINK flag.
     */
    public android.os.Bundle bundle;
    public FlowItemsContainerLayout flowItemsContainer;

    public ImageView favoriteButton;
    public ViewGroup creditsContainer, castSectionParent;


    /**
     * Focused views get the highlight color resource and unfocused ones a transparent background;
     * any exception is printed and ignored.
     */
    public final void setCardFocusBackground(View v, boolean hasFocus, int itemViewType) {
        try {
            if (hasFocus) {
                v.setBackgroundResource(R.color.white_alpha20_33ffffff);
            } else {
                v.setBackgroundResource(R.color.transparent_00000000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The focused look differs only for style 4, which turns white with orange text. Every other
     * style, and style 4 without focus, is reapplied through applyActionButtonStyle, so those
     * buttons look the same whether focused or not.
     */
    public final void applyTextStyle(TextView textView, boolean hasFocus, int shownStatus) {
        try {
            if (shownStatus != 4) applyActionButtonStyle(textView, shownStatus);
            else if (hasFocus) {
                textView.setBackgroundResource(R.color.white_ffffffff);
                textView.setTextColor(getResources().getColor(R.color.orange_fff26f21));
            } else {
                applyActionButtonStyle(textView, 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A selected cell (style 2) keeps its selected look with or without focus. Other cells turn
     * grey with white indicator text on focus and return to styleSeasonGridCell with their stored
     * style when focus leaves.
     */
    public final void setSeasonGridFocus(View v, boolean hasFocus, int cellItemStatus) {
        try {
            if (cellItemStatus == 2) {
                styleSeasonGridCell(v, 2);
            } else {
                if (hasFocus) {
                    v.setBackgroundResource(R.color.gray_ff525252);
                    ((TextView) v.findViewById(R.id.item_cell_season_grid_view_indicator)).setTextColor(getResources().getColor(R.color.white_ffffffff));
                } else {
                    styleSeasonGridCell(v, cellItemStatus);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Season rows show a gradient with orange name text while focused and a transparent background
     * with white text otherwise.
     */
    public final void setSeasonRowFocus(View v, boolean hasFocus, int cellItemStatus) {
        try {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.gradient_focus_transparent);
                ((TextView) v.findViewById(R.id.item_cell_season_row_view_name)).setTextColor(getResources().getColor(R.color.orange_fff26f21));

            } else {
                v.setBackgroundResource(R.color.transparent_00000000);
                ((TextView) v.findViewById(R.id.item_cell_season_row_view_name)).setTextColor(getResources().getColor(R.color.white_ffffffff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the more button between its active and normal icons; a null button is skipped.
     */
    public final void setMoreButtonActive(boolean active) {
        try {
            if (moreButton != null) {
                if (active)
                    moreButton.setImageResource(R.drawable.more_on_zentevia_active);
                else
                    moreButton.setImageResource(R.drawable.more_on_zentevia);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Episode and material cards switch their play icon between the on and off images as focus
     * changes.
     */
    public final void setPlayIcon(View v, boolean hasFocus, int cellItemStatus) {
        try {
            if (hasFocus) {

                ((ImageView) v.findViewById(R.id.item_row_card_view_play_icon)).setImageResource(R.drawable.icon_play_on);
            } else {


                ((ImageView) v.findViewById(R.id.item_row_card_view_play_icon)).setImageResource(R.drawable.icon_play_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cast tags get a solid grey fill while focused and a grey border drawable otherwise.
     */
    public final void setFocusBorder(View v, boolean hasFocus, int cellItemStatus) {
        try {
            if (hasFocus) {
                v.setBackgroundResource(R.color.gray_ff999999);
            } else {
                v.setBackgroundResource(R.drawable.rect_gray_999999_border);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Genres become view type 8 tags in the flex tagList with a fresh adapter and a one-shot focus
     * layout listener. Whether the section is filled or hidden, the genres then go to
     * sendGenreRecommendations, which ignores a null or empty list.
     */
    public final void bindGenres(GenericProgramModel program) {
        if (tagList == null
                || tagList.getAdapter() == null)
            return;

        if (tagSection == null)
            return;

        List<ItemDataModel<?>> items = new ArrayList<>();
        List<GenericGenreModel> genreItems = GenericModelUtils.getGenres(program);
        if (genreItems != null && genreItems.size() > 0) {
            for (GenericGenreModel genreItem : genreItems) {
                items.add(new ItemDataModel<>(8, genreItem));
            }
        }
        if (items.size() > 0) {
            tagSection.setVisibility(View.VISIBLE);
            ItemAdapter adapter = new ItemAdapter();
            adapter.setItems(items);
            // A click opens SubGenreFragment with the genre id as a one-element curationIdList
            // extra and logs ItemGenreClick with that id as the first curation value and an empty
            // second one.
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ItemDataModel<?> data) {
                    if (data != null && data.data instanceof GenericGenreModel) {
                        final GenericGenreModel genre = (GenericGenreModel) data.data;
                        if (PageLifeUtils.isActivityDestroyed(getActivity()))
                            return;
                        List<String> genreIds = new ArrayList<>();
                        genreIds.add(genre.id);
                        HashMap curationIdList = new HashMap<>();
                        curationIdList.put("curationIdList", genreIds);

                        ContentModel contentModel = new ContentModel.Builder()
                                .setExtras(curationIdList)
                                .build();

                        SubGenreFragment fragment = SubGenreFragment.newInstance(contentModel);

                        pushFragment(fragment);

                        AnalyticsTracker.getInstance().trackEvent(getActivity(), "ItemGenreClick",
                                new AnalyticsEventProperties.Builder()

                                        .withCuration1(genre.id)
                                        .withCuration2("")

                                        .build());
                    }
                }
            });
            tagList.setAdapter(adapter);
            attachFocusLayoutListener(tagList);
        } else {
            tagSection.setVisibility(View.GONE);
        }
        sendGenreRecommendations(genreItems);

    }

    /**
     * Shows genreRecommendations as view type 6 cards in genreRecommendRecycler, reusing its
     * adapter from setupViews; an empty list hides the section.
     */
    public final void bindRecommendations(GenericProgramModel program) {
        if (genreRecommendRecycler == null
                || genreRecommendRecycler.getAdapter() == null)
            return;

        if (genreRecommendSection == null)
            return;

        List<ItemDataModel<?>> items = new ArrayList<>();// Recommendation List
        List<GenericProgramModel> recommendItems = program.genreRecommendations;
        if (recommendItems != null && recommendItems.size() > 0) {
            for (GenericProgramModel item : recommendItems) {
                items.add(new ItemDataModel<>(6, item));
            }
        }
        if (items.size() > 0) {
            genreRecommendSection.setVisibility(View.VISIBLE);
            ItemAdapter adapter = (ItemAdapter) genreRecommendRecycler.getAdapter();
            adapter.setItems(items);
            // Same handling as the cast-and-crew recommendations, logged under list
            // "MoreLikeThis".
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ItemDataModel<?> data) {
                    if (data != null && data.data instanceof GenericProgramModel) {
                        final GenericProgramModel item = (GenericProgramModel) data.data;
                        if (PageLifeUtils.isActivityDestroyed(getActivity()))
                            return;
                        GenericItemPageHelper.openProgram((NewBaseFragmentActivity) requireActivity(), item.id);

                        AnalyticsTracker.getInstance().trackEvent(getActivity(), "view_item",
                                new AnalyticsEventProperties.Builder()
                                        .withItemName(item.titleEng)
                                        .withItemId(item.id)
                                        .withItemVariant(GenericModelUtils.isMovie(item) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                        .withListType("list")
                                        .withList("MoreLikeThis")
                                        .withTab("ALL")
                                        .withSeqNumber(position + 1)
                                        .withLabel(GenericModelUtils.getTagInfoText(item))
                                        .build());
                    }
                }
            });
        } else {
            genreRecommendSection.setVisibility(View.GONE);
        }
    }

    /**
     * The program's children become view type 0 episode cards in episodeCarousel, and the filled
     * section is registered with the focus road map.
     */
    public final void bindEpisodes(GenericProgramModel program) {
        if (episodeCarousel == null
                || episodeCarousel.getAdapter() == null)
            return;

        if (episodeSection == null)
            return;

        List<ItemDataModel<?>> items = new ArrayList<>();// Episode List
        List<GenericProgramModel> episodeItems = program.children;// child list
        if (episodeItems != null && episodeItems.size() > 0) {
            for (GenericProgramModel item : episodeItems) {
                items.add(new ItemDataModel<>(0, item));
            }
        }
        if (items.size() > 0) {
            episodeSection.setVisibility(View.VISIBLE);
            ItemAdapter adapter = (ItemAdapter) episodeCarousel.getAdapter();
            adapter.setItems(items);

            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ItemDataModel<?> data) {
                    // With a live activity and no login, the login entry opens and the click stops
                    // there.
                    if (!PageLifeUtils.isActivityDestroyed(getActivity())
                            && !SSOModule.isLoggedIn()) {
                        SSOModule.showEntry(getActivity());
                        return;
                    }
                    if (data != null && data.data instanceof GenericProgramModel) {
                        final GenericProgramModel item = (GenericProgramModel) data.data;
                        // Playback goes through MediaPaymentHandler for the episode. A non-null
                        // media id in the result is handed to handleAction, and interruptions are
                        // ignored.
                        MediaPaymentHandler.create().startWatchMedia(activity, new MediaPaymentHandler.MediaPaymentCallback() {
                            @Override
                            public void onResult(Bundle bundle, String mediaId) {
                                if (mediaId != null) {
                                    handleAction(mediaId);
                                }
                            }

                            @Override
                            public void onInterruption(String message) {

                            }
                        }, new ProgramMediaModel(item));
                        AnalyticsTracker.getInstance().trackEvent(getActivity(), "EpisodeListClick",
                                new AnalyticsEventProperties.Builder()

                                        .withItemName(item.titleEng)
                                        .withItemId(item.id)
                                        .build());
                    }
                }
            });

            clearComponentState(episodeCarousel);
        } else {
            episodeSection.setVisibility(View.GONE);
        }
    }

    /**
     * Trailers from GenericModelUtils become view type 3 cards. The click handler passes this
     * method's program argument, not the field, to playMaterial.
     */
    public final void bindMaterials(GenericProgramModel program) {
        if (clipCarousel == null
                || clipCarousel.getAdapter() == null)
            return;

        if (clipSection == null)
            return;

        List<ItemDataModel<?>> items = new ArrayList<>();
        List<GenericMaterialModel> materialItems = GenericModelUtils.getTrailers(program);
        if (materialItems != null && materialItems.size() > 0) {
            for (GenericMaterialModel item : materialItems) {
                items.add(new ItemDataModel<>(3, item));
            }
        }
        if (items.size() > 0) {
            clipSection.setVisibility(View.VISIBLE);
            ItemAdapter adapter = (ItemAdapter) clipCarousel.getAdapter();
            adapter.setItems(items);
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ItemDataModel<?> data) {
                    playMaterial(program, data);
                }
            });
            clearComponentState(clipCarousel);
        } else {
            clipSection.setVisibility(View.GONE);
        }
    }



    /**
     * Arguments are read before the view exists, so programId is ready for refreshCurrent;
     * ViewModelProvider(this) hands back the same view models across view recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bundle = args.getBundle("EXTRA_BUNDLE_FROM_ENTRY");
            programId = args.getString("programId");
        }

        programViewModel = new ViewModelProvider(this).get(ItemProgramViewModel.class);
        userViewModel = new ViewModelProvider(this).get(ItemUserViewModel.class);
        membershipViewModel = new ViewModelProvider(this).get(ItemMembershipProgramViewModel.class);
    }




    /**
     * Only the highlight message is read. When present it goes to both the page view and the
     * season panel view and the method returns true; missing views or an empty message return
     * false.
     */
    public final boolean bindHighlightMessageAndDuration(GenericProgramModel program) {
        boolean hasText = false;
        if (propertiesSubText != null && seasonPanelCaption != null) {
            String text = null;
            if (!TextUtils.isEmpty(program.highlightMessage)) {
                text = program.highlightMessage;
            }
            if (!TextUtils.isEmpty(text)) {
                hasText = true;
                propertiesSubText.setText(text);
                seasonPanelCaption.setText(text);
                propertiesSubText.setVisibility(View.VISIBLE);
                seasonPanelCaption.setVisibility(View.VISIBLE);
            } else {
                propertiesSubText.setVisibility(View.GONE);
                seasonPanelCaption.setVisibility(View.GONE);
            }
        }
        return hasText;
    }


    public final void showMoreButton() {
        // more button
        if (FeatureModule.isMoreButtonEnabled()) {
            // This only shows the button; setupViews starts it hidden, so with the feature off it
            // stays hidden.
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    public final void bindTitle(String programTitle) {
        // programTitle scroll
        if (!TextUtils.isEmpty(programTitle)) {
            // Selection is cleared now and set again 1500 ms later; if the layout uses marquee
            // ellipsizing, the title scrolls only while selected, so the scroll starts after that
            // delay. The delayed task checks the activity and the view first.
            titleView.setText(programTitle);
            titleView.setVisibility(View.VISIBLE);

            titleView.setSelected(false);
            titleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PageLifeUtils.isActivityDestroyed(getActivity()))
                        return;
                    if (titleView != null) {
                        titleView.setSelected(true);
                    }
                }
            }, 1500);

            // programTitle
            seasonPanelTitle.setText(programTitle);
            // The season panel title is selected at once. An empty title hides titleView but
            // leaves the season panel title as it was.
            seasonPanelTitle.setSelected(true);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public final void bindProperties(GenericProgramModel program) {
        // Inflate secondary properties
        seasonPanelFlowLayout.setVisibility(View.GONE);
        // Both property flow layouts start hidden; PropertiesViewItemHelper fills each from the
        // program and decides what becomes visible.
        secondaryPropertiesLayout.setVisibility(View.GONE);

        PropertiesViewItemHelper.populateItemPage(activity, program, seasonPanelFlowLayout);
        PropertiesViewItemHelper.populateItemPage(activity, program, secondaryPropertiesLayout);
    }

    /**
     * Unpublished programs hide the favorite button; all others show it.
     */
    public final void updateWatchlistIcon(GenericProgramModel program) {
        if (GenericModelUtils.isUnpublished(program)) {
            favoriteButton.setVisibility(View.GONE);
        } else {
            favoriteButton.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Order matters: bindViews fills the fields everything after it uses, setupViews hides every
     * section and installs the list adapters the bind methods reuse, and the loading animator
     * starts last because it recolors actionButton.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentItemPageBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        bindViews(binding);
        // The check avoids a second EventBus registration when the view is rebuilt while this
        // instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SYNC_CONTINUE_WATCH");
        intentFilter.addAction("ACTION_SYNC_PAYMENT_STATUS");
        intentFilter.addAction("ACTION_SYNC_PAYMENT_ITEM_PAGE_STATUS");
        // Registered once per view, matching the unregister in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(syncReceiver, intentFilter);
        readScreenMetrics(getActivity());
        setupViews();
        startLoadingAnimation();

        return rootView;
    }


    public final void updateUserProgram(GenericProgramModel program) {
        // Logged-in users ask for watchlist ids; the answer reaches updateFavoriteIcon through
        // getWatchlistStatus.
        if (SSOModule.isLoggedIn()) {
            // update user's watchlist
            userViewModel.loadWatchlistIds(program);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The receiver is kept after unregistering, so a recreated view can register it again.
        if (syncReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(syncReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Undoes the rest of the onCreateView setup: EventBus, the popup and the loading animator.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissPopup();
        stopLoadingAnimation();
    }

    public TextView ratingView;
    /**
     * Lazily created by showDescriptionPopup and reused; showActionPopup shows it, and
     * dismissPopup, onBackPressed and focus changes close it.
     */
    public PopupWindow descriptionPopupWindow;
    public TextView watchNowBtn;
    public RecyclerView cast_layout;
    public ViewGroup pAndSActionLayout;
    public ViewGroup episodesSection;
    public TextView episodes_title;
    public ViewGroup itemPageDescriptionContainer;
    /**
     * Maps a component id to a flag. A key exists once clearComponentState has seen that
     * component, with value false until the movie path of buildFocusRoadMap links it and sets it
     * true.
     */
    public Map<String, Boolean> focusRoadMapsDefaultState = new HashMap<>();

    /**
     * Links the visible sections into a chain for onKeyDown. Movies chain watch now, description
     * and materials; series chain watch now, the season selector (number grid when visible, else
     * the name button), description and episodes. A link is made only when both ends have keys in
     * focusRoadMapsDefaultState.
     */
    public final void buildFocusRoadMap() {

        // Without a program there is no type to choose a chain.
        if (program == null) {
            return;
        }

        if (GenericModelUtils.isMovie(program)) {

            // Movie links are rebuilt only when one end is still false, that is, re-registered
            // since it was last linked. Example: the description registers first, so
            // {ITEM_DESCRIPTION: false} links nothing; once the action button registers, both keys
            // exist and one is false, so the pair is linked and both become true.
            if (focusRoadMapsDefaultState.containsKey("ITEM_WATCH_NOW") && focusRoadMapsDefaultState.containsKey("ITEM_DESCRIPTION")) {
                if (!focusRoadMapsDefaultState.get("ITEM_WATCH_NOW") || !focusRoadMapsDefaultState.get("ITEM_DESCRIPTION")) {

                    // Besides the road map, the platform's own focus order between the action
                    // button and the description is set both ways.
                    actionButton.setNextFocusDownId(descriptionContainer.getId());
                    descriptionContainer.setNextFocusUpId(actionButton.getId());

                    // ITEM_WATCH_NOW is replaced by a fresh node, so any earlier neighbor it had
                    // is dropped, while an existing description node is updated in place and keeps
                    // its right neighbor.
                    focusRoadMaps.put("ITEM_WATCH_NOW", new ItemComponentFocusRoadMap.Builder()
                            .setFocusId("ITEM_WATCH_NOW")
                            .setRightNeighbor(new ItemComponentFocusRoadMap("ITEM_DESCRIPTION"))
                            .build());

                    if (focusRoadMaps.containsKey("ITEM_DESCRIPTION")) {
                        focusRoadMaps.get("ITEM_DESCRIPTION").leftNeighbor = new ItemComponentFocusRoadMap("ITEM_WATCH_NOW");
                    } else {
                        focusRoadMaps.put("ITEM_DESCRIPTION", new ItemComponentFocusRoadMap.Builder()
                                .setFocusId("ITEM_DESCRIPTION")
                                .setLeftNeighbor(new ItemComponentFocusRoadMap("ITEM_WATCH_NOW"))
                                .build());
                    }

                    focusRoadMapsDefaultState.put("ITEM_WATCH_NOW", true);
                    focusRoadMapsDefaultState.put("ITEM_DESCRIPTION", true);
                }
            }

            if (focusRoadMapsDefaultState.containsKey("ITEM_DESCRIPTION") && focusRoadMapsDefaultState.containsKey("ITEM_MATERIAL_LIST")) {
                if (!focusRoadMapsDefaultState.get("ITEM_DESCRIPTION") || !focusRoadMapsDefaultState.get("ITEM_MATERIAL_LIST")) {
                    if (focusRoadMaps.containsKey("ITEM_DESCRIPTION")) {
                        focusRoadMaps.get("ITEM_DESCRIPTION").rightNeighbor = new ItemComponentFocusRoadMap("ITEM_MATERIAL_LIST");
                    } else {
                        focusRoadMaps.put("ITEM_DESCRIPTION", new ItemComponentFocusRoadMap.Builder()
                                .setFocusId("ITEM_DESCRIPTION")
                                .setRightNeighbor(new ItemComponentFocusRoadMap("ITEM_MATERIAL_LIST"))
                                .build());
                    }
                    // ITEM_MATERIAL_LIST is likewise replaced by a node whose only link points
                    // back up to the description.
                    focusRoadMaps.put("ITEM_MATERIAL_LIST", new ItemComponentFocusRoadMap.Builder()
                            .setFocusId("ITEM_MATERIAL_LIST")
                            .setLeftNeighbor(new ItemComponentFocusRoadMap("ITEM_DESCRIPTION"))
                            .build());

                    focusRoadMapsDefaultState.put("ITEM_DESCRIPTION", true);
                    focusRoadMapsDefaultState.put("ITEM_MATERIAL_LIST", true);
                }
            }
        } else if (GenericModelUtils.isSeries(program)) {
            // Series links have no true/false gate and are redone on every call.
            if (focusRoadMapsDefaultState.containsKey("ITEM_WATCH_NOW")
                    && (focusRoadMapsDefaultState.containsKey("ITEM_SEASON_NUMBER_INDICATOR_LIST")
                    || focusRoadMapsDefaultState.containsKey("ITEM_SEASON_NAME_INDICATOR_LIST"))) {
                // seasonGridLayout is checked before moreActionsButton. If both are visible, the
                // number-indicator list is linked and the name-indicator list is left alone. If
                // neither is visible, no season link is made.
                if (seasonGridLayout != null && seasonGridLayout.getVisibility() != View.GONE) {
                    if (focusRoadMaps.containsKey("ITEM_WATCH_NOW")) {
                        focusRoadMaps.get("ITEM_WATCH_NOW").rightNeighbor = new ItemComponentFocusRoadMap("ITEM_SEASON_NUMBER_INDICATOR_LIST");
                    } else {
                        focusRoadMaps.put("ITEM_WATCH_NOW", new ItemComponentFocusRoadMap.Builder()
                                .setFocusId("ITEM_WATCH_NOW")
                                .setRightNeighbor(new ItemComponentFocusRoadMap("ITEM_SEASON_NUMBER_INDICATOR_LIST"))
                                .build());
                    }
                    if (focusRoadMaps.containsKey("ITEM_SEASON_NUMBER_INDICATOR_LIST")) {
                        focusRoadMaps.get("ITEM_SEASON_NUMBER_INDICATOR_LIST").leftNeighbor = new ItemComponentFocusRoadMap("ITEM_WATCH_NOW");
                    } else {
                        focusRoadMaps.put("ITEM_SEASON_NUMBER_INDICATOR_LIST", new ItemComponentFocusRoadMap.Builder()
                                .setFocusId("ITEM_SEASON_NUMBER_INDICATOR_LIST")
                                .setLeftNeighbor(new ItemComponentFocusRoadMap("ITEM_WATCH_NOW"))
                                .build());
                    }
                } else if (moreActionsButton != null && moreActionsButton.getVisibility() != View.GONE) {
                    if (focusRoadMaps.containsKey("ITEM_WATCH_NOW")) {
                        focusRoadMaps.get("ITEM_WATCH_NOW").rightNeighbor = new ItemComponentFocusRoadMap("ITEM_SEASON_NAME_INDICATOR_LIST");
                    } else {
                        focusRoadMaps.put("ITEM_WATCH_NOW", new ItemComponentFocusRoadMap.Builder()
                                .setFocusId("ITEM_WATCH_NOW")
                                .setRightNeighbor(new ItemComponentFocusRoadMap("ITEM_SEASON_NAME_INDICATOR_LIST"))
                                .build());
                    }
                    if (focusRoadMaps.containsKey("ITEM_SEASON_NAME_INDICATOR_LIST")) {
                        focusRoadMaps.get("ITEM_SEASON_NAME_INDICATOR_LIST").leftNeighbor = new ItemComponentFocusRoadMap("ITEM_WATCH_NOW");
                    } else {
                        focusRoadMaps.put("ITEM_SEASON_NAME_INDICATOR_LIST", new ItemComponentFocusRoadMap.Builder()
                                .setFocusId("ITEM_SEASON_NAME_INDICATOR_LIST")
                                .setLeftNeighbor(new ItemComponentFocusRoadMap("ITEM_WATCH_NOW"))
                                .build());
                    }
                }
            }

            // The same grid-or-button choice decides which selector links down to the description.
            if ((focusRoadMapsDefaultState.containsKey("ITEM_SEASON_NUMBER_INDICATOR_LIST")
                    || focusRoadMapsDefaultState.containsKey("ITEM_SEASON_NAME_INDICATOR_LIST")) && focusRoadMapsDefaultState.containsKey("ITEM_DESCRIPTION")) {
                if (seasonGridLayout != null && seasonGridLayout.getVisibility() != View.GONE) {
                    if (focusRoadMaps.containsKey("ITEM_SEASON_NUMBER_INDICATOR_LIST")) {
                        focusRoadMaps.get("ITEM_SEASON_NUMBER_INDICATOR_LIST").rightNeighbor = new ItemComponentFocusRoadMap("ITEM_DESCRIPTION");
                    } else {
                        focusRoadMaps.put("ITEM_SEASON_NUMBER_INDICATOR_LIST", new ItemComponentFocusRoadMap.Builder()
                                .setFocusId("ITEM_SEASON_NUMBER_INDICATOR_LIST")
                                .setRightNeighbor(new ItemComponentFocusRoadMap("ITEM_DESCRIPTION"))
                                .build());
                    }
                    if (focusRoadMaps.containsKey("ITEM_DESCRIPTION")) {
                        focusRoadMaps.get("ITEM_DESCRIPTION").leftNeighbor = new ItemComponentFocusRoadMap("ITEM_SEASON_NUMBER_INDICATOR_LIST");
                    } else {
                        focusRoadMaps.put("ITEM_DESCRIPTION", new ItemComponentFocusRoadMap.Builder()
                                .setFocusId("ITEM_DESCRIPTION")
                                .setLeftNeighbor(new ItemComponentFocusRoadMap("ITEM_SEASON_NUMBER_INDICATOR_LIST"))
                                .build());
                    }
                } else if (moreActionsButton != null && moreActionsButton.getVisibility() != View.GONE) {
                    if (focusRoadMaps.containsKey("ITEM_SEASON_NAME_INDICATOR_LIST")) {
                        focusRoadMaps.get("ITEM_SEASON_NAME_INDICATOR_LIST").rightNeighbor = new ItemComponentFocusRoadMap("ITEM_DESCRIPTION");
                    } else {
                        focusRoadMaps.put("ITEM_SEASON_NAME_INDICATOR_LIST", new ItemComponentFocusRoadMap.Builder()
                                .setFocusId("ITEM_SEASON_NAME_INDICATOR_LIST")
                                .setRightNeighbor(new ItemComponentFocusRoadMap("ITEM_DESCRIPTION"))
                                .build());
                    }
                    if (focusRoadMaps.containsKey("ITEM_DESCRIPTION")) {
                        focusRoadMaps.get("ITEM_DESCRIPTION").leftNeighbor = new ItemComponentFocusRoadMap("ITEM_SEASON_NAME_INDICATOR_LIST");
                    } else {
                        focusRoadMaps.put("ITEM_DESCRIPTION", new ItemComponentFocusRoadMap.Builder()
                                .setFocusId("ITEM_DESCRIPTION")
                                .setLeftNeighbor(new ItemComponentFocusRoadMap("ITEM_SEASON_NAME_INDICATOR_LIST"))
                                .build());
                    }
                }
            }

            // Description and episode list are linked both ways, updating existing nodes in place.
            if (focusRoadMapsDefaultState.containsKey("ITEM_DESCRIPTION") && focusRoadMapsDefaultState.containsKey("ITEM_EPISODE_LIST")) {
                if (focusRoadMaps.containsKey("ITEM_DESCRIPTION")) {
                    focusRoadMaps.get("ITEM_DESCRIPTION").rightNeighbor = new ItemComponentFocusRoadMap("ITEM_EPISODE_LIST");
                } else {
                    focusRoadMaps.put("ITEM_DESCRIPTION", new ItemComponentFocusRoadMap.Builder()
                            .setFocusId("ITEM_DESCRIPTION")
                            .setRightNeighbor(new ItemComponentFocusRoadMap("ITEM_EPISODE_LIST"))
                            .build());
                }
                if (focusRoadMaps.containsKey("ITEM_EPISODE_LIST")) {
                    focusRoadMaps.get("ITEM_EPISODE_LIST").leftNeighbor = new ItemComponentFocusRoadMap("ITEM_DESCRIPTION");
                } else {
                    focusRoadMaps.put("ITEM_EPISODE_LIST", new ItemComponentFocusRoadMap.Builder()
                            .setFocusId("ITEM_EPISODE_LIST")
                            .setLeftNeighbor(new ItemComponentFocusRoadMap("ITEM_DESCRIPTION"))
                            .build());
                }
            }
        }
    }

    /**
     * Turns a play-scenario result into the label, tags, style and focus of the single action
     * button, using currentProgram for continue-watch and episode details.
     */
    public final void updateActionButton(GenericPlayScenarioOutput status, @Nullable final GenericProgramModel currentProgram) {
        if (null == actionButton) {
            return;
        }

        // A null status hides the button and registers ITEM_WATCH_NOW; the loading animator keeps
        // running in this case.
        if (null == status) {
            actionButton.setVisibility(View.GONE);
            clearComponentState(actionButton);
            return;
        }

        // The description becomes the button label; the reason message is kept only for the
        // not-supported dialog in onClick.
        String buttonText = status.description;
        String reason = null != status.reason ? status.reason.message : null;
        // 0: watch now, 1: login, 2: continue watching, 3: unavailable, 4: not supported
        int actionType = -1;
        // PLAYABLE, PAY_REQUIRED and REDEEMABLE give 0, or 2 when currentProgram has
        // continue-watch data; LOGIN_REQUIRED, UNAVAILABLE and NOT_SUPPORTED give 1, 3 and 4; any
        // other type keeps -1 and reaches the default branch.
        if (status.behaviorType == PricePlanScenarioBehaviorType.PLAYABLE
                || status.behaviorType == PricePlanScenarioBehaviorType.PAY_REQUIRED
                || status.behaviorType == PricePlanScenarioBehaviorType.REDEEMABLE) {
            if (null != currentProgram && currentProgram.hasContinueWatch) {
                actionType = 2;
            } else {
                actionType = 0;
            }
        } else if (status.behaviorType == PricePlanScenarioBehaviorType.LOGIN_REQUIRED) {
            actionType = 1;
        } else if (status.behaviorType == PricePlanScenarioBehaviorType.UNAVAILABLE) {
            actionType = 3;
        } else if (status.behaviorType == PricePlanScenarioBehaviorType.NOT_SUPPORTED) {
            actionType = 4;
        }

        int watchedLPlayIndex = 0;
        int watchedMPlayIndex = 0;
        String episodeName = null;
        // Only episodes supply season and episode numbers and a playing title; other programs keep
        // 0, which sends case 2 to the generic label.
        if (null != currentProgram && GenericModelUtils.isEpisode(currentProgram)) {
            watchedMPlayIndex = currentProgram.parentSequenceNumber;
            watchedLPlayIndex = currentProgram.sequenceNumber;
            episodeName = !TextUtils.isEmpty(currentProgram.titlePlaying) ? currentProgram.titlePlaying : "";
        }

        // onClick reads these tags back to log the behavior type and show the reason.
        actionButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_BEHAVIOR_TYPE, status.behaviorType.toString());
        actionButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_REASON, reason);
        // A button greyed out by an earlier unavailable status gets its default look and focus
        // back; the unavailable case overrides both again below.
        if (Integer.valueOf(1).equals(actionButton.getTag(R.id.KEY_VIEW_STYLE_ID))) {
            applyActionButtonStyle(actionButton, 0);
            FocusTool.setupFocus(actionButton, 14, true, this, ItemPageFragment.this);
        }

        // Each branch sets the button's visibility, stops the loading animator and re-registers
        // ITEM_WATCH_NOW with the focus road map.
        switch (actionType) {
            case 2:
                actionButton.setVisibility(View.VISIBLE);
                stopLoadingAnimation();
                // Example: parentSequenceNumber 1 and sequenceNumber 3 with titlePlaying "Ep 3"
                // format the continue-watch string with "Ep 3"; if either number is 0, the status
                // description is used, or the default watch-now string when that is empty.
                if (watchedMPlayIndex > 0 && watchedLPlayIndex > 0) {
                    actionButton.setText(String.format(getString(R.string.Item_WatchNow_Btn_ContinueWatch), episodeName));
                } else {
                    if (TextUtils.isEmpty(buttonText))
                        actionButton.setText(getString(R.string.Home_Hotpicks_WatchNow_Btn));
                    else
                        actionButton.setText(buttonText);
                }

                // The stored type drives onClick: 1 opens login, 4 shows the reason, and the
                // others start playback.
                actionButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 2);
                actionButton.post(new Runnable() {
                    @Override
                    public void run() {
                        refocusTitleOnPause();
                    }
                });
                clearComponentState(actionButton);
                break;
            case 0:
                actionButton.setVisibility(View.VISIBLE);
                stopLoadingAnimation();
                actionButton.setText(buttonText);
                actionButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 0);
                actionButton.post(new Runnable() {
                    @Override
                    public void run() { refocusTitleOnEntry(); }
                });
                clearComponentState(actionButton);
                break;
            case 3:
                actionButton.setVisibility(View.VISIBLE);
                stopLoadingAnimation();
                actionButton.setText(buttonText);
                actionButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 3);
                // Unavailable uses grey style 1 and removes focusability, so D-pad focus skips the
                // button; the style tag check above restores both when a later status arrives.
                applyActionButtonStyle(actionButton, 1);
                FocusTool.setFocusableWithListeners(actionButton, false, null, null);
                clearComponentState(actionButton);
                break;
            case 1:
                actionButton.setVisibility(View.VISIBLE);
                stopLoadingAnimation();
                actionButton.setText(buttonText);
                actionButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 1);
                actionButton.post(new Runnable() {
                    @Override
                    public void run() {
                        refocusTitleOnResume();
                    }
                });
                clearComponentState(actionButton);
                break;
            case 4:
                actionButton.setVisibility(View.VISIBLE);
                stopLoadingAnimation();
                actionButton.setText(buttonText);
                actionButton.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 4);
                actionButton.post(new Runnable() {
                    @Override
                    public void run() {
                        refocusTitleOnStop();
                    }
                });
                clearComponentState(actionButton);
                break;
            // Behavior types outside the mapping hide the button.
            default:
                stopLoadingAnimation();
                actionButton.setVisibility(View.GONE);
                clearComponentState(actionButton);
                break;
        }
    }

    /**
     * program must not be null. Only labelText is checked, and an empty rating message hides it.
     */
    public final void updateRatingMessage(GenericProgramModel program) {
        if (labelText == null) return;
        if (!TextUtils.isEmpty(program.ratingMessage)) {
            labelText.setText(program.ratingMessage);
            labelText.setVisibility(View.VISIBLE);
        } else
            labelText.setVisibility(View.GONE);

    }

    /**
     * Creates the non-focusable popup once; every call resets its size to wrap content, sets the
     * text and measures the content view, so showActionPopup can read the measured width and
     * height before the popup is shown.
     */
    public final void showDescriptionPopup(CharSequence simpleDescription) {
        if (null == descriptionPopupWindow) {
            View popLayout = LayoutInflater.from(context).inflate(R.layout.layout_description, (ViewGroup) rootView.getRootView(), false);
            descriptionPopupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        descriptionPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView descriptionContent = descriptionPopupWindow.getContentView().findViewById(R.id.layout_description_content);
        descriptionContent.setText(simpleDescription);
        descriptionPopupWindow.getContentView().measure(CPFocusEffectHelper.makeMeasureSpecFor(descriptionPopupWindow.getWidth()), CPFocusEffectHelper.makeMeasureSpecFor(descriptionPopupWindow.getHeight()));
    }

    /**
     * Years above 0 show as plain digits in statusText, so 2021 gives "2021"; 0 or less hides it.
     */
    public final void updateReleaseYear(GenericProgramModel program) {
        if (null == statusText) {
            return;
        }
        if (program.releaseYear > 0) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(String.valueOf(program.releaseYear));
        }
        else {
            statusText.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the style under KEY_VIEW_STYLE_ID, where the focus callbacks and updateActionButton
     * read it back. Style 1 is grey text on grey, 4 a semi-transparent fill with an orange border
     * and white text, and 3 or any other value an orange fill with white text.
     */
    public final void applyActionButtonStyle(TextView cardView, final int tag) {
        try {
            cardView.setTag(R.id.KEY_VIEW_STYLE_ID, tag);
            switch (tag) {
                case 1:
                    cardView.setBackgroundResource(R.color.gray_ff525252);
                    cardView.setTextColor(getResources().getColor(R.color.gray_ff999999));
                    break;
                case 4:
                    cardView.setBackgroundResource(R.drawable.rect_orange_border_semi_transparent_solid);
                    cardView.setTextColor(getResources().getColor(R.color.white_ffffffff));
                    break;
                case 3:
                default:
                    cardView.setBackgroundResource(R.color.orange_fff26f21);
                    cardView.setTextColor(getResources().getColor(R.color.white_ffffffff));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * noticeText is written without a null check. It is assumed to exist whenever
     * noticeContainer does.
     */
    public final void updateTagText(GenericProgramModel program) {

        if (noticeContainer == null)
            return;

        // The tag text from GenericModelUtils decides visibility; empty text hides the container.
        String tagText = GenericModelUtils.getTagInfoText(program);
        if (!TextUtils.isEmpty(tagText)) {
            noticeContainer.setVisibility(View.VISIBLE);
            noticeText.setText(tagText);
        } else
            noticeContainer.setVisibility(View.GONE);
    }

    /**
     * The live-status container is hidden first and shown again only for tag 1, which also greys
     * the title; tag 2 gives a white card with a black title, and other tags a white title. The
     * tag is stored for the focus callbacks.
     */
    public final void styleItemCard(View cardView, final int tag) {
        try {
            cardView.setTag(R.id.KEY_VIEW_STYLE_ID, tag);
            ViewGroup liveStatusLayout = cardView.findViewById(R.id.item_row_card_view_live_status_container);
            liveStatusLayout.setVisibility(View.GONE);
            TextView title;
            switch (tag) {
                case 1:
                    liveStatusLayout.setVisibility(View.VISIBLE);
                    title = (TextView) cardView.findViewById(R.id.item_row_card_view_title);
                    title.setTextColor(getResources().getColor(R.color.gray_ff999999));
                    break;
                case 2:
                    cardView.setBackgroundResource(R.color.white_ffffffff);
                    title = (TextView) cardView.findViewById(R.id.item_row_card_view_title);
                    title.setTextColor(getResources().getColor(R.color.black_ff000000));
                    break;
                default:
                    title = (TextView) cardView.findViewById(R.id.item_row_card_view_title);
                    title.setTextColor(getResources().getColor(R.color.white_ffffffff));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Series count their children and seasons their siblings; other types count 0. One season uses
     * the singular string and more use the plural, so 3 formats Item_TotalSeasons with 3. Missing
     * views return false without changes.
     */
    public final boolean updateSeasonCount(GenericProgramModel program) {

        if (propertiesText == null || seasonPanelSubtitle == null)
            return false;

        int totalChildren;

        if (GenericModelUtils.isSeries(program))
            totalChildren = program.totalChildren;
        else if (GenericModelUtils.isSeason(program))
            totalChildren = program.totalSiblings;
        else
            totalChildren = 0;

        if (totalChildren > 0) {
            String text;
            if (totalChildren == 1)
                text = String.format(getString(R.string.Item_TotalSeason), totalChildren);
            else
                text = String.format(getString(R.string.Item_TotalSeasons), totalChildren);

            propertiesText.setText(text);
            seasonPanelSubtitle.setText(text);

            propertiesText.setVisibility(View.VISIBLE);
            seasonPanelSubtitle.setVisibility(View.VISIBLE);

            return true;
        } else {
            propertiesText.setVisibility(View.GONE);
            seasonPanelSubtitle.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Style 2 marks the selected season with a white cell and black indicator; any other style
     * gives a dark grey cell and grey indicator.
     */
    public final void styleSeasonGridCell(View cardView, final int tag) {
        try {
            cardView.setTag(R.id.KEY_VIEW_STYLE_ID, tag);
            TextView title;
            switch (tag) {
                case 2:
                    cardView.setBackgroundResource(R.color.white_ffffffff);
                    title = (TextView) cardView.findViewById(R.id.item_cell_season_grid_view_indicator);
                    title.setTextColor(getResources().getColor(R.color.black_ff000000));
                    break;
                default:
                    cardView.setBackgroundResource(R.color.gray_ff3a3a3a);
                    title = (TextView) cardView.findViewById(R.id.item_cell_season_grid_view_indicator);
                    title.setTextColor(getResources().getColor(R.color.gray_ff999999));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewGroup awardsContainerParent;
    /**
     * Horizontal card form of the cast list; bindCastAndCrew shows it or castCrewList, never both
     * at once.
     */
    public RecyclerView castRecyclerView;
    public ViewGroup buttonRow;
    /**
     * Has a component id and focus setup like the action button; onFocusChangeApplied styles it on
     * focus gain.
     */
    public TextView liveNowButton;
    public RecyclerView castRecycler;
    public ViewGroup actionsSection;
    public TextView seasonTitleView;
    public ImageView posterBadge;
    public TextView materialTitle;
    /**
     * Z given to the focused view so it draws above neighbors it overlaps.
     */
    public float focusedZ = 1f;

    // Restores the unfocused look of the item page components.
    @Override
    public void onAfterFocusChange(View view, boolean isSelected) {
        // Views without a parent are ignored, since list cells are matched by their parent's id;
        // the stored style defaults to 0 when no tag is set.
        if (view == null || view.getParent() == null) {
            return;
        }
        int parentViewId = ((ViewGroup) view.getParent()).getId();
        int itemStyle = 0;
        if (view.getTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_VIEW_STYLE_ID) != null) {
            itemStyle = (int) view.getTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_VIEW_STYLE_ID);
        }
        // Only focus loss is handled here: header views match by their own id, list cells by their
        // parent list's id.
        if (!isSelected) {
            if (actionButton != null && view.getId() == actionButton.getId()) {
                applyTextStyle(actionButton, false, itemStyle);

            } else if (moreButton != null && view.getId() == moreButton.getId()) {
                setMoreButtonActive(false);

            } else if (favoriteButton != null && view.getId() == favoriteButton.getId()) {
                setCardFocusBackground(favoriteButton, false, itemStyle);

            } else if (descriptionContainer != null && view.getId() == descriptionContainer.getId()) {
                setCardFocusBackground(descriptionContainer, false, itemStyle);

            } else {

                if (null != seasonGridLayout && parentViewId == seasonGridLayout.getId()) {
                    setSeasonGridFocus(view, false, itemStyle);

                } else if (null != seasonPanelList && parentViewId == seasonPanelList.getId()) {
                    setSeasonRowFocus(view, false, itemStyle);

                } else if (null != episodeCarousel && parentViewId == episodeCarousel.getId()) {
                    setPlayIcon(view, false, itemStyle);
                } else if (null != clipCarousel && parentViewId == clipCarousel.getId()) {
                    setPlayIcon(view, false, itemStyle);

                } else if (null != castCrewList && parentViewId == castCrewList.getId()) {
                    setFocusBorder(view, false, itemStyle);
                }

            }
        }
    }

    /**
     * A movie whose selectedChild is also a movie is drawn from the child, while
     * trackRecommendation still gets the id of the program field that applyModel set. The
     * play-scenario request inside renderMembership is sent before the remaining sections bind,
     * and its answer comes back through the observer.
     */
    public final synchronized void renderMovieModel(GenericProgramModel model) {
        if (!GenericModelUtils.isMovie(model)) {
            return;
        }
        if (GenericModelUtils.isMovie(model.selectedChild)) {
            model = model.selectedChild;
        }
        CPLog.debugValue(TAG, "renderWithMovieModel: " + model.id);
        bindProperties(model);
        bindTitle(model.title);
        bindAudienceSection(model);

        renderMembership(model);
        showMoreButton();

        updateUserProgram(model);
        updateWatchlistIcon(model);
        bindFavoriteButton(model);

        loadBackdropImage(GenericModelUtils.getProgramPosterUrl(model, GenericPosterResolutionType.KEY_VISUAL));
        updateTagText(model);
        bindDuration(model);
        showPosterBadge(model);
        updateAudioIcon(model);
        updateReleaseYear(model);
        bindCountries(model);
        updateRatingMessage(model);
        bindSynopsis(model);
        bindMaterials(model);
        bindCastAndCrew(model);
        bindRecommendations(model);
        bindCastAndCrewRecommendations(model);
        bindGenres(model);
        bindAwards(model);
        trackRecommendation(program.id, model);
    }

    /**
     * Without a selected child the model counts as incomplete and is reloaded by its id, with
     * forceRefresh passed on as the load's toPlay flag. With one, movies and series become the
     * page program and render; a season or episode is reloaded by its own id; other types do
     * nothing.
     */
    public final synchronized void applyModel(GenericProgramModel model, boolean forceRefresh) {
        if (!hasSelectedChild(model)) {
            if (!TextUtils.isEmpty(model.id)) {
                loadItemInternal(model.id, forceRefresh);
            }
            return;
        }
        if (GenericModelUtils.isMovie(model)) {
            this.program = model;
            this.programId = model.id;
            renderMovieModel(model);
        } else if (GenericModelUtils.isSeries(model)) {
            this.program = model;
            this.programId = model.id;
            renderSeriesModel(model, forceRefresh);
        } else {
            if (GenericModelUtils.isSeason(model) || GenericModelUtils.isEpisode(model)) {
                if (!TextUtils.isEmpty(model.id)) {
                    loadItemInternal(model.id, forceRefresh);
                }
            }
        }
    }

    /**
     * Fills the page from a season. The title is set only when none is shown, so the series title
     * stays, and the season's children fill the episode list. program must be set, since its id
     * goes to trackRecommendation.
     */
    public final void renderSeasonModel(GenericProgramModel model) {
        if (!GenericModelUtils.isSeason(model)) {
            return;
        }
        CPLog.debugValue(TAG, "renderWithSeasonModel: " + model.id);
        bindProperties(model);
        if (TextUtils.isEmpty(titleView.getText())) {
            bindTitle(model.title);
        }

        loadBackdropImage(GenericModelUtils.getProgramPosterUrl(model, GenericPosterResolutionType.KEY_VISUAL));
        bindAudienceSection(model);

        showMoreButton();
        updateWatchlistIcon(model);
        bindFavoriteButton(model);
        updateTagText(model);
        bindDuration(model);
        showPosterBadge(model);
        updateAudioIcon(model);
        updateReleaseYear(model);
        bindCountries(model);
        updateRatingMessage(model);
        bindSynopsis(model);
        bindEpisodes(model);
        bindMaterials(model);
        bindRecommendations(model);
        bindCastAndCrewRecommendations(model);
        bindCastAndCrew(model);
        bindAwards(model);
        bindGenres(model);
        trackRecommendation(program.id, model);
    }

    // Scrolls the focused view into sight, remembers its list position and raises it above its siblings.
    @Override
    public void onBeforeFocusChange(View view, boolean hasFocus) {
        // Views without a parent are ignored, as list cells are matched by parent id.
        if (view == null || view.getParent() == null) {
            return;
        }
        if (hasFocus) {
            View viewParent = (View) (view.getParent());
            int parentViewId = viewParent.getId();
            CPLog.debugValue(TAG, "onFocusChange: hasFocus viewId = " + view.getId() + ", parentViewId = " + parentViewId);
            // Focus inside the action container scrolls to the top and hides the background mask;
            // focus anywhere else centers the view and shows the mask.
            if (null != actionContainer && parentViewId == actionContainer.getId()) {
                scrollView.smoothScrollTo(0,0);
                backgroundMask.setVisibility(View.GONE);
            } else {
                scrollToView(view);
                backgroundMask.setVisibility(View.VISIBLE);
            }
            dismissPopup();
            // The focused cell's adapter position is saved on its list under
            // KEY_ITEM_COMPONENT_ITEM_POSITION_ID; onKeyDown reads it to decide whether to move
            // focus to the list's first item itself.
            if (null != seasonGridLayout && parentViewId == seasonGridLayout.getId()) {
                seasonGridLayout.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, seasonGridLayout.getChildAdapterPosition(view));

            } else if (null != episodeCarousel && parentViewId == episodeCarousel.getId()) {
                episodeCarousel.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, episodeCarousel.getChildAdapterPosition(view));

            } else if (null != clipCarousel && parentViewId == clipCarousel.getId()) {
                clipCarousel.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, clipCarousel.getChildAdapterPosition(view));

            } else if (null != castRecyclerView && parentViewId == castRecyclerView.getId()) {
                castRecyclerView.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, castRecyclerView.getChildAdapterPosition(view));

            } else if (null != castCrewList && parentViewId == castCrewList.getId()) {
                castCrewList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, castCrewList.getChildAdapterPosition(view));

            } else if (null != genreRecommendRecycler && parentViewId == genreRecommendRecycler.getId()) {
                genreRecommendRecycler.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, genreRecommendRecycler.getChildAdapterPosition(view));

            } else if (null != genreRecyclerView && parentViewId == genreRecyclerView.getId()) {
                genreRecyclerView.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, genreRecyclerView.getChildAdapterPosition(view));

            } else if (null != tagList && parentViewId == tagList.getId()) {
                tagList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, tagList.getChildAdapterPosition(view));
            } else if (null != awardsRecyclerView && parentViewId == awardsRecyclerView.getId()) {
                awardsRecyclerView.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, awardsRecyclerView.getChildAdapterPosition(view));
            }

            // The first focused view's Z becomes the value every later focus loss restores.
            if (animationProgress == -1f) {
                animationProgress = view.getZ();
            }
            view.setZ(focusedZ);

        } else {
            CPLog.debugValue(TAG, "onFocusChange: notFocus viewId = " + view.getId());
            view.setZ(animationProgress);

        }
    }

    /**
     * Runs once from onViewCreated. When newInstance supplied a selected child it is drawn at
     * once; then the id is loaded, and the result arrives through the program observer.
     */
    public final void refreshCurrent() {
        if (program != null) {
            if (pendingModel != null) {
                refreshWithMovie(pendingModel);
            }
        }
        if (!TextUtils.isEmpty(programId)) {
            loadItem(programId);
        }
    }

    /**
     * Draws the header from the given model, but the title and season list come from the program
     * field, which must be set. refreshCurrent calls it for the child and the continue-watch
     * observer for the watched program.
     */
    public final synchronized void refreshWithMovie(GenericProgramModel movie) {
        bindProperties(movie);
        bindTitle(program.title);
        bindAudienceSection(movie);

        loadBackdropImage(GenericModelUtils.getProgramPosterUrl(movie, GenericPosterResolutionType.KEY_VISUAL));
        updateTagText(movie);
        bindDuration(movie);
        bindSeasonList(program);
        showPosterBadge(movie);
        updateAudioIcon(movie);
        updateReleaseYear(movie);
        bindCountries(movie);
        updateRatingMessage(movie);
        bindSynopsis(movie);
        bindAudienceSection(movie);
    }

    /**
     * Re-renders without a forced reload.
     */
    public final synchronized void showModel(GenericProgramModel model) {
        applyModel(model, false);
    }

    /**
     * Movies ask for the play scenario of their selected child when there is one, series for
     * themselves, and the answer updates the button through the play-scenario observer. Other
     * types hide the button at once.
     */
    public final void renderMembership(GenericProgramModel model) {
        if (GenericModelUtils.isMovie(model) || GenericModelUtils.isSeries(model)) {
            if (GenericModelUtils.isMovie(model)) {
                if (model.selectedChild != null) {
                    model = model.selectedChild;
                }
            }
            membershipViewModel.loadPlayScenario(model);
        } else {
            updateActionButton(null, null);
        }
    }


    /**
     * Makes the badge visible whenever it exists.
     */
    public final void showPosterBadge(GenericProgramModel model) {
        if (posterBadge == null) {
            return;
        }
        posterBadge.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the season selector for a series or season. Both season lists with adapters and the
     * name button must exist, and movies are skipped.
     */
    public final void bindSeasonList(GenericProgramModel model) {

        if (null == seasonGridLayout || seasonGridLayout.getAdapter() == null) {
            return;
        }
        if (null == seasonPanelList || seasonPanelList.getAdapter() == null) {
            return;
        }

        if (null == moreActionsButton) {
            return;
        }
        if (GenericModelUtils.isMovie(model)) {
            return;
        }
        GenericProgramModel selectedSeason = null;
        int currentIndex = -1;//index of the selected season

        // The selected child counts only when it is a season; a model without children lists
        // itself as its only season.
        if (GenericModelUtils.isSeason(model.selectedChild)) {
            selectedSeason = model.selectedChild;
        }
        List<GenericProgramModel> list;
        if (model.children != null && model.children.size() > 0) {
            list = model.children;
        } else {
            list = Collections.singletonList(model);
        }
        // titleType "01" selects the numbered grid (seasonGridLayout, view type 1). Any other value
        // selects the named row (seasonPanelList, view type 2), with the selected season's title
        // shown above it.
        boolean useListId = TextUtils.equals(model.titleType, "01");

        List<ItemDataModel<?>> itemList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // Example: children s1, s2, s3 and no season child select s3, so its item gets state 1
            // and currentIndex becomes 2.
            if (selectedSeason == null) {
                //fall back to the last season
                selectedSeason = list.get(list.size() - 1);
            }
            int viewType = useListId ? 1 : 2;
            for (int i = 0; i < list.size(); i++) {
                GenericProgramModel season = list.get(i);
                ItemDataModel<GenericProgramModel> dataModel = new ItemDataModel<>(viewType, season);
                if (TextUtils.equals(season.id, selectedSeason.id)) {
                    dataModel.state = 1;
                    currentIndex = i;
                }
                itemList.add(dataModel);
            }
        }
        if (itemList.size() > 0) {
            if (useListId) {
                seasonGridLayout.setVisibility(View.VISIBLE);
                moreActionsButton.setVisibility(View.GONE);
                // The selected index is kept on the list; choosing another grid cell reloads that
                // season with toPlay true and stores the new index.
                seasonGridLayout.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_LIST_ITEM_INDEX, currentIndex);

                ItemAdapter adapter = (ItemAdapter) seasonGridLayout.getAdapter();
                adapter.setItems(itemList);
                adapter.setSelectListener(new OnItemSelectListener() {
                    @Override
                    public void onItemSelected(View view, boolean hasFocus, int position, ItemDataModel<?> dataItem) {
                        if (hasFocus) {
                            if (dataItem != null) {
                                if (dataItem.data instanceof GenericProgramModel) {
                                    GenericProgramModel season = (GenericProgramModel) dataItem.data;
                                    loadItemInternal(season.id, true);
                                    seasonGridLayout.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_LIST_ITEM_INDEX, position);
                                }
                            }
                        }
                    }
                });
                clearComponentState(seasonGridLayout);

            } else {
                if (null != hintText) {
                    // The name form puts the chosen season's title in hintText and pins left and
                    // right focus on the button; choosing a row reloads that season and leaves
                    // season mode.
                    hintText.setText(selectedSeason != null ? selectedSeason.title : "");
                }
                seasonGridLayout.setVisibility(View.GONE);
                moreActionsButton.setVisibility(View.VISIBLE);
                moreActionsButton.setNextFocusLeftId(moreActionsButton.getId());
                moreActionsButton.setNextFocusRightId(moreActionsButton.getId());
                seasonPanelList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_LIST_ITEM_INDEX, currentIndex);

                ItemAdapter adapter = (ItemAdapter) seasonPanelList.getAdapter();
                adapter.setItems(itemList);
                adapter.setSelectListener(new OnItemSelectListener() {
                    @Override
                    public void onItemSelected(View view, boolean hasFocus, int position, ItemDataModel<?> dataItem) {
                        if (hasFocus) {
                            if (dataItem != null) {
                                if (dataItem.data instanceof GenericProgramModel) {
                                    GenericProgramModel season = (GenericProgramModel) dataItem.data;
                                    loadItemInternal(season.id, true);
                                    setSeasonMode(false);
                                }
                            }
                        }
                    }
                });
                clearComponentState(moreActionsButton);
            }
        } else {
            // With no seasons both forms are hidden.
            seasonGridLayout.setVisibility(View.GONE);
            moreActionsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Season mode swaps the scroll view for the full season panel. On entry the first post scrolls
     * the list to the stored index, or 0 when none is stored, and the second post runs after that
     * scroll so the row's holder exists.
     */
    public final void setSeasonMode(boolean navigationMode) {
        scrollView.setVisibility(navigationMode ? View.GONE : View.VISIBLE);
        seasonPanel.setVisibility(navigationMode ? View.VISIBLE : View.GONE);
        if (navigationMode) {
            seasonPanel.post(new Runnable() {
                private void focusPosition(int position) {
                    boolean hasTarget = false;
                    // An index out of range, or a row that is not laid out, sends focus to the
                    // panel itself; both requests need the page in the foreground.
                    if (position > -1 && position < seasonPanelList.getAdapter().getItemCount()) {
                        RecyclerView.ViewHolder holder = seasonPanelList.findViewHolderForAdapterPosition(position);
                        if (holder instanceof ItemAdapter.SeasonRowViewHolder) {
                            hasTarget = true;
                            if (isForeground()) {
                                CPFocusEffectHelper.requestFocusIfNonNull(((ItemAdapter.SeasonRowViewHolder) holder).container);
                            }
                        }
                    }
                    if (!hasTarget) {
                        if (isForeground()) {
                            CPFocusEffectHelper.requestFocusIfNonNull(seasonPanel);
                        }
                    }
                }

                @Override
                public void run() {
                    int adapterPosition;
                    if (seasonPanelList.getTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_LIST_ITEM_INDEX) != null) {
                        adapterPosition = (int) seasonPanelList.getTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_LIST_ITEM_INDEX);

                    } else {
                        adapterPosition = 0;
                    }
                    seasonPanelList.scrollToPosition(adapterPosition);
                    final int target = adapterPosition;
                    seasonPanelList.post(() -> focusPosition(target));
                }
            });
        }
    }

    /**
     * Tags each component view with the id that clearComponentState, buildFocusRoadMap and
     * onKeyDown use. It runs at the end of setupViews, after bindViews, and every view named here
     * must be set.
     */
    public final void tagComponentIds() {
        actionButton.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_WATCH_NOW");
        liveNowButton.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_LIVE_NOW");
        moreButton.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_MORE_ON_ZENTEVIA");
        favoriteButton.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_ADD_FAVORITE");
        comingSoonCheckBox.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_COMING_SOON_NOTICE");
        seasonGridLayout.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_SEASON_NUMBER_INDICATOR_LIST");
        moreActionsButton.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_SEASON_NAME_INDICATOR_LIST");
        descriptionContainer.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_DESCRIPTION");
        episodeCarousel.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_EPISODE_LIST");
        clipCarousel.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_MATERIAL_LIST");
        castRecyclerView.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_CASTANDCREW_LIST");
        castCrewList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_CASTANDCREW_TAG_STYLE_LIST");
        genreRecommendRecycler.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_RECOMMENDATION_GENRE_LIST");
        genreRecyclerView.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_RECOMMENDATION_CAST_CREW_LIST");
        tagList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_GENRE_LIST");
        awardsRecyclerView.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_AWARD_LIST");
    }

    /**
     * Reverse of tagComponentIds; an empty or unknown id gives null.
     */
    public final View findViewByComponentId(String componentId) {
        if (TextUtils.isEmpty(componentId)) {
            return null;
        }
        switch (componentId) {
            case "ITEM_LIVE_NOW":
                return liveNowButton;
            case "ITEM_MORE_ON_ZENTEVIA":
                return moreButton;
            case "ITEM_ADD_FAVORITE":
                return favoriteButton;
            case "ITEM_COMING_SOON_NOTICE":
                return comingSoonCheckBox;
            case "ITEM_SEASON_NUMBER_INDICATOR_LIST":
                return seasonGridLayout;
            case "ITEM_SEASON_NAME_INDICATOR_LIST":
                return moreActionsButton;
            case "ITEM_DESCRIPTION":
                return descriptionContainer;
            case "ITEM_WATCH_NOW":
                return actionButton;
            case "ITEM_EPISODE_LIST":
                return episodeCarousel;
            case "ITEM_MATERIAL_LIST":
                return clipCarousel;
            case "ITEM_CASTANDCREW_LIST":
                return castRecyclerView;
            case "ITEM_CASTANDCREW_TAG_STYLE_LIST":
                return castCrewList;
            case "ITEM_RECOMMENDATION_GENRE_LIST":
                return genreRecommendRecycler;
            case "ITEM_RECOMMENDATION_CAST_CREW_LIST":
                return genreRecyclerView;
            case "ITEM_GENRE_LIST":
                return tagList;
            case "ITEM_AWARD_LIST":
                return awardsRecyclerView;
        }
        return null;
    }

    /**
     * Fits two texts into maxLines at the given width. If together they need more, the first alone
     * collapses to maxLines when it takes all of them and the second is hidden; otherwise the
     * second collapses to the lines left. Example: maxLines 3, note 1 line and synopsis 4 lines
     * make 5, so the synopsis is cut to 2 lines.
     */
    public final void setEllipsizedTexts(CharSequence charSequence1, CharSequence charSequence2, int maxWidth, int maxLines) {
        boolean bHasText1 = !TextUtils.isEmpty(charSequence1);
        boolean bHasText2 = !TextUtils.isEmpty(charSequence2);

        int textView1LineCount = 0;
        int textView2LineCount = 0;

        if (bHasText1) {
            textView1LineCount = CommonUtility.getTextLineCount(descriptionText, maxWidth, charSequence1);
            descriptionText.setText(charSequence1);
            descriptionText.requestLayout();
        }
        if (bHasText2) {
            textView2LineCount = CommonUtility.getTextLineCount(summaryText, maxWidth, charSequence2);
            summaryText.setText(charSequence2);
            summaryText.requestLayout();
        }
        // Within the limit both texts stay as set, with no collapsing.
        if (textView1LineCount + textView2LineCount > maxLines) {
            if (textView1LineCount >= maxLines) {
                ExpansiveTextViewHelper expansiveTextViewHelper = new ExpansiveTextViewHelper(descriptionText, maxLines);
                expansiveTextViewHelper.collapse();
                expansiveTextViewHelper.updateText(charSequence1, maxWidth);
                expansiveTextViewHelper.refresh();

                if (bHasText1) {
                    descriptionText.setVisibility(View.VISIBLE);
                } else {
                    descriptionText.setVisibility(View.GONE);
                }
                summaryText.setVisibility(View.GONE);
            } else {
                ExpansiveTextViewHelper expansiveTextViewHelper = new ExpansiveTextViewHelper(summaryText, maxLines - textView1LineCount);
                expansiveTextViewHelper.collapse();
                expansiveTextViewHelper.updateText(charSequence2, maxWidth);
                expansiveTextViewHelper.refresh();

                if (bHasText1) {
                    descriptionText.setVisibility(View.VISIBLE);
                } else {
                    descriptionText.setVisibility(View.GONE);
                }
                if (bHasText2) {
                    summaryText.setVisibility(View.VISIBLE);
                } else {
                    summaryText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Closes the description popup if it exists and is showing.
     */
    public final void dismissPopup() {
        if (null != descriptionPopupWindow) {
            if (descriptionPopupWindow.isShowing()) {
                descriptionPopupWindow.dismiss();
            }
        }
    }

    /**
     * Full-screen season list; setSeasonMode shows it in place of scrollView, and the back key
     * closes it.
     */
    public ViewGroup seasonPanel;
    /**
     * Shown when focus is below the action container and hidden when focus is inside it.
     */
    public View backgroundMask;
    public FlowItemsContainerLayout seasonPanelFlowLayout;
    public TextView seasonPanelTitle;
    public View contentView;
    public ViewGroup seasonPanelHeader;
    public TextView seasonPanelSubtitle;
    public TextView seasonPanelCaption;
    public ViewGroup propertiesContainer;
    public RecyclerView seasonPanelList;
    public TextView propertiesText;
    public PopupWindow mItemActionPopup;
    public TextView propertiesSubText;
    public ViewGroup actionContainer;
    public ImageView moreButton;
    public RecyclerView seasonGridLayout;
    public TextView descriptionText;
    public ViewGroup infoContainer;
    public ViewGroup noticeContainer;
    public TextView noticeText;
    /**
     * The placeholder animator currently driving actionButton's background; stopLoadingAnimation
     * cancels it.
     */
    public ValueAnimator mBgColorAnimator;
    public TextView captionText;
    public TextView labelText;
    public ViewGroup moreActionsButton;
    public TextView hintText;
    public TextView summaryText;
    public ViewGroup episodeSection;
    public TextView episodeTitle;
    public ViewGroup clipSection;
    public TextView clipTitle;
    public ViewGroup castSection;
    public ViewGroup genreSection;
    public TextView genreTitle;
    public RecyclerView genreRecyclerView;
    public ViewGroup genreRecommendSection;
    public TextView genreRecommendTitle;
    public RecyclerView genreRecommendRecycler;
    public ViewGroup tagSection;
    public TextView tagTitle;
    public RecyclerView tagList;
    public ViewGroup awardsSection;
    public ViewGroup headerContainer;
    public RecyclerView awardsRecyclerView;
    public float mEffectProgress = -1f;
    public Map<String, ItemComponentFocusRoadMap> mComponentFocusRoadMaps = new HashMap<>();

    /**
     * Each call creates a new animator from IDummyContentPlaceHolder, hooks colorAnimatorListener
     * to it and starts it; updateActionButton's switch stops it once a play scenario arrives.
     */
    public final void startLoadingAnimation() {
        mBgColorAnimator = IDummyContentPlaceHolder.Companion.createPlaceholderAnimator(requireContext());
        mBgColorAnimator.addUpdateListener(colorAnimatorListener);
        mBgColorAnimator.start();
    }

    /**
     * Only the title is set from the series; the rest waits for loadContinueWatch, whose observer
     * draws the watched program or reloads. applyModel's forceRefresh arrives as isLoadingCache
     * and is negated before it is passed on.
     */
    public final void renderSeriesModel(GenericProgramModel model, boolean isLoadingCache) {
        if (!GenericModelUtils.isSeries(model)) {
            return;
        }
        CPLog.debugValue(TAG, "renderWithSeriesModel: " + model.id);
        bindTitle(model.title);
        userViewModel.loadContinueWatch(model, !isLoadingCache);
    }

    /**
     * Handles focus gain only, matching header views by id and list cells by parent id;
     * actionButton is not among the views handled here.
     */
    @Override
    public void onFocusChangeApplied(View focusedView, boolean hasFocus) {
        if (focusedView == null || focusedView.getParent() == null) {
            return;
        }
        int parentId = ((ViewGroup) focusedView.getParent()).getId();

        int viewStyleId = 0;
        if (focusedView.getTag(R.id.KEY_VIEW_STYLE_ID) != null) {
            viewStyleId = (int) focusedView.getTag(R.id.KEY_VIEW_STYLE_ID);
        }

        if (hasFocus) {
            if (liveNowButton != null && focusedView.getId() == liveNowButton.getId()) {
                applyTextStyle(liveNowButton, true, viewStyleId);
            } else if (moreButton != null && focusedView.getId() == moreButton.getId()) {
                setMoreButtonActive(true);
            } else if (favoriteButton != null && focusedView.getId() == favoriteButton.getId()) {
                setCardFocusBackground(favoriteButton, hasFocus, viewStyleId);
            } else if (descriptionContainer != null && focusedView.getId() == descriptionContainer.getId()) {
                setCardFocusBackground(descriptionContainer, hasFocus, viewStyleId);
            } else if (seasonGridLayout != null && parentId == seasonGridLayout.getId()) {
                setSeasonGridFocus(focusedView, hasFocus, viewStyleId);
            } else if (seasonPanelList != null && parentId == seasonPanelList.getId()) {
                setSeasonRowFocus(focusedView, hasFocus, viewStyleId);
            } else if ((episodeCarousel != null && parentId == episodeCarousel.getId()) ||
                    (clipCarousel != null && parentId == clipCarousel.getId())) {
                setPlayIcon(focusedView, hasFocus, viewStyleId);
            } else if (castCrewList != null && parentId == castCrewList.getId()) {
                setFocusBorder(focusedView, hasFocus, viewStyleId);
            }
        }
    }

    /**
     * Must run before setupViews and tagComponentIds, which use these fields without null checks.
     */
    public final void bindViews(FragmentItemPageBinding binding) {
        headerContainer = binding.headerContainer;
        backgroundImage = binding.backgroundImage;
        backgroundMask = binding.backgroundMask;
        scrollView = binding.scrollView;
        contentView = binding.contentView;
        secondaryPropertiesLayout = binding.secondaryPropertiesLayout;
        titleView = binding.titleView;
        propertiesContainer = binding.propertiesContainer;
        propertiesText = binding.propertiesText;
        propertiesSubText = binding.propertiesSubText;
        actionContainer = binding.actionContainer;
        actionButton = binding.actionButton;
        liveNowButton = binding.liveNowButton;
        moreButton = binding.moreButton;
        favoriteButton = binding.favoriteButton;
        comingSoonCheckBox = binding.comingSoonCheckBox;
        seasonGridLayout = binding.seasonGridLayout;
        descriptionContainer = binding.descriptionContainer;
        descriptionText = binding.descriptionText;
        infoContainer = binding.infoContainer;
        noticeContainer = binding.noticeContainer;
        noticeText = binding.noticeText;
        statusText = binding.statusText;
        posterBadge = binding.posterBadge;
        badgeImage = binding.badgeImage;
        subtitleText = binding.subtitleText;
        captionText = binding.captionText;
        labelText = binding.labelText;
        moreActionsButton = binding.moreActionsButton;
        hintText = binding.hintText;
        summaryText = binding.summaryText;
        episodeSection = binding.episodeSection;
        episodeTitle = binding.episodeTitle;
        episodeCarousel = binding.episodeCarousel;
        clipSection = binding.clipSection;
        clipTitle = binding.clipTitle;
        clipCarousel = binding.clipCarousel;
        castSection = binding.castSection;
        castTitle = binding.castTitle;
        castRecyclerView = binding.castRecyclerView;
        castCrewList = binding.castCrewList;
        genreSection = binding.genreSection;
        genreTitle = binding.genreTitle;
        genreRecyclerView = binding.genreRecyclerView;
        genreRecommendSection = binding.genreRecommendSection;
        genreRecommendTitle = binding.genreRecommendTitle;
        genreRecommendRecycler = binding.genreRecommendRecycler;
        tagSection = binding.tagSection;
        tagTitle = binding.tagTitle;
        tagList = binding.tagList;
        awardsSection = binding.awardsSection;
        awardsTitle = binding.awardsTitle;
        awardsRecyclerView = binding.awardsRecyclerView;
        seasonPanel = binding.seasonPanel;
        seasonPanelFlowLayout = binding.seasonPanelFlowLayout;
        seasonPanelTitle = binding.seasonPanelTitle;
        seasonPanelHeader = binding.seasonPanelHeader;
        seasonPanelSubtitle = binding.seasonPanelSubtitle;
        seasonPanelCaption = binding.seasonPanelCaption;
        seasonPanelList = binding.seasonPanelList;
    }

    /**
     * Centers the view on screen by adding its on-screen center minus half the screen height to
     * the scroll offset. Example: a 1080-tall screen and a view with top 900 and height 200 give
     * center 1000, so the scroll moves down 460.
     */
    public final void scrollToView(View v) {
        if (scrollView != null) {
            int h = screenHeight;
            int viewHeight = v.getMeasuredHeight();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int targetY = location[1] + viewHeight / 2;
            // center the view vertically on screen
            scrollView.smoothScrollTo(0, scrollView.getScrollY() + targetY - h / 2);
        }
    }

    /**
     * Every section starts hidden until a bind method shows it, and each list gets its layout
     * manager, decoration and one ItemAdapter. The bind methods reuse these adapters, except the
     * two flex tag lists, which get a new adapter per bind.
     */
    public final void setupViews() {
        secondaryPropertiesLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        propertiesContainer.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.GONE);
        comingSoonCheckBox.setVisibility(View.GONE);
        seasonGridLayout.setVisibility(View.GONE);
        descriptionContainer.setVisibility(View.GONE);
        noticeContainer.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        posterBadge.setVisibility(View.GONE);
        badgeImage.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
        captionText.setVisibility(View.GONE);
        labelText.setVisibility(View.GONE);
        moreActionsButton.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        summaryText.setVisibility(View.GONE);
        episodeSection.setVisibility(View.GONE);
        clipSection.setVisibility(View.GONE);
        castSection.setVisibility(View.GONE);
        genreSection.setVisibility(View.GONE);
        genreRecommendSection.setVisibility(View.GONE);
        tagSection.setVisibility(View.GONE);
        awardsSection.setVisibility(View.GONE);

        // Buttons and the season option use value 14, the favorite button and coming-soon checkbox
        // 12, and the description -1.
        FocusTool.setupFocus(actionButton, 14, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(liveNowButton, 14, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(moreButton, 14, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(favoriteButton, 12, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(comingSoonCheckBox, 12, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(moreActionsButton, 14, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(descriptionContainer, -1, true, this, ItemPageFragment.this);

        if (seasonGridLayout != null) {
            // Nine season cells per row, so 12 seasons lay out as 9 and then 3.
            int gridSize = 9;
            GridLayoutManager seasonGridLayoutManager = new GridLayoutManager(getContext(), gridSize);
            seasonGridLayout.setHasFixedSize(true);
            seasonGridLayout.setLayoutManager(seasonGridLayoutManager);
            // The same spacing dimension is used horizontally and vertically.
            seasonGridLayout.addItemDecoration(new GridSpacingItemDecoration(gridSize, getResources().getDimensionPixelSize(R.dimen.item_page_item_cell_season_grid_spacing),
                    getResources().getDimensionPixelSize(R.dimen.item_page_item_cell_season_grid_spacing), false, 0));
            ItemAdapter adapter = new ItemAdapter();
            seasonGridLayout.setAdapter(adapter);
        }

        if (episodeCarousel != null) {
            FocusLinearLayoutManager episodeLayoutManager = new FocusLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            episodeCarousel.setHasFixedSize(true);
            episodeCarousel.setLayoutManager(episodeLayoutManager);
            episodeCarousel.addItemDecoration(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_row_card_divider, null)));
            ItemAdapter adapter = new ItemAdapter();
            episodeCarousel.setAdapter(adapter);
        }

        if (clipCarousel != null) {
            FocusLinearLayoutManager clipLayoutManager = new FocusLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            clipCarousel.setHasFixedSize(true);
            clipCarousel.setLayoutManager(clipLayoutManager);
            clipCarousel.addItemDecoration(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_row_card_divider, null)));
            ItemAdapter adapter = new ItemAdapter();
            clipCarousel.setAdapter(adapter);
        }

        if (castRecyclerView != null) {
            FocusLinearLayoutManager castLayoutManager = new FocusLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            castRecyclerView.setHasFixedSize(true);
            castRecyclerView.setLayoutManager(castLayoutManager);
            castRecyclerView.addItemDecoration(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_cast_and_crew_view_divider, null)));
            ItemAdapter adapter = new ItemAdapter();
            castRecyclerView.setAdapter(adapter);
        }

        if (castCrewList != null) {
            // Tags flow left to right, wrap to new lines and align to the start.
            FlexboxLayoutManager tagLayoutManager = new FlexboxLayoutManager(getContext());
            tagLayoutManager.setFlexDirection(FlexDirection.ROW);
            tagLayoutManager.setFlexWrap(FlexWrap.WRAP);
            tagLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            tagLayoutManager.setAlignItems(AlignItems.FLEX_START);
            FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(getContext());
            itemDecoration.setDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_genre_divider, null));
            itemDecoration.setOrientation(FlexboxItemDecoration.BOTH);
            castCrewList.addItemDecoration(itemDecoration);
            castCrewList.setLayoutManager(tagLayoutManager);
            castCrewList.setAdapter(new ItemAdapter());
        }

        if (genreRecyclerView != null) {
            FocusLinearLayoutManager genreLayoutManager = new FocusLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            genreRecyclerView.setHasFixedSize(true);
            genreRecyclerView.setLayoutManager(genreLayoutManager);
            genreRecyclerView.addItemDecoration(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_row_card_divider, null)));
            ItemAdapter adapter = new ItemAdapter();
            genreRecyclerView.setAdapter(adapter);
        }

        if (genreRecommendRecycler != null) {
            FocusLinearLayoutManager genreRecommendLayoutManager = new FocusLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            genreRecommendRecycler.setHasFixedSize(true);
            genreRecommendRecycler.setLayoutManager(genreRecommendLayoutManager);
            genreRecommendRecycler.addItemDecoration(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_row_card_divider, null)));
            ItemAdapter adapter = new ItemAdapter();
            genreRecommendRecycler.setAdapter(adapter);
        }

        if (tagList != null) {
            FlexboxLayoutManager tagLayoutManager = new FlexboxLayoutManager(getContext());
            tagLayoutManager.setFlexDirection(FlexDirection.ROW);
            tagLayoutManager.setFlexWrap(FlexWrap.WRAP);
            tagLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            tagLayoutManager.setAlignItems(AlignItems.FLEX_START);
            FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(getContext());
            itemDecoration.setDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_genre_divider, null));
            itemDecoration.setOrientation(FlexboxItemDecoration.BOTH);
            tagList.addItemDecoration(itemDecoration);
            tagList.setLayoutManager(tagLayoutManager);
            tagList.setAdapter(new ItemAdapter());
        }

        if (awardsRecyclerView != null) {
            // Awards stack vertically, unlike the other horizontal rows.
            FocusLinearLayoutManager awardLayoutManager = new FocusLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            awardsRecyclerView.setHasFixedSize(true);
            awardsRecyclerView.setLayoutManager(awardLayoutManager);
            awardsRecyclerView.addItemDecoration(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_award_view_divider, null), RecyclerView.VERTICAL));
            ItemAdapter adapter = new ItemAdapter();
            awardsRecyclerView.setAdapter(adapter);
        }

        if (seasonPanelList != null) {
            FocusLinearLayoutManager seasonPanelLayoutManager = new FocusLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            seasonPanelList.setHasFixedSize(true);
            seasonPanelList.setLayoutManager(seasonPanelLayoutManager);
            ItemAdapter adapter = new ItemAdapter();
            seasonPanelList.setAdapter(adapter);
        }

        tagComponentIds();
    }

    /**
     * Only PARENTAL_CONTROL_SETUP has an effect, sending a local broadcast that asks for the
     * parental control page; other values are ignored.
     */
    public final void handleAction(String action) {
        if (TextUtils.equals(action, "PARENTAL_CONTROL_SETUP")) {
            Intent openParentalControlPage = new Intent("ACTION_OPEN_PARENTAL_CONTROL_PAGE");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(openParentalControlPage);
        }
    }

    /**
     * Handles only DPAD_DOWN and DPAD_UP from the view in focusedView. DOWN follows the
     * component's rightNeighbor and UP its leftNeighbor; when the target is a list with no saved
     * position above 0 and its first item is laid out, focus goes to that item and the key is
     * consumed. Every other case returns false so the platform's focus search runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.debugValue(TAG, "onFragmentKeyDown keycode= " + keyCode + ", action= " + event.getAction());
        if (focusedView != null) {

            String srcComponentId = null;
            try {
                // A tag that is not a String is caught here and leaves no source id.
                srcComponentId = (String) focusedView.getTag(R.id.KEY_ITEM_COMPONENT_ID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            int targetPosition = -1;
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (!TextUtils.isEmpty(srcComponentId) && focusRoadMaps.containsKey(srcComponentId)) {
                    ItemPageFragment.ItemComponentFocusRoadMap roadMap = focusRoadMaps.get(srcComponentId).rightNeighbor;
                    if (roadMap != null) {
                        String targetComponentId = roadMap.focusId;
                        if (!TextUtils.isEmpty(targetComponentId)) {
                            View targetView = findViewByComponentId(targetComponentId);
                            if (targetView instanceof RecyclerView) {
                                RecyclerView recyclerView = (RecyclerView) targetView;

                                try {
                                    // An unset tag unboxes as null and throws, so targetPosition
                                    // stays -1 and counts as no position. Example: from a series
                                    // description, DOWN reaches ITEM_EPISODE_LIST, and with no
                                    // saved position the first episode card gets focus.
                                    targetPosition = (int) targetView.getTag(R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID);// current position in Recycler
                                } catch (Exception ignored) {
                                }

                                if (targetPosition <= 0) {
                                    RecyclerView.ViewHolder itemViewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                                    if (itemViewHolder != null) {
                                        if (isForeground()) {
                                            CPFocusEffectHelper.requestFocusIfNonNull(itemViewHolder.itemView);
                                        }
                                        // The key is consumed even when isForeground() is false and no focus
                                        // request is made, so the press is eaten without moving
                                        // focus.
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (!TextUtils.isEmpty(srcComponentId) && focusRoadMaps.containsKey(srcComponentId)) {
                    // Same steps as DOWN, using the neighbor above.
                    ItemComponentFocusRoadMap roadMap = focusRoadMaps.get(srcComponentId).leftNeighbor;
                    if (roadMap != null) {
                        String targetComponentId = roadMap.focusId;
                        if (!TextUtils.isEmpty(targetComponentId)) {
                            View targetView = findViewByComponentId(targetComponentId);
                            if (targetView instanceof RecyclerView) {
                                RecyclerView recyclerView = (RecyclerView) targetView;

                                try {
                                    targetPosition = (int) targetView.getTag(R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID);// current position in Recycler
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }

                                if (targetPosition <= 0) {
                                    RecyclerView.ViewHolder itemViewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                                    if (itemViewHolder != null) {
                                        if (isForeground()) {
                                            CPFocusEffectHelper.requestFocusIfNonNull(itemViewHolder.itemView);
                                        }
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Plain reload without the play flag.
     */
    public final synchronized void loadItem(String programId) {
        loadItemInternal(programId, false);
    }

    /**
     * Shows the popup over the description with left edges aligned and vertical centers matched,
     * then clamped into the screen. Example: container at (100, 500) and 100 tall, popup 800 by
     * 300: y = 500 - (300 - 100) / 2 = 400, and x stays 100 on a 1920-wide screen.
     */
    public final void showActionPopup() {
        int[] viewLocationOnScreen = new int[2];
        descriptionContainer.getLocationOnScreen(viewLocationOnScreen);
        int contentViewWidth = descriptionPopupWindow.getContentView().getMeasuredWidth();
        int contentViewHeight = descriptionPopupWindow.getContentView().getMeasuredHeight();
        float possibleX = viewLocationOnScreen[0];
        // The half-height difference is integer division done before conversion to float.
        float possibleY = viewLocationOnScreen[1] - (contentViewHeight - descriptionContainer.getHeight()) / 2;
        if (possibleX < 0) {
            possibleX = 0;
        } else if (possibleX + contentViewWidth > screenWidth) {
            possibleX = screenWidth - contentViewWidth;
        }

        if (possibleY < 0) {
            possibleY = 0;
        } else if (possibleY + contentViewHeight > screenHeight) {
            possibleY = screenHeight - contentViewHeight;
        }
        descriptionPopupWindow.showAtLocation(descriptionContainer, Gravity.TOP | Gravity.LEFT, (int) possibleX, (int) possibleY);
    }

    /**
     * Back closes the popup first, then the season panel; for deep-link entries with that feature
     * on, finishAffinity ends this activity and the ones below it that share its affinity.
     * Returning false leaves back handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (descriptionPopupWindow != null && descriptionPopupWindow.isShowing()) {
            descriptionPopupWindow.dismiss();
            return true;
        }

        if (seasonPanel.getVisibility() == View.VISIBLE) {
            setSeasonMode(false);
            return true;
        } else if (FeatureModule.isDeepLinkEnabled()) {
            if (bundle != null && bundle.getBoolean("EXTRA_FROM_DEEP_LINK", false)) {
                Activity activity = getActivity();
                if (!PageLifeUtils.isActivityDestroyed(activity)) {
                    activity.finishAffinity();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The old focused view loses its focus effect and focusedView is cleared before the load, so
     * onKeyDown does nothing until focusedView is set again. The result comes back through
     * getProgramWithFlag.
     */
    public final synchronized void loadItemInternal(String programId, boolean toPlay) {
        if (focusedView != null) {
            CPFocusEffectHelper.processFocusEffect(focusedView, false);
        }

        focusedView = null;

        programViewModel.loadProgram(programId, toPlay);
    }

    public final void stopLoadingAnimation() {
        if (mBgColorAnimator != null) {
            mBgColorAnimator.cancel();
        }
    }

    /**
     * Observers are attached to the view lifecycle before refreshCurrent starts loading, so the
     * first result reaches applyModel.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModels();
        refreshCurrent();
    }

    /**
     * Saves each genre for the discover-something-new feature under the current account id, but
     * only when the client configuration enables it; a missing configuration counts as disabled.
     */
    public final void sendGenreRecommendations(List<GenericGenreModel> genres) {
        if (genres != null && genres.size() > 0) {
            boolean isFunctionAvailable = false;
            GqlDiscoverSomethingNewConfiguration discoverSomethingNewConfig = ClientConfigurationUtils.getDiscoverSomethingNewConfiguration();
            if (discoverSomethingNewConfig != null) {
                isFunctionAvailable = discoverSomethingNewConfig.enable;
            }

            String subscriberId = RecordHelper.getUserAccountId();
            for (GenericGenreModel genreModel : genres) {
                if (isFunctionAvailable) {
                    UserRecommendationDiscoverSomethingNewHelper.getSharedInstance().saveGenre(getActivity(), genreModel.id, subscriberId);
                }
            }
        }
    }

    public TextView episodesView;
    public TextView seasonView;
    public TextView descText;

    /**
     * Program decoded from the last play-scenario output; the watch-now click needs it and starts
     * playback with it.
     */
    public GenericProgramModel currentProgram;

    public Map<String, Boolean> componentEnabled = new HashMap<>();

    /* Other UI component */
    public ViewGroup episodeContainer;
    public ImageView audioIcon;

    /**
     * Every observer follows getViewLifecycleOwner, so it stops with the view and is added again
     * when a new view is created.
     */
    public final void observeViewModels() {
        programViewModel.getProgramWithFlag().observe(getViewLifecycleOwner(), new Observer<Pair<GenericProgramModel, Boolean>>() {
            @Override
            public void onChanged(Pair<GenericProgramModel, Boolean> data) {
                if (data == null || data.first == null || data.second == null)
                    return;

                GenericProgramModel model = (GenericProgramModel) data.first;
                boolean hasModel = (Boolean) data.second;
                // The pair's second value is forwarded as applyModel's forceRefresh.
                applyModel(model, hasModel);
            }
        });

        userViewModel.getContinueWatchProgram().observe(getViewLifecycleOwner(), new Observer<Pair<GenericProgramModel, Boolean>>() {
            @Override
            public void onChanged(Pair<GenericProgramModel, Boolean> data) {
                if (data == null || data.first == null || data.second == null)
                    return;

                GenericProgramModel model = (GenericProgramModel) data.first;
                boolean isSelfRemove = data.second;
                // A true second value drops this program and loads its lastWatchChildId; otherwise
                // watchlist state is refreshed, the header redrawn, the play scenario requested
                // and, for a season child, that season drawn.
                if (isSelfRemove) {
                    loadItem(model.lastWatchChildId);
                } else {
                    updateUserProgram(model);
                    refreshWithMovie(model);
                    renderMembership(model);
                    if (GenericModelUtils.isSeason(model.selectedChild)) {
                        renderSeasonModel(model.selectedChild);
                    }
                }
            }
        });

        userViewModel.getWatchlistStatus().observe(getViewLifecycleOwner(), new Observer<GenericMyDrawerStatus>() {
            @Override
            public void onChanged(GenericMyDrawerStatus status) {
                // Watchlist answers only update the icon; favorite answers below also broadcast a
                // my-list sync.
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

                // After a successful add, watchlist state is reloaded and other screens are told
                // to sync.
                if (added) {
                    updateUserProgram(program);
                    sendMyListSyncBroadcast();
                }
            }
        });

        membershipViewModel.getPlayScenarioOutput().observe(getViewLifecycleOwner(), new Observer<GenericPlayScenarioOutput>() {
            @Override
            public void onChanged(GenericPlayScenarioOutput output) {
                // A null output clears currentProgram and hides the button.
                currentProgram = (output != null ? GenericModelUtils.fromMyListSummary(output.playProgram) : null);
                updateActionButton(output, currentProgram);
            }
        });

        membershipViewModel.getSelectedIds().observe(getViewLifecycleOwner(), selectedIds -> {
            // Selected ids check the box when the id is absent; program ids below check it when
            // present.
            updateFavoriteStateInverted(selectedIds);
        });

        membershipViewModel.getProgramIds().observe(getViewLifecycleOwner(), list -> {
            updateFavoriteState(list);
        });

        membershipViewModel.getAvailabilityFlag().observe(getViewLifecycleOwner(), isNoticeHit -> {
            // Any availability answer triggers a fresh notice-state request.
            onNoticeChanged(isNoticeHit);
        });
    }

    /**
     * The value is not read; only the new request matters.
     */
    private void onNoticeChanged(Boolean isNoticeHit) {
        requestFavoriteStatus(program);
    }

    /**
     * KEY_VIEW_STATUS true means the program is already listed, and per the log messages that case
     * removes it while the other adds it. A missing tag counts as not listed.
     */
    public final void toggleMyDrawer() {
        if (favoriteButton == null)
            return;

        Object viewStatus = favoriteButton.getTag(R.id.KEY_VIEW_STATUS);
        boolean isAddedViewStatus = viewStatus != null && (Boolean) viewStatus;
        if (isAddedViewStatus) {
            CPLog.debugValue(TAG, "Delete program from MyDrawer.");
            userViewModel.loadAddedState(program);
        } else {
            CPLog.debugValue(TAG, "Add program to MyDrawer.");
            userViewModel.loadFavoriteIds(program);
        }

    }

    /**
     * Called when a section is shown or reset. It marks the component id false, so the movie path
     * in buildFocusRoadMap relinks it, and rebuilds the map. A view with no component id changes
     * nothing, and a non-String tag is printed and ignored.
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

        focusRoadMapsDefaultState.put(componentId, false);

        //Rebuild focus road map
        buildFocusRoadMap();
    }

    /**
     * Dispatches on the resource id of the clicked control; unknown ids do nothing.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {
            case R.id.item_page_program_watch_now: {
                CPLog.debugValue(TAG, "OnClick: item_page_program_watch_now");
                // Needs a live activity and a play-scenario result; without currentProgram the
                // click is ignored.
                if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                    return;
                }

                if (currentProgram == null) {
                    return;
                }

                // Missing tags unbox as null and throw, so the type stays 0 and the behavior type
                // null.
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

                // Logged with the page program's English title and type and the page programId,
                // not currentProgram's.
                AnalyticsTracker.getInstance().trackEvent(getActivity(), "WatchNowClick", new AnalyticsEventProperties.Builder().withWatchButton(actionBehaviorType).withItemName(program.titleEng).withItemId(programId).withItemVariant(program.type).build());

                // Type 1 opens login, type 4 shows the stored reason in a two-button dialog whose
                // buttons do nothing, and any other type starts playback of currentProgram with
                // the viewing-right check skipped.
                if (actionType == 1) {
                    SSOModule.showEntry(getActivity());
                } else if (actionType == 4) {
                    String reason = null;
                    try {
                        reason = (String) v.getTag(R.id.ITEM_PAGE_PROGRAM_ACTION_REASON);
                    } catch (Exception e) {
                    }
                    if (!TextUtils.isEmpty(reason)) {
                        Message2ButtonsDialog.newInstance().showWithButtons(getActivity().getSupportFragmentManager(), false,
                                "",
                                reason,
                                getActivity().getString(R.string.word_button_cancel),
                                getActivity().getString(R.string.word_button_ok_but_confirm_on_zh),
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
                    MediaPaymentHandler.createWith(MediaPaymentHandler.ResponsibilityContext.create().setSkipViewingRightVerification(true))
                            .startWatchMedia(activity, new MediaPaymentHandler.MediaPaymentCallback() {
                                @Override
                                public void onInterruption(String errorCode) {

                                }

                                @Override
                                public void onResult(Bundle bundle, String returnTo) {
                                    if (returnTo != null)
                                        handleAction(returnTo);
                                }
                            }, new ProgramMediaModel(currentProgram));
                }
                break;
            }
            case R.id.item_page_program_add_favorite: {
                if (favoriteButton == null)
                    break;

                if (SSOModule.isLoggedIn()) {
                    Object viewStatus = favoriteButton.getTag(R.id.KEY_VIEW_STATUS);
                    // The analytics yes/no is 0 when removing a listed program and 1 when adding
                    // one.
                    boolean isAddedViewStatus = viewStatus != null && (Boolean) viewStatus;

                    AnalyticsEventProperties properties = new AnalyticsEventProperties.Builder().withYesNo(isAddedViewStatus ? 0 : 1).withItemName(program.titleEng).withItemId(programId)
                            .withItemVariant(GenericModelUtils.isMovie(program) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType).build();
                    AnalyticsTracker.getInstance().trackEvent(getActivity(), "ClickMyList", properties);

                    toggleMyDrawer();
                } else {
                    SSOModule.showEntry(getActivity());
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

                // isChecked is read as the box stands when onClick runs: a checked box requests
                // program ids and an unchecked one checks availability, and notice clicks stay
                // blocked until an answer arrives. Logged-out users are sent to login and the box
                // is unchecked.
                if (SSOModule.isLoggedIn()) {
                    canToggleNotice = false;
                    if(comingSoonCheckBox.isChecked()) {
                        membershipViewModel.loadProgramIdsByModel(program);
                    } else {
                        membershipViewModel.checkAvailability(program);
                    }

                    AnalyticsTracker.getInstance().trackEvent(getActivity(), "ClickNoticeMe", new AnalyticsEventProperties.Builder().withYesNo(comingSoonCheckBox.isChecked() ? 1 : 0).withItemName(program.titleEng).withItemId(programId)
                            .withItemVariant(GenericModelUtils.isMovie(program) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType).withPosition("Item").build());
                } else {
                    SSOModule.showEntry(getActivity());
                    comingSoonCheckBox.setChecked(false);
                }
                break;
            }
            case R.id.item_page_program_description_container: {
                CPLog.debugValue(TAG, "OnClick: item_page_program_description_container");
                // The popup opens only when it has been created and is not already showing.
                if (descriptionPopupWindow != null && !descriptionPopupWindow.isShowing()) {
                    showActionPopup();
                }
                break;
            }
            case R.id.item_page_program_more_on_zentevia: {
                if (PageLifeUtils.isActivityDestroyed(getActivity()))
                    return;

                AnalyticsTracker.getInstance().trackEvent(getActivity(), "MoreOnZenteViaClick", new AnalyticsEventProperties.Builder().withItemName(program.titleEng).withItemId(programId)
                        .withItemVariant(GenericModelUtils.isMovie(program) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType).build());
                // Returns to a HomePageFragment already in the stack, or pushes a new one.
                if (getActivity() instanceof NewBaseFragmentActivity) {
                    NewBaseFragmentActivity activity = ((NewBaseFragmentActivity) getActivity());
                    if (activity.hasFragmentOfClass(HomePageFragment.class)) {
                        activity.popToClassWithFlag(HomePageFragment.class, false);
                    } else {
                        activity.pushFragment(HomePageFragment.newInstance());
                    }
                }
                break;
            }
        }
    }

    /**
     * Records a view of itemId with the recommended settings from the client configuration, which
     * may be null, and, when a program is given, records its related items too.
     */
    public final void trackRecommendation(String itemId, GenericProgramModel program) {
        GqlClientConfigurations configurations = RecordHelper.getClientConfigurations();
        GqlRecommendedConfigurations recommended = (configurations != null) ? configurations.recommended : null;
        UserRecommendationTrackerHelper
                .getSharedInstance()
                .recordViewItem(getContext(), itemId, recommended);

        if (program != null) {
            UserRecommendationTrackerHelper
                    .getSharedInstance()
                    .recordRelatedItemsAccordingToProgram(getContext(), program, recommended);
        }
    }

    /**
     * On resume the popup closes, the arguments are read again and a page view is logged.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        dismissPopup();

        applyPageArguments(getArguments());

        AnalyticsTracker.getInstance().trackPageView(getActivity(), "ItemPage");
    }

    /**
     * Reads the page's arguments again: the entry bundle and the program id, as onCreate does.
     */
    public final void applyPageArguments(Bundle pageArguments) {
        if (pageArguments != null) {
            bundle = pageArguments.getBundle("EXTRA_BUNDLE_FROM_ENTRY");
            programId = pageArguments.getString("programId");
        }
    }

    /**
     * Local broadcast telling my-list screens to resync.
     */
    public final void sendMyListSyncBroadcast() {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_SYNC_MYLIST_DRAWER"));
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        dismissPopup();
    }

    /**
     * INBOX marks the program as listed: the tag becomes true and the added icon shows; any other
     * status, including null, shows the add icon.
     */
    public final void updateFavoriteIcon(GenericMyDrawerStatus status) {
        if (favoriteButton == null)
            return;

        if (status == GenericMyDrawerStatus.INBOX) {
            favoriteButton.setTag(R.id.KEY_VIEW_STATUS, true);
            favoriteButton.setImageResource(R.drawable.icon_added_favorite);
        } else {
            favoriteButton.setTag(R.id.KEY_VIEW_STATUS, false);
            favoriteButton.setImageResource(R.drawable.icon_add_favorite);
        }
    }

    /* Plays a trailer or an extra (EPK) of the given program */
    public final void playMaterial(GenericProgramModel model, ItemDataModel<?> itemData) {
        // Trailers and extras both play through MediaPaymentHandler with token, play, rating,
        // device and viewing-right checks skipped and play id "trailer"; they differ only in the
        // analytics event. Other material types and non-material items do nothing.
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
            AnalyticsTracker.getInstance().trackEvent(getActivity(), "TrailerClick", properties);
            MediaPaymentHandler.createWith(MediaPaymentHandler.ResponsibilityContext.create().setSkipTokenVerification(true)
                    .setSkipPlayVerification(true).setSkipRatingVerification(true).setSkipDeviceVerification(true)
                    .setSkipViewingRightVerification(true)).startWatchMedia(activity, new MediaPaymentHandler.MediaPaymentCallback() {
                        @Override
                        public void onInterruption(String errorCode) {

                        }

                        @Override
                        public void onResult(Bundle bundle, String returnTo) {
                            if (returnTo != null)
                                handleAction(returnTo);
                        }
                    }, new ProgramMediaModel(material).setPlayId("trailer"));
        } else if (TextUtils.equals(material.type, GenericResourceType.EPK.getType())) {
            AnalyticsTracker.getInstance().trackEvent(getActivity(), "PlayExtra", properties);
            MediaPaymentHandler.createWith(MediaPaymentHandler.ResponsibilityContext.create().setSkipTokenVerification(true)
                    .setSkipPlayVerification(true).setSkipRatingVerification(true).setSkipDeviceVerification(true)
                    .setSkipViewingRightVerification(true)).startWatchMedia(activity, new MediaPaymentHandler.MediaPaymentCallback() {
                        @Override
                        public void onInterruption(String errorCode) {

                        }

                        @Override
                        public void onResult(Bundle bundle, String returnTo) {
                            if (returnTo != null)
                                handleAction(returnTo);
                        }
                    }, new ProgramMediaModel(material).setPlayId("trailer"));
        }
    }

    /* Shows the 5.1 audio icon when the program offers 5.1 sound */
    public final void updateAudioIcon(GenericProgramModel model) {
        if (badgeImage == null) {
            return;
        }
        List<String> audios = model.audios;
        if (audios != null && audios.contains("5.1")) {
            badgeImage.setVisibility(View.VISIBLE);
        } else {
            badgeImage.setVisibility(View.GONE);
        }
    }

    /**
     * Logged only; returning false leaves the long press to default handling.
     */
    @Override
    public boolean onKeyLongPress(int keycode, KeyEvent event) {
        CPLog.debugValue(TAG, "onFragmentKeyEvent keycode= " + keycode + ", action= " + event.getAction());
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on the main thread; a role change redraws the current program.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRoleChangeEvent event) {
        CPLog.debugValue(TAG, "onMessageEvent UserRoleChangeEvent");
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
     * True when the selected child exists and has a non-empty id; model itself must not be null.
     */
    public static boolean hasSelectedChild(GenericProgramModel model) {
        GenericProgramModel selectedChild = model.selectedChild;
        return selectedChild != null && !TextUtils.isEmpty(selectedChild.id);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning false declines search requests on this page.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        CPLog.debugValue(TAG, "onFragmentKeyUp keycode= " + keyCode + ", action= " + event.getAction());
        return false;
    }

    // After the first layout, adjusts the last flex item and keeps left/right focus inside each flex line.
    public final void attachFocusLayoutListener(final RecyclerView targetView) {
        // A null target is skipped.
        if (null == targetView) {
            return;
        }
        // The listener removes itself after one full pass. Example: five tags laid out as lines
        // [0, 1, 2] and [3, 4] pin left focus on 0 and 3 and right focus on 2 and 4.
        targetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (view != null) {
                    if (view instanceof RecyclerView) {
                        final RecyclerView recyclerView = (RecyclerView) view;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null && layoutManager instanceof FlexboxLayoutManager) {
                            // An empty adapter asks for position -1, which finds no view.
                            View lastItem = layoutManager.findViewByPosition(recyclerView.getAdapter().getItemCount() - 1);
                            if (lastItem != null) {
                                ViewGroup.LayoutParams lp = lastItem.getLayoutParams();
                                if (lp instanceof FlexboxLayoutManager.LayoutParams) {
                                    FlexboxLayoutManager.LayoutParams flp = (FlexboxLayoutManager.LayoutParams) lp;
                                    // When the last item sits at position 0, that is a one-item
                                    // list, and does not wrap before, it is set to wrap and
                                    // rebound; this early return keeps the listener for the next
                                    // layout.
                                    if (layoutManager.getPosition(lastItem) <= 0 && !flp.isWrapBefore()) {
                                        flp.setWrapBefore(true);
                                        lastItem.setLayoutParams(flp);
                                        recyclerView.getAdapter().notifyItemChanged(recyclerView.getAdapter().getItemCount() - 1);
                                        return;
                                    }
                                }
                            }

                            List<FlexLine> flexLines = ((FlexboxLayoutManager) layoutManager).getFlexLines();
                            for (FlexLine line : flexLines) {
                                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(line.getFirstIndex());
                                if (viewHolder != null) {
                                    if (viewHolder instanceof ItemAdapter.CastAndCrewTagStyleViewHolder) {
                                        ItemAdapter.CastAndCrewTagStyleViewHolder holder = (ItemAdapter.CastAndCrewTagStyleViewHolder) viewHolder;
                                        holder.container.setNextFocusLeftId(holder.container.getId());
                                    } else if (viewHolder instanceof ItemAdapter.GenreViewHolder) {
                                        ItemAdapter.GenreViewHolder holder = (ItemAdapter.GenreViewHolder) viewHolder;
                                        holder.container.setNextFocusLeftId(holder.container.getId());
                                    }
                                }

                                // The last index of a line is its first index plus its count minus
                                // one, so a line starting at 3 with 2 items ends at 4.
                                viewHolder = recyclerView.findViewHolderForAdapterPosition(line.getItemCount() + line.getFirstIndex() - 1);
                                if (viewHolder != null) {
                                    if (viewHolder instanceof ItemAdapter.CastAndCrewTagStyleViewHolder) {
                                        ItemAdapter.CastAndCrewTagStyleViewHolder holder = (ItemAdapter.CastAndCrewTagStyleViewHolder) viewHolder;
                                        holder.container.setNextFocusRightId(holder.container.getId());
                                    } else if (viewHolder instanceof ItemAdapter.GenreViewHolder) {
                                        ItemAdapter.GenreViewHolder holder = (ItemAdapter.GenreViewHolder) viewHolder;
                                        holder.container.setNextFocusRightId(holder.container.getId());
                                    }
                                }
                            }
                        }
                    }
                    view.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    /**
     * Node of the focus road map. Neighbors built with the id-only constructor carry just focusId,
     * so onKeyDown resolves them through findViewByComponentId rather than walking further links.
     */
    public static class ItemComponentFocusRoadMap {
        public final String focusId;
        public ItemComponentFocusRoadMap rightNeighbor;
        public ItemComponentFocusRoadMap leftNeighbor;
        public ItemComponentFocusRoadMap upNeighbor;
        public ItemComponentFocusRoadMap downNeighbor;

        public ItemComponentFocusRoadMap(Builder builder) {
            this.focusId = builder.focusId;
            this.rightNeighbor = builder.rightNeighbor;
            this.leftNeighbor = builder.leftNeighbor;
            this.upNeighbor = builder.upNeighbor;
            this.downNeighbor = builder.downNeighbor;
        }

        public ItemComponentFocusRoadMap(String focusId) {
            this.focusId = focusId;
        }

        /**
         * Builder used by buildFocusRoadMap; up and down neighbors have no setters and stay null.
         */
        public static class Builder {
            public String focusId;
            public ItemComponentFocusRoadMap rightNeighbor;
            public ItemComponentFocusRoadMap leftNeighbor;
            public ItemComponentFocusRoadMap upNeighbor;
            public ItemComponentFocusRoadMap downNeighbor;

            public ItemComponentFocusRoadMap build() {
                return new ItemComponentFocusRoadMap(this);
            }

            public Builder setFocusId(String focusId) {
                this.focusId = focusId;
                return this;
            }

            public Builder setLeftNeighbor(ItemComponentFocusRoadMap leftNeighbor) {
                this.leftNeighbor = leftNeighbor;
                return this;
            }

            public Builder setRightNeighbor(ItemComponentFocusRoadMap rightNeighbor) {
                this.rightNeighbor = rightNeighbor;
                return this;
            }
        }
    }

    /**
     * Shared adapter for every list on the page. As an inner class it calls the fragment's
     * styling, focus and string helpers directly.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<ItemDataModel<?>> items = new ArrayList<>();
        public ItemPageFragment.OnItemClickListener clickListener;
        public ItemPageFragment.OnItemSelectListener selectListener;

        /**
         * A non-empty list replaces the items in the same list instance and redraws everything; an
         * empty list is ignored and the old items stay, which is why the bind methods hide their
         * section instead.
         */
        public void setItems(List<ItemDataModel<?>> newItems) {
            if (newItems.size() > 0) {
                items.clear();
                items.addAll(newItems);

                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater generalInflater = LayoutInflater.from(getContext());
            View itemView;
            switch (viewType) {
                case 7:
                case 6:
                    itemView = generalInflater.inflate(R.layout.item_cell_row_card_view, parent, false);
                    return new ProgramViewHolder(itemView);
                case 8:
                    itemView = generalInflater.inflate(R.layout.item_cell_genre_view, parent, false);
                    return new GenreViewHolder(itemView);
                case 0:
                    itemView = generalInflater.inflate(R.layout.item_cell_row_card_view, parent, false);
                    return new ProgramEpisodeViewHolder(itemView);
                case 1:
                    itemView = generalInflater.inflate(R.layout.item_cell_season_grid_view, parent, false);
                    return new SeasonGridViewHolder(itemView);
                case 2:
                    itemView = generalInflater.inflate(R.layout.item_cell_season_row_view, parent, false);
                    return new SeasonRowViewHolder(itemView);
                case 4:
                    itemView = generalInflater.inflate(R.layout.item_cell_cast_and_crew_view, parent, false);
                    return new CastAndCrewViewHolder(itemView);
                case 5:
                    itemView = generalInflater.inflate(R.layout.item_cell_cast_and_crew_tag_style_view, parent, false);
                    return new CastAndCrewTagStyleViewHolder(itemView);
                case 9:
                    itemView = generalInflater.inflate(R.layout.item_cell_award_view, parent, false);
                    return new AwardViewHolder(itemView);
                case 3:
                    itemView = generalInflater.inflate(R.layout.item_cell_row_card_view, parent, false);
                    return new MaterialViewHolder(itemView);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemDataModel<?> itemDataModel = items.get(position);
            if (itemDataModel == null) {
                return;
            }

            if (holder instanceof ItemAdapter.SeasonGridViewHolder) {
                ItemAdapter.SeasonGridViewHolder viewHolder = (ItemAdapter.SeasonGridViewHolder) holder;
                GenericProgramModel model = (GenericProgramModel) itemDataModel.data;
                // Grid cells show the short title; the selected season (state 1) uses style 2.
                viewHolder.indicator.setText(model.titleShort);

                if (itemDataModel.state == 1) {
                    styleSeasonGridCell(viewHolder.container, 2);
                } else {
                    styleSeasonGridCell(viewHolder.container, 0);
                }
                bindItemClick(viewHolder.container, viewHolder.getAdapterPosition(), itemDataModel);
            } else if (holder instanceof ItemAdapter.SeasonRowViewHolder) {
                ItemAdapter.SeasonRowViewHolder viewHolder = (ItemAdapter.SeasonRowViewHolder) holder;
                GenericProgramModel model = (GenericProgramModel) itemDataModel.data;
                if (TextUtils.isEmpty(model.title)) {
                    // Rows without a title format Item_Season_DropDown with the sequence number.
                    viewHolder.name.setText(String.format(getString(R.string.Item_Season_DropDown), model.sequenceNumber));
                } else {
                    viewHolder.name.setText(model.title);
                }
                bindItemClick(viewHolder.container, viewHolder.getAdapterPosition(), itemDataModel);
            } else if (holder instanceof ItemAdapter.ProgramEpisodeViewHolder) {
                ItemAdapter.ProgramEpisodeViewHolder viewHolder = (ItemAdapter.ProgramEpisodeViewHolder) holder;
                GenericProgramModel model = (GenericProgramModel) itemDataModel.data;
                viewHolder.title.setText(model.title);

                Glide.with(context)
                        .load(GenericModelUtils.getProgramPosterUrl(model, GenericPosterResolutionType.MEDIUM))
                        .centerCrop()
                        .dontAnimate()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.vector_poster_placeholder)
                        .error(R.drawable.vector_poster_placeholder)
                        .into(viewHolder.poster);

                //有續看紀錄時顯示進度條與時間，否則隱藏
                if (model.hasContinueWatch) {
                    // Finished programs show a full bar with no time. Example: timeElapsed 600 and
                    // playDuration 2400 give progress 25, and the label shows the elapsed time
                    // formatted by DurationTimeUtils. A zero duration makes the double division
                    // infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0 before
                    // setProgress clamps it.
                    if (model.playFinished) {
                        viewHolder.progressBar.setProgress(100);
                        viewHolder.progressTime.setText("");
                    } else {
                        int timeElapsedInt = (int) model.timeElapsed;
                        int playDurationInt = (int) model.playDuration;
                        int progress = (int) (((double) timeElapsedInt / (double) playDurationInt) * 100D);

                        String progressTimeStr = DurationTimeUtils.formatDuration(timeElapsedInt);
                        viewHolder.progressBar.setProgress(progress);
                        viewHolder.progressTime.setText(progressTimeStr);
                    }

                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressTime.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.progressTime.setVisibility(View.GONE);
                }

                //label 顯示列表
                if (model.tagInfo != null) {
                    // Tags are drawn only when tagInfo exists.
                    PropertiesViewItemHelper.bindCornerTags(context, model, viewHolder.labelsContainers);
                    PropertiesViewItemHelper.populateBottomRightTags(context, model, viewHolder.bottomRightLabels);
                }

                // The first item gets 17, the last 18 and the others 14, and a single item gets
                // 17. Example: five episodes give 17, 14, 14, 14, 18.
                Integer upDownNeighbor = 14;
                if (position == 0) {
                    upDownNeighbor = 17;
                } else if (position == getItemCount() - 1) {
                    upDownNeighbor = 18;
                }
                CPFocusEffectHelper.setEnhancedFocusType(viewHolder.container, 99);
                CPFocusEffectHelper.setAdvanceFocusType(viewHolder.container, upDownNeighbor);
                CPFocusEffectHelper.setProgramCache(viewHolder.container, model);
                CPFocusEffectHelper.setQuickViewType(viewHolder.container, 1);

                // Item state maps to card style: state 1 to style 2, state 0 to style 0, and state
                // 2 to the greyed style 1 with focus turned off.
                if (itemDataModel.state == 1) {
                    styleItemCard(viewHolder.container, 2);
                    FocusTool.setupFocus(viewHolder.container, 99, true, ItemPageFragment.this, ItemPageFragment.this);
                } else if (itemDataModel.state == 0) {
                    styleItemCard(viewHolder.container, 0);
                    FocusTool.setupFocus(viewHolder.container, 99, true, ItemPageFragment.this, ItemPageFragment.this);
                } else if (itemDataModel.state == 2) {
                    styleItemCard(viewHolder.container, 1);
                    FocusTool.setupFocus(viewHolder.container, -1, false, null, null);
                }
                bindItemClick(viewHolder.container, viewHolder.getAdapterPosition(), itemDataModel);
            } else if (holder instanceof ItemAdapter.MaterialViewHolder) {
                ItemAdapter.MaterialViewHolder viewHolder = (ItemAdapter.MaterialViewHolder) holder;
                Object o = itemDataModel.data;
                if (o instanceof GenericMaterialModel) {
                    GenericMaterialModel model = (GenericMaterialModel) o;
                    // Material cards load their medium poster; a non-material item leaves the
                    // title and poster unbound.
                    String url = GenericModelUtils.getPosterUrl(model.posters, GenericPosterResolutionType.MEDIUM);
                    viewHolder.title.setText(model.title);

                    Glide.with(context)
                            .load(url)
                            .centerCrop()
                            .dontAnimate()
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.drawable.vector_poster_placeholder)
                            .error(R.drawable.vector_poster_placeholder)
                            .into(viewHolder.poster);

                }

                Integer upDownNeighbor = 14;
                if (position == 0) {
                    upDownNeighbor = 17;
                } else if (position == getItemCount() - 1) {
                    upDownNeighbor = 18;
                }
                // Materials pass the edge value as their enhanced focus type, where program cards
                // pass 99 and use the advance focus type for it.
                CPFocusEffectHelper.setEnhancedFocusType(viewHolder.container, upDownNeighbor);
                bindItemClick(viewHolder.container, viewHolder.getAdapterPosition(), itemDataModel);
            } else if (holder instanceof ItemAdapter.CastAndCrewViewHolder) {
                ItemAdapter.CastAndCrewViewHolder viewHolder = (ItemAdapter.CastAndCrewViewHolder) holder;
                GenericPersonModel model = (GenericPersonModel) itemDataModel.data;
                // Compared by reference, which works because extra holds the enum constant itself.
                boolean isDirector = itemDataModel.extra == GenericCastAndCrewType.DIRECTOR;
                int defaultId = isDirector ? R.drawable.placeholder_director : R.drawable.placeholder_artboard;
                Glide.with(context)
                        .load(model.photoUrl)
                        .centerCrop()
                        .circleCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(defaultId)
                        .error(defaultId)
                        .into(viewHolder.picture);
                // Directors also get a round badge image and the director view; cast members hide
                // it. The role name is hidden for everyone in this branch.
                if (isDirector) {
                    Glide.with(context)
                            .load(ResourcesCompat.getDrawable(getResources(), R.drawable.director_gray, null))
                            .centerCrop()
                            .circleCrop()
                            .into(viewHolder.directorImage);
                    viewHolder.directorView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.directorView.setVisibility(View.GONE);
                }
                viewHolder.actorName.setText(model.name);

                viewHolder.roleName.setVisibility(View.GONE);
                bindItemClick(viewHolder.container, viewHolder.getAdapterPosition(), itemDataModel);
            } else if (holder instanceof ItemAdapter.CastAndCrewTagStyleViewHolder) {
                ItemAdapter.CastAndCrewTagStyleViewHolder viewHolder = (ItemAdapter.CastAndCrewTagStyleViewHolder) holder;
                GenericPersonModel model = (GenericPersonModel) itemDataModel.data;

                boolean isDirector = itemDataModel.extra == GenericCastAndCrewType.DIRECTOR;
                String tagText = "";
                // Directors get the director string followed by " - " in front of the name.
                if (isDirector) {
                    tagText = String.format("%s - ", getResources().getString(R.string.Item_Cast_Crew_Director));
                }
                viewHolder.name.setText(tagText + model.name);
                bindItemClick(viewHolder.container, viewHolder.getAdapterPosition(), itemDataModel);
            } else if (holder instanceof ItemAdapter.ProgramViewHolder) {
                ItemAdapter.ProgramViewHolder viewHolder = (ItemAdapter.ProgramViewHolder) holder;
                GenericProgramModel model = (GenericProgramModel) itemDataModel.data;

                viewHolder.title.setText(model.title);

                Glide.with(context)
                        .load(GenericModelUtils.getProgramPosterUrl(model, GenericPosterResolutionType.MEDIUM))
                        .centerCrop()
                        .dontAnimate()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.vector_poster_placeholder)
                        .error(R.drawable.vector_poster_placeholder)
                        .into(viewHolder.poster);

                // Recommendation cards clear and hide their status area on each bind.
                if (viewHolder.statusContainer != null) {
                    viewHolder.status.setText("");
                    viewHolder.statusDate.setText("");
                    viewHolder.statusDate.setVisibility(View.GONE);
                    viewHolder.statusContainer.setVisibility(View.GONE);
                }

                //label 顯示列表
                if (model.tagInfo != null) {
                    PropertiesViewItemHelper.bindCornerTags(context, model, viewHolder.labelsContainers);
                    PropertiesViewItemHelper.populateBottomRightTags(context, model, viewHolder.bottomRightLabels);
                }


                Integer upDownNeighbor = 14;
                if (position == 0) {
                    upDownNeighbor = 17;
                } else if (position == getItemCount() - 1) {
                    upDownNeighbor = 18;
                }
                CPFocusEffectHelper.setEnhancedFocusType(viewHolder.container, 99);
                CPFocusEffectHelper.setAdvanceFocusType(viewHolder.container, upDownNeighbor);
                CPFocusEffectHelper.setProgramCache(viewHolder.container, model);

                bindItemClick(viewHolder.container, viewHolder.getAdapterPosition(), itemDataModel);

            } else if (holder instanceof ItemAdapter.GenreViewHolder) {
                ItemAdapter.GenreViewHolder viewHolder = (ItemAdapter.GenreViewHolder) holder;
                GenericGenreModel model = (GenericGenreModel) itemDataModel.data;

                viewHolder.nameText.setText(model.title);
                bindItemClick(viewHolder.container, viewHolder.getAdapterPosition(), itemDataModel);
            } else if (holder instanceof ItemAdapter.AwardViewHolder) {
                ItemAdapter.AwardViewHolder viewHolder = (ItemAdapter.AwardViewHolder) holder;
                GenericAwardsModel model = (GenericAwardsModel) itemDataModel.data;

                // The label is year and name joined by a space. Each award item adds one entry per
                // person, as item name and person name, or just its name when it has no persons,
                // and entries are joined by ", ". Example: "Best Actor" with persons A and B plus
                // "Best Film" give "Best Actor A, Best Actor B, Best Film".
                viewHolder.labelText.setText(model.year + " " + model.name);

                List<String> values = new ArrayList<>();

                if (model.items != null && model.items.size() > 0) {
                    for (GenericAwardsModel.GenericAwardItem itemModel : model.items) {
                        if (itemModel.persons != null && itemModel.persons.size() > 0) {
                            for (GenericPersonModel person : itemModel.persons) {
                                values.add(itemModel.name + " " + person.name);
                            }
                        } else {
                            values.add(itemModel.name);
                        }
                    }
                }
                viewHolder.contentText.setText(TextUtils.join(", ", values));
                // Clicks are bound to the focusable label container.
                bindItemClick(viewHolder.labelContainer, viewHolder.getAdapterPosition(), itemDataModel);
            }
        }

        // Keeps D-pad focus inside the list at its first and last item.
        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // Position 0 pins left focus and the last position pins right focus; a one-item list
            // pins both.
            super.onViewAttachedToWindow(holder);

            if (holder instanceof SeasonGridViewHolder) {
                SeasonGridViewHolder viewHolder = (SeasonGridViewHolder) holder;

                if (viewHolder.getAdapterPosition() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.getAdapterPosition() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof SeasonRowViewHolder) {
                SeasonRowViewHolder viewHolder = (SeasonRowViewHolder) holder;

                if (viewHolder.getAdapterPosition() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.getAdapterPosition() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof ProgramEpisodeViewHolder) {
                ProgramEpisodeViewHolder viewHolder = (ProgramEpisodeViewHolder) holder;

                if (viewHolder.getAdapterPosition() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.getAdapterPosition() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof MaterialViewHolder) {
                MaterialViewHolder viewHolder = (MaterialViewHolder) holder;

                if (viewHolder.getAdapterPosition() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.getAdapterPosition() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof CastAndCrewViewHolder) {
                CastAndCrewViewHolder viewHolder = (CastAndCrewViewHolder) holder;

                if (viewHolder.getAdapterPosition() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.getAdapterPosition() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof CastAndCrewTagStyleViewHolder) {
                CastAndCrewTagStyleViewHolder viewHolder = (CastAndCrewTagStyleViewHolder) holder;

                if (viewHolder.getAdapterPosition() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.getAdapterPosition() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof ProgramViewHolder) {
                ProgramViewHolder viewHolder = (ProgramViewHolder) holder;

                if (viewHolder.getAdapterPosition() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.getAdapterPosition() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof GenreViewHolder) {
                GenreViewHolder viewHolder = (GenreViewHolder) holder;

                if (viewHolder.getAdapterPosition() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.getAdapterPosition() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof AwardViewHolder) {
                AwardViewHolder viewHolder = (AwardViewHolder) holder;

                if (viewHolder.getAdapterPosition() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.getAdapterPosition() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            }
        }

        // Clears the self-pointing focus ids set in v().
        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            // Holders are recycled to other positions, so only ids that point at the container
            // itself are reset to View.NO_ID.
            super.onViewDetachedFromWindow(holder);

            if (holder instanceof SeasonGridViewHolder) {
                SeasonGridViewHolder viewHolder = (SeasonGridViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof SeasonRowViewHolder) {
                SeasonRowViewHolder viewHolder = (SeasonRowViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof ProgramEpisodeViewHolder) {
                ProgramEpisodeViewHolder viewHolder = (ProgramEpisodeViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof MaterialViewHolder) {
                MaterialViewHolder viewHolder = (MaterialViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof CastAndCrewViewHolder) {
                CastAndCrewViewHolder viewHolder = (CastAndCrewViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof CastAndCrewTagStyleViewHolder) {
                CastAndCrewTagStyleViewHolder viewHolder = (CastAndCrewTagStyleViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof ProgramViewHolder) {
                ProgramViewHolder viewHolder = (ProgramViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof GenreViewHolder) {
                GenreViewHolder viewHolder = (GenreViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof AwardViewHolder) {
                AwardViewHolder viewHolder = (AwardViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            }
        }

        public class SeasonGridViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView indicator;

            /**
             * The grid cell's container is the focusable view, with focus value 14.
             */
            public SeasonGridViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_season_grid_view_container);
                indicator = itemView.findViewById(R.id.item_cell_season_grid_view_indicator);

                FocusTool.setupFocus(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);
            }
        }

        public class SeasonRowViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView name;

            /**
             * Season rows register with value -1, as the description does.
             */
            public SeasonRowViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_season_row_view_container);
                name = itemView.findViewById(R.id.item_cell_season_row_view_name);

                FocusTool.setupFocus(container, -1, true, ItemPageFragment.this, ItemPageFragment.this);
            }
        }

        public class ProgramEpisodeViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ImageView poster;
            public ImageView playIcon;
            public ProgressBar progressBar;
            public TextView progressTime;
            public TextView title;
            public ViewGroup statusContainer;
            public TextView status;
            public TextView statusDate;
            public ViewGroup liveStatusContainer;
            public TextView liveStatus;
            public TextView liveStatusDate;
            public TextView rentalInfo;
            public FlowItemCornerContainersView labelsContainers;
            public FlowItemsContainerLayout bottomRightLabels;

            /**
             * Episode cards hide status, live status, rental info and both label areas when
             * created; onBindViewHolder shows progress and labels as the item needs.
             */
            public ProgramEpisodeViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_row_card_view_container);

                FocusTool.setupFocus(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);

                poster = container.findViewById(R.id.item_row_card_view_poster);

                playIcon = container.findViewById(R.id.item_row_card_view_play_icon);

                progressBar = container.findViewById(R.id.item_row_card_view_progress_bar);

                progressTime = container.findViewById(R.id.item_row_card_view_progress_time);

                title = container.findViewById(R.id.item_row_card_view_title);

                statusContainer = container.findViewById(R.id.item_card_view_status_container);
                status = statusContainer.findViewById(R.id.item_card_view_status);
                statusDate = statusContainer.findViewById(R.id.item_card_view_status_date);
                statusContainer.setVisibility(View.GONE);

                liveStatusContainer = container.findViewById(R.id.item_row_card_view_live_status_container);
                liveStatus = liveStatusContainer.findViewById(R.id.item_row_card_view_live_status);
                liveStatusDate = liveStatusContainer.findViewById(R.id.item_row_card_view_live_status_date);
                liveStatusContainer.setVisibility(View.GONE);

                rentalInfo = container.findViewById(R.id.item_row_card_view_rental_info);
                rentalInfo.setVisibility(View.GONE);

                labelsContainers = container.findViewById(R.id.item_row_card_view_labels_containers);
                labelsContainers.setVisibility(View.GONE);

                bottomRightLabels = container.findViewById(R.id.item_row_card_view_bottom_right_labels);
                bottomRightLabels.setVisibility(View.GONE);
            }
        }

        public class ProgramViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ImageView poster;
            public ImageView playIcon;
            public ProgressBar progressBar;
            public TextView progressTime;
            public TextView title;
            public ViewGroup statusContainer;
            public TextView status;
            public TextView statusDate;
            public TextView rentalInfo;
            public FlowItemCornerContainersView labelsContainers;
            public FlowItemsContainerLayout bottomRightLabels;

            /**
             * Recommendation cards also hide the play icon and the progress views.
             */
            public ProgramViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_row_card_view_container);

                FocusTool.setupFocus(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);

                poster = container.findViewById(R.id.item_row_card_view_poster);

                playIcon = container.findViewById(R.id.item_row_card_view_play_icon);
                playIcon.setVisibility(View.GONE);

                progressBar = container.findViewById(R.id.item_row_card_view_progress_bar);
                progressBar.setVisibility(View.GONE);

                progressTime = container.findViewById(R.id.item_row_card_view_progress_time);
                progressTime.setVisibility(View.GONE);

                title = container.findViewById(R.id.item_row_card_view_title);

                statusContainer = container.findViewById(R.id.item_card_view_status_container);
                status = statusContainer.findViewById(R.id.item_card_view_status);
                statusDate = statusContainer.findViewById(R.id.item_card_view_status_date);
                statusContainer.setVisibility(View.GONE);

                rentalInfo = container.findViewById(R.id.item_row_card_view_rental_info);
                rentalInfo.setVisibility(View.GONE);

                labelsContainers = container.findViewById(R.id.item_row_card_view_labels_containers);
                labelsContainers.setVisibility(View.GONE);

                bottomRightLabels = container.findViewById(R.id.item_row_card_view_bottom_right_labels);
                bottomRightLabels.setVisibility(View.GONE);
            }
        }

        public class MaterialViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ImageView poster;
            public ImageView playIcon;
            public ProgressBar progressBar;
            public TextView progressTime;
            public TextView title;
            public ViewGroup statusContainer;
            public TextView status;
            public TextView statusDate;
            public TextView rentalInfo;

            /**
             * Material cards keep their play icon visible.
             */
            public MaterialViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_row_card_view_container);

                FocusTool.setupFocus(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);

                poster = container.findViewById(R.id.item_row_card_view_poster);

                playIcon = container.findViewById(R.id.item_row_card_view_play_icon);

                progressBar = container.findViewById(R.id.item_row_card_view_progress_bar);
                progressBar.setVisibility(View.GONE);

                progressTime = container.findViewById(R.id.item_row_card_view_progress_time);
                progressTime.setVisibility(View.GONE);

                title = container.findViewById(R.id.item_row_card_view_title);

                statusContainer = container.findViewById(R.id.item_card_view_status_container);
                status = statusContainer.findViewById(R.id.item_card_view_status);
                statusDate = statusContainer.findViewById(R.id.item_card_view_status_date);
                statusContainer.setVisibility(View.GONE);

                rentalInfo = container.findViewById(R.id.item_row_card_view_rental_info);
                rentalInfo.setVisibility(View.GONE);
            }
        }

        public class CastAndCrewViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ImageView picture;
            public TextView actorName;
            public TextView roleName;
            public ViewGroup directorView;
            public ImageView directorImage;

            /**
             * Cast cards use focus value 12, like the favorite button.
             */
            public CastAndCrewViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_cast_and_crew_view_container);

                FocusTool.setupFocus(container, 12, true, ItemPageFragment.this, ItemPageFragment.this);

                picture = itemView.findViewById(R.id.item_cell_cast_and_crew_view_picture);

                actorName = itemView.findViewById(R.id.item_cell_cast_and_crew_actor_name);

                roleName = itemView.findViewById(R.id.item_cell_cast_and_crew_role_name);

                directorView = itemView.findViewById(R.id.item_cell_cast_and_crew_view_director_view);
                directorImage = directorView.findViewById(R.id.item_cell_cast_and_crew_director_image);
            }
        }

        public class CastAndCrewTagStyleViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView name;

            public CastAndCrewTagStyleViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_cast_and_crew_view_container);

                FocusTool.setupFocus(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);

                name = itemView.findViewById(R.id.item_cell_cast_and_crew_name);
            }
        }

        public class GenreViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView nameText;

            public GenreViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.item_cell_genre_view_container);
                FocusTool.setupFocus(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);
                nameText = itemView.findViewById(R.id.item_cell_genre_view_text);
            }
        }

        public class AwardViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ViewGroup labelContainer;
            public TextView labelText;
            public TextView contentText;

            /**
             * Focus goes to the label container rather than the whole cell.
             */
            public AwardViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_award_view_container);

                labelContainer = itemView.findViewById(R.id.item_cell_award_label_container);

                labelText = itemView.findViewById(R.id.item_cell_award_label_text);

                contentText = itemView.findViewById(R.id.item_cell_award_content_text);

                FocusTool.setupFocus(labelContainer, 14, true, ItemPageFragment.this, ItemPageFragment.this);
            }
        }

        public void setClickListener(ItemPageFragment.OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setSelectListener(ItemPageFragment.OnItemSelectListener selectListener) {
            this.selectListener = selectListener;
        }

        // Single selection: state 1 marks the selected item, 0 the others.
        public final void bindItemClick(View itemView, int position, ItemPageFragment.ItemDataModel item) {
            // The click listener runs first. Then, only with a select listener, each state-1 item
            // is cleared with a false callback and the clicked one set to 1 with a true callback;
            // the position is the one captured at bind. Example: states [0, 1, 0] and a click on
            // index 2 clear 1 and select 2. Clicking the selected item clears and reselects it, so
            // both callbacks fire.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) clickListener.onItemClick(itemView, position, item);

                    boolean isUpdateView = false;

                    for (int index = 0; index < items.size(); index++) {

                        if (items.get(index).state == 1 && selectListener != null) {
                            items.get(index).state = 0;
                            // The false callback gets the old index but the clicked item and view.
                            selectListener.onItemSelected(itemView, false, index, item);
                            isUpdateView = true;
                        }
                    }
                    if (items.get(position).state != 1 && selectListener != null) {
                        items.get(position).state = 1;
                        selectListener.onItemSelected(itemView, true, position, item);
                        isUpdateView = true;
                    }

                    // The list is redrawn only when a state changed.
                    if (isUpdateView) notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return (items != null) ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // An index outside the list is caught and gives -1.
            try {
                return items.get(position).viewType;
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Called by bindItemClick with itemSelected false for the item losing selection and true for
     * the one gaining it.
     */
    public interface OnItemSelectListener {
        void onItemSelected(View view, boolean itemSelected, int position, ItemPageFragment.ItemDataModel<?> item);
    }

    /**
     * Called on every cell click, before the selection states are updated.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ItemPageFragment.ItemDataModel<?> item);
    }
}
