// Stand-in for firebase-inappmessaging (a library no registry here serves): told when the viewer
// dismisses an in-app message.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

public interface FirebaseInAppMessagingDismissListener {
    void messageDismissed(InAppMessage inAppMessage);
}
