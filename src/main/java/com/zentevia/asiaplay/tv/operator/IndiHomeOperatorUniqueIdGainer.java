/*
 * Reads the IndiHome id from one of two partner services chosen at construction; service decides
 * which singleton gets bound, read and unbound. fetchUniqueId races a main-looper timeout against
 * the service connection. The reported flag lets only the first of the two report, so the listener
 * hears one result and the service is unbound once.
 */
package com.zentevia.asiaplay.tv.operator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentevia.asiaplay.tv.interfaces.IPTVAidlServiceConnectionCallback;

/**
 * The IndiHome operator id is the IndiHome number held by the set-top box's partner service, read
 * over AIDL: the data provider of the IndiHome TV app ({@link com.norderia.tv.aidl.IPTVAidl}) or the
 * IPTV parameter service of the Huawei boxes ({@link net.dortatra.app.ott.huawei.service.IPTVAidl}).
 * {@link IndiHomeOperatorUniqueIdGainerFactory} picks the one the device has.
 */
public class IndiHomeOperatorUniqueIdGainer extends OperatorUniqueIdGainer {
    public static final long SERVICE_TIMEOUT_MS = 10000L;

    public enum PartnerService {
        DATA_PROVIDER,
        IPTV
    }

    public final PartnerService service;
    /**
     * Set by whichever of timeout and connection reports first. It is reset at each fetch and
     * belongs to the instance, so each gainer should run one fetch at a time.
     */
    public boolean reported;

    public IndiHomeOperatorUniqueIdGainer(PartnerService service) {
        this.service = service;
    }

    /**
     * Binds the partner service and reads the id once it is connected; a service that does not
     * connect in {@link #SERVICE_TIMEOUT_MS} is reported as timed out.
     */
    @Override
    public void fetchUniqueId(Context context, final OperatorUniqueIdListener listener) {
        reported = false;
        // The timeout runs on the main looper whatever thread called fetchUniqueId.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (reported) {
                    return;
                }
                reported = true;
                unbind();
                listener.onServiceTimeout();
            }
        };
        // Example: a service that connects after 12 s finds reported already true from the 10 s
        // timeout and returns without reading.
        handler.postDelayed(timeout, SERVICE_TIMEOUT_MS);

        IPTVAidlServiceConnectionCallback callback = new IPTVAidlServiceConnectionCallback() {
            @Override
            public void onServiceConnected() {
                // Cancelling first stops a connection that arrives just under 10 s from also
                // firing the timeout.
                handler.removeCallbacks(timeout);
                if (reported) {
                    return;
                }
                reported = true;
                // The id is read while the service is still bound; unbinding follows.
                String indiHomeId = readId();
                unbind();
                listener.onUniqueIdReceived(indiHomeId);
            }

            // A disconnect changes nothing; the fetch ends only on connection or on timeout.
            @Override
            public void onServiceDisconnected() {
            }
        };

        if (service == PartnerService.DATA_PROVIDER) {
            com.norderia.tv.aidl.IPTVAidl.getInstance().initService(callback);
        } else {
            net.dortatra.app.ott.huawei.service.IPTVAidl.getInstance().initService(callback);
        }
    }

    /**
     * Each partner service exposes the id through its own getter: getHomeId for the data provider,
     * getUserAccount for IPTV.
     */
    public String readId() {
        if (service == PartnerService.DATA_PROVIDER) {
            return com.norderia.tv.aidl.IPTVAidl.getInstance().getHomeId();
        }
        return net.dortatra.app.ott.huawei.service.IPTVAidl.getInstance().getUserAccount();
    }

    /**
     * The two services name their unbind calls differently; the data provider's is unBindService2.
     */
    public void unbind() {
        if (service == PartnerService.DATA_PROVIDER) {
            com.norderia.tv.aidl.IPTVAidl.getInstance().unBindService2();
        } else {
            net.dortatra.app.ott.huawei.service.IPTVAidl.getInstance().unBindService();
        }
    }
}
