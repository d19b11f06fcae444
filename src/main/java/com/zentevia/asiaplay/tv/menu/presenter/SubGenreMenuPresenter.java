package com.zentevia.asiaplay.tv.menu.presenter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifyReceiver;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifySender;
import com.zentevia.asiaplay.tv.menu.IMenuBridge;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.tv.menu.transition.SecondaryMenuTransition;
import com.zentevia.asiaplay.tv.menu.viewcollector.SubGenreSecondaryMenuViewCollector;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;
import java.util.Objects;

/**
 * Mirrors SeeAllMenuPresenter, except that a chosen item also logs a "SubGenreClick" analytics
 * event; viewCollector is only set by attachMenuView.
 */
public class SubGenreMenuPresenter extends MenuPresenter implements IActionNotifySender {
    public final String logTag;
    public SubGenreSecondaryMenuViewCollector viewCollector;
    public IActionNotifyReceiver actionNotifyReceiver;

    public SubGenreMenuPresenter() {
        logTag = getClass().getSimpleName();
    }

    @Override
    public boolean applySeeAllOption() {
        // Builds the same model as the DPAD_LEFT branch in onKeyDown, so both routes select "see
        // all" the same way.
        selectOption(MenuOptionModelGenerator.create(36864, "TYPE_SEE_ALL"));
        return true;
    }

    @Override
    public void requestEntryFocus() {
        CPLog.debugValue(logTag, "requestMenuEntryFocus selectedId = " + selectedId);
        viewCollector.focusOption(selectedId);
    }

    @Override
    public void applyEntryFocusEffect() {
        // Focus is requested only while the menu is shown, so a hidden menu never pulls focus
        // away.
        if (viewCollector.getMenuState().isShown()) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(viewCollector.getMenuState().getMenuView());
        }
    }

    @Override
    public void attachMenuView(Activity activity,
                               ViewGroup parentViewGroup,
                               IMenuBridge menuBridge) {
        // Rejects a null parent before initMenu, so the presenter is never left half-initialised.
        Objects.requireNonNull(parentViewGroup);
        initMenu(activity, menuBridge);
        // Relies on the context set up by initMenu, so the order of these two calls matters.
        viewCollector = new SubGenreSecondaryMenuViewCollector(context, parentViewGroup, this);
        viewCollector.applyTransition(SecondaryMenuTransition.UNFOLD);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        CPLog.debugValue(logTag, "onFocusChange v = " + v.getId() + ", hasFocus = " + focused);
        viewCollector.applyFocusState(v, focused);
        if (focused) {
            // Only a tagged view updates the selection, but the receiver is notified of every
            // focus gain.
            MenuOptionModel menuOptionModel = (MenuOptionModel) v.getTag(R.id.KEY_MENU_OPTION_MODEL);
            if (menuOptionModel != null) {
                updateSelection(menuOptionModel);
            }
            if (actionNotifyReceiver != null) {
                IActionNotifyReceiver.ActionNotifyInfo actionNotifyInfo = new IActionNotifyReceiver.ActionNotifyInfo.Builder()
                        .setSource(IActionNotifyReceiver.ActionNotifySource.MENU)
                        .setView(v)
                        .build();
                actionNotifyReceiver.onActionNotify(actionNotifyInfo);
            }
        }
        // Called for both focus gain and loss, after the collector's own focus handling.
        CPFocusEffectHelper.processFocusEffect(v, focused);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.debugValue(logTag, "onKeyDown");
        // Nothing is consumed unless the menu is shown and the focused view holds a
        // MenuOptionModel.
        if (!viewCollector.getMenuState().isShown()) {
            return false;
        }
        View focusedView = viewCollector.getFocusRoot().findFocus();
        if (focusedView == null) {
            return false;
        }
        Object obj = focusedView.getTag(R.id.KEY_MENU_OPTION_MODEL);
        if (!(obj instanceof MenuOptionModel)) {
            return false;
        }
        MenuOptionModel menuOptionModel = (MenuOptionModel) obj;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT://back to the "see all" option
                if (viewCollector.getMenuState().isShown()) {
                    selectOption(MenuOptionModelGenerator.create(36864, "TYPE_SEE_ALL"));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT://move to sub menu level
                if (viewCollector.getMenuState().isShown()) {
                    showSubMenu();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public void setMenuOptions(List<MenuOptionModel> menuOptions) {
        viewCollector.setOptions(menuOptions);
        viewCollector.setSelectedId(selectedId);
        // An old id of 0 makes the collector recompute the highlight for the freshly set options.
        viewCollector.changeSelection(0, selectedId);
    }

    @Override
    public void onMenuItemSelected(View view, int position, Object obj) {
        if (obj instanceof MenuOptionModel) {
            int oldSelectedId = selectedId;
            // selectedId is updated only if the collector accepts the move; selecting and tracking
            // happen regardless.
            if (viewCollector.changeSelection(oldSelectedId, ((MenuOptionModel) obj).id)) {
                selectedId = ((MenuOptionModel) obj).id;
            }
            selectOption((MenuOptionModel) obj);
            trackGenreClick((MenuOptionModel) obj);
        }
    }

    @Override
    public void onMenuClosed() {

    }

    public void trackGenreClick(MenuOptionModel obj) {
        // A null genre is passed through to the builder unchanged.
        AnalyticsEventProperties analyticsEventProperties = new AnalyticsEventProperties.Builder()
                .withGenre(obj.genre)
                .build();
        // Uses the application context, so the tracker is not given the activity-scoped context.
        AnalyticsTracker.getInstance().trackEvent(context.getApplicationContext(), "SubGenreClick", analyticsEventProperties);
    }

    @Override
    public void setActionNotifyReceiver(IActionNotifyReceiver actionNotifyReceiver) {
        this.actionNotifyReceiver = actionNotifyReceiver;
    }

}
