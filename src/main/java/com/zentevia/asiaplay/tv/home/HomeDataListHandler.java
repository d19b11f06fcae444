/*
 * Owns one horizontal home row: a list builder holding its views (the impression-tracking subclass
 * when asked for) and a HomeDataListAdapter created by bindAdapter. bindAdapter must run before
 * setItems, show, hide or release, since those use adapter and listInfo without creating them.
 * setItems either turns items into adapter entries at once or, with cache set, parks them until
 * restorePending replays them, and a data observer turns each full data change into the hasData
 * flag. Card impressions flow from the adapter's CardImpressionTracker into trackCardImpressions,
 * and scrollToPosition moves focus to a card through a self-removing scroll listener.
 */
package com.zentevia.asiaplay.tv.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.models.GenericCurationAdModel;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.widget.HorizontalListGroupLayout;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.home.adapter.HomeDataListAdapter;
import com.zentevia.asiaplay.tv.home.viewholder.HomeAdViewHolder;
import com.zentevia.asiaplay.tv.home.viewholder.HomeChannelViewHolder;
import com.zentevia.asiaplay.tv.home.viewholder.HomeSeeAllFooterViewHolder;
import com.zentevia.asiaplay.tv.home.viewholder.HomeVideoViewHolder;
import com.zentevia.asiaplay.tv.impression.CardImpressionTracker;
import com.zentevia.asiaplay.tv.impression.CardImpressionViewHolder;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.widget.DividerItemDecoration;
import com.zentevia.asiaplay.tv.widget.FocusLinearLayoutManager;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A customized handler for each of the recycler views
 */
public class HomeDataListHandler<T> {
    public static final String TAG = "HomeDataListHandler";
    public HomeDataListBuilder listBuilder = null;
    public HomeDataListAdapter adapter = null;
    /**
     * A WeakReference does not keep the activity reachable; get() can return null once it is
     * collected, and a null context makes the builder return early with no views.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Holds items parked by setItems with cache true, together with cachedType and cachedExtra;
     * non-null means restorePending has work to do.
     */
    public List<T> cachedItems;
    public Object cachedExtra;
    public int cachedType;

    public RecyclerView.AdapterDataObserver dataObserver = null;
    public HomeListInfo listInfo = null;
    public boolean hasData = false; //indicate the list data is set and ready

    /**
     * Asks FocusTool for the drawing order based on the currently focused child; listBuilder is
     * read at call time, so it uses whatever RecyclerView the builder holds then.
     */
    public RecyclerView.ChildDrawingOrderCallback drawingOrderCallback = (childCount, i) -> {
        CPLog.debugValue("onGetChildDrawingOrder", "childCount = " + childCount + ", i = " + i);
        RecyclerView recyclerView = listBuilder.getRecyclerView();
        return FocusTool.getChildDrawingOrder(recyclerView, recyclerView.getFocusedChild(), childCount, i);
    };

    public HomeDataListHandler(Activity activity, boolean impressionTracking) {
        this(activity, impressionTracking, null);
    }

    public HomeDataListHandler(Activity activity, boolean impressionTracking, HomeListInfo listInfo) {
        this.activityRef = new WeakReference<>(activity);
        // The flag only selects the builder class; list-level impressions then come from that
        // subclass.
        if (impressionTracking) {
            this.listBuilder = new HomeDataImpressionTrackingListBuilder(activityRef.get(), listInfo);
        } else {
            this.listBuilder = new HomeDataListBuilder(activityRef.get(), listInfo);
        }
    }

    public void setSubtitle(final String subtitle) {
        if (listBuilder != null)
            listBuilder.setSubtitle(subtitle);
    }

    public void setTitle(final String title) {
        if (listBuilder != null) {
            listBuilder.setTitle(title);
        }
    }

    /**
     * Main method to set the visibility of the list
     *
     * @param visible - visible or gone
     */
    public void setVisible(final boolean visible) {
        if (listBuilder != null) {
            ViewGroup viewGroup = listBuilder.getRootView();
            if (viewGroup != null) {
                viewGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public HomeDataListAdapter getAdapter() {
        // instanceof is false for null, so this returns null before bindAdapter or after release.
        if (adapter instanceof HomeDataListAdapter) {
            return (HomeDataListAdapter) adapter;
        } else {
            return null;
        }
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getItemType(int index) {
        // Returns -1 when no adapter is bound; otherwise the index goes straight to the adapter.
        return adapter == null ? -1 : adapter.getItemViewType(index);
    }

    public RecyclerView getRecyclerView() {
        return listBuilder == null ? null : listBuilder.getRecyclerView();
    }

    public HorizontalListGroupLayout getGroupLayout() {
        return listBuilder == null ? null : listBuilder.getGroupLayout();
    }

    public ViewGroup getRootView() {
        return listBuilder == null ? null : listBuilder.getRootView();
    }

    public View getSubtitleView() {
        return listBuilder == null ? null : listBuilder.getSubtitleView();
    }

    public View getTitleView() {
        return listBuilder == null ? null : listBuilder.getTitleView();
    }

    public HomeListInfo getListInfo() {
        return this.listInfo;
    }

    public boolean isVisible() {
        ViewGroup viewGroup;
        // Visible means the root exists and is VISIBLE; a GONE or missing root both count as not
        // visible.
        return listBuilder != null && (viewGroup = listBuilder.getRootView()) != null && viewGroup.getVisibility() == View.VISIBLE;
    }

    public void release() {
        // Order matters: the builder detaches the adapter and its scroll hook first, the observer
        // is unregistered before reset notifies so hasData is left as it was, and listBuilder is
        // nulled before reset so reset only clears and notifies the adapter; adapter must be
        // non-null here.
        if (listBuilder != null) {
            listBuilder.releaseAdapter();
        }
        listBuilder = null;
        if (adapter != null && dataObserver != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        dataObserver = null;
        reset(true);
        // Releases the card tracker that bindAdapter handed to this adapter.
        adapter.releaseImpressionTracker();
        adapter = null;
    }

    public boolean hasCachedItems() {
        return cachedItems != null;
    }

    public boolean isDataAvailable() {
        return hasData;
    }

    /**
     * Sends a card impression event for each holder that has not reported yet
     *
     * @param trackingList holders whose cards became visible
     */
    public final void trackCardImpressions(List<? extends CardImpressionViewHolder> trackingList) {
        if (trackingList == null)
            return;
        // Each holder reports at most once: isEventSent is checked here and set only after the
        // event is sent, so repeated tracker callbacks for a card already reported are skipped.
        for (CardImpressionViewHolder holder : trackingList) {
            if (holder.isEventSent() || adapter == null)
                continue;
            final int adapterPosition = holder.getBindingAdapterPosition();
            AnalyticsEventProperties.Builder analyticsEventPropertiesBuilder = new AnalyticsEventProperties.Builder();
            HomeDataListAdapter.HomeItemData<?> itemData = adapter.getItem(adapterPosition);
            // A missing item or payload ends the whole call, so holders after it in trackingList
            // stay unmarked and can report on a later callback.
            if (itemData == null) return;
            Object data = itemData.item;
            if (data == null) return;
            String curation1;
            // Unlike the list-level event, the first argument is used even when it is empty; this
            // reads listInfo set by bindAdapter.
            if (listInfo.arguments.isEmpty()) {
                curation1 = listInfo.keyName;
            } else {
                curation1 = listInfo.arguments.get(0);
            }
            String itemName = "";
            String itemId = "";
            if (data instanceof GenericProgramModel) {
                GenericProgramModel dataModel = (GenericProgramModel) data;
                // The name prefers titleEng, then title, then an empty string; ad cards use their
                // title and the value of their first argument as the id.
                itemName = dataModel.titleEng != null ? dataModel.titleEng : dataModel.title != null ? dataModel.title : "";
                itemId = dataModel.id != null ? dataModel.id : "";
            } else if (data instanceof GenericCurationAdModel) {
                GenericCurationAdModel dataModel = (GenericCurationAdModel) data;
                if (dataModel != null) {
                    itemName = dataModel.title != null ? dataModel.title : "";
                    if (dataModel.argumentList != null && dataModel.argumentList.size() > 0) {
                        itemId = dataModel.argumentList.get(0).value;
                    } else {
                        itemId = "";
                    }
                }
            }

            // The sequence number is the card's adapter position, e.g. the third card sends 2.
            AnalyticsEventProperties analyticsEventProperties =
                    analyticsEventPropertiesBuilder
                            .withCuration1(curation1)
                            .withItemName(itemName)
                            .withItemId(itemId)
                            .withSeqNumber(adapterPosition)
                            .build();

            AnalyticsTracker.getInstance().trackEvent(activityRef.get(), "Card_Impression",
                    analyticsEventProperties);
            holder.setEventSent(true);
        }
    }

    public void bindAdapter(HomeListInfo listInfo,
                            boolean supportDrawOrder,
                            int layoutRes,
                            int dividerRes,
                            IOnListItemClickListener clickListener,
                            View.OnFocusChangeListener focusChangeListener,
                            RecyclerView.OnScrollListener scrollListener) {
        // onChanged fires for notifyDataSetChanged but not for item range notifications, so
        // hasData follows the full refreshes sent by setItemsInternal, notifyDataChanged and
        // reset(true).
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter instanceof HomeDataListAdapter) {
                    CPLog.debugValue(TAG, listInfo.keyName + " List onDataChanged isEmpty.");
                    if (adapter.isEmpty()) {
                        hasData = false;
                    } else {
                        CPLog.debugValue(TAG, listInfo.keyName + " List onDataChanged.");
                        hasData = true;
                    }
                }
            }
        };

        // The handler's listInfo is set only here; the builder keeps its earlier info when this
        // value is null.
        this.listInfo = listInfo;
        listBuilder.setListInfo(this.listInfo);

        // The tracker hands batches of visible holders back through onCardImpression to
        // trackCardImpressions.
        CardImpressionTracker recyclerViewCardImpressionTracker = new CardImpressionTracker(activityRef.get());
        recyclerViewCardImpressionTracker.setListener(impressionHolders -> {
            onCardImpression(impressionHolders);
        });
        adapter = new HomeDataListAdapter(activityRef.get(), layoutRes, this.listInfo, supportDrawOrder, clickListener, focusChangeListener, recyclerViewCardImpressionTracker);
        // Stable ids must be turned on before the observer is registered and the adapter attached,
        // because a RecyclerView adapter rejects this change once it has observers.
        adapter.setHasStableIds(true);
        adapter.registerAdapterDataObserver(dataObserver);
        RecyclerView recyclerView = listBuilder.getRecyclerView();
        // Each call adds another item decoration and, when given, another scroll listener to the
        // same RecyclerView; the divider drawable is loaded through the activity, which must still
        // be reachable.
        recyclerView.setLayoutManager(new FocusLinearLayoutManager(activityRef.get(), RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(ResourcesCompat.getDrawable(activityRef.get().getResources(), dividerRes, null)));
        recyclerView.setAdapter(adapter);

        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private void onCardImpression(List impressionHolders) {
        trackCardImpressions(impressionHolders);
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Restore the cached items into the list
     */
    public void restorePending() {
        if (cachedItems != null) {
            // Replays the cache with cache false so the items reach the adapter and the list
            // impression is checked; the cache is then dropped whether or not it existed.
            setItems(cachedItems, cachedType, cachedExtra, false);
        }
        cachedItems = null;
        cachedExtra = null;
    }

    /**
     * Show the list
     */
    public void show() {
        if (listBuilder != null) {
            // onVisible is where the tracking subclass resets and re-checks the list impression;
            // the plain builder does nothing there.
            listBuilder.onVisible();
        }

        adapter.setScrollTrackingEnabled(true);
        adapter.setImpressionPaused(true);
    }

    /**
     * Hide the list
     */
    public void hide() {
        // Only stops scroll tracking in the adapter; the row's visibility is left to setVisible.
        adapter.setScrollTrackingEnabled(false);
    }

    /**
     * Reset the data so the list won't keep any data
     *
     * @param shouldNotify
     */
    public void reset(final boolean shouldNotify) {
        if (adapter != null) {
            adapter.clearItems();
            if (shouldNotify) {
                adapter.notifyDataSetChanged();
            }
        }
        if (listBuilder != null) {
            // Clearing the count lets the next trackImpression, such as the one after new items
            // arrive, report the list again.
            if (listBuilder instanceof HomeDataImpressionTrackingListBuilder) {
                listBuilder.resetImpressions(); //reset impressions for next loading reporting
            }
        }
    }

    /**
     * Main method to set the list data
     *
     * @param homeItemDataList -- list data, it could be caching
     * @param viewType         -- card view type
     * @param extra            -- extra data passed along with each item
     * @param cache            -- should the list data be cached
     */
    public void setItems(final List<T> homeItemDataList, final int viewType, Object extra, boolean cache) {
        setItemsInternal(homeItemDataList, viewType, extra, cache, false);
    }

    public void setItemsWithoutImpression(final List<T> homeItemDataList, final int viewType) {
        setItemsInternal(homeItemDataList, viewType, null, false, true);
    }

    public void scrollToPosition(int position, boolean needSmooth) {
        RecyclerView recyclerView = this.getRecyclerView();
        if (recyclerView == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        // Clamps into range: with 10 items, 15 becomes 9 and -3 becomes 0; an empty list returns
        // without moving.
        int dataCount = recyclerView.getAdapter().getItemCount();
        if (dataCount <= 0) {
            return;
        }

        if (position < 0) {
            position = 0;
        } else if (position >= dataCount) {
            position = dataCount - 1;
        }

        // A target already in the visible range is focused directly, unless a smooth move is asked
        // for and the target is not the first visible card.
        int left = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int right = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (position >= left && position <= right) {
            if (left != position && needSmooth) {
                // Removing first keeps a single copy of the shared listener, since
                // addOnScrollListener does not check for duplicates; the listener moves focus
                // while the scroll runs and removes itself when idle.
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
                recyclerView.smoothScrollToPosition(position);
            } else {
                // findViewHolderForAdapterPosition returns null when no holder is laid out for
                // that position, which leaves focus unchanged.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    // Only these four holder types expose a containerView to focus; any other
                    // holder is passed over.
                    ViewGroup container = null;
                    if (holder instanceof HomeVideoViewHolder) {
                        container = ((HomeVideoViewHolder) holder).containerView;
                    } else if (holder instanceof HomeAdViewHolder) {
                        container = ((HomeAdViewHolder) holder).containerView;
                    } else if (holder instanceof HomeChannelViewHolder) {
                        container = ((HomeChannelViewHolder) holder).containerView;
                    } else if (holder instanceof HomeSeeAllFooterViewHolder) {
                        container = ((HomeSeeAllFooterViewHolder) holder).containerView;
                    }
                    if (container != null) {
                        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(container);
                    }
                }
            }
        } else {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Shared by every smooth scroll started in scrollToPosition; it focuses the first visible
     * card's container on each scroll step and detaches at SCROLL_STATE_IDLE, so it lasts for one
     * scroll.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager))
                return;
            int pisition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pisition);
            if (holder != null) {
                ViewGroup container = null;
                if (holder instanceof HomeVideoViewHolder) {
                    container = ((HomeVideoViewHolder) holder).containerView;
                } else if (holder instanceof HomeAdViewHolder) {
                    container = ((HomeAdViewHolder) holder).containerView;
                } else if (holder instanceof HomeChannelViewHolder) {
                    container = ((HomeChannelViewHolder) holder).containerView;
                } else if (holder instanceof HomeSeeAllFooterViewHolder) {
                    container = ((HomeSeeAllFooterViewHolder) holder).containerView;
                }
                if (container != null) {
                    CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(container);
                }
            }
        }
    };

    public final void setItemsInternal(final List<T> homeItemDataList, final int viewType, Object extra, boolean cache, boolean skipImpression) {
        // A null list is ignored, leaving the current items and hasData untouched.
        if (homeItemDataList == null)
            return;

        // Cleared first; when items are applied, the observer sets it back to true during
        // notifyDataSetChanged if the adapter is not empty, while the cache path leaves it false
        // until restorePending runs.
        hasData = false;
        if (cache) {
            cachedItems = homeItemDataList;
            cachedType = viewType;
            cachedExtra = extra;
        } else {
            final List<HomeDataListAdapter.HomeItemData> dataList = new ArrayList<>(); //transform to the data model that can be recognized by each multi-type of recycler view
            // Every item gets the same viewType and extra passed to this call.
            for (int j = 0; j < homeItemDataList.size(); j++) {
                T dataItem = homeItemDataList.get(j);
                HomeDataListAdapter.HomeItemData homeItemData = new HomeDataListAdapter.HomeItemData();
                homeItemData.item = dataItem;
                homeItemData.viewType = viewType;
                homeItemData.extra = extra;
                dataList.add(homeItemData);
            }
            // Replaces rather than appends: old entries are cleared before the new ones are added,
            // and one full refresh is sent.
            adapter.clearItems();
            adapter.addItems(dataList);
            adapter.notifyDataSetChanged();
            // The group layout is refreshed only after the adapter holds the new items.
            listBuilder.refreshGroupLayout();

            // setItemsWithoutImpression sets skipImpression, so those loads do not check the
            // list-level event.
            if (!skipImpression && listBuilder instanceof HomeDataImpressionTrackingListBuilder) {
                ((HomeDataImpressionTrackingListBuilder) listBuilder).trackImpression();
            }
        }
    }
}
