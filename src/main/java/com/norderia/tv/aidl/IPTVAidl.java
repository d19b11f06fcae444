/*
 * Process-wide singleton that binds to an external data-provider service and reads the home ID
 * from it. initService records a callback and binds with a fixed action and package; on connection
 * the binder is wrapped as an IDataProvider, all three getters are called once with their results
 * discarded, and the callback fires whether or not those calls threw. getHomeId then reads through
 * the stored proxy and falls back to an empty string when disconnected, dead or blank. The bound
 * flag makes unBindService2 call unbindService only after a connection was made.
 */
package com.norderia.tv.aidl;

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
    public static IPTVAidl instance;
    public IDataProvider dataProvider;
    public final String tag = IPTVAidl.class.getSimpleName();
    public IPTVAidlServiceConnectionCallback callback = null;
    public boolean bound = false;
    /**
     * The system calls these methods on the app's main thread.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            IPTVAidl.this.bound = true;
            IPTVAidl.this.dataProvider = IDataProvider.Stub.asInterface(iBinder);
            // These three calls only exercise the new connection; their return values are dropped.
            try {
                IPTVAidl.this.dataProvider.getHomeId();
                IPTVAidl.this.dataProvider.getProviderInfo();
                IPTVAidl.this.dataProvider.getUserAccount();
                if (IPTVAidl.this.callback != null) {
                    IPTVAidl.this.callback.onServiceConnected();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // The callback runs on this path too, so callers learn only that the connection
                // attempt finished.
                if (IPTVAidl.this.callback != null) {
                    IPTVAidl.this.callback.onServiceConnected();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // bound stays true here, so a later unBindService2 still unbinds this connection.
            IPTVAidl.this.dataProvider = null;
        }
    };

    public String getHomeId() {
        String str;
        str = "";
        if (this.dataProvider != null) {
            try {
                // A binder whose hosting process has died is skipped without a call, leaving the
                // empty string.
                if (this.dataProvider.asBinder().isBinderAlive()) {
                    String homeId = this.dataProvider.getHomeId();
                    // Null and empty answers both keep the default, so callers never receive null.
                    if (!TextUtils.isEmpty(homeId)) {
                        str = homeId;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                CPLog.verboseValue(this.tag, "getIndiHomeId Exception");
            }
        }
        return str;
    }

    public static IPTVAidl getInstance() {
        if (instance == null) {
            instance = new IPTVAidl();
        }
        return instance;
    }

    public void initService(IPTVAidlServiceConnectionCallback callback) {
        CPLog.debugValue(this.tag, "initService");
        Context appContext = CPApplication.getAppContext();
        this.callback = callback;
        Intent intent = new Intent();
        intent.setAction("com.norderia.tv.service.dataprovider");
        intent.setPackage("com.xmedia.inditv");
        // From API 21 bindService needs an explicit intent; when IntentHelper finds no match,
        // nothing is bound but the callback still fires, and dataProvider stays null so getHomeId
        // returns an empty string.
        if (appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Intent explicitIntent = IntentHelper.toExplicitIntent(appContext, intent);
            if (explicitIntent != null) {
                // BIND_AUTO_CREATE starts the service if it is not already running.
                appContext.bindService(new Intent(explicitIntent), this.serviceConnection, Context.BIND_AUTO_CREATE);
            } else if (this.callback != null) {
                this.callback.onServiceConnected();
            }
        } else {
            appContext.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unBindService2() {
        CPLog.debugValue(this.tag, "unBindService");
        // Resetting the flag first makes a second call a no-op.
        if (this.bound) {
            this.bound = false;
            CPApplication.getAppContext().unbindService(this.serviceConnection);
        }
    }
}
