/*
 * Base for search result grids. It holds the search parameters that subclasses read in
 * loadPrograms, returns a span count of 8, and uses an empty title.
 */
package com.zentevia.asiaplay.tv.content.presenter.grid;

import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;

import java.util.HashMap;

public abstract class SearchResultContentPresenter extends GridContentPresenter<GenericProgramModel> {

    public HashMap<String, ?> searchParams = new HashMap<>();

    public void setSearchParams(HashMap<String, ?> searchParams) {
        if (searchParams != null) {
            // A copy is stored, and a null argument is replaced by an empty map.
            this.searchParams = CollectionUtils.copyOf(searchParams);
        } else {
            this.searchParams = new HashMap<>();
        }
    }

    @Override
    public int getSpanCount() {
        return 8;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
