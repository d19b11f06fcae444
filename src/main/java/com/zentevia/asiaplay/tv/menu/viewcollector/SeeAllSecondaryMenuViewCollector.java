/*
 * Secondary side-menu collector for the see-all menu that answers every query through a single
 * SeeAllMenuViewHolder. The constructor passes context and container to the superclass, then
 * builds the holder with the same context and container plus the presenter. The holder, its
 * adapter, its contentView as the region view and its option lookup are then returned unchanged,
 * so the collector adds no state or logic of its own.
 */
package com.zentevia.asiaplay.tv.menu.viewcollector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zentevia.asiaplay.tv.menu.SideMenuListAdapter;
import com.zentevia.asiaplay.tv.menu.presenter.MenuPresenter;
import com.zentevia.asiaplay.tv.menu.view.SeeAllMenuViewHolder;
import com.zentevia.asiaplay.tv.menu.view.MenuViewHolder;

public class SeeAllSecondaryMenuViewCollector extends SecondaryMenuViewCollector {
    public SeeAllMenuViewHolder holder;

    public SeeAllSecondaryMenuViewCollector(Context context, ViewGroup container, MenuPresenter presenter) {
        super(context, container);
        holder = new SeeAllMenuViewHolder(context, container, presenter);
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
