/*
 * Drives the "see all" secondary menu: setupMenu attaches to the activity and menu bridge, builds
 * a SeeAllSecondaryMenuViewCollector that owns the views, and opens it with the UNFOLD transition.
 * Focus, key and click callbacks from those views come back here. The presenter relays them
 * through the inherited notify methods and, on focus, to an optional action receiver. The
 * inherited selectedOptionId is the shared state, kept in step with the collector by
 * setMenuOptions, refresh and onListItemClick. viewCollector stays null until setupMenu runs, so
 * any method that touches it needs setupMenu to have run first.
 */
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

public class SeeAllMenuPresenter extends MenuPresenter implements IActionNotifySender {
    /**
     * Holds the simple class name, used as the tag for each debug log line.
     */
    public final String logTag;
    public SeeAllSecondaryMenuViewCollector viewCollector;
    /**
     * Optional; it stays null until setActionReceiver is called, and while null, focus gains are
     * not forwarded.
     */
    public IActionNotifyReceiver actionNotifyReceiver;

    public SeeAllMenuPresenter() {
        logTag = getClass().getSimpleName();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed: it reports the option built from id 36864 and type
        // "TYPE_SEE_ALL" as selected, and returns true so no other handler sees the key.
        notifyOptionSelected(MenuOptionModelGenerator.createOption(36864, "TYPE_SEE_ALL"));
        return true;
    }

    @Override
    public void refresh() {
        CPLog.debugValue(logTag, "requestMenuEntryFocus selectedOptionId = " + selectedOptionId);
        // Reapplies the remembered selectedOptionId to the views, so the highlighted entry matches
        // the presenter's state.
        viewCollector.restoreSelection(selectedOptionId);
    }

    @Override
    public void requestFocus() {
        // Focus is only moved while the primary section is active; otherwise the call does
        // nothing.
        if (viewCollector.getPrimarySection().isActive()) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(viewCollector.getPrimarySection().getFocusedView());
        }
    }

    @Override
    public void setupMenu(Activity activity,
                               ViewGroup parentViewGroup,
                               IMenuBridge menuBridge) {
        // Fails fast on a null parent before attach runs, so no half-initialised presenter is
        // left behind.
        Objects.requireNonNull(parentViewGroup);
        attach(activity, menuBridge);
        // Uses the activity that attach sets up, so this must come after attach.
        viewCollector = new SeeAllSecondaryMenuViewCollector(activity, parentViewGroup, this);
        viewCollector.open(SecondaryMenuTransition.UNFOLD);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        CPLog.debugValue(logTag, "onFocusChange v = " + v.getId() + ", hasFocus = " + focused);
        // The collector's focus state is updated before any listener hears of the change, and the
        // focus effect is processed last, for both gain and loss.
        viewCollector.updateFocus(v, focused);
        if (focused) {
            // A view without an option model tag yields null and no option is reported, but the
            // action receiver is still told about the focused view.
            MenuOptionModel menuOptionModel = (MenuOptionModel) v.getTag(R.id.KEY_MENU_OPTION_MODEL);
            if (menuOptionModel != null) {
                notifyOptionFocused(menuOptionModel);
            }
            if (actionNotifyReceiver != null) {
                IActionNotifyReceiver.ActionNotifyInfo actionNotifyInfo = new IActionNotifyReceiver.ActionNotifyInfo.Builder()
                        .setSource(IActionNotifyReceiver.ActionNotifySource.MENU)
                        .setView(v)
                        .build();
                actionNotifyReceiver.onActionNotify(actionNotifyInfo);
            }
        }
        CPFocusEffectHelper.processFocusEffect(v, focused);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.debugValue(logTag, "onKeyDown");
        // Each early false leaves the key to other handlers: the primary section is inactive, the
        // list has no focused child, or the focused view carries no option model.
        if (!viewCollector.getPrimarySection().isActive()) {
            return false;
        }
        View focusedView = viewCollector.getListView().findFocus();
        if (focusedView == null) {
            return false;
        }
        Object obj = focusedView.getTag(R.id.KEY_MENU_OPTION_MODEL);
        if (!(obj instanceof MenuOptionModel)) {
            return false;
        }
        MenuOptionModel menuOptionModel = (MenuOptionModel) obj;
        // Only left and right are consumed here; any other key code falls through to false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT://back to the "see all" option
                if (viewCollector.getPrimarySection().isActive()) {
                    notifyOptionSelected(MenuOptionModelGenerator.createOption(36864, "TYPE_SEE_ALL"));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT://move to sub menu level
                if (viewCollector.getPrimarySection().isActive()) {
                    notifyBack();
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

    /**
     * Needs setupMenu first. The options go in before the remembered selection id is applied, and
     * selectOption is then called with 0 as the previous id and selectedOptionId as the new one.
     */
    public void setMenuOptions(List<MenuOptionModel> menuOptions) {
        viewCollector.setOptions(menuOptions);
        viewCollector.setSelectionId(selectedOptionId);
        viewCollector.selectOption(0, selectedOptionId);
    }

    @Override
    public void onListItemClick(View view, int position, Object obj) {
        // Clicks on items whose data is not a MenuOptionModel are ignored entirely.
        if (obj instanceof MenuOptionModel) {
            int oldSelectedId = selectedOptionId;
            // selectedOptionId only moves when the collector accepts the change, but the option is
            // still reported either way.
            if (viewCollector.selectOption(oldSelectedId, ((MenuOptionModel) obj).optionId)) {
                selectedOptionId = ((MenuOptionModel) obj).optionId;
            }
            notifyOptionSelected((MenuOptionModel) obj);
        }
    }

    @Override
    public void onMenuClosed() {

    }


    @Override
    public void setActionReceiver(IActionNotifyReceiver actionNotifyReceiver) {
        // Passing null turns off the forwarding of focus events.
        this.actionNotifyReceiver = actionNotifyReceiver;
    }

}
