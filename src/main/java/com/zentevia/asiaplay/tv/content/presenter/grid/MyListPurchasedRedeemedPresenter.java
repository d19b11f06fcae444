/*
 * Lists purchased and redeemed videos in a grid whose items are PurchasedGenericProgramModel
 * instead of the plain program model. loadPrograms clears loaded, shows a loading state when the
 * grid is empty, and calls loadVideoListResponse. observeResults watches the VideoListResponse and
 * converts its videos with PurchasedGenericProgramModelUtils. A null response and an empty video
 * list both take the empty path: stopBridge when the grid holds nothing yet, then setPrograms with
 * null.
 */
package com.zentevia.asiaplay.tv.content.presenter.grid;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zentevia.asiaplay.cloud.model.VideoListResponse;
import com.zentevia.asiaplay.tv.content.view.grid.GridContentViewHolder;
import com.zentevia.asiaplay.tv.content.view.grid.MyListPurchasedRedeemedViewHolder;
import com.zentevia.asiaplay.tv.model3.PurchasedGenericProgramModel;
import com.zentevia.asiaplay.tv.model3.utils.PurchasedGenericProgramModelUtils;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;

public class MyListPurchasedRedeemedPresenter extends GridContentPresenter<PurchasedGenericProgramModel> {

    @Override
    public void loadPrograms(int offset, int limit) {
        loaded = false;
        if (viewHolder.getItemCount() <= 0)
            viewHolder.showLoading(getSearchType());
        // The result is published to getVideoListResponse and handled by the observer below, not
        // returned.
        viewModel.loadVideoListResponse(offset, limit);
    }

    @Override
    public GridContentViewHolder<PurchasedGenericProgramModel> createViewHolder(Fragment fragment, ViewGroup container) {
        // Uses the purchased-specific viewHolder, whose item type matches this presenter's type
        // parameter.
        return new MyListPurchasedRedeemedViewHolder(fragment, container, this, this);
    }

    @Override
    public String getAnalyticsListParameter() {
        return "MyListPurchaseAndRedeemed";
    }

    @Override
    public String getAnalyticsTabParameter() {
        return "ALL";
    }

    @Override
    public int getSearchType() {
        return 8195;
    }

    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public String getTitle() {
        return fragment.getResources().getString(R.string.title_my_pruchased_redeem);
    }

    @Override
    public void observeResults() {
        viewModel.getVideoListResponse().observe(fragment, new Observer<VideoListResponse>() {
            @Override
            public void onChanged(VideoListResponse videoListResponse) {
                // For example, an empty videos list while the grid already shows twelve cells
                // skips stopBridge and only calls setPrograms with null.
                if (videoListResponse != null && !CollectionUtils.isEmpty(videoListResponse.videos)) {
                    List<PurchasedGenericProgramModel> records = PurchasedGenericProgramModelUtils.toPurchasedProgramModels(videoListResponse.videos);
                    viewHolder.setPrograms(records, getSearchType());
                } else {
                    if (viewHolder.getItemCount() <= 0)
                        stopBridge();
                    viewHolder.setPrograms(null, getSearchType());
                }
                // Set on both paths so loaded reflects that the last request has been answered.
                loaded = true;
            }
        });
    }
}
