/*
 * Shows program search results for an award in the shared grid. loadPrograms reads the award id,
 * year and name from searchParams and asks the view model for one page. observeResults turns each
 * result into program models for the grid or handles an empty result. The loaded flag is cleared
 * on request and set on result, which controls when the base scroll listener may ask for the next
 * page. The search type 8451 selects the award branch of the scroll analytics.
 */
package com.zentevia.asiaplay.tv.content.presenter.grid;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zentevia.asiaplay.cloud.model3.GqlSearchPrograms;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.content.view.grid.GridContentViewHolder;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;

import java.util.List;

public class AwardSearchContentPresenter extends SearchResultContentPresenter {

    public final String logTag = AwardSearchContentPresenter.class.getSimpleName();

    @Override
    public GridContentViewHolder<GenericProgramModel> createViewHolder(Fragment fragment, ViewGroup rootView) {
        GridContentViewHolder<GenericProgramModel> holder = new GridContentViewHolder<>(fragment, rootView, this, this);
        return holder;
    }

    @Override
    public void loadPrograms(int offset, int limit) {
        String awardId = null;
        String awardYear = null;
        String awardName = null;
        if(searchParams != null) {
            Object obj = searchParams.get("awardId");
            // A missing key or a value that is not a String becomes null rather than failing the
            // cast.
            awardId = (obj instanceof String)? (String) obj: null;
            obj = searchParams.get("awardYear");
            awardYear = (obj instanceof String)? (String) obj: null;
            obj = searchParams.get("awardName");
            awardName = (obj instanceof String)? (String) obj: null;
        }
        // Cleared so the scroll listener does not request another page while this one is pending.
        loaded = false;
        // The loading view is shown only for an empty grid, so later pages load without hiding the
        // rows already shown.
        if (viewHolder.getItemCount() <= 0) {
            viewHolder.showLoading(getSearchType());
        }
        viewModel.retrieveProgramSummariesByAward(awardId, awardYear, awardName, offset, limit);
    }

    @Override
    public int getSearchType() {
        return 8451;
    }

    @Override
    public void observeResults() {
        viewModel.getSearchPrograms().observe(fragment, new Observer<GqlSearchPrograms>() {
            @Override
            public void onChanged(GqlSearchPrograms gqlSearchPrograms) {
                // A null result and an empty record list both go to the else branch.
                if(gqlSearchPrograms != null && !CollectionUtils.isEmpty(gqlSearchPrograms.records)) {
                    List<GenericProgramModel> programs = GenericModelUtils.toMixedProgramModels(gqlSearchPrograms.records);
                    for (GenericProgramModel program: programs) {
                        CPLog.debugValue(logTag, "onChanged title = "+ program.title);
                    }
                    // Reads related.title without a null check, so a non-empty result must carry a
                    // related object.
                    viewHolder.setKeyword(gqlSearchPrograms.related.title);
                    viewHolder.setPrograms(programs, getSearchType());
                }else {
                    // When nothing has been shown yet, control goes back through the bridge; in
                    // both cases the grid receives null programs.
                    if (viewHolder.getItemCount() <= 0) {
                        stopBridge();
                    }
                    viewHolder.setPrograms(null, getSearchType());
                }
                // Set for both branches, so an empty page still allows the next scroll-end check.
                loaded = true;
            }
        });
    }

    @Override
    public String getAnalyticsListParameter() {
        return "award";
    }

    @Override
    public String getAnalyticsTabParameter() {
        return "ALL";
    }
}
