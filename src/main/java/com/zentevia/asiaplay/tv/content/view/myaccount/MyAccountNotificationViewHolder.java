/*
 * Builds the account notification page inside a fragment: the constructor inflates and attaches
 * the layout, then initViews sets the titles, a hidden empty message and a vertical list backed by
 * MyAccountNotificationAdapter, which receives the presenter twice. The presenter supplies pages
 * through setNotifications, which appends rows or shows the empty message. onItemFocusChanged
 * records the focused row in focusedView and scrolls to it, and requestFocusItem later returns
 * focus to that row or to the first one. NotificationListViewHolder is the row holder:
 * requestFocusItem casts rows to it, and it sets next-focus ids for each row.
 */
package com.zentevia.asiaplay.tv.content.view.myaccount;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.commonlib.CenterLinearLayoutManager;
import com.zentevia.asiaplay.tv.content.adapter.ListContentAdapter;
import com.zentevia.asiaplay.tv.content.adapter.MyAccountNotificationAdapter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountNotificationPresenter;
import com.zentevia.asiaplay.tv.content.view.ContentViewHolder;
import com.zentevia.asiaplay.tv.content.view.IContentViewHolderNextFocusIdConfig;
import com.zentevia.asiaplay.tv.model.CPNotification;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.widget.DividerItemDecoration;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;

public class MyAccountNotificationViewHolder extends ContentViewHolder {
    public TextView emptyView;
    public TextView mainTitleView;
    public TextView subTitleView;
    public RecyclerView listView;
    /**
     * Declared with the generic list type, but the shown code only ever creates it as
     * MyAccountNotificationAdapter in initViews.
     */
    public ListContentAdapter<CPNotification> adapter;
    public MyAccountNotificationPresenter presenter;

    public MyAccountNotificationViewHolder(Fragment fragment, ViewGroup container, MyAccountNotificationPresenter p) {
        super(fragment);
        presenter = p;
        // Inflated with attachToRoot false and added by attachToContainer, so the holder owns and
        // places its own root.
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.layout_my_account_notification, container, false);
        attachToContainer(container);
        // Runs last because it looks up children of rootView, which exists only after inflation.
        initViews();
    }

    public final void initViews() {
        // Reads resources through the fragment's context, so the fragment must be attached when
        // the holder is built.
        Resources resources = fragment.getContext().getResources();
        mainTitleView = rootView.findViewById(R.id.fragment_my_account_notification_main_title);
        mainTitleView.setText(R.string.sidemenu_myaccount);

        subTitleView = rootView.findViewById(R.id.fragment_my_account_notification_sub_title);
        subTitleView.setText(R.string.MyAccount_Notification);

        emptyView = rootView.findViewById(R.id.fragment_myaccount_notification_empty);
        emptyView.setText(R.string.MyAccount_Notification_empty);
        emptyView.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));
        // Stays hidden until setNotifications receives nothing while the adapter is also empty.
        emptyView.setVisibility(View.GONE);

        adapter = new MyAccountNotificationAdapter<>(fragment.getContext(), presenter, presenter);

        listView = rootView.findViewById(R.id.fragment_myaccount_notification_list);

        listView.setLayoutManager(new CenterLinearLayoutManager(fragment.getContext(), RecyclerView.VERTICAL, false));
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new DividerItemDecoration(fragment.getContext(), RecyclerView.VERTICAL));
        listView.setAdapter(adapter);
    }

    /**
     * Scrolls so that the adapter position of the given row is shown, and does nothing while
     * listView is unset.
     */
    public final void scrollToView(View view) {
        if (listView != null) {
            listView.getLayoutManager().scrollToPosition(listView.getChildAdapterPosition(view));
        }
    }

    /**
     * Returns focus to the last row recorded by onItemFocusChanged, or else to the row at adapter
     * position 0; if that row has no laid-out holder yet, nothing gets focus. The cast assumes the
     * list's row holders are NotificationListViewHolder.
     */
    public void requestFocusItem() {
        if (focusedView != null) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(focusedView);
        } else {
            NotificationListViewHolder holder = (NotificationListViewHolder) listView.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(holder.getRootView());
            }
        }
    }

    /**
     * Only focus gains are recorded, so focusedView keeps pointing at the last focused row after
     * focus leaves the list.
     */
    public void onItemFocusChanged(View itemView, boolean gainFocus) {
        if (gainFocus) {
            focusedView = itemView;
            scrollToView(itemView);
        }
    }

    /**
     * Appends rather than replaces. A null or empty list shows the empty message only when the
     * adapter has no rows, so a later empty page leaves the existing rows on screen.
     */
    public void setNotifications(List<CPNotification> list) {
        if (list == null || list.size() <= 0) { //沒有資料
            if (adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            // Checked before appending: on the first non-empty load, the old focus target is
            // dropped and the list is scrolled to the top. Example: a first page of 10 sees 0
            // items and resets, while a second page of 10 sees 10 and keeps focus and scroll.
            boolean isFirstTimeGetContentData = adapter.getItemCount() <= 0;
            List<ListContentAdapter.ContentItemData<CPNotification>> data = new ArrayList<>();
            for (CPNotification item : list) {
                ListContentAdapter.ContentItemData<CPNotification> itemData = new ListContentAdapter.ContentItemData<>();
                itemData.data = item;
                // Every notification row gets the same view type.
                itemData.viewType = 4097;
                data.add(itemData);
            }
            adapter.appendItems(data);

            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (isFirstTimeGetContentData) {
                focusedView = null;
                listView.scrollToPosition(0);
            }
        }
    }

    /**
     * Leaves visibility untouched; since the adapter is then empty, the next non-empty
     * setNotifications counts as a first load again.
     */
    public void clearNotifications() {
        adapter.clearItems();
    }

    public int getItemPosition(View view) {
        // Returns the layout manager's position for the view, whereas scrollToView works from the
        // adapter position.
        return listView.getLayoutManager().getPosition(view);
    }


    /**
     * Row holder for one notification: the constructor sets text colors and hides the arrow while
     * keeping its space, and setNextFocusIds fixes focus targets at the ends of the list.
     */
    public static class NotificationListViewHolder extends RecyclerView.ViewHolder implements IContentViewHolderNextFocusIdConfig {
        public LinearLayout rootLayout;
        public TextView titleView;
        public TextView dateView;
        public TextView contentView;
        public ImageView arrowView;

        public NotificationListViewHolder(Context context, View rootLayout) {
            super(rootLayout);

            Resources resources = context.getResources();

            this.rootLayout = rootLayout.findViewById(R.id.item_myaccount_notification_root);

            this.titleView = this.rootLayout.findViewById(R.id.item_myaccount_notification_title);
            this.titleView.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));

            this.contentView = this.rootLayout.findViewById(R.id.item_myaccount_notification_content);
            this.contentView.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));

            this.dateView = this.rootLayout.findViewById(R.id.item_myaccount_notification_date);
            this.dateView.setTextColor(resources.getColor(R.color.gray_ff1f1f1f));

            this.arrowView = this.rootLayout.findViewById(R.id.item_myaccount_notification_arrow);
            this.arrowView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void setNextFocusIds(int size, int position) {
            // Unfocusable rows are left unchanged. The row's own id goes into the first two slots
            // for the first row, the second and third for the last row, and only the second for
            // middle rows, with -1 elsewhere; a single-row list takes the first-row branch.
            if (rootLayout.isFocusable()) {
                if (position == 0) {
                    FocusTool.setNextFocusIds(rootLayout, rootLayout.getId(), rootLayout.getId(), -1, -1);
                } else if (position == size - 1) {
                    FocusTool.setNextFocusIds(rootLayout, -1, rootLayout.getId(), rootLayout.getId(), -1);
                } else {
                    FocusTool.setNextFocusIds(rootLayout, -1, rootLayout.getId(), -1, -1);
                }
            }
        }

        /**
         * Returns the inner item root found by id, not the view passed to the constructor, so
         * focus requests target that layout.
         */
        public View getRootView() {
            return rootLayout;
        }
    }
}
