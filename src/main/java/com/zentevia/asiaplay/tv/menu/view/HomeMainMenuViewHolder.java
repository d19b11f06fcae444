/*
 * Builds and drives the main column of the home side menu: initViews resolves the region from the
 * parent, reads the client configurations, then wires the auth buttons, info options, primary
 * options and genre list, in that order. Each option view is tagged with a MenuOptionModel and
 * registered by option id, so onFocusChange can read the tag back and restyle the matching view.
 * applyTransition shows either the guest set (sign-up, login, all plans) or the signed-in set
 * (upgrade, my account, my list), and re-links the search option's focus. onShow and onHide resize
 * the region and toggle the logo.
 */
package com.zentevia.asiaplay.tv.menu.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;
import com.zentevia.asiaplay.cloud.model3.GqlSignInPageDetails;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.menu.SideMenuListAdapter;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.tv.menu.presenter.MenuPresenter;
import com.zentevia.asiaplay.tv.menu.transition.HierarchyMenuTransition;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.utils.DimensionUtils;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

/**
 * Holds the views of the home side menu's main region.
 */

public class HomeMainMenuViewHolder extends MenuViewHolder {

    public final String logTag = HomeMainMenuViewHolder.class.getSimpleName();
    public View mainRegion = null;
    public ImageView logoView = null;

    public View buttonsRegion = null;
    public TextView upgradeButton = null;

    public View guestButtonRegion = null;
    public TextView signUpButton = null;
    public TextView loginButton = null;

    public View infoRegion = null;
    public MenuOptionIconView searchOption = null;
    public MenuOptionIconView myAccountOption = null;
    public MenuOptionIconView allPlansOption = null;

    public View primaryRegion = null;
    public MenuOptionIconView homeOption = null;
    public MenuOptionIconView myListOption = null;

    public View genreRegion = null;
    public MenuOptionIconView genreTitleOption = null;
    public RecyclerView genreList = null;
    public SideMenuListAdapter genreAdapter = null;

    public MenuPresenter presenter;
    public GqlClientConfigurations configurations = null;

    public HomeMainMenuViewHolder(Context context, ViewGroup parent, MenuPresenter presenter) {
        super(context, parent);
        this.presenter = presenter;
        initViews();
    }

    /**
     * group by views' transition
     */
    @Override
    public void applyTransition(int groupType, HierarchyMenuTransition transition) {
        // Only bit 1 of groupType is tested first, so a value with both bits set (3) takes this
        // guest branch and never reaches the bit-2 branch below.
        if((groupType & 1) == 1) {
            if(transition == HierarchyMenuTransition.FOLD) {
                signUpButton.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);
            }else{
                // When the configurations are missing, or a page has no options, the button is
                // left as it was, so an earlier FOLD that hid it keeps it hidden.
                if (configurations != null) {
                    GqlSignInPageDetails signUpDetails = configurations.signupDetails;
                    if (signUpDetails != null && !CollectionUtils.isEmpty(signUpDetails.options)) {
                        signUpButton.setVisibility(View.VISIBLE);
                    }
                    GqlSignInPageDetails loginDetails = configurations.loginDetails;
                    if (loginDetails != null && !CollectionUtils.isEmpty(loginDetails.options)) {
                        loginButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            allPlansOption.setVisibility(View.VISIBLE);
            upgradeButton.setVisibility(View.GONE);
            myAccountOption.setVisibility(View.GONE);
            myListOption.setVisibility(View.GONE);

            // The guest layout uses its own bottom padding resource; the signed-in branch below
            // uses the plain bottom value, so the padding must be reset on every transition.
            int paddingH = DimensionUtils.convertDimension(context.getResources().getDimension(R.dimen.menu_genre_list_padding_top), context);
            int paddingV = DimensionUtils.convertDimension(context.getResources().getDimension(R.dimen.menu_genre_list_padding_bottom_guest), context);
            genreList.setPadding(0, paddingH, 0, paddingV);
            genreList.invalidate();

            // Reads visibility just set above, so searchOption is linked to sign-up first, then
            // login, and falls back to itself when neither is shown.
            if (signUpButton.getVisibility() == View.VISIBLE) {
                FocusTool.setNextFocusIds(searchOption, signUpButton.getId(), searchOption.getId(), -1, searchOption.getId());
            } else if (loginButton.getVisibility() == View.VISIBLE) {
                FocusTool.setNextFocusIds(searchOption, loginButton.getId(), searchOption.getId(), -1, searchOption.getId());
            } else {
                FocusTool.setNextFocusIds(searchOption, searchOption.getId(), searchOption.getId(), -1, searchOption.getId());
            }

        }else if((groupType & 2) == 2) {
            if(transition == HierarchyMenuTransition.FOLD) {
                upgradeButton.setVisibility(View.GONE);
            }else{
                upgradeButton.setVisibility(View.VISIBLE);
            }
            myAccountOption.setVisibility(View.VISIBLE);
            myListOption.setVisibility(View.VISIBLE);
            allPlansOption.setVisibility(View.GONE);
            signUpButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);

            int paddingH = DimensionUtils.convertDimension(context.getResources().getDimension(R.dimen.menu_genre_list_padding_top), context);
            int paddingV = DimensionUtils.convertDimension(context.getResources().getDimension(R.dimen.menu_genre_list_padding_bottom), context);
            genreList.setPadding(0, paddingH, 0, paddingV);
            genreList.invalidate();

            // Same fallback as the guest branch: searchOption links to the upgrade button only
            // while it is visible, otherwise to itself.
            if (upgradeButton.getVisibility() == View.VISIBLE) {
                FocusTool.setNextFocusIds(searchOption, upgradeButton.getId(), searchOption.getId(), -1, searchOption.getId());
            } else {
                FocusTool.setNextFocusIds(searchOption, searchOption.getId(), searchOption.getId(), -1, searchOption.getId());
            }
        }
    }

    @Override
    public void onShow() {
        // Opening the menu narrows the region to the icon-only width and hides the logo; onHide
        // below does the reverse with the full main-region width.
        float width = DimensionUtils.convertDimension(context.getResources().getDimension(R.dimen.menu_icon_only_region_width), context);
        mainRegion.getLayoutParams().width = (int)width;
        mainRegion.requestLayout();
        mainRegion.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);

        // Each show starts the genre list at its first item and clears any leftover highlight
        // backgrounds.
        resetGenreSelection();
    }

    @Override
    public void onHide() {
        float width = DimensionUtils.convertDimension(context.getResources().getDimension(R.dimen.menu_main_region_width), context);
        mainRegion.getLayoutParams().width = (int)width;
        mainRegion.requestLayout();
        mainRegion.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);
    }

    /**
     * Clamps the index into the adapter's range before scrolling, e.g. with 5 items a request for
     * 7 becomes 4 and -3 becomes 0.
     */
    public void setSelectedPosition(int position) {
        if(position <= 0 ){
            position = 0;
        }else if(position >= genreList.getAdapter().getItemCount()) {
            position = (genreList.getAdapter().getItemCount() - 1);
        }

        genreList.scrollToPosition(position);
        int finalPosition = position;
        // scrollToPosition only schedules layout, so focusing is posted to run after the target
        // item's view holder exists.
        genreList.post(() -> focusGenreItem(finalPosition));
    }

    private void focusGenreItem(int position) {
        // Returns null if the item is still not laid out, in which case no focus is applied.
        SideMenuListAdapter.ViewHolder viewHolder = (SideMenuListAdapter.ViewHolder) genreList.findViewHolderForAdapterPosition(position);
        if(viewHolder != null) {
            // apply the focus effect once the item has been laid out
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(viewHolder.optionView);
        }
    }

    /**
     * Gives -1 when focus is outside the genre list; otherwise the adapter position of the list
     * child that holds focus.
     */
    public int getFocusedPosition() {
        int position = -1;
        if(genreList.hasFocus()) {
            View focusedView = genreList.getFocusedChild();
            position = genreList.getChildAdapterPosition(focusedView);
        }
        return position;
    }

    /**
     * Needs mainRegion to be set first; initViews does this before calling it.
     */
    public final void initAuthButtons() {
        logoView = mainRegion.findViewById(R.id.layout_main_menu_zentevia_logo);
        buttonsRegion = mainRegion.findViewById(R.id.layout_main_menu_buttons_region);
        upgradeButton = buttonsRegion.findViewById(R.id.layout_main_menu_upgrade_btn);
        // The tagged model lets onFocusChange identify the button; the same id is used for putView
        // below so hasView recognises it.
        upgradeButton.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(4099, "TYPE_SSO"));

        guestButtonRegion = buttonsRegion.findViewById(R.id.layout_main_menu_guest_button_region);
        signUpButton = guestButtonRegion.findViewById(R.id.layout_main_menu_sign_up_btn);
        signUpButton.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(4097, "TYPE_SSO"));
        loginButton = guestButtonRegion.findViewById(R.id.layout_main_menu_login_btn);
        loginButton.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(4098, "TYPE_SSO"));

        putView(4099, upgradeButton);
        putView(4097, signUpButton);
        putView(4098, loginButton);

        FocusTool.setNextFocusIds(upgradeButton, upgradeButton.getId(), upgradeButton.getId(), -1,upgradeButton.getId());
        // Sign-up and login are linked to each other, and login also refers back to sign-up, so
        // focus can move between the two guest buttons.
        FocusTool.setNextFocusIds(signUpButton, signUpButton.getId(), loginButton.getId(), -1,signUpButton.getId());
        FocusTool.setNextFocusIds(loginButton, loginButton.getId(), loginButton.getId(), -1,signUpButton.getId());

        FocusTool.setupFocus(upgradeButton, 12, true, presenter, presenter);
        FocusTool.setupFocus(signUpButton,  12, true, presenter, presenter);
        FocusTool.setupFocus(loginButton, 12, true, presenter, presenter);
    }


    /**
     * The list's own tag and registration let focus handling treat the RecyclerView as one option,
     * separate from its items.
     */
    public final void initGenreList() {
        genreRegion = mainRegion.findViewById(R.id.layout_main_menu_genre_region);
        genreList = genreRegion.findViewById(R.id.layout_main_menu_genre_list);
        genreList.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(33024, "TYPE_MAIN_MENU_GENRE_LIST_VIEW"));
        genreList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        genreList.setHasFixedSize(true);
        putView(33024, genreList);

        genreAdapter = new SideMenuListAdapter(context, R.layout.item_main_menu_genre_option_view);
        genreAdapter.setPresenter(presenter);
        // The genre adapter gets -1 here while the sub-menu adapter gets 15.
        genreAdapter.setFocusIndex(-1);
        genreList.setAdapter(genreAdapter);

        // The title option's title is later overwritten with the first or focused genre's title by
        // resetGenreSelection and onFocusChange.
        genreTitleOption = genreRegion.findViewById(R.id.layout_main_menu_genre_title_region);
        genreTitleOption.setTag(R.id.KEY_MENU_OPTION_MODEL,MenuOptionModelGenerator.createOption(28928, "TYPE_MAIN_GENRE"));
        genreTitleOption.setIcon(R.drawable.icon_menu_genre);
        putView(28928, genreTitleOption);
    }

    public final void initInfoButtons() {
        infoRegion = mainRegion.findViewById(R.id.layout_main_menu_infos_region);
        searchOption = infoRegion.findViewById(R.id.layout_main_menu_search_region);
        searchOption.setTag(R.id.KEY_MENU_OPTION_MODEL,MenuOptionModelGenerator.createOption(8192, "TYPE_SEARCH"));
        searchOption.setTitle(R.string.SIdemenu_search);
        searchOption.setIcon(R.drawable.icon_menu_search);
        putView(8192, searchOption);

        allPlansOption = infoRegion.findViewById(R.id.layout_main_menu_all_plans_region);
        allPlansOption.setTag(R.id.KEY_MENU_OPTION_MODEL,MenuOptionModelGenerator.createOption(16640, "TYPE_ALL_PLANS"));
        allPlansOption.setTitle(R.string.SideMenu_Btn_AllPlans);
        allPlansOption.setIcon(R.drawable.icon_menu_allplan);
       putView(16640, allPlansOption);

        myAccountOption = infoRegion.findViewById(R.id.layout_main_menu_my_account_region);
        myAccountOption.setTag(R.id.KEY_MENU_OPTION_MODEL,MenuOptionModelGenerator.createOption(12288, "TYPE_MY_ACCOUNT"));
        myAccountOption.setTitle(R.string.sidemenu_myaccount);
        myAccountOption.setIcon(R.drawable.icon_menu_my_account);
        putView(12288, myAccountOption);

        // Each info option's links point back at itself in most slots, leaving -1 in the others.
        FocusTool.setNextFocusIds(searchOption, -1, searchOption.getId(),-1,searchOption.getId());
        FocusTool.setNextFocusIds(allPlansOption, -1, allPlansOption.getId(),-1,allPlansOption.getId());
        FocusTool.setNextFocusIds(myAccountOption, -1, myAccountOption.getId(),-1,myAccountOption.getId());

        FocusTool.setupFocus(searchOption, 15 , true, presenter, presenter);
        FocusTool.setupFocus(allPlansOption, 15 , true, presenter, presenter);
        // myAccountOption gets -1 here instead of 15 like the other two info options.
        FocusTool.setupFocus(myAccountOption, -1, true, presenter, presenter);
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        CPLog.debugValue(logTag, "onFocusChange");
        // Views without a MenuOptionModel tag are ignored, so every focusable view must be tagged
        // in its init method before focus can change.
        MenuOptionModel model = (MenuOptionModel) view.getTag(R.id.KEY_MENU_OPTION_MODEL);
        if (model == null) {
            return;
        }

        // Remembers the last view touched while the main region holds focus; unlike the sub-menu
        // holder, itemView is not cleared when focus leaves.
        if (mainRegion.hasFocus()) {
            itemView = view;
        }


        if (gainFocus) {
            Drawable bg = ResourcesCompat.getDrawable(context.getResources(), R.drawable.gradient_focus, null);

            // Checks the mask before the exact ids: any id whose 0x7100 bits are all set, such as
            // the genre title's 28928, is treated as a genre entry and copies its title into the
            // title option.
            if ((model.optionId & 0x7100) == 28928) {
                genreTitleOption.setTitle(model.title);
                genreTitleOption.setBackground(bg);
                myAccountOption.setBackground(null);
                myListOption.setBackground(null);
            } else if (model.optionId == 12288) {
                myAccountOption.setBackground(bg);
                genreTitleOption.setBackground(null);
                myListOption.setBackground(null);
            } else if (model.optionId == 24576) {
                myListOption.setBackground(bg);
                genreTitleOption.setBackground(null);
                myAccountOption.setBackground(null);
            } else if (hasView(model.optionId)) {
                if(model.optionId == 4098) {
                    loginButton.setTextColor(Color.BLACK);
                    loginButton.setBackgroundColor(Color.WHITE);
                }
                genreTitleOption.setBackground(null);
                myAccountOption.setBackground(null);
                myListOption.setBackground(null);
            }
        } else {
            // On focus loss the item gets a dark translucent background instead of none, so the
            // last selected entry stays marked while focus is elsewhere.
            ColorDrawable bg = new ColorDrawable(context.getResources().getColor(R.color.black_alpha90_e6000000));
            if ((model.optionId & 0x7100) == 28928) {
                genreTitleOption.setBackground(bg);
                myAccountOption.setBackground(null);
                myListOption.setBackground(null);
            } else if (model.optionId == 12288) {
                myAccountOption.setBackground(bg);
                genreTitleOption.setBackground(null);
                myListOption.setBackground(null);
            } else if (model.optionId == 24576) {
                myListOption.setBackground(bg);
                genreTitleOption.setBackground(null);
                myAccountOption.setBackground(null);
            } else if (hasView(model.optionId)) {
                // Restores the login button's white text and bordered background, undoing the
                // focused style applied above.
                if(model.optionId == 4098) {
                    loginButton.setTextColor(Color.WHITE);
                    loginButton.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.rect_light_gray_border, null));
                }
            }
        }
    }

    public final void initPrimaryButtons() {
        primaryRegion = mainRegion.findViewById(R.id.layout_main_menu_primary_region);
        homeOption = primaryRegion.findViewById(R.id.layout_main_menu_home_region);
        homeOption.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(20480, "TYPE_HOME"));
        homeOption.setTitle(R.string.SIdemenu_home);
        // Home is drawn in orange for both title and icon, marking it as the current page.
        homeOption.setTitleColor(context.getResources().getColor(R.color.orange_fff26f21));
        homeOption.setIcon(R.drawable.icon_menu_home);
        homeOption.setIconColor(context.getResources().getColor(R.color.orange_fff26f21));
        putView(20480, homeOption);

        myListOption = primaryRegion.findViewById(R.id.layout_main_menu_my_list_region);
        myListOption.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(24576, "TYPE_MY_LIST"));
        myListOption.setTitle(R.string.SIdemenu_mylist);
        myListOption.setIcon(R.drawable.icon_menu_mylist);
        putView(24576, myListOption);

        FocusTool.setNextFocusIds(homeOption, -1,homeOption.getId(),-1,homeOption.getId());
        FocusTool.setNextFocusIds(myListOption, -1,myListOption.getId(),-1,myListOption.getId());

        FocusTool.setupFocus(homeOption, 15, true, presenter, presenter);
        FocusTool.setupFocus(myListOption, -1, true, presenter, presenter);
    }

    public final void initViews() {
        // Order matters: configurations must be loaded before applyTransition reads them, and
        // every init method must run before onFocusChange touches myListOption or
        // genreTitleOption.
        mainRegion = parent.findViewById(R.id.layout_main_menu_region);
        // animate layout changes of the region
        ((ViewGroup) mainRegion).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        configurations = RecordHelper.getClientConfigurations();
        initAuthButtons();
        initInfoButtons();
        initPrimaryButtons();
        initGenreList();
    }

    /**
     * Reports true unless the genre list holds focus and its focused child links, in the given
     * direction, to another view inside the list that has a view holder.
     */
    public boolean isFocusAtEdge(int focusDirection) {
        boolean atEdge = true;
        if (itemView != null) {
            if (genreList.hasFocus()) {
                View focusedview = genreList.getFocusedChild();
                if (focusedview != null) {
                    // Only D-pad down and up map to a link id; any other key code gives NO_ID and
                    // so returns false.
                    int nextFocusId = KeyEvent.KEYCODE_DPAD_DOWN == focusDirection ? focusedview.getNextFocusDownId() : KeyEvent.KEYCODE_DPAD_UP == focusDirection ? focusedview.getNextFocusUpId() : View.NO_ID;
                    if (nextFocusId == View.NO_ID) {
                        return false;
                    }
                    View view = genreList.findViewById(nextFocusId);
                    if (view != null) {
                        SideMenuListAdapter.ViewHolder viewHolder = (SideMenuListAdapter.ViewHolder) genreList.getChildViewHolder(view);
                        if (viewHolder != null) {
                            atEdge = false;
                        }
                    }
                }
            }
        }
        return atEdge;
    }

    public final void resetGenreSelection() {
        genreList.getLayoutManager().scrollToPosition(0);
        // An empty adapter is expected to give null here, which leaves the title blank rather than
        // failing.
        MenuOptionModel option = genreAdapter.getItem(0);
        genreTitleOption.setTitle(option != null ? option.title : "");

        myAccountOption.setBackground(null);
        myListOption.setBackground(null);
        genreTitleOption.setBackground(null);
    }

    public SideMenuListAdapter getGenreAdapter() {
        return genreAdapter;
    }
}
