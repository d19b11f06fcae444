/*
 * Content page with a menu pane: it inflates a layout holding both a content container and a menu
 * container, builds the menu first and the content second. setupMenu is expected to assign
 * menuPresenter, since refresh, retry, resume and pause all call it without a null check.
 */
package com.zentevia.asiaplay.tv.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.menu.IMenuBridge;
import com.zentevia.asiaplay.tv.menu.presenter.MenuPresenter;
import com.zentevia.asiaplay.xl.tv.R;

abstract public class ContentMenuFragment extends ContentFragment implements IMenuBridge {

    public final String menuClassName = getClass().getSimpleName();

    public MenuPresenter menuPresenter;

    public FrameLayout menuContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content_menu_page, container, false);
        this.container = rootView.findViewById(R.id.fragment_content_container);
        menuContainer = rootView.findViewById(R.id.fragment_content_menu_container);

        setupMenu();
        // Menu is built before content, so menuPresenter exists while setupContent runs.
        setupContent();

        return rootView;
    }

    abstract public void setupMenu();

    @Override
    public void onRefresh() {
        CPLog.debugValue(menuClassName, "onContentToDeliverOver");
        // Unlike the base class, refresh reloads the menu instead of popping the page.
        menuPresenter.refresh();
    }

    @Override
    public void onRetry() {
        CPLog.debugValue(menuClassName, "onContentEmpty");
        menuPresenter.refresh();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Requested after the base resume, so menu focus wins over any focus the base class
        // restored on the content.
        menuPresenter.requestFocus();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        menuPresenter.onMenuClosed();
    }
}
