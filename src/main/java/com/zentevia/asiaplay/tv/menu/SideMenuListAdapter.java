/*
 * Feeds menu options into a RecyclerView, inflating one MenuOptionView per row from the given
 * layout and binding each model's id, title and highlight colour. Each bound row also gets
 * explicit next-focus ids chosen by its option type, computed from neighbouring option ids. Its
 * click and focus events are forwarded to the MenuPresenter when one is set. The setters only
 * store values, so the rows must be bound again before a new items list, selected id or focus
 * index shows.
 */
package com.zentevia.asiaplay.tv.menu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.presenter.MenuPresenter;
import com.zentevia.asiaplay.tv.menu.view.MenuOptionIconView;
import com.zentevia.asiaplay.tv.menu.view.MenuOptionView;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SideMenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final String simpleName = SideMenuListAdapter.class.getSimpleName();

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public MenuOptionView optionView;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // The cast requires layoutId to inflate a MenuOptionView root; any other root type
            // throws ClassCastException here.
            optionView = (MenuOptionView) itemView;
        }
    }

    public int layoutId;
    public Context context;
    public List<MenuOptionModel> items;
    /**
     * Stays -1 until setFocusIndex is called, and is passed unchanged to FocusTool.setupFocus on
     * every bind.
     */
    public int focusIndex = -1;
    public MenuPresenter presenter = null;
    public int selectedId;
    /**
     * Passed as the fourth next-focus id for account and default rows; setItems leaves it at -1.
     */
    public int defaultIndex = -1;

    public SideMenuListAdapter(Context context, int layoutId)
    {
        Objects.requireNonNull(context);
        this.context = context;
        this.items = new ArrayList<>();
        this.layoutId = layoutId;
    }

    public MenuOptionModel getItem(int position)
    {
        // The check only covers an empty list; a position past the end of a non-empty list still
        // throws.
        if (items != null && items.size() > 0)
        {
            return items.get(position);
        }
        return null;
    }

    /**
     * Returns the first index whose optionId matches, skipping null entries, or -1 when nothing
     * matches or the list is empty.
     */
    public int findPosition(int id)
    {
        if (items != null && items.size() > 0)
        {
            for (int index = 0; index < items.size(); index++)
            {
                MenuOptionModel item = items.get(index);
                if (item != null && item.optionId == id)
                {
                    return index;
                }
            }
        }

        return -1;
    }

    public void setItems(List<MenuOptionModel> items)
    {
        setItemsAt(items, -1);
    }

    public void setItemsAt(List<MenuOptionModel> items, int defaultIndex)
    {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null.
        if (items == null)
        {
            items = new ArrayList<>();
        }
        this.defaultIndex = defaultIndex;
        this.items = items;
    }

    public void setFocusIndex(int index)
    {
        this.focusIndex = index;
    }

    public void setPresenter(MenuPresenter presenter)
    {
        this.presenter = presenter;
    }

    public void setSelectedId(int optionItemId)
    {
        selectedId = optionItemId;
    }

    public final void applyGenreFocus(ViewHolder viewHolder, int id, int position)
    {
        int pos;
        // Neighbour ids come from optionId plus or minus one, which assumes consecutive ids in
        // list order. Example: the last row, id 7 at position 3, gets 6, 7, 7, 7. A lone row gets
        // -1 as its first id.
        if (position == getItemCount() - 1)
        {
            pos = (position != 0) ? id - 1 : -1;
            FocusTool.setNextFocusIds(viewHolder.optionView, pos, id, id, id);
        } else if (position == 0)
        {
            FocusTool.setNextFocusIds(viewHolder.optionView, -1, id, id + 1, id);
        } else
        {
            FocusTool.setNextFocusIds(viewHolder.optionView, id - 1, id, id + 1, id);
        }
    }

    /**
     * Follows the genre pattern, except the last row's third id is the about-region layout and
     * every fourth id is defaultIndex. A lone row points its first id at itself. Example: the
     * first row, id 12289, gets 12289, 12289, 12290, defaultIndex.
     */
    public final void applyAccountFocus(ViewHolder viewHolder, int id, int position)
    {
        int pos;
        if (position == getItemCount() - 1)
        {
            pos = (position != 0) ? id - 1 : id;
            FocusTool.setNextFocusIds(viewHolder.optionView, pos, id, R.id.layout_sub_menu_align_bottom_about_region, defaultIndex);
        } else if (position == 0)
        {
            FocusTool.setNextFocusIds(viewHolder.optionView, id, id, id + 1, defaultIndex);
        } else
        {
            FocusTool.setNextFocusIds(viewHolder.optionView, id - 1, id, id + 1, defaultIndex);
        }
    }

    /**
     * Matches account rows, except the last row repeats its own id where account rows use the
     * about-region id.
     */
    public final void applyDefaultFocus(ViewHolder viewHolder, int id, int position)
    {
        int pos;
        if (position == getItemCount() - 1)
        {
            pos = (position != 0) ? id - 1 : id;
            FocusTool.setNextFocusIds(viewHolder.optionView, pos, id, id, defaultIndex);
        } else if (position == 0)
        {
            FocusTool.setNextFocusIds(viewHolder.optionView, id, id, id + 1, defaultIndex);
        } else
        {
            FocusTool.setNextFocusIds(viewHolder.optionView, id - 1, id, id + 1, defaultIndex);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (viewHolder != null)
        {
            final MenuOptionModel item = items.get(position);
            // Null entries return before binding, so a recycled view keeps whatever it last
            // showed.
            if (item == null)
            {
                return;
            }
            if (viewHolder.optionView != null)
            {
                viewHolder.optionView.setId(item.optionId);
                viewHolder.optionView.setTitle(item.title);

                // The selected option is painted orange. Other rows fall back to the colour tagged
                // under KEY_MENU_OPTION_ORIGIN_TEXT_COLOR, or to white, which resets recycled
                // views that were once selected.
                if (selectedId == item.optionId)
                {
                    viewHolder.optionView.setTitleColor(context.getResources().getColor(R.color.orange_fff26f21));
                    if (viewHolder.optionView instanceof MenuOptionIconView)
                    {
                        ((MenuOptionIconView) viewHolder.optionView).setIconColor(context.getResources().getColor(R.color.orange_fff26f21));
                    }
                } else
                {
                    final Integer originColor = (Integer) viewHolder.optionView.getTag(R.id.KEY_MENU_OPTION_ORIGIN_TEXT_COLOR);
                    viewHolder.optionView.setTitleColor(originColor != null ? originColor : Color.WHITE);
                    if (viewHolder.optionView instanceof MenuOptionIconView)
                    {
                        ((MenuOptionIconView) viewHolder.optionView).clearIconColor();
                    }
                }

                // Keeps the model on the view, so anything holding only the View can read back the
                // option.
                viewHolder.optionView.setTag(R.id.KEY_MENU_OPTION_MODEL, item);

                if (TextUtils.equals(item.optionType, "TYPE_MAIN_GENRE"))
                {
                    applyGenreFocus(viewHolder, item.optionId, position);
                } else if (TextUtils.equals(item.optionType, "TYPE_MY_ACCOUNT"))
                {
                    applyAccountFocus(viewHolder, item.optionId, position);
                } else
                {
                    applyDefaultFocus(viewHolder, item.optionId, position);
                }

                // The lambdas capture this bind's position and item, so a click reports the row as
                // it was when last bound.
                FocusTool.setupFocus(viewHolder.optionView, focusIndex, true,
                        (v) -> dispatchItemClick(position, item, v), (v, hasFocus) -> dispatchFocusChange(v, hasFocus));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Clicks, and focus changes below, are dropped while no presenter is set.
     */
    private void dispatchItemClick(int position, MenuOptionModel item, View v)
    {
        if (presenter != null)
        {
            presenter.onListItemClick(v, position, item);
        }
    }

    private void dispatchFocusChange(View v, boolean hasFocus)
    {
        if (presenter != null)
        {
            presenter.onFocusChange(v, hasFocus);
        }
    }
}
