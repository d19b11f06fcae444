/*
 * Adapter for the account notification list, where each ContentItemData payload must be a
 * CPNotification. Each row shows a localized title and message, a creation date, and an arrow when
 * the notification is clickable. onCreateViewHolder builds a notification holder only for view
 * type 4097, and onBindViewHolder binds only those holders. Next-focus ids are set on any holder
 * implementing the config interface. Clicks reach the shared item listener with the position and
 * the notification.
 */
package com.zentevia.asiaplay.tv.content.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.util.ZenteViaDateFormatUtils;
import com.zentevia.asiaplay.tv.content.view.IContentViewHolderNextFocusIdConfig;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountNotificationViewHolder;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.model.CPNotification;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.NotificationUtils;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.Locale;

public class MyAccountNotificationAdapter<T> extends ListContentAdapter<T> {

    /**
     * Requires the payload to be a CPNotification, because the cast is unchecked. The same
     * notification is tagged on both the root view and rootLayout.
     */
    public final void bindNotificationItem(MyAccountNotificationViewHolder.NotificationListViewHolder holder, int position) {
        ContentItemData itemData = items.get(position);
        if (itemData == null) {
            return;
        }
        CPNotification notificationItem = (CPNotification) itemData.data;
        holder.getRootView().setTag(notificationItem);
        holder.titleView.setText(NotificationUtils.getLocalizedTitle(context, notificationItem));
        holder.contentView.setText(NotificationUtils.getLocalizedMessage(context, notificationItem));
        // createdDate is parsed by ParseDateUtils and formatted in the default locale.
        holder.dateView.setText(ZenteViaDateFormatUtils.formatDate(ParseDateUtils.parseDate(notificationItem.createdDate), Locale.getDefault()));
        holder.rootLayout.setTag(notificationItem);
        // The arrow shows only when canClick equals that exact string. INVISIBLE rather than GONE
        // keeps the row's spacing the same in both cases.
        if (TextUtils.equals("notification click enabled", notificationItem.canClick)) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }

        // rootLayout is the focusable, clickable row. Its listener receives the bind-time position
        // and the notification, and does nothing without an item listener.
        FocusTool.setupFocus(holder.rootLayout, 16, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onListItemClick(view, position, notificationItem);
                }
            }
        }, focusChangeListener);
    }

    public MyAccountNotificationAdapter(Context context, IOnListItemClickListener itemClickListener, View.OnFocusChangeListener focusChangeListener) {
        super(context, itemClickListener, focusChangeListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyAccountNotificationViewHolder.NotificationListViewHolder) {
            bindNotificationItem((MyAccountNotificationViewHolder.NotificationListViewHolder) holder, position);
        }
        // Runs for every holder type, independent of whether the row was bound above.
        if (holder instanceof IContentViewHolderNextFocusIdConfig) {
            IContentViewHolderNextFocusIdConfig config = (IContentViewHolderNextFocusIdConfig) holder;
            config.setNextFocusIds(getItemCount(), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myaccount_notification, parent, false);
        // Other view types still inflate the notification layout but get a bare holder that is
        // never bound.
        if (viewType == 4097) {
            return new MyAccountNotificationViewHolder.NotificationListViewHolder(context, view);
        } else {
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}
