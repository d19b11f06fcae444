/*
 * Shows the user's watch history in a content grid. loadPrograms clears loaded, shows a loading
 * state only when nothing is displayed, and asks viewModel to load videos. observeResults turns
 * each non-empty list of Video into program models for the viewHolder. An empty or null list stops
 * the bridge when the grid is still empty and then passes null to setPrograms. loaded becomes true
 * after every result.
 */
package com.zentevia.asiaplay.tv.content.presenter.grid;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zentevia.asiaplay.cloud.model.Video;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.tv.content.view.grid.GridContentViewHolder;
import com.zentevia.asiaplay.tv.content.view.grid.MyListWatchedHistoryViewHolder;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;

public class MyListWatchedHistoryPresenter extends GridContentPresenter<GenericProgramModel> {

    @Override
    public void loadPrograms(int offset, int limit) {
        loaded = false;
        if (viewHolder.getItemCount() <= 0)
            viewHolder.showLoading(getSearchType());
        // Results come back through getVideos, observed in observeResults, not through a return
        // value.
        viewModel.loadVideos(offset, limit);
    }

    @Override
    public GridContentViewHolder<GenericProgramModel> createViewHolder(Fragment fragment, ViewGroup container) {
        return new MyListWatchedHistoryViewHolder(fragment, container, this, this);
    }

    @Override
    public String getAnalyticsListParameter() {
        return "MyListHistory";
    }

    @Override
    public String getAnalyticsTabParameter() {
        return "ALL";
    }

    @Override
    public int getSearchType() {
        return 8196;
    }

    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public String getTitle() {
        return fragment.getResources().getString(R.string.title_my_watch_history);
    }

    @Override
    public void observeResults() {
        viewModel.getVideos().observe(fragment, new Observer<List<Video>>() {
            @Override
            public void onChanged(List<Video> videos) {
                // A null list and an empty list are treated alike by CollectionUtils.isEmpty here.
                if (!CollectionUtils.isEmpty(videos)) {
                    // Videos are converted with the same mixed-model helper that the
                    // continue-watching list uses for its elements.
                    List<GenericProgramModel> records = GenericModelUtils.toMixedProgramModels(videos);
                    viewHolder.setPrograms(records, getSearchType());
                } else {
                    if (viewHolder.getItemCount() <= 0)
                        stopBridge();
                    viewHolder.setPrograms(null, getSearchType());
                }
                loaded = true;
            }
        });
    }
}
