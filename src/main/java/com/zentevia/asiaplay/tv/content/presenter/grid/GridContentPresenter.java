/*
 * Drives a paged grid of program cards for a content screen. createView attaches the fragment,
 * builds the view holder and view model, registers the result observer, and loads the first page
 * of 20. The scroll listener tracks whether the last card is fully visible and, once scrolling
 * stops, requests the next page and logs the focused position for analytics. Focus, back and
 * left-key handling let the grid give focus back to the bridge at its top or left edge. Clicks
 * open the program page and record a view_item event.
 */
package com.zentevia.asiaplay.tv.content.presenter.grid;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsPropertiesParameter;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.content.IContentBridge;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.grid.GridContentViewHolder;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifyReceiver;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifySender;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.utils.GenericItemPageHelper;
import com.zentevia.asiaplay.tv.viewmodel.GridContentProgramViewModel;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;

public abstract class GridContentPresenter<T> extends ContentPresenter implements IOnListItemClickListener, IActionNotifySender {

    public final String logTag = this.getClass().getSimpleName();

    public GridContentViewHolder<T> viewHolder;

    public GridContentProgramViewModel viewModel;

    public IActionNotifyReceiver actionReceiver;

    /**
     * Passed to the view holder only in createView, so it takes effect only if set before then.
     */
    public String keyword = "";

    /**
     * atEnd is updated by onScrolled; loaded is cleared when a request starts and set by the
     * subclass observer when results arrive.
     */
    public boolean atEnd = false;
    public boolean loaded = false;

    public abstract GridContentViewHolder<T> createViewHolder(Fragment fragment, ViewGroup rootView);

    public abstract void loadPrograms(int offset, int limit);
    public abstract void observeResults();
    public abstract String getTitle();
    public abstract int getSpanCount();
    public abstract int getSearchType();
    public abstract String getAnalyticsListParameter();
    public abstract String getAnalyticsTabParameter();

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null) {
                if (atEnd && loaded) {
                    // only request more while the loaded rows are complete
                    if(viewHolder.getItemCount() % 4 == 0) {
                        CPLog.debugValue(logTag, "****  require more contents  ****");
                        loadPrograms(recyclerView.getAdapter().getItemCount(), 20);
                    }
                }
                AnalyticsEventProperties properties = null;
                try {
                    // The position sent to analytics is the focused card's adapter index and
                    // starts at 0.
                    View lastFocusItem = recyclerView.getFocusedChild();
                    if (lastFocusItem != null) {
                        int position = recyclerView.getChildAdapterPosition(lastFocusItem);
                        int searchType = getSearchType();
                        // Only 8450 uses the fixed list name; 8449, 8451, 8705 and 8961 use the
                        // subclass's list parameter, and any other type sends the event with null
                        // properties.
                        if (searchType == 8450) {
                            properties = new AnalyticsEventProperties.Builder()
                                    .withList("searchResult")
                                    .withSeqNumber(position)
                                    .build();
                        } else if (searchType == 8449) {
                            properties = new AnalyticsEventProperties.Builder()
                                    .withList(getAnalyticsListParameter())
                                    .withSeqNumber(position)
                                    .build();
                        } else if (searchType == 8451) {
                            properties = new AnalyticsEventProperties.Builder()
                                    .withList(getAnalyticsListParameter())
                                    .withSeqNumber(position)
                                    .build();
                        } else if (searchType == 8705) {
                            properties = new AnalyticsEventProperties.Builder()
                                    .withList(getAnalyticsListParameter())
                                    .withSeqNumber(position)
                                    .build();
                        } else if (searchType == 8961) {
                            properties = new AnalyticsEventProperties.Builder()
                                    .withList(getAnalyticsListParameter())
                                    .withSeqNumber(position)
                                    .build();
                        }
                        AnalyticsTracker.getInstance().trackEvent(fragment.getContext(), "ScrollEndPoster", properties);
                    }
                }catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The cast assumes the grid uses a GridLayoutManager; another manager type would throw
            // here.
            GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
            if(glm != null) {
                // For example, with 20 items and position 19 fully visible, the result is true;
                // with an empty adapter, the "no position" value -1 also satisfies -1 >= -1.
                boolean beLastItem = glm.findLastCompletelyVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1;

                viewHolder.setLastItemVisible(beLastItem);
                if(beLastItem) {
                    atEnd = true;
                }else {
                    atEnd = false;
                }
            }
        }
    };

    @Override
    public void createView(Fragment fragment, ViewGroup rootView, IContentBridge bridge) {
        // Attach first: the ViewModelProvider and the observer in observeResults both use the
        // fragment.
        attach(fragment, bridge);
        viewHolder = createViewHolder(fragment, rootView);
        viewHolder.addOnScrollListener(scrollListener);
        viewHolder.setKeyword(keyword);
        viewHolder.setTitle(getTitle());
        viewHolder.setSpanCount(getSpanCount());
        viewModel = new ViewModelProvider(fragment).get(GridContentProgramViewModel.class);
        // The observer is registered before the first request, and loadPrograms relies on both
        // viewHolder and viewModel being set.
        observeResults();
        loadPrograms(0, 20);
    }

    @Override
    public void attachView(ViewGroup rootView) {
        // Reattaching resets the holder and reloads from offset 0, so the grid starts over rather
        // than keeping earlier pages.
        viewHolder.attachToContainer(rootView);
        viewHolder.reset();
        loadPrograms(0, 20);
    }

    @Override
    public boolean isViewCreated() {
        return (viewHolder != null);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void releaseViews() {
        if(viewHolder != null) {
            viewHolder.release();
        }
    }

    /**
     * Back to the card focused last, or the first card.
     */
    @Override
    public void focusContent() {
        View view = viewHolder.focusedView;
        if (view != null && view.isAttachedToWindow()) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(view);
        } else {
            viewHolder.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean handleBack() {
        // Back from a card other than the first scrolls to the top; back from the first card hands
        // off to the bridge. Both cases consume the key, and with no focused card it passes
        // through.
        if(viewHolder.hasFocusedItem()) {
            View focusedView = viewHolder.getFocusedView();
            if(focusedView != null) {
                int position = viewHolder.getPosition(focusedView);
                if (position != 0) {
                    viewHolder.scrollToPosition(0);
                } else {
                    startBridge();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(viewHolder.hasFocusedItem()) {
            View focusedView = viewHolder.getFocusedView();
            if (focusedView != null) {
                int position = viewHolder.getPosition(focusedView);
                // Positions 0, 4, 8 and so on count as the left edge, so pressing left there hands
                // off to the bridge and consumes the key.
                if ((position >= 0) && (position % 4) == 0) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        startBridge();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void setActionReceiver(IActionNotifyReceiver receiver) {
        this.actionReceiver = receiver;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The holder is told about the focus change before the receiver is notified, and the focus
        // effect runs last for both gain and loss.
        viewHolder.onItemFocusChange(view, hasFocus);

        if (hasFocus && actionReceiver != null) {
            IActionNotifyReceiver.ActionNotifyInfo info = new IActionNotifyReceiver.ActionNotifyInfo.Builder()
                    .setSource(IActionNotifyReceiver.ActionNotifySource.CONTENT)
                    .setView(view)
                    .build();
            actionReceiver.onActionNotify(info);
        }
        CPFocusEffectHelper.processFocusEffect(view, hasFocus);
    }

    @Override
    public void onListItemClick(View view, int position, Object data) {
        FragmentActivity activity = fragment.getActivity();
        // Nothing happens unless the host is a NewBaseFragmentActivity and the data is a program
        // model; the page opens before the event is tracked.
        if (activity instanceof NewBaseFragmentActivity && data instanceof GenericProgramModel) {
            NewBaseFragmentActivity baseActivity = (NewBaseFragmentActivity) activity;
            GenericProgramModel program = (GenericProgramModel) data;
            GenericItemPageHelper.openProgram(baseActivity, program.id);
            trackItemView(position, program);
        }
    }

    public void trackItemView(int position, GenericProgramModel program) {
        if(program == null) {
            return;
        }
        AnalyticsEventProperties.Builder eventPropBuilder = new AnalyticsEventProperties.Builder();
        eventPropBuilder.withItemName(program.title)
                .withItemId(program.id)
                .withItemVariant(GenericModelUtils.isMovie(program)?AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                .withListType("SeeAll(Grid)")
                .withSeqNumber(position+1)
                .withList(getAnalyticsListParameter())
                .withTab(getAnalyticsTabParameter())
                .withLabel(GenericModelUtils.getTagInfoText(program));
        AnalyticsTracker.getInstance().trackEvent(fragment.getContext(), "view_item", eventPropBuilder.build());
    }
}
