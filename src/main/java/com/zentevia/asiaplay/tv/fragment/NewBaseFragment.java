/*
 * Base fragment that logs every lifecycle callback, keeps the host activity and its application
 * context between attach and detach, and remembers the last view that gained focus so its focus
 * effect can be restored or cleared later. onFocusChange records that view and runs three subclass
 * hooks in order: onBeforeFocusChange, then the focus effect, then onFocusChangeApplied, then
 * onAfterFocusChange. onFragmentPause and onFragmentResume set the foreground flag and pass the
 * same call down one level to attached child fragments that implement FragmentLifeCycle.
 * pushFragment hands new pages to a host that implements FragmentMaster.
 */
package com.zentevia.asiaplay.tv.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.interfaces.FragmentLifeCycle;
import com.zentevia.asiaplay.tv.interfaces.FragmentMaster;
import com.zentevia.asiaplay.tv.interfaces.IFocusable;
import com.zentevia.asiaplay.tv.interfaces.OnFragmentKeyEventListener;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;

import java.util.List;

public abstract class NewBaseFragment extends Fragment
        implements View.OnFocusChangeListener, FragmentLifeCycle, IFocusable, OnFragmentKeyEventListener, NewBaseFragmentActivity.SystemSearchCallback {

    public static final String TAG = NewBaseFragment.class.getSimpleName();

    public FragmentActivity activity;
    public Context context;

    /**
     * Last view that gained focus in this fragment; losing focus does not clear it, and subclasses
     * may also set it directly.
     */
    public View focusedView;

    /**
     * Written only through setForeground by onFragmentPause and onFragmentResume, and read back by
     * isForeground.
     */
    public boolean foreground = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_ACTIVITYCREATED);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_ATTACH);
        // The host context must be a FragmentActivity, or this cast throws ClassCastException
        // during attach.
        activity = (FragmentActivity) context;
        // Holds the application context rather than the activity, so this field does not keep the
        // activity itself reachable.
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_CREATEVIEW);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_DESTROY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_DESTROYVIEW);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_DETACH);
        // From here until onAttach runs again, both fields are null.
        activity = null;
        context = null;
    }

    /**
     * Does nothing until some view has gained focus; after that it re-applies or clears the effect
     * on that last view.
     */
    @Override
    public void setFocusable(boolean focusable) {
        if (null != focusedView) {
            if (focusable)
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(focusedView);
            else
                CPFocusEffectHelper.clearFocusEffect(focusedView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_RESUME);
    }

    /**
     * Silently does nothing when PageLifeUtils reports the activity destroyed or when the host is
     * not a FragmentMaster.
     */
    public void pushFragment(NewBaseFragment fragment) {
        if (PageLifeUtils.isActivityDestroyed(getActivity()))
            return;

        if (getActivity() instanceof FragmentMaster) {
            ((FragmentMaster) getActivity()).pushFragment(fragment);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_STOP);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_VIEWCREATED);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CPLog.logComponent(getClass(), "onConfigurationChanged");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        CPLog.logComponent(getClass(), "onFocusChange");
        // Only gains are stored, so after focus leaves, focusedView still names the view that had
        // it.
        if (hasFocus)
            this.focusedView = v;

        onBeforeFocusChange(v, hasFocus);

        FragmentActivity activity = getActivity();
        // Suppression applies only to gaining focus; a focus loss always clears the effect, so a
        // suppressed host never leaves a stale highlight.
        if (activity instanceof NewBaseFragmentActivity){
            if(hasFocus){
                if(!((NewBaseFragmentActivity) activity).isFocusSuppressed())
                    CPFocusEffectHelper.processFocusEffect(v, true);
            }else{
                CPFocusEffectHelper.processFocusEffect(v, false);
            }
        }else{
            CPFocusEffectHelper.processFocusEffect(v, hasFocus);
        }

        // Runs after the effect is processed, so subclasses see the view already highlighted or
        // cleared.
        onFocusChangeApplied(v, hasFocus);

        onAfterFocusChange(v, hasFocus);
    }

    abstract public void onBeforeFocusChange(View v, boolean hasFocus);

    abstract public void onFocusChangeApplied(View v, boolean hasFocus);

    abstract public void onAfterFocusChange(View v, boolean hasFocus);

    @Override
    public void onFragmentPause() {
        CPLog.logComponent(getClass(), "onFragmentBackground");
        // The flag changes before the attach check, so it is updated even when the children are
        // skipped.
        setForeground(false);
        try {
            if (!isAttachedToActivity()) {
                CPLog.logComponent(getClass(), "Fragment is not attached");
                return;
            }

            // Only children passing the same isAdded()/!isDetached() test and implementing FragmentLifeCycle
            // get the call; deeper children are reached through each child's own override.
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment.isAdded() && !fragment.isDetached() && fragment instanceof FragmentLifeCycle) {
                    ((FragmentLifeCycle) fragment).onFragmentPause();
                }
            }
        } catch (Exception e) {
            // An exception thrown by one child ends the loop, so later children in the list do not
            // get the call.
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentResume() {
        CPLog.logComponent(getClass(), "onFragmentForeground");
        setForeground(true);

        try {
            if (!isAttachedToActivity()) {
                CPLog.logComponent(getClass(), "Fragment is not attached");
                return;
            }

            // Same filter as onFragmentPause: only added, not detached children implementing
            // FragmentLifeCycle are resumed.
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment.isAdded() && !fragment.isDetached() && fragment instanceof FragmentLifeCycle) {
                    ((FragmentLifeCycle) fragment).onFragmentResume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getFocusedView() {
        return focusedView;
    }

    public boolean isAttachedToActivity() {
        // True only when isAdded() is true, isDetached() is false, and both getActivity() and
        // getContext() are non-null.
        return isAdded() && !isDetached() && getActivity() != null && getContext() != null;
    }

    /**
     * Final, so subclasses cannot change how the foreground flag is stored.
     */
    public final void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

}
