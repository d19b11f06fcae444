/*
 * Base for curation-driven grids that pair a row of filter tabs with program content. Selecting a
 * tab rewrites curationIds through the subclass's setCurationPath and reloads from offset 0.
 * createView builds the filter viewHolder and view model, then subscribes. loadPrograms requests
 * summaries for the current curationIds, and the GqlPrograms observer either resets the grid or
 * adds to it, depending on isLoadingMore. onKeyDown and handleBack move D-pad focus between the
 * tabs, the grid and the menu reached through startBridge.
 */
package com.zentevia.asiaplay.tv.content.presenter.grid;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zentevia.asiaplay.cloud.model3.GqlCurationDetail;
import com.zentevia.asiaplay.cloud.model3.GqlPrograms;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsPropertiesParameter;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.content.IContentBridge;
import com.zentevia.asiaplay.tv.content.view.grid.GridContentViewHolder;
import com.zentevia.asiaplay.tv.content.view.grid.GridFilterContentViewHolder;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.viewmodel.GridContentProgramViewModel;
import com.zentevia.asiaplay.tv.widget.contentfilter.ContentFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ProgramSummaryContentPresenter extends GridContentPresenter<GenericProgramModel> {

    public final String tag = ProgramSummaryContentPresenter.class.getSimpleName();
    /**
     * Set by a tab click so the reload after it shows items without animation; cleared at the
     * start of each click and after every result.
     */
    public boolean skipAnimation = false;

    /**
     * Returned by getTitle and copied into the filter viewHolder in attachView, so setTitle must
     * come before attachView to be shown.
     */
    public String title = "";
    /**
     * Sent with every load; the subclasses shown fill it with the top id then the current id, and
     * index 0 is what getCurationId reports.
     */
    public ArrayList<String> curationIds = new ArrayList<>();
    /**
     * True while a request with an offset above zero is pending, so the observer skips its reset
     * for that result.
     */
    public boolean isLoadingMore = false;

    /**
     * onListItemClick calls this with the current top id and the clicked filter's id before
     * reloading.
     */
    public abstract void setCurationPath(String topCurationId, String currentCurationId);


    /**
     * Empty string when no path is set; for curationIds [top, sub] this returns top.
     */
    public String getCurationId() {
        String curationId = "";
        if (!CollectionUtils.isEmpty(curationIds)) {
            curationId = curationIds.get(0);
        }
        return curationId;
    }

    /**
     * Empty string when the filter viewHolder has no selected filter data.
     */
    public String getSelectedFilterTitle() {
        String selectFilterTitle = "";
        ContentFilterAdapter.ContentFilterData<GqlCurationDetail> selectFilterData = getFilterHolder().getFilterData();
        if (selectFilterData != null) {
            selectFilterTitle = selectFilterData.data.title;
        }
        return selectFilterTitle;
    }

    /**
     * The filter row is reset before the new details are rendered with currentId.
     */
    public void updateFilter(List<GqlCurationDetail> details, String currentId) {
        getFilterHolder().resetFilter();
        getFilterHolder().renderFilterContentList(details, currentId);
    }

    /**
     * Sends a TabFilter event carrying only the selected tab title, read after the click has
     * changed the selection.
     */
    public void trackTabFilter() {
        AnalyticsEventProperties.Builder builder = new AnalyticsEventProperties.Builder();
        builder.withTab(getSelectedFilterTitle());

        AnalyticsEventProperties prop = builder.build();

        AnalyticsTracker.getInstance().trackEvent(fragment.getContext(), "TabFilter", prop);
    }

    /**
     * Back from the grid moves focus to the first item, then to the menu. Back from the tabs
     * selects the first tab, then returns to the menu. Consumed only while the filter viewHolder is
     * active and something in it is focused or shown.
     */
    @Override
    public boolean handleBack() {
        GridFilterContentViewHolder<GenericProgramModel> gridFilterContentViewHolder = getFilterHolder();
        if (gridFilterContentViewHolder.hasFocusedItem()) {
            View v = gridFilterContentViewHolder.getFocusedView();

            if (v != null) {
                int position = gridFilterContentViewHolder.getPosition(v);

                // For example, back at position 5 scrolls to position 0 and is consumed; a second
                // back at position 0 hands focus to the menu.
                if (position != 0) {
                    gridFilterContentViewHolder.scrollToPosition(0);
                } else {
                    startBridge();
                }
                return true;
            } else if (gridFilterContentViewHolder.isFilterShowing()) {
                int focusedFilterPosition = gridFilterContentViewHolder.getFocusedFilterPosition();

                if (focusedFilterPosition != 0) {
                    gridFilterContentViewHolder.selectFilterItem(0);
                } else {
                    startBridge();
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Order matters: the viewHolder must exist before it is used as the filter viewHolder, and the view
     * model must exist before observeData subscribes to it.
     */
    @Override
    public void createView(Fragment fragment, ViewGroup container, IContentBridge bridge) {

        attach(fragment, bridge);

        // getFilterHolder casts this viewHolder, so any override of createViewHolder must still
        // return a GridFilterContentViewHolder.
        viewHolder = createViewHolder(fragment, container);
        getFilterHolder().addOnScrollListener(scrollListener);

        viewModel = new ViewModelProvider(fragment).get(GridContentProgramViewModel.class);
        observeResults();
    }

    @Override
    public void attachView(ViewGroup container) {
        super.attachView(container);
        getFilterHolder().setKeyword(keyword);
        getFilterHolder().setTitle(getTitle());
        getFilterHolder().setSpanCount(getSpanCount());
    }

    @Override
    public void loadPrograms(int offset, int limit) {
        loaded = false;
        // getFilterHolder is the same object as viewHolder, cast to the filter type.
        if (getFilterHolder().getItemCount() <= 0)
            viewHolder.showLoading(getSearchType());
        // Offset 0 marks a fresh load, as in the loadPrograms(0, 20) after a tab click; any
        // positive offset is treated as loading more.
        isLoadingMore = offset > 0;
        viewModel.retrieveProgramSummariesByCurationIds(curationIds, offset, limit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base class handles the key first; the filter navigation below runs only when it did
        // not consume the key.
        boolean result = super.onKeyDown(keyCode, event);
        GridFilterContentViewHolder<GenericProgramModel> gridFilterContentViewHolder = getFilterHolder();
        if (!result && gridFilterContentViewHolder != null && gridFilterContentViewHolder.hasFocusedItem()) {
            View filterContent = gridFilterContentViewHolder.getFocusedView();
            if (filterContent != null) {
                int focusPosition = gridFilterContentViewHolder.getPosition(filterContent);

                //up key to filter(tabs)
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // row of the focused item, four items per row
                    int currentRow = focusPosition / 4;
                    // Position 3 gives row 0 and UP is consumed here; position 4 gives row 1 and
                    // falls through to the base result.
                    if (currentRow == 0) {
                        // Focus moves to the selected tab only when the filter row is at its
                        // start; otherwise UP on the first row is consumed without moving.
                        if (gridFilterContentViewHolder.isFilterAtStart()) {
                            gridFilterContentViewHolder.selectFilterItem(gridFilterContentViewHolder.getFilterSelectedIndex());
                        }
                        return true;
                    }
                }
            } else {
                // No grid cell has focus on this path, so keys are interpreted for the tab row.
                if (gridFilterContentViewHolder.isFilterShowing()) {
                    int focusedFilterPosition = gridFilterContentViewHolder.getFocusedFilterPosition();

                    //down key to filter(content)
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        gridFilterContentViewHolder.scrollToPosition(0);
                        return true;
                    }

                    //back from filter first item to menu
                    else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (focusedFilterPosition == 0) {
                            startBridge();
                            return true;
                        }
                    }

                    //stay on the last filter item
                    else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (focusedFilterPosition == gridFilterContentViewHolder.getFilterCount() - 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onListItemClick(View v, int position, Object item) {
        // Cleared first so a content click never leaves the skip flag set from an earlier tab
        // click.
        skipAnimation = false;
        if (fragment.getActivity() instanceof NewBaseFragmentActivity &&
                item instanceof GqlCurationDetail) {
            GqlCurationDetail detail = (GqlCurationDetail) item;
            // The current first curation id stays the top, so for the subclasses shown the path
            // becomes top followed by the clicked tab's id.
            setCurationPath(getCurationId(), detail.id);
            skipAnimation = true;
            // The grid is cleared before the reload; because the offset is 0, isLoadingMore
            // becomes false and the observer resets again on arrival.
            getFilterHolder().reset();
            loadPrograms(0, 20);
            trackTabFilter();
        } else {
            // Non-tab items, and any item when the activity is not a NewBaseFragmentActivity, go
            // to the base click handling.
            super.onListItemClick(v, position, item);
        }
    }

    @Override
    public void trackItemView(int position, GenericProgramModel item) {
        // A null item sends no view_item event.
        if (item == null) {
            return;
        }
        AnalyticsEventProperties.Builder builder = new AnalyticsEventProperties.Builder();
        builder
                .withItemName(item.title)
                .withItemId(item.id)
                .withItemVariant(GenericModelUtils.isMovie(item) ?
                        AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                .withListType("SeeAll(Grid)")
                .withSeqNumber(position + 1)
                .withCuration1(getCurationId())
                .withCuration2(getSelectedFilterTitle())
                .withLabel(GenericModelUtils.getTagInfoText(item));

        AnalyticsEventProperties prop = builder.build();

        AnalyticsTracker.getInstance().trackEvent(fragment.getContext(), "view_item", prop);
    }

    public GridFilterContentViewHolder<GenericProgramModel> getFilterHolder() {
        // Unchecked cast; valid only while createViewHolder returns a GridFilterContentViewHolder.
        return (GridFilterContentViewHolder<GenericProgramModel>) viewHolder;
    }

    @Override
    public GridContentViewHolder<GenericProgramModel> createViewHolder(Fragment fragment, ViewGroup container) {
        return new GridFilterContentViewHolder<GenericProgramModel>(fragment, container, this, this);
    }

    @Override
    public String getAnalyticsListParameter() {
        return getCurationId();
    }

    @Override
    public String getAnalyticsTabParameter() {
        return "";
    }

    @Override
    public int getSpanCount() {
        // SeeAllContentPresenter and SubGenreContentPresenter inherit this span count.
        return 8;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void observeResults() {
        viewModel.getPrograms().observe(fragment, new Observer<GqlPrograms>() {
            @Override
            public void onChanged(GqlPrograms programs) {
                // Only a result for offset 0 clears the grid first; the flag is then cleared so a
                // later result without a new load-more request also resets.
                if (!isLoadingMore) {
                    getFilterHolder().reset();
                }
                isLoadingMore = false;
                if (programs != null && !CollectionUtils.isEmpty(programs.records)) {
                    List<GenericProgramModel> records = GenericModelUtils.toProgramModels(programs);
                    // Animation is off only for the reload that a tab click triggered.
                    getFilterHolder().setItemsWithAnimation(records, getSearchType(), !skipAnimation);
                } else {
                    // With nothing shown, the selected tab is re-selected when the filter row is
                    // at its start instead of stopping the bridge; otherwise the bridge is
                    // stopped.
                    if (getFilterHolder().getItemCount() <= 0) {
                        if (getFilterHolder().isFilterAtStart()) {
                            getFilterHolder().selectFilterItem(getFilterHolder().getFilterSelectedIndex());
                        } else {
                            stopBridge();
                        }
                    }
                    getFilterHolder().setPrograms(null, getSearchType());
                }
                loaded = true;
                // Reset after every result so only the reload that followed a tab click skips
                // animation.
                skipAnimation = false;
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
