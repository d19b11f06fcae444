/*
 * Drives a horizontal RecyclerView of content-filter tabs through a ContentFilterAdapter that
 * setup creates. setup must run first: until it does, adapter is null and setItems, appendModels
 * and resetItems do nothing. appendModels wraps models into rows with a view type per model class,
 * and each click goes through an internal listener that records selectedPosition, updates the
 * selection flags and then calls the caller's listener. scrollToPosition either focuses a visible
 * target at once or smooth-scrolls to it, using a one-shot scroll listener that focuses the target
 * when it comes into view. loadImages prefetches every tab image on a background thread and
 * reports through IAlternativeCallback whether all of them loaded.
 */
package com.zentevia.asiaplay.tv.widget.contentfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.zentevia.asiaplay.cloud.model3.GqlCurationDetail;
import com.zentevia.asiaplay.cloud.models.GenericCurationPackageModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationTabModel;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.interfaces.IAlternativeCallback;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.model3.ImageGenericCurationTabModel;
import com.zentevia.asiaplay.tv.widget.DividerItemDecoration;
import com.zentevia.asiaplay.tv.widget.FocusLinearLayoutManager;
import com.zentevia.asiaplay.tv.widget.TopSmoothScroller;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentFilterHandler<T> {
    public static final String LOG_TAG = "ContentFilterHandler";
    /**
     * Starts at 0; clicks move it, and setSelectedPosition sets it without touching the rows'
     * flags.
     */
    public int selectedPosition;
    /**
     * Target of the pending smooth scroll; the scroll listener sets it to -1 once scrolling goes
     * idle.
     */
    public int scrollTargetPosition;
    public WeakReference<Context> contextRef;
    public ContentFilterAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Registered only for smooth scrolls; while scrolling it focuses the target whenever that
     * target is in the visible range, and when the list goes idle it clears the target and removes
     * itself, so it lasts for one scroll.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollTargetPosition = -1;
                recyclerView.removeOnScrollListener(this);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                int minPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int maxPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // Example: target 7 with rows 3 to 8 visible requests focus; this can repeat on
                // later frames while row 7 stays visible.
                if (scrollTargetPosition >= minPosition && scrollTargetPosition <= maxPosition) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(scrollTargetPosition);
                    if (holder != null) {
                        View item = null;
                        if (holder instanceof HomeContentFilterTextViewHolder) {
                            item = ((HomeContentFilterTextViewHolder) holder).getContainerView();
                        } else if (holder instanceof HomeContentFilterImageViewHolder) {
                            item = ((HomeContentFilterImageViewHolder) holder).getContainerView();
                        } else if (holder instanceof GridContentFilterTextViewHolder) {
                            item = ((GridContentFilterTextViewHolder) holder).getContainerView();
                        }
                        if (item != null) {
                            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(item);
                        }
                    }
                }
            }
        }
    };

    public ContentFilterHandler(Context context, RecyclerView recyclerView) {
        this.selectedPosition = 0;
        this.scrollTargetPosition = 0;
        this.contextRef = new WeakReference<>(context);
        this.recyclerView = recyclerView;
    }

    /**
     * A null package picks the primary choice at once, on the caller's thread; otherwise the Glide
     * requests are submitted here and the blocking wait runs on a separate single-thread executor.
     */
    public void loadImages(GenericCurationPackageModel curationPackageModel, final IAlternativeCallback callback) {
        if (curationPackageModel == null) {
            if (callback != null) {
                callback.onPrimaryChoice();
            }
            return;
        }
        final List<FutureTarget<Bitmap>> futureTargets = buildImageFutures(curationPackageModel);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                verifyImagesLoaded(futureTargets, callback);
            }
        });
        // shutdown lets the queued check finish and then ends the thread; the callback therefore
        // runs on that background thread.
        executor.shutdown();
    }

    public CopyOnWriteArrayList<ContentFilterAdapter.ContentFilterData> getItems() {
        if (adapter != null) {
            return adapter.getItems();
        }
        return null;
    }

    // Two entries per tab with title images (unfocused, focused); null where the image url is missing.
    public final List<FutureTarget<Bitmap>> buildImageFutures(GenericCurationPackageModel curationPackageModel) {
        CPLog.debugValue(LOG_TAG, "getAllProgramContentFilterImageFutureTargets");
        List<FutureTarget<Bitmap>> futureTargets = new ArrayList<>();
        if (curationPackageModel != null && curationPackageModel.tabList != null) {
            for (GenericCurationTabModel item : curationPackageModel.tabList) {
                // Tabs without titleImages add nothing. Example: three tabs, one with no
                // titleImages and one with no focused url, give four entries with one null.
                if (item.titleImages != null) {
                    if (item.titleImages.tvUnfocused != null && !TextUtils.isEmpty(item.titleImages.tvUnfocused.photoUrl)) {
                        futureTargets.add(Glide.with(contextRef.get())
                                .asBitmap()
                                .load(item.titleImages.tvUnfocused.photoUrl)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE));
                    } else {
                        // The null keeps the pairs aligned and makes verifyImagesLoaded pick the
                        // fallback.
                        futureTargets.add(null);
                    }
                    if (item.titleImages.tvFocused != null && !TextUtils.isEmpty(item.titleImages.tvFocused.photoUrl)) {
                        futureTargets.add(Glide.with(contextRef.get())
                                .asBitmap()
                                .load(item.titleImages.tvFocused.photoUrl)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE));
                    } else {
                        futureTargets.add(null);
                    }
                }
            }
        }
        return futureTargets;
    }

    public ContentFilterAdapter.ContentFilterData getItemAt(int position) {
        if (adapter != null) {
            return adapter.getItem(position);
        }
        return null;
    }

    public int getItemCount() {
        if (recyclerView != null) {
            return recyclerView.getAdapter().getItemCount();
        }
        return 0;
    }

    public View findViewByPosition(int position) {
        if (recyclerView != null) {
            return recyclerView.getLayoutManager().findViewByPosition(position);
        }
        return null;
    }

    public int getPositionOf(View item) {
        if (recyclerView != null) {
            return recyclerView.getChildAdapterPosition(item);
        }
        return -1;
    }

    public ContentFilterAdapter.ContentFilterData getSelectedData() {
        // Null when selectedPosition is outside the list, since getItem bounds-checks it.
        return getItemAt(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only the index changes; call updateSelection to change the flags and redraw.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public boolean hasFocus() {
        return recyclerView.hasFocus();
    }

    public void reset() {
        // Clears the rows and notifies RecyclerView in one step.
        resetItems(true);
    }

    public int getVisibility() {
        if (recyclerView != null) {
            return recyclerView.getVisibility();
        }
        return View.GONE;
    }

    public void setup(int dividerRes, IOnListItemClickListener listener, View.OnFocusChangeListener focusListener) {
        // The wrapper swallows clicks on the row that is already selected. Example: with 0
        // selected, a click on 0 does nothing; a click on 2 sets selectedPosition to 2, updates
        // the flags, then calls the caller's listener.
        adapter = new ContentFilterAdapter(contextRef.get(), focusListener, new IOnListItemClickListener() {
            @Override
            public void onListItemClick(View item, int position, Object data) {
                if (selectedPosition == position) {
                    return;
                }
                selectedPosition = position;
                updateSelection(position);
                if (listener != null) {
                    listener.onListItemClick(item, position, data);
                }
            }
        });
        // Ids come from the adapter's getItemId, which returns the position.
        adapter.setHasStableIds(true);
        FocusLinearLayoutManager linearLayoutManager = new FocusLinearLayoutManager(contextRef.get(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // A divider is added only for a positive resource id, so 0 means no divider.
        if (dividerRes > 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(ResourcesCompat.getDrawable(contextRef.get().getResources(), dividerRes, null)));
        }
        recyclerView.setAdapter(adapter);
    }

    public boolean isItemVisible(int position) {
        boolean result = false;
        // True only when a holder is bound at that position and its view is visible; off-screen
        // rows with no holder give false.
        if (recyclerView != null && position >= 0 && position < recyclerView.getAdapter().getItemCount()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.itemView.getVisibility() == View.VISIBLE) {
                result = true;
            }
        }
        return result;
    }

    public void resetItems(boolean notifiedUI) {
        if (adapter != null) {
            adapter.clearItems();
            // Passing false lets a caller clear and refill the list before sending a single
            // notification.
            if (notifiedUI) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void scrollToPosition(int requestedPosition, boolean willRequestFocus) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Clamps into range. Example: with 10 rows, 15 becomes 9 and -3 becomes 0.
        if (requestedPosition < 0) {
            requestedPosition = 0;
        } else if (requestedPosition >= adapter.getItemCount()) {
            requestedPosition = adapter.getItemCount() - 1;
        }
        scrollTargetPosition = requestedPosition;
        int minPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int maxPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        View item = null;
        if (scrollTargetPosition >= minPosition && scrollTargetPosition <= maxPosition) {
            // Even with the target visible, a focus request smooth-scrolls when the target is not
            // the first visible row and the list is scrolled away from both ends; otherwise the
            // target is focused where it is.
            if (willRequestFocus && minPosition != scrollTargetPosition && minPosition != 0 && maxPosition != adapter.getItemCount() - 1) {
                // Removing before adding keeps a single registration when a previous scroll has
                // not yet gone idle.
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
                RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(contextRef.get());
                smoothScroller.setTargetPosition(scrollTargetPosition);
                recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
            } else {
                // Visible target with no scroll needed: focus its container directly.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(scrollTargetPosition);
                if (holder != null) {
                    if (holder instanceof HomeContentFilterTextViewHolder) {
                        item = ((HomeContentFilterTextViewHolder) holder).getContainerView();
                    } else if (holder instanceof HomeContentFilterImageViewHolder) {
                        item = ((HomeContentFilterImageViewHolder) holder).getContainerView();
                    } else if (holder instanceof GridContentFilterTextViewHolder) {
                        item = ((GridContentFilterTextViewHolder) holder).getContainerView();
                    }
                    if (item != null) {
                        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(item);
                    }
                }
            }
        } else {
            // Off-screen target: scroll to it, and the listener focuses it once it appears.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(contextRef.get());
            smoothScroller.setTargetPosition(scrollTargetPosition);
            recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    public void setItems(List<ContentFilterAdapter.ContentFilterData> items) {
        if (adapter != null) {
            // Replaces the whole list and redraws every row.
            adapter.replaceItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    // Waits for every image; any missing or failed image selects the primary (fallback) choice.
    public final void verifyImagesLoaded(List<FutureTarget<Bitmap>> futureTargets, IAlternativeCallback callback) {
        CPLog.debugValue(LOG_TAG, "resetDataStatusChecking");
        boolean needFallback = false;
        // Each get blocks until its request ends, and the loop stops at the first null, null
        // bitmap or exception. Example: [loaded, null, loaded] gets and clears the first, stops at
        // the second and picks the primary choice.
        for (FutureTarget<Bitmap> futureTarget : futureTargets) {
            if (futureTarget == null) {
                needFallback = true;
                break;
            }
            try {
                Bitmap bitmap = futureTarget.get();
                if (bitmap == null) {
                    needFallback = true;
                }
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                needFallback = true;
            } finally {
                // Clearing in finally releases each request whether it succeeded or failed.
                Glide.with(contextRef.get()).clear(futureTarget);
            }
            if (needFallback) {
                break;
            }
        }
        if (callback != null) {
            // An empty list never sets needFallback and so gives the secondary choice.
            if (needFallback) {
                callback.onPrimaryChoice();
            } else {
                callback.onSecondaryChoice();
            }
        }
    }

    public void appendModels(List<T> models) {
        List<ContentFilterAdapter.ContentFilterData> items = new ArrayList<>();
        // The image model class is checked before GenericCurationTabModel. A model of another
        // class keeps null data and type 0, so it binds to a hidden home text holder.
        for (T model : models) {
            ContentFilterAdapter.ContentFilterData contentFilterData = new ContentFilterAdapter.ContentFilterData();
            contentFilterData.selected = false;
            if (model instanceof ImageGenericCurationTabModel) {
                contentFilterData.data = model;
                contentFilterData.viewType = 2;
            } else if (model instanceof GenericCurationTabModel) {
                contentFilterData.data = model;
                contentFilterData.viewType = 1;
            } else if (model instanceof GqlCurationDetail) {
                contentFilterData.data = model;
                contentFilterData.viewType = 3;
            }
            items.add(contentFilterData);
        }
        // The rows are built even with no adapter and are then dropped.
        if (adapter != null) {
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemsFocusable(boolean focusable) {
        // Touches only holders now attached as children; rows bound later are not changed here.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (viewHolder instanceof IContentFilterItemAction) {
                View containerView = ((IContentFilterItemAction) viewHolder).getContainer();
                containerView.setFocusable(focusable);
                containerView.setFocusableInTouchMode(focusable);
            }
        }
    }

    /**
     * Sets selected only on the given position and clears it on all other rows. Only rows whose
     * flag changed are refreshed: an attached holder is restyled in place, and any other row is
     * marked changed for its next bind. Example: moving from 1 to 4 refreshes rows 1 and 4.
     */
    public void updateSelection(int position) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        if (adapter == null || recyclerView == null) {
            return;
        }
        ContentFilterAdapter.ContentFilterData data;
        boolean needRefresh;
        for (int i = 0; i < getItemCount(); i++) {
            needRefresh = false;
            data = adapter.getItem(i);
            if (data != null) {
                needRefresh = true;
                boolean selected = i == position;
                if (data.selected == selected) {
                    needRefresh = false;
                }
                data.selected = selected;
            }
            if (needRefresh) {
                // Null for a row with no attached holder, which is why that case falls back to
                // notifyItemChanged.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    if (viewHolder instanceof IContentFilterItemAction) {
                        ((IContentFilterItemAction) viewHolder).updateSelection(contextRef.get().getResources(), data);
                    }
                } else {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    public void setVisibility(int visibility) {
        if (recyclerView != null) {
            recyclerView.setVisibility(visibility);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
