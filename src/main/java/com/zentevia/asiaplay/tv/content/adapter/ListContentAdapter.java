/*
 * Base RecyclerView adapter that keeps an ordered list of ContentItemData wrappers, each holding a
 * view type, a state stamp and the payload. It also holds the context and the optional click and
 * focus listeners that subclasses use when binding. The attached RecyclerView is tracked between
 * the attach and detach callbacks, and getItemViewType reads each wrapper's view type. appendItems
 * and clearItems change the list and fire the matching change notification.
 */
package com.zentevia.asiaplay.tv.content.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class ListContentAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * state stays -1 until a subclass stamps it, and viewType is what getItemViewType reports for
     * the position.
     */
    public static class ContentItemData<T> {
        public int state = -1;
        public int viewType;
        public T data;
    }

    public final String tag = ListContentAdapter.class.getSimpleName();
    public Context context;
    /**
     * Set on attach and cleared on detach, so it is null while the adapter is not attached.
     */
    public RecyclerView recyclerView = null;
    public IOnListItemClickListener itemClickListener = null;
    public View.OnFocusChangeListener focusChangeListener = null;
    public List<ContentItemData<T>> items;

    /**
     * Appends after the current end. A fill into an empty list refreshes everything, and later
     * appends report only the new range; for example, 8 existing plus 4 new gives
     * notifyItemRangeInserted(8, 4).
     */
    public void appendItems(List<ContentItemData<T>> itemList) {
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        int position = items.size();
        items.addAll(itemList);
        if (position > 0) {
            notifyItemRangeInserted(position, itemList.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public ListContentAdapter(Context context, IOnListItemClickListener itemClickListener, View.OnFocusChangeListener focusChangeListener) {
        // A null context throws NullPointerException at construction.
        Objects.requireNonNull(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.focusChangeListener = focusChangeListener;
        items = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position or a null wrapper falls back to the default view type 0 instead
        // of throwing.
        try {
            return items.get(position).viewType;
        } catch (Exception e) {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
