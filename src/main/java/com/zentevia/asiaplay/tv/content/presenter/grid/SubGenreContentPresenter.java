/*
 * Curation grid for sub-genres that stores the top id then the current id as its path and inherits
 * all loading and navigation.
 */
package com.zentevia.asiaplay.tv.content.presenter.grid;

public class SubGenreContentPresenter extends ProgramSummaryContentPresenter {

    public final String tag = SubGenreContentPresenter.class.getSimpleName();

    @Override
    public int getSearchType() {
        return 8705;
    }

    @Override
    public void setCurationPath(String topCurationId, String currentCurationId) {
        // The old path is dropped first, so repeated tab clicks never grow the list beyond two
        // ids.
        curationIds.clear();
        curationIds.add(topCurationId);
        curationIds.add(currentCurationId);
    }

}
