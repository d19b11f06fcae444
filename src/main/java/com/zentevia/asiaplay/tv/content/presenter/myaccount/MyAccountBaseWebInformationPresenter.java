/*
 * Drives a My Account page that shows a main title, a subtitle and one web page. createView binds
 * the fragment and bridge, builds the view holder and loads the content; attachView re-binds that
 * same holder to a new container and loads the content again. Key, back and focus events act only
 * while the holder has focus, and hand control back through startBridge on LEFT or back. The
 * notify receiver is optional and is set separately through setActionReceiver.
 */
package com.zentevia.asiaplay.tv.content.presenter.myaccount;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.tv.content.IContentBridge;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountWebInformationViewHolder;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifyReceiver;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifySender;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;

/**
 * Base for My Account pages that show one titled web page; subclasses supply the titles and the
 * URL, so those getters must be usable once attach has run.
 */
abstract public class MyAccountBaseWebInformationPresenter extends ContentPresenter implements IActionNotifySender {
    public final String logTag = MyAccountBaseWebInformationPresenter.class.getSimpleName();
    public MyAccountWebInformationViewHolder viewHolder;
    public IActionNotifyReceiver receiver;

    /**
     * Back is consumed only while the web content has focus, returning control to the bridge;
     * otherwise it returns false so the caller handles it.
     */
    @Override
    public boolean handleBack() {
        if (viewHolder.hasFocus()) {
            startBridge();
            return true;
        }
        return false;
    }

    @Override
    public void createView(Fragment inFragment, ViewGroup inFragmentRootLayout, IContentBridge inContentBridge) {
        attach(inFragment, inContentBridge);

        viewHolder = new MyAccountWebInformationViewHolder(inFragment, inFragmentRootLayout, this);
        // Titles and URL are read from the subclass on every create and attach, not cached, so
        // each showing picks up their current values.
        final String strMainTitle = getParentTitle();
        final String strSubtitle = getPageTitle();
        final String url = getContentUrl();
        viewHolder.setMainTitle(strMainTitle);
        viewHolder.setSubTitle(strSubtitle);
        viewHolder.loadUrl2(url);
    }

    public abstract String getParentTitle();

    public abstract String getPageTitle();

    public abstract String getContentUrl();

    @Override
    public void attachView(ViewGroup inFragmentRootLayout) {
        // viewHolder is built only in createView, so createView must have run before this is
        // called.
        viewHolder.attachToContainer(inFragmentRootLayout);
        viewHolder.resetWebView();
        final String strMainTitle = getParentTitle();
        final String strSubtitle = getPageTitle();
        final String url = getContentUrl();
        viewHolder.setMainTitle(strMainTitle);
        viewHolder.setSubTitle(strSubtitle);
        viewHolder.loadUrl2(url);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Every focus change reaches the holder and the focus helper, while the receiver hears
        // only focus gains, and only once one has been set.
        viewHolder.onContentFocusChanged(v, hasFocus);
        if (hasFocus && receiver != null) {
            final IActionNotifyReceiver.ActionNotifyInfo info = new IActionNotifyReceiver.ActionNotifyInfo.Builder()
                    .setSource(IActionNotifyReceiver.ActionNotifySource.CONTENT)
                    .setView(v)
                    .build();
            receiver.onActionNotify(info);
        }
        CPFocusEffectHelper.processFocusEffect(v, hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the content has focus, LEFT leaves to the bridge and UP/DOWN key-down events go to
        // scrollUp with the key code; any other key returns false.
        if (viewHolder.hasFocus()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                startBridge();
                return true;
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                    keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    viewHolder.scrollUp(keyCode);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // UP/DOWN key-up events go to scrollDown with the same key code, so each press reaches the
        // holder twice: on down through onKeyDown and on up here.
        if (viewHolder.hasFocus()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                viewHolder.scrollDown(keyCode);
                return true;
            }
        }
        return false;

    }

    @Override
    public void focusContent() {
        viewHolder.requestContentFocus();
    }

    @Override
    public void releaseViews() {

    }

    @Override
    public void setActionReceiver(IActionNotifyReceiver notifyReceiver) {
        receiver = notifyReceiver;
    }

    /**
     * viewHolder is set only in createView, so this stays false until createView has run.
     */
    @Override
    public boolean isViewCreated() {
        return (viewHolder != null);
    }
}
