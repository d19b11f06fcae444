package com.zentevia.asiaplay.tv.content.presenter.myaccount;

import com.zentevia.asiaplay.tv.utils.WebCMS;
import com.zentevia.asiaplay.xl.tv.R;

/**
 * Privacy policy page in the shared web-information layout.
 */
public class MyAccountPrivacyPolicyPresenter extends MyAccountBaseWebInformationPresenter {

    @Override
    public String getParentTitle() {
        return fragment.getResources().getString(R.string.sidemenu_myaccount);
    }

    @Override
    public String getPageTitle() {
        return fragment.getResources().getString(R.string.Home_Footer_Information_PrivacyPolicy);
    }

    @Override
    public String getContentUrl() {
        return WebCMS.getPrivacyUrl(fragment.getContext());
    }
}
