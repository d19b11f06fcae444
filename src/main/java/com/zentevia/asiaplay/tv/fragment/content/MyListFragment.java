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

/**
 * Content screen for the personal lists, with a side menu and grid presenters. It also listens for
 * local sync broadcasts to reload the list that is currently visible.
 */
public class MyListFragment extends ContentMenuFragment implements IActionNotifyReceiver {
    public final String tag = MyListFragment.class.getSimpleName();

    /**
     * One presenter per class name, never evicted, so switching tabs keeps each list's state.
     */
    public final Map<String, ContentPresenter> presenterCache = new HashMap<>();

    public static MyListFragment newInstance3(ContentModel contentModel) {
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
        // fragment is stopped. Those broadcasts only set pendingSync.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(syncReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // syncReceiver is final and initialised at construction, so this check is always true.
        if (syncReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(syncReceiver);
    }

    public final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CPLog.debugValue(tag, "BroadcastReceiver:onReceive");
            try {
                String action = intent.getAction();
                // Broadcasts with an empty action are ignored.
                if (!TextUtils.isEmpty(action)) {
                    CPLog.debugValue(tag, "BroadcastReceiver:onReceive action: " + action);
                    // Only a resumed fragment reloads, and only when the visible presenter matches
                    // the action. Otherwise pendingSync records that a reload is due.
                    if(MyListFragment.this.isResumed()) {
                        if (TextUtils.equals(action, "ACTION_SYNC_CONTINUE_WATCH") && (contentPresenter instanceof MyListContinueWatchingPresenter)) {
                            // Passing the current model back in runs the refresh path of the
                            // cached presenter, then onShow redisplays it.
                            setContentModel(contentModel);
                            contentPresenter.onShow();
                        } else if (TextUtils.equals(action, "ACTION_SYNC_MYLIST_DRAWER") && (contentPresenter instanceof MyListMyDrawerPresenter)) {
                            setContentModel(contentModel);
                            contentPresenter.onShow();
                        }
                    }
                    else MyListFragment.this.pendingSync = true;
                }
            } catch (Exception e) {
                // Any failure while reloading is printed and swallowed so the broadcast does not
                // crash the app.
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean dispatchKey(int keyCode, KeyEvent event) {
        // Content is offered the key first and the menu gets it only if content did not consume
        // it. The same order is used for key down, key up and back.
        boolean result = contentPresenter != null && contentPresenter.dispatchKey(keyCode, event);
        if (!result) {
            result = menuPresenter.dispatchKey(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = contentPresenter != null && contentPresenter.onKeyDown(keyCode, event);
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
        boolean result = contentPresenter != null && contentPresenter.onBackPressed();
        if (!result) {
            result = menuPresenter.onBackPressed();
        }
        return result;
    }

    @Override
    public void loadPresenter() {
        contentPresenter = getPresenter(contentModel);
        // Grid presenters need the content type set before bind. On the refresh path in
        // setContentModel the type is not set again.
        if(contentPresenter instanceof GridContentPresenter)
            ((GridContentPresenter)contentPresenter).setContentType(contentModel.contentType);
        contentPresenter.bind(this, contentContainer, this);
    }

    @Override
    public void setContentModel(ContentModel contentModel) {
        Objects.requireNonNull(contentModel);
        this.contentModel = contentModel;
        this.contentPresenter = getPresenter(contentModel);
        // The old presenter's views are removed before the new or cached one draws into the
        // container.
        contentContainer.removeAllViews();

        if (contentPresenter.isViewBound()) {
            contentPresenter.refresh(contentContainer);
        } else {
            if(contentPresenter instanceof GridContentPresenter)
                ((GridContentPresenter)contentPresenter).setContentType(contentModel.contentType);
            contentPresenter.bind(this, contentContainer, this);
        }
    }

    @Override
    public void initMenu() {
        // The receiver is set before bind so no notification raised during binding is missed.
        // Unlike the account screen, the menu is not shown here.
        menuPresenter = new MyListMenuPresenter();
        menuPresenter.init(contentModel.menuModel);
        if (menuPresenter instanceof IActionNotifySender) {
            ((IActionNotifySender) menuPresenter).setActionNotifyReceiver(this);
        }
        menuPresenter.bind(getActivity(), menuContainer,this);
    }

    public final ContentPresenter createPresenter(ContentModel contentModel) {
        ContentPresenter cPresenter = null;

        try {
            // Reflective creation through the public no-argument constructor. Any failure ends as
            // a NullPointerException from requireNonNull.
            cPresenter = (ContentPresenter) Class.forName(contentModel.presenterClassName).getConstructor().newInstance();
            CPLog.debugValue(tag, "generateContentPresenter created: " + cPresenter.getClass().getName());
        } catch (java.lang.InstantiationException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return Objects.requireNonNull(cPresenter);
    }

    public final ContentPresenter getPresenter(ContentModel contentModel){
        String className = contentModel.presenterClassName;
        ContentPresenter presenter;
        // A cached instance is returned without re-registering it. New ones get this fragment as
        // receiver before they are cached.
        if(presenterCache.containsKey(className)) {
            presenter = presenterCache.get(className);
        }
        else {
            presenter = createPresenter(contentModel);
            if(presenter instanceof IActionNotifySender)
                ((IActionNotifySender) presenter).setActionNotifyReceiver(this);

            presenterCache.put(className,presenter);
        }
        return Objects.requireNonNull(presenter);
    }

    @Override
    public void onMenuItemHovered(MenuOptionModel option) {
        CPLog.debugValue(tag, "onMenuItemHovered model id = " + option.id + ", type = " + option.type);
    }

    @Override
    public void onMenuDeliverOver() {
        CPLog.debugValue(tag, "onMenuToDeliverOver");
        // Throws if no content presenter has been loaded yet.
        contentPresenter.onShow();
    }

    @Override
    public void onMenuItemSelected(MenuOptionModel option) {
        CPLog.debugValue(tag, "onMenuItemSelected model id = " + option.id + ", type = " + option.type);

        // Selections arriving after the activity is destroyed are ignored.
        if(PageLifeUtils.isActivityDestroyed(getActivity()))
            return;

        switch (option.id){
            case 36864: {
                navigateHome();
                break;
            }
            case 24577: {
                // All list tabs share the same title and differ only by presenter class and id.
                setContentModel(new ContentModel.Builder().presenter(MyListContinueWatchingPresenter.class).id(24577).title(getString(R.string.SIdemenu_mylist)).build());
                break;
            }
            case 24578: {
                setContentModel(new ContentModel.Builder().presenter(MyListMyDrawerPresenter.class).id(24578).title(getString(R.string.SIdemenu_mylist)).build());
                break;
            }
            case 24579: {
                setContentModel(new ContentModel.Builder().presenter(MyListPurchasedRedeemedPresenter.class).id(24579).title(getString(R.string.SIdemenu_mylist)).build());
                break;
            }
            case 24580: {
                setContentModel(new ContentModel.Builder().presenter(MyListWatchedHistoryPresenter.class).id(24580).title(getString(R.string.SIdemenu_mylist)).build());
                break;
            }
        }
    }

    @Override
    public void onContentFocusChanged(View view, boolean hasFocus) {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = contentPresenter != null && contentPresenter.onKeyUp(keyCode, event);
        if (!result) {
            result = menuPresenter.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public void onContentAttached(View contentContainer, boolean isFocused) {
    }

    @Override
    public void onContentDetached(View contentContainer, boolean isFocused) {
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    public ActionNotifySource actionNotifySource = null;

    @Override
    public void onActionNotify(ActionNotifyInfo actionNotifyInfo) {
        // A null notification is ignored. A non-null one records source and target for the base
        // class.
        if(actionNotifyInfo != null) {
            actionNotifySource = actionNotifyInfo.source;
            notifyTarget = actionNotifyInfo.target;
        }
    }
}
