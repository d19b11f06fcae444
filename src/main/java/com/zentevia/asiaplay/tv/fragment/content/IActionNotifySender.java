/*
 * Lets a presenter accept the receiver it will notify.
 */
package com.zentevia.asiaplay.tv.fragment.content;

public interface IActionNotifySender {
    void setActionReceiver(IActionNotifyReceiver receiver);
}
