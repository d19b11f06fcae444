/*
 * Builds one argument Bundle for the first sign-in fragment and uses the EXTRA_SSO_PAGE string to
 * choose which fragment receives it. The UI config model is added only when client configurations
 * are cached. The whole launch Bundle is nested under "arguments", even when it is null. Any page
 * value other than the welcome one, including none at all, opens the entry choice.
 */
package com.zentevia.asiaplay.tv.activity;

import android.os.Bundle;

import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.tv.fragment.sso.SSOEntryChoiceFragment;
import com.zentevia.asiaplay.tv.fragment.sso.SSOWelcomeFragment;
import com.zentevia.asiaplay.tv.sso.SSOConstants;
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel;
import com.zentevia.asiaplay.tv.task.ToDoTask;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

/**
 * Hosts the sign-in pages that SSOModule opens: the welcome page, or the entry choice in log-in or
 * sign-up mode ("EXTRA_SSO_PAGE"). The launch extras travel through the flow as "arguments" and
 * come back to the main frame after signing in.
 */
public class SSOActivity extends NewBaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no extras the page is null, which falls through to the log-in entry choice below.
        String page = extras != null ? extras.getString("EXTRA_SSO_PAGE") : null;

        Bundle args = new Bundle();
        GqlClientConfigurations configurations = RecordHelper.getClientConfigurations();
        if (configurations != null) {
            // Left out when no configurations are cached, so the fragments then find no
            // sso_ui_config_model key at all.
            args.putParcelable("sso_ui_config_model", SSOUIConfigModel.SSOUIConfigModelTransfer.convertClientConfigurations(configurations));
        }
        // extras may be null here, and putBundle then stores null under the key.
        args.putBundle("arguments", extras);

        if ("SSO_PAGE_WELCOME".equals(page)) {
            SSOWelcomeFragment fragment = new SSOWelcomeFragment();
            fragment.setArguments(args);
            pushFragment(fragment);
        } else {
            // Only SSO_PAGE_SIGN_UP_CHOICE selects sign-up, and a missing or unknown page gives
            // LOGIN. The mode travels as the enum constant's name string, not as the enum itself.
            args.putString("sso_model", "SSO_PAGE_SIGN_UP_CHOICE".equals(page)
                    ? SSOConstants.SSOMode.SIGN_UP.name() : SSOConstants.SSOMode.LOGIN.name());
            SSOEntryChoiceFragment fragment = new SSOEntryChoiceFragment();
            fragment.setArguments(args);
            pushFragment(fragment);
        }
    }

    @Override
    public boolean handlePoll(Object owner) {
        return false;
    }

    @Override
    public boolean accept(ToDoTask toDoTask) {
        return false;
    }
}
