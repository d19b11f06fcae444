package com.zentevia.asiaplay.tv.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentevia.asiaplay.cloud.models.GenericAwardsModel;
import com.zentevia.asiaplay.cloud.models.GenericPersonModel;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericCastAndCrewType;
import com.zentevia.asiaplay.cloud.models.type.GenericCastDisplayType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.DurationTimeUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsPropertiesParameter;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.grid.AwardSearchContentPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.CastAndCrewSearchContentPresenter;
import com.zentevia.asiaplay.tv.databinding.FragmentItemPageBinding;
import com.zentevia.asiaplay.tv.fragment.content.GridContentFragment;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.CountryCodeNameMapping;
import com.zentevia.asiaplay.tv.utils.GenericItemPageHelper;
import com.zentevia.asiaplay.tv.utils.TextTools;
import com.zentevia.asiaplay.tv.viewmodel.ItemMembershipProgramViewModel;
import com.zentevia.asiaplay.tv.viewmodel.ItemProgramViewModel;
import com.zentevia.asiaplay.tv.viewmodel.ItemUserViewModel;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item detail page for one program. Views are bound from a GenericProgramModel by the bind*
 * methods, and each section hides itself (GONE) when the model gives it nothing to show.
 */
public class ItemPageFragment extends NewBaseFragment implements MultipleFragmentInStack, View.OnClickListener {
    public static final String TAG = ItemPageFragment.class.getSimpleName();
    /**
     * Static, so every instance shares the values written by readScreenMetrics. They stay 0 until
     * that method has run once.
     */
    public static int screenWidth;
    public static int screenHeight;
    public GenericProgramModel program;
    /**
     * Set from the selectedChild of the model given to newInstance. It may be null when the model
     * has no selected child.
     */
    public GenericProgramModel pendingModel;
    public GenericProgramModel loadedProgram;
    /**
     * -1 marks that no animation progress has been recorded yet.
     */
    public float animationProgress = -1.0F;
    public float contentScale = 1.0F;
    public ItemProgramViewModel programViewModel;
    public ItemUserViewModel userViewModel;

    public String programId;
    public PopupWindow descriptionPopup;
    /**
     * Keyed by a string component name. Starts empty.
     */
    public Map<String, ItemComponentFocusRoadMap> focusRoadMaps = new HashMap<>();
    public Bundle arguments;
    public Map<String, Boolean> componentEnabledMap = new HashMap<>();
    public ItemMembershipProgramViewModel membershipViewModel;
    /**
     * Cleared while a favorite-status request is pending, and set again by updateFavoriteState or
     * updateFavoriteStateInverted once a result arrives.
     */
    public boolean canToggleNotice = true;
    public ValueAnimator colorAnimator;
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
     * Reads the default display's pixel size into the shared static fields. It must run before
     * anything reads screenWidth or screenHeight, or they read 0.
     */
    public static void readScreenMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Only programId goes into the arguments Bundle. The program models are kept in plain fields,
     * so they are not in the saved arguments. model must not be null, because selectedChild is
     * read from it straight away.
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
         * Starts at 0 for every new item.
         */
        public int state = 0;
        /**
         * Chooses the row layout. The codes used here are 9 for awards, 4 or 5 for cast and crew
         * (5 in tag view), and 7 for cast-and-crew recommendations.
         */
        public int viewType;
        public T data;
        /**
         * Carries extra data for the item. Cast and crew rows store their GenericCastAndCrewType
         * here so directors and cast can be told apart.
         */
        public Object extra;

        public ItemDataModel(int viewType, T data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, ItemDataModel<?> item);
    }

    /**
     * Applies each animated value to the action button as a background color. The cast to int
     * means the animator must produce int values; any other type fails with a ClassCastException.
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
     * Refreshes the user role for the current program when continue-watch or payment-status sync
     * broadcasts arrive. Other actions, and a null or empty action, are ignored. Any exception is
     * caught so a bad intent cannot crash the receiver.
     */
    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CPLog.log(getLogTag(), "BroadcastReceiver:onReceive");
            try {
                String action = intent.getAction();

                if (!TextUtils.isEmpty(action)) {
                    CPLog.log(getLogTag(), "BroadcastReceiver:onReceive action: " + action);

                    if (TextUtils.equals(action, "ACTION_SYNC_CONTINUE_WATCH")
                            || TextUtils.equals(action, "ACTION_SYNC_PAYMENT_STATUS")
                            || TextUtils.equals(action, "ACTION_SYNC_PAYMENT_ITEM_PAGE_STATUS")
                    ) {
                        // Nothing is refreshed until a program is available.
                        if (getProgram(ItemPageFragment.this) != null) {
                            refreshUserRole(ItemPageFragment.this, getProgram(ItemPageFragment.this));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void refocusTitleOnEntry() {
        if (z()) CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(actionButton);
    }

    private void refocusTitleOnResume() {
        if (z()) CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(actionButton);
    }

    private void refocusTitleOnPause() {
        if (z()) CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(actionButton);
    }

    private void refocusTitleOnStop() {
        if (z()) CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(actionButton);
    }

    /**
     * Sets the checkbox to the opposite of membership: it is checked when the resolved program id
     * is NOT in the list. A null list flips the current state instead. Either way, toggling is
     * enabled again.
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
     * Sets the checkbox to checked when the resolved program id is in the list. A null list flips
     * the current state instead. Either way, toggling is enabled again.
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
        // Quietly does nothing until the list, its adapter and the container exist. This guards
        // against calls made before the views are bound.
        if (awardList == null || awardList.getAdapter() == null) return;
        if (awardsContainer == null) return;

        List<ItemDataModel<?>> awardItemList = new ArrayList<>();

        List<GenericAwardsModel> awardsList = GenericModelUtils.getAwards(genericProgramModel);
        if (awardsList != null && awardsList.size() > 0) {
            for (GenericAwardsModel item : awardsList) {
                awardItemList.add(new ItemDataModel<>(9, item));
            }
        }

        // Hides the whole section when the model has no awards, including when getAwards returns
        // null.
        if (awardItemList.size() > 0) {
            awardsContainer.setVisibility(View.VISIBLE);
            ItemAdapter itemAdapter = (ItemAdapter) awardList.getAdapter();
            itemAdapter.setItems(awardItemList);
            itemAdapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, ItemDataModel<?> item) {
                    // Clicks that arrive after the page is no longer valid are dropped rather than
                    // opening a fragment.
                    if (!PageLifeUtils.isInvalid(G())) {
                        if (item != null && item.data instanceof GenericAwardsModel) {
                            GenericAwardsModel targetModel = (GenericAwardsModel) item.data;

                            HashMap<String, String> parameterMap = new HashMap<>();
                            parameterMap.put("awardId", targetModel.id);
                            parameterMap.put("awardYear", String.valueOf(targetModel.year));
                            parameterMap.put("awardName", targetModel.name);
                            ContentModel contentModel = new ContentModel.Builder()
                                    .setPresenterClass(AwardSearchContentPresenter.class)
                                    .setParams(parameterMap)
                                    .setTitle(targetModel.year + " " + targetModel.name)
                                    .build();
                            GridContentFragment fragment = GridContentFragment.newInstance(contentModel);
                            openFragment(fragment);
                        }
                    }
                }
            });
        } else {
            awardsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty URL returns early, leaving the image view as it was.
     */
    public final void loadBackdropImage(String backdropUrl) {
        if (TextUtils.isEmpty(backdropUrl)) {
            return;
        }

        Glide.with(s0)
                .load(backdropUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .d0(com.zentevia.asiaplay.xl.tv.R.color.black_ff000000)
                .k(com.zentevia.asiaplay.xl.tv.R.color.black_ff000000)
                .H0(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (ItemPageFragment.this.backdropImage != null) {
                            // The two nested posts wait for layout passes, so the drawable bounds
                            // and the overlay height are measured before they are read. Each level
                            // checks the views again because the fragment may drop them in
                            // between.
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
                                                    // Puts the overlay's bottom edge on the drawable's
                                                    // bottom edge. For example, with a drawable bottom
                                                    // of 720 and an overlay height of 200, the overlay's
                                                    // y becomes 520.
                                                    ItemPageFragment.this.backdropOverlay.setY(bounds.bottom - overlayHeight);
                                                    ItemPageFragment.this.backdropOverlay.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                        // Returning false lets Glide still set the resource on the target itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide apply the error placeholder.
                        return false;
                    }
                })
                .into(backdropImage);
    }

    public final void bindCastAndCrew(GenericProgramModel model) {
        if (castCrewList == null || castCrewList.getAdapter() == null) return;
        if (castCrewTagList == null || castCrewTagList.getAdapter() == null) return;
        if (castAndCrewContainer == null) return;

        List<ItemDataModel<?>> castAndCrewItemList = new ArrayList<>();

        List<GenericPersonModel> directorList = GenericModelUtils.getCastAndCrew(model, GenericCastAndCrewType.DIRECTOR);
        List<GenericPersonModel> castList = GenericModelUtils.getCastAndCrew(model, GenericCastAndCrewType.CAST);

        // Tag view is used only when castAndCrew is present and its displayType matches TAG_VIEW.
        // Otherwise the normal list is used.
        boolean isTagListView = model.castAndCrew != null && TextUtils.equals(GenericCastDisplayType.TAG_VIEW.getType(), model.castAndCrew.displayType);

        // Directors are added before cast, so directors always come first in the list.
        if (directorList != null) {
            for (GenericPersonModel item : directorList) {
                ItemDataModel<GenericPersonModel> dataModel = new ItemDataModel<>(isTagListView ? 5 : 4, item);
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
            castAndCrewContainer.setVisibility(View.VISIBLE);
             OnItemClickListener clickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, ItemDataModel<?> item) {
                    if (!PageLifeUtils.isInvalid(G())) {
                        if (item != null && item.data instanceof GenericPersonModel) {
                            GenericPersonModel targetModel = (GenericPersonModel) item.data;

                            HashMap<String, String> parameterMap = new HashMap<>();
                            parameterMap.put("personId", targetModel.id);
                            ContentModel contentModel = new ContentModel.Builder()
                                    .setPresenterClass(CastAndCrewSearchContentPresenter.class)
                                    .setParams(parameterMap)
                                    .setTitle(targetModel.name)
                                    .build();
                            GridContentFragment fragment = GridContentFragment.newInstance(contentModel);
                            openFragment(fragment);
                        }
                    }
                }
            };

            // Tag view gets a new adapter on every bind, plus a focus layout listener. The normal
            // list reuses its existing adapter. Only one of the two lists is visible at a time.
            if (isTagListView) {
                ItemAdapter itemAdapter = new ItemAdapter();
                itemAdapter.setItems(castAndCrewItemList);
                itemAdapter.setClickListener(clickListener);
                castCrewTagList.setAdapter(itemAdapter);
                attachFocusLayoutListener(castCrewTagList);
                castCrewTagList.setVisibility(View.VISIBLE);
                castCrewList.setVisibility(View.GONE);
            } else {
                ItemAdapter itemAdapter = (ItemAdapter) castCrewList.getAdapter();
                itemAdapter.setItems(castAndCrewItemList);
                itemAdapter.setClickListener(clickListener);
                castCrewList.setVisibility(View.VISIBLE);
                castCrewTagList.setVisibility(View.GONE);
            }
        } else {
            castAndCrewContainer.setVisibility(View.GONE);
        }
    }

    public final void bindCastAndCrewRecommendations(GenericProgramModel genericProgramModel) {
        if (castRecommendList == null || castRecommendList.getAdapter() == null) return;
        if (castContainer == null) return;

        List<ItemDataModel<?>> recommendItemList = new ArrayList<>();

        List<GenericProgramModel> recommendationList = genericProgramModel.castAndCrewRecommendations;
        if (recommendationList != null && recommendationList.size() > 0) {
            // Iterates the model field directly. It is the same list that was just checked to be
            // non-null and non-empty.
            for (GenericProgramModel item : genericProgramModel.castAndCrewRecommendations) {
                recommendItemList.add(new ItemDataModel<>(7, item));
            }
        }

        if (recommendItemList.size() > 0) {
            castContainer.setVisibility(View.VISIBLE);
            ItemAdapter itemAdapter = (ItemAdapter) castRecommendList.getAdapter();
            itemAdapter.setItems(recommendItemList);
            itemAdapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, ItemDataModel<?> item) {
                    if (item != null && item.data instanceof GenericProgramModel) {
                        GenericProgramModel targetModel = (GenericProgramModel) item.data;

                        if (!PageLifeUtils.isInvalid(G())) {
                            GenericItemPageHelper.openItemPage((NewBaseFragmentActivity) P1(), targetModel.id);
                            AnalyticsTracker.getInstance().trackEvent(G(), "view_item",
                                    new AnalyticsEventProperties.Builder()
                                            .withItemName(targetModel.titleEng)
                                            .withItemId(targetModel.id)
                                            .withItemVariant(GenericModelUtils.isMovie(targetModel) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                            .withListType("list")
                                            .withList("LikeCastCrew")
                                            .withTab("ALL")
                                            .withSeqNumber(position + 1)
                                            .withLabel(GenericModelUtils.getAnalyticsLabel(targetModel))
                                            .build());
                        }
                    }
                }
            });
        } else {
            castContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for guests. For logged-in users, toggling is blocked until the favorite ids
     * have loaded.
     */
    public final void requestFavoriteStatus(GenericProgramModel programModel) {
        if (SSOModule.isLoggedIn()) {
            canToggleNotice = false;
            membershipViewModel.loadSelectedIdsByModel(programModel);
        }
    }

    /**
     * The favorite checkbox is shown only for coming-soon programs. comingSoonCheckBox must not be
     * null here.
     */
    public final void bindFavoriteButton(GenericProgramModel model) {
        if (GenericModelUtils.isComingSoon(model)) {
            comingSoonCheckBox.setVisibility(View.VISIBLE);
            requestFavoriteStatus(model);
            if (z()) CPFocusEffectHelper.requestFocusIfNonNull(comingSoonCheckBox);
        } else {
            comingSoonCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Country codes with no known name are skipped. If no codes resolve, or the list is null, the
     * view is hidden.
     */
    public final void bindCountries(GenericProgramModel genericProgramModel) {
        if (countriesText == null) return;

        String countries = null;
        List<String> countryCodes = genericProgramModel.countryCodes;
        if (countryCodes != null) {
            List<String> countryNames = new ArrayList<>();
            for (String code : countryCodes) {
                CharSequence name = CountryCodeNameMapping.getCountryName(G(), code);
                if (!TextUtils.isEmpty(name)) {
                    countryNames.add(name.toString());
                }
            }
            // Names are joined with " / ", for example "A / B".
            countries = TextUtils.join(" / ", countryNames);
        }

        if (!TextUtils.isEmpty(countries)) {
            countriesText.setVisibility(View.VISIBLE);
            countriesText.setText(countries);
        } else {
            countriesText.setVisibility(View.GONE);
        }
    }

    /**
     * castLabel holds the quoted editor's note followed by a bold " - <title>" suffix. awardLabel
     * holds the synopsis. content joins them with a blank line and feeds the description popup.
     */
    public final void bindSynopsis(GenericProgramModel genericProgramModel) {
        if (descriptionContainer == null || castLabel == null || awardLabel == null) {
            return;
        }

        CharSequence editorsNote = genericProgramModel.editorPickNote;
        CharSequence synopsis = genericProgramModel.synopsis;
        CharSequence content = "";
        String editorsNoteKeyVisualTitle = getString(com.zentevia.asiaplay.xl.tv.R.string.editors_note_on_key_visual);

        if (!TextUtils.isEmpty(editorsNote)) {
            String prefix = " - " + editorsNoteKeyVisualTitle;
            Spannable spannableTitle = new SpannableString(prefix);
            spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(), 0);
            editorsNote = TextTools.applyAsteriskStyle("\"" + editorsNote + "\"", Typeface.ITALIC);
            editorsNote = TextUtils.concat(editorsNote, spannableTitle);
            content = TextUtils.concat(content, editorsNote);

            if (!TextUtils.isEmpty(editorsNote)) {
                castLabel.setText(editorsNote);
                castLabel.setVisibility(View.VISIBLE);
                castLabel.requestLayout();
            } else {
                castLabel.setVisibility(View.GONE);
            }
        } else {
            castLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(synopsis)) {
            synopsis = TextTools.applyAsteriskStyle(synopsis.toString(), Typeface.NORMAL);
            // If content is empty or no longer than the title, it cannot hold a real note, so the
            // synopsis alone is used.
            if (TextUtils.isEmpty(content) || content.length() <= editorsNoteKeyVisualTitle.length()) {
                content = synopsis;
            } else {
                content = TextUtils.concat(content, "\n\n", synopsis);
            }

            // Add a top margin to the synopsis only if the editor's note is shown above it
            if (castLabel.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams awardLabelParams = (LinearLayout.LayoutParams) awardLabel.getLayoutParams();
                int topMargin = (int) getResources().getDimension(com.zentevia.asiaplay.xl.tv.R.dimen.item_page_program_content_text_area_margin);
                awardLabelParams.setMargins(0, topMargin, 0, 0);
                awardLabel.setLayoutParams(awardLabelParams);
            }

            awardLabel.setText(synopsis);
            awardLabel.setVisibility(View.VISIBLE);
            awardLabel.requestLayout();
        } else {
            awardLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            showDescriptionPopup(content);
            descriptionContainer.setVisibility(View.VISIBLE);
            // Pointing left and right focus back at itself keeps D-pad focus from leaving this
            // container sideways.
            descriptionContainer.setNextFocusLeftId(descriptionContainer.getId());
            descriptionContainer.setNextFocusRightId(descriptionContainer.getId());
            descriptionContainer.requestLayout();

            clearComponentState(descriptionContainer);
            if (descriptionContainer.getViewTreeObserver().isAlive()) {
                // Copied into effectively final locals so the listener can capture them.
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
                        ItemPageFragment.forwardTextHint(ItemPageFragment.this, finalEditorsNote, finalSynopsis, width, 3);
                    }
                });
            }

            // Unpublished programs that are not coming soon get focus on the description instead.
            if (GenericModelUtils.isUnpublished(genericProgramModel) && !GenericModelUtils.isComingSoon(genericProgramModel)) {
                if (z()) CPFocusEffectHelper.requestFocusIfNonNull(descriptionContainer);
            }
        } else {
            descriptionContainer.setVisibility(View.GONE);
        }
    }

    public final void bindAudienceSection(GenericProgramModel model) {
        if (audienceSection == null || audienceSectionDetails == null) return;

        // Both helpers are called every time. The section is shown if either one reports content.
        boolean hasSeasonCount = updateSeasonCount(model);
        boolean hasHighlightMessage = bindHighlightMessage(model);

        if (hasSeasonCount || hasHighlightMessage) {
            audienceSection.setVisibility(View.VISIBLE);
            audienceSectionDetails.setVisibility(View.VISIBLE);
        } else {
            audienceSection.setVisibility(View.GONE);
            audienceSectionDetails.setVisibility(View.GONE);
        }
    }

    public final void bindDuration(GenericProgramModel genericProgramModel) {
        if (durationText == null) return;

        long duration = genericProgramModel.playDuration;
        // Zero or negative durations hide the label.
        if (duration > 0) {
            durationText.setText(DurationTimeUtils.formatDuration(M(), duration));
            durationText.setVisibility(View.VISIBLE);
        } else {
            durationText.setVisibility(View.GONE);
        }
    }

}
