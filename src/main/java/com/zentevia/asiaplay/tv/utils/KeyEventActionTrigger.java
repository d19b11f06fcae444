/*
 * Base class for triggers that watch key events and fire a listener once a subclass decides its
 * condition is met. Subclasses implement onKeyEvent and call dispatchEvent. dispatchEvent either
 * calls the listener directly or posts the call to a Handler.
 */
package com.zentevia.asiaplay.tv.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

public abstract class KeyEventActionTrigger {

    public OnEventTriggerListener listener;
    public boolean postToHandler;
    public Handler handler;

    public abstract boolean onKeyEvent(final KeyEvent ve);
    public KeyEventActionTrigger() {

    }

    public void dispatchEvent() {
        // With postToHandler set, nothing runs unless the handler field is non-null. Otherwise the
        // listener is called synchronously on the current thread.
        if (postToHandler) {
            new Handler(Looper.getMainLooper());
            if(handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTriggered();
                        }
                    }
                });
            }
        } else {
            if (listener != null) {
                listener.onTriggered();
            }
        }
    }

    public void setListener(OnEventTriggerListener listener) {
        this.listener = listener;
    }

    public interface OnEventTriggerListener {
        void onTriggered();
    }
}
