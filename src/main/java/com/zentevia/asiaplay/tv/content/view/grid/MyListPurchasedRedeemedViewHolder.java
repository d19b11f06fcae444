/*
 * Grid holder for purchased program models that overrides only the placeholder text, which it
 * reads from a string resource.
 */
package com.zentevia.asiaplay.tv.content.view.grid;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.model3.PurchasedGenericProgramModel;
import com.zentevia.asiaplay.xl.tv.R;

public class MyListPurchasedRedeemedViewHolder extends GridContentViewHolder<PurchasedGenericProgramModel> {
    public MyListPurchasedRedeemedViewHolder(Fragment fragment, ViewGroup container, IOnListItemClickListener itemClickListener, View.OnFocusChangeListener onFocusChangeListener) {
        super(fragment, container, itemClickListener, onFocusChangeListener);
    }

    @Override
    public String getPlaceholderText() {
        // Uses fragment.getResources on each call, which needs the fragment to be attached at that
        // time.
        return fragment.getResources().getString(R.string.placeholder_my_pruchased_redeem);
    }
}
