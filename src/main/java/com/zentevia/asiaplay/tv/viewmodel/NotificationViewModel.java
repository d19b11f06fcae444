/*
 * Exposes a notifications LiveData that a screen observes and refreshes through loadNotifications,
 * which hands that same field to a NotificationRepository created here rather than taken from
 * RepositoryProvider.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.model3.GqlNotifications;
import com.zentevia.asiaplay.cloud.model3.GqlUpdateNotificationPayload;
import com.zentevia.asiaplay.tv.repository.NotificationRepository;

public class NotificationViewModel extends AndroidViewModel {
    public MutableLiveData<GqlUpdateNotificationPayload> updatePayload = new MutableLiveData<>();
    public MutableLiveData<GqlNotifications> notifications = new MutableLiveData<>();
    public NotificationRepository notificationRepository;

    public NotificationViewModel(Application application) {
        super(application);
        this.notificationRepository = new NotificationRepository();
    }

    public LiveData<GqlNotifications> getNotifications() {
        return notifications;
    }

    /**
     * Each call reuses the notifications field, so repeated loads update the one stream that
     * getNotifications returned.
     */
    public void loadNotifications() {
        notificationRepository.fetchNotifications(notifications);
    }
}
