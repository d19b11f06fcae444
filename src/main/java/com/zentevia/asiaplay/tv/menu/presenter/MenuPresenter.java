/*
 * Base for menu presenters. It holds the activity, the bridge and the selected option id, and
 * forwards focus, selection and dismissal to the bridge, doing nothing when no bridge is set.
 * Subclasses call attach from setupMenu before relying on either field.
 */
package com.zentevia.asiaplay.tv.menu.presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.menu.IMenuBridge;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;

import java.util.Objects;

public abstract class MenuPresenter implements IMenuPresenter, View.OnFocusChangeListener, View.OnClickListener, IOnListItemClickListener {
    public Activity activity;
    /**
     * Stays 0 until setSelectedOptionId or a subclass changes it. Subclasses read it when applying
     * and restoring selection.
     */
    public int selectedOptionId = 0;
    public IMenuBridge menuBridge;

    public abstract void setupMenu(Activity activity, ViewGroup menuContainer, IMenuBridge l);

    public void notifyOptionFocused(MenuOptionModel optionModel) {
        if (menuBridge != null) {
            menuBridge.onOptionFocused(optionModel);
        }
    }

    public void notifyOptionSelected(MenuOptionModel optionModel) {
        if (menuBridge != null) {
            menuBridge.onOptionClicked(optionModel);
        }
    }

    public void notifyBack() {
        if (menuBridge != null) {
            menuBridge.onMenuDismissed();
        }
    }

    public void attach(Activity activity, IMenuBridge l) {
        // The activity is required, but a null bridge is accepted and only turns the notify
        // methods into no-ops.
        Objects.requireNonNull(activity);
        this.activity = activity;
        this.menuBridge = l;
    }

    public void setSelectedOptionId(int selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }
}
