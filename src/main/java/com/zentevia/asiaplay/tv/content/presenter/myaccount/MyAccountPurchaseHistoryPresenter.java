/*
 * Connects the purchase-history view holder to a PaymentViewModel scoped to the hosting fragment.
 * createView builds the holder, subscribes to the order LiveData and then starts the first load.
 * attachView moves the existing holder into the new container, empties it and loads again. Every
 * load shows the loading state first, and within this class only the observer dismisses it. Focus
 * gained inside the list is reported to the action receiver, and D-pad left or back while the list
 * has focus calls startBridge.
 */
package com.zentevia.asiaplay.tv.content.presenter.myaccount;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zentevia.asiaplay.tv.content.IContentBridge;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountPurchaseHistoryViewHolder;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifyReceiver;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifySender;
import com.zentevia.asiaplay.tv.viewmodel.PaymentViewModel;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;

/**
 * My Account purchase history: the user's orders from PaymentViewModel, listed by the view holder;
 * left or back from the content hands focus back out of it.
 */
public class MyAccountPurchaseHistoryPresenter extends ContentPresenter implements IActionNotifySender {
    public MyAccountPurchaseHistoryViewHolder viewHolder;
    public PaymentViewModel viewModel;
    public IActionNotifyReceiver receiver;

    @Override
    public boolean handleBack() {
        // Back is consumed only while focus is inside the list; otherwise false leaves it to the
        // caller.
        if (viewHolder.hasFocus()) {
            startBridge();
            return true;
        }
        return false;
    }

    @Override
    public void createView(Fragment inFragment, ViewGroup inFragmentRootLayout, IContentBridge inContentBridge) {
        attach(inFragment, inContentBridge);

        viewHolder = new MyAccountPurchaseHistoryViewHolder(inFragment, inFragmentRootLayout, this);
        // Scoped to the fragment, so every call with the same fragment gets the same
        // PaymentViewModel instance and its order LiveData.
        viewModel = new ViewModelProvider(inFragment).get(PaymentViewModel.class);
        // Observed before the first load, so every result (an empty list on failure) reaches the
        // list and closes the loading dialog.
        viewModel.getOrderHistory().observe(inFragment, orders -> {
            viewHolder.bindOrderHistory(orders);
            viewHolder.dismissLoading();
        });
        loadOrderHistory();
    }

    @Override
    public void attachView(ViewGroup inFragmentRootLayout) {
        viewHolder.attachToContainer(inFragmentRootLayout);
        // bindOrderHistory appends, so the old rows go before the reload.
        viewHolder.clearOrderList();
        loadOrderHistory();
    }

    /**
     * showLoading runs before the request, so a result delivered right away still finds the
     * loading state up to dismiss. Both createView and attachView go through this method.
     */
    public final void loadOrderHistory() {
        viewHolder.showLoading();
        viewModel.loadOrderHistory();
    }

    @Override
    public boolean isViewCreated() {
        // True once createView has run; nothing in this class sets the holder back to null.
        return (viewHolder != null);
    }

    @Override
    public void releaseViews() {

    }

    @Override
    public void focusContent() {
        viewHolder.requestDefaultFocus();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The holder updates its own focus state first, then the receiver is told, and the shared
        // focus effect runs last.
        viewHolder.handleItemFocus(v, hasFocus);
        // Only gains of focus are reported, and only after setActionReceiver has supplied a
        // non-null receiver.
        if (hasFocus && receiver != null) {
            final IActionNotifyReceiver.ActionNotifyInfo info = new IActionNotifyReceiver.ActionNotifyInfo.Builder()
                    .setSource(IActionNotifyReceiver.ActionNotifySource.CONTENT)
                    .setView(v)
                    .build();
            receiver.onActionNotify(info);
        }
        CPFocusEffectHelper.processFocusEffect(v, hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left leaves the list only while it has focus. Any other key, or left pressed outside the
        // list, returns false unhandled.
        if (viewHolder.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            startBridge();
            return true;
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
    public void setActionReceiver(IActionNotifyReceiver notifyReceiver) {
        // Passing null turns the focus reports off without other effect.
        receiver = notifyReceiver;
    }
}
