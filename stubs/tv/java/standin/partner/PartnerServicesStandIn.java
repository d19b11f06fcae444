// Stand-in for the IndiHome set-top box's partner services, which the app binds over AIDL: the
// IndiHome TV app's data provider (com.norderia.tv.aidl.IDataProvider, action
// com.norderia.tv.service.dataprovider in package com.xmedia.inditv) and the Huawei box's IPTV
// parameter service (net.dortatra.app.ott.huawei.service.IPTV, action
// net.dortatra.app.ott.huawei.service.remote). There are no such devices on this host. For runs
// and tests: in-process binders that answer the ids they are given; install...() registers one under
// Robolectric, so that the app resolves and binds it as it would on a box.
package standin.partner;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;

import com.norderia.tv.aidl.IDataProvider;

import net.dortatra.app.ott.huawei.service.IPTV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * In-process binders that return the ids they were constructed with; each install method builds
 * one and registers it through Robolectric's shadow package manager and shadow application, so
 * that an intent with the given action resolves to the fixed component and binding that component
 * hands back this binder.
 */
public class PartnerServicesStandIn {
    public static final ComponentName DATA_PROVIDER =
            new ComponentName("com.xmedia.inditv", "com.xmedia.inditv.DataProviderService");
    public static final ComponentName IPTV_SERVICE =
            new ComponentName("net.dortatra.app.ott.huawei.service", "net.dortatra.app.ott.huawei.service.IPTVService");

    /** The IndiHome TV app's data provider, answering the box's IndiHome id. */
    public static class DataProvider extends IDataProvider.Stub {
        public final String homeId;

        public DataProvider(String homeId) {
            this.homeId = homeId;
            attachInterface(this, "com.norderia.tv.aidl.IDataProvider");
        }

        @Override
        public String getHomeId() throws RemoteException {
            return homeId;
        }

        @Override
        public String getProviderInfo() throws RemoteException {
            return "IndiHome";
        }

        @Override
        public String getUserAccount() throws RemoteException {
            return homeId;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The Huawei box's IPTV parameter service, answering the IndiHome user account. */
    public static class Iptv extends IPTV.Stub {
        public final String userAccount;

        public Iptv(String userAccount) {
            this.userAccount = userAccount;
        }

        @Override
        public String getParam(String key, int flags) throws RemoteException {
            return "ntvuseraccount".equals(key) ? userAccount : "";
        }
    }

    /** Makes the data provider resolvable and bindable, answering homeId. */
    public static DataProvider installDataProvider(String homeId) {
        DataProvider binder = new DataProvider(homeId);
        install(DATA_PROVIDER, "com.norderia.tv.service.dataprovider", binder);
        return binder;
    }

    /** Makes the IPTV parameter service resolvable and bindable, answering userAccount. */
    public static Iptv installIptv(String userAccount) {
        Iptv binder = new Iptv(userAccount);
        install(IPTV_SERVICE, "net.dortatra.app.ott.huawei.service.remote", binder);
        return binder;
    }

    private static void install(ComponentName component, String action, IBinder binder) {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(action));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(component, binder);
    }
}
