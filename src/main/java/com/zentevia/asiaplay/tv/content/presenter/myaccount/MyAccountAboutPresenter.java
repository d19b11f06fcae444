package com.zentevia.asiaplay.tv.content.presenter.myaccount;

import com.zentevia.asiaplay.tv.utils.WebCMS;
import com.zentevia.asiaplay.xl.tv.R;

/**
 * About page shown in the shared web-information layout; the base class reads these three values
 * on createView and on every attachView.
 */
public class MyAccountAboutPresenter extends MyAccountBaseWebInformationPresenter {
    @Override
    public String getParentTitle() {
        return fragment.getResources().getString(R.string.sidemenu_myaccount);
    }

    @Override
    public String getPageTitle() {
        return fragment.getResources().getString(R.string.ProfilePage_About);
    }

    @Override
    public String getContentUrl() {
        return WebCMS.getAboutUrl(fragment.getContext());
    }
}
