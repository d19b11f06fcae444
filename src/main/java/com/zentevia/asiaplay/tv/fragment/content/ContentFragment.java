/*
 * Content page fragment: onCreate reads a ContentModel from the arguments, onCreateView inflates
 * the page layout, finds the content container and then calls setupContent, where subclasses build
 * their presenter. On an app-level resume it either rebuilds the content from the model, if a
 * reload was requested, or re-focuses the last focused view.
 */
package com.zentevia.asiaplay.tv.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.content.IContentBridge;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

abstract public class ContentFragment extends NewBaseFragment implements IContentBridge {

    public final String className = getClass().getSimpleName();

    /**
     * Null when the fragment was created without arguments.
     */
    public ContentModel model;

    public ViewGroup container;

    public View rootView;

    public ContentPresenter presenter;

    // when set, the content is rebuilt the next time the fragment comes to the foreground
    public boolean needsReload = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key must match the one the factory methods use when they build the arguments
            // bundle.
            model = arguments.getParcelable("EXTRA_CONTENT_MODEL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content_page, container, false);
        this.container = rootView.findViewById(R.id.fragment_content_container);

        // Called after container is assigned, so setupContent implementations can put views into
        // it.
        setupContent();

        return rootView;
    }

    abstract public void setupContent();

    abstract public void reloadContent(ContentModel model);

    @Override
    public void onRefresh() {
        CPLog.debugValue(className, "onContentToDeliverOver");
        // A refresh replaces nothing in place; it pops the page stack instead.
        removeSelf();
    }

    @Override
    public void onRetry() {
        CPLog.debugValue(className, "onContentEmpty");
    }

    /**
     * Pops back to the class of whatever fragment the host reports on top; does nothing if the
     * activity is destroyed or is not a NewBaseFragmentActivity.
     */
    public void removeSelf(){
        FragmentActivity activity = getActivity();
        if (PageLifeUtils.isActivityDestroyed(activity)) return;
        if (activity instanceof NewBaseFragmentActivity) {
            NewBaseFragmentActivity fragmentActivity = (NewBaseFragmentActivity) activity;
            Fragment topFragment = fragmentActivity.getTopFragment();
            CPLog.debugValue(className, "removeMyself" + topFragment.getClass().getName());
            fragmentActivity.popToClass(topFragment.getClass());
        }
    }

    @Override
    public void onFragmentResume() {
        // The base call runs first, so the foreground flag is set and child fragments are resumed
        // before any reload or focus restore.
        super.onFragmentResume();
        if (needsReload) {
            // Cleared before reloading so each request causes exactly one rebuild.
            needsReload = false;
            reloadContent(this.model);
        }else {
            if(focusedView != null) CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(focusedView);
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Any pending reload request is dropped when the fragment goes to the background.
        needsReload = false;
    }
}
