/*
 * Holder for a sub-menu that is a single option list. Its constructor locates
 * layout_sub_menu_region in parent, sets up a focus-aware vertical RecyclerView with a
 * SideMenuListAdapter given the presenter, and registers the list under option id 33280.
 * findOptionView goes from an option id to a row view through the adapter, then through the id
 * map; onFocusChange notes the focused item, and the transition, show and hide hooks do nothing.
 */
package com.zentevia.asiaplay.tv.menu.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.tv.menu.SideMenuListAdapter;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.tv.menu.presenter.MenuPresenter;
import com.zentevia.asiaplay.tv.menu.transition.HierarchyMenuTransition;
import com.zentevia.asiaplay.tv.widget.FocusLinearLayoutManager;
import com.zentevia.asiaplay.xl.tv.R;

public class SubGenreMenuViewHolder extends MenuViewHolder {

    public MenuPresenter presenter = null;

    public View contentView = null;
    public RecyclerView itemsView = null;

    public SideMenuListAdapter adapter = null;

    public SubGenreMenuViewHolder(Context context, ViewGroup parent, MenuPresenter presenter) {
        super(context, parent);

        this.presenter = presenter;

        initItemsRegion();
    }

    /**
     * Gets the row from the list when the id maps to a position in 0..itemCount-1 that has a bound
     * holder; rows that are not attached have none. Failing that, it tries the map filled by
     * putView, and null means neither gave a MenuOptionView.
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
     * Invoked by the constructor, so parent must hold the region by then. The region is expected
     * to be a ViewGroup with a LayoutTransition, and turning on CHANGING makes its children's size
     * changes animate.
     */
    public final void initItemsRegion() {
        contentView = parent.findViewById(R.id.layout_sub_menu_region);

        ViewGroup contentRegion = (ViewGroup)contentView;
        contentRegion.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        itemsView = contentView.findViewById(R.id.layout_sub_menu_items_region);
        itemsView.setTag(R.id.KEY_MENU_OPTION_MODEL, MenuOptionModelGenerator.createOption(
                33280,
                "TYPE_SUB_MENU_OPTION_LIST_VIEW"));

        itemsView.setLayoutManager(new FocusLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Signals that adapter updates never change the RecyclerView's own size, so it can skip
        // requesting a full layout.
        itemsView.setHasFixedSize(true);

        putView(33280, itemsView);

        adapter = new SideMenuListAdapter(context, R.layout.item_sub_menu_option_view);
        adapter.setPresenter(presenter);
        adapter.setFocusIndex(15);
        itemsView.setAdapter(adapter);
    }

    public void scrollToPosition(int position) {
        if (null != itemsView) {
            itemsView.scrollToPosition(position);
        }
    }

    /* Interface: IMenuViewHolder */

    @Override
    public void applyTransition(int groupType, HierarchyMenuTransition transition) {
        // NOP
    }

    @Override
    public void onFocusChange(View itemView, boolean focus) {
        // Only a view tagged with a MenuOptionModel goes further.
        MenuOptionModel model = (MenuOptionModel) itemView.getTag(R.id.KEY_MENU_OPTION_MODEL);
        if (null == model) {
            return;
        }

        // Updates itemView only while the region holds focus, so hasItemFocus and getItemView
        // refer to the last item focused inside it.
        if (contentView.hasFocus()) {
            this.itemView = itemView;
        }

        if (focus) {
            hasView(model.optionId);
        }
        else {
            hasView(model.optionId);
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
