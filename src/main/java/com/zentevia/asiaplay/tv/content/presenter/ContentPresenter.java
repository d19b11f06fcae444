/*
 * Serves as the base for content presenters that build and attach their own views and share a
 * fragment and a bridge. attach must run before anything that uses the fragment. startBridge and
 * stopBridge forward to the bridge and do nothing while it is null.
 */
package com.zentevia.asiaplay.tv.content.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.tv.content.IContentBridge;

import java.util.Objects;

public abstract class ContentPresenter implements IContentPresenter, View.OnClickListener, View.OnFocusChangeListener {

    public Fragment fragment;
    public IContentBridge bridge;

    public abstract void createView(Fragment fragment, ViewGroup group, IContentBridge bridge);
    public abstract boolean isViewCreated();
    public abstract void attachView(ViewGroup group);

    public void startBridge() {
        if(bridge != null) {
            bridge.onRefresh();
        }
    }

    public void stopBridge() {
        if(bridge != null) {
            bridge.onRetry();
        }
    }

    public void attach(Fragment fragment, IContentBridge bridge) {
        // The fragment is required and a null throws at once; the bridge may be null.
        this.fragment = Objects.requireNonNull(fragment);
        this.bridge = bridge;
    }
}
