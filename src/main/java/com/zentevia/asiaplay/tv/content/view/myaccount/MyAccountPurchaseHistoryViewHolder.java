/*
 * Builds and runs the purchase-history panel of the account screen. It inflates the layout, binds
 * order records into a vertical RecyclerView through a list adapter, and switches between the
 * list, an empty message, a tax note and a restore button depending on the data and feature flags.
 * Pressing the restore button starts an in-app purchase restore through RestorePurchaseManager.
 * The isRestoring flag is set before the request and cleared on failure or when the restore
 * listener reports, so a second restore is refused while one runs. Focus handling remembers the
 * last focused view so requestDefaultFocus can return to it, and the nested row holder sets focus
 * targets for each position.
 */
package com.zentevia.asiaplay.tv.content.view.myaccount;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.zentevia.asiaplay.cloud.model3.GqlOrderHistory;
import com.zentevia.asiaplay.commonlib.CenterLinearLayoutManager;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.content.adapter.ListContentAdapter;
import com.zentevia.asiaplay.tv.content.adapter.MyAccountPurchaseHistoryAdapter;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.ContentViewHolder;
import com.zentevia.asiaplay.tv.content.view.IContentViewHolderNextFocusIdConfig;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.payment3.GpBillingConnectionManager;
import com.zentevia.asiaplay.tv.payment3.GpBillingProductItem;
import com.zentevia.asiaplay.tv.payment3.PaymentCache;
import com.zentevia.asiaplay.tv.payment3.RestorePurchaseManager;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.widget.DividerItemDecoration;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;

public class MyAccountPurchaseHistoryViewHolder extends ContentViewHolder implements View.OnClickListener {
    public final String TAG = MyAccountPurchaseHistoryViewHolder.class.getSimpleName();
    /**
     * Set by markRestoring just before a restore request. Cleared by a FAIL request result, a
     * billing connection failure, or either restore listener callback. restorePurchase returns
     * early while it is true.
     */
    public boolean isRestoring = false;
    public boolean pendingRestore = false;
    //====VIEWS======
    public LinearLayout listContainder;
    public RecyclerView recyclerView;
    public View restoreContainer;
    public View restoreButton;
    public TextView mainTitle;
    public TextView subTitle;
    public TextView excludingTaxText;
    public TextView emptyText;
    public ContentPresenter presenter;
    /**
     * A header row built over listContainder in initViews; its text views hold the column labels
     * rather than order data.
     */
    public PurchaseHistoryViewHolder purchaseHistoryItemHolder;

    /**
     * Created empty in initViews. bindOrderHistory only appends to it and clearOrderList empties
     * it, so its item count decides whether a bind is a first load.
     */
    public ListContentAdapter<GqlOrderHistory> adapter;

    /**
     * The layout is inflated without attaching and then attached by attachToContainer; initViews
     * must run after this because it looks up every view under rootView.
     */
    public MyAccountPurchaseHistoryViewHolder(Fragment fragment, ViewGroup parentView, ContentPresenter presenter) {
        super(fragment);
        this.presenter = presenter;
        rootView = (ViewGroup) (layoutInflater.inflate(R.layout.layout_my_account_purchase_history, parentView, false));
        attachToContainer(parentView);
        initViews();
    }

    /**
     * Only the restore button is wired to this lambda; list rows reach handleItemFocus through the
     * adapter and presenter side.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        handleItemFocus(v, hasFocus);
    }

    /**
     * Closes any existing instance before showing, so repeated calls leave a single loading
     * dialog; nothing is shown once the fragment or activity is gone.
     */
    public final void showLoading() {
        if (PageLifeUtils.isFragmentDestroyed(fragment)) return;
        if (PageLifeUtils.isActivityDestroyed(fragment.getActivity())) return;
        dismissLoading();
        PacManLoadingDialog.showInFragment(fragment);
    }

    public final void dismissLoading() {
        PacManLoadingDialog.dismissInstance();
    }

    public final void clearRestoring() {
        isRestoring = false;
    }

    public final void markRestoring() {
        isRestoring = true;
    }

    /**
     * The listener methods all do nothing, so each button or a dismiss simply closes the dialog.
     */
    public final void showRestoreFailDialog(List<String> productIds) {
        if (PageLifeUtils.isFragmentDestroyed(fragment)) return;
        if (fragment.getContext() == null) return;
        Resources res = fragment.getContext().getResources();
        String failedProducts = "";
        if (productIds != null && !productIds.isEmpty()) {
            failedProducts = TextUtils.join(", ", productIds);
        }
        // For example ["a", "b"] becomes "[a, b]"; a null or empty list gives "", so the message
        // is formatted with an empty argument.
        failedProducts = !TextUtils.isEmpty(failedProducts) ? "[" + failedProducts + "]" : "";

        String message = res.getString(R.string.payment_restore_fail_desc, failedProducts);
        Message2ButtonsDialog.newInstance().showWithButtons(fragment.getActivity().getSupportFragmentManager(),
                false,
                res.getString(R.string.payment_restore_fail_title),
                message,
                null,
                res.getString(R.string.word_button_ok),
                new IPopupDialogWith2ButtonsListener() {
                    @Override
                    public void onPositiveClick() {
                        return;
                    }

                    @Override
                    public void onNegativeClick() {
                        return;
                    }

                    @Override
                    public void onDialogDismiss() {
                        return;
                    }
                });
    }

    /**
     * Same dialog form as the failure case but with no title, and only the positive button carries
     * a label.
     */
    public final void showRestoreSuccessDialog() {
        if (PageLifeUtils.isFragmentDestroyed(fragment)) return;
        if (fragment.getContext() == null) return;
        Resources res = fragment.getContext().getResources();

        Message2ButtonsDialog.newInstance().showWithButtons(fragment.getActivity().getSupportFragmentManager(),
                false,
                null,
                res.getString(R.string.payment_restore_success),
                null,
                res.getString(R.string.word_button_ok),
                new IPopupDialogWith2ButtonsListener() {
                    @Override
                    public void onPositiveClick() {
                        return;
                    }

                    @Override
                    public void onNegativeClick() {
                        return;
                    }

                    @Override
                    public void onDialogDismiss() {
                        return;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_myaccount_payment_restore_iap) {
            restorePurchase();
        }
    };

    /**
     * A successful connection only logs, and the restore continues through
     * allOrderRestoreListener. A failed connection resets the loading dialog and the restoring
     * flag so the user can press restore again.
     */
    public GpBillingConnectionManager.BillingConnectListener billingConnectListener = new GpBillingConnectionManager.BillingConnectListener() {
        @Override
        public void onConnected(BillingResult billingResult) {
            CPLog.debugValue("PurchaseHistoryFragment", "connectBilling onSuccess");
        }

        @Override
        public void onConnectFailed(BillingResult billingResult) {
            CPLog.debugValue("PurchaseHistoryFragment", "connectBilling onFail");
            dismissLoading();
            clearRestoring();
        }
    };

    /**
     * Returns a new list: first the given ids (if any), then the product id of each pending item,
     * skipping null items and empty ids. For example ["a"] plus pending items "b", null and ""
     * gives ["a", "b"]. Duplicates are kept, and pendingItems must not be null because it is
     * iterated directly.
     */
    public final ArrayList<String> collectProductIds(ArrayList<String> productIds, ArrayList<GpBillingProductItem> pendingItems) {
        ArrayList<String> result = new ArrayList<>();
        if (productIds != null) {
            result.addAll(productIds);
        }

        for (GpBillingProductItem item : pendingItems) {
            if (item == null) {
                continue;
            }
            String productId = item.getProductId();

            if (TextUtils.isEmpty(productId)) {
                continue;
            }
            result.add(productId);
        }

        return result;
    }

    /**
     * Two outcomes: onRestoreFinished always ends in the failure dialog, while onRestoreResult
     * picks success or failure from the pending list. Both close the loading dialog and clear the
     * restoring flag after the page checks pass.
     */
    public GpBillingConnectionManager.AllOrderRestoreListener allOrderRestoreListener = new GpBillingConnectionManager.AllOrderRestoreListener() {
        @Override
        public void onRestoreFinished(ArrayList<GpBillingProductItem> orderedList, ArrayList<GpBillingProductItem> pendingList, ArrayList<String> productIds) {
            CPLog.debugValue("PurchaseHistoryFragment restorePurchase", "AllOrderRestoreListener onFail");
            if (PageLifeUtils.isFragmentDestroyed(fragment)) return;
            if (PageLifeUtils.isActivityDestroyed(fragment.getActivity())) return;
            // The failure list merges the ids passed by the manager with the ids of still-pending
            // items.
            ArrayList<String> outstandingProductIds = collectProductIds(productIds, pendingList);
            showRestoreFailDialog(outstandingProductIds);
            dismissLoading();
            clearRestoring();
        }

        @Override
        public void onRestoreResult(ArrayList<GpBillingProductItem> orderedList, ArrayList<GpBillingProductItem> pendingList) {
            CPLog.debugValue("PurchaseHistoryFragment restorePurchase", "AllOrderRestoreListener onFinish");
            if (PageLifeUtils.isFragmentDestroyed(fragment)) return;
            if (PageLifeUtils.isActivityDestroyed(fragment.getActivity())) return;
            if (pendingList.size() == 0) {
                showRestoreSuccessDialog();
            } else {
                ArrayList<String> outstandingProductIds = collectProductIds(null, pendingList);
                showRestoreFailDialog(outstandingProductIds);
            }
            dismissLoading();
            clearRestoring();
        }
    };

    /**
     * Guards run in order: live fragment, context, signed-in user, billing support, non-empty
     * account id, no restore already running. Any failed guard returns silently, without a dialog
     * or loading indicator.
     */
    public final void restorePurchase() {
        if (PageLifeUtils.isFragmentDestroyed(fragment)) return;
        Context context = fragment.getContext();
        if (context == null) return;

        //login first
        boolean isLogin = SSOModule.isLoggedIn();
        if (!isLogin) return;

        boolean isSupport = PaymentCache.getInstance().checkBillingSupported(context);
        if (!isSupport) return;

        String accountId = RecordHelper.getUserAccountId();
        if (TextUtils.isEmpty(accountId)) return;

        if (isRestoring) return;

        // Loading and the flag are set before the request, so a second press while the request is
        // in progress hits the isRestoring guard.
        showLoading();
        markRestoring();
        RestorePurchaseManager.RequestProcessResult result = RestorePurchaseManager.restoreInAppPurchase(context, accountId, billingConnectListener, allOrderRestoreListener, true);

        // A FAIL result undoes the loading dialog and the flag here; other results leave them for
        // the listeners to reset.
        if (result == RestorePurchaseManager.RequestProcessResult.FAIL) {
            dismissLoading();
            clearRestoring();
        }
    }

    /**
     * The button becomes focusable only here (initViews makes it unfocusable), and focus is moved
     * onto it at once.
     */
    public final void showRestoreButton() {
        restoreContainer.setVisibility(View.VISIBLE);
        restoreButton.setFocusable(true);
        FocusTool.requestFocus(fragment.getActivity(), restoreButton);
    }

    /**
     * Everything starts hidden and bindOrderHistory decides what becomes visible. If the fragment
     * is destroyed or has no context, the method returns and every view field stays null.
     */
    public final void initViews() {
        if (PageLifeUtils.isFragmentDestroyed(fragment)) return;
        if (fragment.getContext() == null) return;
        Resources res = fragment.getContext().getResources();

        mainTitle = (TextView) (rootView.findViewById(R.id.layout_my_account_purchase_history_main_title));
        mainTitle.setText(R.string.sidemenu_myaccount);

        subTitle = (TextView) (rootView.findViewById(R.id.layout_my_account_purchase_history_sub_title));
        subTitle.setText(R.string.MyAccount_Payment);

        excludingTaxText = (TextView) rootView.findViewById(R.id.layout_myaccount_payment_excluding_tax);
        excludingTaxText.setTextColor(res.getColor(R.color.gray_ff1f1f1f));
        excludingTaxText.setVisibility(View.GONE);

        restoreButton = rootView.findViewById(R.id.layout_myaccount_payment_restore_iap);
        restoreContainer = rootView.findViewById(R.id.layout_myaccount_payment_restore_container);
        restoreContainer.setVisibility(View.GONE);
        restoreButton.setFocusable(false);
        // Registers this holder as the click listener, so onClick receives restore presses, and
        // routes focus changes through onFocusChanged.
        FocusTool.setFocusableWithListeners(restoreButton, true, this, (v, hasFocus)-> onFocusChanged(v, hasFocus));

        emptyText = (TextView) rootView.findViewById(R.id.layout_myaccount_payment_empty);
        emptyText.setTextColor(res.getColor(R.color.gray_ff1f1f1f));
        emptyText.setVisibility(View.GONE);

        listContainder = (LinearLayout) rootView.findViewById(R.id.layout_myaccount_payment_list_container);
        listContainder.setVisibility(View.GONE);

        // No initial data; rows arrive later through appendItems.
        adapter = new MyAccountPurchaseHistoryAdapter<>(fragment.getContext(), null, presenter);

        recyclerView = (RecyclerView) listContainder.findViewById(R.id.layout_myaccount_payment_list);
        recyclerView.setLayoutManager(new CenterLinearLayoutManager(fragment.getContext(), RecyclerView.VERTICAL, false));
         recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(ResourcesCompat.getDrawable(res, R.drawable.common_list_black_divider, null), RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Wraps the header row inside listContainder, so the labels show and hide together with
        // the list.
        purchaseHistoryItemHolder = new PurchaseHistoryViewHolder(fragment.getContext(), listContainder);
        purchaseHistoryItemHolder.dateText.setText(R.string.ProfilePurchaseDetails_BillingDate);
        purchaseHistoryItemHolder.orderNumberText.setText(R.string.ProfilePurchaseDetails_OrderNumber);
        purchaseHistoryItemHolder.descriptionText.setText(R.string.ProfilePurchaseDetails_PlanDescription);
        purchaseHistoryItemHolder.amountText.setText(R.string.ProfilePurchaseDetails_Price);
    }

    /**
     * Scrolls so the row holding the given child view is in view, using that child's adapter
     * position.
     */
    public final void scrollToView(View itemView) {
        if (recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(recyclerView.getChildAdapterPosition(itemView));
        }
    }

    /**
     * Prefers the last view recorded by handleItemFocus; otherwise tries the first list row. If
     * row 0 is not laid out yet, findViewHolderForAdapterPosition returns null and nothing gets
     * focus.
     */
    public void requestDefaultFocus() {
        if (focusedView != null) {
            CPFocusEffectHelper.requestFocusIfNonNull(focusedView);
        } else {
            PurchaseHistoryViewHolder viewHolder = (PurchaseHistoryViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
            if (viewHolder != null) {
                CPFocusEffectHelper.requestFocusIfNonNull(viewHolder.getRootView());
            }
        }
    }

    /**
     * For the restore button, gaining focus records it, and the focus effect is applied on both
     * gain and loss. For any other view, only gaining focus matters: it is recorded and its row is
     * scrolled into view.
     */
    public void handleItemFocus(View v, boolean hasFocus) {
        if (v.getId() == R.id.layout_myaccount_payment_restore_iap) {
            if (hasFocus) {
                focusedView = v;
            }
            CPFocusEffectHelper.processFocusEffect(v, hasFocus);

        } else if (hasFocus) {
            focusedView = v;
            scrollToView(v);
        }
    }

    /**
     * Appends rather than replaces. Null or empty input changes nothing if rows already exist;
     * otherwise it shows the empty message and, when the tax note feature is off and restore is
     * available, the restore button. Non-empty input wraps each order, appends it, and shows
     * either the tax note or the restore button.
     */
    public void bindOrderHistory(List<GqlOrderHistory> gqlOrderHistoryMap) {
        if (gqlOrderHistoryMap == null || gqlOrderHistoryMap.isEmpty()) {

            // The adapter already contains data: keep it unchanged
            if (adapter.getItemCount() > 0)
                return;

            excludingTaxText.setVisibility(View.GONE);
            listContainder.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

            if (!FeatureModule.isExcludingTaxEnabled()) {
                if (RestorePurchaseManager.isRestoreAvailable(fragment.getContext())) {
                    showRestoreButton();
                }
            }

            return;
        }

        // Must be read before appendItems: true only when the list was empty before this call. For
        // example, a first call with 10 orders gives true and a later call with 10 more gives
        // false.
        boolean needRefresh = adapter.getItemCount() <= 0;

        List<ListContentAdapter.ContentItemData<GqlOrderHistory>> datas = new ArrayList<>();
        for (GqlOrderHistory item : gqlOrderHistoryMap) {
            ListContentAdapter.ContentItemData<GqlOrderHistory> data = new ListContentAdapter.ContentItemData<GqlOrderHistory>();
            data.data = item;
            data.viewType = 4098;
            datas.add(data);
        }
        adapter.appendItems(datas);

        // The tax note and the restore button never show together from this method: the restore
        // button is offered only when the tax feature is off.
        if (FeatureModule.isExcludingTaxEnabled()) {
            excludingTaxText.setVisibility(View.VISIBLE);
        } else {
            excludingTaxText.setVisibility(View.GONE);
            if (RestorePurchaseManager.isRestoreAvailable(fragment.getContext())) {
                showRestoreButton();
            }
        }
        listContainder.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        // On a first load, the remembered focus is dropped and the list returns to the top; later
        // appends keep the current focus and scroll position.
        if (needRefresh) {
          focusedView = null;
           recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Only the adapter is cleared; visibility is unchanged. The next non-empty bind counts as a
     * first load because the item count drops to 0.
     */
    public void clearOrderList() {
        adapter.clearItems();
    }

    /**
     * Used both for the header row and as the cast type in requestDefaultFocus, so the adapter's
     * rows are expected to be this holder type.
     */
    public static class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder implements IContentViewHolderNextFocusIdConfig {
        public TextView dateText;
        public TextView orderNumberText;
        public TextView descriptionText;
        public TextView amountText;
        public LinearLayout rootLayout;

        /**
         * The root is looked up by id inside the given view, so that view must contain the history
         * row layout. Each of the four text views gets the same text color.
         */
        public PurchaseHistoryViewHolder(Context context, View parent) {
            super(parent);
            Resources res = context.getResources();

            rootLayout = (LinearLayout) (parent.findViewById(R.id.item_myaccount_payment_history_root));

            dateText = (TextView) (rootLayout.findViewById(R.id.item_myaccount_payment_history_date));
            dateText.setTextColor(res.getColor(R.color.gray_ff1f1f1f));

            orderNumberText = (TextView) (rootLayout.findViewById(R.id.item_myaccount_payment_history_order_number));
            orderNumberText.setTextColor(res.getColor(R.color.gray_ff1f1f1f));

            descriptionText = (TextView) (rootLayout.findViewById(R.id.item_myaccount_payment_history_description));
            descriptionText.setTextColor(res.getColor(R.color.gray_ff1f1f1f));

            amountText = (TextView) (rootLayout.findViewById(R.id.item_myaccount_payment_history_amount));
            amountText.setTextColor(res.getColor(R.color.gray_ff1f1f1f));

        }

        @Override
        public void setNextFocusIds(int totalCount, int currentPosition) {
            if (rootLayout.isFocusable()) {
                if (currentPosition == 0) {
                    boolean isGoogleSupport = RestorePurchaseManager.isRestoreAvailable(rootLayout.getContext());

                    if (isGoogleSupport) {
                        FocusTool.setNextFocusIds(rootLayout, R.id.layout_myaccount_payment_restore_iap, rootLayout.getId(), -1, -1);
                    } else {
                        FocusTool.setNextFocusIds(rootLayout, rootLayout.getId(), rootLayout.getId(), -1, -1);
                    }

                    FocusTool.setNextFocusIds(rootLayout, R.id.layout_myaccount_payment_restore_iap, rootLayout.getId(), -1, -1);
                } else if (currentPosition == totalCount - 1) {
                    FocusTool.setNextFocusIds(rootLayout, -1, rootLayout.getId(), rootLayout.getId(), -1);

                } else {
                    FocusTool.setNextFocusIds(rootLayout, -1, rootLayout.getId(), -1, -1);
                }
            }
        }

        /**
         * Gives requestDefaultFocus the view that should receive focus for this row.
         */
        public View getRootView() {
            return rootLayout;
        }
    }
}
