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

/**
 * Grid of purchased and redeemed programs, mapped to PurchasedGenericProgramModel instead of the
 * generic model.
 */
public class MyListPurchasedRedeemedPresenter extends GridContentPresenter<PurchasedGenericProgramModel> {

    @Override
    public void loadData(int offset, int limit) {
        // Stays false until the observer below handles a response.
        dataReady = false;
        if (holder.getItemCount() <= 0)
            holder.showLoading(getRequestType());
        viewModel.loadVideoListResponse(offset, limit);
    }

    @Override
    public GridContentViewHolder<PurchasedGenericProgramModel> createHolder(Fragment fragment, ViewGroup container) {
        return new MyListPurchasedRedeemedViewHolder(fragment, container, this, this);
    }

    @Override
    public String getScreenName() {
        return "MyListPurchaseAndRedeemed";
    }

    @Override
    public String getDefaultFilter() {
        return "ALL";
    }

    @Override
    public int getRequestType() {
        return 8195;
    }

    @Override
    public int getColumnCount() {
        return 0;
    }

    @Override
    public String getTitle() {
        return fragment.i0().getString(R.string.title_my_pruchased_redeem);
    }

    @Override
    public void observeData() {
        viewModel.getVideoListResponse().i(fragment, new Observer<VideoListResponse>() {
            @Override
            public void a(VideoListResponse videoListResponse) {
                // A null response and an empty video list are handled the same way: empty state
                // only if nothing is shown, then null items.
                if (videoListResponse != null && !CollectionUtils.isEmpty(videoListResponse.videos)) {
                    List<PurchasedGenericProgramModel> records = PurchasedGenericProgramModelUtils.toPurchasedProgramModels(videoListResponse.videos);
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
