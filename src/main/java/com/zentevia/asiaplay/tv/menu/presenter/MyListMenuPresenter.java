/*
 * Runs the list menu on a MyListSecondaryMenuViewCollector, filled from
 * MenuCustomOptionsCreator.buildListOptions. setupMenu opens the list unfolded and applies the
 * stored option id. Focus gains go to the bridge and to an optional action receiver. Right
 * dismisses the menu, while left and back report a created option 36864 of type TYPE_MY_LIST as
 * selected. Only list item clicks can change the selection.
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
import com.zentevia.asiaplay.tv.menu.viewcollector.MyListSecondaryMenuViewCollector;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.Objects;

public class MyListMenuPresenter extends MenuPresenter implements IActionNotifySender {
    public final String logTag = MyListMenuPresenter.class.getSimpleName();
    public MyListSecondaryMenuViewCollector viewCollector;
    /**
     * Optional; while it is null, onFocusChange reports only to the bridge.
     */
    public IActionNotifyReceiver actionNotifyReceiver;

    @Override
    public void setupMenu(Activity activity, ViewGroup menuContainer, IMenuBridge l) {
        Objects.requireNonNull(menuContainer);
        super.attach(activity, l);
        viewCollector = new MyListSecondaryMenuViewCollector(activity, menuContainer, this);
        // Options are filled before the stored id is applied, and selectOption gets 0 as the
        // previous id. The stored id is 0 unless setSelectedOptionId ran before setupMenu.
        viewCollector.open(SecondaryMenuTransition.UNFOLD);
        //set options
        viewCollector.setOptions(MenuCustomOptionsCreator.buildListOptions(activity));
        //select option
        viewCollector.setSelectionId(selectedOptionId);
        viewCollector.selectOption(0,selectedOptionId);
    }

    @Override
    public void refresh() {
        // Brings the list back to the stored selection.
        viewCollector.restoreSelection(selectedOptionId);
    }

    @Override
    public void requestFocus() {
        // Focus is restored only into an active primary section.
        if(viewCollector.getPrimarySection().isActive()){
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(viewCollector.getPrimarySection().getFocusedView());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed and reported as a selection of a new option 36864 with type
        // TYPE_MY_LIST, rather than as a dismissal.
        MenuOptionModel menuOptionModel = MenuOptionModelGenerator.createOption(36864, "TYPE_MY_LIST");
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
            // Each focus gain, tagged or not, is forwarded with MENU as source and the view that
            // gained focus.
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
        // Unless the primary section is active and the focused list view holds an option model,
        // the key goes back to the caller.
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
                        // Right dismisses through the bridge.
                        notifyBack();
                        eventConsumed = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (viewCollector.getPrimarySection().isActive()) {
                        // Left reports the same option as onBackPressed. Keys other than left and
                        // right return false.
                        MenuOptionModel menuOptionModel = MenuOptionModelGenerator.createOption(36864, "TYPE_MY_LIST");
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
            // The stored id moves to the clicked option only when the collector accepts the
            // change; the selection is reported to the bridge regardless.
            if (viewCollector.selectOption(previousId, ((MenuOptionModel) itemData).optionId)) {
                selectedOptionId = ((MenuOptionModel) itemData).optionId;
            }
            MenuOptionModel optionModel = (MenuOptionModel) itemData;
            notifyOptionSelected(optionModel);
        }
    }

    /**
     * Selection changes come only through onListItemClick, not through direct view clicks.
     */
    @Override
    public void onClick(View v) {
        //do nothing;
    }

    @Override
    public void onMenuClosed() {

    }

    @Override
    public void setActionReceiver(IActionNotifyReceiver receiver) {
        // Replaces the previous receiver; null turns off forwarding from onFocusChange.
        actionNotifyReceiver=receiver;
    }
}
