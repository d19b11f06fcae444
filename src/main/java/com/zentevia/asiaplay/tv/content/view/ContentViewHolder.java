/*
 * Holds what every content page shares: the fragment, an inflater taken from the fragment's
 * context, the root view and the last focused child. Subclasses must assign rootView before any
 * method here is called, because attachToContainer, hasFocus, getFocusedView and requestFocusById
 * all dereference it.
 */
package com.zentevia.asiaplay.tv.content.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;

import java.util.Objects;

/**
 * The views of one content page, built by a subclass into rootView from the fragment's inflater
 * and placed into the page's container with attachToContainer.
 */
public class ContentViewHolder {
    public Fragment fragment;
    public LayoutInflater layoutInflater;
    public ViewGroup rootView;
    /**
     * The last view of this content that took focus, for putting focus back later.
     */
    public View focusedView;

    public ContentViewHolder(Fragment fragment) {
        // requireNonNull rejects a null fragment, and requireContext throws if the fragment is not
        // attached, so a holder can only be built for an attached fragment.
        this.fragment = Objects.requireNonNull(fragment);
        this.layoutInflater = LayoutInflater.from(fragment.requireContext());
    }

    /**
     * Moves rootView into the container, out of any container it was in before.
     */
    public void attachToContainer(ViewGroup container) {
        // The old parent lets go first because a View can have only one parent; addView on a view
        // that still has one throws IllegalStateException.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        container.addView(rootView);
    }

    /**
     * Lets go of what the content holds; this base holds nothing.
     */
    public void release() {
    }

    public boolean hasFocus() {
        return rootView.hasFocus();
    }

    /**
     * The view inside rootView that has focus now, or null.
     */
    public View getFocusedView() {
        return rootView.findFocus();
    }

    public void requestFocusById(int id) {
        // An id that is not found under rootView is skipped without any effect.
        View view = rootView.findViewById(id);
        if (view != null) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(view);
        }
    }
}
