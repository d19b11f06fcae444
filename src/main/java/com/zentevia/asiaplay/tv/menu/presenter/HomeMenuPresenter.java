/*
 * Drives a two-level home menu, a genre section and a sub section, on top of a
 * HomeHierarchyMenuViewCollector. setupMenu wires the collector, starts it folded, loads genres
 * and registers for login-state events. From then on, focus, key, click and back handlers read the
 * MenuOptionModel stored in each view's tag and branch on its optionId. They move focus between
 * sections, change the fold transition, or report to the menu bridge. Losing focus queues a
 * delayed check on MenuHandler that folds the menu if nothing inside it has focus. The presenter
 * stays subscribed to the bus until unregisterEventBus is called.
 */
package com.zentevia.asiaplay.tv.menu.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentevia.asiaplay.cloud.models.GenericGenreModel;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.events.LogoutEvent;
import com.zentevia.asiaplay.tv.events.UserRoleChangeEvent;
import com.zentevia.asiaplay.tv.interfaces.IAlternativeCallback;
import com.zentevia.asiaplay.tv.menu.IMenuBridge;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.tv.menu.transition.HierarchyMenuTransition;
import com.zentevia.asiaplay.tv.menu.transition.IHierarchyMenuTransitionCallback;
import com.zentevia.asiaplay.tv.menu.viewcollector.HomeHierarchyMenuViewCollector;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.GenreContentHelper;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMenuPresenter extends MenuPresenter implements IHierarchyMenuTransitionCallback {
    public final String logTag = HomeMenuPresenter.class.getSimpleName();
    /**
     * Created in setupMenu; the menu methods assume setupMenu has already run, while the two bus
     * handlers check it for null.
     */
    public HomeHierarchyMenuViewCollector viewCollector;
    /**
     * Owns the delayed fold check. It is built in setupMenu, so its messages run on the looper of
     * the thread that called setupMenu.
     */
    public MenuHandler menuHandler;

    @Override
    public void setupMenu(Activity activity, ViewGroup menuContainer, IMenuBridge l) {
        Objects.requireNonNull(menuContainer);
        // attach runs first because the collector below is handed the activity, and later notify
        // calls read menuBridge.
        super.attach(activity, l);
        menuHandler = new MenuHandler(this);
        // The role is 2 when logged in and 1 otherwise, taken at construction time; the role and
        // logout event handlers push later changes.
        viewCollector = new HomeHierarchyMenuViewCollector(activity, menuContainer, this.getUserRoleType(), this);
        viewCollector.setTransitionCallback(this);
        // The menu starts folded.
        viewCollector.setTransition(HierarchyMenuTransition.FOLD);
        observeGenreChanges();
        // EventBus refuses to register the same subscriber twice, so a repeated setupMenu checks
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void refresh() {
        // Reapplies the stored selectedOptionId to the collector, moving the menu back to the
        // option last chosen.
        viewCollector.selectOption(selectedOptionId);
    }

    @Override
    public void requestFocus() {
        // The genre section takes priority. When neither section is active, nothing is focused.
        if (viewCollector.getGenreSection().isActive()) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(viewCollector.getGenreSection().getFocusedView());
        } else if (viewCollector.getSubSection().isActive()) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(viewCollector.getSubSection().getFocusedView());
        }
    }

    @Override
    public boolean onBackPressed() {
        if (viewCollector.getGenreSection().isActive()) {
            View v = viewCollector.getGenreSection().getFocusedView();
            if (v != null) {
                MenuOptionModel optionModel = (MenuOptionModel) v.getTag(R.id.KEY_MENU_OPTION_MODEL);
                int selectedGroup = optionModel.optionId;
                // Cases for the focused option's id. 20480 reports a newly created option 20736 of
                // type TYPE_HOME as selected. Any id with every bit of 0x7100 set (28928 equals
                // 0x7100, so 0x7105 passes) jumps to the first genre item, or refreshes when the
                // section has no items. Every other id restores the stored selection.
                if (selectedGroup == 20480) {
                    MenuOptionModel reviseOptionModel = MenuOptionModelGenerator.createOption(20736, "TYPE_HOME");
                    notifyOptionSelected(reviseOptionModel);
                } else if ((selectedGroup & 0x7100) == 28928) {
                    if (viewCollector.getGenreSection().getItemCount() > 0) {
                        viewCollector.getGenreSection().setSelectedIndex(0); //select first option
                    } else {
                        refresh(); //back to previous
                    }
                } else {
                    refresh(); //back to previous
                }
                // Back is consumed whenever the genre section is active and has a focused view.
                return true;
            }
        } else if (viewCollector.getSubSection().isActive()) {
            // From the sub section, back returns focus to the item focused in the genre section
            // rather than leaving the menu.
            View v = viewCollector.getGenreSection().getFocusedView();
            if (v != null) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(v);
                return true;
            }
        }
        // Not handled: no active section, or no focused view in it, so the caller processes back
        // itself.
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onTransition(HierarchyMenuTransition from, HierarchyMenuTransition to) {
        // Only a fold that follows an earlier state counts. If focus is still inside the container
        // at that point, the bridge is told the menu was dismissed.
        if (from != null && to == HierarchyMenuTransition.FOLD) {
            if (viewCollector.getContainer().hasFocus()) {
                notifyBack();
            }
        }
    }

    @Override
    public void onFocusChange(final View view, boolean gainFocus) {
        String msg = "onFocusChange v = " + view.getId() + ", hasFocus = " + gainFocus;
        CPLog.debugValue(logTag, msg);
        // The collector is told about every change, gain or loss, before the tag is read.
        viewCollector.onItemFocusChanged(view, gainFocus);

        if (gainFocus) {
            MenuOptionModel menuOptionModel = (MenuOptionModel) view.getTag(R.id.KEY_MENU_OPTION_MODEL);
            if (menuOptionModel != null) {
                viewCollector.highlightOption(menuOptionModel);
                viewCollector.scrollToOption(menuOptionModel);
                notifyOptionFocused(menuOptionModel);
            }
        } else {
            // Losing focus does not fold right away, because focus may just be moving to another
            // item in the menu. The check about 100 ms later decides.
            menuHandler.scheduleFoldCheck();
        }
        // Runs on both gain and loss, so the focus effect is applied and then removed.
        CPFocusEffectHelper.processFocusEffect(view, gainFocus);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onMenuClosed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.debugValue(logTag, "onKeyDown");
        // Keys are handled only while focus is inside the container and the focused view carries
        // an option model. Otherwise false lets the caller handle them.
        if (!viewCollector.getContainer().hasFocus()) {
            return false;
        }
        View focusedView = viewCollector.getContainer().findFocus();
        if (focusedView == null) {
            return false;
        }
        Object tag = focusedView.getTag(R.id.KEY_MENU_OPTION_MODEL);
        if (tag instanceof MenuOptionModel) {
            MenuOptionModel optionModel = (MenuOptionModel) tag;
            boolean eventConsumed = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (viewCollector.getGenreSection().isActive()) {
                        int selectedGroup = optionModel.optionId;
                        // Right from option 20480 folds the menu. From an id with all bits of
                        // 0x7100 set, or from 24576 or 12288, it moves up a level. Any other id
                        // leaves the key unconsumed.
                        if (selectedGroup == 20480) {
                            viewCollector.setTransition(HierarchyMenuTransition.FOLD);
                            eventConsumed = true;
                        } else if ((selectedGroup & 0x7100) == 28928 ||
                                selectedGroup == 24576 ||
                                selectedGroup == 12288) {

                            viewCollector.moveToPreviousLevel();
                            eventConsumed = true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (viewCollector.getGenreSection().isActive()) {
                        // no view to the left: swallow the key
                        if (focusedView.getNextFocusLeftId() == -1) {
                            eventConsumed = true;
                        }
                    } else if (viewCollector.getSubSection().isActive()) {
                        // Left in the sub section returns focus to the genre section's focused
                        // item, and is consumed only when such an item exists.
                        View v = viewCollector.getGenreSection().getFocusedView();
                        if (v != null) {
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(v);
                            eventConsumed = true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (viewCollector.getGenreSection().isActive()) {
                        int selectedGroup = optionModel.optionId;
                        // Down and up are taken over only for ids with all bits of 0x7100 set. For
                        // those, the section's handleKeyNavigation result decides whether the key
                        // counts as consumed; other ids return false.
                        if ((selectedGroup & 0x7100) == 28928) {
                            eventConsumed = viewCollector.getGenreSection().handleKeyNavigation(keyCode);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (viewCollector.getGenreSection().isActive()) {
                        int selectedGroup = optionModel.optionId;
                        if ((selectedGroup & 0x7100) == 28928) {
                            eventConsumed = viewCollector.getGenreSection().handleKeyNavigation(keyCode);
                        }
                    }
                    break;
                // Any other key is left unconsumed.
                default:
            }
            return eventConsumed;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        MenuOptionModel optionModel = (MenuOptionModel) v.getTag(R.id.KEY_MENU_OPTION_MODEL);
        if (optionModel != null) {
            // The stored selection becomes 20480 whichever option was clicked, so a later refresh
            // reselects 20480, not the clicked option's id.
            selectedOptionId = 20480;
            notifyOptionSelected(optionModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRoleChangeEvent event) {
        if (viewCollector != null) {
            viewCollector.updateUserRole(this.getUserRoleType());
        }
    }

    @Override
    public void onListItemClick(View view, int position, Object itemData) {
        if (itemData instanceof MenuOptionModel) {
            MenuOptionModel optionModel = (MenuOptionModel) itemData;
            if (optionModel != null) {
                // As in onClick, the stored selection is set to 20480 regardless of the chosen
                // option.
                this.selectedOptionId = 20480;
                notifyOptionSelected(optionModel);

                // The two masks overlap: an id with all bits of 0x7300 set matches 0x7100 first,
                // so it is tracked as GenreIconClick and never as SubGenreClick. For reference,
                // 29184 equals 0x7200.
                if ((optionModel.optionId & 0x7100) == 28928) {
                    //track analytics event for genre icon
                    AnalyticsEventProperties eventProperties = new AnalyticsEventProperties.Builder()
                            .withGenre(optionModel.id).build();
                    AnalyticsTracker.getInstance().trackEvent(this.activity.getApplicationContext(), "GenreIconClick", eventProperties);
                } else if ((optionModel.optionId & 0x7200) == 29184) {
                    //track analytics event for sub-genre
                    AnalyticsEventProperties eventProperties = new AnalyticsEventProperties.Builder()
                            .withGenre(optionModel.id).build();
                    AnalyticsTracker.getInstance().trackEvent(this.activity.getApplicationContext(), "SubGenreClick", eventProperties);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        if (viewCollector != null) {
            viewCollector.updateUserRole(getUserRoleType());
        }
    }

    /**
     * Call when the menu is torn down. Until then the default bus keeps a reference to this
     * presenter and keeps delivering role and logout events.
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final int getUserRoleType() {
        if (SSOModule.isLoggedIn()) {
            return 2;
        } else {
            return 1;
        }
    }

    public final void observeGenreChanges() {
        // Both outcomes of the genre retrieval trigger the same reload. That reload touches
        // viewCollector, so this must run after the collector is built, as setupMenu does.
        GenreContentHelper.retrieveMainAndSubGenres(new IAlternativeCallback() {
            @Override
            public void onPrimaryChoice() {
                onGenresChanged(HomeMenuPresenter.this);
            }

            @Override
            public void onSecondaryChoice() {
                onGenresChanged(HomeMenuPresenter.this);
            }
        });
    }

    public final void loadGenres() {
        // A null or empty list leaves the menu as it is. Otherwise the genres are set and the
        // first genre's title is added as the header with id 28928.
        List<GenericGenreModel> genreList = GenreContentHelper.getMainGenres();
        if (genreList != null && genreList.size() > 0) {
            viewCollector.setGenres(genreList);
            String title = genreList.get(0).title;
            viewCollector.addGenreHeader(28928, title);
        }
    }

    public static void onGenresChanged(HomeMenuPresenter presenter) {
        presenter.loadGenres();
    }

    public final void foldIfUnfocused() {
        // Folds only when focus has left the whole container. A focus move between items stays
        // inside it, so the menu stays open.
        if (!viewCollector.getContainer().hasFocus()) {
            viewCollector.setTransition(HierarchyMenuTransition.FOLD);
        }
    }

    public static void onFoldTimeout(HomeMenuPresenter presenter) {
        presenter.foldIfUnfocused();
    }

    public static class MenuHandler extends Handler {

        private static final int MSG_FOLD_IF_UNFOCUSED = 4369;
        /**
         * Weak, so queued messages don't keep a discarded presenter alive. handleMessage skips the
         * fold once it has been collected.
         */
        public WeakReference<HomeMenuPresenter> presenterRef = null;

        public MenuHandler(HomeMenuPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeMenuPresenter presenter = presenterRef.get();
            switch (msg.what) {
                case MSG_FOLD_IF_UNFOCUSED:
                    // A later check is still queued, meaning focus was lost again, so all pending
                    // checks are dropped and a fresh 100 ms wait starts. The fold runs only when
                    // no later loss arrived. Example: losses at 0 and 60 ms; the check at 100 ms
                    // sees the second one pending, clears it, and reschedules for about 200 ms.
                    if (hasMessages(MSG_FOLD_IF_UNFOCUSED)) {
                        removeMessages(MSG_FOLD_IF_UNFOCUSED);
                        scheduleFoldCheck();
                    } else {
                        if (presenter != null) {
                            onFoldTimeout(presenter);
                        }
                    }
                default:
            }
        }

        public void scheduleFoldCheck() {
            // Each call queues one more message; handleMessage collapses any that pile up into a
            // single check.
            sendEmptyMessageDelayed(MSG_FOLD_IF_UNFOCUSED, 100L);
        }
    }
}
