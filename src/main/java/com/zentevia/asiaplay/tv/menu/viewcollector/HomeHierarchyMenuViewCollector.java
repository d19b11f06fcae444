/*
 * Drives the two-region home menu. The constructor inflates the shared layout and builds the main
 * and sub holders. setTransition is the one place that changes the layout, and it tells both
 * holders and the callback. onItemFocusChanged picks UNFOLD or STRETCH from focus, and
 * highlightOption refills the sub region for the focused main option. GenreSection and SubSection
 * tell the presenter which region the current transition makes active.
 */
package com.zentevia.asiaplay.tv.menu.viewcollector;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentevia.asiaplay.cloud.models.GenericGenreModel;
import com.zentevia.asiaplay.tv.menu.SideMenuListAdapter;
import com.zentevia.asiaplay.tv.menu.custom.MenuCustomOptionsCreator;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.tv.menu.presenter.MenuPresenter;
import com.zentevia.asiaplay.tv.menu.transition.HierarchyMenuTransition;
import com.zentevia.asiaplay.tv.menu.transition.IHierarchyMenuTransitionCallback;
import com.zentevia.asiaplay.tv.menu.view.HomeMainMenuViewHolder;
import com.zentevia.asiaplay.tv.menu.view.HomeSubMenuViewHolder;
import com.zentevia.asiaplay.tv.menu.view.MenuOptionView;
import com.zentevia.asiaplay.tv.utils.GenreContentHelper;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home side menu: the main region (account buttons, search, home, my list and the genre list)
 * and the sub region that lists what belongs to the focused main option (account pages, list tabs
 * or sub genres). FOLD leaves the icon strip, UNFOLD opens the main region, STRETCH also shows the
 * sub region.
 */
public class HomeHierarchyMenuViewCollector {
    public Activity activity;
    public ViewGroup container;
    public int roleType;
    public HomeMainMenuViewHolder mainMenu;
    public HomeSubMenuViewHolder subMenu;
    /**
     * Null until the first setTransition; GenreSection counts null as the main region being
     * active.
     */
    public HierarchyMenuTransition transition = null;
    public IHierarchyMenuTransitionCallback transitionCallback;
    /**
     * The options last put in the sub region; moveToPreviousLevel and SubSection read them to
     * decide where focus goes.
     */
    public List<MenuOptionModel> subOptions = new ArrayList<>();
    public final MenuSection genreSection = new GenreSection();
    public final MenuSection subSection = new SubSection();

    public HomeHierarchyMenuViewCollector(Activity activity, ViewGroup container, int roleType, MenuPresenter presenter) {
        this.activity = activity;
        this.container = container;
        this.roleType = roleType;
        // The layout is attached to the container before both holders are built from that same
        // container.
        LayoutInflater.from(activity).inflate(R.layout.layout_home_hierarchy_menu, container, true);
        mainMenu = new HomeMainMenuViewHolder(activity, container, presenter);
        subMenu = new HomeSubMenuViewHolder(activity, container, presenter);
    }

    public void setTransitionCallback(IHierarchyMenuTransitionCallback callback) {
        this.transitionCallback = callback;
    }

    public void setTransition(HierarchyMenuTransition to) {
        // The field changes before the holders run, so both sections already report the new layout
        // by the time the callback fires. Both holders get the current roleType with the layout.
        // The callback is skipped when from equals to.
        HierarchyMenuTransition from = transition;
        transition = to;
        mainMenu.applyTransition(roleType, to);
        subMenu.applyTransition(roleType, to);
        if (to == HierarchyMenuTransition.FOLD) {
            mainMenu.onShow();
            subMenu.onShow();
        } else if (to == HierarchyMenuTransition.UNFOLD) {
            mainMenu.onHide();
            subMenu.onShow();
        } else {
            mainMenu.onHide();
            subMenu.onHide();
        }
        if (transitionCallback != null && from != to) {
            transitionCallback.onTransition(from, to);
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public MenuSection getGenreSection() {
        return genreSection;
    }

    public MenuSection getSubSection() {
        return subSection;
    }

    public void updateUserRole(int roleType) {
        this.roleType = roleType;
        // Before any transition the new role is only stored, and the next setTransition uses it.
        // After that, only the main region is re-applied here.
        if (transition != null) {
            mainMenu.applyTransition(roleType, transition);
        }
    }

    public void setGenres(List<GenericGenreModel> genres) {
        SideMenuListAdapter adapter = mainMenu.getGenreAdapter();
        // The genre options are generated with 28928 and TYPE_MAIN_GENRE. highlightOption
        // recognizes genre options by masking with 0x7100, so the two values must change together.
        adapter.setItems(MenuOptionModelGenerator.fromGenreModels(genres, 28928, "TYPE_MAIN_GENRE"));
        adapter.notifyDataSetChanged();
    }

    /**
     * The header is the genre title row registered under the given option id.
     */
    public void addGenreHeader(int optionId, String title) {
        // Nothing happens when the id has no registered view or the view isn't a MenuOptionView.
        View header = mainMenu.getView(optionId);
        if (header instanceof MenuOptionView) {
            ((MenuOptionView) header).setTitle(title);
        }
    }

    /**
     * Focus inside the main region opens it; focus inside the sub region stretches the menu.
     */
    public void onItemFocusChanged(View view, boolean gainFocus) {
        // Both holders see every change, whichever region owns the view. The layout only follows
        // gained focus, and the guards stop repeated focus in one region from calling
        // setTransition again.
        mainMenu.onFocusChange(view, gainFocus);
        subMenu.onFocusChange(view, gainFocus);
        if (gainFocus) {
            if (subMenu.subMenuRegion.hasFocus()) {
                if (transition != HierarchyMenuTransition.STRETCH) {
                    setTransition(HierarchyMenuTransition.STRETCH);
                }
            } else if (transition != HierarchyMenuTransition.UNFOLD) {
                setTransition(HierarchyMenuTransition.UNFOLD);
            }
        }
    }

    /**
     * Fills the sub region with what the focused main option leads to: the account pages for My
     * Account, the list tabs for My List and the sub genres for a genre. Options of the sub region
     * itself leave it as it is.
     */
    public void highlightOption(MenuOptionModel option) {
        if (subMenu.subMenuRegion.hasFocus()) {
            return;
        }
        List<MenuOptionModel> options = new ArrayList<>();
        boolean account = false;
        // 12288 leads to the account options and is the only case that shows the bottom region;
        // 24576 leads to the list options.
        if (option.optionId == 12288) {
            options = MenuCustomOptionsCreator.buildAccountOptions(activity);
            account = true;
        } else if (option.optionId == 24576) {
            options = MenuCustomOptionsCreator.buildListOptions(activity);
        } else if ((option.optionId & 0x7100) == 28928) {
            GenericGenreModel genre = GenreContentHelper.getGenre(option.id);
            if (genre != null) {
                options = MenuOptionModelGenerator.fromGenreModels(genre.children, 29184, "TYPE_SUB_GENRE");
            }
        }
        // Any other option empties the sub region. Focus routes and scroll position are reset on
        // every refill.
        subOptions = options;
        SideMenuListAdapter adapter = subMenu.getAdapter();
        adapter.setItems(options);
        adapter.notifyDataSetChanged();
        subMenu.setBottomRegionVisible(account);
        subMenu.setFocusRoutes(options, View.NO_ID);
        subMenu.scrollToTop();
    }

    public void scrollToOption(MenuOptionModel option) {
        // The main genre list is searched first, so an id found there never scrolls the sub list.
        // An id found in neither list does nothing.
        int position = mainMenu.getGenreAdapter().findPosition(option.optionId);
        if (position >= 0) {
            mainMenu.genreList.scrollToPosition(position);
            return;
        }
        position = subMenu.getAdapter().findPosition(option.optionId);
        if (position >= 0) {
            subMenu.itemList.scrollToPosition(position);
        }
    }

    /**
     * Moves focus from the main option into the sub region, when it has anything to show.
     */
    public void moveToPreviousLevel() {
        // With no sub options only the bottom region could take focus, so the move is refused when
        // that region is hidden too.
        if (subOptions.isEmpty() && !subMenu.alignBottomRegion.isShown()) {
            return;
        }
        setTransition(HierarchyMenuTransition.STRETCH);
        // Posted so the stretched layout is in place before focus is requested. subOptions is read
        // when the runnable runs, and an empty list sends focus to the view registered as 12545.
        subMenu.itemList.post(() -> {
            View first = findOptionView(subOptions.isEmpty() ? 12545 : subOptions.get(0).optionId);
            if (first != null) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(first);
            }
        });
    }

    /**
     * Puts focus back on the option with this id (home by default).
     */
    public void selectOption(int optionId) {
        View view = findOptionView(optionId);
        if (view == null) {
            // When the id has no view in either place, 20480 is tried. If that is missing too,
            // focus stays where it is.
            view = mainMenu.getView(20480);
        }
        if (view != null) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(view);
        }
    }

    public View findOptionView(int optionId) {
        // Views registered in the holders come first. After that the id is searched as a view id
        // in the two lists, which only finds attached rows, so the result can be null.
        if (mainMenu.hasView(optionId)) {
            return mainMenu.getView(optionId);
        }
        if (subMenu.hasView(optionId)) {
            return subMenu.getView(optionId);
        }
        View view = mainMenu.genreList.findViewById(optionId);
        if (view == null) {
            view = subMenu.itemList.findViewById(optionId);
        }
        return view;
    }

    public class GenreSection extends MenuSection {
        @Override
        public boolean isActive() {
            // Active for null, FOLD and UNFOLD, exactly the complement of SubSection, so one of
            // the two is always active.
            return transition != HierarchyMenuTransition.STRETCH;
        }

        @Override
        public View getFocusedView() {
            // The last focused option may have been hidden since (the guest buttons after log-in).
            View view = mainMenu.getItemView();
            return view != null && view.getVisibility() == View.VISIBLE ? view : mainMenu.getView(20480);
        }

        @Override
        public int getItemCount() {
            return mainMenu.getGenreAdapter().getItemCount();
        }

        @Override
        public void setSelectedIndex(int index) {
            mainMenu.setSelectedPosition(index);
        }

        @Override
        public boolean handleKeyNavigation(int keyCode) {
            // A key counts as handled only when the main holder reports that focus sits at the
            // edge for it.
            return mainMenu.isFocusAtEdge(keyCode);
        }
    }

    public class SubSection extends MenuSection {
        @Override
        public boolean isActive() {
            return transition == HierarchyMenuTransition.STRETCH;
        }

        @Override
        public View getFocusedView() {
            // Falls back to the view of the first sub option. Returns null when the list is empty
            // and no item view is known.
            View view = subMenu.getItemView();
            if (view == null && !subOptions.isEmpty()) {
                view = findOptionView(subOptions.get(0).optionId);
            }
            return view;
        }
    }
}
