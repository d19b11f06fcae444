/*
 * Curation grid whose path is the top curation id followed by the current one; loading, filters
 * and key handling come from ProgramSummaryContentPresenter.
 */
package com.zentevia.asiaplay.tv.content.presenter.grid;

public class SeeAllContentPresenter extends ProgramSummaryContentPresenter {

    public final String tag = SeeAllContentPresenter.class.getSimpleName();

    @Override
    public int getSearchType() {
        return 8961;
    }

    @Override
    public void setCurationPath(String topCurationId, String currentCurationId) {
        // Clearing first keeps exactly two entries; for example, top A and tab B yield [A, B].
        curationIds.clear();
        curationIds.add(topCurationId);
        curationIds.add(currentCurationId);
    }

}
