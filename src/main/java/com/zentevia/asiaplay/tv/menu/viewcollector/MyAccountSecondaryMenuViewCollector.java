/*
 * A secondary menu for the account pages that hands every holder, adapter, region and option
 * lookup to its MyAccountMenuViewHolder. The base constructor inflates the shared layout before
 * the holder is assigned, so the overridden getters would return null if called during
 * construction.
 */
package com.zentevia.asiaplay.tv.menu.viewcollector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zentevia.asiaplay.tv.menu.SideMenuListAdapter;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.presenter.MenuPresenter;
import com.zentevia.asiaplay.tv.menu.view.MyAccountMenuViewHolder;
import com.zentevia.asiaplay.tv.menu.view.MenuViewHolder;

import java.util.List;

public class MyAccountSecondaryMenuViewCollector extends SecondaryMenuViewCollector {
    public MyAccountMenuViewHolder holder;

    public MyAccountSecondaryMenuViewCollector(Context context, ViewGroup container, MenuPresenter presenter) {
        super(context, container);
        holder = new MyAccountMenuViewHolder(context, container, presenter);
    }

    /**
     * The bottom rows (about, terms, policy, logout) follow the last option for focus.
     */
    @Override
    public void setOptions(List<MenuOptionModel> options) {
        super.setOptions(options);
        // Uses this.options rather than the argument, because the base has already turned a null
        // argument into an empty list.
        holder.updateFocus(this.options);
    }

    @Override
    public MenuViewHolder getHolder() {
        return holder;
    }

    @Override
    public SideMenuListAdapter getAdapter() {
        return holder.getAdapter();
    }

    @Override
    public View getRegionView() {
        return holder.contentView;
    }

    @Override
    public View findOptionView(int optionId) {
        return holder.findOptionView(optionId);
    }
}
