package com.zentevia.asiaplay.tv.menu.presenter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifyReceiver;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifySender;
import com.zentevia.asiaplay.tv.menu.IMenuBridge;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.tv.menu.transition.SecondaryMenuTransition;
import com.zentevia.asiaplay.tv.menu.viewcollector.SeeAllSecondaryMenuViewCollector;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;
import java.util.Objects;

/**
 * Secondary menu presenter for the "see all" list; viewCollector is only set by attachMenuView, so
 * every view-touching method assumes that ran first.
 */
public class SeeAllMenuPresenter extends MenuPresenter implements IActionNotifySender {
    public final String logTag;
    public SeeAllSecondaryMenuViewCollector viewCollector;
    public IActionNotifyReceiver actionNotifyReceiver;

    public SeeAllMenuPresenter() {
        logTag = getClass().getSimpleName();
    }

    @Override
    public boolean applySeeAllOption() {
        // Same model that DPAD_LEFT builds in onKeyDown, so both paths select the "see all" entry
        // the same way; always reports the option as handled.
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
        // Focus is only requested while the menu is shown, so a hidden menu never takes focus from
        // the content.
        if (viewCollector.getMenuState().isShown()) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(viewCollector.getMenuState().getMenuView());
        }
    }

    @Override
    public void attachMenuView(Activity activity,
                               ViewGroup parentViewGroup,
                               IMenuBridge menuBridge) {
        // Fails fast on a null parent before initMenu runs, so no half-initialised presenter is
        // left behind.
        Objects.requireNonNull(parentViewGroup);
        initMenu(activity, menuBridge);
        // Uses the context that initMenu sets up, so this must come after initMenu.
        viewCollector = new SeeAllSecondaryMenuViewCollector(context, parentViewGroup, this);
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
            // Only views tagged with a MenuOptionModel move the selection; untagged views still
            // get the notification and focus effect below.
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
        // Runs on both focus gain and loss, after the collector has applied its own focus state.
        CPFocusEffectHelper.processFocusEffect(v, focused);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.debugValue(logTag, "onKeyDown");
        // Keys are left unconsumed unless the menu is shown and the focused view carries a
        // MenuOptionModel, so other handlers still receive them.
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
            // Any other key returns false and falls through to other handlers.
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
        // Compares against 0 as the old id, so the highlight is recomputed from scratch for the
        // new option list.
        viewCollector.changeSelection(0, selectedId);
    }

    @Override
    public void onMenuItemSelected(View view, int position, Object obj) {
        if (obj instanceof MenuOptionModel) {
            int oldSelectedId = selectedId;
            // selectedId only moves when the collector accepts the change, but selectOption is
            // still called either way.
            if (viewCollector.changeSelection(oldSelectedId, ((MenuOptionModel) obj).id)) {
                selectedId = ((MenuOptionModel) obj).id;
            }
            selectOption((MenuOptionModel) obj);
        }
    }

    @Override
    public void onMenuClosed() {

    }


    @Override
    public void setActionNotifyReceiver(IActionNotifyReceiver actionNotifyReceiver) {
        this.actionNotifyReceiver = actionNotifyReceiver;
    }

}
