/*
 * Shows the user's saved list in a grid with a span count of 8. loadPrograms clears loaded, shows
 * a loading state only when the grid is empty, and requests a page from viewModel. The
 * GqlMyListConnection that viewModel publishes reaches handleConnection through the observer set
 * up in observeResults. When it has records, they become program models for the viewHolder. When
 * it has none, the bridge is stopped if the grid is still empty, and the displayed programs are
 * cleared.
 */
package com.zentevia.asiaplay.tv.content.presenter.grid;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zentevia.asiaplay.cloud.model3.GqlMyListConnection;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.tv.content.view.grid.GridContentViewHolder;
import com.zentevia.asiaplay.tv.content.view.grid.MyListMyDrawerViewHolder;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;

public class MyListMyDrawerPresenter extends GridContentPresenter<GenericProgramModel> {

    /**
     * Holds the simple name of the runtime class.
     */
    public final String tag = this.getClass().getSimpleName();

    @Override
    public void loadPrograms(int offset, int limit) {
        loaded = false;
        if (viewHolder.getItemCount() <= 0)
            viewHolder.showLoading(getSearchType());
        // The page is not returned here; it arrives through the observer registered in
        // observeResults.
        viewModel.loadMyList(offset, limit);
    }


    @Override
    public GridContentViewHolder<GenericProgramModel> createViewHolder(Fragment fragment, ViewGroup container) {
        return new MyListMyDrawerViewHolder(fragment, container, this, this);
    }

    @Override
    public String getAnalyticsListParameter() {
        return "MyListDrawer";
    }

    @Override
    public String getAnalyticsTabParameter() {
        return "ALL";
    }

    @Override
    public int getSearchType() {
        return 8194;
    }

    @Override
    public int getSpanCount() {
        return 8;
    }

    @Override
    public String getTitle() {
        return fragment.getResources().getString(R.string.title_my_drawer);
    }

    @Override
    public void observeResults() {
        viewModel.getMyList().observe(fragment, new Observer<GqlMyListConnection>() {
            @Override
            public void onChanged(GqlMyListConnection myList) {
                handleConnection(myList);
            }
        });
    }

    private void handleConnection(GqlMyListConnection connection) {
        // An empty records list counts as no results: if nothing is shown yet the bridge is
        // stopped, and setPrograms receives null.
        if (!CollectionUtils.isEmpty(connection.records)) {
            List<GenericProgramModel> records = GenericModelUtils.toMixedProgramModels(connection.records);
            viewHolder.setPrograms(records, getSearchType());
        } else {
            if (viewHolder.getItemCount() <= 0)
                stopBridge();
            viewHolder.setPrograms(null, getSearchType());
        }
        // Set after either branch, pairing with the reset in loadPrograms.
        loaded = true;
    }
}
