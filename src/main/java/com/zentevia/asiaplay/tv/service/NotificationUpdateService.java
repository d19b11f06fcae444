package com.zentevia.asiaplay.tv.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiservice3.GqlInboxApiService;
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlNotifications;
import com.zentevia.asiaplay.cloud.model3.GqlUpdateNotificationPayload;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.model.CPNotification;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.utils.NotificationUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NotificationUpdateService extends Service {
    public HashSet<String> notificationIds = new HashSet<>();
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        CPLog.verboseValue("NotificationUpdateService", bundle.toString());
                    }

                } else if ("com.zentevia.asiaplay.tv.tool.notificationtool.action.readset".equals(action)) {
                    ArrayList<String> idList = intent.getStringArrayListExtra("readSetNotificationIdList");
                    if (!CollectionUtils.isEmpty(idList)) {
                        scheduleReadIds(idList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (1048577 == msg.what) {
                //begin update
                if (notificationIds.size() <= 0) {
                    NotificationUtils.broadcastUnreadCount(getApplicationContext(), 0L);
                } else {

                    List<String> list = new ArrayList<>(notificationIds);
                    updateNotifications(list);
                }
            }
            return true;
        }
    });

    public NotificationUpdateService() {
    }

    @Override
    public void onCreate() {
        CPLog.debugValue("NotificationUpdateService", "LifeCycle : onCreate");
        super.onCreate();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//network state change
        filter.addAction("com.zentevia.asiaplay.tv.tool.notificationtool.action.readset");//set read
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        CPLog.debugValue("NotificationUpdateService", "LifeCycle : onDestroy");
        unregisterReceiver(receiver);
        receiver = null;
        synchronized (notificationIds) {
            notificationIds.clear();
        }
        notificationIds = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CPLog.debugValue("NotificationUpdateService", "LifeCycle : onStartCommand");
        if (SSOModule.isLoggedIn()) {
            fetchNotifications();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void scheduleReadIds(ArrayList<String> ids) {

        //dedup
        synchronized (notificationIds) {
            notificationIds.clear();
            for (int i = 0; i < ids.size(); i++) {
                final String id = ids.get(i);
                if (id == null || id.isEmpty()) {
                    ids.remove(i);
                    i--;
                }
            }
            notificationIds.addAll(ids);
        }

        handler.sendEmptyMessageDelayed(1048577, 500L);
    }


    public final void fetchNotifications() {
        final Context context = getApplicationContext();
        String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.INBOX_NOTIFICATION, GqlFileNameConstant.getNotificationsFile);
        JsonObject variables = new JsonObject();
        final GqlBodyParam bodyParam = new GqlBodyParam.Builder()
                .setQuery(query)
                .setVariables(variables)
                .build();
        GqlInboxApiService service = ServiceGenerator.createService(GqlInboxApiService.class);
        service.getGqlNotifications(bodyParam)
                .enqueue(new GqlApiResponseCallback<GqlNotifications>(bodyParam.query) {

                    @Override
                    public void onSuccess(GqlNotifications gqlNotifications) {
                        CPLog.debugValue("NotificationUpdateService", "getGqlNotifications success, total = " + gqlNotifications.totalCount);
                        List<CPNotification> notificationList = NotificationUtils.toCPNotifications(gqlNotifications.records);
                        NotificationUtils.broadcastUnreadCountFromList(context, notificationList);
                    }

                    @Override
                    public void onError(Throwable throwable, GqlBaseErrors apiError) {
                        CPLog.debugValue("NotificationUpdateService", "getGqlNotifications failed, throwable: " + (throwable != null ? throwable.getMessage() : null) + ", statusCode: "
                                + (apiError != null ? apiError.code : null) + ", errorMessage: " + (apiError != null ? apiError.message : null) + ", apiError errorCode :" + (apiError != null ? apiError.error : null));
                    }

                });
    }

    public final void updateNotifications(List<String> notificationIdList) {

        String queryString = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.INBOX_NOTIFICATION, GqlFileNameConstant.updateNotificationFile);
        JsonObject variables = new JsonObject();

        if (!CollectionUtils.isEmpty(notificationIdList)) {

            JsonArray array = new Gson().toJsonTree(notificationIdList).getAsJsonArray();
            variables.add("ids", array);
        }

        final GqlBodyParam bodyParam = new GqlBodyParam.Builder()
                .setQuery(queryString)
                .setVariables(variables)
                .build();
        GqlInboxApiService service = ServiceGenerator.createService(GqlInboxApiService.class);
        service.updateGqlNotifications(bodyParam)
                .enqueue(new GqlApiResponseCallback<GqlUpdateNotificationPayload>(bodyParam.query) {

                    @Override
                    public void onSuccess(GqlUpdateNotificationPayload updateResponse) {
                        CPLog.debugValue("NotificationUpdateService", "updateGqlNotifications success " + (updateResponse != null ? "unreadCount = " + updateResponse.unreadCount : "but GqlUpdateNotificationPayload is null"));
                        synchronized (notificationIds) {
                            notificationIds.clear();
                        }
                        if (updateResponse != null) {
                            NotificationUtils.broadcastUnreadCount(getApplicationContext(), updateResponse.unreadCount);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, GqlBaseErrors apiError) {
                        CPLog.debugValue("NotificationUpdateService", "updateGqlNotifications failed, throwable: " + (throwable != null ? throwable.getMessage() : null) + ", statusCode: "
                                + (apiError != null ? apiError.code : null) + ", errorMessage: " + (apiError != null ? apiError.message : null) + ", apiError errorCode :" + (apiError != null ? apiError.error : null));
                        synchronized (notificationIds) {
                            notificationIds.clear();
                        }
                    }

                });
    }


}
