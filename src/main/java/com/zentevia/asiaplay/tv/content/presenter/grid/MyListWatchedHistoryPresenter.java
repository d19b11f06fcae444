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

/**
 * Grid of watched history, loaded page by page through viewModel.loadVideos.
 */
public class MyListWatchedHistoryPresenter extends GridContentPresenter<GenericProgramModel> {

    @Override
    public void loadData(int offset, int limit) {
        // Set back to true by the observer once videos arrive, including empty results.
        dataReady = false;
        if (holder.getItemCount() <= 0)
            holder.showLoading(getRequestType());
        viewModel.loadVideos(offset, limit);
    }

    @Override
    public GridContentViewHolder<GenericProgramModel> createHolder(Fragment fragment, ViewGroup container) {
        return new MyListWatchedHistoryViewHolder(fragment, container, this, this);
    }

    @Override
    public String getScreenName() {
        return "MyListHistory";
    }

    @Override
    public String getDefaultFilter() {
        return "ALL";
    }

    @Override
    public int getRequestType() {
        return 8196;
    }

    @Override
    public int getColumnCount() {
        return 0;
    }

    @Override
    public String getTitle() {
        return fragment.i0().getString(R.string.title_my_watch_history);
    }

    @Override
    public void observeData() {
        viewModel.getVideos().i(fragment, new Observer<List<Video>>() {
            @Override
            public void a(List<Video> videos) {
                // An empty or null list keeps existing items from counting as empty; showEmpty
                // runs only when the grid has no items.
                if (!CollectionUtils.isEmpty(videos)) {
                    List<GenericProgramModel> records = GenericModelUtils.toMixedProgramModels(videos);
                    holder.setItems(records, getRequestType());
                } else {
                    if (holder.getItemCount() <= 0)
                        showEmpty();
                    holder.setItems(null, getRequestType());
                }
                dataReady = true;
            }
        });
    }
}
