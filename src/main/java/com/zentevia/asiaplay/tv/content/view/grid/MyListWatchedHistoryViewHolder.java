/*
 * Grid holder for program models that differs from GridContentViewHolder only in the string
 * resource returned as placeholder text.
 */
package com.zentevia.asiaplay.tv.content.view.grid;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.xl.tv.R;

public class MyListWatchedHistoryViewHolder extends GridContentViewHolder<GenericProgramModel> {
    public MyListWatchedHistoryViewHolder(Fragment fragment, ViewGroup container, IOnListItemClickListener itemClickListener, View.OnFocusChangeListener onFocusChangeListener) {
        super(fragment, container, itemClickListener, onFocusChangeListener);
    }

    @Override
    public String getPlaceholderText() {
        // Read through the fragment's resources each time, so the fragment must be attached when
        // this is called.
        return fragment.getResources().getString(R.string.history_my_watch_history);
    }
}
