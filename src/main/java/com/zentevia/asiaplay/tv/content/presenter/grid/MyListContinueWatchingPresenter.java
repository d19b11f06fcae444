/*
 * Shows the user's continue-watching list in a content grid and starts playback when a program
 * cell is clicked. loadPrograms clears loaded, shows a loading state only when the grid is empty,
 * and asks viewModel for a page. The list comes back through the observer registered in
 * observeResults, which turns the elements into program models and passes them to the viewHolder.
 * A click goes through MediaPaymentHandler. A PARENTAL_CONTROL_SETUP result code becomes a local
 * broadcast asking for the parental control page.
 */
package com.zentevia.asiaplay.tv.content.presenter.grid;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentevia.asiaplay.cloud.model2.UserContinueWatchListElement;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.content.view.grid.GridContentViewHolder;
import com.zentevia.asiaplay.tv.content.view.grid.MyListContinueWatchingViewHolder;
import com.zentevia.asiaplay.tv.media.MediaPaymentHandler;
import com.zentevia.asiaplay.tv.models.ProgramMediaModel;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;

public class MyListContinueWatchingPresenter extends GridContentPresenter<GenericProgramModel> {

    @Override
    public void loadPrograms(int offset, int limit) {
        // Cleared here and set again only by the observer, so loaded stays false between a request
        // and its result.
        loaded = false;
        // Only an empty grid gets the loading state, so requests made while cells are shown leave
        // them visible.
        if (viewHolder.getItemCount() <= 0)
            viewHolder.showLoading(getSearchType());
        // Nothing is returned here; the list reaches the grid through the observer set up in
        // observeResults.
        viewModel.loadContinueWatchList(offset, limit);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Swap the play icon before delegating so the focused cell shows the "on" icon; a view
        // with no viewHolder at its position is left unchanged.
        int position = viewHolder.getPosition(v);
        GridContentViewHolder.GridContentListViewHolder itemHolder = viewHolder.getHolderAt(position);
        if (itemHolder != null) {
            if (hasFocus) {
                itemHolder.playIcon.setImageResource(R.drawable.icon_play_on);
            } else {
                itemHolder.playIcon.setImageResource(R.drawable.icon_play_off);
            }
        }
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public void onListItemClick(View v, int position, Object item) {

        // The activity is read once and used both for the destroyed check and as the host for
        // playback, so a click that arrives after the activity is gone does nothing.
        final FragmentActivity activity = fragment.getActivity();
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            return;
        }

        // Only program models start playback; any other item is ignored, and the base class click
        // handling is not called from this override.
        if (item instanceof GenericProgramModel) {
            GenericProgramModel gModel = (GenericProgramModel) item;
            // setAvailable returns the model itself, which is why the call can be chained onto the
            // constructor.
            ProgramMediaModel model = new ProgramMediaModel(gModel).setAvailable(true);
            // A new handler is created for each click rather than kept on the presenter.
            MediaPaymentHandler handler = MediaPaymentHandler.create();
            handler.startWatchMedia(activity, new MediaPaymentHandler.MediaPaymentCallback() {
                @Override
                public void onResult(Bundle extra, String resultCode) {
                    // A null result code ends the flow here; any other code goes to
                    // handleInterruption, which acts on one value only.
                    if (resultCode != null) {
                        handleInterruption(resultCode);
                    }
                }

                @Override
                public void onInterruption(String interruptedMessage) {
                }
            }, model);
        }
    }

    /**
     * TextUtils.equals accepts null, and every code other than PARENTAL_CONTROL_SETUP is ignored.
     */
    private void handleInterruption(String interruption) {
        if (TextUtils.equals(interruption, "PARENTAL_CONTROL_SETUP")) {
            Intent intent = new Intent("ACTION_OPEN_PARENTAL_CONTROL_PAGE");
            // LocalBroadcastManager keeps delivery inside this process; whatever registered for
            // this action handles the page opening, not this presenter.
            LocalBroadcastManager.getInstance(CPApplication.getAppContext()).sendBroadcast(intent);
        }
    }

    @Override
    public GridContentViewHolder<GenericProgramModel> createViewHolder(Fragment fragment, ViewGroup container) {
        return new MyListContinueWatchingViewHolder(fragment, container, this, this);
    }

    @Override
    public String getAnalyticsListParameter() {
        return "";
    }

    @Override
    public String getAnalyticsTabParameter() {
        return "";
    }

    @Override
    public int getSearchType() {
        // Passed with every showLoading and setPrograms call; each presenter in these files
        // returns its own value.
        return 8193;
    }

    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public String getTitle() {
        // Fragment.getResources requires an attached fragment, so this must not be called before
        // attach or after detach.
        return fragment.getResources().getString(R.string.title_my_continue_watch);
    }

    @Override
    public void trackItemView(int position, GenericProgramModel item) {

    }

    @Override
    public void observeResults() {
        // Observer bound to the fragment's lifecycle. An empty or null list shows the empty state
        // only when nothing is displayed yet, then passes null to the viewHolder; loaded becomes
        // true either way.
        viewModel.getContinueWatchList().observe(fragment, new Observer<List<UserContinueWatchListElement>>() {
            @Override
            public void onChanged(List<UserContinueWatchListElement> watchList) {

                if (!CollectionUtils.isEmpty(watchList)) {
                    // The conversion runs only for a non-empty list, and its result replaces
                    // whatever setPrograms was last given.
                    List<GenericProgramModel> records = GenericModelUtils.toMixedProgramModels(watchList);
                    viewHolder.setPrograms(records, getSearchType());
                } else {
                    if (viewHolder.getItemCount() <= 0)
                        stopBridge();
                    viewHolder.setPrograms(null, getSearchType());
                }

                loaded = true;
            }
        });

    }
}
