/*
 * Reuses GridContentViewHolder for program models and overrides only the placeholder text, which
 * it takes from a string resource.
 */
package com.zentevia.asiaplay.tv.content.view.grid;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.xl.tv.R;

public class MyListContinueWatchingViewHolder extends GridContentViewHolder<GenericProgramModel> {
    public MyListContinueWatchingViewHolder(Fragment fragment, ViewGroup container, IOnListItemClickListener itemClickListener, View.OnFocusChangeListener onFocusChangeListener) {
        super(fragment, container, itemClickListener, onFocusChangeListener);
    }

    @Override
    public String getPlaceholderText() {
        // Resolved through the fragment's resources on each call, so the fragment must be
        // attached.
        return fragment.getResources().getString(R.string.placeholder_my_continue_watch);
    }
}
