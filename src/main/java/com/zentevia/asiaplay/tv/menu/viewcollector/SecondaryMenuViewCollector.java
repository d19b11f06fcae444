/*
 * Subclasses supply the holder, adapter, region view and option lookup. This base keeps the option
 * list, drives the adapter's selected id and restores focus. open shows the region, setOptions
 * fills the adapter, and selectOption moves the mark. primarySection tells the presenter whether
 * the menu is in use and which view to focus.
 */
package com.zentevia.asiaplay.tv.menu.viewcollector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentevia.asiaplay.tv.menu.SideMenuListAdapter;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.transition.SecondaryMenuTransition;
import com.zentevia.asiaplay.tv.menu.view.MenuViewHolder;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-level side menu (my list, my account, see all, sub genre): a list of options, one of them
 * selected (painted orange), shown on the left of a content page.
 */
public abstract class SecondaryMenuViewCollector {
    public Context context;
    public ViewGroup container;
    public SecondaryMenuTransition transition;
    /**
     * Never null after setOptions; primarySection uses its first entry when nothing else can take
     * focus.
     */
    public List<MenuOptionModel> options = new ArrayList<>();
    /**
     * Active only while the region and all its ancestors are visible, since isShown checks the
     * whole chain.
     */
    public final MenuSection primarySection = new MenuSection() {
        @Override
        public boolean isActive() {
            return getRegionView().isShown();
        }

        @Override
        public View getFocusedView() {
            // Tries the holder's last item view, then the row of the adapter's selected id, then
            // the first option. Returns null when all three are missing, e.g. an empty list with
            // no selection.
            View view = getHolder().getItemView();
            if (view == null) {
                view = findOptionView(getAdapter().selectedId);
            }
            if (view == null && !options.isEmpty()) {
                view = findOptionView(options.get(0).optionId);
            }
            return view;
        }
    };

    /**
     * Subclasses build their holder after this returns, so nothing here may call the abstract
     * getters.
     */
    public SecondaryMenuViewCollector(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        LayoutInflater.from(context).inflate(R.layout.layout_secondary_menu, container, true);
    }

    public abstract MenuViewHolder getHolder();

    public abstract SideMenuListAdapter getAdapter();

    public abstract View getRegionView();

    public abstract View findOptionView(int optionId);

    public void open(SecondaryMenuTransition transition) {
        this.transition = transition;
        // The region is made visible before onShow, so primarySection reports it as active from
        // then on.
        getRegionView().setVisibility(View.VISIBLE);
        getHolder().onShow();
    }

    public void setOptions(List<MenuOptionModel> options) {
        this.options = options != null ? options : new ArrayList<>();
        getAdapter().setItems(this.options);
        getAdapter().notifyDataSetChanged();
    }

    public void setSelectionId(int optionId) {
        getAdapter().setSelectedId(optionId);
    }

    /**
     * Moves the orange mark from the previous option to the new one. Refused (false) for an id
     * that is not in the list.
     */
    public boolean selectOption(int previousId, int optionId) {
        SideMenuListAdapter adapter = getAdapter();
        int position = adapter.findPosition(optionId);
        if (position < 0) {
            return false;
        }
        adapter.setSelectedId(optionId);
        // Example: previousId at position 2 and optionId at position 4 refresh rows 2 and 4, so
        // both repaint. A previousId not in the list refreshes only the new row.
        int previous = adapter.findPosition(previousId);
        if (previous >= 0) {
            adapter.notifyItemChanged(previous);
        }
        adapter.notifyItemChanged(position);
        return true;
    }

    /**
     * Puts focus back on the option with this id, once its row is laid out.
     */
    public void restoreSelection(int optionId) {
        getRegionView().post(() -> {
            View view = findOptionView(optionId);
            // When the row isn't laid out or the id is unknown, the section's fallback chain picks
            // the view instead.
            if (view == null) {
                view = primarySection.getFocusedView();
            }
            if (view != null) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(view);
            }
        });
    }

    public MenuSection getPrimarySection() {
        return primarySection;
    }

    public void updateFocus(View view, boolean hasFocus) {
        getHolder().onFocusChange(view, hasFocus);
    }

    public View getListView() {
        return getRegionView();
    }
}
