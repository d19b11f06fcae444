/*
 * Builds the support content in createView and refills it with the account id from RecordHelper
 * each time the page is attached again. A page shown after the signed-in account changes therefore
 * carries the new id. Focus changes are the only input forwarded, and they go to the view holder;
 * every other input callback does nothing.
 */
package com.zentevia.asiaplay.tv.content.presenter.myaccount;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.tv.content.IContentBridge;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountSupportCenterViewHolder;
import com.zentevia.asiaplay.tv.utils.RecordHelper;

/**
 * My Account support centre: the support information and its QR code, both made from the signed-in
 * account id. The page holds nothing focusable, so keys and back are left to the caller.
 */
public class MyAccountSupportCenterPresenter extends ContentPresenter {
    public MyAccountSupportCenterViewHolder viewHolder;

    @Override
    public void createView(Fragment inFragment, ViewGroup inFragmentRootLayout, IContentBridge inContentBridge) {
        attach(inFragment, inContentBridge);

        viewHolder = new MyAccountSupportCenterViewHolder(inFragment, inFragmentRootLayout);
        // Filled right after the views are built, so the first display already carries the current
        // id.
        viewHolder.showContent(RecordHelper.getUserAccountId());
    }

    @Override
    public void attachView(ViewGroup inFragmentRootLayout) {
        // Moves the existing views instead of building new ones, then reads the id again rather
        // than reusing the one shown before.
        viewHolder.attachToContainer(inFragmentRootLayout);
        viewHolder.showContent(RecordHelper.getUserAccountId());
    }

    @Override
    public boolean isViewCreated() {
        // Becomes true with the first createView and stays true.
        return (viewHolder != null);
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public void releaseViews() {

    }

    @Override
    public void focusContent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Passed straight to the holder; no action receiver is notified here.
        viewHolder.onFocusChanged(v, hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
