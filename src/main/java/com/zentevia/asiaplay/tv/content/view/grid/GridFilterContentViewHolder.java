/*
 * Adds a filter list, a RecyclerView run by a ContentFilterHandler, to the grid content holder,
 * and keeps the filter and the grid in step while the grid scrolls. onBindContent first builds or
 * resets the filter through initFilterHandler. renderFilterContentList then fills the filter and
 * selects the entry that matches a selection id. A scroll listener on the grid posts messages to
 * the shared FocusHandler, which makes filter items unfocusable while the grid moves and focusable
 * again one second after scrolling stops. The remaining methods pass queries and commands to
 * filterHandler, so initFilterHandler must have run before any of them.
 */
package com.zentevia.asiaplay.tv.content.view.grid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.model3.GqlCurationDetail;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.widget.contentfilter.ContentFilterAdapter;
import com.zentevia.asiaplay.tv.widget.contentfilter.ContentFilterHandler;
import com.zentevia.asiaplay.xl.tv.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class GridFilterContentViewHolder<V> extends GridContentViewHolder<V> {
    /**
     * The log tag comes from the runtime class, so subclasses log under their own simple name.
     */
    public final String tag = this.getClass().getSimpleName();
    /**
     * Created along with the holder, so the Handler binds to the looper of the thread that
     * constructs the holder, and that thread must have a looper.
     */
    public FocusHandler focusHandler = new FocusHandler(this);

    //region Content Filter
    public ContentFilterHandler<GqlCurationDetail> filterHandler;

    //endregion

//region FilterView
    public static class FocusHandler extends Handler {
        /**
         * Delay in milliseconds between the last start message and filter items becoming focusable
         * again.
         */
        static final int CHOOSING_TIME = 1000;
        /**
         * Message codes for restarting the delay, enabling focus and disabling focus;
         * handleMessage relies only on their being distinct.
         */
        static final int MESSAGE_START = 0x1111;
        static final int MESSAGE_CHOOSING = 0x2222;
        static final int MESSAGE_HIDE = 0x3333;
        /**
         * The holder is held weakly and checked in handleMessage, so a delayed message that
         * arrives after the holder is collected is dropped instead of touching it.
         */
        public WeakReference<GridFilterContentViewHolder<?>> holderRef;

        public FocusHandler(GridFilterContentViewHolder<?> holder) {
            super(Looper.myLooper());
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GridFilterContentViewHolder<?> holder = holderRef.get();
            if (holder == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_START:
                    // restart the delay before the filter items become focusable again
                    this.removeMessages(MESSAGE_START);
                    this.removeMessages(MESSAGE_CHOOSING);
                    // Repeated start messages push the deadline back: a start at 0 ms and another
                    // at 400 ms make the items focusable at 1400 ms, not 1000 ms.
                    this.sendEmptyMessageDelayed(MESSAGE_CHOOSING, CHOOSING_TIME);
                    break;
                case MESSAGE_CHOOSING:
                    holder.setFilterVisible(true);
                    break;
                // Takes effect at once and leaves any pending choosing message queued.
                case MESSAGE_HIDE:
                    holder.setFilterVisible(false);
                    break;
            }
        }
    }
//endregion

    public GridFilterContentViewHolder(Fragment fragment, ViewGroup container, IOnListItemClickListener itemClickListener, View.OnFocusChangeListener onFocusChangeListener) {
        super(fragment, container, itemClickListener, onFocusChangeListener);
    }

    /**
     * Builds the handler only once, from the filter RecyclerView in this layout, and wires in the
     * holder's click and focus listeners; every call, the first included, then clears its models
     * and hides it, so a rebind starts from an empty, hidden filter.
     */
    public void initFilterHandler() {
        if (filterHandler == null) {
            RecyclerView filterListView = rootView.findViewById(R.id.layout_grid_content_filter_container);
            filterHandler = new ContentFilterHandler<>(fragment.getContext(), filterListView);
            filterHandler.setup(R.drawable.grid_content_filter_list_divider, itemClickListener, onFocusChangeListener);
        }
        filterHandler.reset();
        filterHandler.setVisibility(View.GONE);
    }

    /**
     * Null or empty input clears and hides the filter. Otherwise models are appended, the filter
     * is shown, and the first non-null entry whose id equals selectionId is selected and scrolled
     * to; an empty or unmatched id falls back to 0. Example: with ids a, b, c, selectionId c
     * selects 2 and x selects 0.
     */
    public void renderFilterContentList(List<GqlCurationDetail> dataList, String selectionId) {
        CPLog.debugValue(tag, "renderFilterContentList size = " + (CollectionUtils.isEmpty(dataList) ? 0 : dataList.size()));
        if (CollectionUtils.isEmpty(dataList)) {
            filterHandler.reset();
            filterHandler.setVisibility(View.GONE);
        } else {
            //region 設定Selection
            filterHandler.appendModels(dataList);
            filterHandler.setVisibility(View.VISIBLE);
            // 找出 selectionId 的位置
            int placementIndex = 0;
            if (!TextUtils.isEmpty(selectionId)) {
                for (int i = 0; i < dataList.size(); i++) {
                    GqlCurationDetail detail = dataList.get(i);
                    if (detail != null && TextUtils.equals(selectionId, detail.id)) {
                        placementIndex = i;
                        break;
                    }
                }
            }
            filterHandler.setSelectedPosition(placementIndex);
            filterHandler.updateSelection(placementIndex);
            filterHandler.scrollToPosition(placementIndex, true);

            //endregion
        }
    }

    @Override
    public void onBindContent() {
        // Every bind resets and hides the filter before the base class binds the grid.
        initFilterHandler();
        super.onBindContent();

        // Grid scrolling drives filter focusability: any non-idle state disables filter items at
        // once, and a return to idle starts the one-second delay before they are enabled again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last state seen by onScrollStateChanged, starting at idle, so onScrolled can tell a
            // drag or fling from movement that happens while the state is idle.
            private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    focusHandler.sendEmptyMessage(FocusHandler.MESSAGE_START);
                } else {
                    focusHandler.sendEmptyMessage(FocusHandler.MESSAGE_HIDE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement counts, so horizontal-only scrolls send nothing; movement
                // while the recorded state is idle, as from a programmatic scroll, restarts the
                // delay instead of hiding.
                if (dy != 0) {
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        focusHandler.sendEmptyMessage(FocusHandler.MESSAGE_START);
                    } else {
                        focusHandler.sendEmptyMessage(FocusHandler.MESSAGE_HIDE);
                    }
                }
            }
        });
    }

    //region FilterView
    public void resetFilter() {
        filterHandler.reset();
    }


    /**
     * Reports whether the filter list holds focus, not whether it is visible.
     */
    public boolean isFilterShowing() {
        return filterHandler.hasFocus();
    }

    /**
     * True while the filter is VISIBLE, that is, after renderFilterContentList received a
     * non-empty list and until initFilterHandler or an empty list hides it again.
     */
    public boolean isFilterAtStart() {
        return filterHandler.getVisibility() == View.VISIBLE;
    }

    /**
     * Maps the filter RecyclerView's focused child to its position; when no child has focus, the
     * view passed on is null.
     */
    public int getFocusedFilterPosition() {
        return filterHandler.getPositionOf(getFocusedFilterView());
    }

    public View getFocusedFilterView() {
        return filterHandler.getRecyclerView().getFocusedChild();
    }

    public int getFilterCount() {
        return filterHandler.getItemCount();
    }

    public ContentFilterAdapter.ContentFilterData<GqlCurationDetail> getFilterData() {
        return filterHandler.getSelectedData();
    }

    public int getFilterSelectedIndex() {
        return filterHandler.getSelectedPosition();
    }

    /**
     * Only scrolls to the position; unlike renderFilterContentList, it does not change the stored
     * or shown selection.
     */
    public void selectFilterItem(int position) {
        filterHandler.scrollToPosition(position, true);
    }

    /**
     * Toggles whether filter items can take focus and leaves the filter's visibility alone;
     * FocusHandler calls this for its messages.
     */
    public void setFilterVisible(boolean visible) {
        filterHandler.setItemsFocusable(visible);
    }
//endregion

    @Override
    public int getLayoutId() {
        // The layout must contain layout_grid_content_filter_container, which initFilterHandler
        // looks up.
        return R.layout.layout_grid_filter_content;
    }
}
