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

/**
 * Grid of the user's saved list, eight columns, default filter "ALL".
 */
public class MyListMyDrawerPresenter extends GridContentPresenter<GenericProgramModel> {

    public final String tag = this.getClass().getSimpleName();

    @Override
    public void loadData(int offset, int limit) {
        // Reset until handleConnection runs; loading is shown only over an empty grid.
        dataReady = false;
        if (holder.getItemCount() <= 0)
            holder.showLoading(getRequestType());
        viewModel.loadMyList(offset, limit);
    }


    @Override
    public GridContentViewHolder<GenericProgramModel> createHolder(Fragment fragment, ViewGroup container) {
        return new MyListMyDrawerViewHolder(fragment, container, this, this);
    }

    @Override
    public String getScreenName() {
        return "MyListDrawer";
    }

    @Override
    public String getDefaultFilter() {
        return "ALL";
    }

    @Override
    public int getRequestType() {
        return 8194;
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public String getTitle() {
        return fragment.i0().getString(R.string.title_my_drawer);
    }

    @Override
    public void observeData() {
        viewModel.getMyList().i(fragment, new Observer<GqlMyListConnection>() {
            @Override
            public void a(GqlMyListConnection myList) {
                handleConnection(myList);
            }
        });
    }

    /**
     * Reads connection.records without a null check on connection, so the live data must not emit
     * null. An empty record set shows the empty state only when the grid is already empty.
     */
    private void handleConnection(GqlMyListConnection connection) {
        if (!CollectionUtils.isEmpty(connection.records)) {
            List<GenericProgramModel> records = GenericModelUtils.toMixedProgramModels(connection.records);
            holder.setItems(records, getRequestType());
        } else {
            if (holder.getItemCount() <= 0)
                showEmpty();
            holder.setItems(null, getRequestType());
        }
        dataReady = true;
    }
}
