/*
 * Holds typed references to every view the item page layout needs, each found once by id so
 * callers avoid repeated lookups. inflate builds the layout and passes its root to bind. bind
 * looks up 60 ids under the root in field-name order and calls the constructor only when all of
 * them are found. The constructor just copies its arguments, so a binding built directly holds
 * exactly the views it was given.
 */
package com.zentevia.asiaplay.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout;
import com.zentevia.asiaplay.xl.tv.R;

/**
 * Binding for fragment_item_page, the title page of ItemPageFragment: backdrop, header, action
 * buttons, description, the program's lists and the season panel shown in season mode.
 */
public final class FragmentItemPageBinding {
  /**
   * Layout root. It must be a FrameLayout because of the cast in bind().
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound to the id item_page_program_watch_now; the field name and the id differ, so search by id
   * when tracing a layout change.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final RecyclerView awardsRecyclerView;

  @NonNull
  public final LinearLayout awardsSection;

  @NonNull
  public final TextView awardsTitle;

  /**
   * Bound to item_page_program_background_image, with backgroundMask on its own id next to it.
   */
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View backgroundMask;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView captionText;

  /**
   * Bound to the cast-and-crew tag list id. castRecyclerView below holds the cast-and-crew list
   * id, so the two RecyclerViews are easy to swap by mistake.
   */
  @NonNull
  public final RecyclerView castCrewList;

  @NonNull
  public final RecyclerView castRecyclerView;

  @NonNull
  public final LinearLayout castSection;

  @NonNull
  public final TextView castTitle;

  /**
   * Bound to the material list id; clipSection and clipTitle likewise use the material section and
   * title ids.
   */
  @NonNull
  public final RecyclerView clipCarousel;

  @NonNull
  public final LinearLayout clipSection;

  @NonNull
  public final TextView clipTitle;

  /**
   * Typed as CheckBox, so the layout must place a CheckBox, or a subclass of it, at the
   * coming-soon notice id.
   */
  @NonNull
  public final CheckBox comingSoonCheckBox;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView descriptionText;

  /**
   * Bound to the episode list id.
   */
  @NonNull
  public final RecyclerView episodeCarousel;

  @NonNull
  public final LinearLayout episodeSection;

  @NonNull
  public final TextView episodeTitle;

  /**
   * Bound to the add-favorite id and typed as ImageView.
   */
  @NonNull
  public final ImageView favoriteButton;

  /**
   * Bound to the recommendation genre list id, which is separate from genreRecyclerView's genre
   * list id.
   */
  @NonNull
  public final RecyclerView genreRecommendRecycler;

  @NonNull
  public final LinearLayout genreRecommendSection;

  @NonNull
  public final TextView genreRecommendTitle;

  @NonNull
  public final RecyclerView genreRecyclerView;

  @NonNull
  public final LinearLayout genreSection;

  @NonNull
  public final TextView genreTitle;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * Bound to the series season option text id, the text counterpart of moreActionsButton's series
   * season option id.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView liveNowButton;

  /**
   * A LinearLayout, not a Button, bound to the series season option id.
   */
  @NonNull
  public final LinearLayout moreActionsButton;

  /**
   * An ImageView on its own id, unrelated by id to moreActionsButton.
   */
  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final LinearLayout noticeContainer;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final ImageView posterBadge;

  @NonNull
  public final LinearLayout propertiesContainer;

  @NonNull
  public final TextView propertiesSubText;

  @NonNull
  public final TextView propertiesText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A RecyclerView on the program season grid id, apart from seasonPanelList, which uses a season
   * panel id.
   */
  @NonNull
  public final RecyclerView seasonGridLayout;

  /**
   * The season panel fields that follow use item_page_season_panel ids rather than
   * item_page_program ones.
   */
  @NonNull
  public final LinearLayout seasonPanel;

  @NonNull
  public final TextView seasonPanelCaption;

  /**
   * Bound to the season panel properties id.
   */
  @NonNull
  public final FlowItemsContainerLayout seasonPanelFlowLayout;

  @NonNull
  public final LinearLayout seasonPanelHeader;

  @NonNull
  public final RecyclerView seasonPanelList;

  @NonNull
  public final TextView seasonPanelSubtitle;

  @NonNull
  public final TextView seasonPanelTitle;

  /**
   * Bound to the program secondary properties id, the second FlowItemsContainerLayout on the page.
   */
  @NonNull
  public final FlowItemsContainerLayout secondaryPropertiesLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final LinearLayout tagSection;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final TextView titleView;

  public FragmentItemPageBinding(@NonNull FrameLayout rootView, @NonNull TextView actionButton,
      @NonNull LinearLayout actionContainer, @NonNull RecyclerView awardsRecyclerView,
      @NonNull LinearLayout awardsSection, @NonNull TextView awardsTitle,
      @NonNull ImageView backgroundImage, @NonNull View backgroundMask,
      @NonNull ImageView badgeImage, @NonNull TextView captionText,
      @NonNull RecyclerView castCrewList, @NonNull RecyclerView castRecyclerView,
      @NonNull LinearLayout castSection, @NonNull TextView castTitle,
      @NonNull RecyclerView clipCarousel, @NonNull LinearLayout clipSection,
      @NonNull TextView clipTitle, @NonNull CheckBox comingSoonCheckBox,
      @NonNull LinearLayout contentView, @NonNull LinearLayout descriptionContainer,
      @NonNull TextView descriptionText, @NonNull RecyclerView episodeCarousel,
      @NonNull LinearLayout episodeSection, @NonNull TextView episodeTitle,
      @NonNull ImageView favoriteButton, @NonNull RecyclerView genreRecommendRecycler,
      @NonNull LinearLayout genreRecommendSection, @NonNull TextView genreRecommendTitle,
      @NonNull RecyclerView genreRecyclerView, @NonNull LinearLayout genreSection,
      @NonNull TextView genreTitle, @NonNull LinearLayout headerContainer,
      @NonNull TextView hintText, @NonNull LinearLayout infoContainer, @NonNull TextView labelText,
      @NonNull TextView liveNowButton, @NonNull LinearLayout moreActionsButton,
      @NonNull ImageView moreButton, @NonNull LinearLayout noticeContainer,
      @NonNull TextView noticeText, @NonNull ImageView posterBadge,
      @NonNull LinearLayout propertiesContainer, @NonNull TextView propertiesSubText,
      @NonNull TextView propertiesText, @NonNull ScrollView scrollView,
      @NonNull RecyclerView seasonGridLayout, @NonNull LinearLayout seasonPanel,
      @NonNull TextView seasonPanelCaption, @NonNull FlowItemsContainerLayout seasonPanelFlowLayout,
      @NonNull LinearLayout seasonPanelHeader, @NonNull RecyclerView seasonPanelList,
      @NonNull TextView seasonPanelSubtitle, @NonNull TextView seasonPanelTitle,
      @NonNull FlowItemsContainerLayout secondaryPropertiesLayout, @NonNull TextView statusText,
      @NonNull TextView subtitleText, @NonNull TextView summaryText, @NonNull RecyclerView tagList,
      @NonNull LinearLayout tagSection, @NonNull TextView tagTitle, @NonNull TextView titleView) {
    // Plain assignments in parameter order. Every field is final, so a binding never changes which
    // views it refers to.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionContainer = actionContainer;
    this.awardsRecyclerView = awardsRecyclerView;
    this.awardsSection = awardsSection;
    this.awardsTitle = awardsTitle;
    this.backgroundImage = backgroundImage;
    this.backgroundMask = backgroundMask;
    this.badgeImage = badgeImage;
    this.captionText = captionText;
    this.castCrewList = castCrewList;
    this.castRecyclerView = castRecyclerView;
    this.castSection = castSection;
    this.castTitle = castTitle;
    this.clipCarousel = clipCarousel;
    this.clipSection = clipSection;
    this.clipTitle = clipTitle;
    this.comingSoonCheckBox = comingSoonCheckBox;
    this.contentView = contentView;
    this.descriptionContainer = descriptionContainer;
    this.descriptionText = descriptionText;
    this.episodeCarousel = episodeCarousel;
    this.episodeSection = episodeSection;
    this.episodeTitle = episodeTitle;
    this.favoriteButton = favoriteButton;
    this.genreRecommendRecycler = genreRecommendRecycler;
    this.genreRecommendSection = genreRecommendSection;
    this.genreRecommendTitle = genreRecommendTitle;
    this.genreRecyclerView = genreRecyclerView;
    this.genreSection = genreSection;
    this.genreTitle = genreTitle;
    this.headerContainer = headerContainer;
    this.hintText = hintText;
    this.infoContainer = infoContainer;
    this.labelText = labelText;
    this.liveNowButton = liveNowButton;
    this.moreActionsButton = moreActionsButton;
    this.moreButton = moreButton;
    this.noticeContainer = noticeContainer;
    this.noticeText = noticeText;
    this.posterBadge = posterBadge;
    this.propertiesContainer = propertiesContainer;
    this.propertiesSubText = propertiesSubText;
    this.propertiesText = propertiesText;
    this.scrollView = scrollView;
    this.seasonGridLayout = seasonGridLayout;
    this.seasonPanel = seasonPanel;
    this.seasonPanelCaption = seasonPanelCaption;
    this.seasonPanelFlowLayout = seasonPanelFlowLayout;
    this.seasonPanelHeader = seasonPanelHeader;
    this.seasonPanelList = seasonPanelList;
    this.seasonPanelSubtitle = seasonPanelSubtitle;
    this.seasonPanelTitle = seasonPanelTitle;
    this.secondaryPropertiesLayout = secondaryPropertiesLayout;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.tagList = tagList;
    this.tagSection = tagSection;
    this.tagTitle = tagTitle;
    this.titleView = titleView;
  }

  @NonNull
  public FrameLayout getRoot() {
    // The same view that was passed to bind, typed as FrameLayout.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is given, the layout_ attributes on the layout's root element have nothing
    // to apply to.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView dereferences it.
   */
  @NonNull
  public static FragmentItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so parent only supplies layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_item_page, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so if an id is missing the exception is thrown with
      // the root already inside parent.
      parent.addView(root);
    }
    // Both inflate paths end here, so bind is the one place where views are resolved.
    return bind(root);
  }

  /**
   * Fails fast with NullPointerException naming the first absent ID.
   */
  @NonNull
  public static FragmentItemPageBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last value survives a break and identifies
    // the view that was not found.
    int id;
    // Each check sets id and breaks out on null, so the single throw after the block serves all 60
    // lookups. The checks run in field-name order, not layout order.
    missingId: {
      // ViewBindings.findChildViewById returns null for a root that is not a ViewGroup, so such a
      // root fails at this first id.
      id = R.id.item_page_program_watch_now;
      // The search covers the root's descendants but not the root itself. The result is cast to
      // the declared type on assignment, so a view of the wrong class throws ClassCastException
      // here instead of the missing-view error.
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.item_page_program_action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.item_page_program_award_list;
      RecyclerView awardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (awardsRecyclerView == null) {
        break missingId;
      }

      // Every section's views are required whatever data the page later shows. A section the page
      // does not need must be hidden by visibility, not removed from the layout, or bind throws.
      id = R.id.item_page_program_award_section;
      LinearLayout awardsSection = ViewBindings.findChildViewById(rootView, id);
      if (awardsSection == null) {
        break missingId;
      }

      id = R.id.item_page_program_award_title;
      TextView awardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (awardsTitle == null) {
        break missingId;
      }

      id = R.id.item_page_program_background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.item_page_program_background_mask;
      // Typed as plain View, so any view class at this id passes; only its absence fails.
      View backgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMask == null) {
        break missingId;
      }

      id = R.id.item_page_program_badge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.item_page_program_caption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The tag list id is checked before the list id, following the field names castCrewList and
      // castRecyclerView.
      id = R.id.item_page_program_cast_and_crew_tag_list;
      RecyclerView castCrewList = ViewBindings.findChildViewById(rootView, id);
      if (castCrewList == null) {
        break missingId;
      }

      id = R.id.item_page_program_cast_and_crew_list;
      RecyclerView castRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (castRecyclerView == null) {
        break missingId;
      }

      id = R.id.item_page_program_cast_and_crew_section;
      LinearLayout castSection = ViewBindings.findChildViewById(rootView, id);
      if (castSection == null) {
        break missingId;
      }

      id = R.id.item_page_program_cast_and_crew_title;
      TextView castTitle = ViewBindings.findChildViewById(rootView, id);
      if (castTitle == null) {
        break missingId;
      }

      // The material ids fill the clip fields; renaming a material id in the layout means changing
      // this lookup too.
      id = R.id.item_page_program_material_list;
      RecyclerView clipCarousel = ViewBindings.findChildViewById(rootView, id);
      if (clipCarousel == null) {
        break missingId;
      }

      id = R.id.item_page_program_material_section;
      LinearLayout clipSection = ViewBindings.findChildViewById(rootView, id);
      if (clipSection == null) {
        break missingId;
      }

      id = R.id.item_page_program_material_title;
      TextView clipTitle = ViewBindings.findChildViewById(rootView, id);
      if (clipTitle == null) {
        break missingId;
      }

      id = R.id.item_page_program_coming_soon_notice;
      // Only a CheckBox or a subclass passes the cast on assignment.
      CheckBox comingSoonCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonCheckBox == null) {
        break missingId;
      }

      // The content container is looked up like any child, so it must sit below the root, not be
      // the root.
      id = R.id.item_page_program_content;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.item_page_program_description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.item_page_program_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.item_page_program_episode_list;
      RecyclerView episodeCarousel = ViewBindings.findChildViewById(rootView, id);
      if (episodeCarousel == null) {
        break missingId;
      }

      id = R.id.item_page_program_episode_section;
      LinearLayout episodeSection = ViewBindings.findChildViewById(rootView, id);
      if (episodeSection == null) {
        break missingId;
      }

      id = R.id.item_page_program_episode_title;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.item_page_program_add_favorite;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.item_page_program_recommendation_genre_list;
      RecyclerView genreRecommendRecycler = ViewBindings.findChildViewById(rootView, id);
      if (genreRecommendRecycler == null) {
        break missingId;
      }

      id = R.id.item_page_program_recommendation_genre_section;
      LinearLayout genreRecommendSection = ViewBindings.findChildViewById(rootView, id);
      if (genreRecommendSection == null) {
        break missingId;
      }

      id = R.id.item_page_program_recommendation_genre_title;
      TextView genreRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (genreRecommendTitle == null) {
        break missingId;
      }

      id = R.id.item_page_program_genre_list;
      RecyclerView genreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (genreRecyclerView == null) {
        break missingId;
      }

      id = R.id.item_page_program_genre_section;
      LinearLayout genreSection = ViewBindings.findChildViewById(rootView, id);
      if (genreSection == null) {
        break missingId;
      }

      id = R.id.item_page_program_genre_title;
      TextView genreTitle = ViewBindings.findChildViewById(rootView, id);
      if (genreTitle == null) {
        break missingId;
      }

      id = R.id.item_page_program_header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // The text and container ids of the series season option are looked up apart, about twenty
      // lookups from each other, because the order follows the field names.
      id = R.id.item_page_program_series_season_option_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.item_page_program_info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.item_page_program_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.item_page_program_live_now;
      TextView liveNowButton = ViewBindings.findChildViewById(rootView, id);
      if (liveNowButton == null) {
        break missingId;
      }

      id = R.id.item_page_program_series_season_option;
      LinearLayout moreActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreActionsButton == null) {
        break missingId;
      }

      // An ImageView is required here; any other view class fails the cast.
      id = R.id.item_page_program_more_on_zentevia;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.item_page_program_notice_container;
      LinearLayout noticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticeContainer == null) {
        break missingId;
      }

      id = R.id.item_page_program_notice;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.item_page_program_poster_badge;
      ImageView posterBadge = ViewBindings.findChildViewById(rootView, id);
      if (posterBadge == null) {
        break missingId;
      }

      id = R.id.item_page_program_properties_container;
      LinearLayout propertiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (propertiesContainer == null) {
        break missingId;
      }

      id = R.id.item_page_program_properties_sub_text;
      TextView propertiesSubText = ViewBindings.findChildViewById(rootView, id);
      if (propertiesSubText == null) {
        break missingId;
      }

      id = R.id.item_page_program_properties_text;
      TextView propertiesText = ViewBindings.findChildViewById(rootView, id);
      if (propertiesText == null) {
        break missingId;
      }

      id = R.id.item_page_program_scroll_view;
      // A ScrollView or a subclass is required at this id.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The season grid is checked before the season panel ids, which sort after it by field name.
      id = R.id.item_page_program_season_grid;
      RecyclerView seasonGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (seasonGridLayout == null) {
        break missingId;
      }

      // findViewById also finds views that are GONE, so the panel is bound whether or not it is
      // visible at bind time.
      id = R.id.item_page_season_panel;
      LinearLayout seasonPanel = ViewBindings.findChildViewById(rootView, id);
      if (seasonPanel == null) {
        break missingId;
      }

      id = R.id.item_page_season_panel_caption;
      TextView seasonPanelCaption = ViewBindings.findChildViewById(rootView, id);
      if (seasonPanelCaption == null) {
        break missingId;
      }

      id = R.id.item_page_season_panel_properties;
      // The cast requires the FlowItemsContainerLayout class imported here.
      FlowItemsContainerLayout seasonPanelFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (seasonPanelFlowLayout == null) {
        break missingId;
      }

      id = R.id.item_page_season_panel_header;
      LinearLayout seasonPanelHeader = ViewBindings.findChildViewById(rootView, id);
      if (seasonPanelHeader == null) {
        break missingId;
      }

      id = R.id.item_page_season_panel_list;
      RecyclerView seasonPanelList = ViewBindings.findChildViewById(rootView, id);
      if (seasonPanelList == null) {
        break missingId;
      }

      id = R.id.item_page_season_panel_subtitle;
      TextView seasonPanelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonPanelSubtitle == null) {
        break missingId;
      }

      id = R.id.item_page_season_panel_title;
      TextView seasonPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonPanelTitle == null) {
        break missingId;
      }

      // The second FlowItemsContainerLayout is subject to the same cast rule as the first.
      id = R.id.item_page_program_secondary_properties;
      FlowItemsContainerLayout secondaryPropertiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPropertiesLayout == null) {
        break missingId;
      }

      id = R.id.item_page_program_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.item_page_program_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.item_page_program_summary;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The tag group ids come near the end of the field-name order.
      id = R.id.item_page_program_tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.item_page_program_tag_section;
      LinearLayout tagSection = ViewBindings.findChildViewById(rootView, id);
      if (tagSection == null) {
        break missingId;
      }

      id = R.id.item_page_program_tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      // This is the last lookup, so getting past it means all 60 views were found.
      id = R.id.item_page_program_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after every lookup has passed, so a root of another type
      // fails with ClassCastException even when all ids are present.
      return new FragmentItemPageBinding((FrameLayout) rootView, actionButton, actionContainer,
          awardsRecyclerView, awardsSection, awardsTitle, backgroundImage, backgroundMask,
          badgeImage, captionText, castCrewList, castRecyclerView, castSection, castTitle,
          clipCarousel, clipSection, clipTitle, comingSoonCheckBox, contentView,
          descriptionContainer, descriptionText, episodeCarousel, episodeSection, episodeTitle,
          favoriteButton, genreRecommendRecycler, genreRecommendSection, genreRecommendTitle,
          genreRecyclerView, genreSection, genreTitle, headerContainer, hintText, infoContainer,
          labelText, liveNowButton, moreActionsButton, moreButton, noticeContainer, noticeText,
          posterBadge, propertiesContainer, propertiesSubText, propertiesText, scrollView,
          seasonGridLayout, seasonPanel, seasonPanelCaption, seasonPanelFlowLayout,
          seasonPanelHeader, seasonPanelList, seasonPanelSubtitle, seasonPanelTitle,
          secondaryPropertiesLayout, statusText, subtitleText, summaryText, tagList, tagSection,
          tagTitle, titleView);
    }
    // getResourceName returns the full package:type/entry form of the id, and throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // This path never returns a binding; the exception message carries the resource name of the
    // first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
