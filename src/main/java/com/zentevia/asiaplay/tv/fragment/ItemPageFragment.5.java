package com.zentevia.asiaplay.tv.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zentevia.asiaplay.cloud.model3.GqlDiscoverSomethingNewConfiguration;
import com.zentevia.asiaplay.cloud.models.GenericGenreModel;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.helper.UserRecommendationDiscoverSomethingNewHelper;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout;
import com.zentevia.asiaplay.tv.content.view.grid.IDummyContentPlaceHolder;
import com.zentevia.asiaplay.tv.databinding.FragmentItemPageBinding;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.utils.ClientConfigurationUtils;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.viewmodel.ItemProgramViewModel;
import com.zentevia.asiaplay.tv.viewmodel.ItemUserViewModel;
import com.zentevia.asiaplay.tv.widget.DividerItemDecoration;
import com.zentevia.asiaplay.tv.widget.FocusLinearLayoutManager;
import com.zentevia.asiaplay.tv.widget.GridSpacingItemDecoration;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemPageFragment extends NewBaseFragment implements MultipleFragmentInStack, View.OnClickListener {
    public static int screenWidth;
    public static int screenHeight;
    public static final String TAG = ItemPageFragment.class.getSimpleName();

    public ImageView backgroundImage;
    public ViewGroup seasonPanel;
    public View backgroundMask;
    public FlowItemsContainerLayout seasonPanelFlowLayout;
    public ScrollView scrollView;
    public TextView seasonPanelTitle;
    public View contentView;
    public ViewGroup seasonPanelHeader;
    public FlowItemsContainerLayout secondaryPropertiesLayout;
    public TextView seasonPanelSubtitle;
    public TextView titleView;
    public TextView seasonPanelCaption;
    public ViewGroup propertiesContainer;
    public RecyclerView seasonPanelList;
    public TextView propertiesText;
    public PopupWindow mItemActionPopup;
    public TextView propertiesSubText;
    public ViewGroup actionContainer;
    public TextView actionButton;
    public TextView liveNowButton;
    public Bundle arguments;
    public ImageView moreButton;
    public ImageView favoriteButton;
    public ItemProgramViewModel programViewModel;
    public CheckBox comingSoonCheckBox;
    public ItemUserViewModel userViewModel;
    public RecyclerView seasonGridLayout;
    public ViewGroup descriptionContainer;
    public TextView descriptionText;
    public ViewGroup infoContainer;
    public ViewGroup noticeContainer;
    public TextView noticeText;
    public TextView statusText;
    public ValueAnimator mBgColorAnimator;
    public ImageView posterBadge;
    public ImageView badgeImage;
    public TextView subtitleText;
    public TextView captionText;
    public TextView labelText;
    public ViewGroup moreActionsButton;
    public TextView hintText;
    public TextView summaryText;
    public ViewGroup episodeSection;
    public TextView episodeTitle;
    public RecyclerView episodeCarousel;
    public ViewGroup clipSection;
    public TextView clipTitle;
    public RecyclerView clipCarousel;
    public ViewGroup castSection;
    public TextView castTitle;
    public RecyclerView castRecyclerView;
    public RecyclerView castCrewList;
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
    public TextView awardsTitle;
    public ViewGroup headerContainer;
    public RecyclerView awardsRecyclerView;
    /**
     * -1 marks no effect progress recorded yet.
     */
    public float mEffectProgress = -1f;
    /**
     * Keyed by the component id tag; each entry gives the up and down neighbours used to move
     * D-pad focus between sections.
     */
    public Map<String, ItemComponentFocusRoadMap> mComponentFocusRoadMaps = new HashMap<>();

    /**
     * The listener is attached before start so the first frame already updates the placeholder
     * colour; a second call replaces the field without cancelling the earlier animator.
     */
    public final void startLoadingAnimation() {
        mBgColorAnimator = IDummyContentPlaceHolder.Companion.createPlaceholderAnimator(Q1());
        mBgColorAnimator.addUpdateListener(colorAnimatorListener);
        mBgColorAnimator.start();
    }

    /**
     * Non-series models are ignored. The user view model is told to refresh only when the data
     * does not come from the cache.
     */
    public final void renderSeriesModel(GenericProgramModel model, boolean isLoadingCache) {
        if (!GenericModelUtils.isSeries(model)) {
            return;
        }
        CPLog.d(TAG, "renderWithSeriesModel: " + model.id);
        bindTitle(model.title);
        userViewModel.updateSeriesModel(model, !isLoadingCache);
    }

    @Override
    public void onItemFocusChanged(View focusedView, boolean hasFocus) {
        // Views without a parent cannot be matched by parent id, so they are ignored.
        if (focusedView == null || focusedView.getParent() == null) {
            return;
        }
        int parentId = ((ViewGroup) focusedView.getParent()).getId();

        // Views without a style tag use style 0.
        int viewStyleId = 0;
        if (focusedView.getTag(R.id.KEY_VIEW_STYLE_ID) != null) {
            viewStyleId = (int) focusedView.getTag(R.id.KEY_VIEW_STYLE_ID);
        }

        // Only gaining focus is handled here; losing focus changes nothing in this method.
        if (hasFocus) {
            if (liveNowButton != null && focusedView.getId() == liveNowButton.getId()) {
                applyTextStyle(liveNowButton, true, viewStyleId);
            } else if (moreButton != null && focusedView.getId() == moreButton.getId()) {
                setMoreButtonActive(true);
            } else if (favoriteButton != null && focusedView.getId() == favoriteButton.getId()) {
                setCardFocusBackground(favoriteButton, hasFocus, viewStyleId);
            } else if (moreActionsButton != null && focusedView.getId() == moreActionsButton.getId()) {
                setCardFocusBackground(moreActionsButton, hasFocus, viewStyleId);
            } else if (seasonGridLayout != null && parentId == seasonGridLayout.getId()) {
                setSeasonGridFocus(focusedView, hasFocus, viewStyleId);
            } else if (seasonPanelList != null && parentId == seasonPanelList.getId()) {
                setSeasonRowFocus(focusedView, hasFocus, viewStyleId);
            } else if ((episodeCarousel != null && parentId == episodeCarousel.getId()) ||
                    (clipCarousel != null && parentId == clipCarousel.getId())) {
                setPlayIcon(focusedView, hasFocus, viewStyleId);
            } else if (castCrewList != null && parentId == castCrewList.getId()) {
                setTagFocus(focusedView, hasFocus, viewStyleId);
            }
        }
    }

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

    public final void scrollToView(View v) {
        if (scrollView != null) {
            // Relies on the static screenHeight having been set; with 0 the target scroll is off
            // by half a screen.
            int h = screenHeight;
            int viewHeight = v.getMeasuredHeight();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Example: view top at screen y=800, height 200, screen height 1080 gives targetY 900
            // and a scroll change of 900 - 540 = +360.
            int targetY = location[1] + viewHeight / 2;
            // center the view vertically on screen
            scrollView.smoothScrollTo(0, scrollView.getScrollY() + targetY - h / 2);
        }
    }

    /**
     * Every section starts hidden and is shown only once content arrives, so an empty program
     * leaves those parts invisible.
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

        // Buttons and the description use value 14, the favorite button and coming-soon checkbox
        // 12, and the more-actions button -1.
        FocusTool.setupFocus(actionButton, 14, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(liveNowButton, 14, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(moreButton, 14, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(favoriteButton, 12, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(comingSoonCheckBox, 12, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(descriptionContainer, 14, true, this, ItemPageFragment.this);
        FocusTool.setupFocus(moreActionsButton, -1, true, this, ItemPageFragment.this);

        if (seasonGridLayout != null) {
            // The season grid has 9 columns; GridSpacingItemDecoration gets the same count so
            // spacing matches the columns.
            int gridSize = 9;
            GridLayoutManager seasonGridLayoutManager = new GridLayoutManager(M(), gridSize);
            seasonGridLayout.setHasFixedSize(true);
            seasonGridLayout.setLayoutManager(seasonGridLayoutManager);
            seasonGridLayout.g(new GridSpacingItemDecoration(gridSize, getResources().getDimensionPixelSize(R.dimen.item_page_item_cell_season_grid_spacing),
                    getResources().getDimensionPixelSize(R.dimen.item_page_item_cell_season_grid_spacing), false, 0));
            ItemAdapter adapter = new ItemAdapter();
            seasonGridLayout.setAdapter(adapter);
        }

        if (episodeCarousel != null) {
            FocusLinearLayoutManager episodeLayoutManager = new FocusLinearLayoutManager(M(), RecyclerView.HORIZONTAL, false);
            episodeCarousel.setHasFixedSize(true);
            episodeCarousel.setLayoutManager(episodeLayoutManager);
            episodeCarousel.g(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_row_card_divider, null)));
            ItemAdapter adapter = new ItemAdapter();
            episodeCarousel.setAdapter(adapter);
        }

        if (clipCarousel != null) {
            FocusLinearLayoutManager clipLayoutManager = new FocusLinearLayoutManager(M(), RecyclerView.HORIZONTAL, false);
            clipCarousel.setHasFixedSize(true);
            clipCarousel.setLayoutManager(clipLayoutManager);
            clipCarousel.g(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_row_card_divider, null)));
            ItemAdapter adapter = new ItemAdapter();
            clipCarousel.setAdapter(adapter);
        }

        if (castRecyclerView != null) {
            FocusLinearLayoutManager castLayoutManager = new FocusLinearLayoutManager(M(), RecyclerView.HORIZONTAL, false);
            castRecyclerView.setHasFixedSize(true);
            castRecyclerView.setLayoutManager(castLayoutManager);
            castRecyclerView.g(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_cast_and_crew_view_divider, null)));
            ItemAdapter adapter = new ItemAdapter();
            castRecyclerView.setAdapter(adapter);
        }

        // The cast list and tag list wrap their items in rows from the start edge like chips,
        // unlike the horizontal carousels.
        if (castCrewList != null) {
            FlexboxLayoutManager tagLayoutManager = new FlexboxLayoutManager(M());
            tagLayoutManager.T2(FlexDirection.ROW);
            tagLayoutManager.U2(FlexWrap.WRAP);
            tagLayoutManager.V2(JustifyContent.FLEX_START);
            tagLayoutManager.S2(AlignItems.FLEX_START);
            FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(M());
            itemDecoration.o(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_genre_divider, null));
            itemDecoration.r(FlexboxItemDecoration.BOTH);
            castCrewList.g(itemDecoration);
            castCrewList.setLayoutManager(tagLayoutManager);
            castCrewList.setAdapter(new ItemAdapter());
        }

        if (genreRecyclerView != null) {
            FocusLinearLayoutManager genreLayoutManager = new FocusLinearLayoutManager(M(), RecyclerView.HORIZONTAL, false);
            genreRecyclerView.setHasFixedSize(true);
            genreRecyclerView.setLayoutManager(genreLayoutManager);
            genreRecyclerView.g(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_row_card_divider, null)));
            ItemAdapter adapter = new ItemAdapter();
            genreRecyclerView.setAdapter(adapter);
        }

        if (genreRecommendRecycler != null) {
            FocusLinearLayoutManager genreRecommendLayoutManager = new FocusLinearLayoutManager(M(), RecyclerView.HORIZONTAL, false);
            genreRecommendRecycler.setHasFixedSize(true);
            genreRecommendRecycler.setLayoutManager(genreRecommendLayoutManager);
            genreRecommendRecycler.g(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_row_card_divider, null)));
            ItemAdapter adapter = new ItemAdapter();
            genreRecommendRecycler.setAdapter(adapter);
        }

        if (tagList != null) {
            FlexboxLayoutManager tagLayoutManager = new FlexboxLayoutManager(M());
            tagLayoutManager.T2(FlexDirection.ROW);
            tagLayoutManager.U2(FlexWrap.WRAP);
            tagLayoutManager.V2(JustifyContent.FLEX_START);
            tagLayoutManager.S2(AlignItems.FLEX_START);
            FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(M());
            itemDecoration.o(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_genre_divider, null));
            itemDecoration.r(FlexboxItemDecoration.BOTH);
            tagList.g(itemDecoration);
            tagList.setLayoutManager(tagLayoutManager);
            tagList.setAdapter(new ItemAdapter());
        }

        if (awardsRecyclerView != null) {
            FocusLinearLayoutManager awardLayoutManager = new FocusLinearLayoutManager(M(), RecyclerView.VERTICAL, false);
            awardsRecyclerView.setHasFixedSize(true);
            awardsRecyclerView.setLayoutManager(awardLayoutManager);
            awardsRecyclerView.g(new DividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.item_cell_award_view_divider, null), RecyclerView.VERTICAL));
            ItemAdapter adapter = new ItemAdapter();
            awardsRecyclerView.setAdapter(adapter);
        }

        if (seasonPanelList != null) {
            FocusLinearLayoutManager seasonPanelLayoutManager = new FocusLinearLayoutManager(M(), RecyclerView.VERTICAL, false);
            seasonPanelList.setHasFixedSize(true);
            seasonPanelList.setLayoutManager(seasonPanelLayoutManager);
            ItemAdapter adapter = new ItemAdapter();
            seasonPanelList.setAdapter(adapter);
        }

        // Runs last, after every list is set up.
        tagComponentIds();
    }

    public final void handleAction(String action) {
        // Any other action value is ignored.
        if (TextUtils.equals(action, "PARENTAL_CONTROL_SETUP")) {
            Intent openParentalControlPage = new Intent("ACTION_OPEN_PARENTAL_CONTROL_PAGE");
            // Sent through a local broadcast, so only receivers registered in this app process see
            // it.
            LocalBroadcastManager.getInstance(M()).d(openParentalControlPage);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.d(TAG, "onFragmentKeyDown keycode= " + keyCode + ", action= " + event.getAction());
        if (currentFocusView != null) {

            String srcComponentId = null;
            try {
                // The tag is cast to String; a tag of another type throws here and is caught,
                // leaving the source id null so no road map is used.
                srcComponentId = (String) currentFocusView.getTag(R.id.KEY_ITEM_COMPONENT_ID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Shared by both directions; stays -1 when the target has no stored position tag,
            // which counts as "no position" and sends focus to the first item.
            int targetPosition = -1;
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Both the source id and its road-map entry must exist; views without a component
                // id tag get default focus handling.
                if (!TextUtils.isEmpty(srcComponentId) && mComponentFocusRoadMaps.containsKey(srcComponentId)) {
                    // get() is safe here only because containsKey was checked first; the map
                    // entry's down link may still be null and is checked next.
                    ItemPageFragment.ItemComponentFocusRoadMap roadMap = mComponentFocusRoadMaps.get(srcComponentId).down;
                    if (roadMap != null) {
                        String targetComponentId = roadMap.componentId;
                        if (!TextUtils.isEmpty(targetComponentId)) {
                            View targetView = findViewByComponentId(targetComponentId);
                            // Only RecyclerView targets are redirected; any other view type or a
                            // null lookup result falls through to the default handling.
                            if (targetView instanceof RecyclerView) {
                                RecyclerView recyclerView = (RecyclerView) targetView;

                                try {
                                    targetPosition = (int) targetView.getTag(R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID);// current position in Recycler
                                } catch (Exception ignored) {
                                }

                                // A stored position above 0 skips this branch and the key falls
                                // through unhandled, leaving the default focus search to pick the
                                // target; only a missing, unreadable or zero-or-less position
                                // forces focus onto the first item.
                                if (targetPosition <= 0) {
                                    // A null holder (first item not laid out yet) also leaves the
                                    // key unhandled, so focus search runs normally instead of
                                    // swallowing the press.
                                    RecyclerView.ViewHolder itemViewHolder = recyclerView.W(0);
                                    if (itemViewHolder != null) {
                                        if (z()) {
                                            CPFocusEffectHelper.requestFocus(itemViewHolder.itemView);
                                        }
                                        // The key is consumed even when z() is false and no focus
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
                if (!TextUtils.isEmpty(srcComponentId) && mComponentFocusRoadMaps.containsKey(srcComponentId)) {
                    ItemComponentFocusRoadMap roadMap = mComponentFocusRoadMaps.get(srcComponentId).up;
                    if (roadMap != null) {
                        String targetComponentId = roadMap.componentId;
                        if (!TextUtils.isEmpty(targetComponentId)) {
                            View targetView = findViewByComponentId(targetComponentId);
                            if (targetView instanceof RecyclerView) {
                                RecyclerView recyclerView = (RecyclerView) targetView;

                                try {
                                    targetPosition = (int) targetView.getTag(R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID);// current position in Recycler
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }

                                // Same rule as the down branch: only a missing or non-positive
                                // stored position jumps to item 0; otherwise the default focus
                                // search handles the key.
                                if (targetPosition <= 0) {
                                    RecyclerView.ViewHolder itemViewHolder = recyclerView.W(0);
                                    if (itemViewHolder != null) {
                                        if (z()) {
                                            CPFocusEffectHelper.requestFocus(itemViewHolder.itemView);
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
     * Synchronized together with loadItemInternal so two loads cannot interleave the focus reset
     * with the load request.
     */
    public final synchronized void loadItem(String programId) {
        loadItemInternal(programId, false);
    }

    public final void showActionPopup() {
        int[] viewLocationOnScreen = new int[2];
        moreActionsButton.getLocationOnScreen(viewLocationOnScreen);
        // Uses the measured size, so the popup content must already have been measured or both
        // values are 0 and the clamping has no effect.
        int contentViewWidth = mItemActionPopup.getContentView().getMeasuredWidth();
        int contentViewHeight = mItemActionPopup.getContentView().getMeasuredHeight();
        float possibleX = viewLocationOnScreen[0];
        // Centers the popup vertically on the button. Example: button top at y=500, height 60,
        // popup height 200 gives 500 - (200 - 60) / 2 = 430. The division is integer division
        // before widening to float.
        float possibleY = viewLocationOnScreen[1] - (contentViewHeight - moreActionsButton.getHeight()) / 2;
        // Clamp to the screen edges using the static screen size; the values must be set before
        // this is called or a popup near the right or bottom edge is pushed off-screen.
        if (possibleX < 0) {
            possibleX = 0;
        } else if (possibleX + contentViewWidth > screenWidth) {
            // If the popup is wider than the screen this goes negative; there is no second clamp
            // back to 0.
            possibleX = screenWidth - contentViewWidth;
        }

        if (possibleY < 0) {
            possibleY = 0;
        } else if (possibleY + contentViewHeight > screenHeight) {
            possibleY = screenHeight - contentViewHeight;
        }
        mItemActionPopup.showAtLocation(moreActionsButton, Gravity.TOP | Gravity.LEFT, (int) possibleX, (int) possibleY);
    }

    @Override
    public boolean onBackPressed() {
        if (mItemActionPopup != null && mItemActionPopup.isShowing()) {
            mItemActionPopup.dismiss();
            return true;
        }

        // Back handling order matters: the popup closes first, then the season panel, and only
        // then can a deep-link launch finish the task.
        if (seasonPanel.getVisibility() == View.VISIBLE) {
            setSeasonMode(false);
            return true;
        } else if (FeatureModule.isDeepLinkEnabled()) {
            // Only when deep links are enabled and this page was opened from one does Back close
            // the whole task with finishAffinity instead of popping back to a screen that never
            // existed.
            if (arguments != null && arguments.getBoolean("EXTRA_FROM_DEEP_LINK", false)) {
                Activity activity = G();
                // If the activity is gone or finishing, Back falls through as unhandled so the
                // normal stack handling applies.
                if (!PageLifeUtils.isInvalid(activity)) {
                    activity.finishAffinity();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * toPlay is passed through to the view model unchanged.
     */
    public final synchronized void loadItemInternal(String programId, boolean toPlay) {
        // The focus effect on the old item is cleared before the reference is dropped; nulling
        // first would leave the highlight stuck on a view from the previous program.
        if (currentFocusView != null) {
            showFocusEffect(false);
        }

        // Reset so key handling ignores the old view until a view of the newly loaded program
        // takes focus.
        currentFocusView = null;

        programViewModel.loadProgram(programId, toPlay);
    }

    /**
     * Safe to call before any animation has started, since the animator may still be null.
     */
    public final void stopLoadingAnimation() {
        if (mBgColorAnimator != null) {
            mBgColorAnimator.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModels();
        // The view models must be observed before refreshCurrent so the first result is not
        // missed.
        refreshCurrent();
    }

    public final void sendGenreRecommendations(List<GenericGenreModel> genres) {
        // A null or empty list records nothing.
        if (genres != null && genres.size() > 0) {
            boolean isFunctionAvailable = false;
            GqlDiscoverSomethingNewConfiguration discoverSomethingNewConfig = ClientConfigurationUtils.getDiscoverSomethingNewConfiguration();
            if (discoverSomethingNewConfig != null) {
                isFunctionAvailable = discoverSomethingNewConfig.enable;
            }

            // The feature flag is read once per call, so every genre in one call follows the same
            // setting; with the feature off the loop runs but records nothing.
            String subscriberId = RecordHelper.getSubscriberId();
            for (GenericGenreModel genreModel : genres) {
                if (isFunctionAvailable) {
                    UserRecommendationDiscoverSomethingNewHelper.getInstance().recordGenre(G(), genreModel.id, subscriberId);
                }
            }
        }
    }
}
