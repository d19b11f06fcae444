/*
 * Shows a series' seasons and the episodes of one season as two focusable lists for D-pad use, and
 * reports the user's picks through callbacks. The caller supplies the series with setProgramModel
 * and the preferred ids before the view is created. onCreateView then inflates the layout and
 * calls initLists, which picks valid selections, builds both adapters and wires their click and
 * focus listeners. At run time, season clicks swap the episode data, episode clicks notify the
 * episode callback, and onKey moves focus between the two lists. onDestroyView detaches the
 * adapters, and onDestroy notifies the dismiss listener.
 */
package com.zentevia.asiaplay.tv.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.tv.player.adapter.SeriesEpisodeListAdapter;
import com.zentevia.asiaplay.tv.player.adapter.SeriesSeasonListAdapter;
import com.zentevia.asiaplay.tv.widget.FocusLinearLayoutManager;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;
import java.util.Map;

public class SeriesModelSelectorDialog extends BaseDialogFragment {

    public static final String TAG = SeriesModelSelectorDialog.class.getSimpleName();

    /**
     * Assigned only by setProgramModel, and only for a series with at least one season; while
     * null, initLists builds no adapters.
     */
    public GenericProgramModel programModel;

    /**
     * Index of programModel.children by id, built together with programModel; initLists and the
     * season click handler find a season's episodes through it.
     */
    public Map<String, GenericProgramModel> seasonsById;
    public RecyclerView seasonsRecyclerView;
    public RecyclerView episodesRecyclerView;

    public SeriesSeasonListAdapter seasonAdapter;
    public SeriesEpisodeListAdapter episodeAdapter;

    /**
     * initLists replaces both managers with fresh ones before setting them on the lists, so within
     * this class these first instances are never attached.
     */
    public LinearLayoutManager seasonLayoutManager = new FocusLinearLayoutManager(getContext());
    public LinearLayoutManager episodeLayoutManager = new FocusLinearLayoutManager(getContext());

    /**
     * Preferred ids from the caller. initLists writes the fallback choice back here, but later
     * clicks change only the adapters' selected ids, not these fields.
     */
    public String selectedSeasonId;
    public String selectedEpisodeId;

    public OnChangeEpisodeCallback episodeChangeCallback;
    public OnChangeSeasonCallback seasonChangeCallback;

    public View rootView;

    /**
     * Last season or episode item to gain focus; onKey reads its parent's id to tell which list
     * holds focus.
     */
    public View focusedView;

    public PopupWindow.OnDismissListener dismissListener;

    /**
     * Set only when an episode click reaches a registered callback, and cleared on every onResume.
     */
    public boolean episodeSelected = false;

    /**
     * Needs programModel, seasonsById and both RecyclerViews, which onCreateView looks up first.
     * Any exception thrown while building is caught and printed, which can leave the lists partly
     * set up.
     */
    public final void initLists() {
        try {
            if (programModel != null && seasonsById != null && programModel.children != null && programModel.children.size() > 0) {
                List<GenericProgramModel> seasons = programModel.children;
                seasonAdapter = new SeriesSeasonListAdapter(getContext(), seasons);
                // An unknown or unset season id falls back to the last season: with seasons A, B,
                // C and no match, C is selected.
                if (!seasonsById.containsKey(selectedSeasonId)) {
                    selectedSeasonId = seasons.get(seasons.size() - 1).id;
                }
                seasonAdapter.setSelectedId(selectedSeasonId);
                // The index of the matching season, default 0, is stored on the season list so a
                // D-pad left key can return focus to it.
                int seasonIndex = 0;
                for (int i = 0; i < seasons.size(); i++) {
                    GenericProgramModel season = seasons.get(i);
                    if (TextUtils.equals(selectedSeasonId, season.id)) {
                        seasonIndex = i;
                    }
                }
                seasonsRecyclerView.setTag(R.id.KEY_LIST_ITEM_INDEX, seasonIndex);
                // If this season has no episodes, episodeAdapter stays null and the check below
                // returns before either adapter is attached.
                List<GenericProgramModel> episodes = seasonsById.get(selectedSeasonId).children;
                if (episodes != null && episodes.size() > 0) {
                    episodeAdapter = new SeriesEpisodeListAdapter(getContext(), episodes);
                    Map<String, GenericProgramModel> episodesById = GenericModelUtils.mapById(episodes);
                    //若選取的 Episode 不在資料中，自動選用第一筆 Episode
                    if (!episodesById.containsKey(selectedEpisodeId)) {
                        // For example, a stale id from another season resolves to that season's
                        // first episode.
                        selectedEpisodeId = episodes.get(0).id;
                    }
                    episodeAdapter.setSelectedId(selectedEpisodeId);
                }
            }

            // Listeners and adapters are set up only when both lists have data.
            if (seasonAdapter == null || episodeAdapter == null) {
                return;
            }

            seasonLayoutManager = new FocusLinearLayoutManager(getContext());
            episodeLayoutManager = new FocusLinearLayoutManager(getContext());

            seasonsRecyclerView.setLayoutManager(seasonLayoutManager);
            episodesRecyclerView.setLayoutManager(episodeLayoutManager);

            // On a season click, every season item that has a view is recolored first. Then, if
            // the tag id is a known season, the selection and the stored index change and the
            // episode list is refilled.
            seasonAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int seasonPosition = (int) v.getTag(R.id.KEY_SEASON_ITEM_POSITION_ID);
                    for (int i = 0; i < seasonAdapter.getItemCount(); i++) {
                        View seasonItemView = ((LinearLayoutManager) seasonsRecyclerView.getLayoutManager()).findViewByPosition(i);
                        // Items that are not laid out have no view to recolor
                        if (seasonItemView == null) {
                            continue;
                        }
                        TextView tvSeason = (TextView) seasonItemView.findViewById(R.id.str_season);
                        if (i == seasonPosition) {
                            tvSeason.setTextColor(getResources().getColor(R.color.orange_fff26f21));
                        } else {
                            tvSeason.setTextColor(getResources().getColor(R.color.gray_ff525252));
                        }
                    }
                    String seasonId = (String) v.getTag(R.id.KEY_SEASON_ID);
                    // An empty or unknown id leaves the selection and the episode list unchanged,
                    // although the colors above have already been updated.
                    if (!TextUtils.isEmpty(seasonId) && seasonsById.containsKey(seasonId)) {
                        seasonAdapter.setSelectedId(seasonId);
                        seasonsRecyclerView.setTag(R.id.KEY_LIST_ITEM_INDEX, seasonPosition);
                        GenericProgramModel season = seasonsById.get(seasonId);
                        // The episode adapter's selected id is left as it was, so the highlighted
                        // episode may not belong to the new season.
                        if (season != null && season.children != null) {
                            episodeAdapter.setEpisodes(season.children);
                            episodeAdapter.notifyDataSetChanged();
                            episodesRecyclerView.scrollToPosition(0);
                        }
                        // This callback has no setter in this class, so it is set through the
                        // public field. It runs even when the season has no episode list.
                        if (seasonChangeCallback != null) {
                            seasonChangeCallback.onSeasonChanged(season);
                        }
                    }
                }
            });

            // Focused items get the gradient background and white text, or orange text if
            // selected. Unfocused items lose the background and turn gray, while the selected item
            // stays orange.
            seasonAdapter.setOnItemFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus callbacks can arrive after onDestroyView has cleared the adapters while views are
                    // being torn down.
                    if (seasonAdapter == null) {
                        return;
                    }
                    int seasonPosition = (int) v.getTag(R.id.KEY_SEASON_ITEM_POSITION_ID);
                    int seasonNumber = (int) v.getTag(R.id.KEY_SEASON_NUMBER_ID);
                    String seasonId = (String) v.getTag(R.id.KEY_SEASON_ID);
                    TextView tvSeason = v.findViewById(R.id.str_season);

                    if (hasFocus) {
                        // Recorded so onKey can tell which list the focus is in.
                        focusedView = v;
                        if (TextUtils.equals(seasonId, seasonAdapter.getSelectedId())) {
                            tvSeason.setTextColor(getResources().getColor(R.color.orange_fff26f21));
                        } else {
                            tvSeason.setTextColor(Color.WHITE);
                        }
                        v.setBackgroundResource(R.drawable.gradient_focus_transparent);
                    } else {
                        if (TextUtils.equals(seasonId, seasonAdapter.getSelectedId())) {
                            tvSeason.setTextColor(getResources().getColor(R.color.orange_fff26f21));
                        } else {
                            tvSeason.setTextColor(getResources().getColor(R.color.gray_ff525252));
                        }
                        v.setBackgroundResource(0);
                    }
                }
            });

            // The adapter's selection always follows the click. The flag and the callback change
            // only when a callback is registered, so without one isEpisodeSelected stays false.
            episodeAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String episodeId = (String) v.getTag(R.id.KEY_EPISODE_ID);
                    episodeAdapter.setSelectedId(episodeId);
                    GenericProgramModel episodeModel = (GenericProgramModel) v.getTag(R.id.KEY_EPISODE_OBJECT_ID);
                    if (episodeChangeCallback != null) {
                        episodeSelected = true;
                        episodeChangeCallback.onEpisodeChanged(episodeModel);
                    }
                }
            });

            // Mirrors the season focus styling and also swaps the play icon, the description color
            // and the progress drawable between focused and unfocused variants.
            episodeAdapter.setOnItemFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (episodeAdapter == null) {
                        return;
                    }
                    int episodePosition = (int) v.getTag(R.id.KEY_EPISODE_ITEM_POSITION_ID);
                    int episodeNumber = (int) v.getTag(R.id.KEY_EPISODE_NUMBER_ID);
                    String episodeId = (String) v.getTag(R.id.KEY_EPISODE_ID);
                    TextView name = v.findViewById(R.id.episode_name);
                    TextView description = v.findViewById(R.id.episode_description);
                    SeekBar progressBar = v.findViewById(R.id.episode_watch_progress);
                    ImageView imageView = v.findViewById(R.id.episode_play_ic);

                    if (hasFocus) {
                        focusedView = v;
                        if (TextUtils.equals(episodeId, episodeAdapter.getSelectedId())) {
                            name.setTextColor(getResources().getColor(R.color.orange_fff26f21));
                        } else {
                            name.setTextColor(Color.WHITE);
                        }
                        imageView.setImageResource(R.drawable.icon_play_on_focus);
                        description.setTextColor(Color.WHITE);
                        progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.episode_continue_watch_progress_on_focus, null));
                        v.setBackgroundResource(R.drawable.gradient_focus_transparent);
                    } else {
                        if (TextUtils.equals(episodeId, episodeAdapter.getSelectedId())) {
                            name.setTextColor(getResources().getColor(R.color.orange_fff26f21));
                        } else {
                            name.setTextColor(getResources().getColor(R.color.gray_ff525252));
                        }
                        imageView.setImageResource(R.drawable.icon_play_no_focus);
                        description.setTextColor(getResources().getColor(R.color.gray_ff525252));
                        progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.episode_continue_watch_progress_no_focus, null));
                        v.setBackgroundResource(0);
                    }
                }
            });

            // The adapters are attached only after all listeners are set. A new divider decoration
            // is added on every initLists call.
            seasonsRecyclerView.setAdapter(seasonAdapter);
            episodesRecyclerView.setAdapter(episodeAdapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(episodesRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.common_episode_list_divider, null);
            dividerItemDecoration.setDrawable(drawable);
            episodesRecyclerView.addItemDecoration(dividerItemDecoration);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Input that is not a series or has no seasons is ignored, and any earlier model and index are
     * kept. Because initLists runs only from onCreateView, this must be called before the view is
     * created to take effect.
     */
    public void setProgramModel(GenericProgramModel programModel) {
        if (GenericModelUtils.isSeries(programModel) && programModel.children != null && programModel.children.size() > 0) {
            this.programModel = programModel;
            seasonsById = GenericModelUtils.mapById(programModel.children);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both lists must be found before initLists, which dereferences them.
        rootView = inflater.inflate(R.layout.fragment_select_season_episode, container, false);
        seasonsRecyclerView = rootView.findViewById(R.id.seasons_recycler_view);
        episodesRecyclerView = rootView.findViewById(R.id.episodes_recycler_view);

        initLists();

        return rootView;
    }

    /**
     * The dismiss listener fires when the fragment is destroyed, after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Detaching the adapters and clearing the references lets the lists and their item views be
     * released with the view. The season and episode focus listeners check for this null state.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (seasonsRecyclerView != null) {
            seasonsRecyclerView.setAdapter(null);
        }

        if (episodesRecyclerView != null) {
            episodesRecyclerView.setAdapter(null);
        }

        seasonAdapter = null;
        episodeAdapter = null;
    }

    @Override
    public void onResume() {
        // isEpisodeSelected therefore reports only clicks made since the latest resume.
        super.onResume();
        episodeSelected = false;
    }

    /**
     * On key-up, BACK dismisses the dialog and is consumed. On key-down, RIGHT from the season
     * list moves focus to episode 0, and LEFT from the episode list moves it to the stored season
     * index. Every other case returns false, leaving the key to default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    this.dismissDialog();
                    return true;
                default:
                    break;
            }
        }
        if (focusedView != null && focusedView.getParent() != null) {
            // Item views are children of their RecyclerView, so the parent's id identifies the
            // list.
            int id = ((ViewGroup) focusedView.getParent()).getId();
            if (seasonsRecyclerView != null && id == seasonsRecyclerView.getId()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (episodesRecyclerView != null) {
                                // Moving right always targets the first episode. If that row is
                                // not laid out, the lookup returns null and the key is passed on for
                                // default focus search.
                                int epFocusPosition = 0;
                                RecyclerView.ViewHolder epItemViewHolder = episodesRecyclerView.findViewHolderForAdapterPosition(epFocusPosition);
                                if (epItemViewHolder != null) {
                                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(epItemViewHolder.itemView);
                                    return true;
                                }
                            }
                            break;
                    }
                }
            } else if (id == episodesRecyclerView.getId()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (seasonsRecyclerView != null && seasonsRecyclerView.getAdapter() != null) {
                                // Without a stored index, the first season is used.
                                int seasonPosition = 0;
                                if (seasonsRecyclerView.getTag(R.id.KEY_LIST_ITEM_INDEX) != null) {
                                    seasonPosition = (int) seasonsRecyclerView.getTag(R.id.KEY_LIST_ITEM_INDEX);
                                }
                                // The index is clamped to the adapter range: a stored 5 with three
                                // seasons becomes 2, and -1 becomes 0.
                                if (seasonPosition < 0) {
                                    seasonPosition = 0;
                                } else if (seasonPosition >= seasonsRecyclerView.getAdapter().getItemCount()) {
                                    seasonPosition = seasonsRecyclerView.getAdapter().getItemCount() - 1;
                                }
                                // A null holder means the row is not laid out, and the key falls
                                // through to default focus search.
                                RecyclerView.ViewHolder seasonItemViewHolder = seasonsRecyclerView.findViewHolderForAdapterPosition(seasonPosition);
                                if (seasonItemViewHolder != null) {
                                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(seasonItemViewHolder.itemView);
                                    return true;
                                }
                            }
                            break;
                    }
                }
            }
        }
        return false;
    }

    public boolean isEpisodeSelected() {
        return this.episodeSelected;
    }

    /**
     * Like the season setter below, this is read only by initLists, so it must be set before the
     * view is created.
     */
    public void setSelectedEpisodeId(String id) {
        this.selectedEpisodeId = id;
    }

    public void setSelectedSeasonId(String id) {
        this.selectedSeasonId = id;
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setEpisodeChangeCallback(OnChangeEpisodeCallback episodeChangeCallback) {
        this.episodeChangeCallback = episodeChangeCallback;
    }

    /**
     * No arguments bundle is used, so all state is passed in through the setters and public
     * fields.
     */
    public static SeriesModelSelectorDialog newInstance() {
        return new SeriesModelSelectorDialog();
    }

    public interface OnChangeSeasonCallback {
        void onSeasonChanged(GenericProgramModel seasonModel);
    }

    public interface OnChangeEpisodeCallback {
        void onEpisodeChanged(GenericProgramModel episodeModel);
    }

    @Override
    public String getDialogTag() {
        // Returns the fully qualified class name, while TAG holds the simple name.
        return SeriesModelSelectorDialog.class.getName();
    }
}
