/*
 * Keeps one shared, lazily created holder for the billing state: `checkBillingSupported` asks Play
 * Services once and remembers the answer, `initBilling` stores that answer as the initialized
 * flag, and `getBillingInitialized` reads the flag.
 */
package com.zentevia.asiaplay.tv.payment3;

import android.app.Application;
import android.content.Context;

public class PaymentCache {
    /**
     * Volatile so a thread that sees a non-null instance outside the lock also sees it fully
     * built.
     */
    public static volatile PaymentCache instance;
    public static final Object[] lock = {};
    public Boolean billingSupported;
    public Boolean billingInitialized;

    /**
     * Double-checked locking: the inner null check stops a second thread that waited on the lock
     * from creating another instance.
     */
    public static PaymentCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PaymentCache();
                }
            }
        }
        return instance;
    }

    public boolean checkBillingSupported(Context context) {
        // Null means not asked yet, so availability is checked once; later calls return the cached
        // Boolean even if Play Services changes.
        if (billingSupported == null) {
            GpBillingConnectionManager gpBillingConnectionManager = new GpBillingConnectionManager();
            billingSupported = gpBillingConnectionManager.checkPlayServicesAvailable(context);
        }
        return billingSupported;
    }

    public void initBilling(Application app) {
        billingInitialized = checkBillingSupported(app);
    }

    public boolean getBillingInitialized() {
        // Null before `initBilling` runs, so this reports false until then.
        return billingInitialized != null ? billingInitialized : false;
    }
}
