/*
 * Hosts a personal list page as a menu beside a content area, where each option's presenter is
 * built by reflection from a class name and cached per class in presenterCache. Option clicks
 * build a ContentModel whose id comes from a string resource. setupContent and reloadContent pass
 * that id to setKeyword on grid presenters, but only before the presenter's view is first created.
 * A local broadcast receiver, registered from onCreate to onDestroy, refreshes
 * MyListContinueWatchingPresenter or MyListMyDrawerPresenter content when its matching sync action
 * arrives while that content is shown. Keys and back go to the content presenter first, then to
 * the menu.
 */
package com.zentevia.asiaplay.tv.fragment.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SearchEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.GridContentPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListContinueWatchingPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListMyDrawerPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListPurchasedRedeemedPresenter;
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListWatchedHistoryPresenter;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.presenter.MyListMenuPresenter;
import com.zentevia.asiaplay.xl.tv.R;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MyListFragment extends ContentMenuFragment implements IActionNotifyReceiver {
    public final String tag = MyListFragment.class.getSimpleName();

    /**
     * Maps a presenter class name to the single instance built for it. Nothing in this class
     * removes entries, so switching back to an option reuses the same presenter and view.
     */
    public final Map<String, ContentPresenter> presenterCache = new HashMap<>();

    /**
     * A null model fails here with NullPointerException. Otherwise the model is stored under
     * EXTRA_CONTENT_MODEL in the fragment arguments.
     */
    public static MyListFragment newInstance(ContentModel contentModel) {
        Objects.requireNonNull(contentModel);

        Bundle args = new Bundle();
        args.putParcelable("EXTRA_CONTENT_MODEL", contentModel);
        MyListFragment fragment = new MyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SYNC_CONTINUE_WATCH");
        filter.addAction("ACTION_SYNC_MYLIST_DRAWER");

        // Registered in onCreate and unregistered in onDestroy, so broadcasts arrive while the
        // fragment is stopped. Those broadcasts only set needsReload.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(syncReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate on the same LocalBroadcastManager, so no sync
        // broadcast reaches the fragment after it is destroyed.
        if (syncReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(syncReceiver);
    }

    public final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CPLog.debugValue(tag, "BroadcastReceiver:onReceive");
            // Any exception while handling is caught and printed, so a failure during reload does
            // not propagate out of onReceive.
            try {
                String action = intent.getAction();
                // A broadcast with a null or empty action is ignored entirely.
                if (!TextUtils.isEmpty(action)) {
                    CPLog.debugValue(tag, "BroadcastReceiver:onReceive action: " + action);
                    // Only a resumed fragment reloads, and only when the visible presenter matches
                    // the action. Otherwise needsReload records that a reload is due.
                    if(MyListFragment.this.isResumed()) {
                        // While resumed, a sync action whose content is not the one shown is
                        // dropped, and needsReload is not set for it.
                        if (TextUtils.equals(action, "ACTION_SYNC_CONTINUE_WATCH") && (presenter instanceof MyListContinueWatchingPresenter)) {
                            // Passing the current model back in runs the refresh path of the
                            // cached presenter, then focusContent puts focus back on it.
                            reloadContent(model);
                            presenter.focusContent();
                        } else if (TextUtils.equals(action, "ACTION_SYNC_MYLIST_DRAWER") && (presenter instanceof MyListMyDrawerPresenter)) {
                            reloadContent(model);
                            presenter.focusContent();
                        }
                    }
                    else MyListFragment.this.needsReload = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean result = presenter != null && presenter.onKeyLongPress(keyCode, event);
        if (!result) {
            result = menuPresenter.onKeyLongPress(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu sees the key only when there is no presenter or the presenter did not consume
        // it. menuPresenter must already be set by setupMenu.
        boolean result = presenter != null && presenter.onKeyDown(keyCode, event);
        if (!result) {
            result = menuPresenter.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Provide a hook to for backward button
     * return true to indicate that Activity have consumed this backward event, Activity will not handle'
     * return false to indicate that Activity will acting like the default,
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {
        // handleBack goes to the content first. Only an unhandled back reaches the menu, whose
        // result tells the activity whether the event was consumed.
        boolean result = presenter != null && presenter.handleBack();
        if (!result) {
            result = menuPresenter.onBackPressed();
        }
        return result;
    }

    @Override
    public void setupContent() {
        presenter = getPresenter(model);
        // Grid presenters need the content type set before bind. On the refresh path in
        // reloadContent the type is not set again.
        if(presenter instanceof GridContentPresenter)
            ((GridContentPresenter)presenter).setKeyword(model.id);
        presenter.createView(this, container, this);
    }

    /**
     * For example, choosing option 24578 twice works like this. The first time builds
     * MyListMyDrawerPresenter, sets its keyword from model.id and creates its view. The second
     * time finds it cached with a view and only reattaches that view to the cleared container.
     */
    @Override
    public void reloadContent(ContentModel contentModel) {
        Objects.requireNonNull(contentModel);
        this.model = contentModel;
        this.presenter = getPresenter(contentModel);
        container.removeAllViews();

        if (presenter.isViewCreated()) {
            presenter.attachView(container);
        } else {
            if(presenter instanceof GridContentPresenter)
                ((GridContentPresenter)presenter).setKeyword(model.id);
            presenter.createView(this, container, this);
        }
    }

    @Override
    public void setupMenu() {
        menuPresenter = new MyListMenuPresenter();
        // The highlighted option comes from model.type, which each option click below sets to the
        // clicked option id.
        menuPresenter.setSelectedOptionId(model.type);
        if (menuPresenter instanceof IActionNotifySender) {
            ((IActionNotifySender) menuPresenter).setActionReceiver(this);
        }
        menuPresenter.setupMenu(getActivity(), menuContainer, this);
    }

    /**
     * Needs a public no-argument constructor on the named class. A reflection failure is printed,
     * and requireNonNull then throws NullPointerException. A class that is not a ContentPresenter
     * fails the cast with an uncaught ClassCastException.
     */
    public final ContentPresenter createPresenter(ContentModel contentModel) {
        ContentPresenter cPresenter = null;

        try {
            cPresenter = (ContentPresenter) Class.forName(contentModel.className).getConstructor().newInstance();
            CPLog.debugValue(tag, "generateContentPresenter created: " + cPresenter.getClass().getName());
        } catch (java.lang.InstantiationException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return Objects.requireNonNull(cPresenter);
    }

    /**
     * Keys only on className, so models that differ only in id or type share one presenter. The
     * action receiver is wired once, at creation.
     */
    public final ContentPresenter getPresenter(ContentModel contentModel){
        String className = contentModel.className;
        ContentPresenter presenter;
        if(presenterCache.containsKey(className)) {
            presenter = presenterCache.get(className);
        }
        else {
            presenter = createPresenter(contentModel);
            if(presenter instanceof IActionNotifySender)
                ((IActionNotifySender) presenter).setActionReceiver(this);

            presenterCache.put(className,presenter);
        }
        return Objects.requireNonNull(presenter);
    }

    @Override
    public void onOptionFocused(MenuOptionModel option) {
        CPLog.debugValue(tag, "onMenuItemHovered model id = " + option.optionId + ", type = " + option.optionType);
    }

    @Override
    public void onMenuDismissed() {
        CPLog.debugValue(tag, "onMenuToDeliverOver");
        // presenter must already be set by setupContent or reloadContent, otherwise this throws.
        presenter.focusContent();
    }

    @Override
    public void onOptionClicked(MenuOptionModel option) {
        CPLog.debugValue(tag, "onMenuItemSelected model id = " + option.optionId + ", type = " + option.optionType);

        // Clicks are ignored once the activity is destroyed. Unlike the account page, any host
        // activity type is accepted.
        if(PageLifeUtils.isActivityDestroyed(getActivity()))
            return;

        // Each reload case uses the option id as its type and the same string resource as its id,
        // which setKeyword receives when a grid presenter is first built. Ids without a case do
        // nothing.
        switch (option.optionId){
            case 36864: {
                // Closes this fragment instead of switching the content.
                removeSelf();
                break;
            }
            case 24577: {
                reloadContent(new ContentModel.Builder().setClassName(MyListContinueWatchingPresenter.class).setType(24577).setId(getString(R.string.SIdemenu_mylist)).build());
                break;
            }
            case 24578: {
                reloadContent(new ContentModel.Builder().setClassName(MyListMyDrawerPresenter.class).setType(24578).setId(getString(R.string.SIdemenu_mylist)).build());
                break;
            }
            case 24579: {
                reloadContent(new ContentModel.Builder().setClassName(MyListPurchasedRedeemedPresenter.class).setType(24579).setId(getString(R.string.SIdemenu_mylist)).build());
                break;
            }
            case 24580: {
                reloadContent(new ContentModel.Builder().setClassName(MyListWatchedHistoryPresenter.class).setType(24580).setId(getString(R.string.SIdemenu_mylist)).build());
                break;
            }
        }
    }

    @Override
    public void onBeforeFocusChange(View view, boolean hasFocus) {
    }

    /**
     * Uses the same routing as onKeyDown: content first, then the menu.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = presenter != null && presenter.onKeyUp(keyCode, event);
        if (!result) {
            result = menuPresenter.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public void onFocusChangeApplied(View container, boolean isFocused) {
    }

    @Override
    public void onAfterFocusChange(View container, boolean isFocused) {
    }

    /**
     * Both search hooks return false, leaving search requests unhandled by this fragment.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    /**
     * Holds the source of the latest non-null notification passed to onActionNotify.
     */
    public ActionNotifySource actionNotifySource = null;

    @Override
    public void onActionNotify(ActionNotifyInfo actionNotifyInfo) {
        // A null notification is ignored. Otherwise the source and target view are stored, and a
        // non-null view changes how the inherited setFocusable behaves.
        if(actionNotifyInfo != null) {
            actionNotifySource = actionNotifyInfo.source;
            focusedView = actionNotifyInfo.view;
        }
    }
}
