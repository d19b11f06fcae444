/*
 * Runs two RecyclerViews in the same four-column layout: the real grid, fed by setPrograms or
 * setItemsWithAnimation, and a loading grid of placeholder cards filled by showLoading. The
 * constructor inflates getLayoutId, attaches the root and calls onBindContent. Any arrival of
 * data, even an empty page, hides the loading grid. Pages are added to the real adapter and only
 * reset empties it. The empty text appears only while the real grid has no cards, and focusedView
 * follows focus through onItemFocusChange.
 */
package com.zentevia.asiaplay.tv.content.view.grid;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.commonlib.widget.FlowItemCornerContainersView;
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout;
import com.zentevia.asiaplay.tv.content.adapter.GridContentAdapter;
import com.zentevia.asiaplay.tv.content.adapter.ListContentAdapter;
import com.zentevia.asiaplay.tv.content.view.ContentViewHolder;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled grid of program cards, four to a row, with placeholder cards while the first page
 * loads and a text when there is nothing to show.
 */
public class GridContentViewHolder<V> extends ContentViewHolder {
    /**
     * Used by both grids, so placeholder cards fall into the same columns as real ones.
     */
    public static final int COLUMN_COUNT = 4;

    public IOnListItemClickListener itemClickListener;
    public View.OnFocusChangeListener onFocusChangeListener;

    public TextView titleView;
    public TextView keywordView;
    public TextView placeholderView;
    public View bottomGradientView;
    public RecyclerView recyclerView;
    /**
     * A separate grid for placeholder cards, visible only between showLoading and the next
     * hideLoading.
     */
    public RecyclerView loadingView;
    public GridContentAdapter<V> adapter;
    public GridContentAdapter<V> loadingAdapter;
    /**
     * How many placeholder cards showLoading puts up; 0 shows none.
     */
    public int spanCount = 0;

    public GridContentViewHolder(Fragment fragment, ViewGroup container, IOnListItemClickListener itemClickListener, View.OnFocusChangeListener onFocusChangeListener) {
        super(fragment);
        // Both listeners are stored before onBindContent runs, because that method passes them to
        // the real adapter. Overrides of getLayoutId or onBindContent run inside this constructor,
        // before a subclass's own field initializers, so they must not rely on subclass fields.
        this.itemClickListener = itemClickListener;
        this.onFocusChangeListener = onFocusChangeListener;
        // The container supplies layout params but the root is not attached yet; attachToContainer
        // adds it next.
        rootView = (ViewGroup) layoutInflater.inflate(getLayoutId(), container, false);
        attachToContainer(container);
        onBindContent();
    }

    /**
     * A subclass may return another layout, but it must contain every id onBindContent looks up. A
     * missing one leaves a null field, and the setup calls on it then throw.
     */
    public int getLayoutId() {
        return R.layout.layout_grid_content;
    }

    public void onBindContent() {
        Context context = fragment.requireContext();
        titleView = rootView.findViewById(R.id.layout_grid_content_title);
        keywordView = rootView.findViewById(R.id.layout_grid_content_keyword);
        placeholderView = rootView.findViewById(R.id.layout_grid_content_placeholder);
        // Starts hidden; in this class only setItemsWithAnimation shows it.
        placeholderView.setVisibility(View.GONE);
        bottomGradientView = rootView.findViewById(R.id.layout_grid_content_bottom_gradient);

        recyclerView = rootView.findViewById(R.id.layout_grid_content_list);
        // COLUMN_COUNT sets the cards per row: a page of 10 programs fills rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMN_COUNT));
        adapter = new GridContentAdapter<>(context, itemClickListener, onFocusChangeListener);
        recyclerView.setAdapter(adapter);

        loadingView = rootView.findViewById(R.id.layout_grid_content_loading_list);
        loadingView.setLayoutManager(new GridLayoutManager(context, COLUMN_COUNT));
        // Built without the click and focus listeners that the real adapter receives.
        loadingAdapter = new GridContentAdapter<>(context, true);
        loadingView.setAdapter(loadingAdapter);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The text shown when the grid has nothing to list.
     */
    public String getPlaceholderText() {
        // Called on every empty page, so a subclass can override it to show its own text.
        return fragment.getResources().getString(R.string.home_grid_content_empty);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setKeyword(String keyword) {
        keywordView.setText(keyword);
        // GONE takes no layout space, so an empty or null keyword leaves no blank gap.
        keywordView.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
    }

    public void setSpanCount(int spanCount) {
        // Read only by showLoading; changing it does not alter placeholders already on screen.
        this.spanCount = spanCount;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * Counts real cards only; placeholders sit in loadingAdapter and are not included.
     */
    public int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * Placeholder cards of the given card type, while the grid is still empty.
     */
    public void showLoading(int viewType) {
        // The empty text is hidden even when the guard below then shows no placeholders.
        placeholderView.setVisibility(View.GONE);
        // Placeholders appear only for a first page. With spanCount 0, or once any real card is
        // shown, nothing more happens, so loading a later page keeps the existing cards and adds
        // no placeholders.
        if (spanCount <= 0 || adapter.getItemCount() > 0) {
            return;
        }
        // Each placeholder carries only the view type and leaves its data unset. With spanCount 8
        // this makes two rows of four.
        List<ListContentAdapter.ContentItemData<V>> dummies = new ArrayList<>();
        for (int i = 0; i < spanCount; i++) {
            ListContentAdapter.ContentItemData<V> itemData = new ListContentAdapter.ContentItemData<>();
            itemData.viewType = viewType;
            dummies.add(itemData);
        }
        // Cleared before the new batch goes in, so repeated showLoading calls do not stack
        // placeholders.
        loadingAdapter.clearItems();
        loadingAdapter.appendItems(dummies);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Appends a page of programs as cards of the given type. An empty or null page leaves the
     * cards already shown, and shows the placeholder text when there are none.
     */
    public void setPrograms(List<V> programs, int viewType) {
        setItemsWithAnimation(programs, viewType, true);
    }

    /**
     * Any call ends the loading state first, even for an empty page. With animate false the item
     * animator is removed, so appended cards appear without the default animation.
     */
    public void setItemsWithAnimation(List<V> programs, int viewType, boolean animate) {
        hideLoading();
        recyclerView.setItemAnimator(animate ? new DefaultItemAnimator() : null);
        if (programs == null || programs.isEmpty()) {
            placeholderView.setText(getPlaceholderText());
            // Shown only while the grid is still empty. A null first page shows the text, but an
            // empty later page after 12 cards keeps those cards and keeps the text hidden.
            placeholderView.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
            return;
        }
        placeholderView.setVisibility(View.GONE);
        // Every program in one call is wrapped with the same view type, so a page yields cards of
        // a single kind.
        List<ListContentAdapter.ContentItemData<V>> items = new ArrayList<>();
        for (V program : programs) {
            ListContentAdapter.ContentItemData<V> itemData = new ListContentAdapter.ContentItemData<>();
            itemData.data = program;
            itemData.viewType = viewType;
            items.add(itemData);
        }
        // Added after the cards already shown, in list order; earlier pages stay until reset.
        adapter.appendItems(items);
    }

    /**
     * Final, so setItemsWithAnimation and reset always run this exact teardown.
     */
    public final void hideLoading() {
        loadingAdapter.clearItems();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Empties the grid.
     */
    public void reset() {
        hideLoading();
        adapter.clearItems();
        placeholderView.setVisibility(View.GONE);
        // Also forgets the last focused card, which no longer belongs to the emptied grid.
        focusedView = null;
    }

    /**
     * Overrides the empty base release. Once the adapters are detached, both RecyclerViews drop
     * their item views, and cards added to adapter no longer reach the screen.
     */
    public void release() {
        recyclerView.setAdapter(null);
        loadingView.setAdapter(null);
    }

    public boolean hasFocusedItem() {
        // Counts only focus inside the real grid; focus elsewhere under rootView does not count,
        // unlike the inherited hasFocus.
        return recyclerView.hasFocus();
    }

    public View getFocusedView() {
        // Returns the grid's direct child that holds focus, which is the whole card, not the
        // focused view inside it.
        return recyclerView.getFocusedChild();
    }

    /**
     * The adapter position of the card holding this view, or -1.
     */
    public int getPosition(View view) {
        View itemView = recyclerView.findContainingItemView(view);
        // A view outside the grid gives NO_POSITION, and so can a card whose adapter position is
        // not yet settled.
        return itemView == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(itemView);
    }

    public GridContentListViewHolder getHolderAt(int position) {
        // Null when the card at that position is not laid out, for example when it is scrolled out
        // of view, or when it is not a program card.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder instanceof GridContentListViewHolder ? (GridContentListViewHolder) holder : null;
    }

    /**
     * Scrolls to the card and puts focus on it once it is laid out.
     */
    public void scrollToPosition(int position) {
        // Focus is requested in a post because the card at the target position exists only after
        // the next layout pass. If it is still missing then, nothing gets focus.
        recyclerView.scrollToPosition(position);
        recyclerView.post(() -> {
            GridContentListViewHolder holder = getHolderAt(position);
            if (holder != null) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(holder.cardView);
            }
        });
    }

    public void onItemFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Losing focus leaves focusedView unchanged, so it keeps pointing at the last card
            // that had focus.
            focusedView = view;
        }
    }

    /**
     * The fade at the bottom hints at more rows; it goes once the last card is in view.
     */
    public void setLastItemVisible(boolean lastItemVisible) {
        bottomGradientView.setVisibility(lastItemVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * One program card.
     */
    public static class GridContentListViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public View cardView;
        public ImageView posterView;
        public TextView titleView;
        public TextView expiryView;
        public ViewGroup statusContainer;
        public View progressContainer;
        public ProgressBar progressBar;
        public TextView progressText;
        public ImageView playIcon;
        public FlowItemCornerContainersView cornerTagsView;
        public FlowItemsContainerLayout bottomRightTagsView;

        /**
         * Any id absent from the card layout leaves its field null; the constructor does not check
         * for this.
         */
        public GridContentListViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            cardView = itemView.findViewById(R.id.item_grid_card_view_container);
            posterView = itemView.findViewById(R.id.item_grid_card_view_poster);
            titleView = itemView.findViewById(R.id.item_grid_card_view_title);
            expiryView = itemView.findViewById(R.id.item_grid_card_view_expiry);
            statusContainer = itemView.findViewById(R.id.item_grid_card_view_status_container);
            progressContainer = itemView.findViewById(R.id.item_grid_card_view_progress_container);
            progressBar = itemView.findViewById(R.id.item_grid_card_view_progress_bar);
            progressText = itemView.findViewById(R.id.item_grid_card_view_progress_text);
            playIcon = itemView.findViewById(R.id.item_grid_card_view_play_icon);
            cornerTagsView = itemView.findViewById(R.id.item_grid_card_view_corner_tags);
            bottomRightTagsView = itemView.findViewById(R.id.item_grid_card_view_bottom_right_tags);
        }

        public View getRootView() {
            return itemView;
        }
    }

    /**
     * A placeholder card: no data, its poster area pulses while the page loads.
     */
    public static class DummyGridContentListViewHolder extends GridContentListViewHolder implements IDummyContentPlaceHolder {
        public ValueAnimator animator;

        public DummyGridContentListViewHolder(Context context, View itemView) {
            super(context, itemView);
            // Empties whatever text the card layout starts with, so a placeholder shows no title.
            titleView.setText("");
            // Each placeholder gets its own animator, started and cancelled with that card's
            // attachment.
            animator = IDummyContentPlaceHolder.Companion.createPlaceholderAnimator(context);
            // Paints the interpolated colour onto the poster background on every frame.
            animator.addUpdateListener(animation -> posterView.setBackgroundColor((int) animation.getAnimatedValue()));
            // Pulses only while the card is on screen.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    animator.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // The animator repeats without end, so cancelling it on detach stops it from
                    // running for a card that is no longer on screen.
                    animator.cancel();
                }
            });
        }
    }
}
