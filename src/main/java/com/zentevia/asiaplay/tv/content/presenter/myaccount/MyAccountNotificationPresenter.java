/*
 * Shows the user's notification list in My Account and reacts to selecting an entry. createView
 * binds the fragment, builds the view holder, takes a NotificationViewModel scoped to the
 * fragment, subscribes to its notifications once and starts a load; attachView clears the list and
 * loads again through that same subscription. Each load shows a loading dialog that the observer
 * dismisses when data arrives. Selecting a CPNotification row, by click or DPAD RIGHT, may open a
 * deep link and logs an analytics event.
 */
package com.zentevia.asiaplay.tv.content.presenter.myaccount;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zentevia.asiaplay.cloud.model3.GqlNotifications;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.content.IContentBridge;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountNotificationViewHolder;
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifyReceiver;
import com.zentevia.asiaplay.tv.fragment.content.IActionNotifySender;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.model.CPNotification;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.utils.DeeplinkHandleHelper;
import com.zentevia.asiaplay.tv.utils.NotificationUtils;
import com.zentevia.asiaplay.tv.viewmodel.NotificationViewModel;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;

import java.util.List;

public class MyAccountNotificationPresenter extends ContentPresenter implements IActionNotifySender, IOnListItemClickListener {
    public final String logTag = MyAccountNotificationPresenter.class.getSimpleName();
    public MyAccountNotificationViewHolder viewHolder;
    public NotificationViewModel viewModel;
    public IActionNotifyReceiver receiver;

    @Override
    public boolean handleBack() {
        if(viewHolder.hasFocus()){
            startBridge();
            return true;
        }
        return false;
    }

    @Override
    public void createView(Fragment inFragment, ViewGroup inFragmentRootLayout, IContentBridge inContentBridge) {
        attach(inFragment, inContentBridge);

        viewHolder = new MyAccountNotificationViewHolder(inFragment, inFragmentRootLayout, this);
        // ViewModelProvider on the fragment returns the same NotificationViewModel for the
        // fragment's life, so the observer and every later load share one LiveData.
        viewModel = new ViewModelProvider(inFragment).get(NotificationViewModel.class);
        subscribeToUi();
        loadNotifications();
        trackPageView();
    }

    @Override
    public void attachView(ViewGroup inFragmentRootLayout) {
        viewHolder.attachToContainer(inFragmentRootLayout);
        // Old rows are cleared before the reload so entries from the previous showing are not left
        // up while new data is fetched.
        viewHolder.clearNotifications();
        loadNotifications();
        trackPageView();
    }

    public final void loadNotifications(){
        // The dialog stays up until the observer in subscribeToUi dismisses it, which it does for
        // empty and non-empty results alike.
        PacManLoadingDialog.showInFragment(fragment);
        viewModel.loadNotifications();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        viewHolder.onItemFocusChanged(v, hasFocus);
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
        if(viewHolder.hasFocus()){
            // DPAD RIGHT acts as a click on the focused row: its position and tag go to
            // onListItemClick, which acts only when the tag is a CPNotification. LEFT hands
            // control to the bridge; other keys are not consumed.
            if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                View focusedItem = viewHolder.getFocusedView();
                final int index = viewHolder.getItemPosition(focusedItem);
                CPLog.debugValue(logTag, "onKeyDown RIGHT, index = " + index);
                onListItemClick(focusedItem, index, focusedItem.getTag());
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                startBridge();
                return true;
            }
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
    public void onListItemClick(View itemView, int position, Object data) {
        // Data of any other type is ignored: no link is opened and no event is tracked.
        if (data instanceof CPNotification) {
            CPNotification notification = (CPNotification) data;
            String title = NotificationUtils.getLocalizedTitle(fragment.getContext(), notification).toString();
            String content = NotificationUtils.getLocalizedMessage(fragment.getContext(), notification).toString();
            String videoId = notification.videoId;
            String url = notification.url;
            CPLog.debugValue(logTag, "onListItemClick notification title = " + title +
                "\ncontent = " + content +
                "\nvideoId = " + videoId +
                "\nurl = " + url);
            final String canClick = "notification click enabled";
            // A link is opened only when url or videoId is non-empty and canClick equals the exact
            // marker string; for example, url empty, videoId set and canClick null opens nothing,
            // because TextUtils.equals against null is false.
            if ((!TextUtils.isEmpty(url) || !TextUtils.isEmpty(videoId)) &&
                 TextUtils.equals(canClick, notification.canClick)) {
                final DeeplinkHandleHelper.Companion deeplinkHandleHelper = DeeplinkHandleHelper.Companion;
                deeplinkHandleHelper.handleNotificationLink(url, videoId);
            }
            // The click event is tracked whether or not a link was opened, and uses the raw title
            // field rather than the localized title logged above.
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            final AnalyticsEventProperties properties = new AnalyticsEventProperties.Builder()
                    .withCtaDescription(notification.title)
                    .build();
            tracker.trackEvent(itemView.getContext(), "NotificationListClick", properties);
        }
    }

    @Override
    public void focusContent() {
        viewHolder.requestFocusItem();
    }

    @Override
    public void setActionReceiver(IActionNotifyReceiver notifyReceiver) {
        receiver = notifyReceiver;
    }

    @Override
    public boolean isViewCreated() {
        return (viewHolder != null);
    }

    @Override
    public void releaseViews() {
        // The null check makes this a no-op when createView has not built the holder.
        if (viewHolder != null) {
            viewHolder.release();
        }
    }

    public final void trackPageView() {
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final String pageName = "MyAccountNotificationPage";
        tracker.trackScreen(fragment.getActivity(), pageName);
    }

    public final void subscribeToUi(){
        viewModel.getNotifications().observe(fragment, new Observer<GqlNotifications>() {
            @Override
            public void onChanged(GqlNotifications gqlNotifications) {
                // Null data and empty records both clear the list by passing null; otherwise the
                // records are converted to CPNotification and that list is also handed to
                // broadcastReadSet.
                if (gqlNotifications != null && !CollectionUtils.isEmpty(gqlNotifications.records)) {
                    final List<CPNotification> notificationList = NotificationUtils.toCPNotifications(gqlNotifications.records);
                    CPLog.debugValue(logTag, "subscribeModelsToUI notification data size = " + notificationList.size());
                    viewHolder.setNotifications(notificationList);
                    NotificationUtils.broadcastReadSet(fragment.getContext(), notificationList);
                } else {
                    viewHolder.setNotifications(null);
                }
                // Dismissal happens on every emission, pairing with the dialog shown in
                // loadNotifications.
                PacManLoadingDialog.dismissInstance();
            }
        });
    }
}
