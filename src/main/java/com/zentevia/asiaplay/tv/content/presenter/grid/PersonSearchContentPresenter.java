/*
 * Searches for programs linked to one person and shows the matches in a plain
 * GridContentViewHolder. The title and span count come from SearchResultContentPresenter.
 * loadPrograms reads the personId entry from searchParams, clears loaded and asks viewModel for
 * program summaries. The GqlSearchPrograms result arrives through observeResults, which logs each
 * title and sets the keyword from the related entry's title before passing the converted records
 * on. A null or empty result follows the same empty path as the other grids.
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

public class PersonSearchContentPresenter extends SearchResultContentPresenter {

    /**
     * Used as the log tag for the per-record debug output in the observer.
     */
    public final String tag = this.getClass().getSimpleName();

    @Override
    public void loadPrograms(int offset, int limit) {
        // personId stays null when searchParams is null, has no personId key, or holds a
        // non-String value under it; the request is still sent in every case.
        String personId = null;
        if (searchParams != null) {
            Object idObj = searchParams.get("personId");
            if (idObj instanceof String) {
                personId = (String) idObj;
            }
        }

        loaded = false;
        if (viewHolder.getItemCount() <= 0)
            viewHolder.showLoading(getSearchType());
        viewModel.retrieveProgramSummariesByPerson(personId, offset, limit);
    }


    @Override
    public GridContentViewHolder<GenericProgramModel> createViewHolder(Fragment fragment, ViewGroup container) {
        return new GridContentViewHolder<>(fragment, container, this, this);
    }

    @Override
    public String getAnalyticsListParameter() {
        return "searchResult";
    }

    @Override
    public String getAnalyticsTabParameter() {
        return "ALL";
    }

    @Override
    public int getSearchType() {
        return 8450;
    }

    @Override
    public void observeResults() {
        viewModel.getSearchPrograms().observe(fragment, new Observer<GqlSearchPrograms>() {
            @Override
            public void onChanged(GqlSearchPrograms searchPrograms) {
                if (searchPrograms != null && !CollectionUtils.isEmpty(searchPrograms.records)) {
                    List<GenericProgramModel> records = GenericModelUtils.toMixedProgramModels(searchPrograms.records);

                    // Debug output only, one line per converted record; it does not change the
                    // list.
                    for (GenericProgramModel model : records) {
                        CPLog.debugValue(tag, "onChanged title = " + model.title);
                    }

                    // The keyword shown comes from the related entry in the result, not from
                    // searchParams.
                    viewHolder.setKeyword(searchPrograms.related.title);
                    viewHolder.setPrograms(records, getSearchType());
                } else {
                    if (viewHolder.getItemCount() <= 0)
                        stopBridge();
                    viewHolder.setPrograms(null, getSearchType());
                }
                // Set after both branches, matching the reset in loadPrograms.
                loaded = true;
            }
        });
    }

}
