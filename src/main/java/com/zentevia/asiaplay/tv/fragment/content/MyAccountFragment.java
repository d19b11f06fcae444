/*
 * Hosts an account page as a menu beside a content area, where each menu option swaps in a content
 * presenter built by reflection from a class name. Option clicks arrive in onOptionClicked, which
 * builds a ContentModel and hands it to reloadContent. getPresenter resolves the model's class
 * name through presenterCache, so each class yields one presenter that is reused on later visits,
 * with its view reattached rather than rebuilt. Key and back events go first to the current
 * presenter and then to the menu. setupMenu and setupContent must have run before keys, back or
 * menu dismissal arrive, because those paths dereference menuPresenter or presenter without a null
 * check.
 */
package com.zentevia.asiaplay.tv.fragment.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SearchEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountAboutPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountLegalPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountNotificationPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountParentalControlPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountPrivacyPolicyPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountProfilePresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountPurchaseHistoryPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountSupportCenterPresenter;
import com.zentevia.asiaplay.tv.dialog.MessageOnCancel2ButtonsDialog;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.presenter.MyAccountMenuPresenter;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.xl.tv.R;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MyAccountFragment extends ContentMenuFragment implements IActionNotifyReceiver {
    public final String tag = MyAccountFragment.class.getSimpleName();
    /**
     * Maps a presenter class name to the one instance built for it. Nothing in this class removes
     * entries, so a presenter built once keeps its view and state across menu switches.
     */
    public final Map<String, ContentPresenter> presenterCache = new HashMap<>();

    /**
     * Stores the model under EXTRA_CONTENT_MODEL in the fragment arguments. A null model fails
     * here at once with NullPointerException, not later when the arguments are read.
     */
    public static MyAccountFragment newInstance2(ContentModel contentModel) {
        Objects.requireNonNull(contentModel);
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_CONTENT_MODEL", contentModel);
        MyAccountFragment fragment = new MyAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * focusedView stays null until onActionNotify receives a notification with a view. Until then,
     * focus is sent to the menu and the visible argument is ignored.
     */
    @Override
    public void setFocusable(boolean visible) {
        if (focusedView != null)
            super.setFocusable(visible);
        else {
            menuPresenter.requestFocus();
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Content gets first refusal on every key; the menu sees the key only when there is no
        // content presenter or it did not consume the key. menuPresenter must already be set by
        // setupMenu, or an unconsumed key will throw.
        boolean result = presenter != null && presenter.onKeyLongPress(keyCode, event);
        if (!result) {
            result = menuPresenter.onKeyLongPress(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        // handleBack gives the content the first chance. Only an unhandled back reaches the menu,
        // and the menu's answer decides whether the activity still handles it.
        boolean result = presenter != null && presenter.handleBack();
        if (!result) {
            result = menuPresenter.onBackPressed();
        }
        return result;
    }

    @Override
    public void setupContent() {
        // Resolves through the cache, so a presenter created here is reused by later
        // reloadContent calls with the same class name.
        presenter = getPresenter(model);
        presenter.createView(this, container, this);
    }

    /**
     * Switches the content area to contentModel's presenter. The old views are removed first so
     * that container holds only one presenter's view. A cached presenter whose view already exists
     * is reattached with its state, while a new one builds its view. For example, opening Legal
     * and then Profile again reattaches the Profile view made on the first visit.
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
            presenter.createView(this, container, this);
        }
    }

    @Override
    public void setupMenu() {
        menuPresenter = new MyAccountMenuPresenter();
        // The highlighted option comes from model.type, which is why every ContentModel built in
        // onOptionClicked uses the clicked option id as its type.
        menuPresenter.setSelectedOptionId(model.type);
        // The menu is wired as a sender only if it implements IActionNotifySender. Its
        // notifications then reach onActionNotify.
        if (menuPresenter instanceof IActionNotifySender) {
            ((IActionNotifySender) menuPresenter).setActionReceiver(this);
        }
        menuPresenter.setupMenu(getActivity(), menuContainer,this);
        menuPresenter.requestFocus();
    }

    /**
     * Needs a public no-argument constructor on the named class. Reflection failures are printed
     * and then become a NullPointerException from requireNonNull, so a bad class name stops the
     * caller. A class that is not a ContentPresenter fails the cast with ClassCastException, which
     * is not caught here.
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
     * Looks up the cache by class name only, so two models with the same className but a different
     * id or type share one presenter. The action receiver is set once, when the presenter is first
     * created and cached.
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
        // presenter must already be set by setupContent or reloadContent when the menu is
        // dismissed, otherwise this throws.
        presenter.focusContent();
    }

    @Override
    public void onOptionClicked(MenuOptionModel option) {
        CPLog.debugValue(tag, "onMenuItemSelected model id = " + option.optionId + ", type = " + option.optionType);

        // Clicks do nothing unless the host is a NewBaseFragmentActivity that is not yet
        // destroyed. The cast below relies on this check.
        if(getActivity() instanceof NewBaseFragmentActivity) {
            if(PageLifeUtils.isActivityDestroyed(getActivity()))
                return;

            FragmentActivity activity = (NewBaseFragmentActivity) getActivity();
            // Each reload case pairs a presenter class with a type equal to the clicked option id,
            // keeping model.type in step with the menu selection. Ids without a case are ignored.
            switch (option.optionId){
                case 36864: {
                    // Closes this fragment instead of switching the content.
                    removeSelf();
                    break;
                }
                case 12289: {
                    reloadContent(new ContentModel.Builder().setClassName(MyAccountProfilePresenter.class).setType(12289).build());
                    break;
                }
                case 12290: {
                    reloadContent(new ContentModel.Builder().setClassName(MyAccountPurchaseHistoryPresenter.class).setType(12290).build());
                    break;
                }
                case 12291: {
                    reloadContent(new ContentModel.Builder().setClassName(MyAccountNotificationPresenter.class).setType(12291).build());
                    break;
                }
                case 12292: {
                    reloadContent(new ContentModel.Builder().setClassName(MyAccountParentalControlPresenter.class).setType(12292).build());
                    break;
                }
                case 12293: {
                    reloadContent(new ContentModel.Builder().setClassName(MyAccountSupportCenterPresenter.class).setType(12293).build());
                    break;
                }
                case 12545:{
                    reloadContent(new ContentModel.Builder().setClassName(MyAccountAboutPresenter.class).setType(12545).build());
                    break;
                }
                case 12546: {
                    reloadContent(new ContentModel.Builder().setClassName(MyAccountLegalPresenter.class).setType(12546).build());
                    break;
                }
                case 12547: {
                    reloadContent(new ContentModel.Builder().setClassName(MyAccountPrivacyPolicyPresenter.class).setType(12547).build());
                    break;
                }
                case 12548: {
                    // Shows a two-button prompt with an empty title. Only the negative button
                    // acts; the positive and dismiss callbacks do nothing.
                    MessageOnCancel2ButtonsDialog.newInstance().showWithButtons(activity.getSupportFragmentManager(), false, "", getString(R.string.LogoutDialogWording), getString(R.string.LogoutDialogButton1), getString(R.string.LogoutDialogButton2),
                            new IPopupDialogWith2ButtonsListener() {
                                @Override
                                public void onPositiveClick() {
                                }

                                @Override
                                public void onNegativeClick() {
                                    // The activity is read when the button is pressed and captured
                                    // in a local variable, so onError finishes that activity
                                    // without calling getActivity again.
                                    Activity nonNullActivity = MyAccountFragment.this.getActivity();
                                    // The logout call is skipped if the activity was destroyed
                                    // between showing the dialog and pressing the button.
                                    if(!PageLifeUtils.isActivityDestroyed(nonNullActivity))
                                        SSOModule.logout(MyAccountFragment.this.getActivity(), new SSOModule.IGuestTokenListener() {
                                            @Override
                                            public void onSuccess() {
                                                // On success, the screen event is tracked before the
                                                // fragment removes itself.
                                                AnalyticsTracker.getInstance().trackScreen(MyAccountFragment.this.getActivity(), "LogOutEvent");
                                                MyAccountFragment.this.removeSelf();
                                            }

                                            @Override
                                            public void onError(int errorCode, Throwable e) {
                                                // On failure, the whole activity is finished, not
                                                // just this fragment.
                                                nonNullActivity.finish();
                                            }
                                        }, true);
                                }

                                @Override
                                public void onDialogDismiss() {
                                }
                            });
                    break;
                }
            }
        }
    }

    @Override
    public void onBeforeFocusChange(View view, boolean hasFocus) {
    }

    /**
     * Routes keys the same way as onKeyDown: content first, then the menu.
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
    public void onFocusChangeApplied(View contentContainer, boolean isFocused) {
    }

    @Override
    public void onAfterFocusChange(View contentContainer, boolean isFocused) {
    }

    /**
     * Returning false from both search hooks leaves search requests unhandled by this fragment.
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
        // A null notification is ignored. Otherwise source and target are stored, and the non-null
        // target switches setFocusable to the base class behaviour.
        if (actionNotifyInfo != null) {
            actionNotifySource = actionNotifyInfo.source;
            focusedView = actionNotifyInfo.view;
        }
    }
}
