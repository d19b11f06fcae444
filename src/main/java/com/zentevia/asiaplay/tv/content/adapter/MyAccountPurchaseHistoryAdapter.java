/*
 * Binds order-history records to rows of a TV list. onCreateViewHolder inflates the same row
 * layout for every view type and wraps it in a purchase-history holder only for type 4098.
 * onBindViewHolder fills only those holders, then lets any holder that implements the next-focus
 * interface set its focus targets from its position and the item count. The RecyclerView reference
 * inherited from the base adapter is set on attach and cleared on detach, and every bound item's
 * data is expected to be a GqlOrderHistory.
 */
package com.zentevia.asiaplay.tv.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.model3.GqlOrderHistory;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.util.ZenteViaDateFormatUtils;
import com.zentevia.asiaplay.tv.content.view.IContentViewHolderNextFocusIdConfig;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountPurchaseHistoryViewHolder;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.Date;
import java.util.Locale;

public class MyAccountPurchaseHistoryAdapter<T> extends ListContentAdapter<T> {

    public MyAccountPurchaseHistoryAdapter(Context context, IOnListItemClickListener clickListener, View.OnFocusChangeListener focusChangeListener) {
        super(context, clickListener, focusChangeListener);

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The reference lives only while the adapter is attached, so the adapter holds no list
        // after detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type get no data here but can still get focus ids below.
        if(holder instanceof MyAccountPurchaseHistoryViewHolder.PurchaseHistoryViewHolder){
            bindPurchaseHistory((MyAccountPurchaseHistoryViewHolder.PurchaseHistoryViewHolder)holder, position);
        }


        if(holder instanceof IContentViewHolderNextFocusIdConfig) {
            ((IContentViewHolderNextFocusIdConfig)holder).setNextFocusIds(getItemCount(), position);
        }
    }

    public final void bindPurchaseHistory(MyAccountPurchaseHistoryViewHolder.PurchaseHistoryViewHolder holder, int position) {

        ContentItemData itemData = this.items.get(position);

        // A null slot returns early, so that row gets neither the tag nor the focus setup.
        if (itemData == null) {
            return;
        }

        // The cast throws ClassCastException if the item carries another data type; the record is
        // stored as the root view's tag so it can be read back from the view.
        GqlOrderHistory history = (GqlOrderHistory) itemData.data;
        holder.getRootView().setTag(history);

        // The raw order date is parsed first and then formatted in the device's default locale, so
        // the shown text follows the user's language setting.
        Date date = ParseDateUtils.parseDate(history.orderDate);
        String dateString = ZenteViaDateFormatUtils.formatDate(date, Locale.getDefault());
        holder.dateText.setText(dateString);
        // only the last 8 characters of the order id are shown
        holder.orderNumberText.setText(history.id.substring(history.id.length()-8));
        holder.descriptionText.setText(history.planDescription);
        holder.amountText.setText(history.priceDescription);

        FocusTool.setupFocus(holder.rootLayout, 16, true, null, focusChangeListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.item_myaccount_purchase_history, parent, false);
        // Type 4098 gets the purchase-history holder; any other type gets an anonymous subclass,
        // because RecyclerView.ViewHolder is abstract and cannot be created directly.
        RecyclerView.ViewHolder viewholder = null;
        switch (viewType) {
            case 4098: {
                viewholder = new MyAccountPurchaseHistoryViewHolder.PurchaseHistoryViewHolder(context, itemView);
                break;
            }
            default:
                viewholder = new RecyclerView.ViewHolder(itemView) {
                };

        }
        return viewholder;
    }
}
