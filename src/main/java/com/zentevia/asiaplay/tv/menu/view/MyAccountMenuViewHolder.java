/*
 * Builds the account sub-menu inside parent's layout_sub_menu_region: a focus-aware vertical list
 * fed by a SideMenuListAdapter, plus a bottom block with about, terms, privacy, logout and version
 * entries. The constructor reads from the client configurations whether guests are accepted, then
 * initViews sets up the list and the bottom block, tagging each with a MenuOptionModel and
 * registering each by option id. findOptionView looks in the list first and then in that registry,
 * and updateFocus links the bottom block's focus chain to the last given model. onFocusChange
 * records the focused item and restyles the logout entry.
 */
package com.zentevia.asiaplay.tv.menu.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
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

public class MyAccountMenuViewHolder extends MenuViewHolder {

    public final String logTag = MyAccountMenuViewHolder.class.getSimpleName();

    public MenuPresenter presenter = null;

    public View contentView = null;
    public RecyclerView itemsView = null;
    public View bottomRegion = null;
    public MenuOptionView aboutOption = null;
    public MenuOptionView termsOption = null;
    public MenuOptionView policyOption = null;
    public TextView logoutView = null;
    public TextView versionView = null;

    public SideMenuListAdapter adapter = null;
    /**
     * Stays true unless the client configurations carry sign-in details. It decides whether the
     * logout entry is shown and whether it gets focus setup.
     */
    public boolean isGuestAllowed = true;

    public MyAccountMenuViewHolder(Context context, ViewGroup parent, MenuPresenter presenter) {
        super(context, parent);

        this.presenter = presenter;

        // Read before initViews, because initBottomRegion uses isGuestAllowed for the logout
        // entry's visibility and focus setup.
        GqlClientConfigurations clientConfigurations = RecordHelper.getClientConfigurations();
        if (null != clientConfigurations) {
            GqlSignInPageDetails loginDetails = clientConfigurations.loginDetails;
            if (null != loginDetails) {
                this.isGuestAllowed = loginDetails.guestAcceptable;
            }
        }

        initViews();
    }

    /**
     * Takes the row view from the list when the adapter places the id in 0..itemCount-1 and
     * RecyclerView has a holder bound there; rows that are not attached have no holder. Otherwise
     * it tries the views registered by putView, such as the bottom entries. It returns null if
     * neither yields a MenuOptionView.
     */
    public MenuOptionView findOptionView(int optionId) {
        MenuOptionView optionView = null;

        if (null != itemsView) {
            final int position = adapter.findPosition(optionId);
            if (position >= 0 && position < adapter.getItemCount()) {
                SideMenuListAdapter.ViewHolder holder = (SideMenuListAdapter.ViewHolder) itemsView.findViewHolderForAdapterPosition(position);
                if (null != holder) {
                    optionView = holder.optionView;
                }
            }
        }

        if (null == optionView) {
            View view = getView(optionId);
            if (view instanceof MenuOptionView) {
                optionView = (MenuOptionView) view;
            }
        }

        return optionView;
    }

    /**
     * Needs contentView from initViews. Each bottom entry gets a MenuOptionModel tag under
     * KEY_MENU_OPTION_MODEL, which onFocusChange reads, and is put in the view map under the same
     * option id so findOptionView can reach it.
     */
    public final void initBottomRegion() {
        bottomRegion = contentView.findViewById(R.id.layout_sub_menu_align_bottom_region);
        bottomRegion.setVisibility(View.VISIBLE);

        logoutView = bottomRegion.findViewById(R.id.layout_sub_menu_align_bottom_logout);
        logoutView.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(
                12548,
                "TYPE_MY_ACCOUNT"));
        putView(12548, logoutView);
        // When guests are not accepted, the logout entry is GONE and also gets no focus setup
        // below, so it stays out of focus navigation.
        logoutView.setVisibility(isGuestAllowed ? View.VISIBLE : View.GONE);

        aboutOption = bottomRegion.findViewById(R.id.layout_sub_menu_align_bottom_about_region);
        aboutOption.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(
                12545,
                "TYPE_MY_ACCOUNT"));
        aboutOption.setTitle(R.string.ProfilePage_About);
        putView(12545, aboutOption);

        termsOption = bottomRegion.findViewById(R.id.layout_sub_menu_align_bottom_terms_region);
        termsOption.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(
                12546,
                "TYPE_MY_ACCOUNT"));
        termsOption.setTitle(R.string.side_menu_term_use);
        putView(12546, termsOption);

        policyOption = bottomRegion.findViewById(R.id.layout_sub_menu_align_bottom_policy_region);
        policyOption.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(
                12547,
                "TYPE_MY_ACCOUNT"));
        policyOption.setTitle(R.string.side_menu_privacy_policy);
        putView(12547, policyOption);

        versionView = bottomRegion.findViewById(R.id.layout_sub_menu_align_bottom_version);
        versionView.setText(ApplicationUtils.getAppNameWithVersion(context));

        FocusTool.setupFocus(aboutOption, 15, true, presenter, presenter);
        FocusTool.setupFocus(termsOption, 15, true, presenter, presenter);
        FocusTool.setupFocus(policyOption, 15, true, presenter, presenter);
        if (isGuestAllowed) {
            FocusTool.setupFocus(logoutView, 12, true, presenter, presenter);
        }
    }

    /**
     * Sets up the option list with a vertical FocusLinearLayoutManager and a fixed size, so
     * adapter changes don't resize the RecyclerView itself. Its adapter inflates
     * item_sub_menu_option_view rows and is given the presenter. The list is tagged and registered
     * under 33280, like the bottom entries.
     */
    public final void initItemsRegion() {
        itemsView = contentView.findViewById(R.id.layout_sub_menu_items_region);
        itemsView.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(
                33280,
                "TYPE_SUB_MENU_OPTION_LIST_VIEW"));

        itemsView.setLayoutManager(new FocusLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        itemsView.setHasFixedSize(true);

        putView(33280, itemsView);

        adapter = new SideMenuListAdapter(context, R.layout.item_sub_menu_option_view);
        adapter.setPresenter(presenter);
        adapter.setFocusIndex(15);
        itemsView.setAdapter(adapter);
    }

    /**
     * Finds the region first, because both init methods look up their views inside contentView.
     * The cast and the getLayoutTransition call expect a ViewGroup that already has a
     * LayoutTransition. Enabling CHANGING animates size changes of its children, which a layout
     * transition leaves off by default.
     */
    public final void initViews() {
        contentView = parent.findViewById(R.id.layout_sub_menu_region);

        ViewGroup contentRegion = (ViewGroup)contentView;
        contentRegion.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        initItemsRegion();
        initBottomRegion();
    }

    public void scrollToPosition(int position) {
        if (null != itemsView) {
            itemsView.scrollToPosition(position);
        }
    }

    /**
     * When models is null or empty, aboutOption names itself in the slot where the last model's
     * optionId would otherwise go. For example, with models ending in optionId 7, the value 7 is
     * passed as aboutOption's first target.
     */
    public void updateFocus(List<MenuOptionModel> models) {
        int bottomFirstId = aboutOption.getId();
        if (models != null && models.size() > 0) {
            bottomFirstId = models.get(models.size() - 1).optionId;
        }

        // ui region - from top to bottom
        FocusTool.setNextFocusIds(
                aboutOption,
                bottomFirstId,
                aboutOption.getId(),
                R.id.layout_sub_menu_align_bottom_terms_region,
                aboutOption.getId());

        FocusTool.setNextFocusIds(
                termsOption,
                R.id.layout_sub_menu_align_bottom_about_region,
                termsOption.getId(),
                R.id.layout_sub_menu_align_bottom_policy_region,
                termsOption.getId());

        // The chain runs on from policy to logout only when guests are accepted. Otherwise policy
        // names itself in that slot, so navigation never aims at the hidden logout entry.
        if (isGuestAllowed) {
            FocusTool.setNextFocusIds(
                    policyOption,
                    R.id.layout_sub_menu_align_bottom_terms_region,
                    policyOption.getId(),
                    R.id.layout_sub_menu_align_bottom_logout,
                    policyOption.getId());

            FocusTool.setNextFocusIds(
                    logoutView,
                    R.id.layout_sub_menu_align_bottom_policy_region,
                    logoutView.getId(),
                    logoutView.getId(),
                    logoutView.getId());
        }
        else {

            FocusTool.setNextFocusIds(
                    policyOption,
                    R.id.layout_sub_menu_align_bottom_terms_region,
                    policyOption.getId(),
                    policyOption.getId(),
                    policyOption.getId());
        }
    }

    /* Interface: IMenuViewHolder */

    @Override
    public void applyTransition(int groupType, HierarchyMenuTransition transition) {
        // NOP
    }

    @Override
    public void onFocusChange(View itemView, boolean focus) {
        // Only views carrying a MenuOptionModel tag are handled; any other view returns here.
        MenuOptionModel model = (MenuOptionModel) itemView.getTag(R.id.KEY_MENU_OPTION_MODEL);
        if (null == model) {
            return;
        }

        // itemView changes only while focus is inside the sub-menu region, so hasItemFocus and
        // getItemView keep the last item focused there after focus leaves.
        if (contentView.hasFocus()) {
            this.itemView = itemView;
        }

        if (focus) {
            // The logout entry is restyled directly: black text on white while focused, and white
            // text on the light gray border drawable once focus leaves.
            if (model.optionId == 12548) {
                logoutView.setTextColor(Color.BLACK);
                logoutView.setBackgroundColor(Color.WHITE);
            } else {
                hasView(model.optionId);
            }
        }
        else {
            if (model.optionId == 12548) {
                logoutView.setTextColor(Color.WHITE);
                logoutView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.rect_light_gray_border, null));
            } else {
                hasView(model.optionId);
            }
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public SideMenuListAdapter getAdapter() {
        return adapter;
    }

}
