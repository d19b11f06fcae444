/*
 * Base activity that keeps layered fragments in one content container on top of the
 * FragmentManager back stack. Each push adds the fragment under its base tag and names its back
 * stack entry with a layer key, either the tag or tag-N for a repeated instance. fragmentStacks
 * counts the layers per base tag, and every pop path trims it to match. The top fragment gets
 * pause and resume callbacks from the activity lifecycle and from a back stack listener, which
 * also shows the foreground fragment and hides the rest.
 */
package com.zentevia.asiaplay.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.NetworkStatus;
import com.zentevia.asiaplay.commonlib.util.NetworkStatusHelper;
import com.zentevia.asiaplay.tv.interfaces.FragmentLifeCycle;
import com.zentevia.asiaplay.tv.interfaces.FragmentMaster;
import com.zentevia.asiaplay.tv.interfaces.IFocusable;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.interfaces.OnFragmentKeyEventListener;
import com.zentevia.asiaplay.tv.utils.KeyboardHelper;
import com.zentevia.asiaplay.tv.utils.ToDoTaskChannel;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Base activity that supports multiple layers of fragments.
 * The same fragment can be pushed multiple times.
 */
public abstract class NewBaseFragmentActivity extends AppCompatActivity implements FragmentMaster, ToDoTaskChannel.ToDoTaskConsumer, ToDoTaskChannel.ToDoTaskPollingProcessor {
    public static final String TAG = "NewBaseFragmentActivity";

    /**
     * Declares both search-request variants, with and without a SearchEvent, each returning
     * whether the request was handled.
     */
    public interface SystemSearchCallback {
        boolean onSearchRequested();

        boolean onSearchRequested(SearchEvent p0);
    }

    /**
     * Maps a base tag (the class name when a fragment is pushed by class) to the stack of layer
     * keys pushed for it, so stack size is the number of live layers for that tag. Stacks that
     * become empty are removed from the map.
     */
    public Map<String, Stack<String>> fragmentStacks = new HashMap<String, Stack<String>>();

    public View backgroundView;
    public View maskView;

    /**
     * When true, restoreFocusEffect returns early, so regaining window focus does not bring the
     * focus effect back.
     */
    public boolean focusSuppressed;
    public NetworkStatusHelper networkStatusHelper;

    /**
     * The page's name, which the activities that have one give; null otherwise.
     */
    public String getPageName() {
        return null;
    }

    public boolean isFocusSuppressed() {
        return focusSuppressed;
    }


    /**
     * Pause and resume are guarded by isForeground, so calling either one twice does not
     * deliver a duplicate callback to the fragment.
     */
    public final void pauseTopFragment() {
        Fragment topFragment = getTopFragment();
        if (topFragment instanceof FragmentLifeCycle) {
            FragmentLifeCycle lifeCycle = (FragmentLifeCycle) topFragment;
            if (lifeCycle.isForeground()) {
                lifeCycle.onFragmentPause();
            }
        }
    }

    /**
     * Called from onResume and, through refreshTopFragment, after every back stack change, so
     * whichever fragment becomes top gets resumed.
     */
    public final void resumeTopFragment() {
        Fragment topFragment = getTopFragment();
        if (topFragment instanceof FragmentLifeCycle) {
            FragmentLifeCycle lifeCycle = (FragmentLifeCycle) topFragment;
            if (!lifeCycle.isForeground()) {
                lifeCycle.onFragmentResume();
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        // The top fragment may consume Back. Otherwise the activity pops a layer only while more
        // than one entry exists, so the bottom fragment is never popped and Back on it finishes
        // the activity instead.
        Fragment fragment = getTopFragment();
        boolean eventHandled = false;
        if (fragment instanceof OnFragmentKeyEventListener) {
            eventHandled = ((OnFragmentKeyEventListener) fragment).onBackPressed();
        }

        if (!eventHandled) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                // The leaving fragment gets its pause callback before the pop. Its tag is the base
                // tag it was added with, so removeFromStack drops exactly one layer from that
                // tag's stack.
                pauseTopFragment();

                removeFromStack(fragment.getTag());

                super.onBackPressed();
            } else {
                exitActivity();
            }
        }
    }

    public void exitActivity() {
        finish();
    }

    /**
     * Returns early when the back stack is empty or state is already saved, since popping after
     * onSaveInstanceState throws. A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and
     * the layer map is then cleared to match.
     */
    public void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) return;
        if (fragmentManager.isStateSaved()) return;
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentStacks.clear();
    }

    /**
     * The top fragment sees every key first through onKeyLongPress. Only if it declines does it get
     * the typed onKeyUp or onKeyDown callback, and only unhandled keys reach the activity's
     * default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        CPLog.logComponent(this.getClass(), "dispatchKeyEvent keycode= " + event.getKeyCode() + ", action= " + event.getAction());
        boolean eventHandled = false;
        Fragment topFragment = getTopFragment();
        if (topFragment instanceof OnFragmentKeyEventListener) {
            OnFragmentKeyEventListener eventListener = (OnFragmentKeyEventListener) topFragment;
            // Every event passes through onKeyLongPress first, ACTION_DOWN and ACTION_UP alike,
            // whatever its repeat count or long-press flag.
            eventHandled = eventListener.onKeyLongPress(event.getKeyCode(), event);
            if (!eventHandled) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    eventHandled = eventListener.onKeyUp(event.getKeyCode(), event);
                }
            }
            if (!eventHandled) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    eventHandled = eventListener.onKeyDown(event.getKeyCode(), event);
                }
            }
        }
        if (eventHandled) {
            return eventHandled;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CPLog.logComponent(getClass(), "onKeyDown keycode= " + keyCode + ", action= " + event.getAction());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        CPLog.logComponent(getClass(), "onKeyUp keycode= " + keyCode + ", action= " + event.getAction());
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CPLog.logLifeCycle(this.getClass(), CPLog.LifeCycleEvent.ON_CREATE);
        // Keeps the soft keyboard hidden when the window opens, and pans the layout instead of
        // resizing it when the keyboard does show.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_new_base_fragment);
        backgroundView = findViewById(R.id.activity_background);
        maskView = findViewById(R.id.activity_mask);
        // The mask view may be absent from the layout; when present it starts hidden.
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs after every back stack change, whether from a push, Back or a pop. It first resumes
        // the new top fragment. It then makes each FragmentLifeCycle fragment that reports
        // foreground visible and hides the others, so layers stacked in one container do not show
        // through each other. Exceptions are printed rather than thrown.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                try {
                    refreshTopFragment(NewBaseFragmentActivity.this);

                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    for (Fragment f : fragments) {
                        if (f instanceof FragmentLifeCycle) {
                            if (((FragmentLifeCycle) f).isForeground()) {
                                if (f.getView() != null) {
                                    CPLog.debugValue(TAG, f.getTag() + " become visible");
                                    //set root's visibility to visible
                                    f.getView().setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (f.getView() != null) {
                                    CPLog.debugValue(TAG, f.getTag() + " become invisible");
                                    //set root's visibility to invisible
                                    f.getView().setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }

                    logBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        networkStatusHelper = new NetworkStatusHelper(this);
        // The observer is bound to this activity's lifecycle. On UNAVAILABLE it starts
        // NetworkAlertActivity in a new task. On AVAILABLE it broadcasts an intent whose action is
        // the AVAILABLE label, which that alert's receiver waits for before closing itself.
        networkStatusHelper.observe(this, new Observer<NetworkStatus>() {
            @Override
            public void onChanged(final NetworkStatus networkStatus) {
                Context context = NewBaseFragmentActivity.this;
                if (TextUtils.equals(networkStatus.getLabel(), NetworkStatus.UNAVAILABLE.getLabel())) {
                    Intent intent = new Intent(context, NetworkAlertActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (TextUtils.equals(networkStatus.getLabel(), NetworkStatus.AVAILABLE.getLabel())) {
                    Intent intent = new Intent(networkStatus.getLabel());
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Logs the entries from index 0, the bottom, up to the top.
     */
    public void logBackStack() {
        CPLog.logComponent(this.getClass(), "debugBackStackEntries");
        CPLog.logComponent(this.getClass(), "BackStackEntryCount = " + getSupportFragmentManager().getBackStackEntryCount());
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(i);
            CPLog.logComponent(this.getClass(), "BackStackEntry at " + i + " = " + entry.getName());
        }
    }

    public static void refreshTopFragment(NewBaseFragmentActivity activity) {
        activity.resumeTopFragment();
    }

    public Fragment findFragmentByClass(Class targetFragmentClass) {
        Fragment fragment = findFragment(targetFragmentClass.getName());
        return fragment;
    }

    /**
     * Turns a layer key back into its base tag by cutting at the first dash, because fragments are
     * added under the base tag while entries carry the layer key; for example "com.a.Detail-2"
     * looks up "com.a.Detail". A dash at index 0 is not cut. Returns null while the back stack is
     * empty, even if a fragment with that tag exists.
     */
    public final Fragment findFragment(String fragmentTag) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (fragmentTag.indexOf("-") > 0) {
                String fragmentName = fragmentTag.split("-")[0];
                return getSupportFragmentManager().findFragmentByTag(fragmentName);
            } else {
                return getSupportFragmentManager().findFragmentByTag(fragmentTag);
            }
        } else {
            return null;
        }
    }

    /**
     * Takes the name of the last entry, the most recently pushed layer, and resolves it through
     * findFragment; returns null when the stack is empty.
     */
    public Fragment getTopFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            String fragmentTag = entry.getName();
            return findFragment(fragmentTag);
        }
        return null;
    }

    public int getBackStackCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * inclusive is passed straight to popBackStackImmediate as its flags. POP_BACK_STACK_INCLUSIVE
     * also removes the target entry; 0 keeps the target on top.
     */
    public final void popToFragment(String tag, int inclusive) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) return;

        List<String> beforeFragments = new ArrayList<>();
        String targetFragmentTag = tag;
        // Records every entry name and picks as target the last entry named tag-N, the topmost
        // repeated layer, falling back to the plain tag when there is none. For example, entries
        // [A, B, A-1, C] give the target A-1.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
            if (entry.getName().startsWith(tag + "-") && entry.getName().indexOf("-") > 0) {
                targetFragmentTag = entry.getName();
            }
            beforeFragments.add(fragmentManager.getBackStackEntryAt(i).getName());
        }

        pauseTopFragment();

        // Only when the pop happened are vanished entries found, by removing the after names from
        // the before names; each one is trimmed from its base tag's stack. In the example with
        // inclusive, after is [A, B], so A-1 and C are trimmed, leaving A with one layer and
        // dropping C's stack.
        if (fragmentManager.popBackStackImmediate(targetFragmentTag, inclusive)) {
            List<String> afterFragments = new ArrayList<>();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                    afterFragments.add(fragmentManager.getBackStackEntryAt(i).getName());
                }
            }
            beforeFragments.removeAll(afterFragments);
            for (String fragmentTagToRemove : beforeFragments) {
                if (fragmentTagToRemove.indexOf("-") > 0) {
                    fragmentTagToRemove = fragmentTagToRemove.split("-")[0];
                }
                removeFromStack(fragmentTagToRemove);
            }
        }
    }

    public void popToClass(Class targetFragmentClass) {
        popToFragment(targetFragmentClass.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popToClassWithFlag(Class targetFragmentClass, boolean isInclusive) {
        popToFragment(targetFragmentClass.getName(), isInclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        CPLog.logLifeCycle(this.getClass(), CPLog.LifeCycleEvent.ON_PAUSE);
        // Pauses the top fragment whenever the activity pauses; onResume makes the matching resume
        // call.
        pauseTopFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        CPLog.logLifeCycle(this.getClass(), CPLog.LifeCycleEvent.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        CPLog.logLifeCycle(this.getClass(), CPLog.LifeCycleEvent.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CPLog.logLifeCycle(this.getClass(), CPLog.LifeCycleEvent.ON_DESTROY);
    }

    @Override
    public void onResume() {
        super.onResume();
        CPLog.logLifeCycle(this.getClass(), CPLog.LifeCycleEvent.ON_RESUME);
        resumeTopFragment();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CPLog.logLifeCycle(this.getClass(), CPLog.LifeCycleEvent.ON_NEWINTENT);
    }

    @Override
    public void pushFragment(Fragment fragment) {
        pushFragmentWithClassTag(fragment);
    }

    /**
     * Tags the fragment with its class name, the same key that findFragmentByClass,
     * hasFragmentOfClass and popToClass look up.
     */
    public void pushFragmentWithClassTag(Fragment fragment) {
        pushFragmentWithTag(fragment, fragment.getClass().getName());
    }

    public boolean hasFragmentOfClass(Class targetFragmentClass) {
        return hasFragmentTag(targetFragmentClass.getName());
    }

    public final boolean hasFragmentTag(String fragmentTag) {
        Fragment fragment = findFragment(fragmentTag);
        return null != fragment;
    }

    /**
     * Silently ignores a null fragment, an empty tag, and a fragment that does not implement
     * FragmentLifeCycle. It also ignores a repeat push of a tag already present, unless the
     * fragment implements MultipleFragmentInStack.
     */
    public final void pushFragmentWithTag(Fragment fragment, String fragmentTag) {
        try {
            if (fragment == null) {
                return;
            }
            if (TextUtils.isEmpty(fragmentTag)) {
                return;
            }
            if (!(fragment instanceof FragmentLifeCycle)) {
                return;
            }

            if (!(fragment instanceof MultipleFragmentInStack) && hasFragmentTag(fragmentTag)) {
                return;
            }

            //hide soft keyboard
            KeyboardHelper.hideKeyboardFromActivity(this);

            // The outgoing top gets its pause callback before the new fragment is added above it.
            pauseTopFragment();

            // add layer key if fragment exists in backStack
            String layerKey;
            // A repeat of a tag already present gets its current depth as suffix. The first Detail
            // push is named Detail, the second Detail-1 (depth 1) and the third Detail-2.
            if (hasFragmentTag(fragmentTag)) {
                layerKey = fragmentTag + "-" + getStackDepth(fragmentTag);
            } else {
                layerKey = fragmentTag;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The fragment is tagged with the base tag while its back stack entry is named by the
            // layer key; findFragment and removeFromStack rely on this split.
            transaction.add(R.id.activity_main_content, fragment, fragmentTag);

            transaction.addToBackStack(layerKey);        //name is the key for fragments
            int backStackId = transaction.commit();

            CPLog.debugValue(TAG, "Pushes fragment (" + layerKey + ") to BackStack identifier: " + backStackId);

            // commit returns a non-negative identifier when the transaction was added to the back
            // stack, and only then is the layer map updated.
            if (backStackId >= 0) {
                if (fragmentStacks.containsKey(fragmentTag)) {
                    Stack<String> stack = fragmentStacks.get(fragmentTag);
                    // A plain layer key means no fragment with this tag was found, so any leftover
                    // entries under it are dropped before starting a fresh stack of one.
                    if (layerKey.indexOf("-") > 0) {
                        stack.push(layerKey);
                    } else {
                        stack.clear();
                        stack.push(layerKey);
                    }
                } else {
                    Stack<String> stack = new Stack<String>();
                    stack.push(layerKey);
                    fragmentStacks.put(fragmentTag, stack);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a base tag, not a layer key. It pops one layer and removes the map entry once the
     * stack is empty; an unknown tag or an empty stack changes nothing.
     */
    public final void removeFromStack(String fragmentTag) {
        if (fragmentStacks.containsKey(fragmentTag)) {
            Stack<String> stack = fragmentStacks.get(fragmentTag);
            if (stack != null && !stack.isEmpty()) {
                stack.pop();
                if (stack.size() == 0) {
                    fragmentStacks.remove(fragmentTag);
                }
            }
        }
    }

    /**
     * Walks from the top entry downward, popping one entry at a time, until it meets an entry
     * named exactly the target's class name. Index 0, the bottom entry, is never popped. Each
     * popped entry's full name is used as the map key for trimming its layer stack.
     */
    public void popFragmentsAbove(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            for (int i = fragmentManager.getBackStackEntryCount() - 1; i > 0; i--) {
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                String fragmentTagToRemove = entry.getName();
                if (fragmentTagToRemove.equals(targetFragment.getClass().getName())) {
                    break;
                } else {
                    fragmentManager.popBackStackImmediate(null, 0);
                    Stack<String> stack = fragmentStacks.get(fragmentTagToRemove);
                    if (stack != null) {
                        stack.pop();
                        if (stack.empty()) {
                            fragmentStacks.remove(fragmentTagToRemove);
                        }
                    }
                }
            }
        }
    }

    /**
     * Accepts a base tag or a layer key, strips any -N suffix, and returns how many layers that
     * tag holds; an empty or unknown tag gives 0. pushFragmentWithTag uses the result as the next
     * suffix.
     */
    public int getStackDepth(String fragmentTag) {
        if (TextUtils.isEmpty(fragmentTag)) {
            return 0;
        }
        if (fragmentTag.indexOf("-") > 0) {
            fragmentTag = fragmentTag.split("-")[0];
        }
        return fragmentStacks.containsKey(fragmentTag) ? fragmentStacks.get(fragmentTag).size() : 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus clears the focus effect, and regaining it restores the effect.
        if (hasFocus) {
            restoreFocusEffect();
        } else {
            clearFocusEffect();
        }
    }

    public void clearFocusEffect() {
        Fragment fragment = getTopFragment();

        // An IFocusable top fragment handles the change itself; otherwise only the view currently
        // holding focus loses its effect.
        if (fragment instanceof IFocusable) {
            ((IFocusable) fragment).setFocusable(false);
        } else {
            View focused = getCurrentFocus();
            if (focused != null) {
                CPFocusEffectHelper.clearFocusEffect(focused);
            }
        }
    }

    public void restoreFocusEffect() {
        // Returns early without window focus or while focus is suppressed. Otherwise it mirrors
        // clearFocusEffect: an IFocusable top fragment is made focusable again, or else the
        // focused view regains focus or has its effect triggered again.
        if (!hasWindowFocus()) {
            return;
        }
        if (isFocusSuppressed()) {
            return;
        }

        Fragment fragment = getTopFragment();

        if (fragment instanceof IFocusable) {
            ((IFocusable) fragment).setFocusable(true);
        } else {
            View focused = getCurrentFocus();
            if (focused != null) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(focused);
            }
        }
    }
}
