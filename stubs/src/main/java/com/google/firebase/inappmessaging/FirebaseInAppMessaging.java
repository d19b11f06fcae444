// Stand-in for firebase-inappmessaging (FirebaseInAppMessaging), a library no registry here serves,
// and there is no Firebase backend: it keeps the listeners the app registers and never shows a
// message by itself. Only the members the app calls, under the library's documented names.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;

    private final List<FirebaseInAppMessagingImpressionListener> impressionListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingDismissListener> dismissListeners = new ArrayList<>();

    /**
     * Unlike the library, this needs no FirebaseApp: the first call creates the single instance.
     * The library's getInstance takes it from the default FirebaseApp and throws when that app is
     * not initialized.
     */
    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    public synchronized void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) {
        impressionListeners.add(listener);
    }

    public synchronized void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public synchronized void addDismissListener(FirebaseInAppMessagingDismissListener listener) {
        dismissListeners.add(listener);
    }

    /** Drops every listener registered, as the app does when it ends. */
    public synchronized void removeAllListeners() {
        impressionListeners.clear();
        clickListeners.clear();
        dismissListeners.clear();
    }
}
