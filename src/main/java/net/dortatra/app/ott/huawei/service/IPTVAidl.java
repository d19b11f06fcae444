/*
 * Process-wide singleton that binds to a remote IPTV service and reads the user account from it by
 * key. initService stores a callback and binds with an implicit action, turned into an explicit
 * intent when targeting API 21 or later; the connection keeps the IPTV proxy and forwards connect
 * and disconnect events to the callback. getUserAccount asks the service for one fixed key and
 * returns an empty string when not connected, when the binder is dead or the value blank, or when
 * the call throws. unBindService releases the connection and absorbs any exception.
 */
package net.dortatra.app.ott.huawei.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.interfaces.IPTVAidlServiceConnectionCallback;
import com.zentevia.asiaplay.tv.utils.IntentHelper;

public class IPTVAidl {
    private static IPTVAidl m_Instance = null;
    private String TAG = "IPTVAidl";
    private IPTV mServiceIPTV = null;
    private IPTVAidlServiceConnectionCallback mServiceConnectionCallback = null;
    private ServiceConnection mServiceIPTVConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            CPLog.verboseValue(IPTVAidl.this.TAG, "onServiceConnected");
            // A service in this process comes back as the Stub itself; otherwise a Proxy is
            // returned.
            IPTVAidl.this.mServiceIPTV = IPTV.Stub.asInterface(iBinder);
            if (IPTVAidl.this.mServiceConnectionCallback != null) {
                IPTVAidl.this.mServiceConnectionCallback.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            CPLog.verboseValue(IPTVAidl.this.TAG, "onServiceDisconnected");
            // Cleared so getUserAccount returns an empty string until onServiceConnected runs
            // again.
            IPTVAidl.this.mServiceIPTV = null;
            if (IPTVAidl.this.mServiceConnectionCallback != null) {
                IPTVAidl.this.mServiceConnectionCallback.onServiceDisconnected();
            }
        }
    };

    public static IPTVAidl getInstance() {
        if (m_Instance == null) {
            m_Instance = new IPTVAidl();
        }
        return m_Instance;
    }

    public String getUserAccount() {
        String str;
        str = "";
        if (this.mServiceIPTV != null) {
            try {
                // A dead binder is skipped without a call, leaving the empty string.
                if (this.mServiceIPTV.asBinder().isBinderAlive()) {
                    // Sent as transaction code 1 with the key and 0; a null or empty answer keeps
                    // the empty default below, so callers never receive null.
                    String param = this.mServiceIPTV.getParam("ntvuseraccount", 0);
                    if (!TextUtils.isEmpty(param)) {
                        str = param;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                CPLog.verboseValue(this.TAG, "getUserAccount Exception");
            }
        }
        return str;
    }

    public void initService(IPTVAidlServiceConnectionCallback callback) {
        Context appContext = CPApplication.getAppContext();
        this.mServiceConnectionCallback = callback;
        Intent intent = new Intent("net.dortatra.app.ott.huawei.service.remote");
        // From API 21 bindService needs an explicit intent; IntentHelper resolves the action to a
        // concrete component, or returns null when none matches.
        if (appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Intent explicitIntent = IntentHelper.toExplicitIntent(appContext, intent);
            if (explicitIntent != null) {
                appContext.bindService(new Intent(explicitIntent), this.mServiceIPTVConnection, Context.BIND_AUTO_CREATE);
            } else if (this.mServiceConnectionCallback != null) {
                this.mServiceConnectionCallback.onServiceConnected();
            }
        } else {
            appContext.bindService(intent, this.mServiceIPTVConnection, Context.BIND_AUTO_CREATE);
        }
        CPLog.debugValue(this.TAG, "initService");
    }

    public void unBindService() {
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound, for
            // example after a skipped bind; the catch absorbs it.
            CPApplication.getAppContext().unbindService(this.mServiceIPTVConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
