package com.zentevia.asiaplay.tv.fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.CommonUtility;
import com.zentevia.asiaplay.commonlib.ExpansiveTextViewHelper;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.viewmodel.ItemMembershipProgramViewModel;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemPageFragment extends NewBaseFragment implements MultipleFragmentInStack, View.OnClickListener {
    public static final String TAG = ItemPageFragment.class.getSimpleName();
    public ViewGroup awardsContainerParent;
    public ScrollView scrollView;
    public View dividerView;
    public TextView titleView;
    public RecyclerView castRecyclerView;
    public PopupWindow descriptionPopup;
    public GenericProgramModel program;
    public ViewGroup buttonRow;
    public GenericProgramModel pendingModel;
    public TextView liveNowButton;
    public String programId;
    public TextView actionButton;
    public ImageView favoriteButton;
    public ImageView favoriteButton2;
    public CheckBox comingSoonCheckBox;
    public RecyclerView castRecycler;
    public ItemMembershipProgramViewModel membershipViewModel;
    public ViewGroup actionsSection;
    public TextView seasonTitleView;
    public ImageView posterBadge;
    public ViewGroup descriptionContainer;
    public TextView castLabel;
    public TextView awardLabel;
    public RecyclerView episodeCarousel;
    public TextView materialTitle;
    public RecyclerView clipCarousel;
    public TextView castAndCrewTitle;
    public RecyclerView castCrewList;
    public RecyclerView castCrewTagList;
    public RecyclerView genreRecommendList;
    public RecyclerView castRecommendList;
    public RecyclerView genreList;
    public RecyclerView awardList;
    public float animationProgress = -1f;
    public float focusedZ = 1f;

    // Restores the unfocused look of the item page components.
    @Override
    public void onFocusLost(View view, boolean isSelected) {
        if (view == null || view.getParent() == null) {
            return;
        }
        // The parent is cast to ViewGroup. List items are recognised by their parent list's id,
        // and other components by their own id.
        int parentViewId = ((ViewGroup) view.getParent()).getId();
        int itemStyle = 0;
        // The item style comes from a view tag and defaults to 0 when the tag is absent.
        if (view.getTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_VIEW_STYLE_ID) != null) {
            itemStyle = (int) view.getTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_VIEW_STYLE_ID);
        }
        if (!isSelected) {
            if (actionButton != null && view.getId() == actionButton.getId()) {
                applyTextStyle(actionButton, false, itemStyle);

            } else if (favoriteButton != null && view.getId() == favoriteButton.getId()) {
                setMoreButtonActive(false);

            } else if (favoriteButton2 != null && view.getId() == favoriteButton2.getId()) {
                setCardFocusBackground(favoriteButton2, false, itemStyle);

            } else if (descriptionContainer != null && view.getId() == descriptionContainer.getId()) {
                setCardFocusBackground(descriptionContainer, false, itemStyle);

            } else {

                if (null != castRecycler && parentViewId == castRecycler.getId()) {
                    setSeasonGridFocus(view, false, itemStyle);

                } else if (null != castRecyclerView && parentViewId == castRecyclerView.getId()) {
                    setSeasonRowFocus(view, false, itemStyle);

                } else if (null != episodeCarousel && parentViewId == episodeCarousel.getId()) {
                    setPlayIcon(view, false, itemStyle);
                } else if (null != clipCarousel && parentViewId == clipCarousel.getId()) {
                    setPlayIcon(view, false, itemStyle);

                } else if (null != castCrewTagList && parentViewId == castCrewTagList.getId()) {
                    setFocusBorder(view, false, itemStyle);
                }

            }
        }
    }

    public final synchronized void renderMovieModel(GenericProgramModel model) {
        if (!GenericModelUtils.isMovie(model)) {
            return;
        }
        // A movie whose selectedChild is also a movie is rendered from that child instead.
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
        updateSurroundIcon(model);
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
        // program was set by applyModel before this call. The tracking call therefore gets the
        // outer program id, while the views above may show the selected child movie.
        trackRecommendation(program.id, model);
    }

    public final synchronized void applyModel(GenericProgramModel model, boolean forceRefresh) {
        // A model with no selected child is not rendered here; it is only reloaded by id, and an
        // empty id does nothing.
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
            // Seasons and episodes are reloaded by their own id instead of rendered directly, and
            // program and programId stay as they were.
            if (GenericModelUtils.isSeason(model) || GenericModelUtils.isEpisode(model)) {
                if (!TextUtils.isEmpty(model.id)) {
                    loadItemInternal(model.id, forceRefresh);
                }
            }
        }
    }

    public final void renderSeasonModel(GenericProgramModel model) {
        if (!GenericModelUtils.isSeason(model)) {
            return;
        }
        CPLog.debugValue(TAG, "renderWithSeasonModel: " + model.id);
        bindProperties(model);
        // The season keeps any title already on screen and only supplies its own when the title
        // view is empty.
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
        updateSurroundIcon(model);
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
    public void onFocusChanged(View view, boolean hasFocus) {
        if (view == null || view.getParent() == null) {
            return;
        }
        if (hasFocus) {
            View viewParent = (View) (view.getParent());
            int parentViewId = viewParent.getId();
            CPLog.debugValue(TAG, "onFocusChange: hasFocus viewId = " + view.getId() + ", parentViewId = " + parentViewId);
            // Focus landing in the button row scrolls the page back to the top and hides the
            // divider. Focus anywhere else scrolls that view into sight and shows the divider.
            if (null != buttonRow && parentViewId == buttonRow.getId()) {
                scrollView.smoothScrollTo(0,0);
                dividerView.setVisibility(View.GONE);
            } else {
                scrollToView(view);
                dividerView.setVisibility(View.VISIBLE);
            }
            // Any focus gain closes the description popup, so it never stays open over another
            // component.
            dismissPopup();
            if (null != castRecycler && parentViewId == castRecycler.getId()) {
                // Each list stores the adapter position of its focused child under
                // KEY_ITEM_COMPONENT_ITEM_POSITION_ID. getChildAdapterPosition gives
                // RecyclerView.NO_POSITION (-1) when the view is not bound to an adapter item.
                castRecycler.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, castRecycler.getChildAdapterPosition(view));

            } else if (null != episodeCarousel && parentViewId == episodeCarousel.getId()) {
                episodeCarousel.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, episodeCarousel.getChildAdapterPosition(view));

            } else if (null != clipCarousel && parentViewId == clipCarousel.getId()) {
                clipCarousel.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, clipCarousel.getChildAdapterPosition(view));

            } else if (null != castCrewList && parentViewId == castCrewList.getId()) {
                castCrewList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, castCrewList.getChildAdapterPosition(view));

            } else if (null != castCrewTagList && parentViewId == castCrewTagList.getId()) {
                castCrewTagList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, castCrewTagList.getChildAdapterPosition(view));

            } else if (null != genreRecommendList && parentViewId == genreRecommendList.getId()) {
                genreRecommendList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, genreRecommendList.getChildAdapterPosition(view));

            } else if (null != castRecommendList && parentViewId == castRecommendList.getId()) {
                castRecommendList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, castRecommendList.getChildAdapterPosition(view));

            } else if (null != genreList && parentViewId == genreList.getId()) {
                genreList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, genreList.getChildAdapterPosition(view));
            } else if (null != awardList && parentViewId == awardList.getId()) {
                awardList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ITEM_POSITION_ID, awardList.getChildAdapterPosition(view));
            }

            // The Z of the first view ever focused is saved once (-1 means nothing saved yet). It
            // then becomes the resting Z for every view that loses focus, so all items fall back
            // to that one value rather than to their own original Z.
            if (animationProgress == -1f) {
                animationProgress = view.getZ();
            }
            // Lifting the focused view to focusedZ draws it above overlapping siblings, so its
            // focus effect is not covered by neighbours.
            view.setZ(focusedZ);

        } else {
            CPLog.debugValue(TAG, "onFocusChange: notFocus viewId = " + view.getId());
            // Restores the shared resting Z saved on the first focus. If no view has gained focus
            // yet, this sets Z to -1.
            view.setZ(animationProgress);

        }
    }

    /**
     * Re-renders a pending model against the current program, then reloads by programId whenever
     * one is set, even if the re-render already ran.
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

    public final synchronized void refreshWithMovie(GenericProgramModel movie) {
        bindProperties(movie);
        // The title always comes from program, not from the movie passed in.
        bindTitle(program.title);
        bindAudienceSection(movie);

        loadBackdropImage(GenericModelUtils.getProgramPosterUrl(movie, GenericPosterResolutionType.KEY_VISUAL));
        updateTagText(movie);
        bindDuration(movie);
        bindSeasonList(program);
        showPosterBadge(movie);
        updateSurroundIcon(movie);
        updateReleaseYear(movie);
        bindCountries(movie);
        updateRatingMessage(movie);
        bindSynopsis(movie);
        bindAudienceSection(movie);
    }

    public final synchronized void showModel(GenericProgramModel model) {
        applyModel(model, false);
    }

    public final void renderMembership(GenericProgramModel model) {
        if (GenericModelUtils.isMovie(model) || GenericModelUtils.isSeries(model)) {
            if (GenericModelUtils.isMovie(model)) {
                // For a movie with a selected child, the play scenario is loaded for that child; a
                // series uses itself. Any other type clears the action button.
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
     * The badge is always made visible when the view exists; the model is not consulted.
     */
    public final void showPosterBadge(GenericProgramModel model) {
        if (posterBadge == null) {
            return;
        }
        posterBadge.setVisibility(View.VISIBLE);
    }


    public final void bindSeasonList(GenericProgramModel model) {

        // Both season adapters must already be attached, because the method casts and fills
        // whichever one the title type selects.
        if (null == castRecycler || castRecycler.getAdapter() == null) {
            return;
        }
        if (null == castRecyclerView || castRecyclerView.getAdapter() == null) {
            return;
        }

        if (null == actionsSection) {
            return;
        }
        // Movies have no season list, so nothing changes for them.
        if (GenericModelUtils.isMovie(model)) {
            return;
        }
        GenericProgramModel selectedSeason = null;
        int currentIndex = -1;//index of the selected season

        if (GenericModelUtils.isSeason(model.selectedChild)) {
            selectedSeason = model.selectedChild;
        }
        List<GenericProgramModel> list;
        if (model.children != null && model.children.size() > 0) {
            list = model.children;
        } else {
            // Without children, the model itself becomes the only entry, so the loop below always
            // has at least one season.
            list = Collections.singletonList(model);
        }
        // titleType "01" selects the numbered grid (castRecycler, view type 1). Any other value
        // selects the named row (castRecyclerView, view type 2), with the selected season's title
        // shown above it.
        boolean useListId = TextUtils.equals(model.titleType, "01");

        List<ItemDataModel<?>> itemList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            if (selectedSeason == null) {
                //fall back to the last season
                selectedSeason = list.get(list.size() - 1);
            }
            int viewType = useListId ? 1 : 2;
            for (int i = 0; i < list.size(); i++) {
                GenericProgramModel season = list.get(i);
                ItemDataModel<GenericProgramModel> dataModel = new ItemDataModel<>(viewType, season);
                // Seasons are matched by id. If several share the selected id, each gets state 1
                // and currentIndex ends at the last match. Example: three seasons and no selected
                // child give selectedSeason at index 2 and currentIndex 2.
                if (TextUtils.equals(season.id, selectedSeason.id)) {
                    dataModel.state = 1;
                    currentIndex = i;
                }
                itemList.add(dataModel);
            }
        }
        if (itemList.size() > 0) {
            if (useListId) {
                castRecycler.setVisibility(View.VISIBLE);
                actionsSection.setVisibility(View.GONE);
                // Stores the index of the selected season on the grid. It is updated again
                // whenever a grid item gains focus.
                castRecycler.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_LIST_ITEM_INDEX, currentIndex);

                ItemAdapter adapter = (ItemAdapter) castRecycler.getAdapter();
                adapter.setItems(itemList);
                adapter.setSelectListener(new OnItemSelectListener() {
                    @Override
                    public void onItemSelected(View view, boolean hasFocus, int position, ItemDataModel<?> dataItem) {
                        if (hasFocus) {
                            if (dataItem != null) {
                                if (dataItem.data instanceof GenericProgramModel) {
                                    GenericProgramModel season = (GenericProgramModel) dataItem.data;
                                    forwardSetFlag(ItemPageFragment.this, season.id, true);
                                    // Keeps the stored index in step with the focused season, so
                                    // the grid's saved selection follows focus.
                                    castRecycler.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_LIST_ITEM_INDEX, position);
                                }
                            }
                        }
                    }
                });
                clearComponentState(castRecycler);

            } else {
                if (null != seasonTitleView) {
                    seasonTitleView.setText(selectedSeason != null ? selectedSeason.title : "");
                }
                castRecycler.setVisibility(View.GONE);
                actionsSection.setVisibility(View.VISIBLE);
                // Left and right focus both point back to the section itself, so horizontal key
                // presses cannot leave it.
                actionsSection.setNextFocusLeftId(actionsSection.getId());
                actionsSection.setNextFocusRightId(actionsSection.getId());
                // setSeasonMode reads this tag to decide which season row to focus. A value of -1
                // (no match) sends focus to the container instead.
                castRecyclerView.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_LIST_ITEM_INDEX, currentIndex);

                ItemAdapter adapter = (ItemAdapter) castRecyclerView.getAdapter();
                adapter.setItems(itemList);
                adapter.setSelectListener(new OnItemSelectListener() {
                    @Override
                    public void onItemSelected(View view, boolean hasFocus, int position, ItemDataModel<?> dataItem) {
                        if (hasFocus) {
                            if (dataItem != null) {
                                if (dataItem.data instanceof GenericProgramModel) {
                                    GenericProgramModel season = (GenericProgramModel) dataItem.data;
                                    forwardSetFlag(ItemPageFragment.this, season.id, true);
                                    // Focusing a named season flags it and leaves season
                                    // navigation mode.
                                    ItemPageFragment.switchSeasonMode(ItemPageFragment.this, false);
                                }
                            }
                        }
                    }
                });
                clearComponentState(actionsSection);
            }
        } else {
            // With no season entries, both season selectors are hidden.
            castRecycler.setVisibility(View.GONE);
            actionsSection.setVisibility(View.GONE);
        }
    }

    public final void setSeasonMode(boolean navigationMode) {
        scrollView.setVisibility(navigationMode ? View.GONE : View.VISIBLE);
        awardsContainerParent.setVisibility(navigationMode ? View.VISIBLE : View.GONE);
        if (navigationMode) {
            // The first post lets the newly visible container be laid out before scrolling. The
            // second post waits for the scroll to bind the target view holder before focus is
            // requested.
            awardsContainerParent.post(new Runnable() {
                private void focusPosition(int position) {
                    boolean hasTarget = false;
                    // When the position is out of range or its holder is not bound yet, focus goes
                    // to the container instead, so focus is not left on the hidden scroll view.
                    if (position > -1 && position < castRecyclerView.getAdapter().getItemCount()) {
                        RecyclerView.ViewHolder holder = castRecyclerView.findViewHolderForAdapterPosition(position);
                        if (holder instanceof ItemAdapter.SeasonRowViewHolder) {
                            hasTarget = true;
                            // Focus is only requested while the page is active, so a delayed
                            // runnable does not pull focus from another page.
                            if (isPageActive()) {
                                CPFocusEffectHelper.requestFocus(((ItemAdapter.SeasonRowViewHolder) holder).container);
                            }
                        }
                    }
                    if (!hasTarget) {
                        if (isPageActive()) {
                            CPFocusEffectHelper.requestFocus(awardsContainerParent);
                        }
                    }
                }

                @Override
                public void run() {
                    int adapterPosition;
                    if (castRecyclerView.getTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_LIST_ITEM_INDEX) != null) {
                        adapterPosition = (int) castRecyclerView.getTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_LIST_ITEM_INDEX);

                    } else {
                        // When no index has been stored, the first season is used.
                        adapterPosition = 0;
                    }
                    castRecyclerView.scrollToPosition(adapterPosition);
                    final int target = adapterPosition;
                    castRecyclerView.post(() -> focusPosition(target));
                }
            });
        }
    }

    /**
     * These component id strings must match the cases in findViewByComponentId, which maps them
     * back to the same views.
     */
    public final void tagComponentIds() {
        actionButton.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_WATCH_NOW");
        liveNowButton.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_LIVE_NOW");
        favoriteButton.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_MORE_ON_ZENTEVIA");
        favoriteButton2.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_ADD_FAVORITE");
        comingSoonCheckBox.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_COMING_SOON_NOTICE");
        castRecycler.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_SEASON_NUMBER_INDICATOR_LIST");
        actionsSection.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_SEASON_NAME_INDICATOR_LIST");
        descriptionContainer.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_DESCRIPTION");
        episodeCarousel.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_EPISODE_LIST");
        clipCarousel.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_MATERIAL_LIST");
        castCrewList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_CASTANDCREW_LIST");
        castCrewTagList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_CASTANDCREW_TAG_STYLE_LIST");
        genreRecommendList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_RECOMMENDATION_GENRE_LIST");
        castRecommendList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_RECOMMENDATION_CAST_CREW_LIST");
        genreList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_GENRE_LIST");
        awardList.setTag(com.zentevia.asiaplay.xl.tv.R.id.KEY_ITEM_COMPONENT_ID, "ITEM_AWARD_LIST");
    }

    /**
     * Returns null for an empty or unknown id.
     */
    public final View findViewByComponentId(String componentId) {
        if (TextUtils.isEmpty(componentId)) {
            return null;
        }
        switch (componentId) {
            case "ITEM_LIVE_NOW":
                return liveNowButton;
            case "ITEM_MORE_ON_ZENTEVIA":
                return favoriteButton;
            case "ITEM_ADD_FAVORITE":
                return favoriteButton2;
            case "ITEM_COMING_SOON_NOTICE":
                return comingSoonCheckBox;
            case "ITEM_SEASON_NUMBER_INDICATOR_LIST":
                return castRecycler;
            case "ITEM_SEASON_NAME_INDICATOR_LIST":
                return actionsSection;
            case "ITEM_DESCRIPTION":
                return descriptionContainer;
            case "ITEM_WATCH_NOW":
                return actionButton;
            case "ITEM_EPISODE_LIST":
                return episodeCarousel;
            case "ITEM_MATERIAL_LIST":
                return clipCarousel;
            case "ITEM_CASTANDCREW_LIST":
                return castCrewList;
            case "ITEM_CASTANDCREW_TAG_STYLE_LIST":
                return castCrewTagList;
            case "ITEM_RECOMMENDATION_GENRE_LIST":
                return genreRecommendList;
            case "ITEM_RECOMMENDATION_CAST_CREW_LIST":
                return castRecommendList;
            case "ITEM_GENRE_LIST":
                return genreList;
            case "ITEM_AWARD_LIST":
                return awardList;
        }
        return null;
    }

    /**
     * In bindSeasonList, state 1 marks the selected season and viewType chooses between the grid
     * (1) and the row (2) layout.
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

    public interface OnItemSelectListener {
        void onItemSelected(View view, boolean hasFocus, int position, ItemDataModel<?> item);
    }

    public final void setEllipsizedTexts(CharSequence charSequence1, CharSequence charSequence2, int maxWidth, int maxLines) {
        boolean bHasText1 = !TextUtils.isEmpty(charSequence1);
        boolean bHasText2 = !TextUtils.isEmpty(charSequence2);

        int textView1LineCount = 0;
        int textView2LineCount = 0;

        if (bHasText1) {
            textView1LineCount = CommonUtility.getTextLineCount(castLabel, maxWidth, charSequence1);
            castLabel.setText(charSequence1);
            castLabel.requestLayout();
        }
        if (bHasText2) {
            textView2LineCount = CommonUtility.getTextLineCount(awardLabel, maxWidth, charSequence2);
            awardLabel.setText(charSequence2);
            awardLabel.requestLayout();
        }
        // Labels are only trimmed when their combined line count exceeds maxLines; otherwise
        // visibility is left untouched. Example with maxLines 4: 3 lines plus 2 lines is 5, so the
        // second label gets 4 - 3 = 1 line. If the first label alone takes 4 or more lines, it is
        // collapsed to maxLines and the second label is hidden.
        if (textView1LineCount + textView2LineCount > maxLines) {
            if (textView1LineCount >= maxLines) {
                ExpansiveTextViewHelper expansiveTextViewHelper = new ExpansiveTextViewHelper(castLabel, maxLines);
                expansiveTextViewHelper.collapse();
                expansiveTextViewHelper.updateText(charSequence1, maxWidth);
                expansiveTextViewHelper.refresh();

                if (bHasText1) {
                    castLabel.setVisibility(View.VISIBLE);
                } else {
                    castLabel.setVisibility(View.GONE);
                }
                awardLabel.setVisibility(View.GONE);
            } else {
                ExpansiveTextViewHelper expansiveTextViewHelper = new ExpansiveTextViewHelper(awardLabel, maxLines - textView1LineCount);
                expansiveTextViewHelper.collapse();
                expansiveTextViewHelper.updateText(charSequence2, maxWidth);
                expansiveTextViewHelper.refresh();

                if (bHasText1) {
                    castLabel.setVisibility(View.VISIBLE);
                } else {
                    castLabel.setVisibility(View.GONE);
                }
                if (bHasText2) {
                    awardLabel.setVisibility(View.VISIBLE);
                } else {
                    awardLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void dismissPopup() {
        if (null != descriptionPopup) {
            if (descriptionPopup.isShowing()) {
                descriptionPopup.dismiss();
            }
        }
    }
}
