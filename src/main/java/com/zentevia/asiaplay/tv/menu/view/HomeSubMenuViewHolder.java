/*
 * Builds the home side menu's sub-menu column: a list of options plus a bottom region with about,
 * terms, policy, a logout button and the app version text. The constructor reads guestAcceptable
 * from the login details before initViews, because the logout button's visibility and focus setup
 * depend on it. setFocusRoutes chains the bottom options from the list's last entry down to
 * logout, and onFocusChange restyles logout and keeps the focused list item scrolled into view.
 */
package com.zentevia.asiaplay.tv.menu.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.cloud.model3.GqlSignInPageDetails;
import com.zentevia.asiaplay.tv.menu.SideMenuListAdapter;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.tv.menu.presenter.MenuPresenter;
import com.zentevia.asiaplay.tv.menu.transition.HierarchyMenuTransition;
import com.zentevia.asiaplay.tv.utils.ApplicationUtils;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.widget.FocusLinearLayoutManager;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;

/**
 * sub-menu'views and set their parameters
 */
public class HomeSubMenuViewHolder extends MenuViewHolder {

    public final String logTag = HomeSubMenuViewHolder.class.getSimpleName();
    public View subMenuRegion = null;
    public RecyclerView itemList = null;
    public View alignBottomRegion = null;
    public MenuOptionView aboutOption = null;
    public MenuOptionView termsOption = null;
    public MenuOptionView policyOption = null;
    public TextView logoutButton = null;
    public TextView versionText = null;
    public SideMenuListAdapter adapter = null;
    public MenuPresenter presenter;
    /**
     * Defaults to true when no configurations or login details are available.
     */
    public boolean guestAllowed = true;

    public HomeSubMenuViewHolder(Context context, ViewGroup parent, MenuPresenter presenter) {
        super(context, parent);
        this.presenter = presenter;
        GqlClientConfigurations configurations = RecordHelper.getClientConfigurations();
        if (configurations != null) {
            GqlSignInPageDetails loginDetails = configurations.loginDetails;
            if (loginDetails != null) {
                guestAllowed = loginDetails.guestAcceptable;
            }
        }

        initViews();
    }

    @Override
    public void applyTransition(int groupType, HierarchyMenuTransition transition) {

    }

    @Override
    public void onShow() {
        // Hidden when the menu is shown and made visible on hide, the opposite of what the method
        // names suggest.
        subMenuRegion.setVisibility(View.GONE);
    }

    @Override
    public void onHide() {
        subMenuRegion.setVisibility(View.VISIBLE);
    }

    public SideMenuListAdapter getAdapter() {
        return adapter;
    }

    public void setBottomRegionVisible(boolean visible) {
        // Null-guarded so it can be called before initBottomButtons has run.
        if (alignBottomRegion != null) {
            alignBottomRegion.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void initBottomButtons() {
        alignBottomRegion = subMenuRegion.findViewById(R.id.layout_sub_menu_align_bottom_region);
        // The bottom region starts hidden; setBottomRegionVisible is the only method here that
        // shows it again.
        alignBottomRegion.setVisibility(View.GONE);
        logoutButton = alignBottomRegion.findViewById(R.id.layout_sub_menu_align_bottom_logout);
        logoutButton.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(12548, "TYPE_MY_ACCOUNT"));
        putView(12548, logoutButton);
        // Logout is hidden and, below, left without focus setup when guests are not accepted.
        logoutButton.setVisibility(guestAllowed ? View.VISIBLE : View.GONE);

        aboutOption = alignBottomRegion.findViewById(R.id.layout_sub_menu_align_bottom_about_region);
        aboutOption.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(12545, "TYPE_MY_ACCOUNT"));
        aboutOption.setTitle(R.string.ProfilePage_About);
        putView(12545, aboutOption);

        termsOption = alignBottomRegion.findViewById(R.id.layout_sub_menu_align_bottom_terms_region);
        termsOption.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(12546, "TYPE_MY_ACCOUNT"));
        termsOption.setTitle(R.string.side_menu_term_use);
        putView(12546, termsOption);

        policyOption = alignBottomRegion.findViewById(R.id.layout_sub_menu_align_bottom_policy_region);
        policyOption.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(12547, "TYPE_MY_ACCOUNT"));
        policyOption.setTitle(R.string.side_menu_privacy_policy);
        putView(12547, policyOption);

        versionText = alignBottomRegion.findViewById(R.id.layout_sub_menu_align_bottom_version);
        // The version line is set once at build time and never refreshed.
        String versionInfo = ApplicationUtils.getAppNameWithVersion(context);
        versionText.setText(versionInfo);

        if (guestAllowed) {
            FocusTool.setupFocus(logoutButton, 12, true, presenter, presenter);
        }
        FocusTool.setupFocus(aboutOption, 15, true, presenter, presenter);
        FocusTool.setupFocus(termsOption, 15, true, presenter, presenter);
        FocusTool.setupFocus(policyOption, 15, true, presenter, presenter);
    }

    public final void initItemList() {
        itemList = subMenuRegion.findViewById(R.id.layout_sub_menu_items_region);
        itemList.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(33280, "TYPE_SUB_MENU_OPTION_LIST_VIEW"));
        itemList.setLayoutManager(new FocusLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        itemList.setHasFixedSize(true);
        putView(33280, itemList);

        adapter = new SideMenuListAdapter(context, R.layout.item_sub_menu_option_view);
        adapter.setPresenter(presenter);
        // The sub-menu adapter gets focus index 15 while the main menu's genre adapter gets -1.
        adapter.setFocusIndex(15);
        itemList.setAdapter(adapter);
    }

    public final void initViews() {
        subMenuRegion = parent.findViewById(R.id.layout_sub_menu_region);
        // animate layout changes of the region
        ((ViewGroup) subMenuRegion).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        initItemList();
        initBottomButtons();
    }

    public void scrollToTop() {
        if (itemList != null) {
            itemList.scrollToPosition(0);
        }
    }

    /**
     * Must run after initBottomButtons, since it dereferences the bottom option views.
     */
    public void setFocusRoutes(List<MenuOptionModel> options, int exitFocusDirection) {
        // About's first link goes to the last option's optionId, or to about itself when options
        // is null or empty; e.g. three options link about to the third one's id.
        int lastId = aboutOption.getId();
        if (options != null && options.size() > 0) {
            lastId = options.get(options.size() - 1).optionId;
        }

        FocusTool.setNextFocusIds(aboutOption, lastId, aboutOption.getId(), R.id.layout_sub_menu_align_bottom_terms_region, exitFocusDirection);
        FocusTool.setNextFocusIds(termsOption, R.id.layout_sub_menu_align_bottom_about_region, termsOption.getId(), R.id.layout_sub_menu_align_bottom_policy_region, exitFocusDirection);
        // With guests allowed the chain runs about, terms, policy, logout, with logout linking to
        // itself at the end; otherwise policy links to itself and ends the chain.
        if (guestAllowed) {
            FocusTool.setNextFocusIds(policyOption, R.id.layout_sub_menu_align_bottom_terms_region, policyOption.getId(), R.id.layout_sub_menu_align_bottom_logout, exitFocusDirection);
            FocusTool.setNextFocusIds(logoutButton, R.id.layout_sub_menu_align_bottom_policy_region, logoutButton.getId(), logoutButton.getId(), exitFocusDirection);
        } else {
            FocusTool.setNextFocusIds(policyOption, R.id.layout_sub_menu_align_bottom_terms_region, policyOption.getId(), policyOption.getId(), exitFocusDirection);
        }

    }

    @Override
    public void onFocusChange(View v, boolean gainFocus) {
        MenuOptionModel model = (MenuOptionModel) v.getTag(R.id.KEY_MENU_OPTION_MODEL);
        if (model == null) {
            return;
        }

        // Unlike the main-menu holder, itemView is cleared when focus leaves the region, so it
        // only refers to a sub-menu view while the region is focused.
        if (subMenuRegion.hasFocus()) {
            itemView = v;
        } else {
            itemView = null;
        }

        if (gainFocus) {
            if (model.optionId == 12548) {
                logoutButton.setTextColor(Color.BLACK);
                logoutButton.setBackgroundColor(Color.WHITE);
            } else if (hasView(model.optionId)) {
            }

            // Keeps the focused list entry in view by scrolling to its adapter position, but only
            // while focus is inside itemList.
            if (itemView != null && itemList != null && itemList.hasFocus()) {
                int position = itemList.getChildAdapterPosition(itemView);
                itemList.getLayoutManager().scrollToPosition(position);
            }
        } else {
            // Restores logout's white text and bordered background after the inverted focused
            // style.
            if (model.optionId == 12548) {
                logoutButton.setTextColor(Color.WHITE);
                logoutButton.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.rect_light_gray_border, null));
            } else if (hasView(model.optionId)) {
            }
        }
    }
}
