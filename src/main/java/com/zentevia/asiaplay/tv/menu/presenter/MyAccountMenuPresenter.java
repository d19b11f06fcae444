/*
 * Runs the one-list account menu on a MyAccountSecondaryMenuViewCollector. setupMenu opens the
 * list unfolded, fills it from MenuCustomOptionsCreator and selects the stored option id.
 * Afterwards, focus gains go to the bridge and to an optional action receiver, and clicks try to
 * move the selection before reporting the option. Right dismisses the menu, while left and back
 * report a created option 36864 of type TYPE_MY_ACCOUNT as selected.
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
import com.zentevia.asiaplay.tv.menu.custom.MenuCustomOptionsCreator;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.tv.menu.transition.SecondaryMenuTransition;
import com.zentevia.asiaplay.tv.menu.viewcollector.MyAccountSecondaryMenuViewCollector;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.Objects;

public class MyAccountMenuPresenter extends MenuPresenter implements IActionNotifySender {
    public final String logTag = MyAccountMenuPresenter.class.getSimpleName();
    public MyAccountSecondaryMenuViewCollector viewCollector;
    /**
     * Optional, set through setActionReceiver. While it is null, focus gains are only reported to
     * the bridge.
     */
    public IActionNotifyReceiver actionNotifyReceiver;

    @Override
    public void setupMenu(Activity activity, ViewGroup menuContainer, IMenuBridge l) {
        Objects.requireNonNull(menuContainer);
        super.attach(activity, l);
        viewCollector = new MyAccountSecondaryMenuViewCollector(activity, menuContainer, this);
        // The list is opened and filled before the stored id is applied, and selectOption is given
        // 0 as the previous id. If setSelectedOptionId was not called before setupMenu, the stored
        // id is still 0.
        viewCollector.open(SecondaryMenuTransition.UNFOLD);
        //set options
        viewCollector.setOptions(MenuCustomOptionsCreator.buildAccountOptions(activity));
        //select option
        viewCollector.setSelectionId(selectedOptionId);
        viewCollector.selectOption(0, selectedOptionId);

    }

    @Override
    public void refresh() {
        // Restores the stored selection rather than keeping whatever the list currently shows.
        viewCollector.restoreSelection(selectedOptionId);
    }

    @Override
    public void requestFocus() {
        // Only the primary section can take focus back; if it is inactive, nothing happens.
        if (viewCollector.getPrimarySection().isActive()) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(viewCollector.getPrimarySection().getFocusedView());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed. Instead of dismissing, it reports a newly created option 36864
        // of type TYPE_MY_ACCOUNT as selected.
        MenuOptionModel menuOptionModel = MenuOptionModelGenerator.createOption(36864, "TYPE_MY_ACCOUNT");
        notifyOptionSelected(menuOptionModel);
        return true;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onFocusChange(final View view, boolean gainFocus) {
        String msg = "onFocusChange v = " + view.getId() + ", hasFocus = " + gainFocus;
        CPLog.debugValue(logTag, msg);
        viewCollector.updateFocus(view, gainFocus);
        if (gainFocus) {
            MenuOptionModel menuOptionModel = (MenuOptionModel) view.getTag(R.id.KEY_MENU_OPTION_MODEL);
            if (menuOptionModel != null) {
                notifyOptionFocused(menuOptionModel);
            }
            // Every focus gain, with or without an option tag, is also sent to the receiver with
            // MENU as the source and the focused view attached.
            if (actionNotifyReceiver != null) {
                IActionNotifyReceiver.ActionNotifyInfo actionInfo = new IActionNotifyReceiver.ActionNotifyInfo.Builder()
                        .setSource(IActionNotifyReceiver.ActionNotifySource.MENU)
                        .setView(view)
                        .build();
                actionNotifyReceiver.onActionNotify(actionInfo);
            }
        }

        CPFocusEffectHelper.processFocusEffect(view, gainFocus);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.debugValue(logTag, "onKeyDown");
        // Keys are ignored unless the primary section is active and a focused view inside the list
        // carries an option model.
        if (!viewCollector.getPrimarySection().isActive()) {
            return false;
        }
        View focusedView = viewCollector.getListView().findFocus();
        if (focusedView == null) {
            return false;
        }
        Object tag = focusedView.getTag(R.id.KEY_MENU_OPTION_MODEL);
        if (tag instanceof MenuOptionModel) {
            MenuOptionModel optionModel = (MenuOptionModel) tag;
            boolean eventConsumed = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (viewCollector.getPrimarySection().isActive()) {
                        // Right dismisses the menu through the bridge.
                        notifyBack();
                        eventConsumed = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (viewCollector.getPrimarySection().isActive()) {
                        // Left reports the same option as onBackPressed. Keys other than left and
                        // right return false.
                        MenuOptionModel menuOptionModel = MenuOptionModelGenerator.createOption(36864, "TYPE_MY_ACCOUNT");
                        notifyOptionSelected(menuOptionModel);
                        eventConsumed = true;
                    }
                    break;
            }
            return eventConsumed;
        }
        return false;
    }

    @Override
    public void onListItemClick(View view, int position, Object itemData) {
        if (itemData instanceof MenuOptionModel) {
            int previousId = selectedOptionId;
            // The stored id changes only if the collector accepts the move from previousId to the
            // new id. The bridge is told about the option either way.
            if (viewCollector.selectOption(previousId, ((MenuOptionModel) itemData).optionId)) {
                selectedOptionId = ((MenuOptionModel) itemData).optionId;
            }
            MenuOptionModel optionModel = (MenuOptionModel) itemData;
            notifyOptionSelected(optionModel);
        }
    }

    @Override
    public void onClick(View v) {
        MenuOptionModel optionModel = (MenuOptionModel) v.getTag(R.id.KEY_MENU_OPTION_MODEL);
        if (optionModel != null) {
            int previousId = selectedOptionId;
            // Same flow as onListItemClick, for views clicked directly: the option comes from the
            // view tag, and views without one are ignored.
            if (viewCollector.selectOption(previousId, optionModel.optionId)) { //select option
                selectedOptionId = optionModel.optionId;
            }
            notifyOptionSelected(optionModel);
        }
    }

    @Override
    public void onMenuClosed() {

    }

    @Override
    public void setActionReceiver(IActionNotifyReceiver receiver) {
        actionNotifyReceiver = receiver;
    }
}
