/*
 * Grid content page whose presenter class is named at runtime by the ContentModel and created by
 * reflection. setupContent and reloadContent both build the presenter, then wire the optional
 * roles it supports (action receiver, search parameters, keyword) before it renders into the
 * container. Key, long-press and back events are forwarded to the presenter, and onActionNotify
 * records which view and which part of the page last acted, so the base class restores focus there
 * on resume.
 */
package com.zentevia.asiaplay.tv.fragment.content;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SearchEvent;
import android.view.View;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.GridContentPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.SearchResultContentPresenter;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public class GridContentFragment extends ContentFragment implements MultipleFragmentInStack, IActionNotifyReceiver {
    public final String TAG = GridContentFragment.class.getSimpleName();

    /**
     * A null model throws NullPointerException here; the bundle key matches the one
     * ContentFragment.onCreate reads.
     */
    public static GridContentFragment newInstance(ContentModel model){
        Objects.requireNonNull(model);

        Bundle args = new Bundle();
        args.putParcelable("EXTRA_CONTENT_MODEL", model);
        GridContentFragment fragment = new GridContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Source of the most recent action notice; null until the presenter sends one.
     */
    public ActionNotifySource notifySource = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a presenter the event is reported as not handled, so the host can process it.
        if(presenter != null) return presenter.onKeyDown(keyCode, event);
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(presenter != null) return presenter.onKeyUp(keyCode, event);
        return false;
    }


    @Override
    public boolean onBackPressed() {
        if (presenter != null) return presenter.handleBack();
        return false;
    }

    @Override
    public void setupContent() {
        //step 1, create presenter
        presenter = createPresenter(model);

        //step 1.1 if presenter can set action receiver, setup
        if (presenter instanceof IActionNotifySender) {
            ((IActionNotifySender) presenter).setActionReceiver(this);
        }

        //step 1.2 if presenter is SearchResultContentPresenter, setup
        if (presenter instanceof SearchResultContentPresenter) {
            ((SearchResultContentPresenter) presenter).setSearchParams(model.extras);
        }

        // For grid presenters the model id is passed as the keyword.
        if (presenter instanceof GridContentPresenter) {
            ((GridContentPresenter) presenter).setKeyword(model.id);
        }

        //step 2 create view
        presenter.createView(this, container, this);
    }

    /**
     * Replaces the model and builds a fresh presenter for it, wired the same way as in
     * setupContent, then renders it into the emptied container.
     */
    @Override
    public void reloadContent(ContentModel model) {
        Objects.requireNonNull(model);
        this.model = model;
        this.presenter = createPresenter(this.model);

        if (presenter instanceof IActionNotifySender) {
            ((IActionNotifySender) presenter).setActionReceiver(this);
        }

        if (presenter instanceof SearchResultContentPresenter) {
            ((SearchResultContentPresenter) presenter).setSearchParams(this.model.extras);
        }

        if (presenter instanceof GridContentPresenter) {
            ((GridContentPresenter) presenter).setKeyword(this.model.id);
        }


        // Clears the previous presenter's views so the old and new content do not appear together.
        container.removeAllViews();

        // A presenter whose view already exists is only attached; otherwise its view is created
        // from scratch.
        if (presenter.isViewCreated()) {
            presenter.attachView(container);
        } else {
            presenter.createView(this, container, this);
        }
    }

    // instantiates the presenter class named by the model through its no-argument constructor
    public final ContentPresenter createPresenter(ContentModel model) {
        ContentPresenter presenter;
        try {
            // model.className must be the fully qualified name of a ContentPresenter type with a
            // public no-argument constructor, since getConstructor finds only public ones.
            Class ctrlClass = Class.forName(model.className);
            Constructor constructor = ctrlClass.getConstructor();
            presenter = (ContentPresenter) constructor.newInstance();
            CPLog.debugValue(TAG, "generateContentPresenter created: " + presenter.getClass().getName());
        } catch (java.lang.InstantiationException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
            presenter = null;
        }
        // Any reflection failure leaves presenter null, so after the stack trace is printed the
        // call ends with a NullPointerException instead of returning null.
        Objects.requireNonNull(presenter);

        return presenter;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if(presenter != null) return presenter.onKeyLongPress(keyCode, event);
        return false;
    }

    @Override
    public void onFocusChangeApplied(View v, boolean hasFocus) {

    }

    @Override
    public void onAfterFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onBeforeFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onActionNotify(ActionNotifyInfo actionNotifyInfo) {
        // A null notice is ignored and the stored source and view stay as they were.
        if (null == actionNotifyInfo) return;
        notifySource = actionNotifyInfo.source;
        // Storing the view here makes ContentFragment's resume re-focus the view the presenter
        // reported.
        this.focusedView = actionNotifyInfo.view;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // Both search hooks report the request as not handled.
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
