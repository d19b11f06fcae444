/*
 * Secondary side-menu collector for the sub-genre menu, shaped like the see-all collector but
 * backed by a SubGenreMenuViewHolder. The superclass receives context and container, and the
 * holder is built with those plus the presenter. Every override forwards to that holder: itself,
 * its adapter, its contentView as the region view, and its lookup of a view by option id.
 */
package com.zentevia.asiaplay.tv.menu.viewcollector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zentevia.asiaplay.tv.menu.SideMenuListAdapter;
import com.zentevia.asiaplay.tv.menu.presenter.MenuPresenter;
import com.zentevia.asiaplay.tv.menu.view.SubGenreMenuViewHolder;
import com.zentevia.asiaplay.tv.menu.view.MenuViewHolder;

public class SubGenreSecondaryMenuViewCollector extends SecondaryMenuViewCollector {
    public SubGenreMenuViewHolder holder;

    public SubGenreSecondaryMenuViewCollector(Context context, ViewGroup container, MenuPresenter presenter) {
        super(context, container);
        holder = new SubGenreMenuViewHolder(context, container, presenter);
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
