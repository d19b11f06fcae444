/*
 * Holds typed references to the views of the player screen layout so callers avoid repeated id
 * lookups. bind walks a fixed list of ids under a root, casts each match to its expected type and
 * builds a nested LabelLiveViewBinding from the label container. The first id it cannot find stops
 * the walk and raises an exception naming that id. Both inflate methods inflate the layout,
 * optionally add it to a parent and then call bind. All fields are final and set once in the
 * constructor, which bind calls only after every lookup has succeeded.
 */
package com.zentevia.asiaplay.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBindings;

import com.zentevia.asiaplay.tv.widget.RobotoBoldTextView;
import com.zentevia.asiaplay.tv.widget.RobotoTextView;
import com.zentevia.asiaplay.xl.tv.R;
import com.zentevia.asiaplayplayerkit.view.CPPlayerView;

public final class ActivityPlayerBinding {

    /**
     * From R.id.player_about_end_container, cast to RelativeLayout in bind.
     */
    public final RelativeLayout aboutEndContainer;

    /**
     * From R.id.player_anchor_controls_section.
     */
    public final RelativeLayout anchorControlsSection;

    /**
     * From R.id.player_bottom_controls_section.
     */
    public final RelativeLayout bottomControlsSection;

    /**
     * Plain View from R.id.player_bottom_gradient_section; bind does not cast it, so any view
     * class under that id is accepted.
     */
    public final View bottomGradientSection;

    /**
     * From R.id.player_click_to_end_btn; the field name drops the btn suffix, and the matching
     * text view comes from player_click_to_end_btn_txt.
     */
    public final RelativeLayout clickToEndButton;

    public final RobotoTextView clickToEndButtonText;

    /**
     * From R.id.player_click_to_next_episode_btn, with its text view bound from the same id ending
     * in _txt.
     */
    public final RelativeLayout clickToNextEpisodeButton;

    public final RobotoTextView clickToNextEpisodeButtonText;

    /**
     * From R.id.player_cp_ic.
     */
    public final ImageView cpIcon;

    /**
     * From R.id.player_episode_img; the matching text view below comes from player_episode_txt.
     */
    public final ImageView episodeImage;

    public final RobotoBoldTextView episodeText;

    /**
     * Plain View from R.id.player_icon_operator, taken without a cast.
     */
    public final View iconOperator;

    /**
     * From R.id.player_media_prefs_img.
     */
    public final ImageView mediaPrefsImage;

    /**
     * From R.id.player_media_prefs_section; its image and text come from the same prefix ending in
     * _img and _txt.
     */
    public final LinearLayout mediaPrefsSection;

    public final RobotoBoldTextView mediaPrefsText;

    /**
     * From R.id.player_options_section.
     */
    public final LinearLayout optionsSection;

    public final ImageView playNextImage;

    /**
     * From R.id.player_play_next_section, paired with player_play_next_img and
     * player_play_next_txt.
     */
    public final LinearLayout playNextSection;

    public final RobotoBoldTextView playNextText;

    /**
     * From R.id.player_seasons_episodes_section.
     */
    public final LinearLayout seasonsEpisodesSection;

    /**
     * From R.id.player_seek_bar. A view of another class under that id makes the cast in bind
     * throw ClassCastException instead of the missing-view exception.
     */
    public final SeekBar seekBar;

    /**
     * From R.id.player_seek_bar_and_options_section; seekBarSection below comes from
     * player_seek_bar_section.
     */
    public final RelativeLayout seekBarAndOptionsSection;

    public final RelativeLayout seekBarSection;

    /**
     * From R.id.player_skip_trail_btn, with its text view from player_skip_trail_btn_txt.
     */
    public final RelativeLayout skipTrailButton;

    public final RobotoTextView skipTrailButtonText;

    /**
     * Nested binding made by LabelLiveViewBinding.bind from the view with
     * R.id.label_live_container. It is the first lookup bind performs, and the constructor takes
     * it as its second argument, named binding.
     */
    public final LabelLiveViewBinding labelLiveBinding;

    /**
     * From R.id.player_timeline_indicator_container; the live and time indicator fields below come
     * from ids that share the player_timeline_indicator prefix.
     */
    public final LinearLayout timelineIndicatorContainer;

    /**
     * From R.id.player_timeline_indicator_live_indicator_img.
     */
    public final ImageView liveIndicatorImage;

    /**
     * From R.id.player_timeline_indicator_live_indicator_wording, typed RobotoBoldTextView, while
     * the three time texts below are RobotoTextView.
     */
    public final RobotoBoldTextView liveIndicatorWording;

    /**
     * From R.id.player_timeline_indicator_live_indicators.
     */
    public final RelativeLayout liveIndicators;

    /**
     * From R.id.player_timeline_indicator_time_indicator_already_display_time; timeSlash and
     * totalLength come from the same prefix ending in _slash and _total_length.
     */
    public final RobotoTextView alreadyDisplayTime;

    public final RobotoTextView timeSlash;

    public final RobotoTextView totalLength;

    /**
     * From R.id.player_timeline_indicator_time_indicators.
     */
    public final RelativeLayout timeIndicators;

    /**
     * From R.id.player_titles_section.
     */
    public final RelativeLayout titlesSection;

    /**
     * Plain View from R.id.player_top_gradient_section, taken without a cast.
     */
    public final View topGradientSection;

    /**
     * The three program fields come from R.id.program_sub_title, R.id.program_title and
     * R.id.program_title_container, the ids without the player_ prefix.
     */
    public final RobotoTextView programSubTitle;

    public final RobotoTextView programTitle;

    public final LinearLayout programTitleContainer;

    /**
     * From R.id.progress_loading_bar.
     */
    public final ProgressBar loadingBar;

    /**
     * bind passes the same root object as rootView and as rootLayout, so through bind both fields
     * refer to one view; getRoot returns rootView.
     */
    public final RelativeLayout rootView;
    public final RelativeLayout rootLayout;

    /**
     * From R.id.videoView, the last lookup in bind.
     */
    public final CPPlayerView videoView;

    /**
     * Stores every argument unchanged, with no null checks of its own. The parameter order must
     * match the argument list in bind. Many neighbours share a type, such as the RobotoTextView
     * and RelativeLayout runs, so swapping two of them still compiles but binds the wrong view to
     * a field.
     */
    public ActivityPlayerBinding(RelativeLayout rootView, LabelLiveViewBinding binding, RelativeLayout aboutEndContainer, RelativeLayout anchorControlsSection, RelativeLayout bottomControlsSection, View bottomGradientSection, RelativeLayout clickToEndButton, RobotoTextView clickToEndButtonText, RelativeLayout clickToNextEpisodeButton, RobotoTextView clickToNextEpisodeButtonText, ImageView cpIcon, ImageView episodeImage, RobotoBoldTextView episodeText, View iconOperator, ImageView mediaPrefsImage, LinearLayout mediaPrefsSection, RobotoBoldTextView mediaPrefsText, LinearLayout optionsSection, ImageView playNextImage, LinearLayout playNextSection, RobotoBoldTextView playNextText, LinearLayout seasonsEpisodesSection, SeekBar seekBar, RelativeLayout seekBarAndOptionsSection, RelativeLayout seekBarSection, RelativeLayout skipTrailButton, RobotoTextView skipTrailButtonText, LinearLayout timelineIndicatorContainer, ImageView liveIndicatorImage, RobotoBoldTextView liveIndicatorWording, RelativeLayout liveIndicators, RobotoTextView alreadyDisplayTime, RobotoTextView timeSlash, RobotoTextView totalLength, RelativeLayout timeIndicators, RelativeLayout titlesSection, View topGradientSection, RobotoTextView programSubTitle, RobotoTextView programTitle, LinearLayout programTitleContainer, ProgressBar loadingBar, RelativeLayout rootLayout, CPPlayerView videoView) {
        // rootView is assigned first and rootLayout near the end, but both receive the root when
        // built through bind.
        this.rootView = rootView;
        this.labelLiveBinding = binding;
        this.aboutEndContainer = aboutEndContainer;
        this.anchorControlsSection = anchorControlsSection;
        this.bottomControlsSection = bottomControlsSection;
        this.bottomGradientSection = bottomGradientSection;
        this.clickToEndButton = clickToEndButton;
        this.clickToEndButtonText = clickToEndButtonText;
        this.clickToNextEpisodeButton = clickToNextEpisodeButton;
        this.clickToNextEpisodeButtonText = clickToNextEpisodeButtonText;
        this.cpIcon = cpIcon;
        this.episodeImage = episodeImage;
        this.episodeText = episodeText;
        this.iconOperator = iconOperator;
        this.mediaPrefsImage = mediaPrefsImage;
        this.mediaPrefsSection = mediaPrefsSection;
        this.mediaPrefsText = mediaPrefsText;
        this.optionsSection = optionsSection;
        this.playNextImage = playNextImage;
        this.playNextSection = playNextSection;
        this.playNextText = playNextText;
        this.seasonsEpisodesSection = seasonsEpisodesSection;
        this.seekBar = seekBar;
        this.seekBarAndOptionsSection = seekBarAndOptionsSection;
        this.seekBarSection = seekBarSection;
        this.skipTrailButton = skipTrailButton;
        this.skipTrailButtonText = skipTrailButtonText;
        this.timelineIndicatorContainer = timelineIndicatorContainer;
        this.liveIndicatorImage = liveIndicatorImage;
        this.liveIndicatorWording = liveIndicatorWording;
        this.liveIndicators = liveIndicators;
        this.alreadyDisplayTime = alreadyDisplayTime;
        this.timeSlash = timeSlash;
        this.totalLength = totalLength;
        this.timeIndicators = timeIndicators;
        this.titlesSection = titlesSection;
        this.topGradientSection = topGradientSection;
        this.programSubTitle = programSubTitle;
        this.programTitle = programTitle;
        this.programTitleContainer = programTitleContainer;
        this.loadingBar = loadingBar;
        this.rootLayout = rootLayout;
        this.videoView = videoView;
    }

    /**
     * Looks up every required view under the given root, with one nested null check per id. The
     * local id always holds the id being looked up, so a null lookup skips all inner blocks and
     * reaches the exception below with that id. For example, if player_seek_bar is absent, the
     * walk stops there, the message names that id, and later ids are never searched. The root must
     * be a RelativeLayout, since it is cast for rootView and rootLayout.
     */
    public static ActivityPlayerBinding bind(View view) {
        // Set before the first lookup so a missing label container is reported by its own id.
        int id = R.id.label_live_container;
        // ViewBindings.findChildViewById searches the views under the root, not the root itself,
        // and returns null when no descendant has the id.
        View labelLiveContainer = ViewBindings.findChildViewById(view, R.id.label_live_container);
        if (labelLiveContainer != null) {
            // The nested bind checks the label container's own children; any exception it throws
            // passes straight out of this method before the remaining ids are checked.
            LabelLiveViewBinding labelLiveBinding = LabelLiveViewBinding.bind(labelLiveContainer);
            id = R.id.player_about_end_container;
            // Each cast below assumes the layout declares that class under the id. A different
            // class throws ClassCastException at the cast, which the id tracking does not report.
            RelativeLayout aboutEndContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_about_end_container);
            if (aboutEndContainer != null) {
                id = R.id.player_anchor_controls_section;
                RelativeLayout anchorControlsSection = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_anchor_controls_section);
                if (anchorControlsSection != null) {
                    id = R.id.player_bottom_controls_section;
                    RelativeLayout bottomControlsSection = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_bottom_controls_section);
                    if (bottomControlsSection != null) {
                        id = R.id.player_bottom_gradient_section;
                        // No cast here, since the gradient section is kept as a plain View.
                        View bottomGradientSection = ViewBindings.findChildViewById(view, R.id.player_bottom_gradient_section);
                        if (bottomGradientSection != null) {
                            id = R.id.player_click_to_end_btn;
                            RelativeLayout clickToEndBtn = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_click_to_end_btn);
                            if (clickToEndBtn != null) {
                                id = R.id.player_click_to_end_btn_txt;
                                RobotoTextView clickToEndBtnTxt = (RobotoTextView) ViewBindings.findChildViewById(view, R.id.player_click_to_end_btn_txt);
                                if (clickToEndBtnTxt != null) {
                                    id = R.id.player_click_to_next_episode_btn;
                                    RelativeLayout clickToNextEpisodeBtn = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_click_to_next_episode_btn);
                                    if (clickToNextEpisodeBtn != null) {
                                        id = R.id.player_click_to_next_episode_btn_txt;
                                        RobotoTextView clickToNextEpisodeBtnTxt = (RobotoTextView) ViewBindings.findChildViewById(view, R.id.player_click_to_next_episode_btn_txt);
                                        if (clickToNextEpisodeBtnTxt != null) {
                                            id = R.id.player_cp_ic;
                                            ImageView playerCpIc = (ImageView) ViewBindings.findChildViewById(view, R.id.player_cp_ic);
                                            if (playerCpIc != null) {
                                                id = R.id.player_episode_img;
                                                ImageView playerEpisodeImg = (ImageView) ViewBindings.findChildViewById(view, R.id.player_episode_img);
                                                if (playerEpisodeImg != null) {
                                                    id = R.id.player_episode_txt;
                                                    RobotoBoldTextView playerEpisodeTxt = (RobotoBoldTextView) ViewBindings.findChildViewById(view, R.id.player_episode_txt);
                                                    if (playerEpisodeTxt != null) {
                                                        id = R.id.player_icon_operator;
                                                        // Kept as a plain View, like the gradient sections.
                                                        View playerIconOperator = ViewBindings.findChildViewById(view, R.id.player_icon_operator);
                                                        if (playerIconOperator != null) {
                                                            id = R.id.player_media_prefs_img;
                                                            ImageView playerMediaPrefsImg = (ImageView) ViewBindings.findChildViewById(view, R.id.player_media_prefs_img);
                                                            if (playerMediaPrefsImg != null) {
                                                                id = R.id.player_media_prefs_section;
                                                                LinearLayout playerMediaPrefsSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.player_media_prefs_section);
                                                                if (playerMediaPrefsSection != null) {
                                                                    id = R.id.player_media_prefs_txt;
                                                                    RobotoBoldTextView playerMediaPrefsTxt = (RobotoBoldTextView) ViewBindings.findChildViewById(view, R.id.player_media_prefs_txt);
                                                                    if (playerMediaPrefsTxt != null) {
                                                                        id = R.id.player_options_section;
                                                                        LinearLayout optionsSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.player_options_section);
                                                                        if (optionsSection != null) {
                                                                            id = R.id.player_play_next_img;
                                                                            ImageView playerPlayNextImg = (ImageView) ViewBindings.findChildViewById(view, R.id.player_play_next_img);
                                                                            if (playerPlayNextImg != null) {
                                                                                id = R.id.player_play_next_section;
                                                                                LinearLayout playerPlayNextSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.player_play_next_section);
                                                                                if (playerPlayNextSection != null) {
                                                                                    id = R.id.player_play_next_txt;
                                                                                    RobotoBoldTextView playerPlayNextTxt = (RobotoBoldTextView) ViewBindings.findChildViewById(view, R.id.player_play_next_txt);
                                                                                    if (playerPlayNextTxt != null) {
                                                                                        id = R.id.player_seasons_episodes_section;
                                                                                        LinearLayout playerSeasonsEpisodesSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.player_seasons_episodes_section);
                                                                                        if (playerSeasonsEpisodesSection != null) {
                                                                                            id = R.id.player_seek_bar;
                                                                                            SeekBar playerSeekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.player_seek_bar);
                                                                                            if (playerSeekBar != null) {
                                                                                                id = R.id.player_seek_bar_and_options_section;
                                                                                                RelativeLayout playerSeekBarAndOptionsSection = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_seek_bar_and_options_section);
                                                                                                if (playerSeekBarAndOptionsSection != null) {
                                                                                                    id = R.id.player_seek_bar_section;
                                                                                                    RelativeLayout playerSeekBarSection = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_seek_bar_section);
                                                                                                    if (playerSeekBarSection != null) {
                                                                                                        id = R.id.player_skip_trail_btn;
                                                                                                        RelativeLayout playerSkipTrailBtn = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_skip_trail_btn);
                                                                                                        if (playerSkipTrailBtn != null) {
                                                                                                            id = R.id.player_skip_trail_btn_txt;
                                                                                                            RobotoTextView playerSkipTrailBtnTxt = (RobotoTextView) ViewBindings.findChildViewById(view, R.id.player_skip_trail_btn_txt);
                                                                                                            if (playerSkipTrailBtnTxt != null) {
                                                                                                                id = R.id.player_timeline_indicator_container;
                                                                                                                LinearLayout playerTimelineIndicatorContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.player_timeline_indicator_container);
                                                                                                                if (playerTimelineIndicatorContainer != null) {
                                                                                                                    id = R.id.player_timeline_indicator_live_indicator_img;
                                                                                                                    ImageView playerTimelineIndicatorLiveIndicatorImg = (ImageView) ViewBindings.findChildViewById(view, R.id.player_timeline_indicator_live_indicator_img);
                                                                                                                    if (playerTimelineIndicatorLiveIndicatorImg != null) {
                                                                                                                        id = R.id.player_timeline_indicator_live_indicator_wording;
                                                                                                                        RobotoBoldTextView playerTimelineIndicatorLiveIndicatorWording = (RobotoBoldTextView) ViewBindings.findChildViewById(view, R.id.player_timeline_indicator_live_indicator_wording);
                                                                                                                        if (playerTimelineIndicatorLiveIndicatorWording != null) {
                                                                                                                            id = R.id.player_timeline_indicator_live_indicators;
                                                                                                                            RelativeLayout playerTimelineIndicatorLiveIndicators = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_timeline_indicator_live_indicators);
                                                                                                                            if (playerTimelineIndicatorLiveIndicators != null) {
                                                                                                                                id = R.id.player_timeline_indicator_time_indicator_already_display_time;
                                                                                                                                RobotoTextView playerTimelineIndicatorTimeIndicatorAlreadyDisplayTime = (RobotoTextView) ViewBindings.findChildViewById(view, R.id.player_timeline_indicator_time_indicator_already_display_time);
                                                                                                                                if (playerTimelineIndicatorTimeIndicatorAlreadyDisplayTime != null) {
                                                                                                                                    id = R.id.player_timeline_indicator_time_indicator_slash;
                                                                                                                                    RobotoTextView playerTimelineIndicatorTimeIndicatorSlash = (RobotoTextView) ViewBindings.findChildViewById(view, R.id.player_timeline_indicator_time_indicator_slash);
                                                                                                                                    if (playerTimelineIndicatorTimeIndicatorSlash != null) {
                                                                                                                                        id = R.id.player_timeline_indicator_time_indicator_total_length;
                                                                                                                                        RobotoTextView playerTimelineIndicatorTimeIndicatorTotalLength = (RobotoTextView) ViewBindings.findChildViewById(view, R.id.player_timeline_indicator_time_indicator_total_length);
                                                                                                                                        if (playerTimelineIndicatorTimeIndicatorTotalLength != null) {
                                                                                                                                            id = R.id.player_timeline_indicator_time_indicators;
                                                                                                                                            RelativeLayout playerTimelineIndicatorTimeIndicators = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_timeline_indicator_time_indicators);
                                                                                                                                            if (playerTimelineIndicatorTimeIndicators != null) {
                                                                                                                                                id = R.id.player_titles_section;
                                                                                                                                                RelativeLayout playerTitlesSection = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.player_titles_section);
                                                                                                                                                if (playerTitlesSection != null) {
                                                                                                                                                    id = R.id.player_top_gradient_section;
                                                                                                                                                    View playerTopGradientSection = ViewBindings.findChildViewById(view, R.id.player_top_gradient_section);
                                                                                                                                                    if (playerTopGradientSection != null) {
                                                                                                                                                        id = R.id.program_sub_title;
                                                                                                                                                        RobotoTextView programSubTitle = (RobotoTextView) ViewBindings.findChildViewById(view, R.id.program_sub_title);
                                                                                                                                                        if (programSubTitle != null) {
                                                                                                                                                            id = R.id.program_title;
                                                                                                                                                            RobotoTextView programTitle = (RobotoTextView) ViewBindings.findChildViewById(view, R.id.program_title);
                                                                                                                                                            if (programTitle != null) {
                                                                                                                                                                id = R.id.program_title_container;
                                                                                                                                                                LinearLayout programTitleContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.program_title_container);
                                                                                                                                                                if (programTitleContainer != null) {
                                                                                                                                                                    id = R.id.progress_loading_bar;
                                                                                                                                                                    ProgressBar progressLoadingBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_loading_bar);
                                                                                                                                                                    if (progressLoadingBar != null) {
                                                                                                                                                                        // The root is cast here rather than looked up, and
                                                                                                                                                                        // id is not updated for it; a root that is not a
                                                                                                                                                                        // RelativeLayout throws ClassCastException.
                                                                                                                                                                        RelativeLayout rootLayout = (RelativeLayout) view;
                                                                                                                                                                        id = R.id.videoView;
                                                                                                                                                                        // The last required view; bind builds the binding
                                                                                                                                                                        // only once it is found.
                                                                                                                                                                        CPPlayerView videoView = (CPPlayerView) ViewBindings.findChildViewById(view, R.id.videoView);
                                                                                                                                                                        if (videoView != null) {
                                                                                                                                                                            // Arguments follow the constructor's parameter
                                                                                                                                                                            // order, with the root passed first and again as
                                                                                                                                                                            // rootLayout second to last.
                                                                                                                                                                            return new ActivityPlayerBinding((RelativeLayout) view, labelLiveBinding, aboutEndContainer, anchorControlsSection, bottomControlsSection, bottomGradientSection, clickToEndBtn, clickToEndBtnTxt, clickToNextEpisodeBtn, clickToNextEpisodeBtnTxt, playerCpIc, playerEpisodeImg, playerEpisodeTxt, playerIconOperator, playerMediaPrefsImg, playerMediaPrefsSection, playerMediaPrefsTxt, optionsSection, playerPlayNextImg, playerPlayNextSection, playerPlayNextTxt, playerSeasonsEpisodesSection, playerSeekBar, playerSeekBarAndOptionsSection, playerSeekBarSection, playerSkipTrailBtn, playerSkipTrailBtnTxt, playerTimelineIndicatorContainer, playerTimelineIndicatorLiveIndicatorImg, playerTimelineIndicatorLiveIndicatorWording, playerTimelineIndicatorLiveIndicators, playerTimelineIndicatorTimeIndicatorAlreadyDisplayTime, playerTimelineIndicatorTimeIndicatorSlash, playerTimelineIndicatorTimeIndicatorTotalLength, playerTimelineIndicatorTimeIndicators, playerTitlesSection, playerTopGradientSection, programSubTitle, programTitle, programTitleContainer, progressLoadingBar, rootLayout, videoView);
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the full name of the
        // id in the form package:id/entry, so a missing seek bar reads "Missing required view with
        // ID: <package>:id/player_seek_bar".
        String resourceName = view.getResources().getResourceName(id);
        // Thrown as NullPointerException, an unchecked exception, so callers need no throws clause
        // and see it as a runtime failure.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and no attachment; without a parent, layout parameters on the
     * layout's root element are not resolved against one.
     */
    public static ActivityPlayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is always inflated unattached, and attachment is done by hand below, so bind
        // always receives the layout root itself rather than the parent.
        View root = layoutInflater.inflate(R.layout.activity_player, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true the root is added before bind runs, so if bind then
            // throws, the root is already in viewGroup.
            viewGroup.addView(root);
        }
        // Throws as described for bind if any required view is missing.
        return bind(root);
    }

    /**
     * Returns the layout root that bind received, which is the same object as rootLayout.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
