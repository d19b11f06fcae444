/*
 * Binds program cards into a grid RecyclerView, adding poster loading, watch-progress bars,
 * purchase status and expiry text, and column-based focus wiring to the shared list adapter.
 * appendItems stamps each batch with a state: 4097 for the first fill and 4098 for later batches.
 * bindGridItem draws corner and bottom-right tags at bind time only for 4097 items. Later items
 * get their tags when scrolling settles: the scroll listener added in onAttachedToRecyclerView
 * calls handleScrollIdle, which has refreshVisibleHolders run updatePropertyViews on each fully
 * visible holder. View type 8193 marks progress cards and 8195 purchased cards, and
 * onCreateViewHolder builds grid holders only for types with the 0x2000 bit set.
 */
package com.zentevia.asiaplay.tv.content.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zentevia.asiaplay.cloud.model.PurchasedOrder;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.cloud.modelutils.PublishAndExpiredStatus;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.ZenteViaDateFormatUtils;
import com.zentevia.asiaplay.commonlib.util.DurationTimeUtils;
import com.zentevia.asiaplay.tv.content.view.IContentViewHolderNextFocusIdConfig;
import com.zentevia.asiaplay.tv.content.view.grid.GridContentViewHolder;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.model3.PurchasedGenericProgramModel;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.PropertiesViewItemHelper;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GridContentAdapter<T> extends ListContentAdapter<T> {
    public final String logTag = GridContentAdapter.class.getSimpleName();
    /**
     * When true, onCreateViewHolder returns DummyGridContentListViewHolder for grid view types
     * instead of the regular grid holder.
     */
    public boolean dummy = false;

    public GridContentAdapter(Context context, IOnListItemClickListener itemClickListener, View.OnFocusChangeListener focusChangeListener) {
        super(context, itemClickListener, focusChangeListener);
    }

    /**
     * Passes no click or focus listener, so the click callback built in bindGridItem does nothing
     * for this adapter.
     */
    public GridContentAdapter(Context context, boolean dummy) {
        this(context, null, null);
        this.dummy = dummy;
    }

    /**
     * Overrides the base append so it can stamp a state on every incoming item before inserting.
     * The wrappers are the caller's own objects, so their state field changes in place. Example:
     * with 20 items shown, a batch of 10 is stamped 4098 and reported as
     * notifyItemRangeInserted(20, 10).
     */
    @Override
    public void appendItems(List<ContentItemData<T>> itemList) {
        // An empty batch returns before any stamping or notify call.
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        int position = items.size();
        if (position <= 0) {
            /** 第一次填充的情况，不要notifyItemRangeInsert */
            for (ContentItemData<T> i : itemList) {
                // 4097 is the state bindGridItem checks before drawing corner and bottom-right
                // tags during binding.
                i.state = 4097;
            }
            items.addAll(itemList);
            notifyDataSetChanged();
        } else {
            /** 之后的填充，都要notifyItemRangeInsert */
            for (ContentItemData<T> i : itemList) {
                // Items stamped 4098 skip tag drawing in bindGridItem; their tags come from
                // updatePropertyViews once scrolling goes idle.
                i.state = 4098;
            }
            items.addAll(itemList);
            notifyItemRangeInserted(position, itemList.size());
        }
    }

    /**
     * Builds the remaining-time label for a purchased order and returns an empty string when the
     * end date can't be parsed. A TVOD order with a watch end date uses that date and is shown in
     * minutes or hours. Any other order uses orderEndDate and is shown in days.
     */
    public final String getExpiryWording(PurchasedOrder order) {
        Resources resources = context.getResources();

        String endDate = order.orderEndDate;
        boolean isTvodOrder = false;
        // The TVOD watch end date takes priority over the order's own end date whenever it is
        // present.
        if (order.tvodOrder != null && order.tvodOrder.watchEndDate != null) {
            endDate = order.tvodOrder.watchEndDate;
            isTvodOrder = true;
        }
        Date expire = ParseDateUtils.parseDate(endDate);

        Date now = Calendar.getInstance().getTime();
        String wording = "";
        if (expire != null) {
            long timeGap = expire.getTime() - now.getTime();
            // The seconds-to-minutes division runs on longs, so minutes are whole numbers before
            // widening to double, while hours and days stay fractional until Math.ceil. Example: a
            // gap of 5,400,000 ms gives 5400 s, 90 min, 1.5 h and ceil(0.0625) = 1 day.
            long timeInSecond = timeGap / 1000;
            double timeInmins = timeInSecond / 60;
            double timeInhour = timeInmins / 60;
            double timeInDays = Math.ceil(timeInhour / 24);
            // A past end date falls to the expired wording. So does a gap under 60 s, because it
            // yields 0 whole minutes and therefore 0 hours.
            if (timeInhour > 0) {
                if (isTvodOrder) {
                    // The casts truncate, so 1.5 h reads as 1 hour. When hour is 0 the total
                    // minutes are below 60 and are shown directly, for example 45.
                    int hour = (int) Math.abs(timeInhour);
                    int min = (int) Math.abs(timeInmins);
                    if (hour == 0) {
                        if (min == 0) {
                            wording = resources.getString(R.string.poster_wording_1minleft);
                        } else {
                            wording = String.format(resources.getString(R.string.poster_wording_minleft), min);
                        }
                    } else if (hour == 1) {
                        wording = resources.getString(R.string.poster_wording_1hourleft);
                    } else {
                        wording = String.format(resources.getString(R.string.poster_wording_hourleft), hour);
                    }
                } else {
                    // Non-TVOD orders show whole days rounded up; for example, 30 h left gives
                    // ceil(1.25) = 2 days.
                    wording = String.format(resources.getString(R.string.poster_wording_daysleft), (int) timeInDays);
                }
            } else {
                wording = resources.getString(R.string.poster_wording_expired);
            }
        }
        return wording;
    }

    /**
     * Re-binds the tag views of completely visible holders, but only when the focused child lies
     * inside that fully visible range. When focus sits on a partly visible card, nothing is
     * refreshed.
     */
    public final void refreshVisibleHolders(RecyclerView rv) {
        /** 刷新可见项的属性视图 */
        GridContentAdapter adapter = rv.getAdapter() instanceof GridContentAdapter ? (GridContentAdapter) rv.getAdapter() : null;
        GridLayoutManager glm = rv.getLayoutManager() instanceof GridLayoutManager ? (GridLayoutManager) rv.getLayoutManager() : null;
        if (adapter != null && glm != null) {
            int firstFullVisiblePos = glm.findFirstCompletelyVisibleItemPosition();
            int lastFullVisiblePos = glm.findLastCompletelyVisibleItemPosition();
            int focusPos = -1;
            if (glm.getFocusedChild() != null) {
                focusPos = glm.getPosition(glm.getFocusedChild());
            }
            if (focusPos >= firstFullVisiblePos && focusPos <= lastFullVisiblePos) {
                for (int i = firstFullVisiblePos; i <= lastFullVisiblePos; i++) {
                    // Positions without a laid-out holder return null and are skipped.
                    RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
                    if (vh != null)
                        adapter.updatePropertyViews(vh, i);
                }
            }
        }
    }

    /**
     * Fills one card from items[position]. It accepts a GenericProgramModel directly or unwraps a
     * PurchasedGenericProgramModel, whose single order becomes a one-element list for the status
     * lookup; any other payload returns after only the root tag is set. It then sets the title and
     * poster and chooses between the progress bar, purchase status or expiry text, and the
     * unavailable label, based on view type and publish status. Last, it wires focus and click
     * handling.
     */
    public final void bindGridItem(GridContentViewHolder.GridContentListViewHolder holderRef, int position) {
        ContentItemData itemData = items.get(position);
        if (itemData == null) {
            return;
        }
        Object dataObj = itemData.data;
        // The raw item object, wrapper included, is stored as the root view's tag.
        holderRef.getRootView().setTag(dataObj);

        GenericProgramModel genericProgramModel;
        List<PurchasedOrder> purchasedOrders = null;
        if (dataObj instanceof GenericProgramModel) {
            genericProgramModel = (GenericProgramModel) dataObj;
        } else if (dataObj instanceof PurchasedGenericProgramModel) {
            PurchasedGenericProgramModel purchaseItemModel = (PurchasedGenericProgramModel) dataObj;
            genericProgramModel = purchaseItemModel.program;
            if (purchaseItemModel.purchasedOrder != null) {
                purchasedOrders = new ArrayList<>();
                purchasedOrders.add(purchaseItemModel.purchasedOrder);
            }
        } else {
            return;
        }
        CPLog.debugValue(logTag, "onBindGridContentListViewHolder entity video id = " + genericProgramModel.id);
        holderRef.titleView.setText(genericProgramModel.title);


        String posterUrl = GenericModelUtils.getProgramPosterUrl(genericProgramModel, GenericPosterResolutionType.MEDIUM);
        CPLog.debugValue(logTag, "onBindViewHolder set poster = " + (TextUtils.isEmpty(posterUrl) ? "empty" : posterUrl));
        if (!TextUtils.isEmpty(posterUrl)) {
            // Placeholder and error share one vector, and skipMemoryCache(true) makes each load
            // bypass Glide's memory cache.
            Glide.with(context).load(posterUrl).placeholder(R.drawable.vector_poster_placeholder).error(R.drawable.vector_poster_placeholder).transition(DrawableTransitionOptions.withCrossFade()).centerCrop().dontAnimate().skipMemoryCache(true).into(holderRef.posterView);
        }
        // Holders are recycled, so the expiry text and status container are hidden first and only
        // shown again by the branches below.
        holderRef.expiryView.setVisibility(View.GONE);
        holderRef.statusContainer.setVisibility(View.GONE);

        // publishStatus drives the branches below: 1 shows the unavailable label and drops the
        // click listener, 3 shows the expired label, and 0 or 2 show the expiry countdown on
        // purchased cards.
        int publishStatus = PublishAndExpiredStatus.getGenericStatusWithOrdersNow(genericProgramModel, purchasedOrders);
        // View type 8193 cards show watch progress and skip every status and tag branch.
        if (itemData.viewType == 8193) {
            //bind progress bar
            holderRef.progressContainer.setVisibility(View.VISIBLE);
            holderRef.progressBar.setVisibility(View.VISIBLE);
            holderRef.progressText.setVisibility(View.VISIBLE);

            long timeElapsed = genericProgramModel.timeElapsed;
            long playDuration = genericProgramModel.playDuration;

            if (genericProgramModel.playFinished) {
                holderRef.progressBar.setProgress(100);
                holderRef.progressText.setText("");
            } else {
                CPLog.debugValue(logTag, "timeElapsed: " + timeElapsed + ", playDuration: " + playDuration);
                String formattedDuration = DurationTimeUtils.formatDuration((int) timeElapsed);
                // The percentage is truncated; for example, 300 elapsed of 1200 gives 25. Finished
                // items are instead forced to 100 with empty time text.
                int percent = (int) (((double) timeElapsed / (double) playDuration) * 100);
                holderRef.progressBar.setProgress(percent);
                holderRef.progressText.setText(formattedDuration);
            }
        } else {
            //hide progress bar
            holderRef.progressContainer.setVisibility(View.GONE);
            holderRef.progressBar.setVisibility(View.GONE);
            holderRef.progressText.setVisibility(View.GONE);

            // Reset so that a recycled holder that last showed a progress card doesn't keep its
            // bar value or time text.
            holderRef.progressBar.setProgress(0);
            holderRef.progressText.setText("");

            // Only first-fill items get tags here; later batches rely on updatePropertyViews after
            // scrolling.
            if (itemData.state == 4097) {
                PropertiesViewItemHelper.bindCornerTags(context, genericProgramModel, holderRef.cornerTagsView);
                PropertiesViewItemHelper.populateBottomRightTags(context, genericProgramModel, holderRef.bottomRightTagsView);
            }
            if (itemData.viewType == 8195) {
                // purchasedOrders is non-null only for a PurchasedGenericProgramModel that carries
                // an order, so a plain program under view type 8195 shows no status.
                if (purchasedOrders != null && purchasedOrders.get(0) != null) {
                    PurchasedOrder purchasedOrder = purchasedOrders.get(0);
                    if (publishStatus == 1) {
                        TextView statusView = holderRef.statusContainer.findViewById(R.id.item_card_view_status);
                        statusView.setText(R.string.poster_wording_Unavailable);
                        statusView = holderRef.statusContainer.findViewById(R.id.item_card_view_status_date);
                        // The date line picks rent or redeem wording from isRedeem and formats
                        // orderDate in the default locale.
                        statusView.setText(String.format(context.getResources().getString(!purchasedOrder.isRedeem ? R.string.poster_wording_rentexpired : R.string.poster_wording_redeemexpired),
                                ZenteViaDateFormatUtils.formatDate(ParseDateUtils.parseDate(purchasedOrder.orderDate), Locale.getDefault())));
                        holderRef.statusContainer.setVisibility(View.VISIBLE);
                    } else if (publishStatus == 3) {
                        TextView statusView = holderRef.statusContainer.findViewById(R.id.item_card_view_status);
                        statusView.setText(R.string.poster_wording_expired);
                        statusView = holderRef.statusContainer.findViewById(R.id.item_card_view_status_date);
                        statusView.setText(String.format(context.getResources().getString(!purchasedOrder.isRedeem ? R.string.poster_wording_rentexpired : R.string.poster_wording_redeemexpired),
                                ZenteViaDateFormatUtils.formatDate(ParseDateUtils.parseDate(purchasedOrder.orderDate), Locale.getDefault())));
                        holderRef.statusContainer.setVisibility(View.VISIBLE);
                    } else if ((publishStatus == 0) || (publishStatus == 2)) {
                        String expiryWording = getExpiryWording(purchasedOrder);
                        holderRef.expiryView.setText(expiryWording);
                        holderRef.expiryView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (itemData.viewType != 8193) {
                if (publishStatus == 1) {
                    TextView statusView = null;
                    holderRef.statusContainer.setVisibility(View.VISIBLE);
                    statusView = holderRef.statusContainer.findViewById(R.id.item_card_view_status);
                    if (statusView != null) {
                        statusView.setText(R.string.poster_wording_Unavailable);
                    }
                    statusView = holderRef.statusContainer.findViewById(R.id.item_card_view_status_date);
                    if (statusView != null)
                        statusView.setText("");
                } else {
                    holderRef.statusContainer.setVisibility(View.GONE);
                }
            }
        }

        // focus type depends on the column of the item
        final int NEXT_FOCUS_ID = position % 4 == 0 ? 17 : position % 4 == 3 ? 18 : 14;

        // The click forwards the bind-time position and the unwrapped program, not the wrapper.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onListItemClick(view, position, genericProgramModel);
                }
            }
        };
        // Progress cards and status-1 cards pass NEXT_FOCUS_ID straight to FocusTool, the latter
        // with no click listener. All other cards pass 99 and set NEXT_FOCUS_ID and the program
        // through CPFocusEffectHelper instead.
        if (itemData.viewType == 8193) {
            FocusTool.setupFocus(holderRef.cardView, NEXT_FOCUS_ID, true, l, focusChangeListener);
        } else if (publishStatus == 1) {
            FocusTool.setupFocus(holderRef.cardView, NEXT_FOCUS_ID, true, null, focusChangeListener);
        } else {
            FocusTool.setupFocus(holderRef.cardView, 99, true, l, focusChangeListener);
            CPFocusEffectHelper.setAdvanceFocusType(holderRef.cardView, NEXT_FOCUS_ID);
            CPFocusEffectHelper.setProgramCache(holderRef.cardView, genericProgramModel);
        }
    }

    /**
     * Redraws corner and bottom-right tags for one holder regardless of its state stamp, using the
     * holder's own context. Progress cards (8193), non-grid holders and unknown payload types are
     * skipped.
     */
    public void updatePropertyViews(RecyclerView.ViewHolder holder, int position) {
        // position must index into items; refreshVisibleHolders supplies positions taken from the
        // layout manager.
        ContentItemData itemData = items.get(position);
        if (itemData == null) {
            return;
        }
        Object dataObj = itemData.data;
        GenericProgramModel genericProgramModel;
        if (dataObj instanceof GenericProgramModel) {
            genericProgramModel = (GenericProgramModel) dataObj;
        } else if (dataObj instanceof PurchasedGenericProgramModel) {
            PurchasedGenericProgramModel purchaseItemModel = (PurchasedGenericProgramModel) dataObj;
            genericProgramModel = purchaseItemModel.program;
        } else {
            return;
        }

        if (holder instanceof GridContentViewHolder.GridContentListViewHolder) {
            GridContentViewHolder.GridContentListViewHolder holderRef = (GridContentViewHolder.GridContentListViewHolder) holder;
            if (itemData.viewType != 8193) {
                PropertiesViewItemHelper.bindCornerTags(holderRef.getRootView().getContext(), genericProgramModel, holderRef.cornerTagsView);
                PropertiesViewItemHelper.populateBottomRightTags(holderRef.getRootView().getContext(), genericProgramModel, holderRef.bottomRightTagsView);
            }
        }
    }

    /**
     * super stores the RecyclerView in this.recyclerView, so it must run first for rv to be
     * non-null. The listener then calls handleScrollIdle each time scrolling comes to rest.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView rv = this.recyclerView;
        if (rv != null) {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        GridContentAdapter.handleScrollIdle(GridContentAdapter.this, recyclerView);
                    }
                }
            });
        }
    }

    /**
     * Non-grid holders skip bindGridItem. Any holder implementing
     * IContentViewHolderNextFocusIdConfig also receives the item count and its position for its
     * focus links.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GridContentViewHolder.GridContentListViewHolder) {
            GridContentViewHolder.GridContentListViewHolder holderRef = (GridContentViewHolder.GridContentListViewHolder) holder;
            bindGridItem(holderRef, position);
        }

        if (holder instanceof IContentViewHolderNextFocusIdConfig) {
            IContentViewHolderNextFocusIdConfig config = (IContentViewHolderNextFocusIdConfig) holder;
            config.setNextFocusIds(getItemCount(), position);
        }
    }

    /**
     * Every view type inflates the same card layout. Because 0x2000 equals 8192, the test passes
     * for any type with that bit set, such as 8193 and 8195. A type such as 0, the fallback from
     * getItemViewType, gets a bare holder that onBindViewHolder leaves unbound.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_card_view, parent, false);
        if ((viewType & 0x2000) == 8192) {
            if (dummy)
                return new GridContentViewHolder.DummyGridContentListViewHolder(context, view);
            else
                return new GridContentViewHolder.GridContentListViewHolder(context, view);
        } else {
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }

    /**
     * Static entry point used by the scroll listener, which passes this adapter and the
     * RecyclerView whose scrolling stopped.
     */
    public static void handleScrollIdle(GridContentAdapter adapter, RecyclerView view) {
        adapter.refreshVisibleHolders(view);
    }
}
