/*
 * Supplies the My Account section title, the terms-of-use page title and the WebCMS legal URL to
 * the shared web-information base, which shows them on create and on each attach.
 */
package com.zentevia.asiaplay.tv.content.presenter.myaccount;

import com.zentevia.asiaplay.tv.utils.WebCMS;
import com.zentevia.asiaplay.xl.tv.R;

public class MyAccountLegalPresenter extends MyAccountBaseWebInformationPresenter {
    @Override
    public String getParentTitle() {
        return fragment.getResources().getString(R.string.sidemenu_myaccount);
    }

    @Override
    public String getPageTitle() {
        return fragment.getResources().getString(R.string.Home_Footer_Information_TermsOfUse);
    }

    @Override
    public String getContentUrl() {
        return WebCMS.getLegalUrl(fragment.getContext());
    }
}
