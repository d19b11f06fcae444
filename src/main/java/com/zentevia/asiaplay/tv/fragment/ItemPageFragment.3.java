package com.zentevia.asiaplay.tv.fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.zentevia.asiaplay.cloud.model3.type.PricePlanScenarioBehaviorType;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;
import java.util.HashMap;
import java.util.Map;

public class ItemPageFragment extends NewBaseFragment implements MultipleFragmentInStack, View.OnClickListener {

    public TextView durationLabel;
    public TextView ratingView;
    public PopupWindow descriptionPopupWindow;
    public GenericProgramModel program;
    public TextView watchNowBtn;
    public RecyclerView cast_layout;
    public ViewGroup pAndSActionLayout;
    public ViewGroup episodesSection;
    public TextView episodes_title;
    public TextView genreText;
    public TextView genreLabel;
    public ViewGroup itemPageDescriptionContainer;
    public View rootView;
    public Map<String, ItemComponentFocusRoadMap> focusRoadMaps = new HashMap<>();
    public Map<String, Boolean> focusRoadMapsDefaultState = new HashMap<>();

    /**
     * Builds the left/right neighbour graph between page components, keyed by focus id. A
     * component takes part only after its key appears in focusRoadMapsDefaultState. Nothing is
     * done until program is set. Programs that are neither movie nor show are skipped.
     */
    public final void buildFocusRoadMap() {

        if (program == null) {
            return;
        }

        if (GenericModelUtils.isMovie(program)) {

            // The movie links are built only when both components have reported a state and at
            // least one of them is still false. Once the links are made, both states are set to
            // true, so later calls skip this block and leave existing neighbours unchanged.
            if (focusRoadMapsDefaultState.containsKey("ITEM_WATCH_NOW") && focusRoadMapsDefaultState.containsKey("ITEM_DESCRIPTION")) {
                if (!focusRoadMapsDefaultState.get("ITEM_WATCH_NOW") || !focusRoadMapsDefaultState.get("ITEM_DESCRIPTION")) {

                    // These set the platform focus order for the D-pad, so down from the button
                    // goes to the description and up comes back. They are separate from the
                    // right/left links kept in focusRoadMaps.
                    watchNowBtn.setNextFocusDownId(itemPageDescriptionContainer.getId());
                    itemPageDescriptionContainer.setNextFocusUpId(watchNowBtn.getId());

                    focusRoadMaps.put("ITEM_WATCH_NOW", new ItemComponentFocusRoadMap.Builder()
                            .setFocusId("ITEM_WATCH_NOW")
                            .setRightNeighbor(new ItemComponentFocusRoadMap("ITEM_DESCRIPTION"))
                            .build());

                    // ITEM_DESCRIPTION may already hold a right neighbour from an earlier call.
                    // Only its left neighbour is replaced, so that link is kept. The watch-now
                    // entry is rebuilt from scratch, which drops any left neighbour it had.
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
                    // Unlike ITEM_DESCRIPTION, the material list entry is always replaced, so it
                    // ends up with only a left neighbour.
                    focusRoadMaps.put("ITEM_MATERIAL_LIST", new ItemComponentFocusRoadMap.Builder()
                            .setFocusId("ITEM_MATERIAL_LIST")
                            .setLeftNeighbor(new ItemComponentFocusRoadMap("ITEM_DESCRIPTION"))
                            .build());

                    focusRoadMapsDefaultState.put("ITEM_DESCRIPTION", true);
                    focusRoadMapsDefaultState.put("ITEM_MATERIAL_LIST", true);
                }
            }
        } else if (GenericModelUtils.isShow(program)) {
            // The show links are rebuilt on every call. The values in focusRoadMapsDefaultState
            // are not checked here, only whether the keys are present. Either season indicator key
            // is enough to enter this block.
            if (focusRoadMapsDefaultState.containsKey("ITEM_WATCH_NOW")
                    && (focusRoadMapsDefaultState.containsKey("ITEM_SEASON_NUMBER_INDICATOR_LIST")
                    || focusRoadMapsDefaultState.containsKey("ITEM_SEASON_NAME_INDICATOR_LIST"))) {
                // cast_layout is checked before pAndSActionLayout. If both are visible, the
                // number-indicator list is linked and the name-indicator list is left alone. If
                // neither is visible, no season link is made.
                if (cast_layout != null && cast_layout.getVisibility() != View.GONE) {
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
                } else if (pAndSActionLayout != null && pAndSActionLayout.getVisibility() != View.GONE) {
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

            if ((focusRoadMapsDefaultState.containsKey("ITEM_SEASON_NUMBER_INDICATOR_LIST")
                    || focusRoadMapsDefaultState.containsKey("ITEM_SEASON_NAME_INDICATOR_LIST")) && focusRoadMapsDefaultState.containsKey("ITEM_DESCRIPTION")) {
                if (cast_layout != null && cast_layout.getVisibility() != View.GONE) {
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
                } else if (pAndSActionLayout != null && pAndSActionLayout.getVisibility() != View.GONE) {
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

            // This step runs after the season step, so on a show page ITEM_DESCRIPTION ends with
            // the season list on its left and the episode list on its right.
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

    public final void updateActionButton(GenericPlayScenarioOutput status, @Nullable final GenericProgramModel currentProgram) {
        if (null == watchNowBtn) {
            return;
        }

        // With no status the button is hidden and its state cleared. No tags are written, so older
        // tags stay on the view.
        if (null == status) {
            watchNowBtn.setVisibility(View.GONE);
            clearComponentState(watchNowBtn);
            return;
        }

        String buttonText = status.description;
        String reason = null != status.reason ? status.reason.message : null;
        // 0: watch now, 1: login, 2: continue watching, 3: unavailable, 4: not supported
        int actionType = -1;
        // Pay-required and redeemable titles get the same button as playable ones. They are told
        // apart later only through the behaviour-type tag.
        if (status.behaviorType == PricePlanScenarioBehaviorType.PLAYABLE
                || status.behaviorType == PricePlanScenarioBehaviorType.PAY_REQUIRED
                || status.behaviorType == PricePlanScenarioBehaviorType.REDEEMABLE) {
            // Continue watching is chosen only when a current program is given and it has
            // continue-watch progress. A null currentProgram always gives plain watch now.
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

        // These stay 0 unless currentProgram is an episode. The continue-watch text depends on
        // that.
        int watchedLPlayIndex = 0;
        int watchedMPlayIndex = 0;
        String episodeName = null;
        if (null != currentProgram && GenericModelUtils.isEpisode(currentProgram)) {
            watchedMPlayIndex = currentProgram.parentSequenceNumber;
            watchedLPlayIndex = currentProgram.sequenceNumber;
            // An empty playing title becomes "", so the format string never receives null.
            episodeName = !TextUtils.isEmpty(currentProgram.titlePlaying) ? currentProgram.titlePlaying : "";
        }

        // The behaviour type and reason tags are written before the switch, for every status.
        // Click handling can then read them even in the default case, where the button is hidden.
        // reason may be stored as null.
        watchNowBtn.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_BEHAVIOR_TYPE, status.behaviorType.toString());
        watchNowBtn.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_REASON, reason);

        switch (actionType) {
            case 2:
                watchNowBtn.setVisibility(View.VISIBLE);
                cancelLoadingAnimation();
                // The episode title is used only when both season and episode numbers are
                // positive. For example, season 2, episode 5 shows the continue-watch string with
                // the episode title. A 0 in either number falls back to the server text or the
                // default label.
                if (watchedMPlayIndex > 0 && watchedLPlayIndex > 0) {
                    watchNowBtn.setText(String.format(getString(R.string.Item_WatchNow_Btn_ContinueWatch), episodeName));
                } else {
                    if (TextUtils.isEmpty(buttonText))
                        watchNowBtn.setText(getString(R.string.Home_Hotpicks_WatchNow_Btn));
                    else
                        watchNowBtn.setText(buttonText);
                }

                watchNowBtn.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 2);
                // The refocus is posted so it runs after the text and visibility changes have been
                // applied to the view.
                watchNowBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        refocusTitleOnPause();
                    }
                });
                clearComponentState(watchNowBtn);
                break;
            case 0:
                watchNowBtn.setVisibility(View.VISIBLE);
                cancelLoadingAnimation();
                // buttonText may be null or empty here. Only the continue-watch case substitutes a
                // default label.
                watchNowBtn.setText(buttonText);
                watchNowBtn.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 0);
                watchNowBtn.post(new Runnable() {
                    @Override
                    public void run() { refocusTitleOnEntry(); }
                });
                clearComponentState(watchNowBtn);
                break;
            case 3:
                watchNowBtn.setVisibility(View.VISIBLE);
                cancelLoadingAnimation();
                watchNowBtn.setText(buttonText);
                watchNowBtn.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 3);
                // An unavailable title keeps the button visible but greys it out and makes it
                // unfocusable. For this reason it gets no refocus post, unlike the other visible
                // cases.
                applyActionButtonStyle(watchNowBtn, 1);
                FocusTool.setFocusable(watchNowBtn, false, null, null);
                clearComponentState(watchNowBtn);
                break;
            case 1:
                watchNowBtn.setVisibility(View.VISIBLE);
                cancelLoadingAnimation();
                watchNowBtn.setText(buttonText);
                watchNowBtn.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 1);
                watchNowBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        refocusTitleOnResume();
                    }
                });
                clearComponentState(watchNowBtn);
                break;
            case 4:
                watchNowBtn.setVisibility(View.VISIBLE);
                cancelLoadingAnimation();
                watchNowBtn.setText(buttonText);
                watchNowBtn.setTag(R.id.ITEM_PAGE_PROGRAM_ACTION_TYPE, 4);
                watchNowBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        refocusTitleOnStop();
                    }
                });
                clearComponentState(watchNowBtn);
                break;
            // A behaviour type not listed above leaves actionType at -1 and hides the button.
            default:
                cancelLoadingAnimation();
                watchNowBtn.setVisibility(View.GONE);
                clearComponentState(watchNowBtn);
                break;
        }
    }

    /**
     * program must not be null. Only genreLabel is checked, and an empty rating message hides it.
     */
    public final void updateRatingMessage(GenericProgramModel program) {
        if (genreLabel == null) return;
        if (!TextUtils.isEmpty(program.ratingMessage)) {
            genreLabel.setText(program.ratingMessage);
            genreLabel.setVisibility(View.VISIBLE);
        } else
            genreLabel.setVisibility(View.GONE);

    }

    /**
     * The popup is inflated once and reused. Each call only replaces the text and measures the
     * content, so callers can read its size. Showing the popup is left to the caller.
     */
    public final void showDescriptionPopup(CharSequence simpleDescription) {
        if (null == descriptionPopupWindow) {
            // The popup is inflated against the window root so its layout params resolve, but it
            // is not attached there (the false argument).
            View popLayout = LayoutInflater.from(context).inflate(R.layout.layout_description, (ViewGroup) rootView.getRootView(), false);
            descriptionPopupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        descriptionPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView descriptionContent = descriptionPopupWindow.getContentView().findViewById(R.id.layout_description_content);
        descriptionContent.setText(simpleDescription);
        descriptionPopupWindow.getContentView().measure(CPFocusEffectHelper.makeMeasureSpecFor(descriptionPopupWindow.getWidth()), CPFocusEffectHelper.makeMeasureSpecFor(descriptionPopupWindow.getHeight()));
    }

    public final void updateReleaseYear(GenericProgramModel program) {
        if (null == genreText) {
            return;
        }
        // A release year of 0 or less is treated as unknown and hides the label.
        if (program.releaseYear > 0) {
            genreText.setVisibility(View.VISIBLE);
            genreText.setText(String.valueOf(program.releaseYear));
        }
        else {
            genreText.setVisibility(View.GONE);
        }
    }

    /**
     * The style id is stored on the view so later code can tell which look was applied. Style 1 is
     * the disabled grey look, 4 is the orange outline, and 3 or any other value gives the solid
     * orange look.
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
     * episodes_title is written without a null check. It is assumed to exist whenever
     * episodesSection does.
     */
    public final void updateTagText(GenericProgramModel program) {

        if (episodesSection == null)
            return;

        String tagText = GenericModelUtils.getTagText(program);
        if (!TextUtils.isEmpty(tagText)) {
            episodesSection.setVisibility(View.VISIBLE);
            episodes_title.setText(tagText);
        } else
            episodesSection.setVisibility(View.GONE);
    }

    /**
     * Hides the live-status container first, so only style 1 shows it. Style 2 is the highlighted
     * white card, and any other value gives white title text without changing the background.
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
     * Returns true only when a positive season count was shown. Shows use their child count and
     * seasons use their sibling count. Anything else counts as 0, and both labels are hidden.
     */
    public final boolean updateSeasonCount(GenericProgramModel program) {

        // If either label is missing, nothing is changed and false is returned.
        if (ratingView == null || durationLabel == null)
            return false;

        int totalChildren;

        if (GenericModelUtils.isShow(program))
            totalChildren = program.totalChildren;
        else if (GenericModelUtils.isSeason(program))
            totalChildren = program.totalSiblings;
        else
            totalChildren = 0;

        if (totalChildren > 0) {
            String text;
            // A count of 1 uses the singular string and any larger count uses the plural, for
            // example "3" with the plural format.
            if (totalChildren == 1)
                text = String.format(getString(R.string.Item_TotalSeason), totalChildren);
            else
                text = String.format(getString(R.string.Item_TotalSeasons), totalChildren);

            // The same season text goes into both the rating and duration labels, and their
            // visibility always changes together.
            ratingView.setText(text);
            durationLabel.setText(text);

            ratingView.setVisibility(View.VISIBLE);
            durationLabel.setVisibility(View.VISIBLE);

            return true;
        } else {
            ratingView.setVisibility(View.GONE);
            durationLabel.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Style 2 is the selected white cell with black text. Every other value gives the grey cell
     * with grey text.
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

}
