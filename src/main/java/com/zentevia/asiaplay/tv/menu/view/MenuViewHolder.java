/*
 * Shared base for sub-menu view holders: it holds a non-null context and parent, a map from option
 * id to the view registered for it, and the last focused item view that subclasses record, leaving
 * onShow and onHide to each subclass.
 */
package com.zentevia.asiaplay.tv.menu.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Objects;

public abstract class MenuViewHolder implements IMenuViewHolder {
    public Context context = null;
    public ViewGroup parent = null;

    public HashMap<Integer, View> views;
    public View itemView;

    public MenuViewHolder(Context context, ViewGroup parent) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(parent);

        this.context = context;
        this.parent = parent;
        this.views = new HashMap<>();
    }

    public void putView(int viewId, View view) {
        Objects.requireNonNull(view);
        // A second put with the same id replaces the earlier view; getView returns null for an id
        // that was never put.
        this.views.put(viewId, view);
    }

    public boolean hasView(int viewId) {
        return this.views.containsKey(viewId);
    }

    public View getView(int viewId) {
        return this.views.get(viewId);
    }

    public abstract void onShow();

    public View getItemView() {
        return itemView;
    }

    public boolean hasItemFocus() {
        return (null != itemView && itemView.hasFocus());
    }

    public abstract void onHide();

}
