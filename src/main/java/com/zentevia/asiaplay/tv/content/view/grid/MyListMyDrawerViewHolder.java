/*
 * Grid holder for program models that changes only its placeholder text, which comes from the
 * drawer string resource.
 */
package com.zentevia.asiaplay.tv.content.view.grid;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.xl.tv.R;

public class MyListMyDrawerViewHolder extends GridContentViewHolder<GenericProgramModel>{
    public MyListMyDrawerViewHolder(Fragment fragment, ViewGroup container, IOnListItemClickListener itemClickListener, View.OnFocusChangeListener onFocusChangeListener) {
        super(fragment, container, itemClickListener, onFocusChangeListener);
    }

    @Override
    public String getPlaceholderText() {
        // Looked up through the fragment on every call, so the fragment must still be attached.
        return fragment.getResources().getString(R.string.placeholder_my_drawer);
    }
}
