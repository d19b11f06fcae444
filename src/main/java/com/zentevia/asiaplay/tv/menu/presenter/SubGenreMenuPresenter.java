/*
 * Drives the sub-genre secondary menu. setupMenu attaches to the activity and bridge, then creates
 * a SubGenreSecondaryMenuViewCollector and opens it with UNFOLD, so viewCollector and activity are
 * unusable before that call. View callbacks flow back in: focus changes go to the collector, the
 * inherited notify methods and an optional action receiver. Left and right keys and back are
 * turned into menu notifications, while item clicks update the inherited selectedOptionId, get
 * reported and are sent to analytics. refresh and setMenuOptions push selectedOptionId back into
 * the collector.
 */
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

public class SubGenreMenuPresenter extends MenuPresenter implements IActionNotifySender {
    /**
     * Holds the simple class name, used as the log tag for each debug line.
     */
    public final String logTag;
    public SubGenreSecondaryMenuViewCollector viewCollector;
    /**
     * Remains null until setActionReceiver is called; while null, focus events are not forwarded.
     */
    public IActionNotifyReceiver actionNotifyReceiver;

    public SubGenreMenuPresenter() {
        logTag = getClass().getSimpleName();
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes back by reporting the option with id 36864 and type "TYPE_SEE_ALL" as
        // selected.
        notifyOptionSelected(MenuOptionModelGenerator.createOption(36864, "TYPE_SEE_ALL"));
        return true;
    }

    @Override
    public void refresh() {
        CPLog.debugValue(logTag, "requestMenuEntryFocus selectedOptionId = " + selectedOptionId);
        // Pushes selectedOptionId back into the collector so the views show the presenter's
        // current choice.
        viewCollector.restoreSelection(selectedOptionId);
    }

    @Override
    public void requestFocus() {
        // Has no effect while the primary section is inactive.
        if (viewCollector.getPrimarySection().isActive()) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(viewCollector.getPrimarySection().getFocusedView());
        }
    }

    @Override
    public void setupMenu(Activity activity,
                               ViewGroup parentViewGroup,
                               IMenuBridge menuBridge) {
        // Rejects a null parent before attach, so the presenter is never left half-initialised.
        Objects.requireNonNull(parentViewGroup);
        attach(activity, menuBridge);
        // Relies on the activity set up by attach, so the order of these two calls matters.
        viewCollector = new SubGenreSecondaryMenuViewCollector(activity, parentViewGroup, this);
        viewCollector.open(SecondaryMenuTransition.UNFOLD);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        CPLog.debugValue(logTag, "onFocusChange v = " + v.getId() + ", hasFocus = " + focused);
        // Order matters: the collector is updated first, listeners are notified only on gain, and
        // the focus effect runs last for both gain and loss.
        viewCollector.updateFocus(v, focused);
        if (focused) {
            // A null tag skips the option notification, but the action receiver is still told
            // which view gained focus.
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
        // Returns false, leaving the key unhandled, when the section is inactive, nothing in the
        // list has focus, or the focused view has no option model.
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
        // Left and right are the only keys consumed; all others return false.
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
     * Must follow setupMenu. It sets the options, then the selection id, then calls selectOption
     * with 0 as the old id and selectedOptionId as the new one.
     */
    public void setMenuOptions(List<MenuOptionModel> menuOptions) {
        viewCollector.setOptions(menuOptions);
        viewCollector.setSelectionId(selectedOptionId);
        viewCollector.selectOption(0, selectedOptionId);
    }

    @Override
    public void onListItemClick(View view, int position, Object obj) {
        // Item data of any other type is ignored, with no selection, notification or tracking.
        if (obj instanceof MenuOptionModel) {
            int oldSelectedId = selectedOptionId;
            // selectedOptionId is updated only if the collector accepts the move; selecting and tracking
            // happen regardless.
            if (viewCollector.selectOption(oldSelectedId, ((MenuOptionModel) obj).optionId)) {
                selectedOptionId = ((MenuOptionModel) obj).optionId;
            }
            notifyOptionSelected((MenuOptionModel) obj);
            // Tracking uses the clicked option rather than selectedOptionId, so a click the
            // collector rejected is still logged with the clicked genre.
            trackGenreClick((MenuOptionModel) obj);
        }
    }

    @Override
    public void onMenuClosed() {

    }

    /**
     * Sends a "SubGenreClick" event whose genre property is the option's id field, not optionId.
     * It reads the activity set by attach, so it needs setupMenu to have run.
     */
    public void trackGenreClick(MenuOptionModel obj) {
        AnalyticsEventProperties analyticsEventProperties = new AnalyticsEventProperties.Builder()
                .withGenre(obj.id)
                .build();
        AnalyticsTracker.getInstance().trackEvent(activity.getApplicationContext(), "SubGenreClick", analyticsEventProperties);
    }

    @Override
    public void setActionReceiver(IActionNotifyReceiver actionNotifyReceiver) {
        // Passing null stops focus events from being forwarded.
        this.actionNotifyReceiver = actionNotifyReceiver;
    }

}
