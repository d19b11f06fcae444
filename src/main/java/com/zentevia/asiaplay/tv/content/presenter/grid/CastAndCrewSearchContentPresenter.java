/*
 * Shows program search results for one person in the shared grid. loadPrograms reads personId from
 * searchParams and asks the view model for one page. The observer in observeResults maps non-empty
 * records to program models or handles an empty result. Clearing loaded on request and setting it
 * on result controls when the base scroll listener may ask for more. Search type 8449 routes
 * scroll analytics to the list name "castcrew".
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

public class CastAndCrewSearchContentPresenter extends SearchResultContentPresenter {

    public final String logTag = CastAndCrewSearchContentPresenter.class.getSimpleName();

    @Override
    public GridContentViewHolder<GenericProgramModel> createViewHolder(Fragment fragment, ViewGroup rootView) {
        GridContentViewHolder<GenericProgramModel> holder = new GridContentViewHolder<>(fragment, rootView, this, this);
        return holder;
    }

    @Override
    public void loadPrograms(int offset, int limit) {
        String personId = null;
        if(searchParams != null) {
            Object obj = searchParams.get("personId");
            // A missing key or a value that is not a String gives a null personId.
            personId = (obj instanceof String)? (String) obj: null;
        }
        // Cleared so the scroll listener waits for this page before requesting another.
        loaded = false;
        // Loading is shown only for the first, empty page, so appended pages keep the grid
        // visible.
        if (viewHolder.getItemCount() <= 0) {
            viewHolder.showLoading(getSearchType());
        }
        viewModel.retrieveProgramSummariesByPerson(personId, offset, limit);
    }

    @Override
    public int getSearchType() {
        return 8449;
    }

    @Override
    public void observeResults() {
        viewModel.getSearchPrograms().observe(fragment, new Observer<GqlSearchPrograms>() {
            @Override
            public void onChanged(GqlSearchPrograms gqlSearchPrograms) {
                if(gqlSearchPrograms != null && !CollectionUtils.isEmpty(gqlSearchPrograms.records)) {
                    List<GenericProgramModel> programs = GenericModelUtils.toMixedProgramModels(gqlSearchPrograms.records);
                    for (GenericProgramModel program: programs) {
                        CPLog.debugValue(logTag, "onChanged title = "+ program.title);
                    }
                    // A non-empty result is expected to carry a non-null related object.
                    viewHolder.setKeyword(gqlSearchPrograms.related.title);
                    viewHolder.setPrograms(programs, getSearchType());
                }else {
                    // With nothing on screen, control goes back through the bridge before the grid
                    // receives null programs.
                    if (viewHolder.getItemCount() <= 0) {
                        stopBridge();
                    }
                    viewHolder.setPrograms(null, getSearchType());
                }
                // Set in both branches, so the next idle scroll can request again.
                loaded = true;
            }
        });
    }

    @Override
    public String getAnalyticsListParameter() {
        CPLog.debugValue(logTag, "getAnalyticsListPropertiesParameter castcrew");
        return "castcrew";
    }

    @Override
    public String getAnalyticsTabParameter() {
        CPLog.debugValue(logTag, "getAnalyticsTabPropertiesParameter ALL");
        return "ALL";
    }
}
